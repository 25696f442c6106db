/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the seeker calls: the quick profile and
 * the resume (kept in the account's "resume" record, its education and work in "education" and "work" records),
 * the job lists computed from the jobs and stores the employers posted, job detail (a visit by "dy"), favourites
 * ("collect"), applications (also the resume sent from the chat) and interviews (the seeker's answer kept on the
 * "interview" record: status "2" or "4", answer_time, decline_note_id, decline_reason), the resume preview (a "visit"
 * by "dz" when an employer opens it from the chat), visitors ("visit" by "dz"), reviews ("comment"), one-key search
 * ("lazy" and its history "lazy_history"), brands and stores, and the seeker's avatar and life photos ("resume_photo":
 * account, content (its url)).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SeekerRoutes {
    /** the parameters every request carries, and a record's own keys: never taken from what the user sent */
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList("token", "uid", "user_id", "userId", "userid",
            "company_id", "companyId", "companyid", "lat", "lng", "app_id", "channel", "channel_type", "channelType",
            "timestamp", "ak", "os", "version", "client_type", "openudid", "step", "type", "platform", "push_id", "id", "account",
            "create_time"));
    private static final int PAGE = 10;

    private SeekerRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store store) {
        // ---- quick profile, resume steps, resume, intention
        routes.put("FastRecruit/authenticationInfoUser", r -> {
            JSONObject a = r.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            JSONObject cv = resume(store, a);
            keep(cv, r);
            cv.put("is_complete", "1");
            profileToAccount(a, cv);
            JSONObject out = Reply.php(1, "");
            out.put("dy", Reply.obj("uid", a.getString("uid"), "userId", a.getString("id"), "is_complete", "1",
                    "userInfo", Reply.obj("true_name", cv.getString("true_name"), "gender", cv.getString("gender"),
                            "logo", cv.getString("logo"), "birthday", cv.getString("birthday"), "age", cv.getString("age"))));
            out.put("dz", Reply.obj("uid", a.getString("dz_uid"), "companyId", a.getString("company_id"), "is_complete", "1"));
            return out;
        });
        routes.put("FastRecruit/getFastCompanyInfo", r -> {
            JSONObject a = r.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            JSONObject cv = resume(store, a);
            JSONObject out = Reply.php(1, "");
            out.put("list", Reply.obj("true_name", or(cv.getString("true_name"), a.getString("name")), "gender",
                    s(cv.getString("gender")), "birthday", s(cv.getString("birthday")),
                    "logo", or(cv.getString("logo"), a.getString("avatar"))));
            return out;
        });
        routes.put("User/getWaittingWork", r -> {
            JSONObject a = r.account();
            JSONObject cv = a == null ? new JSONObject() : resume(store, a);
            List<String> chosen = Arrays.asList(s(cv.getString("expected_job_position_id")).split(","));
            JSONArray positions = new JSONArray();
            for (JSONObject p : positions()) {
                positions.add(Reply.obj("position_id", p.getString("position_id"), "title", p.getString("title"),
                        "is_check", chosen.contains(p.getString("position_id")) ? 1 : 0));
            }
            JSONObject out = Reply.php(1, "");
            out.put("list", Reply.obj("positionList", positions, "current_state", s(cv.getString("current_state")),
                    "working_mode", s(cv.getString("working_mode")), "expected_treatment_min", s(cv.getString("expected_treatment_min")),
                    "expected_treatment_max", s(cv.getString("expected_treatment_max")), "the_duty_time", s(cv.getString("the_duty_time")),
                    "is_waitting", or(cv.getString("is_waitting"), "1")));
            return out;
        });
        routes.put("User/UpdateCharmResume", r -> saveResume(store, r));
        routes.put("User/updateResume", r -> saveResume(store, r));
        routes.put("User/updateUserInfo", r -> saveResume(store, r));
        routes.put("UserV3/update_intention", r -> {
            Object out = saveResume(store, r);
            JSONObject a = r.account();
            if (a != null) {
                resume(store, a).put("intention_time", String.valueOf(System.currentTimeMillis() / 1000));
            }
            return out;
        });
        routes.put("User/uploadUserLogo", r -> {
            JSONObject a = r.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            String url = r.any("logo", "file", "image", "avatar");
            resume(store, a).put("logo", url);
            a.put("avatar", url);
            return Reply.obj("success", 1, "error", "", "data", url, "list", Reply.obj("logo", url));
        });
        routes.put("UserV3/register_by_step", r -> {
            JSONObject a = r.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            String step = r.p("step");
            JSONObject cv = resume(store, a);
            if ("education".equals(step)) {
                JSONObject e = own(r, "account", a.getString("id"));
                e.put("education_id", store.add("education", e).getString("id"));
            } else if ("work_experience".equals(step)) {
                JSONObject w = own(r, "account", a.getString("id"));
                w.put("start_time", r.p("work_start_time"));
                w.put("end_time", r.p("work_end_time"));
                w.put("title", r.p("position_name"));
                w.put("content", r.p("work_content"));
                w.put("work_id", store.add("work", w).getString("id"));
            } else {
                keep(cv, r);
                if ("intention".equals(step)) {
                    cv.put("intention_time", String.valueOf(System.currentTimeMillis() / 1000));
                }
            }
            cv.put("register_step", step);
            if ("self_evaluate".equals(step)) {
                cv.put("is_complete", "1");
            }
            profileToAccount(a, cv);
            JSONObject out = Reply.php(1, "");
            if ("base".equals(step)) {
                out.put("data", "");
            } else {
                out.put("list", Reply.obj("step", step));
            }
            return out;
        });
        routes.put("User/getEducationExperienceInfoList", r -> list(mine(store, "education", r)));
        routes.put("User/getWorkExperienceInfoList", r -> {
            JSONObject a = r.account();
            JSONObject out = list(mine(store, "work", r));
            JSONObject cv = a == null ? new JSONObject() : resume(store, a);
            out.put("position_list", Reply.obj("work_job_position", s(cv.getString("work_job_position")),
                    "work_job_position_index_id", s(cv.getString("work_job_position_index_id")),
                    "work_job_position_id", s(cv.getString("work_job_position_id"))));
            return out;
        });
        routes.put("User/updateEducationExperience", r -> saveItem(store, r, "education", "education_id"));
        routes.put("User/updateWorkExperience", r -> saveItem(store, r, "work", "work_id"));
        routes.put("User/updateMyWorkExperience", r -> saveResume(store, r));
        routes.put("User/delEducationExperience", r -> delItem(store, r, "education", "education_id"));
        routes.put("User/delWorkExperience", r -> delItem(store, r, "work", "work_id"));
        routes.put("User/addResumePhoto", r -> addPhoto(store, r));
        routes.put("FastRecruit/addResumePhoto", r -> addPhoto(store, r));
        routes.put("User/delUserResumePhoto", r -> {
            JSONObject a = r.account();
            String id = r.any("photo_id", "id", "pid");
            int n = a == null ? 0 : store.remove("resume_photo", p -> a.getString("id").equals(p.getString("account"))
                    && (id.equals(p.getString("id")) || id.equals(p.getString("url"))));
            return n > 0 ? Reply.php(1, "") : Reply.php(0, "照片不存在");
        });
        routes.put("User/getUserBackgroundList", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject p : mine(store, "resume_photo", r)) {
                l.add(Reply.obj("id", p.getString("id"), "logo", p.getString("url"), "url", p.getString("url")));
            }
            return Reply.obj("success", 1, "error", "", "list", l);
        });
        routes.put("FastRecruit/getWelfareTags", r -> {
            JSONObject a = r.account();
            List<String> chosen = Arrays.asList(s(a == null ? "" : resume(store, a).getString("welfare")).split(","));
            JSONArray l = new JSONArray();
            for (Object w : Catalogue.list("seeker_welfare")) {
                l.add(Reply.obj("name", w, "is_check", chosen.contains(String.valueOf(w)) ? 1 : 0));
            }
            return Reply.obj("success", 1, "error", "", "list", l);
        });
        // the intention screen: a first update of the intention earns the reward the tip tells of
        routes.put("isUpdateWish", r -> {
            JSONObject cv = wish(store, r);
            return Reply.rest(1, "", !cv.isEmpty() && !"1".equals(cv.getString("wish_rewarded")));
        });
        routes.put("isPromptUpdateWish", r -> {
            JSONObject cv = wish(store, r);
            long updated = (long) (double) num(cv.getString("intention_time"), 0);
            return Reply.rest(1, "", !cv.isEmpty() && (s(cv.getString("expected_job_position")).isEmpty()
                    || System.currentTimeMillis() / 1000 - updated > 30L * 24 * 3600));
        });
        routes.put("updateWish", r -> {
            JSONObject cv = wish(store, r);
            if (cv.isEmpty()) {
                return Reply.rest(0, "简历不存在", false);
            }
            String[][] names = {{"expectedCity", "expected_city"}, {"expectedDistrict", "expected_district_id"},
                    {"expectedJobAddress", "expected_job_address"}, {"expectedProvince", "expected_province_id"},
                    {"expectedJobPlace", "expected_province"}, {"expectedJobPositionId", "expected_job_position_id"},
                    {"expectedJobPosition", "expected_job_position"}, {"expectedJobPositionIndexId", "expected_job_position_index_id"},
                    {"expectedJobWelfareTags", "welfare"},
                    {"expectedTreatmentMin", "expected_treatment_min"}, {"expectedTreatmentMax", "expected_treatment_max"},
                    {"expectedTreatmentType", "expected_treatment_type"}, {"intentionStatus", "intention_status"}, {"jobType", "job_type"}};
            for (String[] n : names) {
                if (r.params.containsKey(n[0])) {
                    cv.put(n[1], r.p(n[0]));
                }
            }
            cv.put("intention_time", String.valueOf(System.currentTimeMillis() / 1000));
            boolean reward = !"1".equals(cv.getString("wish_rewarded"));
            cv.put("wish_rewarded", "1");
            if (reward && cv.getString("account") != null) { // the reward the tip tells of: 1 coin in the wallet (MoneyRoutes' "coin")
                store.add("coin", Reply.obj("account", cv.getString("account"), "role", "dy", "amount", 1, "name", "完善求职意向奖励"));
            }
            return Reply.rest(1, "", reward);
        });

        // ---- places and positions
        routes.put("User/getAddress", r -> {
            String type = r.p("type");
            String id = r.p("id");
            JSONArray l = new JSONArray();
            Set<String> seen = new HashSet<>();
            for (JSONObject c : cities()) {
                if (("province".equals(type) || type.isEmpty()) && seen.add(c.getString("province_id"))) {
                    l.add(Reply.obj("province_id", c.getString("province_id"), "title", c.getString("province"), "is_list", "1"));
                } else if ("city".equals(type) && c.getString("province_id").equals(id)) {
                    l.add(Reply.obj("province_id", c.getString("province_id"), "city_id", c.getString("city_id"),
                            "title", c.getString("city"), "is_hot", c.getBooleanValue("hot") ? "1" : "0", "is_list", "1"));
                }
                for (JSONObject d : districts(c.getString("city_id"))) {
                    if ("district".equals(type) && c.getString("city_id").equals(id)) {
                        l.add(Reply.obj("province_id", c.getString("province_id"), "city_id", c.getString("city_id"),
                                "district_id", d.getString("district_id"), "title", d.getString("title"), "is_list", "1"));
                    }
                    for (JSONObject ar : objs(d.getJSONArray("areas"))) {
                        if ("area".equals(type) && d.getString("district_id").equals(id)) {
                            l.add(Reply.obj("city_id", c.getString("city_id"), "district_id", d.getString("district_id"),
                                    "area_id", ar.getString("area_id"), "title", ar.getString("title")));
                        }
                    }
                }
            }
            return Reply.obj("success", 1, "error", "", "list", l);
        });
        routes.put("User/getCityDistrictList", r -> {
            JSONArray l = new JSONArray();
            JSONObject c = city(r.p("city_id"), r.p("city_name"));
            // the first entry is the whole city ("不限"), which the list screen selects by default
            l.add(Reply.obj("city_id", c == null ? "" : c.getString("city_id"), "district_id", "0", "title", "不限",
                    "areaList", new JSONArray(Arrays.asList(Reply.obj("area_id", "0", "district_id", "0", "title", "不限")))));
            if (c != null) {
                for (JSONObject d : districts(c.getString("city_id"))) {
                    JSONArray areas = new JSONArray();
                    areas.add(Reply.obj("area_id", "0", "district_id", d.getString("district_id"), "city_id", c.getString("city_id"), "title", "不限"));
                    for (JSONObject ar : objs(d.getJSONArray("areas"))) {
                        areas.add(Reply.obj("area_id", ar.getString("area_id"), "district_id", d.getString("district_id"),
                                "city_id", c.getString("city_id"), "title", ar.getString("title")));
                    }
                    l.add(Reply.obj("city_id", c.getString("city_id"), "district_id", d.getString("district_id"),
                            "title", d.getString("title"), "areaList", areas));
                }
            }
            return Reply.obj("success", 1, "error", "", "list", l);
        });
        routes.put("System/get_industry_position", r -> {
            JSONArray industries = new JSONArray();
            JSONArray hots = new JSONArray();
            List<Object> hotIds = Catalogue.list("seeker_hot_positions");
            for (JSONObject in : objs(Catalogue.list("seeker_industries"))) {
                JSONArray ps = new JSONArray();
                for (JSONObject p : objs(in.getJSONArray("positions"))) {
                    JSONObject item = Reply.obj("industry_id", in.getString("industry_id"), "position_id", p.getString("position_id"),
                            "title", p.getString("title"), "index_id", p.getString("index_id"));
                    ps.add(item);
                    if (hotIds.contains(p.getString("position_id"))) {
                        hots.add(Reply.obj("title", p.getString("title"), "industry_id", in.getIntValue("industry_id"),
                                "position_id", p.getString("position_id"), "industry_title", in.getString("title")));
                    }
                }
                industries.add(Reply.obj("title", in.getString("title"), "industry_id", in.getIntValue("industry_id"),
                        "industry_title", in.getString("title"), "positions", ps));
            }
            JSONObject out = Reply.obj("success", 1, "error", "", "code", 1, "msg", "");
            out.put("list", Reply.obj("industries", industries, "hots", hots));
            return out;
        });
        routes.put("FastRecruit/getPositionList", r -> positionSearch(store, r));
        routes.put("jp/app/v1/public/getPositionByName", r -> {
            JSONObject out = positionSearch(store, r);
            out.put("code", 1);
            out.put("data", out.get("list"));
            return out;
        });
        routes.put("User/getSerchKeyword", r -> {
            JSONArray l = new JSONArray();
            for (Object k : Catalogue.list("seeker_search_keywords")) {
                l.add(Reply.obj("title", k));
            }
            return Reply.obj("success", 1, "error", "", "list", l);
        });
        routes.put("User/GetCityRecommendPositionV2", r -> {
            JSONObject lazy = lazy(store, r);
            JSONArray ps = new JSONArray();
            for (JSONObject p : positions()) {
                ps.add(Reply.obj("title", p.getString("title"), "position_id", p.getString("position_id"),
                        "is_check", p.getString("position_id").equals(lazy.getString("position_id")) ? 1 : 0));
            }
            JSONArray ws = new JSONArray();
            for (Object w : Catalogue.list("seeker_welfare")) {
                ws.add(Reply.obj("key", w, "title", w, "is_check", 0));
            }
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("position", ps, "welfare", ws));
        });

        // ---- feed, search and lists, day jobs
        routes.put("UserV3/getJobListByESV3", r -> jobPage(store, r, jobs(store, r, null)));
        routes.put("FastRecruit/getJobListV2", r -> jobPage(store, r, jobs(store, r, null)));
        routes.put("UserV3/get_fast_recruit_list", r -> jobPage(store, r, jobs(store, r,
                j -> "1".equals(j.getString("is_fast_recruit")) || "2".equals(j.getString("work_type"))
                        || s(j.getString("base_treatment")).contains("天"))));
        routes.put("FastRecruit/findJobIndex", r -> {
            JSONArray near = new JSONArray();
            for (JSONObject m : store.all("merchant", m -> inCity(store, m, null, r))) {
                near.add(merchantCard(store, m, r));
            }
            near.sort(Comparator.comparingDouble(o -> num(((JSONObject) o).getString("dist"), 1e9)));
            JSONObject out = Reply.php(1, "");
            // the industry grid: nearby jobs first (the map entry opens the first cell's jobs), each industry, then all positions
            JSONArray grid = new JSONArray();
            grid.add(Reply.obj("title", "附近", "industry_id", "", "position_id", ""));
            for (JSONObject in : objs(Catalogue.list("seeker_industries"))) {
                grid.add(Reply.obj("title", in.getString("title"), "industry_id", in.getString("industry_id"), "position_id", ""));
            }
            grid.add(Reply.obj("title", "全部", "industry_id", "", "position_id", ""));
            out.put("list", Reply.obj("app_title", "找工作", "app_subtitle", "附近的好工作", "app_datamsg",
                    jobs(store, r, null).size() + "个职位", "industryList", grid, "merchantCategoryList", new JSONArray(),
                    "adimageList", new JSONArray(), "NearMerchantList", near));
            return out;
        });
        routes.put("User/workIndex", r -> Reply.php(1, ""));
        routes.put("banner/getListByCityId", r -> {
            String city = r.any("cityId", "city_id");
            JSONArray l = new JSONArray();
            for (JSONObject b : objs(Catalogue.list("seeker_banners"))) {
                if (s(b.getString("cityId")).isEmpty() || b.getString("cityId").equals(city)) {
                    b.remove("cityId");
                    b.put("pictureUrl", r.base + b.getString("pictureUrl"));
                    if (!s(b.getString("linkUrl")).isEmpty()) {
                        b.put("linkUrl", r.base + b.getString("linkUrl"));
                    }
                    JSONArray ids = new JSONArray();
                    if (b.getIntValue("pageType") == 3) {
                        for (JSONObject j : jobs(store, r, j -> "1".equals(j.getString("is_fast_recruit")))) {
                            ids.add(j.getIntValue("id"));
                        }
                    }
                    b.put("jobIds", ids);
                    l.add(b);
                }
            }
            return Reply.rest(1, "", l);
        });
        routes.put("FastRecruit/checkUserInfoIsPerfect", r -> {
            JSONObject a = r.account();
            JSONObject cv = a == null ? null : store.first("resume", "account", a.getString("id"));
            if (cv == null || s(cv.getString("true_name")).isEmpty()) {
                return Reply.php(0, "完善简历，让老板更快找到你");
            }
            if (s(cv.getString("expected_job_position")).isEmpty()) {
                return Reply.php(0, "填写求职意向，推荐更合适的工作");
            }
            return Reply.php(1, "");
        });
        routes.put("FastRecruit/getRedPack", r -> Reply.obj("success", 0, "error", "暂无红包", "list", Reply.obj("is_receive", "0")));
        routes.put("FastRecruit/ignoreRedPack", r -> Reply.php(1, ""));
        routes.put("FastRecruit/refreshRedPackV1", r -> Reply.php(0, "暂无红包"));

        // ---- job detail, favourites, share
        routes.put("User/getJobInfo", r -> {
            JSONObject out = jobDetail(store, r);
            JSONObject a = r.account();
            JSONObject job = store.get("job", r.any("job_id", "jobId"));
            if (a != null && job != null && out.getIntValue("success") == 1 && !Objects.equals(a.getString("company_id"), job.getString("company_id"))) {
                store.add("visit", Reply.obj("account", a.getString("id"), "company_id", job.getString("company_id"),
                        "job_id", job.getString("id"), "by", "dy"));
            }
            return out;
        });
        routes.put("UserV3/getJobInfoForIM", r -> jobDetail(store, r));
        routes.put("User/addJobCollect", r -> collect(store, r, "job", r.any("link_id", "job_id")));
        routes.put("User/addCompanyCollect", r -> collect(store, r, "merchant", r.any("link_id", "merchant_id", "company_id")));
        routes.put("User/delCollect", r -> {
            JSONObject a = r.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            String id = r.p("id");
            String link = r.p("link_id");
            int n = store.remove("collect", c -> a.getString("id").equals(c.getString("account"))
                    && (id.equals(c.getString("id")) || (id.isEmpty() && link.equals(c.getString("link_id")))));
            return n > 0 ? Reply.php(1, "") : Reply.php(0, "收藏不存在");
        });
        routes.put("UserV3/getCollectListV3", r -> {
            JSONObject a = r.account();
            if (a == null) {
                return Reply.php(0, "请登录");
            }
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : newestFirst(store.find("collect", "account", a.getString("id")))) {
                JSONObject job = "job".equals(c.getString("kind")) ? store.get("job", c.getString("link_id")) : null;
                if (job != null) {
                    JSONObject item = jobItem(store, job, r);
                    item.put("id", c.getString("id"));
                    l.add(item);
                }
            }
            return page(l, r);
        });
        routes.put("jp/app/v1/share/shareToMiniApp", r -> share(store, r));
        routes.put("jp/app/v1/share/shareToMoment", r -> share(store, r));
        routes.put("jp/app/v1/share/getShareJobPoster", r -> share(store, r));
        // FastRecruit/checkEasemobMsgByUSERV2 (the pre-chat check) is answered by ChatRoutes, with the greeting in use

        // ---- reviews
        routes.put("User/addJobComment", r -> {
            JSONObject a = r.account();
            JSONObject job = store.get("job", r.p("job_id"));
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            if (job == null) {
                return Reply.php(0, "职位不存在");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (JSONObject c : store.find("comment", "job_id", job.getString("id"))) {
                if (a.getString("id").equals(c.getString("account")) && today.equals(c.getString("day"))) {
                    return Reply.php(0, "今天已评价");
                }
            }
            JSONObject c = own(r, "account", a.getString("id"));
            c.put("job_id", job.getString("id"));
            c.put("company_id", job.getString("company_id"));
            c.put("merchant_id", merchantId(job));
            c.put("day", today);
            JSONArray photos = new JSONArray();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (e.getValue().startsWith(r.base + Req.FILES)) {
                    photos.add(Reply.obj("logo", e.getValue(), "big_logo", e.getValue()));
                    c.remove(e.getKey());
                }
            }
            c.put("photoList", photos);
            store.add("comment", c);
            return Reply.php(1, "");
        });
        routes.put("User/getJobCommentList", r -> {
            String job = r.p("job_id");
            String merchant = r.p("merchant_id");
            List<JSONObject> l = new ArrayList<>();
            double sum = 0;
            List<JSONObject> found = newestFirst(store.all("comment", c -> !job.isEmpty() ? job.equals(c.getString("job_id"))
                    : merchant.equals(c.getString("merchant_id"))));
            for (JSONObject c : found) {
                JSONObject who = store.get("account", c.getString("account"));
                JSONObject cv = who == null ? new JSONObject() : resume(store, who);
                JSONObject j = store.get("job", c.getString("job_id"));
                sum += num(c.getString("general_score"), 0);
                l.add(Reply.obj("user_id", c.getString("account"), "user_name", or(cv.getString("true_name"), who == null ? "" : who.getString("name"), "匿名用户"),
                        "logo", or(cv.getString("logo"), who == null ? "" : who.getString("avatar")), "job_title", j == null ? "" : title(j),
                        "content", c.getString("content"), "add_time", ago(c.getString("create_time")),
                        "general_score", c.getString("general_score"), "photoList", c.getJSONArray("photoList")));
            }
            JSONObject out = page(l, r);
            out.put("average", found.isEmpty() ? 0 : Math.round(sum / found.size() * 100) / 100.0);
            return out;
        });

        // ---- applications and interviews
        routes.put("UserV3/getUserApplyResumeListV3", r -> {
            JSONObject a = r.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject ap : newestFirst(store.find("apply", "account", a.getString("id")))) {
                JSONObject job = store.get("job", ap.getString("job_id"));
                if (job != null) {
                    JSONObject item = jobItem(store, job, r);
                    item.put("apply_status", or(ap.getString("status"), "0"));
                    item.put("status", or(ap.getString("status"), "0"));
                    item.put("id", ap.getString("id"));
                    l.add(item);
                }
            }
            return page(l, r);
        });
        routes.put("User/getUserInterviewList", r -> {
            JSONObject a = r.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject in : newestFirst(store.find("interview", "account", a.getString("id")))) {
                l.add(interviewItem(store, in, r));
            }
            return page(l, r);
        });
        routes.put("User/getUserInterviewInfo", r -> {
            JSONObject in = store.get("interview", r.p("interview_id"));
            JSONObject out = Reply.php(1, "");
            out.put("list", in == null ? Reply.obj("status", "") : interviewItem(store, in, r));
            return out;
        });
        routes.put("User/getUserInterviewNote", r -> Reply.obj("success", 1, "error", "", "list", Catalogue.list("seeker_interview_notes")));

        // ---- visitors
        routes.put("FastRecruit/getVisitorMessageDY", r -> {
            JSONObject a = r.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            Map<String, JSONObject> byCompany = new LinkedHashMap<>();
            for (JSONObject v : newestFirst(store.all("visit", v -> "dz".equals(v.getString("by")) && a.getString("id").equals(v.getString("account"))))) {
                byCompany.putIfAbsent(v.getString("company_id"), v);
            }
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject v : byCompany.values()) {
                l.add(visitor(store, v, 3, r));
            }
            return page(l, r);
        });
        routes.put("FastRecruit/getVisitorMessageJobListDY", r -> {
            JSONObject a = r.account();
            JSONObject v = store.get("visit", r.p("visitor_id"));
            if (a == null || v == null) {
                return Reply.php(0, "访客不存在");
            }
            List<JSONObject> l = new ArrayList<>();
            l.add(visitor(store, v, Integer.MAX_VALUE, r));
            return page(l, r);
        });

        // ---- one-key search
        routes.put("FastRecruit/getLazyModeInfo", r -> {
            JSONObject lz = lazy(store, r);
            JSONObject out = Reply.php(1, "");
            JSONObject l = new JSONObject(true);
            for (String k : new String[] {"money", "work_type", "position_id", "district_id", "city_id", "title", "district_title",
                    "position_title", "add_time2", "expire_date"}) {
                l.put(k, s(lz.getString(k)));
            }
            if (l.getString("add_time2").isEmpty()) {
                l.put("add_time2", "0");
            }
            if (l.getString("money").isEmpty()) {
                l.put("money", "3000"); // the screen shows it as "<money>元/月" and reads that back as a number
            }
            out.put("list", l);
            return out;
        });
        routes.put("FastRecruit/OpenLazyMode", r -> {
            JSONObject a = seeker(store, r);
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            JSONObject cv = store.first("resume", "account", a.getString("id"));
            if (cv == null || s(cv.getString("true_name")).isEmpty()) {
                return Reply.php(3, "请先完善简历");
            }
            JSONObject lz = lazy(store, r);
            if (lz.getString("id") == null) {
                lz.put("account", a.getString("id"));
                store.add("lazy", lz);
            }
            for (String k : new String[] {"city_id", "district_id", "position_id", "index_id", "work_type"}) {
                lz.put(k, r.p(k));
            }
            lz.put("money", r.any("min_salary", "money"));
            JSONObject pos = position(r.p("position_id"));
            lz.put("position_title", pos == null ? "" : pos.getString("title"));
            JSONObject c = city(r.p("city_id"), "");
            lz.put("title", c == null ? "" : c.getString("title"));
            JSONObject d = district(r.p("district_id"));
            lz.put("district_title", d == null ? "" : d.getString("title"));
            long now = System.currentTimeMillis();
            lz.put("open", "1");
            lz.put("add_time2", String.valueOf(now / 1000));
            lz.put("expire_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now + 3L * 24 * 3600 * 1000)));
            JSONObject h = Reply.obj("account", a.getString("id"), "title",
                    (s(lz.getString("title")) + " " + s(lz.getString("district_title")) + " " + s(lz.getString("position_title"))).trim(),
                    "money_title", s(lz.getString("money")).isEmpty() ? "薪资不限" : lz.getString("money") + "元/月以上");
            for (String k : new String[] {"city_id", "district_id", "position_id", "work_type", "money"}) {
                h.put(k, lz.getString(k));
            }
            h.put("num", String.valueOf(lazyJobs(store, h, r).size()));
            store.add("lazy_history", h);
            return Reply.php(1, "");
        });
        routes.put("FastRecruit/closeLazyMode", r -> {
            JSONObject lz = lazy(store, r);
            lz.put("open", "0");
            lz.put("expire_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return Reply.php(1, "");
        });
        routes.put("FastRecruit/getOpenLazyModeHistory", r -> {
            JSONObject a = seeker(store, r);
            List<JSONObject> l = new ArrayList<>();
            if (a != null) {
                for (JSONObject h : newestFirst(store.find("lazy_history", "account", a.getString("id")))) {
                    l.add(Reply.obj("id", h.getString("id"), "num", h.getString("num"), "title", h.getString("title"),
                            "money_title", h.getString("money_title")));
                }
            }
            return page(l, r);
        });
        routes.put("FastRecruit/getLazyModeJobListV2", r -> {
            JSONObject h = store.get("lazy_history", r.p("lazymode_id"));
            return jobPage(store, r, lazyJobs(store, h != null ? h : lazy(store, r), r));
        });
        routes.put("User/batchApplyResume", r -> {
            JSONObject a = r.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            int n = 0;
            for (String id : r.any("job_ids", "jobids", "job_id").split(",")) {
                JSONObject job = store.get("job", id.trim());
                if (job != null && applyTo(store, a, job)) {
                    n++;
                }
            }
            return n > 0 ? Reply.php(1, "") : Reply.php(0, "已投递过这些职位");
        });
        // the seeker sends the resume from the chat: an application to the job talked about
        routes.put("User/applyResumeV2", r -> {
            JSONObject a = r.account();
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            JSONObject cv = store.first("resume", "account", a.getString("id"));
            if (cv == null || or(cv.getString("true_name"), cv.getString("full_name")).isEmpty()) {
                return Reply.php(3, "请先完善简历");
            }
            JSONObject job = store.get("job", r.p("job_id"));
            if (job == null) {
                return Reply.php(0, "该职位不存在");
            }
            return applyTo(store, a, job) ? Reply.php(1, "") : Reply.php(0, "已投递过该职位");
        });
        // the seeker accepts ("2") or declines ("4", with the reason's note_id) an interview invitation
        routes.put("User/setInterviewStatusV2", r -> {
            JSONObject a = r.account();
            JSONObject in = store.get("interview", r.p("interview_id"));
            String status = r.p("status");
            if (a == null) {
                return Reply.php(0, "请先登录");
            }
            if (in == null || !a.getString("id").equals(in.getString("account"))) {
                return Reply.php(0, "面试邀请不存在");
            }
            String was = or(in.getString("status"), "1");
            if ("2".equals(status) && "2".equals(was)) {
                return Reply.php(2, "您已确认到店面试啦");
            }
            if (!"1".equals(was)) {
                return Reply.php(0, "4".equals(was) ? "您已放弃该面试" : "该面试已结束");
            }
            if (!"2".equals(status) && !"4".equals(status)) {
                return Reply.php(0, "请选择确认或放弃");
            }
            String reason = "";
            for (JSONObject note : objs(Catalogue.list("seeker_interview_notes"))) {
                if (note.getString("id").equals(r.p("note_id"))) {
                    reason = note.getString("title");
                }
            }
            in.put("status", status);
            in.put("answer_time", String.valueOf(System.currentTimeMillis() / 1000));
            if ("4".equals(status)) {
                in.put("decline_note_id", r.p("note_id"));
                in.put("decline_reason", reason);
            }
            JSONObject ap = store.get("apply", in.getString("apply_id"));
            if (ap == null) {
                ap = store.all("apply", x -> a.getString("id").equals(x.getString("account"))
                        && Objects.equals(in.getString("job_id"), x.getString("job_id"))).stream().findFirst().orElse(null);
            }
            if (ap != null) { // "2" still to interview, "4" off (the seeker said no)
                ap.put("status", status);
            }
            JSONObject job = store.get("job", in.getString("job_id"));
            JSONObject boss = store.first("account", "company_id", in.getString("company_id"));
            String who = or(resume(store, a).getString("true_name"), resume(store, a).getString("full_name"), a.getString("name"), "求职者");
            String what = "「" + (job == null ? s(in.getString("title")) : title(job)) + "」";
            store.add("notice", Reply.obj("to", boss == null ? "" : boss.getString("id"), "role", "dz", "type", "recruit",
                    "title", "2".equals(status) ? "面试已确认" : "面试已放弃",
                    "content", "2".equals(status) ? who + "已确认参加" + what + "的面试"
                            : who + "放弃了" + what + "的面试" + (reason.isEmpty() ? "" : "：" + reason),
                    "read", "0", "job_id", s(in.getString("job_id")), "company_id", s(in.getString("company_id"))));
            AppServer.log("interview " + in.getString("id") + " answered " + status + " by job seeker " + a.getString("id"));
            return Reply.php(1, "");
        });
        // the resume preview: the seeker's own (no user_id), or the one an employer opens (user_id); an employer's
        // view from the chat, which names its company, is a visit ("dz") here: the other screens of the employer send
        // userMessage/createVisitor themselves once the preview has come
        routes.put("User/getResumePreviewInfoV3", r -> {
            // a screen that signs its request (ak) sends no uid but the employer's company id, and the seeker's user_id
            JSONObject me = r.p("uid").isEmpty() && !r.plain("company_id").isEmpty()
                    ? store.first("account", "company_id", r.plain("company_id")) : r.account();
            String named = r.any("user_id", "userId").replaceFirst("^dy", "");
            boolean own = named.isEmpty() || (me != null && named.equals(me.getString("id")));
            JSONObject seeker = own ? me : store.get("account", named);
            if (seeker == null) {
                JSONObject none = Reply.php(0, me == null ? "请先登录" : "简历不存在");
                if (own) { // a guest's feed reads the (empty) resume of this reply without looking at success
                    none.put("list", Reply.obj("resumeInfo", new JSONObject()));
                }
                return none;
            }
            String company = own || me == null ? "" : s(me.getString("company_id"));
            if (!company.isEmpty() && r.params.containsKey("company_id")) {
                store.add("visit", Reply.obj("account", seeker.getString("id"), "company_id", company, "job_id", r.p("job_id"), "by", "dz"));
            }
            JSONObject out = Reply.php(1, "");
            out.put("list", preview(store, seeker, own, company));
            return out;
        });

        // ---- brands and stores, map
        routes.put("UserV3/getBrandIndexV3", r -> {
            JSONObject co = company(store, r.any("brand_id", "company_id", "companyId", "id"));
            JSONObject m = co == null ? store.get("merchant", r.p("merchant_id")) : null;
            if (co == null && m != null) {
                co = company(store, m.getString("company_id"));
            }
            String cid = co != null ? co.getString("id") : m != null ? m.getString("company_id") : r.p("brand_id");
            List<JSONObject> jl = jobs(store, r, j -> cid.equals(j.getString("company_id")));
            JSONObject p = page(jl, r);
            JSONObject a = r.account();
            JSONObject fav = a == null ? null : store.all("collect", c -> a.getString("id").equals(c.getString("account"))
                    && "merchant".equals(c.getString("kind")) && cid.equals(c.getString("company_id"))).stream().findFirst().orElse(null);
            JSONObject out = Reply.php(1, "");
            out.put("pageInfo", p.get("pageInfo"));
            out.put("list", Reply.obj("brandInfo", Reply.obj("brand_id", cid, "title", companyName(store, cid), "logo",
                    co == null ? "" : s(co.getString("logo")), "aword", store.find("merchant", "company_id", cid).size() + "家门店"),
                    "companyInfo", Reply.obj("is_collect", fav == null ? 0 : 1, "collect_id", fav == null ? "" : fav.getString("id")),
                    "jobList", p.get("list")));
            return out;
        });
        routes.put("UserV3/getBrandPositionListV3", r -> {
            String cid = r.any("brand_id", "company_id");
            return jobPage(store, r, jobs(store, r, j -> cid.equals(j.getString("company_id"))));
        });
        routes.put("User/getBrandDetail", r -> {
            String cid = r.any("brand_id", "company_id", "id");
            JSONObject co = company(store, cid);
            JSONArray ms = new JSONArray();
            for (JSONObject m : store.find("merchant", "company_id", cid)) {
                ms.add(merchantItem(store, m, r));
            }
            JSONObject out = Reply.php(1, "");
            out.put("list", Reply.obj("title", companyName(store, cid), "description", co == null ? "" : s(co.getString("description")),
                    "count", String.valueOf(ms.size()), "merchantList", ms));
            return out;
        });
        routes.put("User/getMerchantInfoV2", r -> {
            JSONObject m = store.get("merchant", r.p("merchant_id"));
            if (m == null) {
                return Reply.php(0, "门店不存在");
            }
            List<JSONObject> comments = newestFirst(store.find("comment", "merchant_id", m.getString("id")));
            JSONObject last = comments.isEmpty() ? null : comments.get(0);
            JSONObject who = last == null ? null : store.get("account", last.getString("account"));
            JSONArray photos = new JSONArray();
            for (String u : s(m.getString("photos")).split(",")) {
                if (!u.isEmpty()) {
                    photos.add(Reply.obj("url", u));
                }
            }
            JSONArray jl = new JSONArray(); // the store's own open jobs, whatever city the seeker browses
            for (JSONObject j : newestFirst(store.all("job", j -> m.getString("id").equals(merchantId(j)) && !"0".equals(j.getString("status"))))) {
                jl.add(jobItem(store, j, r));
            }
            JSONObject co = company(store, m.getString("company_id"));
            JSONObject out = Reply.php(1, "");
            out.put("list", Reply.obj("title", merchantName(m), "photo", photos, "job_comment_count", String.valueOf(comments.size()),
                    "new_job_comment", last == null ? new JSONObject() : Reply.obj("add_time", ago(last.getString("create_time")), "true_name",
                            who == null ? "" : or(resume(store, who).getString("true_name"), who.getString("name")), "logo", "",
                            "content", last.getString("content")),
                    "brandLogo", co == null ? "" : s(co.getString("logo")), "merchant_count",
                    String.valueOf(store.find("merchant", "company_id", m.getString("company_id")).size()),
                    "JobList", jl, "company_id", m.getString("company_id")));
            return out;
        });
        routes.put("User/getMerchantTypeList", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject in : objs(Catalogue.list("seeker_industries"))) {
                JSONArray items = new JSONArray();
                for (JSONObject p : objs(in.getJSONArray("positions"))) {
                    items.add(Reply.obj("industry_id", in.getString("industry_id"), "title", p.getString("title"), "position_id", p.getString("position_id")));
                }
                l.add(Reply.obj("title", in.getString("title"), "industry_title", in.getString("title"), "cate_list",
                        new JSONArray(Arrays.asList(Reply.obj("title", in.getString("title"), "group_id", in.getString("industry_id"),
                                "industry_id", in.getString("industry_id")))), "list", items));
            }
            return Reply.obj("success", 1, "error", "", "list", l);
        });
        routes.put("FastRecruit/showMerchantList", r -> merchantPage(store, r, r.any("brand_id").isEmpty() ? r.plain("company_id") : r.p("brand_id")));
        routes.put("User/getMerchantListV3", r -> merchantPage(store, r, r.p("brand_id")));
        routes.put("User/getPopularityList", r -> merchantPage(store, r, ""));
        routes.put("User/GetNearMerchants", r -> {
            JSONArray l = new JSONArray();
            double radius = r.d("distance", r.d("radius", 0));
            for (JSONObject m : store.all("merchant", m -> true)) {
                double d = distance(m, r);
                if (radius > 0 && d > (radius > 100 ? radius : radius * 1000)) {
                    continue;
                }
                JSONArray jl = new JSONArray();
                for (JSONObject j : jobs(store, r, j -> m.getString("id").equals(merchantId(j)))) {
                    jl.add(Reply.obj("title", j.getString("job_title"), "base_treatment_min", j.getString("base_treatment_min"),
                            "base_treatment_max", j.getString("base_treatment_max"), "job_id", j.getString("job_id")));
                }
                JSONObject co = company(store, m.getString("company_id"));
                l.add(Reply.obj("industry_title", co == null ? "" : or(co.getString("industry_title"), co.getString("industry_name")), "lat", m.getString("lat"),
                        "lng", m.getString("lng"), "company_title", companyName(store, m.getString("company_id")),
                        "merchant_title", merchantName(m), "joblist", jl, "merchant_id", m.getString("id"), "dist_m", d));
            }
            l.sort(Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue("dist_m")));
            return Reply.obj("success", 1, "error", "", "list", l);
        });
        routes.put("User/getNearPositionJobList", r -> jobPage(store, r, jobs(store, r, null)));
        routes.put("User/getOtherMerchantJobList", r -> {
            String mid = r.p("merchant_id");
            JSONObject m = store.get("merchant", mid);
            String cid = m == null ? r.p("company_id") : m.getString("company_id");
            return jobPage(store, r, jobs(store, r, j -> cid.equals(j.getString("company_id")) && !mid.equals(merchantId(j))));
        });
    }

    // ------------------------------------------------------------------ resume

    /** the seeker applies to the job (an "apply" record and a notice for its employer); false when applied before */
    private static boolean applyTo(Store store, JSONObject a, JSONObject job) {
        if (!store.all("apply", x -> job.getString("id").equals(x.getString("job_id")) && a.getString("id").equals(x.getString("account"))).isEmpty()) {
            return false;
        }
        store.add("apply", Reply.obj("job_id", job.getString("id"), "account", a.getString("id"),
                "company_id", job.getString("company_id"), "status", "0"));
        JSONObject boss = store.first("account", "company_id", job.getString("company_id"));
        store.add("notice", Reply.obj("to", boss == null ? "" : boss.getString("id"), "role", "dz", "type", "recruit",
                "title", "收到新简历", "content", or(resume(store, a).getString("true_name"), "求职者") + "投递了" + title(job), "read", "0"));
        return true;
    }

    private static JSONObject resume(Store store, JSONObject account) {
        JSONObject cv = store.first("resume", "account", account.getString("id"));
        return cv != null ? cv : store.add("resume", Reply.obj("account", account.getString("id")));
    }

    /**
     * the resume preview of the seeker (dy.bean.MyResumePreviewInfoResp's "list"): the resume record as the app's
     * resume screens sent it, with the seeker's education, work and life photo records; is_interview tells the
     * employer viewing it (company) whether it invited the seeker already
     */
    private static JSONObject preview(Store store, JSONObject seeker, boolean own, String company) {
        String id = seeker.getString("id");
        JSONObject cv = own ? resume(store, seeker) : store.first("resume", "account", id);
        if (cv == null) {
            cv = new JSONObject();
        }
        List<JSONObject> schools = store.find("education", "account", id);
        List<JSONObject> jobs = store.find("work", "account", id);
        String gender = f(cv, "gender", "sex");
        gender = "2".equals(gender) ? "女" : "1".equals(gender) ? "男" : gender;
        String age = f(cv, "age");
        int born = year(f(cv, "birthday"));
        if (born > 0) {
            age = String.valueOf(java.time.Year.now().getValue() - born);
        }
        String degree = or(f(cv, "highest_degree"), schools.isEmpty() ? "" : s(schools.get(schools.size() - 1).getString("title")));
        String years = f(cv, "work_experience_max", "work_experience_min");
        int started = year(f(cv, "first_job_time"));
        if (years.isEmpty() && started > 0) {
            years = String.valueOf(Math.max(0, java.time.Year.now().getValue() - started));
        }
        String place = f(cv, "present_address");
        JSONObject c = city(f(cv, "city_id"), "");
        String presentCity = c != null ? c.getString("title") : place.contains(" ") ? place.substring(place.lastIndexOf(' ') + 1) : place;
        String min = f(cv, "expected_treatment_min");
        String max = f(cv, "expected_treatment_max");
        String positionIds = f(cv, "expected_job_position_id");
        JSONObject pos = position(positionIds.split(",")[0].trim());
        String expCity = f(cv, "expected_city", "expected_job_place", "expected_province");
        String expPlace = or(f(cv, "expected_job_address"), (expCity + " " + f(cv, "expected_district")).trim());
        String logo = or(f(cv, "logo"), s(seeker.getString("avatar")));
        String email = f(cv, "email");
        JSONObject info = Reply.obj("resume_id", cv.getString("id") == null ? "" : cv.getString("id"), "user_id", id,
                "full_name", or(f(cv, "full_name", "true_name"), s(seeker.getString("name"))), "gender", gender, "age", age,
                "birthday", f(cv, "birthday"), "height", f(cv, "height"), "weight", f(cv, "weight"), "highest_degree", degree,
                "house_hold", f(cv, "house_hold"), "qq", f(cv, "qq"), "weixin", f(cv, "weixin"), "email", email,
                "user_append", Reply.obj("email", email), "logo_1", logo,
                "present_address", place, "present_city", presentCity,
                "work_experience_min", or(f(cv, "work_experience_min"), years), "work_experience_max", or(f(cv, "work_experience_max"), years),
                "work_experience_type", f(cv, "work_experience_type"),
                "profile", f(cv, "profile", "self_evaluate"), "intention_status", f(cv, "intention_status"),
                "intention_word", f(cv, "intention_status", "current_state"), "job_type", f(cv, "job_type"),
                "expected_job_position", f(cv, "expected_job_position"), "expected_job_position_id", positionIds,
                "expected_job_position_index_id", f(cv, "expected_job_position_index_id"),
                "expected_job_industry_title", or(f(cv, "expected_job_industry_title"), pos == null ? "" : pos.getString("industry_title")),
                "expected_treatment_min", min, "expected_treatment_max", max,
                "expected_province", f(cv, "expected_province"), "expected_city", expCity, "expected_district", f(cv, "expected_district"),
                "expected_job_address", expPlace,
                "expected_job_welfare_tags", f(cv, "expected_job_welfare_tags", "welfare", "expected_welfare_tags", "welfare_tags"),
                "aword", min.isEmpty() && max.isEmpty() ? "面议" : min.isEmpty() || max.isEmpty() ? min + max + "元/月" : min + "~" + max + "元/月",
                "baseInfo", join(gender, age.isEmpty() ? "" : age + "岁", degree, years.isEmpty() ? "" : years + "年经验"),
                "expectedInfo", join(expCity, f(cv, "expected_job_position")),
                "notice", join(age.isEmpty() ? "" : age + "岁", years.isEmpty() ? "" : years + "年经验", degree));
        List<JSONObject> photos = store.find("resume_photo", "account", id);
        if (!photos.isEmpty()) { // none: the seeker's preview offers to add some
            JSONArray pl = new JSONArray();
            for (JSONObject p : photos) {
                pl.add(Reply.obj("id", p.getString("id"), "content", or(p.getString("content"), p.getString("url"))));
            }
            info.put("photoList", pl);
        }
        JSONArray educations = new JSONArray();
        for (JSONObject e : schools) {
            educations.add(Reply.obj("education_id", e.getString("id"), "school_name", f(e, "school_name"), "title", f(e, "title"),
                    "school_major", f(e, "school_major"), "start_time", f(e, "start_time"), "end_time", f(e, "end_time"),
                    "in_school_date", or(f(e, "in_school_date"), span(f(e, "start_time"), f(e, "end_time"))), "content", "0".equals(f(e, "content")) ? "" : f(e, "content")));
        }
        JSONArray works = new JSONArray();
        for (JSONObject w : jobs) {
            works.add(Reply.obj("work_id", w.getString("id"), "company_name", f(w, "company_name"), "title", f(w, "title", "position_name"),
                    "start_time", f(w, "start_time", "work_start_time"), "end_time", f(w, "end_time", "work_end_time"),
                    "in_company_date", or(f(w, "in_company_date"), span(f(w, "start_time", "work_start_time"), f(w, "end_time", "work_end_time"))),
                    "leaving_reason", f(w, "leaving_reason"),
                    "content", "0".equals(f(w, "content", "work_content")) ? "" : f(w, "content", "work_content")));
        }
        JSONArray tags = new JSONArray();
        for (String t : f(cv, "work_job_position").split(",")) {
            if (!t.trim().isEmpty()) {
                tags.add(Reply.obj("title", t.trim()));
            }
        }
        boolean invited = !company.isEmpty() && !store.all("interview", x -> id.equals(x.getString("account"))
                && company.equals(x.getString("company_id"))).isEmpty();
        return Reply.obj("resumeInfo", info, "is_interview", invited ? "1" : "0", "educationList", educations,
                "workList", works, "work_experience_tags", tags);
    }

    /** the first of the record's fields that is not empty, or "" */
    private static String f(JSONObject o, String... names) {
        for (String n : names) {
            String v = o.getString(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    private static int year(String text) {
        Matcher m = Pattern.compile("(19|20)\\d\\d").matcher(s(text));
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }

    /** how long from start to end (year and month, as "2016.09" or "2016年9月"; no end: until now), as "3年2个月" */
    private static String span(String start, String end) {
        int[] from = month(start);
        int[] to = s(end).isEmpty() || end.contains("今") ? new int[] {java.time.Year.now().getValue(), java.time.LocalDate.now().getMonthValue()} : month(end);
        if (from == null || to == null) {
            return "";
        }
        int months = Math.max(0, (to[0] - from[0]) * 12 + to[1] - from[1]);
        return months < 12 ? months + "个月" : months / 12 + "年" + (months % 12 == 0 ? "" : months % 12 + "个月");
    }

    private static int[] month(String text) {
        Matcher m = Pattern.compile("((?:19|20)\\d\\d)\\D{0,2}(\\d{1,2})?").matcher(s(text));
        return m.find() ? new int[] {Integer.parseInt(m.group(1)), m.group(2) == null ? 1 : Integer.parseInt(m.group(2))} : null;
    }

    private static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (!s(p).isEmpty()) {
                b.append(b.length() == 0 ? "" : " | ").append(p);
            }
        }
        return b.toString();
    }

    /** the resume of the sender, or an empty object when there is none (for the wish calls, by resumeId or account) */
    private static JSONObject wish(Store store, Req r) {
        JSONObject cv = store.get("resume", r.p("resumeId"));
        if (cv == null) {
            cv = store.first("resume", "account", r.p("resumeId"));
        }
        JSONObject a = r.account();
        if (cv == null && a != null) {
            cv = resume(store, a);
        }
        return cv == null ? new JSONObject() : cv;
    }

    private static void keep(JSONObject record, Req r) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!COMMON.contains(e.getKey())) {
                record.put(e.getKey(), e.getValue());
            }
        }
    }

    /** a new record from what the user sent, with owner */
    private static JSONObject own(Req r, String field, String owner) {
        JSONObject o = new JSONObject(true);
        keep(o, r);
        o.put(field, owner);
        return o;
    }

    private static void profileToAccount(JSONObject a, JSONObject cv) {
        if (!s(cv.getString("true_name")).isEmpty()) {
            a.put("name", cv.getString("true_name"));
        }
        if (!s(cv.getString("logo")).startsWith("http") && !s(cv.getString("logo")).isEmpty() && !s(a.getString("avatar")).isEmpty()) {
            cv.put("logo", a.getString("avatar"));
        }
        if (s(cv.getString("logo")).startsWith("http")) {
            a.put("avatar", cv.getString("logo"));
        }
        if (!s(cv.getString("birthday")).isEmpty()) { // again on each change: a later birthday must not keep an old age
            try {
                int year = Integer.parseInt(cv.getString("birthday").substring(0, 4));
                cv.put("age", String.valueOf(java.time.Year.now().getValue() - year));
            } catch (RuntimeException ignored) {
                // a birthday the app sent in another form: no age
            }
        }
    }

    private static Object saveResume(Store store, Req r) {
        JSONObject a = r.account();
        if (a == null) {
            return Reply.php(0, "请先登录");
        }
        JSONObject cv = resume(store, a);
        keep(cv, r);
        if (!r.p("logo_1").isEmpty()) { // the basic info screen sends its new head photo (URL-encoded) as logo_1
            try {
                cv.put("logo", java.net.URLDecoder.decode(r.p("logo_1"), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                cv.put("logo", r.p("logo_1"));
            }
        }
        profileToAccount(a, cv);
        JSONObject out = Reply.php(1, "");
        out.put("data", "");
        return out;
    }

    private static List<JSONObject> mine(Store store, String kind, Req r) {
        JSONObject a = r.account();
        return a == null ? new ArrayList<>() : store.find(kind, "account", a.getString("id"));
    }

    private static Object saveItem(Store store, Req r, String kind, String idName) {
        JSONObject a = r.account();
        if (a == null) {
            return Reply.php(0, "请先登录");
        }
        String id = r.any(idName, "id");
        JSONObject rec = id.isEmpty() ? null : store.get(kind, id);
        if (rec != null && !a.getString("id").equals(rec.getString("account"))) {
            return Reply.php(0, "无权修改");
        }
        if (rec == null) {
            rec = store.add(kind, own(r, "account", a.getString("id")));
        } else {
            keep(rec, r);
        }
        rec.put(idName, rec.getString("id"));
        JSONObject out = Reply.php(1, "");
        out.put("data", rec.getString("id"));
        return out;
    }

    private static Object delItem(Store store, Req r, String kind, String idName) {
        JSONObject a = r.account();
        String id = r.any(idName, "id");
        int n = a == null ? 0 : store.remove(kind, x -> id.equals(x.getString("id")) && a.getString("id").equals(x.getString("account")));
        return n > 0 ? Reply.php(1, "") : Reply.php(0, "记录不存在");
    }

    private static Object addPhoto(Store store, Req r) {
        JSONObject a = r.account();
        if (a == null) {
            return Reply.php(0, "请先登录");
        }
        JSONArray urls = new JSONArray();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (e.getValue().startsWith(r.base + Req.FILES)) {
                urls.add(e.getValue());
            }
        }
        if (urls.isEmpty()) {
            return Reply.php(0, "请选择图片");
        }
        String url = urls.getString(0);
        if (r.params.containsKey("logo") || r.path.toLowerCase().startsWith("fastrecruit/")) {
            a.put("avatar", url);
            resume(store, a).put("logo", url);
        } else {
            for (Object u : urls) {
                store.add("resume_photo", Reply.obj("account", a.getString("id"), "content", u, "url", u));
            }
        }
        JSONObject out = Reply.php(1, "");
        out.put("message", url);
        out.put("data", url);
        out.put("list", Reply.obj("logo", url, "url", url));
        out.put("dy", Reply.obj("uid", a.getString("uid"), "userId", a.getString("id"), "userInfo", Reply.obj("logo", url)));
        return out;
    }

    // ------------------------------------------------------------------ catalogue helpers

    private static List<JSONObject> objs(List<?> l) {
        List<JSONObject> out = new ArrayList<>();
        if (l != null) {
            for (Object o : l) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static List<JSONObject> positions() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject in : objs(Catalogue.list("seeker_industries"))) {
            for (JSONObject p : objs(in.getJSONArray("positions"))) {
                p.put("industry_id", in.getString("industry_id"));
                p.put("industry_title", in.getString("title"));
                out.add(p);
            }
        }
        return out;
    }

    private static JSONObject position(String id) {
        for (JSONObject p : positions()) {
            if (p.getString("position_id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** the cities (the common list of the account part: city, city_id, province, province_id, hot) */
    private static List<JSONObject> cities() {
        return objs(Catalogue.list("common_cities"));
    }

    /** the districts of a city, each with its areas */
    private static List<JSONObject> districts(String cityId) {
        return objs(Catalogue.obj("seeker_districts").getJSONArray(s(cityId)));
    }

    /** the city by id, else by name ("上海市" as "上海"), or null; its "title" is its name */
    private static JSONObject city(String id, String name) {
        String n = s(name).replace("市", "");
        JSONObject byName = null;
        for (JSONObject c : cities()) {
            c.put("title", c.getString("city"));
            if (!s(id).isEmpty() && c.getString("city_id").equals(id)) {
                return c;
            }
            if (byName == null && !n.isEmpty() && c.getString("city").equals(n)) {
                byName = c;
            }
        }
        return byName;
    }

    private static JSONObject district(String id) {
        for (Object l : Catalogue.obj("seeker_districts").values()) {
            for (JSONObject d : objs((List<?>) l)) {
                if (d.getString("district_id").equals(id)) {
                    return d;
                }
            }
        }
        return null;
    }

    private static JSONObject positionSearch(Store store, Req r) {
        String name = r.any("position_name", "keyword", "name", "title");
        JSONArray l = new JSONArray();
        String industry = r.p("industry_id");
        if (!name.isEmpty()) {
            for (JSONObject p : positions()) {
                if (!industry.isEmpty() && !industry.equals(p.getString("industry_id"))) {
                    continue;
                }
                if (p.getString("title").contains(name) || name.contains(p.getString("title"))) {
                    String pid = p.getString("position_id");
                    int n = jobs(store, r, j -> pid.equals(j.getString("position_id"))).size();
                    l.add(Reply.obj("position_name", p.getString("title"), "position_id", pid, "count", String.valueOf(n)));
                }
            }
        }
        // the search screen shows its empty state on success 2 (nothing matches)
        return Reply.obj("success", l.isEmpty() ? 2 : 1, "error", "", "list", l);
    }

    // ------------------------------------------------------------------ jobs

    private static String merchantId(JSONObject job) {
        String m = or(job.getString("merchant_id"), job.getString("merchant_ids"));
        return m.split(",")[0].trim();
    }

    private static String merchantName(JSONObject m) {
        return or(m.getString("name"), m.getString("title"), m.getString("full_name"), m.getString("company_title"));
    }

    private static JSONObject company(Store store, String id) {
        return s(id).isEmpty() ? null : store.get("company", id);
    }

    private static String companyName(Store store, String companyId) {
        JSONObject co = company(store, companyId);
        String n = co == null ? "" : or(co.getString("title"), co.getString("company_title"), co.getString("name"), co.getString("full_name"));
        if (n.isEmpty()) {
            JSONObject m = store.first("merchant", "company_id", companyId);
            n = m == null ? "" : or(m.getString("company_title"), merchantName(m));
        }
        return n;
    }

    private static String title(JSONObject job) {
        return or(job.getString("title_alias"), job.getString("title"), job.getString("job_title"), job.getString("position_title"));
    }

    /** the numbers of a salary text ("4000-6000元/月"): min and max */
    private static double[] salary(JSONObject job) {
        String text = or(job.getString("base_treatment"), job.getString("salary"));
        List<Double> nums = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        while (m.find()) {
            nums.add(Double.parseDouble(m.group()));
        }
        double min = num(job.getString("base_treatment_min"), nums.isEmpty() ? 0 : nums.get(0));
        double max = num(job.getString("base_treatment_max"), nums.size() > 1 ? nums.get(1) : min);
        return new double[] {min, max};
    }

    /** metres from the sender (user_lat/user_lng, else lat/lng) to the place (lat/lng), or -1 when either is unknown */
    private static double distance(JSONObject place, Req r) {
        double lat = num(r.p("user_lat"), 0);
        double lng = num(r.p("user_lng"), 0);
        if (lat == 0 && lng == 0) { // the screens that read the location service send 0 before it reports
            lat = num(r.any("lat", "latitude"), Double.NaN);
            lng = num(r.any("lng", "longitude"), Double.NaN);
        }
        if (lat == 0 && lng == 0) {
            return -1;
        }
        double plat = num(place == null ? null : place.getString("lat"), Double.NaN);
        double plng = num(place == null ? null : place.getString("lng"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || Double.isNaN(plat) || Double.isNaN(plng)) {
            return -1;
        }
        return 1000 * Reply.km(lat, lng, plat, plng);
    }

    /** where the job is: its store, else the job itself */
    private static JSONObject place(Store store, JSONObject job) {
        JSONObject m = store.get("merchant", merchantId(job));
        return m != null && m.getString("lat") != null ? m : job;
    }

    /** whether the store or job lies in the city the request names (city_id, city_name); one with no city known does */
    private static boolean inCity(Store store, JSONObject m, JSONObject job, Req r) {
        String cid = r.any("city_id", "cityId");
        String cname = r.p("city_name").replace("市", "");
        if ("0".equals(cid) || "10000".equals(cid)) { // 10000: the app's own stand-in when no city was saved
            cname = "10000".equals(cid) ? "" : cname; // and the default name that comes with it
            cid = "";
        }
        if (cid.isEmpty() && cname.isEmpty()) {
            return true;
        }
        JSONObject c = city(cid, cname);
        String name = c == null ? cname : c.getString("title");
        String id = c == null ? cid : c.getString("city_id");
        boolean known = false;
        for (JSONObject o : new JSONObject[] {job, m}) {
            if (o == null) {
                continue;
            }
            String oid = or(o.getString("city_id"), o.getString("cityId"));
            String oname = or(o.getString("city"), o.getString("city_name"), o.getString("cityName")).replace("市", "");
            if (!oname.isEmpty() && !name.isEmpty()) {
                return oname.equals(name);
            }
            if (!oid.isEmpty()) {
                return oid.equals(id);
            }
            String where = s(o.getString("city")) + s(o.getString("city_name")) + s(o.getString("cityName")) + s(o.getString("address"))
                    + s(o.getString("full_name"));
            if (!where.isEmpty()) {
                known = true;
                if (!name.isEmpty() && where.contains(name)) {
                    return true;
                }
            }
        }
        return !known;
    }

    /** the open jobs that match what the request asks (and test), in the order it asks */
    private static List<JSONObject> jobs(Store store, Req r, Predicate<JSONObject> test) {
        String keyword = r.any("keyword", "key_word", "search").trim();
        String expected = r.p("expected_job_position").trim();
        String position = r.p("position_id");
        String industry = r.p("industry_id");
        String district = r.p("district_id");
        String area = r.p("area_id");
        String workType = r.p("work_type");
        String jobIds = r.any("jobids", "job_ids");
        String exceptJob = r.p("except_job_id");
        double money = num(r.any("money", "salary", "salary_min"), 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject j : store.all("job", j -> !"0".equals(j.getString("status")))) {
            JSONObject m = store.get("merchant", merchantId(j));
            String text = title(j) + " " + s(j.getString("title")) + " " + s(j.getString("description")) + " "
                    + companyName(store, j.getString("company_id")) + " " + (m == null ? "" : merchantName(m));
            JSONObject pos = position(j.getString("position_id"));
            String posTitle = pos == null ? "" : pos.getString("title");
            if ((test != null && !test.test(j))
                    || (!jobIds.isEmpty() && !Arrays.asList(jobIds.replaceAll("[\\[\\] ]", "").split(",")).contains(j.getString("id")))
                    || (!keyword.isEmpty() && !text.contains(keyword))
                    || (!expected.isEmpty() && !(title(j).contains(expected) || posTitle.equals(expected)
                            || s(j.getString("title")).contains(expected) || expected.contains(title(j))))
                    || (!position.isEmpty() && !"0".equals(position) && !Arrays.asList(position.split(",")).contains(s(j.getString("position_id"))))
                    || (!industry.isEmpty() && !"0".equals(industry) && !industry.equals(s(j.getString("industry_id")))
                            && !(pos != null && industry.equals(pos.getString("industry_id"))))
                    || (!workType.isEmpty() && !"0".equals(workType) && !s(j.getString("work_type")).contains(workType))
                    || (money > 0 && salary(j)[1] < money)
                    || j.getString("id").equals(exceptJob)
                    || !inCity(store, m, j, r)
                    || !inDistrict(m, j, district, area)) {
                continue;
            }
            out.add(jobItem(store, j, r));
        }
        String order = r.p("order_type");
        if ("2".equals(order) || "1".equals(r.p("isDistance"))) {
            out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("dist_m") < 0 ? 1e12 : o.getDoubleValue("dist_m")));
        } else if ("3".equals(order)) {
            out.sort(Comparator.comparingDouble(o -> -num(o.getString("base_treatment_max"), 0)));
        } else {
            out.sort(Comparator.comparingLong(o -> -num(o.getString("create_time"), 0).longValue()));
        }
        return out;
    }

    private static boolean inDistrict(JSONObject m, JSONObject j, String district, String area) {
        if (district.isEmpty() || "0".equals(district)) {
            return true;
        }
        JSONObject d = district(district);
        for (JSONObject o : new JSONObject[] {j, m}) {
            if (o == null) {
                continue;
            }
            if (!s(o.getString("district_id")).isEmpty()) {
                return district.equals(o.getString("district_id")) && (area.isEmpty() || "0".equals(area)
                        || s(o.getString("area_id")).isEmpty() || area.equals(o.getString("area_id")));
            }
            if (d != null && s(o.getString("address")).contains(d.getString("title").replace("区", ""))) {
                return true;
            }
        }
        return false;
    }

    private static Double num(String v, double def) {
        try {
            return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** the job as the lists show it (dy.bean.JobListItem) */
    private static JSONObject jobItem(Store store, JSONObject j, Req r) {
        JSONObject m = store.get("merchant", merchantId(j));
        JSONObject boss = store.first("account", "company_id", j.getString("company_id"));
        JSONObject co = company(store, j.getString("company_id"));
        double[] pay = salary(j);
        double d = distance(place(store, j), r);
        String shop = m == null ? companyName(store, j.getString("company_id")) : merchantName(m);
        JSONObject a = r.account();
        boolean applied = a != null && !store.all("apply", x -> j.getString("id").equals(x.getString("job_id"))
                && a.getString("id").equals(x.getString("account"))).isEmpty();
        String logo = co == null ? "" : or(co.getString("logo"), boss == null ? "" : boss.getString("avatar"));
        JSONObject o = Reply.obj("id", j.getString("id"), "job_id", j.getString("id"), "merchant_id", merchantId(j),
                "company_id", s(j.getString("company_id")), "position_id", s(j.getString("position_id")),
                "job_title", title(j), "title", title(j), "job_title_mini", title(j), "sub_title", s(j.getString("subtitle")),
                "base_treatment", or(j.getString("base_treatment"), pay[1] > 0 ? (int) pay[0] + "-" + (int) pay[1] + "元" : "面议"),
                "base_treatment_min", pay[0] > 0 ? String.valueOf((int) pay[0]) : "",
                "base_treatment_max", pay[1] > 0 ? String.valueOf((int) pay[1]) : "",
                "base_treatment_unit", s(j.getString("base_treatment")).contains("天") ? "元/天" : "元/月",
                "salary", s(j.getString("base_treatment")), "head_count", s(j.getString("head_count")),
                "welfare_tags", s(j.getString("welfare_tags")), "work_type", s(j.getString("work_type")),
                "res_time", s(j.getString("res_time")), "experience", s(j.getString("work_experience")),
                "work_experience_type", s(j.getString("work_experience")),
                "company_title", shop, "merchant_title", shop, "m_title", shop, "logo", logo,
                "company_info", Reply.obj("logo", boss == null ? "" : s(boss.getString("avatar")),
                        "true_name", boss == null ? "" : or(boss.getString("name"), "招聘者")),
                "address", m == null ? s(j.getString("address")) : s(m.getString("address")),
                "lat", m == null ? s(j.getString("lat")) : s(m.getString("lat")), "lng", m == null ? s(j.getString("lng")) : s(m.getString("lng")),
                "dist", d < 0 ? "" : d < 1000 ? String.valueOf((int) d) : String.format("%.1f", d / 1000), "dist_unit", d < 0 ? "" : d < 1000 ? "m" : "km",
                "dist_m", d, "is_apply", applied ? "1" : "0", "is_jp", "0", "is_bonus", "0", "apply_status", "0",
                "status", s(j.getString("status")), "create_time", j.getString("create_time"));
        return o;
    }

    /** one page of rows in the PHP-style list envelope: the page (pageId, page_id or page, from 1) of PAGE rows */
    private static JSONObject page(List<JSONObject> rows, Req r) {
        int p = Math.max(1, (int) (double) num(r.any("pageId", "page_id", "page", "p"), 1));
        int size = Math.max(1, (int) (double) num(r.any("page_size", "pageSize", "size"), PAGE));
        int pages = (rows.size() + size - 1) / size;
        List<JSONObject> one = rows.subList(Math.min(rows.size(), (p - 1) * size), Math.min(rows.size(), p * size));
        JSONObject out = Reply.php(1, "");
        out.put("pageInfo", Reply.obj("num", one.size(), "pageCount", pages, "total", rows.size()));
        out.put("list", new JSONArray(new ArrayList<>(one)));
        return out;
    }

    private static JSONObject jobPage(Store store, Req r, List<JSONObject> rows) {
        return page(rows, r);
    }

    private static JSONObject list(List<JSONObject> rows) {
        JSONArray l = new JSONArray();
        l.addAll(rows);
        return Reply.obj("success", 1, "error", "", "list", l);
    }

    private static JSONObject jobDetail(Store store, Req r) {
        JSONObject j = store.get("job", r.any("job_id", "jobId"));
        if (j == null) {
            return Reply.php(0, "职位不存在");
        }
        if ("0".equals(j.getString("status"))) {
            return Reply.php(3, "已下架");
        }
        JSONObject item = jobItem(store, j, r);
        JSONObject m = store.get("merchant", merchantId(j));
        JSONObject boss = store.first("account", "company_id", j.getString("company_id"));
        JSONObject co = company(store, j.getString("company_id"));
        JSONObject a = r.account();
        JSONObject fav = a == null ? null : store.all("collect", c -> a.getString("id").equals(c.getString("account"))
                && "job".equals(c.getString("kind")) && j.getString("id").equals(c.getString("link_id"))).stream().findFirst().orElse(null);
        JSONObject in = a == null ? null : store.all("interview", x -> a.getString("id").equals(x.getString("account"))
                && j.getString("id").equals(x.getString("job_id"))).stream().findFirst().orElse(null);
        JSONObject d = new JSONObject(true);
        d.putAll(item);
        d.put("true_name", boss == null ? "" : or(boss.getString("name"), "招聘者"));
        d.put("company_logo", item.getString("logo"));
        d.put("logo1", boss == null ? "" : s(boss.getString("avatar")));
        d.put("company_mobile", boss == null ? "" : s(boss.getString("phone")));
        d.put("is_collect", fav == null ? 0 : 1);
        d.put("collect_id", fav == null ? "" : fav.getString("id"));
        d.put("interview_id", in == null ? "" : in.getString("id"));
        d.put("company_subtitle", co == null ? "" : s(co.getString("subtitle")));
        d.put("company_description", co == null ? "" : s(co.getString("description")));
        d.put("company_tenant_id", s(j.getString("company_id")));
        d.put("description", s(j.getString("description")));
        d.put("responsibility", s(j.getString("description")));
        d.put("job_advs", s(j.getString("job_advs")));
        d.put("work_time", s(j.getString("work_time")));
        d.put("is_fast_recruit", s(j.getString("is_fast_recruit")));
        d.put("position_titile", position(j.getString("position_id")) == null ? s(j.getString("title")) : position(j.getString("position_id")).getString("title"));
        d.put("welfareBenefit", s(j.getString("welfare_tags")));
        d.put("aword", store.find("merchant", "company_id", j.getString("company_id")).size() + "家门店");
        d.put("talk_msg", "");
        d.put("big_photo_list", new JSONArray());
        d.put("small_photo_list", new JSONArray());
        d.put("shareList", Reply.obj("title", title(j), "content", item.getString("company_title") + " " + item.getString("base_treatment"),
                "content_text", title(j), "url", r.base + "share/job/" + j.getString("id"), "imgUrl", item.getString("logo")));
        JSONArray near = new JSONArray();
        for (JSONObject other : jobs(store, r, x -> !x.getString("id").equals(j.getString("id"))
                && (Objects.equals(x.getString("company_id"), j.getString("company_id")) || (m != null && m.getString("id").equals(merchantId(x)))))) {
            near.add(other);
        }
        JSONObject out = Reply.php(1, "");
        out.put("list", d);
        out.put("NearJobList", near);
        out.put("title2", item.getString("company_title"));
        return out;
    }

    private static Object collect(Store store, Req r, String kind, String link) {
        JSONObject a = r.account();
        if (a == null) {
            return Reply.php(0, "请先登录");
        }
        JSONObject target = store.get("job".equals(kind) ? "job" : "merchant", link);
        if (target == null && "merchant".equals(kind)) {
            target = company(store, link);
        }
        if (target == null) {
            return Reply.php(0, "job".equals(kind) ? "职位不存在" : "门店不存在");
        }
        for (JSONObject c : store.find("collect", "account", a.getString("id"))) {
            if (kind.equals(c.getString("kind")) && link.equals(c.getString("link_id"))) {
                return Reply.obj("success", 1, "error", "", "data", c.getString("id"));
            }
        }
        JSONObject c = store.add("collect", Reply.obj("account", a.getString("id"), "kind", kind, "link_id", link,
                "company_id", s(target.getString("company_id")).isEmpty() ? target.getString("id") : target.getString("company_id")));
        return Reply.obj("success", 1, "error", "", "data", c.getString("id"));
    }

    private static Object share(Store store, Req r) {
        JSONObject j = store.get("job", r.any("jobId", "job_id"));
        if (j == null) {
            return Reply.rest(0, "职位不存在", null);
        }
        JSONObject item = jobItem(store, j, r);
        String url = r.base + "share/job/" + j.getString("id");
        return Reply.rest(1, "", Reply.obj("title", title(j), "shareText", title(j) + " " + item.getString("base_treatment"),
                "content", item.getString("company_title") + "正在招聘" + title(j), "url", url, "shareCoverImage", item.getString("logo"),
                "imageUrl", item.getString("logo"), "targetAppletId", ""));
    }

    private static JSONObject interviewItem(Store store, JSONObject in, Req r) {
        JSONObject job = store.get("job", in.getString("job_id"));
        JSONObject item = job == null ? Reply.obj("job_title", "", "company_title", "") : jobItem(store, job, r);
        String status = or(in.getString("status"), "1");
        item.put("interview_id", in.getString("id"));
        item.put("id", in.getString("id"));
        item.put("resume_id", in.getString("account"));
        item.put("status", status);
        item.put("apply_status", "4".equals(status) ? "4" : "2"); // the list's tag: "2" interview, "4" declined
        item.put("first_salary", or(in.getString("first_salary"), item.getString("base_treatment_min")));
        item.put("contact", or(in.getString("contact"), item.getJSONObject("company_info") == null ? "" : item.getJSONObject("company_info").getString("true_name")));
        item.put("phone_number", or(in.getString("phone_number"), in.getString("mobile")));
        if (!s(in.getString("address")).isEmpty()) {
            item.put("address", in.getString("address"));
        }
        item.put("sub_title", s(in.getString("interview_time")));
        item.put("route", s(in.getString("interview_time")));
        JSONArray tags = new JSONArray();
        for (String t : s(item.getString("welfare_tags")).split(",")) {
            if (!t.trim().isEmpty()) {
                tags.add(Reply.obj("title", t.trim()));
            }
        }
        item.put("merchant_type", tags);
        return item;
    }

    private static JSONObject visitor(Store store, JSONObject v, int max, Req r) {
        String cid = v.getString("company_id");
        JSONObject boss = store.first("account", "company_id", cid);
        JSONArray jl = new JSONArray();
        for (JSONObject j : jobs(store, r, j -> cid.equals(j.getString("company_id")))) {
            if (jl.size() >= max) {
                break;
            }
            JSONObject c = city(r.p("city_id"), "");
            jl.add(Reply.obj("titleAlias", j.getString("job_title"), "workType", j.getString("work_type"), "dist", j.getString("dist"),
                    "industryTitle", "", "cityName", c == null ? "" : c.getString("title"), "baseTreatmentMin", j.getString("base_treatment_min"),
                    "baseTreatmentMax", j.getString("base_treatment_max"), "jobId", j.getString("job_id"), "merchant_id", j.getString("merchant_id"),
                    "mfullName", j.getString("merchant_title")));
        }
        return Reply.obj("id", v.getString("id"), "logo", boss == null ? "" : s(boss.getString("avatar")),
                "name", boss == null ? "" : or(boss.getString("name"), "招聘者"), "company_title", companyName(store, cid),
                "link_id", cid, "to_user_id", cid, "is_show_time", ago(v.getString("create_time")), "job_list", jl);
    }

    // ------------------------------------------------------------------ one-key search

    /** the seeker: by the session, else by the user id some screens send as "uid" */
    private static JSONObject seeker(Store store, Req r) {
        JSONObject a = r.account();
        return a != null ? a : store.get("account", r.p("uid"));
    }

    private static JSONObject lazy(Store store, Req r) {
        JSONObject a = seeker(store, r);
        JSONObject lz = a == null ? null : store.first("lazy", "account", a.getString("id"));
        return lz == null ? new JSONObject(true) : lz;
    }

    private static List<JSONObject> lazyJobs(Store store, JSONObject lz, Req r) {
        String pos = s(lz.getString("position_id"));
        String city = s(lz.getString("city_id"));
        String district = s(lz.getString("district_id"));
        String wt = s(lz.getString("work_type"));
        double money = num(lz.getString("money"), 0);
        return jobs(store, r, j -> (pos.isEmpty() || "0".equals(pos) || Arrays.asList(pos.split(",")).contains(s(j.getString("position_id"))))
                && (wt.isEmpty() || "0".equals(wt) || s(j.getString("work_type")).contains(wt))
                && (money <= 0 || salary(j)[1] >= money)
                && (city.isEmpty() || lazyPlace(store, j, city, district)));
    }

    private static boolean lazyPlace(Store store, JSONObject j, String city, String district) {
        JSONObject m = store.get("merchant", merchantId(j));
        JSONObject c = city(city, "");
        for (JSONObject o : new JSONObject[] {j, m}) {
            if (o == null) {
                continue;
            }
            if (!s(o.getString("city_id")).isEmpty()) {
                return city.equals(o.getString("city_id")) && (district.isEmpty() || "0".equals(district)
                        || s(o.getString("district_id")).isEmpty() || district.equals(o.getString("district_id")));
            }
            if (c != null && s(o.getString("address")).contains(c.getString("title"))) {
                return true;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ stores

    private static JSONObject merchantItem(Store store, JSONObject m, Req r) {
        double d = distance(m, r);
        String dist = d < 0 ? "" : d < 1000 ? String.valueOf((int) d) : String.format("%.1f", d / 1000);
        return Reply.obj("merchant_id", m.getString("id"), "title", merchantName(m), "full_name", or(m.getString("full_name"), merchantName(m)),
                "street", s(m.getString("street")), "address", s(m.getString("address")),
                "dist", dist, "dist_unit", d < 0 ? "" : d < 1000 ? "m" : "km", "dist_num", dist, "dist_m", d);
    }

    private static JSONObject merchantCard(Store store, JSONObject m, Req r) {
        JSONObject item = merchantItem(store, m, r);
        String cid = m.getString("company_id");
        JSONObject boss = store.first("account", "company_id", cid);
        JSONArray jl = new JSONArray();
        for (JSONObject j : jobs(store, r, j -> m.getString("id").equals(merchantId(j)))) {
            jl.add(Reply.obj("job_title", j.getString("job_title"), "job_id", j.getString("job_id"), "position_id", j.getString("position_id"),
                    "head_count", j.getString("head_count"), "base_treatment", j.getString("base_treatment"),
                    "base_treatment_min", j.getString("base_treatment_min"), "base_treatment_max", j.getString("base_treatment_max"), "is_jp", "0"));
        }
        item.put("company_id", cid);
        item.put("true_name", boss == null ? "" : s(boss.getString("name")));
        item.put("logo", boss == null ? "" : s(boss.getString("avatar")));
        item.put("company_title", companyName(store, cid));
        item.put("merchant_title", merchantName(m));
        item.put("merchant_count", String.valueOf(store.find("merchant", "company_id", cid).size()));
        item.put("joblist", jl);
        item.put("merchant_type", new JSONArray());
        item.put("photoslist", new JSONArray());
        return item;
    }

    private static JSONObject merchantPage(Store store, Req r, String cid) {
        String keyword = r.any("keyword", "title");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : store.all("merchant", m -> true)) {
            if ((!keyword.isEmpty() && !merchantName(m).contains(keyword)) || (!cid.isEmpty() && !cid.equals(m.getString("company_id")))
                    || !inCity(store, m, null, r)) {
                continue;
            }
            l.add(merchantCard(store, m, r));
        }
        l.sort(Comparator.comparingDouble(o -> o.getDoubleValue("dist_m") < 0 ? 1e12 : o.getDoubleValue("dist_m")));
        return page(l, r);
    }

    // ------------------------------------------------------------------ small helpers

    private static List<JSONObject> newestFirst(List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<>(l);
        out.sort(Comparator.comparingLong((JSONObject o) -> -num(o.getString("create_time"), 0).longValue())
                .thenComparing(o -> -num(o.getString("id"), 0)));
        return out;
    }

    private static String ago(String seconds) {
        long t = (long) (double) num(seconds, 0);
        long d = System.currentTimeMillis() / 1000 - t;
        if (d < 60) {
            return "刚刚";
        }
        if (d < 3600) {
            return d / 60 + "分钟前";
        }
        if (d < 86400) {
            return d / 3600 + "小时前";
        }
        return d / 86400 + "天前";
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    private static String or(String... vs) {
        for (String v : vs) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

}
