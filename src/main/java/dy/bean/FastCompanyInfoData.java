package dy.bean;

/**
 * The person's own data used to prefill the registration.
 */
public class FastCompanyInfoData {

    public String true_name;
    public String gender;
    public String birthday;
    public String logo;
}
