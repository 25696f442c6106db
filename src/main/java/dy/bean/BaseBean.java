package dy.bean;

/**
 * Common reply of the app's server calls (success / error, code / msg, data, uid). The fields
 * live in the chat module's com.hyphenate.easeui.chat.data.BaseBean; the app's replies extend
 * this name.
 */
public class BaseBean extends com.hyphenate.easeui.chat.data.BaseBean {

}
