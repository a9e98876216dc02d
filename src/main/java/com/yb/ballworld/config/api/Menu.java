package com.yb.ballworld.config.api;

/**
 * One menu switch: the menu's id, and isView "1" when it shows.
 */
public class Menu {

    private String id;
    private String isView;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }
}
