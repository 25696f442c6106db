package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "question_list" list of HelpResp.
 */
public class HelpFirstItem implements Serializable {
    public boolean isShow;
    public String title;
    public String answer;
}
