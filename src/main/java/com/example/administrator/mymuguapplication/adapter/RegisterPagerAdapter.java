/*
 * Pages the registration fragments it is given, one per position in list order; the size of the
 * list is the page count.
 */
package com.example.administrator.mymuguapplication.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 注册页的ViewPager适配器：手机号注册、账号注册
 */

public class RegisterPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public RegisterPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when the FragmentManager has no fragment for
        // that position yet.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
