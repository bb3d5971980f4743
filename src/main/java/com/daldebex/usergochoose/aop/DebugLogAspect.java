/*
 * Around advice for annotated methods: logs the signature and arguments on entry and the elapsed
 * time on exit, using the annotation's value as the log tag.
 */
package com.daldebex.usergochoose.aop;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 *    desc   : Debug 日志切面：记录方法的进入、参数与耗时
 */
public class DebugLogAspect {

    private static final DebugLogAspect INSTANCE = new DebugLogAspect();

    public static DebugLogAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, DebugLog debugLog) {
        long startNanos = System.nanoTime();
        Log.d(debugLog.value(), "⇢ " + joinPoint.getSignature() + " " + java.util.Arrays.toString(joinPoint.getArgs()));
        Object result = Throwables.proceed(joinPoint);
        // Nanoseconds are divided by 1,000,000 with integer division, so 2,500,000 ns logs 2ms; if
        // the method throws, this line is skipped.
        Log.d(debugLog.value(), "⇠ " + joinPoint.getSignature() + " [" + (System.nanoTime() - startNanos) / 1000000 + "ms]");
        return result;
    }
}
