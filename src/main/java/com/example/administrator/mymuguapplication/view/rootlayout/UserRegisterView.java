/*
 * Hosts the registration screen, where a ViewPager switches between registering by phone and by
 * username, with two RadioButton tabs and a row of indicator dots. initView looks up the views,
 * sets up the title bar and attaches the page-change listener. setRegisterViewPagerAdapter must
 * follow, since it creates the dot images the listener recolours; a page selection before that
 * dereferences a null array. On each selection the matching tab's text turns yellow and the
 * matching dot is highlighted, with page 0 being phone and every other page username.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.RegisterPagerAdapter;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;

public class UserRegisterView extends LinearLayout {

    private Context context;
    private RadioButton mRegisterUserByPhone;
    private RadioButton mRegisterUserByUsername;
    private LinearLayout mCommontitle;
    private LinearLayout mCommontitleLayoutTitle1;
    private ImageView mCommontitleIvBack;
    private TextView mCommontitleTvName;
    private TextView mCommontitleTvTitle;
    private ImageView mCommontitleIv1;
    private ImageView mCommontitleIv2;
    private LinearLayout mCommontitleLayoutTitle2;
    private ViewPager mRegisterUserInfomationViewpager;
    private LinearLayout mRegisterUserLinearLayout;
    private ImageView[] image;
    /**
     * Held as the concrete type so initDot can size the dot array from its page count.
     */
    private RegisterPagerAdapter registerPagerAdapter;

    private CommonTitleManeger commonTitleManeger;

    public UserRegisterView(Context context) {
        super(context);
        this.context = context;
    }

    public UserRegisterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public UserRegisterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }



    /**
     * Animates to desTab; setSlected uses the one-argument setCurrentItem, which ViewPager
     * smooth-scrolls only after its first layout.
     */
    public void changeView(int desTab) {
        mRegisterUserInfomationViewpager.setCurrentItem(desTab,true);
    }

    public void setRegisterViewPagerAdapter(FragmentPagerAdapter fragmentPagerAdapter) {
        // The cast throws ClassCastException unless the adapter is a RegisterPagerAdapter, and it
        // runs before setAdapter, so a wrong type leaves the pager without an adapter.
        registerPagerAdapter = (RegisterPagerAdapter) fragmentPagerAdapter;
        mRegisterUserInfomationViewpager.setAdapter(fragmentPagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so with an adapter of at
        // most three pages no fragment is destroyed while switching and typed input is kept.
        mRegisterUserInfomationViewpager.setOffscreenPageLimit(2);
        // Each call appends a new set of dots to the row without removing earlier ones, and image
        // then refers only to the newest set.
        initDot();
    }

    public void setSlected(int tab) {
        mRegisterUserInfomationViewpager.setCurrentItem(tab);
    }

    public void initView() {
        mCommontitle = (LinearLayout) findViewById(R.id.commontitle);
        mCommontitleLayoutTitle1 = (LinearLayout) findViewById(R.id.commontitle_layoutTitle1);
        mCommontitleLayoutTitle2 = (LinearLayout) findViewById(R.id.commontitle_layoutTitle2);
        mCommontitleIvBack = (ImageView) findViewById(R.id.commontitle_ivBack);
        mCommontitleTvName = (TextView) findViewById(R.id.commontitle_tvName);
        mCommontitleTvTitle = (TextView) findViewById(R.id.commontitle_tvTitle);
        mCommontitleIv2 = (ImageView) findViewById(R.id.commontitle_iv2);
        mCommontitleIv1 = (ImageView) findViewById(R.id.commontitle_iv1);
        mRegisterUserByPhone = (RadioButton) findViewById(R.id.register_user_by_phone);
        mRegisterUserByUsername = (RadioButton) findViewById(R.id.register_user_by_username);
        mRegisterUserLinearLayout = (LinearLayout) findViewById(R.id.register_user_linear);
        mRegisterUserInfomationViewpager = (ViewPager) findViewById(R.id.register_user_infomation_viewpager);

        // Requires the view's context to be an Activity, since the title manager is built from it.
        commonTitleManeger = new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.register_user);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);

        // Attached before any adapter exists; the dots it recolours are created only when
        // setRegisterViewPagerAdapter runs.
        setRegisterPagerLisetner();
    }

    public void setVisibility() {
    }

    private void initDot() {

        // One dot per page; with a count of 2 this makes two dots, the first with the highlight
        // line and the second grey, matching page 0 as the initial selection.
        image = new ImageView[registerPagerAdapter.getCount()];

        for (int i = 0; i < image.length; i++) {

            image[i] = new ImageView(context);

            // Width 0 with weight 1 splits the row equally, so each of n dots gets 1/n of it; two
            // pages give each dot half the row.
            LayoutParams imgParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);

            imgParams.weight = 1;

            image[i].setLayoutParams(imgParams);

            if (i == 0) {

                image[i].setBackgroundResource(R.mipmap.line_change);

            } else {

                image[i].setBackgroundResource(R.mipmap.line_187dp_999);

            }
            mRegisterUserLinearLayout.addView(image[i]);
        }

    }

    /**
     * Overrides View.setOnClickListener, so only the two tabs get the listener and the layout
     * itself gets none.
     */
    public void setOnClickListener(OnClickListener listener){
        mRegisterUserByUsername.setOnClickListener(listener);
        mRegisterUserByPhone.setOnClickListener(listener);
    }


    private void setRegisterPagerLisetner(){
        mRegisterUserInfomationViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setVisibility();
                // Position 0 is the phone tab; any other position highlights the username tab, so
                // a third page would highlight it too.
                if (position == 0) {
                    mRegisterUserByPhone.setTextColor(getResources().getColor(R.color.login_yellow_text));
                    mRegisterUserByUsername.setTextColor(getResources().getColor(R.color.login_black_text));
                }else{
                    mRegisterUserByPhone.setTextColor(getResources().getColor(R.color.login_black_text));
                    mRegisterUserByUsername.setTextColor(getResources().getColor(R.color.login_yellow_text));
                }
                // Every dot is reset to grey and then the one at the selected index is
                // highlighted; selecting position 1 of two leaves dot 0 grey and dot 1
                // highlighted.
                for (int i = 0; i < image.length; i++) {
                    image[i].setBackgroundResource(R.mipmap.line_187dp_999);
                    if (i == position) {
                        image[i].setBackgroundResource(R.mipmap.line_change);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
