package dy.bean;

/**
 * EventBus event: a candidate (info) was acted on in the list of remarkable people; type tells how.
 */
public class PeopleInfoEvent {
    public FriendInfo info;
    public String type;
}
