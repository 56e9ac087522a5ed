/*
 * Downloads a zip archive from the URL in a FileDownloadTO and extracts its entries into the
 * folder that a subclass returns from getDestinateFolder. A null or empty folder makes write throw
 * before any network call. Entry names are checked before files are created, and the folder is
 * joined to each name by string concatenation.
 */
package br.com.alravik.bluesoftsync.file;

import br.com.alravik.bluesoftsync.client.to.FileDownloadTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class WriteFile {

	public void write(FileDownloadTO fileDownloadTO) throws Exception {
		if (!Objects.isNull(getDestinateFolder()) && !getDestinateFolder().isEmpty()) {
			System.out.println("Fazendo download do arquivo: " + fileDownloadTO.getFileName());
			// The connection's stream is closed only when the ZipInputStream wrapping it is
			// closed.
			InputStream is = download(fileDownloadTO.getUrl());

			try (ZipInputStream zis = new ZipInputStream(is)) {

				byte[] buffer = new byte[1024];

				ZipEntry zipEntry = zis.getNextEntry();

				// A response with no zip entries is only logged; nothing is written and no error
				// is raised.
				if (zipEntry == null) {
					System.out.println(MessageFormat.format("O arquivo {0} não está zipado ", fileDownloadTO.getFileName() ));
				}

				while (zipEntry != null) {

					System.out.println(MessageFormat.format("Descompactando arquivo {0} na pasta {1} ", fileDownloadTO.getFileName(), getDestinateFolder()));
					String fileName = checkEntryName(zipEntry.getName());
					// With folder /out/ and entry x/a.csv this gives /out/x/a.csv; without the
					// trailing separator the name would be glued onto the last folder name.
					File newFile = new File( getDestinateFolder() + fileName);

					if (zipEntry.isDirectory()) {
						newFile.mkdirs();
					} else {
						// Nested entries need their parent folders created, because an archive may
						// list x/a.csv without a separate x/ entry.
						if (Paths.get(fileName).getParent() != null) {
							newFile.getParentFile().mkdirs();
						}
						// Overwrites any existing file of the same name.
						try (FileOutputStream fos = new FileOutputStream(newFile)) {
							int len;

							while ((len = zis.read(buffer)) > 0) {
								fos.write(buffer, 0, len);
							}
						}
					}

					zipEntry = zis.getNextEntry();
				}


				zis.closeEntry();
			}
		}else {
			throw new Exception("Parâmetro de saida é obrigatório");
		}
	}

	/**
	 * Returns the output folder; null or empty means it is not configured.
	 */
	abstract String getDestinateFolder();

	/**
	 * Normalises the name and throws for absolute paths or paths that start with ..; for example,
	 * a/../../b becomes ../b and is rejected. Otherwise the name is returned as given.
	 */
	private static String checkEntryName(String entryName) throws IOException {
		Path entryPath = Paths.get(entryName).normalize();
		if (entryPath.isAbsolute() || entryPath.getRoot() != null || entryPath.startsWith("..")) {
			throw new IOException("Entrada do arquivo zip fora da pasta de destino: " + entryName);
		}
		return entryName;
	}
	
	private InputStream download(String urlFile) throws IOException {
		URL url = new URL(urlFile);
		URLConnection connection = url.openConnection();

		return connection.getInputStream();
	}

}
