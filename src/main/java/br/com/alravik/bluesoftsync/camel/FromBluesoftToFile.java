/*
 * Template for the polling routes. A subclass supplies the client and writer bean classes, the
 * period, the route id, the enabled flag and the expression for the delete id. Each timer tick
 * calls getFiles and splits the list. For each file it stores the id in the fileId header, then
 * calls write, then calls delete with that header.
 */
package br.com.alravik.bluesoftsync.camel;

import org.apache.camel.spring.SpringRouteBuilder;

public abstract class FromBluesoftToFile<T,X> extends SpringRouteBuilder {

    @Override
    public void configure() throws Exception {

        // Consulta a API periodicamente, grava cada arquivo retornado e depois o remove na origem
        from("timer://foo?fixedRate=true&period=" + getFixedRate()).autoStartup(isEnabled()).id(getRouteId())
                .bean(getApiClass(), "getFiles")
                .log("Consultando api arquivos")
                .split(body())
                .log("Arquivo consultado -> ${body.fileName}")
                .setHeader("fileId", simple(getIdToDelete()))
                .bean(getWriteClass(), "write")
                .bean(getApiClass(), "delete(${headers.fileId})")
                .log("Fim da execução para o arquivo -> ${body.fileName}");

    }

    abstract boolean isEnabled();

    abstract Class<X> getWriteClass();

    /**
     * Timer period in milliseconds. With fixedRate=true the ticks keep this spacing measured from
     * the start of each run.
     */
    abstract int getFixedRate();

    /**
     * A Simple expression evaluated once per split element, such as ${body.fileKey}. If write
     * throws, that element stops before delete, so the file stays at the source.
     */
    abstract String getIdToDelete();

    abstract String getRouteId();

    abstract Class<T> getApiClass();
}
