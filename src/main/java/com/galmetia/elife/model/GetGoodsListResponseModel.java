/*
 * Gson-mapped goods list response: a page of GoodsModel entries plus the PageInfoDtoModel paging
 * block, the same shape as the advertisement response.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGoodsListResponseModel {
	/**
	 * Left null when the "list" key is absent, so iterating it needs a null check.
	 */
	@Expose
	@SerializedName("list")
	private List<GoodsModel> list;
	@Expose
	@SerializedName("pageInfoDto")
	private PageInfoDtoModel pageInfoDto;
	
	public List<GoodsModel> getList() {
		return list;
	}
	public PageInfoDtoModel getPageInfoDto() {
		return pageInfoDto;
	}
	public void setList(List<GoodsModel> list) {
		this.list = list;
	}
	public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
		this.pageInfoDto = pageInfoDto;
	}
}
