/*
 * Part of the backend stand-in (see StubServer): the community endpoints. Moments ("晒单") are
 * posted about a prize the user won, listed newest first (all, elite, the user's own) and liked
 * once per user; a like sends a "support" message to the moment's owner, showing the liker's name,
 * level, avatar and gender. Community messages (notification, reply, support) are paged per user
 * and marked read when served. Invites: the user's own code, the friends who signed up with it
 * (the account area adds them), their count and the bounty they earned, the banners
 * (stubdata/community-invite-banners.json) and the payout delay. Members pick interest tags
 * (stubdata/community-labels.json) and a gender. Lists page as the app asks:
 * GET .../page/{page}?pageCount=N with pageInfoDto.total. Prizes, elite picks, notifications and
 * the bounty that invited friends' orders earn are made by the operator or other areas: tests add
 * them with the setters below.
 */
package com.galmetia.elife.stub;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class CommunityEndpoints {

    static final class State {
        final List<Map<String, Object>> moments = new ArrayList<>();
        /** shareId -> phones that liked it. */
        final Map<String, Set<String>> votes = new ConcurrentHashMap<>();
        /** phone -> won prizes (LuckGoodsModel fields). */
        final Map<String, List<Map<String, Object>>> prizes = new ConcurrentHashMap<>();
        /** phone -> type -> messages, newest first. */
        final Map<String, Map<String, List<Map<String, Object>>>> messages = new ConcurrentHashMap<>();
        /** inviter phone -> invited friends, newest first. */
        final Map<String, List<Map<String, Object>>> invites = new ConcurrentHashMap<>();
        final Map<String, String> codes = new ConcurrentHashMap<>();
        /** phone -> {gender, labelIds}. */
        final Map<String, Map<String, Object>> members = new ConcurrentHashMap<>();
        int nextId = 1;
    }

    private static final Map<StubServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<StubServer, State>());

    private CommunityEndpoints() {
    }

    static void register(StubServer server) {
        final State state = new State();
        STATES.put(server, state);

        server.route("GET", "moment/page/{page}", req -> momentPage(state, req, server.userOf(req), null));
        server.route("GET", "moment/elite/page/{page}", req -> momentPage(state, req, server.userOf(req), "elite"));
        server.route("GET", "moment/mine/page/{page}", req -> momentPage(state, req, loggedIn(server, req), "mine"));
        server.route("GET", "moment/prize/page/{page}", req -> {
            List<Map<String, Object>> list = state.prizes.get(loggedIn(server, req));
            return page(req, list == null ? new ArrayList<Map<String, Object>>() : list, "pageInfoDto");
        });
        server.route("POST", "moment", req -> {
            String phone = loggedIn(server, req);
            JsonObject body = req.json();
            String prizeId = string(body, "prizeId");
            String description = string(body, "description");
            synchronized (state) {
                Map<String, Object> prize = null;
                for (Map<String, Object> p : listOf(state.prizes, phone)) {
                    if (p.get("prizeId").equals(prizeId)) {
                        prize = p;
                    }
                }
                if (prize == null) {
                    throw StubServer.Response.error(400, "没有这个奖品");
                }
                if ("y".equals(prize.get("shareStatus"))) {
                    throw StubServer.Response.error(400, "这个奖品已经晒过单了");
                }
                if (description == null || description.trim().isEmpty()) {
                    throw StubServer.Response.error(400, "请填写晒单内容");
                }
                String shareId = String.valueOf(state.nextId++);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("shareId", shareId);
                m.put("userPhone", phone);
                m.put("userIcon", "");
                m.put("isStar", "n");
                m.put("elite", false);
                m.put("description", description);
                m.put("goodsCode", prize.get("goodsCode"));
                m.put("goodsName", prize.get("goodsName"));
                m.put("period", prize.get("period"));
                m.put("shareTime", System.currentTimeMillis());
                for (int i = 1; i <= 4; i++) {
                    m.put("sharePicUrl" + i, string(body, "sharePicUrl" + i));
                }
                state.moments.add(0, m);
                prize.put("shareStatus", "y");
                prize.put("shareId", shareId);
            }
            return null;
        });
        server.route("PUT", "moment/{shareId}/vote", req -> {
            String phone = loggedIn(server, req);
            synchronized (state) {
                Map<String, Object> moment = moment(state, req.path("shareId"));
                if (!votes(state, moment).add(phone)) {
                    throw StubServer.Response.error(400, "已经赞过了");
                }
                addMessage(server, (String) moment.get("userPhone"), "support", "", phone + " 赞了你的晒单", "",
                        (String) moment.get("description"), sender(server, phone));
            }
            return null;
        });

        server.route("GET", "msg/{type}/page/{page}", req -> {
            String phone = loggedIn(server, req);
            synchronized (state) {
                List<Map<String, Object>> list = listOf(messagesOf(state, phone), req.path("type"));
                Map<String, Object> answer = page(req, list, "pageInfoDto");
                for (Object msg : (List<?>) answer.get("list")) {
                    ((Map<String, Object>) msg).put("read", true);
                }
                return answer;
            }
        });

        server.route("GET", "invite/code", req -> map("referrerCode", codeOf(server, state, loggedIn(server, req))));
        server.route("GET", "invite/count", req -> {
            String phone = loggedIn(server, req);
            List<Map<String, Object>> friends = listOf(state.invites, phone);
            String month = new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date());
            int thisMonth = 0;
            for (Map<String, Object> f : friends) {
                if (new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date((Long) f.get("registTime"))).equals(month)) {
                    thisMonth++;
                }
            }
            return map("userId", phone, "inviteCountMonth", String.valueOf(thisMonth), "inviteCountTotal", String.valueOf(friends.size()));
        });
        server.route("GET", "invite/page/{page}", req -> page(req, listOf(state.invites, loggedIn(server, req)), "pageInfo"));
        server.route("GET", "invite/bounty", req -> {
            String phone = loggedIn(server, req);
            double now = 0;
            double waiting = 0;
            for (Map<String, Object> f : listOf(state.invites, phone)) {
                if (Boolean.TRUE.equals(f.get("received"))) {
                    now += (Double) f.get("bountyTotal");
                } else {
                    waiting += (Double) f.get("bountyTotal");
                }
            }
            return map("userPhone", phone, "nowCount", now, "waitingCount", waiting, "historyCount", now,
                    "pendingCount", 0.0, "withdrawCount", 0.0, "todayBounty", 0.0);
        });
        server.route("GET", "invite/banner", req -> {
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Map<String, Object> banner : StubServer.<Map<String, List<Map<String, Object>>>>data("community-invite-banners.json", Map.class).get("list")) {
                banners.add(map("imageUrl", server.baseUrl() + banner.get("imageUrl"), "linkUrl", server.baseUrl() + banner.get("linkUrl")));
            }
            return map("list", banners);
        });
        server.route("GET", "invite/allowdays", req -> map("orderedAllowDays", 7));

        server.route("GET", "member/labels", req -> StubServer.data("community-labels.json", Object.class));
        server.route("PUT", "member/gender", req -> {
            String phone = loggedIn(server, req);
            int gender;
            try {
                gender = Integer.parseInt(req.param("gender"));
            } catch (NumberFormatException | NullPointerException e) {
                throw StubServer.Response.error(400, "gender is missing");
            }
            synchronized (state) {
                Map<String, Object> member = state.members.get(phone);
                if (member != null && (Integer) member.get("gender") != 0) {
                    throw StubServer.Response.error(400, "性别选定后不能修改");
                }
                state.members.put(phone, map("gender", gender, "labelIds", req.param("labelIds") == null ? "" : req.param("labelIds")));
            }
            return null;
        });
    }

    /** For tests: a prize the user won, which can get one moment. Returns its prizeId. */
    public static String addPrize(StubServer server, String phone, String goodsName, String period) {
        State state = STATES.get(server);
        synchronized (state) {
            String prizeId = "P" + state.nextId++;
            Map<String, Object> prize = map("prizeId", prizeId, "goodsCode", "G" + prizeId, "goodsName", goodsName,
                    "period", period, "goodsThumbnailUrl", "", "lotteryNum", "10000001", "publishDate", System.currentTimeMillis(),
                    "prizeUserGoodsCount", 1, "goodsCountSum", 100, "prizeUserPhone", phone, "shareStatus", "n");
            listOf(state.prizes, phone).add(0, prize);
            return prizeId;
        }
    }

    /** For tests: a community message to the user, of type notification, reply or support. */
    public static void addMessage(StubServer server, String phone, String type, String title, String subtitle,
            String link, String content) {
        addMessage(server, phone, type, title, subtitle, link, content,
                map("nickname", "", "sex", "girl", "userLevel", "", "userAvatar", ""));
    }

    private static void addMessage(StubServer server, String phone, String type, String title, String subtitle,
            String link, String content, Map<String, Object> sender) {
        State state = STATES.get(server);
        synchronized (state) {
            Map<String, Object> msg = map("userId", phone, "pushTitle", title,
                    "pushSubtitle", subtitle, "link", link, "content", content, "createTime", System.currentTimeMillis());
            msg.putAll(sender);
            msg.putAll(map("coverImgUrl", "", "circleName", "晒单", "read", false));
            listOf(messagesOf(state, phone), type).add(0, msg);
        }
    }

    /**
     * What a message shows of the member who sent it, as member/info shows the member: the phone as
     * nickname, the level, the account's avatar, and "boy" or "girl" by the gender the member picked
     * ("" before one is picked).
     */
    private static Map<String, Object> sender(StubServer server, String phone) {
        Map<String, String> account = AccountEndpoints.account(server, phone);
        Map<String, Object> member = member(server, phone);
        int gender = member == null ? 0 : (Integer) member.get("gender");
        return map("nickname", phone, "sex", gender == 1 ? "boy" : gender == 2 ? "girl" : "", "userLevel", CommonEndpoints.LEVEL,
                "userAvatar", account == null || account.get("avatar") == null ? "" : account.get("avatar"));
    }

    /**
     * A friend who registered with the user's invite code (the account area's sign-up adds it; tests
     * add friends whose orders earned a bounty) and the bounty it earns.
     */
    public static void addInvitedFriend(StubServer server, String inviter, String friendPhone, double bounty, boolean received) {
        State state = STATES.get(server);
        synchronized (state) {
            listOf(state.invites, inviter).add(0, map("userPhone", friendPhone, "registTime", System.currentTimeMillis(),
                    "bountyTotal", bounty, "integralTotal", 0L, "received", received));
        }
    }

    /** For tests: the stored moments, newest first (shareId, userPhone, description, sharePicUrl1..4, ...). */
    public static List<Map<String, Object>> moments(StubServer server) {
        return STATES.get(server).moments;
    }

    /** For tests: the member's saved gender and tag ids, or null. */
    public static Map<String, Object> member(StubServer server, String phone) {
        return STATES.get(server).members.get(phone);
    }

    /** For tests: the operator picks a moment for the elite list. */
    public static void markElite(StubServer server, String shareId) {
        State state = STATES.get(server);
        synchronized (state) {
            moment(state, shareId).put("elite", true);
        }
    }

    private static Map<String, Object> momentPage(State state, StubServer.Request req, String viewer, String which) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (state) {
            for (Map<String, Object> m : state.moments) {
                if (which == null || ("elite".equals(which) && Boolean.TRUE.equals(m.get("elite")))
                        || ("mine".equals(which) && m.get("userPhone").equals(viewer))) {
                    Map<String, Object> copy = new LinkedHashMap<>(m);
                    copy.put("voteCount", votes(state, m).size());
                    copy.put("vote", viewer != null && votes(state, m).contains(viewer));
                    list.add(copy);
                }
            }
        }
        return page(req, list, "pageInfoDto");
    }

    private static Map<String, Object> page(StubServer.Request req, List<Map<String, Object>> all, String infoName) {
        int page;
        int count;
        try {
            page = Integer.parseInt(req.path("page"));
            count = Integer.parseInt(req.query("pageCount"));
        } catch (NumberFormatException | NullPointerException e) {
            throw StubServer.Response.error(400, "page or pageCount is missing");
        }
        int from = Math.min(all.size(), Math.max(0, (page - 1) * count));
        int to = Math.min(all.size(), from + count);
        return map("list", new ArrayList<>(all.subList(from, to)), infoName, map("total", all.size()));
    }

    private static String codeOf(StubServer server, State state, String phone) {
        // The code an account got at registration; users the account area does not know get one here.
        Map<String, String> account = AccountEndpoints.account(server, phone);
        if (account != null && account.get("referralCode") != null) {
            return account.get("referralCode");
        }
        synchronized (state) {
            String code = state.codes.get(phone);
            if (code == null) {
                code = "R" + (100000 + state.nextId++);
                state.codes.put(phone, code);
            }
            return code;
        }
    }

    private static Map<String, Object> moment(State state, String shareId) {
        for (Map<String, Object> m : state.moments) {
            if (m.get("shareId").equals(shareId)) {
                return m;
            }
        }
        throw StubServer.Response.error(404, "没有这条晒单");
    }

    private static Set<String> votes(State state, Map<String, Object> moment) {
        Set<String> set = state.votes.get(moment.get("shareId"));
        if (set == null) {
            set = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
            state.votes.put((String) moment.get("shareId"), set);
        }
        return set;
    }

    private static Map<String, List<Map<String, Object>>> messagesOf(State state, String phone) {
        Map<String, List<Map<String, Object>>> m = state.messages.get(phone);
        if (m == null) {
            m = new ConcurrentHashMap<>();
            state.messages.put(phone, m);
        }
        return m;
    }

    private static <K> List<Map<String, Object>> listOf(Map<K, List<Map<String, Object>>> map, K key) {
        List<Map<String, Object>> list = map.get(key);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
            map.put(key, list);
        }
        return list;
    }

    private static String loggedIn(StubServer server, StubServer.Request req) {
        String phone = server.userOf(req);
        if (phone == null) {
            throw StubServer.Response.error(401, "请先登录");
        }
        return phone;
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
