// Stand-in for the EasyPermissions library (pub.devrel.easypermissions.AppSettingsDialog), written
// from this project's callers: a dialog whose positive button opens the app's details settings.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    private final AlertDialog dialog;

    private AppSettingsDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {

        private final Activity activity;
        private String rationale;
        private String positiveButton;
        private String negativeButton;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            positiveButton = text;
            return this;
        }

        public Builder setPositiveButton(int textRes) {
            return setPositiveButton(activity.getString(textRes));
        }

        public Builder setNegativeButton(String text) {
            negativeButton = text;
            return this;
        }

        public Builder setNegativeButton(int textRes) {
            return setNegativeButton(activity.getString(textRes));
        }

        public AppSettingsDialog build() {
            // Nothing defaults here, so an unset button is not shown; the library supplies a
            // default title, rationale and button texts.
            return new AppSettingsDialog(new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A plain start, so no onActivityResult follows; the library starts
                            // the settings screen for a result.
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null)));
                        }
                    })
                    .setNegativeButton(negativeButton, null)
                    .create());
        }
    }
}
