/*
 * Part of the stand-in backend server (see BackendServer): endpoints added for the web screens.
 * Registered after the others, so a route here replaces one of the same path.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static standin.BackendServer.fail;
import static standin.BackendServer.first;
import static standin.BackendServer.html;
import static standin.BackendServer.ok;
import static standin.BackendServer.rows;
import static standin.BackendServer.str;

final class RoutesWeb {

    private RoutesWeb() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        brokeNews(s);
        pages(s);
    }

    /**
     * The pages the web views open under BaseAddr (the score page) or at the fixed hosts' paths (help,
     * the agreement, the shop), as plain HTML. The score page's link calls the screen's bridge "control".
     */
    private static void pages(final BackendServer s) {
        s.route("/appUser/integral", req -> {
            String score = str(first(s.table("users"), "id", req.get("userId", "")), "score");
            return page("我的积分", "<h1>" + (score == null ? "0" : html(score)) + " 积分</h1>"
                    + "<a href=\"javascript:control.gotoIntegral()\">积分明细</a>");
        });
        BackendServer.Handler help = req -> page("使用帮助",
                "<p>首页收听节目、阅读资讯；登录后在“我的”中记录体重、查看钱包与积分；问题与建议请在设置中反馈。</p>");
        s.route("/help/andr/", help);
        s.route("/help/index.html", help);
        s.route("/protocol.html", req -> page("用户协议",
                "<p>注册即表示您同意本协议：请妥善保管账号与密码，文明发言；我们依法保护您的个人信息。</p>"));
        BackendServer.Handler shop = req -> {
            StringBuilder goods = new StringBuilder();
            for (JsonObject c : rows(s.table("commodities"))) {
                goods.append("<li>").append(html(str(c, "commodityName"))).append(" ¥").append(html(str(c, "price"))).append("</li>");
            }
            return page("商城", "<ul>" + goods + "</ul>");
        };
        s.route("/v2/showcase/homepage", shop);
        s.route("/v2/showcase/feature", shop);
    }

    private static JsonPrimitive page(String title, String body) {
        return new JsonPrimitive("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>");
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
