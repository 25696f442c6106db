/*
 * Carries company details as top-level string fields; contactList holds a single ContactItem, not
 * a list.
 */
package dy.bean;

/**
 * The company information with its contact.
 */
public class CompanyInfoListResp extends BaseBean {

    public String title;
    public String industry;
    public String scale;
    public String city;
    public String address;
    public String street;
    public String description;
    public String baidu_map;
    public ContactItem contactList;
}
