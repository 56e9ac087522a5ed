/*
 * Supplies WriteFileSemZip with the folder from rappi.folder.output, so downloads are saved as
 * received; an absent property makes write throw.
 */
package br.com.alravik.bluesoftsync.file;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WriteRappiFile extends WriteFileSemZip {
	
	@Value("${rappi.folder.output:#{null}}")
	private String destinateFolder;

	@Override
	String getDestinateFolder() {
		return destinateFolder;
	}

}
