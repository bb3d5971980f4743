/*
 * One shared instance remembers the time and view id of the last accepted click so repeated taps
 * can be rejected; the static accessors read and write that state directly.
 */
package com.daldebex.usergochoose.aop;

/**
 *    desc   : 防重复点击切面：记录上次点击的时间与控件 id（通知体已织入各个 onClick）
 */
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 最近一次点击的时间 */
    private long mLastTime;

    /** 最近一次点击的控件 ID */
    private int mLastId;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /** 间隔内重复点击同一控件时返回 true，否则记下这次点击 */
    public boolean isRepeat(int viewId, long interval) {
        long now = System.currentTimeMillis();
        // A rejected click leaves the stored time alone, so the window runs from the last accepted
        // click: with interval 1000, id 5 at t=0 is accepted, t=600 rejected, t=1100 accepted; a
        // different id is always accepted.
        if (now - mLastTime < interval && viewId == mLastId) {
            return true;
        }
        mLastTime = now;
        mLastId = viewId;
        return false;
    }

    public static long getLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void setLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static int getLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void setLastId(SingleClickAspect aspect, int value) {
        aspect.mLastId = value;
    }
}
