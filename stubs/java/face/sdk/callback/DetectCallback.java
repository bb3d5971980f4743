// Stand-in for the face-liveness SDK (face.sdk, not served): what one detection reports.
package face.sdk.callback;

public interface DetectCallback {

    /** The person did not finish the asked action in time. */
    void onTimeout();

    /** 0 = no face in the frame, 1 = more than one face. */
    void onFaceStatus(int status);

    /** code 1000 = passed, msg is then JSON with "imageData" and "authenticationCode"; otherwise msg says why. */
    void onFinish(int code, String msg);

    /** action = the action being asked (0 blink, 1 mouth, 2 nod, 3 yaw), step = its index in the configured actions. */
    void onProgress(int action, int step);

    void onMessage(int code, String msg);
}
