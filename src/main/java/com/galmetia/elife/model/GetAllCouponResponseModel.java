/*
 * Groups a user's coupons into three CouponListResponseModel pages, usable, used and overdue, each
 * with its own list and paging data. The fields carry no @Expose, and any of the three is null
 * when its key is absent, so check each one before reading its list.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.SerializedName;

public class GetAllCouponResponseModel {

    @SerializedName("useableCoupon")
    private CouponListResponseModel useableCoupon;
    @SerializedName("usedCoupon")
    private CouponListResponseModel usedCoupon;
    @SerializedName("overdueCoupon")
    private CouponListResponseModel overdueCoupon;

    public CouponListResponseModel getUseableCoupon() {
        return useableCoupon;
    }

    public CouponListResponseModel getUsedCoupon() {
        return usedCoupon;
    }

    public CouponListResponseModel getOverdueCoupon() {
        return overdueCoupon;
    }

    public void setUseableCoupon(CouponListResponseModel useableCoupon) {
        this.useableCoupon = useableCoupon;
    }

    public void setUsedCoupon(CouponListResponseModel usedCoupon) {
        this.usedCoupon = usedCoupon;
    }

    public void setOverdueCoupon(CouponListResponseModel overdueCoupon) {
        this.overdueCoupon = overdueCoupon;
    }
}
