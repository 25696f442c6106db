package dy.bean;

/**
 * An option of the pickers: type says which picker it belongs to (0 gender, 2 experience,
 * 3 marriage, 8 education, 10 language, 13 salary ...), id and name the option; isShow marks
 * it as chosen in the multi-select lists.
 */
public class CategoryItemBean {

    public int type;
    public String id;
    public String name;
    public boolean isShow;

    public CategoryItemBean(int type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }
}
