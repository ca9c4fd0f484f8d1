// Stand-in backend: the social endpoints (follows of users and topics, follow lists, fans, person
// page, topic detail). One follow state: "follows" ({user_id, target_id} users) and "topic_follows"
// ({user_id, target_id} topics), read by every list here and by Routes.video and focus/noablelist.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class SocialRoutes {
    private SocialRoutes() {
    }

    static void register(final Backend b) {
        // Follow (status 1) or unfollow (status 0) a user (type 1) or a topic (type 2): param_id.
        b.route("focus/insert", req -> {
            if (req.user == null) return Backend.expired();
            String table = req.getInt("type", 1) == 2 ? "topic_follows" : "follows";
            String me = id(req.user);
            String target = String.valueOf(req.getInt("param_id", 0));
            if (table.equals("follows") && (target.equals(me) || b.find("users", "user_id", target) == null)) {
                return Backend.fail("10001", "不能关注该用户");
            }
            if (table.equals("topic_follows") && b.find("topics", "talk_id", target) == null) return Backend.fail("10001", "话题不存在");
            unmark(b, table, me, target);
            if (req.getInt("status", 0) == 1) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", Integer.parseInt(me));
                row.addProperty("target_id", Integer.parseInt(target));
                b.table(table).add(row);
            }
            return Backend.ok(req.getInt("status", 0) == 1 ? "关注成功" : "取消关注成功", null);
        });
        // Whether the asking user follows user_id: the message says it ("已关注" or "未关注"; a visitor follows no one).
        b.route("focus/focusstatus", req -> {
            boolean followed = req.user != null && Routes.marked(b, "follows", id(req.user), String.valueOf(req.getInt("user_id", 0)));
            return Backend.ok(followed ? "已关注" : "未关注", null);
        });
        // What the asking user follows, users (type 1) and topics (type 2), newest first, by page_index.
        b.route("focus/focuslist", req -> {
            List<JsonObject> rows = new ArrayList<>();
            if (req.user != null) {
                for (JsonObject f : rows(b, "follows", "user_id", id(req.user))) {
                    JsonObject u = b.withMedia(b.find("users", "user_id", f.get("target_id").getAsString()));
                    JsonObject o = new JsonObject();
                    o.addProperty("type", 1);
                    o.addProperty("focus_userid", u.get("user_id").getAsInt());
                    o.addProperty("nickname", u.get("nickname").getAsString());
                    o.add("avatar", u.get("avatar"));
                    o.addProperty("slogan", u.get("slogan").getAsString());
                    o.addProperty("videonum", Routes.count(b, "user_id", u.get("user_id").getAsInt()));
                    rows.add(o);
                }
                for (JsonObject f : rows(b, "topic_follows", "user_id", id(req.user))) {
                    JsonObject t = b.withMedia(b.find("topics", "talk_id", f.get("target_id").getAsString()));
                    JsonObject o = new JsonObject();
                    o.addProperty("type", 2);
                    o.addProperty("talk_id", t.get("talk_id").getAsInt());
                    o.addProperty("nickname", t.get("talkname").getAsString());
                    o.add("avatar", t.get("avatar"));
                    o.addProperty("slogan", t.get("intro").getAsString());
                    o.addProperty("videonum", Routes.count(b, "talk_id", t.get("talk_id").getAsInt()));
                    rows.add(o);
                }
            }
            for (JsonObject o : rows) o.addProperty("isguanzhu", 1);
            return Backend.ok(page(rows, req.getInt("page_index", 1)));
        });
        // The users the asking user follows, and the users following them (with is_fucus: followed back).
        b.route("focus/myfocususerlist", req -> people(b, req, "user_id", "target_id"));
        b.route("focus/myfanslist", req -> people(b, req, "target_id", "user_id"));
        // A person's videos, newest first, by page_index (from 1).
        b.route("video/uservideolist", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : videos(b, "user_id", String.valueOf(req.getInt("uid", 0)))) out.add(Routes.video(b, v, req.user));
            return Backend.ok(page(out, req.getInt("page_index", 1)));
        });
        // A topic's header: its followers and videos, and whether the asking user follows it.
        b.route("video/talkdetail", req -> {
            String talk = String.valueOf(req.getInt("talkid", 0));
            JsonObject t = b.find("topics", "talk_id", talk);
            if (t == null) return Backend.fail("10001", "话题不存在");
            JsonObject o = new JsonObject();
            o.addProperty("talkname", t.get("talkname").getAsString());
            o.add("img", b.withMedia(t).get("avatar"));
            o.addProperty("intro", t.get("intro").getAsString());
            o.addProperty("videonum", videos(b, "talk_id", talk).size());
            o.addProperty("fcousnums", rows(b, "topic_follows", "target_id", talk).size());
            o.addProperty("is_fucus", req.user != null && Routes.marked(b, "topic_follows", id(req.user), talk) ? 1 : 0);
            return Backend.ok(o);
        });
        // A topic's videos, newest first, after the last id shown (vid, 0 for the first page).
        b.route("video/videobytalklist", req -> {
            int after = req.getInt("vid", 0);
            JsonArray out = new JsonArray();
            for (JsonObject v : videos(b, "talk_id", String.valueOf(req.getInt("talkid", 0)))) {
                if (after > 0 && v.get("id").getAsInt() >= after) continue;
                if (out.size() == Routes.PAGE) break;
                out.add(Routes.video(b, v, req.user));
            }
            return Backend.ok(out);
        });
    }

    private static Backend.Answer people(Backend b, Backend.Req req, String mine, String theirs) {
        if (req.user == null) return Backend.expired();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : rows(b, "follows", mine, id(req.user))) {
            JsonObject u = b.withMedia(b.find("users", "user_id", f.get(theirs).getAsString()));
            JsonObject o = new JsonObject();
            o.addProperty("user_id", u.get("user_id").getAsInt());
            o.addProperty("nickname", u.get("nickname").getAsString());
            o.add("avatar", u.get("avatar"));
            o.addProperty("slogan", u.get("slogan").getAsString());
            o.addProperty("is_fucus", Routes.marked(b, "follows", id(req.user), u.get("user_id").getAsString()) ? 1 : 0);
            out.add(o);
        }
        return Backend.ok(page(out, req.getInt("page_index", 1)));
    }

    private static String id(JsonObject user) {
        return user.get("user_id").getAsString();
    }

    /** Rows of a table whose field has the value, newest first. */
    private static List<JsonObject> rows(Backend b, String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) out.add(e.getAsJsonObject());
        }
        Collections.reverse(out);
        return out;
    }

    private static List<JsonObject> videos(Backend b, String field, String value) {
        List<JsonObject> out = rows(b, "videos", field, value);
        out.sort(Comparator.comparingInt((JsonObject v) -> v.get("id").getAsInt()).reversed());
        return out;
    }

    private static void unmark(Backend b, String table, String userId, String targetId) {
        JsonArray rows = b.table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject o = rows.get(i).getAsJsonObject();
            if (o.get("user_id").getAsString().equals(userId) && o.get("target_id").getAsString().equals(targetId)) rows.remove(i);
        }
    }

    /** One page (page_index from 1) of Routes.PAGE rows. */
    private static JsonArray page(List<JsonObject> rows, int pageIndex) {
        JsonArray out = new JsonArray();
        int from = (Math.max(1, pageIndex) - 1) * Routes.PAGE;
        for (int i = from; i < Math.min(rows.size(), from + Routes.PAGE); i++) out.add(rows.get(i));
        return out;
    }
}
