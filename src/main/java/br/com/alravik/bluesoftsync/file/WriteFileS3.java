/*
 * Uploads a local file by HTTP PUT to a temporary URL that each subclass obtains from its own
 * client. write asks getTemporaryUrl first; a null URL means the file is skipped with a log line
 * and nothing is sent. The body is streamed in 1 MiB chunks with a fixed length, and the response
 * code is only logged, so a rejected upload raises no exception here.
 */
package br.com.alravik.bluesoftsync.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.MessageFormat;

import org.springframework.http.HttpMethod;

public abstract class WriteFileS3 {

	public void write(File file, String bluesoftFinanFolder) throws IOException {
		writeFile(file, bluesoftFinanFolder);
	}

	private void writeFile(File file, String bluesoftFinanFolder) throws IOException {
		System.out.println(MessageFormat.format("Criando url temporária para upload do arquivo {0}", file.getName()));
		String url = getTemporaryUrl(file, bluesoftFinanFolder);
		if (url != null) {
			System.out.println(MessageFormat.format("Fazendo upload arquivo {0} para o S3", file.getName()));
			int responseCode = upload(file, url);
			System.out.println("Service returned response code " + responseCode);
		} else {
			System.out.println(MessageFormat.format("Ignorando arquivo {0}", file.getName()));
		}
	}

	/**
	 * Can be called directly with a URL obtained elsewhere; it returns the HTTP status without
	 * checking it.
	 */
	public int upload(File file, String url) throws IOException {
		byte[] buffer = new byte[1 * 1024 * 1024];

		try (InputStream is = Files.newInputStream(file.toPath())) {

			HttpURLConnection conexao = obterConexao(url);

			// Fixes Content-Length to the file size and streams the body instead of buffering it,
			// so the bytes sent must match that size and the file must not change during the
			// upload.
			conexao.setFixedLengthStreamingMode(file.length());

			try (OutputStream out = conexao.getOutputStream()) {
				int len = 0;
				while ((len = is.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
			}
			
			// Waits for the server's reply and returns its status, for example 200 on success or
			// 403 for an expired URL.
			return conexao.getResponseCode();
		}
	}
	
	protected abstract String getTemporaryUrl(File file, String bluesoftFinanFolder);
	
	private static byte[] lerArquivo(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}
	
	/**
	 * Enables output and sets PUT, which the upload needs before it asks for the output stream.
	 */
	private static HttpURLConnection obterConexao(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

		connection.setDoOutput(true);
		connection.setRequestMethod(HttpMethod.PUT.toString());

		return connection;
	}

}
