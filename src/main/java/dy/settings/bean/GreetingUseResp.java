/*
 * Response whose data field carries one greeting alongside JavaBaseBean's inherited fields.
 */
package dy.settings.bean;

import dy.bean.JavaBaseBean;

public class GreetingUseResp extends JavaBaseBean {

    private Greeting data;

    public Greeting getData() {
        return data;
    }

    public void setData(Greeting data) {
        this.data = data;
    }
}
