// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served): where a chat was opened from.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    /** Page the user came from. */
    public final String uri;
    /** Title of that page. */
    public final String title;
    /** Free text passed to the agent. */
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
