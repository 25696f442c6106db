/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the money calls.
 */
package server;

import java.util.Map;

final class MoneyRoutes {
    private MoneyRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store store) {
    }
}
