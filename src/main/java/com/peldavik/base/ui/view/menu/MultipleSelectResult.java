/*
 * Holds a menu's key, connector and tab name together with the items chosen on confirm, and joins
 * those items' values into one string. valueList stays null until setValueList is called.
 */
package com.peldavik.base.ui.view.menu;

import java.util.List;

public class MultipleSelectResult {
    private String key;
    private String connector;
    private List<MenuItem> valueList;
    private String defaultTabName;

    public MultipleSelectResult(String connector, String key, String defaultTabName) {
        this.connector = connector;
        this.key = key;
        this.defaultTabName = defaultTabName;
    }

    public String getDefaultTabName() {
        return defaultTabName;
    }

    public void setDefaultTabName(String defaultTabName) {
        this.defaultTabName = defaultTabName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValueList(List<MenuItem> list) {
        this.valueList = list;
    }

    public List<MenuItem> getValueList() {
        return valueList;
    }

    /*
     * 获取value
     */
    public String getValue() {
        // A null or empty list gives an empty string. Otherwise the values are joined with the
        // connector; for example, values "a" and "b" with "," give "a,b".
        if (this.valueList == null || this.valueList.size() == 0) {
            return "";
        }
        int size = this.valueList.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(this.valueList.get(i).getValue());
            if (i != size - 1) {
                sb.append(connector);
            }
        }
        return sb.toString();
    }
}
