/*
 * Gson-mapped advertisement response that pairs a list of AdvertiseModel entries with the
 * PageInfoDtoModel describing its paging.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAdvertiseResponseModel {
	/**
	 * Has no initializer, so a response without "list" leaves this null, unlike the infos lists of
	 * the record models.
	 */
	@Expose
	@SerializedName("list")
	private List<AdvertiseModel> list;
	@Expose
	@SerializedName("pageInfoDto")
	private PageInfoDtoModel pageInfoDto;
	
	public List<AdvertiseModel> getList() {
		return list;
	}
	public PageInfoDtoModel getPageInfoDto() {
		return pageInfoDto;
	}
	public void setList(List<AdvertiseModel> list) {
		this.list = list;
	}
	public void setPageInfoDto(PageInfoDtoModel pageInfoDto) {
		this.pageInfoDto = pageInfoDto;
	}
}
