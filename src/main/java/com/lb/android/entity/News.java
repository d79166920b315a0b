/*
 * Describes one content item that Gson maps from JSON through the SerializedName keys onto
 * m-prefixed fields; it is also Java-serializable and implements Banner. The local isBanner flag,
 * changed through setBanner, answers Banner's isBanner(). getTypeName turns the numeric
 * resourceType code into a display label.
 */
package com.lb.android.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类描述：新闻实体类
 */
public class News implements Serializable, Banner {
	/**
	 * Fixed serial id; changing it makes previously serialized News instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2539958911190356145L;
	
	@SerializedName("resourceHref")
	private String mResourceHref;
	@SerializedName("leaveCount")
	private String mLeaveCount = "0";
	@SerializedName("storeId")
	private String mStoreId;
	@SerializedName("img")
	private String mImg;//图片地址
	@SerializedName("id")
	private String mId;
	@SerializedName("resourceType")
	private String mResourceType;//1新闻 2视频 3专题 4专栏 5战术 6百科
	@SerializedName("name")
	private String mName;
	@SerializedName("description")
	private String mDescription;
	@SerializedName("clickCount")
	private String mClickCount;
	
	/**
	 * 是否是BannerView数据
	 */
	private boolean isBanner = false;

	

	@Override
	public boolean isBanner() {	
		return isBanner;
	}
	public void setBanner(boolean isBanner) {	
		this.isBanner = isBanner;
	}
	
	
	
	public void setResourceHref(String resourceHref) {
		this.mResourceHref = resourceHref;
	}
	public String getResourceHref() {
		return mResourceHref;
	}
	public void setImg(String img) {
		this.mImg = img;
	}
	@Override
	public String getImg() {
		return mImg;
	}
	public void setStoreId(String storeId) {
		this.mStoreId = storeId;
	}
	public String getStoreId() {
		return mStoreId;
	}
	public void setLeaveCount(String leaveCount) {
		this.mLeaveCount = leaveCount;
	}
	public String getLeaveCount() {
		return mLeaveCount;
	}
	public void setId(String id) {
		this.mId = id;
	}
	public String getId() {
		return mId;
	}
	public void setResourceType(String resourceType) {
		this.mResourceType = resourceType;
	}
	@Override
	public String getResourceType() {
		return mResourceType;
	}
	public void setName(String name) {
		this.mName = name;
	}
	@Override
	public String getName() {
		return mName;
	}
	public void setDescription(String description) {
		this.mDescription = description;
	}
	public String getDescription() {
		return mDescription;
	}
	public String getClickCount() {
		return mClickCount;
	}
	public void setClickCount(String clickCount) {
		this.mClickCount = clickCount;
	}
	public String getTypeName() {
		 // Chains equals checks from "1" to "6" with the literal first, so a null code falls
		 // through to "" without throwing. For example, "5" yields "战术" and "7" yields "". The
		 // codes match the first six of ResType.
		 return "1".equals(mResourceType) ? "新闻" : "2".equals(mResourceType) ? "视频" : "3".equals(mResourceType) ? "专题" 
				 : "4".equals(mResourceType) ? "专栏" : "5".equals(mResourceType) ? "战术" : "6".equals(mResourceType) ? "百科" : "";
	}
}
