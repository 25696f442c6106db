package dy.bean;

/**
 * A server reply.
 */
public class PositionConfigResp extends JavaBaseBean {
    public PositionConfigItem data;
}
