package dy.bean;

/**
 * Reply of the bank card check.
 */
public class CheckCardResp extends JavaBaseBean {
}
