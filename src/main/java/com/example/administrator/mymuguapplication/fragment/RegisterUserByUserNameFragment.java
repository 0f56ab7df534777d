/*
 * Runs the sign-up-by-username screen. It inflates the layout, connects the custom
 * RegisterUserNameView to this fragment's click and checkbox listeners, and shows an image captcha
 * whose expected text it keeps in code. A register click collects the fields and checks them with
 * AllUtils.checkUsernameRegister, passing that text and the agreement flag; only when the check
 * passes does it call RegisterModel.registerMethod. The model's result comes back in onResult,
 * which parses the login data, saves it through SharedUtils, then sends a Handler message that
 * opens the person center and finishes the host activity. onAttach must set activity before
 * onCreateView, since initAll hands it to RegisterModel.
 */
package com.example.administrator.mymuguapplication.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.activity.PersonCenterActivity;
import com.example.administrator.mymuguapplication.activity.WebCommonActivity;
import com.example.administrator.mymuguapplication.listener.OnDownloadResultListener;
import com.example.administrator.mymuguapplication.model.RegisterModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.CodeUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.RegisterUserNameView;

/**
 * 用户注册的二级fragment
 */

public class RegisterUserByUserNameFragment extends BaseFragment implements View.OnClickListener, OnDownloadResultListener, RegisterModel.OnSendcodeResultListener, CompoundButton.OnCheckedChangeListener {
    private View view;//主视图
    private Activity activity;//上下文
    private RegisterUserNameView registerUserNameView;//自定view
    private RegisterModel registerModel;//注册manage
    private String code;//验证码
    private boolean isAgreed = true;//用户协议
    private Intent intent;//intent
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the host, so activity is set whichever one the framework
        // calls; the cast requires the host context to be an Activity.
        this.activity = (Activity) context;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_register_username,container,false);
        initAll();
        return view;
    }
    private void initAll(){
        registerUserNameView=(RegisterUserNameView)view.findViewById(R.id.register_username_rootview);
        registerUserNameView.initView();
        registerUserNameView.setOnClickListener(this);
        registerUserNameView.setOnCheckedChangeListeners(this);
        //加载验证码
        registerUserNameView.setYanZhenCode(CodeUtils.getInstance().getBitmap());
        // The text is read right after the bitmap, in the same order as the refresh branch, so
        // code matches the image on screen and is what the typed checkNum is checked against.
        code= CodeUtils.getInstance().getCode();
        //注册manage
        registerModel=new RegisterModel(activity);
        registerModel.setOnDownloadResultListener(this);
        registerModel.setOnSendcodeResultListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Tapping the captcha image replaces both the picture and the expected text, so the
            // next check uses the new text.
            case R.id.register_username_input_imag:
                registerUserNameView.setYanZhenCode(CodeUtils.getInstance().getBitmap());
                code= CodeUtils.getInstance().getCode();
                break;
            case R.id.register_username_registerbt:
                //注册
                String username=registerUserNameView.getUsername();
                String checkNum=registerUserNameView.getCheckNum();
                String password=registerUserNameView.getPassword();
                String name=registerUserNameView.getName();
                String idCard=registerUserNameView.getIdCard();
                // The check also receives isAgreed, so an unchecked agreement box fails it; when
                // it returns false nothing is sent.
                if (AllUtils.checkUsernameRegister(activity,username,code,checkNum,password,name,idCard,isAgreed)){
                    registerModel.registerMethod(username,password,"1",name,idCard,"","");
                }

                break;
            case R.id.register_username_agreement:
                //协议书
                Intent intent=new Intent(activity,WebCommonActivity.class);
                intent.putExtra("intent_activity_name","RegisterActivity");
                startActivity(intent);
                AllUtils.rightToLeft(activity);
                break;
        }
    }

    @Override
    public void onResult(String result) {
        ParsingUtils.getLoginDatas(result, new ParsingUtils.OnGetLoginDatasListeners() {
            @Override
            public void onResult(String userId, String token, String accountName) {
                // The id, account name and token are stored before the handler message is sent, so
                // they are already saved when PersonCenterActivity starts.
                SharedUtils.setUserId(activity,userId);
                SharedUtils.setUserName(activity,accountName);
                SharedUtils.setToken(activity,token);
                handler.sendEmptyMessage(YUtils.HANDLE_1000);
            }
        });


    }
    /**
     * A Handler built without a Looper argument binds to the thread that constructs the fragment,
     * so the navigation for HANDLE_1000 runs there even if onResult is called from another thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case YUtils.HANDLE_1000:
                    intent=new Intent(activity,PersonCenterActivity.class);
                    startActivity(intent);
                    activity.finish();
                    AllUtils.rightToLeft(activity);
                    break;
            }
        }
    };

    @Override
    public void onSendcodeResult(String code) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isAgreed starts true and then follows the agreement checkbox.
        isAgreed=isChecked;
    }

}
