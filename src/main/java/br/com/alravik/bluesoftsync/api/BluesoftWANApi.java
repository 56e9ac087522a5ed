/*
 * Feign contract for the WAN file area. It lists files, either all of them or those with one tag,
 * and it lists the available tags. It also gets a temporary URL for a file and deletes a file by
 * its name.
 */
package br.com.alravik.bluesoftsync.api;

import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;
import br.com.alravik.bluesoftsync.client.to.TagsTO;

import feign.Param;
import feign.RequestLine;

import java.util.List;

public interface BluesoftWANApi {

    @RequestLine("GET /financeiro/bluesoft-wan/files")
    List<FileDownloadTO> getFiles();

    @RequestLine("DELETE /financeiro/bluesoft-wan/{fileName}")
    void delete(@Param("fileName") String fileName);

    /**
     * The trailing slash is part of the request path, so the file name is followed by /.
     */
    @RequestLine("GET /financeiro/bluesoft-wan/temporary-url/{fileName}/")
    String getTemporaryUrl(@Param("fileName") String fileName);

    @RequestLine("GET /financeiro/bluesoft-wan/tags")
    List<TagsTO> getTags();

    /**
     * The tag is expanded as a path segment, not as a query parameter.
     */
    @RequestLine("GET /financeiro/bluesoft-wan/files-with-tag/{tag}/")
    List<FileDownloadTO> getFilesWithTag(@Param("tag") String tag);
}
