package dy.bean;

/**
 * One entry of the bonus bill.
 */
public class BonusDetailsData {

    public String type_names;
    public String add_time;
    public String at_name;
    public String balance;
}
