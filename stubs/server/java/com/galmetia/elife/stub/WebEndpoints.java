/*
 * Part of the backend stand-in (see StubServer): the endpoints that the app's web pages and
 * settings call: receipt confirmation of a mall order and of a duobao prize, user feedback, and the
 * update APK files (stubdata/web-*.apk) that the version record points at. Receipts and feedback
 * are kept in memory per server, with the phone of the logged-in user who sent them.
 */
package com.galmetia.elife.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class WebEndpoints {

    static final class State {
        /** "order/<orderCode>" or "prize/<goodsCode>/<period>" -> phone of the user who confirmed it. */
        final Map<String, String> receipts = Collections.synchronizedMap(new java.util.LinkedHashMap<String, String>());
        /** "<phone>: <text>" of each feedback sent. */
        final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
    }

    private static final Map<StubServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<StubServer, State>());

    private WebEndpoints() {
    }

    /** The receipts confirmed so far: "order/<orderCode>" or "prize/<goodsCode>/<period>" -> phone. */
    public static Map<String, String> receipts(StubServer server) {
        return STATES.get(server).receipts;
    }

    /** The feedback sent so far, each as "<phone>: <text>". */
    public static List<String> feedback(StubServer server) {
        return STATES.get(server).feedback;
    }

    static void register(final StubServer server) {
        final State state = new State();
        STATES.put(server, state);

        server.route("PUT", "order/{orderCode}", req -> {
            String phone = loggedIn(server, req);
            if (!"2".equals(req.query("orderStatus"))) {
                throw StubServer.Response.error(400, "订单状态错误");
            }
            if (state.receipts.putIfAbsent("order/" + req.path("orderCode"), phone) != null) {
                throw StubServer.Response.error(400, "该订单已确认收货");
            }
            return null;
        });

        server.route("PUT", "playluckorder/prize/sure", req -> {
            String phone = loggedIn(server, req);
            String goodsCode = req.param("goodsCode");
            String period = req.param("period");
            if (goodsCode == null || goodsCode.isEmpty() || period == null || period.isEmpty()) {
                throw StubServer.Response.error(400, "参数错误");
            }
            if (state.receipts.putIfAbsent("prize/" + goodsCode + "/" + period, phone) != null) {
                throw StubServer.Response.error(400, "该奖品已确认收货");
            }
            return null;
        });

        server.route("POST", "about/feedback", req -> {
            String phone = loggedIn(server, req);
            String content = req.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw StubServer.Response.error(400, "反馈内容不能为空");
            }
            state.feedback.add(phone + ": " + content);
            return null;
        });

        server.route("GET", "apk/{name}", req -> {
            InputStream in = WebEndpoints.class.getResourceAsStream("/stubdata/web-" + req.path("name"));
            if (in == null) {
                throw StubServer.Response.error(404, "no such file");
            }
            return new StubServer.Response(200, readAll(in)).header("Content-Type", "application/vnd.android.package-archive");
        });
    }

    private static String loggedIn(StubServer server, StubServer.Request req) {
        String phone = server.userOf(req);
        if (phone == null) {
            throw StubServer.Response.error(401, "未登录");
        }
        return phone;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
