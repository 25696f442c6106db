/*
 * Keeps one shared registry of request IDs: an interceptor adds an ID as each request goes out, a
 * reply other than 401 removes it, and setRequestInvalid moves every pending ID into a separate
 * list.
 */
package dy.api;

import java.util.ArrayList;
import java.util.List;

public class RequestManager {

    private List<String> invalidRequestIdList ;
    private List<String> requestIdList;
    private static RequestManager instance = new RequestManager();

    public static RequestManager getInstance(){
        return instance ;
    }

    private RequestManager(){
        requestIdList = new ArrayList<String>();
    }

    public synchronized void addRequestId(String id){
        requestIdList.add(id);
    }

    public synchronized void removeRequestId(String id){
        requestIdList.remove(id);
    }

    public synchronized void setRequestInvalid(){
        invalidRequestIdList = new ArrayList<String>() ;
        invalidRequestIdList.addAll(requestIdList);
        requestIdList.clear();
    }

    public List<String> getInvalidRequestIdList(){
        // Before the first setRequestInvalid call this list is null, so an empty list is returned
        // instead and callers can test contains directly.
        return invalidRequestIdList == null ?new ArrayList<String>() : invalidRequestIdList;
    }
}
