/*
 * Hosts registration as a two-page pager, with phone registration at index 0 and username
 * registration at index 1. Tapping either tab asks UserRegisterView to select the matching page,
 * so the order of fragmentList must match the indices used in onClick.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.RegisterPagerAdapter;
import com.example.administrator.mymuguapplication.fragment.RegisterUserByPhoneFragment;
import com.example.administrator.mymuguapplication.fragment.RegisterUserByUserNameFragment;
import com.example.administrator.mymuguapplication.view.rootlayout.UserRegisterView;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "RegisterActivity";
    private Activity activity;

    private UserRegisterView userRegisterView;
    //用这个集合传递数据，ViewPagerAdapter的数据是通过RegisterPagerAdapter构造方法的第二个参数传递的
    private List<Fragment> fragmentList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        initAll();
    }

    private void initAll() {
        activity = this;

        userRegisterView = (UserRegisterView) findViewById(R.id.register_user_rootview);
        userRegisterView.initView();
        userRegisterView.setOnClickListener(this);

        fragmentList = new ArrayList<>();
        //手机号注册
        fragmentList.add(new RegisterUserByPhoneFragment());
        //账号注册
        fragmentList.add(new RegisterUserByUserNameFragment());

        // The adapter gets fragmentList with the support FragmentManager, and the pager pages come
        // from this list in order.
        RegisterPagerAdapter registerPagerAdapter = new RegisterPagerAdapter(getSupportFragmentManager(), fragmentList);
        userRegisterView.setRegisterViewPagerAdapter(registerPagerAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_user_by_phone:
                // Index 0 is the phone fragment added first in initAll; index 1 below is the
                // username fragment.
                userRegisterView.setSlected(0);
                break;
            case R.id.register_user_by_username:
                userRegisterView.setSlected(1);
                break;
        }
    }

}
