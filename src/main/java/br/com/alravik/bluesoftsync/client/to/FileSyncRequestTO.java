/*
 * Base for sync requests, holding the file name set once at construction.
 */
package br.com.alravik.bluesoftsync.client.to;

public abstract class FileSyncRequestTO {
    private final String fileName;

    public FileSyncRequestTO(final String fileName) {
        this.fileName = fileName;
    }

    /**
     * Each subclass supplies the type, as FileSyncDatalakeRequestTO does.
     */
    public abstract String getType();

    public String getFileName() {
        return fileName;
    }
}
