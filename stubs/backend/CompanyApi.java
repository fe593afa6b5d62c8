// Part of the stand-in for the app's HTTP backend (the endpoints in Bean/Cantant.java), which cannot be had here.
// This file: the vendor company's information, its units (办事单位) and the contact-us page.
package backend;

import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.pick;
import static backend.Backend.put;

import org.json.JSONArray;
import org.json.JSONObject;

final class CompanyApi {
    private static final String[] UNIT = {"unit_name", "cphone", "fax", "addr", "email", "cman", "zcode"};
    /** edit-cominfo's field names and the names the company is read under. */
    private static final String[][] COMPANY = {{"nickname", "nickname"}, {"tel", "telephone"}, {"fax", "fax"},
            {"zcode", "zip_code"}, {"email", "email"}, {"url", "url"}, {"addr", "address"}, {"details", "details"}};

    private CompanyApi() {
    }

    static void register(Backend b) {
        b.on("/user/com-info", false, r -> {
            JSONObject c = pick(b.company, "nickname", "telephone", "fax", "email", "url", "address", "zip_code", "details");
            put(c, "avatar", b.url(b.company.optInt("avatar")));
            return ok("", put(c, "unit", list(b.rows("units", false, u -> true), u -> put(pick(u, UNIT), "id", u.optInt("id")))));
        });
        b.on("/doc/contact-us", false, r -> {
            JSONObject c = pick(b.company, "nickname", "telephone", "fax", "email", "url", "address", "contact_man", "zip_code");
            JSONArray units = list(b.rows("units", false, u -> true), u -> obj("id", u.optInt("id"),
                    "unit_name", u.optString("unit_name"), "address", u.optString("addr"), "contact_man", u.optString("cman"),
                    "contact_phone", u.optString("cphone"), "email", u.optString("email"), "fax", u.optString("fax"),
                    "zip_code", u.optString("zcode")));
            return ok("", new JSONArray().put(c).put(units));
        });
        b.on("/manager/personal/edit-cominfo", true, r -> {
            for (String[] k : COMPANY) if (r.has(k[0])) put(b.company, k[1], r.s(k[0]));
            Backend.Upload avatar = r.files.get("avatar");
            if (avatar != null) {
                b.files.remove(b.company.optInt("avatar"));
                put(b.company, "avatar", b.store(avatar));
            }
            return ok("保存成功");
        });
        b.on("/manager/personal/add-unit", true, r -> {
            if (r.s("unit_name").isEmpty()) return fail("请填写单位名称");
            JSONObject u = new JSONObject();
            for (String k : UNIT) put(u, k, r.s(k));
            return ok("添加成功", obj("unid", b.insert("units", u).optInt("id")));
        });
        b.on("/manager/personal/edit-unit", true, r -> {
            JSONObject u = b.get("units", r.i("unid"));
            if (u == null) return fail("单位不存在");
            if (r.has("unit_name") && r.s("unit_name").isEmpty()) return fail("请填写单位名称");
            for (String k : UNIT) if (r.has(k)) put(u, k, r.s(k));
            return ok("修改成功");
        });
        b.on("/manager/personal/del-unit", true, r ->
                b.tables.get("units").remove(r.i("unid")) == null ? fail("单位不存在") : ok("删除成功"));
    }
}
