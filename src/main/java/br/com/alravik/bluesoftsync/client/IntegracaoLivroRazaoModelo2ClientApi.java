/*
 * Spring component over IntegracaoLivroRazaoModelo2Api that lists files and deletes them by their
 * Integer fileKey.
 */
package br.com.alravik.bluesoftsync.client;

import br.com.alravik.bluesoftsync.api.IntegracaoLivroRazaoModelo2Api;
import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;

import feign.Feign;
import feign.jackson.JacksonDecoder;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class IntegracaoLivroRazaoModelo2ClientApi extends ApiClient {

    public List<FileDownloadTO> getFiles() {
        return this.getCliente().getFiles();
    }

    public void delete(Integer fileKey) {
        this.getCliente().delete(fileKey);
    }

    /**
     * Called by each public method, so every request runs sslWorkAround and gets a newly built
     * Feign client with the inherited auth interceptor and url.
     */
    private IntegracaoLivroRazaoModelo2Api getCliente() {
        sslWorkAround();

        return Feign.builder()
                .requestInterceptor(authInterceptor)
                .decoder(new JacksonDecoder())
                .target(IntegracaoLivroRazaoModelo2Api.class, url);
    }

}
