/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the seeker calls.
 */
package server;

import java.util.Map;

final class SeekerRoutes {
    private SeekerRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store store) {
    }
}
