/*
 * Spring component exposing BluesoftErpImporterApi calls: each public method builds a fresh client
 * and forwards its arguments unchanged.
 */
package br.com.alravik.bluesoftsync.client;

import br.com.alravik.bluesoftsync.api.BluesoftErpImporterApi;

import feign.Feign;
import feign.jackson.JacksonDecoder;

import org.springframework.stereotype.Component;

@Component
public class BluesoftERPImporterClientApi extends ApiClient {

    public String getTemporaryUrl(final String processType, final String fileName) {
        return getCliente().getTemporaryUrl(processType, fileName);
    }

    public void importFile(final String processType, final String fileName) {
        getCliente().importFile(processType, fileName);
    }

    /**
     * Calls the inherited sslWorkAround first, then builds a new Feign client on every call with
     * the inherited auth interceptor, base url and a Jackson decoder.
     */
    private BluesoftErpImporterApi getCliente() {
        sslWorkAround();
        return Feign.builder()
                .requestInterceptor(authInterceptor)
                .decoder(new JacksonDecoder())
                .target(BluesoftErpImporterApi.class, url);
    }
}
