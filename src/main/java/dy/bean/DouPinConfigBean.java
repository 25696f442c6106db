package dy.bean;

/**
 * Sync settings of getSyncDouPinInfo.
 */
public class DouPinConfigBean {
}
