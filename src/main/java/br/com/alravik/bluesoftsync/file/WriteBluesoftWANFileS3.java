/*
 * Gets the upload URL from the WAN client using only the file name and ignores the folder argument
 * of WriteFileS3.write; the base class performs the upload.
 */
package br.com.alravik.bluesoftsync.file;

import br.com.alravik.bluesoftsync.client.BluesoftWANClientApi;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WriteBluesoftWANFileS3 extends WriteFileS3 {

	@Autowired
	private BluesoftWANClientApi clientApi;

	@Override
	protected String getTemporaryUrl(File file, String bluesoftFinanFolder) {
		return clientApi.getTemporaryUrl(file.getName());
	}

}
