/*
 * Part of the stand-in backend server (see BackendServer): endpoints corrected for the wallet screens.
 * Registered after the others, so a route here replaces one of the same path.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

final class RoutesWallet {

    private RoutesWallet() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        withdrawal(s);
    }

    /**
     * 提现申请: as RoutesUser's route, but the new record waits with status 1, which the withdrawal
     * records screen shows as in progress (1 in progress, 2 done, any other failed).
     */
    private static void withdrawal(final BackendServer s) {
        final BackendServer.Handler base = s.handler("/appUser/addWithdrawalRecord");
        s.route("/appUser/addWithdrawalRecord", req -> {
            JsonElement answer = base.handle(req);
            JsonArray records = s.table("withdrawals");
            if (answer.getAsJsonObject().get("rt").getAsInt() == 1) {
                records.get(records.size() - 1).getAsJsonObject().addProperty("withdrawalStatus", 1);
            }
            return answer;
        });
    }
}
