/*
 * Holds the industries in data, a list of DzIndustryItem entries.
 */
package dy.bean;

import java.util.List;

/**
 * Reply of getIndustry.
 */
public class DzIndustryResp extends JavaBaseBean {

    public List<DzIndustryItem> data;
}
