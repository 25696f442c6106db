/*
 * Holds one Gson instance that every implementing DAO uses to parse responses.
 */
package dy.dao;

import com.google.gson.Gson;

public interface BaseDao {
    Gson gson  = new Gson();
}
