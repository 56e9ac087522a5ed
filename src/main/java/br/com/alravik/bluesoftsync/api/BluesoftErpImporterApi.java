/*
 * Feign contract for the ERP importer. One call asks for a temporary URL for a file of a given
 * process type, and the other starts the import of that file.
 */
package br.com.alravik.bluesoftsync.api;

import feign.Body;
import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface BluesoftErpImporterApi {

    @RequestLine("GET /core/bluesoft-erp-importer/temporary-url?processType={processType}&fileName={fileName}")
    String getTemporaryUrl(@Param("processType") String processType, @Param("fileName") String fileName);

    @RequestLine("POST /core/importacao-arquivo")
    @Headers("Content-Type: application/json")
    @Body("%7B\"tipo\": \"{processType}\", \"arquivo\": \"{fileName}\"%7D")
    void importFile(@Param("processType") String processType, @Param("fileName") String fileName);
}
