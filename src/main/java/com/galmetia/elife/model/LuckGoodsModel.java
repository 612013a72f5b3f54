/*
 * Holds one lottery goods record as Gson maps it to and from JSON; because the class implements
 * Serializable, it can also travel through Java serialization. Each field is bound to the key in
 * its @SerializedName, and each getter and setter only reads or assigns that field. Several fields
 * are primitive ints, which stay 0 when their key is absent, while the boxed fields stay null,
 * apart from currentUserWinPrize, which starts as false.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and previously serialized instances then fail
 * to deserialize with InvalidClassException.
 */
public class LuckGoodsModel implements Serializable {

    /**
     * allGoodsPrice is a boxed Double and is null when absent, so display code must default it
     * before formatting.
     */
    @SerializedName("allGoodsPrice")
    @Expose
    private Double allGoodsPrice;
    /**
     * currentShare and maxShare are primitive ints, so a missing key leaves 0 rather than null.
     * Any ratio built from them, such as 30 of 100 giving 0.3, must guard against maxShare being 0
     * and must cast before dividing, because 30 / 100 in int arithmetic is 0.
     */
    @SerializedName("currentShare")
    @Expose
    private int currentShare;
    @SerializedName("goodsCode")
    @Expose
    private String goodsCode;
    /**
     * goodsCountSum is a primitive int, so it cannot signal absence; it reads 0 both when missing
     * and when sent as 0.
     */
    @SerializedName("goodsCountSum")
    @Expose
    private int goodsCountSum;
    @SerializedName("goodsName")
    @Expose
    private String goodsName;
    @SerializedName("goodsThumbnailUrl")
    @Expose
    private String goodsThumbnailUrl;
    @SerializedName("goodsType")
    @Expose
    private String goodsType;
    @SerializedName("logisticsName")
    @Expose
    private String logisticsName;
    /**
     * logisticsName and logisticsNo are plain Strings, null when absent, with no format check.
     */
    @SerializedName("logisticsNo")
    @Expose
    private String logisticsNo;
    /**
     * lotteryNum is held as a String, so leading zeros or non-digit characters in it survive
     * unchanged.
     */
    @SerializedName("lotteryNum")
    @Expose
    private String lotteryNum;
    /**
     * lotteryStatus is stored as the raw int received and its values are not interpreted here; 0
     * is also what a missing key gives.
     */
    @SerializedName("lotteryStatus")
    @Expose
    private int lotteryStatus;
    @SerializedName("maxShare")
    @Expose
    private int maxShare;
    @SerializedName("orderCode")
    @Expose
    private String orderCode;
    @SerializedName("period")
    @Expose
    private String period;
    @SerializedName("prizeId")
    @Expose
    private String prizeId;
    /**
     * prizeUserGoodsCount is a primitive int, so an absent key and an explicit JSON null both
     * leave it at 0.
     */
    @SerializedName("prizeUserGoodsCount")
    @Expose
    private int prizeUserGoodsCount;
    @SerializedName("prizeUserId")
    @Expose
    private String prizeUserId;
    @SerializedName("prizeUserName")
    @Expose
    private String prizeUserName;
    @SerializedName("prizeUserPhone")
    @Expose
    private String prizeUserPhone;
    /**
     * publishDate is a boxed Long whose unit is not stated here; it is null when absent, so check
     * it before unboxing.
     */
    @SerializedName("publishDate")
    @Expose
    private Long publishDate;
    @SerializedName("shareId")
    @Expose
    private String shareId;
    @SerializedName("shareStatus")
    @Expose
    private String shareStatus;
    /**
     * Initialized to false so that a response without this key reads as false rather than null. An
     * explicit JSON null or setCurrentUserWinPrize(null) still leaves null, so a caller testing it
     * in a condition should compare with Boolean.TRUE.
     */
    @SerializedName("currentUserWinPrize")
    @Expose
    private Boolean currentUserWinPrize = false;

    /**
     * 
     * @return
     *     The allGoodsPrice
     */
    public Double getAllGoodsPrice() {
        return allGoodsPrice;
    }

    /**
     * 
     * @return
     *     The currentShare
     */
    public int getCurrentShare() {
        return currentShare;
    }

    /**
     * Returns the field unchanged without mapping null to false, so if (getCurrentUserWinPrize())
     * throws NullPointerException when the field is null.
     */
    public Boolean getCurrentUserWinPrize() {
        return currentUserWinPrize;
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
     *     The goodsCountSum
     */
    public int getGoodsCountSum() {
        return goodsCountSum;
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
     *     The goodsThumbnailUrl
     */
    public String getGoodsThumbnailUrl() {
        return goodsThumbnailUrl;
    }

    /**
     * 
     * @return
     *     The goodsType
     */
    public String getGoodsType() {
        return goodsType;
    }

    /**
     * 
     * @return
     *     The logisticsName
     */
    public String getLogisticsName() {
        return logisticsName;
    }

    /**
     * 
     * @return
     *     The logisticsNo
     */
    public String getLogisticsNo() {
        return logisticsNo;
    }

    /**
     * 
     * @return
     *     The lotteryNum
     */
    public String getLotteryNum() {
        return lotteryNum;
    }

    /**
     * 
     * @return
     *     The lotteryStatus
     */
    public int getLotteryStatus() {
        return lotteryStatus;
    }

    /**
     * 
     * @return
     *     The maxShare
     */
    public int getMaxShare() {
        return maxShare;
    }

    /**
     * 
     * @return
     *     The orderCode
     */
    public String getOrderCode() {
        return orderCode;
    }

    /**
     * 
     * @return
     *     The period
     */
    public String getPeriod() {
        return period;
    }

    /**
     * 
     * @return
     *     The prizeId
     */
    public String getPrizeId() {
        return prizeId;
    }

    /**
     * 
     * @return
     *     The prizeUserGoodsCount
     */
    public int getPrizeUserGoodsCount() {
        return prizeUserGoodsCount;
    }

    /**
     * 
     * @return
     *     The prizeUserId
     */
    public String getPrizeUserId() {
        return prizeUserId;
    }

    /**
     * 
     * @return
     *     The prizeUserName
     */
    public String getPrizeUserName() {
        return prizeUserName;
    }

    /**
     * 
     * @return
     *     The prizeUserPhone
     */
    public String getPrizeUserPhone() {
        return prizeUserPhone;
    }

    /**
     * 
     * @return
     *     The publishDate
     */
    public Long getPublishDate() {
        return publishDate;
    }

    /**
     * 
     * @return
     *     The shareId
     */
    public String getShareId() {
        return shareId;
    }

    /**
     * 
     * @return
     *     The shareStatus
     */
    public String getShareStatus() {
        return shareStatus;
    }

    /**
     * 
     * @param allGoodsPrice
     *     The allGoodsPrice
     */
    public void setAllGoodsPrice(Double allGoodsPrice) {
        this.allGoodsPrice = allGoodsPrice;
    }

    /**
     * 
     * @param currentShare
     *     The currentShare
     */
    public void setCurrentShare(int currentShare) {
        this.currentShare = currentShare;
    }

    /**
     * Accepts null as well as true or false; passing null replaces the false default.
     */
    public void setCurrentUserWinPrize(Boolean currentUserWinPrize) {
        this.currentUserWinPrize = currentUserWinPrize;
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
     * @param goodsCountSum
     *     The goodsCountSum
     */
    public void setGoodsCountSum(int goodsCountSum) {
        this.goodsCountSum = goodsCountSum;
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
     * @param goodsThumbnailUrl
     *     The goodsThumbnailUrl
     */
    public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
        this.goodsThumbnailUrl = goodsThumbnailUrl;
    }

    /**
     * 
     * @param goodsType
     *     The goodsType
     */
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * 
     * @param logisticsName
     *     The logisticsName
     */
    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    /**
     * 
     * @param logisticsNo
     *     The logisticsNo
     */
    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    /**
     * 
     * @param lotteryNum
     *     The lotteryNum
     */
    public void setLotteryNum(String lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    /**
     * 
     * @param lotteryStatus
     *     The lotteryStatus
     */
    public void setLotteryStatus(int lotteryStatus) {
        this.lotteryStatus = lotteryStatus;
    }

    /**
     * 
     * @param maxShare
     *     The maxShare
     */
    public void setMaxShare(int maxShare) {
        // Accepts any int, including 0 or a value below currentShare; no relation between the two
        // is enforced.
        this.maxShare = maxShare;
    }

    /**
     * 
     * @param orderCode
     *     The orderCode
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * 
     * @param period
     *     The period
     */
    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * 
     * @param prizeId
     *     The prizeId
     */
    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    /**
     * 
     * @param prizeUserGoodsCount
     *     The prizeUserGoodsCount
     */
    public void setPrizeUserGoodsCount(int prizeUserGoodsCount) {
        this.prizeUserGoodsCount = prizeUserGoodsCount;
    }

    /**
     * 
     * @param prizeUserId
     *     The prizeUserId
     */
    public void setPrizeUserId(String prizeUserId) {
        this.prizeUserId = prizeUserId;
    }

    /**
     * 
     * @param prizeUserName
     *     The prizeUserName
     */
    public void setPrizeUserName(String prizeUserName) {
        this.prizeUserName = prizeUserName;
    }

    /**
     * 
     * @param prizeUserPhone
     *     The prizeUserPhone
     */
    public void setPrizeUserPhone(String prizeUserPhone) {
        this.prizeUserPhone = prizeUserPhone;
    }

    /**
     * 
     * @param publishDate
     *     The publishDate
     */
    public void setPublishDate(Long publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * 
     * @param shareId
     *     The shareId
     */
    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    /**
     * 
     * @param shareStatus
     *     The shareStatus
     */
    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

}
