// Part of the stand-in for the app's HTTP backend (the endpoints in Bean/Cantant.java), which cannot be had here.
// This file: orders (a customer's purchase intent for a product): the list, 已联系 and 已分配.
package backend;

import static backend.Backend.date;
import static backend.Backend.fail;
import static backend.Backend.isFC;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.orEmpty;
import static backend.Backend.page;
import static backend.Backend.put;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrderApi {
    private OrderApi() {
    }

    static void register(Backend b) {
        b.on("/manager/savant/query-list", true, r -> ok("", list(b, r)));
        b.on("/manager/savant/query-status", true, r -> {
            JSONObject o = b.get("orders", r.i("qid"));
            if (o == null || isFC(r.me) && o.optInt("uid") != r.me.optInt("id")) return fail("订单不存在");
            put(o, "status", 1);
            return ok("操作成功");
        });
        b.on("/manager/savant/query-allot", true, r -> {
            JSONObject o = b.get("orders", r.i("qid"));
            if (o == null) return fail("订单不存在");
            put(o, "is_allot", 1);
            return ok("分配成功");
        });
    }

    /** Page r.page of the orders the user sees: a customer its own, staff all. */
    static JSONArray list(Backend b, Backend.Req r) {
        int me = r.me.optInt("id");
        boolean fc = isFC(r.me);
        return page(r, b.rows("orders", true, o -> !fc || o.optInt("uid") == me), o -> {
            JSONObject p = orEmpty(b.get("products", o.optInt("pid"))), u = orEmpty(b.get("users", o.optInt("uid")));
            return obj("id", o.optInt("id"), "qid", o.optInt("id"), "pid", o.optInt("pid"), "title", p.optString("title"),
                    "image", b.firstUrl(p), "details", p.optString("details"), "price", p.optString("price"),
                    "telephone", b.company.optString("telephone"), "mobile", u.optString("mobile"),
                    "username", u.optString("nickname"), "companyname", u.optString("company_name"),
                    "status", o.optInt("status"), "is_allot", o.optInt("is_allot"), "created_at", date(o));
        });
    }
}
