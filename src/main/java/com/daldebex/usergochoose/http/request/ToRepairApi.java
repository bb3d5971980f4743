/*
 * Builds the repair-report request for /repair/repairCreateWeChat. It carries a vehicle code, a
 * repair status and a repair content string, plus two lists of nested objects: photo entries
 * holding one url each, and part entries holding a part type id and name. The setters store each
 * list reference as it is given and return this instance. The request declares a JSON body, so the
 * lists are sent as arrays of objects.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

import java.util.List;

public class ToRepairApi implements IRequestApi, IRequestType {

    public String vehicleCode;

    public String repairStatus;

    public String repairContent;

    /**
     * Holds each photo as a separate RepairOamPhotoModelList object, so the JSON array carries one
     * object per url.
     */
    public List<RepairOamPhotoModelList> repairOamPhotoModelList;

    public List<RepairPartModelList> repairPartModelList;

    public ToRepairApi setRepairContent(String repairContent) {
        this.repairContent = repairContent;
        return this;
    }

    /**
     * Stores the list reference directly, so later changes the caller makes to the same list also
     * change what this object sends.
     */
    public ToRepairApi setRepairOamPhotoModelList(List<RepairOamPhotoModelList> repairOamPhotoModelList) {
        this.repairOamPhotoModelList = repairOamPhotoModelList;
        return this;
    }

    public ToRepairApi setRepairPartModelList(List<RepairPartModelList> repairPartModelList) {
        this.repairPartModelList = repairPartModelList;
        return this;
    }

    public ToRepairApi setRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
        return this;
    }

    public ToRepairApi setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/repair/repairCreateWeChat";
    }

    /**
     * A photo entry that holds one url, set only through the constructor.
     */
    public static class RepairOamPhotoModelList {

        public RepairOamPhotoModelList(String url) {
            this.url = url;
        }

        public String url;
    }

    /**
     * A part entry that pairs a part type id with its name. Both are set in the constructor and
     * are also readable through the getters below.
     */
    public static class RepairPartModelList {
        public String partTypeId;
        public String partTypeName;

        public RepairPartModelList(String partTypeId, String partTypeName) {
            this.partTypeId = partTypeId;
            this.partTypeName = partTypeName;
        }

        public String getPartTypeId() {
            return partTypeId;
        }

        public String getPartTypeName() {
            return partTypeName;
        }
    }
}
