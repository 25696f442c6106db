package dy.bean;

/**
 * EventBus event: open the chat with the company (dzId, true_name) that sent a lucky money.
 */
public class LuckyMoneyEvent {
    public String dzId;
    public String true_name;
}
