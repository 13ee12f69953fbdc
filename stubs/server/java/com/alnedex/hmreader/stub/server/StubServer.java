/*
 * The stand-in for the app's backend (stubs/server): a small HTTP server on this machine that
 * answers the app's JSON API, H5 pages, files and media from the data in stubs/server/data, and,
 * reached through the JVM proxy setting (http.proxyHost/http.proxyPort), the hosts that the code
 * names itself: statistics uploads (stored), the ad host (answers "no ad") and the third-party
 * novel sites (chapter pages). Tests start it in-process with start(port)/stop(); on its own it
 * runs from main(). What arrived (stats, feedback, orders, ...) is read through received(kind).
 */
package com.alnedex.hmreader.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

public final class StubServer {

    public static final int DEFAULT_PORT = 18080;

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static int port;
    private static final List<Received> RECEIVED = new ArrayList<Received>();

    private StubServer() {
    }

    /** Starts on the port of the system property hmreader.stub.port, else 18080. */
    public static String start() throws IOException {
        return start(Integer.getInteger("hmreader.stub.port", DEFAULT_PORT));
    }

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port) with fresh state loaded from the
     * data folder, and returns its base address, e.g. "http://127.0.0.1:18080/". A running server
     * is stopped first.
     */
    public static synchronized String start(int requestedPort) throws IOException {
        stop();
        synchronized (RECEIVED) {
            RECEIVED.clear();
        }
        store = new Store(dataDir());
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 50);
        s.createContext("/", new Handler());
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        s.setExecutor(executor);
        s.start();
        server = s;
        port = s.getAddress().getPort();
        return baseUrl();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static synchronized int port() {
        return port;
    }

    /** The live state (users, shelves, orders), for tests that check what the server holds. */
    public static synchronized Store store() {
        return store;
    }

    /** The SMS code last issued for a phone number, or null. */
    public static String smsCode(String phone) {
        Store s = store();
        return s == null ? null : s.smsCode(phone);
    }

    /**
     * What arrived of one kind, oldest first: "stats", "ad", "feedback", "error", "order",
     * "recharge", "vip", "location", "upload", "participate", "sysconfig", "image".
     */
    public static List<Received> received(String kind) {
        List<Received> list = new ArrayList<Received>();
        synchronized (RECEIVED) {
            for (Received r : RECEIVED) {
                if (r.kind.equals(kind)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    static void record(String kind, Req req) {
        synchronized (RECEIVED) {
            RECEIVED.add(new Received(kind, req.host, req.path, req.params, req.body));
        }
    }

    public static void main(String[] args) throws Exception {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("hmreader.stub.port", DEFAULT_PORT);
        String base = start(p);
        System.out.println("stand-in backend at " + base + " (data: " + dataDir().getAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    /** The data folder: system property hmreader.stub.data, else stubs/server/data under the working directory or a parent. */
    static File dataDir() {
        String prop = System.getProperty("hmreader.stub.data");
        if (prop != null) {
            return new File(prop);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/server/data");
            if (candidate.isDirectory()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/server/data");
    }

    /** One request that arrived, as tests read it back. */
    public static final class Received {
        public final String kind;
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final long time;

        Received(String kind, String host, String path, Map<String, String> params, byte[] body) {
            this.kind = kind;
            this.host = host;
            this.path = path;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<String, String>(params));
            this.body = body;
            this.time = System.currentTimeMillis();
        }

        public String param(String key) {
            return params.get(key);
        }
    }

    /** A parsed request: host, path without leading slash and with "//" collapsed, all parameters. */
    static final class Req {
        String method;
        String host;
        String path;
        String base;
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        byte[] body = new byte[0];

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Items sent as key[i].field, in index order. */
        List<Map<String, String>> indexed(String key) {
            Map<Integer, Map<String, String>> items = new java.util.TreeMap<Integer, Map<String, String>>();
            String prefix = key + "[";
            for (Map.Entry<String, String> e : params.entrySet()) {
                String k = e.getKey();
                int close = k.indexOf("].");
                if (k.startsWith(prefix) && close > prefix.length()) {
                    try {
                        Integer index = Integer.valueOf(k.substring(prefix.length(), close));
                        Map<String, String> item = items.get(index);
                        if (item == null) {
                            item = new LinkedHashMap<String, String>();
                            items.put(index, item);
                        }
                        item.put(k.substring(close + 2), e.getValue());
                    } catch (NumberFormatException ignored) {
                        // not an indexed key
                    }
                }
            }
            return new ArrayList<Map<String, String>>(items.values());
        }
    }

    /** An answer: status, content type and bytes. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(JSONObject obj) {
            return new Resp(200, "application/json; charset=utf-8", obj.toString().getBytes(Media.UTF8));
        }

        static Resp text(String type, String text) {
            return new Resp(200, type, text.getBytes(Media.UTF8));
        }

        static Resp notFound() {
            return new Resp(404, "text/plain; charset=utf-8", "not found".getBytes(Media.UTF8));
        }
    }

    private static final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Resp resp;
            try {
                Req req = parse(exchange);
                Store s = store();
                if (s == null) {
                    resp = Resp.notFound();
                } else {
                    synchronized (s) {
                        resp = Router.route(s, req);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = new Resp(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(Media.UTF8));
            }
            exchange.getResponseHeaders().set("Content-Type", resp.type);
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(resp.status, head || resp.body.length == 0 ? -1 : resp.body.length);
            OutputStream out = exchange.getResponseBody();
            if (!head) {
                out.write(resp.body);
            }
            out.close();
        }
    }

    static Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        java.net.URI uri = exchange.getRequestURI();
        String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (uri.getScheme() != null) {
            // absolute URI: a request that came through the proxy setting
            host = uri.getHost();
        } else if (uri.getRawAuthority() != null) {
            // a path starting with "//" reads as an authority: put it back
            path = "/" + uri.getRawAuthority() + path;
        }
        if (host != null && host.indexOf(':') > 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        req.host = host == null ? "" : host.toLowerCase();
        req.base = baseUrl();
        path = decode(path).replaceAll("/{2,}", "/");
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        req.path = path;
        parseForm(uri.getRawQuery(), req.params);
        req.body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (req.body.length > 0) {
            // a page's httpPost sends its body as plain text (content type "text", which OkHttp drops)
            if (type.startsWith("application/x-www-form-urlencoded") || type.startsWith("text") || type.length() == 0) {
                String text = new String(req.body, Media.UTF8).trim();
                if (text.startsWith("{")) {
                    parseJson(text, req.params);
                } else {
                    parseForm(text, req.params);
                }
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(req, type);
            } else if (type.startsWith("application/json")) {
                parseJson(new String(req.body, Media.UTF8), req.params);
            }
        }
        return req;
    }

    private static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.length() == 0) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static void parseJson(String text, Map<String, String> params) {
        try {
            JSONObject obj = new JSONObject(text);
            java.util.Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                Object v = obj.opt(k);
                params.put(k, v == null || v == JSONObject.NULL ? "" : String.valueOf(v));
            }
        } catch (Exception e) {
            // not JSON: the raw body stays in req.body
        }
    }

    private static void parseMultipart(Req req, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] body = req.body;
        byte[] delimiter = ("--" + boundary).getBytes(Media.UTF8);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(Media.UTF8), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, Media.UTF8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            if (name != null) {
                if (headerValue(headers, "filename") != null) {
                    req.files.put(name, data);
                } else {
                    req.params.put(name, new String(data, Media.UTF8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = key + "=\"";
        int i = headers.indexOf(" " + marker);
        if (i < 0) {
            i = headers.indexOf(";" + marker);
        }
        if (i < 0) {
            return null;
        }
        int start = i + 1 + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
