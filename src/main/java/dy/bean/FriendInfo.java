package dy.bean;

/**
 * A person of the people lists (nearby, recommended, red-packet takers); the row without
 * user_id (or name) is the "loading" row.
 */
public class FriendInfo {

    public String user_id;
    public String user_type;
    public String user_name;
    public String true_name;
    public String full_name;
    public String nick_name;
    public String gender;
    public String logo;
    public String user_logo;
    public String title;
    public String subtitle;
    public String position;
    public String date;
    public String dist;
    public String dist_num;
    public String dist_unit;
    public String city;
    public String is_vip;
    public String is_hot;
    public String money;
    public String job_id;
    public String expected_job_position;
    public String expected_job_place;
    public String expected_treatment;
    public String expected_treatment_max;
    public String work_experience;
    public String work_experience_max;
}
