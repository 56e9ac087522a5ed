/*
 * Feign contract under the contabil integration path. It lists files and deletes one of them by
 * its Integer key.
 */
package br.com.alravik.bluesoftsync.api;

import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;

import feign.Param;
import feign.RequestLine;

import java.util.List;

public interface IntegracaoLivroRazaoModelo2Api {

    @RequestLine("GET /contabil/integracao/livro-razao/")
    List<FileDownloadTO> getFiles();

    @RequestLine("DELETE /contabil/integracao/livro-razao/{fileKey}")
    void delete(@Param("fileKey") Integer id);
}
