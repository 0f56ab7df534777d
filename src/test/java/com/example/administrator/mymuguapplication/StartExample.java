package com.example.administrator.mymuguapplication;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start, as a user runs it (README): the host's part only. ServerTestCase starts the stub
 * server on a free port and points mgw.domain at it; the launcher SplashActivity runs, its 3 s
 * pass, MainActivity follows and shows the index data. Saves a PNG of the screen and prints the
 * path and the main screen's game names. Not part of the plain test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends ServerTestCase {

    @Test
    public void start() throws Exception {
        MainActivity main = StartTest.start();
        for (int i = 0; i < 20; i++) {//图片加载
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Set<String> names = new LinkedHashSet<>();
        collectNames(screen, names);
        System.out.println("stub server: " + SERVER.domain());
        System.out.println("screen: " + png);
        System.out.println("games on the main screen: " + names);
    }

    private static void collectNames(View view, Set<String> names) {
        int id = view.getId();
        if (id == R.id.item_newgame_tvName || id == R.id.item_recommend_tvGameName) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectNames(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }
}
