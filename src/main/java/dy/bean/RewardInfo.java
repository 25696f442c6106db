package dy.bean;

import java.io.Serializable;

/**
 * The reward shown on the card screen.
 */
public class RewardInfo implements Serializable {
    public String from_user_name;
}
