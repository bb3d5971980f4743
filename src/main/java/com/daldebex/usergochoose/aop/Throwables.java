/*
 * Runs a join point's proceed for advice methods that declare no checked exceptions, rethrowing
 * whatever it throws unchanged.
 */
package com.daldebex.usergochoose.aop;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 *    desc   : 切面通知不声明受检异常，proceed 的异常原样抛出
 */
final class Throwables {

    static Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (Throwable throwable) {
            throw Throwables.<RuntimeException>sneaky(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable throwable) throws T {
        // The unchecked generic cast lets a checked exception leave without being declared or
        // wrapped.
        throw (T) throwable;
    }
}
