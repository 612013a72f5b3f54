/*
 * Part of the backend stand-in (see StubServer): the HiQu endpoints. Goods, categories, labels,
 * trial goods and the home feed's banners, icons, adverts, sale and pictures are the data file
 * stubdata/hiqu-goods.json; the feed's rows are built from them; trial applications and reports are
 * kept in memory as users submit them. An application waits for review (status 2) until a test
 * reviews it with review(...), as the shop's staff would.
 */
package com.galmetia.elife.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class HiQuEndpoints {

    private static final Map<StubServer, HiQuEndpoints> STATES = Collections.synchronizedMap(new WeakHashMap<StubServer, HiQuEndpoints>());

    private final StubServer server;
    private final JsonObject data = StubServer.data("hiqu-goods.json", JsonObject.class);
    /** Trial applications, oldest first. */
    private final List<JsonObject> applications = new ArrayList<>();
    /** Trial reports, oldest first. */
    private final List<JsonObject> reports = new ArrayList<>();
    /** Goods in each user's cart. */
    private final Map<String, Integer> cartCounts = new java.util.concurrent.ConcurrentHashMap<>();
    /** The users with unread messages. */
    private final java.util.Set<String> newMessages = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private HiQuEndpoints(StubServer server) {
        this.server = server;
    }

    /** The HiQu state of a running stand-in. */
    public static HiQuEndpoints of(StubServer server) {
        return STATES.get(server);
    }

    static void register(StubServer server) {
        HiQuEndpoints hiQu = new HiQuEndpoints(server);
        STATES.put(server, hiQu);
        server.route("GET", "hiqu/category", req -> list(data(hiQu, "categories"), null));
        server.route("GET", "hiqu/goods", hiQu::goods);
        server.route("GET", "hiqu/home", req -> {
            JsonObject page = new JsonObject();
            page.add("viewDtoList", page(hiQu.homeViews(), req));
            return page;
        });
        // the cart and the messages live in the web shop and the message centre; the stand-in keeps
        // only what the HiQu tab shows of them, per user, as a test sets it
        server.route("GET", "hiqu/cart/count", req -> hiQu.cartCounts.getOrDefault(String.valueOf(server.userOf(req)), 0));
        server.route("GET", "hiqu/message/state", req -> {
            JsonObject state = new JsonObject();
            state.addProperty("have", hiQu.newMessages.contains(String.valueOf(server.userOf(req))));
            return state;
        });
        server.route("GET", "hiqu/trial/goods", req -> {
            JsonArray items = new JsonArray();
            for (JsonElement goods : data(hiQu, "trialGoods")) {
                items.add(hiQu.trialGoods(goods.getAsJsonObject().get("goodsCode").getAsString()));
            }
            return list(page(items, req), items.size());
        });
        server.route("GET", "hiqu/trial/goods/{goodsCode}", req -> hiQu.trialGoods(req.path("goodsCode")));
        server.route("GET", "hiqu/trial/goods/{goodsCode}/reports", req -> {
            hiQu.trialGoods(req.path("goodsCode"));
            JsonArray items = new JsonArray();
            synchronized (hiQu) {
                for (int i = hiQu.reports.size() - 1; i >= 0; i--) {
                    JsonObject report = hiQu.reports.get(i);
                    if (report.get("goodsCode").getAsString().equals(req.path("goodsCode"))) {
                        items.add(reportItem(report));
                    }
                }
            }
            return list(page(items, req), items.size());
        });
        server.route("GET", "hiqu/trial/goods/{goodsCode}/users", req -> {
            hiQu.trialGoods(req.path("goodsCode"));
            JsonArray items = new JsonArray();
            for (JsonObject application : hiQu.applicationsOf(null, req.path("goodsCode"))) {
                if (application.get("status").getAsInt() == 1) {
                    JsonObject user = new JsonObject();
                    user.add("userPhone", application.get("userPhone"));
                    user.add("gmtCreate", application.get("gmtCreate"));
                    items.add(user);
                }
            }
            return list(page(items, req), items.size());
        });
        server.route("GET", "hiqu/trial/goods/{goodsCode}/apply", req -> {
            String phone = hiQu.user(req);
            hiQu.trialGoods(req.path("goodsCode"));
            JsonObject state = new JsonObject();
            state.addProperty("goodsApply", !hiQu.applicationsOf(phone, req.path("goodsCode")).isEmpty());
            return state;
        });
        server.route("POST", "hiqu/trial/apply", req -> hiQu.apply(hiQu.user(req), req.json()));
        server.route("GET", "hiqu/trial/mine", req -> {
            List<JsonObject> mine = hiQu.applicationsOf(hiQu.user(req), null);
            JsonArray items = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                items.add(mine.get(i));
            }
            return list(page(items, req), items.size());
        });
        server.route("GET", "hiqu/trial/report/{reportId}", req -> hiQu.report(req.path("reportId")));
        server.route("POST", "hiqu/trial/report", req -> hiQu.saveReport(req, null));
        server.route("PUT", "hiqu/trial/report/{reportId}", req -> hiQu.saveReport(req, req.path("reportId")));
        server.route("GET", "uptoken/report", req -> {
            hiQu.user(req);
            JsonObject token = new JsonObject();
            token.addProperty("uptoken", WalletEndpoints.uploadToken("report-images"));
            return token;
        });
    }

    /**
     * Reviews a user's application, as the shop's staff would: 1 approved, 0 refused.
     */
    public synchronized void review(String phone, String goodsCode, int status) {
        for (JsonObject application : applicationsOf(phone, goodsCode)) {
            application.addProperty("status", status);
        }
    }

    public void setCartCount(String phone, int count) {
        cartCounts.put(phone, count);
    }

    public void setNewMessages(String phone, boolean have) {
        if (have) {
            newMessages.add(phone);
        } else {
            newMessages.remove(phone);
        }
    }

    /** Reviews a submitted report: 2 passed, 3 refused with the given reason. */
    public synchronized void reviewReport(String reportId, int reportStatus, String failReason) {
        for (JsonObject application : applications) {
            if (application.has("reportId") && application.get("reportId").getAsString().equals(reportId)) {
                application.addProperty("reportStatus", reportStatus);
                application.addProperty("failReason", failReason);
            }
        }
    }

    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /**
     * The home feed, built from the data file's "home" section, the categories and the goods:
     * banners, navigation icons, category adverts (no link: a tap opens the category's goods),
     * today's time-limited sale (ending at the next midnight), a picture, the best sellers beside a
     * picture, then each category's title and its goods in the two-column grid. Each row's data is
     * the JSON (the text, for a title) that the app's holder of its viewType reads.
     */
    private JsonArray homeViews() {
        JsonObject home = data.getAsJsonObject("home");
        JsonArray views = new JsonArray();
        JsonObject banners = new JsonObject();
        banners.add("list", urls(home.getAsJsonObject("banners").getAsJsonArray("list"), "imageUrl", "linkUrl"));
        views.add(view("PAGER", home.getAsJsonObject("banners").get("aspectRatio").getAsFloat(), banners.toString()));
        JsonObject icons = new JsonObject();
        icons.add("list", urls(home.getAsJsonArray("icons"), "imageUrl", "linkUrl"));
        views.add(view("NAVIGATION_ICON", 1f, icons.toString()));
        JsonArray adverts = new JsonArray();
        for (JsonElement element : home.getAsJsonArray("adverts")) {
            JsonObject category = find("categories", "categoryCode", element.getAsJsonObject().get("categoryCode"));
            JsonObject advert = urls(element.getAsJsonObject(), "categoryImg", "linkUrl");
            advert.add("categoryName", category.get("categoryName"));
            if (!advert.has("linkUrl")) {
                advert.addProperty("linkUrl", "");
            }
            adverts.add(advert);
        }
        views.add(view("HIQU_AD", 1f, adverts.toString()));
        views.add(view("SPACE", 1f, null));

        long now = System.currentTimeMillis();
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.setTimeInMillis(now);
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        midnight.set(java.util.Calendar.MILLISECOND, 0);
        midnight.add(java.util.Calendar.DATE, 1);
        JsonObject sale = new JsonObject();
        sale.addProperty("currentTime", now);
        sale.addProperty("buyEndTime", midnight.getTimeInMillis());
        JsonArray saleGoods = new JsonArray();
        for (JsonElement element : home.getAsJsonArray("sales")) {
            JsonObject goods = pick(find("goods", "goodsCode", element.getAsJsonObject().get("goodsCode")), "goodsCode", "goodsThumbnailUrl");
            goods.add("goodsPrice", element.getAsJsonObject().get("salePrice"));
            saleGoods.add(goods);
        }
        sale.add("goodsList", saleGoods);
        views.add(view("TIME_LIMITED_SALES", 1f, sale.toString()));

        JsonObject image = home.getAsJsonObject("image");
        views.add(view("IMAGE", image.get("aspectRatio").getAsFloat(), urls(pick(image, "imageUrl", "linkUrl"), "imageUrl", "linkUrl").toString()));

        JsonObject hot = home.getAsJsonObject("hot");
        List<JsonObject> bestSellers = new ArrayList<>();
        for (JsonElement element : data(this, "goods")) {
            bestSellers.add(element.getAsJsonObject());
        }
        bestSellers.sort(Comparator.comparingInt(g -> -g.get("numberSold").getAsInt()));
        JsonObject onePlusN = urls(pick(hot, "title", "imageUrl", "linkUrl"), "imageUrl", "linkUrl");
        JsonArray items = new JsonArray();
        for (JsonObject goods : bestSellers.subList(0, Math.min(hot.get("size").getAsInt(), bestSellers.size()))) {
            JsonObject item = new JsonObject();
            item.add("itemTitle", goods.get("goodsName"));
            item.addProperty("itemLinkUrl", server.baseUrl() + home.get("goodsLinkUrl").getAsString() + goods.get("goodsCode").getAsString());
            if (goods.has("goodsThumbnailUrl")) {
                item.add("itemImageUrl", goods.get("goodsThumbnailUrl"));
            }
            items.add(item);
        }
        onePlusN.add("item", items);
        views.add(view("ONE_PLUS_N", 1f, onePlusN.toString()));
        views.add(view("SPACE", 1f, null));

        for (JsonElement category : data(this, "categories")) {
            views.add(view("TITLE_LABEL", 1f, category.getAsJsonObject().get("categoryName").getAsString()));
            for (JsonElement goods : data(this, "goods")) {
                if (goods.getAsJsonObject().get("categoryCode").equals(category.getAsJsonObject().get("categoryCode"))) {
                    views.add(view("GRID_GOODS", 1f, pick(goods.getAsJsonObject(), "goodsCode", "goodsName", "goodsPrice", "goodsThumbnailUrl").toString()));
                }
            }
        }
        return views;
    }

    private static JsonObject view(String viewType, float aspectRatio, String data) {
        JsonObject view = new JsonObject();
        view.addProperty("viewType", viewType);
        view.addProperty("aspectRatio", aspectRatio);
        view.addProperty("data", data);
        return view;
    }

    /** The entry of a data list whose field has the value. */
    private JsonObject find(String list, String field, JsonElement value) {
        for (JsonElement element : data(this, list)) {
            if (element.getAsJsonObject().get(field).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException(list + " has no " + field + " " + value);
    }

    /** A copy with only the named fields that the item has. */
    private static JsonObject pick(JsonObject item, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (item.has(field)) {
                copy.add(field, item.get(field));
            }
        }
        return copy;
    }

    /** A copy whose named relative addresses point at this server. */
    private JsonObject urls(JsonObject item, String... fields) {
        JsonObject copy = item.deepCopy();
        for (String field : fields) {
            if (item.has(field)) {
                copy.addProperty(field, server.baseUrl() + item.get(field).getAsString());
            }
        }
        return copy;
    }

    private JsonArray urls(JsonArray items, String... fields) {
        JsonArray copies = new JsonArray();
        for (JsonElement item : items) {
            copies.add(urls(item.getAsJsonObject(), fields));
        }
        return copies;
    }

    private String user(StubServer.Request req) {
        String phone = server.userOf(req);
        if (phone == null) {
            throw StubServer.Response.error(401, "请先登录");
        }
        return phone;
    }

    private Object goods(StubServer.Request req) {
        long categoryCode = req.query("categoryCode") == null ? 0 : Long.parseLong(req.query("categoryCode"));
        String label = req.query("label");
        String sortLabel = req.query("sortLabel") == null ? "0" : req.query("sortLabel");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data(this, "goods")) {
            JsonObject goods = element.getAsJsonObject();
            boolean inCategory = categoryCode == 0 || goods.get("categoryCode").getAsLong() == categoryCode;
            boolean hasLabel = label == null || goods.getAsJsonArray("labels").contains(new com.google.gson.JsonPrimitive(Long.parseLong(label)));
            if (inCategory && hasLabel) {
                found.add(goods);
            }
        }
        Comparator<JsonObject> order;
        switch (sortLabel) {
            case "2":
                order = Comparator.comparingDouble(g -> g.get("goodsPrice").getAsDouble());
                break;
            case "3":
                order = Comparator.comparingDouble(g -> -g.get("goodsPrice").getAsDouble());
                break;
            case "4":
                order = Comparator.comparingInt(g -> -g.get("numberSold").getAsInt());
                break;
            default:
                // newest first: the data file lists goods in the order they were added
                Collections.reverse(found);
                order = null;
        }
        if (order != null) {
            found.sort(order);
        }
        JsonArray items = new JsonArray();
        for (JsonObject goods : found) {
            items.add(goods);
        }
        JsonArray labels = new JsonArray();
        for (JsonElement element : data(this, "labels")) {
            if (categoryCode == 0 || element.getAsJsonObject().get("categoryCode").getAsLong() == categoryCode) {
                labels.add(element);
            }
        }
        JsonObject page = list(page(items, req), items.size());
        page.add("labelList", labels);
        return page;
    }

    private synchronized JsonObject trialGoods(String goodsCode) {
        for (JsonElement element : data(this, "trialGoods")) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.get("goodsCode").getAsString().equals(goodsCode)) {
                JsonObject copy = goods.deepCopy();
                int approved = 0;
                for (JsonObject application : applicationsOf(null, goodsCode)) {
                    approved += application.get("status").getAsInt() == 1 ? 1 : 0;
                }
                copy.addProperty("userProbationNum", applicationsOf(null, goodsCode).size());
                copy.addProperty("probationRemainNumber", Math.max(0, goods.get("probationNumber").getAsInt() - approved));
                return copy;
            }
        }
        throw StubServer.Response.error(404, "体验商品不存在");
    }

    /** The user's application for a trial, as the apply endpoint takes it. */
    public synchronized Object apply(String phone, JsonObject body) {
        String goodsCode = string(body, "goodsCode");
        JsonObject goods = trialGoods(goodsCode);
        if (goods.get("probationStatus").getAsInt() != 0) {
            throw StubServer.Response.error(400, "该商品已停止申请");
        }
        if (!applicationsOf(phone, goodsCode).isEmpty()) {
            throw StubServer.Response.error(400, "您已申请过该商品");
        }
        for (String field : new String[]{"acceptName", "acceptPhone", "acceptAddress"}) {
            if (string(body, field).isEmpty()) {
                throw StubServer.Response.error(400, "请选择有效收件地址");
            }
        }
        if (string(body, "trialMessage").length() < 10) {
            throw StubServer.Response.error(400, "字数少于10字");
        }
        JsonObject application = new JsonObject();
        for (String field : new String[]{"goodsCode", "goodsName", "goodsPrice", "goodsThumbnailUrl", "goodsPicUrl1", "goodsPicUrl2", "goodsPicUrl3"}) {
            if (goods.has(field)) {
                application.add(field, goods.get(field));
            }
        }
        for (String field : new String[]{"acceptName", "acceptPhone", "acceptAddress", "trialMessage"}) {
            application.addProperty(field, string(body, field));
        }
        application.addProperty("userPhone", phone);
        application.addProperty("gmtCreate", System.currentTimeMillis());
        application.addProperty("status", 2);
        application.addProperty("reportStatus", 0);
        applications.add(application);
        return null;
    }

    private synchronized JsonObject report(String reportId) {
        for (JsonObject report : reports) {
            if (report.get("reportId").getAsString().equals(reportId)) {
                return report;
            }
        }
        throw StubServer.Response.error(404, "报告不存在");
    }

    /**
     * Stores a new report for an approved application of the user, or replaces the user's report
     * with the given id; either way the report waits for review again.
     */
    private synchronized Object saveReport(StubServer.Request req, String reportId) {
        String phone = user(req);
        JsonObject report = req.json();
        String goodsCode = string(report, "goodsCode");
        JsonObject application = null;
        for (JsonObject candidate : applicationsOf(phone, goodsCode)) {
            if (candidate.get("status").getAsInt() == 1) {
                application = candidate;
            }
        }
        if (application == null) {
            throw StubServer.Response.error(400, "您没有该商品的体验资格");
        }
        if (string(report, "oneWord").isEmpty() || !report.has("reportContent") || report.getAsJsonArray("reportContent").size() == 0) {
            throw StubServer.Response.error(400, "请填写商品使用感受");
        }
        if (reportId == null) {
            if (application.has("reportId")) {
                throw StubServer.Response.error(400, "您已提交过报告");
            }
            reportId = UUID.randomUUID().toString();
        } else {
            JsonObject old = report(reportId);
            if (!old.get("userPhone").getAsString().equals(phone)) {
                throw StubServer.Response.error(403, "不能修改他人的报告");
            }
            reports.remove(old);
        }
        JsonObject goods = trialGoods(goodsCode);
        report.addProperty("reportId", reportId);
        report.addProperty("userPhone", phone);
        report.add("goodsName", goods.get("goodsName"));
        report.addProperty("reportTime", System.currentTimeMillis());
        reports.add(report);
        application.addProperty("reportId", reportId);
        application.addProperty("reportStatus", 1);
        return null;
    }

    public synchronized List<JsonObject> applicationsOf(String phone, String goodsCode) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject application : applications) {
            if ((phone == null || application.get("userPhone").getAsString().equals(phone))
                    && (goodsCode == null || application.get("goodsCode").getAsString().equals(goodsCode))) {
                found.add(application);
            }
        }
        return found;
    }

    private static JsonObject reportItem(JsonObject report) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"reportId", "goodsCode", "goodsName", "oneWord", "userPhone", "userAvatar", "reportTime"}) {
            if (report.has(field)) {
                item.add(field, report.get(field));
            }
        }
        return item;
    }

    private static JsonArray data(HiQuEndpoints hiQu, String name) {
        return hiQu.data.getAsJsonArray(name);
    }

    private static String string(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString().trim() : "";
    }

    /** The page of items that pageIndex (from 1) and pageSize ask for. */
    private static JsonArray page(JsonArray items, StubServer.Request req) {
        int pageIndex = req.query("pageIndex") == null ? 1 : Integer.parseInt(req.query("pageIndex"));
        int pageSize = req.query("pageSize") == null ? items.size() : Integer.parseInt(req.query("pageSize"));
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(items.size(), pageIndex * pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static JsonObject list(JsonArray items, Integer total) {
        JsonObject list = new JsonObject();
        list.add("list", items);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("total", total == null ? items.size() : total);
        list.add("pageInfoDto", pageInfo);
        return list;
    }
}
