/*
 * Creates a feedback entry from a numeric source, text content and a list of image URLs, posted
 * together as JSON.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class FeedBackApi implements IRequestApi, IRequestType {
    /**
     * Defaults to 0 when setSource is never called.
     */
    public int source;
    public String content;
    public List<String> imgUrls;

    public FeedBackApi setSource(int source) {
        this.source = source;
        return this;
    }

    public FeedBackApi setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * The list reference is stored, not copied, so changes the caller makes to it before sending
     * show up in the request.
     */
    public FeedBackApi setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
        return this;
    }

    @Override
    public String getApi() {
        return "/feedBack/feedBackCreate";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
