package com.yb.ballworld.circle.model.entity;

/**
 * A circle as the circle lists show it: its name and the URL of its icon.
 */
public class CircleHotItemBean {

    public String circleName;
    public String icon;
}
