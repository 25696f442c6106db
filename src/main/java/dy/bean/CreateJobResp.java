package dy.bean;

/**
 * Reply of createJob: the id of the new job.
 */
public class CreateJobResp extends BaseBean {

    public int id;
}
