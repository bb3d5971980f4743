// Stand-in for the face-liveness SDK (face.sdk.FaceSdk, not served; ChuangLan calls it as g.i.a.a): a face camera whose view a test sets.
package face.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import face.sdk.callback.DetectCallback;
import face.sdk.callback.InitCallback;
import face.sdk.config.FaceConfig;

/**
 * The liveness detector. It sees what {@link #setFacesInView} and {@link #setFaceImage} say is in
 * front of the camera and detects while a detection is started and the camera preview runs
 * ({@link #setPreviewing}). Answers arrive on the main thread, as from the real SDK.
 */
public final class FaceSdk {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_NO_IMAGE = 1002;
    public static final int CODE_INTERNAL = 1003;

    private static final FaceSdk INSTANCE = new FaceSdk();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable detectTask = this::detect;

    private boolean initialized;
    private FaceConfig config = new FaceConfig();
    private String token;
    private DetectCallback detectCallback;
    private boolean previewing;

    // What is in front of the camera (set by a test or the start command)
    private int facesInView;
    private boolean actionsDone = true;
    private boolean live = true;
    private String faceImage = "";

    private FaceSdk() {}

    public static FaceSdk getInstance() {
        return INSTANCE;
    }

    /** Loads the detector; an empty key cannot be checked and fails. */
    public void init(Context context, String key, InitCallback callback) {
        if (context == null || TextUtils.isEmpty(key)) {
            handler.post(() -> callback.onResult(CODE_INTERNAL, "sdk key is empty"));
            return;
        }
        initialized = true;
        String preToken = UUID.randomUUID().toString();
        handler.post(() -> {
            try {
                callback.onResult(CODE_SUCCESS, new JSONObject().put("preToken", preToken).toString());
            } catch (JSONException e) {
                callback.onResult(CODE_INTERNAL, e.toString());
            }
        });
    }

    public void setConfig(FaceConfig config) {
        this.config = config == null ? new FaceConfig() : config;
    }

    /** Starts a detection with the server's token; it runs whenever the camera preview runs. */
    public void startDetect(String token, DetectCallback callback) {
        this.token = token;
        this.detectCallback = callback;
        if (!initialized) {
            handler.post(() -> callback.onFinish(CODE_INTERNAL, "sdk not initialized"));
            return;
        }
        if (previewing) {
            handler.post(detectTask);
        }
    }

    /** Ends the detection and unloads the detector. */
    public void release() {
        handler.removeCallbacks(detectTask);
        detectCallback = null;
        token = null;
        initialized = false;
    }

    // ---- camera (the preview is driven by the screen showing it) -----------------------------

    /** The camera preview started (frames flow to the detector) or stopped. */
    public void setPreviewing(boolean previewing) {
        boolean started = previewing && !this.previewing;
        this.previewing = previewing;
        if (!previewing) {
            handler.removeCallbacks(detectTask);
        } else if (started && detectCallback != null && initialized) {
            handler.post(detectTask);
        }
    }

    public boolean isPreviewing() {
        return previewing;
    }

    // ---- what the camera sees: set by a test or the start command ----------------------------

    /** Number of faces in front of the camera (0 = nobody). */
    public void setFacesInView(int count) {
        facesInView = Math.max(0, count);
    }

    /** Whether the person in view does the asked actions (false: the action times out). */
    public void setActionsDone(boolean done) {
        actionsDone = done;
    }

    /**
     * Whether the face is a live person (false: a photo or screen held up). The device cannot tell;
     * the authentication code it reports then fails the server's check of MD5(token + imageData).
     */
    public void setLive(boolean live) {
        this.live = live;
    }

    /** The picture the camera takes of the face (Base64), sent to the server on success. */
    public void setFaceImage(String imageData) {
        faceImage = imageData == null ? "" : imageData;
    }

    /** Whether a detection is waiting for frames (started and not released). */
    public boolean isDetecting() {
        return detectCallback != null;
    }

    // ---- detection ---------------------------------------------------------------------------

    private void detect() {
        DetectCallback callback = detectCallback;
        if (callback == null || !previewing) {
            return;
        }
        if (facesInView == 0) {
            callback.onFaceStatus(0);
            return;
        }
        if (facesInView > 1) {
            callback.onFaceStatus(1);
            return;
        }
        int[] actions = config.getActions();
        if (!actionsDone) {
            if (actions.length > 0) {
                callback.onProgress(actions[0], 0);
            }
            callback.onTimeout();
            return;
        }
        for (int i = 0; i < actions.length; i++) {
            callback.onProgress(actions[i], i);
        }
        if (faceImage.isEmpty()) {
            callback.onFinish(CODE_NO_IMAGE, "未获取到图片数据");
            return;
        }
        try {
            JSONObject result = new JSONObject()
                    .put("imageData", faceImage)
                    .put("authenticationCode", md5(token + faceImage + (live ? "" : "#not-live")));
            callback.onFinish(CODE_SUCCESS, result.toString());
        } catch (JSONException e) {
            callback.onFinish(CODE_INTERNAL, e.toString());
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
