package com.yb.ballworld.config.api;

/**
 * The config file that isShow reads.
 */
public class NewConfigFile extends ConfigFile {

    private static final NewConfigFile instance = new NewConfigFile();

    public static NewConfigFile getInstance() {
        return instance;
    }
}
