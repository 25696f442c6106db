package dy.huanxin.domain;

/**
 * An invitation received in the chat (a contact or group invitation). InviteMessgeDao stores it
 * whole, as JSON.
 */
public class InviteMessage {
    public String from;
    public long time;
    public String reason;
    public InviteMessageStatus status;

    /** Where the invitation stands. */
    public enum InviteMessageStatus {
        /** received, not answered yet */
        BEINVITEED,
        /** the other side accepted ours */
        BEAGREED,
        /** the other side refused ours */
        BEREFUSED,
        /** we accepted it */
        AGREED,
        /** we refused it */
        REFUSED
    }
}
