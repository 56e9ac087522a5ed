/*
 * Supplies WriteFile with the folder from siteMercado.folder.output for extracting archives; an
 * absent property leaves it null, and write throws.
 */
package br.com.alravik.bluesoftsync.file;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WriteSiteMercadoFile extends WriteFile {
	
	@Value("${siteMercado.folder.output:#{null}}")
	private String destinateFolder;

	@Override
	String getDestinateFolder() {
		return destinateFolder;
	}

}
