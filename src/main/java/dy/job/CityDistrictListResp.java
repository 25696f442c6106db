/*
 * Holds the district list returned alongside the fields inherited from BaseBean.
 */
package dy.job;

import dy.bean.BaseBean;

import java.util.List;

public class CityDistrictListResp extends BaseBean {


    public List<CityDistrictListItem> list;

}
