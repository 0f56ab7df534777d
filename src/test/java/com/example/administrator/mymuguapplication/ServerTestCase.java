package com.example.administrator.mymuguapplication;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.model.LoginModel;
import com.example.administrator.mymuguapplication.model.RegisterModel;

import com.example.administrator.mymuguapplication.utils.SDUtils;

import java.io.File;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs' tests run the app's screens under Robolectric against the stub server, started once per
 * run; mgw.domain points the app at it before any app class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected static final StubServer SERVER = startServer();

    private static StubServer startServer() {
        try {
            StubServer server = StubServer.start(0);
            System.setProperty("mgw.domain", server.domain());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric gives every test its own external storage, but the download folder (SDUtils) and
     * FileProvider's root are taken once per run: every test gets back the storage SDUtils took.
     */
    @Before
    public void sameExternalStorage() {
        ShadowEnvironment.setExternalStorageDirectory(new File(SDUtils.APK_DOWNLOAD_PATH).getParentFile().toPath());
    }

    /** Runs the main looper, moving its clock on in small steps, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** Logs in as the app's LoginModel does: the session is kept through SharedUtils. */
    protected static void login(String account) throws Exception {
        LoginModel model = new LoginModel(Robolectric.setupActivity(Activity.class));
        AtomicBoolean done = new AtomicBoolean();
        model.setOnLoginResultListener(userId -> done.set(true));
        model.loginMethod(account, "abc12345", false, true);
        waitFor(done::get);
    }

    /** A user of the calling test alone: registered by user name, then logged in. */
    protected static String loginFreshUser() throws Exception {
        String name = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        RegisterModel model = new RegisterModel(Robolectric.setupActivity(Activity.class));
        model.setOnDownloadResultListener(result -> { });
        model.registerMethod(name, "abc12345", "1", "", "", "", "");
        waitFor(() -> SERVER.account(name) != null);
        login(name);
        return name;
    }

    /** True when the screen keeps a volume key from the system's own handling. */
    protected static boolean takesVolumeKey(Activity activity) {
        return activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
