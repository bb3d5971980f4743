/*
 * Around advice that holds back an annotated method until the permissions listed in its annotation
 * are granted. It finds a host Activity, asks XXPermissions for the list and runs the method only
 * from the grant callback, so the method runs later, not inside the original call, and its return
 * value is dropped.
 */
package com.daldebex.usergochoose.aop;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

/**
 *    desc   : 权限申请切面：先申请注解中的权限，全部授予后才执行方法
 */
public class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof Activity) {
                activity = (Activity) arg;
                break;
            }
        }
        // For a static method getThis is null, so only an Activity argument can supply the host,
        // as with ImageSelectActivity.start.
        if (activity == null && joinPoint.getThis() instanceof Activity) {
            activity = (Activity) joinPoint.getThis();
        }
        // With no usable Activity the method is skipped silently and the caller gets no signal.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        requestPermissions(joinPoint, activity, permissions.value());
    }

    private void requestPermissions(ProceedingJoinPoint joinPoint, Context context, String[] permissions) {
        XXPermissions.with(context)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // The method runs only when every listed permission is granted; a partial
                        // grant or a denial leaves it unrun.
                        if (all) {
                            Throwables.proceed(joinPoint);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {}
                });
    }
}
