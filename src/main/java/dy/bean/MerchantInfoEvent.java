package dy.bean;

/**
 * EventBus event: show the pop-up of a merchant (info) picked on the map.
 */
public class MerchantInfoEvent {
    public MerchantListDetailItem info;
}
