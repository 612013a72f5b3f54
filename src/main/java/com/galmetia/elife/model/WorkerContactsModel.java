/*
 * Carries five numbered slots, each made of a conName, conMobile and relation string, plus a
 * concactId and a userId, all bound to JSON keys through Gson annotations. Data enters either when
 * Gson fills the private fields while parsing or through the setters, and it leaves through the
 * getters. No method checks or links the values, so slot 2 of one group can be set while slot 2 of
 * another stays null. Any field whose key is absent from the parsed JSON stays null.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkerContactsModel {

	/**
	 * Every accessor below is a bare field read or write with no validation, trimming or null
	 * handling, so callers must expect null for any slot never filled.
	 */
	public String getConMobile1() {
		return conMobile1;
	}

	public String getConMobile2() {
		return conMobile2;
	}

	public String getConMobile3() {
		return conMobile3;
	}

	public String getConMobile4() {
		return conMobile4;
	}

	public String getConMobile5() {
		return conMobile5;
	}

	public String getConName1() {
		return conName1;
	}

	public String getConName2() {
		return conName2;
	}

	public String getConName3() {
		return conName3;
	}

	public String getConName4() {
		return conName4;
	}

	public String getConName5() {
		return conName5;
	}

	public String getConcactId() {
		return concactId;
	}

	public String getRelation1() {
		return relation1;
	}

	public String getRelation2() {
		return relation2;
	}

	public String getRelation3() {
		return relation3;
	}

	public String getRelation4() {
		return relation4;
	}

	public String getRelation5() {
		return relation5;
	}

	public String getUserId() {
		return userId;
	}

	public void setConMobile1(String conMobile1) {
		this.conMobile1 = conMobile1;
	}

	public void setConMobile2(String conMobile2) {
		this.conMobile2 = conMobile2;
	}

	public void setConMobile3(String conMobile3) {
		this.conMobile3 = conMobile3;
	}

	public void setConMobile4(String conMobile4) {
		this.conMobile4 = conMobile4;
	}

	public void setConMobile5(String conMobile5) {
		this.conMobile5 = conMobile5;
	}

	public void setConName1(String conName1) {
		this.conName1 = conName1;
	}

	public void setConName2(String conName2) {
		this.conName2 = conName2;
	}

	public void setConName3(String conName3) {
		this.conName3 = conName3;
	}

	public void setConName4(String conName4) {
		this.conName4 = conName4;
	}

	public void setConName5(String conName5) {
		this.conName5 = conName5;
	}

	public void setConcactId(String concactId) {
		this.concactId = concactId;
	}

	public void setRelation1(String relation1) {
		this.relation1 = relation1;
	}

	public void setRelation2(String relation2) {
		this.relation2 = relation2;
	}

	public void setRelation3(String relation3) {
		this.relation3 = relation3;
	}

	public void setRelation4(String relation4) {
		this.relation4 = relation4;
	}

	public void setRelation5(String relation5) {
		this.relation5 = relation5;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Expose
	@SerializedName(value = "conName1")
	private String conName1;
	@Expose
	@SerializedName(value = "conName2")
	private String conName2;
	@Expose
	@SerializedName(value = "conName3")
	private String conName3;
	@Expose
	@SerializedName(value = "conName4")
	private String conName4;
	@Expose
	@SerializedName(value = "conName5")
	private String conName5;
	
	@Expose
	@SerializedName(value = "conMobile1")
	private String conMobile1;
	@Expose
	@SerializedName(value = "conMobile2")
	private String conMobile2;
	@Expose
	@SerializedName(value = "conMobile3")
	private String conMobile3;
	@Expose
	@SerializedName(value = "conMobile4")
	private String conMobile4;
	@Expose
	@SerializedName(value = "conMobile5")
	private String conMobile5;

	@Expose
	@SerializedName(value = "relation1")
	private String relation1;
	@Expose
	@SerializedName(value = "relation2")
	private String relation2;
	@Expose
	@SerializedName(value = "relation3")
	private String relation3;
	@Expose
	@SerializedName(value = "relation4")
	private String relation4;
	@Expose
	@SerializedName(value = "relation5")
	private String relation5;
	
	/**
	 * The key is the literal concactId, so JSON carrying any other spelling leaves this field
	 * null.
	 */
	@Expose
	@SerializedName(value = "concactId")
	private String concactId;
	
	@Expose
	@SerializedName(value = "userId")
	private String userId;
	
	
}
