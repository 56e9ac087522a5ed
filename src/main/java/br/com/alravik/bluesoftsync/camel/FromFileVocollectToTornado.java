/*
 * Active under the vocollect profile. It fills in the upload template with the Vocollect S3 writer
 * and the two vocollect.folder properties. Files dropped in the input folder are uploaded and then
 * written into the sent folder.
 */
package br.com.alravik.bluesoftsync.camel;

import br.com.alravik.bluesoftsync.file.WriteVocollectFileS3;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Profile("vocollect")
@Configuration
public class FromFileVocollectToTornado extends FromFileToTornado<WriteVocollectFileS3> {

    private static final String FROM_FILE_TO_TORNADO = "FromFileTOTornado";
    private static final String PARAM_SENT_FILE_FOLDER = "vocollect.folder.sent";
    private static final String PARAM_INPUT_FILE_FOLDER = "vocollect.folder.input";

    /**
     * The empty default after the colon keeps placeholder resolution from failing when the
     * property is absent. The empty value then reaches the base-class check, which throws and
     * names vocollect.folder.sent.
     */
    @Value("${vocollect.folder.sent:}")
    private String sentFileFolder;

    /**
     * Same empty default as the sent folder. An absent value is reported under
     * vocollect.folder.input.
     */
    @Value("${vocollect.folder.input:}")
    private String inputFileFolder;

    @Override
    Class getWriteClass() {
        return WriteVocollectFileS3.class;
    }

    @Override
    String getRouteId() {
        return FROM_FILE_TO_TORNADO;
    }

    @Override
    String getSentFileFolder() {
        return sentFileFolder;
    }

    @Override
    String getInputFileFolder() {
        return inputFileFolder;
    }

    @Override
    String getSentFileFolderParamName() {
        return PARAM_SENT_FILE_FOLDER;
    }

    @Override
    String getInputFileFolderParamName() {
        return PARAM_INPUT_FILE_FOLDER;
    }
}
