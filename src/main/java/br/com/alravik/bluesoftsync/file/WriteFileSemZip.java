/*
 * Downloads a file from the URL in a FileDownloadTO and writes its bytes unchanged, with no
 * unzipping, into the folder from getDestinateFolder under the FileDownloadTO's file name. A null
 * or empty folder makes write throw before downloading.
 */
package br.com.alravik.bluesoftsync.file;

import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

public abstract class WriteFileSemZip {

	public void write(FileDownloadTO fileDownloadTO) throws Exception {
		if (!Objects.isNull(getDestinateFolder()) && !getDestinateFolder().isEmpty()) {
			System.out.println("Fazendo download do arquivo: " + fileDownloadTO.getFileName());
			try (InputStream is = download(fileDownloadTO.getUrl())) {

				// Folder and name are joined by plain concatenation, so the folder needs a
				// trailing separator; an existing file is overwritten.
				File newFile = new File( getDestinateFolder() + fileDownloadTO.getFileName());

				try (FileOutputStream fos = new FileOutputStream(newFile)) {

					byte[] buffer = new byte[1024];

					int len;
					while ((len = is.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}
				}
			}
		}else {
			throw new Exception("Parâmetro de saida é obrigatório");
		}
	}

	abstract String getDestinateFolder();
	
	private InputStream download(String urlFile) throws IOException {
		URL url = new URL(urlFile);
		URLConnection connection = url.openConnection();

		return connection.getInputStream();
	}

}
