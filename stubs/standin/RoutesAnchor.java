/*
 * Part of the stand-in backend server (see BackendServer): endpoints added for the anchor screens.
 * Registered after the others, so a route here replaces one of the same path.
 */
package standin;

final class RoutesAnchor {

    private RoutesAnchor() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
    }
}
