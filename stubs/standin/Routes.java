/*
 * Part of the stand-in backend server (see BackendServer): the endpoints it answers, each doing
 * its work on the server's in-memory data.
 */
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static standin.BackendServer.fail;
import static standin.BackendServer.ok;

final class Routes {

    private Routes() {
    }

    static void register(final BackendServer s) {
        sms(s);
    }

    /** SMS codes: no SMS can be sent, so the code is kept here and shown in the server's log. */
    private static void sms(final BackendServer s) {
        final Map<String, String> codes = new HashMap<>();
        final Random random = new Random();
        s.route("/sms/sendVerificationCode", req -> {
            String phone = req.get("mobilNumber");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail(0, "手机号码不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(req.get("businessType") + "/" + phone, code);
            System.out.println("[standin] SMS code for " + phone + ": " + code);
            return ok(null);
        });
        s.route("/sms/checkVerificationCode", req -> {
            String code = codes.get(req.get("businessType") + "/" + req.get("mobilNumber"));
            if (code == null) {
                return fail(2, "验证码已过期");
            }
            return code.equals(req.get("randomCode")) ? ok(null) : fail(0, "验证码错误");
        });
    }
}
