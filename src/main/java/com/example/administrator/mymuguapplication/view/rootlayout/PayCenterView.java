/*
 * Holds the recharge screen: the account name, an amount input, a grid of preset prices, the
 * recharge and record actions, and a balance badge. The activity calls initView once after
 * inflation to set up the title bar, find the children and show the stored user name. It then
 * attaches its listeners, adapter and text watcher, and reads or writes the amount through
 * getPrice and setPrice. Every other public method uses fields set in initView, so calling them
 * earlier throws NullPointerException.
 */
package com.example.administrator.mymuguapplication.view.rootlayout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.utils.CommonTitleManeger;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.view.baseview.BaseGridview;

public class PayCenterView extends LinearLayout {
    /**
     * Cast to Activity when the title bar is built, so the view must be created with an Activity
     * context.
     */
    private Context context;

    private CommonTitleManeger commonTitleManeger;


    private TextView mPayCenterUsernameTv;//账号名
    private Button mPayCenterRechargeMoneyBt;//充值按钮
    private TextView mPayCenterRechargeRecordTv;// 交易记录
    private TextView payCenterBindmoneyExplainNumTv;//角标显示充值今天币种余额
    private EditText editPrice;//充值金额
    private BaseGridview baseGridview;//价格表

    public PayCenterView(Context context) {
        super(context);
        this.context=context;
    }

    public PayCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public PayCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }



    /**
     * Fills the account text from SharedUtils right away, so the saved user name shows before
     * setAccount is ever called.
     */
    public void initView(){
        commonTitleManeger=new CommonTitleManeger((Activity) context);
        commonTitleManeger.setIvBackBackground(R.mipmap.fanhui);
        commonTitleManeger.setTvTitle(R.string.personcenter_userpay_rank);
        commonTitleManeger.setTvTitleVisible(View.VISIBLE);
        mPayCenterUsernameTv= (TextView) findViewById(R.id.pay_center_username_tv);
        mPayCenterRechargeMoneyBt= (Button) findViewById(R.id.pay_center_recharge_money_bt);
        mPayCenterRechargeRecordTv= (TextView) findViewById(R.id.pay_center_recharge_record_tv);
        payCenterBindmoneyExplainNumTv= (TextView) findViewById(R.id.pay_center_bindmoney_explain_numTv);
        editPrice= (EditText) findViewById(R.id.paycenter_editPrice);
        baseGridview= (BaseGridview) findViewById(R.id.paycenter_gridview);
        mPayCenterUsernameTv.setText(SharedUtils.getUserName(context));
    }

    /**
     * Has the same signature as View.setOnClickListener, so it overrides it. The listener goes to
     * the recharge button, the record text, the back icon and the badge, while the root layout
     * itself gets none.
     */
    public void setOnClickListener(OnClickListener onClickListener){
        mPayCenterRechargeMoneyBt.setOnClickListener(onClickListener);
        mPayCenterRechargeRecordTv.setOnClickListener(onClickListener);
        commonTitleManeger.setIvBackOnClicklistener(onClickListener);
        payCenterBindmoneyExplainNumTv.setOnClickListener(onClickListener);
    }

    /**
     * 自定义editText监听器
     * @param textWatcher
     */
    public void addWatchListeners(TextWatcher textWatcher){
        // addTextChangedListener adds rather than replaces, so each call stacks one more watcher
        // on the amount field.
        editPrice.addTextChangedListener(textWatcher);
    }

    /**
     * 设置角标数字
     * @param money
     */
    public void setOnMoneyText(String money){
        payCenterBindmoneyExplainNumTv.setText(money);
    }

    /**
     * 设置表格
     * @param baseAdapter
     */
    public void setPriceAdapter(BaseAdapter baseAdapter){
        baseGridview.setAdapter(baseAdapter);
    }

    /**
     * 表格点击监听接口
     * @param onItemClickListener
     */
    public void setOnItemClicklisteners(AdapterView.OnItemClickListener onItemClickListener){
        baseGridview.setOnItemClickListener(onItemClickListener);
    };
    /**
     * Leading and trailing spaces are trimmed, so an input made only of spaces returns an empty
     * string.
     */
    public String getPrice(){
        return editPrice.getText().toString().trim();
    }

    public EditText getEditPrice(){
        return editPrice;
    }

    /**
     * 设置充值金额
     * @param price
     */
    public void setPrice(String price){
        // setText on an EditText notifies every watcher added through addWatchListeners, so a
        // price set here reaches those watchers the same way typed input does.
        editPrice.setText(price);
    }

    /**
     * 设置账号显示
     * @param name
     */
    public void setAccount(String name){
        mPayCenterUsernameTv.setText(name);
    }
}
