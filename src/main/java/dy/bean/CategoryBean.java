package dy.bean;

/**
 * An option of a simple list (the job list's sort order): its id and name.
 */
public class CategoryBean {

    public String id;
    public String name;

    public CategoryBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
