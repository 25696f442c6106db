/*
 * Serializable menu entry holding an int id, a title and an int noRead.
 */
package dy.mvvm.push.view;

import java.io.Serializable;

public class MenuItem implements Serializable {

    public int id;
    public String title;
    public int noRead;

}
