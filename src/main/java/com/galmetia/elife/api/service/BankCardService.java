/*
 * Declares the Retrofit calls for bank cards: listing, adding and deleting a card, checking the
 * card's verification status and listing a bank's branches. Every method posts a form to the same
 * rest/sf.do path, so the operation is told apart only by the field values, chiefly actionname.
 * Each method sends the same leading fields, reqno through actionname, before its own ones. Each
 * returns a cold Observable, so nothing is sent until it is subscribed, and each subscription
 * sends the form again.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.BraBankModel;
import com.galmetia.elife.model.QJSBankCardAddResponseModel;
import com.galmetia.elife.model.QJSBankCardListModel;
import com.galmetia.elife.model.QJSBankCardVerificationModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 钱袋子银行卡相关。银行卡绑定、获取银行卡列表、删除银行卡
 */
public interface BankCardService {

    /**
     * Form fields are added in parameter order. Retrofit leaves out a field whose value is null,
     * so a null paychannel is simply not sent.
     */
    @FormUrlEncoded
    @POST("rest/sf.do")
    Observable<QJSBankCardListModel> getBankCardList(
            @Field("reqno") String reqno,           // 请求序列号
            @Field("groupno") String groupno,       // 服务类型，即client.groupno
            @Field("orgno") String orgno,           // 机构号，即organno
            @Field("platformno") String platformno, // 平台号，即client.platformno
            @Field("clientip") String clientip,     // 客户端IP
            @Field("actionname") String actionname, // 交易码，即actionname
            @Field("userid") String userid,         // 客户编号，即userid
            @Field("paychannel") String paychannel); // 支付通道

    /**
     * The card number, holder name and ID number follow the common fields in that order, as plain
     * strings.
     */
    @FormUrlEncoded
    @POST("rest/sf.do")
    Observable<QJSBankCardAddResponseModel> addBankCard(
            @Field("reqno") String reqno,           // 请求序列号
            @Field("groupno") String groupno,       // 服务类型，即client.groupno
            @Field("orgno") String orgno,           // 机构号，即organno
            @Field("platformno") String platformno, // 平台号，即client.platformno
            @Field("clientip") String clientip,     // 客户端IP
            @Field("actionname") String actionname, // 交易码，即actionname
            @Field("userid") String userid,         // 客户编号，即userid
            @Field("paychannel") String paychannel, // 支付通道
            @Field("bankcard") String bankcard,     // 银行卡号
            @Field("realname") String realname,     // 开户人姓名
            @Field("idcardno") String idcardno);    // 证件号码

    /**
     * Deletion has no paychannel field; the card is named by bankcardid, the id from the card
     * list. The Void type means the response body is discarded.
     */
    @FormUrlEncoded
    @POST("rest/sf.do")
    Observable<Void> deleteBankCard(
            @Field("reqno") String reqno,           // 请求序列号
            @Field("groupno") String groupno,       // 服务类型，即client.groupno
            @Field("orgno") String orgno,           // 机构号，即organno
            @Field("platformno") String platformno, // 平台号，即client.platformno
            @Field("clientip") String clientip,     // 客户端IP
            @Field("actionname") String actionname, // 交易码，即actionname
            @Field("userid") String userid,         // 客户编号，即userid
            @Field("bankcardid") String bankcardid); // 银行卡标识，即bankcardlist.id

    /**
     * 查询绑卡短信/语音验证状态
     *
     * @param reqno 请求序列号
     * @param groupno 服务类型，即client.groupno
     * @param orgno 机构号，即organno
     * @param platformno 平台号，即client.platformno
     * @param clientip 客户端IP
     * @param actionname 交易码，即actionname
     * @param userid 客户编号，即userid
     * @param paychannel 支付通道
     *
     * @return QJSBankCardVerificationModel
     */
    @FormUrlEncoded
    @POST("rest/sf.do")
    Observable<QJSBankCardVerificationModel> checkBankCardVerification(
            @Field("reqno") String reqno,
            @Field("groupno") String groupno,
            @Field("orgno") String orgno,
            @Field("platformno") String platformno,
            @Field("clientip") String clientip,
            @Field("actionname") String actionname,
            @Field("userid") String userid,
            @Field("paychannel") String paychannel);

    /** 查询银行的支行（开户行） */
    @FormUrlEncoded
    @POST("rest/sf.do")
    Observable<BraBankModel> getBraBankList(
            @Field("reqno") String reqno,
            @Field("groupno") String groupno,
            @Field("orgno") String orgno,
            @Field("platformno") String platformno,
            @Field("clientip") String clientip,
            @Field("actionname") String actionname,
            @Field("bankcode") String bankcode);
}
