/*
 * Part of the stand-in backend server (see BackendServer): its content endpoints (recommend feed,
 * radio stations and their programmes, albums and songs, listening to TV and radio, video,
 * classification, search, photo news, games, gift boxes, diet records, activities, live channels
 * and the live interactive rooms), working on the tables of data-content.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static standin.BackendServer.fail;
import static standin.BackendServer.first;
import static standin.BackendServer.ok;
import static standin.BackendServer.page;
import static standin.BackendServer.rows;
import static standin.BackendServer.str;
import static standin.BackendServer.where;

final class RoutesContent {

    /**
     * Routes match by path suffix, so an endpoint that carries parameters in its path is registered
     * once for each value they can take: the ids in the data, and pages 0 to PAGES.
     */
    private static final int PAGES = 50;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private RoutesContent() {
    }

    static void register(final BackendServer s) throws java.io.IOException {
        s.load("data-content.json");
        recommend(s);
        radio(s);
        album(s);
        listen(s);
        video(s);
        classification(s);
        search(s);
        photoNews(s);
        games(s);
        giftBoxes(s);
        diet(s);
        activities(s);
        zhibo(s);
        live(s);
    }

    // ------------------------------------------------------------------ recommend feed

    private static void recommend(final BackendServer s) {
        // RecommendApi.getRecommend and the Retrofit HomeService post to the same path.
        route(s, "/interactive/index", req -> feed(s, "index", req.get("mobileId", "")));
        route(s, "/interactive/clickIndexMore", req -> {
            JsonObject section = first(s.table("sections"), "id", req.get("sectionId", ""));
            if (section == null) {
                return fail(0, "栏目不存在");
            }
            return ok(page(sectionItems(s, section, req.get("userId", ""), Integer.MAX_VALUE),
                    req.getInt("pageIndex", 0), 0, 10));
        });
        route(s, "/commodity/moreCommodityList", req -> {
            JsonObject section = first(s.table("sections"), "id", req.get("id", ""));
            if (section == null || !"commodities".equals(str(section, "from"))) {
                return fail(0, "栏目不存在");
            }
            JsonArray con = new JsonArray();
            for (JsonObject c : referenced(s, section)) {
                JsonObject o = c.deepCopy();
                o.addProperty("status", true);
                con.add(o);
            }
            JsonObject o = ok(con);
            o.addProperty("total", con.size());
            o.addProperty("curcount", String.valueOf(con.size()));
            return o;
        });
        for (String prefix : new String[]{"/classification", "/radio"}) {
            for (JsonObject type : rows(s.table("albumTypes"))) {
                final String atypeId = str(type, "atypeId");
                for (int p = 0; p <= PAGES; p++) {
                    final int pageIndex = p;
                    route(s, prefix + "/channelAlbumDetail/list/" + atypeId + "/" + p, req -> {
                        List<JsonObject> items = new ArrayList<>();
                        for (JsonObject album : where(s.table("albums"), "atypeId", atypeId)) {
                            JsonObject o = new JsonObject();
                            o.addProperty("albumName", str(album, "columnName"));
                            o.addProperty("anchorpersonName", anchorNames(s, album));
                            o.addProperty("logo", str(album, "logoUrl"));
                            List<JsonObject> songs = albumSongs(s, str(album, "columnId"), false);
                            o.addProperty("songName", songs.isEmpty() ? "" : str(songs.get(0), "name"));
                            items.add(o);
                        }
                        return ok(page(items, pageIndex, 0, 10));
                    });
                }
            }
        }
    }

    /** A page of the feed: banners, entry icons (on the home page) and its sections with their items. */
    private static JsonObject feed(BackendServer s, String pageName, String userId) {
        JsonArray sections = new JsonArray();
        for (JsonObject section : where(s.table("sections"), "page", pageName)) {
            sections.add(section(s, section, userId));
        }
        JsonArray banners = copies(where(s.table("banners"), "page", pageName));
        for (JsonElement b : banners) {
            b.getAsJsonObject().remove("page");
        }
        JsonObject o = ok(sections);
        o.add("bannerList", banners);
        if ("index".equals(pageName)) {
            JsonArray turns = copies(rows(s.table("turns")));
            for (JsonElement t : turns) {
                // the function row opens linkUrl as it is: a page of this server under its address
                if (str(t.getAsJsonObject(), "linkUrl").startsWith("/radio/")) {
                    t.getAsJsonObject().addProperty("linkUrl", s.url() + str(t.getAsJsonObject(), "linkUrl"));
                }
            }
            o.add("turnList", turns);
        }
        return o;
    }

    private static JsonObject section(BackendServer s, JsonObject section, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(section, "id"));
        o.addProperty("name", str(section, "name"));
        o.add("type", section.get("type"));
        o.add("layout", section.get("layout"));
        o.addProperty("categoryId", str(section, "categoryId"));
        JsonArray items = new JsonArray();
        for (JsonObject item : sectionItems(s, section, userId, section.get("showNum").getAsInt())) {
            items.add(item);
        }
        o.add("detailList", items);
        return o;
    }

    /** The rows a section lists, in its order. */
    private static List<JsonObject> referenced(BackendServer s, JsonObject section) {
        String from = str(section, "from");
        String key = idField(from);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : section.getAsJsonArray("ids")) {
            JsonObject row = first(s.table(from), key, id.getAsString());
            if (row != null) {
                out.add(row);
            }
        }
        return out;
    }

    private static String idField(String table) {
        switch (table) {
            case "albums":
                return "columnId";
            case "radioStations":
                return "broadCastId";
            case "anchorZones":
                return "anchorpersonId";
            default:
                return "id";
        }
    }

    /** The first max items of a section, each in the shape the feed's adapters read. */
    private static List<JsonObject> sectionItems(BackendServer s, JsonObject section, String userId, int max) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : referenced(s, section)) {
            if (out.size() >= max) {
                break;
            }
            out.add(item(s, str(section, "from"), row, userId));
        }
        return out;
    }

    private static JsonObject item(BackendServer s, String from, JsonObject row, String userId) {
        JsonObject o = new JsonObject();
        switch (from) {
            case "albums": {
                o.addProperty("id", str(row, "columnId"));
                o.addProperty("type", "1");
                o.addProperty("name", str(row, "columnName"));
                o.addProperty("descriptions", str(row, "descriptions"));
                o.addProperty("logo", str(row, "logoUrl"));
                o.addProperty("albumId", str(row, "columnId"));
                o.addProperty("providerCode", str(row, "providerCode"));
                o.addProperty("userNames", anchorNames(s, row));
                o.addProperty("createTime", str(row, "createTime"));
                o.add("clickCount", row.get("listenNum"));
                o.add("needPay", row.get("needPay"));
                o.addProperty("isExpired", albumState(s, row, userId));
                o.add("anchorpersonList", anchors(s, row));
                break;
            }
            case "songs": {
                JsonObject album = first(s.table("albums"), "columnId", str(row, "albumId"));
                o.addProperty("id", str(row, "id"));
                o.addProperty("type", "12");
                o.addProperty("name", str(row, "name"));
                o.addProperty("descriptions", album == null ? "" : str(album, "columnName"));
                o.addProperty("logo", str(row, "logoUrl"));
                o.addProperty("albumId", str(row, "albumId"));
                o.addProperty("providerCode", album == null ? "" : str(album, "providerCode"));
                o.addProperty("userNames", album == null ? "" : anchorNames(s, album));
                o.addProperty("playUrl", playUrl(s, album, row, userId));
                o.add("clickCount", row.get("listenNum"));
                o.addProperty("needPay", album == null ? 0 : album.get("needPay").getAsInt());
                o.addProperty("isExpired", album == null ? 0 : albumState(s, album, userId));
                o.add("anchorpersonList", album == null ? new JsonArray() : anchors(s, album));
                break;
            }
            case "radioStations": {
                JsonObject live = currentProgramme(s, str(row, "broadCastId"));
                o.addProperty("id", str(row, "broadCastId"));
                o.addProperty("type", "7");
                o.addProperty("name", str(row, "broadCastName"));
                o.addProperty("descriptions", live == null ? "" : str(live, "name"));
                o.addProperty("logo", str(row, "logoUrl"));
                o.addProperty("radioId", str(row, "radioId"));
                o.addProperty("playUrl", str(row, "playUrl"));
                o.addProperty("linkType", Integer.parseInt(str(row, "modelType")));
                o.addProperty("clickCount", Integer.parseInt(str(row, "clickCount")));
                // seconds until the programme on air ends: the feed reloads then
                o.addProperty("nextLiveTime", live == null ? 0 : secondsUntil(str(live, "endTime")));
                o.add("anchorpersonList", live == null ? new JsonArray() : live.get("anchorpersonList"));
                break;
            }
            case "videos": {
                o.addProperty("id", str(row, "id"));
                o.addProperty("type", "8");
                o.addProperty("name", str(row, "title"));
                o.addProperty("descriptions", str(row, "introduce"));
                o.addProperty("logo", str(row, "icon"));
                o.addProperty("videoLogo", str(row, "icon"));
                o.add("videoType", row.get("type"));
                o.addProperty("playUrl", str(row, "url"));
                o.addProperty("startTime", str(row, "startTime"));
                o.addProperty("endTime", str(row, "endTime"));
                o.addProperty("clickCount", Integer.parseInt(str(row, "pv")));
                o.add("commentCount", row.get("commentCount"));
                o.add("anchorpersonList", anchors(s, row));
                break;
            }
            case "commodities": {
                o.addProperty("id", str(row, "id"));
                o.addProperty("type", "20");
                o.addProperty("name", str(row, "name"));
                o.addProperty("descriptions", str(row, "descriptions"));
                o.addProperty("logo", str(row, "logo"));
                o.addProperty("commodityTitle", str(row, "commodityTitle"));
                o.addProperty("commodityUrl", str(row, "commodityUrl"));
                o.addProperty("dateilUrl", str(row, "dateilUrl"));
                o.addProperty("price", str(row, "price"));
                o.addProperty("originPrice", str(row, "originPrice"));
                break;
            }
            case "activities": {
                o.addProperty("id", str(row, "id"));
                o.addProperty("type", "3");
                o.addProperty("name", str(row, "title"));
                o.addProperty("descriptions", str(row, "conent"));
                o.addProperty("logo", str(row, "cover"));
                o.addProperty("linkType", 0);
                o.addProperty("linkUrl", "/radio/coampaign_detail/" + str(row, "id"));
                o.addProperty("createTime", str(row, "createTime"));
                o.addProperty("startTime", str(row, "startDate"));
                o.addProperty("endTime", str(row, "endDate"));
                o.add("clickCount", row.get("browseVolume"));
                o.add("commentCount", row.get("commentCount"));
                break;
            }
            case "photoNews": {
                boolean external = row.get("type").getAsInt() == 1;
                o.addProperty("id", str(row, "id"));
                o.addProperty("type", "2");
                o.addProperty("name", str(row, "title"));
                o.addProperty("descriptions", str(row, "title"));
                o.addProperty("logo", str(row, "cover"));
                o.addProperty("linkType", external ? 1 : 0);
                o.addProperty("linkUrl", external ? str(row, "con") : "/radio/news_detail/" + str(row, "id"));
                o.addProperty("createTime", str(row, "createTime"));
                break;
            }
            case "anchorZones": {
                o.addProperty("id", str(row, "anchorpersonId"));
                o.addProperty("type", "10");
                o.addProperty("name", str(row, "anchorpersonName"));
                o.addProperty("descriptions", str(row, "anchorpersonName"));
                o.addProperty("logo", str(row, "anchorpersonPic"));
                o.addProperty("clickCount", fans(s, str(row, "anchorpersonId")));
                break;
            }
            default:
                break;
        }
        return o;
    }

    // ------------------------------------------------------------------ radio

    private static void radio(final BackendServer s) {
        route(s, "/interactive/broadcastList", req -> {
            List<JsonObject> stations = rows(s.table("radioStations"));
            int pageIndex = req.getInt("pageIndex", 0);
            int size = 20;
            JsonArray con = new JsonArray();
            for (JsonElement e : page(stations, pageIndex, 0, size)) {
                JsonObject st = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                for (String f : new String[]{"broadCastId", "broadCastName", "clickCount", "logoUrl", "modelType",
                        "playUrl", "radioId", "switchStatus", "interactiveModelType"}) {
                    o.add(f, st.get(f));
                }
                JsonObject live = currentProgramme(s, str(st, "broadCastId"));
                if (live != null) {
                    JsonObject programme = new JsonObject();
                    programme.addProperty("id", str(live, "id"));
                    programme.addProperty("name", str(live, "name"));
                    programme.addProperty("anchorperson", names(live.getAsJsonArray("anchorpersonList")));
                    programme.add("logoList", live.get("logoList"));
                    o.add("con", programme);
                    o.addProperty("columnRoomId", str(live, "columnRoomId"));
                }
                con.add(o);
            }
            JsonObject o = ok(con);
            o.addProperty("count", stations.size());
            o.addProperty("perPage", size);
            o.addProperty("currentPage", pageIndex);
            o.addProperty("totalPage", (stations.size() + size - 1) / size);
            return o;
        });
        route(s, "/interactive/broadcastingTack", req -> {
            JsonObject user = first(s.table("users"), "id", req.get("userId", ""));
            if (user == null) {
                return fail(0, "用户不存在");
            }
            String broadcastId = req.get("broadcastId", "");
            String optType = req.get("optType", "");
            if ("1".equals(optType)) {
                JsonObject st = first(s.table("radioStations"), "broadCastId", broadcastId);
                if (st == null) {
                    return fail(0, "电台不存在");
                }
                user.addProperty("tackId", broadcastId);
                user.addProperty("tackName", str(st, "broadCastName"));
                user.addProperty("tackLogo", str(st, "logoUrl"));
                user.addProperty("tackModel", str(st, "modelType"));
                user.addProperty("tackRadio", str(st, "radioId"));
                user.addProperty("tackAddress", str(st, "playUrl"));
                return ok(null);
            }
            if ("2".equals(optType)) {
                if (!broadcastId.equals(str(user, "tackId"))) {
                    return fail(0, "未设置该默认电台");
                }
                user.remove("tackId");
                for (String f : new String[]{"tackName", "tackLogo", "tackRadio", "tackAddress"}) {
                    user.addProperty(f, "");
                }
                return ok(null);
            }
            return fail(0, "操作类型不正确");
        });
        route(s, "/interactive/program/list", req -> {
            JsonObject st = first(s.table("radioStations"), "broadCastId", req.get("broadCastId", ""));
            if (st == null) {
                return fail(0, "电台不存在");
            }
            LocalDate from;
            LocalDate to;
            try {
                from = LocalDate.parse(req.get("startdate", LocalDate.now().format(DAY)), DAY);
                to = LocalDate.parse(req.get("enddate", from.format(DAY)), DAY);
            } catch (RuntimeException e) {
                return fail(0, "日期不正确");
            }
            JsonArray con = new JsonArray();
            for (LocalDate d = from; !d.isAfter(to) && con.size() < 7; d = d.plusDays(1)) {
                JsonObject day = new JsonObject();
                day.addProperty("datetime", d.format(DAY));
                JsonArray list = new JsonArray();
                for (JsonObject p : programmes(s, str(st, "broadCastId"), d)) {
                    list.add(p);
                }
                day.add("progamlist", list);
                con.add(day);
            }
            JsonObject o = ok(con);
            o.addProperty("interactiveModelType", str(st, "interactiveModelType"));
            o.addProperty("modelType", str(st, "modelType"));
            o.addProperty("broadcastLiveImg", str(st, "liveImg"));
            o.addProperty("broadcastName", str(st, "broadCastName"));
            o.addProperty("broadcastPlayUrl", str(st, "playUrl"));
            JsonObject live = currentProgramme(s, str(st, "broadCastId"));
            // milliseconds until the programme on air ends
            o.addProperty("nextLiveTime", live == null ? 0 : secondsUntil(str(live, "endTime")) * 1000);
            return o;
        });
        route(s, "/djStudio/homeInfoDetails", req -> {
            String id = req.get("broadCastId", "");
            if (first(s.table("radioStations"), "broadCastId", id) == null) {
                return fail(0, "电台不存在");
            }
            JsonObject o = feed(s, "radio:" + id, req.get("phoneUserId", ""));
            o.add("cons", o.remove("con"));
            return o;
        });
        route(s, "/djStudio/clickMore", req -> {
            JsonObject section = first(s.table("sections"), "id", req.get("plateId", ""));
            if (section == null) {
                return fail(0, "栏目不存在");
            }
            JsonArray cons = new JsonArray();
            for (JsonObject item : sectionItems(s, section, req.get("mobileId", ""), Integer.MAX_VALUE)) {
                boolean song = "12".equals(str(item, "type"));
                JsonObject o = new JsonObject();
                o.addProperty("id", str(item, "id"));
                // a song plays at once (type 5): its own name in descriptions, its album's in name
                o.addProperty("name", song ? str(item, "descriptions") : str(item, "name"));
                o.addProperty("descriptions", song ? str(item, "name") : str(item, "descriptions"));
                o.addProperty("cover", str(item, "logo"));
                o.addProperty("linkImg", str(item, "logo"));
                o.addProperty("linkUrl", song ? str(item, "playUrl") : str(item, "linkUrl"));
                o.addProperty("providerCode", str(item, "providerCode"));
                o.addProperty("resourceId", item.has("albumId") ? str(item, "albumId") : str(item, "id"));
                o.addProperty("type", song ? 5 : Integer.parseInt(str(item, "type")));
                cons.add(o);
            }
            JsonObject o = ok(null);
            o.add("cons", cons);
            return o;
        });
    }

    /** One day's programmes of a station, with their state at this moment ("1" on air, "2" past, "3" to come). */
    private static List<JsonObject> programmes(BackendServer s, String broadcastId, LocalDate day) {
        JsonObject st = first(s.table("radioStations"), "broadCastId", broadcastId);
        List<JsonObject> out = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject column : where(s.table("liveColumns"), "broadcastId", broadcastId)) {
            for (JsonObject p : where(s.table("programmes"), "columnId", str(column, "columnId"))) {
                LocalDateTime start = day.atTime(LocalTime.parse(str(p, "startTime"), TIME));
                LocalDateTime end = day.atTime(LocalTime.parse(str(p, "endTime"), TIME));
                String type = now.isBefore(start) ? "3" : now.isAfter(end) ? "2" : "1";
                JsonObject o = new JsonObject();
                o.addProperty("id", str(p, "id"));
                o.addProperty("name", str(column, "columnName"));
                o.addProperty("columnId", str(column, "columnId"));
                o.addProperty("columnRoomId", str(column, "columnRoomId"));
                o.addProperty("channelId", broadcastId);
                o.add("logoList", logoList(str(column, "logo")));
                o.addProperty("cover", str(column, "logo"));
                o.addProperty("startTime", str(p, "startTime"));
                o.addProperty("endTime", str(p, "endTime"));
                o.addProperty("programDate", day.format(DAY));
                o.addProperty("playUrl", "2".equals(type) ? str(p, "replayUrl") : str(st, "playUrl"));
                o.addProperty("playTimes", String.valueOf(where(s.table("liveRecords"), "columnId", str(column, "columnId")).size()));
                o.addProperty("type", type);
                o.addProperty("broadcastName", str(st, "broadCastName"));
                int flowers = 0;
                for (JsonObject f : where(s.table("flowers"), "programId", str(p, "id"))) {
                    flowers += f.get("num").getAsInt();
                }
                o.addProperty("appraiseCount", flowers);
                o.add("anchorpersonList", anchors(s, column));
                out.add(o);
            }
        }
        Collections.sort(out, Comparator.comparing(o -> str(o, "startTime")));
        return out;
    }

    private static JsonObject currentProgramme(BackendServer s, String broadcastId) {
        for (JsonObject p : programmes(s, broadcastId, LocalDate.now())) {
            if ("1".equals(str(p, "type"))) {
                return p;
            }
        }
        return null;
    }

    /** Today's programme of a live column, with its start and end as full date-times. */
    private static JsonObject columnProgramme(BackendServer s, JsonObject column) {
        for (JsonObject p : programmes(s, str(column, "broadcastId"), LocalDate.now())) {
            if (str(column, "columnId").equals(str(p, "columnId"))) {
                return p;
            }
        }
        return null;
    }

    private static long secondsUntil(String time) {
        LocalDateTime end = LocalDate.now().atTime(LocalTime.parse(time, TIME));
        return Math.max(0, ChronoUnit.SECONDS.between(LocalDateTime.now(), end));
    }

    // ------------------------------------------------------------------ albums and songs

    private static void album(final BackendServer s) {
        route(s, "/wifimusicbox/demand/detail", req -> {
            String userId = req.get("mobileId", "");
            String songId = req.get("songId", "");
            JsonObject album = first(s.table("albums"), "columnId", req.get("pid", ""));
            if (album == null && !songId.isEmpty()) {
                JsonObject song = first(s.table("songs"), "id", songId);
                album = song == null ? null : first(s.table("albums"), "columnId", str(song, "albumId"));
            }
            if (album == null) {
                return fail(0, "专辑不存在");
            }
            List<JsonObject> songs = albumSongs(s, str(album, "columnId"), "2".equals(req.get("sortType")));
            int size = 20;
            int pageIndex = req.getInt("pageIndex", 0);
            if (!songId.isEmpty()) {
                // the page that holds the song
                for (int i = 0; i < songs.size(); i++) {
                    if (songId.equals(str(songs.get(i), "id"))) {
                        pageIndex = i / size;
                    }
                }
            }
            // pageIndex -1: the whole album
            List<JsonObject> shown = new ArrayList<>();
            if (pageIndex < 0) {
                shown.addAll(songs);
            } else {
                for (JsonElement e : page(songs, pageIndex, 0, size)) {
                    shown.add(e.getAsJsonObject());
                }
            }
            JsonArray con = new JsonArray();
            for (JsonObject song : shown) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(song, "id"));
                o.add("index", song.get("index"));
                o.addProperty("name", str(song, "name"));
                o.addProperty("anchorperson", anchorNames(s, album));
                o.addProperty("artist", anchorNames(s, album));
                o.addProperty("logoUrl", str(song, "logoUrl"));
                o.addProperty("playUrl", playUrl(s, album, song, userId));
                o.addProperty("providerName", str(album, "providerName"));
                o.add("listenNum", song.get("listenNum"));
                o.add("replyNum", song.get("replyNum"));
                o.addProperty("duration", str(song, "duration"));
                o.add("ifDownload", song.get("ifDownload"));
                o.add("isAudition", song.get("isAudition"));
                o.addProperty("isCollect", favourite(s, userId, "song", "songId", str(song, "id")));
                con.add(o);
            }
            int state = albumState(s, album, userId);
            JsonObject o = ok(con);
            for (String f : new String[]{"columnId", "columnName", "descriptions", "logoUrl", "providerCode",
                    "providerName", "listenNum", "needPay", "originalPrice", "discountedPrice", "expireTime"}) {
                o.add(f, album.get(f));
            }
            o.add("anchorpersonList", anchors(s, album));
            o.addProperty("anchorpersons", anchorNames(s, album));
            o.addProperty("count", songs.size());
            o.addProperty("perPage", pageIndex < 0 ? songs.size() : size);
            o.addProperty("currentPage", Math.max(pageIndex, 0));
            o.addProperty("totalPage", (songs.size() + size - 1) / size);
            o.addProperty("isExpired", state);
            o.addProperty("isPurchased", state == 0 ? 0 : 1);
            o.addProperty("collect", favourite(s, userId, "album", "albumId", str(album, "columnId")));
            o.addProperty("isSubscribe", 0);
            return o;
        });
        route(s, "/wifimusicbox/paidAlbum", req -> {
            JsonObject album = first(s.table("albums"), "columnId", req.get("columnId", ""));
            if (album == null) {
                return fail(0, "专辑不存在");
            }
            if (album.get("needPay").getAsInt() != 1) {
                return fail(0, "该专辑无需购买");
            }
            String userId = req.get("appUserId", "");
            if (userId.isEmpty()) {
                return fail(0, "请先登录");
            }
            double price = album.get("discountedPrice").getAsDouble();
            try {
                if (Math.abs(Double.parseDouble(req.get("amount", "")) - price) > 0.001) {
                    return fail(0, "金额不正确");
                }
            } catch (NumberFormatException e) {
                return fail(0, "金额不正确");
            }
            // The order stays unpaid: no payment is made here, so the album stays locked.
            String id = s.newId();
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("alipayOrderNo", "ALBUM" + id);
            order.addProperty("appUserId", userId);
            order.addProperty("columnId", str(album, "columnId"));
            order.addProperty("amount", price);
            order.add("expireTime", album.get("expireTime"));
            order.addProperty("status", "unpaid");
            order.addProperty("createTime", LocalDateTime.now().format(FULL));
            s.table("albumOrders").add(order);
            JsonObject o = ok(null);
            o.addProperty("id", id);
            o.addProperty("alipayOrderNo", str(order, "alipayOrderNo"));
            return o;
        });
        route(s, "/wifimusicbox/getPaidAlbumList", req -> {
            List<JsonObject> bought = new ArrayList<>();
            for (JsonObject order : where(s.table("albumOrders"), "appUserId", req.get("appUserId", ""))) {
                if (!"paid".equals(str(order, "status"))) {
                    continue;
                }
                JsonObject album = first(s.table("albums"), "columnId", str(order, "columnId"));
                LocalDate expires = paidUntil(order);
                JsonObject o = new JsonObject();
                o.addProperty("columnId", str(order, "columnId"));
                o.addProperty("columnName", album == null ? "" : str(album, "columnName"));
                o.addProperty("logoUrl", album == null ? "" : str(album, "logoUrl"));
                o.addProperty("amount", str(order, "amount"));
                o.addProperty("expireDate", expires.format(DAY));
                o.addProperty("status", expires.isBefore(LocalDate.now()) ? 0 : 1);
                o.addProperty("deleteStatus", album == null ? 1 : 0);
                o.addProperty("listenNum", album == null ? 0 : album.get("listenNum").getAsInt());
                o.add("anchorpersonList", album == null ? new JsonArray() : anchors(s, album));
                bought.add(o);
            }
            return ok(page(bought, req.getInt("pageIndex", 0), 0, 10));
        });
        route(s, "/wifimusicbox/songInfo", req -> {
            JsonObject song = first(s.table("songs"), "id", req.get("songId", ""));
            if (song == null) {
                return fail(0, "歌曲不存在");
            }
            JsonObject album = first(s.table("albums"), "columnId", str(song, "albumId"));
            String userId = req.get("userId", "");
            JsonObject info = new JsonObject();
            for (String f : new String[]{"id", "name", "logoUrl", "duration", "listenNum", "replyNum", "ifDownload"}) {
                info.add(f, song.get(f));
            }
            info.addProperty("playUrl", playUrl(s, album, song, userId));
            info.addProperty("columnId", str(song, "albumId"));
            info.addProperty("columnName", album == null ? "" : str(album, "columnName"));
            info.addProperty("needPay", album == null ? 0 : album.get("needPay").getAsInt());
            info.addProperty("isExpired", album == null ? 0 : albumState(s, album, userId));
            info.add("anchorpersonList", album == null ? new JsonArray() : anchors(s, album));
            info.addProperty("praiseCount", 0);
            info.addProperty("isPraise", 0);
            info.addProperty("isCollect", favourite(s, userId, "song", "songId", str(song, "id")));
            JsonObject o = ok(null);
            o.add("songInfo", info);
            return o;
        });
        route(s, "/wifimusicbox/updateSongDuration", req -> {
            JsonObject song = first(s.table("songs"), "id", req.get("songId", ""));
            if (song == null) {
                return fail(0, "歌曲不存在");
            }
            song.addProperty("duration", req.get("duration", str(song, "duration")));
            return ok(null);
        });
    }

    private static List<JsonObject> albumSongs(BackendServer s, String albumId, boolean descending) {
        List<JsonObject> songs = where(s.table("songs"), "albumId", albumId);
        Comparator<JsonObject> byIndex = Comparator.comparingInt(o -> o.get("index").getAsInt());
        Collections.sort(songs, descending ? byIndex.reversed() : byIndex);
        return songs;
    }

    /**
     * The album as the user may use it: 0 not bought (or free), 1 bought and valid, 2 bought but
     * expired. Only paid orders count.
     */
    private static int albumState(BackendServer s, JsonObject album, String userId) {
        if (album.get("needPay").getAsInt() != 1 || userId == null || userId.isEmpty()) {
            return 0;
        }
        int state = 0;
        for (JsonObject order : where(s.table("albumOrders"), "appUserId", userId)) {
            if (str(album, "columnId").equals(str(order, "columnId")) && "paid".equals(str(order, "status"))) {
                if (!paidUntil(order).isBefore(LocalDate.now())) {
                    return 1;
                }
                state = 2;
            }
        }
        return state;
    }

    private static LocalDate paidUntil(JsonObject order) {
        return LocalDateTime.parse(str(order, "createTime"), FULL).toLocalDate().plusMonths(order.get("expireTime").getAsInt());
    }

    /** A song's address, withheld ("") when its album is paid, not bought, and the song is no audition. */
    private static String playUrl(BackendServer s, JsonObject album, JsonObject song, String userId) {
        if (album == null || album.get("needPay").getAsInt() != 1 || song.get("isAudition").getAsInt() != 0
                || albumState(s, album, userId) == 1) {
            return str(song, "playUrl");
        }
        return "";
    }

    // ------------------------------------------------------------------ listening to TV and radio

    private static void listen(final BackendServer s) {
        route(s, "/television/getAirResourceList", req -> feed(s, "air", ""));
        route(s, "/television/getTVResourceList", req -> {
            JsonArray con = new JsonArray();
            for (JsonObject r : where(s.table("tvResources"), "type", req.get("type", ""))) {
                JsonObject o = r.deepCopy();
                o.remove("type");
                con.add(o);
            }
            return ok(con);
        });
        route(s, "/television/getTVDemandDetail", req -> {
            String id = req.get("resourceId", "");
            if (first(s.table("tvResources"), "resourceId", id) == null) {
                return fail(0, "资源不存在");
            }
            List<JsonObject> episodes = new ArrayList<>();
            for (JsonObject e : where(s.table("tvEpisodes"), "resourceId", id)) {
                JsonObject o = e.deepCopy();
                o.remove("resourceId");
                episodes.add(o);
            }
            return ok(page(episodes, req.getInt("pageIndex", 0), 0, 20));
        });
    }

    // ------------------------------------------------------------------ video

    private static void video(final BackendServer s) {
        route(s, "/video/bannerList", req -> {
            JsonArray banners = new JsonArray();
            for (JsonObject b : rows(s.table("videoBanners"))) {
                JsonObject o = b.deepCopy();
                JsonObject v = o.has("videoId") ? first(s.table("videos"), "id", str(o, "videoId")) : null;
                o.remove("videoId");
                if (v != null) {
                    o.add(v.get("type").getAsInt() == 11 ? "videoInfo" : "videoExpand",
                            v.get("type").getAsInt() == 11 ? videoInfo(s, v) : videoExpand(s, v));
                }
                banners.add(o);
            }
            JsonObject o = ok(null);
            o.add("bannerList", banners);
            return o;
        });
        route(s, "/video/homeList", req -> {
            // sort is the cursor: the plates after it, in order
            double after;
            try {
                after = Double.parseDouble(req.get("sort", "0"));
            } catch (NumberFormatException e) {
                after = 0;
            }
            List<JsonObject> plates = rows(s.table("videoPlates"));
            Collections.sort(plates, Comparator.comparingDouble(o -> Double.parseDouble(str(o, "sort"))));
            JsonArray list = new JsonArray();
            for (JsonObject p : plates) {
                if (Double.parseDouble(str(p, "sort")) <= after || list.size() >= 10) {
                    continue;
                }
                JsonObject o = p.deepCopy();
                JsonObject v = o.has("videoId") ? first(s.table("videos"), "id", str(o, "videoId")) : null;
                o.remove("videoId");
                if (v != null) {
                    o.add("videoInfo", videoInfo(s, v));
                    o.add("videoExpand", videoExpand(s, v));
                }
                list.add(o);
            }
            JsonObject o = ok(null);
            o.add("videoPlateList", list);
            return o;
        });
        route(s, "/video/videoList", req -> {
            JsonObject v = first(s.table("videos"), "id", req.get("id", ""));
            if (v == null) {
                return fail(0, "视频不存在");
            }
            JsonObject info = new JsonObject();
            info.add("id", v.get("id"));
            info.addProperty("channelId", str(v, "channelId"));
            info.addProperty("videoTitle", str(v, "title"));
            info.addProperty("videoUrl", str(v, "url"));
            info.addProperty("videoIcon", str(v, "icon"));
            info.addProperty("videoIntroduce", str(v, "introduce"));
            info.addProperty("videoPv", str(v, "pv"));
            info.addProperty("startTime", str(v, "startTime"));
            info.addProperty("endTime", str(v, "endTime"));
            info.addProperty("h5Url", str(v, "h5Url"));
            info.add("anchorpersonList", anchors(s, v));
            // the other recorded videos of its channel
            JsonArray others = new JsonArray();
            for (JsonObject w : where(s.table("videos"), "channelId", str(v, "channelId"))) {
                if (str(w, "id").equals(str(v, "id")) || w.get("type").getAsInt() != 12) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("id", w.get("id"));
                o.add("type", w.get("type"));
                o.addProperty("videoTitle", str(w, "title"));
                o.addProperty("videoUrl", str(w, "url"));
                o.addProperty("videoIcon", str(w, "icon"));
                o.addProperty("videoIntroduce", str(w, "introduce"));
                o.addProperty("videoDuration", str(w, "duration"));
                o.addProperty("videoPv", str(w, "pv"));
                o.addProperty("startTime", str(w, "startTime"));
                o.addProperty("endTime", str(w, "endTime"));
                o.addProperty("h5Url", str(w, "h5Url"));
                o.add("anchorpersonList", anchors(s, w));
                others.add(o);
            }
            JsonObject o = ok(null);
            o.add("videoInfo", info);
            o.add("videoList", others);
            return o;
        });
    }

    private static JsonObject videoInfo(BackendServer s, JsonObject v) {
        JsonObject o = new JsonObject();
        o.add("broadcastId", v.get("id"));
        o.addProperty("broadcastName", str(v, "title"));
        o.addProperty("broadcastUrl", str(v, "url"));
        o.addProperty("broadcastIcon", str(v, "icon"));
        o.addProperty("broadcastIntroduce", str(v, "introduce"));
        o.addProperty("broadcastPv", str(v, "pv"));
        o.addProperty("startTime", str(v, "startTime"));
        o.addProperty("endTime", str(v, "endTime"));
        o.addProperty("h5Url", str(v, "h5Url"));
        o.add("anchorpersonList", anchors(s, v));
        return o;
    }

    private static JsonObject videoExpand(BackendServer s, JsonObject v) {
        JsonObject o = new JsonObject();
        o.add("id", v.get("id"));
        o.addProperty("videoTitle", str(v, "title"));
        o.addProperty("videoUrl", str(v, "url"));
        o.addProperty("videoIcon", str(v, "icon"));
        o.addProperty("videoIntroduce", str(v, "introduce"));
        o.addProperty("videoPv", str(v, "pv"));
        o.addProperty("h5Url", str(v, "h5Url"));
        o.add("anchorpersonList", anchors(s, v));
        return o;
    }

    // ------------------------------------------------------------------ classification (GET, parameters in the path)

    private static void classification(final BackendServer s) {
        for (final String pc : providerCodes(s)) {
            // ClassificationApi.getClassification and the Retrofit DiscoverCategoryService
            route(s, "/classification/channelType/" + pc, req -> {
                JsonObject o = ok(copies(rows(s.table("channels"))));
                // des carries the display style of the classification page ("1" or "2")
                o.addProperty("des", str(settings(s), "classificationStyle"));
                return o;
            });
            // the pages of the listed channels and of the channels that sections stand on (a
            // classification channel's row may be put into the list later)
            Set<String> channelIds = new LinkedHashSet<>();
            for (JsonObject channel : rows(s.table("channels"))) {
                channelIds.add(str(channel, "id"));
            }
            for (JsonObject section : rows(s.table("sections"))) {
                if (str(section, "page").startsWith("channel:")) {
                    channelIds.add(str(section, "page").substring(8));
                }
            }
            for (final String channelId : channelIds) {
                route(s, "/classification/channelColumn/" + channelId + "/" + pc, req -> {
                    JsonArray columns = new JsonArray();
                    for (JsonObject type : where(s.table("albumTypes"), "channelId", channelId)) {
                        JsonArray albums = new JsonArray();
                        for (JsonObject album : where(s.table("albums"), "atypeId", str(type, "atypeId"))) {
                            List<JsonObject> songs = albumSongs(s, str(album, "columnId"), false);
                            JsonObject song = songs.isEmpty() ? null : songs.get(0);
                            JsonObject a = new JsonObject();
                            a.addProperty("albumId", str(album, "columnId"));
                            a.addProperty("albumName", str(album, "columnName"));
                            a.addProperty("logo", str(album, "logoUrl"));
                            a.addProperty("providerId", str(album, "providerCode"));
                            a.addProperty("songId", song == null ? "" : str(song, "id"));
                            a.addProperty("songName", song == null ? "" : str(song, "name"));
                            a.addProperty("songUrl", song == null ? "" : playUrl(s, album, song, req.get("userId", "")));
                            a.addProperty("songLogo", song == null ? "" : str(song, "logoUrl"));
                            albums.add(a);
                        }
                        JsonObject c = new JsonObject();
                        c.addProperty("atypeId", str(type, "atypeId"));
                        c.addProperty("atypeName", str(type, "atypeName"));
                        c.add("albumDetailList", albums);
                        columns.add(c);
                    }
                    JsonObject o = ok(null);
                    o.add("bannerList", feed(s, "channel:" + channelId, "").get("bannerList"));
                    o.add("columns", columns);
                    return o;
                });
                // ClassificationApi.getClassificationDetail and DiscoverCategoryContentService
                route(s, "/classification/channelIndex/" + channelId + "/" + pc,
                        req -> feed(s, "channel:" + channelId, req.get("userId", "")));
                route(s, "/classification/channelIndex2/" + channelId + "/" + pc, req -> {
                    JsonArray con = new JsonArray();
                    for (JsonObject section : where(s.table("sections"), "page", "channel:" + channelId)) {
                        for (JsonObject item : sectionItems(s, section, "", Integer.MAX_VALUE)) {
                            JsonObject o = new JsonObject();
                            for (String f : new String[]{"id", "name", "logo", "descriptions", "clickCount",
                                    "commentCount", "type", "linkType", "linkUrl", "createTime"}) {
                                if (item.has(f)) {
                                    o.add(f, item.get(f));
                                }
                            }
                            con.add(o);
                        }
                    }
                    return ok(con);
                });
            }
        }
    }

    // ------------------------------------------------------------------ search

    private static void search(final BackendServer s) {
        route(s, "/television/getHotSearchList", req -> {
            List<JsonObject> all = searchable(s);
            Collections.sort(all, Comparator.comparingLong(o -> -Long.parseLong(str(o, "clickNum"))));
            JsonArray con = new JsonArray();
            for (JsonObject o : all) {
                if (con.size() >= 8) {
                    break;
                }
                o.addProperty("isHot", 1);
                con.add(o);
            }
            return ok(con);
        });
        route(s, "/television/getSearchResourceListByParam", req -> {
            String keyWord = req.get("keyWord", "").trim().toLowerCase(Locale.ROOT);
            int type = req.getInt("resourceType", -1);
            JsonArray con = new JsonArray();
            if (keyWord.isEmpty()) {
                return ok(con);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : searchable(s)) {
                if (str(o, "resourceName").toLowerCase(Locale.ROOT).contains(keyWord)
                        && (type == -1 || o.get("resourceType").getAsInt() == type)) {
                    found.add(o);
                }
            }
            if (type != -1) {
                for (JsonObject o : found) {
                    con.add(o);
                }
                return ok(con);
            }
            // all types: at most three of each, and "more" on a type that has more
            int[] total = new int[13];
            int[] shown = new int[13];
            for (JsonObject o : found) {
                total[o.get("resourceType").getAsInt()]++;
            }
            for (JsonObject o : found) {
                int t = o.get("resourceType").getAsInt();
                if (shown[t]++ < 3) {
                    o.addProperty("showMore", total[t] > 3 ? 1 : 0);
                    con.add(o);
                }
            }
            // nothing found: an answer without con (SearchActivity then shows its empty view)
            return ok(found.isEmpty() ? null : con);
        });
    }

    /** Everything search looks through, each as a search result (resourceType 3 album, 4 song, 5 activity, 6 news, 7 column, 11 video, 12 anchor). */
    private static List<JsonObject> searchable(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows(s.table("albums"))) {
            out.add(result(str(a, "columnId"), str(a, "columnName"), str(a, "logoUrl"), 3, "",
                    anchorNames(s, a), str(a, "listenNum"), str(a, "createTime")));
        }
        for (JsonObject song : rows(s.table("songs"))) {
            JsonObject a = first(s.table("albums"), "columnId", str(song, "albumId"));
            out.add(result(str(song, "id"), str(song, "name"), str(song, "logoUrl"), 4, "",
                    a == null ? "" : anchorNames(s, a), str(song, "listenNum"), a == null ? "" : str(a, "createTime")));
        }
        for (JsonObject a : rows(s.table("activities"))) {
            out.add(result(str(a, "id"), str(a, "title"), str(a, "cover"), 5, "", "", str(a, "browseVolume"),
                    str(a, "createTime")));
        }
        for (JsonObject n : rows(s.table("photoNews"))) {
            out.add(result(str(n, "id"), str(n, "title"), str(n, "cover"), 6,
                    n.get("type").getAsInt() == 1 ? str(n, "con") : "", "", "0", str(n, "createTime")));
        }
        for (JsonObject c : rows(s.table("liveColumns"))) {
            // the app reads a column's logo as a JSON list of pictures
            String logo = "[{\"url\":\"" + s.url() + str(c, "logo") + "\"}]";
            out.add(result(str(c, "columnId"), str(c, "columnName"), logo, 7, "", anchorNames(s, c),
                    String.valueOf(where(s.table("liveRecords"), "columnId", str(c, "columnId")).size()), ""));
        }
        for (JsonObject v : rows(s.table("videos"))) {
            out.add(result(str(v, "id"), str(v, "title"), str(v, "icon"), 11, "", anchorNames(s, v), str(v, "pv"),
                    str(v, "startTime")));
        }
        for (JsonObject a : rows(s.table("anchorZones"))) {
            out.add(result(str(a, "anchorpersonId"), str(a, "anchorpersonName"), str(a, "anchorpersonPic"), 12, "",
                    str(a, "anchorpersonName"), String.valueOf(fans(s, str(a, "anchorpersonId"))), ""));
        }
        return out;
    }

    private static JsonObject result(String id, String name, String logo, int type, String url, String author,
                                     String clickNum, String createTime) {
        JsonObject o = new JsonObject();
        o.addProperty("resourceId", id);
        o.addProperty("resourceName", name);
        o.addProperty("resourceLogo", logo);
        o.addProperty("resourceType", type);
        o.addProperty("resourceURL", url);
        o.addProperty("isHot", 0);
        o.addProperty("author", author);
        o.addProperty("clickNum", clickNum == null ? "0" : clickNum);
        o.addProperty("createTime", createTime);
        o.addProperty("showMore", 0);
        return o;
    }

    // ------------------------------------------------------------------ photo news (GET, parameters in the path)

    private static void photoNews(final BackendServer s) {
        Set<String> categories = new LinkedHashSet<>();
        for (JsonObject n : rows(s.table("photoNews"))) {
            categories.add(str(n, "categoryId"));
        }
        for (final String categoryId : categories) {
            for (int p = 0; p <= PAGES; p++) {
                final int pageIndex = p;
                route(s, "/radio/news_list/" + categoryId + "/" + p, req -> {
                    List<JsonObject> news = where(s.table("photoNews"), "categoryId", categoryId);
                    Collections.sort(news, Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
                    List<JsonObject> items = new ArrayList<>();
                    for (JsonObject n : news) {
                        JsonObject o = n.deepCopy();
                        o.remove("categoryId");
                        items.add(o);
                    }
                    int size = 10;
                    JsonObject o = ok(page(items, pageIndex, 0, size));
                    // currentPage counts from 1: the app asks for the next page while currentPage <= totalPage
                    o.addProperty("currentPage", pageIndex + 1);
                    o.addProperty("totalPage", (items.size() + size - 1) / size);
                    return o;
                });
            }
        }
    }

    // ------------------------------------------------------------------ games

    private static void games(final BackendServer s) {
        route(s, "/game/gameList", req -> ok(copies(rows(s.table("games")))));
        route(s, "/game/gamePlay", req -> {
            JsonObject game = first(s.table("games"), "gameId", req.get("gameId", ""));
            if (game == null) {
                return fail(0, "游戏不存在");
            }
            JsonObject play = new JsonObject();
            play.addProperty("gameId", str(game, "gameId"));
            play.addProperty("userId", req.get("userId", ""));
            play.addProperty("time", LocalDateTime.now().format(FULL));
            s.table("gamePlays").add(play);
            game.addProperty("gameCount", String.valueOf(Long.parseLong(str(game, "gameCount")) + 1));
            return ok(null);
        });
    }

    // ------------------------------------------------------------------ gift boxes

    private static void giftBoxes(final BackendServer s) {
        route(s, "/giftbox/list", req -> {
            String userId = req.get("userId", "");
            JsonArray con = new JsonArray();
            for (JsonObject box : rows(s.table("giftBoxes"))) {
                // partType "1": each user may open the box partCount times
                if ("1".equals(str(box, "partType")) && clicks(s, str(box, "giftId"), userId) >= Integer.parseInt(str(box, "partCount"))) {
                    continue;
                }
                con.add(box);
            }
            return ok(con);
        });
        route(s, "/giftbox/click", req -> {
            if (first(s.table("giftBoxes"), "giftId", req.get("giftId", "")) == null) {
                return fail(0, "礼包不存在");
            }
            JsonObject click = new JsonObject();
            click.addProperty("giftId", req.get("giftId"));
            click.addProperty("userId", req.get("userId", ""));
            click.addProperty("partType", req.get("partType", ""));
            click.addProperty("partCount", req.get("partCount", ""));
            click.addProperty("time", LocalDateTime.now().format(FULL));
            s.table("giftBoxClicks").add(click);
            return ok(null);
        });
    }

    private static int clicks(BackendServer s, String giftId, String userId) {
        int n = 0;
        for (JsonObject c : where(s.table("giftBoxClicks"), "giftId", giftId)) {
            if (userId.equals(str(c, "userId"))) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ diet records

    private static void diet(final BackendServer s) {
        route(s, "/dietManager/userDietManager", req -> {
            String userId = req.get("userId", "");
            if (userId.isEmpty()) {
                return fail(0, "请先登录");
            }
            JsonObject settings = settings(s);
            int budget = settings.get("dietBudget").getAsInt();
            String today = LocalDate.now().format(DAY);
            JsonArray con = new JsonArray();
            for (JsonElement e : settings.getAsJsonArray("dietMeals")) {
                JsonObject meal = e.getAsJsonObject();
                int type = meal.get("type").getAsInt();
                int sum = 0;
                JsonArray logs = new JsonArray();
                for (JsonObject r : where(s.table("dietRecords"), "userId", userId)) {
                    if (today.equals(str(r, "date")) && r.get("type").getAsInt() == type) {
                        sum += Integer.parseInt(str(r, "quantityOfHeat"));
                        JsonObject log = new JsonObject();
                        for (String f : new String[]{"foodName", "imageUrl", "quantityOfHeat", "unit"}) {
                            log.add(f, r.get(f));
                        }
                        logs.add(log);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("type", type);
                o.addProperty("name", str(meal, "name"));
                o.addProperty("content", "建议摄入" + budget * meal.get("share").getAsInt() / 100 + "大卡");
                o.addProperty("hotSum", sum);
                o.add("userDietLogsList", logs);
                con.add(o);
            }
            JsonObject userDiet = new JsonObject();
            userDiet.addProperty("consumeCount", budget);
            userDiet.addProperty("content", str(settings, "dietTip"));
            userDiet.addProperty("url", str(settings, "dietTipUrl"));
            JsonObject o = ok(con);
            o.add("userDiet", userDiet);
            return o;
        });
        route(s, "/dietManager/commonFood", req -> ok(copies(rows(s.table("foods")))));
        route(s, "/dietManager/userDietLogs", req -> {
            // the user's foods, the latest first, each once
            List<JsonObject> records = where(s.table("dietRecords"), "userId", req.get("userId", ""));
            Collections.reverse(records);
            Set<String> seen = new LinkedHashSet<>();
            JsonArray con = new JsonArray();
            for (JsonObject r : records) {
                JsonObject food = first(s.table("foods"), "id", str(r, "foodId"));
                if (food != null && seen.add(str(food, "id")) && con.size() < 20) {
                    con.add(food);
                }
            }
            return ok(con);
        });
        route(s, "/dietManager/dietSearch", req -> {
            String keyWord = req.get("keyWord", "").trim();
            JsonArray con = new JsonArray();
            for (JsonObject food : rows(s.table("foods"))) {
                if (!keyWord.isEmpty() && str(food, "foodName").contains(keyWord)) {
                    con.add(food);
                }
            }
            return ok(con);
        });
        route(s, "/dietManager/addDiet", req -> {
            String userId = req.get("userId", "");
            if (userId.isEmpty()) {
                return fail(0, "请先登录");
            }
            JsonObject food = first(s.table("foods"), "id", req.get("foodId", ""));
            if (food == null) {
                return fail(0, "食物不存在");
            }
            int type = req.getInt("type", -1);
            if (type < 0 || type > 3) {
                return fail(0, "餐次不正确");
            }
            int heat;
            try {
                heat = Integer.parseInt(req.get("quantityOfHeat", ""));
            } catch (NumberFormatException e) {
                return fail(0, "热量不正确");
            }
            if (heat < 0) {
                return fail(0, "热量不正确");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", s.newId());
            r.addProperty("userId", userId);
            r.addProperty("foodId", str(food, "id"));
            r.addProperty("foodName", str(food, "foodName"));
            r.addProperty("imageUrl", str(food, "imageUrl"));
            r.addProperty("quantityOfHeat", String.valueOf(heat));
            r.addProperty("unit", req.get("unit", str(food, "unit")));
            r.addProperty("type", type);
            r.addProperty("date", LocalDate.now().format(DAY));
            r.addProperty("createTime", LocalDateTime.now().format(FULL));
            s.table("dietRecords").add(r);
            JsonArray con = new JsonArray();
            con.add(r);
            return ok(con);
        });
    }

    // ------------------------------------------------------------------ activities

    private static void activities(final BackendServer s) {
        route(s, "/activity/getSignUpStatus", req -> {
            JsonObject a = first(s.table("activities"), "id", req.get("activityId", ""));
            if (a == null) {
                return fail(0, "活动不存在");
            }
            JsonObject o = ok(null);
            o.addProperty("ifCanSignUp", signUpState(a));
            o.addProperty("ifUserSignUp", signedUp(s, a, req.get("userId", "")) ? "1" : "0");
            return o;
        });
        // the sign-up page (SignupActivity opens HttpClentLinkNet.signup_address?userId=..&activityId=..)
        route(s, "/activity/signUp", req -> {
            JsonObject a = first(s.table("activities"), "id", req.get("activityId", ""));
            String userId = req.get("userId", "");
            if (a == null) {
                return fail(0, "活动不存在");
            }
            if (userId.isEmpty()) {
                return fail(0, "请先登录");
            }
            if (!"1".equals(signUpState(a))) {
                return fail(0, "2".equals(signUpState(a)) ? "活动未开始" : "活动已结束");
            }
            if (signedUp(s, a, userId)) {
                return fail(2, "已报名");
            }
            JsonObject row = new JsonObject();
            row.addProperty("activityId", str(a, "id"));
            row.addProperty("userId", userId);
            row.addProperty("mobileId", req.get("mobileId", ""));
            row.addProperty("time", LocalDateTime.now().format(FULL));
            s.table("activitySignUps").add(row);
            return ok(null);
        });
        route(s, "/radio/coampaign_list/null", req -> {
            List<JsonObject> list = rows(s.table("activities"));
            Collections.sort(list, Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
            return ok(copies(list));
        });
    }

    /** "2" not started, "1" open, "0" over. */
    private static String signUpState(JsonObject a) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(LocalDateTime.parse(str(a, "startDate"), FULL))) {
            return "2";
        }
        return now.isAfter(LocalDateTime.parse(str(a, "endDate"), FULL)) ? "0" : "1";
    }

    private static boolean signedUp(BackendServer s, JsonObject a, String userId) {
        for (JsonObject row : where(s.table("activitySignUps"), "activityId", str(a, "id"))) {
            if (userId.equals(str(row, "userId"))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ live channels (ZhiboApi)

    private static void zhibo(final BackendServer s) {
        for (int type = 0; type <= 4; type++) {
            final String t = String.valueOf(type);
            BackendServer.Handler byType = req -> {
                JsonArray con = new JsonArray();
                for (JsonObject st : rows(s.table("radioStations"))) {
                    if ("0".equals(t) || t.equals(str(st, "modelType"))) {
                        con.add(st);
                    }
                }
                return ok(con);
            };
            route(s, "/qt/radio/category/" + t, byType);
            route(s, "/qt/radio/category/" + t + "/127.0.0.1", byType);
        }
        for (JsonObject st : rows(s.table("radioStations"))) {
            final String id = str(st, "broadCastId");
            for (int p = 0; p <= PAGES; p++) {
                final int pageNo = p;
                route(s, "/qt/radio/item/deviceId/" + id + "/" + p,
                        req -> ok(page(programmes(s, id, LocalDate.now()), pageNo, 1, 20)));
            }
        }
    }

    // ------------------------------------------------------------------ live interactive

    private static void live(final BackendServer s) {
        route(s, "/liveInteractive/index", req -> {
            LocalDateTime now = LocalDateTime.now();
            long nextChange = ChronoUnit.SECONDS.between(now, LocalDate.now().plusDays(1).atStartOfDay());
            JsonArray sections = new JsonArray();
            for (JsonObject sec : rows(s.table("liveSections"))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"sectionType", "sectionTitle", "staticImage", "liveImage"}) {
                    o.add(f, sec.get(f));
                }
                JsonObject d = new JsonObject();
                String type = str(sec, "sectionType");
                if ("8".equals(type)) {
                    JsonObject column = first(s.table("liveColumns"), "columnId", str(sec, "columnId"));
                    JsonObject p = column == null ? null : columnProgramme(s, column);
                    if (p == null) {
                        continue;
                    }
                    JsonObject st = first(s.table("radioStations"), "broadCastId", str(column, "broadcastId"));
                    String day = str(p, "programDate");
                    String state = str(p, "type");
                    // resourceStatus: "1" to come, "2" on air, "3" over
                    String status = "3".equals(state) ? "1" : "1".equals(state) ? "2" : "3";
                    d.addProperty("resourceId", str(column, "columnId"));
                    d.addProperty("subResourceId", str(p, "id"));
                    d.addProperty("resourceName", str(column, "columnName"));
                    d.addProperty("resourceTitle", str(column, "columnTitle"));
                    d.addProperty("resourceStatus", status);
                    d.add("resourceTemplate", sec.get("resourceTemplate"));
                    d.addProperty("startTime", day + " " + str(p, "startTime"));
                    d.addProperty("endTime", day + " " + str(p, "endTime"));
                    d.addProperty("parentId", str(column, "broadcastId"));
                    d.addProperty("parentName", str(st, "broadCastName"));
                    d.addProperty("columnRoomId", str(column, "columnRoomId"));
                    d.addProperty("linkUrl", str(p, "playUrl"));
                    d.addProperty("statisticalData", where(s.table("liveRecords"), "columnId", str(column, "columnId")).size());
                    d.add("roomBaseNum", column.get("roomBaseNum"));
                    d.add("anchorpersonList", anchors(s, column));
                    o.add("columnImage", logoList(str(column, "logo")));
                    // the list changes when a programme starts or ends
                    for (String edge : new String[]{str(p, "startTime"), str(p, "endTime")}) {
                        long until = ChronoUnit.SECONDS.between(now, LocalDate.now().atTime(LocalTime.parse(edge, TIME)));
                        if (until > 0 && until < nextChange) {
                            nextChange = until;
                        }
                    }
                } else if ("3".equals(type)) {
                    JsonObject album = first(s.table("albums"), "columnId", str(sec, "albumId"));
                    if (album == null) {
                        continue;
                    }
                    d.addProperty("resourceId", str(album, "columnId"));
                    d.addProperty("resourceName", str(album, "columnName"));
                    d.addProperty("resourceTitle", str(album, "descriptions"));
                    d.add("anchorpersonList", anchors(s, album));
                } else if ("11".equals(type)) {
                    JsonObject v = first(s.table("videos"), "id", str(sec, "videoId"));
                    if (v == null) {
                        continue;
                    }
                    d.addProperty("resourceId", str(v, "id"));
                    d.addProperty("resourceName", str(v, "title"));
                    d.addProperty("resourceTitle", str(v, "introduce"));
                    d.addProperty("linkUrl", str(v, "url"));
                    d.addProperty("startTime", str(v, "startTime"));
                    d.addProperty("endTime", str(v, "endTime"));
                    d.add("anchorpersonList", anchors(s, v));
                } else {
                    d.addProperty("resourceId", str(sec, "resourceId"));
                    d.addProperty("resourceName", str(sec, "sectionTitle"));
                    d.addProperty("linkUrl", str(sec, "linkUrl"));
                }
                JsonArray details = new JsonArray();
                details.add(d);
                o.add("sectionDetails", details);
                sections.add(o);
            }
            JsonArray stations = new JsonArray();
            for (JsonObject st : rows(s.table("radioStations"))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"broadCastId", "broadCastName", "logoUrl", "modelType",
                        "interactiveModelType", "playUrl", "radioId"}) {
                    o.add(f, st.get(f));
                }
                stations.add(o);
            }
            JsonObject broadcast = new JsonObject();
            broadcast.addProperty("layout", 1);
            broadcast.addProperty("sectionName", "电台");
            broadcast.add("sectionDetails", stations);
            JsonObject o = ok(null);
            o.addProperty("nextChangeTime", nextChange);
            o.add("sectionList", sections);
            o.add("broadcastSection", broadcast);
            return o;
        });
        route(s, "/liveInteractive/programColumnInfo", req -> {
            JsonObject column = first(s.table("liveColumns"), "columnId", req.get("columnId", ""));
            if (column == null) {
                return fail(0, "栏目不存在");
            }
            JsonObject st = first(s.table("radioStations"), "broadCastId", str(column, "broadcastId"));
            JsonObject programme = first(s.table("programmes"), "id", req.get("programId", ""));
            JsonObject info = new JsonObject();
            for (String f : new String[]{"praiseNum", "columnTitle", "columnName", "videoStatus", "roomBaseNum", "videoUrl"}) {
                info.add(f, column.get(f));
            }
            // status "3": the programme is over and plays back from its recording
            info.addProperty("playUrl", "3".equals(req.get("status")) && programme != null
                    ? str(programme, "replayUrl") : str(st, "playUrl"));
            JsonObject o = ok(null);
            o.add("object", info);
            return o;
        });
        route(s, "/liveInteractive/columnAnchorInfo", req -> {
            JsonObject column = first(s.table("liveColumns"), "columnId", req.get("columnId", ""));
            if (column == null) {
                return fail(0, "栏目不存在");
            }
            JsonArray con = new JsonArray();
            for (JsonElement e : column.getAsJsonArray("anchors")) {
                JsonObject a = first(s.table("anchorZones"), "anchorpersonId", e.getAsString());
                if (a == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("anchorpersonId", a.get("anchorpersonId"));
                o.add("anchorpersonName", a.get("anchorpersonName"));
                o.add("anchorpersonPic", a.get("anchorpersonPic"));
                o.addProperty("fansNum", fans(s, str(a, "anchorpersonId")));
                o.add("fansNickName", a.get("fansNickName"));
                o.add("rewardRankingList", rewardRanking(s, str(a, "anchorpersonId")));
                // the anchor's accounts: money ("RMB") and points ("JF")
                JsonArray accounts = new JsonArray();
                JsonObject sums = a.has("accounts") ? a.getAsJsonObject("accounts") : new JsonObject();
                for (String[] kind : new String[][]{{"RMB", "元"}, {"JF", "积分"}}) {
                    String sum = sums.has(kind[0]) ? sums.get(kind[0]).getAsString() : "0";
                    JsonObject acc = new JsonObject();
                    acc.addProperty("moneyType", kind[0]);
                    acc.addProperty("moneyName", kind[1]);
                    acc.addProperty("balance", sum);
                    acc.addProperty("summoney", sum);
                    accounts.add(acc);
                }
                o.add("anchorAccountPo", accounts);
                con.add(o);
            }
            return ok(con);
        });
        route(s, "/liveInteractive/columnResource", req -> {
            String columnId = req.get("columnId", "");
            String userId = req.get("userId", "");
            JsonObject o = ok(null);
            o.addProperty("content", where(s.table("columnContents"), "columnId", columnId).isEmpty() ? 0 : 1);
            JsonArray votes = new JsonArray();
            for (JsonObject v : where(s.table("votes"), "columnId", columnId)) {
                votes.add(voteView(v, userId));
            }
            JsonArray topics = new JsonArray();
            for (JsonObject t : where(s.table("topics"), "columnId", columnId)) {
                topics.add(topicView(s, t, userId));
            }
            o.add("voteInfo", votes);
            o.add("topicInfo", topics);
            o.add("campaignInfo", new JsonArray());
            o.add("shoppingInfo", new JsonArray());
            for (JsonObject w : where(s.table("liveWelfares"), "columnId", columnId)) {
                o.add("welfareInfo", welfare(s, w, userId));
            }
            return o;
        });
        route(s, "/liveInteractive/robWelfare", req -> {
            JsonObject w = first(s.table("liveWelfares"), "welfareId", req.get("welfareId", ""));
            if (w == null) {
                return fail(0, "福利不存在");
            }
            String userId = req.get("userId", "");
            if (userId.isEmpty()) {
                return fail(0, "请先登录");
            }
            // status 1: got it, 2: got it before, 0: none left. What is got goes to the user's welfares.
            int status;
            if (robbed(s, w, userId)) {
                status = 2;
            } else if (robs(s, w).size() >= w.get("total").getAsInt()) {
                status = 0;
            } else {
                JsonObject mine = new JsonObject();
                mine.addProperty("id", s.newId());
                mine.addProperty("userId", userId);
                mine.addProperty("welfareName", str(w, "welfareName"));
                mine.addProperty("welfarePic", str(w, "welfareIcon"));
                mine.addProperty("exchangeStatus", 0);
                mine.addProperty("liveWelfareId", str(w, "welfareId"));
                mine.addProperty("nickName", req.get("nickName", ""));
                mine.addProperty("phone", req.get("phone", ""));
                mine.addProperty("createTime", LocalDateTime.now().format(FULL));
                s.table("welfares").add(mine);
                status = 1;
            }
            JsonObject o = ok(null);
            o.addProperty("status", status);
            o.add("welfareInfo", welfare(s, w, userId));
            return o;
        });
        route(s, "/liveInteractive/columnHistory", req -> {
            JsonObject column = first(s.table("liveColumns"), "columnId", req.get("columnId", ""));
            if (column == null) {
                return fail(0, "栏目不存在");
            }
            JsonObject st = first(s.table("radioStations"), "broadCastId", str(column, "broadcastId"));
            // the column's programmes of the last seven days that are over, the latest first
            JsonArray con = new JsonArray();
            for (int back = 0; back < 7; back++) {
                for (JsonObject p : programmes(s, str(column, "broadcastId"), LocalDate.now().minusDays(back))) {
                    if (!str(column, "columnId").equals(str(p, "columnId")) || !"2".equals(str(p, "type"))) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("programId", str(p, "id"));
                    o.addProperty("programName", str(p, "name"));
                    o.addProperty("programDate", str(p, "programDate"));
                    o.addProperty("startTime", str(p, "startTime"));
                    o.addProperty("endTime", str(p, "endTime"));
                    o.addProperty("programType", 2);
                    o.addProperty("playUrl", str(p, "playUrl"));
                    o.addProperty("columnId", str(p, "columnId"));
                    o.addProperty("columnRoomId", str(p, "columnRoomId"));
                    o.add("anchorpersonList", p.get("anchorpersonList"));
                    con.add(o);
                }
            }
            JsonObject o = ok(con);
            o.addProperty("broadcastId", str(column, "broadcastId"));
            o.addProperty("broadcastName", str(st, "broadCastName"));
            o.addProperty("ifShow", 1);
            return o;
        });
        route(s, "/liveInteractive/columnContent", req -> {
            String programId = req.get("programId", "");
            JsonArray con = new JsonArray();
            for (JsonObject c : where(s.table("columnContents"), "columnId", req.get("columnId", ""))) {
                if (!programId.isEmpty() && !programId.equals(str(c, "programId"))) {
                    continue;
                }
                JsonObject o = c.deepCopy();
                o.remove("anchors");
                o.remove("columnId");
                o.remove("programId");
                o.add("anchorpersonList", anchors(s, c));
                o.addProperty("anchorpersonName", anchorNames(s, c));
                con.add(o);
            }
            return ok(con);
        });
        // topics and votes of the live rooms, as the topic endpoints store them (tables "topics" and "votes")
        route(s, "/liveInteractive/topicInfo", req -> {
            JsonArray topics = new JsonArray();
            for (JsonObject t : where(s.table("topics"), "id", req.get("topicId", ""))) {
                topics.add(topicView(s, t, req.get("userId", "")));
            }
            JsonObject o = ok(null);
            o.add("topicInfo", topics);
            return o;
        });
        route(s, "/liveInteractive/voteInfo", req -> {
            JsonArray votes = new JsonArray();
            for (JsonObject v : where(s.table("votes"), "id", req.get("voteId", ""))) {
                votes.add(voteView(v, req.get("userId", "")));
            }
            JsonObject o = ok(null);
            o.add("voteInfo", votes);
            return o;
        });
        route(s, "/liveInteractive/listenTime", req -> {
            String userId = req.get("userId", "");
            String recordId = req.get("recordId", "");
            JsonObject record = recordId.isEmpty() ? null : first(s.table("liveListenRecords"), "id", recordId);
            if (record != null && !userId.equals(str(record, "userId"))) {
                return fail(0, "记录不存在");
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("id", s.newId());
                record.addProperty("userId", userId);
                record.addProperty("columnId", req.get("columnId", ""));
                record.addProperty("programId", req.get("programId", ""));
                s.table("liveListenRecords").add(record);
            }
            record.addProperty("listenTime", req.get("listenTime", "0"));
            JsonObject o = ok(null);
            o.addProperty("id", str(record, "id"));
            return o;
        });
        route(s, "/liveInteractive/record", req -> {
            JsonObject r = new JsonObject();
            for (String f : new String[]{"userId", "columnId", "programId", "resourceId", "type"}) {
                r.addProperty(f, req.get(f, ""));
            }
            r.addProperty("time", LocalDateTime.now().format(FULL));
            s.table("liveRecords").add(r);
            return ok(null);
        });
    }

    private static JsonObject welfare(BackendServer s, JsonObject w, String userId) {
        JsonObject a = first(s.table("anchorZones"), "anchorpersonId", str(w, "anchorpersonId"));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"welfareId", "welfareName", "welfareIcon", "linkUrl", "anchorpersonId", "createTime"}) {
            o.add(f, w.get(f));
        }
        o.addProperty("anchorpersonName", a == null ? "" : str(a, "anchorpersonName"));
        o.addProperty("anchorpersonIcon", a == null ? "" : str(a, "anchorpersonPic"));
        boolean left = robs(s, w).size() < w.get("total").getAsInt();
        o.addProperty("ifUserCanRob", left && !robbed(s, w, userId) ? 1 : 0);
        return o;
    }

    /** The users' welfares got from this live welfare. */
    private static List<JsonObject> robs(BackendServer s, JsonObject w) {
        return where(s.table("welfares"), "liveWelfareId", str(w, "welfareId"));
    }

    private static boolean robbed(BackendServer s, JsonObject w, String userId) {
        for (JsonObject r : robs(s, w)) {
            if (userId.equals(str(r, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** The biggest givers of gifts to an anchor ("giftRecords"), at most three. */
    private static JsonArray rewardRanking(BackendServer s, String anchorId) {
        final java.util.Map<String, Double> sums = new java.util.LinkedHashMap<>();
        java.util.Map<String, JsonObject> givers = new java.util.HashMap<>();
        for (JsonObject g : where(s.table("giftRecords"), "anchorId", anchorId)) {
            String user = str(g, "userId");
            double amount = g.has("amount") ? g.get("amount").getAsDouble() : 0;
            sums.put(user, (sums.containsKey(user) ? sums.get(user) : 0) + amount);
            givers.put(user, g);
        }
        List<String> users = new ArrayList<>(sums.keySet());
        Collections.sort(users, Comparator.comparingDouble(u -> -sums.get(u)));
        JsonArray out = new JsonArray();
        for (String user : users) {
            if (out.size() >= 3) {
                break;
            }
            JsonObject o = new JsonObject();
            o.addProperty("nickName", str(givers.get(user), "userName"));
            o.addProperty("icon", str(givers.get(user), "userIcon"));
            o.addProperty("rewardTotal", String.valueOf(sums.get(user).longValue()));
            out.add(o);
        }
        return out;
    }

    /** A stored topic as TopicBean (praises of type "2" are a topic's). */
    private static JsonObject topicView(BackendServer s, JsonObject t, String userId) {
        JsonObject o = new JsonObject();
        String id = str(t, "id");
        o.addProperty("id", Long.parseLong(id));
        for (String f : new String[]{"title", "content", "createTime", "anchorpersonId", "columnId"}) {
            o.addProperty(f, str(t, f));
        }
        int count = 0;
        boolean mine = false;
        for (JsonObject p : where(s.table("praises"), "correlateId", id)) {
            if ("2".equals(str(p, "type"))) {
                count++;
                mine |= !userId.isEmpty() && userId.equals(str(p, "userId"));
            }
        }
        o.addProperty("isPraise", mine ? 1 : 0);
        o.addProperty("praiseNum", count);
        o.add("imgList", t.has("imgList") ? t.get("imgList") : new JsonArray());
        return o;
    }

    /** A stored vote as VoteInfoBean: its options with their counts, shares and the user's choice. */
    private static JsonObject voteView(JsonObject v, String userId) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "title", "createTime", "anchorpersonId", "broadcastingId", "columnId"}) {
            o.addProperty(f, str(v, f));
        }
        JsonArray voters = v.has("voters") ? v.getAsJsonArray("voters") : new JsonArray();
        String chosen = null;
        for (JsonElement e : voters) {
            if (!userId.isEmpty() && userId.equals(str(e.getAsJsonObject(), "userId"))) {
                chosen = str(e.getAsJsonObject(), "optionId");
            }
        }
        JsonArray options = new JsonArray();
        for (JsonElement e : v.has("options") ? v.getAsJsonArray("options") : new JsonArray()) {
            String id = str(e.getAsJsonObject(), "id");
            int n = 0;
            for (JsonElement x : voters) {
                n += id.equals(str(x.getAsJsonObject(), "optionId")) ? 1 : 0;
            }
            JsonObject opt = new JsonObject();
            opt.addProperty("id", id);
            opt.addProperty("name", str(e.getAsJsonObject(), "name"));
            opt.addProperty("count", String.valueOf(n));
            opt.addProperty("percent", voters.size() == 0 ? 0 : Math.round(n * 100f / voters.size()));
            opt.addProperty("isCheck", id.equals(chosen) ? 1 : 0);
            options.add(opt);
        }
        o.addProperty("isVote", chosen != null ? 1 : 0);
        o.add("imgList", v.has("imgList") ? v.get("imgList") : new JsonArray());
        o.add("option", options);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    /** Registers a handler whose answer gives the placeholder files ("/files/...") under the server's address. */
    private static void route(final BackendServer s, String suffix, final BackendServer.Handler handler) {
        s.route(suffix, req -> withServer(s, handler.handle(req)));
    }

    /** A copy of the answer with every text starting with "/files/" prefixed by the server's address. */
    private static JsonElement withServer(BackendServer s, JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() && p.getAsString().startsWith("/files/") ? new JsonPrimitive(s.url() + p.getAsString()) : p;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(withServer(s, x));
            }
            return out;
        }
        JsonObject out = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            out.add(x.getKey(), withServer(s, x.getValue()));
        }
        return out;
    }

    private static JsonArray copies(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            out.add(o.deepCopy());
        }
        return out;
    }

    private static JsonObject settings(BackendServer s) {
        return s.table("contentSettings").get(0).getAsJsonObject();
    }

    private static List<String> providerCodes(BackendServer s) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : settings(s).getAsJsonArray("providerCodes")) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** The anchors a row names in "anchors" (the anchors' zones, "anchorZones"), as AnchorpersonListEntity. */
    private static JsonArray anchors(BackendServer s, JsonObject row) {
        JsonArray out = new JsonArray();
        if (row.has("anchors")) {
            for (JsonElement id : row.getAsJsonArray("anchors")) {
                JsonObject a = first(s.table("anchorZones"), "anchorpersonId", id.getAsString());
                if (a != null) {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"anchorpersonId", "anchorpersonName", "anchorpersonPic"}) {
                        o.add(f, a.get(f));
                    }
                    o.addProperty("isAnchorPerson", "1");
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** Followers of an anchor (the users' "follows"). */
    private static int fans(BackendServer s, String anchorId) {
        return where(s.table("follows"), "anchorId", anchorId).size();
    }

    /** Whether the user keeps the album (kind "album") or song (kind "song") among the "favourites". */
    private static int favourite(BackendServer s, String userId, String kind, String field, String id) {
        for (JsonObject f : where(s.table("favourites"), "userId", userId)) {
            if (kind.equals(str(f, "kind")) && id.equals(str(f, field))) {
                return 1;
            }
        }
        return 0;
    }

    private static String anchorNames(BackendServer s, JsonObject row) {
        return names(anchors(s, row));
    }

    private static String names(JsonArray anchors) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : anchors) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(str(e.getAsJsonObject(), "anchorpersonName"));
        }
        return sb.toString();
    }

    private static JsonArray logoList(String url) {
        JsonArray out = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        out.add(o);
        return out;
    }
}
