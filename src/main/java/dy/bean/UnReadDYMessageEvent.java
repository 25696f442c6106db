package dy.bean;

/**
 * EventBus event: the job seeker's count of unread messages changed.
 */
public class UnReadDYMessageEvent {
    public int dyMessageCount;
}
