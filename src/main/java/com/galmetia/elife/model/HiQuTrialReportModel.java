/*
 * Holds one trial report as Gson maps it to and from JSON. Each private field is bound to the JSON
 * key named in its @SerializedName, and every getter and setter only reads or assigns that field,
 * with no validation, conversion or defaulting. Numbers are boxed, so a key missing from the JSON
 * leaves its field null, while the report content list starts out empty. Instances share no state
 * and the accessors can be called in any order.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HiQuTrialReportModel {

    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("goodsCode")
    @Expose
    private String goodsCode;
    /**
     * The six goods score fields are independent Integers with no range enforced here. Each is
     * null when its key is absent, so a caller summing or averaging them must skip or default the
     * nulls; for example, scores of 4, 5 and null give 9 over two present values.
     */
    @SerializedName("goodsComfortScore")
    @Expose
    private Integer goodsComfortScore;
    @SerializedName("goodsContourScore")
    @Expose
    private Integer goodsContourScore;
    @SerializedName("goodsDetailScore")
    @Expose
    private Integer goodsDetailScore;
    @SerializedName("goodsName")
    @Expose
    private String goodsName;
    @SerializedName("goodsOperationScore")
    @Expose
    private Integer goodsOperationScore;
    /**
     * The three picture URLs are separate fields rather than a list, so code that shows every
     * picture reads each getter in turn and has to treat any of them as possibly null.
     */
    @SerializedName("goodsPicUrl1")
    @Expose
    private String goodsPicUrl1;
    @SerializedName("goodsPicUrl2")
    @Expose
    private String goodsPicUrl2;
    @SerializedName("goodsPicUrl3")
    @Expose
    private String goodsPicUrl3;
    @SerializedName("goodsServeScore")
    @Expose
    private Integer goodsServeScore;
    @SerializedName("goodsSmellScore")
    @Expose
    private Integer goodsSmellScore;
    @SerializedName("oneWord")
    @Expose
    private String oneWord;
    @SerializedName("profession")
    @Expose
    private String profession;
    /**
     * relationshipStatus and sex, like age, are stored as the raw Integer codes received; their
     * meaning is not interpreted here.
     */
    @SerializedName("relationshipStatus")
    @Expose
    private Integer relationshipStatus;
    /**
     * This initializer runs in the implicit no-argument constructor, so a report whose JSON has no
     * reportContent key still returns an empty list rather than null. An explicit JSON null or
     * setReportContent(null) can still make it null.
     */
    @SerializedName("reportContent")
    @Expose
    private List<HiQuTrialReportContentModel> reportContent = new ArrayList<HiQuTrialReportContentModel>();
    /**
     * reportId is kept as a String, so whatever form the server sends is preserved without numeric
     * parsing.
     */
    @SerializedName("reportId")
    @Expose
    private String reportId;
    @SerializedName("sex")
    @Expose
    private Integer sex;
    @SerializedName("userAvatar")
    @Expose
    private String userAvatar;
    @SerializedName("userPhone")
    @Expose
    private String userPhone;

    /**
     * 
     * @return
     *     The age
     */
    public Integer getAge() {
        // Returns the boxed value; unboxing it into an int throws NullPointerException when the
        // key was absent.
        return age;
    }

    /**
     * 
     * @return
     *     The goodsCode
     */
    public String getGoodsCode() {
        return goodsCode;
    }

    /**
     * 
     * @return
     *     The goodsComfortScore
     */
    public Integer getGoodsComfortScore() {
        return goodsComfortScore;
    }

    /**
     * 
     * @return
     *     The goodsContourScore
     */
    public Integer getGoodsContourScore() {
        return goodsContourScore;
    }

    /**
     * 
     * @return
     *     The goodsDetailScore
     */
    public Integer getGoodsDetailScore() {
        return goodsDetailScore;
    }

    /**
     * 
     * @return
     *     The goodsName
     */
    public String getGoodsName() {
        return goodsName;
    }

    /**
     * 
     * @return
     *     The goodsOperationScore
     */
    public Integer getGoodsOperationScore() {
        return goodsOperationScore;
    }

    /**
     * 
     * @return
     *     The goodsPicUrl1
     */
    public String getGoodsPicUrl1() {
        return goodsPicUrl1;
    }

    /**
     * 
     * @return
     *     The goodsPicUrl2
     */
    public String getGoodsPicUrl2() {
        return goodsPicUrl2;
    }

    /**
     * 
     * @return
     *     The goodsPicUrl3
     */
    public String getGoodsPicUrl3() {
        return goodsPicUrl3;
    }

    /**
     * 
     * @return
     *     The goodsServeScore
     */
    public Integer getGoodsServeScore() {
        return goodsServeScore;
    }

    /**
     * 
     * @return
     *     The goodsSmellScore
     */
    public Integer getGoodsSmellScore() {
        return goodsSmellScore;
    }

    /**
     * 
     * @return
     *     The oneWord
     */
    public String getOneWord() {
        return oneWord;
    }

    /**
     * 
     * @return
     *     The profession
     */
    public String getProfession() {
        return profession;
    }

    /**
     * 
     * @return
     *     The relationshipStatus
     */
    public Integer getRelationshipStatus() {
        return relationshipStatus;
    }

    /**
     * 
     * @return
     *     The reportContent
     */
    public List<HiQuTrialReportContentModel> getReportContent() {
        // Returns the field itself, so adding to or clearing the returned list changes this
        // report.
        return reportContent;
    }

    /**
     *
     * @return
     *     The reportId
     */
    public String getReportId() {
        return reportId;
    }

    /**
     * 
     * @return
     *     The sex
     */
    public Integer getSex() {
        return sex;
    }

    /**
     * 
     * @return
     *     The userAvatar
     */
    public String getUserAvatar() {
        return userAvatar;
    }

    /**
     * 
     * @return
     *     The userPhone
     */
    public String getUserPhone() {
        return userPhone;
    }

    /**
     *
     * @param age
     *     The age
     */
    public void setAge(Integer age) {
        // Setters store the argument as given, null included. When this object is written out,
        // Gson omits null fields unless serializeNulls is enabled.
        this.age = age;
    }

    /**
     * 
     * @param goodsCode
     *     The goodsCode
     */
    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    /**
     * 
     * @param goodsComfortScore
     *     The goodsComfortScore
     */
    public void setGoodsComfortScore(Integer goodsComfortScore) {
        this.goodsComfortScore = goodsComfortScore;
    }

    /**
     * 
     * @param goodsContourScore
     *     The goodsContourScore
     */
    public void setGoodsContourScore(Integer goodsContourScore) {
        this.goodsContourScore = goodsContourScore;
    }

    /**
     * 
     * @param goodsDetailScore
     *     The goodsDetailScore
     */
    public void setGoodsDetailScore(Integer goodsDetailScore) {
        this.goodsDetailScore = goodsDetailScore;
    }

    /**
     * 
     * @param goodsName
     *     The goodsName
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * 
     * @param goodsOperationScore
     *     The goodsOperationScore
     */
    public void setGoodsOperationScore(Integer goodsOperationScore) {
        this.goodsOperationScore = goodsOperationScore;
    }

    /**
     * 
     * @param goodsPicUrl1
     *     The goodsPicUrl1
     */
    public void setGoodsPicUrl1(String goodsPicUrl1) {
        this.goodsPicUrl1 = goodsPicUrl1;
    }

    /**
     * 
     * @param goodsPicUrl2
     *     The goodsPicUrl2
     */
    public void setGoodsPicUrl2(String goodsPicUrl2) {
        this.goodsPicUrl2 = goodsPicUrl2;
    }

    /**
     * 
     * @param goodsPicUrl3
     *     The goodsPicUrl3
     */
    public void setGoodsPicUrl3(String goodsPicUrl3) {
        this.goodsPicUrl3 = goodsPicUrl3;
    }

    /**
     * 
     * @param goodsServeScore
     *     The goodsServeScore
     */
    public void setGoodsServeScore(Integer goodsServeScore) {
        this.goodsServeScore = goodsServeScore;
    }

    /**
     * 
     * @param goodsSmellScore
     *     The goodsSmellScore
     */
    public void setGoodsSmellScore(Integer goodsSmellScore) {
        this.goodsSmellScore = goodsSmellScore;
    }

    /**
     * 
     * @param oneWord
     *     The oneWord
     */
    public void setOneWord(String oneWord) {
        this.oneWord = oneWord;
    }

    /**
     * 
     * @param profession
     *     The profession
     */
    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * 
     * @param relationshipStatus
     *     The relationshipStatus
     */
    public void setRelationshipStatus(Integer relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    /**
     * 
     * @param reportContent
     *     The reportContent
     */
    public void setReportContent(List<HiQuTrialReportContentModel> reportContent) {
        // Keeps a reference to the caller's list instead of copying it, so later changes to that
        // list show up in this report.
        this.reportContent = reportContent;
    }

    /**
     *
     * @param reportId
     *        The reportId
     */
    public void setReportId(String reportId) {
        // No format or uniqueness check is made, so two report objects can hold the same reportId.
        this.reportId = reportId;
    }

    /**
     * 
     * @param sex
     *     The sex
     */
    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * 
     * @param userAvatar
     *     The userAvatar
     */
    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * 
     * @param userPhone
     *     The userPhone
     */
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

}
