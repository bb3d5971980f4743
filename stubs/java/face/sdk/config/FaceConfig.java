// Stand-in for the face-liveness SDK (face.sdk, not served): the detection settings.
package face.sdk.config;

public class FaceConfig {

    private int[] actions = new int[0];
    private String multiImg;
    private String easyValue;
    private int timeout;

    /** The actions asked in order: 0 blink, 1 mouth, 2 nod, 3 yaw. */
    public void setActions(int[] actions) {
        this.actions = actions == null ? new int[0] : actions.clone();
    }

    public int[] getActions() {
        return actions.clone();
    }

    public void setMultiImg(String multiImg) {
        this.multiImg = multiImg;
    }

    public String getMultiImg() {
        return multiImg;
    }

    public void setEasyValue(String easyValue) {
        this.easyValue = easyValue;
    }

    public String getEasyValue() {
        return easyValue;
    }

    /** Seconds allowed for each action. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
