// Part of the stand-in for the app's HTTP backend (the endpoints in Bean/Cantant.java), which cannot be had here.
// This file: start/stop, routing, request parsing, the JSON envelope, the in-memory store seeded from seed.json,
// and the uploaded files served at /files/<id>.<ext>. The endpoints live in the *Api classes beside it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    static final int PAGE = 10;
    static final String[] TABLES = {"users", "units", "categories", "products", "orders", "news", "questions", "replies"};
    private static final String JSON = "application/json; charset=utf-8";

    /** One endpoint: the answer (a JSON envelope, or the bytes of a picture) computed from a request. */
    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A file part of a multipart request. */
    static final class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** A stored file. */
    static final class Stored {
        final String ext;
        final byte[] data;

        Stored(String ext, byte[] data) {
            this.ext = ext;
            this.data = data;
        }
    }

    /** A parsed request: text fields (query and body), file parts, and the user of its token (null without one). */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        JSONObject me;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean has(String k) {
            return p.containsKey(k);
        }

        /** Every part named upfile<N>, ordered by N (the app leaves gaps in N). */
        List<Upload> upfiles() {
            TreeMap<Integer, Upload> m = new TreeMap<>();
            for (Map.Entry<String, Upload> e : files.entrySet()) {
                if (e.getKey().matches("upfile\\d{1,9}")) m.put(Integer.valueOf(e.getKey().substring(6)), e.getValue());
            }
            return new ArrayList<>(m.values());
        }
    }

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Api> routes = new HashMap<>();
    final Map<String, TreeMap<Integer, JSONObject>> tables = new HashMap<>();
    final Map<String, Integer> seq = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, Stored> files = new HashMap<>();
    final Map<String, String[]> pic = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    final Map<Integer, JSONObject> pushes = new HashMap<>();
    JSONObject company;
    int fileSeq = 100;
    /** While true every request is answered 503, as a server that is down (tests set it to see failures handled). */
    public volatile boolean down;

    private Backend(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the state from the seed file. */
    public static Backend start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            Backend b = new Backend(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
            b.reset();
            AccountApi.register(b);
            CompanyApi.register(b);
            ProductApi.register(b);
            OrderApi.register(b);
            NewsApi.register(b);
            QuestionApi.register(b);
            b.server.createContext("/", b::handle);
            b.server.setExecutor(b.pool);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the state back to the seed file's (tests start each case from it). */
    public synchronized void reset() {
        tables.clear();
        seq.clear();
        tokens.clear();
        files.clear();
        pic.clear();
        sms.clear();
        pushes.clear();
        fileSeq = 100;
        down = false;
        try {
            String seed = System.getProperty("weizai.seed", "stubs/backend/seed.json");
            seed(new JSONObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The picture code last drawn for mobile (what the console shows), or null. */
    public synchronized String pictureCode(String mobile) {
        String[] c = pic.get(mobile);
        return c == null ? null : c[0];
    }

    /** The SMS code last sent to mobile (what the console shows), or null. */
    public synchronized String smsCode(String mobile) {
        String[] c = sms.get(mobile);
        return c == null ? null : c[0];
    }

    public static void main(String[] args) {
        Backend b = start(Integer.getInteger("weizai.port", 8085));
        System.out.println("weizai backend stand-in at " + b.baseUrl());
    }

    private void seed(JSONObject s) throws JSONException {
        company = s.getJSONObject("company");
        for (String t : TABLES) {
            TreeMap<Integer, JSONObject> m = new TreeMap<>();
            JSONArray a = s.optJSONArray(t);
            int max = 0;
            for (int i = 0; a != null && i < a.length(); i++) {
                JSONObject row = a.getJSONObject(i);
                m.put(row.getInt("id"), row);
                if (row.getInt("id") != 9999) max = Math.max(max, row.getInt("id"));
            }
            tables.put(t, m);
            seq.put(t, max);
        }
        JSONArray a = s.optJSONArray("files");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject f = a.getJSONObject(i);
            files.put(f.getInt("id"), new Stored(f.getString("ext"), Base64.getDecoder().decode(f.getString("base64"))));
            fileSeq = Math.max(fileSeq, f.getInt("id"));
        }
    }

    /** Registers an endpoint; with auth, a request without a valid token is refused. */
    void on(String path, boolean auth, Api api) {
        routes.put(path, auth ? r -> r.me == null ? fail("请先登录") : api.call(r) : api);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (down) {
                send(ex, 503, JSON, new byte[0]);
                return;
            }
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring(7));
                return;
            }
            Req r = parse(ex);
            Object out;
            synchronized (this) {
                Integer uid = tokens.get(r.s("token"));
                r.me = uid == null ? null : user(uid);
                Api api = routes.get(path);
                out = api == null ? fail("接口不存在") : api.call(r);
            }
            // The picture code is a PNG, but sent as octet-stream: for image/png the JDK's URL.getContent() (the app's
            // call, run in tests in this JVM) returns an image object rather than the InputStream the app casts it to.
            if (out instanceof byte[]) send(ex, 200, "application/octet-stream", (byte[]) out);
            else send(ex, 200, JSON, out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 200, JSON, fail("服务器错误").toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException ignored) {
                // the answer had already begun
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        Stored f;
        synchronized (this) {
            f = files.get(name.matches("\\d{1,9}(\\..*)?") ? Integer.valueOf(name.replaceAll("\\..*", "")) : 0);
        }
        if (f == null) {
            send(ex, 200, JSON, fail("文件不存在").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] d = f.data;
        int from = 0, to = d.length - 1, code = 200;
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d{0,9})-(\\d{0,9})").matcher(range == null ? "" : range.trim());
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, d.length - Integer.parseInt(m.group(2)));
            } else {
                from = Integer.parseInt(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + d.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + d.length);
            code = 206;
        }
        send(ex, code, contentType(f.ext), Arrays.copyOfRange(d, from, to + 1));
    }

    // ---- request parsing

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && m.find()) multipart(body, m.group(1).trim(), r);
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), r);
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Req r) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            r.p.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** multipart/form-data: text parts as UTF-8 fields, parts with a filename kept as bytes. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\""), file = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0) break;
            if (head >= 0 && head < next) {
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                int end = next;
                if (end > head + 4 && body[end - 1] == '\n') end--;
                if (end > head + 4 && body[end - 1] == '\r') end--;
                byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, end));
                Matcher n = name.matcher(headers), f = file.matcher(headers);
                if (n.find()) {
                    if (!f.find()) r.p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                    else if (data.length > 0) r.files.put(n.group(1), new Upload(f.group(1), data));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- JSON

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject put(JSONObject o, String k, Object v) {
        try {
            return o.put(k, v);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A new object with the given keys of row ("" for a missing one). */
    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) put(o, k, row.has(k) ? row.opt(k) : "");
        return o;
    }

    static JSONObject ok(String msg, Object data) {
        JSONObject o = obj("status", 1, "msg", msg);
        return data == null ? o : put(o, "data", data);
    }

    static JSONObject ok(String msg) {
        return ok(msg, null);
    }

    static JSONObject fail(String msg) {
        return obj("status", 0, "msg", msg);
    }

    static JSONObject date(JSONObject row) {
        return obj("date", row.optString("created_at"));
    }

    /** Page r.page (from 1) of rows, each shown through view. */
    static JSONArray page(Req r, List<JSONObject> rows, Function<JSONObject, JSONObject> view) {
        JSONArray a = new JSONArray();
        long from = (Math.max(1L, r.i("page")) - 1) * PAGE;
        for (long i = from; i < Math.min(rows.size(), from + PAGE); i++) a.put(view.apply(rows.get((int) i)));
        return a;
    }

    static JSONArray list(List<JSONObject> rows, Function<JSONObject, JSONObject> view) {
        JSONArray a = new JSONArray();
        for (JSONObject row : rows) a.put(view.apply(row));
        return a;
    }

    // ---- store

    /** The row, or null; soft-deleted rows included. */
    JSONObject get(String table, int id) {
        return tables.get(table).get(id);
    }

    /** The row unless missing or soft-deleted. */
    JSONObject live(String table, int id) {
        JSONObject o = get(table, id);
        return o == null || o.optBoolean("deleted") ? null : o;
    }

    static JSONObject orEmpty(JSONObject o) {
        return o == null ? new JSONObject() : o;
    }

    /** The rows that are not soft-deleted and pass keep, newest (highest id) first or oldest first. */
    List<JSONObject> rows(String table, boolean newest, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : tables.get(table).values()) if (!o.optBoolean("deleted") && keep.test(o)) out.add(o);
        if (newest) Collections.reverse(out);
        return out;
    }

    /** Stores row under the table's next id (never 9999, a client-side marker) with the current time. */
    JSONObject insert(String table, JSONObject row) {
        int id = seq.merge(table, 1, Integer::sum);
        if (id == 9999) id = seq.merge(table, 1, Integer::sum);
        put(put(row, "id", id), "created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        tables.get(table).put(id, row);
        return row;
    }

    JSONObject user(int id) {
        return live("users", id);
    }

    JSONObject byMobile(String mobile) {
        for (JSONObject u : rows("users", false, u -> u.optString("mobile").equals(mobile))) return u;
        return null;
    }

    String nick(int uid) {
        return orEmpty(get("users", uid)).optString("nickname");
    }

    static boolean isFC(JSONObject u) {
        return "FC".equals(u.optString("type"));
    }

    // ---- files

    int store(Upload u) {
        int d = u.filename.lastIndexOf('.');
        String ext = d < 0 ? "" : u.filename.substring(d + 1).toLowerCase(Locale.ROOT);
        files.put(++fileSeq, new Stored(ext.matches("[a-z0-9]{1,5}") ? ext : "bin", u.data));
        return fileSeq;
    }

    /** The absolute URL of a stored file, or "". */
    String url(int id) {
        Stored f = files.get(id);
        return f == null ? "" : baseUrl() + "/files/" + id + "." + f.ext;
    }

    /** 1 picture, 2 voice, 3 video (by extension; anything else counts as a picture). */
    int kind(int id) {
        String ext = files.containsKey(id) ? files.get(id).ext : "";
        if (ext.matches("3gp|amr|aac|m4a|mp3|wav|ogg")) return 2;
        return ext.matches("mp4|mov") ? 3 : 1;
    }

    private static String contentType(String ext) {
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": case "gif": case "bmp": case "webp": return "image/" + ext;
            case "3gp": return "audio/3gpp";
            case "amr": case "aac": case "wav": case "ogg": return "audio/" + ext;
            case "m4a": return "audio/mp4";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            case "mov": return "video/quicktime";
            default: return "application/octet-stream";
        }
    }

    List<Integer> ids(JSONObject row) {
        List<Integer> out = new ArrayList<>();
        JSONArray a = row.optJSONArray("images");
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optInt(i));
        return out;
    }

    /** The row's pictures as [{fileid, filename, fileext}]. */
    JSONArray images(JSONObject row) {
        JSONArray a = new JSONArray();
        for (int id : ids(row)) if (files.containsKey(id)) a.put(obj("fileid", id, "filename", url(id), "fileext", kind(id)));
        return a;
    }

    String firstUrl(JSONObject row) {
        List<Integer> ids = ids(row);
        return ids.isEmpty() ? "" : url(ids.get(0));
    }

    /** The row's picture ids less those in r.delfile (JSON text of an id array). */
    List<Integer> kept(JSONObject row, Req r) {
        Set<Integer> del = new HashSet<>();
        try {
            JSONArray a = new JSONArray(r.s("delfile"));
            for (int i = 0; i < a.length(); i++) del.add(a.optInt(i));
        } catch (JSONException e) {
            // no delfile: nothing removed
        }
        List<Integer> keep = ids(row);
        keep.removeAll(del);
        return keep;
    }

    void dropFiles(JSONObject row) {
        for (int id : ids(row)) files.remove(id);
    }

    /** Sets the row's pictures to keep plus the request's uploads; the files it no longer has are removed. */
    void setImages(JSONObject row, List<Integer> keep, Req r) {
        for (int id : ids(row)) if (!keep.contains(id)) files.remove(id);
        JSONArray a = new JSONArray();
        for (int id : keep) a.put(id);
        for (Upload u : r.upfiles()) a.put(store(u));
        put(row, "images", a);
    }
}
