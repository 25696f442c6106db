/*
 * Part of the stand-in for the app's server (see AppServer): what the app sends, kept in memory as records by
 * kind, each a JSON object with its own "id" (and "create_time", in seconds), and the uploaded files.
 * The kinds the route files share (each route file may keep more kinds and fields of its own):
 * - account: id (the job seeker's userId), uid (the job seeker's session id), dz_uid (the employer's session id),
 *   company_id (the employer's id, the app's "companyid"), checkcode, phone, password, role ("" until chosen,
 *   "dy" job seeker, "dz" employer), name, avatar, lat and lng (where it last sent a request from, kept by AppServer)
 * - resume: account (the account id), and the fields the app sent for it (the resume steps, basic info, intention)
 * - company: id (the account's company_id), account, and the fields the app sent for it
 * - merchant (a store): company_id, and the fields the app sent (name, address, lat, lng, ...)
 * - job: company_id, account, merchant_id, status ("1" open, "0" closed), and the fields the app sent
 * - apply (an application): job_id, account (the job seeker), company_id, status
 * - interview: job_id, account (the job seeker), company_id, and the fields the app sent
 * - visit: account (the job seeker), company_id, job_id, by ("dy" a job seeker opened a job, "dz" an employer
 *   opened a resume)
 * - notice (message centre): to (the account id), role ("dy" or "dz"), type ("system" or "recruit"), title,
 *   content, read ("0" or "1")
 * - right (a right or prop the employer or job seeker holds): owner (account id), role, type, total, used
 * - order: account, role, kind, amount, status ("0" unpaid, "1" paid), and what was bought
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, List<JSONObject>> kinds = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int next = 1000;

    /** a new id, unique in the store */
    public synchronized String newId() {
        return String.valueOf(++next);
    }

    /** keeps the record under kind, with a new "id" unless it has one; returns it */
    public synchronized JSONObject add(String kind, JSONObject record) {
        if (record.getString("id") == null) {
            record.put("id", newId());
        }
        record.putIfAbsent("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        list(kind).add(record);
        return record;
    }

    /** the records of kind that pass the test, oldest first (a copy of the list; the records are the kept ones) */
    public synchronized List<JSONObject> all(String kind, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list(kind)) {
            if (test == null || test.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** the records of kind whose field equals value (compared as text) */
    public List<JSONObject> find(String kind, String field, Object value) {
        return all(kind, r -> Objects.equals(r.getString(field), value == null ? null : String.valueOf(value)));
    }

    /** the first record of kind whose field equals value, or null */
    public JSONObject first(String kind, String field, Object value) {
        List<JSONObject> found = find(kind, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** the record of kind with this id, or null */
    public JSONObject get(String kind, Object id) {
        return first(kind, "id", id);
    }

    /** removes the records of kind that pass the test; returns how many */
    public synchronized int remove(String kind, Predicate<JSONObject> test) {
        int before = list(kind).size();
        list(kind).removeIf(test);
        return before - list(kind).size();
    }

    /** keeps an uploaded file; returns its name under the server's files path */
    public synchronized String keepFile(byte[] content) {
        String name = newId() + ".jpg";
        files.put(name, content);
        return name;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    private List<JSONObject> list(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }
}
