/*
 * Declares the Retrofit requests for shipping addresses: list, detail, count, add, update, delete
 * and set-default, plus the province, city and area lists used to pick a region. The region lists
 * nest by path. Each narrower list is keyed by the codes of the levels above it, so a province
 * code is needed before its cities, and both codes before the areas.
 */
package com.galmetia.elife.api.service;

import com.galmetia.elife.model.AddShippingAddressRequestModel;
import com.galmetia.elife.model.ShippingAddressAddModel;
import com.galmetia.elife.model.ShippingAddressAreaItemModel;
import com.galmetia.elife.model.ShippingAddressCityItemModel;
import com.galmetia.elife.model.ShippingAddressCountModel;
import com.galmetia.elife.model.ShippingAddressItemModel;
import com.galmetia.elife.model.ShippingAddressListModel;
import com.galmetia.elife.model.ShippingAddressProvinceItemModel;
import com.galmetia.elife.model.UpdateShippingAddressRequestModel;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 收货地址
 */
public interface ShippingAddressService {

    @GET("address") Observable<ShippingAddressListModel> getAddressList();

    @GET("address/{addressId}") Observable<ShippingAddressItemModel> getAddressDetail(
            @Path("addressId") String addressId);

    @GET("address/count") Observable<ShippingAddressCountModel> getAddressCount();

    /**
     * Adding sends the request model as a JSON body and gets a model back, while update, delete
     * and set-default below return Void and report only success or failure.
     */
    @POST("address") Observable<ShippingAddressAddModel> addAddress(
            @Body AddShippingAddressRequestModel addAddressModel);

    /**
     * Update uses a different request model from add; the id in the path picks the address that
     * changes.
     */
    @PUT("address/{addressId}") Observable<Void> updateAddress(
            @Path("addressId") String addressId,
            @Body UpdateShippingAddressRequestModel addAddressModel);

    /**
     * DELETE with no body; only the id in the path names the address.
     */
    @DELETE("address/{addressId}") Observable<Void> deleteAddress(
            @Path("addressId") String addressId);

    /**
     * A PUT with no body on address/default/{addressId}; the id alone names the new default.
     */
    @PUT("address/default/{addressId}") Observable<Void> setDefaultAddress(
            @Path("addressId") String addressId);

    /**
     * This and the two region calls below return bare JSON arrays parsed into lists.
     */
    @GET("province") Observable<List<ShippingAddressProvinceItemModel>> getProvinceList();

    @GET("province/{provinceCode}/city") Observable<List<ShippingAddressCityItemModel>> getCityList(
            @Path("provinceCode") String provinceCode);

    /**
     * Needs both codes, e.g. province/{p}/city/{c}/area.
     */
    @GET("province/{provinceCode}/city/{cityCode}/area") Observable<List<ShippingAddressAreaItemModel>>
    getAreaList(@Path("provinceCode") String provinceCode, @Path("cityCode") String cityCode);
}
