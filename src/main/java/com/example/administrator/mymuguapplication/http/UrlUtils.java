/*
 * Holds the server base address and the full address of each API endpoint. The base is chosen
 * once, when the class initializes: a mgw.domain system property takes precedence, otherwise
 * VersionManage.getDevelopmentModel() picks an environment. Every endpoint constant is DOMAIN_NAME
 * followed by a path, mostly the android.php entry with an s parameter naming the controller and
 * action.
 */
package com.example.administrator.mymuguapplication.http;

import com.example.administrator.mymuguapplication.VersionManage;

/**
 * 服务器地址管理类
 */

public class UrlUtils {
    /**
     * This must stay above the endpoint constants: static fields initialize in textual order, so
     * moving it below them would make each one concatenate "null". Reassigning it later does not
     * change the constants, which are already built.
     */
    public static String DOMAIN_NAME =getDOMAIN_NAME();
    public static String getDOMAIN_NAME() {
        String DOMAIN_NAME;
        // When set as a JVM system property, this value replaces the environment choice entirely
        // and is returned without any check.
        if (System.getProperty("mgw.domain") != null) {
            return System.getProperty("mgw.domain");//本机服务器，如 http://127.0.0.1:8080
        }
        // Mode 1 selects the production address, 2 pre-release and 3 testing; getDevelopmentModel
        // is called again for each comparison.
        if (VersionManage.getDevelopmentModel() == 1) {
            //正式API地址
            DOMAIN_NAME = "https://www.api-prod.example";
        } else if (VersionManage.getDevelopmentModel() == 2) {
            //正式预发环境
            DOMAIN_NAME = "https://prerelease.api-stage.example";
        }else if(VersionManage.getDevelopmentModel() == 3){
            //测试
            DOMAIN_NAME = "https://test.api-stage.example";
        }else {
            // Any other mode, such as 0 or a negative value, falls back to the same test address
            // as mode 3.
            DOMAIN_NAME = "https://test.api-stage.example";
        }
        return DOMAIN_NAME;
    }
    //--------首页接口----------
    public static final String INDEX=DOMAIN_NAME+"/android.php?s=Index/index";//主页接口
    /**
     * Every route in this class uses the android.php entry except PAY, which goes through sdk.php
     * and ends in .html.
     */
    public static final String UPDATE=DOMAIN_NAME+"/android.php?s=Base/version";//检查版本更新

    //--------用户----------
    //登录接口
    public static final String LOGIN=DOMAIN_NAME+"/android.php?s=User/login";
    //注册接口
    public static final String REGISTER=DOMAIN_NAME+"/android.php?s=/User/reg";
    //发送验证码
    public static final String SEND_PHONECODE=DOMAIN_NAME+"/android.php?s=/Base/telsvcode";
    //判断是否绑定手机
    public static final String BIND_IS_PHONE=DOMAIN_NAME+"/android.php?s=/Base/is_bind_phone";
    //绑定手机
    public static final String BIND_PHONE=DOMAIN_NAME+"/android.php?s=/UserCenter/bind_phone";
    //图片验证码
    public static final String SEND_PICTURECODE=DOMAIN_NAME+"/android.php?s=/Base/pic_code";
    //*客服电话
    public static final String CALL_SERVICE=DOMAIN_NAME+"/android.php?s=User/service";
    //更新账号密码接口
    public static final String FORGET_PASSWD=DOMAIN_NAME+"/android.php?s=User/forget_change_password";
    //--------游戏----------
    //*游戏下载
    public static final String DOWNLOAD_GAME=DOMAIN_NAME+"/android.php?s=Down/down_file";
    //搜索接口
    public static final String SEARCH=DOMAIN_NAME+"/android.php?s=Index/search_by_keyword";
    //游戏接口
    public static final String ALL_GAME=DOMAIN_NAME+"/android.php?s=Game/classify";
    //游戏详情
    public static final String GAME_DETAIL=DOMAIN_NAME+"/android.php?s=/Game/detail";

    //--------礼包----------
    //礼包列表
    public static final String PACKEG_LIST=DOMAIN_NAME+"/android.php?s=/Gift/search_list";
    //领取礼包
    public static final String PACKEG_GET=DOMAIN_NAME+"/android.php?s=UserCenter/gift_receive";
    //礼包详情
    public static final String PACKEG_DETAIL=DOMAIN_NAME+"/android.php?s=/Gift/detail";
    //--------消息中心----------
    //消息中心接口
    public static final String MESSAGE_CENTER=DOMAIN_NAME+"/android.php?s=UserCenter/user_message_letter";
    //私信消息接口
    public static final String MESSAGE_DETAILS=DOMAIN_NAME+"/android.php?s=User/user_letter_detail";
    //删除消息接口
    public static final String MESSAGE_DELETE=DOMAIN_NAME+"/android.php?s=UserCenter/user_letter_del";

    //--------个人中心----------
    //分站会员信息
    public static final String PERSON_CENTER=DOMAIN_NAME+"/android.php?s=/UserCenter/user_center";
    //绑定余额
    public static final String BIND_MONEY=DOMAIN_NAME+"/android.php?s=/UserCenter/bind_balance";
    //修改密码
    public static final String CHANGE_PASSWORD=DOMAIN_NAME+"/android.php?s=/UserCenter/update_pwd";
    //认证用户详情
    public static final String CERTIFICATION=DOMAIN_NAME+"/android.php?s=UserCenter/user_person";
    //平台币充值接口
    public static final String PAY=DOMAIN_NAME+"/sdk.php?s=/Pay/alipay_pay.html";
    //充值记录接口
    public static final String PAY_RECORD=DOMAIN_NAME+"/android.php?s=Pay/user_deposit_record";
    //--------首页接口----------
    //协议书接口
    public static final String AGREEMENT=DOMAIN_NAME+"/android.php?s=/User/register_agreement";
    //--------同是安卓平台接口----------
    //启动页接口
    public static final String SPLASH=DOMAIN_NAME+"/android.php?s=Index/welcome";
    //游戏更新接口
    public static final String UPDATE_GAME=DOMAIN_NAME+"/android.php?s=Down/is_update";
}
