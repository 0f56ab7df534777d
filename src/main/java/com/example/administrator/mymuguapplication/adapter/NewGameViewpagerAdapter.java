/*
 * Pages a fixed list of NewGameFragment instances in a ViewPager and can push an update to every
 * one of them at once.
 */
package com.example.administrator.mymuguapplication.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.administrator.mymuguapplication.fragment.NewGameFragment;

import java.util.List;

/**
 * 首页新游的ViewPager适配器
 */

public class NewGameViewpagerAdapter extends FragmentPagerAdapter {
    private List<NewGameFragment> fragmentList;

    public NewGameViewpagerAdapter(FragmentManager fm, List<NewGameFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * 刷新全部页面
     */
    public void updateAdapter() {
        // Fragments whose view has not been created yet skip the update, because their adapter is
        // still null.
        for (NewGameFragment fragment : fragmentList) {
            fragment.updateAdapter();
        }
    }
}
