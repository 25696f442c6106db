package dy.bean;

/**
 * One interview invitation of a chat.
 */
public class ChatInterviewListItem {

    public String title;
    public String first_salary;
    public String contact;
    public String address;
    public String phone_number;
    public String interview_time;
}
