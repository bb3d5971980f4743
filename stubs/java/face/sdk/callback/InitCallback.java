// Stand-in for the face-liveness SDK (face.sdk, not served; ChuangLan's g.i.a.d.a): the answer of FaceSdk.init.
package face.sdk.callback;

public interface InitCallback {

    /** code 1000 = ready, msg is then JSON with the "preToken"; any other code is a failure and msg says why. */
    void onResult(int code, String msg);
}
