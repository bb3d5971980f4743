/*
 * Holds one selectable entry with an id, a part name, an image address and the xuanze flag, which
 * starts false for each new instance; accessors only read or assign the public fields.
 */
package com.daldebex.usergochoose.http.response;

public class RepairDataBean {
    public int id;
    public String partName;
    public boolean xuanze=false; //是否选中
    public String imageUrl;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public boolean isXuanze() {
        return xuanze;
    }

    public void setXuanze(boolean xuanze) {
        this.xuanze = xuanze;
    }
}
