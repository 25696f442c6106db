package dy.bean;

/**
 * EventBus event: the text of the lucky-money button changed.
 */
public class UnReadLuckMoneyEvent {
    public String button_title;
}
