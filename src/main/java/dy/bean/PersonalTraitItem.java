package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "characterList" list of PersonalTraitResp.
 */
public class PersonalTraitItem implements Serializable {
    public int is_checked;
    public String title;
    public String character_id;
}
