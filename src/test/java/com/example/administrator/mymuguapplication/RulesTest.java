/*
 * Checks the rules behind the account and request code by calling the app's utilities directly: ID
 * number validation with its toast, the order-free vcode, the response envelope check and the
 * parsing of game details. The check helper turns the two envelope callbacks into one string, so
 * each case reads as a single expected value.
 */
package com.example.administrator.mymuguapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.administrator.mymuguapplication.listener.OnCheckBackDatasListener;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.ParsingUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The rules the account and request jobs rest on, reached through the app's own callers. */
public class RulesTest extends ServerTestCase {

    @Test
    public void certificationAcceptsOnlyARealIdNumber() {
        // create() is enough here, because the activity only serves for getString and for toasts.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        String wrong = activity.getString(R.string.register_noright_idcard);
        // A valid number passes, and each rejected number shows the register_noright_idcard text
        // as a toast.
        assertTrue(AllUtils.checkCertification(activity, "张三", "11010519491231002X"));
        assertFalse(AllUtils.checkCertification(activity, "张三", "110105194912310021"));//校验码错
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        assertFalse(AllUtils.checkCertification(activity, "张三", "110105194902301234"));//2月30日
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vcodeIgnoresTheOrderOfTheValuesButNotTheValues() {
        String vcode = AllUtils.getVcode(new String[]{"mgwtest01", "abc12345"});
        assertEquals(vcode, AllUtils.getVcode(new String[]{"abc12345", "mgwtest01"}));
        assertNotEquals(vcode, AllUtils.getVcode(new String[]{"mgwtest01", "abc12346"}));
        assertTrue(vcode.matches("[0-9a-f]{32}"));
    }

    @Test
    public void responseEnvelopeDecidesBetweenDataAndError() {
        // A status of 1 counts whether it is a number or a string, and the data is handed on as
        // raw JSON text.
        assertEquals("right:{\"id\":1}", check("{\"status\":1,\"msg\":\"ok\",\"data\":{\"id\":1}}"));
        assertEquals("right:[1]", check("{\"status\":\"1\",\"data\":[1]}"));
        // With status 0, the msg goes to dataError and the data is ignored.
        assertEquals("error:密码错误", check("{\"status\":0,\"msg\":\"密码错误\",\"data\":\"\"}"));
        assertEquals("error:没有数据", check("null"));
        // Plain text such as this upload path reaches dataRight unchanged, yet "status?" ends in
        // the json format error, so not every non-JSON answer is treated alike.
        assertEquals("right:/Uploads/a.png", check("/Uploads/a.png"));
        assertTrue(check("status?").startsWith("error:json格式不正确"));
    }

    @Test
    public void aGameDetailWithoutScreenshotsReachesTheScreenWithNoImages() {
        List<List<String>> images = new ArrayList<>();
        // The detail has no screenshot field. The callback still runs once, with an empty list
        // rather than none.
        ParsingUtils.getGamedetailDatas("{\"game_detail\":{\"id\":\"9\",\"game_name\":\"无图游戏\"}}",
                (game, list) -> images.add(list));
        assertEquals(1, images.size());
        assertTrue(images.get(0).isEmpty());
    }

    private static String check(String content) {
        // A one-element array lets the anonymous listener store its answer. It stays null if
        // neither callback runs before checkBackDatas returns.
        final String[] result = new String[1];
        ParsingUtils.checkBackDatas(content, new OnCheckBackDatasListener() {
            @Override
            public void dataRight(String datas) {
                result[0] = "right:" + datas;
            }

            @Override
            public void dataError(String error) {
                result[0] = "error:" + error;
            }
        });
        return result[0];
    }
}
