package dy.bean;

/**
 * Posted when a store has been saved.
 */
public class CreatMerchantSuccessEvent {
}
