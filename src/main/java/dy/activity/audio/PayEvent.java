/*
 * Event carrying a payment result as an integer success flag.
 */
package dy.activity.audio;

public class PayEvent {

    public int success;
}
