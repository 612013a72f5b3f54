/*
 * Part of the backend stand-in (see StubServer): the endpoints of the mall area of the app (the
 * one-share lottery goods of the home tab, adverts, winners). Goods, adverts and winner messages
 * are data the stand-in holds (stubdata/mall-haiwan.json); lists are sorted and paged here.
 */
package com.galmetia.elife.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class MallEndpoints {

    /** Per server: the phones that have won a prize, and those already told about it. */
    private static final Map<StubServer, Set<String>> WINNERS = Collections.synchronizedMap(new WeakHashMap<StubServer, Set<String>>());
    private static final Map<StubServer, Set<String>> NOTIFIED = Collections.synchronizedMap(new WeakHashMap<StubServer, Set<String>>());

    private MallEndpoints() {
    }

    /** A test's own call: the account of this phone has won a prize it has not been told of. */
    public static void addWinner(StubServer server, String phone) {
        WINNERS.get(server).add(phone);
    }

    static void register(final StubServer server) {
        final JsonObject data = StubServer.data("mall-haiwan.json", JsonObject.class);
        final Set<String> winners = Collections.synchronizedSet(new HashSet<String>());
        for (JsonElement roll : data.getAsJsonArray("rolls")) {
            winners.add(roll.getAsJsonObject().get("prizeUserId").getAsString());
        }
        WINNERS.put(server, winners);
        final Set<String> notified = Collections.synchronizedSet(new HashSet<String>());
        NOTIFIED.put(server, notified);

        server.route("GET", "mall/playluckadvert/advert", req -> {
            String location = req.query("advertiseLocation");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("adverts")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("advertiseLocation").getAsString().equals(location) && ad.get("statusA").getAsInt() == 1) {
                    list.add(withUrls(server, ad, "imageUrl", "linkUrl"));
                }
            }
            list.sort(Comparator.comparingInt(ad -> ad.get("orderA").getAsInt()));
            return page(list, 1, Math.max(list.size(), 1));
        });

        server.route("GET", "playluckorder/prize/roll", req -> data.getAsJsonArray("rolls"));

        server.route("GET", "mall/playluckgoods/goods/listAll", req -> {
            int pageIndex = intParam(req.query("pageIndex"), "pageIndex");
            int pageSize = intParam(req.query("pageSize"), "pageSize");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("goods")) {
                goods.add(withUrls(server, e.getAsJsonObject(), "goodsThumbnailUrl", "goodsCoverUrl"));
            }
            goods.sort(order(intParam(req.query("order"), "order")));
            return page(goods, pageIndex, pageSize);
        });

        server.route("GET", "playluckorder/prize/notice", req -> {
            String phone = server.userOf(req);
            if (phone == null) {
                throw StubServer.Response.error(401, "请先登录");
            }
            JsonObject result = new JsonObject();
            // A win is reported once; later notices say no until the account wins again.
            result.addProperty("win", winners.contains(phone) && notified.add(phone));
            return result;
        });
    }

    /** The order codes of the app's GoodsOrderEnum: 6 newest, 7 progress, 8 popular, 9/10 total asc/desc. */
    private static Comparator<JsonObject> order(int code) {
        Comparator<JsonObject> byCode = Comparator.comparing(g -> g.get("goodsCode").getAsString());
        switch (code) {
            case 6:
                return Comparator.<JsonObject, String>comparing(g -> g.get("putawayTime").getAsString()).reversed().thenComparing(byCode);
            case 7:
                return Comparator.<JsonObject>comparingDouble(g -> g.get("currentShare").getAsDouble() / g.get("goodsPrice").getAsInt()).reversed().thenComparing(byCode);
            case 8:
                return Comparator.<JsonObject>comparingInt(g -> g.get("joinCount").getAsInt()).reversed().thenComparing(byCode);
            case 9:
                return Comparator.<JsonObject>comparingInt(g -> g.get("goodsPrice").getAsInt()).thenComparing(byCode);
            case 10:
                return Comparator.<JsonObject>comparingInt(g -> g.get("goodsPrice").getAsInt()).reversed().thenComparing(byCode);
            default:
                throw StubServer.Response.error(400, "unknown order " + code);
        }
    }

    private static int intParam(String value, String name) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw StubServer.Response.error(400, "bad " + name + ": " + value);
        }
    }

    /** A copy whose relative URLs point at this server. */
    private static JsonObject withUrls(StubServer server, JsonObject item, String... names) {
        JsonObject copy = item.deepCopy();
        for (String name : names) {
            copy.addProperty(name, server.baseUrl() + item.get(name).getAsString());
        }
        return copy;
    }

    /** {"list": [...one page...], "pageInfoDto": {pageIndex, pageSize, total}} */
    static JsonObject page(List<JsonObject> all, int pageIndex, int pageSize) {
        if (pageIndex < 1 || pageSize < 1) {
            throw StubServer.Response.error(400, "bad page " + pageIndex + "/" + pageSize);
        }
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("pageIndex", pageIndex);
        info.addProperty("pageSize", pageSize);
        info.addProperty("total", all.size());
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.add("pageInfoDto", info);
        return result;
    }
}
