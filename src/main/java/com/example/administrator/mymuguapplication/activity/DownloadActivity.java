/*
 * Hosts a DownloadFragment and a GameUpdateFragment in R.id.download_layoutContent and switches
 * between them through the two tab labels in DownloadView. initAll adds only the first fragment;
 * the second is added the first time its tab is chosen. onClick updates the tab highlight and
 * calls selectFragment. That builds one transaction with a direction-dependent slide from
 * obtainFragmentTransaction, lets showTab fill in show and hide steps, commits it and records
 * currentTab. All three methods share the fragmentTransaction field, so showTab only works after
 * obtainFragmentTransaction has set it.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.fragment.DownloadFragment;
import com.example.administrator.mymuguapplication.fragment.GameUpdateFragment;
import com.example.administrator.mymuguapplication.view.rootlayout.DownloadView;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity implements View.OnClickListener {

	private DownloadView downloadView ;
	private Activity activity ;
	private ListView listView ;
	private List<Fragment> list ;
	private FragmentManager fragmentManager ;
	private FragmentTransaction fragmentTransaction ;
	/**
	 * Index in list of the fragment now shown. It starts at 0 to match the fragment that initAll
	 * adds.
	 */
	private int currentTab = 0 ;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		initAll();
	}

	private void initAll() {
		activity = this ;
		downloadView = (DownloadView) findViewById(R.id.download_rootview);
		listView = (ListView) findViewById(R.id.download_listview);
		downloadView.initView();
		downloadView.setOnClicklisteners(this);
		list = new ArrayList<>();
		list.add(new DownloadFragment());
		list.add(new GameUpdateFragment());
		fragmentManager = getSupportFragmentManager();
		// The first fragment is added without animation and without going through selectFragment,
		// so currentTab correctly stays 0.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.download_layoutContent, list.get(0));
        ft.commit(); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_tvDownloadManage:
			// setSelected takes tab numbers starting at 1, while selectFragment takes list indices
			// starting at 0.
			downloadView.setSelected(1);
			selectFragment(0); 
			break;
		case R.id.download_tvGameUpdate:
			downloadView.setSelected(2);
			selectFragment(1); 
			break ;
		default:
			break;
		}
	}

	private void selectFragment(int k) {
		Fragment fragment;
        // Choosing the tab already shown does nothing. Example: currentTab 0 and k 1. Fragment 1
        // is added because it is not added yet, shown while fragment 0 is hidden, and all of it is
        // committed as one transaction.
        if (currentTab != k) {
            for (int i = 0; i < list.size(); i++) {
                if (i == k) {
                    fragmentTransaction = obtainFragmentTransaction(i);
                    fragment = list.get(i);
                    // hide and show do not themselves pause or resume fragments, so these
                    // lifecycle calls are made directly on the fragments.
                    list.get(currentTab).onPause(); // 暂停当前tab
                    if (fragment.isAdded()){
                        fragment.onResume(); // 启动目标tab的onResume()
                    }else {
                        fragmentTransaction.add(R.id.download_layoutContent, fragment);
                    }
                    showTab(i); // 显示目标tab
                    fragmentTransaction.commit();
                    currentTab = i;
                }
            }
        }
	}

	
	/**
     * 切换Tab显示状态
     */
    private void showTab(int idx) {
        for (int i = 0; i < list.size(); i++) {
            Fragment fragment = list.get(i);
            if (i == idx) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
    }
    
    /**
     * 获取fragment事务
     */
    private FragmentTransaction obtainFragmentTransaction(int idx) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Moving to a higher index uses the left-slide pair, otherwise the right-slide pair. This
        // must run before currentTab is updated, because it compares against the old value.
        if (idx > currentTab){
            ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        }
        return ft;
    }
}
