/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the people calls (the employer's side of job seekers, received resumes, interviews).
 */
package server;

import java.util.Map;

final class PeopleRoutes {
    private PeopleRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store store) {
    }
}
