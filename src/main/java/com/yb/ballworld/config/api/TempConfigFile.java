package com.yb.ballworld.config.api;

/**
 * The config file that the next download is written to.
 */
public class TempConfigFile extends ConfigFile {

    private static final TempConfigFile instance = new TempConfigFile();

    public static TempConfigFile getInstance() {
        return instance;
    }
}
