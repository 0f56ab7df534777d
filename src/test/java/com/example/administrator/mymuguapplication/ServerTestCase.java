package com.example.administrator.mymuguapplication;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.example.administrator.mymuguapplication.utils.SDUtils;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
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
}
