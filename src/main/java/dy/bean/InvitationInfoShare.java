package dy.bean;

import java.io.Serializable;

/**
 * The share texts of an invitation, per channel.
 */
public class InvitationInfoShare implements Serializable {
    public String sms;
    public String content;
    public String wechat;
    public String qq;
}
