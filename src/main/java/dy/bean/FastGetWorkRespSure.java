package dy.bean;

/**
 * Reply of confirming the one-key job search; list is the text to show.
 */
public class FastGetWorkRespSure extends BaseBean {

    public String list;
}
