package dy.bean;

import java.io.Serializable;

/**
 * One entry of the "list" list of SignInResp.
 */
public class SignInDate implements Serializable {
    public String date;
}
