/*
 * Performs shipping address operations against the server reached through
 * RetrofitHelper.shippingAddressBuilder(): listing, region lookups by province and city, adding,
 * reading, updating, setting the default, deleting and counting. Most methods build a Retrofit,
 * register the subscriber with the RequestBinder, and run the ShippingAddressService call on the
 * IO scheduler with callbacks on the Android main thread. Those methods pass exceptions thrown
 * during setup to the subscriber's onError, so callers see one error path for both setup and
 * request failures. updateAddress2 and setDefaultAddress2 instead return an unsubscribed
 * Observable, which is null when setup throws.
 */
package com.galmetia.elife.api;

import com.galmetia.elife.api.service.ShippingAddressService;
import com.galmetia.elife.model.AddShippingAddressRequestModel;
import com.galmetia.elife.model.ShippingAddressAddModel;
import com.galmetia.elife.model.ShippingAddressAreaItemModel;
import com.galmetia.elife.model.ShippingAddressCityItemModel;
import com.galmetia.elife.model.ShippingAddressCountModel;
import com.galmetia.elife.model.ShippingAddressItemModel;
import com.galmetia.elife.model.ShippingAddressListModel;
import com.galmetia.elife.model.ShippingAddressProvinceItemModel;
import com.galmetia.elife.model.UpdateShippingAddressRequestModel;
import com.galmetia.elife.util.RequestBinder;
import com.galmetia.elife.util.http.RetrofitHelper;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShippingAddressApi {

    /**
     * Fetches the address list with no parameters.
     */
    public static void getAddressList2(RequestBinder bindable, Subscriber<ShippingAddressListModel> subscriber) {
        try {
            Retrofit retrofit = RetrofitHelper.shippingAddressBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            Observable<ShippingAddressListModel> observable = retrofit.create(ShippingAddressService.class)
                    .getAddressList();
            bindable.bind(subscriber);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            // Setup failures, such as an exception while building Retrofit, go straight to
            // onError. That callback runs on the calling thread, not through the main-thread
            // scheduler.
            subscriber.onError(e);
        }
    }

    /**
     * The province list needs no input, and the result is a plain List rather than a wrapper
     * model.
     */
    public static void getProvinceList2(RequestBinder bindable, Subscriber<List<ShippingAddressProvinceItemModel>> subscriber) {
        try {
            Retrofit retrofit = RetrofitHelper.shippingAddressBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            Observable<List<ShippingAddressProvinceItemModel>> observable = retrofit.create(ShippingAddressService.class)
                    .getProvinceList();
            bindable.bind(subscriber);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Returns the cities under provinceCode. The code is passed to the service unchanged, with no
     * check here.
     */
    public static void getCityList2(RequestBinder bindable, String provinceCode, Subscriber<List<ShippingAddressCityItemModel>> subscriber) {
        try {
            Retrofit retrofit = RetrofitHelper.shippingAddressBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            Observable<List<ShippingAddressCityItemModel>> observable = retrofit.create(ShippingAddressService.class)
                    .getCityList(provinceCode);
            bindable.bind(subscriber);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * provinceCode and cityCode go to the server unchanged.
     */
    public static void getAreaList2(RequestBinder bindable, String provinceCode, String cityCode, Subscriber<List<ShippingAddressAreaItemModel>> subscriber) {
        try {
            Retrofit retrofit = RetrofitHelper.shippingAddressBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            // Both codes are sent in one call, and the result lists the areas for that province
            // and city pair.
            Observable<List<ShippingAddressAreaItemModel>> observable = retrofit.create(ShippingAddressService.class)
                    .getAreaList(provinceCode, cityCode);
            bindable.bind(subscriber);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Copies the six address fields into an AddShippingAddressRequestModel and passes it as one
     * object to addAddress. None of the fields are checked here, so empty values are sent as
     * given.
     */
    public static void addAddress2(RequestBinder bindable, String acceptName, String acceptPhone, String province, String city, String area, String address, Subscriber<ShippingAddressAddModel> subscriber) {
        try {
            Retrofit retrofit = RetrofitHelper.shippingAddressBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();


            // A new request model is made on each call, so no field carries over from an earlier
            // address.
            AddShippingAddressRequestModel addressRequestModel = new AddShippingAddressRequestModel();
            addressRequestModel.setAcceptName(acceptName);
            addressRequestModel.setAcceptPhone(acceptPhone);
            addressRequestModel.setProvince(province);
            addressRequestModel.setCity(city);
            addressRequestModel.setArea(area);
            addressRequestModel.setAddress(address);

            Observable<ShippingAddressAddModel> observable = retrofit.create(ShippingAddressService.class)
                    .addAddress(addressRequestModel);
            bindable.bind(subscriber);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            // If the builder or a setter throws, the subscriber hears about it synchronously on
            // the caller's thread.
            subscriber.onError(e);
        }
    }

    /**
     * Reads one address by addressId, which is passed unchanged.
     */
    public static void getAddressDetail2(RequestBinder bindable, String addressId, Subscriber<ShippingAddressItemModel> subscriber) {
        try {
            Retrofit retrofit = RetrofitHelper.shippingAddressBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            Observable<ShippingAddressItemModel> observable = retrofit.create(ShippingAddressService.class)
                    .getAddressDetail(addressId);
            bindable.bind(subscriber);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Builds the same six-field payload as addAddress2, in an update model, and pairs it with
     * addressId. It does not subscribe: the caller must subscribe and pick the schedulers, and
     * nothing is sent before that.
     */
    public static Observable<Void> updateAddress2(String addressId, String acceptName, String acceptPhone, String province, String city, String area, String address) {

        // Starts as null and stays null if anything below throws, because the catch only prints
        // the trace. A caller subscribing to the result has to handle null.
        Observable<Void> observable = null;
        try {
            Retrofit retrofit = RetrofitHelper.shippingAddressBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();

            UpdateShippingAddressRequestModel  updateRequestModel = new UpdateShippingAddressRequestModel();
            updateRequestModel.setAcceptName(acceptName);
            updateRequestModel.setAcceptPhone(acceptPhone);
            updateRequestModel.setProvince(province);
            updateRequestModel.setCity(city);
            updateRequestModel.setArea(area);
            updateRequestModel.setAddress(address);


             // Assigned only once building the Retrofit and the model has succeeded.
             observable = retrofit.create(ShippingAddressService.class)
                    .updateAddress(addressId, updateRequestModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * Returns the unsubscribed setDefaultAddress Observable for addressId, or null when setup
     * throws. As with updateAddress2, nothing is sent until the caller subscribes.
     */
    public static Observable<Void> setDefaultAddress2(String addressId) {
        Observable<Void> observable = null;
        try {
            Retrofit retrofit = RetrofitHelper.shippingAddressBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();
             observable = retrofit.create(ShippingAddressService.class)
                    .setDefaultAddress(addressId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * Unlike the other methods here, this one calls the binder before creating the service call,
     * and chains the Observable inline instead of storing it.
     */
    public static void deleteAddress2(RequestBinder bindable, String addressId, Subscriber<Void> subscriber) {
        try {
            Retrofit retrofit = RetrofitHelper.shippingAddressBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            // Because binding happens first, the binder holds the subscriber even if creating the
            // call then throws. In that case the same subscriber also gets onError.
            bindable.bind(subscriber);
            retrofit.create(ShippingAddressService.class)
                    .deleteAddress(addressId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }


    /**
     * Fetches the address count. Setup errors go to onError, as in the other subscriber-based
     * methods here.
     */
    public static void getAddressCount2(RequestBinder bindable, Subscriber<ShippingAddressCountModel> subscriber) {
        try {
            Retrofit retrofit = RetrofitHelper.shippingAddressBuilder().addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create()).build();
            Observable<ShippingAddressCountModel> observable = retrofit.create(ShippingAddressService.class)
                    .getAddressCount();
            bindable.bind(subscriber);
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
