/*
 * Generic Feign contract that posts a JSON file-sync request to /core/filesync. Each extending
 * interface fixes the request subtype T.
 */
package br.com.alravik.bluesoftsync.api;

import br.com.alravik.bluesoftsync.client.to.FileSyncRequestTO;
import br.com.alravik.bluesoftsync.client.to.FileSyncResponseTO;

import feign.Headers;
import feign.RequestLine;

public interface FileSyncApi<T extends FileSyncRequestTO> {

    @RequestLine("POST /core/filesync")
    @Headers("Content-Type: application/json")
    FileSyncResponseTO getTemporaryUrl(T request);

}
