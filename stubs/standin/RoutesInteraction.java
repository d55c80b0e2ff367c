/*
 * Part of the stand-in backend server (see BackendServer): its interaction endpoints.
 */
package standin;

final class RoutesInteraction {

    private RoutesInteraction() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
    }
}
