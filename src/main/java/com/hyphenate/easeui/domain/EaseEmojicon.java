package com.hyphenate.easeui.domain;

/**
 * An emoticon of the input menu: its name and the code a big-expression message carries.
 */
public class EaseEmojicon {
    private String name;
    private String identityCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
