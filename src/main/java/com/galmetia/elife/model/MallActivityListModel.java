/*
 * Gson-mapped page of MallActivityItemModel entries with page, pageCount and total, the same
 * layout as the fund record and memo list models.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MallActivityListModel {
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
	 * Initialized empty, so an absent "infos" key yields an empty list rather than null; setInfos
	 * can still store null.
	 */
	@Expose
	@SerializedName("infos")
	private List<MallActivityItemModel> infos = new ArrayList<MallActivityItemModel>();
	
	public List<MallActivityItemModel> getInfos() {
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
	public void setInfos(List<MallActivityItemModel> infos) {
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
