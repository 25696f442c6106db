package dy.bean;

import java.util.List;

/**
 * Reply of User/getSerchKeyword.
 */
public class KeyWordResp extends BaseBean {
    public List<KeyWordItem> list;
}
