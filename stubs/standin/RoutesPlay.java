/*
 * Part of the stand-in backend server (see BackendServer): endpoints added for the play screens.
 * Registered after the others, so a route here replaces one of the same path.
 *
 * The players find the current song by its play address (MyPlayer's next and previous, the song
 * pager of PlaySongActivity), so every song gets an address of its own here: the songs that share
 * a placeholder file get it with their id as a query ("/files/audio.wav?song=4011"), which the
 * file route ignores. The song details (SongApi.getSongInfo) also carry the song's praise count
 * and whether the asking user praised it, from the praises that /interactive/praise keeps (type 4
 * is a song).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static standin.BackendServer.str;
import static standin.BackendServer.where;

final class RoutesPlay {

    private RoutesPlay() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        ownSongAddresses(s);
        songPraise(s);
    }

    private static void ownSongAddresses(BackendServer s) {
        Map<String, Integer> uses = new HashMap<>();
        for (JsonElement e : s.table("songs")) {
            String url = str(e.getAsJsonObject(), "playUrl");
            if (url != null) {
                uses.merge(url, 1, Integer::sum);
            }
        }
        for (JsonElement e : s.table("songs")) {
            JsonObject song = e.getAsJsonObject();
            String url = str(song, "playUrl");
            if (url != null && uses.get(url) > 1) {
                song.addProperty("playUrl", url + (url.contains("?") ? "&" : "?") + "song=" + str(song, "id"));
            }
        }
    }

    private static void songPraise(final BackendServer s) {
        final BackendServer.Handler earlier = earlier(s, "/wifimusicbox/songInfo");
        s.route("/wifimusicbox/songInfo", req -> {
            JsonElement answer = earlier.handle(req);
            if (answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("songInfo")) {
                JsonObject info = answer.getAsJsonObject().getAsJsonObject("songInfo");
                String songId = req.get("songId", "");
                String userId = req.get("userId", "");
                int count = 0;
                boolean mine = false;
                for (JsonObject p : where(s.table("praises"), "correlateId", songId)) {
                    if ("4".equals(str(p, "type"))) {
                        count++;
                        mine |= !userId.isEmpty() && userId.equals(str(p, "userId"));
                    }
                }
                info.addProperty("praiseCount", count);
                info.addProperty("isPraise", mine ? 1 : 0);
            }
            return answer;
        });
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
