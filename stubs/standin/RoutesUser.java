/*
 * Part of the stand-in backend server (see BackendServer): its user endpoints. Accounts (login,
 * register, password, bind, profile, head image), points and sign-in, wallet, messages and private
 * messages, welfare, the start-up data (start page, switches, menu, score name, version), NIM and
 * Youzan accounts (plain stand-ins: no IM or shop service behind them), uploads, body measurements
 * and the behaviour reports. Seeded from data-user.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static standin.BackendServer.afterId;
import static standin.BackendServer.fail;
import static standin.BackendServer.first;
import static standin.BackendServer.ok;
import static standin.BackendServer.page;
import static standin.BackendServer.rows;
import static standin.BackendServer.str;
import static standin.BackendServer.where;

/**
 * Answers the app's user endpoints from the server's JSON tables: register loads data-user.json,
 * then adds each group of routes. Their handlers read and change rows of tables such as users,
 * follows, messages, privateMessages, smsCodes and measurements when a request arrives, and answer
 * through ok or fail with an rt code. Lookups through user match either a user's id or its
 * anchorpersonId, so those routes accept either. The login, register, password and binding routes
 * answer through userList, which adds derived fields (isSign, dynamic, follow and fan counts);
 * that view and many other answers pass through files, turning stored "/files/" paths into
 * addresses on this server. Password and withdrawal-password resets remove the matching smsCodes
 * row, so a code works once.
 */
final class RoutesUser {

    /** SMS business types whose codes the server checks itself (see Routes.sms). */
    private static final String SMS_RESET_PWD = "1002";
    private static final String SMS_WITHDRAW_PWD = "1009";

    private RoutesUser() {
    }

    static void register(final BackendServer s) throws IOException {
        s.load("data-user.json");
        account(s);
        profile(s);
        points(s);
        wallet(s);
        messages(s);
        startup(s);
        services(s);
        uploads(s);
        measurements(s);
        behaviour(s);
    }

    // ---------------------------------------------------------------- accounts

    private static void account(final BackendServer s) {
        s.route("/phoneUser/login", req -> {
            String phone = req.get("phone", "");
            JsonObject u = phone.isEmpty() ? null : first(s.table("users"), "phone", phone);
            if (u == null) {
                return fail(0, "该手机号未注册");
            }
            if (!req.get("password", "").equals(str(u, "password"))) {
                return fail(0, "密码错误");
            }
            u.addProperty("lastTime", now());
            return userList(s, u);
        });
        // 第三方登录: the account is found by its binding; a first login creates the user.
        s.route("/phoneUser/otherLogin", req -> {
            String account = req.get("accountNumber", "");
            int type = req.getInt("type", 0);
            if (account.isEmpty() || type < 1 || type > 3) {
                return fail(0, "登录失败");
            }
            JsonObject u = boundUser(s, type, account);
            if (u == null) {
                u = newUser(s, "", "", req.get("nickName", ""), req.get("icon", ""), "0");
                u.addProperty("type", type);
                u.getAsJsonArray("bindList").add(binding(account, str(u, "nickName"), type));
            }
            u.addProperty("lastTime", now());
            return userList(s, u);
        });
        s.route("/phoneUser/register", req -> {
            String phone = req.get("phone", "");
            if (!phone.matches("1\\d{10}")) {
                return fail(0, "手机号码不正确");
            }
            if (first(s.table("users"), "phone", phone) != null) {
                return fail(0, "该手机号已注册");
            }
            String password = req.get("password", "");
            if (password.length() < 6 || password.length() > 16) {
                return fail(0, "密码长度为6-16位");
            }
            JsonObject u = newUser(s, phone, password, req.get("nickName", ""), "", req.get("sex", "0"));
            u.getAsJsonArray("bindList").add(binding(phone, str(u, "nickName"), 0));
            u.addProperty("lastTime", now());
            return userList(s, u);
        });
        // 修改密码 (oldPassword given) or 找回密码 (the SMS code of business 1002 must match).
        s.route("/phoneUser/resetPassword", req -> {
            String phone = req.get("phone", "");
            JsonObject u = phone.isEmpty() ? null : first(s.table("users"), "phone", phone);
            if (u == null) {
                return fail(0, "该手机号未注册");
            }
            String old = req.get("oldPassword", "");
            if (!old.isEmpty()) {
                if (!old.equals(str(u, "password"))) {
                    return fail(0, "原密码错误");
                }
            } else {
                JsonObject refused = useSmsCode(s, phone, SMS_RESET_PWD, req.get("verifyCode", ""));
                if (refused != null) {
                    return refused;
                }
            }
            String password = req.get("password", "");
            if (password.length() < 6 || password.length() > 16) {
                return fail(0, "密码长度为6-16位");
            }
            u.addProperty("password", password);
            return userList(s, u);
        });
        // 绑定: type 0 binds a phone (with its password), 1-3 a third-party account.
        s.route("/phoneUser/bind", req -> {
            JsonObject u = user(s, req.get("userId"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            int type = req.getInt("type", -1);
            if (type == 0) {
                String phone = req.get("phone", "");
                if (!phone.matches("1\\d{10}")) {
                    return fail(0, "手机号码不正确");
                }
                JsonObject other = first(s.table("users"), "phone", phone);
                if (other != null && other != u) {
                    return fail(0, "该手机号已被其他账号绑定");
                }
                String password = req.get("password", "");
                if (password.length() < 6 || password.length() > 16) {
                    return fail(0, "密码长度为6-16位");
                }
                u.addProperty("phone", phone);
                u.addProperty("password", password);
                setBinding(u, binding(phone, str(u, "nickName"), 0));
            } else if (type >= 1 && type <= 3) {
                String account = req.get("accountNumber", "");
                if (account.isEmpty()) {
                    return fail(0, "绑定失败");
                }
                JsonObject other = boundUser(s, type, account);
                if (other != null && other != u) {
                    return fail(0, "该账号已被其他用户绑定");
                }
                setBinding(u, binding(account, req.get("nickName", ""), type));
            } else {
                return fail(0, "绑定类型不正确");
            }
            return userList(s, u);
        });
        s.route("/phoneUser/unbind", req -> {
            JsonObject u = user(s, req.get("userId"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            int type = req.getInt("type", -1);
            JsonArray binds = u.getAsJsonArray("bindList");
            JsonObject bound = null;
            for (JsonElement e : binds) {
                if (e.getAsJsonObject().get("type").getAsInt() == type) {
                    bound = e.getAsJsonObject();
                }
            }
            if (bound == null) {
                return fail(0, "未绑定该账号");
            }
            if (type == 0 && !req.get("phone", "").equals(str(u, "phone"))) {
                return fail(0, "手机号与绑定的不一致");
            }
            if (binds.size() == 1) {
                return fail(0, "至少保留一种登录方式");
            }
            binds.remove(bound);
            if (type == 0) {
                u.addProperty("phone", "");
                u.addProperty("password", "");
            }
            return userList(s, u);
        });
        s.route("/phoneUser/registerStatus", req -> {
            String phone = req.get("phone", "");
            boolean registered = !phone.isEmpty() && first(s.table("users"), "phone", phone) != null;
            // object 1: the phone is free (may register); 0: already registered.
            JsonObject o = ok(null);
            o.addProperty("des", registered ? "该手机号已注册" : "该手机号未注册");
            o.addProperty("object", registered ? 0 : 1);
            return o;
        });
        s.route("/phoneUser/addTag", req -> {
            JsonObject u = user(s, req.get("userId"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            String tags = req.get("tagList", "");
            if (tags.isEmpty()) {
                return fail(0, "请选择标签");
            }
            u.addProperty("tags", tags);
            return ok(null);
        });
        s.route("/phoneUser/tagList", req -> ok(files(s, s.table("tags"))));
        s.route("/phoneUser/forbidState", req -> {
            JsonObject u = user(s, req.get("userId"));
            boolean gag = u != null && u.has("gag") && u.get("gag").getAsInt() == 1;
            JsonObject o = ok(null);
            o.addProperty("ifgag", gag ? 1 : 0);
            o.addProperty("des", gag ? "您已被禁言，暂时不能发言" : "");
            return o;
        });
        // 云信账号 and 有赞登录: plain stand-ins, an account and token kept per user.
        s.route("/nim/createUser", req -> {
            String userId = req.get("userId", "");
            if (userId.isEmpty()) {
                return fail(0, "用户id为空");
            }
            JsonObject o = ok(null);
            o.add("entity", nimAccount(s, userId, false));
            return o;
        });
        s.route("/nim/refreshUser", req -> {
            String accid = req.get("accid", "");
            if (first(s.table("nimAccounts"), "accid", accid) == null) {
                return fail(0, "云信账号不存在");
            }
            JsonObject o = ok(null);
            o.add("entity", nimAccount(s, accid, true));
            return o;
        });
        s.route("/youzan/login", req -> {
            String userId = req.get("userId", "");
            if (user(s, userId) == null) {
                return fail(0, "用户不存在");
            }
            JsonObject row = first(s.table("youzanTokens"), "userId", userId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("cookieKey", "open_cookie_standin");
                row.addProperty("cookieValue", UUID.randomUUID().toString());
                row.addProperty("token", UUID.randomUUID().toString());
                s.table("youzanTokens").add(row);
            }
            row.addProperty("strDate", now());
            JsonObject con = new JsonObject();
            for (String k : new String[]{"cookieKey", "cookieValue", "strDate", "token"}) {
                con.add(k, row.get(k));
            }
            return ok(con);
        });
    }

    // ---------------------------------------------------------------- profile

    private static void profile(final BackendServer s) {
        s.route("/phoneUser/userInfo", req -> {
            JsonObject u = user(s, req.get("id"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            JsonObject o = ok(null);
            o.add("object", userInfo(s, u, req.get("mobileId", "")));
            return o;
        });
        // Two callers: the signed form of the profile screens (answer: the user in con) and the
        // Retrofit form of UserInfoService (answer: HttpResult<String>).
        s.route("/phoneUser/updateInfo", req -> {
            boolean signed = req.params.containsKey("sign");
            if (signed && !req.get("sign").equals(sign(req.params))) {
                return fail(0, "签名错误");
            }
            JsonObject u = user(s, req.get("id"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (req.params.containsKey("nickName") && req.get("nickName", "").trim().isEmpty()) {
                return fail(0, "昵称不能为空");
            }
            for (String k : new String[]{"nickName", "sex", "birthday", "address", "introduce"}) {
                if (req.params.containsKey(k)) {
                    u.addProperty(k, req.get(k));
                }
            }
            putNumber(u, req, "weight", false);
            putNumber(u, req, "height", true);
            putNumber(u, req, "targetWeight", false);
            if (!signed) {
                return ok(new JsonPrimitive("修改成功"));
            }
            return userList(s, u);
        });
        // 修改头像: multipart with the user id in "phone" and the picture as a file part.
        s.route("/phoneUser/icon", req -> {
            JsonObject u = user(s, req.get("phone"));
            if (u == null) {
                u = user(s, req.get("anchorpersonId"));
            }
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (req.files.isEmpty()) {
                return fail(0, "请选择头像");
            }
            Map.Entry<String, byte[]> file = req.files.entrySet().iterator().next();
            String url = save(s, file.getKey(), file.getValue());
            u.addProperty("icon", url);
            JsonObject o = ok(new JsonPrimitive(url));
            o.addProperty("icon", url);
            return o;
        });
        // Whom a user follows (interactive/myFollowAnchor) is answered with the follow toggle in
        // RoutesInteraction; the follow rows ("follows": id, userId, anchorId) are shared.
        s.route("/interactive/followMe", req -> {
            JsonObject u = user(s, req.get("userId"));
            List<JsonObject> fans = new ArrayList<>();
            if (u != null) {
                for (JsonObject f : rows(s.table("follows"))) {
                    if (isMe(u, str(f, "anchorId"))) {
                        fans.add(0, f);
                    }
                }
            }
            return ok(fansList(s, afterId(fans, req.get("fId"), 10), req.get("userId", ""), false));
        });
    }

    // ---------------------------------------------------------------- points and sign-in

    private static void points(final BackendServer s) {
        s.route("/integral/getIntegralGrade", req -> ok(files(s, s.table("integralGrades"))));
        s.route("/integral/getIntegralAlias", req -> {
            JsonObject alias = new JsonObject();
            alias.addProperty("integralAlias", config(s, "integralAlias"));
            JsonObject o = ok(null);
            o.add("object", alias);
            return o;
        });
        s.route("/appUser/getIntegralRule", req -> ok(s.table("integralRules")));
        // 积分变动: integralType "0" is the daily sign-in, refused with rt 2 the second time a day.
        s.route("/integral/IntegralChange", req -> {
            JsonObject u = user(s, req.get("userId"));
            if (u == null) {
                return fail(0, "请先登录");
            }
            String type = req.get("integralType", "");
            JsonObject rule = first(s.table("integralRules"), "code", type);
            if (rule == null) {
                return fail(0, "积分类型不正确");
            }
            if ("0".equals(type) && today().equals(str(u, "lastSignDate"))) {
                return fail(2, "今日已签到");
            }
            int amount;
            try {
                amount = Integer.parseInt(req.get("integral", ""));
            } catch (NumberFormatException e) {
                amount = rule.get("intrgralNum").getAsInt();
            }
            if (amount <= 0) {
                return fail(0, "积分数值不正确");
            }
            if ("0".equals(type)) {
                u.addProperty("lastSignDate", today());
            }
            u.addProperty("score", number(u, "score") + amount);
            u.addProperty("scoreSum", number(u, "scoreSum") + amount);
            JsonObject record = new JsonObject();
            record.addProperty("id", s.newId());
            record.addProperty("userId", str(u, "id"));
            record.addProperty("integral", String.valueOf(amount));
            record.addProperty("integralType", type);
            record.addProperty("ruleName", str(rule, "integralRule"));
            record.addProperty("ruleId", req.get("ruleId", ""));
            record.addProperty("ruleObjId", req.get("ruleObjId", ""));
            record.addProperty("createTime", now());
            s.table("integralRecords").add(record);
            JsonObject o = ok(null);
            o.addProperty("integral", String.valueOf(amount));
            o.addProperty("integralAlias", config(s, "integralAlias"));
            return o;
        });
        s.route("/integral/getIntegralInfo", req -> {
            List<JsonObject> list = newestFirst(where(s.table("integralRecords"), "userId", req.get("userId", "")));
            JsonObject o = ok(null);
            o.add("integralList", afterId(list, req.get("fId"), 10));
            return o;
        });
        s.route("/reward/getUserTradeDetail", req -> {
            String money = req.get("moneyType", "RMB");
            List<JsonObject> list = new ArrayList<>();
            double total = 0;
            for (JsonObject r : newestFirst(where(s.table("tradeRecords"), "userId", req.get("userId", "")))) {
                if (money.equals(str(r, "moneyType"))) {
                    list.add(r);
                    total += r.get("tradeSum").getAsDouble();
                }
            }
            JsonObject o = ok(afterId(list, req.get("fld"), 10));
            o.addProperty("moneyUnit", "RMB".equals(money) ? "元" : config(s, "integralAlias"));
            o.addProperty("totalTradeSum", (int) total);
            return o;
        });
    }

    // ---------------------------------------------------------------- wallet

    private static void wallet(final BackendServer s) {
        s.route("/appUser/getCashDetailInfo", req -> {
            JsonObject u = user(s, req.get("appUserId"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            JsonArray list = page(newestFirst(where(s.table("cashRecords"), "userId", str(u, "id"))),
                    req.getInt("pageIndex", 0), 0, 20);
            JsonObject o = ok(null);
            o.addProperty("withdrawCash", number(u, "balance"));
            o.addProperty("withdrawMinCash", Double.parseDouble(config(s, "withdrawMinCash")));
            o.add("cashList", list);
            return o;
        });
        s.route("/appUser/withdrawalRecords", req -> {
            return ok(page(newestFirst(where(s.table("withdrawals"), "userId", req.get("appUserId", ""))),
                    req.getInt("pageIndex", 0), 0, 20));
        });
        s.route("/appUser/updateWithdrawalAccount", req -> {
            JsonObject u = user(s, req.get("appUserId"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (req.get("payAccount", "").trim().isEmpty() || req.get("realName", "").trim().isEmpty()) {
                return fail(0, "请填写支付宝账号和真实姓名");
            }
            alipay(u).addProperty("alipayAccount", req.get("payAccount").trim());
            alipay(u).addProperty("realName", req.get("realName").trim());
            return ok(null);
        });
        // 提现密码: changing it needs the old one, setting or resetting it the SMS code (1009).
        s.route("/appUser/setWithdrawalPass", req -> {
            JsonObject u = user(s, req.get("appUserId"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            String old = req.get("oldWithdrawalPass", "");
            String phone = req.get("withdrawalPhone", "");
            if (!old.isEmpty()) {
                if (!old.equals(str(alipay(u), "withdrawalPass"))) {
                    return fail(0, "原密码错误");
                }
            } else {
                JsonObject refused = useSmsCode(s, phone, SMS_WITHDRAW_PWD, req.get("verificationCode", ""));
                if (refused != null) {
                    return refused;
                }
            }
            if (req.get("withdrawalPass", "").isEmpty()) {
                return fail(0, "密码不能为空");
            }
            alipay(u).addProperty("withdrawalPass", req.get("withdrawalPass"));
            if (!phone.isEmpty()) {
                alipay(u).addProperty("withdrawalPhone", phone);
            }
            return ok(null);
        });
        // 提现申请: the amount leaves the balance at once and waits as a record under review (0).
        s.route("/appUser/addWithdrawalRecord", req -> {
            JsonObject u = user(s, req.get("appUserId"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            String account = str(alipay(u), "alipayAccount");
            if (account == null || account.isEmpty() || !account.equals(req.get("alipayAccount"))) {
                return fail(0, "请先绑定支付宝账号");
            }
            double cash;
            try {
                cash = Double.parseDouble(req.get("withdrawalCash", ""));
            } catch (NumberFormatException e) {
                return fail(0, "提现金额不正确");
            }
            double min = Double.parseDouble(config(s, "withdrawMinCash"));
            if (cash <= 0 || cash < min) {
                return fail(0, "最低提现金额为" + config(s, "withdrawMinCash") + "元");
            }
            if (cash > number(u, "balance")) {
                return fail(0, "余额不足");
            }
            u.addProperty("balance", Math.round((number(u, "balance") - cash) * 100) / 100.0);
            String amount = String.format("%.2f", cash);
            JsonObject w = new JsonObject();
            w.addProperty("id", s.newId());
            w.addProperty("userId", str(u, "id"));
            w.addProperty("alipayAccount", account);
            w.addProperty("withdrawalCash", amount);
            w.addProperty("withdrawalStatus", 0);
            w.addProperty("withdrawalTime", now());
            s.table("withdrawals").add(w);
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId());
            c.addProperty("userId", str(u, "id"));
            c.addProperty("cashInfo", "提现");
            c.addProperty("cash", amount);
            c.addProperty("cashType", "-1");
            c.addProperty("createTime", now());
            c.addProperty("objectId", str(w, "id"));
            c.addProperty("objectName", "");
            s.table("cashRecords").add(c);
            return ok(null);
        });
        s.route("/appUser/getMyWelfarelList", req -> ok(files(s, listOf(where(s.table("userWelfares"), "userId", req.get("appUserId", ""))))));
        s.route("/appUser/exchangeWelfare", req -> {
            JsonObject w = first(s.table("userWelfares"), "id", req.get("welfareId", ""));
            if (w == null || !req.get("appUserId", "").equals(str(w, "userId"))) {
                return fail(0, "福利不存在");
            }
            if (w.get("exchangeStatus").getAsInt() == 1) {
                return fail(0, "该福利已兑换");
            }
            if (req.get("exchangeAddress", "").isEmpty() || req.get("exchangeUserName", "").isEmpty()
                    || req.get("exchangeUserPhone", "").isEmpty()) {
                return fail(0, "请填写收货信息");
            }
            w.addProperty("exchangeStatus", 1);
            for (String k : new String[]{"exchangeAddress", "exchangeUserName", "exchangeUserPhone"}) {
                w.addProperty(k, req.get(k));
            }
            return ok(null);
        });
        s.route("/campaign/user/list", req -> {
            List<JsonObject> mine = new ArrayList<>();
            int type = req.getInt("type", 0);
            for (JsonObject a : newestFirst(where(s.table("myActivities"), "userId", req.get("userId", "")))) {
                if (type == 0 || a.get("type").getAsInt() == type) {
                    mine.add(a);
                }
            }
            JsonObject o = ok(files(s, page(mine, req.getInt("pageIndex", 0), 0, 10)));
            o.addProperty("count", mine.size());
            return o;
        });
    }

    // ---------------------------------------------------------------- messages

    private static void messages(final BackendServer s) {
        // 消息列表: type 0 notices, 1 comment replies; pageIndex from 0, currentPage from 1. What a
        // page shows counts as read.
        s.route("/message/list", req -> {
            int type = req.getInt("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : newestFirst(rows(s.table("messages")))) {
                if (m.get("type").getAsInt() == type && addressedTo(m, req.get("userId", ""), req.get("anchorId", ""))) {
                    list.add(m);
                }
            }
            int index = Math.max(0, req.getInt("pageIndex", 0));
            JsonArray page = page(list, index, 0, 10);
            for (JsonElement e : page) {
                e.getAsJsonObject().addProperty("read", 1);
            }
            JsonObject o = ok(page);
            o.addProperty("currentPage", index + 1);
            o.addProperty("totalPage", (list.size() + 9) / 10);
            return o;
        });
        s.route("/message/newNum", req -> {
            String userId = req.get("userId", "");
            String anchorId = req.get("anchorId", "");
            int type = req.getInt("type", -1);
            int[] counts = new int[3];
            for (JsonObject m : rows(s.table("messages"))) {
                if (m.get("read").getAsInt() == 0 && addressedTo(m, userId, anchorId)) {
                    counts[m.get("type").getAsInt() == 1 ? 1 : 0]++;
                }
            }
            for (JsonObject m : rows(s.table("privateMessages"))) {
                String to = str(m, "receiverId");
                if (m.get("read").getAsInt() == 0 && !deletedBy(m, to)
                        && (to.equals(userId) || (!anchorId.isEmpty() && to.equals(anchorId)))) {
                    counts[2]++;
                }
            }
            JsonArray con = new JsonArray();
            int total = 0;
            for (int t = 0; t < 3; t++) {
                if (type == -1 || type == t) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", t);
                    item.addProperty("messageNum", counts[t]);
                    con.add(item);
                    total += counts[t];
                }
            }
            JsonObject o = ok(con);
            o.addProperty("entity", total);
            return o;
        });
        // 私信: one send may carry text, pictures (comma-separated addresses) and a voice clip;
        // each is kept as its own message (contentType 1 text, 2 voice, 3 picture).
        s.route("/privateMessage/send", req -> {
            String from = req.get("discussantId", "");
            String to = req.get("replyUserId", "");
            JsonObject sender = user(s, from);
            if (sender == null) {
                return fail(0, "请先登录");
            }
            if (to.isEmpty() || user(s, to) == null) {
                return fail(0, "对方用户不存在");
            }
            if (sender.has("gag") && sender.get("gag").getAsInt() == 1) {
                return fail(0, "您已被禁言，暂时不能发言");
            }
            List<String[]> parts = new ArrayList<>();
            if (!req.get("content", "").trim().isEmpty()) {
                parts.add(new String[]{"1", req.get("content"), ""});
            }
            if (!req.get("voice", "").isEmpty()) {
                parts.add(new String[]{"2", req.get("voice"), req.get("voiceDuration", "0")});
            }
            for (String img : req.get("imgList", "").split(",")) {
                if (!img.trim().isEmpty()) {
                    parts.add(new String[]{"3", img.trim(), ""});
                }
            }
            if (parts.isEmpty()) {
                return fail(0, "内容不能为空");
            }
            for (String[] p : parts) {
                JsonObject m = new JsonObject();
                m.addProperty("id", s.newId());
                m.addProperty("senderId", from);
                m.addProperty("receiverId", to);
                m.addProperty("contentType", p[0]);
                m.addProperty("content", p[1]);
                m.addProperty("duration", p[2]);
                m.addProperty("createTime", now());
                m.addProperty("read", 0);
                m.add("deletedBy", new JsonArray());
                s.table("privateMessages").add(m);
            }
            return ok(null);
        });
        // 私信会话列表: one item per peer, its id naming the conversation for the delete call.
        s.route("/privateMessage/myReceivePrivateMessage", req -> {
            String me = req.get("userId", "");
            Map<String, JsonObject> conversations = new LinkedHashMap<>();
            Map<String, Integer> unread = new LinkedHashMap<>();
            for (JsonObject m : newestFirst(rows(s.table("privateMessages")))) {
                if (deletedBy(m, me)) {
                    continue;
                }
                String peer = me.equals(str(m, "senderId")) ? str(m, "receiverId")
                        : me.equals(str(m, "receiverId")) ? str(m, "senderId") : null;
                if (peer == null) {
                    continue;
                }
                if (!conversations.containsKey(peer)) {
                    conversations.put(peer, m);
                    unread.put(peer, 0);
                }
                if (me.equals(str(m, "receiverId")) && m.get("read").getAsInt() == 0) {
                    unread.put(peer, unread.get(peer) + 1);
                }
            }
            JsonArray con = new JsonArray();
            for (Map.Entry<String, JsonObject> e : conversations.entrySet()) {
                JsonObject last = e.getValue();
                JsonObject peer = user(s, e.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("id", me + "_" + e.getKey());
                item.addProperty("userId", e.getKey());
                item.addProperty("userName", peer == null ? "" : str(peer, "nickName"));
                item.addProperty("userIcon", peer == null ? "" : str(peer, "icon"));
                item.addProperty("content", str(last, "content"));
                item.addProperty("contentType", str(last, "contentType"));
                item.addProperty("messageNum", unread.get(e.getKey()));
                item.addProperty("isAnchorperson", peer != null && e.getKey().equals(str(peer, "anchorpersonId")) ? 1 : 0);
                con.add(item);
            }
            return ok(files(s, con));
        });
        s.route("/privateMessage/deleteReceivePrivateMessage", req -> {
            String[] ids = req.get("messageId", "").split("_", 2);
            if (ids.length < 2) {
                return fail(0, "会话不存在");
            }
            int n = 0;
            for (JsonObject m : rows(s.table("privateMessages"))) {
                if (between(m, ids[0], ids[1]) && !deletedBy(m, ids[0])) {
                    m.getAsJsonArray("deletedBy").add(ids[0]);
                    n++;
                }
            }
            return n == 0 ? fail(0, "会话不存在") : ok(null);
        });
        // 与某人的私信: newest first, 10 a page, fId the oldest message already shown.
        s.route("/privateMessage/list", req -> {
            String me = req.get("discussantId", "");
            String peer = req.get("replyUserId", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : newestFirst(rows(s.table("privateMessages")))) {
                if (between(m, me, peer) && !deletedBy(m, me)) {
                    list.add(m);
                }
            }
            JsonArray con = new JsonArray();
            for (JsonElement e : afterId(list, req.get("fId"), 10)) {
                JsonObject m = e.getAsJsonObject();
                if (me.equals(str(m, "receiverId"))) {
                    m.addProperty("read", 1);
                }
                JsonObject sender = user(s, str(m, "senderId"));
                JsonObject item = new JsonObject();
                item.add("id", m.get("id"));
                item.add("content", m.get("content"));
                item.add("contentType", m.get("contentType"));
                item.add("createTime", m.get("createTime"));
                item.add("discussantId", m.get("senderId"));
                item.addProperty("discussantIcon", sender == null ? "" : str(sender, "icon"));
                item.add("duration", m.get("duration"));
                con.add(item);
            }
            return ok(files(s, con));
        });
    }

    // ---------------------------------------------------------------- start-up data

    private static void startup(final BackendServer s) {
        s.route("/init/startPage", req -> {
            JsonObject page = first(s.table("startPage"), "providerCode", req.get("providerCode", ""));
            if (page == null) {
                JsonObject none = ok(null);
                none.addProperty("adView", "0");
                return none;
            }
            JsonObject o = ok(null);
            for (Map.Entry<String, JsonElement> e : files(s, page).getAsJsonObject().entrySet()) {
                if (!e.getKey().equals("providerCode")) {
                    o.add(e.getKey(), e.getValue());
                }
            }
            return o;
        });
        s.route("/init/systemSwitch", req -> ok(s.table("systemSwitches")));
        // 底部菜单: the provider's menu entries that are switched on (status 1), in order.
        s.route("/init/systemMenu", req -> {
            JsonArray con = new JsonArray();
            for (JsonObject m : where(s.table("systemMenu"), "providerCode", req.get("providerCode", ""))) {
                if (m.get("status").getAsInt() == 1) {
                    JsonObject item = new JsonObject();
                    item.add("appMenuName", m.get("appMenuName"));
                    item.add("type", m.get("type"));
                    item.add("isHostpage", m.get("isHostpage"));
                    con.add(item);
                }
            }
            return ok(con);
        });
        s.route("/init/switchList", req -> {
            String type = req.get("type", "0");
            JsonArray con = new JsonArray();
            for (JsonObject m : where(s.table("featureSwitches"), "providerCode", req.get("providerCode", ""))) {
                if ("0".equals(type) || type.equals(str(m, "type"))) {
                    con.add(m);
                }
            }
            return ok(files(s, con));
        });
        s.route("/wifimusicbox/demand/version", req -> {
            JsonArray versions = s.table("appVersions");
            JsonObject o = ok(null);
            if (versions.size() > 0) {
                o.add("obj", files(s, versions.get(versions.size() - 1)));
            }
            return o;
        });
    }

    // ---------------------------------------------------------------- feedback and reports

    private static void services(final BackendServer s) {
        s.route("/wifimusicbox/proposal/add", req -> {
            if (req.get("content", "").trim().isEmpty()) {
                return fail(0, "请输入反馈内容");
            }
            JsonObject f = record(s, req);
            f.addProperty("createTime", now());
            s.table("feedbacks").add(f);
            return ok(null);
        });
    }

    private static void behaviour(final BackendServer s) {
        // The IP look-up of CountBehaviorApi (fixed host, see NetManager.baseUrl): the app runs on
        // this machine, so its address here is loopback.
        s.route("/json", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("ip", "127.0.0.1");
            return o;
        });
        for (final String kind : new String[]{"app", "freq", "album", "single", "news", "modules", "program",
                "duration", "videoModules", "playerException", "share"}) {
            s.route("/behaviour/" + kind, req -> {
                JsonObject r = record(s, req);
                r.addProperty("kind", kind);
                r.addProperty("createTime", now());
                s.table("behaviours").add(r);
                return ok(null);
            });
        }
        s.route("/phoneUser/record", req -> {
            JsonObject r = record(s, req);
            r.addProperty("createTime", now());
            s.table("listenRecords").add(r);
            return ok(null);
        });
        s.route("/phoneUser/iphoneNotice", req -> {
            JsonObject r = record(s, req);
            r.addProperty("createTime", now());
            s.table("loginNotices").add(r);
            return ok(null);
        });
    }

    // ---------------------------------------------------------------- uploads

    private static void uploads(final BackendServer s) {
        // 多媒体上传: pictures (imageSrc) and a voice clip (voiceSrc). imgList is the comma-separated
        // picture addresses for the app's Api beans; con lists them for the Retrofit callers.
        s.route("/interactive/multiMediaUpload", req -> {
            if (req.files.isEmpty()) {
                return fail(0, "没有上传的文件");
            }
            List<String> images = new ArrayList<>();
            String voice = "";
            JsonArray con = new JsonArray();
            for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                String url = save(s, f.getKey(), f.getValue());
                if (f.getKey().startsWith("voiceSrc/")) {
                    voice = url;
                } else {
                    images.add(url);
                    JsonObject img = new JsonObject();
                    img.addProperty("url", url);
                    img.addProperty("id", url.substring(url.lastIndexOf('/') + 1, url.indexOf('-', url.lastIndexOf('/'))));
                    con.add(img);
                }
            }
            JsonObject o = ok(con);
            o.addProperty("imgList", String.join(",", images));
            o.addProperty("voiceUrl", voice);
            return o;
        });
        // 发表评论 (PublishCommentService.publishComment) is answered with the comments in
        // RoutesInteraction.
    }

    // ---------------------------------------------------------------- body measurements

    private static final String[] READINGS = {"weight", "bmi", "bodyFatRate", "basalMetabolicRate", "bodyAge", "boneMass",
            "proteinPercentage", "rateOfMuscle", "subcutaneousFatRate", "visceralFatIndex", "waterContent"};

    private static void measurements(final BackendServer s) {
        s.route("/measurebody/addBodyFatWeigh", req -> {
            if (user(s, req.get("userId")) == null) {
                return fail(0, "请先登录");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", Integer.parseInt(s.newId()));
            m.addProperty("userId", req.get("userId"));
            m.addProperty("providerCode", req.get("providerCode", ""));
            m.addProperty("type", req.getInt("type", 0));
            for (String k : READINGS) {
                double v;
                try {
                    v = Double.parseDouble(req.get(k, "0"));
                } catch (NumberFormatException e) {
                    return fail(0, "测量数据不正确");
                }
                m.addProperty(k, "bodyAge".equals(k) ? (Number) (int) v : (Number) v);
            }
            if (m.get("weight").getAsDouble() <= 0) {
                return fail(0, "体重数据不正确");
            }
            Date now = new Date();
            m.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            m.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(now));
            m.addProperty("time", new SimpleDateFormat("HH:mm").format(now));
            s.table("measurements").add(m);
            return ok(new JsonPrimitive(String.valueOf(m.get("id").getAsInt())));
        });
        // 历史测量数据: newest first, 10 a page after fId; type "0" only the scale's readings.
        s.route("/measurebody/bodyFatWeigh", req -> {
            String type = req.get("type", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : newestFirst(where(s.table("measurements"), "userId", req.get("userId", "")))) {
                if (type.isEmpty() || type.equals(str(m, "type"))) {
                    list.add(m);
                }
            }
            return ok(afterId(list, req.get("fId"), 10));
        });
        // 体重曲线: newest first, 21 points a page after fId.
        s.route("/userLog/userLogList", req -> {
            JsonArray con = new JsonArray();
            List<JsonObject> list = newestFirst(where(s.table("measurements"), "userId", req.get("userId", "")));
            for (JsonElement e : afterId(list, req.get("fId"), 21)) {
                JsonObject m = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                for (String k : new String[]{"id", "weight", "bmi", "bodyFatRate", "createTime"}) {
                    p.add(k, m.get(k));
                }
                con.add(p);
            }
            return ok(con);
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The user whose id or anchor id is given. */
    private static JsonObject user(BackendServer s, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JsonObject u = first(s.table("users"), "id", id);
        return u != null ? u : first(s.table("users"), "anchorpersonId", id);
    }

    private static boolean isMe(JsonObject u, String id) {
        return id != null && !id.isEmpty() && (id.equals(str(u, "id")) || id.equals(str(u, "anchorpersonId")));
    }

    private static JsonObject boundUser(BackendServer s, int type, String account) {
        for (JsonObject u : rows(s.table("users"))) {
            for (JsonElement b : u.getAsJsonArray("bindList")) {
                JsonObject o = b.getAsJsonObject();
                if (o.get("type").getAsInt() == type && account.equals(str(o, "accountNumber"))) {
                    return u;
                }
            }
        }
        return null;
    }

    private static JsonObject binding(String account, String nickName, int type) {
        JsonObject b = new JsonObject();
        b.addProperty("accountNumber", account);
        b.addProperty("nickName", nickName);
        b.addProperty("type", type);
        return b;
    }

    private static void setBinding(JsonObject u, JsonObject binding) {
        JsonArray binds = u.getAsJsonArray("bindList");
        for (int i = 0; i < binds.size(); i++) {
            if (binds.get(i).getAsJsonObject().get("type").getAsInt() == binding.get("type").getAsInt()) {
                binds.set(i, binding);
                return;
            }
        }
        binds.add(binding);
    }

    private static JsonObject newUser(BackendServer s, String phone, String password, String nickName, String icon, String sex) {
        JsonObject u = new JsonObject();
        String id = s.newId();
        u.addProperty("id", id);
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nickName", nickName.trim().isEmpty() ? "用户" + id : nickName.trim());
        u.addProperty("icon", icon.isEmpty() ? "/files/avatar.png" : icon);
        u.addProperty("sex", "1".equals(sex) ? "1" : "0");
        u.addProperty("type", 0);
        u.addProperty("role", 0);
        u.addProperty("anchorpersonId", "");
        u.addProperty("expertId", "0");
        u.addProperty("gag", 0);
        u.add("bindList", new JsonArray());
        u.addProperty("score", 0);
        u.addProperty("scoreSum", 0);
        u.addProperty("balance", 0.0);
        u.addProperty("balanceSum", 0.0);
        JsonObject pay = new JsonObject();
        for (String k : new String[]{"alipayAccount", "realName", "withdrawalPass", "withdrawalPhone"}) {
            pay.addProperty(k, "");
        }
        u.add("alipay", pay);
        u.addProperty("tags", "");
        u.addProperty("lastSignDate", "");
        s.table("users").add(u);
        return u;
    }

    private static JsonObject alipay(JsonObject u) {
        if (!u.has("alipay")) {
            u.add("alipay", new JsonObject());
        }
        return u.getAsJsonObject("alipay");
    }

    /** The login answer: {rt 1, con: [the user as UserMode]}. */
    private static JsonObject userList(BackendServer s, JsonObject u) {
        JsonArray con = new JsonArray();
        con.add(userMode(s, u));
        return ok(con);
    }

    private static JsonElement userMode(BackendServer s, JsonObject u) {
        JsonObject m = new JsonObject();
        for (String k : new String[]{"id", "anchorpersonId", "nickName", "icon", "sex", "birthday", "address", "introduce",
                "weight", "height", "targetWeight", "type", "role", "programId", "videoId", "tackModel", "tackId", "tackName",
                "tackLogo", "tackRadio", "tackAddress", "bindList", "phone"}) {
            if (u.has(k)) {
                m.add(k, u.get(k));
            }
        }
        m.add("mobileNum", u.get("phone"));
        m.addProperty("isSign", today().equals(str(u, "lastSignDate")) ? 1 : 0);
        int[] counts = counts(s, u);
        m.addProperty("dynamicNum", counts[0]);
        m.addProperty("followNum", counts[1]);
        m.addProperty("fansNum", counts[2]);
        return files(s, m);
    }

    /** UserBean's object: base info, accounts, bindings, counts; isFollow for the viewer mobileId. */
    private static JsonElement userInfo(BackendServer s, JsonObject u, String viewer) {
        JsonObject base = new JsonObject();
        base.addProperty("adminId", str(u, "anchorpersonId"));
        base.addProperty("appUserId", str(u, "id"));
        base.addProperty("expertId", str(u, "expertId"));
        base.addProperty("lastTime", str(u, "lastTime"));
        base.addProperty("nickName", str(u, "nickName"));
        base.addProperty("userAddress", str(u, "address"));
        base.addProperty("userBrithday", str(u, "birthday"));
        base.addProperty("userIcon", str(u, "icon"));
        base.addProperty("userName", str(u, "phone"));
        base.addProperty("userIntroduce", str(u, "introduce"));
        base.addProperty("userSex", "1".equals(str(u, "sex")) ? 1 : 0);
        base.add("user_type", u.get("type"));
        base.addProperty("isFollow", follows(s, viewer, u) ? 1 : 0);

        JsonObject con = new JsonObject();
        con.add("baseInfo", base);
        JsonObject resource = new JsonObject();
        resource.addProperty("broadcastId", "");
        resource.addProperty("programId", str(u, "programId"));
        resource.addProperty("videoId", str(u, "videoId"));
        con.add("adminResource", resource);
        if (u.has("tackId")) {
            JsonObject tack = new JsonObject();
            for (String k : new String[]{"tackId", "tackLogo", "tackModel", "tackName", "tackRadio"}) {
                tack.add(k, u.get(k));
            }
            tack.add("tackPlayUrl", u.get("tackAddress"));
            con.add("tackInfo", tack);
        }
        con.add("alipayInfo", alipay(u));
        con.add("bindList", u.get("bindList"));
        con.add("nimInfo", nimAccount(s, str(u, "id"), false));
        JsonArray accounts = new JsonArray();
        accounts.add(account(0, number(u, "score"), number(u, "scoreSum")));
        accounts.add(account(1, number(u, "balance"), number(u, "balanceSum")));
        con.add("accountInfo", accounts);
        int[] counts = counts(s, u);
        JsonObject extend = new JsonObject();
        extend.addProperty("dynamicNum", counts[0]);
        extend.addProperty("followNum", counts[1]);
        extend.addProperty("fansNum", counts[2]);
        extend.addProperty("collectNum", counts[3]);
        con.add("userExtendInfo", extend);
        return files(s, con);
    }

    private static JsonObject account(int type, double balance, double sum) {
        JsonObject a = new JsonObject();
        a.addProperty("accountType", type);
        a.addProperty("balanceMoney", balance);
        a.addProperty("sumMoney", sum);
        return a;
    }

    /**
     * Dynamics (own community posts: top-level comments of type 16, and an anchor's dynamics),
     * follows, fans and favourites of a user.
     */
    private static int[] counts(BackendServer s, JsonObject u) {
        int[] c = new int[4];
        for (JsonObject m : rows(s.table("comments"))) {
            String parent = str(m, "replyCommentId");
            if ("16".equals(str(m, "type")) && isMe(u, str(m, "discussantId"))
                    && (parent == null || parent.isEmpty() || "0".equals(parent))) {
                c[0]++;
            }
        }
        for (JsonObject d : rows(s.table("dynamics"))) {
            if (isMe(u, str(d, "anchorId"))) {
                c[0]++;
            }
        }
        for (JsonObject f : rows(s.table("follows"))) {
            if (isMe(u, str(f, "userId"))) {
                c[1]++;
            }
            if (isMe(u, str(f, "anchorId"))) {
                c[2]++;
            }
        }
        c[3] = where(s.table("favourites"), "userId", str(u, "id")).size();
        return c;
    }

    private static boolean follows(BackendServer s, String followerId, JsonObject followed) {
        JsonObject follower = user(s, followerId);
        if (follower == null) {
            return false;
        }
        for (JsonObject f : rows(s.table("follows"))) {
            if (isMe(follower, str(f, "userId")) && isMe(followed, str(f, "anchorId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * FansBean items for follow rows. For the list of whom I follow the other side is the followed
     * one, for my fans the follower. isFollow: 0 I don't follow them, 1 I do, 2 both ways.
     */
    private static JsonArray fansList(BackendServer s, JsonArray followRows, String me, boolean iFollow) {
        JsonArray out = new JsonArray();
        JsonObject self = user(s, me);
        for (JsonElement e : followRows) {
            JsonObject f = e.getAsJsonObject();
            JsonObject other = user(s, str(f, iFollow ? "anchorId" : "userId"));
            if (other == null || self == null) {
                continue;
            }
            boolean mine = follows(s, me, other);
            boolean theirs = follows(s, str(other, "id"), self);
            boolean anchor = str(other, "anchorpersonId") != null && !str(other, "anchorpersonId").isEmpty();
            JsonObject b = new JsonObject();
            b.add("id", f.get("id"));
            b.addProperty("userId", str(other, "id"));
            b.addProperty("anchorpersonId", anchor ? str(other, "anchorpersonId") : str(other, "id"));
            b.addProperty("anchorId", anchor ? str(other, "anchorpersonId") : str(other, "id"));
            b.addProperty("anchorpersonName", str(other, "nickName"));
            b.addProperty("fansNickName", str(other, "nickName"));
            b.addProperty("anchorpersonPic", str(other, "icon"));
            b.addProperty("userIntroduce", str(other, "introduce"));
            b.addProperty("fansNum", counts(s, other)[2]);
            b.addProperty("isFollow", mine && theirs ? 2 : mine ? 1 : 0);
            b.addProperty("isAnchorPerson", anchor ? "1" : "0");
            out.add(b);
        }
        return (JsonArray) files(s, out);
    }

    private static JsonObject nimAccount(BackendServer s, String accid, boolean refresh) {
        JsonObject row = first(s.table("nimAccounts"), "accid", accid);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("accid", accid);
            s.table("nimAccounts").add(row);
            refresh = true;
        }
        if (refresh) {
            row.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject out = new JsonObject();
        out.add("accid", row.get("accid"));
        out.add("token", row.get("token"));
        return out;
    }

    /**
     * Checks an SMS code of the table the SMS routes keep (smsCodes) and uses it up. Null when it
     * matches, else the refusal: rt 2 no code sent (or used up), rt 0 a wrong code.
     */
    private static JsonObject useSmsCode(BackendServer s, String phone, String business, String code) {
        JsonObject row = null;
        for (JsonObject r : where(s.table("smsCodes"), "mobilNumber", phone)) {
            if (business.equals(str(r, "businessType"))) {
                row = r;
            }
        }
        if (row == null) {
            return fail(2, "验证码已过期");
        }
        if (!code.equals(str(row, "code"))) {
            return fail(0, "验证码错误");
        }
        s.table("smsCodes").remove(row);
        return null;
    }

    private static boolean addressedTo(JsonObject message, String userId, String anchorId) {
        String to = str(message, "userId");
        return to != null && !to.isEmpty() && (to.equals(userId) || to.equals(anchorId));
    }

    private static boolean between(JsonObject m, String a, String b) {
        return (a.equals(str(m, "senderId")) && b.equals(str(m, "receiverId")))
                || (b.equals(str(m, "senderId")) && a.equals(str(m, "receiverId")));
    }

    private static boolean deletedBy(JsonObject m, String userId) {
        for (JsonElement e : m.getAsJsonArray("deletedBy")) {
            if (e.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Rows newest first (tables keep their rows in the order they were added). */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static JsonArray listOf(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    /** The request's fields as a row. */
    private static JsonObject record(BackendServer s, BackendServer.Req req) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> e : new TreeMap<>(req.params).entrySet()) {
            r.addProperty(e.getKey(), e.getValue());
        }
        return r;
    }

    private static String config(BackendServer s, String key) {
        return str(first(s.table("walletConfig"), "key", key), "value");
    }

    private static double number(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0;
    }

    private static void putNumber(JsonObject u, BackendServer.Req req, String field, boolean whole) {
        try {
            double v = Double.parseDouble(req.get(field, ""));
            u.addProperty(field, whole ? (Number) (int) Math.round(v) : (Number) v);
        } catch (NumberFormatException e) {
            // not sent, or "未填写": left as it is
        }
    }

    private static String save(BackendServer s, String key, byte[] data) {
        try {
            return s.saveUpload(key.substring(key.indexOf('/') + 1), data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signature of a signed form (HttpMap.MapType.SIGN): MD5 of the sorted "k=v" pairs. */
    private static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy in which every text starting with "/files/" is an address on this server. */
    private static JsonElement files(BackendServer s, JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                out.add(f.getKey(), files(s, f.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(files(s, x));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(s.url() + e.getAsString());
        }
        return e;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
