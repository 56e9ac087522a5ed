/*
 * Downloads a zip archive from the URL in a FileDownloadTO and extracts each entry under a
 * directory given by the caller. Unlike WriteFile, it is not a Spring component and takes the
 * directory as an argument. When the URL is missing it logs an error instead of throwing. Each
 * entry name is checked before any file is created, so no entry can be written outside the
 * directory.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WriteBluesoftFilesWithTag {

	private static final Logger LOG = LoggerFactory.getLogger(WriteBluesoftFilesWithTag.class);

	/**
	 * The directory is joined to entry names by plain concatenation, so it needs a trailing
	 * separator: /data/ with entry a.txt gives /data/a.txt, while /data gives /dataa.txt.
	 */
	public void write(FileDownloadTO file, String diretorioToWrite) throws Exception {		
		if (!Objects.isNull(file) && !Objects.isNull(file.getUrl()) && !file.getUrl().isEmpty()) {
		
			System.out.println("Fazendo download do arquivo: " + file.getUrl());
			// This stream is closed only through the ZipInputStream that wraps it.
			InputStream is = download(file.getUrl());

			try (ZipInputStream zis = new ZipInputStream(is)) {

				byte[] buffer = new byte[1024];

				ZipEntry zipEntry = zis.getNextEntry();

				// A body with no zip entries, such as a plain file, only produces this log line;
				// nothing is written and no error is raised.
				if (zipEntry == null) {
					System.out.println(MessageFormat.format("O arquivo {0} não está zipado ", file.getUrl() ));
				}

				while (zipEntry != null) {

					System.out.println(MessageFormat.format("Descompactando arquivo {0} na pasta {1} ", file.getUrl(), diretorioToWrite));
					String fileName = checkEntryName(zipEntry.getName());
					File newFile = new File( diretorioToWrite + fileName);

					if (zipEntry.isDirectory()) {
						newFile.mkdirs();
					} else {
						// Creates the parent folders for a nested entry such as dir/a.txt, because
						// an archive may omit the separate directory entry.
						if (Paths.get(fileName).getParent() != null) {
							newFile.getParentFile().mkdirs();
						}
						try (FileOutputStream fos = new FileOutputStream(newFile)) {
							int len;

							// read returns bytes of the current entry only and gives -1 at its
							// end, so each file receives just its own content.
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
			LOG.error("Sem URL para downloan do arquivo da tag do S3");
		}
	}

	/**
	 * Normalises the name and throws for absolute names or names that still climb upward; for
	 * example, a/../../x becomes ../x and is rejected. Otherwise the name is returned unchanged.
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
