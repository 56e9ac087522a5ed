/*
 * Feign contract under the vocollect path. It lists files and deletes one by its Integer key. It
 * also asks for a temporary URL for a file by name from the temporary-url-for-tornado endpoint.
 */
package br.com.alravik.bluesoftsync.api;

import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;

import feign.Param;
import feign.RequestLine;

import java.util.List;

public interface VocollectApi {

    @RequestLine("GET /operacao/vocollect")
    List<FileDownloadTO> getFiles();

    @RequestLine("DELETE /operacao/vocollect/{fileKey}")
    void delete(@Param("fileKey") Integer id);

    @RequestLine("GET /operacao/vocollect/temporary-url-for-tornado/{fileName}")
    String getTemporaryUrlForTornado(@Param("fileName") String fileName);
}
