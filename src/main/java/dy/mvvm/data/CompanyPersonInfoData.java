/*
 * Plain data holder for a person's company tenant record, position, identity card number, real
 * name, logo and working photos, with a getter and setter for every field and no logic of its own.
 * The two int flags hold 0/1 values and start at 0 unless set.
 */
package dy.mvvm.data;

import java.util.List;

public class CompanyPersonInfoData {
    /**
     * Status-like values such as active and company_tenant_status are kept as strings, not ints,
     * so comparing them needs string equality.
     */
    private String active;
    private String company_tenant_id;

    private String company_tenant_name;
    private String company_tenant_status;
    /**
     * Starts at 0, so a record built without setting it reads as 0; the getter returns an int, so
     * it has no null state.
     */
    private int has_package = 0;
    /**
     * Held as a String, which keeps any leading zeros or letters in the number intact.
     */
    private String id_card_no;
    private String position_id;
    private String position_name;
    private String true_name;

    private int should_complete = 0;//是否需要完善信息  0否，1是
    private int is_old_user=0;//是否是老用户 0否 1是

    private String logo;

    /**
     * Null until set; the setter stores the given list reference and the getter hands back that
     * same list, so a caller that changes it changes this record.
     */
    private List<String> working_photo_list;

    /**
     * Stored as a String; neither set nor get checks its value.
     */
    private String company_tenant_type;

    public String getCompany_tenant_type() {
        return company_tenant_type;
    }

    public void setCompany_tenant_type(String company_tenant_type) {
        this.company_tenant_type = company_tenant_type;
    }

    public List<String> getWorking_photo_list() {
        return working_photo_list;
    }

    public void setWorking_photo_list(List<String> working_photo_list) {
        this.working_photo_list = working_photo_list;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getShould_complete() {
        return should_complete;
    }

    public void setShould_complete(int should_complete) {
        this.should_complete = should_complete;
    }

    public int getIs_old_user() {
        return is_old_user;
    }

    public void setIs_old_user(int is_old_user) {
        this.is_old_user = is_old_user;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getCompany_tenant_id() {
        return company_tenant_id;
    }

    public void setCompany_tenant_id(String company_tenant_id) {
        this.company_tenant_id = company_tenant_id;
    }

    public String getCompany_tenant_name() {
        return company_tenant_name;
    }

    public void setCompany_tenant_name(String company_tenant_name) {
        this.company_tenant_name = company_tenant_name;
    }

    public String getCompany_tenant_status() {
        return company_tenant_status;
    }

    public void setCompany_tenant_status(String company_tenant_status) {
        this.company_tenant_status = company_tenant_status;
    }

    public int getHas_package() {
        return has_package;
    }

    public void setHas_package(int has_package) {
        this.has_package = has_package;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }
}
