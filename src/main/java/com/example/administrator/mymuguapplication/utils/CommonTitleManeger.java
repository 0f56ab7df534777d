/*
 * Wraps the shared title bar that an activity's layout includes under the commontitle id, so
 * screens can set its icons, texts, edit box and click handlers without their own lookups. The
 * constructor finds the bar and every child view once, so it must run after the activity's content
 * view is set. It then shows and sizes the top strip or hides it, and installs a default back
 * action. After that, each setter changes one child view directly.
 */
package com.example.administrator.mymuguapplication.utils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;

public class CommonTitleManeger {

    private Activity activity;
    private View title;
    private LinearLayout titleLayout1, titleLayout2;
    private ImageView ivBack, iv1, iv2;
    private TextView tvName, tvTitle;
    private EditText editText;

    public CommonTitleManeger(Activity activity) {
        this.activity = activity;
        // If the current layout has no commontitle view, this is null and the lookups in initView
        // throw a NullPointerException.
        title = activity.findViewById(R.id.commontitle);
        initView();
    }

    private void initView() {
        titleLayout1 = (LinearLayout) title.findViewById(R.id.commontitle_layoutTitle1);
        titleLayout2 = (LinearLayout) title.findViewById(R.id.commontitle_layoutTitle2);
        ivBack = (ImageView) title.findViewById(R.id.commontitle_ivBack);
        iv1 = (ImageView) title.findViewById(R.id.commontitle_iv1);
        iv2 = (ImageView) title.findViewById(R.id.commontitle_iv2);
        tvName = (TextView) title.findViewById(R.id.commontitle_tvName);
        tvTitle = (TextView) title.findViewById(R.id.commontitle_tvTitle);
        editText = (EditText) title.findViewById(R.id.commontitle_edit);
        // The cast only holds while the strip's parent in the title layout is a LinearLayout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout1.getLayoutParams();
        if (AllUtils.isDeviceKIT()) {
            //size the top strip to the status bar height
            titleLayout1.setVisibility(View.VISIBLE);
            // The strip's height becomes the status bar height, so the title content below it is
            // not drawn under the status bar.
            params.height = AllUtils.getStatusBarHeight(activity);
            titleLayout1.setLayoutParams(params);
        } else {
            // GONE rather than INVISIBLE, so the strip takes no space and the title content sits
            // at the top.
            titleLayout1.setVisibility(View.GONE);
        }
        // The default back action is set last; calling the listener overload after construction
        // replaces it.
        setIvBackOnClicklistener();
    }

    public void setIvBackBackground(int resouce) {
        ivBack.setImageResource(resouce);
    }

    /**
     * Passing a listener here replaces the default finish behaviour set during construction.
     */
    public void setIvBackOnClicklistener(View.OnClickListener clicklistener) {
        ivBack.setOnClickListener(clicklistener);
    }

    public void setIvBackOnClicklistener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the hosting activity, then calls AllUtils.LeftToRight on it so the exit
                // uses that transition.
                activity.finish();
                AllUtils.LeftToRight(activity);
            }
        });
    }

    public void setIv1Background(int resouce) {
        iv1.setImageResource(resouce);
    }

    public void setIv1OnClicklistener(View.OnClickListener clicklistener) {
        iv1.setOnClickListener(clicklistener);
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setIv1Visibile(int visibile) {
        iv1.setVisibility(visibile);
    }

    public void setIv2Background(int resouce) {
        iv2.setImageResource(resouce);
    }

    public void setIv2OnClicklistener(View.OnClickListener clicklistener) {
        iv2.setOnClickListener(clicklistener);
    }

    public void setIv2Visibile(int visibile) {
        iv2.setVisibility(visibile);
    }

    public void setTvName(int stringId) {
        // Resolves the resource id through the activity, so the id must name a string resource or
        // getString throws.
        tvName.setText(activity.getString(stringId));
    }

    public void setTvName(String string) {
        tvName.setText(string);
    }

    public void setTvNameVisible(int visible) {
        tvName.setVisibility(visible);
    }

    public void setTvTitle(int stringId) {
        tvTitle.setText(activity.getString(stringId));
    }

    public void setTvTitle(String str) {
        tvTitle.setText(str);
    }

    public void setTvTitleVisible(int visible) {
        tvTitle.setVisibility(visible);
    }

    public void setEditText(String str) {
        editText.setText(str);
    }

    public String getEditText() {
        // Trimmed, so input of only spaces comes back as an empty string.
        return editText.getText().toString().trim();
    }


    public void setEditTextVisibile(int visibile) {
        editText.setVisibility(visibile);
    }
}
