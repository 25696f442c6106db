package dy.bean;

/**
 * EventBus event: a lucky money was sent; the screens of its flow close.
 */
public class LuckyMoneySuccessEvent {
}
