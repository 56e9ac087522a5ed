/*
 * Stand-in for the ERP's HTTP API and the storage behind its temporary URLs, which can't be had
 * here. It serves only the calls made by the interfaces in br.com.alravik.bluesoftsync.api, from
 * files on disk:
 *   DATA_DIR/offer/<area>/   files the API offers for download (area: wan, livro-razao,
 *                            rappi/<lojaKey>, sitemercado/<lojaKey>, vocollect, tags/<tag>)
 *   DATA_DIR/s3/             what is PUT to the temporary URLs it hands out
 *   DATA_DIR/imports.log     one line "tipo arquivo" per accepted import
 * Every API call needs the header X-CustomToken: TOKEN; the storage address (/storage/) does not.
 *
 * Run: java stubs/erpapi/ErpApiStandIn.java PORT DATA_DIR TOKEN
 */
package erpapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ErpApiStandIn {

    private static final String WAN = "/financeiro/bluesoft-wan/";
    private static final String STORAGE = "/storage/";

    private final HttpServer server;
    private final Path dataDir;
    private final String token;
    private final Map<Path, Integer> fileKeys = new ConcurrentHashMap<>();
    private final AtomicInteger lastKey = new AtomicInteger();

    public ErpApiStandIn(int port, Path dataDir, String token) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        this.token = token;
        this.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ErpApiStandIn standIn = new ErpApiStandIn(Integer.parseInt(args[0]), Paths.get(args[1]), args[2]);
        System.out.println("ERP API stand-in on http://localhost:" + standIn.getPort() + " serving " + standIn.dataDir);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(STORAGE)) {
                storage(ex, method, resolve(path.substring(STORAGE.length())));
            } else if (!token.equals(ex.getRequestHeaders().getFirst("X-CustomToken"))) {
                send(ex, 401, "");
            } else {
                api(ex, method, path, query(ex));
            }
        } catch (IllegalArgumentException e) {
            send(ex, 400, e.getMessage());
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String path, Map<String, String> query) throws IOException {
        String[] seg = path.substring(1).split("/", -1);
        if ("GET".equals(method)) {
            if (path.equals(WAN + "files")) {
                send(ex, 200, offers("wan", null));
            } else if (path.equals("/contabil/integracao/livro-razao/")) {
                send(ex, 200, offers("livro-razao", null));
            } else if (path.equals("/operacao/rappi") || path.equals("/operacao/sitemercado")) {
                String lojaKey = required(query, "lojaKey");
                send(ex, 200, offers(seg[1] + "/" + lojaKey, lojaKey));
            } else if (path.equals("/operacao/vocollect")) {
                send(ex, 200, offers("vocollect", null));
            } else if (path.startsWith(WAN + "files-with-tag/") && seg.length == 5) {
                send(ex, 200, offers("tags/" + seg[3], null));
            } else if (path.equals(WAN + "tags")) {
                List<String> tags = new ArrayList<>();
                for (File dir : listFiles(dataDir.resolve("offer/tags"), true)) {
                    tags.add("{\"tag\": " + json(dir.getName()) + "}");
                }
                send(ex, 200, "[" + String.join(", ", tags) + "]");
            } else if (path.startsWith(WAN + "temporary-url/") && seg.length == 5) {
                String folder = seg[4].isEmpty() ? "" : seg[4] + "/";
                send(ex, 200, json(storageUrl("s3/wan/" + folder + seg[3])));
            } else if (path.startsWith("/operacao/vocollect/temporary-url-for-tornado/") && seg.length == 4) {
                send(ex, 200, json(storageUrl("s3/tornado/" + seg[3])));
            } else if (path.equals("/core/bluesoft-erp-importer/temporary-url")) {
                String url = storageUrl("s3/importer/" + required(query, "processType") + "/" + required(query, "fileName"));
                send(ex, 200, json(url));
            } else {
                send(ex, 404, "");
            }
        } else if ("DELETE".equals(method) && seg.length == 3 && path.startsWith(WAN)) {
            delete(ex, resolve("offer/wan/" + seg[2]));
        } else if ("DELETE".equals(method) && seg.length == 3 && path.startsWith("/operacao/")) {
            delete(ex, byKey(seg[1], seg[2]));
        } else if ("DELETE".equals(method) && path.startsWith("/contabil/integracao/livro-razao/") && seg.length == 4) {
            delete(ex, byKey("livro-razao", seg[3]));
        } else if ("POST".equals(method) && path.equals("/core/filesync")) {
            String body = body(ex);
            if (!"DATALAKE".equals(field(body, "type"))) {
                throw new IllegalArgumentException("type must be DATALAKE");
            }
            String url = storageUrl("s3/datalake/" + required(field(body, "table")) + "/" + required(field(body, "fileName")));
            send(ex, 200, "{\"url\": " + json(url) + "}");
        } else if ("POST".equals(method) && path.equals("/core/importacao-arquivo")) {
            String body = body(ex);
            String tipo = required(field(body, "tipo"));
            String arquivo = required(field(body, "arquivo"));
            if (!Files.isRegularFile(resolve("s3/importer/" + tipo + "/" + arquivo))) {
                throw new IllegalArgumentException("not uploaded: " + tipo + "/" + arquivo);
            }
            Files.write(dataDir.resolve("imports.log"), (tipo + " " + arquivo + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            send(ex, 200, "");
        } else {
            send(ex, 404, "");
        }
    }

    private void storage(HttpExchange ex, String method, Path file) throws IOException {
        if ("PUT".equals(method)) {
            Files.createDirectories(file.getParent());
            Files.write(file, readAll(ex.getRequestBody()));
            send(ex, 200, "");
        } else if ("GET".equals(method) && Files.isRegularFile(file)) {
            byte[] content = Files.readAllBytes(file);
            ex.sendResponseHeaders(200, content.length);
            ex.getResponseBody().write(content);
        } else {
            send(ex, 404, "");
        }
    }

    private String offers(String area, String lojaKey) {
        List<String> items = new ArrayList<>();
        String storeKey = lojaKey != null && lojaKey.matches("\\d+") ? lojaKey : "null";
        for (File file : listFiles(resolve("offer/" + area), false)) {
            items.add(String.format("{\"fileKey\": %d, \"fileName\": %s, \"url\": %s, \"lojaKey\": %s}",
                    fileKey(file.toPath()), json(file.getName()), json(storageUrl("offer/" + area + "/" + file.getName())), storeKey));
        }
        return "[" + String.join(", ", items) + "]";
    }

    private int fileKey(Path file) {
        return fileKeys.computeIfAbsent(file.toAbsolutePath().normalize(), f -> lastKey.incrementAndGet());
    }

    /** The offered file with this fileKey in the area or in any of its store folders, or null. */
    private Path byKey(String area, String key) {
        Path areaDir = resolve("offer/" + area);
        for (Map.Entry<Path, Integer> e : fileKeys.entrySet()) {
            if (e.getKey().startsWith(areaDir) && String.valueOf(e.getValue()).equals(key)) {
                return e.getKey();
            }
        }
        return null;
    }

    private void delete(HttpExchange ex, Path file) throws IOException {
        send(ex, file != null && Files.deleteIfExists(file) ? 200 : 404, "");
    }

    private String storageUrl(String relative) {
        StringBuilder url = new StringBuilder("http://localhost:" + getPort() + STORAGE.substring(0, STORAGE.length() - 1));
        resolve(relative);
        for (String part : relative.split("/")) {
            try {
                url.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return url.toString();
    }

    /** A path under DATA_DIR; names that climb out of it are refused. */
    private Path resolve(String relative) {
        Path path = dataDir.resolve(relative).normalize();
        if (!path.startsWith(dataDir) || path.equals(dataDir)) {
            throw new IllegalArgumentException("bad path: " + relative);
        }
        return path;
    }

    private static List<File> listFiles(Path dir, boolean folders) {
        List<File> result = new ArrayList<>();
        File[] files = dir.toFile().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() == folders) {
                    result.add(file);
                }
            }
        }
        result.sort(null);
        return result;
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String required(Map<String, String> query, String name) {
        return required(query.get(name));
    }

    private static String required(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing parameter");
        }
        return value;
    }

    /** The string value of a top-level field of a flat JSON object, or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
    }

    private static String json(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
