/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the account calls.
 */
package server;

import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store store) {
    }
}
