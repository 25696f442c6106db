package com.peldavik.base.ui.view.menu;

import java.io.Serializable;
import java.util.List;

/**
 * One menu of a {@link PopupDownMenu}: its tab name, the request key (and the key of the second
 * column), how it picks (type and multipleSelect), the choices, and for a "more" menu the menus
 * inside it. connector joins several picked values; label and editHint belong to the range input.
 */
public class MenuData implements Serializable {

    private String name;
    private String key;
    private String secondKey;
    private int type;
    private boolean multipleSelect;
    private String connector = ",";
    private String label;
    private String editHint;
    private List<MenuItem> items;
    private List<MenuData> menuDatas;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecondKey() {
        return secondKey;
    }

    public void setSecondKey(String secondKey) {
        this.secondKey = secondKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMultipleSelect() {
        return multipleSelect;
    }

    public void setMultipleSelect(boolean multipleSelect) {
        this.multipleSelect = multipleSelect;
    }

    public String getConnector() {
        return connector;
    }

    public void setConnector(String connector) {
        this.connector = connector;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEditHint() {
        return editHint;
    }

    public void setEditHint(String editHint) {
        this.editHint = editHint;
    }

    public List<MenuItem> getItems() {
        return items;
    }

    public void setItems(List<MenuItem> items) {
        this.items = items;
    }

    public List<MenuData> getMenuDatas() {
        return menuDatas;
    }

    public void setMenuDatas(List<MenuData> menuDatas) {
        this.menuDatas = menuDatas;
    }
}
