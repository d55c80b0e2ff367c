/*
 * Part of the stand-in backend server (see BackendServer): its content endpoints.
 */
package standin;

final class RoutesContent {

    private RoutesContent() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
    }
}
