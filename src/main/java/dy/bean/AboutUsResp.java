package dy.bean;

/**
 * Reply of the "about us" request; only its outcome is read.
 */
public class AboutUsResp extends BaseBean {
}
