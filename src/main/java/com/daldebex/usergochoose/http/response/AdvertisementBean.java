/*
 * Holds an advertisement response: a list of adverts and one invite entry. Each advert has an id,
 * name, position, picture, URL, special content and ad type, plus two int fields for the inner
 * path and jump link. The invite has an id and a connection string, and the accessors only read
 * and write the public fields.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

public class AdvertisementBean {

    /**
     * This is null until set, and getAdvertList returns this same list, so changes made through it
     * alter the bean.
     */
    public List<AdvertListBean> advertList;

    public InviteBean invite;

    public List<AdvertListBean> getAdvertList() {
        return advertList;
    }

    public void setAdvertList(List<AdvertListBean> advertList) {
        this.advertList = advertList;
    }

    public InviteBean getInvite() {
        return invite;
    }

    public void setInvite(InviteBean invite) {
        this.invite = invite;
    }

    public static class AdvertListBean {

        public int id;
        public String adName;
        public int adPosition;
        public String adPic;
        public String urlContent;
        public String specialContent;
        public int adType;

        //内部跳转
        public int  innerPath;
        //第三方链接
        public int  jumpLink;

        /**
         * innerPath and jumpLink are ints, so they hold numbers rather than text paths or links.
         */
        public int getInnerPath() {
            return innerPath;
        }

        public void setInnerPath(int innerPath) {
            this.innerPath = innerPath;
        }

        public int getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(int jumpLink) {
            this.jumpLink = jumpLink;
        }

        public String getSpecialContent() {
            return specialContent;
        }

        public void setSpecialContent(String specialContent) {
            this.specialContent = specialContent;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public int getAdPosition() {
            return adPosition;
        }

        public void setAdPosition(int adPosition) {
            this.adPosition = adPosition;
        }

        public String getAdPic() {
            return adPic;
        }

        public void setAdPic(String adPic) {
            this.adPic = adPic;
        }

        public String getUrlContent() {
            return urlContent;
        }

        public void setUrlContent(String urlContent) {
            this.urlContent = urlContent;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }
    }

    /**
     * Invite entry holding only an int id and a string connection.
     */
    public static class InviteBean {

        public int id;
        public String connection;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getConnection() {
            return connection;
        }

        public void setConnection(String connection) {
            this.connection = connection;
        }
    }
}
