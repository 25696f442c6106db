/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the content calls.
 */
package server;

import java.util.Map;

final class ContentRoutes {
    private ContentRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store store) {
    }
}
