/*
 * Active under the datalake profile. It picks up files from the configured input folder tree,
 * hands each one to the datalake S3 writer bean, and then writes it into the sent folder. The
 * configuration is checked before the route is defined. A blank input or sent folder, or a sent
 * folder inside the input folder, makes configure throw instead of building a route.
 */
package br.com.alravik.bluesoftsync.camel;

import br.com.alravik.bluesoftsync.file.WriteDatalakeFileS3;

import java.nio.file.Paths;
import java.util.Objects;

import org.apache.camel.spring.SpringRouteBuilder;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Profile("datalake")
@Configuration
public class FromDatalakeFileToS3 extends SpringRouteBuilder {

    /**
     * The changed read lock waits until the file has stopped changing and is at least 10000 ms
     * old, and gives up after 12 s. recursive=true also consumes files in subfolders, which is why
     * the sent-folder placement check exists.
     */
    private final static String FILE = "file:%s?readLock=changed&readLockMinAge=10000&readLockTimeout=12s&recursive=true";

    @Value("${datalake.input.disabled}")
    private boolean disabled;

    @Value("${datalake.folder.input}")
    private String inputFileFolder;

    @Value("${datalake.folder.sent}")
    private String sentFileFolder;

    @Override
    public void configure() throws Exception {

        // Runs first, so String.format below never builds an endpoint URI from a missing folder.
        validarConfiguracao();

        from(String.format(FILE, inputFileFolder))
                .autoStartup(!disabled)
                .log("Arquivo consultado -> ${header.CamelFilePath}")
                .bean(WriteDatalakeFileS3.class, "write")
                // Envia o arquivo para pasta de arquivos enviados
                .to(String.format(FILE, sentFileFolder))
                .log("Fim da execução de upload");
    }

    private void validarConfiguracao() throws Exception {
        // trim makes a value of only spaces count as missing, just like null or empty.
        if (Objects.isNull(inputFileFolder) || inputFileFolder.trim().isEmpty()) {
            throw new Exception("Datalake: É necessário informar a pasta de entrada no arquivo de configuração.");
        } else if (Objects.isNull(sentFileFolder) || sentFileFolder.trim().isEmpty())  {
            throw new Exception("Datalake: É necessário informar a pasta de enviados no arquivo de configuração.");
        } else if (Paths.get(sentFileFolder).toAbsolutePath().normalize().startsWith(Paths.get(inputFileFolder).toAbsolutePath().normalize())) {
            // A sent folder inside the input folder is rejected, e.g. input /data/in with sent
            // /data/in/sent. Recursive reading would otherwise pick the sent files up again.
            throw new Exception("Datalake: Não é permitido que a pasta para arquivos enviados esteja localizada dentro da pasta de arquivos de origem, para evitar recursividade.");
        }
    }
}
