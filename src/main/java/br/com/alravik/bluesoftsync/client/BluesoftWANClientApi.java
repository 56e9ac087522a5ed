/*
 * Spring component wrapping BluesoftWANApi for listing, deleting, tagging and temporary URLs. Each
 * public method builds a new Feign client through getCliente and returns the remote result
 * unchanged. The Camel tag route calls getFilesWithTag with an entry's destinationFolder as the
 * tag.
 */
package br.com.alravik.bluesoftsync.client;

import br.com.alravik.bluesoftsync.api.BluesoftWANApi;
import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;
import br.com.alravik.bluesoftsync.client.to.TagsTO;

import feign.Feign;
import feign.jackson.JacksonDecoder;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BluesoftWANClientApi extends ApiClient {

    public List<FileDownloadTO> getFiles() {
        return this.getCliente().getFiles();
    }

    public void delete(String fileName) {
        this.getCliente().delete(fileName);
    }

    public String getTemporaryUrl(String fileName) {
        return this.getCliente().getTemporaryUrl(fileName);
    }

    /**
     * A client is built per call after the inherited sslWorkAround, with the shared auth
     * interceptor and base url; responses are decoded by Jackson.
     */
    private BluesoftWANApi getCliente() {
        sslWorkAround();

        return Feign.builder()
                .requestInterceptor(authInterceptor)
                .decoder(new JacksonDecoder())
                .target(BluesoftWANApi.class, url);
    }

    public List<TagsTO> getTags() {
        return this.getCliente().getTags();
    }

    public List<FileDownloadTO> getFilesWithTag(String tag) {
        return this.getCliente().getFilesWithTag(tag);
    }
}
