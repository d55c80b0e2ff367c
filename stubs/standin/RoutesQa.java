/*
 * Part of the stand-in backend server (see BackendServer): endpoints added for the qa screens.
 * Registered after the others, so a route here replaces one of the same path.
 */
package standin;

final class RoutesQa {

    private RoutesQa() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        // The feed (QAMainListFragment, the only caller) sends the viewer's own expert id under
        // expertId ("0" for a listener): it tells who is looking, it does not filter the questions.
        // The viewer's access follows appUserId, as in the earlier route.
        final BackendServer.Handler home = s.handler("/qaserver/getHomeQuestionList");
        s.route("/qaserver/getHomeQuestionList", req -> {
            req.params.remove("expertId");
            return home.handle(req);
        });
    }
}
