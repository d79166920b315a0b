/*
 * Holds one dynamic entry with its author, text, images, video, tags, counts and circle, mostly
 * through getters and setters, with some fields public. Several facts arrive under two names.
 * getDynamic_img prefers dynamic_img and falls back to dynamicImg, and getDynamic_id prefers
 * dynamic_id and falls back to dynamicId, so a caller gets a value whichever field was filled. The
 * other snake/camel pairs, such as userId and user_id, stay separate with no fallback.
 */
package com.lb.android.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Dynamic {

    private String userImg;
    private String dynamic_img;
    /**
     * Read only as the fallback in getDynamic_img.
     */
    private String dynamicImg;
    private String text_content;
    private String userName;
    private String cardName;
    private String dynamicVideo;
    private String userId;
    private List<TagEntity> dynamicTag;
    private int leaveCount;
    private int dynamic_id;
    private int user_id;
    private int cardNum;
    private int star;

    public int circleId;
    public String circleName = "";
    /**
     * Read only through getDynamic_id's fallback. This class has no setter for it, so it stays 0
     * unless set by other means.
     */
    private int dynamicId = 0;
    private int dynamicType;
    public int ifFocus;

    public String city = "";

    public int agreeCount;

    private long add_time;

    public void setStar(int star) {
        this.star = star;
    }

    public int getStar() {
        return star;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamic_img(String dynamic_img) {
        this.dynamic_img = dynamic_img;
    }

    public String getDynamic_img() {
        // TextUtils.isEmpty treats null and "" alike, so either value sends the call to
        // dynamicImg. For example, dynamic_img "" with dynamicImg "a.jpg" gives "a.jpg", and if
        // both are empty the result is dynamicImg, possibly null.
        return TextUtils.isEmpty(this.dynamic_img) ? dynamicImg : dynamic_img;
    }

    public void setDynamicTag(List<TagEntity> dynamicTag) {
        this.dynamicTag = dynamicTag;
    }

    public List<TagEntity> getDynamicTag() {
        return dynamicTag;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public int getDynamic_id() {
        // 0 counts as unset: dynamic_id 0 with dynamicId 15 returns 15, while any non-zero
        // dynamic_id wins, even a negative one.
        return dynamic_id == 0 ? dynamicId : dynamic_id;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    /**
     * agreeCount is also public, so it can change without this setter.
     */
    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDynamicVideo(String dynamicVideo) {
        this.dynamicVideo = dynamicVideo;
    }

    public String getDynamicVideo() {
        return dynamicVideo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public String getText_content() {
        return text_content;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<DynamicImg> imgArr = new ArrayList<DynamicImg>();

    public int getCardNum() {
        return cardNum;
    }

}
