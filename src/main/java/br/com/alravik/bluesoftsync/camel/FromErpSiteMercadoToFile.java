/*
 * Active under the siteMercado profile. It fills in the polling template with the SiteMercado
 * client and writer beans, polling every 600000 ms. Each written file is deleted at the source by
 * its fileKey.
 */
package br.com.alravik.bluesoftsync.camel;

import br.com.alravik.bluesoftsync.client.SiteMercadoClientApi;
import br.com.alravik.bluesoftsync.file.WriteSiteMercadoFile;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
@Profile("siteMercado")
public class FromErpSiteMercadoToFile extends FromBluesoftToFile<SiteMercadoClientApi, WriteSiteMercadoFile> {

    @Override
    int getFixedRate() {
        return 600000;
    }

    @Override
    String getIdToDelete() {
        return "${body.fileKey}";
    }

    private static final String FROM_ERP_TO_FILE = "FromErpSiteMercadoToFile";

    @Override
    String getRouteId() {
        return FROM_ERP_TO_FILE;
    }

    @Override
    Class<SiteMercadoClientApi> getApiClass() {
        return SiteMercadoClientApi.class;
    }

    @Override
    boolean isEnabled() {
        // No disable property exists here, so the route is left out only by not activating the
        // siteMercado profile.
        return true;
    }

    @Override
    Class<WriteSiteMercadoFile> getWriteClass() {
        return WriteSiteMercadoFile.class;
    }
}
