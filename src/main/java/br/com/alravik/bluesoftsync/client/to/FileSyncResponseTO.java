/*
 * Holds one "url" string, which Jackson sets through the annotated constructor; only a getter
 * reads it back.
 */
package br.com.alravik.bluesoftsync.client.to;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FileSyncResponseTO {
    private String url;

    public FileSyncResponseTO(@JsonProperty("url") String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
