/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the people calls (the employer's side of
 * job seekers, received resumes, interviews). Job seekers are the accounts with a "resume" record; the employer's
 * likes and passes are its own kind "interest" (company_id, account, status "1" liked / "2" passed). An application
 * ("apply") is pending while its status is "", "0" or "1", to interview at "2" or "3", not suitable at "4"; an
 * "interview" record's status is "1" invited, "2" accepted, "3" attended, "4" declined. The older discover tab's
 * articles are the content catalogue's news ("content_news"); each read is kept as "article_read".
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Reply.obj;

final class PeopleRoutes {
    private static Store s;

    private PeopleRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store store) {
        s = store;
        // the home tab, recommended and nearby people, the people of a job
        routes.put("FastRecruit/getCompanyIndex", PeopleRoutes::companyIndex);
        routes.put("jp/app/v1/company/getUserByMechart", req -> {
            List<JSONObject> people = recommended(req);
            int page = pageNo(req), size = req.i("size", pageSize());
            return Reply.rest(1, "", obj("list", friends(slice(people, page, size), req), "page", pageInfo(people.size(), page, size)));
        });
        routes.put("FastRecruit/showNearUserList", req -> friendList(req, near(req, true)));
        routes.put("FastRecruit/showNewUserList", req -> {
            List<JSONObject> people = seekers(req);
            people.sort(Comparator.comparing((JSONObject p) -> p.getString("create_time")).reversed());
            return friendList(req, people);
        });
        routes.put("FastRecruit/getGuestbyJob", req -> guests(req, visitors(companyId(req), req.p("job_id"), true), "guest_time"));
        routes.put("FastRecruit/getTalkbyJob", req -> guests(req, talkers(companyId(req), req.p("job_id")), "talk_time"));
        routes.put("company/getJobListByTalk", req -> {
            List<JSONObject> jobs = positions(openJobs(companyId(req)));
            return obj("success", 1, "list", jobs, "page", pageInfo(jobs.size(), 1, jobs.size()));
        });
        // swipe cards, likes, the one-key broadcast; the older discover tab's articles (the catalogue's news)
        routes.put("Article/article_list", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : Catalogue.list("content_news")) {
                JSONObject n = (JSONObject) o;
                String app = str(n, "appType");
                if (app.isEmpty() || app.equals("dz".equals(req.p("type")) ? "3" : "4")) {
                    rows.add(article(n, req));
                }
            }
            int page = pageNo(req), size = pageSize();
            return obj("success", 1, "error", "", "bannerImg", "", "list", slice(rows, page, size), "pageInfo", pageInfo(rows.size(), page, size));
        });
        routes.put("Article/article_detail", req -> {
            for (Object o : Catalogue.list("content_news")) {
                if (str((JSONObject) o, "id").equals(req.p("id"))) {
                    s.add("article_read", obj("article", req.p("id"), "account", str(req.account(), "id")));
                    return obj("success", 1, "error", "", "list", article((JSONObject) o, req));
                }
            }
            return Reply.php(0, "文章不存在");
        });
        routes.put("company/showNearbyUser", PeopleRoutes::cards);
        routes.put("company/addInterestResume", PeopleRoutes::interest);
        routes.put("company/getLikeList", PeopleRoutes::likes);
        routes.put("Company/aKeyBroadcast", PeopleRoutes::broadcast);
        // received resumes
        routes.put("company/jp/app/v1/resume/resumeListByJobId", req -> received(req, "list"));
        routes.put("jp/app/v1/resume/resumeListv1", req -> received(req, "list"));
        routes.put("company/getAllResumeListUp", req -> received(req, ""));
        routes.put("company/getResumeList", req -> received(req, ""));
        routes.put("jp/app/v1/resume/allResumeListPage", req -> received(req, "data"));
        routes.put("company/getMarkResumePreviewList", PeopleRoutes::likes);
        routes.put("jp/app/v1/resume/resumeDetail", PeopleRoutes::resumeDetail);
        routes.put("company/getApplyResumeInfo", PeopleRoutes::applyResumeInfo);
        routes.put("jp/app/v1/apply/applyStatus", req -> {
            JSONObject apply = s.get("apply", req.p("apply_id"));
            if (apply == null) {
                return Reply.rest(0, "没有这份简历", null);
            }
            markApply(apply, "4");
            return Reply.rest(1, "操作成功", null);
        });
        routes.put("company/updateApplyStatus", req -> {
            JSONObject apply = s.get("apply", req.p("apply_id"));
            if (apply == null) {
                return Reply.php(0, "没有这份简历");
            }
            markApply(apply, req.p("status").isEmpty() ? "4" : req.p("status"));
            return Reply.php(1, "");
        });
        routes.put("userMessage/createVisitor", req -> {
            String company = req.plain("company_id").isEmpty() ? companyId(req) : req.plain("company_id"); // its userId is the seeker's
            String seeker = req.plain("userId");
            if (company.isEmpty() || s.get("account", seeker) == null) {
                return Reply.rest(0, "参数错误", null);
            }
            if (company.equals(s.get("account", seeker).getString("company_id"))) {
                return Reply.rest(1, "成功", null); // the job seeker's own preview: no visit
            }
            s.add("visit", obj("account", seeker, "company_id", company, "job_id", req.p("job_id"), "by", "dz"));
            return Reply.rest(1, "成功", null);
        });
        routes.put("company/getCondition", req -> obj("success", 1, "list", obj("condition", obj("list", Catalogue.list("people_condition")))));
        routes.put("company/setJobRewardsV2", req -> {
            JSONObject i = s.get("interview", req.p("interview_id"));
            if (i == null || !companyId(req).equals(str(i, "company_id"))) {
                return Reply.php(0, "没有这条面试");
            }
            i.put("rewards_type", req.p("type"));
            i.put("rewarded", "1");
            return Reply.php(1, "");
        });
        // interviews
        routes.put("Company/chatInviteInterview", PeopleRoutes::inviteDefaults);
        routes.put("jp/app/v1/interview/inviteInterview", PeopleRoutes::inviteDefaults);
        routes.put("KuaiZhao/send_interview", PeopleRoutes::sendInterview);
        routes.put("jp/app/v1/interview/saveInterview", PeopleRoutes::sendInterview);
        routes.put("company/InvitedInterviewV2", PeopleRoutes::sendInterview);
        routes.put("jp/app/v1/job/publishJobList", req -> {
            List<JSONObject> jobs = positions(openJobs(companyId(req)));
            int page = pageNo(req), size = pageSize();
            JSONObject list = obj("page", pageInfo(jobs.size(), page, size), "list", slice(jobs, page, size));
            return obj("success", 1, "code", 1, "msg", "", "data", list, "list", list);
        });
        routes.put("company/getPublishJobListForInterview", req -> obj("success", 1, "list", positions(openJobs(companyId(req)))));
        routes.put("company/getInvitePermissions", req -> openJobs(companyId(req)).isEmpty() ? Reply.php(0, "请先发布职位") : Reply.php(1, ""));
        routes.put("company/getCompanyInterviewList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject i : s.find("interview", "company_id", companyId(req))) {
                rows.add(interviewRow(i));
            }
            int page = pageNo(req), size = pageSize();
            return obj("success", 1, "list", slice(rows, page, size), "pageInfo", pageInfo(rows.size(), page, size));
        });
        routes.put("company/getJobInterviewResult", req -> {
            JSONObject i = s.all("interview", r -> str(r, "account").equals(req.any("user_id", "userId"))
                    && companyId(req).equals(r.getString("company_id"))).stream().reduce((a, b) -> b).orElse(null);
            return i == null ? Reply.php(0, "还没有邀约") : obj("success", 1, "list", interviewRow(i));
        });
        routes.put("company/updateInterviewStatusV2", req -> {
            JSONObject i = s.get("interview", req.any("interview_id", "id"));
            if (i == null || !companyId(req).equals(str(i, "company_id"))) {
                return Reply.php(0, "没有这条面试");
            }
            i.put("status", req.p("status"));
            JSONObject apply = s.get("apply", str(i, "apply_id"));
            if (apply != null && "3".equals(req.p("status"))) {
                markApply(apply, "3");
            }
            return Reply.php(1, "");
        });
    }

    // ---------------------------------------------------------------- who and where

    /** the employer's company id: its account's, else the (plain or encrypted) company id it sent */
    private static String companyId(Req req) {
        JSONObject a = req.account();
        if (a != null && !str(a, "company_id").isEmpty()) {
            return str(a, "company_id");
        }
        String id = req.plain("company_id");
        return id.isEmpty() ? req.plain("companyid") : id;
    }

    private static String str(JSONObject o, String name) {
        String v = o == null ? null : o.getString(name);
        return v == null ? "" : v;
    }

    /** the first of the fields that is not empty in any of the records, or "" */
    private static String f(List<JSONObject> records, String... names) {
        for (String n : names) {
            for (JSONObject r : records) {
                if (!str(r, n).isEmpty()) {
                    return str(r, n);
                }
            }
        }
        return "";
    }

    /**
     * a job seeker as the employer's screens show them, from their account and resume: id, name, gender, age, logo,
     * city, position (expected), position_ids, salary_min, salary_max, years, degree, profile, phone, lat, lng,
     * create_time (of the resume)
     */
    private static JSONObject person(String accountId) {
        JSONObject account = s.get("account", accountId);
        JSONObject resume = s.first("resume", "account", accountId);
        List<JSONObject> both = new ArrayList<>();
        if (resume != null) {
            both.add(resume);
        }
        if (account != null) {
            both.add(account);
        }
        JSONObject p = obj("id", accountId);
        p.put("name", f(both, "true_name", "full_name", "name", "nick_name"));
        if (p.getString("name").isEmpty()) {
            p.put("name", "求职者" + accountId);
        }
        p.put("gender", gender(f(both, "gender", "sex")));
        int born = year(f(both, "birthday", "birth"));
        p.put("age", born > 0 ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - born) : f(both, "age"));
        p.put("logo", f(both, "logo", "avatar", "user_logo"));
        String city = f(both, "city_name", "present_city", "present_address", "expected_city", "city");
        p.put("city", city.contains(" ") ? city.substring(city.lastIndexOf(' ') + 1) : city);
        p.put("address", f(both, "present_address", "city_name", "expected_city"));
        p.put("exp_city", f(both, "expected_city", "expected_province", "present_address"));
        p.put("city_id", f(both, "city_id"));
        p.put("exp_city_id", f(both, "expected_city_id"));
        p.put("position", f(both, "expected_job_position", "position_name", "position_title"));
        p.put("position_ids", f(both, "expected_job_position_id", "position_id"));
        p.put("salary_min", f(both, "expected_treatment_min"));
        p.put("salary_max", f(both, "expected_treatment_max", "expected_treatment"));
        String first = f(both, "first_job_time", "work_experience");
        int started = year(first);
        String stated = f(both, "work_experience_max", "work_experience_min"); // the years the seeker gave, as the seeker's own screens show
        p.put("years", stated.matches("\\d+") ? stated : started > 0 ? String.valueOf(Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - started))
                : first.matches("\\d+(\\.\\d+)?") ? first : "0");
        List<JSONObject> schools = s.find("education", "account", accountId);
        p.put("degree", f(both, "highest_degree", "degree").isEmpty() && !schools.isEmpty()
                ? str(schools.get(schools.size() - 1), "title") : f(both, "highest_degree", "degree"));
        p.put("profile", f(both, "self_evaluate", "profile", "description"));
        p.put("welfare", f(both, "expected_welfare_tags", "welfare_tags"));
        p.put("phone", f(both, "mobile_phone", "phone", "mobile"));
        p.put("lat", f(both, "lat", "curLat", "latitude"));
        p.put("lng", f(both, "lng", "curLng", "longitude"));
        p.put("create_time", f(both, "create_time"));
        p.put("resume_id", resume == null ? "" : str(resume, "id"));
        return p;
    }

    private static String gender(String g) {
        return "2".equals(g) || "女".equals(g) ? "女" : "1".equals(g) || "男".equals(g) ? "男" : g;
    }

    private static int year(String text) {
        Matcher m = Pattern.compile("(19|20)\\d\\d").matcher(text == null ? "" : text);
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }

    /** all job seekers but the one asking (accounts with a resume), each as person(...) */
    private static List<JSONObject> seekers(Req req) {
        JSONObject me = req.account();
        List<JSONObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject r : s.all("resume", null)) {
            String id = str(r, "account");
            if (id.isEmpty() || seen.contains(id) || (me != null && id.equals(str(me, "id")))) {
                continue;
            }
            seen.add(id);
            out.add(person(id));
        }
        return out;
    }

    /** where the employer is: the position the app sent, else its first store's */
    private static double[] here(Req req) {
        double lat = req.d("lat", 0), lng = req.d("lng", 0);
        if (lat != 0 || lng != 0) {
            return new double[] {lat, lng};
        }
        for (JSONObject m : s.find("merchant", "company_id", companyId(req))) {
            double[] at = at(m);
            if (at != null) {
                return at;
            }
        }
        return null;
    }

    private static double[] at(JSONObject o) {
        try {
            double lat = Double.parseDouble(str(o, "lat")), lng = Double.parseDouble(str(o, "lng"));
            return lat == 0 && lng == 0 ? null : new double[] {lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** the distance in km between the two points, or -1 when one is unknown */
    private static double km(double[] a, double[] b) {
        if (a == null || b == null) {
            return -1;
        }
        return Reply.km(a[0], a[1], b[0], b[1]);
    }

    /** puts dist, dist_num, dist_unit on p (from the employer's place) and its km under "km" (-1 unknown) */
    private static JSONObject distance(JSONObject p, double[] from) {
        double km = km(from, at(p));
        p.put("km", km);
        if (km < 0) {
            p.put("dist_num", "");
            p.put("dist_unit", "");
        } else if (km < 1) {
            p.put("dist_num", String.valueOf(Math.round(km * 1000)));
            p.put("dist_unit", "m");
        } else {
            p.put("dist_num", String.format("%.1f", km));
            p.put("dist_unit", "km");
        }
        p.put("dist", p.getString("dist_num") + p.getString("dist_unit"));
        return p;
    }

    /** the job seekers nearest first (those of unknown place last); within the catalogue's radius if only */
    private static List<JSONObject> near(Req req, boolean only) {
        double[] from = here(req);
        double radius = Catalogue.obj("people_rules").getDoubleValue("near_km");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : seekers(req)) {
            distance(p, from);
            double km = p.getDoubleValue("km");
            if (!only || from == null || km < 0 || radius <= 0 || km <= radius) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingDouble(p -> p.getDoubleValue("km") < 0 ? Double.MAX_VALUE : p.getDoubleValue("km")));
        if (!req.p("position_id").isEmpty()) {
            out.removeIf(p -> !matches(p, req.p("position_id"), ""));
        }
        return out;
    }

    /** whether the person wants the position (by id, or by name) */
    private static boolean matches(JSONObject p, String positionId, String title) {
        List<String> ids = Arrays.asList(str(p, "position_ids").split("[,，\\s]+"));
        if (!positionId.isEmpty() && ids.contains(positionId)) {
            return true;
        }
        return !title.isEmpty() && !str(p, "position").isEmpty()
                && (str(p, "position").contains(title) || title.contains(str(p, "position")));
    }

    /**
     * the job seekers for the company: those who want a position of its open jobs first, then those of its cities,
     * then by distance; only those who want position_id when it is sent
     */
    private static List<JSONObject> recommended(Req req) {
        List<JSONObject> jobs = openJobs(companyId(req));
        List<String> cities = new ArrayList<>();
        for (JSONObject o : s.find("merchant", "company_id", companyId(req))) {
            cities.add(str(o, "city_id"));
        }
        for (JSONObject j : jobs) {
            cities.add(str(j, "city_id"));
        }
        cities.removeIf(String::isEmpty);
        List<JSONObject> people = near(req, false);
        for (JSONObject p : people) {
            int score = cities.contains(str(p, "city_id")) || cities.contains(str(p, "exp_city_id")) ? 1 : 0;
            for (JSONObject j : jobs) {
                if (matches(p, str(j, "position_id"), jobTitle(j))) {
                    score += 2;
                    p.put("job_id", str(j, "id"));
                    break;
                }
            }
            p.put("score", score);
        }
        people.sort(Comparator.comparingInt((JSONObject p) -> -p.getIntValue("score")));
        return people;
    }

    /** people as the app's FriendInfo rows */
    private static List<JSONObject> friends(List<JSONObject> people, Req req) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : people) {
            String salary = str(p, "salary_max").isEmpty() ? str(p, "salary_min") : str(p, "salary_max");
            out.add(obj("user_id", p.get("id"), "user_type", "dy", "user_name", p.get("name"), "true_name", p.get("name"),
                    "full_name", p.get("name"), "nick_name", p.get("name"), "gender", p.get("gender"), "logo", p.get("logo"),
                    "user_logo", p.get("logo"), "title", p.get("name"),
                    "subtitle", join(" · ", p.getString("age").isEmpty() ? "" : p.getString("age") + "岁", str(p, "city"),
                            str(p, "position")),
                    "position", p.get("position"), "date", ago(str(p, "create_time")), "dist", p.get("dist"),
                    "dist_num", p.get("dist_num"), "dist_unit", p.get("dist_unit"), "city", p.get("city"), "is_vip", "0",
                    "is_hot", "0", "money", salary, "job_id", str(p, "job_id"), "expected_job_position", p.get("position"),
                    "expected_job_place", str(p, "exp_city").isEmpty() ? p.get("city") : p.get("exp_city"),
                    "expected_treatment", salary, "expected_treatment_max", salary, "work_experience", p.get("years") + "年经验",
                    "work_experience_max", p.get("years")));
        }
        return out;
    }

    private static JSONObject friendList(Req req, List<JSONObject> people) {
        int page = pageNo(req), size = pageSize();
        return obj("success", 1, "error", "", "listmsg", "", "list", friends(slice(people, page, size), req),
                "pageInfo", pageInfo(people.size(), page, size));
    }

    private static String join(String sep, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                sb.append(sb.length() > 0 ? sep : "").append(part);
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- jobs, applications, visits

    private static String jobTitle(JSONObject job) {
        return f(Arrays.asList(job), "title_alias", "title", "job_title", "position_name");
    }

    private static boolean open(JSONObject job) {
        String st = str(job, "status");
        return st.isEmpty() || "1".equals(st);
    }

    private static List<JSONObject> openJobs(String company) {
        List<JSONObject> out = s.all("job", j -> company.equals(str(j, "company_id")) && open(j));
        out.sort(Comparator.comparing((JSONObject j) -> str(j, "create_time")).reversed());
        return out;
    }

    /** the company's jobs as the app's PositionItem rows */
    private static List<JSONObject> positions(List<JSONObject> jobs) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject j : jobs) {
            String ids = f(Arrays.asList(j), "merchant_ids", "merchant_id");
            out.add(obj("job_id", str(j, "id"), "job_title", jobTitle(j), "title", jobTitle(j),
                    "base_treatment", str(j, "base_treatment"), "head_count", str(j, "head_count"),
                    "work_type", str(j, "work_type"), "relate_merchant_count", String.valueOf(ids.isEmpty() ? 0 : ids.split(",").length),
                    "add_time", time(str(j, "create_time")), "add_time_show", ago(str(j, "create_time")), "is_recommend", "0",
                    "logo", str(j, "logo")));
        }
        return out;
    }

    /** the company's applications (by their company, or their job's), newest first */
    private static List<JSONObject> applies(String company) {
        List<JSONObject> out = s.all("apply", a -> {
            if (company.equals(str(a, "company_id"))) {
                return true;
            }
            JSONObject job = s.get("job", str(a, "job_id"));
            return str(a, "company_id").isEmpty() && job != null && company.equals(str(job, "company_id"));
        });
        out.sort(Comparator.comparing((JSONObject a) -> str(a, "create_time")).reversed());
        return out;
    }

    /** the status group an application is in: "0" pending, "2" to interview, "4" not suitable */
    private static String group(JSONObject apply) {
        String st = str(apply, "status");
        return "2".equals(st) || "3".equals(st) ? "2" : "4".equals(st) ? "4" : "0";
    }

    private static void markApply(JSONObject apply, String status) {
        apply.put("status", status);
        apply.put("viewed", "1");
        if ("4".equals(status)) {
            JSONObject texts = Catalogue.obj("people_texts");
            JSONObject job = s.get("job", str(apply, "job_id"));
            notice(str(apply, "account"), texts.getString("unsuitable_title"), String.format(texts.getString("unsuitable_content"),
                    companyName(str(apply, "company_id")), job == null ? "" : jobTitle(job)), apply);
        }
        AppServer.log("application " + apply.getString("id") + " marked " + status);
    }

    /** the visits by job seekers to the company's jobs (to one job when job is not empty), latest per seeker first */
    private static List<JSONObject> visitors(String company, String job, boolean markSeen) {
        List<JSONObject> visits = s.all("visit", v -> "dy".equals(str(v, "by"))
                && (job.isEmpty() ? company.equals(str(v, "company_id")) || ownJob(company, str(v, "job_id")) : job.equals(str(v, "job_id"))));
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            JSONObject v = visits.get(i);
            if (markSeen) {
                v.put("seen", "1");
            }
            latest.putIfAbsent(str(v, "account"), v);
        }
        return new ArrayList<>(latest.values());
    }

    private static boolean ownJob(String company, String jobId) {
        JSONObject job = s.get("job", jobId);
        return job != null && company.equals(str(job, "company_id"));
    }

    /** those who applied to the job (the company's jobs when empty), the latest per seeker first */
    private static List<JSONObject> talkers(String company, String job) {
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        for (JSONObject a : applies(company)) {
            if (job.isEmpty() || job.equals(str(a, "job_id"))) {
                latest.putIfAbsent(str(a, "account"), a);
            }
        }
        return new ArrayList<>(latest.values());
    }

    /** records that name a seeker ("account") as the app's GuestInfolist rows, timed under timeField */
    private static JSONObject guests(Req req, List<JSONObject> records, String timeField) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : records) {
            JSONObject p = person(str(r, "account"));
            JSONArray wanted = new JSONArray();
            for (String pos : str(p, "position").split("[,，、]")) {
                if (!pos.trim().isEmpty()) {
                    wanted.add(obj("position", pos.trim(), "highlight", "0"));
                }
            }
            rows.add(obj("user_id", p.get("id"), "logo", p.get("logo"), "true_name", p.get("name"), "gender", p.get("gender"),
                    timeField, ago(str(r, "create_time")), "city_title", p.get("city"), "highest_degree", p.get("degree"),
                    "work_experience_max", p.get("years"), "expected_job_position", wanted, "work_job_position", new JSONArray()));
        }
        int page = pageNo(req), size = pageSize();
        return obj("success", 1, "error", "", "list", slice(rows, page, size), "pageInfo", pageInfo(rows.size(), page, size));
    }

    private static JSONObject article(JSONObject n, Req req) {
        return obj("id", str(n, "id"), "title", str(n, "contentTitle"), "author", str(n, "contentSourceName"),
                "summary", str(n, "contentSummary"), "content", str(n, "contentDetails"), "add_time", str(n, "createTime"),
                "cover_url", str(n, "coverUrl"), "content_url", req.base + "Article/article_detail?id=" + str(n, "id"),
                "is_audio", "0", "audio_id", "", "read_count", String.valueOf(s.find("article_read", "article", str(n, "id")).size()));
    }

    // ---------------------------------------------------------------- home and mine

    private static Object companyIndex(Req req) {
        String company = companyId(req);
        JSONObject home = Catalogue.obj("people_home");
        List<JSONObject> jobs = new ArrayList<>();
        List<JSONObject> applies = applies(company);
        List<JSONObject> visits = visitors(company, "", false);
        for (JSONObject j : openJobs(company)) {
            String id = str(j, "id");
            long talks = applies.stream().filter(a -> id.equals(str(a, "job_id"))).count();
            boolean newTalk = applies.stream().anyMatch(a -> id.equals(str(a, "job_id")) && !"1".equals(str(a, "viewed")));
            List<JSONObject> guests = visitors(company, id, false);
            boolean newGuest = guests.stream().anyMatch(v -> !"1".equals(str(v, "seen")));
            jobs.add(obj("job_id", id, "title", jobTitle(j), "treatment", str(j, "base_treatment"), "treatment_unit", "元/月",
                    "talk_count", String.valueOf(talks), "has_new_talk", newTalk ? "1" : "0", "guest_count", String.valueOf(guests.size()),
                    "has_new_guest", newGuest ? "1" : "0", "weight", str(j, "weight"), "is_redpack_job", "0", "is_recommend", "0",
                    "recommend_second", 0, "work_type", str(j, "work_type")));
        }
        List<JSONObject> interviews = s.find("interview", "company_id", company);
        JSONObject stats = obj("resume_count", String.valueOf(applies.size()), "inter_count", String.valueOf(interviews.size()),
                "guest_count", String.valueOf(visits.size()), "job_count", String.valueOf(jobs.size()),
                "resume_notview_count", String.valueOf(applies.stream().filter(a -> !"1".equals(str(a, "viewed"))).count()),
                "inter_notview_count", String.valueOf(interviews.stream().filter(i -> "2".equals(str(i, "status"))).count()),
                "guest_notview_count", String.valueOf(visits.stream().filter(v -> !"1".equals(str(v, "seen"))).count()));
        JSONObject c = s.get("company", company);
        boolean complete = c != null && !companyName(company).isEmpty();
        JSONArray adUp = new JSONArray(); // the banners above the jobs, each opening what its link_type names
        for (Object o : home.getJSONArray("ad_up")) {
            JSONObject b = ((JSONObject) o).clone();
            b.put("add_img", ContentRoutes.picture(req));
            adUp.add(b);
        }
        JSONObject data = obj("company", obj("subtitle", home.getString("subtitle"), "foottitle", home.getString("foottitle"),
                        "buttontitle", home.getString("buttontitle"), "showCoupon", false),
                "consumatetitle", obj("complete_info", complete ? "0" : "1", "consumatetitle", home.getString("complete_hint")),
                "jobs", jobs, "statistics", stats, "adList", obj("job_ad_up", adUp, "job_ad_down", new JSONArray()));
        return obj("success", 1, "code", 1, "msg", "", "data", data);
    }

    private static String companyName(String company) {
        JSONObject c = s.get("company", company);
        JSONObject boss = s.first("account", "company_id", company);
        if (c == null && boss != null) {
            c = s.get("company", str(boss, "company_tenant_id"));
        }
        return c == null ? "" : f(Arrays.asList(c), "name", "company_name", "full_name", "title", "company_title");
    }

    // ---------------------------------------------------------------- cards, likes, broadcast

    private static Object cards(Req req) {
        String company = companyId(req);
        JSONObject rules = Catalogue.obj("people_rules");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long seenToday = s.all("interest", i -> company.equals(str(i, "company_id")) && today.equals(str(i, "day"))).size();
        if (rules.getIntValue("cards_per_day") > 0 && seenToday >= rules.getIntValue("cards_per_day")) {
            return Reply.php(2, rules.getString("cards_used_up"));
        }
        List<JSONObject> people = near(req, true);
        people.removeIf(p -> !s.all("interest", i -> company.equals(str(i, "company_id")) && str(p, "id").equals(str(i, "account"))).isEmpty());
        List<JSONObject> cards = new ArrayList<>();
        for (JSONObject p : slice(people, 1, pageSize())) {
            cards.add(obj("user_id", p.get("id"), "true_name", p.get("name"), "nick_name", p.get("name"), "gender", p.get("gender"),
                    "age", p.get("age"), "lat", p.get("lat"), "lng", p.get("lng"), "logo", p.get("logo"), "resume_logo", p.get("logo"),
                    "position_title", p.get("position"), "dist", p.get("dist"), "dist_num", p.get("dist_num"), "dist_unit", p.get("dist_unit")));
        }
        return obj("success", 1, "error", "", "list", cards);
    }

    private static Object interest(Req req) {
        String company = companyId(req);
        if (company.isEmpty()) {
            company = req.p("from_user_id").replaceFirst("^dz", "");
        }
        String seeker = req.any("user_id", "resume_user_id");
        if (s.get("account", seeker) == null) {
            return Reply.php(0, "没有这个求职者");
        }
        String c = company;
        s.remove("interest", i -> c.equals(str(i, "company_id")) && seeker.equals(str(i, "account")));
        String status = req.p("status").isEmpty() ? "1" : req.p("status");
        s.add("interest", obj("company_id", company, "account", seeker, "status", status,
                "day", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        return Reply.php(1, "");
    }

    private static Object likes(Req req) {
        String company = companyId(req);
        List<JSONObject> liked = s.all("interest", i -> company.equals(str(i, "company_id")) && "1".equals(str(i, "status")));
        List<JSONObject> rows = new ArrayList<>();
        for (int k = liked.size() - 1; k >= 0; k--) {
            JSONObject p = person(str(liked.get(k), "account"));
            rows.add(obj("id", liked.get(k).get("id"), "user_id", p.get("id"), "true_name", p.get("name"), "full_name", p.get("name"),
                    "position_title", p.get("position"), "logo", p.get("logo"), "logo_1", p.get("logo"), "gender", p.get("gender"),
                    "age", p.get("age"), "city_name", p.get("city"), "resume_id", p.get("resume_id"), "is_mark", "1",
                    "aword", p.get("salary_max"), "profile", p.get("profile"),
                    "baseInfoV2", join(" · ", str(p, "age").isEmpty() ? "" : p.get("age") + "岁", str(p, "city"), p.get("years") + "年经验"),
                    "expectedInfoV2", p.get("position")));
        }
        int page = pageNo(req), size = pageSize();
        return obj("success", 1, "error", "", "list", slice(rows, page, size), "pageInfo", pageInfo(rows.size(), page, size));
    }

    /** tells the job seekers who want the job's position, or live near its store, about it: a notice each */
    private static Object broadcast(Req req) {
        String company = companyId(req);
        JSONObject job = s.get("job", req.p("job_id"));
        if (job == null || !company.equals(str(job, "company_id"))) {
            return Reply.php(0, "请先发布职位");
        }
        JSONObject store = s.get("merchant", req.p("merchant_id"));
        double[] from = store == null ? here(req) : at(store);
        double radius = Catalogue.obj("people_rules").getDoubleValue("broadcast_km");
        JSONObject texts = Catalogue.obj("people_texts");
        List<JSONObject> reached = new ArrayList<>();
        for (JSONObject p : seekers(req)) {
            double km = km(from, at(p));
            if (matches(p, req.any("position_id", "positionid").isEmpty() ? str(job, "position_id") : req.any("position_id"), jobTitle(job))
                    || (km >= 0 && km <= radius)) {
                notice(str(p, "id"), texts.getString("broadcast_title"), String.format(texts.getString("broadcast_content"),
                        companyName(company).isEmpty() ? "附近的企业" : companyName(company), jobTitle(job), str(job, "base_treatment")),
                        obj("job_id", str(job, "id"), "company_id", company));
                reached.add(obj("logo", p.get("logo"), "user_id", p.get("id")));
            }
        }
        AppServer.log("broadcast of job " + str(job, "id") + " reached " + reached.size() + " job seekers");
        return obj("success", 1, "error", "", "list", reached);
    }

    /** leaves a recruitment notice in the job seeker's message centre */
    private static void notice(String to, String title, String content, JSONObject about) {
        s.add("notice", obj("to", to, "role", "dy", "type", "recruit", "title", title, "content", content, "read", "0",
                "job_id", str(about, "job_id"), "company_id", str(about, "company_id")));
    }

    // ---------------------------------------------------------------- received resumes

    /** the applications to the company's jobs in the status group asked, as a page under "list" or "data", or flat */
    private static Object received(Req req, String under) {
        String company = companyId(req);
        String job = "null".equals(req.p("job_id")) ? "" : req.p("job_id");
        String status = req.p("status").isEmpty() ? "0" : req.p("status");
        JSONObject names = Catalogue.obj("people_interview_status");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : applies(company)) {
            if ((!job.isEmpty() && !job.equals(str(a, "job_id"))) || !group(a).equals(group(obj("status", status)))) {
                continue;
            }
            JSONObject p = person(str(a, "account"));
            JSONObject j = s.get("job", str(a, "job_id"));
            String title = j == null ? str(a, "title") : jobTitle(j);
            JSONObject interview = interviewOf(a);
            String salary = str(p, "salary_max").isEmpty() ? str(p, "salary_min") : str(p, "salary_max");
            rows.add(obj("rstatus", str(a, "status"), "apply_id", str(a, "id"), "resume_id", p.get("resume_id"), "title", title,
                    "job_title", title, "logo", p.get("logo"), "gender", p.get("gender"), "full_name", p.get("name"),
                    "age", p.get("age"), "city_name", p.get("city"), "work_exp_show", p.get("years") + "年经验",
                    "apply_time", ago(str(a, "create_time")), "aword", salary, "user_id", p.get("id"),
                    "interview", obj("title", title, "status", interview == null ? "" : str(names, str(interview, "status")))));
        }
        int page = pageNo(req), size = pageSize();
        if (under.isEmpty()) {
            return obj("success", 1, "error", "", "list", slice(rows, page, size), "pageInfo", pageInfo(rows.size(), page, size));
        }
        return obj("success", 1, "code", 1, "error", "", under, obj("page", pageInfo(rows.size(), page, size),
                "list", slice(rows, page, size)));
    }

    private static JSONObject interviewOf(JSONObject apply) {
        List<JSONObject> found = s.find("interview", "apply_id", str(apply, "id"));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** the application a resume request is about: by apply_id, else the latest one of the seeker to the company */
    private static JSONObject applyOf(Req req, String seeker) {
        JSONObject a = s.get("apply", req.p("apply_id"));
        if (a != null || seeker.isEmpty()) {
            return a;
        }
        List<JSONObject> mine = applies(companyId(req));
        mine.removeIf(x -> !seeker.equals(str(x, "account")));
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** the seeker a resume request is about: the application's, the resume's, or the one named */
    private static String seekerOf(Req req) {
        JSONObject a = s.get("apply", req.p("apply_id"));
        if (a != null) {
            return str(a, "account");
        }
        JSONObject r = s.get("resume", req.p("resume_id"));
        if (r != null) {
            return str(r, "account");
        }
        return req.any("user_id", "userId", "xmUserId").replaceFirst("^dy", "");
    }

    private static Object resumeDetail(Req req) {
        String seeker = seekerOf(req);
        if (s.get("account", seeker) == null && s.first("resume", "account", seeker) == null) {
            return Reply.rest(0, "简历不存在", null);
        }
        return Reply.rest(1, "", resume(req, seeker));
    }

    private static Object applyResumeInfo(Req req) {
        String seeker = seekerOf(req);
        if (s.get("account", seeker) == null) {
            return Reply.php(0, "简历不存在");
        }
        JSONObject detail = resume(req, seeker);
        JSONObject info = detail.getJSONObject("resumeInfo");
        info.put("resume_id", str(s.first("resume", "account", seeker), "id"));
        info.put("job_title", detail.getJSONObject("interview").getString("title"));
        info.put("logo_1", info.getString("logo"));
        JSONObject apply = applyOf(req, seeker);
        JSONObject interview = apply == null ? null : interviewOf(apply);
        JSONObject out = obj("info", info, "resumeInfo", info, "interviewInfo", interview == null ? null : interviewRow(interview),
                "interview", interview == null ? null : interviewRow(interview), "educationList", detail.get("educationList"),
                "workList", detail.get("workList"), "is_click", "1", "button_title", interview == null ? "邀请面试" : "已邀约",
                "rewards_type", "0");
        // the newer detail screen sends the resume and title too and reads code and data; the older one reads list
        if (req.params.containsKey("resume_id") || req.params.containsKey("title")) {
            return obj("success", 1, "code", 1, "msg", "", "data", out);
        }
        return obj("success", 1, "error", "", "list", out);
    }

    /** the resume as the employer reads it (the application marked viewed) */
    private static JSONObject resume(Req req, String seeker) {
        JSONObject p = person(seeker);
        JSONObject apply = applyOf(req, seeker);
        JSONObject job = apply == null ? null : s.get("job", str(apply, "job_id"));
        JSONObject interview = apply == null ? null : interviewOf(apply);
        if (apply != null) {
            apply.put("viewed", "1");
        }
        String title = job != null ? jobTitle(job) : req.p("title");
        JSONObject resume = s.first("resume", "account", seeker);
        String min = str(p, "salary_min"), max = str(p, "salary_max");
        JSONObject info = obj("is_think", apply != null && "4".equals(group(apply)) ? "0" : "1",
                "apply_id", apply == null ? "" : str(apply, "id"), "is_interview", interview == null ? "1" : "0",
                "mobile_phone", interview == null ? "" : p.get("phone"), "user_id", seeker, "full_name", p.get("name"),
                "true_name", p.get("name"), "logo", p.get("logo"), "logo_1", p.get("logo"), "gender", p.get("gender"),
                "age", p.get("age"), "city_name", p.get("city"), "present_city", p.get("city"),
                "work_exp_show", p.get("years") + "年经验", "work_experience_max", p.get("years"),
                "baseInfo", join(" | ", str(p, "gender"), str(p, "age").isEmpty() ? "" : p.get("age") + "岁", str(p, "degree"),
                        p.get("years") + "年经验"),
                "profile", p.get("profile"), "aword", min.isEmpty() || max.isEmpty() ? min + max : min + "~" + max + "元/月",
                "expected_treatment_min", min, "expected_treatment_max", max,
                "exp_address", p.get("exp_city"), "expected_job_address", p.get("exp_city"),
                "exp_position", p.get("position"), "expected_job_position", p.get("position"),
                "exp_welfare_tags", p.get("welfare"), "expected_job_welfare_tags", p.get("welfare"));
        return obj("resumeInfo", info,
                "interview", obj("title", title, "status", interview == null ? "" : str(interview, "status"),
                        "first_salary", interview == null ? "" : str(interview, "first_salary")),
                "workList", records(resume, seeker, "work", "workList", "work_experience_list", "works"),
                "educationList", records(resume, seeker, "education", "educationList", "education_list", "educations"),
                "photoList", records(resume, seeker, "resume_photo", "photoList", "photos"),
                "work_experience_tags", new JSONArray());
    }

    /** the entries of a resume part: a list in the resume under one of the names, else the records of kind */
    private static JSONArray records(JSONObject resume, String seeker, String kind, String... names) {
        for (String n : names) {
            Object v = resume == null ? null : resume.get(n);
            if (v instanceof JSONArray) {
                return (JSONArray) v;
            }
        }
        return new JSONArray(new ArrayList<>(s.find(kind, "account", seeker)));
    }

    // ---------------------------------------------------------------- interviews

    /** the defaults of an invitation: the application's job (or the one sent, or the latest), its store and contact */
    private static Object inviteDefaults(Req req) {
        String company = companyId(req);
        String seeker = seekerOf(req);
        JSONObject apply = applyOf(req, seeker);
        JSONObject job = s.get("job", req.p("job_id"));
        if (job == null && apply != null) {
            job = s.get("job", str(apply, "job_id"));
        }
        if (job == null) {
            List<JSONObject> jobs = openJobs(company);
            job = jobs.isEmpty() ? null : jobs.get(0);
        }
        if (job == null) {
            return Reply.php(0, "请先发布职位");
        }
        JSONObject account = s.first("account", "company_id", company);
        JSONObject c = s.get("company", company);
        List<JSONObject> stores = s.find("merchant", "company_id", company);
        JSONObject store = null;
        for (String id : f(Arrays.asList(job), "merchant_ids", "merchant_id").split(",")) {
            store = store != null ? store : s.get("merchant", id.trim());
        }
        if (store == null && !stores.isEmpty()) {
            store = stores.get(0);
        }
        JSONArray merchants = new JSONArray();
        for (JSONObject m : stores) {
            merchants.add(obj("full_name", storeName(m), "merchant_id", str(m, "id")));
        }
        List<JSONObject> who = new ArrayList<>();
        for (JSONObject o : new JSONObject[] {account, c}) {
            if (o != null) {
                who.add(o);
            }
        }
        String salary = str(job, "base_treatment").replaceAll("^\\D*(\\d+)?.*$", "$1"); // the screen takes a whole monthly figure
        JSONObject list = obj("title", jobTitle(job), "base_treatment", salary,
                "contact", f(who, "true_name", "contact", "name", "user_name"),
                "phone_number", f(who, "phone_number", "contact_phone", "mobile", "phone"),
                "address", store == null ? f(who, "address") : f(Arrays.asList(store), "address", "detail_address", "location"),
                "job_id", str(job, "id"), "merchant_id", store == null ? "" : str(store, "id"), "merchants", merchants);
        return obj("success", 1, "code", 1, "error", "", "msg", "", "list", list);
    }

    private static String storeName(JSONObject m) {
        return f(Arrays.asList(m), "full_name", "name", "title", "merchant_name", "address");
    }

    private static Object sendInterview(Req req) {
        String company = companyId(req);
        String seeker = seekerOf(req);
        JSONObject apply = applyOf(req, seeker);
        if (apply != null) {
            seeker = str(apply, "account");
        }
        if (s.get("account", seeker) == null) {
            return Reply.php(0, "没有这个求职者");
        }
        String jobId = req.p("job_id").isEmpty() && apply != null ? str(apply, "job_id") : req.p("job_id");
        JSONObject job = s.get("job", jobId);
        if (job == null) {
            return Reply.php(0, "请选择职位");
        }
        String who = seeker;
        boolean pending = !s.all("interview", i -> who.equals(str(i, "account")) && jobId.equals(str(i, "job_id"))
                && ("1".equals(str(i, "status")) || "2".equals(str(i, "status")))).isEmpty();
        if (pending) {
            return Reply.php(0, "该求职者已被邀约");
        }
        JSONObject interview = obj("job_id", jobId, "account", seeker, "company_id", company, "status", "1",
                "apply_id", apply == null ? "" : str(apply, "id"), "title", jobTitle(job));
        for (String field : new String[] {"interview_time", "first_salary", "contact", "phone_number", "mobile", "address",
                "i_lat", "i_lng", "merchant_id", "distr_type", "route", "note", "remark"}) {
            if (!req.p(field).isEmpty()) {
                interview.put(field, req.p(field));
            }
        }
        if (!interview.containsKey("phone_number")) {
            interview.put("phone_number", req.p("mobile"));
        }
        s.add("interview", interview);
        if (apply != null) {
            markApply(apply, "2");
        }
        JSONObject texts = Catalogue.obj("people_texts");
        notice(seeker, texts.getString("invite_title"), String.format(texts.getString("invite_content"),
                companyName(company).isEmpty() ? "企业" : companyName(company), jobTitle(job), req.p("interview_time"),
                req.p("address")), obj("job_id", jobId, "company_id", company));
        AppServer.log("interview " + interview.getString("id") + " for job " + jobId + " sent to job seeker " + seeker);
        return obj("success", 1, "code", 1, "error", "", "msg", "邀约成功", "list", obj("interview_id", interview.getString("id"), "button_title", "已邀约", "is_click", "0"));
    }

    private static JSONObject interviewRow(JSONObject i) {
        JSONObject p = person(str(i, "account"));
        JSONObject row = new JSONObject(true);
        row.putAll(i);
        row.put("interview_id", str(i, "id"));
        row.put("user_id", p.get("id"));
        row.put("true_name", p.get("name"));
        row.put("full_name", p.get("name"));
        row.put("logo", p.get("logo"));
        row.put("gender", p.get("gender"));
        row.put("status_name", str(Catalogue.obj("people_interview_status"), str(i, "status")));
        return row;
    }

    // ---------------------------------------------------------------- paging and times

    private static int pageSize() {
        int n = Catalogue.obj("people_rules").getIntValue("page_size");
        return n > 0 ? n : 10;
    }

    private static int pageNo(Req req) {
        String v = req.any("page_id", "pageId", "page", "pageNum", "p");
        try {
            return Math.max(1, Integer.parseInt(v.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> slice(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static JSONObject pageInfo(int total, int page, int size) {
        return obj("num", page, "pageCount", size <= 0 ? 0 : (total + size - 1) / size, "total", total);
    }

    private static String time(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** "刚刚", "n分钟前", "n小时前", "n天前" or the date */
    private static String ago(String seconds) {
        try {
            long d = System.currentTimeMillis() / 1000 - Long.parseLong(seconds);
            return d < 60 ? "刚刚" : d < 3600 ? d / 60 + "分钟前" : d < 86400 ? d / 3600 + "小时前"
                    : d < 86400 * 30 ? d / 86400 + "天前" : time(seconds).substring(0, 10);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
