/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the content calls: the audio lessons,
 * the academy (courses and the topics people post there, their likes, comments, reports), the discover and industry
 * news, the job fairs with their brands, stores and jobs, the H5 recruiting activity (joining it is kept), the
 * employer's banner, and the small pages the server links to itself (news article, lesson, topic, fair, activity).
 * Catalogue keys: content.json (all prefixed "content_").
 * Kinds kept here: topic (a post written through the app: account, user_id, group_id, course_id, content,
 * address, photos), topic_like (topic_id, account), topic_review (topic_id, account, from_user_id, content,
 * is_reply, to_user_id), topic_report (topic_id, account), topic_view (topic_id, account),
 * activity_apply (activity_id, account, type), lesson_turn (account, turn: the "change" of the daily lesson).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ContentRoutes {
    private static final int TOPIC_PAGE = 10;
    /** the picture the fairs, their brands and the recruit tab's banners show (a plain coloured PNG), kept with the uploaded files */
    private static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAAHgAAAA8CAIAAAAiz+n/AAAAaklEQVR42u3QQQ0AAAgEoMtnCesbwxbOBxsJyFRzIApEi0a0aNEWRItGtGjRFkSLRrRo0YgWjWjRohEtGtGiRSNaNKJFi0a0aESLFo1o0YgWLRrRohEtWjSiRSNatGhEi0a0aNGIFo3oXxYq4hC1jyPfigAAAABJRU5ErkJggg==";
    private static Store store;
    private static String picture;

    private ContentRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store s) {
        store = s;
        picture = s.keepFile(java.util.Base64.getDecoder().decode(PICTURE));
        // lessons (AudioApi, base ".../api/")
        routes.put("api/Audio/index", ContentRoutes::lessonIndex);
        routes.put("api/Audio/day_audio_list", req -> Reply.obj("success", "1", "error", "",
                "list", dayLessons(req.account(), true)));
        routes.put("api/Audio/audio_detail", ContentRoutes::lessonDetail);
        routes.put("api/Audio/audio_list_recommend", req -> {
            List<JSONObject> all = lessonRows(req.account());
            all.sort(Comparator.comparingLong((JSONObject l) -> l.getLongValue("playtimes")).reversed());
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("audio_list", all));
        });
        routes.put("api/Audio/search_audio", ContentRoutes::lessonSearch);
        routes.put("api/Audio/get_share_info", req -> {
            JSONObject lesson = lesson(req.p("link_id"));
            if (lesson == null) {
                return Reply.obj("success", 0, "error", "课程不存在");
            }
            String url = req.base + "content/page/lesson/" + lesson.getString("audio_id");
            return Reply.obj("success", 1, "error", "", "list", Reply.obj("title", lesson.getString("name"), "url", url,
                    "content_text", lesson.getString("description"), "imgUrl", "",
                    "content", lesson.getString("name") + " " + url + " "));
        });

        // the academy
        routes.put("User/getSchoolIndex", req -> Reply.obj("success", 1, "error", "", "list",
                Reply.obj("adimageList", academyBanners(), "courseList", courses())));
        routes.put("User/getTopicListV3", req -> {
            String course = req.p("course_id");
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject t : topics()) {
                if (course.isEmpty() || t.getString("course_id").isEmpty() || course.equals(t.getString("course_id"))) {
                    topics.add(t);
                }
            }
            if ("hot".equals(req.p("select_type"))) {
                topics.sort(Comparator.comparingInt((JSONObject t) -> likes(t).size() + reviews(t).size()).reversed());
            }
            return topicPage(topics, req);
        });
        routes.put("User/getUserTopicList", req -> {
            JSONObject me = req.account();
            if (me == null) {
                return Reply.php(0, "请先登录");
            }
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject t : topics()) {
                if (me.getString("id").equals(t.getString("user_id"))) {
                    mine.add(t);
                }
            }
            return topicPage(mine, req);
        });
        routes.put("User/getTopicDetails", ContentRoutes::topicDetail);
        routes.put("User/getTopicReviewList", req -> {
            JSONObject topic = topic(req.p("topic_id"));
            if (topic == null) {
                return Reply.php(0, "话题不存在");
            }
            List<JSONObject> reviews = reviews(topic);
            if (reviews.isEmpty()) {
                return Reply.php(0, "暂无评论");
            }
            List<JSONObject> newest = new ArrayList<>(reviews);
            java.util.Collections.reverse(newest);
            return paged(newest, req.i("page_id", 1), TOPIC_PAGE, r -> reviewRow(r));
        });
        routes.put("User/addTopicReview", req -> {
            JSONObject me = req.account();
            JSONObject topic = topic(req.p("topic_id"));
            String content = req.p("content").trim();
            if (me == null) {
                return Reply.php(0, "请先登录");
            }
            if (topic == null) {
                return Reply.php(0, "话题不存在");
            }
            if (content.isEmpty()) {
                return Reply.php(0, "请输入评论内容");
            }
            String to = req.p("to_user_id");
            store.add("topic_review", Reply.obj("topic_id", topic.getString("topic_id"), "account", me.getString("id"),
                    "from_user_id", me.getString("id"), "content", content,
                    "is_reply", "1".equals(req.p("is_reply")) ? "1" : "0", "to_user_id", to));
            return Reply.php(1, "");
        });
        routes.put("User/setGoodStatus", req -> {
            JSONObject me = req.account();
            JSONObject topic = topic(req.p("topic_id"));
            if (me == null) {
                return Reply.php(0, "请先登录");
            }
            if (topic == null) {
                return Reply.php(0, "话题不存在");
            }
            String id = topic.getString("topic_id");
            boolean liked = !store.all("topic_like", r -> id.equals(r.getString("topic_id"))
                    && me.getString("id").equals(r.getString("account"))).isEmpty();
            if ("1".equals(req.p("status"))) {
                if (liked) {
                    return Reply.php(0, "您已经赞过了");
                }
                store.add("topic_like", Reply.obj("topic_id", id, "account", me.getString("id")));
            } else {
                if (!liked) {
                    return Reply.php(0, "您还没有赞过");
                }
                store.remove("topic_like", r -> id.equals(r.getString("topic_id"))
                        && me.getString("id").equals(r.getString("account")));
            }
            return Reply.php(1, "");
        });
        routes.put("User/topicReport", req -> {
            JSONObject me = req.account();
            JSONObject topic = topic(req.p("topic_id"));
            if (me == null) {
                return Reply.php(0, "请先登录");
            }
            if (topic == null) {
                return Reply.php(0, "话题不存在");
            }
            String id = topic.getString("topic_id");
            if (!store.all("topic_report", r -> id.equals(r.getString("topic_id"))
                    && me.getString("id").equals(r.getString("account"))).isEmpty()) {
                return Reply.php(0, "您已经举报过了");
            }
            store.add("topic_report", Reply.obj("topic_id", id, "account", me.getString("id")));
            AppServer.log("topic " + id + " reported by account " + me.getString("id"));
            JSONObject ok = Reply.php(1, "");
            ok.put("data", "举报成功");
            return ok;
        });
        routes.put("User/delTopic", req -> {
            JSONObject me = req.account();
            JSONObject topic = store.get("topic", req.p("topic_id"));
            if (me == null) {
                return Reply.php(0, "请先登录");
            }
            if (topic == null || !me.getString("id").equals(topic.getString("user_id"))) {
                return Reply.php(0, "只能删除自己发布的话题");
            }
            String id = topic.getString("id");
            store.remove("topic", r -> id.equals(r.getString("id")));
            for (String kind : new String[] {"topic_like", "topic_review", "topic_report", "topic_view"}) {
                store.remove(kind, r -> id.equals(r.getString("topic_id")));
            }
            return Reply.php(1, "");
        });
        routes.put("UserV2/addCircleTopicV2", req -> {
            JSONObject me = req.account();
            String content = req.p("content").trim();
            if (me == null) {
                return Reply.php(0, "请先登录");
            }
            if (content.length() < 6) {
                return Reply.php(0, "亲，请输入至少6个文字哦！");
            }
            JSONArray photos = new JSONArray();
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (e.getKey().matches("\\d+") && e.getValue().startsWith(req.base + Req.FILES)) {
                    photos.add(e.getValue());
                }
            }
            String group = req.p("group_id");
            String course = "";
            for (Object c : Catalogue.list("content_academy_courses")) {
                if (!group.isEmpty() && group.equals(((JSONObject) c).getString("group_id"))) {
                    course = ((JSONObject) c).getString("course_id");
                }
            }
            JSONObject topic = store.add("topic", Reply.obj("account", me.getString("id"), "user_id", me.getString("id"),
                    "group_id", group, "course_id", course, "content", content, "address", req.p("address"),
                    "photos", photos));
            AppServer.log("topic " + topic.getString("id") + " posted by account " + me.getString("id"));
            return Reply.php(1, "");
        });

        // news (the discover tabs: appType 4 the job seeker's, 3 the employer's)
        routes.put("news/getPageList", req -> {
            String type = req.p("appType");
            List<JSONObject> news = new ArrayList<>();
            for (Object o : Catalogue.list("content_news")) {
                JSONObject n = (JSONObject) o;
                if (type.isEmpty() || n.getString("appType").isEmpty() || type.equals(n.getString("appType"))) {
                    if (n.getString("link") == null || n.getString("link").isEmpty()) {
                        n.put("link", req.base + "content/page/news/" + n.getString("id"));
                    }
                    n.putIfAbsent("contentCoverUrl", "");
                    news.add(n);
                }
            }
            news.sort(Comparator.comparingInt((JSONObject n) -> n.getIntValue("stickyTop")).reversed());
            int page = Math.max(1, req.i("currentPage", 1));
            int size = req.i("pageSize", 10) > 0 ? req.i("pageSize", 10) : 10;
            int from = Math.min(news.size(), (page - 1) * size);
            List<JSONObject> records = new ArrayList<>(news.subList(from, Math.min(news.size(), from + size)));
            return Reply.obj("code", 1, "msg", "", "data", Reply.obj("records", records, "current", page, "size", size,
                    "total", news.size(), "pages", (news.size() + size - 1) / size, "searchCount", true));
        });

        // job fairs
        routes.put("job/app/fair/list", req -> {
            List<JSONObject> fairs = new ArrayList<>();
            for (Object o : Catalogue.list("content_fairs")) {
                JSONObject f = (JSONObject) o;
                fairs.add(Reply.obj("fair_id", f.getString("fair_id"), "title", f.getString("title"), "logo", picture(req),
                        "brand_count", String.valueOf(f.getJSONArray("brand_ids").size())));
            }
            return Reply.rest(1, "", Reply.obj("fair_list", fairs));
        });
        routes.put("job/app/fair/detail", req -> {
            JSONObject fair = byId("content_fairs", "fair_id", req.p("fair_id"));
            if (fair == null) {
                return Reply.rest(0, "招聘会不存在", null);
            }
            List<JSONObject> brands = new ArrayList<>();
            for (Object id : fair.getJSONArray("brand_ids")) {
                JSONObject b = byId("content_fair_brands", "brand_id", String.valueOf(id));
                if (b == null) {
                    continue;
                }
                List<JSONObject> stores = stores(b.getString("brand_id"));
                List<JSONObject> jobs = new ArrayList<>();
                for (JSONObject st : stores) {
                    jobs.addAll(storeJobs(st, req));
                }
                brands.add(Reply.obj("brand_id", b.getString("brand_id"), "title", b.getString("title"), "logo", picture(req),
                        "m_count", String.valueOf(stores.size()), "job_list", jobs));
            }
            String url = req.base + "content/page/fair/" + fair.getString("fair_id");
            return Reply.rest(1, "", Reply.obj("fair", Reply.obj("title", fair.getString("title"), "logo", picture(req)),
                    "brand_list", brands, "share", Reply.obj("title", fair.getString("share_title"), "url", url,
                            "content", fair.getString("share_content"), "imgUrl", picture(req))));
        });
        routes.put("job/app/brand/merchantList", req -> {
            if (byId("content_fair_brands", "brand_id", req.p("brand_id")) == null) {
                return Reply.rest(0, "品牌不存在", null);
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject st : stores(req.p("brand_id"))) {
                list.add(Reply.obj("merchant_id", st.getString("merchant_id"), "title", st.getString("title"),
                        "address", st.getString("address"), "dist", dist(st, req)));
            }
            return Reply.rest(1, "", Reply.obj("merchant_list", list));
        });
        routes.put("job/app/merchant/jobList", req -> {
            JSONObject st = byId("content_fair_stores", "merchant_id", req.p("merchant_id"));
            if (st == null) {
                return Reply.rest(0, "门店不存在", null);
            }
            return Reply.rest(1, "", Reply.obj("job_list", storeJobs(st, req)));
        });

        // the H5 recruiting activity
        routes.put("User/getActivityDetails", req -> {
            JSONObject act = Catalogue.obj("content_h5_activity");
            JSONObject me = req.account();
            String id = act.getString("activity_id");
            boolean applied = me != null && applied(id, me) != null;
            JSONObject resume = me == null ? null : store.first("resume", "account", me.getString("id"));
            JSONObject r = Reply.php(1, "");
            r.putAll(Reply.obj("is_apply", applied ? "1" : "0", "web_url", req.base + "content/page/activity/" + id,
                    "success_url", req.base + "content/page/activity_done/" + id,
                    "resume_id", resume == null ? "" : resume.getString("id"),
                    "share_title", act.getString("share_title"), "share_url", req.base + "content/page/activity/" + id,
                    "share_content", act.getString("share_content"), "share_image_url", ""));
            return r;
        });
        routes.put("User/applyActivity", req -> {
            JSONObject act = Catalogue.obj("content_h5_activity");
            JSONObject me = req.account();
            String id = act.getString("activity_id");
            String type = req.p("type").replaceAll("(?s).*position=", "").replaceAll("[^0-9A-Za-z_].*", "");
            if (me == null) {
                return Reply.php(0, "请先登录");
            }
            if (applied(id, me) != null) {
                return Reply.php(0, "您已投递过");
            }
            JSONObject position = null;
            for (Object p : act.getJSONArray("positions")) {
                if (type.equals(((JSONObject) p).getString("type"))) {
                    position = (JSONObject) p;
                }
            }
            if (position == null) {
                return Reply.php(0, "请选择职位");
            }
            if (store.first("resume", "account", me.getString("id")) == null) {
                return Reply.php(3, "您的简历尚未完善");
            }
            store.add("activity_apply", Reply.obj("activity_id", id, "account", me.getString("id"), "type", type,
                    "position", position.getString("name")));
            JSONObject r = Reply.php(1, "");
            r.put("web_url", req.base + "content/page/activity_done/" + id);
            return r;
        });

        // banners: the employer's recruit tab (the job seeker's feed banner, banner/getListByCityId, is SeekerRoutes')
        routes.put("banner/getActivityList", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : Catalogue.list("content_employer_banners")) {
                list.add(banner((JSONObject) o, req));
            }
            return Reply.rest(1, "", list);
        });

        // the pages the server itself links to: content/page/<news|lesson|topic|fair|activity|activity_done>/<id>
        routes.put("content/page", ContentRoutes::page);
        // the pages the job seeker's banners link to (h5/<page>), titled as their banner
        routes.put("h5", ContentRoutes::bannerPage);
    }

    // ---------------------------------------------------------------- lessons

    private static JSONObject lesson(String id) {
        return byId("content_lessons", "audio_id", id);
    }

    /** the account bought the lesson: a paid order for it (MoneyRoutes' pay_course: kind "course", target_id) */
    private static boolean bought(JSONObject account, String audioId) {
        if (account == null) {
            return false;
        }
        String me = account.getString("id");
        return !store.all("order", o -> "1".equals(o.getString("status")) && me.equals(o.getString("account"))
                && "course".equals(o.getString("kind"))
                && (audioId.equals(o.getString("target_id")) || audioId.equals(o.getString("audio_id")))).isEmpty();
    }

    private static int seconds(JSONObject lesson) {
        int total = 0;
        for (Object c : lesson.getJSONArray("chapters")) {
            total += ((JSONObject) c).getIntValue("totaltime");
        }
        return total;
    }

    private static String priceLabel(JSONObject lesson) {
        double price = lesson.getDoubleValue("price");
        return price <= 0 ? "免费" : "¥" + lesson.getString("price");
    }

    private static String plays(JSONObject lesson) {
        long n = lesson.getLongValue("playtimes");
        return (n >= 10000 ? String.format(Locale.ROOT, "%.1f万", n / 10000.0) : String.valueOf(n)) + "人学过";
    }

    /** a lesson as the lists show it (ClassIndexBean.RecommendAudio) */
    private static JSONObject lessonRow(JSONObject l, JSONObject account) {
        return Reply.obj("audio_id", l.getString("audio_id"), "name", l.getString("name"), "icon_url", "",
                "vip_is_free", l.getString("vip_is_free"), "is_buy", bought(account, l.getString("audio_id")) ? "1" : "0",
                "is_vip", "0", "audio_count", l.getJSONArray("chapters").size() + "讲",
                "audio_times", (seconds(l) + 59) / 60 + "分钟", "playtimes", l.getString("playtimes"),
                "playtimes_label", plays(l), "price", l.getString("price"), "price_label", priceLabel(l),
                "good_vip_price", l.getString("good_vip_price"), "author_name", l.getString("author_name"));
    }

    private static List<JSONObject> lessonRows(JSONObject account) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : Catalogue.list("content_lessons")) {
            rows.add(lessonRow((JSONObject) o, account));
        }
        return rows;
    }

    private static JSONObject chapter(JSONObject l, JSONObject c, boolean open) {
        int t = c.getIntValue("totaltime");
        return Reply.obj("chapter_id", c.getString("chapter_id"), "audio_id", l.getString("audio_id"),
                "chapter_name_label", c.getString("chapter_name_label"), "audio_icon", "", "audio_play_url", "",
                "audio_demo_url", "", "audio_down_url", "", "totaltime", c.getString("totaltime"),
                "totaltime_label", String.format(Locale.ROOT, "%02d:%02d", t / 60, t % 60), "filesize", "0",
                "filesize_label", "", "play_count", l.getString("playtimes"), "has_txt_content", "0", "is_like", "0",
                "is_free", open || "1".equals(c.getString("is_free")) ? "1" : "0",
                "add_time", "", "update_time", "");
    }

    /**
     * the daily lesson: three free chapters, the day's turn through all of them; each "change" (turn=true, per
     * account) moves on to the next three
     */
    private static List<JSONObject> dayLessons(JSONObject account, boolean turn) {
        List<JSONObject> free = new ArrayList<>();
        for (Object o : Catalogue.list("content_lessons")) {
            JSONObject l = (JSONObject) o;
            for (Object c : l.getJSONArray("chapters")) {
                if ("1".equals(((JSONObject) c).getString("is_free"))) {
                    free.add(chapter(l, (JSONObject) c, false));
                }
            }
        }
        if (free.isEmpty()) {
            return free;
        }
        int offset = (int) (System.currentTimeMillis() / 86_400_000L);
        if (account != null) {
            JSONObject t = store.first("lesson_turn", "account", account.getString("id"));
            if (t == null) {
                t = store.add("lesson_turn", Reply.obj("account", account.getString("id"), "turn", 0));
            }
            if (turn) {
                t.put("turn", t.getIntValue("turn") + 1);
            }
            offset += t.getIntValue("turn") * 3;
        }
        List<JSONObject> day = new ArrayList<>();
        for (int i = 0; i < Math.min(3, free.size()); i++) {
            day.add(free.get((offset + i) % free.size()));
        }
        return day;
    }

    private static Object lessonIndex(Req req) {
        JSONObject account = req.account();
        List<JSONObject> carousel = new ArrayList<>();
        for (Object o : Catalogue.list("content_lesson_carousel")) {
            JSONObject c = (JSONObject) o;
            c.put("img_url", "");
            c.put("is_show", "1");
            c.put("is_delete", "0");
            carousel.add(c);
        }
        List<JSONObject> all = lessonRows(account);
        List<JSONObject> tags = new ArrayList<>();
        for (Object o : Catalogue.list("content_lesson_tags")) {
            JSONObject t = (JSONObject) o;
            List<JSONObject> of = new ArrayList<>();
            for (Object l : Catalogue.list("content_lessons")) {
                if (t.getString("tag_id").equals(((JSONObject) l).getString("tag_id"))) {
                    of.add(lessonRow((JSONObject) l, account));
                }
            }
            tags.add(Reply.obj("tag_id", t.getString("tag_id"), "name", t.getString("name"), "sort", t.getString("tag_id"),
                    "is_show", "1", "is_recommend", "1", "icon", "", "add_time", "", "audio_category_list", of));
        }
        // "guess you like": the lessons not bought yet, the most listened first
        List<JSONObject> like = new ArrayList<>();
        for (JSONObject l : lessonRows(account)) {
            if (!"1".equals(l.getString("is_buy"))) {
                like.add(l);
            }
        }
        like.sort(Comparator.comparingLong((JSONObject l) -> l.getLongValue("playtimes")).reversed());
        JSONObject first = carousel.isEmpty() ? null : carousel.get(0);
        JSONObject small = first == null ? null : new JSONObject(new java.util.LinkedHashMap<>(first));
        JSONObject window = first == null ? null : new JSONObject(new java.util.LinkedHashMap<>(first));
        return Reply.obj("success", 1, "error", "", "list", Reply.obj("carousel", carousel,
                "carousel_small_banner", small, "carousel_window", window, "audio_tag_list", tags,
                "like_list", like.subList(0, Math.min(4, like.size())), "recommend_audio_list", all,
                "day_audio_list", dayLessons(account, false)));
    }

    private static Object lessonDetail(Req req) {
        JSONObject l = lesson(req.p("audio_id"));
        if (l == null) {
            return Reply.obj("success", 0, "error", "课程不存在");
        }
        JSONObject account = req.account();
        boolean open = bought(account, l.getString("audio_id")) || l.getDoubleValue("price") <= 0;
        JSONObject audio = lessonRow(l, account);
        audio.putAll(Reply.obj("description", l.getString("description"), "writer_name", l.getString("author_name"),
                "name_label", l.getString("name"), "totaltime", String.valueOf(seconds(l)),
                "totaltime_label", (seconds(l) + 59) / 60 + "分钟", "tags", l.getString("tags"),
                "editor_comment", l.getString("editor_comment"), "good_id", l.getString("audio_id"),
                "is_multichapter", l.getJSONArray("chapters").size() > 1 ? "1" : "0"));
        List<JSONObject> chapters = new ArrayList<>();
        for (Object c : l.getJSONArray("chapters")) {
            chapters.add(chapter(l, (JSONObject) c, open));
        }
        List<JSONObject> similar = new ArrayList<>();
        for (Object o : Catalogue.list("content_lessons")) {
            JSONObject other = (JSONObject) o;
            if (!other.getString("audio_id").equals(l.getString("audio_id"))) {
                JSONObject row = lessonRow(other, account);
                row.put("description", other.getString("description"));
                similar.add(row);
            }
        }
        return Reply.obj("success", 1, "error", "", "list",
                Reply.obj("audio", audio, "audio_chapters", chapters, "similar_audio_list", similar));
    }

    private static Object lessonSearch(Req req) {
        String word = req.p("key_word").trim().toLowerCase(Locale.ROOT);
        JSONObject account = req.account();
        List<JSONObject> found = new ArrayList<>();
        for (Object o : Catalogue.list("content_lessons")) {
            JSONObject l = (JSONObject) o;
            String text = (l.getString("name") + " " + l.getString("description") + " " + l.getString("author_name")
                    + " " + l.getString("tags")).toLowerCase(Locale.ROOT);
            if (!word.isEmpty() && text.contains(word)) {
                found.add(lessonRow(l, account));
            }
        }
        int page = Math.max(1, req.i("page_id", 1));
        int from = Math.min(found.size(), (page - 1) * 10);
        return Reply.obj("success", 1, "error", "", "list",
                Reply.obj("audio_list", found.subList(from, Math.min(found.size(), from + 10))));
    }

    // ---------------------------------------------------------------- the academy

    private static List<JSONObject> courses() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : Catalogue.list("content_academy_courses")) {
            JSONObject c = (JSONObject) o;
            list.add(Reply.obj("course_id", c.getString("course_id"), "title", c.getString("title"),
                    "description", c.getString("description"), "logo", ""));
        }
        return list;
    }

    private static List<JSONObject> academyBanners() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : Catalogue.list("content_academy_banners")) {
            JSONObject b = (JSONObject) o;
            list.add(Reply.obj("ad_image", "", "logo", "", "title", b.getString("title"),
                    "link_type", b.getString("link_type"), "link_url", b.getString("link_url"),
                    "link_id", b.getString("link_id"), "other_id", b.getString("other_id")));
        }
        return list;
    }

    private static String courseTitle(String courseId) {
        JSONObject c = byId("content_academy_courses", "course_id", courseId);
        return c == null ? "" : c.getString("title");
    }

    /**
     * every topic, newest first, in one shape: topic_id, course_id ("" for a post the app sent without a course:
     * it shows under every course), user_id, user_name, logo, category, title, content, photos, time, own (written
     * through the app)
     */
    private static List<JSONObject> topics() {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : Catalogue.list("content_academy_topics")) {
            JSONObject t = (JSONObject) o;
            all.add(Reply.obj("topic_id", t.getString("topic_id"), "course_id", t.getString("course_id"),
                    "user_id", t.getString("user_id"), "user_name", t.getString("user_name"), "logo", "",
                    "category", t.getString("category"), "title", t.getString("title"), "content", t.getString("content"),
                    "photos", new JSONArray(), "time", System.currentTimeMillis() / 1000 - t.getLongValue("days_ago") * 86400,
                    "own", false));
        }
        for (JSONObject t : store.all("topic", null)) {
            JSONObject writer = store.get("account", t.getString("user_id"));
            String course = t.getString("course_id") == null ? "" : t.getString("course_id");
            all.add(Reply.obj("topic_id", t.getString("id"), "course_id", course, "user_id", t.getString("user_id"),
                    "user_name", name(writer), "logo", writer == null || writer.getString("avatar") == null ? ""
                            : writer.getString("avatar"),
                    "category", course.isEmpty() ? "话题" : courseTitle(course), "title", "",
                    "content", t.getString("content"), "photos", t.getJSONArray("photos"),
                    "time", t.getLongValue("create_time"), "own", true));
        }
        all.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("time")).reversed());
        return all;
    }

    private static JSONObject topic(String id) {
        for (JSONObject t : topics()) {
            if (t.getString("topic_id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static List<JSONObject> likes(JSONObject topic) {
        return store.find("topic_like", "topic_id", topic.getString("topic_id"));
    }

    private static List<JSONObject> reviews(JSONObject topic) {
        return store.find("topic_review", "topic_id", topic.getString("topic_id"));
    }

    private static int goodForMe(JSONObject topic, Req req) {
        JSONObject me = req.account();
        if (me == null) {
            return 0;
        }
        for (JSONObject like : likes(topic)) {
            if (me.getString("id").equals(like.getString("account"))) {
                return 1;
            }
        }
        return 0;
    }

    private static JSONObject share(JSONObject topic, Req req) {
        String url = req.base + "content/page/topic/" + topic.getString("topic_id");
        String title = topic.getString("title").isEmpty() ? topic.getString("category") : topic.getString("title");
        return Reply.obj("title", title, "url", url, "content", topic.getString("content"), "content_text",
                topic.getString("content"), "imgUrl", "");
    }

    private static JSONObject reviewRow(JSONObject r) {
        JSONObject from = store.get("account", r.getString("from_user_id"));
        JSONObject to = store.get("account", r.getString("to_user_id"));
        return Reply.obj("topic_id", r.getString("topic_id"), "from_user_id", r.getString("from_user_id"),
                "from_user_name", name(from), "from_user_logo", from == null || from.getString("avatar") == null ? ""
                        : from.getString("avatar"),
                "content", r.getString("content"), "is_reply", r.getString("is_reply"),
                "to_user_name", to == null ? "" : name(to), "add_time",
                new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date(r.getLongValue("create_time") * 1000)));
    }

    /** a topic as the lists show it (TopicListItem) */
    private static JSONObject topicRow(JSONObject t, Req req) {
        List<JSONObject> reviews = reviews(t);
        List<JSONObject> shown = new ArrayList<>();
        for (int i = reviews.size() - 1; i >= 0 && shown.size() < req.i("review_num", 3); i--) {
            shown.add(reviewRow(reviews.get(i)));
        }
        JSONArray photos = t.getJSONArray("photos");
        return Reply.obj("topic_id", t.getString("topic_id"), "category", t.getString("category"),
                "description", t.getString("title").isEmpty() ? t.getString("content") : t.getString("title"),
                "photo", photos.isEmpty() ? "" : photos.getString(0), "web_url", req.base + "content/page/topic/"
                        + t.getString("topic_id"),
                "course_title", t.getString("course_id").isEmpty() ? "" : courseTitle(t.getString("course_id")),
                "user_name", t.getString("user_name"), "logo", t.getString("logo"),
                "add_time_show", timeShow(t.getLongValue("time")),
                "count_view", String.valueOf(store.find("topic_view", "topic_id", t.getString("topic_id")).size()),
                "count_review", String.valueOf(reviews.size()), "count_good", String.valueOf(likes(t).size()),
                "count_share", "0", "good_for_me", goodForMe(t, req), "shareList", share(t, req),
                "reviewList", Reply.obj("list", shown));
    }

    private static Object topicPage(List<JSONObject> topics, Req req) {
        return paged(topics, req.i("page_id", 1), TOPIC_PAGE, t -> topicRow(t, req));
    }

    private static Object paged(List<JSONObject> all, int page, int size, java.util.function.Function<JSONObject, JSONObject> row) {
        int num = Math.max(1, page);
        int from = Math.min(all.size(), (num - 1) * size);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : all.subList(from, Math.min(all.size(), from + size))) {
            list.add(row.apply(t));
        }
        JSONObject r = Reply.php(1, "");
        r.put("pageInfo", Reply.obj("num", num, "pageCount", Math.max(1, (all.size() + size - 1) / size),
                "total", all.size()));
        r.put("list", list);
        return r;
    }

    private static Object topicDetail(Req req) {
        JSONObject t = topic(req.p("topic_id"));
        if (t == null) {
            return Reply.php(0, "话题不存在或已删除");
        }
        JSONObject me = req.account();
        store.add("topic_view", Reply.obj("topic_id", t.getString("topic_id"), "account", me == null ? "" : me.getString("id")));
        List<JSONObject> photos = new ArrayList<>();
        for (Object p : t.getJSONArray("photos")) {
            photos.add(Reply.obj("photo", p, "height", 300, "weight", 400));
        }
        JSONObject r = Reply.php(1, "");
        r.put("list", Reply.obj("user_id", t.getString("user_id"), "user_name", t.getString("user_name"),
                "logo", t.getString("logo"), "add_time_show", timeShow(t.getLongValue("time")),
                "title", t.getString("title"), "content", t.getString("content"),
                "html_content", t.getString("content"), "count_good", String.valueOf(likes(t).size()),
                "count_share", "0", "count_review", String.valueOf(reviews(t).size()),
                "good_for_me", goodForMe(t, req), "photo", photos, "shareList", share(t, req)));
        return r;
    }

    // ---------------------------------------------------------------- fairs

    private static List<JSONObject> stores(String brandId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : Catalogue.list("content_fair_stores")) {
            if (brandId.equals(((JSONObject) o).getString("brand_id"))) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** the store's jobs: the fair's, and the open jobs an employer posted for a store of that id */
    private static List<JSONObject> storeJobs(JSONObject st, Req req) {
        String id = st.getString("merchant_id");
        List<JSONObject> jobs = new ArrayList<>();
        for (Object o : Catalogue.list("content_fair_jobs")) {
            JSONObject j = (JSONObject) o;
            if (id.equals(j.getString("merchant_id"))) {
                jobs.add(Reply.obj("job_id", j.getString("job_id"), "merchant_id", id, "title", j.getString("title"),
                        "m_title", st.getString("title"), "content", j.getString("content"), "salary", j.getString("salary"),
                        "base_treatment_unit", j.getString("base_treatment_unit"), "head_count", j.getString("head_count"),
                        "dist", dist(st, req), "logo", ""));
            }
        }
        for (JSONObject j : store.all("job", r -> id.equals(r.getString("merchant_id")) && "1".equals(r.getString("status")))) {
            jobs.add(Reply.obj("job_id", j.getString("id"), "merchant_id", id,
                    "title", j.getString("title") != null ? j.getString("title") : j.getString("job_title"),
                    "m_title", st.getString("title"), "content", j.getString("content") == null ? "" : j.getString("content"),
                    "salary", j.getString("salary") == null ? "" : j.getString("salary"), "base_treatment_unit", "",
                    "head_count", j.getString("head_count") == null ? "" : j.getString("head_count"),
                    "dist", dist(st, req), "logo", ""));
        }
        return jobs;
    }

    /** the distance from where the request was sent (lat, lng) to the store, "" when either is unknown */
    private static String dist(JSONObject st, Req req) {
        double lat = req.d("lat", Double.NaN);
        double lng = req.d("lng", Double.NaN);
        double slat = st.getDoubleValue("lat");
        double slng = st.getDoubleValue("lng");
        if (Double.isNaN(lat) || Double.isNaN(lng) || slat == 0) {
            return "";
        }
        double km = Reply.km(lat, lng, slat, slng);
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    // ---------------------------------------------------------------- activity, banners, pages

    private static JSONObject applied(String activityId, JSONObject me) {
        for (JSONObject a : store.find("activity_apply", "activity_id", activityId)) {
            if (me.getString("id").equals(a.getString("account"))) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject banner(JSONObject b, Req req) {
        String page = b.getString("page");
        return Reply.obj("title", b.getString("title"), "pictureUrl", picture(req), "isJump", b.getIntValue("isJump"),
                "pageType", b.getIntValue("pageType"), "pageContent", b.getString("pageContent"),
                "linkUrl", page == null || page.isEmpty() ? "" : req.base + "content/page/" + page,
                "jobIds", new ArrayList<Integer>());
    }

    /** a small page of the server's own: content/page/<what>/<id>[/user_id/<id>] */
    private static Object page(Req req) {
        String[] parts = req.path.replaceAll("(?i)^content/page/?", "").split("/");
        String what = parts.length > 0 ? parts[0] : "";
        String id = parts.length > 1 ? parts[1] : "";
        StringBuilder body = new StringBuilder();
        String title;
        switch (what) {
            case "news": {
                JSONObject n = byId("content_news", "id", id);
                if (n == null) {
                    return html("资讯", "<p>这篇资讯已不存在。</p>");
                }
                title = n.getString("contentTitle");
                body.append("<p>").append(esc(n.getString("contentSourceName"))).append("</p><p>")
                        .append(esc(n.getString("contentDetails"))).append("</p>");
                break;
            }
            case "lesson": {
                JSONObject l = lesson(id);
                if (l == null) {
                    return html("课程", "<p>这门课程已不存在。</p>");
                }
                title = l.getString("name");
                body.append("<p>").append(esc(l.getString("description"))).append("</p><ol>");
                for (Object c : l.getJSONArray("chapters")) {
                    body.append("<li>").append(esc(((JSONObject) c).getString("chapter_name_label"))).append("</li>");
                }
                body.append("</ol>");
                break;
            }
            case "topic": {
                JSONObject t = topic(id);
                if (t == null) {
                    return html("话题", "<p>这个话题已删除。</p>");
                }
                title = t.getString("title").isEmpty() ? t.getString("category") : t.getString("title");
                body.append("<p>").append(esc(t.getString("user_name"))).append("</p><p>")
                        .append(esc(t.getString("content"))).append("</p>");
                for (Object p : t.getJSONArray("photos")) {
                    body.append("<img src=\"").append(esc(String.valueOf(p))).append("\" width=\"100%\">");
                }
                for (JSONObject r : reviews(t)) {
                    JSONObject row = reviewRow(r);
                    body.append("<p>").append(esc(row.getString("from_user_name"))).append(": ")
                            .append(esc(row.getString("content"))).append("</p>");
                }
                break;
            }
            case "fair": {
                JSONObject f = byId("content_fairs", "fair_id", id);
                if (f == null) {
                    return html("招聘会", "<p>这场招聘会已结束。</p>");
                }
                title = f.getString("title");
                body.append("<p>").append(esc(f.getString("share_content"))).append("</p><ul>");
                for (Object b : f.getJSONArray("brand_ids")) {
                    JSONObject brand = byId("content_fair_brands", "brand_id", String.valueOf(b));
                    if (brand != null) {
                        body.append("<li>").append(esc(brand.getString("title"))).append("</li>");
                    }
                }
                body.append("</ul>");
                break;
            }
            case "activity":
            case "activity_done": {
                JSONObject act = Catalogue.obj("content_h5_activity");
                if (!id.equals(act.getString("activity_id"))) {
                    return html("活动", "<p>活动已结束。</p>");
                }
                title = act.getString("title");
                JSONObject me = store.get("account", req.p("user_id"));
                JSONObject done = me == null ? null : applied(id, me);
                if (done != null) {
                    body.append("<p>您已投递：").append(esc(done.getString("position"))).append("，请留意消息通知。</p>");
                } else {
                    body.append("<p>").append(esc(act.getString("description"))).append("</p><ul>");
                    for (Object p : act.getJSONArray("positions")) {
                        JSONObject pos = (JSONObject) p;
                        body.append("<li><a href=\"").append(req.base).append("content/page/activity/").append(id)
                                .append("/apply?position=").append(pos.getString("type")).append("\">")
                                .append(esc(pos.getString("name"))).append("</a></li>");
                    }
                    body.append("</ul>");
                }
                break;
            }
            default:
                return html("页面", "<p>页面不存在。</p>");
        }
        return html(title, body.toString());
    }

    private static Object bannerPage(Req req) {
        for (Object o : Catalogue.list("seeker_banners")) {
            JSONObject b = (JSONObject) o;
            if (req.path.equals(b.getString("linkUrl"))) {
                return html(b.getString("title"), "");
            }
        }
        return html("页面", "<p>页面不存在。</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- helpers

    static String picture(Req req) {
        return req.base + Req.FILES + picture;
    }

    private static JSONObject byId(String key, String field, String id) {
        for (Object o : Catalogue.list(key)) {
            JSONObject j = (JSONObject) o;
            if (String.valueOf(j.get(field)).equals(id)) {
                return j;
            }
        }
        return null;
    }

    /** the name an account shows: its own, its resume's, its phone with the middle hidden */
    private static String name(JSONObject account) {
        if (account == null) {
            return "用户";
        }
        if (account.getString("name") != null && !account.getString("name").isEmpty()) {
            return account.getString("name");
        }
        JSONObject resume = store.first("resume", "account", account.getString("id"));
        if (resume != null) {
            for (String f : new String[] {"name", "true_name", "user_name", "truename"}) {
                if (resume.getString(f) != null && !resume.getString(f).isEmpty()) {
                    return resume.getString(f);
                }
            }
        }
        String phone = account.getString("phone");
        if (phone != null && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return "用户" + account.getString("id");
    }

    /** how long ago, as the app shows it followed by "前": "5分钟", "3小时", "2天" */
    private static String timeShow(long seconds) {
        long ago = Math.max(0, System.currentTimeMillis() / 1000 - seconds);
        if (ago < 3600) {
            return Math.max(1, ago / 60) + "分钟";
        }
        if (ago < 86400) {
            return ago / 3600 + "小时";
        }
        return ago / 86400 + "天";
    }
}
