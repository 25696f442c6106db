/*
 * One collected company; id and company_id are separate strings, and countJob is a textual count.
 */
package dy.bean;

/**
 * A collected company.
 */
public class CollectCompanyListItem {

    public String id;
    public String company_id;
    public String company_title;
    public String countJob;
}
