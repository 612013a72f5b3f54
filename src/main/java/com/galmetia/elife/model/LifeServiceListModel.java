/*
 * Gson-mapped list of service entries: a total plus infos, whose elements are nested Info records
 * carrying id, name, icon, link, order, status, device type and version code. Unlike the paged
 * list models, it has no page or pageCount fields.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LifeServiceListModel {
	@Expose
	@SerializedName("total")
	private Integer total;
	/**
	 * Empty by default, so a response without "infos" still gives an empty list; setInfos(null)
	 * makes it null.
	 */
	@Expose
	@SerializedName("infos")
	private List<Info> infos = new ArrayList<Info>();
	
	public List<Info> getInfos() {
		return infos;
	}
	public Integer getTotal() {
		return total;
	}
	public void setInfos(List<Info> infos) {
		this.infos = infos;
	}
	public void setTotal(Integer total) {
		this.total = total;
	}
	
	/**
	 * Info is an inner class, not a static one, so code that builds one directly needs an
	 * enclosing instance, as in model.new Info().
	 */
	public class Info {
		@Expose
		@SerializedName("deviceType")
		private String deviceType;
		@Expose
		@SerializedName("serviceItemIcon")
		private String serviceItemIcon;
		@Expose
		@SerializedName("serviceItemId")
		private String serviceItemId;
		@Expose
		@SerializedName("serviceItemName")
		private String serviceItemName;
		/**
		 * Every Info field is a String, including order and version code, so sorting by
		 * serviceItemOrder compares text and "10" comes before "9".
		 */
		@Expose
		@SerializedName("serviceItemOrder")
		private String serviceItemOrder;
		/**
		 * Status is held as raw text, and this class gives no mapping of its values.
		 */
		@Expose
		@SerializedName("serviceItemStatus")
		private String serviceItemStatus;
		@Expose
		@SerializedName("serviceItemUrl")
		private String serviceItemUrl;
		@Expose
		@SerializedName("versionCode")
		private String versionCode;
		
		public String getDeviceType() {
			return deviceType;
		}
		public String getServiceItemIcon() {
			return serviceItemIcon;
		}
		public String getServiceItemId() {
			return serviceItemId;
		}
		public String getServiceItemName() {
			return serviceItemName;
		}
		public String getServiceItemOrder() {
			return serviceItemOrder;
		}
		public String getServiceItemStatus() {
			return serviceItemStatus;
		}
		public String getServiceItemUrl() {
			return serviceItemUrl;
		}
		public String getVersionCode() {
			return versionCode;
		}
		public void setDeviceType(String deviceType) {
			this.deviceType = deviceType;
		}
		public void setServiceItemIcon(String serviceItemIcon) {
			this.serviceItemIcon = serviceItemIcon;
		}
		public void setServiceItemId(String serviceItemId) {
			this.serviceItemId = serviceItemId;
		}
		public void setServiceItemName(String serviceItemName) {
			this.serviceItemName = serviceItemName;
		}
		public void setServiceItemOrder(String serviceItemOrder) {
			this.serviceItemOrder = serviceItemOrder;
		}
		public void setServiceItemStatus(String serviceItemStatus) {
			this.serviceItemStatus = serviceItemStatus;
		}
		public void setServiceItemUrl(String serviceItemUrl) {
			this.serviceItemUrl = serviceItemUrl;
		}
		public void setVersionCode(String versionCode) {
			this.versionCode = versionCode;
		}
	}
}
