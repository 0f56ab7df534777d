/*
 * Shows the customer-service contact page. initView finds the two phone and two QQ text views and
 * sets up the title bar with a back icon and the service-center title. setServicerPhoneAndQQText
 * later fills those texts from a CallServicerEntity. The title manager is built from the stored
 * context, so the view must sit in an Activity. initView must also come before the setter, whose
 * Runnable reads the looked-up fields.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.entity.CallServicerEntity;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;

public class ServicerFindPwdView extends LinearLayout {

    private TextView callServicePhoneTel;
    private TextView callServicePhoneMove;
    private TextView callServiceQqNum1;
    private TextView callServiceQqNum2;
    private CommonTitleManeger commonTitleManeger;
    private Context context;

    public ServicerFindPwdView(Context context) {
        super(context);
        this.context = context;
    }

    public ServicerFindPwdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ServicerFindPwdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView(){
        callServicePhoneTel = (TextView) findViewById(R.id.call_service_phone_tel);
        callServicePhoneMove = (TextView) findViewById(R.id.call_service_phone_move);
        callServiceQqNum1 = (TextView) findViewById(R.id.call_service_qq_num1);
        callServiceQqNum2 = (TextView) findViewById(R.id.call_service_qq_num2);

        // The cast needs the view's context to be an Activity; the title manager is only
        // configured here and not read anywhere else in this class.
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.personcenter_service_center);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);

    }

    /**
     * Posts the text updates to the UI thread, so this can be called from a background callback.
     * The texts are set after this method returns. entity is final so the Runnable can capture it.
     */
    public void setServicerPhoneAndQQText(Activity activity, final CallServicerEntity entity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These lines run later on the UI thread, so a null entity, or text views not yet
                // looked up by initView, fail there with NullPointerException instead of in the
                // caller.
                callServicePhoneTel.setText(entity.getPhone1());
                callServicePhoneMove.setText(entity.getPhone2());
                callServiceQqNum1.setText(entity.getServerqq1());
                callServiceQqNum2.setText(entity.getServerqq2());
            }
        });
    }
}
