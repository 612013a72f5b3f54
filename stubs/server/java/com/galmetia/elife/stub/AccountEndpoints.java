/*
 * Part of the backend stand-in (see StubServer): the account endpoints (sign-up, login, session,
 * login and pay passwords, security questions, profile and avatar URL). Accounts live in
 * memory per server; passwords are checked against what registration stored. A sign-up with an
 * account's invite code joins the inviter's invited friends (community). SMS codes are made
 * per phone and only a test's own call reads them (smsCode).
 */
package com.galmetia.elife.stub;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountEndpoints {

    /** Wrong pay password attempts allowed before the pay password must be reset. */
    static final int PAY_PASSWORD_TRIES = 3;

    static final class Question {
        Integer questionId;
        String question;
    }

    static final class Account {
        String userId;
        String phone;
        String password;
        String payPassword;
        int payTriesLeft = PAY_PASSWORD_TRIES;
        Integer questionId;
        String question;
        String answer;
        String referralCode;
        String referrer;
        String realName;
        String avatar;
    }

    static final class State {
        final Map<String, Account> accounts = new ConcurrentHashMap<>();
        /** phone -> {code, SMS template type} of the last code sent to it. */
        final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
        final List<String> questionRecoveryRequests = Collections.synchronizedList(new ArrayList<String>());
        final Random random = new Random();
        int nextUserId = 10001;
    }

    private static final Map<StubServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<StubServer, State>());

    private AccountEndpoints() {
    }

    private static State state(StubServer server) {
        return STATES.get(server);
    }

    /**
     * For tests of any area: registers an account with a login password, a pay password and a
     * security question (the first of the list, answer "answer"), so that logging in with it
     * through the app completes without the setup prompt. With a null pay password the account
     * has neither, and logging in leads to the setup prompt.
     */
    public static void addAccount(StubServer server, String phone, String password, String payPassword) {
        Account account = newAccount(state(server), phone, password);
        if (payPassword == null) {
            return;
        }
        account.payPassword = payPassword;
        Question first = questions().get(0);
        account.questionId = first.questionId;
        account.question = first.question;
        account.answer = "answer";
    }

    /** For tests: the last SMS code sent to the phone, or null. */
    public static String smsCode(StubServer server, String phone) {
        String[] sent = state(server).smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** For tests: the stored account fields (password, payPassword, question, answer, avatar, ...). */
    public static Map<String, String> account(StubServer server, String phone) {
        Account a = state(server).accounts.get(phone);
        if (a == null) {
            return null;
        }
        Map<String, String> m = new HashMap<>();
        m.put("userId", a.userId);
        m.put("password", a.password);
        m.put("payPassword", a.payPassword);
        m.put("question", a.question);
        m.put("answer", a.answer);
        m.put("referralCode", a.referralCode);
        m.put("referrer", a.referrer);
        m.put("avatar", a.avatar);
        return m;
    }

    private static List<Question> questions() {
        return StubServer.data("account-security-questions.json", new TypeToken<List<Question>>() {
        }.getType());
    }

    private static synchronized Account newAccount(State state, String phone, String password) {
        Account account = new Account();
        account.userId = String.valueOf(state.nextUserId++);
        account.phone = phone;
        account.password = password;
        account.referralCode = "EL" + account.userId;
        state.accounts.put(phone, account);
        return account;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static String required(StubServer.Request req, String name) {
        String value = req.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw StubServer.Response.error(400, "缺少参数 " + name);
        }
        return value;
    }

    private static Account loggedIn(StubServer server, StubServer.Request req) {
        String phone = server.userOf(req);
        Account account = phone == null ? null : state(server).accounts.get(phone);
        if (account == null) {
            throw StubServer.Response.error(401, "请先登录");
        }
        return account;
    }

    /** Checks the code last sent to the phone for this SMS type; a used code is dropped. */
    private static void useSmsCode(State state, String phone, String code, String type) {
        String[] sent = state.smsCodes.get(phone);
        if (sent == null || !sent[0].equals(code) || !sent[1].equals(type)) {
            throw StubServer.Response.error(400, "验证码错误");
        }
        state.smsCodes.remove(phone);
    }

    private static StubServer.Response startSession(StubServer server, Account account, Object body) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(token, account.phone);
        return StubServer.Response.json(body).header("Set-Cookie", "token=" + token + "; Path=/");
    }

    static void register(final StubServer server) {
        final State state = new State();
        STATES.put(server, state);

        server.route("GET", "user/phone/exist/{phone}", req -> map("have", state.accounts.containsKey(req.path("phone"))));

        server.route("POST", "sms", req -> {
            String phone = required(req, "phone");
            String type = required(req, "type");
            if (!"M_md_zc".equals(type) && !state.accounts.containsKey(phone)) {
                throw StubServer.Response.error(400, "该手机号未注册");
            }
            String code = String.format("%06d", state.random.nextInt(1000000));
            state.smsCodes.put(phone, new String[]{code, type});
            return null;
        });

        server.route("POST", "sms/verify", req -> {
            String[] sent = state.smsCodes.get(required(req, "phone"));
            boolean ok = sent != null && sent[0].equals(req.param("smsCode")) && sent[1].equals(req.param("type"));
            return map("verifyResult", ok);
        });

        server.route("POST", "user/register", req -> {
            String phone = required(req, "phone");
            String password = required(req, "password");
            if (state.accounts.containsKey(phone)) {
                throw StubServer.Response.error(400, "账号已被注册");
            }
            if (password.length() < 6) {
                throw StubServer.Response.error(400, "密码不能少于6位");
            }
            useSmsCode(state, phone, req.param("smsCode"), req.param("type"));
            Account inviter = null;
            for (Account other : state.accounts.values()) {
                if (other.referralCode.equals(req.param("referrer"))) {
                    inviter = other;
                }
            }
            Account account = newAccount(state, phone, password);
            String payPassword = req.param("payPassword");
            account.payPassword = payPassword == null || payPassword.isEmpty() ? null : payPassword;
            account.referrer = req.param("referrer");
            if (inviter != null) {
                // a new friend has earned the inviter nothing yet: the bounty comes from its orders
                CommunityEndpoints.addInvitedFriend(server, inviter.phone, phone, 0.0, false);
            }
            return startSession(server, account, null);
        });

        server.route("POST", "user/login", req -> {
            Account account = state.accounts.get(required(req, "phone"));
            if (account == null) {
                throw StubServer.Response.error(400, "该手机号未注册");
            }
            if (!account.password.equals(req.param("password"))) {
                throw StubServer.Response.error(601, "手机号或密码错误");
            }
            return startSession(server, account, map("keepOnline", true, "phone", account.phone, "userId", account.userId));
        });

        server.route("GET", "user/islogined", req -> map("isLogined", server.userOf(req) != null));

        server.route("POST", "user/logout", req -> {
            String token = req.cookie("token");
            if (token != null) {
                server.sessions.remove(token);
            }
            return StubServer.Response.json(null).header("Set-Cookie", "token=; Path=/; Max-Age=0");
        });

        server.route("GET", "user/basic", req -> {
            Account a = loggedIn(server, req);
            return map("userId", a.userId, "phone", a.phone, "realName", a.realName, "avatar", a.avatar,
                    "referralCode", a.referralCode);
        });

        server.route("PUT", "user/avatar", req -> {
            loggedIn(server, req).avatar = required(req, "avatar");
            return null;
        });

        server.route("PUT", "user/password/login_password", req -> {
            Account a = loggedIn(server, req);
            String newPassword = required(req, "newPassword");
            if (!a.password.equals(req.param("password"))) {
                throw StubServer.Response.error(400, "原登录密码错误");
            }
            if (newPassword.length() < 6) {
                throw StubServer.Response.error(400, "密码不能少于6位");
            }
            a.password = newPassword;
            return null;
        });

        server.route("PUT", "user/reset/password/login_password", req -> {
            String phone = required(req, "phone");
            String newPassword = required(req, "newPassword");
            Account a = state.accounts.get(phone);
            if (a == null) {
                throw StubServer.Response.error(400, "该手机号未注册");
            }
            if (newPassword.length() < 6) {
                throw StubServer.Response.error(400, "密码不能少于6位");
            }
            useSmsCode(state, phone, req.param("smsCode"), "M_md_dlmm");
            a.password = newPassword;
            return null;
        });

        server.route("GET", "user/password/pay/status", req -> map("have", loggedIn(server, req).payPassword != null));

        server.route("POST", "user/password/pay_password", req -> {
            Account a = loggedIn(server, req);
            String password = required(req, "password");
            if (a.payPassword != null) {
                throw StubServer.Response.error(400, "支付密码已设置");
            }
            a.payPassword = password;
            a.payTriesLeft = PAY_PASSWORD_TRIES;
            return null;
        });

        server.route("GET", "user/password/pay/check", req -> {
            Account a = loggedIn(server, req);
            return checkPayPassword(a, req.param("password"));
        });

        server.route("PUT", "user/password/pay_password", req -> {
            Account a = loggedIn(server, req);
            String newPassword = required(req, "newPassword");
            Map<String, Object> result = checkPayPassword(a, req.param("password"));
            if (Boolean.TRUE.equals(result.get("success"))) {
                a.payPassword = newPassword;
            }
            return result;
        });

        server.route("PUT", "user/reset/password/pay_password", req -> {
            String phone = required(req, "phone");
            String newPassword = required(req, "newPassword");
            Account a = state.accounts.get(phone);
            if (a == null) {
                throw StubServer.Response.error(400, "该手机号未注册");
            }
            useSmsCode(state, phone, req.param("smsCode"), "M_md_jymm");
            a.payPassword = newPassword;
            a.payTriesLeft = PAY_PASSWORD_TRIES;
            return null;
        });

        server.route("GET", "security/questions", req -> {
            List<Question> list = questions();
            return map("count", list.size(), "infos", list);
        });

        server.route("GET", "security/question/status", req -> map("result", loggedIn(server, req).answer != null));

        server.route("POST", "security/question", req -> {
            Account a = loggedIn(server, req);
            String answer = required(req, "answer");
            Integer id = Integer.valueOf(required(req, "questionId"));
            for (Question q : questions()) {
                if (q.questionId.equals(id)) {
                    a.questionId = id;
                    a.question = q.question;
                    a.answer = answer;
                    return null;
                }
            }
            throw StubServer.Response.error(400, "密保问题不存在");
        });

        server.route("GET", "security/question", req -> {
            Account a = loggedIn(server, req);
            if (a.answer == null) {
                throw StubServer.Response.error(404, "尚未设置密保问题");
            }
            return map("questionId", a.questionId, "question", a.question);
        });

        server.route("POST", "security/question/check", req -> {
            Account a = loggedIn(server, req);
            boolean ok = a.answer != null && String.valueOf(a.questionId).equals(req.param("questionId"))
                    && a.answer.equals(req.param("answer"));
            return map("result", ok);
        });

        server.route("POST", "security/question/apply", req -> {
            state.questionRecoveryRequests.add(loggedIn(server, req).phone + " " + req.param("device"));
            return null;
        });
    }

    private static Map<String, Object> checkPayPassword(Account a, String password) {
        if (a.payPassword == null) {
            throw StubServer.Response.error(400, "尚未设置支付密码");
        }
        if (a.payTriesLeft <= 0) {
            throw StubServer.Response.error(403, "支付密码已锁定，请找回支付密码");
        }
        if (a.payPassword.equals(password)) {
            a.payTriesLeft = PAY_PASSWORD_TRIES;
            return map("success", true, "remainTimes", a.payTriesLeft);
        }
        a.payTriesLeft--;
        return map("success", false, "remainTimes", a.payTriesLeft);
    }
}
