/*
 * Builds the configuration view from Spring beans and writes an edited configuration to
 * application.properties. getConfig starts from the ConfigTO bean and appends one entry per folder
 * found in the FilesWithTags bean. saveConfig flattens the submitted ConfigTO into property keys
 * and reports through its boolean whether the file was written.
 */
package br.com.alravik.bluesoftsync.web;

import br.com.alravik.bluesoftsync.config.ConfigTO;
import br.com.alravik.bluesoftsync.config.FilesWithTags;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigService {

    @Autowired
    BeanFactory factory;

    public ConfigTO getConfig() {
        ConfigTO config = factory.getBean(ConfigTO.class);

        FilesWithTags filesWithTags = factory.getBean(FilesWithTags.class);
        // A null list means no folders are configured, so the config is returned without folder
        // entries.
        if (filesWithTags.getFilesWithTags() != null) {
            for (FilesWithTags.FileWithTags item : filesWithTags.getFilesWithTags()) {
                config.getFilesWithTags().add(new ConfigTO.FilesWithTags(item.getFolder()));
            }
        }

        return config;
    }

    public boolean saveConfig(ConfigTO config) {

        Properties props = new Properties();
        // Properties rejects null values, so missing token and URL are stored as empty strings.
        props.put("api.token", Objects.toString(config.getToken(), ""));
        props.put("api.url", Objects.toString(config.getUrl(), ""));
        props.put("server.port", String.valueOf(config.getPort()));
        // Profiles are joined with commas, e.g. ["dev","prod"] becomes "dev,prod"; null gives "".
        props.put("spring.profiles.active", Objects.isNull(config.getProfiles()) ? "" : String.join(",", config.getProfiles()));

        for (int i = 0; i < config.getFilesWithTags().size(); i++) {
            for (Map.Entry<String, String> e : config.getFilesWithTags().get(i).getFolder().entrySet()) {
                // The list index and map key build the key, e.g. entry 0 with key "a" gives
                // bluesoftWAN.filesWithTags[0].folder.a.
                props.put(String.format("bluesoftWAN.filesWithTags[%d].folder.%s", i, e.getKey()), Objects.toString(e.getValue(), ""));
            }
        }

        // The relative path resolves against the process working directory, and each save
        // overwrites the whole file.
        File file = new File("application.properties");

        try (FileOutputStream fos = new FileOutputStream(file);) {
            props.store(fos, "Arquivo gerado pelo Bluesoft Sync");
            return true;
        } catch (IOException e) {
            // On write failure the trace is printed and false is returned, which the controller
            // turns into a 500.
            e.printStackTrace();
        }

        return false;
    }

}
