/*
 * Template for routes from a folder to an upload. A subclass supplies the two folders, the
 * property names used in error messages, the writer bean class and the route id. configure first
 * validates both folders. The route then passes each input file to the writer's write method and
 * writes it into the sent folder. This route always starts.
 */
package br.com.alravik.bluesoftsync.camel;

import java.util.Objects;

import org.apache.camel.spring.SpringRouteBuilder;

public abstract class FromFileToTornado<X> extends SpringRouteBuilder {

    /**
     * Only the folder goes into the URI, with no read-lock, move or recursion options.
     */
    private final static String FILE = "file:%s";

    @Override
    public void configure() throws Exception {

        validarConfiguracao();

        from(String.format(FILE, getInputFileFolder()))
                .autoStartup(true)
                .id(getRouteId())
                .log("Arquivo consultado -> ${header.CamelFilePath}")
                .bean(getWriteClass(), "write")
                // Envia o arquivo para pasta de arquivos enviados
                .to(String.format(FILE, getSentFileFolder()))
                .log("Fim da execução de upload");
    }

    private void validarConfiguracao() throws Exception {
        if (Objects.isNull(getInputFileFolder()) || getInputFileFolder().isEmpty()) {
            throw new Exception(String.format("É necessário informar a pasta de entrada no arquivo de configuração na propriedade %s", getInputFileFolderParamName()));
        } else if (Objects.isNull(getSentFileFolder()) || getSentFileFolder().isEmpty())  {
            throw new Exception(String.format("É necessário informar a pasta de enviados no arquivo de configuração na propriedade %s", getSentFileFolderParamName()));
        }
    }

    abstract Class<X> getWriteClass();

    abstract String getRouteId();

    abstract String getSentFileFolder();

    abstract String getInputFileFolder();

    abstract String getSentFileFolderParamName();

    abstract String getInputFileFolderParamName();
}
