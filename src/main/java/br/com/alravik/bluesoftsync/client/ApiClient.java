package br.com.alravik.bluesoftsync.client;

import br.com.alravik.bluesoftsync.api.AuthInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * Base of the Feign clients: the token interceptor and the API address they target.
 */
public abstract class ApiClient {

    @Autowired
    protected AuthInterceptor authInterceptor;

    @Value("${api.url}")
    protected String url;

    /**
     * Sets the JVM-wide HTTPS protocol that every later request follows.
     */
    protected void sslWorkAround() {
        System.setProperty("https.protocols", "TLSv1.2");
    }
}
