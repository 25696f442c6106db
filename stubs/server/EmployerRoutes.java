/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the employer calls: onboarding (personal
 * info, company created or joined), the company profile, verification uploads (approved at once by the stand-in
 * reviewer), stores, posting and managing jobs, the posting rights a new company gets, the fast-recruit switch, the
 * old account screens and the sync flag for the video platform (a stand-in too).
 * Kinds kept besides the shared ones: merchant_photo (merchant_id, type "merchant" or "job", logo, url),
 * auth_photo (company_id, type, url), contact (company_id, and what the app sent), coupon (owner, role, price, ...).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EmployerRoutes {
    private EmployerRoutes() {
    }

    /** the request's own fields, without the session and protocol ones */
    private static final List<String> COMMON = Arrays.asList("token", "uid", "user_id", "userId", "company_id", "lat", "lng",
            "channel", "channel_type", "channelType", "app_id", "timestamp", "ak", "version", "id");

    static void register(Map<String, AppServer.Handler> routes, Store store) {
        // ---- onboarding: personal info, company searched, joined or created
        routes.put("CompanyTenant/checkName", req -> {
            String name = req.p("name").trim();
            String card = req.p("id_card_no").trim();
            boolean ok = name.length() >= 2 && card.matches("\\d{17}[\\dXx]");
            return ok ? Reply.php(1, "") : Reply.php(0, "姓名与身份证号不符");
        });
        routes.put("CompanyTenant/savePersonInfo", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            JSONObject company = store.get("company", req.p("company_tenant_id"));
            if (company == null) {
                return Reply.php(0, "请选择就职企业");
            }
            List<String> photos = new ArrayList<>();
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (e.getKey().startsWith("working_photos")) {
                    photos.add(e.getValue());
                }
            }
            a.put("true_name", req.p("true_name"));
            a.put("name", req.p("true_name"));
            a.put("id_card_no", req.p("id_card_no"));
            a.put("position_id", req.p("position_id"));
            a.put("position_name", req.any("position_name", "position_title").isEmpty() ? positionName(req.p("position_id"))
                    : req.any("position_name", "position_title"));
            a.put("company_tenant_id", company.getString("id"));
            a.put("company_tenant_name", company.getString("name"));
            a.put("company_tenant_status", company.getString("active"));
            a.put("working_photo_list", photos);
            a.put("should_complete", 0);
            if (!req.p("logo").isEmpty()) {
                a.put("logo", req.p("logo"));
                a.put("avatar", req.p("logo"));
            }
            a.put("role", "dz");
            grantFreeRights(store, a);
            AppServer.log("employer " + a.getString("id") + " completed the personal info, company " + company.getString("id"));
            return Reply.php(1, "");
        });
        routes.put("CompanyTenant/queryCompanyList", req -> {
            String name = req.p("name").trim();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : store.all("company", c -> !name.isEmpty()
                    && (c.getString("name") + " " + c.getString("short_name")).contains(name))) {
                found.add(companyInfo(store, c, null));
            }
            return Reply.obj("success", "1", "error", "", "list", found);
        });
        routes.put("CompanyTenant/checkCompanyName", req -> {
            String name = req.p("name").trim();
            if (name.length() < 4) {
                return Reply.php(0, "请输入完整的企业名称");
            }
            JSONObject known = store.first("company", "name", name);
            // the stand-in for the business registry: a unified credit code made from the name
            String tax = known != null ? known.getString("tax_number")
                    : String.format("91310000MA%08X", name.hashCode()).substring(0, 18);
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("result", tax));
        });
        routes.put("CompanyTenant/createCompanyTenant", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            String name = req.p("name").trim();
            if (name.isEmpty()) {
                return Reply.php(0, "请输入企业名称");
            }
            if (store.first("company", "name", name) != null) {
                return Reply.php(0, "该企业已存在，请直接加入");
            }
            JSONObject c = own(req);
            String id = store.get("company", a.getString("company_id")) == null ? a.getString("company_id") : null;
            if (id != null) {
                c.put("id", id);
            }
            List<String> licences = new ArrayList<>();
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (e.getKey().startsWith("biz_license")) {
                    licences.add(e.getValue());
                }
            }
            c.put("biz_license_list", licences);
            c.put("biz_license", String.join(",", licences));
            c.put("account", a.getString("id"));
            c.put("creator_id", a.getString("id"));
            c.put("creator", a.getString("name"));
            c.put("industry_name", industryName(req.p("industry_id")));
            c.put("active", "1");
            c.put("is_authentication", "1");
            store.add("company", c);
            AppServer.log("company " + c.getString("id") + " \"" + name + "\" created; licence reviewed by the stand-in: approved");
            return Reply.obj("success", 1, "error", "", "list",
                    Reply.obj("company_tenant_id", c.getString("id"), "company_tenant_info", companyInfo(store, c, a)));
        });
        routes.put("CompanyTenant/delCompanyTenant", req -> {
            JSONObject a = me(req, store);
            String id = req.p("company_tenant_id");
            int n = store.remove("company", c -> c.getString("id").equals(id) && a != null
                    && a.getString("id").equals(c.getString("account")) && !hasJobs(store, id));
            return Reply.php(n > 0 ? 1 : 0, n > 0 ? "" : "企业不能删除");
        });
        // ---- company profile
        routes.put("CompanyTenant/getCompanyTenantInfo", req -> {
            JSONObject a = me(req, store);
            JSONObject c = store.get("company", req.p("company_tenant_id"));
            if (c == null && a != null) {
                c = companyOf(store, a);
            }
            return c == null ? Reply.php(0, "企业不存在") : Reply.obj("success", 1, "error", "", "list", companyInfo(store, c, a));
        });
        routes.put("FastRecruit/getCompanyInfoV2", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            JSONObject c = companyOf(store, a);
            List<JSONObject> jobs = new ArrayList<>(); // the rows dy.bean.MyInfoJob reads
            for (JSONObject j : store.all("job", j -> a.getString("company_id").equals(j.getString("company_id")))) {
                jobs.add(Reply.obj("job_id", j.getString("id"), "title", alias(j), "base_treatment_max", j.getString("base_treatment"),
                        "unit", "元/月", "subtitle", "招" + digits(j.getString("head_count")) + "人"));
            }
            List<JSONObject> stores = merchants(store, a);
            JSONObject info = Reply.obj("logo", a.getString("logo"), "true_name", a.getString("true_name"),
                    "merchant_title", c == null ? "" : c.getString("name"),
                    "description", c == null ? "" : c.getString("introduction"),
                    "links", c == null || c.get("product_list") == null ? new JSONArray() : c.get("product_list"),
                    "job_info", Reply.obj("total", String.valueOf(jobs.size()), "list", jobs),
                    "merchant_info", Reply.obj("total", String.valueOf(stores.size()), "list", stores),
                    "merchant_tag", new JSONArray());
            return Reply.obj("success", 1, "error", "", "list", info);
        });
        routes.put("CompanyTenant/updateCompanyTenant", req -> {
            JSONObject a = me(req, store);
            JSONObject c = store.get("company", req.p("company_tenant_id"));
            if (c == null || a == null) {
                return Reply.php(0, "企业不存在");
            }
            for (String k : new String[] {"name", "short_name", "industry_id", "introduction", "logo"}) {
                if (req.params.containsKey(k) && !(k.equals("logo") && req.p(k).isEmpty())) {
                    c.put(k, req.p(k));
                }
            }
            c.put("industry_name", industryName(c.getString("industry_id")));
            c.put("company_album_list", indexed(req, "company_album"));
            c.put("company_album", String.join(",", indexed(req, "company_album")));
            List<JSONObject> addresses = rows(req, "address_list");
            if (!addresses.isEmpty()) {
                c.put("address_list", addresses);
            }
            List<JSONObject> products = rows(req, "product_list");
            if (!products.isEmpty()) {
                c.put("product_list", products);
            }
            c.put("modified_time", now());
            return Reply.php(1, "");
        });
        routes.put("CompanyTenant/uploadImage", req ->
                req.p("logo").isEmpty() ? Reply.php(0, "请选择图片") : Reply.obj("success", 1, "error", "", "list", req.p("logo")));
        routes.put("CompanyTenant/addCompanyTenantAddress", req -> {
            JSONObject a = me(req, store);
            JSONObject c = store.get("company", req.p("company_tenant_id"));
            if (c == null && a != null) {
                c = companyOf(store, a);
            }
            if (c == null || req.p("address").isEmpty()) {
                return Reply.php(0, "请填写地址");
            }
            JSONObject address = Reply.obj("merchant_id", store.newId(), "company_tenant_id", c.getString("id"),
                    "company_id", c.getString("id"), "address", req.p("address"), "lat", req.p("lat"), "lng", req.p("lng"),
                    "full_name", req.any("full_name", "title", "address"), "city", req.p("city"), "is_show", "1", "is_owner", 1);
            JSONArray list = c.getJSONArray("address_list") == null ? new JSONArray() : c.getJSONArray("address_list");
            list.add(address);
            c.put("address_list", list);
            return Reply.obj("success", 1, "error", "", "list", address);
        });
        routes.put("CompanyTenant/delCompanyTenantAddress", req -> {
            JSONObject a = me(req, store);
            JSONObject c = a == null ? null : companyOf(store, a);
            JSONArray list = c == null ? null : c.getJSONArray("address_list");
            String id = req.p("merchant_id");
            boolean removed = list != null && list.removeIf(o -> id.equals(((JSONObject) o).getString("merchant_id")));
            return Reply.php(removed ? 1 : 0, removed ? "" : "地址不存在");
        });
        routes.put("FastRecruit/set_company_link_info", req -> {
            JSONObject a = me(req, store);
            JSONObject c = a == null ? null : companyOf(store, a);
            if (c == null) {
                return Reply.php(0, "企业不存在");
            }
            JSONArray links = c.getJSONArray("product_list") == null ? new JSONArray() : c.getJSONArray("product_list");
            JSONObject link = own(req);
            link.put("link_id", req.p("link_id").isEmpty() ? store.newId() : req.p("link_id"));
            link.put("company_tenant_id", c.getString("id"));
            links.removeIf(o -> link.getString("link_id").equals(((JSONObject) o).getString("link_id")));
            links.add(link);
            c.put("product_list", links);
            return Reply.php(1, "");
        });
        // ---- the recruiter's own profile
        routes.put("FastRecruit/setPersonalInfo", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            a.putAll(own(req));
            if (!req.p("true_name").isEmpty()) {
                a.put("name", req.p("true_name"));
            }
            return Reply.php(1, "");
        });
        routes.put("FastRecruit/setCompanyDescription", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            String text = req.any("description", "content", "introduction");
            a.put("description", text);
            JSONObject m = store.get("merchant", req.p("merchant_id"));
            if (m != null) {
                m.put("description", text);
            }
            return Reply.php(1, "");
        });
        // ---- verification: kept, and approved at once by the stand-in reviewer
        AppServer.Handler authPhoto = req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            int kept = 0;
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (e.getValue().startsWith(req.base + Req.FILES)) {
                    store.add("auth_photo", Reply.obj("company_id", a.getString("company_id"), "type",
                            req.any("type", "photo_type").isEmpty() ? e.getKey() : req.any("type", "photo_type"), "url", e.getValue(),
                            "name", e.getKey()));
                    kept++;
                }
            }
            if (kept == 0 && req.p("certificate_number").isEmpty()) {
                return Reply.php(0, "请上传证件照片");
            }
            boolean card = req.p("type").contains("card") || req.params.keySet().stream().anyMatch(k -> k.contains("card"));
            a.put(card ? "is_card_authentication" : "is_authentication", "1");
            JSONObject c = companyOf(store, a);
            if (c != null && !card) {
                c.put("is_authentication", "1");
                c.putAll(own(req));
            }
            AppServer.log("verification of employer " + a.getString("id") + " (" + (card ? "business card" : "licence")
                    + ") reviewed by the stand-in: approved");
            return Reply.php(1, "");
        };
        routes.put("FastRecruit/addCAuthPhoto", authPhoto);
        routes.put("Company/addAuthenticationInfo", authPhoto);
        routes.put("FastRecruit/authenticationInfoCompany", authPhoto);
        routes.put("FastRecruit/getAuthenticationList", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            List<JSONObject> photos = store.find("auth_photo", "company_id", a.getString("company_id"));
            JSONObject c = companyOf(store, a);
            JSONObject licence = Reply.obj("title", c == null ? "" : c.getString("name"), "expire_time", "");
            for (int i = 0; i < photos.size() && i < 4; i++) {
                licence.put("photo" + (i + 1), photos.get(i).getString("url"));
            }
            return Reply.obj("success", 1, "error", "", "list", licence);
        });
        // ---- stores
        routes.put("FastRecruit/checkMerchantMsg", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            JSONObject c = companyOf(store, a);
            if (c == null && !"1".equals(a.getString("is_authentication"))) {
                return Reply.obj("success", 2, "error", "请先完成企业认证", "phone", a.getString("phone"));
            }
            return Reply.obj("success", 1, "error", "", "phone", a.getString("phone"));
        });
        AppServer.Handler saveMerchant = req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            JSONObject m = store.get("merchant", req.p("merchant_id"));
            if (m == null && !req.p("from_merchant_id").isEmpty()) {
                m = store.get("merchant", req.p("from_merchant_id"));
            }
            if (m == null && req.any("company_title", "title").isEmpty()) {
                return Reply.php(0, "商户名不能为空");
            }
            if (m == null) {
                m = new JSONObject(true);
                m.put("company_id", a.getString("company_id"));
                m.put("account", a.getString("id"));
                m.put("is_show", "1");
                store.add("merchant", m);
            } else if (!a.getString("company_id").equals(m.getString("company_id"))) {
                return Reply.php(0, "无权修改该门店");
            }
            m.putAll(own(req));
            for (String k : new String[] {"lat", "lng"}) { // the store's own place (own(req) leaves them out)
                if (req.params.containsKey(k)) {
                    m.put(k, req.p(k));
                }
            }
            m.put("merchant_id", m.getString("id"));
            m.put("title", m.getString("company_title") == null ? m.getString("title") : m.getString("company_title"));
            if (m.getString("full_name") == null) {
                m.put("full_name", m.getString("title"));
            }
            if (!req.p("mgNames").isEmpty()) {
                m.put("merchant_type", req.p("mgNames"));
            }
            JSONObject city = nearestCity(m.getString("lat"), m.getString("lng"));
            m.put("city_id", city.getString("city_id"));
            m.put("city", city.getString("title"));
            AppServer.log("store " + m.getString("id") + " \"" + m.getString("title") + "\" saved for company " + m.getString("company_id"));
            return Reply.obj("success", 1, "code", 1, "error", "", "list", Reply.obj("merchant_id", m.getString("id")));
        };
        routes.put("FastRecruit/saveMerchant", saveMerchant);
        routes.put("jp/app/v1/company/saveMerchant", saveMerchant);
        routes.put("FastRecruit/addMerchantPhotos", req -> {
            JSONObject m = store.get("merchant", req.p("merchant_id"));
            if (m == null) {
                return Reply.php(0, "门店不存在");
            }
            int n = 0;
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (e.getKey().startsWith("logo") && e.getValue().startsWith("http")) {
                    store.add("merchant_photo", Reply.obj("merchant_id", m.getString("id"),
                            "type", req.p("type").isEmpty() ? "merchant" : req.p("type"), "logo", e.getValue(), "url", e.getValue()));
                    n++;
                }
            }
            return n > 0 ? Reply.php(1, "") : Reply.php(0, "请选择图片");
        });
        routes.put("FastRecruit/getMerchant", req -> {
            JSONObject m = store.get("merchant", req.p("merchant_id"));
            if (m == null) {
                return Reply.php(0, "门店不存在");
            }
            JSONObject info = m.clone();
            info.put("m_lat", m.getString("lat"));
            info.put("m_lng", m.getString("lng"));
            info.put("headPhotos", photos(store, m, "merchant"));
            info.put("hjPhotos", photos(store, m, "job"));
            return Reply.obj("success", 1, "error", "", "list", info);
        });
        routes.put("FastRecruit/getMerchantPhotoList", req -> {
            JSONObject m = store.get("merchant", req.p("merchant_id"));
            if (m == null) {
                return Reply.php(0, "门店不存在");
            }
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("merchant", Reply.obj("list", photos(store, m, "merchant")),
                    "job", Reply.obj("list", photos(store, m, "job"))));
        });
        routes.put("FastRecruit/delMerchanPhotos", req -> {
            List<String> ids = Arrays.asList(req.any("photo_id", "photo_ids", "ids").split(","));
            int n = store.remove("merchant_photo", p -> ids.contains(p.getString("id")));
            return Reply.php(n > 0 ? 1 : 0, n > 0 ? "" : "图片不存在");
        });
        routes.put("jp/app/v1/company/merchantNotShow", req -> {
            JSONObject a = me(req, store);
            JSONObject m = store.get("merchant", req.p("merchant_id"));
            if (a == null || m == null || !a.getString("company_id").equals(m.getString("company_id"))) {
                return Reply.rest(0, "门店不存在", null);
            }
            m.put("is_show", "0");
            return Reply.obj("code", 1, "msg", "ok", "success", 1);
        });
        routes.put("Company/getJobMerchantListForCity", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            Map<String, JSONObject> byCity = new LinkedHashMap<>();
            for (JSONObject m : merchants(store, a)) {
                if (!req.p("city_id").isEmpty() && !req.p("city_id").equals(m.getString("city_id"))
                        || !req.p("industry_id").isEmpty() && !req.p("industry_id").equals(m.getString("industry_id"))) {
                    continue;
                }
                JSONObject city = byCity.computeIfAbsent(m.getString("city_id"), k -> Reply.obj("title", m.getString("city"),
                        "city_id", m.getString("city_id"), "merchants", new JSONArray()));
                List<JSONObject> photos = photos(store, m, "merchant");
                city.getJSONArray("merchants").add(Reply.obj("merchant_id", m.getString("id"), "title", m.getString("title"),
                        "address", m.getString("address"), "city", m.getString("city"), "parentCity", m.getString("city"),
                        "logo", photos.isEmpty() ? "" : photos.get(0).getString("url"), "is_checked", 0));
            }
            return Reply.obj("success", 1, "error", "", "list", new ArrayList<>(byCity.values()));
        });
        routes.put("jp/app/v2/company/getPushJobDefaultMerchant", req -> {
            JSONObject a = me(req, store);
            List<JSONObject> ms = a == null ? new ArrayList<>() : merchants(store, a);
            StringBuilder ids = new StringBuilder();
            for (JSONObject m : ms) {
                ids.append(ids.length() == 0 ? "" : ",").append(m.getString("id"));
            }
            return Reply.rest(1, "ok", Reply.obj("count", String.valueOf(ms.size()), "merchant_id", ids.toString()));
        });
        routes.put("Company/check_merchant", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            return merchants(store, a).isEmpty() ? Reply.obj("success", 0, "code", 0, "error", "请先添加门店")
                    : Reply.obj("success", 1, "code", 1, "error", "");
        });
        routes.put("jp/app/v1/job/getJobMerchantById", req -> {
            JSONObject j = store.get("job", req.plain(req.params.containsKey("jobId") ? "jobId" : "job_id"));
            List<JSONObject> cities = new ArrayList<>();
            for (JSONObject m : jobMerchants(store, j)) {
                JSONObject c = Reply.obj("cityId", m.getString("city_id"), "cityName", m.getString("city"));
                if (!cities.contains(c)) {
                    cities.add(c);
                }
            }
            return Reply.rest(1, "ok", cities);
        });
        routes.put("jp/app/v1/public/nearByMerchant", req -> {
            double lat = req.d("lat", 0);
            double lng = req.d("lng", 0);
            List<JSONObject> all = store.all("merchant", m -> !"0".equals(m.getString("is_show")));
            all.sort((x, y) -> Double.compare(dist(lat, lng, x), dist(lat, lng, y)));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : Reply.page(all, req)) {
                JSONObject r = m.clone();
                r.put("merchant_id", m.getString("id"));
                r.put("dist", String.format("%.1f", dist(lat, lng, m)));
                r.put("dist_unit", "km");
                out.add(r);
            }
            return Reply.rest(1, "ok", out);
        });
        routes.put("jp/app/v1/config/getIndustry", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (Object o : Catalogue.list("employer_industries")) {
                JSONObject i = (JSONObject) o;
                out.add(Reply.obj("industry_id", i.getString("industry_id"), "title", i.getString("title")));
            }
            return Reply.rest(1, "ok", out);
        });
        routes.put("jp/app/v1/config/getIndustryGroup", req -> {
            JSONArray out = Catalogue.list("employer_industries");
            for (Object o : out) {
                JSONObject i = (JSONObject) o;
                for (Object g : i.getJSONArray("groups")) {
                    ((JSONObject) g).put("industry_id", i.getString("industry_id"));
                }
            }
            return Reply.rest(1, "ok", out);
        });
        routes.put("jp/app/v1/config/getOpenCity", req -> Reply.rest(1, "ok", Catalogue.list("employer_open_cities")));
        // ---- posting
        routes.put("CompanyJob/get_position_config", req -> {
            JSONObject config = Catalogue.obj("employer_job_defaults");
            JSONObject a = me(req, store);
            // what this company last posted for the same position comes first
            if (a != null) {
                List<JSONObject> same = store.all("job", j -> a.getString("company_id").equals(j.getString("company_id"))
                        && req.p("position_id").equals(j.getString("position_id")));
                if (!same.isEmpty()) {
                    JSONObject last = same.get(same.size() - 1);
                    for (String k : new ArrayList<>(config.keySet())) {
                        if (last.getString(k) != null && !last.getString(k).isEmpty()) {
                            config.put(k, last.getString(k));
                        }
                    }
                }
            }
            return Reply.obj("success", 1, "error", "", "list", config);
        });
        routes.put("jp/app/v1/config/getJobtag", req -> Reply.rest(1, "ok", titles("employer_job_tags")));
        routes.put("jp/app/v1/config/getJobAdvTag", req -> Reply.rest(1, "ok", titles("employer_job_adv_tags")));
        routes.put("UCenter/set_fast_recruit", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            a.put("is_fast_recruit", "1".equals(req.p("is_fast_recruit")) ? 1 : 0);
            JSONObject c = companyOf(store, a);
            if (c != null) {
                c.put("is_fast_recruit", a.get("is_fast_recruit"));
            }
            return Reply.obj("success", 1, "error", "", "list", "");
        });
        routes.put("CompanyJob/postJob", req -> postJob(req, store));
        routes.put("company/createJob", req -> postJob(req, store));
        routes.put("company/updateJobInfoV2", req -> postJob(req, store));
        routes.put("UCenter/gift_coupon", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            List<JSONObject> given = new ArrayList<>();
            if (store.all("coupon", c -> a.getString("id").equals(c.getString("owner")) && "gift".equals(c.getString("source"))).isEmpty()) {
                for (Object o : Catalogue.list("employer_gift_coupons")) {
                    JSONObject c = (JSONObject) o;
                    long end = System.currentTimeMillis() + c.getLongValue("days") * 86400000L;
                    c.put("end_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)));
                    c.put("owner", a.getString("id"));
                    c.put("role", "dz");
                    c.put("source", "gift");
                    c.put("status", "0");
                    given.add(store.add("coupon", c));
                }
            }
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("company_coupon", given));
        });
        // ---- managing posted jobs
        routes.put("Company/publishJobListV2", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            boolean open = !"99".equals(req.p("select_type"));
            List<JSONObject> jobs = store.all("job", j -> a.getString("company_id").equals(j.getString("company_id"))
                    && "1".equals(j.getString("status")) == open);
            java.util.Collections.reverse(jobs);
            int size = 10;
            int page = Math.max(1, req.i("page_id", 1));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject j : jobs.subList(Math.min(jobs.size(), (page - 1) * size), Math.min(jobs.size(), page * size))) {
                rows.add(jobRow(store, j));
            }
            JSONObject body = Reply.obj("list", rows, "page", Reply.obj("num", size, "pageCount", (jobs.size() + size - 1) / size,
                    "total", jobs.size()));
            return Reply.obj("code", 1, "success", 1, "msg", "ok", "list", body);
        });
        routes.put("jp/app/v1/job/publishJobDetail", req -> {
            JSONObject j = store.get("job", req.plain("job_id"));
            if (j == null) {
                return Reply.rest(0, "职位不存在", null);
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JSONObject detail = Reply.obj("title", alias(j), "subtitle", "招" + digits(j.getString("head_count")) + "人",
                    "position_id", j.getString("position_id"), "weight", j.getIntValue("boost_weight"),
                    "weightTitle", "", "is_canWeight_t1", today.equals(j.getString("weight_day")) ? 1 : 0,
                    "is_canWeight_t2", 0, "is_recommend", "", "recommend_second", 0,
                    "nearPersonHead", String.valueOf(store.all("resume", null).size()), "welfare_tags", j.getString("welfare_tags"));
            JSONObject stats = Reply.obj("resume", String.valueOf(store.find("apply", "job_id", j.getString("id")).size()),
                    "interview", String.valueOf(store.find("interview", "job_id", j.getString("id")).size()),
                    "merchant", String.valueOf(jobMerchants(store, j).size()),
                    "visit", String.valueOf(store.all("visit", v -> j.getString("id").equals(v.getString("job_id"))
                            && "dy".equals(v.getString("by"))).size()));
            return Reply.rest(1, "ok", Reply.obj("jobDetail", detail, "statistics", stats, "share", share(req, j)));
        });
        routes.put("company/getJobInfo", req -> {
            JSONObject j = store.get("job", req.plain("job_id"));
            if (j == null) {
                return Reply.php(0, "职位不存在");
            }
            JSONObject info = j.clone();
            info.put("job_id", j.getString("id"));
            info.put("is_hcenough", "1".equals(j.getString("status")) ? 0 : 1);
            info.put("work_type", workTypeName(j.getString("work_type")));
            List<JSONObject> ms = new ArrayList<>();
            for (JSONObject m : jobMerchants(store, j)) {
                ms.add(Reply.obj("merchant_id", m.getString("id"), "full_name", m.getString("full_name"),
                        "sub_title", m.getString("merchant_type"), "address", m.getString("address")));
            }
            info.put("merchant_list", ms);
            info.put("merchant_count", ms.size());
            info.put("city_id", ms.isEmpty() ? "" : jobMerchants(store, j).get(0).getString("city_id"));
            info.put("photos_list", new JSONArray());
            info.put("big_photos_list", new JSONArray());
            info.put("welfareBenefit", j.getString("welfare_tags"));
            info.putIfAbsent("base_treatment_max", j.getString("base_treatment"));
            info.put("require", j.getString("gender") + " " + j.getString("age") + " " + j.getString("work_experience"));
            return Reply.obj("success", 1, "error", "", "list", info);
        });
        routes.put("jp/app/v1/job/queryPublishJob", req -> {
            JSONObject j = store.get("job", req.plain("job_id"));
            if (j == null) {
                return Reply.rest(0, "职位不存在", null);
            }
            JSONObject data = j.clone();
            data.put("job_id", j.getString("id"));
            return Reply.rest(1, "ok", data);
        });
        routes.put("CompanyJob/jobIsHcenough", req -> setStatus(req, store, "0"));
        routes.put("company/setJobEnd", req -> setStatus(req, store, "0"));
        routes.put("CompanyJob/hcNotEnough", req -> setStatus(req, store, "1"));
        routes.put("company/updateStatus", req -> setStatus(req, store, "1".equals(req.any("status", "is_open")) ? "1" : "0"));
        routes.put("company/delJob", req -> {
            JSONObject a = me(req, store);
            String id = req.plain("job_id");
            int n = a == null ? 0 : store.remove("job", j -> id.equals(j.getString("id")) && a.getString("company_id").equals(j.getString("company_id")));
            return Reply.php(n > 0 ? 1 : 0, n > 0 ? "" : "职位不存在");
        });
        routes.put("prop/returnRights", req -> {
            JSONObject a = me(req, store);
            JSONObject j = store.get("job", req.any("jobId", "job_id"));
            JSONObject right = a == null ? null : postRight(store, a);
            if (j == null || right == null || !"1".equals(j.getString("right_used"))) {
                return Reply.rest(0, "没有可退回的权益", null);
            }
            j.put("right_used", "0");
            right.put("used", Math.max(0, right.getIntValue("used") - 1));
            AppServer.log("posting right of job " + j.getString("id") + " given back to " + a.getString("id"));
            return Reply.obj("code", 1, "msg", "ok", "success", 1, "data", "");
        });
        routes.put("jp/app/v1/job/addWeight", req -> {
            JSONObject j = store.get("job", req.plain("job_id"));
            if (j == null) {
                return Reply.rest(0, "职位不存在", null);
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (today.equals(j.getString("weight_day"))) {
                return Reply.rest(0, "今日已加急", null);
            }
            j.put("weight_day", today);
            j.put("boost_weight", j.getIntValue("boost_weight") + 100);
            j.put("refresh_time", String.valueOf(System.currentTimeMillis() / 1000));
            return Reply.obj("code", 1, "msg", "ok", "success", 1, "data", "加急成功");
        });
        routes.put("jp/app/v1/company/getUserByJobId", req -> {
            JSONObject j = store.get("job", req.plain("job_id"));
            List<JSONObject> people = new ArrayList<>();
            if (j != null) {
                for (JSONObject r : store.all("resume", r -> j.getString("position_id") != null
                        && (String.valueOf(r.get("position_id")) + "," + r.get("expected_job_position_id") + "," + r.get("position_ids"))
                        .contains(j.getString("position_id")))) {
                    JSONObject acc = store.get("account", r.getString("account"));
                    JSONObject p = r.clone();
                    p.put("user_id", r.getString("account"));
                    p.put("true_name", r.getString("true_name") == null && acc != null ? acc.getString("name") : r.getString("true_name"));
                    p.put("logo", acc == null ? "" : acc.getString("avatar"));
                    people.add(p);
                }
            }
            List<JSONObject> page = Reply.page(people, req);
            return Reply.rest(1, "ok", Reply.obj("list", page, "page", Reply.obj("num", page.size(), "pageCount", 1, "total", people.size())));
        });
        routes.put("FastRecruit/getJobMsgByUser", req -> {
            String id = req.plain("job_id");
            List<JSONObject> talks = new ArrayList<>();
            for (JSONObject ap : store.find("apply", "job_id", id)) {
                JSONObject acc = store.get("account", ap.getString("account"));
                talks.add(Reply.obj("logo", acc == null ? "" : acc.getString("avatar")));
            }
            List<JSONObject> visitors = new ArrayList<>();
            for (JSONObject v : store.all("visit", v -> id.equals(v.getString("job_id")) && "dy".equals(v.getString("by")))) {
                JSONObject acc = store.get("account", v.getString("account"));
                visitors.add(Reply.obj("logo", acc == null ? "" : acc.getString("avatar")));
            }
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("talk_count", String.valueOf(talks.size()),
                    "guest_count", String.valueOf(visitors.size()), "talk_list", talks, "visitor_list", visitors));
        });
        // ---- older job screens
        routes.put("company/getAllPositionList", req -> {
            JSONObject a = me(req, store);
            List<JSONObject> out = new ArrayList<>();
            if (a != null) {
                for (JSONObject j : store.find("job", "company_id", a.getString("company_id"))) {
                    out.add(jobRow(store, j));
                }
            }
            return Reply.obj("success", 1, "error", "", "list", out);
        });
        routes.put("company/getExampleJobList", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject j : store.all("job", j -> "1".equals(j.getString("status"))
                    && (req.p("position_id").isEmpty() || req.p("position_id").equals(j.getString("position_id"))))) {
                out.add(jobRow(store, j));
            }
            return Reply.obj("success", 1, "error", "", "list", Reply.page(out, req));
        });
        routes.put("company/getExampleJobInfo", req -> {
            JSONObject j = store.get("job", req.plain("job_id"));
            return j == null ? Reply.php(0, "职位不存在") : Reply.obj("success", 1, "error", "", "list", jobRow(store, j));
        });
        routes.put("company/getCompanyMerchant", req -> {
            JSONObject a = me(req, store);
            return Reply.obj("success", 1, "error", "", "list", a == null ? new ArrayList<>() : merchants(store, a));
        });
        routes.put("company/getCompanyInfo", req -> {
            JSONObject m = store.get("merchant", req.p("merchant_id"));
            JSONObject a = me(req, store);
            JSONObject c = a == null ? null : companyOf(store, a);
            JSONObject info = m != null ? m.clone() : c != null ? companyInfo(store, c, a) : null;
            return info == null ? Reply.php(0, "企业不存在") : Reply.obj("success", 1, "error", "", "list", info);
        });
        routes.put("company/modCompanyDetail", req -> {
            JSONObject a = me(req, store);
            JSONObject target = store.get("merchant", req.p("merchant_id"));
            if (target == null && a != null) {
                target = companyOf(store, a);
            }
            if (target == null) {
                return Reply.php(0, "企业不存在");
            }
            target.putAll(own(req));
            return Reply.php(1, "");
        });
        routes.put("company/getScale", req -> Reply.obj("success", 1, "error", "", "list", Catalogue.list("employer_scales")));
        routes.put("company/getContactPosition", req ->
                Reply.obj("success", 1, "error", "", "list", Catalogue.list("employer_contact_positions")));
        routes.put("company/getContactList", req -> {
            JSONObject a = me(req, store);
            return Reply.obj("success", 1, "error", "", "list", a == null ? new ArrayList<>()
                    : store.find("contact", "company_id", a.getString("company_id")));
        });
        routes.put("company/addContact", req -> {
            JSONObject a = me(req, store);
            if (a == null || req.any("name", "true_name").isEmpty()) {
                return Reply.php(0, "请填写联系人");
            }
            JSONObject c = own(req);
            c.put("company_id", a.getString("company_id"));
            store.add("contact", c);
            c.put("contact_id", c.getString("id"));
            return Reply.obj("success", 1, "error", "", "list", c);
        });
        routes.put("company/modContact", req -> {
            JSONObject c = store.get("contact", req.any("contact_id", "id"));
            if (c == null) {
                return Reply.php(0, "联系人不存在");
            }
            c.putAll(own(req));
            return Reply.php(1, "");
        });
        routes.put("company/delContact", req -> {
            String id = req.any("contact_id", "id");
            return store.remove("contact", c -> id.equals(c.getString("id"))) > 0 ? Reply.php(1, "") : Reply.php(0, "联系人不存在");
        });
        // ---- the old account screen
        routes.put("company/getCompanyIndex", req -> {
            JSONObject a = me(req, store);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            JSONObject company = Reply.obj("resumeB", a.getString("coin") == null ? "0" : a.getString("coin"),
                    "userName", a.getString("phone"), "is_pay", "0", "logo", a.getString("logo"),
                    "company_name", companyOf(store, a) == null ? "" : companyOf(store, a).getString("name"));
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("company", company));
        });
        routes.put("company/uploadCompanyLogo", req -> {
            JSONObject a = me(req, store);
            String url = "";
            for (String v : req.params.values()) {
                if (v.startsWith(req.base + Req.FILES)) {
                    url = v;
                }
            }
            if (a == null || url.isEmpty()) {
                return Reply.php(0, "请选择图片");
            }
            a.put("logo", url);
            a.put("avatar", url);
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("logo", url), "data", url);
        });
        routes.put("company/CheckReplaceMobile", req -> {
            JSONObject a = me(req, store);
            if (a == null || !req.p("mobile").equals(a.getString("phone"))) {
                return Reply.php(0, "手机号与当前绑定的不一致");
            }
            return codeOk(store, req.p("mobile"), req.p("mCode")) ? Reply.php(1, "") : Reply.php(0, "验证码错误");
        });
        routes.put("company/ReplaceMobile", req -> {
            JSONObject a = me(req, store);
            String mobile = req.p("mobile");
            if (a == null || !mobile.matches("1\\d{10}")) {
                return Reply.php(0, "请输入正确的手机号");
            }
            if (!codeOk(store, mobile, req.p("mCode"))) {
                return Reply.php(0, "验证码错误");
            }
            JSONObject other = store.first("account", "phone", mobile);
            if (other != null && other != a) {
                return Reply.php(0, "该手机号已绑定其他账号");
            }
            a.put("phone", mobile);
            return Reply.php(1, "");
        });
        // ---- sync to the video platform (a stand-in: kept as a flag)
        routes.put("System/get_syn_doupin_info", req -> {
            JSONObject a = me(req, store);
            JSONObject info = Catalogue.obj("employer_doupin");
            info.put("is_sync", a != null && "1".equals(a.getString("doupin_sync")) ? 1 : 0);
            return Reply.obj("success", 1, "error", "", "list", info);
        });
        routes.put("System/syn_doupin", req -> {
            JSONObject a = me(req, store);
            if (a == null || companyOf(store, a) == null) {
                return Reply.php(0, "请先完善企业信息");
            }
            List<JSONObject> jobs = store.all("job", j -> a.getString("company_id").equals(j.getString("company_id"))
                    && "1".equals(j.getString("status")));
            if (jobs.isEmpty()) {
                return Reply.php(0, "暂无可同步的职位");
            }
            for (JSONObject j : jobs) {
                j.put("doupin_sync", "1");
            }
            a.put("doupin_sync", "1");
            AppServer.log("synced " + jobs.size() + " jobs of company " + a.getString("company_id") + " to the video platform (stand-in)");
            return Reply.obj("success", 1, "error", "", "list", "已同步" + jobs.size() + "个职位");
        });
    }

    // ---------------------------------------------------------------------------------------------------------------

    /** a new or edited job: stored with what the form sent; a new one uses a posting right */
    private static Object postJob(Req req, Store store) {
        JSONObject a = me(req, store);
        if (a == null) {
            return Reply.php(0, "请先登录");
        }
        String jobId = req.plain("job_id");
        JSONObject j = jobId.isEmpty() ? null : store.get("job", jobId);
        if (!jobId.isEmpty() && (j == null || !a.getString("company_id").equals(j.getString("company_id")))) {
            return Reply.php(0, "职位不存在");
        }
        JSONObject sent = own(req);
        sent.remove("job_id");
        String title = sent.getString("title_alias") != null ? sent.getString("title_alias") : sent.getString("title");
        if (j == null && (title == null || title.trim().isEmpty())) {
            return Reply.php(0, "请输入职位名称");
        }
        if (j == null && jobMerchants(store, sent).isEmpty()) {
            return Reply.php(0, "请选择招聘门店");
        }
        if (j == null) {
            JSONObject right = postRight(store, a);
            if (right == null || right.getIntValue("total") - right.getIntValue("used") <= 0) {
                return Reply.php(0, "职位发布权益已用完，请购买道具");
            }
            right.put("used", right.getIntValue("used") + 1);
            j = new JSONObject(true);
            j.put("company_id", a.getString("company_id"));
            j.put("account", a.getString("id"));
            j.put("status", "1");
            j.put("right_used", "1");
            j.put("boost_weight", 0);
            j.put("add_time", now());
            store.add("job", j);
            j.put("job_id", j.getString("id"));
        }
        j.putAll(sent);
        String[] ms = String.valueOf(j.getString("merchant_ids")).split(",");
        j.put("merchant_id", ms[0]);
        JSONObject m = store.get("merchant", ms[0]);
        if (m != null) {
            j.put("lat", m.getString("lat"));
            j.put("lng", m.getString("lng"));
            j.put("city_id", m.getString("city_id"));
            j.put("address", m.getString("address"));
        }
        JSONObject c = companyOf(store, a);
        j.put("company_title", c == null ? "" : c.getString("name"));
        j.put("update_time", now());
        AppServer.log("job " + j.getString("id") + " \"" + alias(j) + "\" " + (jobId.isEmpty() ? "posted" : "edited")
                + " by company " + a.getString("company_id"));
        return Reply.obj("success", 1, "error", "", "list", Reply.obj("job_id", j.getString("id"), "weight",
                String.valueOf(j.getIntValue("boost_weight")), "bill", "0", "share", share(req, j)));
    }

    private static Object setStatus(Req req, Store store, String status) {
        JSONObject a = me(req, store);
        JSONObject j = store.get("job", req.plain("job_id"));
        if (a == null || j == null || !a.getString("company_id").equals(j.getString("company_id"))) {
            return Reply.php(0, "职位不存在");
        }
        if ("1".equals(status)) {
            // reopening: the app spends the posting right itself first (prop/useRights, then this call)
            j.put("right_used", "1");
        }
        j.put("status", status);
        j.put("update_time", now());
        AppServer.log("job " + j.getString("id") + (status.equals("1") ? " reopened" : " closed"));
        return Reply.obj("success", 1, "code", 1, "error", "", "msg", "ok");
    }

    /** the employer who sent the request: by session, else by the company id some screens send as "uid" */
    private static JSONObject me(Req req, Store store) {
        JSONObject a = req.account();
        if (a == null) {
            for (String name : new String[] {"uid", "companyid", "company_id"}) {
                String v = req.plain(name);
                a = v.isEmpty() ? null : store.first("account", "company_id", v);
                if (a != null) {
                    break;
                }
            }
        }
        return a;
    }

    /** the company the account created or joined */
    private static JSONObject companyOf(Store store, JSONObject a) {
        JSONObject c = a.getString("company_tenant_id") == null ? null : store.get("company", a.getString("company_tenant_id"));
        return c != null ? c : store.get("company", a.getString("company_id"));
    }

    /** the posting right of the account (type "post"), the free ones of the catalogue given once */
    private static JSONObject postRight(Store store, JSONObject a) {
        grantFreeRights(store, a);
        return store.all("right", r -> a.getString("id").equals(r.getString("owner")) && "post".equals(r.getString("type")))
                .stream().filter(r -> r.getIntValue("total") - r.getIntValue("used") > 0).findFirst()
                .orElse(store.all("right", r -> a.getString("id").equals(r.getString("owner")) && "post".equals(r.getString("type")))
                        .stream().findFirst().orElse(null));
    }

    private static synchronized void grantFreeRights(Store store, JSONObject a) {
        if ("1".equals(a.getString("free_rights_given"))) {
            return;
        }
        a.put("free_rights_given", "1");
        for (Object o : Catalogue.list("employer_free_rights")) {
            JSONObject r = (JSONObject) o;
            store.add("right", Reply.obj("owner", a.getString("id"), "role", "dz", "type", r.getString("type"),
                    "rightsType", r.getIntValue("rightsType"), "title", r.getString("title"), "total", r.getIntValue("total"),
                    "used", 0, "source", "free"));
        }
        AppServer.log("employer " + a.getString("id") + " given the free posting rights");
    }

    private static List<JSONObject> merchants(Store store, JSONObject a) {
        return store.all("merchant", m -> a.getString("company_id").equals(m.getString("company_id")) && !"0".equals(m.getString("is_show")));
    }

    private static List<JSONObject> jobMerchants(Store store, JSONObject j) {
        List<JSONObject> out = new ArrayList<>();
        if (j != null && j.getString("merchant_ids") != null) {
            for (String id : j.getString("merchant_ids").split(",")) {
                JSONObject m = store.get("merchant", id.trim());
                if (m != null) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    private static List<JSONObject> photos(Store store, JSONObject m, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : store.all("merchant_photo", p -> m.getString("id").equals(p.getString("merchant_id")) && type.equals(p.getString("type")))) {
            out.add(Reply.obj("photo_id", p.getString("id"), "logo", p.getString("url"), "url", p.getString("url")));
        }
        return out;
    }

    private static boolean hasJobs(Store store, String companyId) {
        return !store.find("job", "company_id", companyId).isEmpty();
    }

    /** the company as CompanyInfoData reads it */
    private static JSONObject companyInfo(Store store, JSONObject c, JSONObject viewer) {
        JSONObject o = c.clone();
        o.put("is_owner", viewer != null && viewer.getString("id").equals(c.getString("account")) ? 1 : 0);
        o.put("created_time", c.getString("create_time"));
        o.putIfAbsent("company_album_list", new JSONArray());
        o.putIfAbsent("biz_license_list", new JSONArray());
        List<JSONObject> addresses = new ArrayList<>();
        if (c.getJSONArray("address_list") != null) {
            for (Object x : c.getJSONArray("address_list")) {
                addresses.add((JSONObject) x);
            }
        }
        for (JSONObject m : store.all("merchant", m -> c.getString("id").equals(m.getString("company_id")) && !"0".equals(m.getString("is_show")))) {
            addresses.add(Reply.obj("merchant_id", m.getString("id"), "company_id", c.getString("id"), "company_tenant_id", c.getString("id"),
                    "company_title", m.getString("title"), "full_name", m.getString("full_name"), "address", m.getString("address"),
                    "city", m.getString("city"), "city_id", m.getString("city_id"), "lat", m.getString("lat"), "lng", m.getString("lng"),
                    "is_show", "1", "is_owner", o.get("is_owner")));
        }
        o.put("address_list", addresses);
        o.putIfAbsent("product_list", new JSONArray());
        int parts = 0;
        for (String k : new String[] {"industry_id", "introduction", "logo"}) {
            parts += c.getString(k) == null || c.getString(k).isEmpty() ? 0 : 1;
        }
        o.put("ms_industry", c.getString("industry_id") == null || c.getString("industry_id").isEmpty() ? 0 : 1);
        o.put("ms_address", addresses.isEmpty() ? 0 : 1);
        o.put("ms_company_tenant", c.getString("introduction") == null || c.getString("introduction").isEmpty() ? 0 : 1);
        o.put("ms_company_album", o.getJSONArray("company_album_list").isEmpty() ? 0 : 1);
        o.put("ms_all", parts == 3 && !addresses.isEmpty() ? 1 : 0);
        return o;
    }

    /** a job as the posted-jobs lists read it */
    private static JSONObject jobRow(Store store, JSONObject j) {
        JSONObject r = j.clone();
        r.put("job_id", j.getString("id"));
        r.put("title", alias(j));
        r.put("job_title", alias(j));
        r.put("head_count", digits(j.getString("head_count")));
        r.put("relate_merchant_count", String.valueOf(jobMerchants(store, j).size()));
        r.put("is_recommend", "");
        String tags = String.valueOf(j.getString("welfare_tags"));
        r.put("icons", Reply.obj("meals", tags.contains("包吃") ? "1" : "", "is_accommodation", tags.contains("包住") ? "1" : "",
                "insurance", tags.contains("险") ? "1" : "", "is_bonus", tags.contains("奖") ? "1" : "",
                "res_time", String.valueOf(j.getString("res_time")).contains("双休") ? "1" : "", "work_experience_type", ""));
        return r;
    }

    private static JSONObject share(Req req, JSONObject j) {
        return Reply.obj("title", "招" + alias(j), "content", (String.valueOf(j.getString("base_treatment")) + " " + j.getString("company_title")).replace("null", "").trim(),
                "imgUrl", "", "url", req.base + "share/job/" + j.getString("id"));
    }

    private static String alias(JSONObject j) {
        String a = j.getString("title_alias");
        return a == null || a.isEmpty() ? j.getString("title") : a;
    }

    private static String digits(String s) {
        String d = s == null ? "" : s.replaceAll("\\D+", "");
        return d.isEmpty() ? "1" : d;
    }

    private static String workTypeName(String t) {
        return "1".equals(t) ? "全职" : "2".equals(t) ? "兼职" : "3".equals(t) ? "实习" : t == null ? "" : t;
    }

    private static String industryName(String id) {
        for (Object o : Catalogue.list("employer_industries")) {
            if (((JSONObject) o).getString("industry_id").equals(id)) {
                return ((JSONObject) o).getString("title");
            }
        }
        return "";
    }

    /** the title of a position of the catalogue's industries (any catalogue list whose entries hold "positions") */
    private static String positionName(String id) {
        for (Object list : Catalogue.all().values()) {
            if (!(list instanceof JSONArray)) {
                continue;
            }
            for (Object in : (JSONArray) list) {
                JSONArray ps = in instanceof JSONObject ? ((JSONObject) in).getJSONArray("positions") : null;
                for (Object p : ps == null ? new JSONArray() : ps) {
                    if (p instanceof JSONObject && id.equals(((JSONObject) p).getString("position_id"))) {
                        return ((JSONObject) p).getString("title");
                    }
                }
            }
        }
        return "";
    }

    private static List<JSONObject> titles(String key) {
        List<JSONObject> out = new ArrayList<>();
        for (Object t : Catalogue.list(key)) {
            out.add(Reply.obj("title", t));
        }
        return out;
    }

    private static JSONObject nearestCity(String lat, String lng) {
        JSONObject best = null;
        double bestD = Double.MAX_VALUE;
        for (Object o : Catalogue.list("employer_open_cities")) {
            JSONObject c = (JSONObject) o;
            double d;
            try {
                d = Math.hypot(Double.parseDouble(lat) - c.getDoubleValue("lat"), Double.parseDouble(lng) - c.getDoubleValue("lng"));
            } catch (Exception e) {
                d = Double.MAX_VALUE / 2;
            }
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best == null ? Reply.obj("city_id", "", "title", "") : best;
    }

    private static double dist(double lat, double lng, JSONObject m) {
        return Reply.km(lat, lng, m.getDoubleValue("lat"), m.getDoubleValue("lng"));
    }

    /** a code the text-message stand-in sent to phone (records the account part keeps), compared with what was typed */
    private static boolean codeOk(Store store, String phone, String code) {
        for (String kind : new String[] {"sms", "code", "sms_code"}) {
            for (JSONObject r : store.find(kind, "phone", phone)) {
                if (code.equals(r.getString("code"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** the request's own fields (files as their urls), without the session and protocol ones and indexed parts */
    private static JSONObject own(Req req) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!COMMON.contains(e.getKey()) && !e.getKey().contains("[")) {
                o.put(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    /** the values of name[0], name[1], ... */
    private static List<String> indexed(Req req, String name) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (e.getKey().matches(java.util.regex.Pattern.quote(name) + "\\[\\d+\\]")) {
                out.add(e.getValue());
            }
        }
        return out;
    }

    /** the rows of name[i][field] */
    private static List<JSONObject> rows(Req req, String name) {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(name) + "\\[(\\d+)\\]\\[(\\w+)\\]");
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            java.util.regex.Matcher m = p.matcher(e.getKey());
            if (m.matches()) {
                rows.computeIfAbsent(m.group(1), k -> new JSONObject(true)).put(m.group(2), e.getValue());
            }
        }
        return new ArrayList<>(rows.values());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
