package com.pribero.aidiaoke.util.config;

/**
 * App-wide settings.
 */
public class Config {

    /**
     * Hosts whose pages get the TYSNAV JavaScript bridge: the host itself and its subdomains.
     */
    public static final String[] DOMAIN_NAME = {
            "fishing.example",
            "app.example"
    };
}
