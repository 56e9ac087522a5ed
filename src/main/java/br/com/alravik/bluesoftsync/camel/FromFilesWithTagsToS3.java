/*
 * Builds Camel routes, active only under the filesWithTagsProfile profile, from each FileWithTags
 * entry of the injected configuration. Each entry gets a polling route that passes files from
 * folderInput to WriteBluesoftFilesWithTagsS3 and then writes them to folderSent. Entries passing
 * comFolderOutput also get a timer route that fetches their destinationFolder's files from
 * BluesoftWANClientApi and writes each one through WriteBluesoftFilesWithTag into folderOutput.
 */
package br.com.alravik.bluesoftsync.camel;

import br.com.alravik.bluesoftsync.client.BluesoftWANClientApi;
import br.com.alravik.bluesoftsync.config.FilesWithTags;
import br.com.alravik.bluesoftsync.file.WriteBluesoftFilesWithTag;
import br.com.alravik.bluesoftsync.file.WriteBluesoftFilesWithTagsS3;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.camel.spring.SpringRouteBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Profile("filesWithTagsProfile")
@Configuration
public class FromFilesWithTagsToS3 extends SpringRouteBuilder {

    /**
     * The %s is the folder path. readLock=changed takes a file only once it has stopped changing
     * and is at least 10000 ms old, and a lock attempt gives up after 12 s.
     */
    private static final String FILE = "file://%s?readLock=changed&readLockMinAge=10000&readLockTimeout=12s";

    @Autowired
    private FilesWithTags filesWithTags;

    @Override
    public void configure() {

        processarArquivosDeEntrada();
        procesarArquivosDeSaida();
    }

    private void procesarArquivosDeSaida() {

        List<FilesWithTags.FileWithTags> filesWithTags = this.filesWithTags.getFilesWithTags().stream().filter(FilesWithTags.FileWithTags::comFolderOutput).collect(Collectors.toList());
        for (FilesWithTags.FileWithTags fileWithTag : filesWithTags) {
            // Fires every 600000 ms, that is 10 minutes. split turns the returned list into one
            // exchange per file, and * binds that element as write's first argument.
            from("timer://foo?fixedRate=true&period=600000")
                    .autoStartup(true)
                    .bean(BluesoftWANClientApi.class, "getFilesWithTag(" + fileWithTag.getDestinationFolder() + ")")
                    .log("Consultando api arquivos")
                    .split(body())
                    .log("Arquivo consultado")
                    .bean(WriteBluesoftFilesWithTag.class, "write(*, " + fileWithTag.getFolderOutput() + ")")
                    .log("Fim da execução para o arquivo ");
        }
    }

    private void processarArquivosDeEntrada() {

        List<FilesWithTags.FileWithTags> filesWithTags = this.filesWithTags.getFilesWithTags();
        for (FilesWithTags.FileWithTags fileWithTags : filesWithTags) {
            from(String.format(FILE, fileWithTags.getFolderInput()))
                    .autoStartup(true)
                    .log("Arquivo consultado -> ${header.CamelFilePath}")
                    .bean(WriteBluesoftFilesWithTagsS3.class, "write(*, " + fileWithTags.getDestinationFolder() + ")")
                    .to(String.format(FILE, fileWithTags.getFolderSent()))
                    .log("Fim da execução de upload");
        }
    }
}
