package dy.bean;

import java.util.List;

/**
 * A rating; a null user_id marks the "loading" row.
 */
public class EvaluateListItem {

    public String user_id;
    public String user_name;
    public String logo;
    public String job_title;
    public String content;
    public String add_time;
    public String general_score;
    public List<Photo> photoList;

    public static class Photo {

        public String logo;
        public String big_logo;
    }
}
