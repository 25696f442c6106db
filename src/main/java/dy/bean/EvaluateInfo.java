package dy.bean;

import java.io.Serializable;

/**
 * A rating being written, kept in the cache until it is sent.
 */
public class EvaluateInfo implements Serializable {

    public String comment;
    public int generalPoint;
    public int ontimePoint;
    public int treatmentPoint;
    public int workenviromentPoint;
    public String companyTitle;
    public String jobTitle;
    public String jobId;
}
