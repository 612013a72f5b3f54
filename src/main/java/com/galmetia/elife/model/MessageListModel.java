/*
 * Gson-mapped page of MessageItemModel entries with page and total but no pageCount; the JSON keys
 * are the field names.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class MessageListModel {
	@Expose
	private Integer page;
	@Expose
	private Integer total;
	/**
	 * Empty by default, so a missing "infos" key still yields an empty list.
	 */
	@Expose
	private List<MessageItemModel> infos = new ArrayList<MessageItemModel>();
	
	public List<MessageItemModel> getInfos() {
		return infos;
	}
	public Integer getPage() {
		return page;
	}
	public Integer getTotal() {
		return total;
	}
	public void setInfos(List<MessageItemModel> infos) {
		this.infos = infos;
	}
	public void setPage(Integer page) {
		this.page = page;
	}
	public void setTotal(Integer total) {
		this.total = total;
	}
}
