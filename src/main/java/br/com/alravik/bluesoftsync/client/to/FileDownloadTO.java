/*
 * Read-only description of a downloadable file, with store key, file key, name and url, filled
 * only through its constructor.
 */
package br.com.alravik.bluesoftsync.client.to;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FileDownloadTO {
    private Integer lojaKey;
    private String fileName;
    private Integer fileKey;
    private String url;

    public FileDownloadTO(@JsonProperty("lojaKey") Integer lojaKey,
                          @JsonProperty("fileKey") Integer fileKey,
                          @JsonProperty("fileName") String fileName,
                          @JsonProperty("url") String url) {
        this.lojaKey = lojaKey;
        this.fileName = fileName;
        this.url = url;
        this.fileKey = fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getLojaKey() {
        return lojaKey;
    }

    public String getUrl() {
        return url;
    }

    public Integer getFileKey() {
        return fileKey;
    }
}
