/*
 * Starts the Spring Boot application. Component scanning from this package picks up the route and
 * client classes in its subpackages.
 */
package br.com.alravik.bluesoftsync;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class BluesoftSync {
    public static void main(String[] args) {
        SpringApplication.run(BluesoftSync.class, args);
    }
}
