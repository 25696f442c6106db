/*
 * Holds the personal traits under list.characterList; each entry has an is_checked int.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A server reply.
 */
public class PersonalTraitResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public List<PersonalTraitItem> characterList;
    }
}
