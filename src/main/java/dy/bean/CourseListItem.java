package dy.bean;

/**
 * A course of the academy.
 */
public class CourseListItem {

    public String course_id;
    public String title;
    public String description;
    public String logo;
}
