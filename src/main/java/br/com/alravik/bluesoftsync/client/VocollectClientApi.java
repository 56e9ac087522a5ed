/*
 * Spring component over VocollectApi that lists files, deletes them by Integer fileKey and fetches
 * a temporary Tornado URL for a file name.
 */
package br.com.alravik.bluesoftsync.client;

import br.com.alravik.bluesoftsync.api.VocollectApi;
import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;

import feign.Feign;
import feign.jackson.JacksonDecoder;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class VocollectClientApi extends ApiClient {

    public List<FileDownloadTO> getFiles() {
        return this.getCliente().getFiles();
    }

    public void delete(Integer fileKey) {
        this.getCliente().delete(fileKey);
    }

    public String getTemporaryUrlForTornado(String fileName) {
        return this.getCliente().getTemporaryUrlForTornado(fileName);
    }

    /**
     * Every public method goes through here, so sslWorkAround runs and a new Feign client with the
     * inherited interceptor and url is built per request.
     */
    private VocollectApi getCliente() {
        sslWorkAround();

        return Feign.builder()
                .requestInterceptor(authInterceptor)
                .decoder(new JacksonDecoder())
                .target(VocollectApi.class, url);
    }
}
