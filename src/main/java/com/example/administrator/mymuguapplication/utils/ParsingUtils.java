/*
 * Turns server JSON strings into entity objects, lists and listener callbacks. checkBackDatas
 * unwraps a response envelope: when status is "1" it passes the data field, as text, to dataRight.
 * Fields are mostly read with optString, so absent keys become empty strings rather than errors.
 * Every method catches JSONException and prints its trace. List parsers then keep whatever items
 * they had already built, most object parsers return a partly filled entity, and listener-style
 * parsers make no callback at all.
 */
package com.example.administrator.mymuguapplication.utils;

import android.app.Activity;

import com.example.administrator.mymuguapplication.entity.AdEntity;
import com.example.administrator.mymuguapplication.entity.ApkEntity;
import com.example.administrator.mymuguapplication.entity.BindMoneyEntity;
import com.example.administrator.mymuguapplication.entity.CallServicerEntity;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.entity.MessageEntity;
import com.example.administrator.mymuguapplication.entity.PackegEntity;
import com.example.administrator.mymuguapplication.entity.PayOrderInfoEntity;
import com.example.administrator.mymuguapplication.entity.PayRecordEntity;
import com.example.administrator.mymuguapplication.entity.PersionCenterEntity;
import com.example.administrator.mymuguapplication.listener.OnCheckBackDatasListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//解析json数据
public class ParsingUtils {

    /**
     * Reads the array stored under formName in a top-level object. If that key is missing or does
     * not hold an array, getJSONArray throws and the method returns an empty list.
     */
    public  static List<GameEntity> getGameDatas(Activity context, String content, String formName){
        List<GameEntity> gameEntityList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray json = jsonObject.getJSONArray(formName);
            for (int i = 0; i < json.length(); i++) {
                // Each element is re-parsed from its text. An element that is not an object throws
                // and ends the loop, but the games added before it stay in the result.
                JSONObject object = new JSONObject(json.get(i).toString());

                GameEntity gameEntity = new GameEntity();
                gameEntity.setApk_pck_name(object.optString("apk_pck_name"));
                gameEntity.setDow_mynum(object.optString("dow_mynum"));
                gameEntity.setGame_name(object.optString("game_name"));
                gameEntity.setGame_size(object.optString("game_size"));
                gameEntity.setIcon(object.optString("icon"));
                gameEntity.setId(object.optString("id"));
                // The download link arrives as and_dow_address and is stored as the APK URL.
                gameEntity.setGame_apk_url(object.optString("and_dow_address"));
                gameEntity.setIntroduction(object.optString("introduction"));
                gameEntity.setVersion(object.optString("version"));
                gameEntity.setVersion_num(object.optString("version_num"));

                gameEntityList.add(gameEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameEntityList;
    }

    /**
     * Uses the same field mapping as the overload above, but content must itself be a JSON array,
     * and one id can be filtered out.
     */
    public  static List<GameEntity> getGameDatas(String content){
        List<GameEntity> gameEntityList = new ArrayList<>();
        try {
            JSONArray json = new JSONArray(content);
            for (int i = 0; i < json.length(); i++) {
                JSONObject object = new JSONObject(json.get(i).toString());

                GameEntity gameEntity = new GameEntity();
                gameEntity.setGame_apk_url(object.optString("and_dow_address"));
                gameEntity.setApk_pck_name(object.optString("apk_pck_name"));
                gameEntity.setDow_mynum(object.optString("dow_mynum"));
                gameEntity.setGame_name(object.optString("game_name"));
                gameEntity.setGame_size(object.optString("game_size"));
                gameEntity.setIcon(object.optString("icon"));
                gameEntity.setId(object.optString("id"));
                gameEntity.setIntroduction(object.optString("introduction"));
                gameEntity.setVersion(object.optString("version"));
                gameEntity.setVersion_num(object.optString("version_num"));

                // An entry is left out only when AllUtils.checkNullMethod returns true for its id
                // and that id equals "68". If either test fails, the entry is added.
                if (!AllUtils.checkNullMethod(gameEntity.getId()) || !gameEntity.getId().equals("68"))
                    gameEntityList.add(gameEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameEntityList;
    }

    /**
     * Reads ads from the array under formName. The game_id key fills adId, and the other keys are
     * copied under their own names.
     */
    public  static List<AdEntity> getAdDatas(String content, String formName){
        List<AdEntity> adEntityList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray json = jsonObject.getJSONArray(formName);
            for (int i = 0; i < json.length(); i++) {
                JSONObject object = new JSONObject(json.get(i).toString());
                AdEntity adEntity = new AdEntity();
                adEntity.setAdv_jump_id(object.optString("adv_jump_id"));
                adEntity.setAdv_type(object.optString("adv_type"));
                adEntity.setAdv_url(object.optString("adv_url"));
                adEntity.setAdId(object.optString("game_id"));
                adEntity.setImage_url(object.optString("image_url"));
                adEntity.setLocation(object.optString("location"));
                adEntity.setTitle(object.optString("title"));
                adEntityList.add(adEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adEntityList;
    }

    //检查更新
    public static void getUpdateDatas(String content, OnUpdateDatasListeners listener){
        try {
            JSONObject jsonObject = new JSONObject(content);
            String name = jsonObject.optString("appname");
            String isMust = jsonObject.optString("is_must");
            String version = jsonObject.optString("serverversion");
            String apkUrl = jsonObject.optString("updateurl");
            String upgradeInfo = jsonObject.optString("upgradeinfo");
            // The listener fires only after the whole object has parsed. upgradeinfo goes into the
            // parameter named content, so the argument order matters. On a JSONException no
            // callback happens.
            listener.onUpdateResult(version,isMust,upgradeInfo,apkUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The parameters arrive in the order version, isMust, upgrade text, download URL, all as
     * strings and empty when their key is absent.
     */
    public interface OnUpdateDatasListeners{
        void onUpdateResult(String version, String isMust, String content, String apkUrl);
    }

    //登录数据，返回user_id、login_sign和account
    public static void getLoginDatas(String content, OnGetLoginDatasListeners listener){
        try {
            JSONObject jsonObject = new JSONObject(content);
            String user_id = jsonObject.optString("user_id");
            String login_sign = jsonObject.optString("login_sign");
            String name = jsonObject.optString("account");
            // As with the update check, a parse failure prints the trace and leaves the listener
            // uncalled, so a caller waiting on onResult hears nothing.
            listener.onResult(user_id,login_sign,name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public interface OnGetLoginDatasListeners{
        void onResult(String user_id, String login_sign,String account);
    }

    //游戏详情
    public static void getGamedetailDatas(String content, OnGamedetailListener listener){
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optJSONObject returns null when game_detail is absent, and only JSONException is
            // caught here, so content is expected to carry that object.
            JSONObject object = jsonObject.optJSONObject("game_detail");

            GameEntity gameEntity = new GameEntity();

            gameEntity.setApk_pck_name(object.optString("apk_pck_name"));
            gameEntity.setDow_mynum(object.optString("dow_mynum"));
            gameEntity.setGame_name(object.optString("game_name"));
            gameEntity.setGame_size(object.optString("game_size"));
            gameEntity.setGame_type(object.optString("game_type"));
            gameEntity.setGame_type_id(object.optString("game_type_id"));
            gameEntity.setIcon(object.optString("icon"));
            gameEntity.setId(object.optString("id"));
            gameEntity.setIntroduction(object.optString("introduction"));
            gameEntity.setVersion(object.optString("version"));
            gameEntity.setGame_apk_url(object.optString("and_dow_address"));

            // Images sit at the top level, beside game_detail, not inside it. A game without
            // screenshots may have no list at all.
            JSONArray array = jsonObject.optJSONArray("game_images");
            List<String> img_list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                img_list.add(array.getString(i));
            }
            // Called once, after both the detail fields and the image list are built. It is not
            // called on JSONException.
            listener.onReult(gameEntity,img_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public interface OnGamedetailListener{
        void onReult(GameEntity gameEntity, List<String> img_list);
    }
    public OnGamedetailListener onGamedetailListener;
    public void setOnGamedetailListener(OnGamedetailListener onGamedetailListener) {
        this.onGamedetailListener = onGamedetailListener;
    }

    //礼包列表
    public static List<PackegEntity> getPackegListDatas(String content){
        List<PackegEntity> packegEntityList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The list is read as text and then re-parsed. If the key is absent, optString yields
            // "", new JSONArray("") throws, and the method returns an empty list.
            JSONArray array = new JSONArray(jsonObject.optString("list"));
            for (int i = 0;i<array.length();i++){
                JSONObject object = new JSONObject(array.optString(i));
                PackegEntity packegEntity = new PackegEntity();
                packegEntity.setDesribe(object.optString("desribe"));
                packegEntity.setDigest(object.optString("digest"));
                packegEntity.setGame_id(object.optString("game_id"));
                packegEntity.setGame_name(object.optString("game_name"));
                packegEntity.setGift_code_num(object.optString("gift_code_num"));
                packegEntity.setGift_id(object.optString("gift_id"));
                packegEntity.setGiftbag_name(object.optString("giftbag_name"));
                // The receive status from the server fills the generic status field.
                packegEntity.setStatus(object.optString("gift_receive_status"));
                packegEntityList.add(packegEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packegEntityList;
    }

    //消息列表
    public static List<MessageEntity> getMessageListDatas(String content){
        List<MessageEntity> messageEntityList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(content);
            // Logs the whole parsed array before any items are read.
            LogUtils.LepLog().i("jsonArray = "+array);
            for (int i = 0;i<array.length();i++){
                JSONObject object = new JSONObject(array.optString(i));

                MessageEntity messageEntity = new MessageEntity();
                messageEntity.setTitle(object.optString("title"));
                messageEntity.setCreate_time(object.optString("create_time"));
                messageEntity.setSend_content(object.optString("send_content"));
                messageEntity.setId(object.optString("id"));
                // optInt returns 0 when is_read is missing or not numeric, and it converts numeric
                // strings, so "1" becomes 1.
                messageEntity.setIs_read(object.optInt("is_read"));
                messageEntityList.add(messageEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageEntityList;
    }

    //礼包详情
    public static PackegEntity getPackageDetailDatas(String content){
        // The entity is created before parsing, so a bad payload still returns a non-null object
        // with no fields set.
        PackegEntity packegEntity = new PackegEntity();
        try {
            JSONObject object = new JSONObject(content);

            packegEntity.setDesribe(object.optString("desribe"));
            packegEntity.setDigest(object.optString("digest"));
            packegEntity.setEnd_time(object.optString("end_time"));
            packegEntity.setGame_icon(object.optString("game_icon"));
            packegEntity.setGame_id(object.optString("game_id"));
            packegEntity.setGame_name(object.optString("game_name"));
            packegEntity.setGift_code_num(object.optString("gift_code_num"));
            packegEntity.setGift_receive_code(object.optString("gift_receive_code"));
            packegEntity.setGiftbag_name(object.optString("giftbag_name"));
            // Here the gift id comes from the id key, whereas list items use gift_id.
            packegEntity.setGift_id(object.optString("id"));
            packegEntity.setStart_time(object.optString("start_time"));
            packegEntity.setStatus(object.optString("gift_receive_status"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packegEntity;
    }
    //领取礼包码
    public static String getPackageCode(String content){
        // Stays null only when content is not a JSON object; a missing gift_code key gives ""
        // instead.
        String code= null;
        try {
            JSONObject object = new JSONObject(content);
            code = object.optString("gift_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    //联系客服
    public static CallServicerEntity getServicerCalledListDatas(String content){
        // On a parse failure the contact entity comes back with no phone or QQ fields set.
        CallServicerEntity servicer = new CallServicerEntity();
        try {
            JSONObject object = new JSONObject(content);
            servicer.setPhone1(object.optString("phone1"));
            servicer.setPhone2(object.optString("phone2"));
            servicer.setServerqq1(object.optString("serverqq1"));
            servicer.setServerqq2(object.optString("serverqq2"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return servicer;
    }

   /**
    * Expects content to be a bare array. A failure partway through keeps the balances already
    * added.
    */
   public static List<BindMoneyEntity> getBindMoneyEntityListDatas(String content){
        List<BindMoneyEntity> bindList = new ArrayList<>();
        try {
            JSONArray  array = new JSONArray(content);
            for (int i = 0;i<array.length();i++){
                JSONObject object = new JSONObject(array.optString(i));
                BindMoneyEntity bindMoneyEntity = new BindMoneyEntity();
                bindMoneyEntity.setBind_balance(object.optString("bind_balance"));
                bindMoneyEntity.setGame_name(object.optString("game_name"));
                bindMoneyEntity.setIcon(object.optString("icon"));
                bindList.add(bindMoneyEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bindList;
    }

    /**
     * Builds the profile. Plain fields are copied as text, and the two flags are derived from
     * their text form below.
     */
    public static PersionCenterEntity getPersonCenterListDates(String content){
        PersionCenterEntity persionCenterEntity = new PersionCenterEntity();
        try {
            JSONObject object = new JSONObject(content);
            persionCenterEntity.setAccount(object.optString("account"));
            persionCenterEntity.setBalance(object.optString("balance"));

            String bind_phone = object.optString("bind_phone");
            // bind_phone is compared as text. optString renders a JSON boolean true as "true", so
            // both true and "true" mark the phone as bound, and only then is my_phone read. Any
            // other value, or an absent key, leaves myphone unset.
            if (AllUtils.checkNullMethod(bind_phone) && bind_phone.equals("true")){
                persionCenterEntity.setBind_phone(true);
                persionCenterEntity.setMyphone(object.optString("my_phone"));
            }else {
                persionCenterEntity.setBind_phone(false);
            }

            persionCenterEntity.setId(object.optString("id"));
            persionCenterEntity.setIdcard(object.optString("idcard"));
            persionCenterEntity.setNickname(object.optString("nickname"));
            persionCenterEntity.setReal_name(object.optString("real_name"));
            persionCenterEntity.setPoints(object.optString("points"));
            persionCenterEntity.setPhone(object.optString("phone"));
            String is_person = object.optString("is_person");
            // Uses the same text test for is_person: true or "true" gives true, and anything else,
            // including a missing key, gives false.
            if (AllUtils.checkNullMethod(is_person) && is_person.equals("true")){
                persionCenterEntity.setIs_person(true);
            }else {
                persionCenterEntity.setIs_person(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return persionCenterEntity;
    }

    //支付订单信息
    public static PayOrderInfoEntity getPayOrderInfoDatas(String content){
        PayOrderInfoEntity payOrderInfoEntity = new PayOrderInfoEntity();
        try {
            JSONObject object = new JSONObject(content);
            payOrderInfoEntity.setMd5_sign(object.optString("md5_sign"));
            payOrderInfoEntity.setOrder_sign(object.optString("order_sign"));
            payOrderInfoEntity.setOrderInfo(object.optString("orderInfo"));
            payOrderInfoEntity.setOut_trade_no(object.optString("out_trade_no"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the other object parsers, a failure here returns null, so callers must check
            // the result before reading payment fields.
            payOrderInfoEntity = null;
        }

        return payOrderInfoEntity;
    }

    /**
     * Each record keeps only its creation time and amount. A malformed element stops the loop but
     * keeps the earlier records.
     */
    public static List<PayRecordEntity> getPayRecordDatas(String content){
        List<PayRecordEntity> payRecordEntityList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = new JSONObject(array.optString(i));
                PayRecordEntity payRecordEntity = new PayRecordEntity();
                payRecordEntity.setCreate_time(object.optString("create_time"));
                payRecordEntity.setPay_amount(object.optString("pay_amount"));
                payRecordEntityList.add(payRecordEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payRecordEntityList;
    }

    public static String getSplashDatas(String content){
        String imgUrl = null;
        try {
            JSONArray array = new JSONArray(content);
            // Each pass overwrites imgUrl, so the last element's image_url wins. An empty array
            // returns null, and an element without the key returns "".
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = new JSONObject(array.optString(i));
                 imgUrl = object.optString("image_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imgUrl;
    }

    public static ApkEntity getApkDatas(String content){
        ApkEntity apkEntity = new ApkEntity();
        try {
            JSONObject object = new JSONObject(content);
            // On a parse failure the entity is returned with file_url unset.
            apkEntity.setFile_url(object.optString("file_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apkEntity;
    }

    public static void checkBackDatas(String content, OnCheckBackDatasListener listener) {
        // When checkNullMethod rejects content, the error is reported and no parse is attempted.
        if (!AllUtils.checkNullMethod(content)) {
            listener.dataError("没有数据");
            return;
        }
        try {
            // This is a plain substring test. Text with no "status" anywhere is treated as bare
            // data and passed on unparsed. Text containing it anywhere, even inside a key such as
            // gift_receive_status, takes the envelope path.
            if (!content.contains("status")) {
                listener.dataRight(content);
            }else {
                JSONObject object = new JSONObject(content);
                String status = object.optString("status");//正常状态为"1"
                String msg = object.optString("msg");
                // optString turns a nested object or array into its JSON text, so dataRight always
                // receives a string. A missing data key gives "".
                String data = object.optString("data");
                // Only the text "1" counts as success, and a numeric 1 also passes because
                // optString renders it as "1". A status of 0 or "2" sends msg to dataError.
                if (AllUtils.checkNullMethod(status) && status.equals("1")) {
                    listener.dataRight(data);
                } else {
                    listener.dataError(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is reported through dataError with the exception text appended, so
            // bad input still produces a callback.
            listener.dataError("json格式不正确："+e);
        }
    }
}
