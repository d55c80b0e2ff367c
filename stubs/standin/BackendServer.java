/*
 * Stand-in for the app's backend server, which can't be had here. It is not part of the app: a
 * small HTTP server on loopback that answers the endpoints the app calls, from data that it keeps
 * in memory, seeded from backend-data.json beside this class. Start it from Java code
 * (BackendServer.start(0)) or on its own (see README), and point the app at it with the system
 * property "reducefat.server".
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One request: its path, its form or query fields, and the files of a multipart upload. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    public interface Handler {
        JsonElement handle(Req req);
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    final JsonObject db;
    final File uploadDir;
    private int nextId = 10000;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        db = new JsonObject();
        load("backend-data.json");
        uploadDir = new File(System.getProperty("java.io.tmpdir"), "standin-uploads-" + System.nanoTime());
        uploadDir.mkdirs();
        Routes.register(this);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on loopback; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The address to give the app in the "reducefat.server" property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a handler for every path that ends with the given suffix. */
    public void route(String suffix, Handler handler) {
        routes.put(suffix, handler);
    }

    /** The handler registered for that suffix, or null (for a later route that wraps it). */
    public Handler handler(String suffix) {
        return routes.get(suffix);
    }

    /** Adds the tables of a data file beside this class to the server's data. */
    public void load(String resource) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(resource)) {
            JsonObject data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                db.add(e.getKey(), e.getValue());
            }
        }
    }

    /** The collection of that name in the data, created empty when missing. */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Saves an uploaded file and returns the address under which the server gives it back. */
    public String saveUpload(String name, byte[] data) throws IOException {
        String file = newId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        try (FileOutputStream out = new FileOutputStream(new File(uploadDir, file))) {
            out.write(data);
        }
        return url() + "/files/" + file;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring("/files/".length()));
                return;
            }
            java.util.regex.Matcher page = java.util.regex.Pattern.compile("/radio/(news|coampaign)_detail/([^/]+)$").matcher(path);
            if (page.find()) {
                sendPage(ex, "news".equals(page.group(1)) ? "photoNews" : "activities", page.group(2));
                return;
            }
            Req req = new Req(path);
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Handler handler = null;
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (path.endsWith(e.getKey())) {
                    handler = e.getValue();
                    break;
                }
            }
            JsonElement answer;
            if (handler == null) {
                System.out.println("[standin] no route for " + path);
                send(ex, 404, "");
                return;
            }
            synchronized (this) {
                answer = handler.handle(req);
            }
            if (answer != null && answer.isJsonPrimitive()) { // a web page (RoutesWeb)
                sendHtml(ex, answer.getAsString());
                return;
            }
            send(ex, 200, answer == null ? "" : new Gson().toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "");
        }
    }

    /** The news and campaign pages that the app opens in its web view: the row's title, cover and text. */
    private synchronized void sendPage(HttpExchange ex, String table, String id) throws IOException {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (id.equals(str(row, "id"))) {
                String title = html(str(row, "title"));
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><img src=\"" + html(str(row, "cover")) + "\" width=\"100%\"><p>"
                        + html(row.has("conent") ? str(row, "conent") : str(row, "con")) + "</p></body></html>";
                sendHtml(ex, html);
                return;
            }
        }
        send(ex, 404, "");
    }

    static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        byte[] data = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        File f = new File(uploadDir, name);
        byte[] data;
        if (f.isFile() && f.getParentFile().equals(uploadDir)) {
            try (InputStream in = new java.io.FileInputStream(f)) {
                data = readAll(in);
            }
        } else {
            InputStream in = BackendServer.class.getResourceAsStream("files/" + name.replaceAll("[^A-Za-z0-9._-]", ""));
            if (in == null) {
                send(ex, 404, "");
                return;
            }
            data = readAll(in);
            in.close();
        }
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                req.files.put(name + "/" + fileName, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The envelope of a success: rt 1, with the content under "con". */
    public static JsonObject ok(Object con) {
        JsonObject o = new JsonObject();
        o.addProperty("rt", 1);
        o.addProperty("des", "成功");
        if (con != null) {
            o.add("con", con instanceof JsonElement ? (JsonElement) con : new Gson().toJsonTree(con));
        }
        return o;
    }

    /** The envelope of a refusal: rt other than 1, with the reason in "des". */
    public static JsonObject fail(int rt, String des) {
        JsonObject o = new JsonObject();
        o.addProperty("rt", rt);
        o.addProperty("des", des);
        return o;
    }

    /** The rows of a table whose field equals the value. */
    public static List<JsonObject> where(JsonArray table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    public static JsonObject first(JsonArray table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One page of rows: pageIndex counts from the given first page, size rows a page. */
    public static JsonArray page(List<JsonObject> rows, int pageIndex, int firstPage, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageIndex - firstPage) * size);
        for (int i = from; i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The rows after the one whose id is fId (fId empty or "0": from the start), size rows. */
    public static JsonArray afterId(List<JsonObject> rows, String fId, int size) {
        JsonArray out = new JsonArray();
        int from = 0;
        if (fId != null && !fId.isEmpty() && !"0".equals(fId)) {
            for (int i = 0; i < rows.size(); i++) {
                if (fId.equals(str(rows.get(i), "id"))) {
                    from = i + 1;
                }
            }
        }
        for (int i = from; i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    public static List<JsonObject> rows(JsonArray table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    public static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("[standin] backend stand-in listening on " + s.url() + " (set -Dreducefat.server=" + s.url() + ")");
    }
}
