/*
 * Draws a random four-character image captcha and remembers its text for checking. getBitmap picks
 * the characters, stores them in the shared instance and draws each one with a random colour,
 * weight, slant and height, then adds noise lines. getCode later returns the stored text in lower
 * case. Because one lazily created instance holds only the latest code, getCode answers for
 * whichever bitmap was drawn last. Calling getCode before any getBitmap throws, because code is
 * still null.
 */
package com.example.administrator.mymuguapplication.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码
 */
public class CodeUtils {
    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4; //验证码位数
    private static final int LINE_NUMBER = 3; //干扰线条数
    private static final int WIDTH = 200, HEIGHT = 80, FONT_SIZE = 50;

    private static CodeUtils mCodeUtils;
    private Random mRandom = new Random();
    private String code;

    public static CodeUtils getInstance() {
        if (mCodeUtils == null) {
            mCodeUtils = new CodeUtils();
        }
        return mCodeUtils;
    }

    /**
     * 每次调用都生成新的随机验证码并画成图片
     */
    public Bitmap getBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(mRandom.nextBoolean());
            // nextInt(11) gives 0 to 10, so the skew runs from -0.5 to 0.5 in steps of 0.1; for
            // example, 3 gives -0.2.
            paint.setTextSkewX(mRandom.nextInt(11) / 10f - 0.5f);
            // Characters start at x = 20 and sit 45 px apart, so the fourth starts at x = 155.
            // Each baseline falls between 55 and 69 inside the 80 px height.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 45, 55 + mRandom.nextInt(15), paint);
        }
        //干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            // Both ends of each line are random points inside the 200 by 80 bitmap.
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次图片上的验证码，小写
     */
    public String getCode() {
        // Lower case lets a caller compare against lower-cased input, whatever case the letters
        // were drawn in.
        return code.toLowerCase();
    }

    private int randomColor() {
        // Each channel is at most 199, below the background's 238.
        return Color.rgb(mRandom.nextInt(200), mRandom.nextInt(200), mRandom.nextInt(200));
    }
}
