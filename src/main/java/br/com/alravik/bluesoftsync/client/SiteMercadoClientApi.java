/*
 * Spring component over SiteMercadoApi that lists one configured store's files and deletes files
 * by their Integer fileKey.
 */
package br.com.alravik.bluesoftsync.client;

import br.com.alravik.bluesoftsync.api.SiteMercadoApi;
import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;

import feign.Feign;
import feign.jackson.JacksonDecoder;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SiteMercadoClientApi extends ApiClient {

    /**
     * Bound from siteMercado.store; when that property is missing, the SpEL default #{null} makes
     * it null, and getFiles still forwards it.
     */
    @Value("${siteMercado.store:#{null}}")
    private String lojaKey;

    public List<FileDownloadTO> getFiles() {
        return this.getCliente().getFiles(lojaKey);
    }

    public void delete(Integer fileKey) {
        this.getCliente().delete(fileKey);
    }

    /**
     * Each call runs sslWorkAround and builds a fresh Feign client with the inherited interceptor,
     * url and a Jackson decoder.
     */
    private SiteMercadoApi getCliente() {
        sslWorkAround();

        return Feign.builder()
                .requestInterceptor(authInterceptor)
                .decoder(new JacksonDecoder())
                .target(SiteMercadoApi.class, url);
    }

}
