/*
 * Runs the app's launch in Robolectric and checks the main screen's behaviour against the test
 * server. start() lets the splash screen finish, follows the intent it started into MainActivity
 * and waits until the hot-games list has rows, so every test begins with the index data bound. The
 * tests then check four things: the silent login from stored credentials, an ad opening its game,
 * the stored permission flag, and the double-back exit broadcast. State passes between app and
 * test through SharedUtils on the Robolectric application and through the shadows' records of
 * started activities, toasts, dialogs and broadcasts.
 */
package com.example.administrator.mymuguapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.activity.GameDetailActivity;
import com.example.administrator.mymuguapplication.activity.MainActivity;
import com.example.administrator.mymuguapplication.activity.SplashActivity;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

public class StartTest extends ServerTestCase {

    /** The start as the launcher runs it; returns the main screen with the index data shown. */
    static MainActivity start() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The next started activity is read only once the splash is finishing; read earlier it
        // could be null, and next.getComponent() would then fail.
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the splash's own intent, so any extras the splash passes
        // arrive; setup() takes it through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView hot = main.findViewById(R.id.main_recyclerViewHot);
        // The hot list gets children only after the index data is loaded and bound, and the tests
        // read its rows right after start() returns.
        waitFor(() -> hot.getChildCount() > 0);
        return main;
    }

    @Test
    public void startLogsInSilentlyAndShowsTheServersGames() throws Exception {
        // The account is stored before start(), so the splash can log in with no input; the
        // asserts below read what that login saved.
        SharedUtils.setUserName(RuntimeEnvironment.getApplication(), "mgwtest02");
        SharedUtils.setPassword(RuntimeEnvironment.getApplication(), "abc12345");
        MainActivity main = start();
        assertTrue(SharedUtils.getIsLogin(main));
        assertEquals("2", SharedUtils.getUserId(main));
        assertEquals("/Uploads/Picture/splash.png", SharedUtils.getSplashPath(main));
        RecyclerView hot = main.findViewById(R.id.main_recyclerViewHot);
        // getChildAt(0) is the first bound row, so this checks the server's order as well as its
        // content.
        TextView first = hot.getChildAt(0).findViewById(R.id.item_newgame_tvName);
        assertEquals("云中仙途", first.getText().toString());
        RecyclerView standalone = main.findViewById(R.id.main_recyclerViewStandalone);
        TextView firstStandalone = standalone.getChildAt(0).findViewById(R.id.item_recommend_tvGameName);
        assertEquals("方块消消看", firstStandalone.getText().toString());
    }

    @Test
    public void anAdOfTypeZeroOpensItsGame() throws Exception {
        MainActivity main = start();
        ViewGroup ads = main.findViewById(R.id.main_autoScrollViewPagerr);
        Intent detail = null;
        // Each click is followed by popping the next started intent, so a click that opened
        // something else is consumed and skipped; the loop stops at the first click that opens
        // GameDetailActivity. Each ad page is a ViewGroup whose first child takes the click.
        for (int i = 0; i < ads.getChildCount() && detail == null; i++) {
            ((ViewGroup) ads.getChildAt(i)).getChildAt(0).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started.getComponent().getClassName().equals(GameDetailActivity.class.getName())) {
                detail = started;
            }
        }
        assertNotNull(detail);
        // The game id travels as the string extra "intent_id"; the ad found must carry "6".
        assertEquals("6", detail.getStringExtra("intent_id"));
    }

    @Test
    public void permissionResultSetsOrClearsTheStoredFlag() throws Exception {
        MainActivity main = start();
        // Tasks posted on the main looper up to a second ahead run now, before the requested
        // permissions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // With both results granted the stored flag becomes true; with one denied below, it is
        // cleared and a dialog is left showing.
        main.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(SharedUtils.getPermission(main));
        main.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(SharedUtils.getPermission(main));
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsSendsTheExitBroadcast() throws Exception {
        MainActivity main = start();
        // Only the app itself may end it: every exit receiver asks its senders for the app's permission.
        List<ShadowApplication.Wrapper> exit = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(YUtils.BROADCAST_EXIT)).collect(Collectors.toList());
        assertFalse(exit.isEmpty());
        exit.forEach(r -> assertEquals(YUtils.PERMISSION_EXIT, r.broadcastPermission));
        assertFalse(takesVolumeKey(main));
        // Three idle seconds pass, so the first back press below starts a fresh two-second window:
        // it shows the exit toast and sends nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.main_exit), ShadowToast.getTextOfLatestToast());
        // No broadcast after one press: only the second press within the window sends the exit
        // broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit receiver ends the process, so the broadcast is checked without delivering it.
        assertEquals(YUtils.BROADCAST_EXIT, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
