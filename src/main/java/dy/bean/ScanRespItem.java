package dy.bean;

import java.io.Serializable;

/**
 * One person found by the nearby scan.
 */
public class ScanRespItem implements Serializable {
    public String logo;
}
