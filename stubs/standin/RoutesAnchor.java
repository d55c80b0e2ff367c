/*
 * Part of the stand-in backend server (see BackendServer): endpoints added for the anchor screens.
 * Registered after the others, so a route here replaces one of the same path.
 *
 * The anchor pages read, besides what RoutesInteraction answers: the cover of each product (the
 * first logo of the anchor's column), and the reward switch of a live video, which follows the
 * anchor zones of its hosts (a video names no anchor, only its channel). The data file adds the
 * user account of anchor 501 (晓雨), whose points account has a balance, so red packets can be
 * sent from it. A home section of anchor dynamics gives the list of its "more" screen. These routes
 * take the earlier answer and add or correct those parts.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.BackendServer.first;
import static standin.BackendServer.str;

final class RoutesAnchor {

    private RoutesAnchor() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        addUsers(s);
        productList(s);
        rewardSwitch(s);
        plateDynamics(s);
    }

    /** The users of data-anchor.json join the users' table (kept by RoutesUser), unless already there. */
    private static void addUsers(BackendServer s) throws java.io.IOException {
        s.load("data-anchor.json");
        JsonArray mine = s.table("anchorUsers");
        s.db.remove("anchorUsers");
        JsonArray users = s.table("users");
        for (JsonElement u : mine) {
            if (first(users, "id", str(u.getAsJsonObject(), "id")) == null) {
                users.add(u.deepCopy());
            }
        }
    }

    /** Each product (an album of the anchor's column) with its cover: the column's first logo. */
    private static void productList(final BackendServer s) {
        final BackendServer.Handler earlier = earlier(s, "/anchor/anchorProductList");
        s.route("/anchor/anchorProductList", req -> {
            JsonElement answer = earlier.handle(req);
            JsonObject anchor = first(s.table("anchorZones"), "anchorpersonId", req.get("anchorId", ""));
            if (anchor == null || answer == null || !answer.isJsonObject() || !answer.getAsJsonObject().has("con")) {
                return answer;
            }
            JsonArray columns = anchor.has("columns") ? anchor.getAsJsonArray("columns") : new JsonArray();
            for (JsonElement p : answer.getAsJsonObject().getAsJsonArray("con")) {
                JsonObject product = p.getAsJsonObject();
                JsonObject column = first(columns, "columnId", str(product, "columnId"));
                String img = "";
                if (column != null && column.has("logoList") && column.getAsJsonArray("logoList").size() > 0) {
                    img = str(column.getAsJsonArray("logoList").get(0).getAsJsonObject(), "url");
                }
                product.addProperty("columnImg", url(s, img));
            }
            return answer;
        });
    }

    /**
     * A live video (type 11 in "videos") names only its channel as broadcastId and no anchor: its
     * rewards are on when the switch of one of its hosts' anchor zones is on. Everything else keeps
     * the earlier answer.
     */
    private static void rewardSwitch(final BackendServer s) {
        final BackendServer.Handler earlier = earlier(s, "/reward/getRewardSwitch");
        s.route("/reward/getRewardSwitch", req -> {
            JsonElement answer = earlier.handle(req);
            String broadcastId = req.get("broadcastId", "");
            if (answer == null || !answer.isJsonObject() || !req.get("anchorId", "").isEmpty() || broadcastId.isEmpty()) {
                return answer;
            }
            for (JsonElement e : s.table("videos")) {
                JsonObject v = e.getAsJsonObject();
                if (!broadcastId.equals(str(v, "channelId")) || !"11".equals(str(v, "type")) || !v.has("anchors")) {
                    continue;
                }
                for (JsonElement host : v.getAsJsonArray("anchors")) {
                    JsonObject zone = first(s.table("anchorZones"), "anchorpersonId", host.getAsString());
                    if (zone != null && "1".equals(str(zone, "switchStatus"))) {
                        answer.getAsJsonObject().addProperty("switchStatus", "1");
                        return answer;
                    }
                }
            }
            return answer;
        });
    }

    /**
     * "More" of a home section of anchor dynamics (type 9) asks with an empty broadcastId and the
     * section as plateId: the section names dynamics (its ids), and its list is every dynamic of
     * their anchors, newest first, ten after the fId cursor. A broadcastId keeps the earlier answer.
     */
    private static void plateDynamics(final BackendServer s) {
        final BackendServer.Handler earlier = earlier(s, "/anchor/broadcastAnchorDynamicList");
        final BackendServer.Handler detail = earlier(s, "/anchorDynamic/detail");
        s.route("/anchor/broadcastAnchorDynamicList", req -> {
            JsonObject section = first(s.table("sections"), "id", req.get("plateId", ""));
            if (!req.get("broadcastId", "").isEmpty() || section == null || !"9".equals(str(section, "type"))
                    || !section.has("ids")) {
                return earlier.handle(req);
            }
            Set<String> anchors = new HashSet<>();
            for (JsonElement id : section.getAsJsonArray("ids")) {
                JsonObject d = first(s.table("dynamics"), "id", id.getAsString());
                if (d != null) {
                    anchors.add(str(d, "anchorId"));
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.table("dynamics")) {
                if (anchors.contains(str(e.getAsJsonObject(), "anchorId"))) {
                    list.add(e.getAsJsonObject());
                }
            }
            Collections.sort(list, (a, b) -> Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id"))));
            JsonArray con = new JsonArray();
            for (JsonElement e : BackendServer.afterId(list, req.get("fId", "0"), 10)) {
                BackendServer.Req one = new BackendServer.Req("/anchorDynamic/detail");
                one.params.put("id", str(e.getAsJsonObject(), "id"));
                one.params.put("userId", req.get("userId", ""));
                con.add(detail.handle(one).getAsJsonObject().get("object"));
            }
            return BackendServer.ok(con);
        });
    }

    /** A data path ("/files/...") as an address of this server. */
    private static String url(BackendServer s, String path) {
        return path != null && path.startsWith("/files/") ? s.url() + path : path == null ? "" : path;
    }

    /** The handler registered earlier for the suffix (read by reflection: the routes are private). */
    @SuppressWarnings("unchecked")
    private static BackendServer.Handler earlier(BackendServer s, String suffix) {
        try {
            Field f = BackendServer.class.getDeclaredField("routes");
            f.setAccessible(true);
            BackendServer.Handler h = ((Map<String, BackendServer.Handler>) f.get(s)).get(suffix);
            if (h == null) {
                throw new IllegalStateException("no earlier route " + suffix);
            }
            return h;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
