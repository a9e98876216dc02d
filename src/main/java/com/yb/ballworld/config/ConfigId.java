package com.yb.ballworld.config;

/**
 * Menu ids of the flexible config.
 */
public class ConfigId {

    /**
     * The welcome picture's switch.
     */
    public static String getwelcome() {
        return "welcome_picture";
    }
}
