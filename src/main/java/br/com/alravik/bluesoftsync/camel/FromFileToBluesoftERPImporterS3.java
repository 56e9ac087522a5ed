/*
 * Active under the bluesoftERPImporter profile. It watches the input folder, uploads each file
 * through the writer bean, calls importFile to start the import, and then writes the file into the
 * sent folder. Because the steps run in order, a failed upload means the import is never
 * requested. A file whose processing throws is moved to the error folder through moveFailed.
 */
package br.com.alravik.bluesoftsync.camel;

import br.com.alravik.bluesoftsync.file.WriteBluesoftERPImporterFileS3;

import org.apache.camel.spring.SpringRouteBuilder;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Profile("bluesoftERPImporter")
@Configuration
public class FromFileToBluesoftERPImporterS3 extends SpringRouteBuilder {

    /**
     * Two %s slots: the first takes the folder to read from or write to, and the second takes the
     * error folder used by moveFailed.
     */
    private final static String FILE = "file:%s?readLock=changed&readLockMinAge=10000&readLockTimeout=12s&moveFailed=%s";

    @Value("${bluesoftERPImporter.folder.input}")
    private String inputFileFolder;

    @Value("${bluesoftERPImporter.folder.sent}")
    private String sentFileFolder;

    @Value("${bluesoftERPImporter.input.disabled}")
    private boolean disabled;

    @Value("${bluesoftERPImporter.folder.error}")
    private String errorFolder;

    @Override
    public void configure() {
        // @formatter:off
        from(obterUrlComTratamento(inputFileFolder))
				.autoStartup(!disabled)
				.log("Arquivo consultado -> ${header.CamelFilePath}")
    			// Copia o arquivo para o S3
				.bean(WriteBluesoftERPImporterFileS3.class, "write")
				// Executa a importação
				.bean(WriteBluesoftERPImporterFileS3.class, "importFile")
				.to(obterUrlComTratamento(sentFileFolder))
				.log("Fim da execução de upload");
        // @formatter:on
    }

    /**
     * Builds both the input endpoint and the sent endpoint. The given folder fills the first slot
     * and the errorFolder field fills the second.
     */
    private String obterUrlComTratamento(String inputFileFolder) {
        return String.format(FILE, inputFileFolder, errorFolder);
    }
}
