/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the chat calls, for both roles: the
 * greetings and the greeting in use, the common phrases, the pre-chat check, black list and reports, the exchange
 * requests (phone, WeChat, QQ) and their answers, and the message centre (the "notice" records the other route files
 * add when events happen: lists, bulletins, unread counts, marking read, deleting; and the names and pictures of the
 * conversations' other sides); besides, what the chat screen itself asks:
 * the employer's chat rights (3 phone, 4 new conversation: the shared "right" records, free allowance from
 * money.json), red packets sent in the chat (MoneyRoutes' redpack and grab), the company card, the company's jobs and
 * the interviews between the two sides.
 * Kinds kept here: greet (owner, content, isDefault), word (owner, talk, sort), black and report (from, to: chat ids
 * "dy<userId>" / "dz<companyId>"), contact (owner chat id, type, content), exchange (from, to, type, status).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Registers the chat handlers into the shared route table; each reads the request's parameters,
 * reads or changes records in the shared Store, and answers in one of the Reply envelopes. Owners
 * are keyed by side and id joined, such as "dz" plus a company id. side() and ownId() choose these
 * keys from the request's type, its ids, or the logged-in account. Page sizes, default greetings
 * and phrases, and the free rights allowance come from Catalogue. Reads can also change state:
 * notices() marks the page it shows as read. rights() also grants the free allowance of a chat
 * right when the account has no right of that type yet.
 */
final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store store) {
        // greetings
        routes.put("greet/getGreetList", req -> {
            JSONArray list = new JSONArray();
            for (Object content : Catalogue.obj("chat_greetings").getJSONArray(side(req))) {
                list.add(Reply.obj("content", content, "isDefault", 1));
            }
            return Reply.rest(1, "success", list);
        });
        routes.put("greet/getUseGreet", req -> Reply.rest(1, "success", greetingInUse(store, side(req), ownId(req))));
        routes.put("greet/createGreet", req -> {
            String content = req.p("content").trim();
            if (content.isEmpty()) {
                return Reply.rest(0, "招呼语不能为空", null);
            }
            String owner = side(req) + ownId(req);
            store.remove("greet", r -> owner.equals(r.getString("owner")));
            store.add("greet", Reply.obj("owner", owner, "content", content, "isDefault", req.i("isDefault", 0)));
            return Reply.rest(1, "设置成功", null);
        });

        // common phrases
        routes.put("FastRecruit/getCommonWordList", req -> {
            List<JSONObject> words = words(store, side(req) + ownId(req));
            int size = Catalogue.obj("chat_rules").getIntValue("word_page_size");
            int page = Math.max(1, req.i("page_id", 1));
            JSONArray list = new JSONArray();
            for (JSONObject w : words.subList(Math.min(words.size(), (page - 1) * size), Math.min(words.size(), page * size))) {
                list.add(Reply.obj("talk_id", w.getString("id"), "talk", w.getString("talk")));
            }
            return Reply.obj("success", 1, "error", "", "list", list);
        });
        routes.put("FastRecruit/createCommonWordList", req -> {
            String owner = side(req) + ownId(req);
            if (words(store, owner).isEmpty()) {
                int n = 0;
                for (Object talk : Catalogue.obj("chat_default_words").getJSONArray(side(req))) {
                    store.add("word", Reply.obj("owner", owner, "talk", talk, "sort", n++));
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject w : words(store, owner)) {
                list.add(Reply.obj("talk_id", w.getString("id"), "talk", w.getString("talk")));
            }
            return Reply.obj("success", 1, "error", "", "list", list);
        });
        routes.put("FastRecruit/addWord", req -> {
            String owner = side(req) + ownId(req);
            String talk = req.p("talk").trim();
            int limit = Catalogue.obj("chat_rules").getIntValue("word_limit");
            if (talk.isEmpty()) {
                return word(0, "常用语不能为空");
            }
            List<JSONObject> words = words(store, owner);
            if (words.size() >= limit) {
                return word(0, "常用语已达" + limit + "条上限");
            }
            for (JSONObject w : words) {
                if (talk.equals(w.getString("talk"))) {
                    return word(0, "该常用语已存在");
                }
            }
            store.add("word", Reply.obj("owner", owner, "talk", talk, "sort", words.size()));
            return word(1, "添加成功");
        });
        routes.put("FastRecruit/editWord", req -> {
            if (!req.p("sort").isEmpty() || req.p("talk_id").isEmpty()) {
                String[] ids = req.p("sort").split(",");
                for (int i = 0; i < ids.length; i++) {
                    JSONObject w = store.get("word", ids[i].trim());
                    if (w != null) {
                        w.put("sort", i);
                    }
                }
                return word(1, "排序成功");
            }
            JSONObject w = store.get("word", req.p("talk_id"));
            if (w == null) {
                return word(0, "常用语不存在");
            }
            if (req.p("talk").trim().isEmpty()) {
                return word(0, "常用语不能为空");
            }
            w.put("talk", req.p("talk").trim());
            return word(1, "修改成功");
        });
        routes.put("FastRecruit/deleteWord", req -> {
            String id = req.p("talk_id");
            return store.remove("word", r -> id.equals(r.getString("id"))) > 0 ? word(1, "删除成功") : word(0, "常用语不存在");
        });

        // the pre-chat check, black list and reports
        AppServer.Handler check = req -> {
            String from = req.p("from_user_id");
            String to = req.p("to_user_id");
            JSONObject reply = Reply.php(1, "");
            if (blocked(store, to, from)) {
                reply = Reply.php(2, "对方已将你加入黑名单");
            } else if (blocked(store, from, to)) {
                reply = Reply.php(2, "你已经把对方拉黑");
            }
            JSONObject me = imAccount(store, from);
            // the auto-greet switch (updateNotice isGreet, kept by AccountRoutes as is_greet 1 on, 0 off)
            boolean greet = me == null || !("0".equals(me.getString("is_greet")) || "2".equals(me.getString("is_greet")));
            String side = from.startsWith("dz") ? "dz" : "dy";
            JSONObject hello = greetingInUse(store, side, from.length() > 2 ? from.substring(2) : "");
            reply.put("list", Reply.obj("hello_msg", greet && hello != null ? hello.getString("content") : ""));
            return reply;
        };
        routes.put("FastRecruit/checkEasemobMsgV2", check);
        routes.put("FastRecruit/checkEasemobMsgByUSERV2", check);
        routes.put("FastRecruit/addBlackList", req -> {
            String from = req.p("from_user_id");
            String to = chatId(store, from, req.p("to_user_id"));
            if (from.length() <= 2 || to.length() <= 2) {
                return Reply.php(0, "参数错误");
            }
            if (!blocked(store, from, to)) {
                store.add("black", Reply.obj("from", from, "to", to));
            }
            return Reply.php(1, "");
        });
        routes.put("FastRecruit/removeBlackList", req -> {
            String from = req.p("from_user_id");
            String to = chatId(store, from, req.p("to_user_id"));
            return store.remove("black", r -> from.equals(r.getString("from")) && to.equals(r.getString("to"))) > 0
                    ? Reply.php(1, "") : Reply.php(0, "对方不在黑名单中");
        });
        routes.put("FastRecruit/addReportList", req -> {
            String from = req.p("from_user_id");
            String to = chatId(store, from, req.p("to_user_id"));
            if (from.length() <= 2 || to.length() <= 2) {
                return Reply.php(0, "参数错误");
            }
            if (!store.all("report", r -> from.equals(r.getString("from")) && to.equals(r.getString("to"))).isEmpty()) {
                return Reply.php(0, "您已举报过对方，请等待处理");
            }
            store.add("report", Reply.obj("from", from, "to", to, "content", req.p("content")));
            AppServer.log("report of " + to + " by " + from + " kept for review");
            return Reply.php(1, "");
        });

        // exchange requests and their answers: num 1 asks, num 2 agrees; success 2 asks for one's own number
        routes.put("FastRecruit/isExchangeMsg", req -> exchange(store, req));
        routes.put("FastRecruit/exchangeMsg", req -> {
            String content = req.p("content").trim();
            if (content.isEmpty()) {
                return Reply.obj("success", 0, "error", "号码别空着", "msg", "号码别空着");
            }
            String owner = req.p("from_user_id");
            String type = req.p("type");
            store.remove("contact", r -> owner.equals(r.getString("owner")) && type.equals(r.getString("type")));
            store.add("contact", Reply.obj("owner", owner, "type", type, "content", content));
            return exchange(store, req);
        });
        routes.put("FastRecruit/checkIsInterview", req -> {
            String user = req.plain("user_id");
            String company = req.plain("company_id");
            boolean invited = !store.all("interview", r -> user.equals(r.getString("account"))
                    && company.equals(r.getString("company_id"))).isEmpty();
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Reply.obj("is_interview", invited ? "1" : "0"));
            return reply;
        });
        routes.put("FastRecruit/callphone", req -> {
            JSONObject seeker = store.get("account", req.plain("user_id"));
            JSONObject reply = Reply.php(1, "");
            if (seeker == null || isEmpty(seeker.getString("phone"))) {
                reply.put("list", Reply.obj("status", "0", "mobile", "", "message", "对方暂未留下手机号"));
            } else if (blocked(store, "dy" + seeker.getString("id"), "dz" + companyOf(req))) {
                reply.put("list", Reply.obj("status", "0", "mobile", "", "message", "对方已将你加入黑名单"));
            } else {
                reply.put("list", Reply.obj("status", "1", "mobile", seeker.getString("phone"), "message", ""));
            }
            return reply;
        });
        routes.put("FastRecruit/showInterviewList", req -> {
            String user = req.plain("user_id");
            String company = req.plain("company_id");
            JSONArray list = new JSONArray();
            for (JSONObject iv : newestFirst(store.all("interview", r -> user.equals(r.getString("account"))
                    && company.equals(r.getString("company_id"))))) {
                JSONObject job = store.get("job", iv.getString("job_id"));
                JSONObject boss = store.first("account", "company_id", company);
                JSONObject merchant = store.get("merchant", pick(iv, job, "merchant_id"));
                list.add(Reply.obj("title", pick(iv, job, "title", "job_title"),
                        "first_salary", pick(iv, job, "first_salary", "base_treatment", "base_treatment_max"),
                        "contact", pick(iv, job, "contact", "contact_name", "true_name").isEmpty()
                                ? pick(store.get("company", company), boss, "contact", "true_name", "name") : pick(iv, job, "contact", "contact_name", "true_name"),
                        "address", pick(iv, merchant, "address", "interview_address", "detail_address"),
                        "phone_number", pick(iv, job, "phone_number", "mobile").isEmpty() ? pick(boss, null, "phone")
                                : pick(iv, job, "phone_number", "mobile"),
                        "interview_time", pick(iv, null, "interview_time", "time"),
                        "interview_id", iv.getString("id")));
            }
            JSONObject reply = Reply.php(1, "");
            reply.put("list", list);
            return reply;
        });
        routes.put("FastRecruit/showCompanyJobList", req -> {
            String company = req.plain("company_id");
            JSONArray list = new JSONArray();
            for (JSONObject job : newestFirst(store.all("job", r -> company.equals(r.getString("company_id"))
                    && !"0".equals(r.getString("status"))))) {
                JSONObject merchant = store.get("merchant", job.getString("merchant_id"));
                list.add(Reply.obj("job_id", job.getString("id"), "merchant_id", text(job.getString("merchant_id")),
                        "job_title", pick(job, null, "title", "job_title"), "head_count", pick(job, null, "head_count"),
                        "welfare_tags", pick(job, null, "welfare_tags", "tags"),
                        "base_treatment_max", pick(job, null, "base_treatment_max", "base_treatment"),
                        "logo1", pick(merchant, job, "logo1", "logo")));
            }
            JSONObject reply = Reply.php(1, list.isEmpty() ? "该门店暂无职位" : "");
            reply.put("list", list);
            return reply;
        });

        // a red packet sent in the chat (MoneyRoutes' redpack, opened as a grab): may it be opened, open it
        routes.put("jp/v1/wallet/isGetRedpacke", req -> {
            JSONObject pack = store.get("redpack", req.p("hb_id"));
            String user = req.plain("user_id").isEmpty() ? text(req.account() == null ? null : req.account().getString("id")) : req.plain("user_id");
            if (pack == null) {
                return Reply.rest(0, "红包不存在", null);
            }
            boolean opened = !store.all("grab", g -> pack.getString("id").equals(g.getString("redpack")) && user.equals(g.getString("account"))).isEmpty();
            int left = pack.getIntValue("count") - store.all("grab", g -> pack.getString("id").equals(g.getString("redpack"))
                    && "1".equals(g.getString("hit"))).size();
            if (opened || left <= 0 || !"1".equals(pack.getString("status"))) {
                return Reply.rest(0, opened ? "您已领取过该红包" : left <= 0 ? "红包已领完" : "红包未支付", null);
            }
            JSONObject boss = store.get("account", pack.getString("account"));
            JSONObject company = store.get("company", pack.getString("company_id"));
            JSONObject job = store.get("job", pack.getString("job_id"));
            return Reply.rest(1, "success", Reply.obj("true_name", pick(company, boss, "true_name", "contact", "name"),
                    "com_title", pick(company, null, "title", "company_title", "company_name", "name"),
                    "pos_title", pick(job, company, "title", "job_title", "position_title"), "logo", pick(company, boss, "logo", "avatar"),
                    "job_title", pick(job, null, "title", "job_title"), "amount", share(pack)));
        });
        routes.put("jp/v1/wallet/getRedpacke", req -> {
            JSONObject pack = store.get("redpack", req.p("hb_id"));
            String user = req.plain("user_id").isEmpty() ? text(req.account() == null ? null : req.account().getString("id")) : req.plain("user_id");
            if (pack == null || user.isEmpty()) {
                return Reply.rest(0, "红包不存在", null);
            }
            if (!store.all("grab", g -> pack.getString("id").equals(g.getString("redpack")) && user.equals(g.getString("account"))).isEmpty()) {
                return Reply.rest(0, "您已领取过该红包", null);
            }
            if (!"1".equals(pack.getString("status")) || store.all("grab", g -> pack.getString("id").equals(g.getString("redpack"))
                    && "1".equals(g.getString("hit"))).size() >= pack.getIntValue("count")) {
                return Reply.rest(0, "红包已领完", null);
            }
            double amount = Double.parseDouble(share(pack));
            JSONObject grab = store.add("grab", Reply.obj("account", user, "redpack", pack.getString("id"), "hit", "1", "amount", amount,
                    "thanked", "0", "hour", new SimpleDateFormat("yyyyMMddHH").format(new Date())));
            store.add("cash", Reply.obj("account", user, "amount", amount, "name", "红包收入", "grab", grab.getString("id")));
            return Reply.rest(1, "领取成功", grab.getString("id"));
        });
        routes.put("FastRecruit/getCompanyInfo", req -> {
            // the company card the chat shows to a job seeker (and the employer's own card): from the stored company
            String id = req.plain("company_id").isEmpty() ? companyOf(req) : req.plain("company_id");
            JSONObject company = store.get("company", id);
            JSONObject boss = store.first("account", "company_id", id);
            if (company == null && boss == null) {
                return Reply.php(0, "企业不存在");
            }
            JSONObject merchant = store.first("merchant", "company_id", id);
            JSONObject list = new JSONObject(true);
            if (company != null) {
                list.putAll(company);
            }
            list.put("company_id", id);
            list.put("true_name", pick(company, boss, "true_name", "contact", "name"));
            list.put("merchant_title", pick(merchant, company, "title", "merchant_title", "name", "company_title"));
            list.put("logo", pick(company, boss, "logo", "avatar"));
            double km = km(req.d("lat", 0), req.d("lng", 0), merchant == null ? company : merchant);
            list.put("dist_num", km < 0 ? "" : km < 1 ? String.valueOf(Math.round(km * 1000)) : String.format("%.1f", km));
            list.put("dist_unit", km < 0 ? "" : km < 1 ? "m" : "km");
            list.putIfAbsent("is_vip", 0);
            list.putIfAbsent("is_greet", boss == null ? 1 : boss.getIntValue("is_greet"));
            // verification states as the verification screens read them: "0" none, "2" approved (the stand-in approves at once)
            list.put("is_authentication", company != null && "1".equals(company.getString("is_authentication")) ? "2" : "0");
            list.put("is_card_authentication", boss != null && "1".equals(boss.getString("is_card_authentication")) ? "2" : "0");
            list.put("statistics", Reply.obj("job_count", String.valueOf(store.all("job", r -> id.equals(r.getString("company_id"))
                    && !"0".equals(r.getString("status"))).size())));
            JSONObject reply = Reply.php(1, "");
            reply.put("list", list);
            return reply;
        });

        // the names and pictures of the conversations' other sides (ids: their chat ids), as UserInfoResp reads them
        routes.put("FastRecruit/getEasemobList", req -> {
            JSONArray users = new JSONArray();
            for (String id : req.p("ids").trim().split("\\s*,\\s*")) {
                JSONObject a = imAccount(store, id);
                if (a != null) {
                    boolean dz = id.startsWith("dz");
                    JSONObject resume = dz ? null : store.first("resume", "account", a.getString("id"));
                    users.add(Reply.obj(dz ? "company_id" : "user_id", id.substring(2),
                            "true_name", pick(resume, a, "full_name", "true_name", "name"), "logo", pick(a, null, "avatar", "logo")));
                }
            }
            JSONObject reply = Reply.php(1, "");
            reply.put("list", Reply.obj("userlist", users));
            return reply;
        });

        // the employer's rights a chat spends (3: seeing the phone, 4: a new conversation), kept as MoneyRoutes keeps them
        routes.put("member/userRightsList", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return Reply.rest(0, "请先登录", null);
            }
            JSONArray data = new JSONArray();
            for (Object e : Catalogue.list("money_rights_explain")) {
                String type = ((JSONObject) e).getString("rightsType");
                int total = 0;
                int used = 0;
                for (JSONObject r : rights(store, a, type)) {
                    total += r.getIntValue("total");
                    used += r.getIntValue("used");
                }
                data.add(Reply.obj("rightsType", Integer.valueOf(type), "surplusLimit", Math.max(0, total - used),
                        "totalLimit", total, "useLimit", used));
            }
            return Reply.rest(1, "success", data);
        });
        routes.put("prop/useRights", req -> {
            String company = req.plain("company_id");
            JSONObject a = company.isEmpty() ? req.account() : store.first("account", "company_id", company);
            String type = req.p("rightsType");
            String seeker = req.plain("userId");
            if (a == null) {
                return Reply.rest(0, "请先登录", null);
            }
            // a job's posting or boosting right: the posting call spends it and marks the job (EmployerRoutes)
            JSONObject job = req.p("jobId").isEmpty() ? null : store.get("job", req.plain("jobId"));
            if (job != null && "1".equals(job.getString("right_used"))) {
                return Reply.obj("code", 1, "msg", "", "error", "", "data", "ok");
            }
            boolean spent = job == null && !store.all("right_use", u -> a.getString("id").equals(u.getString("account")) && type.equals(u.getString("type"))
                    && u.getJSONObject("what") != null && seeker.equals(u.getJSONObject("what").getString("userId"))).isEmpty();
            if (spent) {
                return Reply.obj("code", 1, "msg", "", "error", "", "data", "ok");
            }
            JSONObject right = null;
            for (JSONObject r : rights(store, a, type)) {
                if (right == null && r.getIntValue("used") < r.getIntValue("total")) {
                    right = r;
                }
            }
            if (right == null) {
                return Reply.obj("code", 0, "msg", "权益次数已用完", "error", "权益次数已用完", "data", null);
            }
            right.put("used", right.getIntValue("used") + 1);
            if (job != null) {
                job.put("right_used", "1");
            }
            JSONObject user = store.first("resume", "account", seeker);
            store.add("right_use", Reply.obj("account", a.getString("id"), "type", type, "right", right.getString("id"),
                    "what", Reply.obj("userId", seeker, "name", pick(user, store.get("account", seeker), "full_name", "true_name", "name"),
                            "useTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))));
            return Reply.obj("code", 1, "msg", "", "error", "", "data", "ok");
        });

        // message centre: system and recruitment notices, bulletins, unread counts, read and delete
        routes.put("FastRecruit/getSystemMessageDY", req -> notices(store, req, "dy", "system"));
        routes.put("FastRecruit/getSystemMessageDZ", req -> notices(store, req, "dz", "system"));
        routes.put("FastRecruit/getUserMessage", req -> notices(store, req, "dy", "recruit"));
        routes.put("FastRecruit/getCompanyMessage", req -> notices(store, req, "dz", "recruit"));
        routes.put("FastRecruit/getRedpackMessageDZ", req -> {
            // the employer's red packets (MoneyRoutes' redpack and grab records): one line per job seeker who opened one
            JSONObject me = req.account();
            String order = req.p("order_id");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject pack : store.all("redpack", r -> me != null && me.getString("id").equals(r.getString("account"))
                    && (order.isEmpty() || order.equals(r.getString("order_id"))))) {
                for (JSONObject g : store.all("grab", g -> pack.getString("id").equals(g.getString("redpack")) && "1".equals(g.getString("hit")))) {
                    JSONObject who = store.get("account", g.getString("account"));
                    JSONObject resume = store.first("resume", "account", g.getString("account"));
                    rows.add(Reply.obj("id", pack.getString("id"), "title", pick(resume, who, "full_name", "true_name", "name"),
                            "content", "领取了您的红包", "ext", g.getString("amount") + "元", "logo", pick(resume, who, "logo_1", "logo", "avatar"),
                            "add_time", time(g), "is_read", "1", "link_type", "redpack", "from_user_id", g.getString("account"),
                            "create_time", g.getString("create_time"), "grab", g.getString("id")));
                }
            }
            rows = newestFirst(rows);
            int size = Catalogue.obj("chat_rules").getIntValue("notice_page_size");
            int page = Math.max(1, req.i("pageId", req.i("page_id", 1)));
            JSONObject reply = Reply.obj("success", 1, "error", "", "list",
                    rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
            reply.put("pageInfo", Reply.obj("num", Math.min(size, Math.max(0, rows.size() - (page - 1) * size)),
                    "pageCount", (rows.size() + size - 1) / size, "total", rows.size()));
            return reply;
        });
        AppServer.Handler delete = req -> {
            JSONObject me = req.account();
            String id = req.p("id");
            int n = store.remove("notice", r -> id.equals(r.getString("id"))
                    && (me == null || me.getString("id").equals(r.getString("to"))));
            return n > 0 ? Reply.obj("success", 1, "error", "", "msg", "删除成功") : Reply.php(0, "消息不存在");
        };
        routes.put("company/delCompanyMessage", delete);
        routes.put("User/delUserMessage", delete);
        routes.put("FastRecruit/getUnreadMsgCountDY", req -> counts(store, req.account(), "dy"));
        routes.put("FastRecruit/getUnreadMsgCountDZ", req -> counts(store, req.account(), "dz"));
        routes.put("jp/app/v1/msg/xtkbMsg01List", req -> bulletin(store, req, "dz"));
        routes.put("jp/app/v1/msg/xtkbMsg03List", req -> bulletin(store, req, "dy"));
        routes.put("jp/app/v1/msg/zpkbMsg01List", req -> bulletin(store, req, "dz"));
        routes.put("jp/app/v1/msg/zpkbMsg04List", req -> bulletin(store, req, "dz"));

        // the notification list (PushMsgListActivity): account_id (encrypted) and account_type user / company
        routes.put("userMessage/getPageList", req -> {
            if (req.p("queryParam").startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(req.p("queryParam")).entrySet()) {
                    req.params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            String[] who = pushOwner(store, req);
            int type = req.i("msgType", 0);
            List<JSONObject> all = newestFirst(store.all("notice", mine(who).and(r -> type == 0 || msgType(r) == type)));
            int size = Math.max(1, req.i("pageSize", 20));
            int page = Math.max(1, req.i("currentPage", 1));
            JSONArray records = new JSONArray();
            for (JSONObject n : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
                int t = msgType(n);
                records.add(Reply.obj("id", n.getString("id"), "isRead", "1".equals(n.getString("read")) ? 1 : 0,
                        "isJump", t >= 3 && t <= 6 ? 1 : 0, "msgType", String.valueOf(t),
                        "msgTypeString", Catalogue.obj("chat_push_types").getString(String.valueOf(t)),
                        "receivedTime", time(n), "title", text(n.getString("title")),
                        "content", text(n.getString("content")), "coverUrl", text(n.getString("logo"))));
            }
            return Reply.rest(1, "success", Reply.obj("pages", (all.size() + size - 1) / size, "total", all.size(),
                    "current", page, "records", records));
        });
        routes.put("userMessage/getUnread", req -> {
            String[] who = pushOwner(store, req);
            JSONArray data = new JSONArray();
            for (String t : Catalogue.obj("chat_push_types").keySet()) {
                int type = Integer.parseInt(t);
                int unread = store.all("notice", mine(who).and(r -> msgType(r) == type && !"1".equals(r.getString("read")))).size();
                data.add(Reply.obj("msgType", type, "unread", unread));
            }
            return Reply.rest(1, "success", data);
        });
        routes.put("userMessage/isShowAllRead", req -> Reply.rest(1, "success",
                !store.all("notice", mine(pushOwner(store, req)).and(r -> !"1".equals(r.getString("read")))).isEmpty()));
        // marking read (userMessage/updateIsRead) is answered by AccountRoutes
    }

    // ---- greetings and common phrases

    /** "dz" when the request is the employer's (type dz, or a company id without a user id), else "dy" */
    private static String side(Req req) {
        if (!req.p("type").isEmpty()) {
            return "dz".equals(req.p("type")) ? "dz" : "dy";
        }
        return req.any("userId", "user_id").isEmpty() && !req.any("companyId", "company_id").isEmpty() ? "dz" : "dy";
    }

    /** the id of the side's owner as the app sends it: the company id for dz, the user id for dy */
    private static String ownId(Req req) {
        String id = "dz".equals(side(req)) ? plainAny(req, "companyId", "company_id") : plainAny(req, "userId", "user_id");
        if (id.isEmpty()) {
            JSONObject a = req.account();
            if (a != null) {
                id = "dz".equals(side(req)) ? text(a.getString("company_id")) : text(a.getString("id"));
            }
        }
        return id;
    }

    private static String plainAny(Req req, String... names) {
        for (String n : names) {
            if (!req.p(n).isEmpty()) {
                return req.plain(n);
            }
        }
        return "";
    }

    /** the greeting the owner chose, or the first one offered to the side */
    private static JSONObject greetingInUse(Store store, String side, String id) {
        JSONObject own = store.first("greet", "owner", side + id);
        if (own != null) {
            return Reply.obj("content", own.getString("content"), "isDefault", own.getIntValue("isDefault"));
        }
        JSONArray offered = Catalogue.obj("chat_greetings").getJSONArray(side);
        return offered == null || offered.isEmpty() ? null : Reply.obj("content", offered.getString(0), "isDefault", 1);
    }

    private static List<JSONObject> words(Store store, String owner) {
        List<JSONObject> words = store.find("word", "owner", owner);
        words.sort(Comparator.comparingInt((JSONObject w) -> w.getIntValue("sort")).thenComparingLong(w -> w.getLongValue("id")));
        return words;
    }

    private static JSONObject word(int success, String text) {
        return success == 1 ? Reply.obj("success", 1, "error", "", "list", text) : Reply.obj("success", 0, "error", text, "list", "");
    }

    // ---- chat ids, black list, exchanges

    /** the account behind a chat id: "dy<userId>" or "dz<companyId>" */
    private static JSONObject imAccount(Store store, String chatId) {
        if (chatId == null || chatId.length() <= 2) {
            return null;
        }
        return chatId.startsWith("dz") ? store.first("account", "company_id", chatId.substring(2))
                : store.get("account", chatId.substring(2));
    }

    /**
     * the chat id of the other side: the chat sends the other side's nickname instead of its chat id when it has one,
     * so a name is looked up among the accounts of the other role (account name, resume or company names)
     */
    private static String chatId(Store store, String from, String to) {
        if (to.matches("d[yz]\\d+")) {
            return to;
        }
        boolean toEmployer = from.startsWith("dy");
        for (JSONObject a : store.all("account", r -> true)) {
            JSONObject resume = store.first("resume", "account", a.getString("id"));
            JSONObject company = store.get("company", a.getString("company_id"));
            JSONObject[] named = toEmployer ? new JSONObject[] {a, company} : new JSONObject[] {a, resume};
            for (JSONObject r : named) {
                if (r == null) {
                    continue;
                }
                for (String f : new String[] {"name", "true_name", "nick_name", "full_name", "contact", "contact_name", "company_name", "title"}) {
                    if (to.equals(r.getString(f))) {
                        String id = toEmployer ? a.getString("company_id") : a.getString("id");
                        if (!isEmpty(id)) {
                            return (toEmployer ? "dz" : "dy") + id;
                        }
                    }
                }
            }
        }
        return to;
    }

    private static boolean blocked(Store store, String from, String to) {
        return !store.all("black", r -> Objects.equals(from, r.getString("from")) && Objects.equals(to, r.getString("to"))).isEmpty();
    }

    private static String companyOf(Req req) {
        JSONObject a = req.account();
        return a == null ? "" : text(a.getString("company_id"));
    }

    /** one's own number of the type: the one given in the chat, else for the phone the account's */
    private static String contact(Store store, String chatId, String type) {
        for (JSONObject c : store.find("contact", "owner", chatId)) {
            if (type.equals(c.getString("type"))) {
                return c.getString("content");
            }
        }
        JSONObject a = imAccount(store, chatId);
        return "mobile".equals(type) && a != null ? text(a.getString("phone")) : "";
    }

    private static JSONObject exchange(Store store, Req req) {
        String from = req.p("from_user_id");
        String to = req.p("to_user_id");
        String type = req.p("type");
        String name = "weixin".equals(type) ? "微信号" : "qq".equals(type) ? "QQ号" : "手机号";
        if (from.length() <= 2 || to.length() <= 2 || type.isEmpty()) {
            return Reply.obj("success", 0, "error", "参数错误", "msg", "参数错误");
        }
        if (blocked(store, to, from)) {
            return Reply.obj("success", 0, "error", "对方已将你加入黑名单", "msg", "对方已将你加入黑名单");
        }
        if (contact(store, from, type).isEmpty()) {
            return Reply.obj("success", 2, "error", "请先填写您的" + name, "msg", "请先填写您的" + name);
        }
        if ("2".equals(req.p("num"))) {
            // the answer: the request the other side sent is agreed, both numbers are known to both
            List<JSONObject> asked = store.all("exchange", r -> to.equals(r.getString("from")) && from.equals(r.getString("to"))
                    && type.equals(r.getString("type")));
            if (asked.isEmpty()) {
                asked.add(store.add("exchange", Reply.obj("from", to, "to", from, "type", type)));
            }
            for (JSONObject r : asked) {
                r.put("status", "1");
            }
            String theirs = contact(store, to, type);
            String msg = theirs.isEmpty() ? "交换成功" : "交换成功，对方的" + name + "：" + theirs;
            return Reply.obj("success", 1, "error", "", "msg", msg, "data", theirs);
        }
        JSONObject open = null;
        for (JSONObject r : store.all("exchange", r -> from.equals(r.getString("from")) && to.equals(r.getString("to"))
                && type.equals(r.getString("type")))) {
            open = r;
        }
        if (open != null && "1".equals(open.getString("status"))) {
            return Reply.obj("success", 1, "error", "", "msg", "你们已交换过" + name, "data", contact(store, to, type));
        }
        if (open == null) {
            store.add("exchange", Reply.obj("from", from, "to", to, "type", type, "status", "0"));
        }
        return Reply.obj("success", 1, "error", "", "msg", "已发送交换请求");
    }

    // ---- message centre

    /** one page (page_id, 10 a page) of the account's notices of the role and type, newest first; the page is then read */
    private static JSONObject notices(Store store, Req req, String role, String type) {
        JSONObject me = req.account();
        if (me == null) {
            return Reply.obj("success", 0, "error", "请先登录", "list", new JSONArray(),
                    "pageInfo", Reply.obj("num", 0, "pageCount", 0, "total", 0));
        }
        String id = me.getString("id");
        List<JSONObject> all = newestFirst(store.all("notice", r -> id.equals(r.getString("to"))
                && role.equals(text(r.getString("role"))) && type.equals(text(r.getString("type")))));
        int size = Catalogue.obj("chat_rules").getIntValue("notice_page_size");
        int page = Math.max(1, req.i("page_id", req.i("page", 1)));
        List<JSONObject> shown = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        JSONArray list = new JSONArray();
        for (JSONObject n : shown) {
            JSONObject item = Reply.obj("id", n.getString("id"), "title", "", "circle_title", "", "content", "",
                    "add_time", time(n), "logo", "", "is_read", "1".equals(n.getString("read")) ? "1" : "0",
                    "link_type", "", "link_id", "", "url", "", "merchant_id", "", "ext", "", "is_show_time", "1",
                    "from_user_id", "", "job_title", "", "resume_id", "", "apply_id", "");
            for (String k : item.keySet().toArray(new String[0])) {
                if (n.get(k) != null && !k.equals("id") && !k.equals("add_time") && !k.equals("is_read")) {
                    item.put(k, n.getString(k));
                }
            }
            link(store, n, item, role);
            list.add(item);
        }
        for (JSONObject n : shown) {
            n.put("read", "1");
        }
        JSONObject reply = Reply.obj("success", 1, "error", "", "list", list);
        reply.put("pageInfo", Reply.obj("num", list.size(), "pageCount", (all.size() + size - 1) / size, "total", all.size()));
        return reply;
    }

    /**
     * where a notice that names no link_type leads, from what it is about: an interview (interview_id) opens the
     * interview, a job (job_id) the job detail for a job seeker (the app reads the job id from job_title and the
     * store from link_id) and the candidate (from_user_id or account, apply_id) for an employer
     */
    private static void link(Store store, JSONObject n, JSONObject item, String role) {
        if (!item.getString("link_type").isEmpty()) {
            return;
        }
        // a notice that names no record was left by the event that made it: the interview or application of that second
        String at = text(n.getString("create_time"));
        String to = text(n.getString("to"));
        JSONObject made = null;
        if ("dy".equals(role) && text(n.getString("interview_id")).isEmpty()) {
            made = last(store.all("interview", r -> to.equals(r.getString("account")) && at.equals(r.getString("create_time"))
                    && (isEmpty(n.getString("job_id")) || n.getString("job_id").equals(r.getString("job_id")))));
            if (made != null) {
                item.put("link_type", "interview");
                item.put("link_id", made.getString("id"));
                return;
            }
        }
        JSONObject boss = store.get("account", to);
        if ("dz".equals(role) && isEmpty(n.getString("apply_id")) && boss != null) {
            String company = text(boss.getString("company_id"));
            made = last(store.all("apply", r -> company.equals(r.getString("company_id")) && at.equals(r.getString("create_time"))));
        }
        JSONObject job = store.get("job", isEmpty(n.getString("job_id")) && made != null ? made.getString("job_id") : n.getString("job_id"));
        JSONObject apply = made != null ? made : store.get("apply", n.getString("apply_id"));
        if (apply == null && job != null && "dz".equals(role)) {
            String who = text(n.getString("from_user_id")).isEmpty() ? text(n.getString("account")) : n.getString("from_user_id");
            for (JSONObject a : store.all("apply", r -> job.getString("id").equals(r.getString("job_id")) && who.equals(r.getString("account")))) {
                apply = a;
            }
        }
        if (!text(n.getString("interview_id")).isEmpty()) {
            item.put("link_type", "interview");
            item.put("link_id", n.getString("interview_id"));
        } else if ("dy".equals(role) && job != null) {
            item.put("link_type", "job_info");
            item.put("job_title", job.getString("id"));
            item.put("link_id", text(job.getString("merchant_id")));
            item.put("merchant_id", text(job.getString("merchant_id")));
            return;
        }
        if ("dz".equals(role)) {
            if (item.getString("from_user_id").isEmpty()) {
                item.put("from_user_id", apply != null ? apply.getString("account") : text(n.getString("account")));
            }
            if (apply != null) {
                item.put("apply_id", apply.getString("id"));
                JSONObject resume = store.first("resume", "account", apply.getString("account"));
                item.put("resume_id", resume == null ? "" : resume.getString("id"));
            }
            if (job != null) {
                item.put("job_title", pick(job, null, "title", "job_title"));
            }
        }
    }

    /** the unread counts of the account: system notices, recruitment notices, visits to the resume, red packets */
    private static JSONObject counts(Store store, JSONObject me, String role) {
        if (me == null) {
            return Reply.php(0, "请先登录");
        }
        String id = me.getString("id");
        Predicate<JSONObject> unread = r -> id.equals(r.getString("to")) && role.equals(text(r.getString("role")))
                && !"1".equals(r.getString("read"));
        int visits = "dy".equals(role) ? store.all("visit", r -> id.equals(r.getString("account")) && "dz".equals(r.getString("by"))
                && !"1".equals(r.getString("read"))).size() : 0;
        JSONObject reply = Reply.php(1, "");
        reply.put("list", Reply.obj(
                "message_count", store.all("notice", unread.and(r -> "system".equals(r.getString("type")))).size(),
                "job_count", store.all("notice", unread.and(r -> "recruit".equals(r.getString("type")))).size(),
                "visitor_count", visits,
                "redpack_count", store.all("notice", unread.and(r -> "redpack".equals(r.getString("type")))).size()));
        return reply;
    }

    /**
     * a bulletin (a system or recruitment notice with link_type sys_xtkb_msg* / sys_zpkb_msg*, opened with its ext):
     * the people its notices name (from_user_id, a job seeker), one a line, paged like the other lists
     */
    private static JSONObject bulletin(Store store, Req req, String role) {
        JSONObject me = req.account();
        String id = me == null ? "" : me.getString("id");
        String ext = req.p("ext");
        List<JSONObject> all = newestFirst(store.all("notice", r -> id.equals(r.getString("to"))
                && role.equals(text(r.getString("role"))) && ext.equals(text(r.getString("ext")))
                && !text(r.getString("from_user_id")).isEmpty()));
        int size = Catalogue.obj("chat_rules").getIntValue("notice_page_size");
        int page = Math.max(1, req.i("page_id", 1));
        JSONArray list = new JSONArray();
        for (JSONObject n : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            String user = n.getString("from_user_id").replaceFirst("^d[yz]", "");
            JSONObject resume = store.first("resume", "account", user);
            JSONObject account = store.get("account", user);
            list.add(Reply.obj("user_id", user,
                    "true_name", pick(resume, account, "full_name", "true_name", "name"),
                    "title", text(n.getString("content")).isEmpty() ? text(n.getString("title")) : n.getString("content"),
                    "logo", pick(resume, account, "logo_1", "logo", "avatar")));
        }
        return Reply.rest(1, "success", Reply.obj("list", list,
                "page", Reply.obj("num", list.size(), "pageCount", (all.size() + size - 1) / size, "total", all.size())));
    }

    /** the account (id) and role named by account_id (encrypted or plain) and account_type (user / company) */
    private static String[] pushOwner(Store store, Req req) {
        String id = req.plain("account_id");
        if ("company".equals(req.p("account_type"))) {
            JSONObject a = store.first("account", "company_id", id);
            return new String[] {a == null ? "" : a.getString("id"), "dz"};
        }
        return new String[] {id, "dy"};
    }

    private static Predicate<JSONObject> mine(String[] who) {
        return r -> !who[0].isEmpty() && who[0].equals(r.getString("to")) && who[1].equals(text(r.getString("role")));
    }

    /** the notification category of a notice: its own msgType, else from its type and link */
    private static int msgType(JSONObject n) {
        if (n.getIntValue("msgType") > 0) {
            return n.getIntValue("msgType");
        }
        String link = text(n.getString("link_type"));
        if ("redpack".equals(n.getString("type")) || "txsh".equals(link)) {
            return 6;
        }
        if (!"recruit".equals(n.getString("type"))) {
            return 1;
        }
        if (link.contains("interview")) {
            return 3;
        }
        return "dz".equals(n.getString("role")) ? 4 : 7;
    }

    /**
     * the employer's rights of a rightsType ("1" and "2" are kept with type "post" and "hot" and granted by the employer
     * part); a chat right ("3", "4") the account never had is first granted its free allowance (the catalogue's
     * money_rights_explain freeLimit)
     */
    private static List<JSONObject> rights(Store store, JSONObject a, String rightsType) {
        String name = "1".equals(rightsType) ? "post" : "2".equals(rightsType) ? "hot" : rightsType;
        Predicate<JSONObject> mine = r -> a.getString("id").equals(r.getString("owner")) && !"dy".equals(r.getString("role"))
                && !"1".equals(r.getString("prop")) && (name.equals(r.getString("type")) || rightsType.equals(r.getString("rightsType")));
        if (!"1".equals(rightsType) && !"2".equals(rightsType) && store.all("right", mine).isEmpty()) {
            for (Object e : Catalogue.list("money_rights_explain")) {
                JSONObject x = (JSONObject) e;
                if (rightsType.equals(x.getString("rightsType"))) {
                    store.add("right", Reply.obj("owner", a.getString("id"), "role", "dz", "type", name, "rightsType",
                            Integer.valueOf(rightsType), "total", x.getIntValue("freeLimit"), "used", 0, "name", "免费权益"));
                }
            }
        }
        return store.all("right", mine);
    }

    /** one job seeker's share of a red packet, in yuan */
    private static String share(JSONObject pack) {
        return String.format("%.2f", Math.floor(pack.getDoubleValue("price") * 100 / Math.max(1, pack.getIntValue("count"))) / 100);
    }

    /** the distance in km from (lat, lng) to the place's lat / lng, or -1 when either is unknown */
    private static double km(double lat, double lng, JSONObject place) {
        if (place == null || lat == 0 || place.getDoubleValue("lat") == 0) {
            return -1;
        }
        return Reply.km(lat, lng, place.getDoubleValue("lat"), place.getDoubleValue("lng"));
    }

    // ---- small helpers

    private static JSONObject last(List<JSONObject> records) {
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> records) {
        List<JSONObject> out = new ArrayList<>(records);
        out.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("create_time")).thenComparingLong(r -> r.getLongValue("id")).reversed());
        return out;
    }

    private static String time(JSONObject r) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(r.getLongValue("create_time") * 1000));
    }

    /** the first of the fields that is not empty, in a and then in b */
    private static String pick(JSONObject a, JSONObject b, String... fields) {
        for (JSONObject r : new JSONObject[] {a, b}) {
            if (r != null) {
                for (String f : fields) {
                    if (!isEmpty(r.getString(f))) {
                        return r.getString(f);
                    }
                }
            }
        }
        return "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
