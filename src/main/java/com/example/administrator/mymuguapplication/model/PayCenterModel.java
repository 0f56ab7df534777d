/*
 * Builds a signed platform-currency recharge request for a given price, posts it to the pay
 * endpoint and hands the parsed order info to a registered listener. getMap assembles the
 * parameter map, getArrayString and getMD5_Sign derive a signature from its values, and
 * getPayDatas adds that signature, turns the map into JSON and posts it. The result arrives
 * asynchronously through OnPayOrderResultListeners, so the listener must be set before the reply
 * comes back.
 */
package com.example.administrator.mymuguapplication.model;

import android.app.Activity;

import com.example.administrator.mymuguapplication.entity.PayOrderInfoEntity;
import com.example.administrator.mymuguapplication.http.MgwHttp;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.listener.MgwOnResponse;
import com.example.administrator.mymuguapplication.utils.AESUtils;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.MD5Utils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;

import java.util.TreeMap;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 支付中心model
 */

public class PayCenterModel {
    private Activity act;
    public PayCenterModel(Activity activity) {
        this.act = activity;
    }
    /**
     * 获取充值相关信息
     */
    public void getPayDatas(String number) {
        // The TreeMap keeps its keys in alphabetical order, and that order decides how
        // getArrayString joins the values.
        TreeMap<String,String> treeMap = getMap(number);
        // md5_sign is added after the signature is computed from a separately built map, so it is
        // not part of the signed string.
        treeMap.put("md5_sign",getMD5_Sign(number));
        JSONObject jso = new JSONObject(treeMap);
        // The JSON text is passed through AESUtils.getBase64 before posting, and the reply goes
        // through AESUtils.getFromBase64 before parsing.
        String s = AESUtils.getBase64(jso.toString());
        RequestBody body = RequestBody.create(MgwHttp.JSON,s);
        MgwHttp mgwHttp = new MgwHttp(act);
        mgwHttp.postConnect(body, UrlUtils.PAY, true, new MgwOnResponse() {
            @Override
            public void onSuccess(String message) {
                String result = AESUtils.getFromBase64(message);
                LogUtils.HsgLog().i("支付请求订单号信息onSuccess："+ result);
                PayOrderInfoEntity payOrderInfoEntity = ParsingUtils.getPayOrderInfoDatas(result);
                // Only reached on success; on failure the message is logged and no listener is
                // called.
                onPayOrderResultListeners.onPayOrderResult(payOrderInfoEntity);
            }

            @Override
            public void onFail(String message) {
                LogUtils.HsgLog().i("支付请求订单号信息onFail："+ message);
            }
        });

    }
    private OnPayOrderResultListeners onPayOrderResultListeners;
    public void setOnPayOrderResultListeners(OnPayOrderResultListeners onPayOrderResultListeners) {
        this.onPayOrderResultListeners = onPayOrderResultListeners;
    }
    public interface OnPayOrderResultListeners {
        void onPayOrderResult(PayOrderInfoEntity payOrderInfoEntity);
    }
    /**
     * Every value is fixed except price, the app version code and the user id from shared storage,
     * so two calls with the same price build equal maps and the signed values match the values
     * sent.
     */
    private TreeMap<String,String> getMap(String price) {
        TreeMap<String,String> treeMap = new TreeMap<>();
        treeMap.put("game_appid","YOUR_GAME_APPID");
        treeMap.put("body","平台币充值");
        treeMap.put("title","平台币");
        treeMap.put("price",price);
        treeMap.put("extend","平台币充值");
        treeMap.put("game_id","68");
        treeMap.put("sdk_version",""+AllUtils.getAppVersionCode(act));
        treeMap.put("user_id", SharedUtils.getUserId(act));
        treeMap.put("code","2");
        treeMap.put("game_name","APP支付");
        treeMap.put("pay_source","3");
        LogUtils.HsgLog().i("treeMap = " + treeMap);
        return treeMap;
    }

    /**
     *  获取参数的值组成的字符串
     */
    private String getArrayString(String price) {
        TreeMap<String, String> treeMap = getMap(price);
        String ret = "";
        // Keys come out as body, code, extend, game_appid, game_id, game_name, pay_source, price,
        // sdk_version, title, user_id; for price 6, the 6 follows the pay_source value 3 and comes
        // before the version code.
        for (String each : treeMap.keySet()) {
            String value = treeMap.get(each);
            ret += value;
        }
        return ret;
    }

    /**
     * 获取md5加密
     */
    private String getMD5_Sign(String price) {
        // The signature is the MD5 of the joined values followed by a fixed key string; the key
        // names themselves are not included.
        String s = getArrayString(price) + "YOUR_SIGN_KEY";
        return MD5Utils.md5(s);
    }
}
