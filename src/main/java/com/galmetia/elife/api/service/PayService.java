package com.galmetia.elife.api.service;

import com.galmetia.elife.model.QJSAlipayParamModel;
import com.galmetia.elife.model.QJSLianlianpayParamModel;
import com.galmetia.elife.model.QJSMoneyRecordListModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 钱袋子资金操作相关
 */
public interface PayService {

    @FormUrlEncoded
    @POST("rest/sf.do")
    Observable<QJSMoneyRecordListModel> getFundRecordList(
            @Field("reqno") String reqno,           // 请求序列号
            @Field("groupno") String groupno,       // 服务类型，即client.groupno
            @Field("orgno") String orgno,           // 机构号，即organno
            @Field("platformno") String platformno, // 平台号，即client.platformno
            @Field("clientip") String clientip,     // 客户端IP
            @Field("actionname") String actionname, // 交易码，即actionname
            @Field("userid") String userid,         // 客户编号，即userid
            @Field("pageno") int pageno,
            @Field("pagesize") int pagesize);

    /**
     * 获取连连支付签名串
     *
     * @param reqno 请求序列号
     * @param groupno 服务类型，即client.groupno
     * @param orgno 机构号，即organno
     * @param platformno 平台号，即client.platformno
     * @param clientip 客户端IP
     * @param actionname 交易码，即actionname
     * @param billdetail 交易详情
     * @param paychannel 支付通道
     *
     * @return QJSLianlianpayParamModel
     */
    @FormUrlEncoded
    @POST("rest/sf.do")
    Observable<QJSLianlianpayParamModel> getLianlianPayParam(
            @Field("reqno") String reqno,
            @Field("groupno") String groupno,
            @Field("orgno") String orgno,
            @Field("platformno") String platformno,
            @Field("clientip") String clientip,
            @Field("actionname") String actionname,
            @Field("billdetail") String billdetail,
            @Field("paychannel") String paychannel,
            @Field("bankcardid") String bankcardid);

    /**
     * 获取支付宝支付签名串
     *
     * @param reqno 请求序列号
     * @param groupno 服务类型，即client.groupno
     * @param orgno 机构号，即organno
     * @param platformno 平台号，即client.platformno
     * @param clientip 客户端IP
     * @param actionname 交易码，即actionname
     * @param billdetail 交易详情
     * @param paychannel 支付通道
     *
     * @return QJSAlipayParamModel
     */
    @FormUrlEncoded
    @POST("rest/sf.do")
    Observable<QJSAlipayParamModel> getAliPayParam(
            @Field("reqno") String reqno,
            @Field("groupno") String groupno,
            @Field("orgno") String orgno,
            @Field("platformno") String platformno,
            @Field("clientip") String clientip,
            @Field("actionname") String actionname,
            @Field("billdetail") String billdetail,
            @Field("paychannel") String paychannel);
}
