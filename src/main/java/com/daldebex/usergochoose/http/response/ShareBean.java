/*
 * Holds a type and an activity id, both as Strings, with accessors that only read or assign the
 * public fields.
 */
package com.daldebex.usergochoose.http.response;

public class ShareBean {

    public String type;
    public String activityId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
