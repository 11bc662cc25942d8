// Stands in for the app's server: forward tasks, hot-text implants, self-media tasks, quizzes and
// surveys (publishing, budgets, answering, rewards, statistics), news, banners, video pages and
// the shared task pages whose reads pay the sharer from the task budget.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;

import okhttp3.mockwebserver.MockResponse;

import static stub.server.StubServer.*;

class Tasks {
    static final String[] TARGET = {"province", "city", "area", "address", "lng", "lat", "distance", "sex", "age", "age_end"};

    static void register(StubServer s) {
        Map<String, Route> r = s.routes;
        r.put("/api/ad/adlist", q -> s.find("ad", x -> !q.has("show_position") || is(x, "show_position", q.s("show_position"))));
        Route industries = q -> {
            JSONArray a = new JSONArray();
            for (JSONObject i : s.find("industry", x -> x.getString("industry_name").contains(q.s("keyword"))))
                a.add(o("industry_id", i.getString("id"), "industry_name", i.getString("industry_name")));
            return a;
        };
        r.put("/api/task/getindustrylist", industries);
        r.put("/api/industry/getindustrylist", industries);
        r.put("/api/task/pricetask", q -> s.get("config", "price"));
        r.put("/api/task/gettranspondtask", q -> {
            String uid = q.uid();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : newest(s.find("task", x -> x.getIntValue("type") != 3 && status(x) == 3
                    && (q.s("industry_id").isEmpty() || q.s("industry_id").equals("0") || is(x, "industry_id", q.s("industry_id")))
                    && (q.s("platform_id").isEmpty() || !Collections.disjoint(x.getJSONArray("platform_id"), q.strs("platform_id")))
                    && (x.getString("province").isEmpty() || q.s("province").isEmpty() || is(x, "province", q.s("province"))))))
                l.add(view(s, t, uid));
            return page(l, q.page());
        });
        r.put("/api/task/gettaskoneinfo", q -> view(s, s.row("task", q.s("task_id")), q.uid()));
        r.put("/api/task/tasktakeuser", q -> {
            String uid = q.uid();
            JSONObject t = s.row("task", q.s("task_id"));
            if (status(t) != 3) throw new Fail(0, "任务已结束");
            if (s.first("task_user", x -> is(x, "task_id", t.get("id")) && is(x, "user_id", uid)) == null)
                s.add("task_user", o("task_id", t.getString("id"), "user_id", uid, "platform_id", q.s("platform_id"), "earned", "0.00", "hidden", 0));
            t.put("forward", t.getIntValue("forward") + 1);
            return null;
        });
        r.put("/api/task/addtranspondtask", q -> {
            JSONObject u = q.user();
            JSONObject min = s.get("config", "price");
            if (!q.has("title") || !q.has("picture_url")) throw new Fail(0, "请填写标题和封面");
            if (q.d("pay_money").compareTo(money(min.get("pay_money"))) < 0) throw new Fail(0, "任务金额不能低于" + min.getString("pay_money") + "元");
            int type = Math.max(1, q.i("type"));
            JSONObject t = s.add("task", q.copy(o("user_id", u.getString("id"), "type", type, "platform_id", q.strs("platform_id"),
                    "self_media_id", q.strs("self_media_id"), "pay_money", q.d("pay_money").toPlainString(),
                    "read_price", money(q.has("read_price") ? q.s("read_price") : min.getString("read_price")).toPlainString(),
                    "max_get_money", money(q.has("max_get_money") ? q.s("max_get_money") : min.getString("max_get_money")).toPlainString(),
                    "used_money", "0.00", "read_count", 0, "forward", 0, "click", 0, "exposure", 0, "paid", 0, "lowered", 0,
                    "province", "", "industry_id", "", "implant_advertisment_id", "", "time_create", now()),
                    "content_url", "title", "picture_url", "industry_id", "time_start", "time_end", "implant_advertisment_id"));
            q.copy(t, TARGET);
            t.put("share_url", s.page("/Home/Index/task/id/" + t.getString("id")));
            return o("task_id", t.getString("id"), "pay_money", t.getString("pay_money"), "task_type", type == 3 ? "3" : "1");
        });
        r.put("/api/task/addimplantadvertisment", q -> {
            JSONObject a = s.add("implant", q.copy(o("user_id", q.uid()), "content_url", "advertisment_top", "advertisment_bottom", "content"));
            String share = s.page("/Home/Index/implant/id/" + a.getString("id"));
            a.put("share_url", share);
            return o("content_url", a.getString("content_url"), "implant_advertisment_id", a.getString("id"), "share_url", share);
        });
        r.put("/api/task/getadvertismentmouldlist", q -> s.find("implant", x -> is(x, "user_id", q.uid())));
        r.put("/api/task/implantationstatistics", q -> {
            String uid = q.uid();
            List<JSONObject> l = newest(s.find("task", x -> is(x, "user_id", uid) && x.getIntValue("type") == 2));
            int click = 0, forward = 0, exposure = 0;
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : l) {
                click += t.getIntValue("click"); forward += t.getIntValue("forward"); exposure += t.getIntValue("exposure");
                JSONObject v = view(s, t, uid);
                v.put("setbacks", t.getIntValue("lowered") == 1 ? "1" : "0");
                out.add(v);
            }
            return o("click", click, "forward", forward, "exposure", exposure, "list", page(out, q.page()));
        });
        r.put("/api/user/myrelease", q -> {
            String uid = q.uid();
            int type = Math.max(1, q.i("type"));
            List<JSONObject> rows = type == 2 || type == 3
                    ? s.find("question", x -> is(x, "user_id", uid) && x.getIntValue("type") == type - 1)
                    : s.find("task", x -> is(x, "user_id", uid) && (type == 4 ? x.getIntValue("type") == 3 : x.getIntValue("type") != 3));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : newest(rows)) {
                if (q.i("state") != 0 && status(t) != q.i("state")) continue;
                out.add(o("id", t.getString("id"), "type", type == 1 ? t.getIntValue("type") : type, "title", t.getString("title"), "picture_url", t.getString("picture_url"),
                        "status", status(t), "pay_money", t.getString("pay_money"), "surplus", surplus(t).toPlainString(),
                        "time_create", t.getString("add_time"), "exposure", t.getIntValue("exposure"), "click", t.getIntValue("click"),
                        "forward", t.getIntValue("forward")));
            }
            return page(out, q.page());
        });
        r.put("/api/task/deltask", q -> { remove(s, "task", q); return null; });
        r.put("/api/userquestion/deltask", q -> { remove(s, "question", q); return null; });
        r.put("/api/task/lowershelf", q -> { lower(s, Account.mine(s, "task", q.s("id"), q.uid())); return null; });
        r.put("/api/userquestion/lowershelf", q -> { lower(s, Account.mine(s, "question", q.s("id"), q.uid())); return null; });

        r.put("/api/task/tasklist", q -> {
            String uid = q.uid();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject tu : newest(s.find("task_user", x -> is(x, "user_id", uid) && x.getIntValue("hidden") == 0))) {
                JSONObject t = s.get("task", tu.get("task_id"));
                if (t == null || (q.i("status") == 2 && status(t) != 3) || (q.i("status") == 3 && status(t) == 3)) continue;
                out.add(o("id", t.getString("id"), "title", t.getString("title"), "picture_url", t.getString("picture_url"),
                        "pay_money", tu.getString("earned"), "status", String.valueOf(status(t)), "task_type", t.getString("type"),
                        "time_create", secs(tu.getString("add_time"))));
            }
            return page(out, q.page());
        });
        r.put("/api/task/questionanswerlist", q -> answers(s, q, 1));
        r.put("/api/task/surveyanswerlist", q -> answers(s, q, 2));
        r.put("/api/task/delalltaskcensus", q -> {
            String uid = q.uid();
            for (JSONObject tu : s.find("task_user", x -> is(x, "user_id", uid))) {
                JSONObject t = s.get("task", tu.get("task_id"));
                if (q.i("status") <= 1 || t == null || (q.i("status") == 2) == (status(t) == 3)) tu.put("hidden", 1);
            }
            return null;
        });
        r.put("/api/task/delallquestionanswer", q -> {
            String uid = q.uid();
            for (JSONObject a : s.find("answer", x -> is(x, "user_id", uid) && x.getIntValue("type") == 1))
                if (q.i("status") <= 1 || (q.i("status") == 2) == (a.getIntValue("right") == 1)) a.put("hidden", 1);
            return null;
        });
        r.put("/api/task/delallsurveyanswer", q -> {
            String uid = q.uid();
            for (JSONObject a : s.find("answer", x -> is(x, "user_id", uid) && x.getIntValue("type") == 2)) a.put("hidden", 1);
            return null;
        });

        r.put("/api/userquestion/getquestiontasklist", q -> {
            String uid = q.uid();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : newest(s.find("question", x -> status(x) == 3
                    && (q.s("industry_id").isEmpty() || q.s("industry_id").equals("0") || is(x, "industry_id", q.s("industry_id"))))))
                out.add(item1(s, t, uid));
            return page(out, q.page());
        });
        r.put("/api/userquestion/questiondetail", q -> detail(s, s.row("question", q.s("id")), q.uid()));
        r.put("/api/userquestion/surveydetail", q -> detail(s, s.row("question", q.s("id")), q.uid()));
        r.put("/api/userquestion/checkquestion", q -> { gate(s, s.row("question", q.s("id")), q.uid()); throw new Fail(1, "可以答题"); });
        r.put("/api/userquestion/checksurvey", q -> { gate(s, s.row("question", q.s("id")), q.uid()); throw new Fail(1, "可以答题"); });
        r.put("/api/userquestion/doquestiontask", q -> answer(s, q, 1));
        r.put("/api/userquestion/dosurveytask", q -> answer(s, q, 2));
        r.put("/api/userquestion/addquestiontask", q -> {
            JSONObject u = q.user();
            int type = q.i("type") == 2 ? 2 : 1;
            JSONObject min = s.get("config", "price");
            if (!q.has("title")) throw new Fail(0, "请填写标题");
            if (q.d("pay_money").compareTo(money(min.get("pay_money"))) < 0) throw new Fail(0, "任务金额不能低于" + min.getString("pay_money") + "元");
            if (q.d("answer_price").signum() <= 0 || q.d("answer_price").compareTo(q.d("pay_money")) > 0) throw new Fail(0, "单次奖励金额错误");
            JSONArray qs = q.arr("question");
            if (qs.isEmpty()) throw new Fail(0, "请设置题目");
            JSONObject t = s.add("question", q.copy(o("user_id", u.getString("id"), "type", type, "pay_money", q.d("pay_money").toPlainString(),
                    "answer_price", q.d("answer_price").toPlainString(), "used_money", "0.00", "read_count", 0, "forward", 0, "click", 0,
                    "exposure", 0, "paid", 0, "lowered", 0, "industry_id", "", "content_url", "", "direct_url", "", "picture_url", "",
                    "second_day_can_answer", "0", "history_can_answer", "0"),
                    "content_url", "title", "picture_url", "industry_id", "time_start", "time_end", "second_day_can_answer",
                    "history_can_answer", "direct_url"));
            q.copy(t, TARGET);
            JSONArray details = new JSONArray();
            int aid = 0;
            for (int i = 0; i < qs.size(); i++) {
                JSONObject one = qs.getJSONObject(i);
                String did = t.getString("id") + "_" + (i + 1);
                JSONArray answers = new JSONArray();
                JSONArray texts = one.getJSONArray("answer") == null ? new JSONArray() : one.getJSONArray("answer");
                for (Object text : texts) {
                    Object c = text instanceof JSONObject ? ((JSONObject) text).get("content") : text;
                    answers.add(o("id", did + "_" + (++aid), "question_detail_id", did, "content", String.valueOf(c),
                            "is_true", String.valueOf(c).equals(one.getString("q_answer_right")) ? "1" : "0"));
                }
                details.add(o("id", did, "question_id", t.getString("id"), "title", one.getString("q_title"), "answer_list", answers));
            }
            t.put("details", details);
            t.put("share_url", s.page("/Home/Index/question/id/" + t.getString("id")));
            return o("task_id", t.getString("id"), "pay_money", t.getString("pay_money"), "task_type", type == 2 ? "5" : "4");
        });
        Route again = q -> {
            JSONObject t = Account.mine(s, "question", q.s("id"), q.uid());
            JSONObject info = (JSONObject) t.clone();
            info.remove("details");
            JSONObject ind = s.get("industry", t.get("industry_id"));
            info.put("industry_name", ind == null ? "" : ind.getString("industry_name"));
            JSONObject terr = new JSONObject();
            for (String k : TARGET) terr.put(k, t.getString(k));
            return o("question_info", info, "question_terr_info", terr, "question_detail", t.get("details"));
        };
        r.put("/api/userquestion/getquestionagain", again);
        r.put("/api/userquestion/getsurveyagain", again);
        r.put("/api/userquestion/surveystatistics", q -> {
            JSONObject t = Account.mine(s, "question", q.s("id"), q.uid());
            List<JSONObject> l = s.find("answer", x -> is(x, "question_id", t.get("id")));
            int male = 0, female = 0;
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : l) {
                JSONObject u = s.userById(a.get("user_id"));
                if ("1".equals(u.getString("sex"))) male++;
                if ("2".equals(u.getString("sex"))) female++;
                out.add(o("id", a.getString("id"), "real_name", u.getString("nickname"), "user_sex", u.getString("sex"), "survey_user_id", u.getString("id")));
            }
            return o("total", l.size(), "male", male, "female", female, "list", page(out, q.page()));
        });
        r.put("/api/userquestion/taskdetails", q -> {
            JSONObject a = s.row("answer", q.s("id"));
            JSONObject t = Account.mine(s, "question", a.getString("question_id"), q.uid());
            List<JSONObject> out = new ArrayList<>();
            for (Object d : t.getJSONArray("details")) {
                JSONObject det = (JSONObject) d;
                JSONArray content = new JSONArray();
                for (Object x : det.getJSONArray("answer_list")) content.add(o("id", ((JSONObject) x).get("id"), "content", ((JSONObject) x).get("content")));
                out.add(o("title", det.getString("title"), "choice", a.getJSONObject("choices").getString(det.getString("id")), "content", content));
            }
            return page(out, q.page());
        });
        r.put("/api/userquestion/surveyexport", q -> {
            String uid = q.uid();
            StringBuilder csv = new StringBuilder("\uFEFF答卷,用户,题目,选择\n");
            for (String id : q.s("id").split(",")) {
                JSONObject a = s.get("answer", id.trim());
                JSONObject t = a == null ? s.get("question", id.trim()) : s.get("question", a.get("question_id"));
                if (t == null || !is(t, "user_id", uid)) throw new Fail(0, "记录不存在");
                for (JSONObject one : a != null ? Collections.singletonList(a) : s.find("answer", x -> is(x, "question_id", t.get("id"))))
                    for (Object d : t.getJSONArray("details")) {
                        JSONObject det = (JSONObject) d;
                        StringBuilder chosen = new StringBuilder();
                        for (String c : one.getJSONObject("choices").getString(det.getString("id")).split(","))
                            for (Object x : det.getJSONArray("answer_list"))
                                if (is((JSONObject) x, "id", c)) chosen.append(((JSONObject) x).getString("content")).append(' ');
                        csv.append(one.getString("id")).append(',').append(s.userById(one.get("user_id")).getString("nickname")).append(',')
                                .append(det.getString("title")).append(',').append(chosen.toString().trim()).append('\n');
                    }
            }
            String key = "export/" + s.digits(10) + ".csv";
            s.files.put(key, csv.toString().getBytes("UTF-8"));
            return s.base + "/" + key;
        });
        r.put("/api/userquestion/shareinfo", q -> {
            JSONObject u = q.user();
            return o("title", u.getString("nickname") + "邀请您一起赚钱", "desc", "注册时填写邀请码" + u.getString("invite_code"));
        });
        r.put("/api/userquestion/sharetask", q -> {
            JSONObject t = s.get("question", q.s("task_id"));
            if (t == null) t = s.row("task", q.s("task_id"));
            t.put("forward", t.getIntValue("forward") + 1);
            return o("title", t.getString("title"), "desc", "参与即可获得" + (t.containsKey("answer_price") ? t.getString("answer_price") : t.getString("read_price")) + "元奖励");
        });

        r.put("/api/selfmedia/details", q -> {
            JSONObject m = s.first("self_media", x -> is(x, "user_id", q.uid()));
            return m == null ? new JSONObject() : media(s, m, q.s("platform_id"));
        });
        r.put("/api/selfmedia/addselfmedia", q -> {
            String uid = q.uid();
            JSONObject m = s.first("self_media", x -> is(x, "user_id", uid));
            if (m == null) m = s.add("self_media", o("user_id", uid, "platforms", new JSONArray()));
            q.copy(m, "like", "platform", "click_quote", "explain");
            JSONArray ps = m.getJSONArray("platforms");
            for (Object p : ps) if (is((JSONObject) p, "platform_id", q.s("platform_id"))) throw new Fail(0, "该平台已添加");
            ps.add(o("id", m.getString("id") + "_" + (ps.size() + 1), "platform_id", q.s("platform_id"), "number", q.s("number")));
            throw new Fail(1, "提交成功");
        });
        r.put("/api/selfmedia/editselfmedia", q -> {
            JSONObject m = Account.mine(s, "self_media", q.s("id"), q.uid());
            q.copy(m, "like", "platform", "click_quote", "explain");
            JSONArray ps = m.getJSONArray("platforms");   // the edited platform's entry, added where it has none yet
            JSONObject pe = null;
            for (Object p : ps) if (is((JSONObject) p, "platform_id", q.s("platform_id"))) pe = (JSONObject) p;
            if (pe == null) ps.add(pe = o("id", m.getString("id") + "_" + (ps.size() + 1), "platform_id", q.s("platform_id")));
            pe.put("number", q.s("number"));
            throw new Fail(1, "修改成功");
        });
        r.put("/api/selfmedia/selfmedialist", q -> {
            String search = q.s("search");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : s.t("self_media")) {
                JSONObject u = s.userById(m.get("user_id"));
                JSONObject v = media(s, m, q.s("platform"));
                if ((q.has("platform") && v.getJSONArray("platform_list").isEmpty()) || !u.getString("nickname").contains(search)) continue;
                if (q.has("user_sex") && !is(u, "sex", q.s("user_sex"))) continue;
                v.put("user", o("user_id", u.getString("id"), "user_logo", u.getString("avatar"), "user_realname", u.getString("nickname"),
                        "user_sex", u.getString("sex"), "user_age", u.getString("age"), "self_authentication_type", u.getString("user_type")));
                v.put("user_id", u.getString("id"));
                out.add(v);
            }
            return page(out, q.page());
        });
        r.put("/api/taskselfmediaplatform/taskselfmedia", q -> {
            JSONObject m = s.first("self_media", x -> is(x, "user_id", q.uid()));
            List<JSONObject> out = new ArrayList<>();
            if (m != null) for (JSONObject t : newest(s.find("task", x -> x.getIntValue("type") == 3 && status(x) == 3
                    && x.getJSONArray("self_media_id").contains(m.getString("id")))))
                out.add(o("transpond_task_id", t.getString("id"), "read_price", t.getString("read_price"),
                        "question", o("title", t.getString("title"), "picture_url", t.getString("picture_url"), "surplus", percentLeft(t))));
            return page(out, q.page());
        });

        r.put("/api/news/getnewschannel", q -> s.get("config", "news").get("channels"));
        r.put("/api/news/getnewslist", q -> page(newest(s.find("news", x -> !q.has("channel") || is(x, "channel", q.s("channel")))), q.page()));
        r.put("/api/videoediting/videoeditingadd", q -> {
            String uid = q.uid();
            JSONObject v = q.has("id") ? Account.mine(s, "video", q.s("id"), uid) : s.add("video", o("user_id", uid));
            q.copy(v, "video_url", "type", "title", "slogan", "contacts", "contact_information", "address", "code", "code_slogan",
                    "direct_url", "shop_direct_url");
            v.put("link", s.page("/Home/Index/video/id/" + v.getString("id")));
            return v;
        });
        r.put("/home/index/articlesave", q -> {   // the editor page's save: its text becomes a page of its own
            if (!q.has("content")) throw new Fail(0, "请输入内容");
            JSONObject a = s.add("article", q.copy(o("user_id", q.s("user_id")), "type", "content"));
            a.put("link", s.page("/Home/Index/article/id/" + a.getString("id")));
            return o("content", a.getString("content"), "link", a.getString("link"));
        });
        r.put("/api/videoediting/videoeditingfind", q -> Account.mine(s, "video", q.s("id"), q.uid()));
    }

    static String norm(String time) {
        if (time == null) return "";
        if (time.matches("\\d{10}")) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(time) * 1000));
        return time.length() == 10 ? time + " 23:59:59" : time;
    }

    /** Unix seconds of a stored time (the statistics lists send times so). */
    static String secs(String time) {
        try { return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000); }
        catch (Exception e) { return "0"; }
    }

    static BigDecimal unit(JSONObject t) { return money(t.containsKey("answer_price") ? t.get("answer_price") : t.get("read_price")); }

    /** How much of the budget is left, in whole percent. */
    static String percentLeft(JSONObject t) {
        BigDecimal pay = money(t.get("pay_money"));
        return pay.signum() == 0 ? "0" : surplus(t).multiply(new BigDecimal(100)).divide(pay, 0, BigDecimal.ROUND_DOWN).toPlainString();
    }

    static BigDecimal surplus(JSONObject t) { return money(t.get("pay_money")).subtract(money(t.get("used_money"))); }

    /** 1 unpaid, 2 not started, 3 running, 4 ended (time or budget), 6 taken down. */
    static int status(JSONObject t) {
        if (t.getIntValue("paid") == 0) return 1;
        if (t.getIntValue("lowered") == 1) return 6;
        String start = t.getString("time_start");
        if (start != null && !start.isEmpty() && norm(start).substring(0, Math.min(10, norm(start).length())).compareTo(now()) > 0) return 2;
        if ((t.getString("time_end") != null && !t.getString("time_end").isEmpty() && norm(t.getString("time_end")).compareTo(now()) < 0)
                || surplus(t).compareTo(unit(t)) < 0) return 4;
        return 3;
    }

    /** Pays a task budget from the publisher's balance (doAccountPay, or an outside payment via markPaid);
     *  task_type 1 forward, 3 self-media, 4 quiz, 5 survey (2: either of the last two). */
    static void pay(StubServer s, JSONObject u, String id, String taskType, BigDecimal amount) {
        JSONObject t = Account.mine(s, Arrays.asList("2", "4", "5").contains(taskType) ? "question" : "task", id, u.getString("id"));
        if (t.getIntValue("paid") == 1) throw new Fail(0, "任务已支付");
        if (amount.compareTo(money(t.get("pay_money"))) != 0) throw new Fail(0, "支付金额与任务金额不符");
        s.bill(u, amount.negate(), 7, 0, null, "任务冻结");
        t.put("paid", 1);
    }

    static void refund(StubServer s, JSONObject t) {
        BigDecimal left = surplus(t);
        if (t.getIntValue("paid") == 1 && t.getIntValue("lowered") == 0 && left.signum() > 0) {
            s.bill(s.userById(t.get("user_id")), left, 11, 0, null, "任务返回冻结资金");
            t.put("used_money", t.getString("pay_money"));
        }
    }

    static void lower(StubServer s, JSONObject t) {
        if (t.getIntValue("paid") == 0 || t.getIntValue("lowered") == 1) throw new Fail(0, "任务不能下架");
        refund(s, t);
        t.put("lowered", 1);
    }

    static void remove(StubServer s, String table, Req q) {
        JSONObject t = Account.mine(s, table, q.s("id"), q.uid());
        if (status(t) == 3 || status(t) == 2) throw new Fail(0, "请先下架任务");
        refund(s, t);
        s.t(table).remove(t);
    }

    static JSONObject view(StubServer s, JSONObject t, String uid) {
        JSONObject v = (JSONObject) t.clone();
        JSONObject pub = s.userById(t.get("user_id")), ind = s.get("industry", t.get("industry_id"));
        JSONObject tu = s.first("task_user", x -> is(x, "task_id", t.get("id")) && is(x, "user_id", uid));
        v.put("platform_id", String.join(",", t.getJSONArray("platform_id").toJavaList(String.class)));
        v.put("percent", percentLeft(t));
        v.put("earned_income", tu == null ? "0.00" : tu.getString("earned"));
        v.put("status_task", status(t) != 3 ? 1 : tu != null ? 2 : 0);   // 1 sold out/ended, 2 taken by this user
        v.put("status", status(t));
        v.put("industry_name", ind == null ? "" : ind.getString("industry_name"));
        v.put("user_nick_name", pub == null ? "" : pub.getString("nickname"));
        v.put("site_description", t.getString("title"));
        v.put("surplus", surplus(t).toPlainString());
        return v;
    }

    static JSONObject item1(StubServer s, JSONObject t, String uid) {
        JSONObject v = (JSONObject) t.clone();
        v.remove("details");
        int n = t.getJSONArray("details").size();
        v.put("question_or_survey", t.getIntValue("type"));
        v.put("question_count", String.valueOf(n));
        v.put("status_task", status(t) != 3 ? 1 : lastAnswer(s, t, uid) != null ? 2 : 0);   // 2 done by this user
        v.put("rate", percentLeft(t));
        v.put("return_icon", unit(t).multiply(new BigDecimal(n)).toPlainString());
        v.put("read_count", String.valueOf(s.find("answer", x -> is(x, "question_id", t.get("id"))).size()));
        return v;
    }

    static JSONObject detail(StubServer s, JSONObject t, String uid) {
        JSONObject info = item1(s, t, uid);
        JSONObject mine = lastAnswer(s, t, uid);
        int st = status(t);
        info.put("task_status", st == 2 ? 1 : st == 3 ? 3 : 2);   // 1 not started, 2 ended, 3 running
        info.put("answer_icon", t.getString("answer_price"));
        info.put("question_prediction_icon", info.getString("return_icon"));
        info.put("earned_income", mine == null ? "0.00" : mine.getString("money"));
        info.put("status", String.valueOf(status(t)));
        JSONArray details = new JSONArray();
        for (Object d : t.getJSONArray("details")) {
            JSONObject det = (JSONObject) ((JSONObject) d).clone();
            JSONArray answers = new JSONArray();
            for (Object a : det.getJSONArray("answer_list")) {
                JSONObject c = (JSONObject) ((JSONObject) a).clone();
                c.remove("is_true");
                answers.add(c);
            }
            det.put("answer_list", answers);
            details.add(det);
        }
        t.put("click", t.getIntValue("click") + 1);
        return o("question_info", info, "question_detail", details);
    }

    static JSONObject lastAnswer(StubServer s, JSONObject t, String uid) {
        List<JSONObject> l = s.find("answer", x -> is(x, "question_id", t.get("id")) && is(x, "user_id", uid));
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** CheckQuestion/CheckSurvey: the caller routes on these info texts. */
    static void gate(StubServer s, JSONObject t, String uid) {
        int st = status(t);
        if (st == 4 && surplus(t).compareTo(unit(t)) < 0) throw new Fail(0, "已抢光！");
        if (st != 3) throw new Fail(0, "该任务已结束！");
        JSONObject mine = lastAnswer(s, t, uid);
        if (mine != null && (mine.getString("add_time").startsWith(now().substring(0, 10)) || !"1".equals(t.getString("second_day_can_answer"))))
            throw new Fail(0, "您今天已经做过任务了！");
    }

    static JSONObject answer(StubServer s, Req q, int type) {
        JSONObject u = q.user();
        JSONObject t = s.row("question", q.s("question_id"));
        if (t.getIntValue("type") != type) throw new Fail(0, "任务类型错误");
        gate(s, t, u.getString("id"));
        JSONArray given = q.arr("question_answer_user");
        JSONObject choices = new JSONObject();
        int right = 0, wrong = 0;
        for (Object d : t.getJSONArray("details")) {
            JSONObject det = (JSONObject) d;
            String chosen = "";
            for (Object g : given)
                if (is((JSONObject) g, "q_detail_id", det.get("id")))
                    chosen = type == 1 ? ((JSONObject) g).getString("question_answer_id") : ((JSONObject) g).getString("check_answer");
            if (chosen == null || chosen.isEmpty()) { if (type == 2) throw new Fail(0, "请回答全部题目"); wrong++; continue; }
            choices.put(det.getString("id"), chosen);
            boolean ok = false;
            for (Object a : det.getJSONArray("answer_list")) if (is((JSONObject) a, "id", chosen) && is((JSONObject) a, "is_true", 1)) ok = true;
            if (ok) right++; else wrong++;
        }
        BigDecimal reward = unit(t).multiply(new BigDecimal(type == 2 ? right + wrong : right));   // a survey pays each question answered
        if (reward.signum() > 0) {
            t.put("used_money", money(t.get("used_money")).add(reward).toPlainString());
            s.coins(u, reward, 1);   // the app shows the reward in gold coins
        }
        s.add("answer", o("question_id", t.getString("id"), "user_id", u.getString("id"), "type", type, "right", wrong == 0 ? 1 : 0,
                "right_count", right, "false_count", wrong, "money", reward.toPlainString(), "choices", choices, "hidden", 0));
        return o("right_count", right, "false_count", wrong, "right_icon", reward.toPlainString());
    }

    static List<JSONObject> answers(StubServer s, Req q, int type) {
        String uid = q.uid();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : newest(s.find("answer", x -> is(x, "user_id", uid) && x.getIntValue("type") == type && x.getIntValue("hidden") == 0))) {
            if (type == 1 && q.i("status") == 2 && a.getIntValue("right") != 1) continue;
            if (type == 1 && q.i("status") == 3 && a.getIntValue("right") == 1) continue;
            JSONObject t = s.get("question", a.get("question_id"));
            if (t == null) continue;
            out.add(o("id", t.getString("id"), "title", t.getString("title"), "picture_url", t.getString("picture_url"),
                    "pay_money", a.getString("money"), "survey_money", a.getString("money"), "status", a.getIntValue("right") == 1 ? "1" : "0",
                    "is_end", status(t) == 3 ? "0" : "1", "time_end", t.getString("time_end"), "time_answer", secs(a.getString("add_time")),
                    "time_survey", secs(a.getString("add_time")), "direct_url", t.getString("direct_url"), "score", String.valueOf(a.getIntValue("right_count"))));
        }
        return page(out, q.page());
    }

    static JSONObject media(StubServer s, JSONObject m, String platformId) {
        JSONArray names = new JSONArray(), list = new JSONArray();
        for (String id : String.valueOf(m.get("like")).split(",")) {
            JSONObject ind = s.get("industry", id.trim());
            if (ind != null) names.add(ind.getString("industry_name"));
        }
        for (Object p : m.getJSONArray("platforms")) {
            JSONObject x = (JSONObject) ((JSONObject) p).clone();
            if (!platformId.isEmpty() && !is(x, "platform_id", platformId)) continue;
            JSONObject pf = s.get("platform", x.get("platform_id"));
            x.put("platform_name", pf == null ? "" : pf.getString("name"));
            x.put("self_media_id", m.getString("id"));
            list.add(x);
        }
        JSONObject v = (JSONObject) m.clone();
        v.remove("platforms");
        v.put("industry_name", names);
        v.put("platform_list", list);
        return v;
    }

    /** A shared page: a visit counts an exposure; one through a sharer's link pays the sharer a read. */
    static MockResponse sharedPage(StubServer s, String kind, String id, String platform, String sharer) {
        if (kind.equals("video")) {
            JSONObject v = s.get("video", id);
            return v == null ? null : Pages.html(v.getString("title"), "<video src=\"" + Pages.esc(v.getString("video_url")) + "\" controls></video><p>"
                    + Pages.esc(v.getString("slogan")) + "</p><p>" + Pages.esc(v.getString("contacts")) + " " + Pages.esc(v.getString("contact_information")) + "</p>");
        }
        if (kind.equals("implant")) {
            JSONObject a = s.get("implant", id);
            if (a == null) return null;
            for (JSONObject t : s.find("task", x -> is(x, "implant_advertisment_id", id))) t.put("click", t.getIntValue("click") + 1);
            return Pages.html("文章", "<div>" + Pages.esc(a.getString("advertisment_top")) + "</div><a href=\"" + Pages.esc(a.getString("content_url"))
                    + "\">阅读原文</a><div>" + Pages.esc(a.getString("content")) + "</div><div>" + Pages.esc(a.getString("advertisment_bottom")) + "</div>");
        }
        JSONObject t = s.get(kind.equals("task") ? "task" : "question", id);
        if (t == null) return null;
        t.put("exposure", t.getIntValue("exposure") + 1);
        String paid = "";
        if (kind.equals("task") && sharer != null && status(t) == 3) {
            JSONObject tu = s.first("task_user", x -> is(x, "task_id", id) && is(x, "user_id", sharer));
            JSONObject u = s.userById(sharer);
            BigDecimal price = money(t.get("read_price"));
            if (tu != null && u != null && !is(t, "user_id", sharer) && money(tu.get("earned")).add(price).compareTo(money(t.get("max_get_money"))) <= 0) {
                s.bill(u, price, 4, 0, null, "任务收益");
                tu.put("earned", money(tu.get("earned")).add(price).toPlainString());
                t.put("used_money", money(t.get("used_money")).add(price).toPlainString());
                t.put("read_count", t.getIntValue("read_count") + 1);
                paid = "<p>阅读已计入</p>";
            }
        }
        String url = t.getString("content_url");
        return Pages.html(t.getString("title"), paid + "<img src=\"" + Pages.esc(t.getString("picture_url")) + "\" width=300><p><a href=\""
                + Pages.esc(url) + "\">" + Pages.esc(url) + "</a></p>");
    }
}
