/*
 * Active under the rappi profile. It fills in the polling template with the Rappi client and
 * writer beans and a 600000 ms period. Each file is removed at the source by body.fileKey after it
 * has been written.
 */
package br.com.alravik.bluesoftsync.camel;

import br.com.alravik.bluesoftsync.client.RappiClientApi;
import br.com.alravik.bluesoftsync.file.WriteRappiFile;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
@Profile("rappi")
public class FromErpRappiToFile extends FromBluesoftToFile<RappiClientApi, WriteRappiFile> {

    @Override
    int getFixedRate() {
        return 600000;
    }

    @Override
    String getIdToDelete() {
        // Evaluated per split element, so each file's own key reaches the delete call.
        return "${body.fileKey}";
    }

    private static final String FROM_ERP_TO_FILE = "FromErpRappiToFile";

    @Override
    String getRouteId() {
        return FROM_ERP_TO_FILE;
    }

    @Override
    Class<RappiClientApi> getApiClass() {
        return RappiClientApi.class;
    }

    @Override
    boolean isEnabled() {
        return true;
    }

    @Override
    Class<WriteRappiFile> getWriteClass() {
        return WriteRappiFile.class;
    }
}
