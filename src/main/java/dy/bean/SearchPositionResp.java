/*
 * Positions matched by name, each with an id and a count string.
 */
package dy.bean;

import java.util.ArrayList;

/**
 * Reply of jp/app/v1/public/getPositionByName.
 */
public class SearchPositionResp extends BaseBean {
    public ArrayList<SearchPosition> list;
}
