/*
 * Part of the backend stand-in (see StubServer): the wallet endpoints. The wallet server's single
 * form endpoint rest/sf.do (actions GetAllBankcard, CheckBankcardAuth, SaveBankcard, DelBankcard,
 * UserFundFlowQuery, MobilePay), the card holder (card/...), the card photo upload token, the photo
 * upload and the uploaded photos (images/KEY). State is in memory, per server; banks and card types
 * are the data files wallet-*.json.
 */
package com.galmetia.elife.stub;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class WalletEndpoints {

    private static final Map<StubServer, WalletEndpoints> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<StubServer, WalletEndpoints>());

    private final List<Map<String, String>> banks = StubServer.data("wallet-banks.json",
            new TypeToken<List<Map<String, String>>>() { }.getType());
    private final List<Map<String, String>> cardTypes = StubServer.data("wallet-card-types.json",
            new TypeToken<List<Map<String, String>>>() { }.getType());
    /** Bank branches by bank, province and city (wallet-branches.json). */
    final List<Map<String, String>> branches = StubServer.data("wallet-branches.json",
            new TypeToken<List<Map<String, String>>>() { }.getType());
    private final AtomicInteger ids = new AtomicInteger();
    /** userid -> bound bank cards (QJSBankCardItemModel's keys). */
    private final Map<String, List<Map<String, String>>> bankCards = new HashMap<>();
    /** userid -> {realname, idcardno} once a card was bound with them. */
    private final Map<String, Map<String, String>> verified = new HashMap<>();
    /** userid -> fund flow, newest first (QJSMoneyRecordItemModel's keys). */
    private final Map<String, List<Map<String, String>>> fundFlow = new HashMap<>();
    /** bankcardid -> {owner userid, full card number}: kept out of the card list answers. */
    private final Map<String, String[]> cardOwners = new HashMap<>();
    /** Orders handed to a pay channel by MobilePay, by order number. */
    public final Map<String, Map<String, String>> payOrders = new LinkedHashMap<>();
    /** phone -> card holder cards (CardHolderItemModel's keys). */
    private final Map<String, List<Map<String, String>>> holderCards = new HashMap<>();
    /** Uploaded photos by key. */
    public final Map<String, byte[]> uploads = new HashMap<>();

    private WalletEndpoints() {
    }

    /** The wallet state of a running stand-in. */
    public static WalletEndpoints of(StubServer server) {
        return INSTANCES.get(server);
    }

    static void register(StubServer server) {
        final WalletEndpoints w = new WalletEndpoints();
        INSTANCES.put(server, w);
        server.route("POST", "rest/sf.do", req -> {
            synchronized (w) {
                return w.action(req);
            }
        });
        server.route("GET", "card/types", req -> {
            List<Map<String, String>> infos = new ArrayList<>();
            for (Map<String, String> type : w.cardTypes) {
                if (type.get("classifyType").equals(req.query("classifyType"))) {
                    Map<String, String> info = new LinkedHashMap<>();
                    info.put("cardType", type.get("cardType"));
                    info.put("cardName", type.get("cardName"));
                    infos.add(info);
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("count", infos.size());
            out.put("infos", infos);
            return out;
        });
        server.route("GET", "card/page/{page}", req -> {
            synchronized (w) {
                return w.cardPage(server, req);
            }
        });
        server.route("POST", "card", req -> {
            synchronized (w) {
                Map<String, String> card = new LinkedHashMap<>();
                card.put("cardId", "card" + w.ids.incrementAndGet());
                card.put("createdon", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                w.fillCard(card, req);
                card.put("shareUrl", server.baseUrl() + "card/share/" + card.get("cardId"));
                w.holderCardsOf(server, req).add(0, card);
                return null;
            }
        });
        server.route("PUT", "card/{cardId}", req -> {
            synchronized (w) {
                w.fillCard(w.holderCard(server, req), req);
                return null;
            }
        });
        server.route("DELETE", "card/{cardId}", req -> {
            synchronized (w) {
                w.holderCardsOf(server, req).remove(w.holderCard(server, req));
                return null;
            }
        });
        server.route("POST", "", req -> {
            synchronized (w) {
                return w.upload(req);
            }
        });
        // the uploaded photos at their public address (the elife.image.url setting points here)
        server.route("GET", "images/{key}", req -> {
            byte[] photo;
            synchronized (w) {
                photo = w.uploads.get(req.path("key"));
            }
            if (photo == null) {
                throw StubServer.Response.error(404, "no such picture");
            }
            return new StubServer.Response(200, photo).header("Content-Type", "image/jpeg");
        });
        server.route("GET", "uptoken/card", req -> {
            Map<String, String> out = new HashMap<>();
            out.put("uptoken", uploadToken("card-images"));
            return out;
        });
    }

    /** A token in the upload service's form: key:signature:base64(policy). */
    static String uploadToken(String bucket) {
        String policy = "{\"scope\":\"" + bucket + "\",\"deadline\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return "stubkey:" + Base64.getUrlEncoder().encodeToString(digest(encoded).getBytes(StandardCharsets.UTF_8))
                + ":" + encoded;
    }

    /** The photo upload service's form upload: multipart key, token and file; answers key and hash. */
    private Object upload(StubServer.Request req) {
        Map<String, byte[]> parts = multipart(req);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        if (!validToken(token)) {
            throw StubServer.Response.error(401, "bad token");
        }
        if (!parts.containsKey("file") || parts.get("file").length == 0) {
            throw StubServer.Response.error(400, "no file");
        }
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : digest(token);
        uploads.put(key, parts.get("file"));
        Map<String, String> out = new LinkedHashMap<>();
        out.put("key", key);
        out.put("hash", digest(new String(parts.get("file"), StandardCharsets.ISO_8859_1)));
        return new StubServer.Response(200, StubServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8))
                .header("X-Reqid", "stub" + ids.incrementAndGet());
    }

    /** Signed by uploadToken and not past its deadline. */
    static boolean validToken(String token) {
        String[] pieces = token.split(":");
        if (pieces.length != 3 || !pieces[1].equals(Base64.getUrlEncoder().encodeToString(
                digest(pieces[2]).getBytes(StandardCharsets.UTF_8)))) {
            return false;
        }
        String policy = new String(Base64.getUrlDecoder().decode(pieces[2]), StandardCharsets.UTF_8);
        long deadline = Long.parseLong(policy.replaceAll(".*\"deadline\":(\\d+).*", "$1"));
        return deadline > System.currentTimeMillis() / 1000;
    }

    private static Map<String, byte[]> multipart(StubServer.Request req) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(req.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String body = new String(req.bodyBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote("--" + type.substring(at + 9).replace("\"", "")))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** For tests: a movement of money on the user's account, as the wallet server books it. */
    public synchronized void addFundRecord(String userId, String amount, String remark, String changeDate) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("amount", amount);
        record.put("amounttype", amount.startsWith("-") ? "OUT" : "IN");
        record.put("changedate", changeDate);
        record.put("orderno", "F" + ids.incrementAndGet());
        record.put("paychannel", "lianlian");
        record.put("payno", "P" + ids.get());
        record.put("remark", remark);
        listOf(fundFlow, userId).add(0, record);
    }

    public synchronized List<Map<String, String>> bankCardsOf(String userId) {
        return new ArrayList<>(listOf(bankCards, userId));
    }

    private Object action(StubServer.Request req) {
        String action = String.valueOf(req.param("actionname"));
        String userId = req.param("userid");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("reqno", req.param("reqno"));
        switch (action) {
            case "GetAllBankcard": {
                List<Map<String, String>> list = listOf(bankCards, required(userId, "userid"));
                out.put("total", String.valueOf(list.size()));
                out.put("list", list);
                return out;
            }
            case "CheckBankcardAuth": {
                Map<String, String> who = verified.get(required(userId, "userid"));
                out.put("verification", who == null ? "false" : "true");
                out.put("realname", who == null ? "" : who.get("realname"));
                out.put("idcardno", who == null ? "" : who.get("idcardno"));
                return out;
            }
            case "SaveBankcard":
                out.put("bankcardid", addBankCard(required(userId, "userid"), String.valueOf(req.param("bankcard")),
                        req.param("realname"), req.param("idcardno")));
                return out;
            case "DelBankcard": {
                List<Map<String, String>> list = listOf(bankCards, required(userId, "userid"));
                if (!list.remove(bankCard(req.param("bankcardid")))) {
                    throw StubServer.Response.error(400, "银行卡不存在");
                }
                return null;
            }
            case "UserFundFlowQuery": {
                List<Map<String, String>> list = listOf(fundFlow, required(userId, "userid"));
                int size = Integer.parseInt(req.param("pagesize"));
                int from = Math.min(list.size(), (Integer.parseInt(req.param("pageno")) - 1) * size);
                out.put("total", String.valueOf(list.size()));
                out.put("list", list.subList(from, Math.min(list.size(), from + size)));
                return out;
            }
            case "GetBraBank": {
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> branch : branches) {
                    if (branch.get("bankcode").equals(req.param("bankcode"))) {
                        Map<String, String> item = new LinkedHashMap<>();
                        item.put("brabank_name", branch.get("brabank_name"));
                        item.put("prcptcd", branch.get("prcptcd"));
                        list.add(item);
                    }
                }
                out.put("bankcode", req.param("bankcode"));
                out.put("list", list);
                return out;
            }
            case "MobilePay":
                return mobilePay(req, out);
            default:
                throw StubServer.Response.error(400, "未知交易码: " + action);
        }
    }

    /** Binds a card as SaveBankcard does (tests may call it too); returns its bankcardid. */
    public synchronized String addBankCard(String userId, String cardNo, String realName, String idCardNo) {
        if (!cardNo.matches("\\d{15,19}")) {
            throw StubServer.Response.error(400, "银行卡号格式不正确");
        }
        if (realName == null || realName.isEmpty() || idCardNo == null || idCardNo.isEmpty()) {
            throw StubServer.Response.error(400, "请填写持卡人姓名和身份证号");
        }
        Map<String, String> who = verified.get(userId);
        Map<String, String> bank = null;
        for (Map<String, String> b : banks) {
            if (cardNo.startsWith(b.get("bin"))) {
                bank = b;
            }
        }
        if (bank == null) {
            throw StubServer.Response.error(400, "暂不支持该银行");
        }
        String tail = cardNo.substring(cardNo.length() - 4);
        if (who == null) {
            who = new HashMap<>();
            who.put("realname", realName);
            who.put("idcardno", idCardNo);
            verified.put(userId, who);
        }
        Map<String, String> card = new LinkedHashMap<>();
        card.put("bankcardid", "bc" + ids.incrementAndGet());
        card.put("bankcardno", "****" + tail);
        card.put("bankcardstatus", "1");
        card.put("bankcardtype", bank.get("bankcardtype"));
        card.put("bankcode", bank.get("bankcode"));
        card.put("bankname", bank.get("bankname"));
        card.put("phone", "");
        card.put("idcardno", idCardNo.replaceAll("(?<=.{3}).(?=.{4})", "*"));
        card.put("day_amount_limit", "50000");
        card.put("month_amount_limit", "200000");
        card.put("single_amount_limit", "20000");
        cardOwners.put(card.get("bankcardid"), new String[]{userId, cardNo});
        listOf(bankCards, userId).add(card);
        return card.get("bankcardid");
    }

    /** Signs an order for the chosen channel; what the channel answers is up to the pay SDK. */
    private Object mobilePay(StubServer.Request req, Map<String, Object> out) {
        String detail = req.param("billdetail");
        if (detail == null || detail.isEmpty()) {
            throw StubServer.Response.error(400, "订单详情为空");
        }
        String orderNo = "PO" + ids.incrementAndGet();
        Map<String, String> order = new LinkedHashMap<>();
        order.put("no_order", orderNo);
        order.put("billdetail", detail);
        order.put("paychannel", req.param("paychannel"));
        order.put("status", "WAIT_PAY");
        if ("alipay".equals(req.param("paychannel"))) {
            String content = "out_trade_no=\"" + orderNo + "\"&subject=\"" + detail + "\"&body=\"" + detail + "\"";
            out.put("orderinfo", content + "&sign=\"" + digest(content) + "\"&sign_type=\"RSA\"");
        } else if ("lianlian".equals(req.param("paychannel"))) {
            Map<String, String> card = bankCard(req.param("bankcardid"));
            if (card == null) {
                throw StubServer.Response.error(400, "银行卡不存在");
            }
            order.put("bankcardid", card.get("bankcardid"));
            String owner = cardOwners.get(card.get("bankcardid"))[0];
            Map<String, String> info = new LinkedHashMap<>();
            info.put("acct_name", verified.get(owner).get("realname"));
            info.put("bank_code", card.get("bankcode"));
            info.put("busi_partner", "101001");
            info.put("card_no", cardOwners.get(card.get("bankcardid"))[1]);
            info.put("dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            info.put("flag_modify", "1");
            info.put("force_bank", "1");
            info.put("id_no", verified.get(owner).get("idcardno"));
            info.put("id_type", "0");
            info.put("info_order", detail);
            info.put("money_order", "");
            info.put("name_goods", detail);
            info.put("no_agree", card.get("bankcardid"));
            info.put("no_goods", orderNo);
            info.put("no_order", orderNo);
            info.put("notify_url", "");
            info.put("oid_partner", "stub");
            info.put("pay_type", "D");
            info.put("risk_item", "{}");
            info.put("sign_type", "MD5");
            info.put("user_id", owner);
            info.put("valid_order", "30");
            info.put("sign", digest(info.toString()));
            out.put("orderinfo", info);
        } else {
            throw StubServer.Response.error(400, "不支持的支付通道");
        }
        payOrders.put(orderNo, order);
        return out;
    }

    /** Whether cards of this bank can be bound. */
    boolean supports(String bankCode) {
        for (Map<String, String> bank : banks) {
            if (bank.get("bankcode").equals(bankCode)) {
                return true;
            }
        }
        return false;
    }

    synchronized Map<String, String> bankCard(String bankCardId) {
        for (List<Map<String, String>> list : bankCards.values()) {
            for (Map<String, String> card : list) {
                if (card.get("bankcardid").equals(bankCardId)) {
                    return card;
                }
            }
        }
        return null;
    }

    private Object cardPage(StubServer server, StubServer.Request req) {
        List<Map<String, String>> infos = new ArrayList<>();
        for (Map<String, String> card : holderCardsOf(server, req)) {
            if (card.get("classifyType").equals(req.query("classifyType"))) {
                infos.add(card);
            }
        }
        int size = Integer.parseInt(req.query("pageCount"));
        int from = Math.min(infos.size(), (Integer.parseInt(req.path("page")) - 1) * size);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("page", Integer.parseInt(req.path("page")));
        out.put("pageCount", size);
        out.put("total", infos.size());
        out.put("infos", infos.subList(from, Math.min(infos.size(), from + size)));
        return out;
    }

    private void fillCard(Map<String, String> card, StubServer.Request req) {
        Map<String, String> type = null;
        for (Map<String, String> t : cardTypes) {
            if (t.get("cardType").equals(req.param("cardType"))) {
                type = t;
            }
        }
        if (type == null) {
            throw StubServer.Response.error(400, "请选择卡片类型");
        }
        String url = req.param("cardUrl");
        if (url == null || url.isEmpty()) {
            throw StubServer.Response.error(400, "请上传卡片照片");
        }
        card.put("cardType", type.get("cardType"));
        card.put("cardName", type.get("cardName"));
        card.put("classifyType", type.get("classifyType"));
        card.put("cardUrl", url);
        card.put("remark", req.param("remark"));
        card.put("userCardName", req.param("userCardName"));
    }

    private List<Map<String, String>> holderCardsOf(StubServer server, StubServer.Request req) {
        String phone = server.userOf(req);
        if (phone == null) {
            throw StubServer.Response.error(401, "请先登录");
        }
        return listOf(holderCards, phone);
    }

    private Map<String, String> holderCard(StubServer server, StubServer.Request req) {
        for (Map<String, String> card : holderCardsOf(server, req)) {
            if (card.get("cardId").equals(req.path("cardId"))) {
                return card;
            }
        }
        throw StubServer.Response.error(404, "卡片不存在");
    }

    private static List<Map<String, String>> listOf(Map<String, List<Map<String, String>>> map, String key) {
        List<Map<String, String>> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    private static String required(String value, String name) {
        if (value == null || value.isEmpty()) {
            throw StubServer.Response.error(400, "缺少参数 " + name);
        }
        return value;
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
