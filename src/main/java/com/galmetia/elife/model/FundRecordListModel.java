/*
 * Gson-mapped page of fund records: page, pageCount and total describe the paging, and infos
 * carries the FundRecordItemModel entries of this page.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FundRecordListModel {
	@Expose
	@SerializedName("page")
	private Integer page;
	@Expose
	@SerializedName("pageCount")
	private Integer pageCount;
	@Expose
	@SerializedName("total")
	private Integer total;
	/**
	 * Starts as an empty list, so a response without an "infos" key still yields a list;
	 * setInfos(null) replaces it with null.
	 */
	@Expose
	@SerializedName("infos")
	private List<FundRecordItemModel> infos = new ArrayList<FundRecordItemModel>();
	
	public List<FundRecordItemModel> getInfos() {
		return infos;
	}
	public Integer getPage() {
		return page;
	}
	public Integer getPageCount() {
		return pageCount;
	}
	public Integer getTotal() {
		return total;
	}
	public void setInfos(List<FundRecordItemModel> infos) {
		this.infos = infos;
	}
	public void setPage(Integer page) {
		this.page = page;
	}
	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}
	public void setTotal(Integer total) {
		this.total = total;
	}
}
