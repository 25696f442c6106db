package dy.bean;

/**
 * EventBus event: the company's count of unread messages changed.
 */
public class UnReadMessageEvent {
    public int dzMessageCount;
}
