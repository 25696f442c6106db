package dy.util;

/**
 * Fixed values shared by screens.
 */
public class Constants {

    /** the corner radius of the rounded portraits, in dp */
    public static final Float ROUNDERCORNERSIZE = 5f;
}
