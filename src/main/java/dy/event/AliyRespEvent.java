/*
 * Event payload holding a single result status string.
 */
package dy.event;

public class AliyRespEvent {
	public String resultStatus;
}
