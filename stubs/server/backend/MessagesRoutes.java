// Stand-in backend: messages, push targets and search. A "messages" row is {id, user_id (to whom),
// from_id (sender, 0 for the system), video_id, is_read, content, create_at}; "sysmessages" rows are
// {id, title, content, create_at (s)}; "hot_words" rows are {keywords, hits}, hits counting searches.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MessagesRoutes {
    private MessagesRoutes() {
    }

    static void register(final Backend b) {
        // The asking user's messages, newest first, a page at a time (page_index from 1).
        b.route("news/index", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : b.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (req.user != null && m.get("user_id").getAsInt() == req.user.get("user_id").getAsInt()) mine.add(0, m);
            }
            JsonArray out = new JsonArray();
            for (JsonObject m : page(mine, req.getInt("page_index", 1))) {
                JsonObject row = m.deepCopy();
                row.addProperty("user_id", m.get("from_id").getAsInt());
                JsonObject from = b.find("users", "user_id", m.get("from_id").getAsString());
                if (from != null) row.add("avatar", b.withMedia(from).get("avatar"));
                JsonObject video = b.find("videos", "id", m.get("video_id").getAsString());
                if (video != null) row.add("video", Routes.video(b, video, req.user));
                out.add(row);
            }
            return Backend.ok(out);
        });
        // Marks one of the asking user's messages read; answers the unread count left.
        b.route("news/updatestatus", req -> {
            if (req.user == null) return Backend.expired();
            int unread = 0;
            for (JsonElement e : b.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("user_id").getAsInt() != req.user.get("user_id").getAsInt()) continue;
                if (m.get("id").getAsInt() == req.getInt("id", 0)) m.addProperty("is_read", 1);
                unread += m.get("is_read").getAsInt() == 0 ? 1 : 0;
            }
            JsonObject result = new JsonObject();
            result.addProperty("unreadnums", unread);
            return Backend.ok(result);
        });
        // System messages, newest first, a page at a time.
        b.route("news/getsysnewslist", req -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : b.table("sysmessages")) all.add(0, e.getAsJsonObject());
            JsonArray out = new JsonArray();
            for (JsonObject m : page(all, req.getInt("page_index", 1))) out.add(m);
            return Backend.ok(out);
        });
        // A system message read by the asking user.
        b.route("news/updatesysnew", req -> {
            if (req.user == null) return Backend.expired();
            String me = req.user.get("user_id").getAsString();
            String id = String.valueOf(req.getInt("id", 0));
            if (b.find("sysmessages", "id", id) == null) return Backend.fail("10001", "消息不存在");
            if (!Routes.marked(b, "sysmessage_reads", me, id)) b.table("sysmessage_reads").add(pair(me, id));
            return Backend.ok(null);
        });
        // Hot words, most searched first.
        b.route("search/keywordslist", req -> {
            List<JsonObject> words = new ArrayList<>();
            for (JsonElement e : b.table("hot_words")) words.add(e.getAsJsonObject());
            words.sort((x, y) -> y.get("hits").getAsInt() - x.get("hits").getAsInt());
            JsonArray out = new JsonArray();
            for (JsonObject w : words) out.add(w);
            return Backend.ok(out);
        });
        // Suggestions: video titles and hot words that contain what was typed.
        b.route("search/searchkeywords", req -> {
            String kw = String.valueOf(req.get("keywords"));
            List<String> found = new ArrayList<>();
            for (JsonElement e : b.table("videos")) suggest(found, e.getAsJsonObject().get("title").getAsString(), kw);
            for (JsonElement e : b.table("hot_words")) suggest(found, e.getAsJsonObject().get("keywords").getAsString(), kw);
            JsonArray out = new JsonArray();
            for (String s : found) {
                JsonObject o = new JsonObject();
                o.addProperty("keywords", s);
                out.add(o);
            }
            return Backend.ok(out);
        });
        // Search: type 1 videos whose title holds the keyword (newest first, page_index from 1);
        // type 2 users whose nickname holds it, or, when none does, the notable users as a
        // recommendation with code 10001. Each search counts towards the hot words.
        b.route("search/index", req -> {
            String kw = String.valueOf(req.get("keywords"));
            JsonObject hot = b.find("hot_words", "keywords", kw);
            if (hot == null) {
                hot = new JsonObject();
                hot.addProperty("keywords", kw);
                hot.addProperty("hits", 0);
                b.table("hot_words").add(hot);
            }
            hot.addProperty("hits", hot.get("hits").getAsInt() + 1);
            JsonArray out = new JsonArray();
            if (req.getInt("type", 1) == 1) {
                List<JsonObject> videos = new ArrayList<>();
                for (JsonElement e : b.table("videos")) {
                    if (e.getAsJsonObject().get("title").getAsString().contains(kw)) videos.add(0, e.getAsJsonObject());
                }
                for (JsonObject v : page(videos, req.getInt("page_index", 1))) out.add(Routes.video(b, v, req.user));
                return Backend.ok(out);
            }
            String me = req.user == null ? null : req.user.get("user_id").getAsString();
            for (boolean matchName : new boolean[]{true, false}) {
                for (JsonElement e : b.table("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (matchName ? !u.get("nickname").getAsString().contains(kw) : !u.has("notable")) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("id", u.get("user_id").getAsInt());
                    row.addProperty("nickname", u.get("nickname").getAsString());
                    row.add("avatar", b.withMedia(u).get("avatar"));
                    row.addProperty("slogan", u.get("slogan").getAsString());
                    row.addProperty("is_fucus", Routes.marked(b, "follows", me, u.get("user_id").getAsString()) ? 1 : 0);
                    out.add(row);
                }
                if (out.size() > 0) return matchName ? Backend.ok(out) : new Backend.Answer("10001", "没有相关用户", out);
            }
            return new Backend.Answer("10001", "没有相关用户", out);
        });
    }

    private static List<JsonObject> page(List<JsonObject> all, int pageIndex) {
        int from = (Math.max(1, pageIndex) - 1) * Routes.PAGE;
        return all.subList(Math.min(from, all.size()), Math.min(from + Routes.PAGE, all.size()));
    }

    private static JsonObject pair(String userId, String targetId) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", userId);
        o.addProperty("target_id", targetId);
        return o;
    }

    private static void suggest(List<String> found, String word, String typed) {
        if (!typed.isEmpty() && word.contains(typed) && !found.contains(word) && found.size() < 10) found.add(word);
    }
}
