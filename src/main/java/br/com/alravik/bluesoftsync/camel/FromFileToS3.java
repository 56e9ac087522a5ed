/*
 * Active under the bluesoftWAN profile, next to the WAN polling route. It uploads each file found
 * in the input folder through the WAN S3 writer bean and then writes it into the sent folder. The
 * bluesoftWAN.input.disabled property keeps the route from starting.
 */
package br.com.alravik.bluesoftsync.camel;

import br.com.alravik.bluesoftsync.file.WriteBluesoftWANFileS3;

import org.apache.camel.spring.SpringRouteBuilder;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Profile("bluesoftWAN")
@Configuration
public class FromFileToS3 extends SpringRouteBuilder {

    /**
     * There is no recursive option, so only files directly in the folder are read. The read lock
     * waits for a file at least 10000 ms old that has stopped changing, for at most 12 s.
     */
    private final static String FILE = "file:%s?readLock=changed&readLockMinAge=10000&readLockTimeout=12s";

    @Value("${bluesoftWAN.folder.input}")
    private String inputFileFolder;

    @Value("${bluesoftWAN.folder.sent}")
    private String sentFileFolder;

    @Value("${bluesoftWAN.input.disabled}")
    private boolean disabled;

    @Override
    public void configure() throws Exception {

        from(String.format(FILE, inputFileFolder))
                .autoStartup(!disabled)
                .log("Arquivo consultado -> ${header.CamelFilePath}")
                .bean(WriteBluesoftWANFileS3.class, "write")

                // Envia o arquivo para pasta de arquivos enviados
                .to(String.format(FILE, sentFileFolder))
                .log("Fim da execução de upload");
    }
}
