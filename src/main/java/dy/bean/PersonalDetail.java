/*
 * Every value is kept as text, including numbers such as age, height and weight.
 */
package dy.bean;

import java.io.Serializable;

/**
 * The personal data of the job seeker being edited: what is sent when it is saved.
 */
public class PersonalDetail implements Serializable {
    public String full_name;
    public String mobile_phone;
    public String gender;
    public String age;
    public String birthday;
    public String height;
    public String weight;
    public String highest_degree;
    public String marital_status;
    public String work_experience_type;
    /**
     * The work experience range comes as min and max strings.
     */
    public String work_experience_min;
    public String work_experience_max;
    public String language;
    /**
     * languageIndex is kept alongside language, as characterIndex is alongside character.
     */
    public String languageIndex;
    public String character;
    public String characterIndex;
    public String house_hold;
    public String city;
    public String present_address;
    public String the_duty_time;
    /**
     * The expected place and position close the data sent on save.
     */
    public String expected_job_place;
    public String expected_job_position;
}
