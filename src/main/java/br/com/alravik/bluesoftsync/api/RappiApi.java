/*
 * Feign contract that lists the files for a given codigoLoja, sent as the lojaKey query parameter.
 * It deletes a file by its Integer key in the path.
 */
package br.com.alravik.bluesoftsync.api;

import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;

import feign.Param;
import feign.RequestLine;

import java.util.List;

public interface RappiApi {

    @RequestLine("GET /operacao/rappi?lojaKey={lojaKey}")
    List<FileDownloadTO> getFiles(@Param("lojaKey") String codigoLoja);

    @RequestLine("DELETE /operacao/rappi/{fileKey}")
    void delete(@Param("fileKey") Integer id);
}
