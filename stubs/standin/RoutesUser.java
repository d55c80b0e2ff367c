/*
 * Part of the stand-in backend server (see BackendServer): its user endpoints.
 */
package standin;

final class RoutesUser {

    private RoutesUser() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
    }
}
