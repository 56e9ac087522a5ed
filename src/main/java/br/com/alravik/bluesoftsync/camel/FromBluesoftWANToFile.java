/*
 * Active under the bluesoftWAN profile. It fills in the polling template so the WAN client is
 * polled every 300000 ms, which is five minutes. Each file is written by the WAN writer bean and
 * then deleted at the source by its file name.
 */
package br.com.alravik.bluesoftsync.camel;

import br.com.alravik.bluesoftsync.client.BluesoftWANClientApi;
import br.com.alravik.bluesoftsync.file.WriteBluesoftWANFile;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Profile("bluesoftWAN")
@Configuration
public class FromBluesoftWANToFile extends FromBluesoftToFile<BluesoftWANClientApi, WriteBluesoftWANFile> {

    private static final String FROM_ERP_FINAN_TO_FILE = "FromBluesoftWANToFile";

    @Value("${bluesoftWAN.output.disabled}")
    private boolean disabled;

    @Override
    int getFixedRate() {
        return 300000;
    }

    @Override
    String getIdToDelete() {
        // The WAN files are deleted by name, so the header takes body.fileName, while the other
        // polling routes use body.fileKey.
        return "${body.fileName}";
    }

    @Override
    String getRouteId() {
        return FROM_ERP_FINAN_TO_FILE;
    }

    @Override
    Class<BluesoftWANClientApi> getApiClass() {
        return BluesoftWANClientApi.class;
    }

    @Override
    boolean isEnabled() {
        // The property says disabled but autoStartup wants enabled, hence the negation. When it
        // returns false, the route is defined but not started.
        return !disabled;
    }

    @Override
    Class<WriteBluesoftWANFile> getWriteClass() {
        return WriteBluesoftWANFile.class;
    }
}
