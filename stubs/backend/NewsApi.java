// Part of the stand-in for the app's HTTP backend (the endpoints in Bean/Cantant.java), which cannot be had here.
// This file: the company's news (公司动态) with their pictures.
package backend;

import static backend.Backend.date;
import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.put;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class NewsApi {
    private NewsApi() {
    }

    static void register(Backend b) {
        b.on("/news/list", false, r -> ok("", page(r, b.rows("news", true, n -> true), n -> {
            String content = n.optString("news_content");
            return obj("id", n.optInt("id"), "news_title", n.optString("news_title"),
                    "description", content.length() > 50 ? content.substring(0, 50) : content, "created_at", date(n));
        })));
        b.on("/news/detail", false, r -> {
            JSONObject n = b.get("news", r.i("news_id"));
            if (n == null) return fail("新闻不存在");
            return ok("", obj("id", n.optInt("id"), "news_title", n.optString("news_title"),
                    "news_content", n.optString("news_content"), "created_at", date(n), "image", b.images(n)));
        });
        b.on("/manager/news/create-news", true, r -> {
            if (r.s("title").isEmpty()) return fail("标题不能为空");
            JSONObject n = b.insert("news", obj("news_title", r.s("title"), "news_content", r.s("details"),
                    "uid", r.me.optInt("id")));
            b.setImages(n, new ArrayList<>(), r);
            return ok("发布成功");
        });
        b.on("/manager/news/edit-news", true, r -> {
            JSONObject n = b.get("news", r.i("nid"));
            if (n == null) return fail("新闻不存在");
            if (r.s("title").isEmpty()) return fail("标题不能为空");
            List<Integer> keep = b.kept(n, r);
            b.setImages(put(put(n, "news_title", r.s("title")), "news_content", r.s("details")), keep, r);
            return ok("修改成功");
        });
        b.on("/manager/news/del-news", true, r -> {
            JSONObject n = b.tables.get("news").remove(r.i("nid"));
            if (n == null) return fail("新闻不存在");
            b.dropFiles(n);
            return ok("删除成功");
        });
    }
}
