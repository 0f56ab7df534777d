/*
 * A process-wide click throttle: isSingleClick returns true only when more than 2000 ms have
 * passed since the previous call. initLastClickTime clears the stored time so the next call
 * passes.
 */
package com.example.administrator.mymuguapplication.utils;

/**
 *
 *防止再时间内重复点击
 */
public class NoDoubleClickUtils {
    private static long lastClickTime;
    private static final int SPACE_TIME = 2000; //点击时间间隔参数

    public  static  void  initLastClickTime(){
        lastClickTime=0;
    }

    public synchronized static boolean isSingleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isSingleClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isSingleClick = true;
        } else {
            isSingleClick = false;
        }
        // Recorded even when rejected: calls at 0, 1500 and 3000 ms reject the third, since 3000 −
        // 1500 = 1500.
        lastClickTime = currentTime;
        return isSingleClick;
    }
}
