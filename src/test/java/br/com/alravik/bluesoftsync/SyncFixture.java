/*
 * Gives each test class its own temporary root that holds the route folders and, under data/, the
 * files served by an ErpApiStandIn server on a free port. The constructor fills properties with
 * that server's address and token, and the tests add folder settings before handing the map to
 * Spring. file() writes seed files dated a minute back, zip() builds one-entry archives with
 * repeatable bytes, and await() polls a condition for up to a minute.
 */
package br.com.alravik.bluesoftsync;

import erpapi.ErpApiStandIn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.fail;

/**
 * A temporary folder for the routes, with the ERP API stand-in serving its data/ subfolder on a
 * free local port.
 */
class SyncFixture {

    /**
     * The same value serves as the server's required X-CustomToken header and as api.token, so the
     * app's API calls are accepted.
     */
    static final String TOKEN = "test-token";

    final Path root;
    final ErpApiStandIn api;
    final Map<String, Object> properties = new HashMap<>();

    SyncFixture() throws IOException {
        root = Files.createTempDirectory("bluesoftsync");
        // Port 0 lets the operating system pick a free port; getPort() then reports the one
        // actually bound.
        api = new ErpApiStandIn(0, root.resolve("data"), TOKEN);
        properties.put("api.url", "http://localhost:" + api.getPort());
        properties.put("api.token", TOKEN);
    }

    Path path(String relative) {
        return root.resolve(relative);
    }

    /** Creates the folder and returns it as the writers join it, ending in '/'. */
    String folder(String relative) throws IOException {
        // For example, out/wan becomes <root>/out/wan/, so a file name can be appended directly.
        return Files.createDirectories(path(relative)) + "/";
    }

    /** Writes a file dated a minute back, so the file routes' minimum age is already met. */
    Path file(String relative, byte[] content) throws IOException {
        Path file = path(relative);
        Files.createDirectories(file.getParent());
        Files.write(file, content);
        // 60000 ms puts the modification time one minute before now.
        Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() - 60000));
        return file;
    }

    Path file(String relative, String content) throws IOException {
        return file(relative, content.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] zip(String entryName, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry(entryName);
            // A fixed entry time makes equal inputs give identical bytes, which the rappi test
            // compares byte for byte.
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    static void await(String what, Callable<Boolean> condition) throws Exception {
        // Polls every 200 ms for at most 60 s; the condition is checked before the deadline, and
        // any exception it throws propagates at once and fails the test.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(200);
        }
    }
}
