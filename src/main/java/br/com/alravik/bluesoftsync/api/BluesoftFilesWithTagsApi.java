/*
 * Feign contract that deletes a WAN file by name and asks for a temporary URL for a file inside a
 * named folder. Both values are sent as path segments.
 */
package br.com.alravik.bluesoftsync.api;

import feign.Param;
import feign.RequestLine;

public interface BluesoftFilesWithTagsApi {

    @RequestLine("DELETE /financeiro/bluesoft-wan/{fileName}")
    void delete(@Param("fileName") String fileName);

    @RequestLine("GET /financeiro/bluesoft-wan/temporary-url/{fileName}/{bluesoftFinanFolder}")
    String getTemporaryUrlForBluesoftFinanFolder(@Param("fileName") String fileName, @Param("bluesoftFinanFolder") String bluesoftFinanFolder);
}
