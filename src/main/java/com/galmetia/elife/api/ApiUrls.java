package com.galmetia.elife.api;

import com.galmetia.elife.base.AppConfig;

/**
 * The H5 pages the screens open, on the web host of AppConfig.getWebBaseUrl(). The values are
 * taken once, when this class is first used, so the elife.web.url setting must be in place before.
 */
public class ApiUrls {

    private static final String WEB = AppConfig.getWebBaseUrl();

    public static final String TOKEN_COOKIE_URL = WEB;

    public static final String HAIWAN_URL = WEB + "web/haiwan_app/index.html#/user";
    public static final String GOODS_DETAIL_URL = WEB + "web/haiwan_app/index.html#/goods-detail/";
    public static final String PAY_URL = WEB + "web/elife_service/project/checkstand.html";
    public static final String CREDIT_URL = WEB + "web/elife_service/project/crc.html#/index";

    public static final String FAVORITE_URL = WEB + "web/mallApp/main.html#/collect";
    public static final String MY_FAVORITE = FAVORITE_URL;
    public static final String MINE_GROUP_OTHER_URL = WEB + "web/mallApp/main.html#/order_list";
    public static final String MINE_GROUP_PINTUAN_URL = WEB + "web/mallApp/main.html#/group_order_list";
    public static final String GOODS_DETAIL = WEB + "web/mallApp/main.html#/goods-detail/";
    public static final String BUY_GOODS_URL = WEB + "web/mallApp/main.html#/buy/";
    public static final String SHOPPING_CART_URL = WEB + "web/mallApp/main.html#/cart";
    public static final String GROUP_MALL_CATEGORY_URL = WEB + "web/mallApp/main.html#/category/";
    public static final String GROUP_MALL_CATEGORY_ALT_URL = WEB + "web/mallApp/main.html#/category-list/";
    public static final String ORDER_LIST_URL = WEB + "web/shop/tpl/mall/order_list.html";

    public static final String FAQ = WEB + "web/appweb/#/faq";
    public static final String COUPON_EXPLAIN = WEB + "web/appweb/#/coupon_explain";
    public static final String POINTS_RULE_URL = WEB + "web/appweb/#/points_rule";
    public static final String SIGN_URL = WEB + "web/appweb/#/sign";
    public static final String MEMBER_PROFILE = WEB + "web/appweb/#/member_profile";
    public static final String MEMBER_LEVEL = WEB + "web/appweb/#/member_level";
    public static final String MY_PUBLISH = WEB + "web/appweb/#/my_publish";
    public static final String MY_AUCTION = WEB + "web/appweb/#/my_auction";
    public static final String INVITE_STRATEGY_URL = WEB + "web/appweb/#/invite_strategy";
    public static final String INVITE_LINK_PREFIX = WEB + "web/appweb/#/invite/";
    public static final String REFERRER_URL_PREFIX = WEB + "web/appweb/#/register/";
    public static final String MOMENT_DETAIL_URL = WEB + "web/appweb/#/moment/";
    public static final String MOMENT_SHARE_URL = MOMENT_DETAIL_URL;
}
