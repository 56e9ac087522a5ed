/*
 * Adds the X-CustomToken header to each Feign request this interceptor is applied to. The header
 * value is the api.token property, which Spring injects once when the bean is created.
 */
package br.com.alravik.bluesoftsync.api;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class AuthInterceptor implements RequestInterceptor {

    public static final String X_CUSTOM_TOKEN_TOKEN = "X-CustomToken";

    @Value("${api.token}")
    private String token;

    @Override
    public void apply(RequestTemplate template) {
        template.header(X_CUSTOM_TOKEN_TOKEN, token);
    }
}
