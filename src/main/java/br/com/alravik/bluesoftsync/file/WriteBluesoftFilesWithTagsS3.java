/*
 * Gets the upload URL from the tagged-files client, passing the file name and the folder argument
 * that WriteFileS3.write received; the base class performs the upload itself.
 */
package br.com.alravik.bluesoftsync.file;

import br.com.alravik.bluesoftsync.client.BluesoftFilesWithTagsClientApi;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WriteBluesoftFilesWithTagsS3 extends WriteFileS3 {

	@Autowired
	private BluesoftFilesWithTagsClientApi clientApi;

	@Override
	protected String getTemporaryUrl(File file, String bluesoftFinanFolder) {
		return clientApi.getTemporaryUrl(file.getName(), bluesoftFinanFolder);
	}

}
