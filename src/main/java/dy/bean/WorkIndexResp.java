package dy.bean;

/**
 * Reply of User/workIndex (no field of it is read).
 */
public class WorkIndexResp extends BaseBean {
}
