/*
 * Part of the stand-in backend server (see BackendServer): endpoints added for the discover screens.
 * Registered after the others, so a route here replaces one of the same path.
 *
 * data-discover.json holds the discover screens' own rows: the discover tiles ("discoverChannels",
 * the same kind of row as "channels": id, name, logo, type, where type picks the page a tile opens),
 * the articles and topics of those tiles ("discoverArticles", by channelId), community posts with
 * their replies ("discoverPosts", rows of "comments", type 16) and more anchors ("discoverAnchors",
 * rows of "anchorZones"). register adds these rows to the shared tables (merge), so the running
 * server serves them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.BackendServer.ok;
import static standin.BackendServer.rows;
import static standin.BackendServer.str;
import static standin.BackendServer.where;

final class RoutesDiscover {

    private static final String PROVIDER_CODE = "3010";

    private RoutesDiscover() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        s.load("data-discover.json");
        merge(s);
        for (JsonObject channel : rows(s.table("discoverChannels"))) {
            final String channelId = str(channel, "id");
            // DiscoverCategoryContentService.getCategoryContentList (HotTalkFragment shows the
            // detailList of the first section): the tile's items as one section of its type
            s.route("/classification/channelIndex/" + channelId + "/" + PROVIDER_CODE, req -> {
                JsonObject section = new JsonObject();
                section.addProperty("id", channelId);
                section.addProperty("name", str(channel, "name"));
                section.add("type", channel.get("type"));
                section.addProperty("layout", 0);
                section.add("detailList", articles(s, channelId));
                JsonArray con = new JsonArray();
                con.add(section);
                JsonObject o = ok(con);
                o.add("bannerList", new JsonArray());
                return o;
            });
            // DiscoverCategoryContentService.getCategoryContentList2: the tile's items, flat
            s.route("/classification/channelIndex2/" + channelId + "/" + PROVIDER_CODE, req -> ok(articles(s, channelId)));
        }
    }

    /** Adds the discover rows of data-discover.json to the shared tables (channels, comments, anchorZones). */
    private static void merge(BackendServer s) {
        addAll(s, "discoverChannels", "channels");
        addAll(s, "discoverPosts", "comments");
        addAll(s, "discoverAnchors", "anchorZones");
    }

    private static void addAll(BackendServer s, String from, String to) {
        for (JsonElement e : s.table(from)) {
            s.table(to).add(e.getAsJsonObject().deepCopy());
        }
    }

    /** The items of a tile, newest first, with the placeholder files under the server's address. */
    private static JsonArray articles(BackendServer s, String channelId) {
        JsonArray out = new JsonArray();
        java.util.List<JsonObject> list = where(s.table("discoverArticles"), "channelId", channelId);
        java.util.Collections.sort(list, (a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        for (JsonObject a : list) {
            JsonObject o = a.deepCopy();
            o.remove("channelId");
            String logo = str(o, "logo");
            if (logo != null && logo.startsWith("/files/")) {
                o.addProperty("logo", s.url() + logo);
            }
            out.add(o);
        }
        return out;
    }
}
