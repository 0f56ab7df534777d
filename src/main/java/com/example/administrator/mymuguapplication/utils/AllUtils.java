/*
 * Static helpers for an Android game app: dp and pixel conversion, screen and status bar sizes,
 * form checks, date conversion, clipboard, ad navigation, APK handling and reading app metadata.
 * Each form check runs its fields in order through checkNullMethod and the regex helpers, and
 * reports only the first failure through toastUtils. The APK helpers share getPackageName and
 * checkPackage. getLocalApkList scans the download folder, matches files to the given games, and
 * hands the matches to screenList, which drops games already installed. Only getProperties and
 * read need an instance, and read calls getProperties each time.
 */
package com.example.administrator.mymuguapplication.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.activity.GameDetailActivity;
import com.example.administrator.mymuguapplication.activity.WebCommonActivity;
import com.example.administrator.mymuguapplication.entity.AdEntity;
import com.example.administrator.mymuguapplication.entity.AppInfo;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.lzy.okgo.db.DownloadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so calls share no state; every method except getProperties and read is static.
 */
public class AllUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // density is the pixels-per-dp scale, and adding 0.5 before the cast rounds a positive
        // result to the nearest pixel: 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, cast to 21.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Inverse of dip2px with the same rounding: 45 px at density 3.0 gives 15.0 + 0.5 = 15.5,
        // cast to 15.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 手机屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // Reads the width in pixels from the application context's display metrics;
        // getScreenHeight does the same for heightPixels.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 手机屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Treats null, text that is blank after trimming, and the literal word "null" as empty: "
     * null " trims to "null" and returns false. Almost every check below starts with this test, so
     * a field holding the word null is rejected as missing.
     */
    public static boolean checkNullMethod(String judge) {
        if (judge != null) {
            judge = judge.trim();
            if (judge != null && judge.length() != 0 && !judge.equals("null") && !judge.equals("")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 验证是否是整数
     */
    public static boolean isInteger(String str) {
        // The sign is optional and the digit run uses *, so it may be empty: "-12" and "+7" match,
        // and so do "" and a lone "-". The pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 从右往左滑出到到另外一个界面
     */
    public static void rightToLeft(Activity context) {
        // overridePendingTransition only affects the transition just requested, so this must be
        // called right after startActivity or finish on the same activity.
        context.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 从左往右滑入另外一个到界面
     */
    public static void LeftToRight(Activity context) {
        // Same timing rule as rightToLeft, but with the mirrored slide animations.
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    // 手机号的正则表达式
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly eleven digits: one of the four two-digit prefixes followed by nine more
        // digits. checkPhoneNum(String) applies the same pattern.
        Pattern p = Pattern.compile("^(13|15|17|18)\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 获取当前app版本号
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 when the package lookup throws, because the empty catch below swallows the
        // error.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }

    /**
     * 获取当前app版本名
     */
    public static String getAppVersionName(Context context) {
        // Stays empty when the lookup throws, since the catch below does nothing.
        String versionName = "";
        try {
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * Posts the toast through runOnUiThread, so this may be called from a worker thread; on the UI
     * thread it runs at once. Every form check below reports its first failing field through this
     * method.
     */
    public static  void toastUtils(final Activity activity,final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Same as the two-argument overload, but shows nothing when isShowToast is false, so a caller
     * can mute messages with a flag.
     */
    public static void toastUtils(final Activity activity,final String text,boolean isShowToast) {
       if(isShowToast){
           activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
               }
           });
       }
    }

    /**
     * 判断SDK版本是否是4.4 KitKat及以上版本
     */
    public static boolean isDeviceKIT() {
        // True on API level 19 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? true : false;
    }

    /**
     * 判断SDK版本是否是5.0 LOLLIPOP及以上版本
     */
    public static boolean isDeviceLOLLIPOP() {
        // True on API level 21 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? true : false;
    }

    /**
     * 判断SDK版本是否是6.0 M及以上版本
     */
    public static boolean isDeviceM() {
        // True on API level 23 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? true : false;
    }

    /**
     * 获取状态栏高度
     *
     * @return statusBarHeight 状态栏高度
     */
    public static int getStatusBarHeight(Activity context) {
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name. getIdentifier returns 0
        // when no such resource exists, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void setTipsErrorText(TextView textView, int errorType) {
        // Maps error codes 0 to 18 to string resources. Codes 1 and 11 both show error_userpwd,
        // and any other code leaves the current text untouched.
        if (errorType == 0) {
            textView.setText(R.string.error_password_no_null);
        } else if (errorType == 1) {
            textView.setText(R.string.error_userpwd);
        } else if (errorType == 2) {
            textView.setText(R.string.register_passwoed);
        } else if (errorType == 3) {
            textView.setText(R.string.change_password_same);
        } else if (errorType == 4) {
            textView.setText(R.string.error_username_no_null);
        }else if (errorType == 5) {
            textView.setText(R.string.error_username_no_exist);
        }else if (errorType == 6) {
            textView.setText(R.string.error_username_farmat);
        }else if (errorType == 7) {
            textView.setText(R.string.error_password_farmat);
        }else if (errorType == 8) {
            textView.setText(R.string.error_phone_farmat);
        }else if (errorType == 9) {
            textView.setText(R.string.error_phone_binded);
        }else if (errorType == 10) {
            textView.setText(R.string.error_phone_no_null);
        }else if (errorType == 11) {
            textView.setText(R.string.error_userpwd);
        }else if (errorType == 12) {
            textView.setText(R.string.error_captcha_no_null);
        }else if (errorType == 13) {
            textView.setText(R.string.error_name_no_null);
        }else if (errorType == 14) {
            textView.setText(R.string.error_name_farmat);
        }else if (errorType == 15) {
            textView.setText(R.string.error_id_num_farmat);
        }else if (errorType == 16) {
            textView.setText(R.string.error_id_num_no_null);
        }else if (errorType == 17) {
            textView.setText(R.string.error_username_binded);
        }else if (errorType == 18) {
            textView.setText(R.string.error_phone_no_binded);
        }
    }

    /**
     * 配置vcode
     */
    public static String getVcode(String parmas[]) {
        //用户提交的各参数值进行字典排序
        String str1 = SingleSortUtils.sortString(parmas);
        // The string to hash is built in three fixed steps: sort the values, append the key, then
        // apply MD5. Changing any step, their order or the key changes every vcode produced.
        LogUtils.HsgLog().i("进行排序,str1 = " + str1);
        //拼接密钥
        str1 = str1 + "YOUR_MD5_KEY";
        LogUtils.HsgLog().i("拼接秘钥传");
        //KEY拼串后的结果传入md5算法
        String md5 = MD5Utils.md5(str1);
        //将md5加密后的串即vcode返回
        LogUtils.HsgLog().i("进行md5加密 md5 = " + md5);
        // Returns what MD5Utils.md5 gives for the combined string; both the sorted input and the
        // digest are written to the log on the way.
        return md5;
    }

    /**
     * typeFlag 1 allows any 6 to 15 letters or digits. Any other flag adds two lookaheads that
     * reject strings made only of digits or only of letters: "abcdef" passes flag 1 but fails flag
     * 2, while "abc123" passes both. matches() needs the whole input, so the unanchored flag-1
     * pattern still covers the full string.
     */
    public static boolean checkUsername(String str, int typeFlag) {
        String regex = "";
        //是否是用字母数字6-15
        if (typeFlag == 1) {
            regex = "([a-zA-Z0-9]{6,15})";
        } else {
            regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,15}$";
        }
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    /**
     * Same two rules as checkUsername. Login, phone binding and reset-username use the loose flag
     * 1, while change-password, registration and the reset password use the strict flag 2.
     */
    public static boolean checkPassword(String str, int typeFlag) {
        String regex = "";
        //是否是用字母数字6-15
        if (typeFlag == 1) {
            regex = "([a-zA-Z0-9]{6,15})";
        } else {
            regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,15}$";
        }
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    /**
     * 判断手机号
     */
    public static boolean checkPhoneNum(String mobiles) {
        // String.matches compiles the pattern on each call and needs the whole input to match. The
        // Activity overload tests for emptiness before calling this.
        return mobiles.matches("^(13|15|17|18)\\d{9}$");
    }

    public static boolean checkPhoneNum(Activity activity, String phone) {
        // Emptiness is reported before format, so a missing number gets the no-null message rather
        // than a format error. Returns true only when both tests pass.
        boolean isOk = false;
        if (!checkNullMethod(phone)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_phone_no_null));
        } else if (!checkPhoneNum(phone)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_phone_farmat));
        } else {
            isOk = true;
        }
        return isOk;
    }

    public static boolean checkLogin(Activity activity, String userName, String passwd) {
        // Each branch is tried in order, and only the first failing test shows a toast; later
        // fields are not looked at once one fails. Username and password both use the loose flag-1
        // format.
        boolean isOk = false;
        if (!checkNullMethod(userName)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_username));
        } else if (!checkUsername(userName, 1)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_username_farmat));
        } else if (!checkNullMethod(passwd)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_password));
        } else if (!checkPassword(passwd, 1)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_password_farmat));
        } else {
            isOk = true;
        }
        return isOk;
    }

    public static boolean checkChangePasswd(Activity activity, String passwdOld, String passwdNew, String passwdNew2) {
        boolean isOk = false;
        // The old password is only checked for being non-empty, not for format. Both new entries
        // must meet the strict rule, and they are compared for equality only after each has passed
        // on its own. The same empty message is used for all three fields.
        if (!checkNullMethod(passwdOld)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_password_no_null));
        } else if (!checkNullMethod(passwdNew)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_password_no_null));
        } else if (!checkPassword(passwdNew, 2)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_passwd_notright));
        } else if (!checkNullMethod(passwdNew2)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_password_no_null));
        } else if (!checkPassword(passwdNew2, 2)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_passwd_notright));
        } else if (!passwdNew.equals(passwdNew2)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_passwd_notsame));
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 账号注册正则表达式
     */
    public static boolean checkUsernameRegister(Activity activity, String userName, String imgCodeStr,
                                                String imgcode, String passwd, String name, String num, boolean isChecked) {
        // Checks run in form order and stop at the first failure: username, image code, password,
        // real name, ID number, then the agreement box.
        boolean isOk = false;
        if (!checkNullMethod(userName)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_username));
        } else if (!checkUsername(userName, 2)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_input_username));
        } else if (!checkNullMethod(imgcode)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_code));
        } else if (!imgCodeStr.equals(imgcode.toLowerCase())) {
            toastUtils(activity, activity.getResources().getString(R.string.register_noright_code));
        } else if (!checkNullMethod(passwd)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_password));
        } else if (!checkPassword(passwd, 2)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_passwd_notright));
        } else if (!checkNullMethod(name)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_name));
        } else if (!checkNullMethod(num)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_idcard));
        } else if (!IDCardUtils.IDCardValidate(num).equals("true")) {
            toastUtils(activity, activity.getResources().getString(R.string.register_noright_idcard));
        } else if (!isChecked) {
            // The agreement checkbox is tested last, so its message appears only once every field
            // is valid.
            toastUtils(activity, activity.getResources().getString(R.string.register_noagree));
        } else {
            isOk = true;
        }
        return isOk;
    }

    public static boolean checkPhoneRegister(Activity activity, String phone, String captcha, String passwd, String name, String num, boolean isChecked) {
        boolean isOk = false;
        // checkPhoneNum shows its own toast on failure, so nothing more is shown here when it
        // returns false. There is no image code in this path; the captcha is only checked for
        // being non-empty.
        if (checkPhoneNum(activity, phone)) {
            if (!checkNullMethod(captcha)) {
                toastUtils(activity, activity.getResources().getString(R.string.register_nonull_code));
            } else if (!checkNullMethod(passwd)) {
                toastUtils(activity, activity.getResources().getString(R.string.register_nonull_password));
            } else if (!checkPassword(passwd, 2)) {
                toastUtils(activity, activity.getResources().getString(R.string.error_passwd_notright));
            } else if (!checkNullMethod(name)) {
                toastUtils(activity, activity.getResources().getString(R.string.register_nonull_name));
            } else if (!checkNullMethod(num)) {
                toastUtils(activity, activity.getResources().getString(R.string.register_nonull_idcard));
            } else if (!IDCardUtils.IDCardValidate(num).equals("true")) {
                toastUtils(activity, activity.getResources().getString(R.string.register_noright_idcard));
            } else if (!isChecked) {
                toastUtils(activity, activity.getResources().getString(R.string.register_noagree));
            } else {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * 忘记密码 前端验证
     */
    public static boolean checkFindpasswd(Activity activity, String userName, String phone) {
        // The username uses the loose rule. The phone check comes last and supplies its own toast,
        // so isOk becomes true only when it passes.
        boolean isOk = false;
        if (!checkNullMethod(userName)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_username));
        } else if (!checkUsername(userName, 1)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_username_farmat));
        } else if (checkPhoneNum(activity, phone)) {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 忘记密码 前端验证
     */
    public static boolean checkFindpasswd(Activity activity, String userName, String phone, String code, String passwd) {
        // Second step of a reset: after the same username and phone checks, the sent code must be
        // non-empty and the new password must meet the strict flag-2 rule.
        boolean isOk = false;
        if (!checkNullMethod(userName)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_username));
        } else if (!checkUsername(userName, 1)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_username_farmat));
        } else if (checkPhoneNum(activity, phone)) {
            if (!checkNullMethod(code)) {
                toastUtils(activity, activity.getResources().getString(R.string.register_nonull_code));
            } else if (!checkNullMethod(passwd)) {
                toastUtils(activity, activity.getResources().getString(R.string.register_nonull_password));
            } else if (!checkPassword(passwd, 2)) {
                toastUtils(activity, activity.getResources().getString(R.string.error_passwd_notright));
            } else {
                isOk = true;
            }
        }
        return isOk;
    }

    public static boolean checkBindPhone(Activity activity, String passwd, String phone) {
        // The password here uses the loose flag-1 rule, unlike registration, and the phone check
        // supplies its own message.
        boolean isOk = false;
        if (!checkNullMethod(passwd)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_password));
        } else if (!checkPassword(passwd, 1)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_password_farmat));
        } else if (checkPhoneNum(activity, phone)) {
            isOk = true;
        }
        return isOk;
    }

    public static boolean checkBindPhone(Activity activity, String passwd, String phone, String phonecode) {
        boolean isOk = false;
        if (!checkNullMethod(passwd)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_password));
        } else if (!checkPassword(passwd, 1)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_password_farmat));
        } else if (checkPhoneNum(activity, phone)) {
            // The verification code only has to be non-empty; its format is not checked.
            if (!checkNullMethod(phonecode)) {
                toastUtils(activity, activity.getResources().getString(R.string.register_nonull_code));
            } else {
                isOk = true;
            }
        }
        return isOk;
    }

    public static boolean checkCertification(Activity activity, String name, String num) {
        // An empty name shows error_name_no_null here, while the registration checks use
        // register_nonull_name for the same case.
        boolean isOk = false;
        if (!checkNullMethod(name)) {
            toastUtils(activity, activity.getResources().getString(R.string.error_name_no_null));
        } else if (!checkNullMethod(num)) {
            toastUtils(activity, activity.getResources().getString(R.string.register_nonull_idcard));
        } else if (!IDCardUtils.IDCardValidate(num).equals("true")) {
            toastUtils(activity, activity.getResources().getString(R.string.register_noright_idcard));
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * long类型转换为String类型
     *
     * @param currentTime 要转换的long类型的时间
     * @param formatType  要转换的string类型的时间格式
     * @return String
     * @throws ParseException
     */
    public static String longToString(long currentTime, String formatType) throws ParseException {
        // longToDate formats and reparses, and the result is then formatted again, so the text
        // matches formatting the millis directly. android.net.ParseException in the throws clause
        // is unchecked, so callers are not forced to catch it.
        Date date = longToDate(currentTime, formatType); // long类型转成Date类型
        String strTime = dateToString(date, formatType); // date类型转成String
        return strTime;
    }

    /**
     * string类型转换为long类型
     *
     * @param strTime       要转换的String类型的时间
     * @param formatType    时间格式
     * @return long
     * @throws ParseException string类型转换为Date类型
     */
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        // Returns 0 when stringToDate could not parse the text, so a 0 result can mean either the
        // epoch or a parse failure.
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    /**
     * date类型转换为long类型
     *
     * @param date
     * @return
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * long类型转换为date类型
     *
     * @param currentTime   要转换的long类型的时间
     * @param formatType    要转换的时间格式
     * @return date
     * @throws ParseException 
     */
    public static Date longToDate(long currentTime, String formatType) throws ParseException {
        // Formatting and then parsing drops everything the pattern does not hold: with
        // "yyyy-MM-dd", a time of 15:30 comes back as midnight of the same day in the default time
        // zone.
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        Date date = stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
        return date;
    }

    /**
     * string类型转换为date类型
     *
     * @param strTime       要转换的string类型的时间
     * @param formatType    要转换的格式yyyy-MM-dd HH:mm:ss//yyyy年MM月dd日
     *                      HH时mm分ss秒
     * @return
     */
    public static Date stringToDate(String strTime, String formatType) {
        // The formatter uses the default locale and time zone and is created on each call. Text
        // that fails to parse is logged, and null is returned instead of an exception.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * date类型转换为String类型
     *
     * @param data
     * @param formatType
     * @return
     */
    public static String dateToString(Date data, String formatType) {
        // A new SimpleDateFormat per call means no formatter instance is shared between threads.
        return new SimpleDateFormat(formatType).format(data);
    }


    public static void copyMethod(Activity activity, String number) {

        // Replaces the primary clip with the text, stored under a fixed label; only the text is
        // the copied content.
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Simple test", number);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 广告点击跳转对指定的游戏详情界面
     */
    public static void setSelectIntent(Activity activity, List<AdEntity> list, int position) {
        // A null or empty list is ignored, but position is not range-checked, so it must be a
        // valid index into list.
        if (list == null || list.size() == 0) {
            return;
        }
        AdEntity entity = list.get(position);
        // Ad types are compared as strings. "0" opens the game detail screen, "2" or "3" open the
        // in-app web page, and any other non-blank type does nothing.
        if (checkNullMethod(entity.getAdv_type())) {
            if (entity.getAdv_type().equals("0")) {
                Log.d("0", "setSelectIntent:     =  " + entity);
                // Passes the AdEntity itself, the text AdEntity under intent_name, and adv_jump_id
                // as intent_id.
                Intent intentAc = new Intent(activity, GameDetailActivity.class);
                intentAc.putExtra("intent_extr", list.get(position));
                intentAc.putExtra("intent_name", "AdEntity");
                intentAc.putExtra("intent_id", entity.getAdv_jump_id());
                intentAc.putExtra("intent_extr", entity);
                activity.startActivity(intentAc);
                // The slide animation is requested after startActivity so that it applies to this
                // transition.
                AllUtils.rightToLeft(activity);
            } else if (entity.getAdv_type().equals("2") || entity.getAdv_type().equals("3")) {
                Intent intent = new Intent(activity, WebCommonActivity.class);
                // intent_activity_name records MainActivity as the caller; the ad's title and
                // adv_url travel as intent_name and intent_path.
                intent.putExtra("intent_activity_name", "MainActivity");
                intent.putExtra("intent_name", list.get(position).getTitle());
                intent.putExtra("intent_path", list.get(position).getAdv_url());
                activity.startActivity(intent);
                AllUtils.rightToLeft(activity);
            }
        }
    }

    /**
     * 根据包名 打开手机应用
     */
    public static void openFile(Context context, String packageName) {
        // Blank or "null" package names are ignored, and so is a package with no launch activity.
        if (checkNullMethod(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 根据路径打开手机游戏
     */
    public static void openApkFile(Activity context, String apkPath) {
        // new File never returns null, so the test in effect needs an existing regular file; a
        // directory or a missing path shows the toast. If the archive cannot be parsed,
        // getPackageName returns null and openFile ignores it without any message.
        File file = new File(apkPath);
        if (file != null && file.exists() && file.isFile()) {
            // The archive's own package name is the one that is launched.
            openFile(context, getPackageName(context, apkPath));
        } else {
            toastUtils(context, "文件无法打开");
        }
    }

    public static void openApkFile(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // From Android N on a file Uri may not leave the app, so the installer gets a content Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority string must equal that of a FileProvider declared by the app, or
            // getUriForFile throws IllegalArgumentException.
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.example.fileprovider", file), "application/vnd.android.package-archive");
        } else {
            // Before N the raw file Uri is passed to the installer directly.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    public static float getDownloadProgress(float progress) {
        // new BigDecimal(float) holds the float's exact binary value, and ROUND_CEILING then moves
        // it up to the next four-decimal step: 0.33333 becomes 0.3334, while 0.5 stays 0.5.
        BigDecimal bigDecimal = new BigDecimal(progress);
        // 向上取整到小数点后4位
        bigDecimal = bigDecimal.setScale(4, BigDecimal.ROUND_CEILING);
        double pro = bigDecimal.doubleValue();
        return (float) pro;
    }

    public static String getApkName(Activity context, String path) {
        PackageManager pm = context.getPackageManager();
        // Parses the archive at path without installing it. A null info means the file could not
        // be read as a package, and the name then stays null.
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        String appName = null;
        if (info != null) {
            ApplicationInfo applicationInfo = info.applicationInfo;
            appName = pm.getApplicationLabel(applicationInfo).toString();
        }
        return appName;
    }

    //安装应用的流程
    public static void install(Activity context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer run as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Same authority rule as openApkFile: it must match the FileProvider declared by the
            // app.
            Uri apkUri = FileProvider.getUriForFile(context, "com.example.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    /**
     * 根据包名 卸载手机应用
     */
    public static void uninstall(Context context, String packageName) {
        // The package: scheme names the app for the system uninstaller, which still asks the user
        // to confirm.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(intent);
    }

    /**
     * 根据apk路径获取apk包名
     */
    public static String getPackageName(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // Returns null when the archive cannot be parsed. openApkFile and getLocalApkList pass
        // this value on, and checkNullMethod treats it as empty.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        String packageName = null;
        if (info != null) {
            ApplicationInfo applicationInfo = info.applicationInfo;
            packageName = applicationInfo.packageName;
        }
        return packageName;
    }

    public static boolean getFileIsExit(String apkPath) {
        boolean flag = false;
        // True only for a non-blank path that names an existing regular file; a directory returns
        // false.
        if (checkNullMethod(apkPath)) {
            File file = new File(apkPath);
            if (file != null && file.isFile() && file.exists()) {
                flag = true;
            }
        }
        return flag;
    }

    public static List<AppInfo> getInstalledGame(Activity activity) {
        List<AppInfo> list = new ArrayList<>();
        List<ApplicationInfo> apps = activity.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo info : apps) {
            // Skips system apps, then keeps packages whose name contains either marker substring
            // anywhere in the name.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if (info.packageName.contains("mgw") || info.packageName.contains("mguw")) {
                    AppInfo appInfo = new AppInfo();
                    // Label and icon are loaded eagerly for each match, which reads that app's
                    // resources.
                    appInfo.name = info.loadLabel(activity.getPackageManager()).toString();
                    appInfo.icon = info.loadIcon(activity.getPackageManager());
                    appInfo.path = info.sourceDir;
                    appInfo.packageName = info.packageName;
                    list.add(appInfo);
                }
            }
        }
        return list;
    }

    public static String getFormetFileSize(int fileS) {
        // "#.00" always prints two decimals but no leading zero, so 0 gives ".00B" and 512 gives
        // "512.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // The thresholds are powers of 1024: 1536 gives 1.5, printed "1.50K", and 2097152 gives
        // "2.00 MB". Only the megabyte unit has a leading space. Because fileS is an int, the G
        // branch covers only 1 GiB up to just under 2 GiB.
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + " MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static Drawable getApkIcon(Context context, String apkPath) {
        Drawable drawable = null;
        if (checkNullMethod(apkPath)) {
            PackageManager pm = context.getPackageManager();
            // Reads package info straight from the archive file, without installing it.
            PackageInfo pi = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                ApplicationInfo appInfo = pi.applicationInfo;
                // Pointing both source paths at the archive makes loadIcon read the icon from that
                // file rather than from an installed copy.
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
                try {
                    // An OutOfMemoryError while decoding the icon is caught, and the method then
                    // returns null.
                    drawable = appInfo.loadIcon(pm);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }

    public static List<GameEntity> getLocalApkList(Activity activity, List<GameEntity> gameEntityList) {
        LogUtils.HsgLog().i("unInstallList = " + gameEntityList);
        List<GameEntity> mList = new ArrayList<>();
        List<GameEntity> list = new ArrayList<>();
        // listFiles returns null when the folder is missing or is not a directory. The whole
        // method then returns null rather than an empty list, so callers must check for null.
        File file = new File(SDUtils.APK_DOWNLOAD_PATH);
        File[] filelist = file.listFiles();
        if (filelist == null) {
            return null;
        }
        for (int i = 0; i < filelist.length; i++) {
            File file2 = filelist[i];
            // Matches ".apk" anywhere in the name, so a file such as game.apk.tmp is included too.
            // Each hit becomes a GameEntity holding only the package name, which is null if the
            // file cannot be parsed.
            if (file2.isFile() && file2.getName().contains(".apk")) {
                GameEntity info = new GameEntity();
                info.setApk_pck_name(getPackageName(activity, file2.getPath()));
                list.add(info);
            }
        }
        LogUtils.HsgLog().i("list = " + list);
        // A given entity is kept when its package name equals that of any local file, and one
        // matched by two files is added twice. An entity with no file has the OkGo DownloadManager
        // record stored under its game_apk_url deleted.
        for (int i = 0; i < gameEntityList.size(); i++) {
            boolean isExitApkFile = false;
            for (int j = 0; j < list.size(); j++) {
                if (gameEntityList.get(i).getApk_pck_name().equals(list.get(j).getApk_pck_name())) {
                    isExitApkFile = true;
                    mList.add(gameEntityList.get(i));
                }
            }
            if (!isExitApkFile) {
                DownloadManager.getInstance().delete(gameEntityList.get(i).getGame_apk_url());
            }
        }
        LogUtils.HsgLog().i("mList = " + mList);
        // screenList edits mList in place and returns the same list, so the log below already
        // shows the filtered result.
        List<GameEntity> lastList = screenList(activity, mList);
        LogUtils.HsgLog().i("lastList = " + mList);
        return lastList;
    }

    /**
     * 删除 本地已安装的APP的列表
     */
    private static List<GameEntity> screenList(Activity activity, List<GameEntity> list) {
        // When an installed package is found, it is removed and the method recurses over the whole
        // shortened list; the outer loop then continues from k + 1. The deepest call finishes a
        // full pass with no removal, so on return no installed entry is left. Recursion depth
        // grows by one for each installed entry.
        for (int k = 0; k < list.size(); k++) {
            if (checkPackage(activity, list.get(k).getApk_pck_name())) {
                LogUtils.HsgLog().i("k = " + k);
                list.remove(k);
                screenList(activity, list);
            }
        }
        return list;
    }

    /**
     * 根据包名判断 程序是否以安装
     */
    public static boolean checkPackage(Context context, String packageName) {
        boolean flag = false;
        if (checkNullMethod(packageName)) {
            try {
                // Any match makes flag true. A blank name skips the lookup, and a missing package
                // surfaces as NameNotFoundException; both give false.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager
                        .GET_UNINSTALLED_PACKAGES);
                flag = true;
            } catch (PackageManager.NameNotFoundException e) {
                //当包名不存在的时候会抛出此异常信息
            }
        }
        return flag;
    }

    /**
     * 根据url生成标记
     */
    public static String getTag(String url) {
        // A null url gives "_null" through string concatenation.
        return "_" + url;
    }

    public static List<AppInfo> getLocalMgwGames(Activity activity) {
        List<PackageInfo> packageInfos = activity.getPackageManager().getInstalledPackages(0);
        List<AppInfo> list = new ArrayList<>();
        for (PackageInfo p : packageInfos) {
            // Matches only names ending in .mgw, a narrower test than getInstalledGame uses, and
            // does not skip system packages.
            if (p.packageName.endsWith(".mgw")) {
                AppInfo appInfo = new AppInfo();
                appInfo.setPackageName(p.packageName);
                // versionCode is stored as its decimal text.
                appInfo.setVersionCode(p.versionCode + "");
                appInfo.setVersionName(p.versionName);
                list.add(appInfo);
            }
        }
        return list;
    }

    /**
     * 判断当前是否为WiFi网络
     */
    public static boolean isWifi(Context mContext) {
        boolean flag = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as not WiFi, and so does an active mobile connection.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
    public static void setLayoutBackground(Context context,LinearLayout layout,ListView listview){
        // Shows the empty-data image as the layout background and hides the list. Nothing here
        // shows the list again, so callers must make it visible themselves.
        layout.setBackground(context.getResources().getDrawable(
                R.mipmap.nulldate_listview));// 设置背景
        listview.setVisibility(View.GONE);
    }

    /**
     * Reads the bundled classpath resource line by line and appends a newline after each line, so
     * the text ends with one. A missing resource makes getResourceAsStream return null, the reader
     * constructor then throws, and the catch turns this into an empty string.
     */
    public   String  getProperties(){
        InputStream is=null;
        StringBuilder sb = new StringBuilder();
        String result= "";
        try {
            is = getClass().getResourceAsStream("/META-INF/mch.properties");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ( ( line = reader.readLine() ) != null) {
                sb.append(line + "\n");
            }
            result = sb.toString();
        } catch (Exception e) {
            //捕获的异常是相对路径不存在
            result = "";
        }finally{
            // Closing in finally runs on both success and failure; an error while closing is
            // ignored.
            if(is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }


    public   String read(String key){
        // The resource text is parsed as one JSON object, not as key=value lines. A missing key
        // gives optString's empty string, and text that is not JSON leaves the value empty after
        // the stack trace is printed.
        String properties = getProperties();
        String vaule = "";
        LogUtils.HsgLog().i("properties = " + properties);
        if (checkNullMethod(properties)) {
            JSONObject json= null;
            try {
                json = new JSONObject(properties);
                vaule = json.optString(key);
                LogUtils.HsgLog().i("vaule = " + vaule);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return vaule;
    }


    public static String getMetaDataString(Context activity, String key) {
        String msg = "";
        try {
            // GET_META_DATA is needed for metaData to be filled. A key absent from metaData makes
            // getString return null, so the result can be null rather than empty.
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString(key);
            Log.d("msg", "getMetaDataString: msg=> " + msg);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static int getMetaDataInt(Context activity, String key) {
        int msg = 0;
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key gives Bundle.getInt's default of 0, the same value the lookup failure
            // path returns.
            msg = appInfo.metaData.getInt(key);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static boolean checkPress(long time) {
        long current = System.currentTimeMillis();
        // True only when more than 2000 ms have passed since time: 2500 ms gives true, and exactly
        // 2000 ms gives false.
        return (current - time) > 2000;
    }

    

    /**
     * A RecyclerView has no item click listener of its own, so each row, when it is attached, hands
     * the clicks on its own view to the listener with its adapter position, as a ListView's rows do.
     */
    public static void setOnItemClickListener(final RecyclerView recyclerView, final AdapterView.OnItemClickListener listener) {
        // One attach listener serves every row of this RecyclerView.
        RecyclerView.OnChildAttachStateChangeListener rows = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Each attach sets a new click listener and replaces any the row view already had,
                // so row layouts cannot keep their own root click listener.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so a recycled row reports the item
                        // it shows now. The AdapterView argument is null because RecyclerView is
                        // not one, and getItemId gives NO_ID unless the adapter supplies ids.
                        int position = recyclerView.getChildAdapterPosition(v);
                        listener.onItemClick(null, v, position, recyclerView.getAdapter().getItemId(position));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(rows);
        // Rows already attached before the listener was added are never reported to it, so they
        // are wired by hand here.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            rows.onChildViewAttachedToWindow(recyclerView.getChildAt(i));
        }
    }
}
