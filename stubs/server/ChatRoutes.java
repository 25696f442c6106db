/*
 * Part of the stand-in for the app's server (see AppServer): the routes of the chat calls.
 */
package server;

import java.util.Map;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(Map<String, AppServer.Handler> routes, Store store) {
    }
}
