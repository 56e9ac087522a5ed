/*
 * Uploads files for the ERP importer. Both the presigned upload URL and the later import request
 * go through the importer client, keyed by the configured process type and the file name.
 */
package br.com.alravik.bluesoftsync.file;

import br.com.alravik.bluesoftsync.client.BluesoftERPImporterClientApi;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WriteBluesoftERPImporterFileS3 extends WriteFileS3 {

	@Autowired
	private BluesoftERPImporterClientApi clientApi;

	/**
	 * Null when the property is absent, and that null is then passed to the client.
	 */
	@Value("${bluesoftERPImporter.process.type:#{null}}")
	private String processType;

	@Override
	protected String getTemporaryUrl(File file, String bluesoftFinanFolder) {
		return clientApi.getTemporaryUrl(processType, file.getName());
	}

	/**
	 * Called separately from write, and it sends only the process type and the file name, not the
	 * file content.
	 */
	public void importFile(File file) {
		clientApi.importFile(processType, file.getName());
	}

}
