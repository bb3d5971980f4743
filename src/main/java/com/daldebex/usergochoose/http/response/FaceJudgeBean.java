/*
 * Carries a single int status, 0 until set, readable as the public field or through its getter.
 */
package com.daldebex.usergochoose.http.response;

public class FaceJudgeBean {

    public int faceDiscernStatus;

    public int getFaceDiscernStatus() {
        return faceDiscernStatus;
    }

    public void setFaceDiscernStatus(int faceDiscernStatus) {
        this.faceDiscernStatus = faceDiscernStatus;
    }
}
