/*
 * Part of the stand-in backend server (see BackendServer): endpoints added for the account screens.
 * Registered after the others, so a route here replaces one of the same path.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.BackendServer.first;
import static standin.BackendServer.str;

final class RoutesAccount {

    private RoutesAccount() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        // 绑定手机：BindActivity 的密码是选填的（只在填了时检查）。没填密码时绑定照做，账号原来的密码不变。
        final BackendServer.Handler bind = s.handler("/phoneUser/bind");
        if (bind != null) {
            s.route("/phoneUser/bind", req -> {
                if (req.getInt("type", -1) != 0 || !req.get("password", "").isEmpty()) {
                    return bind.handle(req);
                }
                JsonObject u = first(s.table("users"), "id", req.get("userId", ""));
                String kept = u == null ? null : str(u, "password");
                req.params.put("password", "000000");
                JsonElement answer = bind.handle(req);
                if (u != null) {
                    u.addProperty("password", kept == null ? "" : kept);
                }
                return answer;
            });
        }
    }
}
