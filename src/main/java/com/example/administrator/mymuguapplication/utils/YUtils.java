/*
 * Holds shared constants: Handler message codes, Intent extra keys, list type and download state
 * codes, activity request codes and a few fixed settings. The values carry no behaviour; callers
 * match on them, so the number or string, not the name, must stay the same on the sending and the
 * receiving side.
 */
package com.example.administrator.mymuguapplication.utils;

public class YUtils {
    public static final String MGW_TAG = "moguwan_";

    // TODO=========================handle=================================//
    public static final int HANDLE_1000 = 1000; //测试1000
    public static final int HANDLE_1001 = 1001; //sharedPreferences保存用户名1001
    public static final int HANDLE_1002 = 1002; //测试1002
    public static final int HANDLE_1003 = 1003; //测试1003
    public static final int HANDLE_1004 = 1004; //显示Toast
    public static final int HANDLE_1005 = 1005; //测试1005
    public static final int HANDLE_1006 = 1006; //测试1006
    public static final int HANDLE_1007 = 1007; //测试1007
    /**
     * The result codes use the 2000s, apart from the 1000 to 1007 codes above, so one Handler can
     * switch on all of them without two cases sharing a value.
     */
    public static final int HANDLE_SUCCESS = 2001; //下载成功
    public static final int HANDLE_REFRESH = 2002; //刷新
    public static final int HANDLE_LOADER = 2003; //加载更多

    // TODO=====================intent============================================//
    public static final String INTENT_NAME = "intent_name";
    /**
     * Extra keys must be identical where putExtra writes them and where the receiving Activity
     * reads them; changing a value breaks any reader still using the old key.
     */
    public static final String INTENT_PHONE = "intent_phone";
    public static final String INTENT_IDCARD = "intent_idcard";
    public static final String INTENT_PATH = "intent_path"; //路径
    public static final String INTENT_LIST = "intent_list"; //intent传递的list
    public static final String INTENT_TYPE = "intent_type"; //intent传递的类型
    public static final String INTENT_POSITION = "intent_position"; //item的position
    public static final String INTENT_GAMEID = "intent_gameid"; //gameid
    public static final String INTENT_ACTIVITY_NAME = "intent_activity_name"; //能跳转的activity
    public static final String INTENT_STATUS = "intent_status"; //下载状态
    public static final String INTENT_ID = "intent_id";
    public static final String INTENT_EXTR = "intent_extr";
    //TODO==========================type===========================================//
    public static final int TYPE_RECOMMEND = 1; //推荐ViewPager
    //TODO==========================下载状态===========================================//
    public static final int DOWNLOAD_LOADING = 1; //下载中...
    /**
     * Download states run from 1 to 7 and overlap TYPE_RECOMMEND and the TYPE_ codes below, so a
     * field or switch must hold only one kind of code; otherwise 5 could mean either
     * DOWNLOAD_SUCCESS or TYPE_ONLINE.
     */
    public static final int DOWNLOAD_PAUSE = 2; //暂停
    public static final int DOWNLOAD_CONTINUE = 3; //继续下载
    public static final int DOWNLOAD_WAITING = 4; //等待下载
    public static final int DOWNLOAD_SUCCESS = 5; //下载完成
    public static final int DOWNLOAD_OPEN = 6; //打开
    public static final int DOWNLOAD_NOMAL = 7; //初始状态
    /**
     * Action string for the exit broadcast; the sender's Intent action and each receiver's filter
     * must use exactly this value.
     */
    public static String BROADCAST_EXIT = "broadCast_exit";
    //退出广播的权限：只有本应用（同一签名）能发送退出广播
    public static final String PERMISSION_EXIT = "com.example.administrator.mymuguapplication.permission.EXIT";
    // TODO==========================type===========================================//
    public static final int TYPE_STAND = 2; //推荐ViewPager下面
    /**
     * Together with TYPE_RECOMMEND above, type codes run from 1 to 8 without gaps or repeats.
     */
    public static final int TYPE_NEWGAME = 3; //新游
    public static final int TYPE_HOT = 4; //热门
    public static final int TYPE_ONLINE = 5; //在线
    public static final int TYPE_ALLGAME = 6; //全部游戏
    public static final int TYPE_SEARCH = 7; //搜索
    public static final int TYPE_UPDATE = 8; //版本更新
    /**
     * Each request code must differ from the others that one Activity starts, since
     * onActivityResult tells the results apart only by this number.
     */
    public static final int REQUEST_CODE_3000 = 3000; //照相
    public static final int REQUEST_CODE_3001 = 3001; //相册
    public static final int REQUEST_CODE_3002 = 3002; //意见反馈
    public static final int REQUEST_CODE_3003 = 3003; //充值卡
    public static final int REQUEST_CODE_3004 = 3004; //头像
    public static final int REQUEST_CODE_3005 = 3005; //绑定支付宝跳转

    public static final int ROUND_GAME_ICON = 10; //游戏icon圆角大小
    // TODO=======================是否升级======================================//
    public static final String UPDATE_MUST = "1";   //必须升级
    /**
     * The upgrade flags are Strings, not ints, so they must be compared with equals against the
     * received value; == on two equal strings can be false.
     */
    public static final String UPDATE_NOT_MUST = "0";//不需要升级

    // TODO=====================分享================================================//
    public static final String DOWNLOAD_SIZE = "20"; //每页分享的游戏数量

}
