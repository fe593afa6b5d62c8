// Part of the stand-in for the app's HTTP backend (the endpoints in Bean/Cantant.java), which cannot be had here.
// This file: FAQ articles (type 1) and customer questions (type 2) in one id sequence, the technician list,
// assigning a question, replies, and the home tab of each user type.
package backend;

import static backend.Backend.date;
import static backend.Backend.fail;
import static backend.Backend.isFC;
import static backend.Backend.list;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.orEmpty;
import static backend.Backend.page;
import static backend.Backend.put;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class QuestionApi {
    private QuestionApi() {
    }

    static void register(Backend b) {
        b.on("/home", true, r -> {
            String type = r.me.optString("type");
            if (type.equals("FA")) return ok("", new JSONArray().put(OrderApi.list(b, r)).put(asked(b, r)));
            if (type.equals("FT")) return ok("", new JSONArray().put(asked(b, r)).put(faqs(b, r)));
            return ok("", new JSONArray().put(obj("nickname", b.company.optString("nickname"),
                    "info", b.company.optString("details"))).put(faqs(b, r)));
        });
        b.on("/manager/doc/question-list", true, r -> ok("", asked(b, r)));
        b.on("/manager/doc/faq-list", true, r -> ok("", faqs(b, r)));
        b.on("/manager/doc/tech-list", true, r -> ok("", list(b.rows("users", false, u -> u.optString("type").equals("FT")),
                u -> obj("id", u.optInt("id"), "nickname", u.optString("nickname"), "mobile", u.optString("mobile")))));
        b.on("/manager/doc/question-detail", true, r -> {
            JSONObject q = visible(b, r);
            if (q == null) return fail("问题不存在");
            JSONArray replies = new JSONArray();
            if (!r.s("reply").isEmpty() && !r.s("reply").equals("0")) {
                put(q, isFC(r.me) ? "new_alert_cus" : "new_alert_tech", 0);
                replies = page(r, b.rows("replies", true, x -> x.optInt("qid") == q.optInt("id")), x -> reply(b, x, r.me));
            }
            JSONObject c = b.get("categories", q.optInt("pcat"));
            return ok("", put(put(item(b, q), "details", q.optString("details")), "image", b.images(q))
                    .put("type", q.optInt("type")).put("author_id", q.optInt("uid"))
                    .put("pcat", c == null ? 0 : c.optInt("id")).put("product_cat", c == null ? JSONObject.NULL : c.optString("name"))
                    .put("reply", replies));
        });
        b.on("/manager/doc/create-question", true, r -> {
            if (r.s("title").isEmpty()) return fail("标题不能为空");
            boolean faq = r.s("type").equals("1");
            JSONObject q = b.insert("questions", obj("type", faq ? 1 : 2, "uid", r.me.optInt("id"), "title", r.s("title"),
                    "details", r.s("details"), "pcat", category(b, r), "status", 0, "belong_uid", 0, "new_alert_cus", 0,
                    "new_alert_tech", faq ? 0 : 1));
            b.setImages(q, new ArrayList<>(), r);
            return ok("提交成功", obj("qid", q.optInt("id")));
        });
        b.on("/manager/doc/edit-question", true, r -> {
            JSONObject q = b.get("questions", r.i("qid"));
            if (q == null) return fail("问题不存在");
            if (r.s("title").isEmpty()) return fail("标题不能为空");
            List<Integer> keep = b.kept(q, r);
            put(put(q, "title", r.s("title")), "details", r.s("details"));
            if (r.has("parent")) put(q, "pcat", category(b, r));
            b.setImages(q, keep, r);
            return ok("修改成功");
        });
        b.on("/manager/doc/del-question", true, r -> {
            JSONObject q = b.get("questions", r.i("qid"));
            if (q == null || r.has("type") && q.optInt("type") != r.i("type")
                    || q.optInt("type") == 2 && q.optInt("uid") != r.me.optInt("id")) return fail("问题不存在");
            b.dropFiles(q);
            for (JSONObject x : b.rows("replies", false, x -> x.optInt("qid") == q.optInt("id"))) {
                b.files.remove(x.optInt("file"));
                b.tables.get("replies").remove(x.optInt("id"));
            }
            b.tables.get("questions").remove(q.optInt("id"));
            return ok("删除成功");
        });
        b.on("/manager/doc/ques-status", true, r -> {
            JSONObject q = b.get("questions", r.i("qid"));
            if (q == null || q.optInt("type") != 2 || q.optInt("uid") != r.me.optInt("id")) return fail("问题不存在");
            put(q, "status", 1);
            return ok("操作成功");
        });
        b.on("/manager/doc/allot-ques", true, r -> {
            JSONObject q = b.get("questions", r.i("qid")), tech = b.user(r.i("tuid"));
            if (q == null || q.optInt("type") != 2) return fail("问题不存在");
            if (tech == null || !tech.optString("type").equals("FT")) return fail("技术人员不存在");
            put(put(q, "belong_uid", tech.optInt("id")), "new_alert_tech", 1);
            return ok("分配成功");
        });
        b.on("/manager/doc/create-reply", true, r -> {
            JSONObject q = visible(b, r);
            if (q == null || q.optInt("type") != 2) return fail("问题不存在");
            List<Backend.Upload> up = r.upfiles();
            if (r.s("details").isEmpty() && up.isEmpty()) return fail("回复内容不能为空");
            int file = up.isEmpty() ? 0 : b.store(up.get(0)), ext = r.i("fileext");
            JSONObject x = b.insert("replies", obj("qid", q.optInt("id"), "uid", r.me.optInt("id"), "details", r.s("details"),
                    "file", file, "fileext", file == 0 ? 0 : ext >= 1 && ext <= 3 ? ext : b.kind(file)));
            put(q, isFC(r.me) ? "new_alert_tech" : "new_alert_cus", 1);
            return ok("回复成功", reply(b, x, r.me));
        });
    }

    /** Question r.qid unless a customer asks for another customer's question. */
    private static JSONObject visible(Backend b, Backend.Req r) {
        JSONObject q = b.get("questions", r.i("qid"));
        return q == null || isFC(r.me) && q.optInt("type") == 2 && q.optInt("uid") != r.me.optInt("id") ? null : q;
    }

    /** r.parent if it is a category, else 0. */
    private static int category(Backend b, Backend.Req r) {
        return b.get("categories", r.i("parent")) == null ? 0 : r.i("parent");
    }

    /** Page r.page of customer questions: a customer's own, staff all. */
    private static JSONArray asked(Backend b, Backend.Req r) {
        int me = r.me.optInt("id");
        boolean fc = isFC(r.me);
        return page(r, b.rows("questions", true, q -> q.optInt("type") == 2 && (!fc || q.optInt("uid") == me)), q -> item(b, q));
    }

    private static JSONObject item(Backend b, JSONObject q) {
        int tech = q.optInt("belong_uid");
        return obj("id", q.optInt("id"), "title", q.optString("title"), "author", b.nick(q.optInt("uid")),
                "belong_uid", tech, "belong_nickname", tech == 0 ? "" : b.nick(tech), "status", q.optInt("status"),
                "new_alert_cus", q.optInt("new_alert_cus"), "new_alert_tech", q.optInt("new_alert_tech"), "created_at", date(q));
    }

    /** Page r.page of FAQ articles, filtered by r.k (in title or details) and r.pcat. */
    private static JSONArray faqs(Backend b, Backend.Req r) {
        String k = r.s("k").toLowerCase(Locale.ROOT);
        int pcat = r.i("pcat");
        return page(r, b.rows("questions", true, q -> q.optInt("type") == 1 && (pcat == 0 || q.optInt("pcat") == pcat)
                && (q.optString("title") + "\n" + q.optString("details")).toLowerCase(Locale.ROOT).contains(k)),
                q -> obj("id", q.optInt("id"), "title", q.optString("title"), "details", q.optString("details"),
                        "pcat", q.optInt("pcat"), "image", b.images(q)));
    }

    /**
     * A reply as the Replay bean reads it; author_type "1" customer, "2" technician, "3" admin. thumb_video is always "":
     * the stand-in makes no thumbnail from a video, and the app sends none, so the app shows its placeholder.
     */
    private static JSONObject reply(Backend b, JSONObject x, JSONObject me) {
        String url = b.url(x.optInt("file"));
        int ext = url.isEmpty() ? 0 : x.optInt("fileext");
        String type = orEmpty(b.get("users", x.optInt("uid"))).optString("type");
        return obj("id", x.optInt("id"), "author", x.optInt("uid"), "author_type", type.equals("FC") ? "1" : type.equals("FT") ? "2" : "3",
                "me_author", me.optInt("id"), "details", x.optString("details"), "filename", url, "fileext", ext,
                "thumb_video", "", "yuantu", ext == 1 ? url : "", "created_at", date(x));
    }
}
