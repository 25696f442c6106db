/*
 * Carries one panel selection to PopupDownMenu: the value is stored in the request map under the
 * key, and valueName, or defaultTabName when that is blank, becomes the tab text. All four fields
 * are plain strings with no checks.
 */
package com.peldavik.base.ui.view.menu;

/**
 * <pre>
 * 选择结果的封装类
 * </pre>
 */
public class SelectResult {

    private String defaultTabName;
    private String key;
    private String value;
    private String valueName;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    /**
     * Fills one instance in place; build returns that same object every time, so setter calls
     * after build change a result already handed out.
     */
    static class Builder {
        private SelectResult result;

        public Builder() {
            result = new SelectResult();
        }

        public Builder setKey(String key) {
            result.setKey(key);
            return this;
        }

        public Builder setValue(String value) {
            result.setValue(value);
            return this;
        }

        public Builder setValueName(String name) {
            result.setValueName(name);
            return this;
        }

        public Builder setDefaultTabName(String tabName) {
            result.setDefaultTabName(tabName);
            return this;
        }

        public SelectResult build() {
            return result;
        }
    }
}
