// Part of the stand-in for the app's HTTP backend (the endpoints in Bean/Cantant.java), which cannot be had here.
// This file: login, register, picture and SMS codes (printed to the console: no SMS gateway), accounts, push
// registration, user info and passwords.
package backend;

import static backend.Backend.fail;
import static backend.Backend.isFC;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.page;
import static backend.Backend.put;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

final class AccountApi {
    private static final Random RANDOM = new Random();
    private static final long CODE_LIFE = 10 * 60 * 1000L;
    /** Seven-segment masks of the digits 0-9 (bit 0 top, then clockwise, bit 6 middle). */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private AccountApi() {
    }

    static void register(Backend b) {
        b.on("/login", false, r -> {
            if (r.s("account").isEmpty() || r.s("password").isEmpty()) return fail("请输入账号和密码");
            JSONObject u = b.byMobile(r.s("account"));
            if (u == null || !u.optString("password").equals(r.s("password"))) return fail("账号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            b.tokens.put(token, u.optInt("id"));
            boolean categories = !b.rows("categories", false, c -> c.optInt("id") != 9999).isEmpty();
            return ok("登录成功", obj("token", token, "type", u.optString("type"), "ispassword", u.optInt("ispassword"),
                    "issetcategory", categories ? 1 : 0));
        });
        b.on("/check/verify", false, r -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            b.pic.put(r.s("mobile"), new String[]{code, String.valueOf(System.currentTimeMillis())});
            System.out.println("[verify] picture code for " + r.s("mobile") + ": " + code);
            return png(code);
        });
        b.on("/check/mobile-code", false, r -> {
            String m = r.s("mobile");
            if (!m.matches("\\d{11}")) return fail("请输入正确的手机号");
            String[] p = b.pic.get(m);
            if (!fresh(p) || !p[0].equalsIgnoreCase(r.s("picverify"))) return fail("图形验证码错误");
            boolean forRegister = "register".equals(r.s("code_from"));
            if (forRegister && b.byMobile(m) != null) return fail("该手机号已注册");
            if (!forRegister && b.byMobile(m) == null) return fail("该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            b.sms.put(m, new String[]{code, String.valueOf(System.currentTimeMillis())});
            System.out.println("[sms] code for " + m + " (" + (forRegister ? "register" : "find-password") + "): " + code);
            return ok("验证码已发送");
        });
        b.on("/register-savant", false, r -> {
            String m = r.s("mobile");
            if (m.isEmpty() || r.s("passwd").isEmpty() || r.s("nickname").isEmpty()) return fail("请填写完整信息");
            if (!m.matches("\\d{11}")) return fail("请输入正确的手机号");
            if (b.byMobile(m) != null) return fail("该手机号已注册");
            String wrong = checkCodes(b, r, m);
            if (wrong != null) return fail(wrong);
            b.insert("users", obj("type", "FC", "mobile", m, "password", r.s("passwd"), "nickname", r.s("nickname"),
                    "email", r.s("email"), "company_name", r.s("company_name"), "ispassword", 1));
            return ok("注册成功");
        });
        b.on("/password/repass", false, r -> {
            JSONObject u = b.byMobile(r.s("mobile"));
            if (u == null) return fail("该手机号未注册");
            if (r.s("passwd").isEmpty()) return fail("请填写完整信息");
            String wrong = checkCodes(b, r, r.s("mobile"));
            if (wrong != null) return fail(wrong);
            put(put(u, "password", r.s("passwd")), "ispassword", 1);
            return ok("密码已重置");
        });
        b.on("/manager/personal/reset", true, r -> {
            if (r.s("password").isEmpty()) return fail("请输入新密码");
            boolean forced = r.me.optInt("ispassword") == 0;
            if ((!forced || !r.s("oldpassword").isEmpty()) && !r.me.optString("password").equals(r.s("oldpassword"))) {
                return fail("原密码错误");
            }
            put(put(r.me, "password", r.s("password")), "ispassword", 1);
            return ok("修改成功");
        });
        b.on("/manager/personal/index", true, r -> {
            int id = r.me.optInt("id");
            boolean fc = isFC(r.me);
            int cus = !fc ? 0 : b.rows("questions", false, q -> q.optInt("type") == 2 && q.optInt("uid") == id
                    && q.optInt("new_alert_cus") == 1).size();
            int tech = fc ? 0 : b.rows("questions", false, q -> q.optInt("type") == 2 && q.optInt("new_alert_tech") == 1).size();
            return ok("", obj("id", id, "nickname", r.me.optString("nickname"), "new_alert_cus", cus, "new_alert_tech", tech));
        });
        b.on("/manager/personal/user-info", true, r -> ok("", obj("id", r.me.optInt("id"), "type", r.me.optString("type"),
                "nickname", r.me.optString("nickname"), "mobile", r.me.optString("mobile"), "email", r.me.optString("email"),
                "company_name", companyName(b, r.me), "avatar", b.url(r.me.optInt("avatar")))));
        b.on("/manager/personal/edit-userinfo", true, r -> {
            for (String k : new String[]{"nickname", "email", "company_name"}) if (r.has(k)) put(r.me, k, r.s(k));
            Backend.Upload avatar = r.files.get("avatar");
            if (avatar != null) {
                b.files.remove(r.me.optInt("avatar"));
                put(r.me, "avatar", b.store(avatar));
            }
            return ok("修改成功");
        });
        b.on("/manager/personal/add-account", true, r -> {
            if (!"FA".equals(r.me.optString("type"))) return fail("无权限");
            if (r.s("mobile").isEmpty() || r.s("password").isEmpty()) return fail("请填写手机号和密码");
            if (b.byMobile(r.s("mobile")) != null) return fail("手机号已存在");
            b.insert("users", obj("type", "FT", "mobile", r.s("mobile"), "password", r.s("password"),
                    "nickname", r.s("nickname"), "email", r.s("email"), "company_name", "", "ispassword", 0));
            return ok("添加成功");
        });
        b.on("/manager/personal/my-account", true, r -> {
            String type = r.s("type").equals("2") ? "FT" : "FC";
            return ok("", page(r, b.rows("users", true, u -> u.optString("type").equals(type)), u -> obj("id", u.optInt("id"),
                    "nickname", u.optString("nickname"), "mobile", u.optString("mobile"), "email", u.optString("email"),
                    "com_name", companyName(b, u))));
        });
        b.on("/manager/personal/del-account", true, r -> {
            if (!"FA".equals(r.me.optString("type"))) return fail("无权限");
            JSONObject u = b.user(r.i("uid"));
            if (u == null) return fail("用户不存在");
            if ("FA".equals(u.optString("type"))) return fail("不能删除管理员");
            put(u, "deleted", true);
            b.tokens.values().removeIf(id -> id == u.optInt("id"));
            return ok("删除成功");
        });
        b.on("/manager/personal/edit-account", true, r -> {
            if (!"FA".equals(r.me.optString("type"))) return fail("无权限");
            JSONObject u = b.user(r.i("uid"));
            if (u == null) return fail("用户不存在");
            JSONObject other = b.byMobile(r.s("mobile"));
            if (other != null && other != u) return fail("手机号已存在");
            if (!r.s("mobile").isEmpty()) put(u, "mobile", r.s("mobile"));
            for (String k : new String[]{"nickname", "email"}) if (r.has(k)) put(u, k, r.s(k));
            if (!r.s("password").isEmpty()) put(u, "password", r.s("password"));
            return ok("修改成功");
        });
        b.on("/manager/basic/jpush", true, r -> {
            b.pushes.put(r.me.optInt("id"), obj("uid", r.me.optInt("id"), "alias", r.s("alias"),
                    "registration_id", r.s("registration_id")));
            return ok("ok");
        });
    }

    /** A customer's own company; staff belong to the vendor company until they save a company name of their own. */
    static String companyName(Backend b, JSONObject u) {
        String own = u.optString("company_name");
        return isFC(u) || !own.isEmpty() ? own : b.company.optString("nickname");
    }

    private static boolean fresh(String[] code) {
        return code != null && System.currentTimeMillis() - Long.parseLong(code[1]) < CODE_LIFE;
    }

    /** null when r.mverify is mobile m's SMS code (and r.picverify its picture code, while one is kept); uses them up. */
    private static String checkCodes(Backend b, Backend.Req r, String m) {
        String[] s = b.sms.get(m), p = b.pic.get(m);
        if (!fresh(s) || !s[0].equals(r.s("mverify"))) return "短信验证码错误或已过期";
        if (p != null && !p[0].equalsIgnoreCase(r.s("picverify"))) return "图形验证码错误";
        b.sms.remove(m);
        b.pic.remove(m);
        return null;
    }

    /** The code drawn as seven-segment digits on a 100x40 PNG (no fonts needed). */
    private static byte[] png(String code) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1E3A8A));
        for (int i = 0; i < code.length(); i++) {
            int mask = SEGMENTS[code.charAt(i) - '0'], x = 9 + i * 22, y = 7, w = 16, h = 26, t = 3;
            int[][] seg = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
                    {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + (h - t) / 2, w, t}};
            for (int s = 0; s < 7; s++) if ((mask >> s & 1) != 0) g.fillRect(seg[s][0], seg[s][1], seg[s][2], seg[s][3]);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
