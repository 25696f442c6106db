/*
 * Filter groups sit three levels deep: list.condition.list gives the groups, and each Group's own
 * list gives its options.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getCondition: the filter groups and their options.
 */
public class ConditionResp extends BaseBean {

    public Conditions list;

    /**
     * Condition is wrapped once more here, so a reader must null-check list and then condition
     * before reaching the groups.
     */
    public static class Conditions implements Serializable {

        public Condition condition;
    }

    public static class Condition implements Serializable {

        public List<Group> list;
    }

    public static class Group implements Serializable {

        public String id;
        public String title;
        public List<Option> list;
    }

    /** selectedStatus is non-empty when chosen. */
    public static class Option implements Serializable {

        public String id;
        public String title;
        public String selectedStatus;
    }
}
