/*
 * Part of the stand-in backend server (see BackendServer): endpoints added for the web screens.
 * Registered after the others, so a route here replaces one of the same path.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static standin.BackendServer.fail;
import static standin.BackendServer.first;
import static standin.BackendServer.ok;
import static standin.BackendServer.str;

final class RoutesWeb {

    private RoutesWeb() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        brokeNews(s);
    }

    /**
     * 发布爆料 (CreateBrokeNewsActivity): a title (at most 20 characters) and a text (at most 500), or a title
     * and pictures with no text, as the compose screen allows. The post waits for review (ifExamine 0).
     * Replaces the route of RoutesInteraction, which refused a post without text.
     */
    private static void brokeNews(final BackendServer s) {
        s.route("/broke/publishBrokeNews", req -> {
            String author = req.get("brokeAutherId", "");
            if (author.trim().isEmpty() || "0".equals(author) || "-1".equals(author)) {
                return fail(0, "请先登录");
            }
            String title = req.get("brokeTitle", "").trim();
            String content = req.get("brokeContent", "").trim();
            JsonArray pictures = pictures(req.get("brokeLogo", ""));
            if (title.isEmpty() || (content.isEmpty() && pictures.size() == 0)) {
                return fail(0, "标题和内容不能为空");
            }
            if (title.length() > 20 || content.length() > 500) {
                return fail(0, "标题不超过20字，内容不超过500字");
            }
            JsonObject b = new JsonObject();
            b.addProperty("brokeId", s.newId());
            b.addProperty("brokeAutherId", author);
            b.addProperty("brokeAutherName", authorName(s, author));
            b.addProperty("brokeTitle", title);
            b.addProperty("brokeContent", content);
            b.add("brokeLogo", pictures);
            b.addProperty("brokeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            b.addProperty("ifExamine", 0);
            b.addProperty("isPresenter", "1".equals(req.get("isAnchorperson")) ? 1 : 0);
            s.table("brokeNews").add(b);
            JsonObject answer = ok(null);
            answer.addProperty("des", "爆料已提交，等待审核");
            return answer;
        });
    }

    /** The picture addresses the upload answered (imgList: separated by commas), as {url, id} items. */
    private static JsonArray pictures(String imgList) {
        JsonArray out = new JsonArray();
        for (String part : imgList.split(",")) {
            if (!part.trim().isEmpty()) {
                JsonObject img = new JsonObject();
                img.addProperty("url", part.trim());
                img.addProperty("id", "");
                out.add(img);
            }
        }
        return out;
    }

    /** The anchor's or user's name, "网友" when neither has one. */
    private static String authorName(BackendServer s, String id) {
        JsonObject a = first(s.table("anchorZones"), "anchorpersonId", id);
        if (a != null && str(a, "anchorpersonName") != null) {
            return str(a, "anchorpersonName");
        }
        JsonObject u = first(s.table("users"), "id", id);
        if (u == null) {
            u = first(s.table("users"), "anchorpersonId", id);
        }
        String name = u == null ? null : str(u, "nickName");
        return name == null || name.trim().isEmpty() ? "网友" : name;
    }
}
