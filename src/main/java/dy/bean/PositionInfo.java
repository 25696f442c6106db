package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "expected_job_position" list of GuestInfolist.
 */
public class PositionInfo implements Serializable {
    public String position;
    public String highlight;
}
