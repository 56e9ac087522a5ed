/*
 * Active under the vocollect profile. It fills in the polling template with the Vocollect client
 * and writer beans. The period is 120000 ms, two minutes, the shortest of the polling routes
 * shown. Each file is deleted by fileKey after it is written.
 */
package br.com.alravik.bluesoftsync.camel;

import br.com.alravik.bluesoftsync.client.VocollectClientApi;
import br.com.alravik.bluesoftsync.file.WriteVocollectFile;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
@Profile("vocollect")
public class FromErpVocollectToFile extends FromBluesoftToFile<VocollectClientApi, WriteVocollectFile> {

    @Override
    int getFixedRate() {
        return 120000;
    }

    @Override
    String getIdToDelete() {
        // Read from each split element before write, so the delete uses the key the listing
        // returned.
        return "${body.fileKey}";
    }

    private static final String FROM_ERP_TO_FILE = "FromErpVocollectToFile";

    @Override
    String getRouteId() {
        return FROM_ERP_TO_FILE;
    }

    @Override
    Class<VocollectClientApi> getApiClass() {
        return VocollectClientApi.class;
    }

    @Override
    boolean isEnabled() {
        return true;
    }

    @Override
    Class<WriteVocollectFile> getWriteClass() {
        return WriteVocollectFile.class;
    }
}
