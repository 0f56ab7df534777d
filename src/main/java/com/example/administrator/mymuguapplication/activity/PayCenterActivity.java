/*
 * Lets the user pick a preset recharge amount from a grid or type one of up to six characters,
 * then asks PayCenterModel for a signed order, checks its MD5 signature, decodes it and hands it
 * to the Alipay SDK on a worker thread. The grid list, the tapped index and payPrice are shared by
 * the item click, text watcher and recharge button handlers, and a typed amount takes precedence
 * over the grid choice when the button is pressed. The SDK result comes back through mHandler on
 * the main thread, where the status code sets isPaySuccess, and setBackIntent returns that flag to
 * the caller as the "intent_status" extra.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.adapter.CommonAdapter;
import com.example.administrator.mymuguapplication.adapter.ViewHolder;
import com.example.administrator.mymuguapplication.entity.PayOrderInfoEntity;
import com.example.administrator.mymuguapplication.entity.PriceEntity;
import com.example.administrator.mymuguapplication.model.PayCenterModel;
import com.example.administrator.mymuguapplication.pay.alipay.PayResult;
import com.example.administrator.mymuguapplication.utils.AESUtils;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.MD5Utils;
import com.example.administrator.mymuguapplication.view.rootlayout.PayCenterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值中心界面
 */

public class PayCenterActivity extends BaseActivity implements View.OnClickListener, PayCenterModel.OnPayOrderResultListeners, AdapterView.OnItemClickListener, TextWatcher {
    private PayCenterView payCenterView;
    //pay-center-rootview

    private Activity activity;
    /**
     * Backing list for the price grid, one PriceEntity per entry of price; setPriceDatas,
     * onItemClick and afterTextChanged each leave exactly one entry checked.
     */
    private List<PriceEntity> priceList;
    private CommonAdapter<PriceEntity> priceAdapter;
    private PayCenterModel payCenterModel;

    //选中哪个提交还是哪个
    private int position;

    /**
     * Preset amounts in yuan, shown in the grid in this order; entry 0 is pre-checked, so payPrice
     * starts as "10".
     */
    private String[] price = {"10", "20", "30", "50", "100", "200", "500", "1000", "2000"};

    /*选中的金额*/
    private String payPrice = price[0];

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_center);
        // initAll must run first because it creates priceList and payCenterView; setPriceDatas
        // fills the list before setPriceAdapter binds it.
        initAll();
        setPriceDatas();
        setPriceAdapter();
    }

    private void initAll() {
        activity = this;
        priceList = new ArrayList<>();
        payCenterView = (PayCenterView) findViewById(R.id.pay_center_rootview);
        payCenterView.initView();
        payCenterView.addWatchListeners(this);
        payCenterView.setOnClickListener(this);
        payCenterView.setOnItemClicklisteners(this);


        // The model reports back through onPayOrderResult once getPayDatas has an order.
        payCenterModel = new PayCenterModel(activity);
        payCenterModel.setOnPayOrderResultListeners(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_center_recharge_money_bt:
                //充值....
                String price = payCenterView.getPrice();

                // A typed amount wins over the grid selection; one beginning with zero, such as
                // "05", is rejected with a toast and not sent. When checkNullMethod rejects the
                // typed text, the grid's payPrice is used instead.
                if (AllUtils.checkNullMethod(price)) {
                    if (price.startsWith("0", 0)) {
                        AllUtils.toastUtils(activity, getResources().getString(R.string.pay_center_price_error));
                    } else {
                        payCenterModel.getPayDatas(price);
                    }

                } else {
                    payCenterModel.getPayDatas(payPrice);
                }
                break;

            case R.id.pay_center_recharge_record_tv:
                //记录
                Intent intent = new Intent(activity, PayRecordActivity.class);
                startActivity(intent);
                AllUtils.rightToLeft(activity);
                break;

            // The title back icon takes the same exit path as the hardware back key, so the
            // payment flag is returned either way.
            case R.id.commontitle_ivBack:
                setBackIntent();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Remembered so afterTextChanged can keep this item highlighted after later edits.
        this.position = position;
        // Every check flag is cleared before the tapped one is set, so only one amount is
        // highlighted.
        for (int i = 0; i < priceList.size(); i++) {
            priceList.get(i).setIscheck(false);
        }
        priceList.get(position).setIscheck(true);
        priceAdapter.notifyDataSetChanged();

        // Empties the typed amount so the recharge button falls back to payPrice; tapping "50"
        // makes the button charge 50.
        payCenterView.setPrice("");

        payPrice = priceList.get(position).getPrice();
        payCenterView.setOnMoneyText(payPrice);
    }


    /**
     * 价格适配器
     */
    private void setPriceAdapter() {
        // A checked entry gets yellow text and the selected background, others black text and the
        // default background, so notifyDataSetChanged alone moves the highlight.
        priceAdapter = new CommonAdapter<PriceEntity>(activity, priceList, R.layout.item_price) {
            @Override
            public void convert(ViewHolder holder, PriceEntity item) {

                holder.setText(R.id.item_price_tvPrice, item.getPrice() + "元");

                if (item.ischeck()) {

                    holder.setTextColor(R.id.item_price_tvPrice, getResources().getColor(R.color.login_yellow_text));

                    holder.setBackgroundResource(R.id.item_price_tvPrice, R.mipmap.zhongzhixuanzhong1);
                } else {

                    holder.setTextColor(R.id.item_price_tvPrice, getResources().getColor(R.color.font_black));

                    holder.setBackgroundResource(R.id.item_price_tvPrice, R.mipmap.zhongzhimoren);
                }
            }
        };
        payCenterView.setPriceAdapter(priceAdapter);
    }

    /**
     * 价格处理
     */
    private void setPriceDatas() {
        // One PriceEntity per preset; only index 0 is checked, matching the initial payPrice.
        for (int i = 0; i < price.length; i++) {
            PriceEntity priceEntity = new PriceEntity();
            priceEntity.setPrice(price[i]);
            if (i == 0) {
                priceEntity.setIscheck(true);
            }
            priceList.add(priceEntity);
        }
    }

    /**
     * 得到订单信息
     */
    @Override
    public void onPayOrderResult(PayOrderInfoEntity payOrderInfoEntity) {
        //校验
        String orderInfo = payOrderInfoEntity.getOrderInfo();
        //MD5校验
        String orderInfo_MD5 = MD5Utils.md5(orderInfo + "Jl5RMy5UVVsnWSJWX1VAXlFSWCErI1EtJUQsJl9fVSg=");


        // The order is used only if the server's md5_sign equals the MD5 of the still-encoded
        // orderInfo with the fixed suffix appended; decoding with AESUtils.getFromBase64 happens
        // after this check.
        if (payOrderInfoEntity.getMd5_sign().equals(orderInfo_MD5)) {

            //解码订单信息
            String orderInfo1 = AESUtils.getFromBase64(payOrderInfoEntity.getOrderInfo());

            // pay returns at once; the payment outcome arrives later in mHandler.
            pay(orderInfo1);
        } else {
            AllUtils.toastUtils(activity, getResources().getString(R.string.pay_center_ordernotright));
        }


    }


    /**
     * 支付宝支付
     *
     * @param orderInfo 订单返回信息
     */
    public void pay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread rather than
        // the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                //订单信息
                String result = alipay.pay(orderInfo, true);

                //发送Handler消息
                Message msg = new Message();
                // 1000 is the only what value mHandler acts on; the raw result string travels in
                // obj.
                msg.what = 1000;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        //启动线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //Handler
    private Handler mHandler = new Handler() {
        // The Handler is created as a field on the main thread, so handleMessage runs there and
        // may update views and show toasts.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:

                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    LogUtils.HsgLog().i("payResult = " + payResult);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Both 9000 and 8000 set isPaySuccess so the caller refetches its data;
                        // only 9000 also clears the typed amount.
                        isPaySuccess = true;
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知.

                        AllUtils.toastUtils(activity, getResources().getString(R.string.pay_center_success));
                        //清空文本
                        payCenterView.setPrice("");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        isPaySuccess = true;
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知.

                        AllUtils.toastUtils(activity, getResources().getString(R.string.pay_center_loading));
                    } else {

                        // Any other status shows the SDK's memo text as the toast.
                        AllUtils.toastUtils(activity, memo);
                    }

                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 通过判断是否提交成功来选择是否需要刷新界面
     */
    private boolean isPaySuccess = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setBackIntent();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets RESULT_OK with isPaySuccess under "intent_status", then finishes with a left-to-right
     * transition; PersonCenterActivity reads this extra for request code 0.
     */
    private void setBackIntent() {
        Intent intent = new Intent();
        intent.putExtra("intent_status", isPaySuccess);
        setResult(RESULT_OK, intent);
        finish();
        AllUtils.LeftToRight(activity);
    }


    /**
     * Latest text from onTextChanged, whose length afterTextChanged checks.
     */
    private CharSequence temp;//变化后的文本
    private int selectionStart;
    private int selectionEnd;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        temp = charSequence;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        //获取光标位置

        selectionStart = payCenterView.getEditPrice().getSelectionStart();
        selectionEnd = payCenterView.getEditPrice().getSelectionEnd();
        // Past six characters the character just before the cursor is removed: typing 7 after
        // "123456" gives a selection of 7, so delete(6, 7) leaves "123456", and the cursor is then
        // moved to the end.
        if (temp.length() > 6) {
            editable.delete(selectionStart - 1, selectionEnd);
            payCenterView.setPrice(editable.toString().trim());
            //界面的光标位置

            //按理输入值最大是六位数，删除6位数以外的数值，然后手动将光标移至最后

            payCenterView.getEditPrice().setSelection(editable.toString().length());
        }

        // Each edit re-highlights the item at position, so the grid keeps the last tapped preset
        // while the amount label follows the typed text.
        for (int i = 0; i < priceList.size(); i++) {
            priceList.get(i).setIscheck(false);
        }
        priceList.get(position).setIscheck(true);
        priceAdapter.notifyDataSetChanged();

        Log.d("afterTextChanged", "editable.toString()=> " + editable.toString());
        // The label receives the typed text as it is, including an empty string after clearing.
        payCenterView.setOnMoneyText(editable.toString());

    }

}
