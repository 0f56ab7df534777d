/*
 * Exercises the app's APK download flow end to end under Robolectric. It covers the game detail
 * button, the download manager screen, a game list row, the update tab and the app's own update
 * check. Each test starts real downloads from the test server, polls with the inherited waitFor,
 * and checks two things: the installer intents, which are ACTION_VIEW on a FileProvider content
 * URI, and the saved file size against the stub APK served from target/stub-apks. Download tasks
 * and records are keyed by the APK's relative url and live in the OkDownload and DownloadManager
 * singletons for the whole run, so each test clears its own in a finally block. Installed packages
 * are faked through the shadow package manager.
 */
package com.example.administrator.mymuguapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.administrator.mymuguapplication.activity.DownloadActivity;
import com.example.administrator.mymuguapplication.activity.GameDetailActivity;
import com.example.administrator.mymuguapplication.activity.PersonCenterActivity;
import com.example.administrator.mymuguapplication.adapter.DownloadManagerAdapter;
import com.example.administrator.mymuguapplication.adapter.NewHotOnlineAdapter2;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.fragment.DownloadFragment;
import com.example.administrator.mymuguapplication.model.DownloadModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.NoDoubleClickUtils;
import com.example.administrator.mymuguapplication.utils.SDUtils;
import com.example.administrator.mymuguapplication.view.baseview.DownloadProgressButton;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class DownloadTest extends ServerTestCase {

    /**
     * Builds the server-relative url set as the game's game_apk_url, which the tests also use as
     * the task tag for forget and DownloadManager.get; pkg "a.b" gives
     * "./Uploads/SourcePack/a.b.apk".
     */
    private static String apk(String pkg) {
        return "./Uploads/SourcePack/" + pkg + ".apk";
    }

    /**
     * Where the tests expect the app to save a game's download: under SDUtils.APK_DOWNLOAD_PATH,
     * named after the package.
     */
    private static File file(String pkg) {
        return new File(SDUtils.APK_DOWNLOAD_PATH, pkg + ".apk");
    }

    /**
     * Size of the stub APK the server sends for the package; File.length gives 0 for a missing
     * file, so a size check can only pass once a real file exists on both sides.
     */
    private static long served(String pkg) {
        return new File("target/stub-apks/" + pkg + ".apk").length();
    }

    /**
     * Only the name, package and url matter to the download code paths tested here; the url comes
     * from apk, so the task tag matches what forget later removes.
     */
    private static GameEntity game(String name, String pkg) {
        GameEntity game = new GameEntity();
        game.setGame_name(name);
        game.setApk_pck_name(pkg);
        game.setGame_apk_url(apk(pkg));
        game.setIcon("");
        return game;
    }

    /** Takes the game's task, record and file away, as the tests share them for the whole run. */
    private static void forget(String tag) {
        DownloadTask task = OkDownload.getInstance().getTaskMap().get(tag);
        if (task != null) {
            task.remove(true);
        }
        // Runs even when no task is in the map, so a record left behind after its task was removed
        // is still cleared.
        DownloadManager.getInstance().delete(tag);
    }

    /**
     * Registers a PackageInfo in Robolectric's shadow package manager so the app sees the game as
     * installed; the detail test passes version 9, and the update test passes 1 to stand as an
     * older version.
     */
    private static void install(Context context, String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Pops the next started intent, so each call consumes one; null once the queue is empty, which
     * is how the tests prove no second installer was started.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Prefix of the content URI every installer intent must carry; the tests append the package
     * name and ".apk".
     */
    private static final String PROVIDER = "content://com.example.fileprovider/download/";

    @Test
    public void detailPageDownloadsPausesResumesInstallsOnceThenOpensTheGame() throws Exception {
        String pkg = "com.mgw.stub.zhulu.mgw";
        // setup runs create, start and resume, so the screen begins loading game 7 at once.
        ActivityController<GameDetailActivity> controller = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent().putExtra("intent_id", "7")).setup();
        GameDetailActivity detail = controller.get();
        DownloadProgressButton button = detail.findViewById(R.id.gamedetail_tvDownload);
        // The button is shown only after the game loads; the idle that follows drains pending
        // main-looper work before the first click.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            button.performClick();
            // Steps the main looper one task at a time while the button reports 8, so the state
            // that follows is caught before later tasks can move it further.
            while (button.getState() == 8) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals(2, button.getState());
            button.performClick();
            // After the second click the test waits for 3 before the pause/resume cycle below
            // reloads the saved record.
            waitFor(() -> button.getState() == 3);
            // Back on the screen the paused record is restored; resuming must not add a second listener.
            controller.pause().resume();
            assertEquals("继续", button.getText().toString());
            button.performClick();
            // Reaching 4 means the download completed; the next assertions show exactly one
            // installer intent was started and the file matches the served size.
            waitFor(() -> button.getState() == 4);
            Intent installer = nextStarted(detail);
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals(PROVIDER + pkg + ".apk", installer.getData().toString());
            assertNull(nextStarted(detail));
            assertEquals(served(pkg), file(pkg).length());
            assertFalse(takesVolumeKey(detail));

            // the file deleted since: back on the screen the game is offered, and downloaded, again
            assertTrue(file(pkg).delete());
            // The pause/resume makes the screen re-read the record, and with the file gone the
            // button goes back to its download label.
            controller.pause().resume();
            assertEquals("下载", button.getText().toString());
            button.performClick();
            waitFor(() -> button.getState() == 4);
            // The second download ends in a fresh installer intent for the same FileProvider URI.
            assertEquals(PROVIDER + pkg + ".apk", nextStarted(detail).getData().toString());

            // installed without a launch activity: "open" starts nothing
            install(detail, pkg, 9);
            // With version 9 installed, resuming turns the button into its open label.
            controller.pause().resume();
            assertEquals("打开", button.getText().toString());
            button.performClick();
            assertNull(nextStarted(detail));
            // A launcher activity with a MAIN/LAUNCHER filter lets the package manager resolve a
            // launch intent, so this time the click starts the game.
            ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
            shadowOf(detail.getPackageManager()).addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(detail.getPackageManager()).addIntentFilterForActivity(launcher, filter);
            button.performClick();
            assertEquals(pkg, nextStarted(detail).getComponent().getPackageName());
            // the downloaded archive opens the same game
            AllUtils.openApkFile(detail, file(pkg).getPath());
            assertEquals(pkg, nextStarted(detail).getComponent().getPackageName());
        } finally {
            // Clears the task, record and file even when an assertion fails, so later tests don't
            // see a stale record for this package.
            forget(apk(pkg));
        }
    }

    @Test
    public void downloadManagerListsDownloadingAndFinishedInstallsDeletesBySwipeAndStartsAll() throws Exception {
        // One game is downloaded to the end and one is started and paused at once, so each list of
        // the manager gets exactly one row.
        String finishedPkg = "com.mgw.stub.starsea.mgw", pausedPkg = "com.mgw.stub.wenjian.mgw";
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class).setup();
        DownloadActivity activity = controller.get();
        try {
            // DownloadModel.getTask makes the same kind of task the app's buttons would, keyed by
            // the game's url.
            DownloadModel model = new DownloadModel(activity);
            DownloadTask finished = model.getTask(game("星海远航", finishedPkg));
            finished.start();
            waitFor(() -> finished.progress.status == Progress.FINISH);
            DownloadTask paused = model.getTask(game("江湖问剑", pausedPkg));
            paused.start();
            paused.pause();
            // Pause/resume makes the screen reload its lists from the download records made above.
            controller.pause().resume();

            RecyclerView downloading = activity.findViewById(R.id.downloadmanage_swipeRecyviewDownload);
            ListView installList = activity.findViewById(R.id.downloadmanage_listviewInstall);
            // Both lists fill asynchronously, so the count labels and row labels are read only
            // after each shows its one row.
            waitFor(() -> downloading.getChildCount() == 1 && installList.getChildCount() == 1);
            assertEquals("(1)", text(activity.getWindow().getDecorView(), R.id.downloadmanage_tvDownloadNum));
            assertEquals("(1)", text(activity.getWindow().getDecorView(), R.id.downloadmanage_tvInstall));
            assertEquals("继续", text(downloading.getChildAt(0), R.id.item_downloadAndupdate_tvDownload));

            View row = installList.getChildAt(0);
            assertEquals("星海远航", text(row, R.id.item_downloadAndupdate_tvName));
            // Clicking the finished row's button starts the installer for that row's file.
            row.findViewById(R.id.item_downloadAndupdate_tvDownload).performClick();
            assertEquals(PROVIDER + finishedPkg + ".apk", nextStarted(activity).getData().toString());

            // The install list reveals its delete action only after a left swipe on the row; the
            // button is then found by its visible text.
            swipeLeft(installList, row);
            ArrayList<View> delete = new ArrayList<>();
            row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
            // Deleting removes the record and the file, and with no finished rows left the whole
            // install section is hidden.
            delete.get(0).performClick();
            assertNull(DownloadManager.getInstance().get(apk(finishedPkg)));
            assertFalse(file(finishedPkg).exists());
            assertEquals(View.GONE, activity.findViewById(R.id.downloadmanage_layoutInstall).getVisibility());

            // Starting all resumes the paused task; once it finishes, the downloading list's
            // adapter is empty and the file size matches the server's.
            activity.findViewById(R.id.downloadmanage_tvAllBegin).performClick();
            waitFor(() -> paused.progress.status == Progress.FINISH);
            assertEquals(served(pausedPkg), file(pausedPkg).length());
            assertEquals(0, downloading.getAdapter().getItemCount());

            // its view rebuilt, the downloads tab still has one install receiver
            FragmentManager fragments = activity.getSupportFragmentManager();
            Fragment tab = fragments.getFragments().get(0);
            // commitNow runs each transaction at once, so the detach destroys the tab's view and
            // the attach rebuilds it before the receiver count is taken.
            fragments.beginTransaction().detach(tab).commitNow();
            fragments.beginTransaction().attach(tab).commitNow();
            // Counts only MyInstallReceiver registrations on the application; exactly one proves
            // the rebuilt view did not register a second receiver.
            assertEquals(1, shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                    .filter(r -> r.broadcastReceiver instanceof DownloadFragment.MyInstallReceiver).count());
        } finally {
            forget(apk(finishedPkg));
            forget(apk(pausedPkg));
        }
    }

    @Test
    public void aRowDownloadsBeforeItsTasksAreReadAndAFinishedRowInstallsOnlyWhenItFinishes() throws Exception {
        String pkg = "com.mgw.stub.ball.mgw";
        // A bare activity hosts the list, so the adapter is driven without the screen that
        // normally loads the download records.
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        try {
            // a game row shown before updateNotifyTask read the download records
            list.setAdapter(new NewHotOnlineAdapter2(activity, new ArrayList<>(Arrays.asList(game("弹弹小球球", pkg)))));
            waitFor(() -> list.getChildCount() == 1);
            list.getChildAt(0).findViewById(R.id.item_newgame_tvDownload).performClick();
            // peekNextStartedActivity doesn't consume the intent, so nextStarted below still reads
            // the installer intent.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(PROVIDER + pkg + ".apk", nextStarted(activity).getData().toString());

            // the finished row, bound and bound again, offers the install but starts no installer
            DownloadManagerAdapter downloads = new DownloadManagerAdapter(activity);
            // Loads only finished records into the adapter before it is attached.
            downloads.updateData(DownloadManagerAdapter.TYPE_FINISH);
            list.setAdapter(downloads);
            waitFor(() -> list.getChildCount() > 0);
            // A second bind of the same rows; the idle of one second lets any delayed tasks run
            // before checking that no installer intent was started.
            downloads.notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("安装", text(list.getChildAt(0), R.id.item_downloadAndupdate_tvDownload));
            assertNull(nextStarted(activity));
        } finally {
            forget(apk(pkg));
        }
    }

    /**
     * Sends a down at 5px inside the list's right edge, then a move and an up at x 5, spaced 10ms
     * apart at the row's vertical centre; for a row with top 200 and height 100, y is 250.
     */
    private static void swipeLeft(ViewGroup list, View row) {
        float y = row.getTop() + row.getHeight() / 2f, right = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {right, 5, 5};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(event);
            // Each obtained event is recycled after dispatch.
            event.recycle();
        }
    }

    @Test
    public void updateTabListsAnInstalledGameWithAnOlderVersionAndDownloadsTheNewOne() throws Exception {
        String pkg = "com.mgw.stub.muchang.mgw";
        DownloadActivity activity = Robolectric.setupActivity(DownloadActivity.class);
        // Version 1 is installed before the tab is opened, so the update list compares it with the
        // server's version.
        install(activity, pkg, 1);
        try {
            activity.findViewById(R.id.download_tvGameUpdate).performClick();
            // Drains the tab switch before waiting for the update row to bind.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView updates = activity.findViewById(R.id.gameupdate_recyclerView);
            waitFor(() -> updates.getChildCount() == 1);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.gameupdate_layoutUpdate).getVisibility());
            View row = updates.getChildAt(0);
            assertEquals("青青小牧场", text(row, R.id.item_newgame_tvName));
            assertEquals("更新", text(row, R.id.item_newgame_tvDownload));
            // The update button downloads the newer APK and starts the installer for it.
            row.findViewById(R.id.item_newgame_tvDownload).performClick();
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(PROVIDER + pkg + ".apk", nextStarted(activity).getData().toString());
            assertEquals(served(pkg), file(pkg).length());
        } finally {
            forget(apk(pkg));
        }
    }

    @Test
    public void checkUpdateShowsTheDialogAndDeletesADownloadThatIsNotThisApp() throws Exception {
        NoDoubleClickUtils.initLastClickTime();
        // Only create runs first; logging in before start and resume means the screen shows the
        // logged-in account when it becomes visible.
        ActivityController<PersonCenterActivity> controller = Robolectric.buildActivity(PersonCenterActivity.class).create();
        PersonCenterActivity center = controller.get();
        login("mgwtest01");
        controller.start().resume().visible();
        // Key under which the app stores the update download's record: the "moguwan__" prefix
        // followed by the server's domain and path.
        String tag = "moguwan__" + SERVER.domain() + "/Uploads/App/mgw_update.apk";
        try {
            center.findViewById(R.id.personcenter_user_checkupdate).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialogcommen_btnCancel).getVisibility());
            // Confirming starts the update download, which reports through notification 1.
            dialog.findViewById(R.id.dialogcommen_btnConfirm).performClick();
            NotificationManager manager = (NotificationManager) center.getSystemService(Context.NOTIFICATION_SERVICE);
            // Waits until notification 1's content text reads 下载出错; only then are the record and
            // file checked.
            waitFor(() -> "下载出错".equals(String.valueOf(shadowOf(shadowOf(manager).getNotification(1)).getContentText())));
            // The server's update APK was downloaded (not some other address) and, not being this app, deleted.
            Progress record = DownloadManager.getInstance().get(tag);
            assertEquals(Progress.FINISH, record.status);
            assertFalse(new File(record.filePath).exists());
            // No installer is started for an APK that is not this app.
            assertNull(nextStarted(center));
        } finally {
            // The tag is built from the server's domain, so the same string is used to remove the
            // record.
            forget(tag);
        }
    }
}
