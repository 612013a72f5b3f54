/*
 * Part of the backend stand-in (see StubServer): the endpoints of the mall area of the app (the
 * one-share lottery goods of the home tab, adverts, winners; the member centre's points, points
 * tasks and games, coupons, sale messages and loan orders; the group mall). Goods, adverts, winner messages, banners, games,
 * tasks, the first points records and coupons of an account, loan orders and sale messages are
 * data the stand-in holds (stubdata/mall-haiwan.json, mall-member.json,
 * mall-groupmall.json); lists are sorted and paged here,
 * and each account's points, records, tasks and coupons are its own in-memory state.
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
            String category = req.query("categoryId");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("goods")) {
                if (category == null || e.getAsJsonObject().get("categoryId").getAsString().equals(category)) {
                    goods.add(withUrls(server, e.getAsJsonObject(), "goodsThumbnailUrl", "goodsCoverUrl"));
                }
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

        registerMember(server);
        registerGroupMall(server);
    }

    /** The group mall's categories, adverts, marketing icons, rush goods, hot goods and toasts. */
    private static void registerGroupMall(final StubServer server) {
        final JsonObject data = StubServer.data("mall-groupmall.json", JsonObject.class);
        server.route("GET", "groupmall/categories", req -> list(data.getAsJsonArray("categories")));
        server.route("GET", "groupmall/adverts", req -> list(urls(server, data.getAsJsonArray("adverts"), "imageUrl", "linkUrl")));
        server.route("GET", "groupmall/icons", req -> list(urls(server, data.getAsJsonArray("icons"), "imageUrl", "linkUrl")));
        server.route("GET", "groupmall/toasts", req -> list(data.getAsJsonArray("toasts")));
        server.route("GET", "groupmall/rushgoods", req -> {
            JsonArray days = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("rushGoods")) {
                JsonObject day = e.getAsJsonObject().deepCopy();
                day.add("goodsFrontResDtoList", urls(server, day.getAsJsonArray("goodsFrontResDtoList"), "goodsThumbnailUrl"));
                days.add(day);
            }
            return days;
        });
        server.route("GET", "groupmall/hotgoods", req -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : urls(server, data.getAsJsonArray("hotGoods"), "homePageHotUrl")) {
                goods.add(e.getAsJsonObject());
            }
            return page(goods, intParam(req.query("pageIndex"), "pageIndex"), intParam(req.query("pageSize"), "pageSize"));
        });
    }

    private static JsonObject list(JsonArray items) {
        JsonObject result = new JsonObject();
        result.add("list", items);
        return result;
    }

    private static JsonArray urls(StubServer server, JsonArray items, String... names) {
        JsonArray list = new JsonArray();
        for (JsonElement e : items) {
            list.add(withUrls(server, e.getAsJsonObject(), names));
        }
        return list;
    }

    /** One account's points records (newest first), tasks and coupons. */
    private static final class Member {
        final List<JsonObject> records = new ArrayList<>();
        final JsonObject tasks;
        final List<JsonObject> coupons = new ArrayList<>();
        final List<JsonObject> loans = new ArrayList<>();

        Member(JsonObject data) {
            for (JsonElement e : data.getAsJsonArray("loans")) {
                loans.add(e.getAsJsonObject().deepCopy());
            }
            for (JsonElement e : data.getAsJsonArray("records")) {
                records.add(0, e.getAsJsonObject().deepCopy());
            }
            tasks = data.getAsJsonObject("tasks").deepCopy();
            for (JsonElement e : data.getAsJsonArray("coupons")) {
                coupons.add(e.getAsJsonObject().deepCopy());
            }
        }

        /** Gains have an even record type, spendings an odd one. */
        synchronized int points() {
            int total = 0;
            for (JsonObject r : records) {
                total += r.get("number").getAsInt() * (r.get("type").getAsInt() % 2 == 0 ? 1 : -1);
            }
            return total;
        }

        synchronized void record(String event, int number, String type) {
            JsonObject r = new JsonObject();
            r.addProperty("eventName", event);
            r.addProperty("number", number);
            r.addProperty("type", type);
            r.addProperty("businessType", "points");
            r.addProperty("generatorTime", System.currentTimeMillis());
            records.add(0, r);
        }
    }

    private static void registerMember(final StubServer server) {
        final JsonObject data = StubServer.data("mall-member.json", JsonObject.class);
        final Map<String, Member> members = new java.util.concurrent.ConcurrentHashMap<>();
        final java.util.function.Function<StubServer.Request, Member> member = req -> {
            String phone = server.userOf(req);
            if (phone == null) {
                throw StubServer.Response.error(401, "请先登录");
            }
            return members.computeIfAbsent(phone, p -> new Member(data));
        };

        server.route("GET", "member/integral", req -> {
            JsonObject result = new JsonObject();
            result.addProperty("nowCount", member.apply(req).points());
            return result;
        });

        server.route("GET", "member/integral/records", req -> {
            Member m = member.apply(req);
            JsonObject page;
            synchronized (m) {
                page = page(m.records, intParam(req.query("pageIndex"), "pageIndex"), intParam(req.query("pageSize"), "pageSize"));
            }
            JsonObject result = new JsonObject();
            result.add("integralList", page.get("list"));
            result.add("pageInfo", page.get("pageInfoDto"));
            return result;
        });

        server.route("GET", "member/integral/banners", req -> list(urls(server, data.getAsJsonArray("banners"), "imageUrl", "linkUrl")));

        server.route("GET", "member/integral/games", req -> list(urls(server, data.getAsJsonArray("games"), "imageUrl", "linkUrl")));

        server.route("GET", "member/integral/tasks", req -> {
            Member m = member.apply(req);
            List<JsonObject> groups = new ArrayList<>();
            JsonObject group = new JsonObject();
            synchronized (m) {
                group.add("taskListDtos", urls(server, m.tasks.getAsJsonArray("common"), "imageUrl", "linkUrl"));
                group.add("dailyTaskListDtos", urls(server, m.tasks.getAsJsonArray("daily"), "imageUrl", "linkUrl"));
            }
            groups.add(group);
            return page(groups, intParam(req.query("pageIndex"), "pageIndex"), intParam(req.query("pageSize"), "pageSize"));
        });

        server.route("POST", "member/integral/tasks/reward", req -> {
            Member m = member.apply(req);
            JsonObject claim = req.json();
            String type = claim.get("taskType").getAsString();
            if (!m.tasks.has(type)) {
                throw StubServer.Response.error(400, "unknown task type " + type);
            }
            synchronized (m) {
                for (JsonElement e : m.tasks.getAsJsonArray(type)) {
                    JsonObject task = e.getAsJsonObject();
                    if (task.get("rewardTaskId").getAsLong() == claim.get("rewardTaskId").getAsLong()) {
                        if (task.get("completeStatus").getAsInt() != 1) {
                            throw StubServer.Response.error(400, "任务未完成或奖励已领取");
                        }
                        task.addProperty("completeStatus", 2);
                        m.record(task.get("taskTitle").getAsString(),
                                task.getAsJsonObject("rewardDefDto").get("rewardIntegral").getAsInt(), "0");
                        return null;
                    }
                }
            }
            throw StubServer.Response.error(404, "no such task");
        });

        // A points game's page: joining it spends the game's points.
        server.route("GET", "web/points/game/{id}", req -> {
            Member m = member.apply(req);
            for (JsonElement e : data.getAsJsonArray("games")) {
                JsonObject game = e.getAsJsonObject();
                if (game.get("bannerId").getAsString().equals(req.path("id"))) {
                    int cost = game.get("cost").getAsInt();
                    synchronized (m) {
                        if (m.points() < cost) {
                            throw StubServer.Response.error(400, "积分不足");
                        }
                        m.record(game.get("title").getAsString(), cost, "1");
                    }
                    String html = "<html><body>" + game.get("title").getAsString() + "</body></html>";
                    return new StubServer.Response(200, html.getBytes(java.nio.charset.StandardCharsets.UTF_8))
                            .header("Content-Type", "text/html; charset=utf-8");
                }
            }
            throw StubServer.Response.error(404, "no such game");
        });

        server.route("GET", "member/coupons/summary", req -> {
            Member m = member.apply(req);
            JsonObject result = new JsonObject();
            String[] names = {"useableCoupon", "usedCoupon", "overdueCoupon"};
            for (int status = 0; status < names.length; status++) {
                List<JsonObject> coupons = coupons(m, status);
                result.add(names[status], page(coupons, 1, Math.max(coupons.size(), 1)));
            }
            return result;
        });

        server.route("GET", "member/coupons", req -> page(coupons(member.apply(req), intParam(req.query("status"), "status")),
                intParam(req.query("pageIndex"), "pageIndex"), intParam(req.query("pageSize"), "pageSize")));

        server.route("GET", "loan/order/{id}", req -> {
            JsonObject order = loan(member.apply(req), req.path("id")).deepCopy();
            order.remove("stages");
            return order;
        });

        server.route("GET", "loan/order/{id}/stages", req -> {
            JsonObject order = loan(member.apply(req), req.path("id"));
            JsonObject result = new JsonObject();
            result.add("infos", order.get("stages"));
            result.add("curNo", order.get("curNo"));
            result.add("num", order.get("allNo"));
            return result;
        });

        server.route("GET", "message/sale/page/{pageIndex}", req -> {
            List<JsonObject> messages = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("saleMessages")) {
                JsonObject msg = e.getAsJsonObject().deepCopy();
                if (!msg.get("coverImgUrl").getAsString().isEmpty()) {
                    msg.addProperty("coverImgUrl", server.baseUrl() + msg.get("coverImgUrl").getAsString());
                }
                msg.addProperty("link", server.baseUrl() + msg.get("link").getAsString());
                messages.add(msg);
            }
            return page(messages, intParam(req.path("pageIndex"), "pageIndex"), intParam(req.query("pageCount"), "pageCount"));
        });
    }

    /** The account's loan order of this id. */
    private static JsonObject loan(Member m, String borrowId) {
        for (JsonObject order : m.loans) {
            if (order.get("borrowId").getAsString().equals(borrowId)) {
                return order;
            }
        }
        throw StubServer.Response.error(404, "借款单不存在");
    }


    private static List<JsonObject> coupons(Member m, int status) {
        if (status < 0 || status > 2) {
            throw StubServer.Response.error(400, "unknown coupon status " + status);
        }
        List<JsonObject> list = new ArrayList<>();
        synchronized (m) {
            for (JsonObject c : m.coupons) {
                if (c.get("couponStatus").getAsInt() == status) {
                    list.add(c);
                }
            }
        }
        return list;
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
