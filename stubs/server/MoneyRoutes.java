/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the money calls: orders and the pay
 * stand-ins' order data, the coin wallet, the job seeker's cash wallet, the old employer wallet and bank cards,
 * VIP plans, props and packages, rights and their usage, coupons, red packets, invites, tasks and pull-new.
 * Every order stays unpaid (the pay services are stand-ins), so only what a balance pays for is granted; balances
 * start at 0 and move only by their change records.
 * Shared kinds used: order, right (rightsType "1" is the employer part's type "post", "2" its "hot"; props bought
 * carry prop "1", valid_time, use_time), coupon (the employer part's: owner, role, title, price, limit_price,
 * end_time, source, status "0" unused; "1" once used here), job (right_used), resume, account.
 * Kinds of its own: coin (a change of an account's coin balance: account, role, amount, name), cash (a change of
 * the job seeker's cash wallet: account, amount, name), old_wallet (a change of the old employer wallet: account,
 * role, amount, name), bank_card (account, role, bank_card, bank_name, bank_user_name, bank_mobile),
 * identification (account, id_card, true_name), right_use (a use of a prop: account, type, right, what),
 * vip (account, product, end_time), coupon_action (account, receiveType), redpack (an employer's red packet:
 * account, company_id, job_id, count, price, order_id, status "0" unpaid "1" paid), grab (a try at a red packet:
 * account, redpack, hit, hour, amount, thanked), brush (account, the positions the job seeker grabs for),
 * share (a pull-new share: account, channel, platform).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MoneyRoutes {
    private static Store store;

    private MoneyRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store kept) {
        store = kept;
        // ---- orders: the pay stand-ins' order data; every order stays unpaid
        routes.put("jp/open/v1/pay/pushPreOrderv1", req -> {
            req.params.putIfAbsent("pay_type", "alipay");
            JSONObject o = order(req, "recharge", req.d("amount", 0));
            if (o == null) {
                return Reply.rest(0, "请输入正确的充值金额", null);
            }
            return Reply.rest(1, "", alipayString(o));
        });
        routes.put("jp/wx/v1/pay/pushWxPreOrderv1", req -> {
            req.params.putIfAbsent("pay_type", "wechat");
            JSONObject o = order(req, "recharge", req.d("amount", 0));
            if (o == null) {
                return Reply.rest(0, "请输入正确的充值金额", null);
            }
            return Reply.rest(1, "", wechatOrder(o));
        });
        routes.put("jp/v1/wallet/recharge", req -> {
            JSONObject o = order(req, "recharge", req.d("amount", 0));
            return o == null ? Reply.rest(0, "请输入正确的充值金额", null) : Reply.rest(1, "", alipayString(o));
        });
        // the pay host's PHP orders (its path starts with "api/" or "Api/"): the reply holds what the pay stand-in takes
        routes.put("Api/Order/pay_course", MoneyRoutes::payCourse);
        routes.put("Api/Order/pay_luck_money", MoneyRoutes::payLuckMoney);
        routes.put("Api/Order/pay_recharge", req -> {
            JSONObject o = order(req, "recharge", req.d("amount", req.d("money", 0)));
            return o == null ? Reply.php(0, "请输入正确的充值金额") : payReply(req.p("pay_type"), o);
        });
        routes.put("Api/Order/pay_resume", req -> {
            JSONObject pack = byField(Catalogue.list("money_packages"), "package_id", req.p("package_id"));
            if (pack == null) {
                return Reply.php(0, "请选择一个套餐");
            }
            JSONObject o = order(req, "package", pack.getDoubleValue("price"));
            o.put("package_id", pack.getString("package_id"));
            return payReply(req.p("pay_type"), o);
        });

        registerRedPacks(routes);

        // ---- the coin wallet (橙币) of a company or a job seeker
        routes.put("jp/v1/wallet/getWalletAmount", req -> {
            JSONObject a = who(req);
            return a == null ? Reply.rest(0, "请先登录", 0) : Reply.rest(1, "", coins(a, role(req, a)));
        });
        routes.put("jp/v1/wallet/getWalletDetailList", req -> {
            JSONObject a = who(req);
            List<JSONObject> changes = new ArrayList<>();
            if (a != null) {
                String r = role(req, a);
                String type = req.p("changeType");
                for (JSONObject c : store.all("coin", c -> a.getString("id").equals(c.getString("account"))
                        && r.equals(c.getString("role")))) {
                    boolean in = c.getDoubleValue("amount") > 0;
                    if (type.isEmpty() || ("1".equals(type) == in)) {
                        changes.add(0, c);
                    }
                }
            }
            Map<String, JSONArray> months = new LinkedHashMap<>();
            for (JSONObject c : Reply.page(changes, pageOf(req))) {
                months.computeIfAbsent(fmt("yyyy-MM", c), m -> new JSONArray()).add(Reply.obj(
                        "amount", signed(c.getDoubleValue("amount")), "name", c.getString("name"), "time", fmt("MM-dd HH:mm", c)));
            }
            JSONArray monthList = new JSONArray();
            months.forEach((m, l) -> monthList.add(Reply.obj("month", m, "walletChangeList", l)));
            double balance = a == null ? 0 : coins(a, role(req, a));
            return Reply.rest(1, "", paged(changes.size(), req, list(Reply.obj("isBindingBank",
                    a != null && !store.find("bank_card", "account", a.getString("id")).isEmpty() ? 1.0 : 0.0,
                    "walletBalance", balance, "walletMonthList", monthList))));
        });
        routes.put("config/faq/searchAnswer", req -> {
            JSONArray out = new JSONArray();
            for (Object o : Catalogue.list("money_faq")) {
                JSONObject f = (JSONObject) o;
                if (req.p("category").isEmpty() || req.p("category").equals(f.getString("category"))) {
                    out.add(Reply.obj("question", f.getString("question"), "answer", f.getString("answer")));
                }
            }
            return Reply.rest(1, "", out);
        });

        // ---- VIP
        routes.put("member/getMemberProduct", req -> Reply.rest(1, "", Catalogue.list("money_vip_products")));
        routes.put("member/getRightsExplain", req -> Reply.rest(1, "", Catalogue.list("money_rights_explain")));
        routes.put("config/faq/getVipFaq", req -> Reply.rest(1, "", Catalogue.list("money_vip_faq")));
        routes.put("member/memberRecharge", req -> {
            JSONObject a = who(req);
            if (a == null) {
                return Reply.rest(0, "请先登录", null);
            }
            JSONObject product = byField(Catalogue.list("money_vip_products"), "id", req.p("memberType"));
            if (product == null) {
                return Reply.rest(0, "请选择会员产品", null);
            }
            String r = role(req, a);
            JSONObject coupon = coupon(a, req.p("couponId"));
            double price = product.getDoubleValue("price");
            double due = Math.max(0, price - reduction(coupon, price));
            if (coins(a, r) + 1e-9 < due) {
                return Reply.rest(0, "橙币余额不足", null);
            }
            JSONObject o = order(req, "vip", price);
            o.put("product", product.getString("id"));
            payFromCoins(a, r, due, "开通" + product.getString("name"), o, coupon);
            long end = Math.max(System.currentTimeMillis(), vipEnd(a)) + product.getLongValue("validDays") * 86_400_000L;
            store.add("vip", Reply.obj("account", a.getString("id"), "product", product.getString("id"), "end_time", end / 1000));
            JSONObject company = store.get("company", a.getString("company_id"));
            if (company != null) {
                company.put("is_vip", 1);
                company.put("validity_end_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(end)));
            }
            for (Object e : Catalogue.list("money_rights_explain")) {
                JSONObject x = (JSONObject) e;
                grant(a, r, x.getString("rightsType"), x.getIntValue("vipLimit"), "VIP会员", "", 0);
            }
            return Reply.rest(1, "", Reply.obj("orderId", o.getString("id"), "endTime", end / 1000));
        });
        routes.put("prop/userRightsRecord", req -> {
            JSONObject a = who(req);
            String type = req.p("rightsType");
            List<JSONObject> uses = a == null ? new ArrayList<>() : store.all("right_use",
                    u -> a.getString("id").equals(u.getString("account")) && type.equals(u.getString("type")));
            JSONArray jobs = new JSONArray();
            JSONArray resumes = new JSONArray();
            if (a != null && ("1".equals(type) || "2".equals(type))) {
                // a job posted with a posting right (the employer part marks it right_used)
                for (JSONObject j : store.all("job", j -> a.getString("company_id").equals(j.getString("company_id"))
                        && "1".equals(j.getString("right_used")) && ("2".equals(type) == "1".equals(j.getString("is_hot"))))) {
                    uses.add(Reply.obj("create_time", j.getString("create_time"), "what", Reply.obj("cityName", first(j, "city_name", "city"),
                            "jobName", first(j, "title_alias", "title", "job_title"), "jobSalaryRange", first(j, "salary", "base_treatment", "salary_range"),
                            "jobType", first(j, "job_type_name", "job_type", "work_type"), "num", "1", "useTime", fmt("yyyy-MM-dd", j))));
                }
            }
            for (JSONObject u : Reply.page(reverse(uses), pageOf(req))) {
                JSONObject w = u.getJSONObject("what");
                (w.containsKey("jobName") ? jobs : resumes).add(w);
            }
            int left = 0;
            for (JSONObject right : a == null ? new ArrayList<JSONObject>() : rights(a, role(req, a), type)) {
                left += right.getIntValue("total") - right.getIntValue("used");
            }
            return Reply.rest(1, "", paged(uses.size(), req, list(Reply.obj("surplusLimit", left,
                    "recordJobList", jobs, "recordResumeList", resumes))));
        });

        // ---- props and packages
        routes.put("prop/getPropsDetail", req -> {
            JSONObject prop = byField(Catalogue.list("money_props"), "id", req.p("propsId"));
            if (prop == null) {
                return Reply.rest(0, "道具不存在", null);
            }
            return Reply.rest(1, "", Reply.obj("propsTitle", prop.getString("propsTitle"), "propsDesc", prop.getString("propsDesc"),
                    "propsListDTOList", packagesOf(prop)));
        });
        routes.put("prop/getPropsPackageDetail", req -> {
            JSONObject pack = packageById(req.p("packageId"));
            return pack == null ? Reply.rest(0, "道具包不存在", null) : Reply.rest(1, "", packagesOf(list(pack)).get(0));
        });
        routes.put("prop/getAvailablePropsCount", req -> {
            JSONObject a = who(req);
            int n = 0;
            for (JSONObject p : a == null ? new ArrayList<JSONObject>() : props(a, role(req, a))) {
                n += p.getIntValue("total") - p.getIntValue("used");
            }
            return Reply.rest(1, "", n);
        });
        routes.put("prop/buyProps", MoneyRoutes::buyProps);
        routes.put("prop/userPropsList", req -> {
            JSONObject a = who(req);
            String status = req.p("useStatus").isEmpty() ? "1" : req.p("useStatus");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : a == null ? new ArrayList<JSONObject>() : props(a, role(req, a))) {
                if (status.equals(useStatus(p))) {
                    out.add(0, Reply.obj("propId", p.getString("id"), "name", p.getString("name"), "describe",
                            p.getString("describe"), "icon", p.getString("icon") == null ? "" : p.getString("icon"),
                            "validTime", day(p.getLongValue("valid_time")),
                            "useTime", p.getLongValue("use_time") == 0 ? "" : day(p.getLongValue("use_time"))));
                }
            }
            return Reply.rest(1, "", paged(out.size(), req, Reply.page(out, pageOf(req))));
        });
        routes.put("prop/useJobRights", MoneyRoutes::useProp);
        routes.put("prop/issuedFreeRights", req -> {
            // the free posting right of a new company comes from the employer part; here only what it holds
            JSONObject a = who(req);
            JSONArray held = new JSONArray();
            for (JSONObject r : a == null ? new ArrayList<JSONObject>() : store.find("right", "owner", a.getString("id"))) {
                held.add(Reply.obj("rightsType", r.getIntValue("rightsType"), "surplusLimit", r.getIntValue("total") - r.getIntValue("used"),
                        "totalLimit", r.getIntValue("total")));
            }
            return Reply.rest(1, "", held);
        });

        // ---- coupons
        routes.put("userCoupon/userCouponList", req -> {
            JSONObject q = JSON.parseObject(req.p("queryParam").isEmpty() ? "{}" : req.p("queryParam"));
            JSONObject a = who(req, q);
            String status = q.getString("status") == null ? "" : q.getString("status");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : a == null ? new ArrayList<JSONObject>() : coupons(a)) {
                if (status.isEmpty() || status.equals(couponStatus(c))) {
                    out.add(couponView(c));
                }
            }
            return Reply.rest(1, "", paged(out.size(), req, Reply.page(out, pageOf(req))));
        });
        routes.put("userCoupon/getAvailableCount", req -> {
            JSONObject a = who(req);
            int n = 0;
            for (JSONObject c : a == null ? new ArrayList<JSONObject>() : coupons(a)) {
                n += "1".equals(couponStatus(c)) ? 1 : 0;
            }
            return Reply.rest(1, "", n);
        });
        routes.put("userCoupon/availableCouponList", req -> {
            JSONObject a = who(req);
            String goods = req.p("useGoods");
            JSONArray yes = new JSONArray();
            JSONArray no = new JSONArray();
            for (JSONObject c : a == null ? new ArrayList<JSONObject>() : coupons(a)) {
                if (!"1".equals(couponStatus(c))) {
                    continue;
                }
                JSONObject v = couponView(c);
                boolean fits = fits(c, goods);
                v.put("available", fits);
                if (!fits) {
                    v.put("unavailableReason", list("仅限" + v.getString("useGoodsName") + "使用"));
                }
                (fits ? yes : no).add(v);
            }
            return Reply.rest(1, "", Reply.obj("availableCouponList", yes, "notAvailableCouponList", no));
        });
        routes.put("userCoupon/buyAction", req -> {
            // the app tells that a purchase screen was opened (receiveType 3 VIP, 4 props): kept as the account's action
            JSONObject a = who(req);
            if (a == null) {
                return Reply.rest(0, "请先登录", null);
            }
            store.add("coupon_action", Reply.obj("account", a.getString("id"), "receiveType", req.p("receiveType"),
                    "channel", req.p("channelType")));
            return Reply.rest(1, "", null);
        });
        routes.put("UCenter/company_coupon", req -> {
            JSONObject a = who(req);
            String type = req.p("type");
            double pay = req.d("pay_price", -1);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : a == null ? new ArrayList<JSONObject>() : coupons(a)) {
                String st = couponStatus(c);
                boolean want = type.isEmpty() || "0".equals(type) ? "1".equals(st) : type.equals(st);
                if (want && (pay < 0 || num(c, "limit_price") <= pay)) {
                    out.add(oldCoupon(c));
                }
            }
            JSONObject reply = Reply.php(1, "");
            reply.put("code", 1);
            reply.put("list", out);
            reply.put("data", out);
            return reply;
        });

        // ---- the job seeker's cash wallet (红包收入)
        routes.put("User/getUserWalletV2", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            double cash = cash(a);
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Reply.obj("balance", money(cash), "total", (int) Math.floor(cash),
                    "invitation", String.valueOf(invited(a).size()),
                    "button", list(Reply.obj("type", "bank_card", "is_identification",
                            store.first("identification", "account", a.getString("id")) == null ? "0" : "1"),
                            Reply.obj("type", "mobile"))));
            return reply;
        });
        routes.put("User/getMyWallet", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            JSONObject reply = Reply.php(1, "");
            reply.put("data", Reply.obj("list", list(Reply.obj("free_money", money(cash(a))))));
            return reply;
        });
        routes.put("User/BillDetails", req -> {
            JSONObject a = req.account();
            List<JSONObject> rows = new ArrayList<>();
            double running = 0;
            for (JSONObject c : a == null ? new ArrayList<JSONObject>() : store.find("cash", "account", a.getString("id"))) {
                running += c.getDoubleValue("amount");
                rows.add(0, Reply.obj("type_names", c.getString("name"), "add_time", fmt("yyyy-MM-dd HH:mm", c),
                        "at_name", signed(c.getDoubleValue("amount")), "balance", money(running)));
            }
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Reply.page(rows, pageOf(req)));
            return reply;
        });
        routes.put("User/getBankCard", req -> {
            JSONObject a = req.account();
            JSONObject card = a == null ? null : bankCard(a, "dy");
            JSONObject reply = Reply.php(card == null ? 0 : 1, card == null ? "还没有银行卡" : "");
            reply.put("list", card == null ? new JSONObject() : Reply.obj("bank_card", card.getString("bank_card"),
                    "bank_name", card.getString("bank_name"), "bank_user_name", card.getString("bank_user_name")));
            return reply;
        });
        routes.put("User/UpdateBankCard", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            if (req.p("bank_card").length() < 12) {
                return Reply.php(0, "请输入正确的银行卡号");
            }
            store.remove("bank_card", c -> a.getString("id").equals(c.getString("account")) && "dy".equals(c.getString("role")));
            store.add("bank_card", Reply.obj("account", a.getString("id"), "role", "dy", "bank_card", req.p("bank_card"),
                    "bank_name", req.p("bank_name"), "bank_user_name", req.p("bank_user_name")));
            return Reply.php(1, "");
        });
        routes.put("User/checkIdentification", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            if (!req.p("id_card").matches("\\d{17}[\\dXx]") || req.p("true_name").isEmpty()) {
                return Reply.php(0, "身份信息有误");
            }
            store.remove("identification", i -> a.getString("id").equals(i.getString("account")));
            store.add("identification", Reply.obj("account", a.getString("id"), "id_card", req.p("id_card"),
                    "true_name", req.p("true_name")));
            return Reply.php(1, "");
        });
        routes.put("User/takeMyMoneyToBank", req -> takeCash(req, "提现到银行卡",
                "bank_card", req.p("bank_card"), "bank_name", req.p("bank_name"), "bank_user_name", req.p("bank_user_name")));
        routes.put("User/takeMyMoneyToMobile", req -> takeCash(req, "话费充值", "mobile", req.p("mobile")));

        // ---- the old employer wallet and its bank cards
        routes.put("jp/v1/wallet/getPayDetailList", req -> {
            JSONObject a = who(req);
            if (a == null) {
                return Reply.rest(0, "请先登录", null);
            }
            String r = role(req, a);
            List<JSONObject> rows = new ArrayList<>();
            double amount = 0;
            double ticket = 0;
            for (JSONObject c : store.all("old_wallet", c -> a.getString("id").equals(c.getString("account"))
                    && r.equals(c.getString("role")))) {
                if ("ticket".equals(c.getString("wallet"))) {
                    ticket += c.getDoubleValue("amount");
                } else {
                    amount += c.getDoubleValue("amount");
                }
                rows.add(0, Reply.obj("type", c.getString("name"), "time", fmt("yyyy-MM-dd", c),
                        "account", signed(c.getDoubleValue("amount")), "free_money", money(amount)));
            }
            int size = Math.max(1, req.i("page_size", 20));
            int page = Math.max(1, req.i("page_id", 1));
            List<JSONObject> shown = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
            return Reply.rest(1, "", Reply.obj("amount", money(amount), "ticket_amount", money(ticket),
                    "is_binding_bank", bankCards(a, r).isEmpty() ? "0" : "1",
                    "page", Reply.obj("num", page, "pageCount", Math.max(1, (rows.size() + size - 1) / size)),
                    "list", new ArrayList<>(shown)));
        });
        routes.put("jp/v1/wallet/getBankList", req -> {
            JSONObject a = who(req);
            JSONArray out = new JSONArray();
            for (JSONObject c : a == null ? new ArrayList<JSONObject>() : bankCards(a, role(req, a))) {
                String no = c.getString("bank_card");
                out.add(Reply.obj("card_id", c.getString("id"), "bank_name", c.getString("bank_name"),
                        "bank_card", no.substring(Math.max(0, no.length() - 4)), "card_type", "储蓄卡"));
            }
            return Reply.rest(1, "", out);
        });
        routes.put("jp/v1/wallet/addBank", req -> {
            JSONObject a = who(req);
            if (a == null) {
                return Reply.rest(0, "请先登录", null);
            }
            String no = req.p("bank_card").replace(" ", "");
            if (!no.matches("\\d{12,19}")) {
                return Reply.rest(0, "请输入正确的银行卡号", null);
            }
            JSONObject bank = null;
            for (Object b : Catalogue.list("money_banks")) {
                if (no.startsWith(((JSONObject) b).getString("prefix"))) {
                    bank = (JSONObject) b;
                }
            }
            JSONObject card = store.add("bank_card", Reply.obj("account", a.getString("id"), "role", role(req, a),
                    "bank_card", no, "bank_name", bank == null ? "银行卡" : bank.getString("name"),
                    "bank_user_name", req.p("account_name"), "bank_mobile", req.p("bank_mobile")));
            return Reply.rest(1, "", Reply.obj("card_id", card.getString("id")));
        });
        routes.put("jp/v1/wallet/withdraw", req -> {
            JSONObject a = who(req);
            if (a == null) {
                return Reply.rest(0, "请先登录", null);
            }
            String r = role(req, a);
            double amount = req.d("amount", 0);
            JSONObject card = store.get("bank_card", req.p("card_id"));
            double balance = oldWallet(a, r);
            if (card == null || !a.getString("id").equals(card.getString("account"))) {
                return Reply.rest(0, "请选择银行卡", null);
            }
            if (amount < 10) {
                return Reply.rest(0, "提现金额不得小于10元", null);
            }
            if (amount > balance + 1e-9) {
                return Reply.rest(0, "提现金额不能大于余额", null);
            }
            store.add("old_wallet", Reply.obj("account", a.getString("id"), "role", r, "amount", -amount, "name", "提现",
                    "card_id", card.getString("id")));
            return Reply.rest(1, "", null);
        });

        // ---- invites (job seeker), tasks, recommended apps
        routes.put("User/getMyInvitationInfoV2", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            JSONObject resume = store.first("resume", "account", a.getString("id"));
            JSONObject inv = Catalogue.obj("money_invite");
            double earned = 0;
            for (JSONObject c : store.find("cash", "account", a.getString("id"))) {
                earned += "invite".equals(c.getString("source")) ? c.getDoubleValue("amount") : 0;
            }
            String code = resume == null ? "" : inviteCode(a);
            JSONObject share = inv.getJSONObject("share");
            share.put("content", share.getString("content") + code);
            share.put("wechat", share.getString("wechat") + code);
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Reply.obj("header", inv.getString("header"), "code", code,
                    "resume_id", resume == null ? "" : resume.getString("id"),
                    "money", Reply.obj("title", "已赚", "description", money(earned) + "元"),
                    "invites", Reply.obj("title", "已邀请", "description", invited(a).size() + "人"),
                    "rules", inv.getJSONObject("rules"), "share", share));
            return reply;
        });
        routes.put("User/getInvitationUserList", req -> {
            JSONObject a = req.account();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : a == null ? new ArrayList<JSONObject>() : invited(a)) {
                boolean done = store.first("resume", "account", f.getString("id")) != null;
                String name = f.getString("name");
                rows.add(Reply.obj("true_name", name == null || name.isEmpty() ? mask(f.getString("phone")) : name,
                        "code", inviteCode(a), "status", done ? "2" : "1", "add_time", fmt("yyyy-MM-dd", f)));
            }
            int size = 20;
            int page = Math.max(1, req.i("pageId", 1));
            JSONObject reply = Reply.php(1, "");
            reply.put("list", new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
            return reply;
        });
        routes.put("User/GetUserTask", MoneyRoutes::taskPage);
        routes.put("User/downloadEarnMoney", req -> {
            JSONObject a = req.account();
            JSONObject reply = Reply.php(1, "");
            JSONArray apps = Catalogue.list("money_recom_apps");
            reply.put("list", Reply.obj("money", money(0), "apps", apps, "is_login", a == null ? "0" : "1"));
            return reply;
        });
        routes.put("User/getRecommendedAppsDX", req -> {
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Catalogue.list("money_recom_apps"));
            return reply;
        });
        routes.put("jp/app/v1/recom/findRecomApp", req -> Reply.rest(1, "", Catalogue.list("money_recom_apps")));

        // ---- pull-new (employer invites) and its shares
        routes.put("activity/share", req -> {
            JSONObject a = who(req);
            if (a == null) {
                a = store.first("account", "company_id", req.p("shareUserId"));
            }
            if (a == null) {
                return Reply.rest(0, "请先登录", null);
            }
            store.add("share", Reply.obj("account", a.getString("id"), "channel", req.p("channelType"), "platform", req.p("platform")));
            return Reply.rest(1, "", null);
        });
        routes.put("jp/app/v1/share/shareActivityToMiniApp", req -> {
            JSONObject s = Catalogue.obj("money_pull_new");
            JSONObject a = who(req);
            String from = a == null ? "" : a.getString("company_id");
            return Reply.rest(1, "", Reply.obj("shareText", s.getString("shareText"), "url", s.getString("url") + "?from=" + from,
                    "shareCoverImage", s.getString("shareCoverImage"), "targetAppletId", s.getString("targetAppletId")));
        });
        routes.put("jp/app/v1/share/getShareActivityPoster", req -> {
            JSONObject s = Catalogue.obj("money_pull_new");
            return Reply.rest(1, "", Reply.obj("imageUrl", s.getString("posterImage"), "shareText", s.getString("shareText")));
        });
    }

    /** red packets: the employer's (stored once ordered, handed out only once paid) and the job seeker's grabs */
    private static void registerRedPacks(Map<String, AppServer.Handler> routes) {
        routes.put("FastRecruit/chooseRedRulsV2", req -> {
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Catalogue.obj("money_red_rules"));
            return reply;
        });
        routes.put("jp/app/v2/store/queryGoodsList", req -> {
            JSONArray goods = new JSONArray();
            for (Object o : Catalogue.obj("money_red_rules").getJSONArray("ruls")) {
                JSONObject r = (JSONObject) o;
                goods.add(Reply.obj("goods_id", r.getString("people"), "title", r.getString("people") + r.getString("subtitle"),
                        "current_price", r.getString("price"), "original_price", r.getString("price"),
                        "description", r.getString("description"), "classify", "redpack", "logo", "", "isSelect", false));
            }
            return Reply.rest(1, "", goods);
        });
        routes.put("FastRecruit/getBrushRedInfo", req -> brushInfo(req.account()));
        routes.put("FastRecruit/updateBrushRedInfo", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            store.remove("brush", b -> a.getString("id").equals(b.getString("account")));
            JSONObject b = Reply.obj("account", a.getString("id"));
            for (String f : new String[] {"expected_job_position", "expected_job_position_id", "expected_job_position_index_id",
                    "work_job_position", "work_job_position_id", "work_job_position_index_id"}) {
                b.put(f, req.p(f));
            }
            store.add("brush", b);
            return brushInfo(a);
        });
        routes.put("FastRecruit/getRedPackInfo", req -> {
            JSONObject a = req.account();
            List<JSONObject> hits = a == null ? new ArrayList<>() : hits(a);
            double sum = 0;
            for (JSONObject g : hits) {
                sum += g.getDoubleValue("amount");
            }
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Reply.obj("redpack_count", String.valueOf(hits.size()), "money_count", money(sum)));
            return reply;
        });
        routes.put("FastRecruit/findRedPack", req -> {
            JSONObject a = req.account();
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Reply.obj("is_find", a != null && open(a) != null ? "1" : "0"));
            return reply;
        });
        routes.put("FastRecruit/findRedPackV1", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            if (triesLeft(a) <= 0) {
                return Reply.php(0, "本时段的次数已用完");
            }
            JSONObject pack = open(a);
            JSONObject grab = store.add("grab", Reply.obj("account", a.getString("id"), "redpack", pack == null ? "" : pack.getString("id"),
                    "hit", pack == null ? "0" : "1", "hour", hour(), "thanked", "0"));
            JSONObject reply = Reply.php(1, "");
            if (pack != null) {
                double amount = Math.floor(pack.getDoubleValue("price") * 100 / Math.max(1, pack.getIntValue("count"))) / 100;
                grab.put("amount", amount);
                store.add("cash", Reply.obj("account", a.getString("id"), "amount", amount, "name", "红包收入", "grab", grab.getString("id")));
                reply.put("list", Reply.obj("is_find", "1", "redpack_info", Reply.obj("hb_id", grab.getString("id"),
                        "title", companyName(pack.getString("company_id")) + "的红包", "subtitle", "欢迎应聘" + jobTitle(pack), "tips", "")));
            } else {
                JSONObject job = null;
                for (JSONObject j : store.find("job", "status", "1")) {
                    job = j;
                }
                if (job == null) {
                    // nothing to offer instead (the app's miss dialog needs a job to chat about)
                    return Reply.php(0, "这一轮没有抢到红包，下个时段再来吧");
                }
                reply.put("list", Reply.obj("is_find", "0", "redpack_info", Reply.obj("title", "差一点就抢到了",
                        "subtitle", "红包已被抢完", "tips", "和招聘者聊聊，机会更多"),
                        "job_info", Reply.obj("job_id", job.getString("id"), "talk_id", "dz" + job.getString("company_id"),
                                "true_name", companyName(job.getString("company_id")))));
            }
            return reply;
        });
        routes.put("FastRecruit/refreshRedPackListV2", req -> {
            JSONObject a = req.account();
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject g : a == null ? new ArrayList<JSONObject>() : reverse(hits(a))) {
                JSONObject pack = store.get("redpack", g.getString("redpack"));
                items.add(Reply.obj("status", "1", "headtitle", companyName(pack.getString("company_id")),
                        "title", companyName(pack.getString("company_id")) + "的红包", "logo", "", "to_user_id", "dz" + pack.getString("company_id"),
                        "hb_id", g.getString("id"), "is_look", "1", "is_receive", "1", "subtitle", money(g.getDoubleValue("amount")) + "元"));
            }
            return phpPage(req, Reply.obj("wait_open", new JSONArray(), "title", "我的红包"), "redpack_list", items);
        });
        routes.put("FastRecruit/refreshRedPackListV3", req -> {
            JSONObject a = req.account();
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject g : a == null ? new ArrayList<JSONObject>() : reverse(hits(a))) {
                JSONObject pack = store.get("redpack", g.getString("redpack"));
                String cid = pack.getString("company_id");
                items.add(Reply.obj("hb_id", g.getString("id"), "user_logo", "", "title", jobTitle(pack), "base_treatment", "",
                        "is_user", "1", "button_msg", "1".equals(g.getString("thanked")) ? "去聊聊" : "感谢老板", "talk_id", "dz" + cid,
                        "company_true_name", companyName(cid), "job_id", firstJob(pack), "amount", money(g.getDoubleValue("amount")),
                        "sub_title", fmt("yyyy-MM-dd HH:mm", g), "true_name", companyName(cid)));
            }
            return phpPage(req, Reply.obj("title", "抢红包记录"), "redpack_list", items);
        });
        routes.put("FastRecruit/getHbDetail", req -> {
            JSONObject d = hbDetail(req);
            JSONObject reply = Reply.php(d == null ? 0 : 1, d == null ? "红包不存在" : "");
            reply.put("list", d);
            return reply;
        });
        routes.put("jp/v1/wallet/getHbDetail", req -> {
            JSONObject d = hbDetail(req);
            return d == null ? Reply.rest(0, "红包不存在", null) : Reply.rest(1, "", d);
        });
        routes.put("FastRecruit/getHbDetailV2", req -> {
            JSONObject d = hbDetail(req);
            if (d == null) {
                return Reply.php(0, "红包不存在");
            }
            JSONObject g = store.get("grab", req.p("hb_id"));
            JSONObject pack = store.get("redpack", g.getString("redpack"));
            JSONArray others = new JSONArray();
            for (JSONObject o : store.all("grab", x -> "1".equals(x.getString("hit")) && pack.getString("id").equals(x.getString("redpack")))) {
                JSONObject who = store.get("account", o.getString("account"));
                others.add(Reply.obj("user_id", o.getString("account"), "true_name", who == null ? "" : who.getString("name"),
                        "logo", who == null ? "" : who.getString("avatar"), "money", money(o.getDoubleValue("amount")), "date", fmt("MM-dd HH:mm", o)));
            }
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Reply.obj("logo", "", "true_name", d.getString("true_name"), "amount", d.getString("amount"), "userlist", others,
                    "job_info", Reply.obj("talk_id", "dz" + pack.getString("company_id"), "company_true_name", d.getString("true_name"),
                            "job_logo", "", "job_title", d.getString("job_title"), "base_treatment", "", "city_name", "",
                            "work_experience", "", "sub_title", "", "job_id", firstJob(pack))));
            return reply;
        });
        routes.put("FastRecruit/thanksMsg", req -> {
            JSONObject a = req.account();
            JSONObject g = store.get("grab", req.p("hb_id"));
            if (a == null || g == null || !a.getString("id").equals(g.getString("account"))) {
                return Reply.php(0, "红包不存在");
            }
            g.put("thanked", "1");
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Reply.obj("message", "谢谢老板的红包！我对" + jobTitle(store.get("redpack", g.getString("redpack"))) + "很感兴趣。"));
            return reply;
        });
        // the employer's side
        routes.put("FastRecruit/getRedpackMessageDZV2", req -> {
            JSONObject a = req.account();
            JSONObject pack = store.get("redpack", req.p("msg_id"));
            List<JSONObject> rows = new ArrayList<>();
            if (a != null && pack != null && a.getString("id").equals(pack.getString("account"))) {
                for (JSONObject g : grabsOf(pack)) {
                    JSONObject who = store.get("account", g.getString("account"));
                    rows.add(Reply.obj("user_id", g.getString("account"), "true_name", who == null ? "" : who.getString("name"),
                            "logo", who == null ? "" : who.getString("avatar"), "money", money(g.getDoubleValue("amount")),
                            "job_id", firstJob(pack), "date", fmt("MM-dd HH:mm", g), "title", "抢到了你的红包"));
                }
            }
            JSONObject reply = Reply.php(1, "");
            int size = 20;
            int page = Math.max(1, req.i("pageId", 1));
            reply.put("list", new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
            reply.put("pageInfo", Reply.obj("num", page, "pageCount", Math.max(1, (rows.size() + size - 1) / size), "total", rows.size()));
            return reply;
        });
        routes.put("FastRecruit/getUserListByOrder", req -> {
            JSONObject pack = store.first("redpack", "order_id", req.p("order_id"));
            JSONArray rows = new JSONArray();
            for (JSONObject g : pack == null ? new ArrayList<JSONObject>() : grabsOf(pack)) {
                JSONObject who = store.get("account", g.getString("account"));
                rows.add(Reply.obj("logo", who == null ? "" : who.getString("avatar"), "true_name", who == null ? "" : who.getString("name"), "dist", ""));
            }
            JSONObject reply = Reply.php(1, "");
            reply.put("list", rows);
            return reply;
        });
        routes.put("jp/v1/wallet/getRedpackeDetail", req -> {
            JSONObject pack = store.first("redpack", "order_id", req.p("order_id"));
            if (pack == null) {
                return Reply.rest(0, "红包不存在", null);
            }
            JSONArray rows = new JSONArray();
            for (JSONObject g : grabsOf(pack)) {
                JSONObject who = store.get("account", g.getString("account"));
                JSONObject brush = store.first("brush", "account", g.getString("account"));
                rows.add(Reply.obj("true_name", who == null ? "" : who.getString("name"), "logo", who == null ? "" : who.getString("avatar"),
                        "expected_job_position", brush == null ? "" : brush.getString("expected_job_position"),
                        "amount", money(g.getDoubleValue("amount")), "time", fmt("MM-dd HH:mm", g)));
            }
            return Reply.rest(1, "", Reply.obj("page", Reply.obj("num", 1, "pageCount", 1, "total", rows.size()), "list", rows,
                    "company", Reply.obj("logo", "", "true_name", companyName(pack.getString("company_id")), "title", jobTitle(pack)),
                    "hb", Reply.obj("total_count", pack.getString("count"), "get_count", String.valueOf(rows.size()),
                            "amount", money(pack.getDoubleValue("price")), "status", pack.getString("status"))));
        });
        // the old employer package (我的套餐): its purchase goes through Order/pay_resume, unpaid
        routes.put("FastRecruit/getMyRedpacke", req -> {
            JSONObject a = req.account();
            boolean paid = a != null && !store.all("order", o -> a.getString("id").equals(o.getString("account"))
                    && "package".equals(o.getString("kind")) && "1".equals(o.getString("status"))).isEmpty();
            String open = paid ? "1" : "0";
            String has = paid ? "已开通" : "未开通";
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Reply.obj("resume_count", "0", "service_count", "0", "invite_count", "0", "has_service", has,
                    "has_job", has, "has_stick", has, "des", Catalogue.list("money_packages").isEmpty() ? ""
                            : "套餐包含：职位置顶、收简历、邀请面试", "is_buy_resume", open, "open_service", open, "open_job", open,
                    "open_top", open, "open_resume", open, "open_manual", open, "open_invite", open));
            return reply;
        });
        routes.put("FastRecruit/choosePackage", req -> {
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Catalogue.list("money_packages"));
            return reply;
        });
    }

    private static JSONObject brushInfo(JSONObject a) {
        if (a == null) {
            return Reply.php(0, "请先登录");
        }
        JSONObject b = store.first("brush", "account", a.getString("id"));
        JSONObject list = Reply.obj("title", "整点抢红包，每个时段可抢3次");
        for (String f : new String[] {"expected_job_position", "expected_job_position_id", "expected_job_position_index_id",
                "work_job_position", "work_job_position_id", "work_job_position_index_id"}) {
            list.put(f, b == null ? "" : b.getString(f));
        }
        list.put("user_redpack_count", String.valueOf(hits(a).size()));
        list.put("surplus_count", String.valueOf(triesLeft(a)));
        JSONObject reply = Reply.php(1, "");
        reply.put("list", list);
        return reply;
    }

    private static String hour() {
        return new SimpleDateFormat("yyyyMMddHH", Locale.CHINA).format(new Date());
    }

    private static int triesLeft(JSONObject a) {
        String h = hour();
        return Math.max(0, 3 - store.all("grab", g -> a.getString("id").equals(g.getString("account")) && h.equals(g.getString("hour"))).size());
    }

    private static List<JSONObject> hits(JSONObject a) {
        return store.all("grab", g -> a.getString("id").equals(g.getString("account")) && "1".equals(g.getString("hit")));
    }

    private static List<JSONObject> grabsOf(JSONObject pack) {
        return store.all("grab", g -> "1".equals(g.getString("hit")) && pack.getString("id").equals(g.getString("redpack")));
    }

    /** a paid red packet with some left that the account has not had yet, or null */
    private static JSONObject open(JSONObject a) {
        for (JSONObject p : store.find("redpack", "status", "1")) {
            if (grabsOf(p).size() < p.getIntValue("count") && store.all("grab", g -> a.getString("id").equals(g.getString("account"))
                    && p.getString("id").equals(g.getString("redpack"))).isEmpty()) {
                return p;
            }
        }
        return null;
    }

    private static JSONObject hbDetail(Req req) {
        JSONObject g = store.get("grab", req.p("hb_id"));
        JSONObject pack = g == null ? null : store.get("redpack", g.getString("redpack"));
        if (pack == null) {
            return null;
        }
        String cid = pack.getString("company_id");
        return Reply.obj("company_id", cid, "true_name", companyName(cid), "logo", "", "com_title", companyName(cid),
                "pos_title", jobTitle(pack), "amount", money(g.getDoubleValue("amount")), "job_title", jobTitle(pack));
    }

    private static String firstJob(JSONObject pack) {
        return String.valueOf(pack.getString("job_id")).split(",")[0];
    }

    private static String jobTitle(JSONObject pack) {
        JSONObject job = pack == null ? null : store.get("job", firstJob(pack));
        String t = job == null ? null : job.getString("job_title") != null ? job.getString("job_title") : job.getString("title");
        return t == null ? "" : t;
    }

    private static String companyName(String companyId) {
        JSONObject c = store.get("company", companyId);
        for (String f : new String[] {"title", "company_name", "true_name", "name"}) {
            if (c != null && c.getString(f) != null && !c.getString(f).isEmpty()) {
                return c.getString(f);
            }
        }
        return "招聘者";
    }

    /** a PHP-style page: the list under key inside list, and pageInfo */
    private static JSONObject phpPage(Req req, JSONObject list, String key, List<JSONObject> rows) {
        int size = 20;
        int page = Math.max(1, req.i("page_id", req.i("pageId", 1)));
        list.put(key, new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
        JSONObject reply = Reply.php(1, "");
        reply.put("list", list);
        reply.put("pageInfo", Reply.obj("num", page, "pageCount", Math.max(1, (rows.size() + size - 1) / size), "total", rows.size()));
        return reply;
    }

    // ---------------------------------------------------------------- accounts

    /** the account the request is for: account_id/account_type (plain or encrypted), else as Req finds it */
    private static JSONObject who(Req req) {
        return who(req, null);
    }

    private static JSONObject who(Req req, JSONObject inner) {
        String type = inner != null && inner.getString("account_type") != null ? inner.getString("account_type") : req.p("account_type");
        String id = inner != null && inner.getString("account_id") != null ? plain(req, inner.getString("account_id")) : req.plain("account_id");
        if (!id.isEmpty()) {
            JSONObject a = "company".equals(type) ? store.first("account", "company_id", id) : store.first("account", "id", id);
            if (a != null) {
                return a;
            }
        }
        for (String n : new String[] {"userId", "user_id"}) {
            JSONObject a = req.plain(n).isEmpty() ? null : store.first("account", "id", req.plain(n));
            if (a != null) {
                return a;
            }
        }
        return req.account();
    }

    private static String plain(Req req, String value) {
        req.params.put("\u0000", value);
        String v = req.plain("\u0000");
        req.params.remove("\u0000");
        return v;
    }

    /** "dz" for the company side of the account, "dy" for the job seeker's */
    private static String role(Req req, JSONObject a) {
        String type = req.p("account_type");
        if (type.isEmpty() && req.params.containsKey("queryParam")) {
            type = String.valueOf(JSON.parseObject(req.p("queryParam")).getString("account_type"));
        }
        if ("company".equals(type)) {
            return "dz";
        }
        if ("user".equals(type)) {
            return "dy";
        }
        if (!req.p("company_id").isEmpty() || !req.p("companyId").isEmpty()) {
            return "dz";
        }
        if (!req.p("user_id").isEmpty() || !req.p("userId").isEmpty()) {
            return "dy";
        }
        return "dz".equals(a.getString("role")) ? "dz" : "dy";
    }

    // ---------------------------------------------------------------- orders and balances

    /** a new unpaid order of the account, or null when the amount is not a positive sum */
    private static JSONObject order(Req req, String kind, double amount) {
        JSONObject a = who(req);
        if (amount <= 0 || Double.isNaN(amount)) {
            return null;
        }
        JSONObject o = Reply.obj("account", a == null ? "" : a.getString("id"), "role", a == null ? "" : role(req, a),
                "kind", kind, "amount", Math.round(amount * 100) / 100.0, "status", "0",
                "pay_type", req.any("pay_type", "payType"), "couponId", req.p("couponId"));
        store.add("order", o);
        AppServer.log("order " + o.getString("id") + " (" + kind + ", " + money(amount) + ") made; the pay stand-in keeps it unpaid");
        return o;
    }

    private static String alipayString(JSONObject o) {
        return "app_id=stand-in&biz_content={\"out_trade_no\":\"" + o.getString("id") + "\",\"total_amount\":\""
                + money(o.getDoubleValue("amount")) + "\",\"subject\":\"" + o.getString("kind") + "\"}&sign=unsigned";
    }

    private static JSONObject wechatOrder(JSONObject o) {
        return Reply.obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "prepay" + o.getString("id"),
                "package", "Sign=WXPay", "noncestr", o.getString("id"), "timestamp", o.getString("create_time"), "sign", "unsigned");
    }

    /** the reply of a PHP-style order: Alipay (pay_type 1) gets the order string, WeChat (2) its request */
    private static JSONObject payReply(String payType, JSONObject o) {
        JSONObject reply = Reply.php(1, "");
        if ("2".equals(payType)) {
            reply.put("list", wechatOrder(o));
        } else {
            reply.put("msg", alipayString(o));
            reply.put("list", Reply.obj("order_id", o.getString("id"), "order_string", alipayString(o)));
        }
        return reply;
    }

    /** a paid lesson (the content part's catalogue "content_lessons"): an unpaid order of its price */
    private static Object payCourse(Req req) {
        JSONObject lesson = byField(Catalogue.list("content_lessons"), "audio_id", req.any("target_id", "audio_id"));
        if (lesson == null) {
            return Reply.php(0, "课程不存在");
        }
        JSONObject o = order(req, "course", num(lesson, "price"));
        if (o == null) {
            return Reply.php(0, "免费课程无需购买");
        }
        o.put("target_id", lesson.getString("audio_id"));
        return payReply(req.p("pay_type"), o);
    }

    /** an employer's red packet for jobs: stored with its order, unpaid (so it is never handed out) */
    private static Object payLuckMoney(Req req) {
        // the price is the catalogue rule's for the number of red packets (the old screen sends the rule as goods_id)
        String people = req.any("goods_id", "count");
        JSONObject rule = byField(Catalogue.obj("money_red_rules").getJSONArray("ruls"), "people", people);
        if (rule == null || req.p("job_id").isEmpty()) {
            return Reply.php(0, "请选择职位和红包个数");
        }
        JSONObject o = order(req, "redpack", num(rule, "price"));
        JSONObject a = who(req);
        store.add("redpack", Reply.obj("account", a == null ? "" : a.getString("id"),
                "company_id", a == null ? req.p("company_id") : a.getString("company_id"), "job_id", req.p("job_id"),
                "count", rule.getString("people"), "price", num(rule, "price"), "order_id", o.getString("id"), "status", "0"));
        return payReply(req.p("pay_type"), o);
    }

    private static double coins(JSONObject a, String role) {
        double sum = 0;
        for (JSONObject c : store.all("coin", c -> a.getString("id").equals(c.getString("account")) && role.equals(c.getString("role")))) {
            sum += c.getDoubleValue("amount");
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static void payFromCoins(JSONObject a, String role, double amount, String name, JSONObject order, JSONObject coupon) {
        if (amount > 0) {
            store.add("coin", Reply.obj("account", a.getString("id"), "role", role, "amount", -amount, "name", name,
                    "order", order.getString("id")));
        }
        order.put("status", "1");
        order.put("paid_by", "coins");
        if (coupon != null) {
            coupon.put("status", "1");
            coupon.put("use_time", System.currentTimeMillis() / 1000);
            coupon.put("order", order.getString("id"));
        }
    }

    /** the balance of the account's old employer wallet (its records under role, less the tickets) */
    static double oldWallet(JSONObject a, String role) {
        double balance = 0;
        for (JSONObject c : store.all("old_wallet", c -> a.getString("id").equals(c.getString("account"))
                && role.equals(c.getString("role")) && !"ticket".equals(c.getString("wallet")))) {
            balance += c.getDoubleValue("amount");
        }
        return balance;
    }

    static double cash(JSONObject a) {
        double sum = 0;
        for (JSONObject c : store.find("cash", "account", a.getString("id"))) {
            sum += c.getDoubleValue("amount");
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static Object takeCash(Req req, String name, String... what) {
        JSONObject a = req.account();
        if (a == null) {
            return Reply.php(0, "请先登录");
        }
        double amount;
        try {
            amount = Double.parseDouble(req.p("take_money").replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return Reply.php(0, "请输入提现金额");
        }
        if (amount <= 0) {
            return Reply.php(0, "请输入提现金额");
        }
        if (amount > cash(a) + 1e-9) {
            return Reply.php(0, "余额不足");
        }
        JSONObject c = Reply.obj("account", a.getString("id"), "amount", -amount, "name", name);
        for (int i = 0; i + 1 < what.length; i += 2) {
            c.put(what[i], what[i + 1]);
        }
        store.add("cash", c);
        return Reply.php(1, "");
    }

    // ---------------------------------------------------------------- rights and props

    /** the rights of the account of this rightsType ("1" posting: the employer part's type "post", "2" hot: "hot") */
    private static List<JSONObject> rights(JSONObject a, String role, String rightsType) {
        String type = typeName(rightsType);
        return store.all("right", r -> a.getString("id").equals(r.getString("owner")) && role.equals(r.getString("role"))
                && (type.equals(r.getString("type")) || rightsType.equals(r.getString("rightsType"))));
    }

    private static String typeName(String rightsType) {
        return "1".equals(rightsType) ? "post" : "2".equals(rightsType) ? "hot" : String.valueOf(rightsType);
    }

    /** the props (rights bought as props) of the account in the role */
    private static List<JSONObject> props(JSONObject a, String role) {
        return store.all("right", r -> a.getString("id").equals(r.getString("owner")) && role.equals(r.getString("role"))
                && "1".equals(r.getString("prop")));
    }

    /** "1" unused, "2" in use (a day from its use), "3" used up or expired */
    private static String useStatus(JSONObject p) {
        long now = System.currentTimeMillis() / 1000;
        if (p.getIntValue("used") < p.getIntValue("total") && p.getLongValue("valid_time") > now) {
            return "1";
        }
        return p.getLongValue("use_time") + 86_400 > now ? "2" : "3";
    }

    private static JSONObject grant(JSONObject a, String role, String type, int count, String name, String describe, int days) {
        JSONObject r = Reply.obj("owner", a.getString("id"), "role", role, "type", typeName(type), "rightsType", Integer.valueOf(type),
                "total", count, "used", 0, "name", name, "title", name, "describe", describe);
        if (days > 0) {
            r.put("prop", "1");
            r.put("valid_time", System.currentTimeMillis() / 1000 + days * 86_400L);
        }
        return store.add("right", r);
    }

    private static JSONArray packagesOf(JSONObject prop) {
        return packagesOf(prop.getJSONArray("packages"));
    }

    private static JSONArray packagesOf(JSONArray packages) {
        JSONArray out = new JSONArray();
        for (Object o : packages) {
            JSONObject p = (JSONObject) o;
            out.add(Reply.obj("id", p.getIntValue("id"), "name", p.getString("name"), "price", p.getString("price"),
                    "discountPrice", p.getString("discountPrice"), "limitDesc", p.getString("limitDesc"),
                    "imLimitDesc", p.getString("imLimitDesc")));
        }
        return out;
    }

    /** the catalogue's package with this id, with its prop under "prop", or null */
    private static JSONObject packageById(String id) {
        for (Object o : Catalogue.list("money_props")) {
            JSONObject prop = (JSONObject) o;
            for (Object p : prop.getJSONArray("packages")) {
                JSONObject pack = (JSONObject) p;
                if (pack.getString("id").equals(id)) {
                    pack.put("prop", prop);
                    return pack;
                }
            }
        }
        return null;
    }

    private static Object buyProps(Req req) {
        JSONObject a = who(req);
        if (a == null) {
            return Reply.rest(0, "请先登录", null);
        }
        String r = role(req, a);
        JSONObject pack;
        JSONObject prop;
        if ("dy".equals(r)) {
            pack = byField(Catalogue.list("money_user_props"), "packageType", req.p("packageType"));
            prop = pack;
        } else {
            pack = packageById(req.p("packageType"));
            prop = pack == null ? null : pack.getJSONObject("prop");
        }
        if (pack == null) {
            return Reply.rest(0, "道具包不存在", null);
        }
        boolean vip = vipEnd(a) * 1000 > System.currentTimeMillis();
        double price = pack.getDoubleValue(vip && pack.containsKey("discountPrice") ? "discountPrice" : "price");
        JSONObject coupon = coupon(a, req.p("couponId"));
        double due = Math.max(0, price - reduction(coupon, price));
        if (coins(a, r) + 1e-9 < due) {
            return Reply.rest(0, "橙币余额不足", null);
        }
        JSONObject o = order(req, "prop", price);
        o.put("package", pack.getString(pack.containsKey("id") ? "id" : "packageType"));
        String title = prop.getString(prop.containsKey("propsTitle") ? "propsTitle" : "name");
        payFromCoins(a, r, due, "购买" + title, o, coupon);
        grant(a, r, pack.getString("rightsType") == null ? prop.getString("rightsType") : pack.getString("rightsType"),
                Math.max(1, pack.getIntValue("count")), pack.getString("name"),
                pack.getString(pack.containsKey("describe") ? "describe" : "limitDesc"), Math.max(1, pack.getIntValue("validDays")))
                .put("order", o.getString("id"));
        return Reply.rest(1, "", o.getString("id"));
    }

    private static Object useProp(Req req) {
        JSONObject a = who(req);
        JSONObject p = store.get("right", req.p("propId"));
        if (a == null || p == null || !a.getString("id").equals(p.getString("owner"))) {
            return Reply.rest(0, "道具不存在", null);
        }
        if (!"1".equals(useStatus(p))) {
            return Reply.rest(0, "道具已使用或已过期", null);
        }
        p.put("used", p.getIntValue("used") + 1);
        p.put("use_time", System.currentTimeMillis() / 1000);
        JSONObject resume = store.first("resume", "account", a.getString("id"));
        if (resume != null && "5".equals(req.p("rightsType"))) {
            resume.put("refresh_time", String.valueOf(System.currentTimeMillis() / 1000));
        }
        store.add("right_use", Reply.obj("account", a.getString("id"), "type", p.getString("type"), "right", p.getString("id"),
                "what", Reply.obj("name", a.getString("name") == null ? "" : a.getString("name"), "expectationJob", "",
                        "expectationJobCity", "", "workTime", "", "useTime", day(System.currentTimeMillis() / 1000))));
        return Reply.rest(1, "", "ok");
    }

    static long vipEnd(JSONObject a) {
        long end = 0;
        for (JSONObject v : store.find("vip", "account", a.getString("id"))) {
            end = Math.max(end, v.getLongValue("end_time"));
        }
        return end * 1000 > System.currentTimeMillis() ? end : 0;
    }

    // ---------------------------------------------------------------- coupons

    /**
     * the account's coupons, newest first: the "coupon" records of the employer part (owner, role, title, price,
     * limit_price the least spend, end_time, source, status "0" unused, "1" used here), with an optional useScope
     * (the goods codes it is for, "1,2" VIP, "3,4,5" chat packs, "6,7,8" job packs; none: all)
     */
    private static List<JSONObject> coupons(JSONObject a) {
        return reverse(store.find("coupon", "owner", a.getString("id")));
    }

    /** "1" usable, "2" used, "3" expired */
    private static String couponStatus(JSONObject c) {
        if ("1".equals(c.getString("status"))) {
            return "2";
        }
        String end = c.getString("end_time");
        return end != null && end.compareTo(day(System.currentTimeMillis() / 1000)) < 0 ? "3" : "1";
    }

    private static JSONObject coupon(JSONObject a, String id) {
        JSONObject c = id.isEmpty() ? null : store.get("coupon", id);
        return c != null && a.getString("id").equals(c.getString("owner")) && "1".equals(couponStatus(c)) ? c : null;
    }

    private static double num(JSONObject c, String field) {
        try {
            return Double.parseDouble(String.valueOf(c.get(field)).replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean fits(JSONObject c, String goods) {
        String scope = c.getString("useScope");
        return goods.isEmpty() || scope == null || scope.isEmpty() || ("," + scope + ",").contains("," + goods + ",");
    }

    private static double reduction(JSONObject c, double price) {
        if (c == null || price < num(c, "limit_price")) {
            return 0;
        }
        return c.getIntValue("couponType") == 2 ? price * num(c, "price") / 100 : num(c, "price");
    }

    private static JSONObject couponView(JSONObject c) {
        String scope = c.getString("useScope") == null ? "" : c.getString("useScope");
        String name = c.getString("scopeName") != null ? c.getString("scopeName") : scope.isEmpty() ? "全部商品" : c.getString("title");
        return Reply.obj("couponId", c.getString("id"), "couponLimit", num(c, "price"),
                "couponType", c.getIntValue("couponType") == 2 ? 2 : 1, "useAmount", num(c, "limit_price"),
                "useScope", scope, "useScopeName", list(name), "useGoodsName", name,
                "receiveSourceName", "gift".equals(c.getString("source")) ? "新人礼包" : String.valueOf(c.getString("title")),
                "receiveTime", fmt("yyyy-MM-dd", c), "validTime", c.getString("end_time"),
                "useTime", c.getLongValue("use_time") == 0 ? null : day(c.getLongValue("use_time")),
                "available", "1".equals(couponStatus(c)));
    }

    private static JSONObject oldCoupon(JSONObject c) {
        return Reply.obj("id", c.getString("id"), "price", NumberText.of(num(c, "price")),
                "limit_price", num(c, "limit_price") > 0 ? "满" + NumberText.of(num(c, "limit_price")) + "可用" : "无门槛",
                "end_time", c.getString("end_time"));
    }

    // ---------------------------------------------------------------- invites and tasks

    private static String inviteCode(JSONObject a) {
        return "YQ" + Long.toString(Long.parseLong(a.getString("id").replaceAll("\\D", "0")) * 7 + 1000, 36).toUpperCase(Locale.ROOT);
    }

    /** the accounts that registered with the account's invite code */
    private static List<JSONObject> invited(JSONObject a) {
        String code = inviteCode(a);
        return store.all("account", o -> code.equalsIgnoreCase(o.getString("invite_code")) || code.equalsIgnoreCase(o.getString("code"))
                || code.equalsIgnoreCase(o.getString("invitation_code")) || a.getString("id").equals(o.getString("invited_by")));
    }

    private static Object taskPage(Req req) {
        JSONObject a = req.account();
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>任务中心</title></head><body><h3>任务中心</h3><ul>");
        for (Object o : Catalogue.list("money_tasks")) {
            JSONObject t = (JSONObject) o;
            boolean done = a != null && taskDone(a, t.getString("check"));
            html.append("<li>").append(t.getString("title")).append(" — ").append(t.getString("reward"))
                    .append(" <b>").append(done ? "已完成" : "去完成").append("</b></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static boolean taskDone(JSONObject a, String check) {
        String id = a.getString("id");
        switch (String.valueOf(check)) {
            case "resume":
                return store.first("resume", "account", id) != null;
            case "invite":
                return !invited(a).isEmpty();
            case "apply":
                return store.first("apply", "account", id) != null;
            case "prop":
                return !props(a, "dy").isEmpty();
            case "identification":
                return store.first("identification", "account", id) != null;
            default:
                return false;
        }
    }

    // ---------------------------------------------------------------- small helpers

    private static JSONObject byField(JSONArray list, String field, String value) {
        for (Object o : list) {
            if (String.valueOf(((JSONObject) o).get(field)).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static List<JSONObject> bankCards(JSONObject a, String role) {
        return store.all("bank_card", c -> a.getString("id").equals(c.getString("account")) && role.equals(c.getString("role")));
    }

    private static JSONObject bankCard(JSONObject a, String role) {
        List<JSONObject> cards = bankCards(a, role);
        return cards.isEmpty() ? null : cards.get(cards.size() - 1);
    }

    /** the Java-style page envelope (records and their counts) */
    private static JSONObject paged(int total, Req req, List<?> records) {
        int size = Math.max(1, req.i("pageSize", Math.max(1, total)));
        return Reply.obj("countId", "", "current", Math.max(1, req.i("currentPage", 1)), "hitCount", false, "maxLimit", 0,
                "optimizeCountSql", true, "orders", new JSONArray(), "pages", Math.max(1, (total + size - 1) / size),
                "records", records, "searchCount", true, "size", size, "total", total);
    }

    /** a request whose page is currentPage counted from 0 or 1, for Reply.page */
    private static Req pageOf(Req req) {
        if (req.params.containsKey("currentPage") && !req.params.containsKey("page")) {
            req.params.put("page", String.valueOf(Math.max(1, req.i("currentPage", 1))));
        }
        if (req.params.containsKey("page_id") && !req.params.containsKey("page")) {
            req.params.put("page", req.p("page_id"));
        }
        return req;
    }

    private static JSONArray list(Object... items) {
        JSONArray out = new JSONArray();
        for (Object i : items) {
            out.add(i);
        }
        return out;
    }

    /** the first of the fields the record has, or "" */
    private static String first(JSONObject r, String... fields) {
        for (String f : fields) {
            if (r.getString(f) != null && !r.getString(f).isEmpty()) {
                return r.getString(f);
            }
        }
        return "";
    }

    private static <T> List<T> reverse(List<T> list) {
        List<T> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String signed(double v) {
        return (v > 0 ? "+" : "") + money(v);
    }

    private static String fmt(String pattern, JSONObject record) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(record.getLongValue("create_time") * 1000));
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static String mask(String phone) {
        return phone == null || phone.length() < 11 ? "好友" : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** a number as the app shows prices: no ".0" for whole numbers */
    private static final class NumberText {
        static String of(double v) {
            return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
        }
    }
}
