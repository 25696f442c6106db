package dy.bean;

import java.io.Serializable;

/**
 * An entry of the job seeker's home screen.
 */
public class UserHomeItem implements Serializable {
}
