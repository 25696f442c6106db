package com.peldavik.base.ui.view.menu;

import java.io.Serializable;
import java.util.List;

/**
 * One choice of a drop-down menu: the name shown, the value sent, and for two-column menus the
 * choices under it.
 */
public class MenuItem implements Serializable {

    private String name;
    private String value;
    private List<MenuItem> children;

    public MenuItem() {
    }

    public MenuItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<MenuItem> getChildren() {
        return children;
    }

    public void setChildren(List<MenuItem> children) {
        this.children = children;
    }
}
