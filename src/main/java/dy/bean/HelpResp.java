/*
 * Holds the common questions at list.question_list; each HelpFirstItem also carries an isShow
 * flag.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of System/common_question.
 */
public class HelpResp extends BaseBean {
    public ListInfo list;

    /**
     * The "list" object.
     */
    public static class ListInfo implements Serializable {
        public List<HelpFirstItem> question_list;
    }
}
