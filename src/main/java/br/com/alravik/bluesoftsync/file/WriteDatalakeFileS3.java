/*
 * Chooses which local files go to the datalake. The parent folder names the table, and the client
 * is asked for an upload URL with that folder and the file name. A file that fails any check is
 * logged and gets null, which makes WriteFileS3 skip its upload.
 */
package br.com.alravik.bluesoftsync.file;

import br.com.alravik.bluesoftsync.api.FileSyncDatalakeApi;
import br.com.alravik.bluesoftsync.client.FileSyncClientApi;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WriteDatalakeFileS3 extends WriteFileS3 {

	@Autowired
	private FileSyncClientApi clientApi;

	@Override
	protected String getTemporaryUrl(File file, String bluesoftFinanFolder) {
		// A file with no parent path, such as new File("x.csv"), has no table and is skipped.
		String folderName = (file.getParentFile() != null) ? file.getParentFile().getName() : null;
		String nameWithFolder = (folderName != null) ? folderName + "/" + file.getName() : file.getName();
		if (folderName != null && folderName.startsWith("dl_")) {
			// The range A-z covers upper- and lower-case letters plus the six ASCII characters
			// between them, the underscore among them, so dl_sales.v2 passes and dl_sales-2 is
			// skipped.
			if (folderName.matches("^[A-z0-9\\.]+$")) {
				String fileName = file.getName();
				// The check is case-sensitive, so data.CSV is skipped.
				if (fileName.endsWith(".csv")) {
					return clientApi.getTemporaryUrl(folderName, fileName, FileSyncDatalakeApi.class);
				} else {
					System.out.println(String.format("Ignorando arquivo %s pois não é da extensão \".csv\"", nameWithFolder));
				}
			} else {
				System.out.println(String.format(
						"Ignorando arquivo %s pois o nome da pasta pai (tabela) contém caracteres especiais",
						nameWithFolder));
			}
		} else {
			System.out.println(String.format("Ignorando arquivo %s pois a pasta pai (tabela) não começa com \"dl_\"",
					nameWithFolder));
		}
		return null;
	}

}
