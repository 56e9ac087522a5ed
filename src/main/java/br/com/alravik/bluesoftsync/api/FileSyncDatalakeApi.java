/*
 * Binds the file-sync contract to the datalake request type.
 */
package br.com.alravik.bluesoftsync.api;

import br.com.alravik.bluesoftsync.client.to.FileSyncDatalakeRequestTO;

public interface FileSyncDatalakeApi extends FileSyncApi<FileSyncDatalakeRequestTO> {

}
