/*
 * Spring component over RappiApi that lists the files of one configured store and deletes files by
 * Integer fileKey.
 */
package br.com.alravik.bluesoftsync.client;

import br.com.alravik.bluesoftsync.api.RappiApi;
import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;

import feign.Feign;
import feign.jackson.JacksonDecoder;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RappiClientApi extends ApiClient {

    /**
     * Taken from rappi.store; the #{null} default leaves it null when the property is absent, and
     * getFiles passes that value on as given.
     */
    @Value("${rappi.store:#{null}}")
    private String lojaKey;

    public List<FileDownloadTO> getFiles() {
        return this.getCliente().getFiles(lojaKey);
    }

    public void delete(Integer fileKey) {
        this.getCliente().delete(fileKey);
    }

    /**
     * Rebuilt on every call after sslWorkAround, using the inherited auth interceptor and base
     * url.
     */
    private RappiApi getCliente() {
        sslWorkAround();

        return Feign.builder()
                .requestInterceptor(authInterceptor)
                .decoder(new JacksonDecoder())
                .target(RappiApi.class, url);
    }

}
