// Part of the stand-in for the app's HTTP backend (the endpoints in Bean/Cantant.java), which cannot be had here.
// This file: product categories ("产品名称"; 9999 "其他" is fixed), products (savant) and buying one.
package backend;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.orEmpty;
import static backend.Backend.page;
import static backend.Backend.put;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ProductApi {
    private ProductApi() {
    }

    static void register(Backend b) {
        b.on("/manager/savant/category", false, r -> ok("", list(categories(b), ProductApi::category)));
        b.on("/manager/savant/category-list", false, r -> ok("", page(r, categories(b), ProductApi::category)));
        b.on("/manager/savant/add-category", false, r -> {
            List<String> names = new ArrayList<>();
            try {
                JSONArray a = new JSONArray(r.s("cate_name"));
                for (int i = 0; i < a.length(); i++) names.add(a.optString(i).trim());
            } catch (JSONException e) {
                names.add(r.s("cate_name"));
            }
            int added = 0, present = 0;
            for (String name : names) {
                if (name.isEmpty()) continue;
                if (named(b, name) != null) {
                    present++;
                } else {
                    b.insert("categories", obj("name", name, "parent", 0));
                    added++;
                }
            }
            return added > 0 ? ok("添加成功") : fail(present > 0 ? "该名称已存在" : "请输入产品名称");
        });
        b.on("/manager/savant/edit-category", false, r -> {
            JSONObject c = b.get("categories", r.i("cid"));
            if (r.i("cid") == 9999) return fail("该名称不可修改");
            if (c == null) return fail("产品名称不存在");
            if (r.s("cate_name").isEmpty()) return fail("名称不能为空");
            JSONObject same = named(b, r.s("cate_name"));
            if (same != null && same != c) return fail("该名称已存在");
            put(c, "name", r.s("cate_name"));
            return ok("修改成功");
        });
        b.on("/manager/savant/del-category", true, r -> {
            int cid = r.i("cid");
            if (cid == 9999) return fail("该名称不可删除");
            if (b.get("categories", cid) == null) return fail("产品名称不存在");
            if (!b.rows("products", false, p -> p.optInt("cid") == cid).isEmpty()) return fail("该名称下还有产品，不能删除");
            b.tables.get("categories").remove(cid);
            return ok("删除成功");
        });
        b.on("/savant/list", false, r -> ok("", page(r, b.rows("products", true, p -> true), p -> obj("id", p.optInt("id"),
                "cid", p.optInt("cid"), "title", p.optString("title"), "price", p.optString("price"),
                "details", p.optString("details"), "image", b.firstUrl(p)))));
        b.on("/savant/detail", false, r -> {
            JSONObject p = b.live("products", r.i("product_id"));
            if (p == null) return fail("产品不存在");
            return ok("", obj("id", p.optInt("id"), "cid", p.optInt("cid"),
                    "cname", orEmpty(b.get("categories", p.optInt("cid"))).optString("name"), "title", p.optString("title"),
                    "price", p.optString("price"), "details", p.optString("details"), "image", b.images(p)));
        });
        b.on("/savant/query", true, r -> {
            JSONObject p = b.live("products", r.i("product_id"));
            if (p == null) return fail("产品不存在");
            b.insert("orders", obj("pid", p.optInt("id"), "uid", r.me.optInt("id"), "status", 0, "is_allot", 0));
            return ok("提交成功，我们会尽快与您联系");
        });
        b.on("/manager/savant/create-product", true, r -> {
            String wrong = check(b, r, new ArrayList<>(), "请上传产品图片");
            if (wrong != null) return fail(wrong);
            b.setImages(b.insert("products", fields(r, new JSONObject())), new ArrayList<>(), r);
            return ok("上传成功");
        });
        b.on("/manager/savant/edit-product", true, r -> {
            JSONObject p = b.live("products", r.i("case_id"));
            if (p == null) return fail("产品不存在");
            List<Integer> keep = b.kept(p, r);
            String wrong = check(b, r, keep, "至少保留一张图片");
            if (wrong != null) return fail(wrong);
            b.setImages(fields(r, p), keep, r);
            return ok("修改成功");
        });
        b.on("/manager/savant/delete-product", true, r -> {
            JSONObject p = b.live("products", r.i("caseId"));
            if (p == null) return fail("产品不存在");
            put(p, "deleted", true);
            return ok("删除成功");
        });
    }

    /** All categories by id, 9999 "其他" last. */
    private static List<JSONObject> categories(Backend b) {
        List<JSONObject> all = b.rows("categories", false, c -> true);
        all.sort(Comparator.comparingInt(c -> c.optInt("id") == 9999 ? Integer.MAX_VALUE : c.optInt("id")));
        return all;
    }

    private static JSONObject category(JSONObject c) {
        return obj("id", c.optInt("id"), "name", c.optString("name"));
    }

    private static JSONObject named(Backend b, String name) {
        for (JSONObject c : b.rows("categories", false, c -> c.optString("name").equals(name))) return c;
        return null;
    }

    /** Why a product form can't be saved with the kept pictures, or null. */
    private static String check(Backend b, Backend.Req r, List<Integer> keep, String noPicture) {
        if (b.get("categories", r.i("parent")) == null) return "请选择产品名称";
        if (r.s("title").isEmpty()) return "请输入产品名称";
        if (keep.isEmpty() && r.upfiles().isEmpty()) return noPicture;
        return null;
    }

    /** Copies the form into p; "面议" or no price is stored as "0". */
    private static JSONObject fields(Backend.Req r, JSONObject p) {
        String price = r.s("price").isEmpty() || r.s("price").equals("面议") ? "0" : r.s("price");
        return put(put(put(put(p, "cid", r.i("parent")), "title", r.s("title")), "price", price), "details", r.s("details"));
    }
}
