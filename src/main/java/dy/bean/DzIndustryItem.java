/*
 * One industry: its id and display title, both as strings.
 */
package dy.bean;

import java.io.Serializable;

/**
 * An industry.
 */
public class DzIndustryItem implements Serializable {

    public String industry_id;
    public String title;
}
