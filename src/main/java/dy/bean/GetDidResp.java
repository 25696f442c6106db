/*
 * A flat reply of five string fields read straight off the object, with no list wrapper.
 */
package dy.bean;

/**
 * Reply of System/getDIDV2.
 */
public class GetDidResp extends BaseBean {
    public String xm_mobile;
    public String rlzy_shuiyin;
    public String yyzz_shuiyin;
    public String did;
    public String logo;
}
