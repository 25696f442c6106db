package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of KeyWordResp.
 */
public class KeyWordItem implements Serializable {
    public String title;
}
