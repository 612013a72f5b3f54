/*
 * Gson-mapped memo holding an id, title, content, creation stamp and share link, all as Strings.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemoItemModel {
	@Expose
	@SerializedName("content")
	private String content;
	/**
	 * The JSON key and the field are both spelled "createdon"; the value stays text and is not
	 * parsed into a date here.
	 */
	@Expose
	@SerializedName("createdon")
	private String createdon;
	/**
	 * The id is a String, so equality checks need equals rather than ==.
	 */
	@Expose
	@SerializedName("memoId")
	private String memoId;
	@Expose
	@SerializedName("shareUrl")
	private String shareUrl;
	@Expose
	@SerializedName("title")
	private String title;
	
	public String getContent() {
		return content;
	}
	public String getCreatedon() {
		return createdon;
	}
	public String getMemoId() {
		return memoId;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}
	public void setMemoId(String memoId) {
		this.memoId = memoId;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
