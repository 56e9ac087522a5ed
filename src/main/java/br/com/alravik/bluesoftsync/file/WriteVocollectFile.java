/*
 * Supplies WriteFile with the folder from vocollect.folder.output; its default is an empty string
 * rather than null, which write rejects just the same.
 */
package br.com.alravik.bluesoftsync.file;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WriteVocollectFile extends WriteFile {
	
	@Value("${vocollect.folder.output:}")
	private String outputFolder;

	@Override
	String getDestinateFolder() {
		return this.outputFolder;
	}
	

}
