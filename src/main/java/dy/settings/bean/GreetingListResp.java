/*
 * Response whose data field carries a list of greetings alongside the fields inherited from
 * JavaBaseBean.
 */
package dy.settings.bean;

import dy.bean.JavaBaseBean;

import java.util.List;

public class GreetingListResp extends JavaBaseBean {

    private List<Greeting> data;

    public List<Greeting> getData() {
        return data;
    }

    public void setData(List<Greeting> data) {
        this.data = data;
    }
}
