// Stand-in for the EasyHttp library (com.hjq.http, not served): the members the app calls, doing real HTTP with OkHttp.
package com.hjq.http.model;

public enum BodyType {
    /** key=value form (multipart when a parameter is a file) */
    FORM,
    /** JSON body */
    JSON
}
