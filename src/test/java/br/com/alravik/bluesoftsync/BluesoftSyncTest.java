/*
 * Runs eight sync profiles in one Spring Boot context against a local ErpApiStandIn server and
 * checks each route's effect on disk. The Fixture initializer builds a SyncFixture before the
 * context exists, points the routes' folders into its temporary root, seeds offered zips under
 * data/offer and input files under in/, and ranks those settings above all others. Each test then
 * polls with await. A download counts once the unzipped file is in out/ and the offer file is
 * gone, which the server does only on a DELETE. An upload counts once the file reaches sent/ and
 * an equal copy is under data/s3.
 */
package br.com.alravik.bluesoftsync;

import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;
import br.com.alravik.bluesoftsync.file.WriteBluesoftWANFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpEntity;
import org.springframework.http.MediaType;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

import static br.com.alravik.bluesoftsync.SyncFixture.await;
import static br.com.alravik.bluesoftsync.SyncFixture.read;
import static br.com.alravik.bluesoftsync.SyncFixture.zip;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Every profile at once, against the ERP API stand-in: the offers and input files are laid out
 * before the context starts, so the timers' first tick and the folder polls find them.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "spring.profiles.active="
        + "bluesoftWAN,datalake,integracaolivroRazaoModelo2,rappi,siteMercado,vocollect,bluesoftERPImporter,filesWithTagsProfile")
@ContextConfiguration(initializers = BluesoftSyncTest.Fixture.class)
public class BluesoftSyncTest {

    /**
     * Static because Spring creates the Fixture initializer on its own, before any test instance
     * exists, and the tests and helpers must read the fixture it built.
     */
    static SyncFixture fixture;

    /**
     * Runs while the application context is being prepared, so every seeded file is on disk before
     * any scheduled route or folder poll starts.
     */
    public static class Fixture implements ApplicationContextInitializer<ConfigurableApplicationContext> {
        @Override
        public void initialize(ConfigurableApplicationContext context) {
            try {
                fixture = new SyncFixture();
                SyncFixture f = fixture;
                // Output folders go through folder(), which creates them and appends '/', while
                // input and sent folders are plain paths; the inputs come into being only through
                // the file() calls below.
                f.properties.put("bluesoftWAN.folder.output", f.folder("out/wan"));
                f.properties.put("bluesoftWAN.folder.input", f.path("in/wan").toString());
                f.properties.put("bluesoftWAN.folder.sent", f.path("sent/wan").toString());
                f.properties.put("datalake.folder.input", f.path("in/datalake").toString());
                f.properties.put("datalake.folder.sent", f.path("sent/datalake").toString());
                f.properties.put("integracaoLivroRazao.folder.output", f.folder("out/livro-razao"));
                // The store numbers must match the seeded offer folders: the server lists
                // data/offer/rappi/<lojaKey>, so "7" picks rappi/7 and "8" picks sitemercado/8.
                f.properties.put("rappi.store", "7");
                f.properties.put("rappi.folder.output", f.folder("out/rappi"));
                f.properties.put("siteMercado.store", "8");
                f.properties.put("siteMercado.folder.output", f.folder("out/sitemercado"));
                f.properties.put("vocollect.folder.output", f.folder("out/vocollect"));
                f.properties.put("vocollect.folder.input", f.path("in/vocollect").toString());
                f.properties.put("vocollect.folder.sent", f.path("sent/vocollect").toString());
                f.properties.put("bluesoftERPImporter.folder.input", f.path("in/importer").toString());
                f.properties.put("bluesoftERPImporter.folder.sent", f.path("sent/importer").toString());
                f.properties.put("bluesoftERPImporter.folder.error", f.path("error/importer").toString());
                // The process type becomes a folder in the uploaded path (importer/PRODUTOS/...)
                // and the first word of the imports.log line that
                // bluesoftERPImporterUploadsThenImports expects.
                f.properties.put("bluesoftERPImporter.process.type", "PRODUTOS");
                // Entry 0 of the filesWithTags list; its destination "notas" is both the tag whose
                // offer folder is seeded below and the folder under wan/ that its uploads land in.
                f.properties.put("bluesoftWAN.filesWithTags[0].folder.input", f.path("in/tagged").toString());
                f.properties.put("bluesoftWAN.filesWithTags[0].folder.sent", f.path("sent/tagged").toString());
                f.properties.put("bluesoftWAN.filesWithTags[0].folder.output", f.folder("out/tagged"));
                f.properties.put("bluesoftWAN.filesWithTags[0].folder.destination", "notas");

                f.file("data/offer/wan/wan.zip", zip("wan.txt", "from wan"));
                f.file("data/offer/livro-razao/razao.zip", zip("razao.txt", "ledger"));
                f.file("data/offer/rappi/7/rappi.zip", zip("rappi.txt", "rappi"));
                f.file("data/offer/sitemercado/8/sm.zip", zip("sm.txt", "site mercado"));
                f.file("data/offer/vocollect/voc.zip", zip("voc.txt", "vocollect"));
                f.file("data/offer/tags/notas/tagged.zip", zip("tagged.txt", "tagged"));
                f.file("in/wan/up.txt", "up");
                // Datalake cases: only vendas.csv is both inside a table folder and named .csv;
                // vendas.txt and loose.csv are the two cases the route must not upload.
                f.file("in/datalake/dl_vendas/vendas.csv", "a,b");
                f.file("in/datalake/dl_vendas/vendas.txt", "not csv");
                f.file("in/datalake/loose.csv", "no table");
                f.file("in/vocollect/voc-up.txt", "to tornado");
                f.file("in/importer/produtos.csv", "p");
                f.file("in/tagged/nota.txt", "nota");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // addFirst ranks the fixture settings above every property source already registered,
            // so they win over the profiles' own values.
            context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("fixture", fixture.properties));
        }
    }

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private WriteBluesoftWANFile writeBluesoftWANFile;

    /**
     * The content check comes first; the offer file vanishing afterwards shows the app called
     * DELETE, since the server removes offer files only on DELETE.
     */
    private static void awaitDownload(String offer, String written, String content) throws Exception {
        Path file = fixture.path(written);
        await(written, () -> Files.exists(file) && read(file).equals(content));
        await("delete of " + offer, () -> !Files.exists(fixture.path(offer)));
    }

    /**
     * The comparison runs as soon as the file shows in the sent folder, so it passes only if the
     * PUT to data/s3 had finished before the route moved the file.
     */
    private static void awaitUpload(String sent, String stored) throws Exception {
        await(sent, () -> Files.exists(fixture.path(sent)));
        assertEquals(read(fixture.path(sent)), read(fixture.path("data/s3/" + stored)));
    }

    @Test
    public void configAndTags() throws Exception {
        // The url must equal the fixture server's address, which shows the initializer's property
        // source took precedence.
        String config = rest.getForObject("/config", String.class);
        assertTrue(config, config.contains("\"url\":\"http://localhost:" + fixture.api.getPort() + "\""));
        assertTrue(config, config.contains("\"destination\":\"notas\""));

        // Only one tag folder, notas, exists under data/offer/tags, so the list has exactly one
        // element.
        assertEquals("[{\"tag\":\"notas\"}]", rest.getForObject("/tags", String.class));

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Fields map to properties: url to api.url, port to server.port, profiles joined with
        // commas, and each filesWithTags element to indexed keys.
        String posted = "{\"url\": \"http://erp\", \"token\": \"t\", \"port\": 9000, \"profiles\": [\"rappi\", \"vocollect\"],"
                + " \"filesWithTags\": [{\"folder\": {\"input\": \"/in/\"}}]}";
        // POST /config writes application.properties in the working directory; the finally block
        // removes it because Spring Boot also reads that file on later starts.
        Path saved = Paths.get("application.properties");
        try {
            assertEquals(Boolean.TRUE, rest.postForObject("/config", new HttpEntity<>(posted, headers), Boolean.class));
            Properties props = new Properties();
            props.load(Files.newInputStream(saved));
            assertEquals("http://erp", props.getProperty("api.url"));
            assertEquals("9000", props.getProperty("server.port"));
            assertEquals("rappi,vocollect", props.getProperty("spring.profiles.active"));
            assertEquals("/in/", props.getProperty("bluesoftWAN.filesWithTags[0].folder.input"));
        } finally {
            Files.deleteIfExists(saved);
        }
    }

    @Test
    public void bluesoftWANDownloadUnzipsAndDeletesOnTheApi() throws Exception {
        awaitDownload("data/offer/wan/wan.zip", "out/wan/wan.txt", "from wan");
    }

    @Test
    public void bluesoftWANUpload() throws Exception {
        awaitUpload("sent/wan/up.txt", "wan/up.txt");
    }

    @Test
    public void datalakeUploadsCsvOfTableFolders() throws Exception {
        awaitUpload("sent/datalake/dl_vendas/vendas.csv", "datalake/dl_vendas/vendas.csv");
    }

    @Test
    public void datalakeSkipsFilesOutsideATableFolderOrNotCsv() throws Exception {
        // Both skipped files are still moved to sent/datalake, keeping their folder shape, yet no
        // copy of either reaches data/s3.
        await("loose.csv sent", () -> Files.exists(fixture.path("sent/datalake/loose.csv")));
        await("vendas.txt sent", () -> Files.exists(fixture.path("sent/datalake/dl_vendas/vendas.txt")));
        assertFalse(Files.exists(fixture.path("data/s3/datalake/dl_vendas/vendas.txt")));
        assertFalse(Files.exists(fixture.path("data/s3/datalake/loose.csv")));
    }

    @Test
    public void integracaoLivroRazaoModelo2Download() throws Exception {
        awaitDownload("data/offer/livro-razao/razao.zip", "out/livro-razao/razao.txt", "ledger");
    }

    @Test
    public void rappiDownloadKeepsTheFileAsItIs() throws Exception {
        // The rappi route keeps the zip as it is. The bytes equal a newly built zip only because
        // zip() fixes the entry time, and size > 0 keeps a just-created empty file from counting.
        Path written = fixture.path("out/rappi/rappi.zip");
        await("rappi.zip", () -> Files.exists(written) && Files.size(written) > 0);
        assertArrayEquals(zip("rappi.txt", "rappi"), Files.readAllBytes(written));
        await("delete of rappi.zip", () -> !Files.exists(fixture.path("data/offer/rappi/7/rappi.zip")));
    }

    @Test
    public void siteMercadoDownload() throws Exception {
        awaitDownload("data/offer/sitemercado/8/sm.zip", "out/sitemercado/sm.txt", "site mercado");
    }

    @Test
    public void vocollectDownloadAndUploadToTornado() throws Exception {
        awaitDownload("data/offer/vocollect/voc.zip", "out/vocollect/voc.txt", "vocollect");
        // The vocollect upload is stored under tornado/, the folder its own temporary URL points
        // to, not under wan/.
        awaitUpload("sent/vocollect/voc-up.txt", "tornado/voc-up.txt");
    }

    @Test
    public void bluesoftERPImporterUploadsThenImports() throws Exception {
        awaitUpload("sent/importer/produtos.csv", "importer/PRODUTOS/produtos.csv");
        // Exact equality means exactly one import call. The server accepts an import only once
        // importer/PRODUTOS/produtos.csv is stored, so the upload came first.
        assertEquals("PRODUTOS produtos.csv\n", read(fixture.path("data/imports.log")));
    }

    @Test
    public void filesWithTagsUploadIntoTheTagFolderAndDownloadByTag() throws Exception {
        // Tagged uploads land in wan/notas/, the configured destination; the tagged download comes
        // from the offer folder tags/notas.
        awaitUpload("sent/tagged/nota.txt", "wan/notas/nota.txt");
        Path written = fixture.path("out/tagged/tagged.txt");
        await("tagged.txt", () -> Files.exists(written) && read(written).equals("tagged"));
    }

    @Test
    public void zipEntryOutsideTheFolderIsRefused() throws Exception {
        // Seeded after start under offer/other, an area the server lists for no route, so only the
        // direct write below touches it; its entry ../evil.txt, taken against the out/wan/ output
        // folder, would land at out/evil.txt.
        fixture.file("data/offer/other/evil.zip", zip("../evil.txt", "escaped"));
        // The /storage/ address is served without the token header, so the writer can fetch it
        // directly.
        String url = "http://localhost:" + fixture.api.getPort() + "/storage/offer/other/evil.zip";
        try {
            // Calls the writer bean directly instead of waiting for a timer; for the escaping
            // entry it must throw IOException and write nothing.
            writeBluesoftWANFile.write(new FileDownloadTO(null, 1, "evil.zip", url));
            fail("zip entry outside the output folder was written");
        } catch (IOException expected) {
            assertFalse(Files.exists(fixture.path("out/evil.txt")));
        }
    }
}
