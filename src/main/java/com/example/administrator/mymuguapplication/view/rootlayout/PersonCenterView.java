/*
 * Lays out the personal-center screen: avatar, account and balance, a column of menu rows and a
 * logout button. initView finds the children and sets up the title bar, whose back icon closes the
 * hosting activity. setOnClisteners then routes every tappable item to one listener supplied by
 * the caller. setPersoncenterText shows the account and balance from fetched data, and because it
 * posts to the UI thread it can be called from a background callback.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.entity.PersionCenterEntity;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;

public class PersonCenterView extends LinearLayout {

    /**
     * Cast to Activity for the title bar and the back action, so the view must live in an
     * Activity.
     */
    private Context context;

    private ImageView mPersoncenterUserIcon;//用户头像
    private TextView mPersoncenterUserId;//用户账号显示
    private TextView mPersoncenterUserMoney;//用户余额
    private LinearLayout mPersoncenterUserBindmoney;//绑定币种
    private LinearLayout mPersoncenterUserChangepwd;//修改密码
    private LinearLayout mPersoncenterUserBindphone;//绑定手机
    private LinearLayout mPersoncenterUserNamecert;//实名认证
    private LinearLayout mPersoncenterUserMsgcenter;//消息中心
    private LinearLayout mPersoncenterUserPaycenter;//支付中心
    private LinearLayout mPersoncenterUserServicercenter;//客服中心
    private LinearLayout mPersoncenterUserCheckupdate;//检测更新
    private Button mPersoncenterUserOutlogin;//退出登录
    private CommonTitleManeger commonTitleManeger;

    public PersonCenterView(Context context) {
        super(context);
        this.context=context;
    }

    public PersonCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public PersonCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * Must run after inflation; any field still null afterwards makes setOnClisteners throw
     * NullPointerException.
     */
    public void initView(){
        mPersoncenterUserIcon= (ImageView) findViewById(R.id.personcenter_user_icon);
        mPersoncenterUserId= (TextView) findViewById(R.id.personcenter_user_id);
        mPersoncenterUserMoney= (TextView) findViewById(R.id.personcenter_user_money);
        mPersoncenterUserBindmoney= (LinearLayout) findViewById(R.id.personcenter_user_bindmoney);
        mPersoncenterUserChangepwd= (LinearLayout) findViewById(R.id.personcenter_user_changepwd);
        mPersoncenterUserBindphone= (LinearLayout) findViewById(R.id.personcenter_user_bindphone);
        mPersoncenterUserNamecert= (LinearLayout) findViewById(R.id.personcenter_user_namecert);
        mPersoncenterUserMsgcenter= (LinearLayout) findViewById(R.id.personcenter_user_msgcenter);
        mPersoncenterUserPaycenter= (LinearLayout) findViewById(R.id.personcenter_user_paycenter);
        mPersoncenterUserServicercenter= (LinearLayout) findViewById(R.id.personcenter_user_servicercenter);
        mPersoncenterUserCheckupdate= (LinearLayout) findViewById(R.id.personcenter_user_checkupdate);
        mPersoncenterUserOutlogin= (Button) findViewById(R.id.personcenter_user_outlogin);
        commonTitleManeger=new CommonTitleManeger((Activity) context);
        commonTitleManeger.setTvTitle(R.string.personcenter_my);
        commonTitleManeger.setTvTitleVisible(VISIBLE);
        // Unlike the other items, back is handled here rather than by the caller: it finishes the
        // activity and then runs AllUtils.rightToLeft on it.
        commonTitleManeger.setIvBackOnClicklistener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                AllUtils.rightToLeft((Activity) context);
            }
        });

    }

    /**
     * All twelve items share one listener, so the caller has to switch on the clicked view's id.
     * The title bar's back icon is not among them, since initView already handles it.
     */
    public void setOnClisteners(OnClickListener onClickListener){
        mPersoncenterUserIcon.setOnClickListener(onClickListener);
        mPersoncenterUserId.setOnClickListener(onClickListener);
        mPersoncenterUserMoney.setOnClickListener(onClickListener);
        mPersoncenterUserBindmoney.setOnClickListener(onClickListener);
        mPersoncenterUserChangepwd.setOnClickListener(onClickListener);
        mPersoncenterUserBindphone.setOnClickListener(onClickListener);
        mPersoncenterUserNamecert.setOnClickListener(onClickListener);
        mPersoncenterUserMsgcenter.setOnClickListener(onClickListener);
        mPersoncenterUserPaycenter.setOnClickListener(onClickListener);
        mPersoncenterUserServicercenter.setOnClickListener(onClickListener);
        mPersoncenterUserCheckupdate.setOnClickListener(onClickListener);
        mPersoncenterUserOutlogin.setOnClickListener(onClickListener);
    }


    /**
     * 设置账号和余额显示
     * @param activity
     * @param persionCenterEntity
     */
    public void setPersoncenterText(Activity activity, final PersionCenterEntity persionCenterEntity){
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise. The entity is read only when the runnable runs, so it shows the values the
        // entity holds at that moment.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPersoncenterUserId.setText(persionCenterEntity.getAccount());
                mPersoncenterUserMoney.setText(persionCenterEntity.getBalance());
            }
        });


    }
}
