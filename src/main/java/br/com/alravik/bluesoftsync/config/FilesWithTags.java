/*
 * Binds the folder sets listed under the bluesoftwan properties prefix. Each entry is a map from
 * role name to folder path, and the FileWithTags accessors read its fixed keys destination, input,
 * output and sent.
 */
package br.com.alravik.bluesoftsync.config;

import java.util.List;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties("bluesoftwan")
public class FilesWithTags {
	/**
	 * Stays null when no entry is configured under the prefix.
	 */
	private List<FileWithTags> filesWithTags;

	public static class FileWithTags {
		public FileWithTags() {
			// Empty
		}
		Map<String,String> folder;

		public Map<String, String> getFolder() {
			return this.folder;
		}

		public void setFolder(final Map<String, String> folder) {
			this.folder = folder;
		}
		
		/**
		 * A missing key returns null, but a map that was never bound throws NullPointerException
		 * in each of these accessors.
		 */
		public String getDestinationFolder() {
			return this.folder.get("destination");
		}
		
		public String getFolderInput() {
			return this.folder.get("input");
		}
		
		public String getFolderOutput() {
			return this.folder.get("output");
		}
		
		public String getFolderSent() {
			return this.folder.get("sent");
		}
		
		/**
		 * True only for a present and non-empty output path, so a key with an empty value still
		 * counts as having no output folder.
		 */
		public boolean comFolderOutput() {
			return this.getFolderOutput() != null && getFolderOutput().length() > 0;
		}
	}

	public List<FileWithTags> getFilesWithTags() {
		return this.filesWithTags;
	}

	public void setFilesWithTags(final List<FileWithTags> filesWithTags) {
		this.filesWithTags = filesWithTags;
	}
}
