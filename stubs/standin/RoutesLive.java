/*
 * Part of the stand-in backend server (see BackendServer): endpoints added for the live screens.
 * Registered after the others, so a route here replaces one of the same path.
 *
 * The live room reads, besides what RoutesContent and RoutesInteraction answer: the shop and
 * event resources of a column (tables "liveShops" and "liveCampaigns" of data-live.json), the red
 * packet an anchor of the column has running ("redPackets"), the praise total of the programme
 * (the flowers given to it, the same total addAppraise answers), and the reward switch of the
 * broadcast the room belongs to. These routes take the earlier answer and add or correct those
 * parts.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Map;

import static standin.BackendServer.first;
import static standin.BackendServer.str;
import static standin.BackendServer.where;

final class RoutesLive {

    private RoutesLive() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        s.load("data-live.json");
        columnResource(s);
        programColumnInfo(s);
        rewardSwitch(s);
    }

    /** Adds shoppingInfo, campaignInfo and redGiftBagInfo of the column to the resources. */
    private static void columnResource(final BackendServer s) {
        final BackendServer.Handler earlier = earlier(s, "/liveInteractive/columnResource");
        s.route("/liveInteractive/columnResource", req -> {
            JsonElement answer = earlier.handle(req);
            if (answer == null || !answer.isJsonObject() || !isOk(answer.getAsJsonObject())) {
                return answer;
            }
            JsonObject o = answer.getAsJsonObject();
            String columnId = req.get("columnId", "");
            JsonArray shops = new JsonArray();
            for (JsonObject shop : where(s.table("liveShops"), "columnId", columnId)) {
                JsonObject v = new JsonObject();
                v.add("shoppingId", shop.get("shoppingId"));
                v.addProperty("shoppingCover", url(s, str(shop, "shoppingCover")));
                v.addProperty("linkUrl", url(s, str(shop, "linkUrl")));
                shops.add(v);
            }
            o.add("shoppingInfo", shops);
            JsonArray campaigns = new JsonArray();
            for (JsonObject c : where(s.table("liveCampaigns"), "columnId", columnId)) {
                JsonObject v = new JsonObject();
                for (String f : new String[]{"id", "title", "createTime", "activityType"}) {
                    v.add(f, c.get(f));
                }
                v.addProperty("logo", url(s, str(c, "logo")));
                v.addProperty("url", url(s, str(c, "url")));
                campaigns.add(v);
            }
            o.add("campaignInfo", campaigns);
            JsonObject packet = runningPacket(s, columnId);
            if (packet != null) {
                o.add("redGiftBagInfo", packetView(s, packet, req.get("userId", "")));
            }
            return o;
        });
    }

    /** The praise total shown in the room is the flowers given to the programme. */
    private static void programColumnInfo(final BackendServer s) {
        final BackendServer.Handler earlier = earlier(s, "/liveInteractive/programColumnInfo");
        s.route("/liveInteractive/programColumnInfo", req -> {
            JsonElement answer = earlier.handle(req);
            if (answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("object")) {
                int total = 0;
                for (JsonObject f : where(s.table("flowers"), "programId", req.get("programId", ""))) {
                    total += f.has("num") ? f.get("num").getAsInt() : 0;
                }
                answer.getAsJsonObject().getAsJsonObject("object").addProperty("praiseNum", total);
            }
            return answer;
        });
    }

    /**
     * Rewards are switched on per broadcast (the station's switchStatus) and per anchor (the
     * anchor zone's): a room or video names its broadcast, an anchor page its anchor; when both
     * are named, both must be on. Nothing named means off. The red packet fields stay as earlier.
     */
    private static void rewardSwitch(final BackendServer s) {
        final BackendServer.Handler earlier = earlier(s, "/reward/getRewardSwitch");
        s.route("/reward/getRewardSwitch", req -> {
            JsonElement answer = earlier.handle(req);
            if (answer == null || !answer.isJsonObject()) {
                return answer;
            }
            JsonObject station = first(s.table("radioStations"), "broadCastId", req.get("broadcastId", ""));
            JsonObject anchor = first(s.table("anchorZones"), "anchorpersonId", req.get("anchorId", ""));
            boolean on = (station != null || anchor != null)
                    && (station == null || "1".equals(str(station, "switchStatus")))
                    && (anchor == null || "1".equals(str(anchor, "switchStatus")));
            answer.getAsJsonObject().addProperty("switchStatus", on ? "1" : "0");
            return answer;
        });
    }

    /** The latest running red packet (status 0, not deleted) of an anchor of the column. */
    private static JsonObject runningPacket(BackendServer s, String columnId) {
        JsonObject column = first(s.table("liveColumns"), "columnId", columnId);
        if (column == null || !column.has("anchors")) {
            return null;
        }
        JsonObject latest = null;
        for (JsonElement id : column.getAsJsonArray("anchors")) {
            for (JsonObject p : where(s.table("redPackets"), "anchorId", id.getAsString())) {
                boolean running = p.has("status") && p.get("status").getAsInt() == 0
                        && !(p.has("deleted") && p.get("deleted").getAsBoolean());
                if (running && (latest == null || id(p) > id(latest))) {
                    latest = p;
                }
            }
        }
        return latest;
    }

    /** A red packet as RedPaperBean; ifUserCanRob 1 while packets are left the user has not got. */
    private static JsonObject packetView(BackendServer s, JsonObject p, String userId) {
        JsonObject anchor = first(s.table("anchorZones"), "anchorpersonId", str(p, "anchorId"));
        JsonObject v = new JsonObject();
        v.addProperty("anchorpersonId", str(p, "anchorId"));
        v.addProperty("anchorpersonName", anchor == null ? str(p, "anchorName") : str(anchor, "anchorpersonName"));
        v.addProperty("anchorpersonIcon", url(s, anchor == null ? "" : str(anchor, "anchorpersonPic")));
        v.addProperty("userLevelIcon", url(s, anchor == null ? "" : str(anchor, "levelIcon")));
        v.addProperty("createTime", str(p, "createTime"));
        v.addProperty("redgiftbagId", id(p));
        v.addProperty("redgiftbagName", str(p, "redgiftbagName"));
        JsonArray grabs = p.has("grabs") ? p.getAsJsonArray("grabs") : new JsonArray();
        boolean got = false;
        for (JsonElement g : grabs) {
            got |= !userId.isEmpty() && userId.equals(str(g.getAsJsonObject(), "userId"));
        }
        boolean left = grabs.size() < (p.has("sendNum") ? p.get("sendNum").getAsInt() : 0);
        v.addProperty("ifUserCanRob", left && !got ? 1 : 0);
        return v;
    }

    private static long id(JsonObject packet) {
        try {
            return Long.parseLong(str(packet, "redgiftbagId"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean isOk(JsonObject answer) {
        return answer.has("rt") && answer.get("rt").getAsInt() == 1;
    }

    /** A data path ("/files/...") as an address of this server. */
    private static String url(BackendServer s, String path) {
        return path != null && path.startsWith("/files/") ? s.url() + path : path;
    }

    /**
     * The handler registered earlier for the suffix (these routes build on its answer). The
     * server keeps its routes private, so they are read by reflection.
     */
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
