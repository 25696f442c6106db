package dy.bean;

import java.io.Serializable;

/**
 * A course of the academy.
 */
public class CourseListItem implements Serializable {

    public String course_id;
    public String title;
    public String description;
    public String logo;
}
