package dy.bean;

/**
 * EventBus event about a person (info) received by DzMainActivity; type tells what happened.
 */
public class PersonalInfoEvent {
    public FriendInfo info;
    public String type;
}
