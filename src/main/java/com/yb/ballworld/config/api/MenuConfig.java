package com.yb.ballworld.config.api;

import java.util.List;

/**
 * The support server's answer: the welcome picture's switch and the menu switches.
 */
public class MenuConfig {

    private String isViewPicture;
    private List<Menu> list;

    public String getIsViewPicture() {
        return isViewPicture;
    }

    public List<Menu> getList() {
        return list;
    }
}
