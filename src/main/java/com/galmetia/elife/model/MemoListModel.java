/*
 * Gson-mapped page of MemoItemModel entries with page, pageCount and total counters.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MemoListModel {
	/**
	 * These boxed counters read back as null when their keys are missing, and unboxing them then
	 * throws a NullPointerException.
	 */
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
	 * Starts empty, so a response lacking "infos" still gives a list to iterate; setInfos(null)
	 * undoes that.
	 */
	@Expose
	@SerializedName("infos")
	private List<MemoItemModel> infos = new ArrayList<MemoItemModel>();
	
	public List<MemoItemModel> getInfos() {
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
	public void setInfos(List<MemoItemModel> infos) {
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
