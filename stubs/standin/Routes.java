/*
 * Part of the stand-in backend server (see BackendServer): the endpoints it answers, each doing
 * its work on the server's in-memory data.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Random;

import static standin.BackendServer.fail;
import static standin.BackendServer.ok;
import static standin.BackendServer.str;
import static standin.BackendServer.where;

final class Routes {

    private Routes() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        sms(s);
        RoutesUser.register(s);
        RoutesContent.register(s);
        RoutesInteraction.register(s);
        RoutesDiscover.register(s);
        RoutesAccount.register(s);
        RoutesPlay.register(s);
        RoutesLive.register(s);
        RoutesQa.register(s);
        RoutesHome.register(s);
        RoutesMine.register(s);
        RoutesRadio.register(s);
        RoutesAnchor.register(s);
        RoutesWeb.register(s);
        RoutesStart.register(s);
        RoutesWallet.register(s);
    }

    /** SMS codes: no SMS can be sent, so the code is kept in the table "smsCodes" and shown in the log. */
    private static void sms(final BackendServer s) {
        final Random random = new Random();
        s.route("/sms/sendVerificationCode", req -> {
            String phone = req.get("mobilNumber");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail(0, "手机号码不正确");
            }
            JsonObject row = smsCode(s, req);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("businessType", req.get("businessType"));
                row.addProperty("mobilNumber", phone);
                s.table("smsCodes").add(row);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            row.addProperty("code", code);
            System.out.println("[standin] SMS code for " + phone + ": " + code);
            return ok(null);
        });
        s.route("/sms/checkVerificationCode", req -> {
            JsonObject row = smsCode(s, req);
            if (row == null) {
                return fail(2, "验证码已过期");
            }
            return str(row, "code").equals(req.get("randomCode")) ? ok(null) : fail(0, "验证码错误");
        });
    }

    private static JsonObject smsCode(BackendServer s, BackendServer.Req req) {
        for (JsonObject row : where(s.table("smsCodes"), "mobilNumber", req.get("mobilNumber", ""))) {
            if (req.get("businessType", "").equals(str(row, "businessType"))) {
                return row;
            }
        }
        return null;
    }
}
