/*
 * Part of the stand-in backend server (see BackendServer): endpoints added for the radio screens.
 * Registered after the others, so a route here replaces one of the same path.
 *
 * The radio portal (ListenApi.getAirResourceList, page "air" of the sections) has more sections
 * here (data-radio.json: albums in a three-column and a two-column grid, the stations on air as a
 * list), and its items carry the portal's own types, which ListenRadioAdapter and
 * ClickMoreRadioActivity read: "3" an album (opens the album page), "4" a single programme
 * (played on demand); a station keeps "7". The portal's "more" list (/interactive/clickIndexMore
 * of an "air" section) gives its items the same types. Other pages are answered as before.
 *
 * TVDemandActivity finds the episode playing by its address, so every TV episode gets an address
 * of its own: its id as a query ("/files/audio.wav?episode=8021"), which the file route ignores
 * (the seeded episodes share one placeholder file).
 *
 * The comment lists of the app's own screens (/interactive/comment_list and specialComment_list,
 * read as CommentBean by CommentAdapter, ReplyAdapter and DynamicCommentAdapter) mark a reply to
 * an anchor with isBeReplyAnchor "1" (else "0"), where the community lists keep "Y"/"N".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Map;

import static standin.BackendServer.first;
import static standin.BackendServer.str;

final class RoutesRadio {

    private RoutesRadio() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        s.load("data-radio.json");
        for (JsonElement section : s.table("radioSections")) {
            s.table("sections").add(section);
        }
        s.db.remove("radioSections");
        ownEpisodeAddresses(s);
        portal(s);
        anchorReplyFlag(s, "/interactive/comment_list");
        anchorReplyFlag(s, "/interactive/specialComment_list");
    }

    private static void anchorReplyFlag(BackendServer s, String suffix) {
        final BackendServer.Handler earlier = earlier(s, suffix);
        s.route(suffix, req -> {
            JsonElement answer = earlier.handle(req);
            if (answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("con")) {
                for (JsonElement e : answer.getAsJsonObject().getAsJsonArray("con")) {
                    JsonObject comment = e.getAsJsonObject();
                    oneZero(comment);
                    if (comment.has("details")) {
                        for (JsonElement d : comment.getAsJsonArray("details")) {
                            oneZero(d.getAsJsonObject());
                        }
                    }
                }
            }
            return answer;
        });
    }

    private static void oneZero(JsonObject o) {
        o.addProperty("isBeReplyAnchor", "Y".equals(str(o, "isBeReplyAnchor")) ? "1" : "0");
    }

    private static void ownEpisodeAddresses(BackendServer s) {
        for (JsonElement e : s.table("tvEpisodes")) {
            JsonObject episode = e.getAsJsonObject();
            String url = str(episode, "playUrl");
            if (url != null) {
                episode.addProperty("playUrl", url + (url.contains("?") ? "&" : "?") + "episode=" + str(episode, "id"));
            }
        }
    }

    private static void portal(final BackendServer s) {
        final BackendServer.Handler feed = earlier(s, "/television/getAirResourceList");
        s.route("/television/getAirResourceList", req -> {
            JsonElement answer = feed.handle(req);
            if (answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("con")) {
                for (JsonElement section : answer.getAsJsonObject().getAsJsonArray("con")) {
                    portalTypes(section.getAsJsonObject().getAsJsonArray("detailList"));
                }
            }
            return answer;
        });
        final BackendServer.Handler more = earlier(s, "/interactive/clickIndexMore");
        s.route("/interactive/clickIndexMore", req -> {
            JsonElement answer = more.handle(req);
            JsonObject section = first(s.table("sections"), "id", req.get("sectionId", ""));
            if (section != null && "air".equals(str(section, "page"))
                    && answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("con")) {
                portalTypes(answer.getAsJsonObject().getAsJsonArray("con"));
            }
            return answer;
        });
    }

    /** The feed's album type "1" becomes the portal's "3", its song type "12" the portal's "4". */
    private static void portalTypes(JsonArray items) {
        if (items == null) {
            return;
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String type = str(item, "type");
            if ("1".equals(type)) {
                item.addProperty("type", "3");
            } else if ("12".equals(type)) {
                item.addProperty("type", "4");
            }
        }
    }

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
