/*
 * Spring component over BluesoftFilesWithTagsApi; each call builds a new Feign client and forwards
 * its arguments unchanged.
 */
package br.com.alravik.bluesoftsync.client;

import br.com.alravik.bluesoftsync.api.BluesoftFilesWithTagsApi;

import feign.Feign;
import feign.jackson.JacksonDecoder;

import org.springframework.stereotype.Component;

@Component
public class BluesoftFilesWithTagsClientApi extends ApiClient {

    public void delete(String fileName) {
        this.getCliente().delete(fileName);
    }

    /**
     * Maps to getTemporaryUrlForBluesoftFinanFolder, keeping the argument order fileName, then
     * folder.
     */
    public String getTemporaryUrl(String fileName, String bluesoftFinanFolder) {
        return this.getCliente().getTemporaryUrlForBluesoftFinanFolder(fileName, bluesoftFinanFolder);
    }

    /**
     * Runs sslWorkAround before building, so it runs on every request.
     */
    private BluesoftFilesWithTagsApi getCliente() {
        sslWorkAround();

        return Feign.builder()
                .requestInterceptor(authInterceptor)
                .decoder(new JacksonDecoder())
                .target(BluesoftFilesWithTagsApi.class, url);
    }

}
