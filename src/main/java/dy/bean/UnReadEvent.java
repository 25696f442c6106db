package dy.bean;

/**
 * EventBus event: the company's count of new candidates changed.
 */
public class UnReadEvent {
    public int recruitCount;
}
