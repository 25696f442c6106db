package dy.bean;

/**
 * Reply of User/getUserInterviewInfo.
 */
public class UserInterviewInfoResp extends BaseBean {
    public JobListItem list;
}
