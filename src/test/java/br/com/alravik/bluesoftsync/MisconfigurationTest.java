/*
 * Starts BluesoftSync as a plain non-web application with settings left out or set wrong, and
 * checks the outcome. A single app, started in @BeforeClass, runs the ledger download with no
 * output folder and the importer with no process type. It must leave the offered zip in place and
 * move the input file to the error folder; the tests check this from captured console output and
 * from the files. The last two tests start further apps and expect the start itself to fail with a
 * message naming the problem. They add to the shared properties map, so any later start also sees
 * those settings.
 */
package br.com.alravik.bluesoftsync;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.rule.OutputCapture;
import org.springframework.context.ConfigurableApplicationContext;

import static br.com.alravik.bluesoftsync.SyncFixture.await;
import static br.com.alravik.bluesoftsync.SyncFixture.zip;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Settings left out or set wrong, each started as BluesoftSync starts: a job that can't do its
 * work must not lose the file, and a route that can't be built must stop the start.
 */
public class MisconfigurationTest {

    @ClassRule
    public static OutputCapture output = new OutputCapture();

    private static SyncFixture fixture;
    private static ConfigurableApplicationContext app;

    /** No output folder for the ledger download and no process type for the importer. */
    @BeforeClass
    public static void startWithoutOutputFolderAndProcessType() throws Exception {
        // Neither integracaoLivroRazao.folder.output nor bluesoftERPImporter.process.type is ever
        // put in the map, which is the misconfiguration under test.
        fixture = new SyncFixture();
        fixture.file("data/offer/livro-razao/razao.zip", zip("razao.txt", "ledger"));
        fixture.file("in/importer/produtos.csv", "p");
        // Path values work here because start() turns each value into text by string
        // concatenation.
        fixture.properties.put("bluesoftERPImporter.folder.input", fixture.path("in/importer"));
        fixture.properties.put("bluesoftERPImporter.folder.sent", fixture.path("sent/importer"));
        fixture.properties.put("bluesoftERPImporter.folder.error", fixture.path("error/importer"));
        app = start("integracaolivroRazaoModelo2,bluesoftERPImporter");
    }

    @AfterClass
    public static void stop() {
        app.close();
        fixture.api.stop();
    }

    private static ConfigurableApplicationContext start(String profiles) {
        List<String> args = new ArrayList<>();
        // Each setting becomes a --key=value command-line argument, which Spring Boot ranks above
        // its property files.
        fixture.properties.forEach((key, value) -> args.add("--" + key + "=" + value));
        args.add("--spring.profiles.active=" + profiles);
        // WebApplicationType.NONE starts no web server, so these contexts need no port.
        return new SpringApplicationBuilder(BluesoftSync.class).web(WebApplicationType.NONE).run(args.toArray(new String[0]));
    }

    private static void assertRefusesToStart(String profiles, String message) {
        try {
            // fail() throws AssertionError, which is an Error, so the RuntimeException catch below
            // does not swallow it.
            start(profiles).close();
            fail("started with " + profiles);
        } catch (RuntimeException e) {
            Throwable cause = e;
            // Walks down the cause chain until a message contains the expected text or no cause is
            // left; String.valueOf turns a null message into "null".
            while (cause.getCause() != null && !String.valueOf(cause.getMessage()).contains(message)) {
                cause = cause.getCause();
            }
            assertTrue(String.valueOf(cause), String.valueOf(cause.getMessage()).contains(message));
        }
    }

    @Test
    public void downloadWithoutOutputFolderKeepsTheFileOnOffer() throws Exception {
        // The failed ledger write logs this message; the zip must then still be on offer, because
        // the server deletes it only on a DELETE call.
        await("the failed write", () -> output.toString().contains("Parâmetro de saida é obrigatório"));
        assertTrue(Files.exists(fixture.path("data/offer/livro-razao/razao.zip")));
    }

    @Test
    public void importerWithoutProcessTypeMovesTheFileToTheErrorFolder() throws Exception {
        await("produtos.csv in the error folder", () -> Files.exists(fixture.path("error/importer/produtos.csv")));
        assertFalse(Files.exists(fixture.path("sent/importer/produtos.csv")));
        // The upload never happened: nothing at all exists under data/s3/importer.
        assertFalse(Files.exists(fixture.path("data/s3/importer")));
    }

    @Test
    public void datalakeRefusesASentFolderInsideTheInputFolder() {
        fixture.properties.put("datalake.folder.input", fixture.path("in/datalake"));
        // The sent folder lies inside the input folder, which the datalake route must reject at
        // start.
        fixture.properties.put("datalake.folder.sent", fixture.path("in/datalake/sent"));
        assertRefusesToStart("datalake", "Datalake: Não é permitido");
    }

    @Test
    public void vocollectRefusesToStartWithoutItsInputFolderAndNamesIt() {
        // vocollect.folder.input is never put, so the start must fail with a message that names
        // that key.
        fixture.properties.put("vocollect.folder.sent", fixture.path("sent/vocollect"));
        assertRefusesToStart("vocollect", "vocollect.folder.input");
    }
}
