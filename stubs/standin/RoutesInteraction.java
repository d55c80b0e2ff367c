/*
 * Part of the stand-in backend server (see BackendServer): its interaction endpoints. Comments and
 * community posts with their replies, praise, follow, favourites, anchor pages and their dynamics,
 * flowers, gifts and the anchors' accounts, rankings, red packets, topics and votes, questions and
 * answers, and broke news, each kept in a table of the server's data (seeded from
 * data-interaction.json). Payment is never made here: every order stays unpaid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static standin.BackendServer.fail;
import static standin.BackendServer.first;
import static standin.BackendServer.ok;
import static standin.BackendServer.rows;
import static standin.BackendServer.where;

final class RoutesInteraction {

    private static final int PAGE = 10;
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private RoutesInteraction() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        s.load("data-interaction.json");
        comments(s);
        praiseAndFollow(s);
        favourites(s);
        anchors(s);
        dynamics(s);
        flowers(s);
        gifts(s);
        rankings(s);
        redPackets(s);
        topics(s);
        qa(s);
        brokeNews(s);
    }

    // ------------------------------------------------------------------ comments and posts

    /**
     * Comments of every kind ("type": 8 program, 11 dynamic, 12 broke news, 16 community post ...)
     * live in the table "comments"; a reply has the id of its comment in replyCommentId. Lists are
     * newest first (pinned ones on top) and page by fId, the id of the last row already shown.
     */
    private static void comments(final BackendServer s) {
        // CommentApi.sendComment and PublishCommentService.publishComment
        s.route("/interactive/commentsMultiMediaReply", req -> {
            String discussantId = req.get("discussantId", "");
            if (noUser(discussantId)) {
                return fail(0, "请先登录");
            }
            JsonObject author = user(s, discussantId);
            if (author != null && num(author, "gag") == 1) {
                return fail(0, "您已被禁言，暂时不能发言");
            }
            JsonArray imgs = parseImgList(req.get("imgList"));
            String voice = req.get("voice", "");
            if (blank(req.get("content")) && imgs.size() == 0 && voice.isEmpty()) {
                return fail(0, "评论内容不能为空");
            }
            JsonObject parent = null;
            String replyTo = req.get("replyCommentId", "");
            if (!replyTo.isEmpty() && !"0".equals(replyTo)) {
                parent = first(s.table("comments"), "id", replyTo);
                if (parent == null) {
                    return fail(0, "评论已删除");
                }
                if (isReply(parent)) {
                    parent = first(s.table("comments"), "id", str(parent, "replyCommentId"));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.newId());
            row.addProperty("type", parent != null ? str(parent, "type") : req.get("type", "1"));
            row.addProperty("correlateId", parent != null ? str(parent, "correlateId") : req.get("correlateId", "0"));
            row.addProperty("anchorId", req.get("anchorId", ""));
            row.addProperty("contentType", req.get("contentType", ""));
            row.addProperty("content", req.get("content", ""));
            row.addProperty("createTime", now());
            row.addProperty("discussantId", discussantId);
            row.addProperty("discussantName", req.get("discussantName", nameOf(s, discussantId, "")));
            row.addProperty("discussantIcon", iconOf(s, discussantId));
            String presenter = req.get("isPresenter", req.get("isAnchorperson", "0"));
            row.addProperty("isPresenter", "1".equals(presenter) ? "1" : "0");
            row.addProperty("replyCommentId", parent != null ? str(parent, "id") : "");
            row.addProperty("beReplyCommentId", req.get("beReplyCommentId", ""));
            row.addProperty("replyUserId", req.get("replyUserId", ""));
            row.addProperty("replyUserName", req.get("replyUserName", ""));
            row.addProperty("isBeReplyAnchor", anchor(s, req.get("replyUserId", "")) != null ? "Y" : "N");
            row.addProperty("isTop", 0);
            row.addProperty("voiceUrl", voice);
            row.addProperty("voiceContent", req.get("voiceContent", ""));
            row.addProperty("voiceDuration", req.get("voiceDuration", ""));
            // kept as sent (addresses separated by commas); the lists give it as [{url, id}]
            row.addProperty("imgList", req.get("imgList", ""));
            row.addProperty("songName", req.get("songName", ""));
            row.addProperty("supplierId", req.get("supplierId", ""));
            row.addProperty("clickCount", 0);
            s.table("comments").add(row);
            replyNotice(s, row, req);
            JsonObject answer = ok(new JsonPrimitive(str(row, "id")));
            answer.addProperty("des", "评论成功");
            return answer;
        });
        s.route("/interactive/comment_list", req -> commentPage(s, req, "", ""));
        s.route("/interactive/specialComment_list",
                req -> commentPage(s, req, req.get("anchorId", ""), req.get("contentType", "")));
        // DiscoverCommentService.getCommentList: community posts; anchorId names the author when given
        s.route("/interactive/commentMultiMediaList", req -> {
            String type = req.get("type", "");
            String author = req.get("anchorId", "");
            String viewer = req.get("userId", "");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject c : rows(s.table("comments"))) {
                if (!isReply(c) && (type.isEmpty() || type.equals(str(c, "type")))
                        && (author.isEmpty() || author.equals(str(c, "discussantId")))) {
                    posts.add(c);
                }
            }
            sortComments(posts);
            JsonArray con = new JsonArray();
            for (JsonObject c : after(posts, "id", req.get("fId"), PAGE)) {
                con.add(commentView(s, c, viewer));
            }
            return ok(con);
        });
        // DiscoverCommentService.getSecondCommentList: the replies of one post, with the post itself
        s.route("/interactive/secondComment_list", req -> {
            JsonObject post = first(s.table("comments"), "id", req.get("id", ""));
            if (post == null || isReply(post)) {
                return fail(0, "内容已删除");
            }
            JsonArray con = new JsonArray();
            for (JsonObject r : after(repliesOf(s, str(post, "id")), "id", req.get("fId"), PAGE)) {
                con.add(replyView(s, r));
            }
            JsonObject answer = ok(con);
            answer.add("replyInfo", commentView(s, post, req.get("userId", "")));
            post.addProperty("clickCount", num(post, "clickCount") + 1);
            return answer;
        });
        s.route("/interactive/commentTop", req -> {
            if (anchor(s, req.get("anchorpersonId", "")) == null) {
                return fail(0, "只有主播可以置顶评论");
            }
            JsonObject c = first(s.table("comments"), "id", req.get("commentId", ""));
            if (c == null || isReply(c)) {
                return fail(0, "评论不存在");
            }
            boolean top = "1".equals(req.get("isTop"));
            c.addProperty("isTop", top ? 1 : 0);
            JsonObject answer = ok(null);
            answer.addProperty("des", top ? "置顶成功" : "已取消置顶");
            return answer;
        });
        s.route("/interactive/removeComment", req -> {
            JsonObject c = first(s.table("comments"), "id", req.get("id", ""));
            if (c == null) {
                return fail(0, "评论不存在");
            }
            String userId = req.get("userId", "");
            if (noUser(userId) || !(userId.equals(str(c, "discussantId")) || anchor(s, userId) != null)) {
                return fail(0, "无权删除该评论");
            }
            String id = str(c, "id");
            for (Iterator<JsonElement> it = s.table("comments").iterator(); it.hasNext(); ) {
                JsonObject row = it.next().getAsJsonObject();
                if (id.equals(str(row, "id")) || id.equals(str(row, "replyCommentId"))) {
                    it.remove();
                }
            }
            JsonObject answer = ok(null);
            answer.addProperty("des", "删除成功");
            return answer;
        });
    }

    /** A reply is told to the replied user in his messages (the table "messages" of the user endpoints). */
    private static void replyNotice(BackendServer s, JsonObject reply, BackendServer.Req req) {
        JsonObject to = user(s, req.get("replyUserId", ""));
        if (to == null || str(to, "id").equals(str(user(s, str(reply, "discussantId")), "id"))) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", s.newId());
        m.addProperty("userId", str(to, "id"));
        m.addProperty("type", 1);
        m.addProperty("replyId", str(reply, "id"));
        m.addProperty("replyContent", str(reply, "content"));
        m.addProperty("correlateId", str(reply, "correlateId"));
        m.addProperty("correlateType", req.get("appType", str(reply, "type")));
        m.addProperty("replyCommentId", str(reply, "replyCommentId"));
        m.addProperty("replyUserId", str(reply, "discussantId"));
        m.addProperty("replyUserName", str(reply, "discussantName"));
        m.addProperty("createTime", str(reply, "createTime"));
        m.addProperty("read", 0);
        s.table("messages").add(m);
    }

    /** One page of the comments on an item: des carries the total (replies included), curcount the next fId. */
    private static JsonObject commentPage(BackendServer s, BackendServer.Req req, String anchorId, String contentType) {
        String type = req.get("type", "");
        String correlateId = req.get("correlateId", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows(s.table("comments"))) {
            if (isReply(c)) {
                continue;
            }
            // reward comments (contentType 5) are listed for the item whatever the comment type
            if (!"5".equals(contentType) && !type.isEmpty() && !type.equals(str(c, "type"))) {
                continue;
            }
            if (!correlateId.isEmpty() && !correlateId.equals(str(c, "correlateId"))) {
                continue;
            }
            if (!contentType.isEmpty() && !contentType.equals(str(c, "contentType"))) {
                continue;
            }
            if (!anchorId.isEmpty() && !blank(str(c, "anchorId")) && !anchorId.equals(str(c, "anchorId"))) {
                continue;
            }
            list.add(c);
        }
        sortComments(list);
        int total = list.size();
        for (JsonObject c : list) {
            total += repliesOf(s, str(c, "id")).size();
        }
        String fId = req.get("fId", "0");
        JsonArray con = new JsonArray();
        List<JsonObject> page = after(list, "id", fId, PAGE);
        for (JsonObject c : page) {
            con.add(commentView(s, c, req.get("userId", "")));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("rt", 1);
        answer.addProperty("des", String.valueOf(total));
        answer.addProperty("curcount", page.isEmpty() ? toInt(fId) : toInt(str(page.get(page.size() - 1), "id")));
        answer.add("con", con);
        return answer;
    }

    /**
     * A comment as the lists give it. Numbers are written as JSON numbers, which both the beans
     * with int fields and those with String fields (CommentBean, DiscoverCommentBean) read.
     */
    private static JsonObject commentView(BackendServer s, JsonObject c, String viewer) {
        String id = str(c, "id");
        String praiseType = "16".equals(str(c, "type")) ? "16" : "0";
        JsonObject v = new JsonObject();
        v.addProperty("id", toInt(id));
        v.addProperty("commentId", id);
        addNumber(v, "correlateId", str(c, "correlateId"));
        v.addProperty("type", toInt(str(c, "type")));
        addNumber(v, "supplierId", str(c, "supplierId"));
        v.addProperty("songName", text(c, "songName"));
        v.addProperty("title", text(c, "title"));
        v.addProperty("content", text(c, "content"));
        v.addProperty("contentType", text(c, "contentType"));
        v.addProperty("createTime", text(c, "createTime"));
        v.addProperty("discussantId", text(c, "discussantId"));
        v.addProperty("discussantName", text(c, "discussantName"));
        v.addProperty("discussantIcon", url(s, iconOr(s, c)));
        v.addProperty("replyUserId", text(c, "replyUserId"));
        v.addProperty("replyUserName", text(c, "replyUserName"));
        v.addProperty("replyCommentId", 0);
        v.addProperty("isPresenter", toInt(str(c, "isPresenter")));
        v.addProperty("isBeReplyAnchor", blank(str(c, "isBeReplyAnchor")) ? "N" : str(c, "isBeReplyAnchor"));
        v.addProperty("isPraise", praised(s, praiseType, id, viewer) ? 1 : 0);
        v.addProperty("praiseCount", praiseCount(s, praiseType, id));
        v.addProperty("isTop", num(c, "isTop"));
        v.addProperty("isFollow", follows(s, viewer, str(c, "discussantId")) ? 1 : 0);
        v.addProperty("clickCount", num(c, "clickCount"));
        v.addProperty("status", 1);
        v.addProperty("voiceUrl", url(s, text(c, "voiceUrl")));
        v.addProperty("voiceContent", text(c, "voiceContent"));
        v.addProperty("voiceDuration", text(c, "voiceDuration"));
        v.add("imgList", imgs(s, c.get("imgList")));
        JsonArray details = new JsonArray();
        for (JsonObject r : repliesOf(s, id)) {
            details.add(replyView(s, r));
        }
        v.addProperty("detailsCount", details.size());
        v.add("details", details);
        return v;
    }

    /** A reply as CommentBean.DetailsBean, DiscoverDetailsBean and DiscoverCommentDetailBean read it. */
    private static JsonObject replyView(BackendServer s, JsonObject r) {
        JsonObject v = new JsonObject();
        v.addProperty("id", toInt(str(r, "id")));
        v.addProperty("content", text(r, "content"));
        v.addProperty("contentType", text(r, "contentType"));
        v.addProperty("createTime", text(r, "createTime"));
        v.addProperty("discussantId", text(r, "discussantId"));
        v.addProperty("discussantName", text(r, "discussantName"));
        v.addProperty("discussantIcon", url(s, iconOr(s, r)));
        v.addProperty("replyCommentId", toInt(str(r, "replyCommentId")));
        v.addProperty("replyUserId", text(r, "replyUserId"));
        v.addProperty("replyUserName", text(r, "replyUserName"));
        v.addProperty("replyUserIcon", blank(str(r, "replyUserId")) ? "" : iconOf(s, str(r, "replyUserId")));
        v.addProperty("isPresenter", toInt(str(r, "isPresenter")));
        v.addProperty("isBeReplyAnchor", blank(str(r, "isBeReplyAnchor")) ? "N" : str(r, "isBeReplyAnchor"));
        v.addProperty("status", 1);
        return v;
    }

    private static boolean isReply(JsonObject c) {
        String parent = str(c, "replyCommentId");
        return parent != null && !parent.isEmpty() && !"0".equals(parent);
    }

    /** The replies of a comment, oldest first. */
    private static List<JsonObject> repliesOf(BackendServer s, String id) {
        List<JsonObject> out = where(s.table("comments"), "replyCommentId", id);
        Collections.sort(out, (a, b) -> Long.compare(toLong(str(a, "id")), toLong(str(b, "id"))));
        return out;
    }

    /** Pinned first, then newest first. */
    private static void sortComments(List<JsonObject> list) {
        Collections.sort(list, (a, b) -> {
            int top = Integer.compare(num(b, "isTop"), num(a, "isTop"));
            return top != 0 ? top : Long.compare(toLong(str(b, "id")), toLong(str(a, "id")));
        });
    }

    private static int commentCount(BackendServer s, String type, String correlateId) {
        int n = 0;
        for (JsonObject c : rows(s.table("comments"))) {
            if (type.equals(str(c, "type")) && correlateId.equals(str(c, "correlateId"))) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ praise and follow

    /**
     * Praise: rows {type, correlateId, userId} in "praises"; a second praise by the same user takes
     * it back. Follow: rows {id, userId, anchorId} in "follows" (anchorId is whoever is followed,
     * an anchor or a user).
     */
    private static void praiseAndFollow(final BackendServer s) {
        // CommentApi.sendPraise (PraiseBean) and DiscoverCommentService.updatePraise (HttpResult):
        // tag 1 now praised, -1 praise taken back; sum the new count
        s.route("/interactive/praise", req -> {
            String userId = req.get("userId", "");
            String type = req.get("type", "");
            String id = req.get("correlateId", "");
            if (noUser(userId)) {
                return fail(0, "请先登录");
            }
            if (id.isEmpty()) {
                return fail(0, "点赞对象不存在");
            }
            JsonObject mine = null;
            for (JsonObject p : where(s.table("praises"), "correlateId", id)) {
                if (type.equals(str(p, "type")) && userId.equals(str(p, "userId"))) {
                    mine = p;
                }
            }
            int tag;
            if (mine != null) {
                s.table("praises").remove(mine);
                tag = -1;
            } else {
                JsonObject p = new JsonObject();
                p.addProperty("type", type);
                p.addProperty("correlateId", id);
                p.addProperty("userId", userId);
                p.addProperty("createTime", now());
                s.table("praises").add(p);
                tag = 1;
            }
            JsonObject answer = ok(null);
            answer.addProperty("des", tag == 1 ? "点赞成功" : "已取消点赞");
            answer.addProperty("tag", tag);
            answer.addProperty("sum", praiseCount(s, type, id));
            return answer;
        });
        s.route("/interactive/isPraise", req -> {
            String type = req.get("type", "");
            String id = req.get("correlateId", "");
            JsonObject answer = ok(null);
            answer.addProperty("tag", praised(s, type, id, req.get("userId", "")) ? 1 : 0);
            answer.addProperty("sum", praiseCount(s, type, id));
            return answer;
        });
        // AnchorListApi.followAnchor and DiscoverCommentService.updateAttention: type 1 follow, 0 unfollow
        s.route("/interactive/followAnchor", req -> {
            String userId = req.get("userId", "");
            String target = req.get("anchorId", "");
            if (noUser(userId)) {
                return fail(0, "请先登录");
            }
            if (noUser(target)) {
                return fail(0, "关注对象不存在");
            }
            if (target.equals(userId)) {
                return fail(0, "不能关注自己");
            }
            boolean follow = "1".equals(req.get("type"));
            JsonObject row = followRow(s, userId, target);
            if (follow && row == null) {
                row = new JsonObject();
                row.addProperty("id", s.newId());
                row.addProperty("userId", userId);
                row.addProperty("anchorId", target);
                row.addProperty("createTime", now());
                s.table("follows").add(row);
            } else if (!follow && row != null) {
                s.table("follows").remove(row);
            }
            String des = follow ? "关注成功" : "取消关注成功";
            JsonObject answer = ok(new JsonPrimitive(des));
            answer.addProperty("des", des);
            answer.addProperty("sum", fansCount(s, target));
            JsonObject a = anchor(s, target);
            answer.addProperty("focusIcon", a == null ? "" : url(s, text(a, "focusIcon")));
            return answer;
        });
        // AnchorListApi.myFollowAnchor (AnchorListBean) and UserInfoService.attentionInfo (FansBean)
        s.route("/interactive/myFollowAnchor", req -> {
            String userId = req.get("userId", "");
            List<JsonObject> mine = where(s.table("follows"), "userId", userId);
            Collections.sort(mine, (a, b) -> Long.compare(toLong(str(b, "id")), toLong(str(a, "id"))));
            JsonArray con = new JsonArray();
            for (JsonObject f : after(mine, "id", req.get("fId"), PAGE)) {
                String target = str(f, "anchorId");
                JsonObject v = new JsonObject();
                v.addProperty("id", str(f, "id"));
                v.addProperty("anchorId", target);
                v.addProperty("userId", target);
                v.addProperty("anchorpersonId", target);
                v.addProperty("anchorpersonName", nameOf(s, target, ""));
                v.addProperty("anchorpersonPic", iconOf(s, target));
                JsonObject a = anchor(s, target);
                // FansListAdapter shows fansNickName as the row's name: the followed user's own name
                v.addProperty("fansNickName", nameOf(s, target, ""));
                v.addProperty("levelIcon", a == null ? "" : url(s, text(a, "levelIcon")));
                v.addProperty("isAnchorPerson", a == null ? "0" : "1");
                JsonObject u = a == null ? user(s, target) : null;
                v.addProperty("userIntroduce", u == null ? "" : text(u, "introduce"));
                v.addProperty("fansNum", fansCount(s, target));
                v.addProperty("isFollow", 1);
                con.add(v);
            }
            return ok(con);
        });
    }

    private static boolean praised(BackendServer s, String type, String id, String userId) {
        if (noUser(userId)) {
            return false;
        }
        for (JsonObject p : where(s.table("praises"), "correlateId", id)) {
            if (type.equals(str(p, "type")) && userId.equals(str(p, "userId"))) {
                return true;
            }
        }
        return false;
    }

    private static int praiseCount(BackendServer s, String type, String id) {
        int n = 0;
        for (JsonObject p : where(s.table("praises"), "correlateId", id)) {
            if (type.equals(str(p, "type"))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject followRow(BackendServer s, String userId, String target) {
        for (JsonObject f : where(s.table("follows"), "userId", userId)) {
            if (target.equals(str(f, "anchorId"))) {
                return f;
            }
        }
        return null;
    }

    private static boolean follows(BackendServer s, String userId, String target) {
        return !noUser(userId) && target != null && followRow(s, userId, target) != null;
    }

    private static int fansCount(BackendServer s, String target) {
        return where(s.table("follows"), "anchorId", target).size();
    }

    // ------------------------------------------------------------------ favourites

    /** Favourite songs and albums of each user: rows of "favourites" with kind "song" or "album". */
    private static void favourites(final BackendServer s) {
        s.route("/favourite/addSong", req -> {
            String userId = req.get("userId", "");
            String songId = req.get("songId", "");
            if (noUser(userId)) {
                return fail(0, "请先登录");
            }
            if (songId.isEmpty()) {
                return fail(0, "歌曲不存在");
            }
            if (favourite(s, "song", userId, "songId", songId, req.get("providerCode", "")) != null) {
                return fail(0, "已经收藏过了");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.newId());
            row.addProperty("kind", "song");
            for (String k : new String[]{"userId", "providerCode", "type", "albumId", "albumName", "songId", "songName", "playUrl", "logo"}) {
                row.addProperty(k, req.get(k, ""));
            }
            s.table("favourites").add(row);
            return done("收藏成功");
        });
        s.route("/favourite/cancelSong", req -> {
            JsonObject row = favourite(s, "song", req.get("userId", ""), "songId", req.get("songId", ""), req.get("providerCode", ""));
            if (row == null) {
                return fail(0, "未收藏该歌曲");
            }
            s.table("favourites").remove(row);
            return done("已取消收藏");
        });
        s.route("/favourite/cancelSongs", req -> {
            removeFavourites(s, "song", req.get("userId", ""), req.get("ids", ""), false);
            return done("已取消收藏");
        });
        s.route("/favourite/songList", req -> {
            String albumId = req.get("albumId", "");
            JsonArray con = new JsonArray();
            for (JsonObject f : newestFirst(favouritesOf(s, "song", req.get("userId", "")))) {
                if (!albumId.isEmpty() && !albumId.equals(str(f, "albumId"))) {
                    continue;
                }
                JsonObject v = f.deepCopy();
                v.remove("userId");
                v.remove("kind");
                v.addProperty("playUrl", url(s, text(f, "playUrl")));
                v.addProperty("logo", url(s, text(f, "logo")));
                v.addProperty("needPay", 0);
                v.addProperty("isExpired", 0);
                v.addProperty("isAudition", 0);
                v.addProperty("deleteStatus", 0);
                con.add(v);
            }
            return ok(con);
        });
        s.route("/favourite/addAlbum", req -> {
            String userId = req.get("userId", "");
            String columnId = req.get("columnId", "");
            if (noUser(userId)) {
                return fail(0, "请先登录");
            }
            if (columnId.isEmpty()) {
                return fail(0, "专辑不存在");
            }
            if (favourite(s, "album", userId, "columnId", columnId, req.get("providerCode", "")) != null) {
                return fail(0, "已经收藏过了");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.newId());
            row.addProperty("kind", "album");
            for (String k : new String[]{"userId", "providerCode", "columnId", "columnName", "logo"}) {
                row.addProperty(k, req.get(k, ""));
            }
            row.addProperty("hasUpdate", 0);
            s.table("favourites").add(row);
            return done("收藏成功");
        });
        s.route("/favourite/cancelAlbum", req -> {
            JsonObject row = favourite(s, "album", req.get("userId", ""), "columnId", req.get("columnId", ""), req.get("providerCode", ""));
            if (row == null) {
                return fail(0, "未收藏该专辑");
            }
            s.table("favourites").remove(row);
            return done("已取消收藏");
        });
        // the albums whose ids are given stay, the others of the user go
        s.route("/favourite/updateAlbumList", req -> {
            removeFavourites(s, "album", req.get("userId", ""), req.get("ids", ""), true);
            return done("保存成功");
        });
        s.route("/favourite/updateAlbumSongId", req -> {
            JsonObject row = favourite(s, "album", req.get("userId", ""), "columnId", req.get("albumId", ""), null);
            if (row != null) {
                row.addProperty("hasUpdate", 0);
            }
            return done("成功");
        });
        s.route("/favourite/albumList", req -> {
            JsonArray con = new JsonArray();
            int updated = 0;
            for (JsonObject f : newestFirst(favouritesOf(s, "album", req.get("userId", "")))) {
                JsonObject v = f.deepCopy();
                v.remove("userId");
                v.remove("kind");
                v.addProperty("logo", url(s, text(f, "logo")));
                con.add(v);
                updated += num(f, "hasUpdate") > 0 ? 1 : 0;
            }
            JsonObject answer = ok(con);
            answer.addProperty("total", updated);
            return answer;
        });
    }

    private static List<JsonObject> favouritesOf(BackendServer s, String kind, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : where(s.table("favourites"), "userId", userId)) {
            if (kind.equals(str(f, "kind"))) {
                out.add(f);
            }
        }
        return out;
    }

    private static JsonObject favourite(BackendServer s, String kind, String userId, String key, String value, String providerCode) {
        for (JsonObject f : favouritesOf(s, kind, userId)) {
            if (value.equals(str(f, key)) && (blank(providerCode) || blank(str(f, "providerCode")) || providerCode.equals(str(f, "providerCode")))) {
                return f;
            }
        }
        return null;
    }

    /** Removes the user's rows of that kind whose id is in ids (keep false) or not in ids (keep true). */
    private static void removeFavourites(BackendServer s, String kind, String userId, String ids, boolean keep) {
        List<String> listed = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                listed.add(id.trim());
            }
        }
        for (Iterator<JsonElement> it = s.table("favourites").iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            if (userId.equals(str(f, "userId")) && kind.equals(str(f, "kind")) && listed.contains(str(f, "id")) != keep) {
                it.remove();
            }
        }
    }

    // ------------------------------------------------------------------ anchors

    /**
     * Anchor pages: "anchorZones" holds each anchor with its columns and its accounts (points "JF",
     * money "RMB"), which gifts fill and red packets draw on.
     */
    private static void anchors(final BackendServer s) {
        s.route("/anchor/anchorInfo", req -> {
            JsonObject a = anchor(s, req.get("anchorId", ""));
            if (a == null) {
                return fail(0, "主播不存在");
            }
            String id = str(a, "anchorpersonId");
            JsonObject e = new JsonObject();
            for (String k : new String[]{"anchorpersonId", "anchorpersonName", "anchorzoneModelType", "broadcastId",
                    "broadcastName", "fansNickName", "switchStatus"}) {
                e.addProperty(k, text(a, k));
            }
            for (String k : new String[]{"anchorpersonPic", "bgUrl", "focusIcon", "unfocusIcon", "levelIcon"}) {
                e.addProperty(k, url(s, text(a, k)));
            }
            e.addProperty("fansNum", fansCount(s, id));
            e.addProperty("isFollow", follows(s, req.get("userId", ""), id) ? 1 : 0);
            JsonObject answer = ok(null);
            answer.add("entity", e);
            return answer;
        });
        s.route("/anchor/anchorColumnInfo", req -> {
            JsonObject a = anchor(s, req.get("anchorId", ""));
            if (a == null) {
                return fail(0, "主播不存在");
            }
            JsonArray con = new JsonArray();
            for (JsonElement c : array(a, "columns")) {
                JsonObject v = c.getAsJsonObject().deepCopy();
                v.addProperty("broadcastPlayUrl", url(s, text(v, "broadcastPlayUrl")));
                v.add("logoList", imgs(s, v.get("logoList")));
                v.remove("listenCount");
                con.add(v);
            }
            return ok(con);
        });
        s.route("/anchor/anchorProductList", req -> {
            JsonObject a = anchor(s, req.get("anchorId", ""));
            if (a == null) {
                return fail(0, "主播不存在");
            }
            JsonArray con = new JsonArray();
            for (JsonElement c : array(a, "columns")) {
                JsonObject v = new JsonObject();
                v.addProperty("columnId", text(c.getAsJsonObject(), "columnId"));
                v.addProperty("columnName", text(c.getAsJsonObject(), "columnName"));
                con.add(v);
            }
            return ok(con);
        });
        s.route("/anchor/broadcastAnchor", req -> {
            String viewer = req.get("userId", "");
            List<JsonObject> list = where(s.table("anchorZones"), "broadcastId", req.get("broadcastId", ""));
            JsonArray con = new JsonArray();
            for (JsonObject a : pageOf(list, Math.max(1, req.getInt("pageNum", 1)), 1, PAGE)) {
                String id = str(a, "anchorpersonId");
                JsonObject v = new JsonObject();
                v.addProperty("id", id);
                v.addProperty("anchorpersonId", id);
                v.addProperty("anchorpersonName", text(a, "anchorpersonName"));
                v.addProperty("anchorpersonPic", url(s, text(a, "anchorpersonPic")));
                v.addProperty("isFollow", follows(s, viewer, id) ? "1" : "0");
                v.addProperty("fansNum", fansCount(s, id));
                v.addProperty("fansNickName", text(a, "fansNickName"));
                con.add(v);
            }
            return ok(con);
        });
        s.route("/anchor/changeBg", req -> {
            JsonObject a = anchor(s, req.get("anchorId", ""));
            if (a == null) {
                return fail(0, "主播不存在");
            }
            if (req.files.isEmpty()) {
                return fail(0, "请选择图片");
            }
            Map.Entry<String, byte[]> file = req.files.entrySet().iterator().next();
            String name = file.getKey().substring(file.getKey().indexOf('/') + 1);
            try {
                a.addProperty("bgUrl", s.saveUpload(name, file.getValue()));
            } catch (java.io.IOException e) {
                return fail(0, "图片保存失败");
            }
            JsonObject answer = ok(new JsonPrimitive(str(a, "bgUrl")));
            answer.addProperty("des", "背景已更换");
            return answer;
        });
        // fans of one anchor ranked by what they gave (rankingType RMB or JF) within dateType
        s.route("/anchor/fansRankings", req -> {
            String anchorId = req.get("anchorId", "");
            String money = req.get("rankingType", "");
            Map<String, Double> sums = new LinkedHashMap<>();
            Map<String, JsonObject> who = new LinkedHashMap<>();
            for (JsonObject g : giftsIn(s, req.get("dateType", "total"))) {
                if (anchorId.equals(str(g, "anchorId")) && (money.isEmpty() || money.equals(str(g, "presentType")))) {
                    String u = str(g, "userId");
                    sums.put(u, (sums.containsKey(u) ? sums.get(u) : 0) + dnum(g, "amount"));
                    who.put(u, g);
                }
            }
            JsonArray con = new JsonArray();
            for (String u : sortedKeys(sums)) {
                JsonObject v = new JsonObject();
                v.addProperty("nickName", text(who.get(u), "userName"));
                v.addProperty("icon", url(s, text(who.get(u), "userIcon")));
                v.addProperty("rewardTotal", amount(sums.get(u), money));
                con.add(v);
            }
            return ok(con);
        });
    }

    // ------------------------------------------------------------------ anchor dynamics

    /** Anchors' posts ("dynamics"); praise type 3, comments type 11. */
    private static void dynamics(final BackendServer s) {
        s.route("/anchorDynamic/create", req -> {
            String anchorId = req.get("anchorId", "");
            if (anchor(s, anchorId) == null) {
                return fail(0, "只有主播可以发布动态");
            }
            String type = req.get("type", "0");
            JsonArray imgs = parseImgList(req.get("imgList"));
            if ("1".equals(type) ? blank(req.get("linkUrl")) : blank(req.get("content")) && imgs.size() == 0) {
                return fail(0, "动态内容不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.newId());
            row.addProperty("anchorId", anchorId);
            row.addProperty("content", req.get("content", ""));
            row.addProperty("createTime", now());
            row.addProperty("type", "1".equals(type) ? "1" : "0");
            row.add("imgList", imgs);
            row.addProperty("title", req.get("title", ""));
            row.addProperty("cover", req.get("cover", ""));
            row.addProperty("linkUrl", req.get("linkUrl", ""));
            s.table("dynamics").add(row);
            return done("发布成功");
        });
        s.route("/anchorDynamic/delete", req -> {
            JsonObject d = first(s.table("dynamics"), "id", req.get("id", ""));
            if (d == null) {
                return fail(0, "动态不存在");
            }
            if (!req.get("anchorId", "").equals(str(d, "anchorId"))) {
                return fail(0, "只能删除自己的动态");
            }
            s.table("dynamics").remove(d);
            return done("删除成功");
        });
        s.route("/anchorDynamic/detail", req -> {
            JsonObject d = first(s.table("dynamics"), "id", req.get("id", ""));
            if (d == null) {
                return fail(0, "动态不存在");
            }
            JsonObject answer = ok(null);
            answer.add("object", dynamicView(s, d, req.get("userId", "")));
            return answer;
        });
        s.route("/anchor/anchorDynamicList", req -> {
            String anchorId = req.get("anchorId", "");
            List<JsonObject> list = newestFirst(where(s.table("dynamics"), "anchorId", anchorId));
            return dynamicPage(s, list, req);
        });
        s.route("/anchor/broadcastAnchorDynamicList", req -> {
            List<String> anchorsOf = new ArrayList<>();
            for (JsonObject a : where(s.table("anchorZones"), "broadcastId", req.get("broadcastId", ""))) {
                anchorsOf.add(str(a, "anchorpersonId"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : rows(s.table("dynamics"))) {
                if (anchorsOf.contains(str(d, "anchorId"))) {
                    list.add(d);
                }
            }
            return dynamicPage(s, newestFirst(list), req);
        });
    }

    private static JsonObject dynamicPage(BackendServer s, List<JsonObject> list, BackendServer.Req req) {
        JsonArray con = new JsonArray();
        for (JsonObject d : after(list, "id", req.get("fId"), PAGE)) {
            con.add(dynamicView(s, d, req.get("userId", "")));
        }
        return ok(con);
    }

    private static JsonObject dynamicView(BackendServer s, JsonObject d, String viewer) {
        String id = str(d, "id");
        JsonObject a = anchor(s, str(d, "anchorId"));
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("anchorId", text(d, "anchorId"));
        v.addProperty("anchorName", a == null ? "" : text(a, "anchorpersonName"));
        v.addProperty("anchorImg", a == null ? "" : url(s, text(a, "anchorpersonPic")));
        v.addProperty("praiseCount", praiseCount(s, "3", id));
        v.addProperty("isPraise", praised(s, "3", id, viewer) ? 1 : 0);
        v.addProperty("commentNum", commentCount(s, "11", id));
        v.addProperty("content", text(d, "content"));
        v.addProperty("createTime", text(d, "createTime"));
        v.addProperty("type", text(d, "type"));
        v.add("imgList", imgs(s, d.get("imgList")));
        v.addProperty("title", text(d, "title"));
        v.addProperty("cover", url(s, text(d, "cover")));
        v.addProperty("linkUrl", text(d, "linkUrl"));
        return v;
    }

    // ------------------------------------------------------------------ flowers

    /** Flowers given to a program ("flowers": {programId, num, userId, createTime}); the answer is the new total. */
    private static void flowers(final BackendServer s) {
        BackendServer.Handler add = req -> {
            String programId = req.get("programId", "");
            int n = req.getInt("num", 0);
            if (programId.isEmpty()) {
                return fail(0, "节目不存在");
            }
            if (blank(req.get("userId"))) {
                return fail(0, "请先登录");
            }
            if (n <= 0) {
                return fail(0, "献花数量不正确");
            }
            JsonObject row = new JsonObject();
            row.addProperty("programId", programId);
            row.addProperty("type", req.get("type", ""));
            row.addProperty("num", n);
            row.addProperty("userId", req.get("userId"));
            row.addProperty("createTime", now());
            s.table("flowers").add(row);
            JsonObject answer = ok(null);
            answer.addProperty("des", "献花成功");
            answer.addProperty("object", flowerTotal(s, programId, "total"));
            return answer;
        };
        s.route("/liveInteractive/addAppraise", add);
        s.route("/interactive/addAppraise", add);
    }

    private static int flowerTotal(BackendServer s, String programId, String dateType) {
        long from = rangeStart(dateType);
        int n = 0;
        for (JsonObject f : where(s.table("flowers"), "programId", programId)) {
            if (parseTime(str(f, "createTime")) >= from) {
                n += num(f, "num");
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ gifts

    /**
     * Gifts ("gifts") are bought with points (presentType JF: taken from the user's points, s.table
     * users) or with money (RMB: an order in "giftOrders" that must be paid first; no payment is
     * made here, so it stays unpaid and the gift is refused). A gift given is kept in
     * "giftRecords", added to the anchor's account and shown as a reward comment (contentType 5).
     */
    private static void gifts(final BackendServer s) {
        s.route("/reward/presentList", req -> {
            JsonArray con = new JsonArray();
            for (JsonObject g : rows(s.table("gifts"))) {
                JsonObject v = g.deepCopy();
                v.addProperty("presentIcon", url(s, text(g, "presentIcon")));
                con.add(v);
            }
            JsonObject answer = ok(con);
            answer.addProperty("integralAlias", "积分");
            answer.addProperty("integralBalance", amount(points(user(s, req.get("userId", ""))), "JF"));
            answer.addProperty("punishNum", 0);
            return answer;
        });
        s.route("/reward/getRewardSwitch", req -> {
            JsonObject a = anchor(s, req.get("anchorId", ""));
            JsonObject answer = ok(null);
            answer.addProperty("switchStatus", a == null ? "0" : text(a, "switchStatus"));
            answer.addProperty("getRedGiftBag", a != null && currentPacket(s, str(a, "anchorpersonId")) != null ? "1" : "0");
            answer.addProperty("redGiftBagIcon", url(s, "/files/picture.png"));
            answer.addProperty("getRedGiftBagIcon", url(s, "/files/picture.png"));
            answer.addProperty("rewardIcon", url(s, "/files/picture.png"));
            return answer;
        });
        s.route("/reward/getAnchorAccountSum", req -> {
            JsonObject a = anchor(s, req.get("anchorId", ""));
            if (a == null) {
                return fail(0, "主播不存在");
            }
            JsonArray accounts = new JsonArray();
            for (String type : new String[]{"JF", "RMB"}) {
                JsonObject v = new JsonObject();
                v.addProperty("moneyType", type);
                v.addProperty("moneyName", "JF".equals(type) ? "积分" : "人民币");
                v.addProperty("balance", amount(account(a, type), type));
                accounts.add(v);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("anchorName", text(a, "anchorpersonName"));
            entry.addProperty("anchorImg", url(s, text(a, "anchorpersonPic")));
            entry.add("anchorAccountPo", accounts.deepCopy());
            JsonArray list = new JsonArray();
            list.add(entry);
            JsonObject answer = ok(accounts);
            answer.add("anchorAccountList", list);
            return answer;
        });
        s.route("/reward/createAlipayOrderNo", req -> {
            JsonObject g = first(s.table("gifts"), "presentId", req.get("presentId", ""));
            if (g == null || !"RMB".equals(str(g, "presentType"))) {
                return fail(0, "礼物不存在");
            }
            int n = req.getInt("presentNum", 0);
            if (n <= 0) {
                return fail(0, "礼物数量不正确");
            }
            String id = s.newId();
            JsonObject order = new JsonObject();
            order.addProperty("rewardAlipayTradeId", id);
            order.addProperty("alipayOrderNo", "GIFT" + id);
            order.addProperty("presentId", str(g, "presentId"));
            order.addProperty("presentNum", n);
            order.addProperty("amount", dnum(g, "presentCost") * n);
            order.addProperty("status", "unpaid");
            order.addProperty("createTime", now());
            s.table("giftOrders").add(order);
            JsonObject answer = ok(null);
            answer.addProperty("alipayOrderNo", str(order, "alipayOrderNo"));
            answer.addProperty("rewardAlipayTradeId", id);
            return answer;
        });
        // no payment service here: a payment result is never confirmed, the order stays unpaid
        s.route("/pay/pay/orderPayResultNotify", req -> fail(0, "未查询到支付结果"));
        s.route("/reward/reward", req -> {
            String userId = decrypt(req.get("userId"));
            String anchorId = decrypt(req.get("anchorId"));
            JsonObject g = first(s.table("gifts"), "presentId", String.valueOf(decrypt(req.get("presentId"))));
            JsonObject a = anchor(s, anchorId == null ? "" : anchorId);
            if (noUser(userId)) {
                return fail(0, "请先登录");
            }
            if (g == null || a == null) {
                return fail(0, "礼物或主播不存在");
            }
            String cost = decrypt(req.get("presentCost"));
            if (cost == null || Math.abs(toDouble(cost) - dnum(g, "presentCost")) > 0.001) {
                return fail(0, "礼物价格已变化，请刷新");
            }
            int n = req.getInt("presentNum", 0);
            if (n <= 0) {
                return fail(0, "礼物数量不正确");
            }
            String money = str(g, "presentType");
            double total = dnum(g, "presentCost") * n;
            JsonObject answer;
            if ("RMB".equals(money)) {
                JsonObject order = first(s.table("giftOrders"), "rewardAlipayTradeId", String.valueOf(decrypt(req.get("rewardAlipayTradeId"))));
                if (order == null) {
                    return fail(0, "订单不存在");
                }
                if (!"paid".equals(str(order, "status"))) {
                    return fail(0, "订单未支付");
                }
                if (!str(g, "presentId").equals(str(order, "presentId")) || num(order, "presentNum") != n) {
                    return fail(0, "订单与礼物不符");
                }
                order.addProperty("status", "used");
                answer = ok(null);
            } else {
                JsonObject u = user(s, userId);
                double balance = points(u);
                if (u == null || balance < total) {
                    return fail(0, "积分不足");
                }
                setPoints(u, balance - total);
                answer = ok(null);
                answer.addProperty("totalIntegral", amount(balance - total, "JF"));
            }
            setAccount(a, money, account(a, money) + total);
            String userName = req.get("userName", nameOf(s, userId, ""));
            JsonObject record = new JsonObject();
            record.addProperty("id", s.newId());
            record.addProperty("anchorId", anchorId);
            record.addProperty("userId", userId);
            record.addProperty("userName", userName);
            record.addProperty("userIcon", iconOf(s, userId));
            record.addProperty("presentType", money);
            record.addProperty("presentId", str(g, "presentId"));
            record.addProperty("presentName", str(g, "presentName"));
            record.addProperty("presentNum", n);
            record.addProperty("amount", total);
            record.addProperty("correlateId", req.get("correlateId", ""));
            record.addProperty("objectType", req.get("objectType", ""));
            record.addProperty("createTime", now());
            s.table("giftRecords").add(record);
            rewardComment(s, record, g, userName);
            answer.addProperty("des", "打赏成功");
            answer.addProperty("punishNum", 0);
            return answer;
        });
    }

    /** The reward shown among the comments of the item (content as CommentRewordBean reads it). */
    private static void rewardComment(BackendServer s, JsonObject record, JsonObject gift, String userName) {
        String objectType = str(record, "objectType");
        JsonObject content = new JsonObject();
        content.addProperty("rewardInfo", "送出了" + num(record, "presentNum") + text(gift, "presentUnit") + text(gift, "presentName"));
        content.addProperty("presentIcon", url(s, text(gift, "presentIcon")));
        content.addProperty("presentNum", String.valueOf(num(record, "presentNum")));
        JsonObject c = new JsonObject();
        c.addProperty("id", s.newId());
        // program (1) and anchor page (3) comments are type 8, video (2) ones type 10
        c.addProperty("type", "2".equals(objectType) ? "10" : "8");
        c.addProperty("correlateId", text(record, "correlateId"));
        c.addProperty("anchorId", text(record, "anchorId"));
        c.addProperty("contentType", "5");
        c.addProperty("content", content.toString());
        c.addProperty("createTime", str(record, "createTime"));
        c.addProperty("discussantId", str(record, "userId"));
        c.addProperty("discussantName", userName);
        c.addProperty("discussantIcon", str(record, "userIcon"));
        c.addProperty("isPresenter", "0");
        c.addProperty("replyCommentId", "");
        c.addProperty("isTop", 0);
        c.add("imgList", new JsonArray());
        s.table("comments").add(c);
    }

    private static double account(JsonObject anchor, String type) {
        JsonObject acc = anchor.has("accounts") ? anchor.getAsJsonObject("accounts") : null;
        return acc == null ? 0 : dnum(acc, type);
    }

    private static void setAccount(JsonObject anchor, String type, double value) {
        if (!anchor.has("accounts")) {
            anchor.add("accounts", new JsonObject());
        }
        anchor.getAsJsonObject("accounts").addProperty(type, value);
    }

    /**
     * The points of a row of s.table("users"): its "score", or when it has none its account of
     * accountType 0 (balanceMoney); no row, no points.
     */
    private static double points(JsonObject user) {
        if (user == null) {
            return 0;
        }
        JsonObject acc = user.has("score") ? null : pointsAccount(user);
        return acc != null ? dnum(acc, "balanceMoney") : dnum(user, "score");
    }

    private static void setPoints(JsonObject user, double value) {
        JsonObject acc = user.has("score") ? null : pointsAccount(user);
        if (acc != null) {
            acc.addProperty("balanceMoney", value);
        } else {
            user.addProperty("score", value);
        }
    }

    private static JsonObject pointsAccount(JsonObject user) {
        for (JsonElement e : array(user, "accountInfo")) {
            if (e.isJsonObject() && num(e.getAsJsonObject(), "accountType") == 0) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The values sendGift encrypts with the CryptUtil stand-in's key (AES/ECB, Base64). */
    private static String decrypt(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                    com.hzlh.sdk.util.CryptUtil.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ rankings

    /** Rankings computed from the gifts given (anchors), the flowers and the listen counts (columns). */
    private static void rankings(final BackendServer s) {
        // RankApi.getAnchorRanking (rankingType RMB/JF, type day/week/month/total) and
        // AnchorRankingService (no parameters: by fans)
        s.route("/liveInteractive/anchorRanking", req -> {
            String money = req.get("rankingType", "");
            Map<String, Double> income = new LinkedHashMap<>();
            for (JsonObject a : rows(s.table("anchorZones"))) {
                income.put(str(a, "anchorpersonId"), 0.0);
            }
            for (JsonObject g : giftsIn(s, req.get("type", "total"))) {
                String id = str(g, "anchorId");
                if (income.containsKey(id) && (money.isEmpty() || money.equals(str(g, "presentType")))) {
                    income.put(id, income.get(id) + dnum(g, "amount"));
                }
            }
            Map<String, Double> order = new LinkedHashMap<>();
            for (String id : income.keySet()) {
                order.put(id, money.isEmpty() ? fansCount(s, id) : income.get(id));
            }
            JsonArray con = new JsonArray();
            for (String id : sortedKeys(order)) {
                JsonObject a = anchor(s, id);
                JsonObject v = new JsonObject();
                v.addProperty("anchorId", id);
                v.addProperty("nickName", text(a, "anchorpersonName"));
                v.addProperty("icon", url(s, text(a, "anchorpersonPic")));
                v.addProperty("levelIcon", url(s, text(a, "levelIcon")));
                v.addProperty("income", amount(income.get(id), money.isEmpty() ? "JF" : money));
                v.addProperty("fansNum", fansCount(s, id));
                con.add(v);
            }
            return ok(con);
        });
        // rankingType 3: flowers given to the column's program, 5: times listened
        s.route("/liveInteractive/columnRanking", req -> {
            boolean listen = "5".equals(req.get("rankingType"));
            Map<String, Double> sums = new LinkedHashMap<>();
            Map<String, JsonObject> columns = new LinkedHashMap<>();
            for (JsonObject a : rows(s.table("anchorZones"))) {
                for (JsonElement e : array(a, "columns")) {
                    JsonObject c = e.getAsJsonObject();
                    String id = str(c, "columnId");
                    double n = listen ? num(c, "listenCount") : flowerTotal(s, text(c, "programId"), req.get("type", "total"));
                    sums.put(id, (sums.containsKey(id) ? sums.get(id) : 0) + n);
                    columns.put(id, c);
                }
            }
            JsonArray con = new JsonArray();
            for (String id : sortedKeys(sums)) {
                JsonObject c = columns.get(id);
                JsonObject v = new JsonObject();
                v.addProperty("columnId", id);
                v.addProperty("columnName", text(c, "columnName"));
                JsonArray logos = imgs(s, c.get("logoList"));
                v.addProperty("columnIcon", logos.size() > 0 ? text(logos.get(0).getAsJsonObject(), "url") : "");
                v.addProperty("sum", String.valueOf(sums.get(id).intValue()));
                con.add(v);
            }
            return ok(con);
        });
    }

    private static List<JsonObject> giftsIn(BackendServer s, String dateType) {
        long from = rangeStart(dateType);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows(s.table("giftRecords"))) {
            if (parseTime(str(g, "createTime")) >= from) {
                out.add(g);
            }
        }
        return out;
    }

    /** Start of the period: day (today), week (last 7 days), month (last 30 days), anything else all time. */
    private static long rangeStart(String dateType) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        if ("day".equals(dateType)) {
            return c.getTimeInMillis();
        } else if ("week".equals(dateType)) {
            c.add(java.util.Calendar.DAY_OF_MONTH, -6);
            return c.getTimeInMillis();
        } else if ("month".equals(dateType)) {
            c.add(java.util.Calendar.DAY_OF_MONTH, -29);
            return c.getTimeInMillis();
        }
        return Long.MIN_VALUE;
    }

    /** Keys by value, largest first (ties keep their order). */
    private static List<String> sortedKeys(final Map<String, Double> values) {
        List<String> keys = new ArrayList<>(values.keySet());
        Collections.sort(keys, (a, b) -> Double.compare(values.get(b), values.get(a)));
        return keys;
    }

    // ------------------------------------------------------------------ red packets

    /**
     * Red packets ("redPackets"): an anchor shares points of its account into sendNum packets; a
     * user grabs one (the points go to the user's points). Status 0 running, 1 finished; revoke
     * ends a running one and gives the rest back, delete hides a finished one from the detail.
     */
    private static void redPackets(final BackendServer s) {
        s.route("/redgiftbag/send", req -> {
            JsonObject a = anchor(s, req.get("anchorId", ""));
            if (a == null) {
                return fail(0, "只有主播可以发红包");
            }
            int total = req.getInt("integral", 0);
            int count = req.getInt("sendNum", 0);
            if (total <= 0 || count <= 0) {
                return fail(0, "请输入积分和红包个数");
            }
            if (total < count) {
                return fail(0, "每个红包至少1积分");
            }
            if (blank(req.get("redgiftbagName"))) {
                return fail(0, "请输入红包名称");
            }
            if (account(a, "JF") < total) {
                return fail(0, "积分不足");
            }
            JsonObject current = currentPacket(s, str(a, "anchorpersonId"));
            if (current != null && num(current, "status") == 0) {
                return fail(0, "还有红包正在进行中");
            }
            setAccount(a, "JF", account(a, "JF") - total);
            JsonObject p = new JsonObject();
            p.addProperty("redgiftbagId", s.newId());
            p.addProperty("anchorId", str(a, "anchorpersonId"));
            p.addProperty("anchorName", req.get("anchorName", text(a, "anchorpersonName")));
            p.addProperty("anchorIcon", req.get("anchorIcon", text(a, "anchorpersonPic")));
            p.addProperty("broadcastId", req.get("broadcastId", ""));
            p.addProperty("redgiftbagName", req.get("redgiftbagName"));
            p.addProperty("integral", total);
            p.addProperty("sendNum", count);
            p.addProperty("status", 0);
            p.addProperty("deleted", false);
            p.addProperty("createTime", now());
            p.add("grabs", new JsonArray());
            s.table("redPackets").add(p);
            return done("红包已发出");
        });
        s.route("/redgiftbag/getdetail", req -> {
            JsonObject p = currentPacket(s, req.get("anchorId", ""));
            if (p == null) {
                return fail(0, "暂无红包");
            }
            JsonArray con = new JsonArray();
            int got = 0;
            JsonArray grabs = array(p, "grabs");
            for (int i = grabs.size() - 1; i >= 0; i--) {
                JsonObject g = grabs.get(i).getAsJsonObject();
                JsonObject v = new JsonObject();
                v.addProperty("nickName", text(g, "nickName"));
                v.addProperty("icon", url(s, text(g, "icon")));
                v.addProperty("integral", String.valueOf(num(g, "integral")));
                v.addProperty("createTime", text(g, "createTime"));
                con.add(v);
                got += num(g, "integral");
            }
            JsonObject answer = ok(con);
            answer.addProperty("redgiftbagId", str(p, "redgiftbagId"));
            answer.addProperty("redgiftbagName", text(p, "redgiftbagName"));
            answer.addProperty("integral", String.valueOf(got));
            answer.addProperty("integralAlias", "积分");
            answer.addProperty("sendNum", String.valueOf(grabs.size()));
            answer.addProperty("status", num(p, "status"));
            return answer;
        });
        s.route("/redgiftbag/getRedGiftBag", req -> {
            String userId = req.get("userId", "");
            if (noUser(userId)) {
                return fail(0, "请先登录");
            }
            JsonObject p = currentPacket(s, req.get("anchorId", ""));
            if (p == null) {
                return fail(0, "暂无红包");
            }
            JsonObject answer = ok(null);
            answer.addProperty("redgiftbagName", text(p, "redgiftbagName"));
            answer.addProperty("integralAlias", "积分");
            JsonArray grabs = array(p, "grabs");
            int given = 0;
            for (JsonElement e : grabs) {
                JsonObject g = e.getAsJsonObject();
                given += num(g, "integral");
                if (userId.equals(str(g, "userId"))) {
                    answer.addProperty("status", 2);
                    answer.addProperty("integral", num(g, "integral"));
                    return answer;
                }
            }
            int count = num(p, "sendNum");
            if (num(p, "status") != 0 || grabs.size() >= count) {
                answer.addProperty("status", 0);
                answer.addProperty("integral", 0);
                return answer;
            }
            int total = num(p, "integral");
            int share = grabs.size() == count - 1 ? total - given : total / count;
            JsonObject g = new JsonObject();
            g.addProperty("userId", userId);
            g.addProperty("nickName", nameOf(s, userId, ""));
            g.addProperty("icon", iconOf(s, userId));
            g.addProperty("integral", share);
            g.addProperty("createTime", now());
            grabs.add(g);
            if (grabs.size() >= count) {
                p.addProperty("status", 1);
            }
            JsonObject u = user(s, userId);
            if (u != null) {
                setPoints(u, points(u) + share);
            }
            answer.addProperty("status", 1);
            answer.addProperty("integral", share);
            return answer;
        });
        s.route("/redgiftbag/revoke", req -> {
            JsonObject p = first(s.table("redPackets"), "redgiftbagId", req.get("redgiftbagId", ""));
            if (p == null || bool(p, "deleted")) {
                return fail(0, "红包不存在");
            }
            if (num(p, "status") != 0) {
                return fail(0, "红包已结束");
            }
            int given = 0;
            for (JsonElement e : array(p, "grabs")) {
                given += num(e.getAsJsonObject(), "integral");
            }
            JsonObject a = anchor(s, str(p, "anchorId"));
            if (a != null) {
                setAccount(a, "JF", account(a, "JF") + num(p, "integral") - given);
            }
            p.addProperty("status", 1);
            p.addProperty("revoked", true);
            return done("红包已撤回");
        });
        s.route("/redgiftbag/delete", req -> {
            JsonObject p = first(s.table("redPackets"), "redgiftbagId", req.get("redgiftbagId", ""));
            if (p == null || bool(p, "deleted")) {
                return fail(0, "红包不存在");
            }
            if (num(p, "status") == 0) {
                return fail(0, "红包进行中，请先撤回");
            }
            p.addProperty("deleted", true);
            return done("删除成功");
        });
        s.route("/redgiftbag/history", req -> {
            List<JsonObject> list = where(s.table("redPackets"), "anchorId", req.get("anchorId", ""));
            Collections.sort(list, (a, b) -> Long.compare(toLong(str(b, "redgiftbagId")), toLong(str(a, "redgiftbagId"))));
            int given = 0;
            for (JsonObject p : list) {
                for (JsonElement e : array(p, "grabs")) {
                    given += num(e.getAsJsonObject(), "integral");
                }
            }
            JsonArray con = new JsonArray();
            for (JsonObject p : after(list, "redgiftbagId", req.get("fId"), 20)) {
                JsonObject v = new JsonObject();
                v.addProperty("redgiftbagId", toInt(str(p, "redgiftbagId")));
                v.addProperty("redgiftbagName", text(p, "redgiftbagName"));
                v.addProperty("createTime", text(p, "createTime"));
                v.addProperty("integral", String.valueOf(num(p, "integral")));
                v.addProperty("sendNum", String.valueOf(num(p, "sendNum")));
                con.add(v);
            }
            JsonObject answer = ok(con);
            answer.addProperty("count", list.size());
            answer.addProperty("integralAlias", "积分");
            answer.addProperty("integralTotal", given);
            return answer;
        });
    }

    /** The anchor's latest red packet not deleted, or null. */
    private static JsonObject currentPacket(BackendServer s, String anchorId) {
        JsonObject latest = null;
        for (JsonObject p : where(s.table("redPackets"), "anchorId", anchorId)) {
            if (!bool(p, "deleted")
                    && (latest == null || toLong(str(p, "redgiftbagId")) > toLong(str(latest, "redgiftbagId")))) {
                latest = p;
            }
        }
        return latest;
    }

    // ------------------------------------------------------------------ topics and votes

    /** Topics ("topics", praise type 2) and votes ("votes" with their options and voters) of a program or live video. */
    private static void topics(final BackendServer s) {
        s.route("/interactive/getTopicInfo", req -> {
            String programId = req.get("programId", "");
            String videoId = req.get("liveVideoId", "");
            String viewer = req.get("userId", "");
            JsonArray topics = new JsonArray();
            for (JsonObject t : newestFirst(rows(s.table("topics")))) {
                if (belongs(t, programId, videoId)) {
                    JsonObject v = new JsonObject();
                    String id = str(t, "id");
                    v.addProperty("id", toLong(id));
                    for (String k : new String[]{"title", "content", "createTime", "anchorpersonId", "columnId"}) {
                        v.addProperty(k, text(t, k));
                    }
                    v.addProperty("isPraise", praised(s, "2", id, viewer) ? 1 : 0);
                    v.addProperty("praiseNum", praiseCount(s, "2", id));
                    v.add("imgList", imgs(s, t.get("imgList")));
                    topics.add(v);
                }
            }
            JsonArray votes = new JsonArray();
            for (JsonObject vote : newestFirst(rows(s.table("votes")))) {
                if (belongs(vote, programId, videoId)) {
                    JsonObject v = new JsonObject();
                    for (String k : new String[]{"id", "title", "createTime", "anchorpersonId", "broadcastingId", "columnId"}) {
                        v.addProperty(k, text(vote, k));
                    }
                    v.addProperty("isVote", votedOption(vote, viewer) != null ? 1 : 0);
                    v.add("imgList", imgs(s, vote.get("imgList")));
                    v.add("option", options(vote, viewer));
                    votes.add(v);
                }
            }
            JsonObject answer = ok(null);
            answer.add("topicInfo", topics);
            answer.add("voteInfo", votes);
            answer.add("campaignInfo", new JsonArray());
            return answer;
        });
        s.route("/interactive/createTopic", req -> {
            if (anchor(s, req.get("anchorpersonId", "")) == null) {
                return fail(0, "只有主播可以发布话题");
            }
            if (blank(req.get("title")) && blank(req.get("content"))) {
                return fail(0, "话题内容不能为空");
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", s.newId());
            for (String k : new String[]{"title", "content", "anchorpersonId", "anchorpersonName", "broadcastId", "columnId",
                    "programId", "liveVideoId", "cover", "type"}) {
                t.addProperty(k, req.get(k, ""));
            }
            t.addProperty("createTime", now());
            t.add("imgList", parseImgList(req.get("imgList")));
            s.table("topics").add(t);
            return done("话题发布成功");
        });
        s.route("/interactive/createVote", req -> {
            if (anchor(s, req.get("anchorpersonId", "")) == null) {
                return fail(0, "只有主播可以发起投票");
            }
            if (blank(req.get("title"))) {
                return fail(0, "投票主题不能为空");
            }
            JsonArray options = new JsonArray();
            for (String name : req.get("option", "").split(",")) {
                if (!name.trim().isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", s.newId());
                    o.addProperty("name", name.trim());
                    options.add(o);
                }
            }
            if (options.size() < 2 || options.size() > 4) {
                return fail(0, "投票选项为2到4个");
            }
            JsonObject v = new JsonObject();
            v.addProperty("id", s.newId());
            v.addProperty("title", req.get("title"));
            v.addProperty("createTime", now());
            v.addProperty("anchorpersonId", req.get("anchorpersonId"));
            v.addProperty("broadcastingId", req.get("broadcastId", ""));
            for (String k : new String[]{"columnId", "programId", "liveVideoId", "recommend", "type"}) {
                v.addProperty(k, req.get(k, ""));
            }
            v.add("imgList", parseImgList(req.get("imgList")));
            v.add("options", options);
            v.add("voters", new JsonArray());
            s.table("votes").add(v);
            return done("投票发布成功");
        });
        s.route("/interactive/userVote", req -> {
            String userId = req.get("userId", "");
            JsonObject vote = first(s.table("votes"), "id", req.get("voteId", ""));
            if (noUser(userId)) {
                return fail(0, "请先登录");
            }
            if (vote == null) {
                return fail(0, "投票已结束");
            }
            String optionId = req.get("optionId", "");
            boolean known = false;
            for (JsonElement e : array(vote, "options")) {
                known |= optionId.equals(str(e.getAsJsonObject(), "id"));
            }
            if (!known) {
                return fail(0, "选项不存在");
            }
            if (votedOption(vote, userId) != null) {
                return fail(0, "您已经投过票了");
            }
            JsonObject voter = new JsonObject();
            voter.addProperty("userId", userId);
            voter.addProperty("optionId", optionId);
            array(vote, "voters").add(voter);
            JsonObject answer = ok(null);
            answer.addProperty("des", "投票成功");
            answer.add("option", options(vote, userId));
            return answer;
        });
        s.route("/interactive/removeTopic", req -> removeOwned(s, "topics", req.get("topicId", ""), req.get("anchorpersonId", ""), "话题"));
        s.route("/interactive/removeVote", req -> removeOwned(s, "votes", req.get("voteId", ""), req.get("anchorpersonId", ""), "投票"));
    }

    private static boolean belongs(JsonObject row, String programId, String videoId) {
        return (!programId.isEmpty() && programId.equals(str(row, "programId")))
                || (!videoId.isEmpty() && videoId.equals(str(row, "liveVideoId")));
    }

    private static String votedOption(JsonObject vote, String userId) {
        if (noUser(userId)) {
            return null;
        }
        for (JsonElement e : array(vote, "voters")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) {
                return str(e.getAsJsonObject(), "optionId");
            }
        }
        return null;
    }

    /** The options with their counts, percentages (of all votes) and the one the user chose. */
    private static JsonArray options(JsonObject vote, String userId) {
        JsonArray voters = array(vote, "voters");
        String mine = votedOption(vote, userId);
        JsonArray out = new JsonArray();
        for (JsonElement e : array(vote, "options")) {
            String id = str(e.getAsJsonObject(), "id");
            int n = 0;
            for (JsonElement v : voters) {
                n += id.equals(str(v.getAsJsonObject(), "optionId")) ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", text(e.getAsJsonObject(), "name"));
            o.addProperty("count", String.valueOf(n));
            o.addProperty("percent", voters.size() == 0 ? 0 : Math.round(n * 100f / voters.size()));
            o.addProperty("isCheck", id.equals(mine) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private static JsonObject removeOwned(BackendServer s, String table, String id, String anchorId, String what) {
        JsonObject row = first(s.table(table), "id", id);
        if (row == null) {
            return fail(0, what + "不存在");
        }
        if (!anchorId.equals(str(row, "anchorpersonId"))) {
            return fail(0, "只能删除自己发布的" + what);
        }
        s.table(table).remove(row);
        return done("删除成功");
    }

    // ------------------------------------------------------------------ questions and answers

    /**
     * Experts ("qaExperts"), questions ("qaQuestions", each with its answers in qaList: type 1
     * answer, 2 follow-up question, 3 follow-up answer) and orders ("qaOrders"). Asking and paid
     * viewing need an order paid; no payment is made here, so those orders stay unpaid. Free
     * viewing (freeView) is recorded by readAnswerNotice.
     */
    private static void qa(final BackendServer s) {
        s.route("/qaserver/getQquestionClassifyList", req -> ok(s.table("qaClassifies").deepCopy()));
        s.route("/qaserver/getCommonSetting", req -> ok(s.table("qaConfig").deepCopy()));
        s.route("/qaserver/getExpertInfoList", req -> {
            JsonArray con = new JsonArray();
            for (JsonObject e : rows(s.table("qaExperts"))) {
                con.add(expertView(s, e, false));
            }
            return ok(con);
        });
        s.route("/qaserver/getExpertDetailInfo", req -> {
            JsonObject e = first(s.table("qaExperts"), "expertId", req.get("expertId", ""));
            if (e == null) {
                return fail(0, "专家不存在");
            }
            JsonObject answer = ok(null);
            answer.add("object", expertView(s, e, true));
            return answer;
        });
        s.route("/qaserver/editExpertInfo", req -> {
            JsonObject e = first(s.table("qaExperts"), "expertId", req.get("expertId", ""));
            if (e == null) {
                return fail(0, "专家不存在");
            }
            if (blank(req.get("intro"))) {
                return fail(0, "简介不能为空");
            }
            e.addProperty("intro", req.get("intro"));
            e.addProperty("detailIntro", req.get("detailIntro", ""));
            return done("保存成功");
        });
        s.route("/qaserver/getHomeQuestionList", req -> {
            String classifyId = req.get("classifyId", "");
            String expertId = req.get("expertId", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : rows(s.table("qaQuestions"))) {
                if (bool(q, "paid") && array(q, "qaList").size() > 0
                        && (classifyId.isEmpty() || "0".equals(classifyId) || classifyId.equals(str(q, "classifyId")))
                        && (expertId.isEmpty() || expertId.equals(str(q, "expertId")))) {
                    list.add(q);
                }
            }
            return questionPage(s, list, req);
        });
        s.route("/qaserver/getMyExpertQuestionList", req -> {
            String expertId = req.get("expertId", "");
            boolean answered = "1".equals(req.get("questionStatus"));
            List<JsonObject> list = new ArrayList<>();
            int pending = 0;
            int done = 0;
            for (JsonObject q : rows(s.table("qaQuestions"))) {
                if (!bool(q, "paid") || !expertId.equals(str(q, "expertId"))) {
                    continue;
                }
                boolean has = array(q, "qaList").size() > 0;
                if (has) {
                    done++;
                } else {
                    pending++;
                }
                if (has == answered) {
                    list.add(q);
                }
            }
            JsonObject answer = questionPage(s, list, req);
            answer.addProperty("count", pending);
            answer.addProperty("answeredCount", done);
            return answer;
        });
        s.route("/qaserver/getMyCommonQuestionList",
                req -> questionPage(s, where(s.table("qaQuestions"), "appUserId", req.get("appUserId", "")), req));
        s.route("/qaserver/getMyCircuseeQuestionList", req -> {
            String userId = req.get("appUserId", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : rows(s.table("qaQuestions"))) {
                if (watcher(q, userId)) {
                    list.add(q);
                }
            }
            return questionPage(s, list, req);
        });
        // type 0 ask (an order to pay is made), 1 answer, 2 follow-up question, 3 follow-up answer
        s.route("/qaserver/addQuestionInfo", req -> {
            String type = req.get("type", "0");
            String userId = req.get("userId", "");
            String content = req.get("content", "");
            String voice = req.get("voice", "");
            JsonArray imgs = parseImgList(req.get("imgList"));
            if (noUser(userId)) {
                return fail(0, "请先登录");
            }
            if (blank(content) && voice.isEmpty() && imgs.size() == 0) {
                return fail(0, "内容不能为空");
            }
            if ("0".equals(type)) {
                JsonObject e = first(s.table("qaExperts"), "expertId", req.get("expertId", ""));
                if (e == null || num(e, "expertStatus") == 0) {
                    return fail(0, "该专家暂不接受提问");
                }
                double charge = toDouble(req.get("chargeAmount", "0"));
                if (charge < dnum(e, "minCharge")) {
                    return fail(0, "提问金额不能低于" + amount(dnum(e, "minCharge"), "RMB") + "元");
                }
                JsonObject q = new JsonObject();
                q.addProperty("questionId", s.newId());
                q.addProperty("expertId", str(e, "expertId"));
                q.addProperty("appUserId", userId);
                q.addProperty("content", content);
                q.addProperty("voiceUrl", voice);
                q.addProperty("voiceContent", req.get("voiceContent", ""));
                q.addProperty("voiceDuration", req.get("voiceDuration", ""));
                q.add("imgList", imgs);
                q.addProperty("chargeAmount", charge);
                q.addProperty("classifyId", str(e, "classifyId"));
                q.addProperty("createTime", now());
                q.addProperty("expireDate", new SimpleDateFormat(TIME_FORMAT, Locale.CHINA)
                        .format(new Date(System.currentTimeMillis() + 48L * 3600 * 1000)));
                q.addProperty("questionType", 1);
                q.addProperty("paid", false);
                q.addProperty("freeView", false);
                q.add("watchers", new JsonArray());
                q.addProperty("watchNum", 0);
                q.add("qaList", new JsonArray());
                s.table("qaQuestions").add(q);
                JsonObject order = qaOrder(s, userId, str(q, "questionId"), str(e, "expertId"), charge, "ask");
                JsonObject answer = ok(null);
                answer.addProperty("des", "提问已提交，请完成支付");
                answer.addProperty("id", str(q, "questionId"));
                answer.addProperty("alipayOrderNo", str(order, "alipayOrderNo"));
                return answer;
            }
            JsonObject q = first(s.table("qaQuestions"), "questionId", req.get("questionID", ""));
            if (q == null) {
                return fail(0, "问题不存在");
            }
            JsonArray qaList = array(q, "qaList");
            if ("2".equals(type)) {
                if (!userId.equals(str(q, "appUserId"))) {
                    return fail(0, "只有提问者可以追问");
                }
                if (qaList.size() == 0) {
                    return fail(0, "专家还没有回答");
                }
            } else if ("1".equals(type) || "3".equals(type)) {
                if (!userId.equals(str(q, "expertId"))) {
                    return fail(0, "只有被提问的专家可以回答");
                }
                if (qaList.size() == 0 && "1".equals(type) && bool(q, "paid")) {
                    JsonObject e = first(s.table("qaExperts"), "expertId", str(q, "expertId"));
                    if (e != null) {
                        e.addProperty("balanceMoney", dnum(e, "balanceMoney") + dnum(q, "chargeAmount"));
                        e.addProperty("sumMoney", dnum(e, "sumMoney") + dnum(q, "chargeAmount"));
                    }
                }
            } else {
                return fail(0, "类型不正确");
            }
            JsonObject item = new JsonObject();
            item.addProperty("type", toInt(type));
            item.addProperty("content", content);
            item.addProperty("voiceUrl", voice);
            item.addProperty("voiceDuration", req.get("voiceDuration", ""));
            item.add("imgList", imgs);
            item.addProperty("createTime", now());
            qaList.add(item);
            JsonObject answer = ok(null);
            answer.addProperty("des", "2".equals(type) ? "追问成功" : "回答成功");
            answer.addProperty("id", str(q, "questionId"));
            return answer;
        });
        s.route("/qaserver/setQuestionScore", req -> {
            JsonObject q = first(s.table("qaQuestions"), "questionId", req.get("questionID", ""));
            if (q == null || !req.get("appUserId", "").equals(str(q, "appUserId"))) {
                return fail(0, "只能评价自己的提问");
            }
            int score = req.getInt("score", 0);
            if (score < 1 || score > 5) {
                return fail(0, "评分为1到5分");
            }
            q.addProperty("score", score);
            JsonObject e = first(s.table("qaExperts"), "expertId", str(q, "expertId"));
            if (e != null) {
                double sum = 0;
                int n = 0;
                for (JsonObject other : where(s.table("qaQuestions"), "expertId", str(e, "expertId"))) {
                    if (other.has("score")) {
                        sum += num(other, "score");
                        n++;
                    }
                }
                e.addProperty("start_level", sum / n);
            }
            return done("评价成功");
        });
        // a watch order for an answer that costs money
        s.route("/qaserver/createAlipayOrderNo", req -> {
            String userId = req.get("appUserId", "");
            JsonObject q = first(s.table("qaQuestions"), "questionId", req.get("questionID", ""));
            if (noUser(userId)) {
                return fail(0, "请先登录");
            }
            if (q == null) {
                return fail(0, "问题不存在");
            }
            if (watcher(q, userId) || userId.equals(str(q, "appUserId"))) {
                return fail(0, "已经可以查看答案了");
            }
            JsonObject order = qaOrder(s, userId, str(q, "questionId"), str(q, "expertId"), toDouble(req.get("chargeAmount", "0")), "watch");
            JsonObject answer = ok(null);
            answer.addProperty("alipayOrderNo", str(order, "alipayOrderNo"));
            answer.addProperty("id", str(order, "id"));
            return answer;
        });
        // the app reports a payment (answerType 1 ask, 0 watch): accepted only when the order is paid
        s.route("/qaserver/payQuestionAnswer", req -> {
            JsonObject order = latestOrder(s, req.get("appUserId", ""), req.get("questionID", ""),
                    "1".equals(req.get("answerType")) ? "ask" : "watch");
            if (order == null) {
                return fail(0, "订单不存在");
            }
            if (!"paid".equals(str(order, "status"))) {
                return fail(0, "订单未支付");
            }
            return done("支付成功");
        });
        // watchType 0 free viewing, 1 paid viewing
        s.route("/qaserver/readAnswerNotice", req -> {
            String userId = req.get("appUserId", "");
            JsonObject q = first(s.table("qaQuestions"), "questionId", req.get("questionID", ""));
            if (noUser(userId)) {
                return fail(0, "请先登录");
            }
            if (q == null) {
                return fail(0, "问题不存在");
            }
            if ("0".equals(req.get("watchType"))) {
                if (!bool(q, "freeView")) {
                    return fail(0, "该回答需付费围观");
                }
            } else {
                JsonObject order = latestOrder(s, userId, str(q, "questionId"), "watch");
                if (order == null || !"paid".equals(str(order, "status"))) {
                    return fail(0, "订单未支付");
                }
            }
            if (!watcher(q, userId)) {
                array(q, "watchers").add(new JsonPrimitive(userId));
                q.addProperty("watchNum", num(q, "watchNum") + 1);
            }
            return done("围观成功");
        });
    }

    private static JsonObject questionPage(BackendServer s, List<JsonObject> list, BackendServer.Req req) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> Long.compare(toLong(str(b, "questionId")), toLong(str(a, "questionId"))));
        String viewer = req.get("appUserId", "");
        JsonArray con = new JsonArray();
        for (JsonObject q : pageOf(sorted, req.getInt("pageIndex", 0), 0, PAGE)) {
            con.add(questionView(s, q, viewer));
        }
        return ok(con);
    }

    /**
     * A question as QARecommendBean reads it. For the viewer: enableView 1 and isFee 1 when the
     * answers are open to him (his question, the expert's own, or watched), enableView 1 and isFee
     * 0 when they can be watched for free, else both 0.
     */
    private static JsonObject questionView(BackendServer s, JsonObject q, String viewer) {
        JsonObject e = first(s.table("qaExperts"), "expertId", str(q, "expertId"));
        JsonObject v = new JsonObject();
        v.addProperty("questionId", str(q, "questionId"));
        v.addProperty("content", text(q, "content"));
        v.addProperty("createTime", text(q, "createTime"));
        v.addProperty("expireDate", text(q, "expireDate"));
        v.addProperty("questionType", num(q, "questionType"));
        v.addProperty("chargeAmount", dnum(q, "chargeAmount"));
        v.addProperty("classifyId", text(q, "classifyId"));
        v.addProperty("voiceUrl", url(s, text(q, "voiceUrl")));
        v.addProperty("voiceContent", text(q, "voiceContent"));
        v.addProperty("voiceDuration", text(q, "voiceDuration"));
        v.add("imgList", imgs(s, q.get("imgList")));
        v.addProperty("watchNum", num(q, "watchNum"));
        v.addProperty("expertDelStatus", e == null ? 1 : 0);
        boolean open = !noUser(viewer) && (viewer.equals(str(q, "appUserId")) || watcher(q, viewer)
                || (e != null && (viewer.equals(str(e, "appUserId")) || viewer.equals(str(e, "expertId")))));
        v.addProperty("enableView", open || bool(q, "freeView") ? 1 : 0);
        v.addProperty("isFee", open ? 1 : 0);
        if (e != null) {
            v.addProperty("expertId", str(e, "expertId"));
            v.addProperty("expertName", text(e, "expertName"));
            v.addProperty("expertIcon", url(s, text(e, "expertIcon")));
            v.addProperty("intro", text(e, "intro"));
            v.addProperty("classifyName", text(e, "classifyName"));
            v.addProperty("minCharge", dnum(e, "minCharge"));
        }
        JsonArray qaList = new JsonArray();
        for (JsonElement el : array(q, "qaList")) {
            JsonObject item = el.getAsJsonObject();
            JsonObject i = new JsonObject();
            i.addProperty("type", num(item, "type"));
            i.addProperty("content", text(item, "content"));
            i.addProperty("voiceUrl", url(s, text(item, "voiceUrl")));
            i.addProperty("voiceDuration", text(item, "voiceDuration"));
            i.add("imgList", imgs(s, item.get("imgList")));
            if (e != null) {
                i.addProperty("expertId", str(e, "expertId"));
                i.addProperty("expertName", text(e, "expertName"));
                i.addProperty("expertIcon", url(s, text(e, "expertIcon")));
                i.addProperty("intro", text(e, "intro"));
                i.addProperty("classifyName", text(e, "classifyName"));
            }
            qaList.add(i);
        }
        v.add("qaList", qaList);
        return v;
    }

    private static JsonObject expertView(BackendServer s, JsonObject e, boolean withMoney) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"expertId", "expertName", "intro", "detailIntro", "classifyName"}) {
            v.addProperty(k, text(e, k));
        }
        v.addProperty("expertIcon", url(s, text(e, "expertIcon")));
        v.addProperty("minCharge", dnum(e, "minCharge"));
        v.addProperty("expertStatus", num(e, "expertStatus"));
        v.addProperty("start_level", dnum(e, "start_level"));
        if (withMoney) {
            v.addProperty("balanceMoney", (int) dnum(e, "balanceMoney"));
            v.addProperty("sumMoney", (int) dnum(e, "sumMoney"));
        }
        return v;
    }

    private static boolean watcher(JsonObject q, String userId) {
        for (JsonElement e : array(q, "watchers")) {
            if (e.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject qaOrder(BackendServer s, String userId, String questionId, String expertId, double amount, String kind) {
        String id = s.newId();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("alipayOrderNo", "QA" + id);
        order.addProperty("appUserId", userId);
        order.addProperty("questionID", questionId);
        order.addProperty("expertId", expertId);
        order.addProperty("amount", amount);
        order.addProperty("kind", kind);
        order.addProperty("status", "unpaid");
        order.addProperty("createTime", now());
        s.table("qaOrders").add(order);
        return order;
    }

    private static JsonObject latestOrder(BackendServer s, String userId, String questionId, String kind) {
        JsonObject latest = null;
        for (JsonObject o : where(s.table("qaOrders"), "questionID", questionId)) {
            if (userId.equals(str(o, "appUserId")) && kind.equals(str(o, "kind"))) {
                latest = o;
            }
        }
        return latest;
    }

    // ------------------------------------------------------------------ broke news

    /**
     * Broke news ("brokeNews"): a new one waits for review (ifExamine 0) and is listed to its
     * author only; reviewed ones (1) to everybody. Praise type 7, comments type 12.
     */
    private static void brokeNews(final BackendServer s) {
        s.route("/broke/publishBrokeNews", req -> {
            String author = req.get("brokeAutherId", "");
            if (noUser(author)) {
                return fail(0, "请先登录");
            }
            String title = req.get("brokeTitle", "").trim();
            String content = req.get("brokeContent", "").trim();
            if (title.isEmpty() || content.isEmpty()) {
                return fail(0, "标题和内容不能为空");
            }
            if (title.length() > 20 || content.length() > 500) {
                return fail(0, "标题不超过20字，内容不超过500字");
            }
            JsonObject b = new JsonObject();
            b.addProperty("brokeId", s.newId());
            b.addProperty("brokeAutherId", author);
            b.addProperty("brokeAutherName", nameOf(s, author, "网友"));
            b.addProperty("brokeTitle", title);
            b.addProperty("brokeContent", content);
            b.add("brokeLogo", parseImgList(req.get("brokeLogo")));
            b.addProperty("brokeTime", now());
            b.addProperty("ifExamine", 0);
            b.addProperty("isPresenter", "1".equals(req.get("isAnchorperson")) ? 1 : 0);
            s.table("brokeNews").add(b);
            return done("爆料已提交，等待审核");
        });
        s.route("/broke/brokeNewsList", req -> {
            String userId = req.get("userId", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : rows(s.table("brokeNews"))) {
                if (num(b, "ifExamine") == 1 || (!noUser(userId) && userId.equals(str(b, "brokeAutherId")))) {
                    list.add(b);
                }
            }
            return brokePage(s, list, req);
        });
        s.route("/broke/myBrokeNewsList",
                req -> brokePage(s, where(s.table("brokeNews"), "brokeAutherId", req.get("userId", "")), req));
        s.route("/broke/brokeNewsDetail", req -> {
            JsonObject b = first(s.table("brokeNews"), "brokeId", req.get("brokeId", ""));
            if (b == null) {
                return fail(0, "爆料已删除");
            }
            JsonObject answer = ok(null);
            answer.add("object", brokeView(s, b, req.get("userId", "")));
            return answer;
        });
        s.route("/broke/deleteBrokeNews", req -> {
            JsonObject b = first(s.table("brokeNews"), "brokeId", req.get("brokeId", ""));
            if (b == null) {
                return fail(0, "爆料不存在");
            }
            s.table("brokeNews").remove(b);
            String id = str(b, "brokeId");
            for (Iterator<JsonElement> it = s.table("comments").iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if ("12".equals(str(c, "type")) && id.equals(str(c, "correlateId"))) {
                    it.remove();
                }
            }
            return done("删除成功");
        });
    }

    private static JsonObject brokePage(BackendServer s, List<JsonObject> list, BackendServer.Req req) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> Long.compare(toLong(str(b, "brokeId")), toLong(str(a, "brokeId"))));
        JsonArray con = new JsonArray();
        for (JsonObject b : after(sorted, "brokeId", req.get("fId"), PAGE)) {
            con.add(brokeView(s, b, req.get("userId", "")));
        }
        return ok(con);
    }

    private static JsonObject brokeView(BackendServer s, JsonObject b, String viewer) {
        String id = str(b, "brokeId");
        JsonObject v = new JsonObject();
        for (String k : new String[]{"brokeId", "brokeAutherId", "brokeAutherName", "brokeTitle", "brokeContent", "brokeTime"}) {
            v.addProperty(k, text(b, k));
        }
        v.add("brokeLogo", imgs(s, b.get("brokeLogo")));
        v.addProperty("ifExamine", num(b, "ifExamine"));
        v.addProperty("isPresenter", num(b, "isPresenter"));
        v.addProperty("isPraise", praised(s, "7", id, viewer) ? 1 : 0);
        v.addProperty("praiseNum", praiseCount(s, "7", id));
        v.addProperty("commentNum", commentCount(s, "12", id));
        return v;
    }

    // ------------------------------------------------------------------ helpers

    /** The anchor of that id in "anchorZones", or null. */
    private static JsonObject anchor(BackendServer s, String id) {
        return blank(id) ? null : first(s.table("anchorZones"), "anchorpersonId", id);
    }

    /** The row of the users' table (kept by the user endpoints) with that id or anchor id, or null. */
    private static JsonObject user(BackendServer s, String id) {
        if (blank(id)) {
            return null;
        }
        JsonObject u = first(s.table("users"), "id", id);
        return u != null ? u : first(s.table("users"), "anchorpersonId", id);
    }

    private static String nameOf(BackendServer s, String id, String def) {
        JsonObject a = anchor(s, id);
        if (a != null) {
            return text(a, "anchorpersonName");
        }
        JsonObject u = user(s, id);
        return u != null && !blank(str(u, "nickName")) ? str(u, "nickName") : def;
    }

    /** The picture of an anchor or user, as an address on this server. */
    private static String iconOf(BackendServer s, String id) {
        JsonObject a = anchor(s, id);
        String icon = a != null ? str(a, "anchorpersonPic") : null;
        JsonObject u = icon == null ? user(s, id) : null;
        if (u != null) {
            icon = !blank(str(u, "icon")) ? str(u, "icon") : str(u, "userIcon");
        }
        return url(s, blank(icon) ? "/files/avatar.png" : icon);
    }

    private static String iconOr(BackendServer s, JsonObject c) {
        return blank(str(c, "discussantIcon")) ? iconOf(s, str(c, "discussantId")) : str(c, "discussantIcon");
    }

    /** Placeholder files of the data ("/files/...") as addresses on this server. */
    private static String url(BackendServer s, String path) {
        return path != null && path.startsWith("/files/") ? s.url() + path : path == null ? "" : path;
    }

    /** Pictures of a row (a list, or addresses as a form sent them) as [{url, id}] with their addresses on this server. */
    private static JsonArray imgs(BackendServer s, JsonElement stored) {
        if (stored != null && stored.isJsonPrimitive()) {
            stored = parseImgList(stored.getAsString());
        }
        JsonArray out = new JsonArray();
        if (stored != null && stored.isJsonArray()) {
            for (JsonElement e : stored.getAsJsonArray()) {
                JsonObject img = new JsonObject();
                img.addProperty("url", url(s, e.isJsonObject() ? text(e.getAsJsonObject(), "url") : e.getAsString()));
                img.addProperty("id", e.isJsonObject() ? text(e.getAsJsonObject(), "id") : "");
                out.add(img);
            }
        }
        return out;
    }

    /** The pictures a form sends: addresses separated by commas, or a JSON array of addresses or {url}. */
    private static JsonArray parseImgList(String value) {
        JsonArray out = new JsonArray();
        if (blank(value)) {
            return out;
        }
        if (value.trim().startsWith("[")) {
            try {
                for (JsonElement e : new JsonParser().parse(value).getAsJsonArray()) {
                    JsonObject img = new JsonObject();
                    img.addProperty("url", e.isJsonObject() ? text(e.getAsJsonObject(), "url") : e.getAsString());
                    img.addProperty("id", "");
                    out.add(img);
                }
                return out;
            } catch (RuntimeException ignored) {
                out = new JsonArray();
            }
        }
        for (String part : value.split(",")) {
            if (!part.trim().isEmpty()) {
                JsonObject img = new JsonObject();
                img.addProperty("url", part.trim());
                img.addProperty("id", "");
                out.add(img);
            }
        }
        return out;
    }

    /** The rows after the one whose key is fId (fId empty or "0": from the start), size rows. */
    private static List<JsonObject> after(List<JsonObject> list, String key, String fId, int size) {
        int from = 0;
        if (!blank(fId) && !"0".equals(fId)) {
            for (int i = 0; i < list.size(); i++) {
                if (fId.equals(str(list.get(i), key))) {
                    from = i + 1;
                }
            }
        }
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static List<JsonObject> pageOf(List<JsonObject> list, int index, int firstIndex, int size) {
        int from = Math.max(0, (index - firstIndex) * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    /** Newest first by "id". */
    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(toLong(str(b, "id")), toLong(str(a, "id")));
            }
        });
        return out;
    }

    private static JsonArray array(JsonObject o, String field) {
        if (o == null || !o.has(field) || !o.get(field).isJsonArray()) {
            JsonArray a = new JsonArray();
            if (o != null) {
                o.add(field, a);
            }
            return a;
        }
        return o.getAsJsonArray(field);
    }

    private static JsonObject done(String des) {
        JsonObject answer = ok(null);
        answer.addProperty("des", des);
        return answer;
    }

    /** "" and the ids the app sends when nobody is signed in ("0", "-1"). */
    private static boolean noUser(String id) {
        return blank(id) || "0".equals(id) || "-1".equals(id);
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String str(JsonObject o, String field) {
        return BackendServer.str(o, field);
    }

    private static String text(JsonObject o, String field) {
        String v = str(o, field);
        return v == null ? "" : v;
    }

    private static boolean bool(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonPrimitive() && o.get(field).getAsBoolean();
    }

    private static int num(JsonObject o, String field) {
        return (int) dnum(o, field);
    }

    private static double dnum(JsonObject o, String field) {
        return toDouble(str(o, field));
    }

    private static double toDouble(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long toLong(String v) {
        return (long) toDouble(v);
    }

    private static int toInt(String v) {
        return (int) toDouble(v);
    }

    private static void addNumber(JsonObject o, String field, String value) {
        if (value != null && value.matches("-?\\d+")) {
            o.addProperty(field, Long.parseLong(value));
        }
    }

    /** Points as a whole number, money with two decimals. */
    private static String amount(double value, String moneyType) {
        return "RMB".equals(moneyType) ? String.format(Locale.US, "%.2f", value) : String.valueOf((long) Math.floor(value + 1e-9));
    }

    private static String now() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    private static long parseTime(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | RuntimeException e) {
            return Long.MIN_VALUE;
        }
    }
}
