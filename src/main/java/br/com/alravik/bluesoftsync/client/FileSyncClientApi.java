/*
 * Requests temporary URLs from a FileSyncApi interface chosen by the caller, always sending a
 * DATALAKE request built from a table and file name.
 */
package br.com.alravik.bluesoftsync.client;

import br.com.alravik.bluesoftsync.api.FileSyncApi;
import br.com.alravik.bluesoftsync.client.to.FileSyncDatalakeRequestTO;

import feign.Feign;
import feign.jackson.JacksonDecoder;
import feign.jackson.JacksonEncoder;

import org.springframework.stereotype.Component;

@Component
public class FileSyncClientApi extends ApiClient {

    /**
     * Wraps the two names in a FileSyncDatalakeRequestTO, calls the chosen interface, and returns
     * only the url field of its response.
     */
    public String getTemporaryUrl(final String tableName, final String fileName, final Class<? extends FileSyncApi> clientClass) {
        final FileSyncDatalakeRequestTO request = new FileSyncDatalakeRequestTO(tableName, fileName);
        return getCliente(clientClass).getTemporaryUrl(request).getUrl();
    }

    /**
     * Unlike the other clients, this one adds a JacksonEncoder for the request object and targets
     * whatever FileSyncApi subtype it is given.
     */
    private FileSyncApi getCliente(final Class<? extends FileSyncApi> clientClass) {
        sslWorkAround();

        return Feign.builder()
                .requestInterceptor(authInterceptor)
                .encoder(new JacksonEncoder())
                .decoder(new JacksonDecoder())
                .target(clientClass, url);
    }

}
