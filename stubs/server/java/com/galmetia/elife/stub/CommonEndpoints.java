/*
 * Part of the backend stand-in (see StubServer): the endpoints of one area of the app.
 * GET server/status answers which services are up; GET about/version answers whether the caller's
 * version is the newest release, with that release's description and change log. Both records start
 * fresh with each server and a test may change them.
 * GET member/info answers the logged-in member's header: the account's avatar, the phone as nickname,
 * the interest tags picked with PUT member/gender (community), and no fans, follows or visits, which
 * nothing in the app makes.
 */
package com.galmetia.elife.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CommonEndpoints {

    /** The services of server/status: the whole app and the tabs. */
    public static final String[] SERVICES = {"all", "haiwan", "haitao", "live"};

    /** The level every member has: nothing in the app raises it. */
    static final String LEVEL = "普通会员";

    private static final Map<String, Map<String, String>> status = new LinkedHashMap<>();
    private static Map<String, Object> latest;

    private CommonEndpoints() {
    }

    static void register(StubServer server) {
        synchronized (status) {
            for (String service : SERVICES) {
                setStatus(service, "on", "");
            }
            setLatestVersion(1, "1.0", false, "", "首个版本", "购物、钱包与社区上线");
        }
        server.route("GET", "server/status", req -> {
            synchronized (status) {
                return new LinkedHashMap<>(status);
            }
        });
        server.route("GET", "about/version", req -> {
            Map<String, Object> answer;
            synchronized (status) {
                answer = new LinkedHashMap<>(latest);
            }
            int code;
            try {
                code = Integer.parseInt(req.query("versionCode"));
            } catch (NumberFormatException | NullPointerException e) {
                throw StubServer.Response.error(400, "versionCode is missing");
            }
            answer.put("isNewest", code >= (Integer) answer.get("versionCode"));
            return answer;
        });
        server.route("GET", "member/info", req -> {
            String phone = server.userOf(req);
            if (phone == null) {
                throw StubServer.Response.error(401, "请先登录");
            }
            Map<String, String> account = AccountEndpoints.account(server, phone);
            Map<String, Object> member = CommunityEndpoints.member(server, phone);
            List<String> picked = member == null ? new ArrayList<String>()
                    : Arrays.asList(((String) member.get("labelIds")).split(","));
            List<String> labels = new ArrayList<>();
            for (Map<String, Object> label : StubServer.<Map<String, List<Map<String, Object>>>>data("community-labels.json", Map.class).get("labels")) {
                if (picked.contains(String.valueOf(((Number) label.get("id")).intValue()))) {
                    labels.add((String) label.get("name"));
                }
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("avatar", account == null || account.get("avatar") == null ? "" : account.get("avatar"));
            user.put("nickname", phone);
            user.put("level", LEVEL);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", user);
            data.put("fansCount", 0);
            data.put("followCount", 0);
            data.put("visitInfo", java.util.Collections.singletonMap("count", 0));
            data.put("labels", labels);
            return java.util.Collections.singletonMap("data", data);
        });
    }

    /** Sets one service ("all", "haiwan", "haitao" or "live") "on" or "off", with its page. */
    public static void setStatus(String service, String onOff, String url) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("status", onOff);
        record.put("url", url);
        synchronized (status) {
            status.put(service, record);
        }
    }

    /**
     * The newest release, with its own description and change log: callers with a lower versionCode
     * are told to update to it.
     */
    public static void setLatestVersion(int versionCode, String versionName, boolean force, String apkUrl,
            String describe, String log) {
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("versionCode", versionCode);
        release.put("versionName", versionName);
        release.put("isForce", force);
        release.put("url", apkUrl);
        release.put("describe", describe);
        release.put("log", log);
        synchronized (status) {
            latest = release;
        }
    }
}
