/*
 * Drives the message centre, the web page screens, the pay centre, the pay records and
 * PermissionUtils through their real activities under Robolectric, and checks what they show
 * against the stub server's account data. Most tests start with loginFreshUser, so they read and
 * change only their own account; the records test also reads the shared mgwtest01 account. The
 * small static helpers read a screen's title, a LoadingLayout's state text and a row's title
 * colour, and they fake a finger drag. Asynchronous loads are awaited with waitFor, so each
 * assertion runs only after the main looper has delivered the server's answer.
 */
package com.example.administrator.mymuguapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.mymuguapplication.activity.MessageCenterActivity;
import com.example.administrator.mymuguapplication.activity.MessageDetailsActivity;
import com.example.administrator.mymuguapplication.activity.PayCenterActivity;
import com.example.administrator.mymuguapplication.activity.PayRecordActivity;
import com.example.administrator.mymuguapplication.activity.WebCommonActivity;
import com.example.administrator.mymuguapplication.entity.MessageEntity;
import com.example.administrator.mymuguapplication.http.UrlUtils;
import com.example.administrator.mymuguapplication.utils.PermissionUtils;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MessagePayTest extends ServerTestCase {
    /**
     * The pay answer that the paid test restores when it ends; its memo is the toast the pay
     * centre test waits for.
     */
    private static final String UNPAID = "resultStatus={6001};memo={用户取消支付，未付款};result={}";

    private static String title(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.commontitle_tvTitle);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The LoadingLayout's state text, "" while the content shows. */
    private static String state(Activity activity, int id) {
        // The state view is taken to be the FrameLayout's last, topmost child. Only a visible
        // TextView there counts, so a hidden one or any other kind of view reads as empty.
        FrameLayout layout = activity.findViewById(id);
        View top = layout.getChildAt(layout.getChildCount() - 1);
        return top instanceof TextView && top.getVisibility() == View.VISIBLE ? ((TextView) top).getText().toString() : "";
    }

    /**
     * Title colour of a row; the tests read 0xFF222222 as unread and 0xFF999999 as read.
     */
    private static int color(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.message_center_unread_gamename_tv)).getCurrentTextColor();
    }

    /** A finger's drag: down, two moves, up. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // For i = 0..3, f runs 0, 0.5, 1, 1. A drag from x 300 to x 40 therefore lands at x
            // 300, 170, 40 and 40, so the last move and the up share the end point.
            float f = Math.min(i, 2) / 2f;
            // Every event carries time 0 and no meta state; only the positions differ.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
    }

    /** Waits for n rows; at every step the list view has been told of each change to its adapter's rows. */
    private static void waitForRows(ListView list, int n) throws Exception {
        waitFor(() -> {
            // A mismatch fails the test at once instead of waiting out waitFor's 400 polls.
            assertEquals(list.getAdapter().getCount(), list.getCount());
            return list.getCount() == n;
        });
    }

    private static String date(String seconds) {
        // Seconds are multiplied by 1000 into milliseconds and formatted in the JVM's default time
        // zone; "60" gives one minute past the epoch.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
    }

    @Test
    public void messageCentreListsPagesAndSwipeDeletesTheServersMessages() throws Exception {
        String name = loginFreshUser();
        MessageCenterActivity centre = Robolectric.setupActivity(MessageCenterActivity.class);
        ListView list = centre.findViewById(R.id.message_center_listview);
        // The first page holds 20 messages, and the server's message array lists the one shown in
        // row 0 first.
        waitForRows(list, 20);
        JSONObject newest = SERVER.account(name).getJSONArray("messages").getJSONObject(0);
        View row = list.getChildAt(0);
        assertEquals(newest.getString("title"), text(row, R.id.message_center_unread_gamename_tv));
        assertEquals(date(newest.getString("create_time")), text(row, R.id.message_center_unread_date_tv));
        // An unread row keeps the dark title colour.
        assertEquals(0xFF222222, color(list, 0));

        // pull up at the bottom: the second page is appended
        list.setSelection(19);
        // Selecting the last row only requests a scroll. The wait lets layout settle until the
        // list can go no further down, so the pull-up below starts at the bottom.
        waitFor(() -> !list.canScrollVertically(1));
        // Dragging from y 300 up to y 100 on the refresh layout is the pull-up; the second page it
        // loads brings the total to 22.
        drag(centre.findViewById(R.id.message_center_swipeRefreshLayout), 100, 300, 100, 100);
        waitForRows(list, 22);

        // swipe a row left, tap "删除": gone from the list and from the server
        View swiped = list.getChildAt(0);
        // The id is read before deletion, from the item at the first visible position, which is
        // the row swiped below.
        String id = ((MessageEntity) list.getItemAtPosition(list.getFirstVisiblePosition())).getId();
        float y = swiped.getTop() + swiped.getHeight() / 2f;
        // A horizontal drag across the row's vertical centre, from x 300 to x 40, opens its swipe
        // menu.
        drag(list, 300, y, 40, y);
        // The row's second child holds the menu, and that menu's first child is the delete button.
        TextView delete = (TextView) ((ViewGroup) ((ViewGroup) swiped).getChildAt(1)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        waitForRows(list, 21);
        JSONArray left = SERVER.account(name).getJSONArray("messages");
        assertEquals(21, left.length());
        // The id is matched in its quoted-string form within the server's JSON text.
        assertFalse(left.toString().contains("\"id\":\"" + id + "\""));
    }

    @Test
    public void openingAMessageMarksItReadAndTheRowTurnsGrey() throws Exception {
        String name = loginFreshUser();
        MessageCenterActivity centre = Robolectric.setupActivity(MessageCenterActivity.class);
        ListView list = centre.findViewById(R.id.message_center_listview);
        waitFor(() -> list.getCount() == 20);
        // Opens the second row; the detail URL checked below carries message_id=21.
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent open = shadowOf(centre).getNextStartedActivity();
        // Robolectric records the started intent without launching it, so the web screen is built
        // from that intent by hand.
        WebCommonActivity web = Robolectric.buildActivity(WebCommonActivity.class, open).setup().get();
        assertEquals("消息详情", title(web));
        WebView webView = web.findViewById(R.id.webcommon_webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(UrlUtils.MESSAGE_DETAILS + "&account=" + name + "&message_id=21", url);
        // the web view's part: fetch the page, then report it loaded
        new URL(url).openStream().readAllBytes();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        click(web, R.id.commontitle_ivBack);

        // Robolectric does not route a finished activity's result back to its caller, so the test
        // delivers the web screen's code and intent to the centre itself.
        shadowOf(centre).receiveResult(open, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // Only row 1 turns grey. Row 0 was never opened and keeps the unread colour, while the
        // server's is_read for the opened message becomes 1.
        waitFor(() -> color(list, 1) == 0xFF999999);
        assertEquals(1, SERVER.account(name).getJSONArray("messages").getJSONObject(1).getInt("is_read"));
        assertEquals(0xFF222222, color(list, 0));
    }

    @Test
    public void webPageOpensTheAgreementAndAnAdLinkAndShowsLoadingAndError() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        WebCommonActivity agreement = Robolectric.buildActivity(WebCommonActivity.class,
                new Intent(caller, WebCommonActivity.class).putExtra("intent_activity_name", "RegisterActivity")).setup().get();
        assertEquals("用户注册协议", title(agreement));
        assertEquals(UrlUtils.AGREEMENT, shadowOf((WebView) agreement.findViewById(R.id.webcommon_webview)).getLastLoadedUrl());

        String path = SERVER.domain() + "/ad.html";
        // When the caller is MainActivity, both the title and the URL are taken from intent_name
        // and intent_path.
        WebCommonActivity ad = Robolectric.buildActivity(WebCommonActivity.class, new Intent(caller, WebCommonActivity.class)
                .putExtra("intent_activity_name", "MainActivity").putExtra("intent_name", "新游推荐")
                .putExtra("intent_path", path)).setup().get();
        assertEquals("新游推荐", title(ad));
        WebView webView = ad.findViewById(R.id.webcommon_webview);
        assertEquals(path, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client callbacks are called directly. The loading text shows on start, and the error
        // text replaces it.
        client.onPageStarted(webView, path, null);
        assertEquals("加载中…", state(ad, R.id.webcommon_loadinglayout));
        // A dynamic proxy answers getUrl with the ad path and isForMainFrame with true; every
        // other method answers false.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl")
                        ? Uri.parse(path) : method.getName().equals("isForMainFrame"));
        // A host lookup failure, as for a domain that cannot be resolved.
        client.onReceivedError(webView, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertEquals("加载失败，点击重试", state(ad, R.id.webcommon_loadinglayout));
        // the page still finishes after its error: the error stays
        client.onPageFinished(webView, path);
        assertEquals("加载失败，点击重试", state(ad, R.id.webcommon_loadinglayout));
        // The ad screen leaves volume keys to the system.
        assertFalse(takesVolumeKey(ad));
        click(ad, R.id.commontitle_ivBack);
        // A page that failed reports intent_status false on back. The default of true makes the
        // check fail if the extra is missing.
        assertFalse(shadowOf(ad).getResultIntent().getBooleanExtra("intent_status", true));
    }

    @Test
    public void messageDetailsOpensWithItsTitleAndTheCallersPage() {
        String path = SERVER.domain() + "/ad.html";
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class,
                new Intent().putExtra("intent_path", path)).setup().get();
        // The detail screen shows its fixed title and loads whatever intent_path it is given.
        assertEquals("消息详情", title(details));
        assertEquals(path, shadowOf((WebView) details.findViewById(R.id.message_details_webview)).getLastLoadedUrl());
    }

    @Test
    public void payCentreSendsTheOrderAndToastsTheUnpaidMemoButRefusesAnAmountStartingWith0() throws Exception {
        loginFreshUser();
        PayCenterActivity pay = Robolectric.setupActivity(PayCenterActivity.class);
        GridView grid = pay.findViewById(R.id.paycenter_gridview);
        // Nine amounts are offered. The one at position 3 is 50, and its cell takes the highlight
        // colour 0xFFFF9900 once chosen.
        assertEquals(9, grid.getCount());
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals("50", text(grid.getRootView(), R.id.pay_center_bindmoney_explain_numTv));
        waitFor(() -> ((TextView) grid.getChildAt(3)).getCurrentTextColor() == 0xFFFF9900);

        EditText edit = pay.findViewById(R.id.paycenter_editPrice);
        // An amount with a leading zero is refused with a toast.
        edit.setText("05");
        click(pay, R.id.pay_center_recharge_money_bt);
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());

        // typed at the cursor, a seventh digit is dropped
        edit.setText("");
        for (char c : "1000007".toCharArray()) {
            // Each digit is inserted at the cursor as typing would insert it, so a length filter
            // sees the digits one by one. The seventh, 7, is dropped and 100000 stays.
            edit.getText().insert(edit.getSelectionStart(), String.valueOf(c));
        }
        assertEquals("100000", edit.getText().toString());
        click(pay, R.id.pay_center_recharge_money_bt);
        waitFor(() -> "用户取消支付，未付款".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly two toasts appear, the refusal and the unpaid memo, so accepting 100000 raised
        // no other toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aPaidAnswerShowsTheSuccessToastAndBackReportsIt() throws Exception {
        loginFreshUser();
        // setResult fixes what the pay call answers. The finally block puts UNPAID back, so tests
        // that run after this one get the unpaid answer.
        PayTask.setResult("resultStatus={9000};memo={};result={}");
        try {
            PayCenterActivity pay = Robolectric.setupActivity(PayCenterActivity.class);
            click(pay, R.id.pay_center_recharge_money_bt);
            waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
            click(pay, R.id.commontitle_ivBack);
            // Back after a payment reports intent_status true; the false default keeps a missing
            // extra from passing.
            assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("intent_status", false));
        } finally {
            PayTask.setResult(UNPAID);
        }
    }

    @Test
    public void payRecordsListTheServersDepositsOrShowTheEmptyState() throws Exception {
        // mgwtest01 is a server account that holds a deposits array.
        login("mgwtest01");
        PayCenterActivity pay = Robolectric.setupActivity(PayCenterActivity.class);
        click(pay, R.id.pay_center_recharge_record_tv);
        PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        ListView list = records.findViewById(R.id.payrecord_listview);
        JSONArray deposits = SERVER.account("mgwtest01").getJSONArray("deposits");
        // Also waiting for a laid-out child keeps getChildAt(0) from returning null.
        waitFor(() -> list.getCount() == deposits.length() && list.getChildCount() > 0);
        // The last deposit in the server's array is the one shown in the first row.
        JSONObject latest = deposits.getJSONObject(deposits.length() - 1);
        View row = list.getChildAt(0);
        assertEquals(latest.getString("pay_amount"), text(row, R.id.item_payrecord_tvPrice));
        assertEquals(date(latest.getString("create_time")), text(row, R.id.item_payrecord_tvTime));

        // A fresh user has no deposits, so the list falls back to the empty state text.
        loginFreshUser();
        PayRecordActivity none = Robolectric.setupActivity(PayRecordActivity.class);
        waitFor(() -> "暂无数据".equals(state(none, R.id.payrecord_loadinglayout)));
    }

    @Test
    public void permissionUtilsReportsAGrantedPermissionAtOnceAndAPermanentDenialWithTheSettingsDialog() {
        Activity host = Robolectric.setupActivity(Activity.class);
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils utils = new PermissionUtils(host);
        List<Boolean> results = new ArrayList<>();
        utils.setPermissionApplyListener(results::add);
        // CAMERA is already granted, so the listener answers true at once.
        utils.applyPermission(Manifest.permission.CAMERA);
        assertEquals(List.of(true), results);

        utils.applyPermission(Manifest.permission.READ_CONTACTS);
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // The denial is fed back through onRequestPermissionsResult with the request's own code.
        // That adds false to the results and shows the settings dialog.
        utils.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(true, false), results);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
