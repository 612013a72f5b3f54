/*
 * Gson-mapped message record that stores the raw readStatus code and type text as sent and turns
 * them into enums only when their getters run. No field has @SerializedName, so each JSON key must
 * match the field name under Gson's default naming.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.galmetia.elife.api.MessageApi;

public class MessageItemModel {
	@Expose
	private String borrowId;
	@Expose
	private String msgContent;
	@Expose
	private Integer msgId;
	@Expose
	private String msgTitle;
	/**
	 * Holds the raw code. setReadStatus takes this Integer while getReadStatus returns the enum,
	 * so copying status between items goes through getReadStatus().getCode().
	 */
	@Expose
	private Integer readStatus;
	@Expose
	private String receiverId;
	@Expose
	private Long sendDate;
	@Expose
	private String senderId;
	@Expose
	private String type;
	
	public String getBorrowId() {
		return borrowId;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public Integer getMsgId() {
		return msgId;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	/**
	 * Converts on each call; a null readStatus, as when the key is missing, reads as UNREAD.
	 */
	public MessageReadStatus getReadStatus() {
		return readStatus == null ? MessageReadStatus.UNREAD : MessageReadStatus.fromInt(readStatus);
	}
	public String getReceiverId() {
		return receiverId;
	}
	public Long getSendDate() {
		return sendDate;
	}
	public String getSenderId() {
		return senderId;
	}

	/**
	 * Converts on every call through MessageApi.MessageType.fromCode, passing the stored string as
	 * it is, null included.
	 */
	public MessageApi.MessageType getType() {
		return MessageApi.MessageType.fromCode(type);
	}

	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public void setMsgId(Integer msgId) {
		this.msgId = msgId;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public void setReadStatus(Integer readStatus) {
		this.readStatus = readStatus;
	}
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}
	public void setSendDate(Long sendDate) {
		this.sendDate = sendDate;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static enum MessageReadStatus {
		UNREAD(0),
		READ(1);
		
		private int code;
		
		private MessageReadStatus(int code) {
			this.code = code;
		}

		/**
		 * Maps 0 to UNREAD and 1 to READ; any other code, such as 2 or -1, also falls back to
		 * UNREAD.
		 */
		public static MessageReadStatus fromInt(int i) {
			switch(i) {
			case 0:
				return MessageReadStatus.UNREAD;
			case 1:
				return MessageReadStatus.READ;
			default:
				return MessageReadStatus.UNREAD;
			}
		}
		
		public int getCode() {
			return code;
		}
	}
}
