/*
 * Supplies WriteFile with the folder from integracaoLivroRazao.folder.output; if the property is
 * absent it is null, and write throws before downloading.
 */
package br.com.alravik.bluesoftsync.file;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WriteIntegracaoLivroRazaoModelo2File extends WriteFile {
	
	@Value("${integracaoLivroRazao.folder.output:#{null}}")
	private String destinateFolder;

	@Override
	String getDestinateFolder() {
		return destinateFolder;
	}
	

}
