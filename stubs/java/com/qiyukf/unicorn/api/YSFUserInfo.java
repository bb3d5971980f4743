// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served): the user the chat is held with.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    /** The app's user id; null means an anonymous visitor. */
    public String userId;
    /** User details as the JSON array the service shows to the agent. */
    public String data;
}
