/*
 * Launches the system camera to take a photo or video into a new file under the public DCIM/Camera
 * folder, and reports the outcome to an OnCameraListener. The static entry a builds an AspectJ
 * join point and passes a CameraLauncher closure, with the cached @Permissions annotation, to
 * PermissionsAspect's around advice. startImpl creates the output file, starts this activity with
 * "file" and "video" extras, and turns the returned result code into onCaptured or onCancel.
 * Inside the activity, initData checks permissions and the file again, then starts the capture
 * intent. onActivityResult scans or deletes the file and passes the same result code back.
 */
package com.daldebex.usergochoose.ui.activity;

import com.daldebex.usergochoose.R;
import com.hjq.permissions.XXPermissions;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.hjq.base.BaseActivity;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.DebugLogAspect;
import com.daldebex.usergochoose.aop.Permissions;
import com.daldebex.usergochoose.aop.PermissionsAspect;
import com.daldebex.usergochoose.common.MyActivity;

import app.util.view.AppInfo;
import app.launcher.CameraAltLauncher;
import app.launcher.CameraLauncher;


import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *    desc   : 系统拍照适配
 */
public final class CameraActivity extends MyActivity {

    /**
     * AspectJ join point of the start method
     */
    public static JoinPoint.StaticPart startJoinPoint = null;

    /**
     * Cached @DebugLog annotation
     */
    public static Annotation debugLogAnnotation;

    /**
     * Cached @Permissions annotation
     */
    public static Annotation permissionsAnnotation;

    /**
     * 输出文件
     */
    public File outputFile;

    static {
        // Runs first so that startJoinPoint is set before any call to a passes it to
        // Factory.makeJP.
        initJoinPoints();
    }

    /**
     * onCancel has an empty default, so a listener only has to implement onCaptured.
     */
    public interface OnCameraListener {

        /**
         * 拍照成功
         */
        void onCaptured(File file);

        /**
         * 拍照取消
         */
        default void onCancel() {}
    }

    /**
     * The signature records the method name start and its parameters activity, video and listener
     * with their types, and this becomes the static part of every join point made in a.
     */
    public static void initJoinPoints() {
        Factory factory;
        startJoinPoint = (factory = new Factory("CameraActivity.java", CameraActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.daldebex.usergochoose.ui.activity.CameraActivity",
                "com.hjq.base.BaseActivity:boolean:com.daldebex.usergochoose.ui.activity.CameraActivity$OnCameraListener",
                "activity:video:listener", "", "void"), 44);
    }

    /**
     * Always passes video as false, so this entry point only captures photos.
     */
    public static void start(BaseActivity activity, OnCameraListener listener) {
        a(activity, false, listener);
    }

    @Permissions(value = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    @DebugLog
    public static void a(BaseActivity activity, boolean video, CameraActivity.OnCameraListener listener) {
        try {
            // video is boxed with Conversions.booleanObject because join point arguments are
            // carried in an Object array.
            JoinPoint makeJP = Factory.makeJP(startJoinPoint, null, null, new Object[]{activity, Conversions.booleanObject(video), listener});
            PermissionsAspect aspectOf = PermissionsAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = new CameraLauncher(new Object[]{activity, Conversions.booleanObject(video), listener, makeJP}).linkClosureAndJoinPoint(65536);
            // The Permissions annotation is read by reflection once and then cached in permissionsAnnotation.
            // The lookup names method a with its exact parameter types, so renaming a or changing
            // its parameters makes it throw NoSuchMethodException.
            if (permissionsAnnotation == null) {
                // Looked up by the method's compiled name
                permissionsAnnotation = CameraActivity.class.getDeclaredMethod("a", new Class[]{BaseActivity.class, Boolean.TYPE, OnCameraListener.class}).getAnnotation(Permissions.class);
            }
            // Whether and when the closure runs is decided inside PermissionsAspect's around
            // advice, not here.
            aspectOf.aroundJoinPoint(linkClosureAndJoinPoint, (Permissions) permissionsAnnotation);
        } catch (Throwable throwable) {
            // rethrow lets checked throwables such as NoSuchMethodException leave a without a
            // throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * createOutputFile returns null on IOException; the null then travels as the "file" extra, and
     * initData shows camera_image_error. The lambda holds the same File object that is sent in the
     * extra.
     */
    public static final void startImpl(BaseActivity activity, boolean video, CameraActivity.OnCameraListener listener, JoinPoint joinPoint) {
        final File createOutputFile = createOutputFile(video);
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("file", createOutputFile);
        intent.putExtra("video", video);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            // -1 is Activity.RESULT_OK. Every other code, including 0 from a cancel, goes to
            // onCancel. A null listener ignores the result.
            if (resultCode == -1) {
                listener.onCaptured(createOutputFile);
            } else {
                listener.onCancel();
            }
        });
    }

    public static final void startWithDebugLog(BaseActivity activity, boolean video, CameraActivity.OnCameraListener listener, JoinPoint joinPoint)
            throws NoSuchMethodException {
        DebugLogAspect aspect = DebugLogAspect.aspectOf();
        Object[] args = {activity, Conversions.booleanObject(video), listener, joinPoint};
        ProceedingJoinPoint proceedingJoinPoint = new CameraAltLauncher(args).linkClosureAndJoinPoint(65536);
        Annotation annotation = CameraActivity.debugLogAnnotation;
        if (annotation == null) {
            annotation = CameraActivity.class.getDeclaredMethod("a", BaseActivity.class, boolean.class, OnCameraListener.class)
                    .getAnnotation(DebugLog.class);
            CameraActivity.debugLogAnnotation = annotation;
        }
        aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the activity has no layout of its own and only forwards to the camera
        // app.
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        Intent intent;
        int i;
        boolean b = getBoolean("video");
        if (b) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // If any of the three permissions is missing, or no installed app handles the capture
        // intent, it shows camera_launch_fail and finishes.
        if (!XXPermissions.isGranted(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
                || intent.resolveActivity(getPackageManager()) == null) {
            i = R.string.camera_launch_fail;
        } else if ((this.outputFile = (File) getSerializable("file")) == null || !this.outputFile.exists()) {
            i = R.string.camera_image_error;
        } else {
            Uri fromFile = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, AppInfo.getApplicationId() + ".provider", this.outputFile) : Uri.fromFile(this.outputFile);
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, and "output" is
            // MediaStore.EXTRA_OUTPUT, which tells the camera app where to write.
            intent.addFlags(1);
            intent.putExtra("output", fromFile);
            startActivityForResult(intent, 1024);
            return;
        }
        // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller's
        // listener gets onCancel.
        toast(i);
        finish();
    }

    /**
     * Uses DCIM/Camera, creating it if needed, and falls back to the external storage root if
     * mkdirs fails. Names follow "IMG_" or "VID_", then yyyyMMdd_HHmmss, then ".jpg" or ".mp4".
     * Two calls in the same second give the same name. createNewFile then returns false and the
     * existing file is returned.
     */
    public static File createOutputFile(boolean video) {
        File file;
        File externalStoragePublicDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (externalStoragePublicDirectory.exists() && externalStoragePublicDirectory.isDirectory()) {
            file = externalStoragePublicDirectory;
        } else if (externalStoragePublicDirectory.mkdirs()) {
            file = externalStoragePublicDirectory;
        } else {
            file = Environment.getExternalStorageDirectory();
        }
        try {
            File file2 = new File(file, (video ? "VID" : "IMG") + new SimpleDateFormat("_yyyyMMdd_HHmmss.", Locale.getDefault()).format(new Date()) + (video ? "mp4" : "jpg"));
            file2.createNewFile();
            return file2;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1024 from initData is handled here.
        if (requestCode == 1024) {
            if (resultCode == -1) {
                // After a successful capture, the file is scanned so the media index picks it up.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{this.outputFile.getPath()}, (String[]) null, (MediaScannerConnection.OnScanCompletedListener) null);
            } else if (resultCode == 0) {
                // On a cancel (0), the empty placeholder made by createOutputFile is deleted. Any
                // other non-OK code keeps the file.
                this.outputFile.delete();
            }
            // Passes the code through unchanged, which lets startImpl's callback tell -1 from any
            // other code.
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Rethrows any throwable without declaring it
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged and the return
        // type only satisfies the throw in callers.
        throw (T) thrown;
    }
}
