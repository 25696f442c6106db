/*
 * Carries one nearby person's card as strings only, so age, coordinates and distance must be
 * parsed by whoever uses them.
 */
package dy.bean;

/**
 * A nearby person shown as a card.
 */
public class CardListItem {

    public String user_id;
    public String true_name;
    public String nick_name;
    public String gender;
    public String age;
    public String lat;
    public String lng;
    public String logo;
    public String position_title;
    public String resume_logo;
    public String dist;
    public String dist_num;
    public String dist_unit;
}
