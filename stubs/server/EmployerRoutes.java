/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the employer calls.
 */
package server;

import java.util.Map;

final class EmployerRoutes {
    private EmployerRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store store) {
    }
}
