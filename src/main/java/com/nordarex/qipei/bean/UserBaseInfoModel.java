/*
 * Holds a user's basic info as a plain data record: an erp string, an int flag and one nested
 * DiqinManagerBean with identity, contact, region and status fields. Every getter returns its
 * field as stored and every setter overwrites it without checks, so a field that was never set
 * reads as null or 0. Both classes implement Serializable and the outer one extends BaseData, so
 * serializing the outer model also writes the nested bean it holds. Each toString builds one line
 * from its fields, and the outer one calls the nested toString.
 */
package com.nordarex.qipei.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;

public class UserBaseInfoModel extends BaseData implements Serializable{
    /**
     * Stored exactly as given; null is allowed and prints as erp='null' in toString.
     */
    private String erp;


    /**
     * Defaults to 0 when never set; nothing in this class gives meaning to other values.
     */
    private int newStyleFlag;
    /**
     * Null until setDiqinManager is called, so code reading getDiqinManager must handle null
     * before calling its getters.
     */
    private DiqinManagerBean diqinManager;

    public String getErp() {
        return erp;
    }

    public void setErp(String erp) {
        this.erp = erp;
    }

    public int getNewStyleFlag() {
        return newStyleFlag;
    }

    public void setNewStyleFlag(int newStyleFlag) {
        this.newStyleFlag = newStyleFlag;
    }

    /**
     * Returns the held instance itself, so setters called on the result change this model too.
     */
    public DiqinManagerBean getDiqinManager() {
        return diqinManager;
    }

    /**
     * Stores the reference as passed; later changes to that bean show through this model, and
     * passing null clears it.
     */
    public void setDiqinManager(DiqinManagerBean diqinManager) {
        this.diqinManager = diqinManager;
    }

    @Override
    public String toString() {
        // Prints erp, diqinManager and newStyleFlag in that order, which is not the declaration
        // order; a null manager prints as diqinManager=null, otherwise the nested toString output
        // is inlined.
        return "UserBaseInfoModel{" +
                "erp='" + erp + '\'' +
                ", diqinManager=" + diqinManager +
                ", newStyleFlag=" + newStyleFlag +
                '}';
    }

    /**
     * Nested bean whose setters do no checks: any value, including null, is stored as given.
     * Like the outer class, it declares Serializable.
     */
    public static class DiqinManagerBean implements Serializable {

        private int id;
        private String erp;
        private String erpName;
        private String erpMobile;
        private String erpImage;
        private String erpEmail;
        private int erpRole;
        private int bizDistrict;
        private String provinceName;
        /**
         * Region ids are Strings while id and bizDistrict are ints, so compare the ids with equals
         * rather than ==.
         */
        private String provinceId;
        private String cityName;
        private String cityId;
        private String countryName;
        private String countryId;
        private String erpMemo;
        /**
         * clockEnable, status and locationInterval are raw ints; nothing here limits their range
         * or maps them to named states.
         */
        private int clockEnable;
        private int status;
        private int locationInterval;
        private String createPin;
        /**
         * A long, unlike the other numeric fields, so values past the int range fit; no unit is
         * fixed by this class.
         */
        private long createTime;
        /**
         * An int rather than a boolean, and its accessor keeps the getIs prefix as getIsDelete.
         */
        private int isDelete;
        private String departNo;
        private String userType;
        /**
         * Spelled erpMobleIndex in the field, getter and setter alike; keep all three in step if
         * it is renamed.
         */
        private String erpMobleIndex;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getErp() {
            return erp;
        }

        public void setErp(String erp) {
            this.erp = erp;
        }

        public String getErpName() {
            return erpName;
        }

        public void setErpName(String erpName) {
            this.erpName = erpName;
        }

        public String getErpMobile() {
            return erpMobile;
        }

        public void setErpMobile(String erpMobile) {
            this.erpMobile = erpMobile;
        }

        public String getErpImage() {
            return erpImage;
        }

        public void setErpImage(String erpImage) {
            this.erpImage = erpImage;
        }

        public String getErpEmail() {
            return erpEmail;
        }

        public void setErpEmail(String erpEmail) {
            this.erpEmail = erpEmail;
        }

        public int getErpRole() {
            return erpRole;
        }

        public void setErpRole(int erpRole) {
            this.erpRole = erpRole;
        }

        public int getBizDistrict() {
            return bizDistrict;
        }

        public void setBizDistrict(int bizDistrict) {
            this.bizDistrict = bizDistrict;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getCountryId() {
            return countryId;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public String getErpMemo() {
            return erpMemo;
        }

        public void setErpMemo(String erpMemo) {
            this.erpMemo = erpMemo;
        }

        public int getClockEnable() {
            return clockEnable;
        }

        public void setClockEnable(int clockEnable) {
            this.clockEnable = clockEnable;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLocationInterval() {
            return locationInterval;
        }

        public void setLocationInterval(int locationInterval) {
            this.locationInterval = locationInterval;
        }

        public String getCreatePin() {
            return createPin;
        }

        public void setCreatePin(String createPin) {
            this.createPin = createPin;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public String getDepartNo() {
            return departNo;
        }

        public void setDepartNo(String departNo) {
            this.departNo = departNo;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getErpMobleIndex() {
            return erpMobleIndex;
        }

        public void setErpMobleIndex(String erpMobleIndex) {
            this.erpMobleIndex = erpMobleIndex;
        }

        @Override
        public String toString() {
            // Lists all 24 fields in declaration order, with String values wrapped in single
            // quotes and the ints and the long left bare; for example, id 5 and a null cityName
            // give id=5 and cityName='null'. Contact fields such as erpMobile and erpEmail appear
            // as stored.
            return "DiqinManagerBean{" +
                    "id=" + id +
                    ", erp='" + erp + '\'' +
                    ", erpName='" + erpName + '\'' +
                    ", erpMobile='" + erpMobile + '\'' +
                    ", erpImage='" + erpImage + '\'' +
                    ", erpEmail='" + erpEmail + '\'' +
                    ", erpRole=" + erpRole +
                    ", bizDistrict=" + bizDistrict +
                    ", provinceName='" + provinceName + '\'' +
                    ", provinceId='" + provinceId + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", cityId='" + cityId + '\'' +
                    ", countryName='" + countryName + '\'' +
                    ", countryId='" + countryId + '\'' +
                    ", erpMemo='" + erpMemo + '\'' +
                    ", clockEnable=" + clockEnable +
                    ", status=" + status +
                    ", locationInterval=" + locationInterval +
                    ", createPin='" + createPin + '\'' +
                    ", createTime=" + createTime +
                    ", isDelete=" + isDelete +
                    ", departNo='" + departNo + '\'' +
                    ", userType='" + userType + '\'' +
                    ", erpMobleIndex='" + erpMobleIndex + '\'' +
                    '}';
        }
    }
}
