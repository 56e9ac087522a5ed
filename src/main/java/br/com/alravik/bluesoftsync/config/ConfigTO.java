/*
 * Holds the API address, token, server port and active profiles, which Spring injects from the
 * application properties, plus a list of folder maps that starts empty and changes only through
 * its setter. Because of the prototype scope, Spring creates a new instance for each injection or
 * lookup, so a value set on one instance is not seen by the others.
 */
package br.com.alravik.bluesoftsync.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class ConfigTO {
	
	@Value("${api.url}")
	String url;
	@Value("${api.token}")
	String token;
	@Value("${server.port}")
	int port;
	/**
	 * Spring converts a comma-separated property value into one array element per profile.
	 */
	@Value("${spring.profiles.active}")
	String[] profiles;
	
	/**
	 * Starts as an empty list, so the getter returns null only after the setter is given null.
	 */
	List<FilesWithTags> filesWithTags = new ArrayList<>();


	public static class FilesWithTags {
		
		public FilesWithTags() {
			// Empty
		}
		
		public FilesWithTags(Map<String,String> folder) {
			this.folder = folder;
		}
		
		Map<String,String> folder = new HashMap<>();

		public Map<String, String> getFolder() {
			return this.folder;
		}

		public void setFolder(final Map<String, String> folder) {
			this.folder = folder;
		}
		
	}
	
	public static class BluesoftWAN {
		
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public String getToken() {
		return this.token;
	}

	public void setToken(final String token) {
		this.token = token;
	}

	public String[] getProfiles() {
		return this.profiles;
	}

	public void setProfiles(final String[] profiles) {
		this.profiles = profiles;
	}

	public List<FilesWithTags> getFilesWithTags() {
		return this.filesWithTags;
	}

	public void setFilesWithTags(final List<FilesWithTags> filesWithTags) {
		this.filesWithTags = filesWithTags;
	}

	public int getPort() {
		return this.port;
	}

	public void setPort(final int port) {
		this.port = port;
	}
	
}
