/*
 * Part of the backend stand-in (see StubServer): the lending endpoints (credit/, loan/, wallet/):
 * the user's identity, credit applications and their review state. State is in memory, per
 * server, per logged-in phone.
 */
package com.galmetia.elife.stub;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class CreditEndpoints {

    private static final Map<StubServer, CreditEndpoints> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<StubServer, CreditEndpoints>());

    /** phone -> userType (0 student, 1 worker; absent: not chosen). */
    private final Map<String, Integer> identities = new HashMap<>();
    /** phone -> credit review {status, rejectReason}; absent: not applied (-1). */
    private final Map<String, Map<String, Object>> credits = new HashMap<>();

    /** phone -> bounty that can be withdrawn. */
    private final Map<String, Double> bounty = new HashMap<>();
    /** phone -> withdraws, newest first (WithDrawHistoryItemModel's keys). */
    private final Map<String, java.util.List<Map<String, Object>>> withdraws = new HashMap<>();

    /** phone -> the repayment card (BankCardModel's keys, plus "branch"). */
    private final Map<String, Map<String, Object>> cards = new HashMap<>();
    /** phone -> SMS code of a pending authorisation; only a test's own call reads it. */
    private final Map<String, String> authCodes = new HashMap<>();
    /** phone -> money recharged into the lending account. */
    private final Map<String, Double> balances = new HashMap<>();
    private final java.util.Random random = new java.util.Random();
    /** phone -> borrowed and not yet repaid. */
    private final Map<String, Double> unrepaid = new HashMap<>();
    /** Credit line of a passed review. */
    private static final double CREDIT_LIMIT = 5000;
    /** The least bounty one withdraw takes. */
    private static final double WITHDRAW_MIN = 10;
    /** Monthly service rate of an instalment loan. */
    private static final double MONTHLY_RATE = 0.005;

    private CreditEndpoints() {
    }

    /** The lending state of a running stand-in. */
    public static CreditEndpoints of(StubServer server) {
        return INSTANCES.get(server);
    }

    static void register(StubServer server) {
        final CreditEndpoints c = new CreditEndpoints();
        INSTANCES.put(server, c);
        server.route("GET", "wallet/identity", req -> {
            synchronized (c) {
                Integer type = c.identities.get(user(server, req));
                return Collections.singletonMap("userType", type == null ? -1 : type);
            }
        });
        server.route("POST", "wallet/identity", req -> {
            synchronized (c) {
                int type = Integer.parseInt(String.valueOf(req.param("userType")));
                if (type != 0 && type != 1) {
                    throw StubServer.Response.error(400, "身份不正确");
                }
                c.identities.put(user(server, req), type);
                return null;
            }
        });
        server.route("GET", "credit/status", req -> {
            synchronized (c) {
                Map<String, Object> out = new LinkedHashMap<>();
                Map<String, Object> credit = c.credits.get(user(server, req));
                out.put("status", credit == null ? -1 : credit.get("status"));
                out.put("rejectReason", credit == null ? null : credit.get("rejectReason"));
                out.put("shortcut", 0);
                out.put("urgent", 0);
                return out;
            }
        });
        server.route("POST", "bounty/withdraw", req -> {
            synchronized (c) {
                return c.withdraw(server, user(server, req), req);
            }
        });
        server.route("GET", "bounty/withdraw/balance", req -> {
            synchronized (c) {
                Double balance = c.bounty.get(user(server, req));
                return Collections.singletonMap("nowCount", balance == null ? 0 : balance);
            }
        });
        server.route("GET", "bounty/withdraw/rule", req -> {
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("withdrawable", true);
            rule.put("withdrawLimitMoney", WITHDRAW_MIN);
            rule.put("withdrawTime", "每天均可提现，1-3个工作日到账");
            return rule;
        });
        server.route("GET", "bounty/withdraw/history", req -> {
            synchronized (c) {
                java.util.List<Map<String, Object>> list = c.withdrawsOf(user(server, req));
                double total = 0;
                for (Map<String, Object> record : list) {
                    total += (Double) record.get("withdrawMoney");
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("totalWithdrawMoney", total);
                out.put("pageInfo", Collections.singletonMap("total", list.size()));
                out.put("list", list);
                return out;
            }
        });
        server.route("GET", "credit/bankcard", req -> {
            synchronized (c) {
                return c.card(user(server, req));
            }
        });
        server.route("POST", "credit/bankcard/unbind", req -> {
            synchronized (c) {
                c.card(user(server, req)).put("isbinded", 0);
                return null;
            }
        });
        server.route("GET", "credit/bankcard/support", req -> {
            synchronized (c) {
                Map<String, Object> card = c.card(user(server, req));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("support", WalletEndpoints.of(server).supports(String.valueOf(card.get("bankCardCode"))));
                out.put("bindMoney", 0.01);
                return out;
            }
        });
        server.route("POST", "credit/bankcard/auth/code", req -> {
            synchronized (c) {
                String phone = user(server, req);
                if (!String.valueOf(c.card(phone).get("phone")).equals(req.param("phone"))) {
                    throw StubServer.Response.error(400, "手机号与银行预留手机号不一致");
                }
                c.authCodes.put(phone, String.format("%06d", c.random.nextInt(1000000)));
                return null;
            }
        });
        server.route("POST", "credit/bankcard/auth", req -> {
            synchronized (c) {
                String phone = user(server, req);
                Map<String, Object> card = c.card(phone);
                String code = c.authCodes.get(phone);
                if (code == null || !code.equals(req.param("code"))) {
                    throw StubServer.Response.error(400, "验证码不正确");
                }
                c.authCodes.remove(phone);
                card.put("isbinded", 1);
                card.put("noAgree", "AG" + card.get("bankCardId"));
                return null;
            }
        });
        server.route("POST", "credit/recharge", req -> {
            synchronized (c) {
                String phone = user(server, req);
                if (!Integer.valueOf(1).equals(c.card(phone).get("isbinded"))) {
                    throw StubServer.Response.error(400, "请先完成银行卡授权");
                }
                double amount = Double.parseDouble(String.valueOf(req.param("amount")));
                if (amount <= 0) {
                    throw StubServer.Response.error(400, "充值金额不正确");
                }
                Double balance = c.balances.get(phone);
                c.balances.put(phone, (balance == null ? 0 : balance) + amount);
                return null;
            }
        });
        server.route("GET", "credit/branch/provinces", req -> {
            synchronized (c) {
                return c.branchNames(server, user(server, req), "province", null, null);
            }
        });
        server.route("GET", "credit/branch/cities", req -> {
            synchronized (c) {
                return c.branchNames(server, user(server, req), "city", "provinceCode", req.query("provinceCode"));
            }
        });
        server.route("GET", "credit/branch/list", req -> {
            synchronized (c) {
                return c.branchNames(server, user(server, req), "braBank", "cityCode", req.query("cityCode"));
            }
        });
        server.route("POST", "credit/bankcard/branch", req -> {
            synchronized (c) {
                Map<String, Object> card = c.card(user(server, req));
                com.google.gson.JsonObject branch = req.json();
                if (!String.valueOf(card.get("bankCardId")).equals(branch.get("bankCardId").getAsString())) {
                    throw StubServer.Response.error(400, "银行卡不存在");
                }
                card.put("branch", branch.get("braBankName").getAsString());
                return null;
            }
        });
        server.route("GET", "loan/amount", req -> {
            synchronized (c) {
                String phone = user(server, req);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("availableAmount", c.available(phone));
                out.put("unrepayAmount", c.unrepaidOf(phone));
                return out;
            }
        });
        server.route("POST", "loan/rate", req -> {
            synchronized (c) {
                user(server, req);
                return rate(Double.parseDouble(String.valueOf(req.param("borrowAmount"))),
                        Integer.parseInt(String.valueOf(req.param("installmentType"))));
            }
        });
        server.route("POST", "loan/borrow", req -> {
            synchronized (c) {
                String phone = user(server, req);
                com.google.gson.JsonObject borrow = req.json();
                double amount = borrow.get("borrowAmount").getAsDouble();
                Map<String, Object> card = c.card(phone);
                if (!Integer.valueOf(1).equals(card.get("isbinded"))
                        || !String.valueOf(card.get("bankCardNo")).equals(borrow.get("bankCardNo").getAsString())) {
                    throw StubServer.Response.error(400, "请先绑定还款银行卡");
                }
                if (amount <= 0 || amount > c.available(phone) + 1e-9) {
                    throw StubServer.Response.error(400, "超出可用额度");
                }
                c.unrepaid.put(phone, c.unrepaidOf(phone) + amount);
                return null;
            }
        });
        server.route("POST", "credit/student", req -> {
            synchronized (c) {
                return c.apply(user(server, req), 0, "1".equals(req.param("hasValidStudentId")), "学生证");
            }
        });
        server.route("POST", "credit/worker", req -> {
            synchronized (c) {
                return c.apply(user(server, req), 1, "1".equals(req.param("hasValidWorkId")), "工作证明");
            }
        });
    }

    /** A bounty withdraw to a bound card's branch: lowers the balance and books the withdraw. */
    private Object withdraw(StubServer server, String phone, StubServer.Request req) {
        double money;
        try {
            money = Double.parseDouble(String.valueOf(req.param("money")));
        } catch (NumberFormatException e) {
            throw StubServer.Response.error(400, "提现金额不正确");
        }
        Double balance = bounty.get(phone);
        if (money < WITHDRAW_MIN) {
            throw StubServer.Response.error(400, "低于最低提现金额");
        }
        if (balance == null || money > balance + 1e-9) {
            throw StubServer.Response.error(400, "超出可提现余额");
        }
        Map<String, String> card = WalletEndpoints.of(server).bankCard(req.param("bankCardId"));
        String branch = req.param("braBankName");
        if (card == null || branch == null || branch.isEmpty()) {
            throw StubServer.Response.error(400, "请选择银行卡和开户支行");
        }
        bounty.put(phone, balance - money);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("bankName", card.get("bankname") + " " + branch);
        record.put("withdrawMoney", money);
        record.put("withdrawMsg", "处理中");
        record.put("withdrawStatus", "PROCESSING");
        record.put("withdrawTime", System.currentTimeMillis());
        withdrawsOf(phone).add(0, record);
        return null;
    }

    private java.util.List<Map<String, Object>> withdrawsOf(String phone) {
        if (!withdraws.containsKey(phone)) {
            withdraws.put(phone, new java.util.ArrayList<Map<String, Object>>());
        }
        return withdraws.get(phone);
    }

    /** For tests: the bounty this phone may withdraw. */
    public synchronized void setBounty(String phone, double money) {
        bounty.put(phone, money);
    }

    public synchronized Double bountyOf(String phone) {
        return bounty.get(phone);
    }

    private double unrepaidOf(String phone) {
        Double money = unrepaid.get(phone);
        return money == null ? 0 : money;
    }

    /** The credit line of a passed review, less what is borrowed. */
    private double available(String phone) {
        Map<String, Object> credit = credits.get(phone);
        boolean passed = credit != null && Integer.valueOf(6).equals(credit.get("status"));
        return passed ? CREDIT_LIMIT - unrepaidOf(phone) : 0;
    }

    /** Equal principal per term plus the monthly service on the whole amount. */
    private static Map<String, Object> rate(double amount, int terms) {
        if (amount <= 0 || (terms != 3 && terms != 6 && terms != 12)) {
            throw StubServer.Response.error(400, "借款金额或期数不正确");
        }
        double service = Math.round(amount * MONTHLY_RATE * 100) / 100.0;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("borrowAmount", amount);
        out.put("borrowRate", MONTHLY_RATE);
        out.put("installmentType", terms);
        out.put("serviceAmountPerTerm", service);
        out.put("serviceAmount", service * terms);
        out.put("repayAmountPerTerm", Math.round((amount / terms + service) * 100) / 100.0);
        out.put("repayAmount", amount + service * terms);
        out.put("payAmount", amount);
        return out;
    }

    private Map<String, Object> card(String phone) {
        Map<String, Object> card = cards.get(phone);
        if (card == null) {
            throw StubServer.Response.error(404, "还没有绑定银行卡");
        }
        return card;
    }

    /** Provinces, a province's cities or a city's branches of the card's bank (wallet-branches.json). */
    private Object branchNames(StubServer server, String phone, String kind, String filterKey, String filterValue) {
        String bank = String.valueOf(card(phone).get("bankCardCode"));
        Map<String, Map<String, String>> unique = new LinkedHashMap<>();
        for (Map<String, String> branch : WalletEndpoints.of(server).branches) {
            if (branch.get("bankcode").equals(bank) && (filterKey == null || branch.get(filterKey).equals(filterValue))) {
                Map<String, String> item = new LinkedHashMap<>();
                if (kind.equals("braBank")) {
                    item.put("braBankName", branch.get("brabank_name"));
                } else {
                    item.put(kind + "Code", branch.get(kind + "Code"));
                    item.put(kind + "Name", branch.get(kind));
                }
                unique.put(item.toString(), item);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", unique.size());
        out.put("infos", new java.util.ArrayList<>(unique.values()));
        return out;
    }

    /** For tests: the repayment card of this phone, not yet authorised. */
    public synchronized void setCard(String phone, String bankCode, String cardNo, String bankPhone) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bankCardId", "lc" + (cards.size() + 1));
        card.put("bankCardCode", bankCode);
        card.put("bankCardName", "");
        card.put("bankCardNo", cardNo);
        card.put("bankCardType", 2);
        card.put("isbinded", 0);
        card.put("phone", bankPhone);
        cards.put(phone, card);
    }

    public synchronized Map<String, Object> cardOf(String phone) {
        return cards.get(phone);
    }

    /** For tests only: the SMS code sent for this phone's authorisation. */
    public synchronized String authCodeOf(String phone) {
        return authCodes.get(phone);
    }

    public synchronized Double balanceOf(String phone) {
        return balances.get(phone);
    }

    /** An application opens the review (service check), or is refused at once without the document. */
    private Object apply(String phone, int identity, boolean hasDocument, String document) {
        Integer chosen = identities.get(phone);
        if (chosen == null || chosen != identity) {
            throw StubServer.Response.error(400, "身份与申请不符");
        }
        Map<String, Object> credit = credits.get(phone);
        if (credit != null && !Integer.valueOf(0).equals(credit.get("status"))) {
            throw StubServer.Response.error(400, "申请正在审核中");
        }
        if (hasDocument) {
            review(phone, 1, null);
        } else {
            review(phone, 0, "缺少有效的" + document + "。");
        }
        return null;
    }

    /** For tests and apply: moves the review of this phone to a status (CreditApi.CreditStatus codes). */
    public synchronized void review(String phone, int status, String rejectReason) {
        Map<String, Object> credit = new HashMap<>();
        credit.put("status", status);
        credit.put("rejectReason", rejectReason);
        credits.put(phone, credit);
    }

    static String user(StubServer server, StubServer.Request req) {
        String phone = server.userOf(req);
        if (phone == null) {
            throw StubServer.Response.error(401, "请先登录");
        }
        return phone;
    }
}
