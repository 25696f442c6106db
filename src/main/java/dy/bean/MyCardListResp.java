/*
 * Holds the jp/v1/wallet/getBankList bank cards as a list under "data".
 */
package dy.bean;

import java.util.ArrayList;

/**
 * Reply of jp/v1/wallet/getBankList.
 */
public class MyCardListResp extends JavaBaseBean {
    public ArrayList<MyCard> data;
}
