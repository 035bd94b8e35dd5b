package com.sina.wabei.backend;

// Local replacement of the app's own server, which can't be had: a plain JDK HTTP server on
// 127.0.0.1 with in-memory state seeded from seed.json. Backend holds the keys, state and pages.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/**
 * The app's backend on this machine. Routes:
 * <ul>
 * <li>{@code /api/<key>} (GET query or POST form / multipart; every net_config key and every
 * Retrofit path): one JSON object {@code {"success":true|false,"error_code":n,"message":"…","items":…}}
 * plus the key's own top-level fields ({@code is_next}, {@code param}, {@code top_is_new},
 * {@code next_time}, {@code score}, {@code notice} …). The user is the {@code uid} parameter.</li>
 * <li>{@code /article/<id>.html}, {@code /article?id=&uid=}, {@code /question?id=}, {@code /invite?uid=},
 * {@code /invite/wb?uid=} (with the invite sheet's button), {@code /message/<id>.html}, {@code /task/<id>.html},
 * {@code /page/<name>}, {@code /user/<name>}, {@code /}: HTML pages.</li>
 * <li>{@code /image/<name>.png?w=&h=}: a generated placeholder picture; {@code /upload/<name>}: a file
 * sent with feed_back.</li>
 * <li>{@code /download/<name>.apk?kb=}: an APK-like zip of about kb KiB (64 unless told), for the download service.</li>
 * </ul>
 * Start: {@code java -cp <classes>:<gson> com.sina.wabei.backend.LocalServer [port]} prints the base URL.
 */
public final class LocalServer {
    private static volatile boolean verbose;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private volatile Backend backend;
    private final String baseUrl;

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        backend = new Backend(baseUrl);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "LocalServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        // started from a daemon thread, so the dispatcher thread is a daemon too and a test that
        // never calls stop() still lets the JVM end
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static LocalServer start() {
        return start(0);
    }

    /** Starts a server on port of 127.0.0.1 (0: a free one). */
    public static LocalServer start(int port) {
        try {
            return new LocalServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("LocalServer can't listen on port " + port, e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;", without a trailing slash: the value for preference 13. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Drops every change since the start: the state is the seed's again (same address). */
    public void reset() {
        backend = new Backend(baseUrl);
    }

    /** The last SMS code this server made for mobile (also written to its log), or null. */
    public String lastSmsCode(String mobile) {
        return backend.lastSmsCode(mobile);
    }

    /** Seconds an article must stay open before its reading credit (read_time_back); seed: 10. */
    public void setReadSeconds(int seconds) {
        backend.setReadSeconds(seconds);
    }

    /** The splash ad kind that ad_config gives (screen_ad: 1 own, 2 Baidu, 3 Tencent, 4 alternate); seed: 2. */
    public void setScreenAd(int kind) {
        backend.setScreenAd(kind);
    }

    /** How many requests of key this server has answered. */
    public int requestCount(String key) {
        return backend.counter("key:" + key);
    }

    /** How many ad_collect reports came with these ad_type, event, source and ad_id. */
    public int adReports(int type, String event, int source, int adId) {
        return backend.counter("ad:" + type + ":" + event + ":" + source + ":" + adId);
    }

    public static void main(String[] args) throws InterruptedException {
        verbose = true;
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }

    static void log(String line) {
        System.out.println("[LocalServer] " + line);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Backend b = backend;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            Map<String, Backend.Upload> files = new HashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                parseBody(exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()), params, files);
            }
            if (path.startsWith("/api/")) {
                Map<String, Object> reply = b.call(path.substring(5), params, files);
                if (verbose) log(exchange.getRequestMethod() + " " + path + " " + params + " -> " + reply.get("error_code"));
                int status = Integer.valueOf(Backend.UNKNOWN_KEY).equals(reply.get("error_code")) ? 404 : 200;
                send(exchange, status, "application/json; charset=utf-8", asciiJson(GSON.toJson(reply)).getBytes(StandardCharsets.US_ASCII));
            } else if (path.matches("/image/[\\w.-]+\\.png")) {
                send(exchange, 200, "image/png", png(path.substring(7), size(params.get("w"), 200), size(params.get("h"), 150)));
            } else if (path.matches("/download/[\\w.-]+\\.apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", apk(path.substring(10), size(params.get("kb"), 64)));
            } else if (path.startsWith("/upload/") && b.upload(path.substring(8)) != null) {
                send(exchange, 200, "application/octet-stream", b.upload(path.substring(8)).data);
            } else {
                String html = b.page(path, params);
                int status = html == null ? 404 : 200;
                if (html == null) {
                    html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>"
                            + Backend.escape("文章不存在或已被删除") + "</p></body></html>";
                }
                send(exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error on " + exchange.getRequestURI() + ": " + e);
            Map<String, Object> reply = Backend.map("success", false, "error_code", 500, "message", String.valueOf(e));
            send(exchange, 500, "application/json; charset=utf-8", asciiJson(GSON.toJson(reply)).getBytes(StandardCharsets.US_ASCII));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** JSON with every character outside ASCII as a \\u escape, so any client charset reads it. */
    static String asciiJson(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (char ch : json.toCharArray()) {
            if (ch > 126) out.append(String.format("\\u%04x", (int) ch));
            else out.append(ch);
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!name.isEmpty()) params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private static void parseBody(String type, byte[] body, Map<String, String> params, Map<String, Backend.Upload> files) {
        if (type == null || body.length == 0) return;
        Matcher boundary = BOUNDARY.matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1), params, files);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.ISO_8859_1), params);
        }
    }

    /** Fields of a multipart/form-data body: a part with a filename becomes an upload. */
    private static void parseMultipart(byte[] body, byte[] delimiter, Map<String, String> params, Map<String, Backend.Upload> files) {
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (name != null) {
                if (filename != null) files.put(name, new Backend.Upload(filename, content));
                else params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String name) {
        Matcher m = Pattern.compile("(?<![A-Za-z])" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- pictures

    private static int size(String value, int fallback) {
        return value != null && value.matches("\\d{1,4}") ? Math.max(1, Math.min(Integer.parseInt(value), 1200)) : fallback;
    }

    /** An APK-like zip: a manifest entry naming the package and kb KiB of bytes drawn from the name. */
    static byte[] apk(String name, int kb) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nName: " + name + "\n").getBytes(StandardCharsets.UTF_8));
            ZipEntry data = new ZipEntry("classes.dex");
            data.setMethod(ZipEntry.STORED);
            byte[] bytes = new byte[kb * 1024];
            new java.util.Random(name.hashCode()).nextBytes(bytes);
            CRC32 crc = new CRC32();
            crc.update(bytes);
            data.setSize(bytes.length);
            data.setCrc(crc.getValue());
            zip.putNextEntry(data);
            zip.write(bytes);
        }
        return out.toByteArray();
    }

    /** A w×h PNG in two shades of a colour taken from name, with a diagonal band. */
    static byte[] png(String name, int width, int height) throws IOException {
        int hash = name.hashCode();
        int[] light = {140 + (hash & 0x3f), 140 + ((hash >> 6) & 0x3f), 140 + ((hash >> 12) & 0x3f)};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                boolean band = ((x + y) / Math.max(1, Math.min(width, height) / 4)) % 2 == 0;
                for (int c : light) raw.write(band ? c : c - 60);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    /** Width and height of an uploaded picture, 0×0 when it is not one ImageIO reads. */
    static int[] imageSize(byte[] data) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            return image == null ? new int[2] : new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException | RuntimeException e) {
            return new int[2];
        }
    }
}
