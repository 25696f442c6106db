/*
 * Event wrapping one EventBean, which is set in the constructor and read back through getMsg.
 */
package dy.event;

import dy.bean.EventBean;

public class FirstEvent {
    private EventBean eventBean;

    public FirstEvent(EventBean msg){
        this.eventBean = msg;
    }

    public EventBean getMsg(){
        return eventBean;
    }
}
