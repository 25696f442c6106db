package dy.bean;

import java.io.Serializable;

/**
 * Paging block of a list response (the "pageInfo" or "page" key): the current page number, the
 * number of pages and the number of items.
 */
public class PageInfo implements Serializable {

    public int num;
    public int pageCount;
    public int total;
}
