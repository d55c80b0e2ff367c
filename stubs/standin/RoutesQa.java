/*
 * Part of the stand-in backend server (see BackendServer): endpoints added for the qa screens.
 * Registered after the others, so a route here replaces one of the same path.
 */
package standin;

final class RoutesQa {

    private RoutesQa() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
    }
}
