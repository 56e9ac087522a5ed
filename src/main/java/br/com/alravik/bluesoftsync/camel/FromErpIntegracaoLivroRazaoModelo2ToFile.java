/*
 * Active under the integracaolivroRazaoModelo2 profile. It fills in the polling template: every
 * 600000 ms, which is ten minutes, the client's files are fetched and passed to the matching
 * writer bean. Each file is then deleted at the source by its fileKey.
 */
package br.com.alravik.bluesoftsync.camel;

import br.com.alravik.bluesoftsync.client.IntegracaoLivroRazaoModelo2ClientApi;
import br.com.alravik.bluesoftsync.file.WriteIntegracaoLivroRazaoModelo2File;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
@Profile("integracaolivroRazaoModelo2")
public class FromErpIntegracaoLivroRazaoModelo2ToFile extends FromBluesoftToFile<IntegracaoLivroRazaoModelo2ClientApi, WriteIntegracaoLivroRazaoModelo2File> {

    @Override
    int getFixedRate() {
        return 600000;
    }

    @Override
    String getIdToDelete() {
        return "${body.fileKey}";
    }

    private static final String FROM_ERP_TO_FILE = "FromErpIntegracaoLivroRazaoModelo2ToFile";

    @Override
    String getRouteId() {
        return FROM_ERP_TO_FILE;
    }

    @Override
    Class<IntegracaoLivroRazaoModelo2ClientApi> getApiClass() {
        return IntegracaoLivroRazaoModelo2ClientApi.class;
    }

    @Override
    boolean isEnabled() {
        // Fixed at true with no property behind it. The only way to leave this route out is to not
        // activate the profile.
        return true;
    }

    @Override
    Class<WriteIntegracaoLivroRazaoModelo2File> getWriteClass() {
        return WriteIntegracaoLivroRazaoModelo2File.class;
    }
}
