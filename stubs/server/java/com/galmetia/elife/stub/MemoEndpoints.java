/*
 * Part of the backend stand-in (see StubServer): the endpoints of one area of the app.
 * The memos and the account messages of the logged-in account, in memory. Messages are made by
 * the server's own account events; here postMessage stands for those events.
 */
package com.galmetia.elife.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MemoEndpoints {

    /** The state of one server. */
    private static final class State {
        final Map<String, List<Map<String, Object>>> memos = new HashMap<>();
        final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
        int nextId = 1;
        long clock = System.currentTimeMillis();
    }

    private static final Map<StubServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<StubServer, State>());

    private MemoEndpoints() {
    }

    static void register(final StubServer server) {
        final State state = new State();
        STATES.put(server, state);

        server.route("GET", "memo/page/{page}", req -> page(listOf(state.memos, server, req), req));
        server.route("POST", "memo", req -> {
            List<Map<String, Object>> memos = listOf(state.memos, server, req);
            Map<String, Object> memo = new LinkedHashMap<>();
            synchronized (state) {
                memo.put("memoId", String.valueOf(state.nextId++));
                memo.put("createdon", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(state.clock++)));
            }
            fill(memo, req);
            memo.put("shareUrl", server.baseUrl() + "memo/share/" + memo.get("memoId"));
            memos.add(0, memo);
            return null;
        });
        server.route("PUT", "memo/{memoId}", req -> {
            fill(find(listOf(state.memos, server, req), "memoId", req.path("memoId")), req);
            return null;
        });
        server.route("DELETE", "memo/{memoId}", req -> {
            List<Map<String, Object>> memos = listOf(state.memos, server, req);
            memos.remove(find(memos, "memoId", req.path("memoId")));
            return null;
        });

        server.route("GET", "message/page/{pageIndex}", req -> page(listOf(state.messages, server, req), req));
        server.route("GET", "message/0", req -> {
            for (Map<String, Object> message : listOf(state.messages, server, req)) {
                message.put("readStatus", 1);
            }
            return null;
        });
    }

    /**
     * Posts an unread account message to the account of the given phone, as the server does on a
     * recharge, withdrawal, loan or bill event; type is one of the app's message type codes.
     */
    public static void postMessage(StubServer server, String phone, String type, String title, String content) {
        State state = STATES.get(server);
        Map<String, Object> message = new LinkedHashMap<>();
        synchronized (state) {
            message.put("msgId", state.nextId++);
            message.put("sendDate", state.clock++);
        }
        message.put("type", type);
        message.put("msgTitle", title);
        message.put("msgContent", content);
        message.put("readStatus", 0);
        message.put("receiverId", phone);
        synchronized (state.messages) {
            if (!state.messages.containsKey(phone)) {
                state.messages.put(phone, Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
            }
            state.messages.get(phone).add(0, message);
        }
    }

    /** The messages of the account of the given phone, newest first. */
    public static List<Map<String, Object>> messagesOf(StubServer server, String phone) {
        List<Map<String, Object>> messages = STATES.get(server).messages.get(phone);
        return messages == null ? new ArrayList<Map<String, Object>>() : messages;
    }

    private static List<Map<String, Object>> listOf(Map<String, List<Map<String, Object>>> all, StubServer server,
                                                    StubServer.Request req) {
        String user = server.userOf(req);
        if (user == null) {
            throw StubServer.Response.error(401, "请先登录");
        }
        synchronized (all) {
            if (!all.containsKey(user)) {
                all.put(user, Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
            }
            return all.get(user);
        }
    }

    /** One 1-based page of a newest-first list; pageCount is the page size. */
    private static Map<String, Object> page(List<Map<String, Object>> list, StubServer.Request req) {
        int page = Integer.parseInt(req.path(req.path("page") != null ? "page" : "pageIndex"));
        int size = req.query("pageCount") == null ? 50 : Integer.parseInt(req.query("pageCount"));
        if (page < 1 || size < 1) {
            throw StubServer.Response.error(400, "分页参数不正确");
        }
        List<Map<String, Object>> infos;
        synchronized (list) {
            int from = Math.min((page - 1) * size, list.size());
            infos = new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("page", page);
        result.put("pageCount", size);
        result.put("total", list.size());
        result.put("infos", infos);
        return result;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String id) {
        synchronized (list) {
            for (Map<String, Object> item : list) {
                if (String.valueOf(item.get(key)).equals(id)) {
                    return item;
                }
            }
        }
        throw StubServer.Response.error(404, "备忘录不存在");
    }

    private static void fill(Map<String, Object> memo, StubServer.Request req) {
        String title = req.param("title");
        String content = req.param("content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            throw StubServer.Response.error(400, "标题和内容不能为空");
        }
        memo.put("title", title);
        memo.put("content", content);
    }
}
