package dy.bean;

/**
 * Reply of get_industry_position.
 */
public class DzPositionResp extends BaseBean {

    public DzPositionData list;
}
