package dy.settings.bean;

import java.io.Serializable;

/**
 * A greeting the company sends to open a chat; isDefault 1 for the ones offered, 0 for the user's
 * own.
 */
public class Greeting implements Serializable {
    private String content;
    private int isDefault;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
