/*
 * Gets the upload URL from the Vocollect client's getTemporaryUrlForTornado using only the file
 * name and ignores the folder argument; WriteFileS3 uploads the file, or skips it when the URL is
 * null.
 */
package br.com.alravik.bluesoftsync.file;

import br.com.alravik.bluesoftsync.client.VocollectClientApi;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WriteVocollectFileS3 extends WriteFileS3 {

	@Autowired
	private VocollectClientApi vocollectClientApi;

	@Override
	protected String getTemporaryUrl(File file, String bluesoftFinanFolder) {
		return vocollectClientApi.getTemporaryUrlForTornado(file.getName());
	}

}
