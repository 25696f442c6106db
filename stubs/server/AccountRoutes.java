/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the launch, account and common calls:
 * the guest uid and device ids, the device and push registration, the text-message
 * gateway stand-in (a code is made at random and printed as "SMS to <phone>: <code>"), registering and logging in
 * with password or code, passwords, phone binding, the role, logging out and deleting the account, the agreement
 * notice, the settings' switches, feedback and reports, the FAQ, the city lists, the update checks and the splash
 * ad (the ad service stand-in: no ad). Its catalogue entries are in common.json.
 *
 * Kinds kept here besides the shared ones (see Store): sms (phone, code, type), device (did, mobile, link_type,
 * link_id and what the app sent), feedback (account, kind, and what the app sent), agree (account_type,
 * account_id, version), share (account, what was shared), thirdparty (type, appkey, account).
 * Fields kept on the account besides the schema's: did, push_id, is_work, is_sms_notice, is_system_notice,
 * is_greet, last_login.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalTime;
import java.util.Map;
import java.util.Random;

final class AccountRoutes {
    private static final Random RANDOM = new Random();
    /** the PHP-style reply of a call that needs a login, as the app's screens read it (success 8 clears the login) */
    static final String NOT_LOGGED_IN = "请先登录";

    private AccountRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store store) {
        // ---- launch
        routes.put("User/getUid", req -> {
            JSONObject a = req.account();
            return Reply.obj("success", 1, "error", "", "uid", a != null ? a.getString("uid") : "g" + store.newId());
        });
        AppServer.Handler did = req -> {
            JSONObject d = device(store, req);
            return Reply.obj("success", 1, "error", "", "did", d.getString("did"), "logo", "");
        };
        routes.put("System/getDIDV2", did);
        routes.put("System/getUserDID", did);
        routes.put("System/getCompanyDID", did);
        routes.put("System/pushDevice", req -> {
            JSONObject d = device(store, req);
            JSONObject service = Catalogue.obj("common_service");
            return Reply.obj("success", 1, "error", "", "did", d.getString("did"),
                    "xm_mobile", service.getString("phone"), "rlzy_shuiyin", req.base + service.getString("hr_licence"),
                    "yyzz_shuiyin", req.base + service.getString("business_licence"));
        });
        routes.put("FastRecruit/isComplete", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return notLoggedIn();
            }
            return Reply.obj("success", 1, "error", "", "list", Reply.obj(
                    "company_is_complete", companyComplete(store, a) ? "1" : "0",
                    "user_is_complete", resumeComplete(store, a) ? "1" : "0"));
        });
        routes.put("UserV3/get_step_resume", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return notLoggedIn();
            }
            JSONObject resume = store.first("resume", "account", a.getString("id"));
            JSONObject append = null;
            if (resume != null && !str(resume, "register_step").isEmpty()) {
                append = Reply.obj("register_step", resume.getString("register_step"),
                        "first_job_time", str(resume, "first_job_time"));
            }
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("user_append", append));
        });
        routes.put("FastRecruit/checkUpdate", req -> {
            JSONObject v = Catalogue.obj("common_app_version");
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("version", v.getString("version"),
                    "whatsnew", v.getString("whatsnew"), "url", v.getString("url"), "size", v.getLongValue("size"),
                    "is_suport", v.getBooleanValue("force") ? "0" : "1"));
        });
        routes.put("appVersion/getLastAppVersion", req -> {
            JSONObject v = Catalogue.obj("common_app_version");
            int mine = req.i("versionCode", req.i("version_code", req.i("appVersionCode", 204)));
            boolean need = v.getIntValue("version_code") > mine;
            return Reply.rest(1, "", Reply.obj("isNeedUpdate", need, "lastAppVersion", Reply.obj(
                    "isUpdate", v.getBooleanValue("force") ? 1 : 0, "appVersionCode", v.getIntValue("version_code"),
                    "appVersion", v.getString("version"), "description", v.getString("whatsnew"),
                    "downloadUrl", v.getString("url"))));
        });
        // the ad service stand-in: there is no ad (no "data", so the splash keeps its own picture)
        routes.put("jp/app/v1/ad/queryAdByChannelLocationv1", req -> Reply.rest(1, "no ad", null));

        // ---- text messages
        AppServer.Handler sms = req -> {
            String phone = phone(req);
            if (phone.length() != 11) {
                return Reply.php(0, "请输入正确的手机号");
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            store.remove("sms", r -> phone.equals(r.getString("phone")));
            store.add("sms", Reply.obj("phone", phone, "code", code, "type", req.p("code_type")));
            AppServer.log("SMS to " + phone + ": " + code);
            return Reply.php(1, "");
        };
        routes.put("Message/send_msg", sms);
        routes.put("index/send_msg", sms);
        routes.put("Message/voiceSms", sms);

        // ---- accounts
        routes.put("FastRecruit/checkMobile", req -> account(store, phone(req)) != null
                ? Reply.php(0, "该手机号已注册，请直接登录") : Reply.php(1, ""));
        routes.put("FastRecruit/registerV3", req -> {
            String phone = phone(req);
            if (!codeOk(store, phone, code(req))) {
                return Reply.php(2, "验证码错误");
            }
            JSONObject a = account(store, phone);
            if (a != null && !req.p("password").isEmpty()) {
                return Reply.php(0, "该手机号已注册，请直接登录");
            }
            if (a == null) {
                a = newAccount(store, phone, req.p("password"));
            }
            used(store, phone);
            remember(a, req);
            return loggedIn(store, a);
        });
        routes.put("FastRecruit/register", req -> {
            String phone = phone(req);
            if (account(store, phone) != null) {
                return Reply.php(0, "该手机号已注册，请直接登录");
            }
            JSONObject a = newAccount(store, phone, req.p("password"));
            remember(a, req);
            return loggedIn(store, a);
        });
        AppServer.Handler passwordLogin = req -> {
            String phone = phone(req);
            JSONObject a = account(store, phone);
            if (a == null) {
                return Reply.php(3, "账号未注册");
            }
            if (a.getString("password").isEmpty() || !a.getString("password").equals(req.p("password"))) {
                return Reply.php(0, ""); // the app says its own "登录失败，请稍后重试"
            }
            remember(a, req);
            return loggedIn(store, a);
        };
        routes.put("FastRecruit/loginv3", passwordLogin);
        routes.put("User/loginV3", passwordLogin);
        routes.put("company/loginV3", passwordLogin);
        // the carrier's one-key login: the number is the carrier's, so no code; a new number is registered
        routes.put("FastRecruit/noPasswordLogin", req -> {
            String phone = phone(req);
            if (phone.length() != 11) {
                return Reply.php(0, "手机号有误");
            }
            JSONObject a = account(store, phone);
            if (a == null) {
                a = newAccount(store, phone, "");
            }
            remember(a, req);
            return loggedIn(store, a);
        });
        // the carrier's number from a one-key token: no carrier here, so there is no number
        routes.put("login/getMobile", req -> Reply.obj("success", 0, "code", 0, "error", "一键登录不可用",
                "msg", "一键登录不可用"));
        routes.put("FastRecruit/SetPassword", req -> {
            String phone = phone(req);
            JSONObject a = account(store, phone);
            if (a == null) {
                return Reply.php(0, "账号未注册");
            }
            if (!codeOk(store, phone, code(req))) {
                return Reply.php(0, "验证码错误");
            }
            if (req.p("password").length() < 6) {
                return Reply.php(0, "密码最少设置6位");
            }
            used(store, phone);
            a.put("password", req.p("password"));
            return Reply.php(1, "");
        });
        routes.put("company/thirdpartylogin", req -> {
            JSONObject bound = store.all("thirdparty", r -> req.p("type").equals(r.getString("type"))
                    && req.any("appkey", "openid").equals(r.getString("appkey"))).stream().findFirst().orElse(null);
            JSONObject a = bound == null ? null : store.get("account", bound.getString("account"));
            return a == null ? Reply.php(2, "请绑定手机号") : loggedIn(store, a);
        });
        routes.put("company/BindingMobile", req -> {
            String phone = phone(req);
            if (!codeOk(store, phone, code(req))) {
                return Reply.php(0, "验证码错误");
            }
            used(store, phone);
            JSONObject a = req.account();
            if (a != null && req.p("appkey").isEmpty()) {
                // a logged-in account changes its phone
                if (account(store, phone) != null && account(store, phone) != a) {
                    return Reply.php(0, "该手机号已被其他账号绑定");
                }
                a.put("phone", phone);
                return loggedIn(store, a);
            }
            a = account(store, phone);
            if (a == null) {
                a = newAccount(store, phone, "");
                a.put("name", req.p("username"));
                a.put("avatar", req.p("icon"));
            }
            if (!req.p("appkey").isEmpty()) {
                store.remove("thirdparty", r -> req.p("type").equals(r.getString("type"))
                        && req.p("appkey").equals(r.getString("appkey")));
                store.add("thirdparty", Reply.obj("type", req.p("type"), "appkey", req.p("appkey"),
                        "account", a.getString("id")));
            }
            return loggedIn(store, a);
        });
        // the role chosen on the role screen (lastLoginRole 1 employer, 2 job seeker), given back on the next login
        routes.put("updateUserInfo", req -> {
            JSONObject a = account(store, phone(req));
            if (a == null) {
                a = req.account();
            }
            if (a == null) {
                return Reply.obj("code", 0, "msg", NOT_LOGGED_IN);
            }
            String role = req.p("lastLoginRole");
            if ("1".equals(role) || "2".equals(role)) {
                a.put("role", "1".equals(role) ? "dz" : "dy");
            }
            for (String f : new String[] {"name", "avatar"}) {
                if (!req.p(f).isEmpty()) {
                    a.put(f, req.p(f));
                }
            }
            return Reply.obj("code", 1, "msg", "");
        });
        // the employer side of the account, read when the employer role is chosen
        routes.put("CompanyTenant/getPersonInfo", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return notLoggedIn();
            }
            // what the employer's onboarding kept on the account (EmployerRoutes' CompanyTenant/savePersonInfo)
            String tenant = str(a, "company_tenant_id");
            JSONObject company = store.get("company", tenant.isEmpty() ? a.getString("company_id") : tenant);
            boolean complete = companyComplete(store, a);
            JSONObject info = Reply.obj("company_tenant_id", tenant,
                    "company_tenant_name", !str(a, "company_tenant_name").isEmpty() ? a.getString("company_tenant_name")
                            : company == null ? "" : str(company, "name", "title"),
                    "company_tenant_status", str(a, "company_tenant_status").isEmpty() ? "1" : a.getString("company_tenant_status"),
                    "company_tenant_type", company == null ? "" : str(company, "company_tenant_type", "type"),
                    "should_complete", complete ? 0 : 1, "is_old_user", complete ? 1 : 0,
                    "true_name", str(a, "true_name", "name"), "logo", str(a, "logo", "avatar"),
                    "id_card_no", str(a, "id_card_no"), "position_id", str(a, "position_id"),
                    "position_name", str(a, "position_name"), "active", company == null ? "1" : str(company, "active"));
            if (a.get("working_photo_list") != null) {
                info.put("working_photo_list", a.get("working_photo_list"));
            }
            return Reply.obj("success", 1, "error", "", "list", info);
        });
        routes.put("UCenter/destroy_action", req -> {
            String phone = phone(req);
            JSONObject a = account(store, phone);
            if (a == null) {
                return Reply.php(0, "账号不存在");
            }
            JSONObject sent = store.first("sms", "phone", phone);
            if (sent == null || !"destroy".equals(sent.getString("type")) || !codeOk(store, phone, code(req))) {
                return Reply.php(0, "验证码错误");
            }
            used(store, phone);
            store.remove("account", r -> r == a);
            AppServer.log("account " + a.getString("id") + " (" + phone + ") deleted");
            return Reply.php(1, "");
        });
        // the push registration id: kept on the account, untied on logout
        routes.put("FastRecruit/updatePushInfo", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return notLoggedIn();
            }
            a.put("push_id", req.p("push_id"));
            return Reply.php(1, "");
        });
        routes.put("userMsg/untieRegId", req -> {
            JSONObject a = account(store, phone(req));
            if (a != null) {
                a.put("push_id", "");
            }
            return Reply.obj("code", a == null ? 0 : 1, "msg", a == null ? "账号不存在" : "");
        });

        // ---- the agreement notice after login
        routes.put("userAgree/getUserAgree", req -> {
            String version = Catalogue.str("common_agreement_version");
            boolean agreed = !store.all("agree", r -> req.p("account_type").equals(r.getString("account_type"))
                    && req.plain("account_id").equals(r.getString("account_id"))
                    && version.equals(r.getString("version"))).isEmpty();
            return Reply.rest(1, "", agreed);
        });
        routes.put("userAgree/bindUserAgree", req -> {
            if (req.plain("account_id").isEmpty()) {
                return Reply.obj("code", 0, "msg", NOT_LOGGED_IN);
            }
            store.add("agree", Reply.obj("account_type", req.p("account_type"), "account_id", req.plain("account_id"),
                    "version", Catalogue.str("common_agreement_version")));
            return Reply.rest(1, "", true);
        });

        // ---- settings
        routes.put("User/setWorkMode", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return notLoggedIn();
            }
            a.put("is_work", req.p("is_work"));
            return Reply.php(1, "");
        });
        routes.put("updateNotice", req -> {
            JSONObject a = byAccountId(store, req);
            if (a == null) {
                return Reply.obj("code", 0, "msg", NOT_LOGGED_IN);
            }
            String[][] fields = {{"isSmsNotice", "is_sms_notice"}, {"isSystemNotice", "is_system_notice"},
                    {"isGreet", "is_greet"}};
            for (String[] f : fields) {
                if (!req.p(f[0]).isEmpty()) {
                    a.put(f[1], req.i(f[0], 0) == 1 ? 1 : 0);
                }
            }
            return Reply.obj("code", 1, "msg", "");
        });
        routes.put("userMessage/updateIsRead", req -> {
            JSONObject a = byAccountId(store, req);
            if (a == null) {
                return Reply.obj("code", 0, "msg", NOT_LOGGED_IN);
            }
            int n = 0;
            for (JSONObject notice : store.find("notice", "to", a.getString("id"))) {
                if (req.p("msgId").isEmpty() || req.p("msgId").equals(notice.getString("id"))) {
                    notice.put("read", "1");
                    n++;
                }
            }
            return Reply.obj("code", 1, "msg", "", "data", n);
        });
        // the job seeker's and the employer's own page data, as the settings read them
        routes.put("User/getUserIndexV2", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return notLoggedIn();
            }
            JSONObject resume = store.first("resume", "account", a.getString("id"));
            JSONObject company = switches(a, Reply.obj("is_work", str(a, "is_work").isEmpty() ? "0" : a.getString("is_work"),
                    "true_name", resume == null ? str(a, "name") : str(resume, "full_name", "true_name", "name"),
                    "user_name", str(a, "name"), "nick_name", str(a, "name"), "logo", str(a, "avatar"),
                    "gender", resume == null ? "" : str(resume, "gender"),
                    "birthday", resume == null ? "" : str(resume, "birthday"),
                    "age", resume == null ? "" : str(resume, "age"), "profile", "",
                    "wallet_amount", String.format(java.util.Locale.ROOT, "%.2f", MoneyRoutes.cash(a)), "messageCount", String.valueOf(store.all("notice",
                            r -> a.getString("id").equals(r.getString("to")) && !"1".equals(r.getString("read"))).size())));
            // the entries MyFragment reads by place: [0] this app (its version check and download), [1] the "任务"
            // row's: the task page (served here) and the download of the app that page offers (the recommended one)
            JSONArray entries = new JSONArray();
            entries.add(Reply.obj("version_url", req.base + "FastRecruit/checkUpdate", "url",
                    Catalogue.obj("common_app_version").getString("url")));
            entries.add(Reply.obj("version_url", req.base + "User/GetUserTask", "url",
                    Catalogue.list("money_recom_apps").getJSONObject(0).getString("url")));
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("company", company, "list", entries));
        });
        routes.put("FastRecruit/getCompanyPersonalInfo", req -> {
            JSONObject a = req.account();
            if (a == null) {
                return notLoggedIn();
            }
            JSONObject company = company(store, a);
            JSONObject info = switches(a, Reply.obj("true_name", str(a, "true_name", "name"), "user_name", str(a, "name"),
                    "logo", str(a, "logo", "avatar"), "gender", str(a, "gender"), "id_card_no", str(a, "id_card_no"),
                    "position_id", str(a, "position_id"), "position_title", str(a, "position_name"),
                    "company_title", company == null ? "" : str(company, "name", "title"),
                    "merchant_count", String.valueOf(store.find("merchant", "company_id", a.getString("company_id")).size()),
                    "is_vip", MoneyRoutes.vipEnd(a) > 0 ? 1 : 0,
                    "wallet_amount", String.format(java.util.Locale.ROOT, "%.2f", MoneyRoutes.oldWallet(a, "dz")), "description", str(a, "description"), "weixin", str(a, "weixin"),
                    "qq", str(a, "qq"), "is_show_name", str(a, "is_show_name").isEmpty() ? "1" : str(a, "is_show_name"),
                    "is_authentication", "1".equals(str(a, "is_authentication")) ? "1" : "0",
                    "is_card_authentication", str(a, "id_card_no").isEmpty() && !"1".equals(str(a, "is_card_authentication")) ? "0" : "1"));
            return Reply.obj("success", 1, "error", "", "list", info);
        });
        routes.put("FastRecruit/getShareResourse", req ->
                Reply.obj("success", 1, "error", "", "list", Catalogue.obj("common_share")));
        routes.put("User/ShareApp", req -> {
            JSONObject a = req.account();
            JSONObject share = Reply.obj("account", a == null ? "" : a.getString("id"));
            share.putAll(req.params);
            store.add("share", share);
            return Reply.php(1, "");
        });

        // ---- feedback and reports
        AppServer.Handler feedback = req -> {
            if (req.p("content").trim().isEmpty()) {
                return Reply.php(0, "请填写内容");
            }
            JSONObject a = req.account();
            JSONObject f = Reply.obj("account", a == null ? "" : a.getString("id"),
                    "kind", req.path.toLowerCase().startsWith("user/") ? "feedback" : "report");
            f.putAll(req.params);
            f.remove("token");
            store.add("feedback", f);
            AppServer.log(f.getString("kind") + " kept: " + req.p("content"));
            return Reply.php(1, "");
        };
        routes.put("User/addFeedback", feedback);
        routes.put("FastRecruit/addfeedback", feedback);

        // ---- FAQ, customer service, about us
        routes.put("System/common_question", req -> {
            String type = req.p("type").isEmpty() ? "dy" : req.p("type");
            String word = req.any("keyword", "key", "keywords", "search", "title").trim();
            JSONArray found = new JSONArray();
            for (Object o : Catalogue.list("common_faq")) {
                JSONObject q = (JSONObject) o;
                String t = str(q, "type");
                if ((t.isEmpty() || t.equals(type)) && (word.isEmpty() || str(q, "title").contains(word)
                        || str(q, "answer").contains(word))) {
                    found.add(Reply.obj("title", q.getString("title"), "answer", q.getString("answer")));
                }
            }
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("question_list", found));
        });
        routes.put("config/workTime/checkTransToManual", req -> {
            JSONObject hours = Catalogue.obj("common_service");
            LocalTime now = LocalTime.now();
            boolean open = !now.isBefore(LocalTime.parse(hours.getString("start_time")))
                    && now.isBefore(LocalTime.parse(hours.getString("end_time")));
            return Reply.rest(1, "", Reply.obj("isSwitchLabor", open, "day", hours.getString("day"),
                    "startTime", hours.getString("start_time"), "endTime", hours.getString("end_time")));
        });
        routes.put("FastRecruit/getAboutUsList", req ->
                Reply.obj("success", 1, "error", "", "list", Catalogue.list("common_about_us")));

        // ---- cities
        routes.put("User/getCityListV2", req -> Reply.obj("success", 1, "error", "", "list", cityGroups(true)));
        routes.put("User/getCityList", req -> Reply.obj("success", 1, "error", "", "list", cityGroups(false)));
        routes.put("User/getHotCityList", req -> {
            JSONArray hot = new JSONArray();
            for (Object o : Catalogue.list("common_cities")) {
                if (((JSONObject) o).getBooleanValue("hot")) {
                    hot.add(city((JSONObject) o));
                }
            }
            return Reply.obj("success", 1, "error", "", "list", hot);
        });
        // whether the city has a local office (an "open city" of the catalogue)
        routes.put("User/checkAdmin", req -> {
            String city = req.any("city", "city_name", "cityName");
            for (Object o : Catalogue.list("common_cities")) {
                JSONObject c = (JSONObject) o;
                if (c.getBooleanValue("open") && (city.contains(str(c, "city")) || req.p("city_id").equals(c.getString("city_id")))) {
                    return Reply.php(1, "");
                }
            }
            return Reply.php(0, "该城市暂未开通");
        });
        routes.put("company/getAddress", req -> Reply.obj("success", 1, "error", "", "list", cityGroups(false)));
        routes.put("company/getIndustry", req -> Reply.obj("success", 1, "error", "", "list",
                Catalogue.list("common_industries")));
        routes.put("User/getCircleItem", req -> {
            for (Object o : Catalogue.list("common_circle")) {
                if (req.any("id", "circle_id", "topic_id").equals(((JSONObject) o).getString("id"))) {
                    return Reply.obj("success", 1, "error", "", "list", o);
                }
            }
            return Reply.php(0, "内容不存在");
        });
    }

    // ---- helpers

    /** the PHP-style not-logged-in reply the app's screens read (success 8: the login is cleared) */
    static JSONObject notLoggedIn() {
        return Reply.php(8, NOT_LOGGED_IN);
    }

    private static String phone(Req req) {
        return req.any("mobile", "phone", "user_phone").replaceAll("\\s", "");
    }

    private static String code(Req req) {
        return req.any("mobileCode", "mCode", "code", "mobile_code", "checkcode", "verify_code").replaceAll("\\s", "");
    }

    private static String str(JSONObject o, String... fields) {
        for (String f : fields) {
            String v = o.getString(f);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    private static JSONObject account(Store store, String phone) {
        return phone.isEmpty() ? null : store.first("account", "phone", phone);
    }

    /** the account named by the (encrypted) account_id and account_type, else the request's own */
    private static JSONObject byAccountId(Store store, Req req) {
        String id = req.plain("account_id");
        if (!id.isEmpty()) {
            JSONObject a = store.first("account", "company".equals(req.p("account_type")) ? "company_id" : "id", id);
            if (a != null) {
                return a;
            }
        }
        return req.account();
    }

    /** whether code is the last one sent to phone */
    private static boolean codeOk(Store store, String phone, String code) {
        JSONObject sent = store.first("sms", "phone", phone);
        return sent != null && !code.isEmpty() && code.equals(sent.getString("code"));
    }

    private static void used(Store store, String phone) {
        store.remove("sms", r -> phone.equals(r.getString("phone")));
    }

    private static JSONObject newAccount(Store store, String phone, String password) {
        JSONObject a = Reply.obj("id", store.newId(), "uid", "u" + token(), "dz_uid", "z" + token(),
                "company_id", store.newId(), "checkcode", token(), "phone", phone, "password", password,
                "role", "", "name", "", "avatar", "", "is_sms_notice", 1, "is_system_notice", 1, "is_greet", 1,
                "is_work", "0");
        store.add("account", a);
        AppServer.log("account " + a.getString("id") + " registered for " + phone);
        return a;
    }

    private static String token() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    /** keeps what the login sent about the device on the account */
    private static void remember(JSONObject a, Req req) {
        if (!req.p("did").isEmpty()) {
            a.put("did", req.p("did"));
        }
        if (!req.p("push_id").isEmpty()) {
            a.put("push_id", req.p("push_id"));
        }
        a.put("last_login", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** the login reply: the job seeker's (dy) and the employer's (dz) sides of the account, and its role */
    private static JSONObject loggedIn(Store store, JSONObject a) {
        JSONObject resume = store.first("resume", "account", a.getString("id"));
        JSONObject company = company(store, a);
        JSONObject userInfo = Reply.obj("true_name", resume == null ? str(a, "name") : str(resume, "true_name", "name"),
                "gender", resume == null ? "" : str(resume, "gender"), "logo", str(a, "avatar"),
                "birthday", resume == null ? "" : str(resume, "birthday"), "age", resume == null ? "" : str(resume, "age"));
        JSONObject dy = Reply.obj("uid", a.getString("uid"), "userId", a.getString("id"),
                "password", a.getString("password"), "token", a.getString("checkcode"),
                "is_complete", resumeComplete(store, a) ? "1" : "0", "userInfo", userInfo);
        JSONObject dz = Reply.obj("uid", a.getString("dz_uid"), "companyId", a.getString("company_id"),
                "title", !str(a, "company_tenant_name").isEmpty() ? a.getString("company_tenant_name")
                        : company == null ? str(a, "name") : str(company, "name", "title"),
                "token", a.getString("checkcode"), "is_complete", companyComplete(store, a) ? "1" : "0");
        return Reply.obj("success", 1, "error", "", "message", "", "uid", a.getString("uid"),
                "role", a.getString("role"), "dy", dy, "dz", dz);
    }

    /** the job seeker's resume is done: its last step (self evaluation) is stored, or it says it is complete */
    private static boolean resumeComplete(Store store, JSONObject a) {
        JSONObject resume = store.first("resume", "account", a.getString("id"));
        return resume != null && ("self_evaluate".equals(resume.getString("register_step"))
                || "1".equals(resume.getString("is_complete")));
    }

    /** the employer's side is done: its personal info joins it to a company (EmployerRoutes keeps it on the account) */
    private static boolean companyComplete(Store store, JSONObject a) {
        return !str(a, "company_tenant_id").isEmpty() && a.getIntValue("should_complete") == 0;
    }

    /** the company the employer belongs to: the one its personal info joined, else its own */
    private static JSONObject company(Store store, JSONObject a) {
        JSONObject c = str(a, "company_tenant_id").isEmpty() ? null : store.get("company", a.getString("company_tenant_id"));
        return c != null ? c : store.get("company", a.getString("company_id"));
    }

    private static JSONObject switches(JSONObject a, JSONObject into) {
        into.put("is_sms_notice", a.getIntValue("is_sms_notice"));
        into.put("is_system_notice", a.getIntValue("is_system_notice"));
        into.put("is_greet", a.getIntValue("is_greet"));
        into.put("is_fast_recruit", a.getIntValue("is_fast_recruit"));
        return into;
    }

    /** the device this request is about (by its did, else by the phone, else a new one), updated with what it sent */
    private static JSONObject device(Store store, Req req) {
        JSONObject d = req.p("did").isEmpty() ? null : store.first("device", "did", req.p("did"));
        if (d == null && !phone(req).isEmpty()) {
            d = store.first("device", "mobile", phone(req));
        }
        if (d == null) {
            d = store.add("device", Reply.obj("did", "d" + store.newId()));
        }
        for (String f : new String[] {"dsn", "openudid", "client_type", "clientType", "os", "zone", "device",
                "manufacturer", "version", "app_type", "link_type", "link_id"}) {
            if (!req.p(f).isEmpty()) {
                d.put(f, req.p(f));
            }
        }
        if (!phone(req).isEmpty()) {
            d.put("mobile", phone(req));
        }
        return d;
    }

    private static JSONObject city(JSONObject c) {
        return Reply.obj("city", c.getString("city"), "city_id", c.getString("city_id"),
                "province", c.getString("province"), "province_id", c.getString("province_id"));
    }

    /** the catalogue's cities grouped under their initial, the hot ones first (withHot) */
    private static JSONArray cityGroups(boolean withHot) {
        JSONArray cities = Catalogue.list("common_cities");
        JSONArray groups = new JSONArray();
        if (withHot) {
            JSONArray hot = new JSONArray();
            for (Object o : cities) {
                if (((JSONObject) o).getBooleanValue("hot")) {
                    hot.add(city((JSONObject) o));
                }
            }
            groups.add(Reply.obj("info", Reply.obj("title", "热门"), "list", hot));
        }
        Map<String, JSONArray> byLetter = new java.util.TreeMap<>();
        for (Object o : cities) {
            JSONObject c = (JSONObject) o;
            byLetter.computeIfAbsent(str(c, "letter").toUpperCase(), k -> new JSONArray()).add(city(c));
        }
        for (Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
            groups.add(Reply.obj("info", Reply.obj("title", e.getKey()), "list", e.getValue()));
        }
        return groups;
    }
}
