/*
 * Holds one ball court record read from JSON through Gson, whose @SerializedName keys map each
 * server field onto an m-prefixed member, and exposes it through plain getters and setters. It
 * implements Banner, so the same object can feed banner code: getImg and getName come from the
 * court data, isBanner from a local flag, and getResourceType from ResType. Identity rests on the
 * id alone, so equals and hashCode agree for any two records with the same id. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.lb.android.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BallCourt implements Serializable, Banner {

    /**
     * Fixed so that serialized forms stay readable across builds of this class as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -2374864651456353105L;

    private static final String FIELD_MOBILEPHONE = "mobilephone";

    private static final String FIELD_STATUS = "status";

    private static final String FIELD_USER = "user";

    private static final String FIELD_AREA_DETAIL = "areaDetail";

    private static final String FIELD_CITY = "city";

    private static final String FIELD_ID = "id";

    private static final String FIELD_AREA = "area";

    private static final String FIELD_IMG = "img";

    private static final String FIELD_TELEPHONE = "telephone";

    private static final String FIELD_DISTANCE = "distance";

    private static final String FIELD_WORKTIME = "worktime";

    private static final String FIELD_ADD_TIME = "addTime";

    private static final String FIELD_LAT = "lat";

    private static final String FIELD_NAME = "name";

    private static final String FIELD_INTRODUCE = "introduce";

    private static final String FIELD_SOURCE_HREF = "source_href";

    private static final String FIELD_LNG = "lng";

    private static final String FIELD_PROVINCE = "province";

    /**
     * String fields start as the empty string, so a key absent from the JSON leaves "" instead of
     * null, while primitive fields default to 0.
     */
    @SerializedName(FIELD_MOBILEPHONE)
    private String mMobilephone = "";

    @SerializedName(FIELD_STATUS)
    private int mStatus;

    @SerializedName(FIELD_USER)
    private int mUser;

    @SerializedName(FIELD_AREA_DETAIL)
    private String mAreaDetail = "";

    @SerializedName(FIELD_CITY)
    private String mCity = "";

    @SerializedName(FIELD_ID)
    private long mId;

    @SerializedName(FIELD_AREA)
    private String mArea = "";

    @SerializedName(FIELD_IMG)
    private String mImg = "";

    @SerializedName(FIELD_TELEPHONE)
    private String mTelephone = "";

    /**
     * Distance, lat and lng are doubles taken as-is from the JSON number, with no unit conversion
     * in this class.
     */
    @SerializedName(FIELD_DISTANCE)
    private double mDistance;

    @SerializedName(FIELD_WORKTIME)
    private String mWorktime = "";

    @SerializedName(FIELD_ADD_TIME)
    private long mAddTime;

    @SerializedName(FIELD_LAT)
    private double mLat;

    @SerializedName(FIELD_NAME)
    private String mName = "";

    @SerializedName(FIELD_INTRODUCE)
    private String mIntroduce = "";

    @SerializedName(FIELD_SOURCE_HREF)
    private String mSourceHref = "";

    @SerializedName(FIELD_LNG)
    private double mLng;

    @SerializedName(FIELD_PROVINCE)
    private String mProvince = "";

    private boolean isBanner = false;

    public void setMobilephone(String mobilephone) {
        this.mMobilephone = mobilephone;
    }

    public String getMobilephone() {
        return mMobilephone;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setUser(int user) {
        this.mUser = user;
    }

    public int getUser() {
        return mUser;
    }

    public void setAreaDetail(String areaDetail) {
        this.mAreaDetail = areaDetail;
    }

    public String getAreaDetail() {
        return mAreaDetail;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getCity() {
        return mCity;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getId() {
        return mId;
    }

    public void setArea(String area) {
        this.mArea = area;
    }

    public String getArea() {
        return mArea;
    }

    public void setImg(String img) {
        this.mImg = img;
    }

    /**
     * Part of Banner: the court image doubles as the banner image.
     */
    @Override
    public String getImg() {
        return mImg;
    }

    public void setTelephone(String telephone) {
        this.mTelephone = telephone;
    }

    public String getTelephone() {
        return mTelephone;
    }

    public void setDistance(double distance) {
        this.mDistance = distance;
    }

    public double getDistance() {
        return mDistance;
    }

    public void setWorktime(String worktime) {
        this.mWorktime = worktime;
    }

    public String getWorktime() {
        return mWorktime;
    }

    public void setAddTime(long addTime) {
        this.mAddTime = addTime;
    }

    public long getAddTime() {
        return mAddTime;
    }

    public void setLat(double lat) {
        this.mLat = lat;
    }

    public double getLat() {
        return mLat;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Part of Banner: the court name serves as the banner's name.
     */
    @Override
    public String getName() {
        return mName;
    }

    public void setIntroduce(String introduce) {
        this.mIntroduce = introduce;
    }

    public String getIntroduce() {
        return mIntroduce;
    }

    public void setSourceHref(String sourceHref) {
        this.mSourceHref = sourceHref;
    }

    public String getSourceHref() {
        return mSourceHref;
    }

    public void setLng(double lng) {
        this.mLng = lng;
    }

    public double getLng() {
        return mLng;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public String getProvince() {
        return mProvince;
    }

    /**
     * Two courts are equal when their ids match, whatever the other fields hold. Any non-BallCourt
     * gives false, including null, because instanceof fails on null.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BallCourt) {
            BallCourt temp = (BallCourt) o;
            return temp.getId() == mId;
        }
        return false;
    }

    /**
     * Hashes the id alone to match equals; for example, two copies with id 7 and different names
     * count as one entry in a HashSet.
     */
    @Override
    public int hashCode() {
        return ((Long) mId).hashCode();
    }

    /**
     * Joins every JSON-backed field as name = value in declaration order; the isBanner flag is not
     * included.
     */
    @Override
    public String toString() {
        return "mobilephone = " + mMobilephone + ", status = " + mStatus + ", user = " + mUser + ", areaDetail = " + mAreaDetail + ", city = " + mCity + ", id = " + mId + ", area = " + mArea + ", img = " + mImg + ", telephone = " + mTelephone + ", distance = " + mDistance + ", worktime = " + mWorktime + ", addTime = " + mAddTime + ", lat = " + mLat + ", name = " + mName + ", introduce = " + mIntroduce + ", sourceHref = " + mSourceHref + ", lng = " + mLng + ", province = " + mProvince;
    }

    @Override
    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean isBanner) {
        this.isBanner = isBanner;
    }

    /**
     * Returns the string of ResType.ball_court for every court, whatever its data.
     */
    @Override
    public String getResourceType() {
        return ResType.ball_court.toString();
    }
}
