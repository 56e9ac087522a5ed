/*
 * Sync request naming a table as well as a file.
 */
package br.com.alravik.bluesoftsync.client.to;

public class FileSyncDatalakeRequestTO extends FileSyncRequestTO {
    private final String table;

    public FileSyncDatalakeRequestTO(final String table, final String fileName) {
        super(fileName);
        this.table = table;
    }

    /**
     * Fixed for every instance, so these requests always carry type DATALAKE.
     */
    @Override
    public String getType() {
        return "DATALAKE";
    }

    public String getTable() {
        return table;
    }
}
