// Stand-in backend, the Mine tab's endpoints: the signed-in user's profile, purse and boxes, their
// favourites (table "favorites", {user_id, target_id}, newest last) and their own videos.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MineRoutes {
    private MineRoutes() {
    }

    static void register(final Backend b) {
        // A user's profile: uid's, or without uid the asking user's.
        b.route("user/personalcenter", req -> {
            JsonObject u = req.get("uid") != null ? b.find("users", "user_id", req.get("uid")) : req.user;
            if (u == null) return req.get("uid") == null ? Backend.expired() : Backend.fail("10001", "用户不存在");
            int id = u.get("user_id").getAsInt();
            JsonObject p = new JsonObject();
            for (String f : new String[]{"nickname", "slogan", "mobile"}) p.add(f, u.get(f));
            p.add("avatar", b.withMedia(u).get("avatar"));
            int plays = 0;
            for (JsonElement e : b.table("videos")) {
                if (e.getAsJsonObject().get("user_id").getAsInt() == id) plays += e.getAsJsonObject().get("play_num").getAsInt();
            }
            p.addProperty("playnums", plays);
            p.addProperty("videonums", Routes.count(b, "user_id", id));
            p.addProperty("fansnums", rows(b, "follows", "target_id", id).size());
            p.addProperty("fcousnums", rows(b, "follows", "user_id", id).size());
            String me = req.user == null ? null : req.user.get("user_id").getAsString();
            p.addProperty("is_fucus", Routes.marked(b, "follows", me, String.valueOf(id)) ? 1 : 0);
            return Backend.ok(p);
        });
        // The asking user's purse (table "purses"; nothing kept yet is an empty purse).
        b.route("v11/packet/myselfpurse", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject purse = own(b, "purses", req.user);
            JsonObject out = new JsonObject();
            out.addProperty("amounts", purse.has("amounts") ? purse.get("amounts").getAsString() : "0.00");
            out.addProperty("kcoins", purse.has("kcoins") ? purse.get("kcoins").getAsInt() : 0);
            out.addProperty("packetnum", purse.has("packetnum") ? purse.get("packetnum").getAsInt() : 0);
            JsonArray list = new JsonArray();
            list.add(out);
            return Backend.ok(list);
        });
        // The asking user's boxes today (table "boxes": boxnum opened, status 1 while the next one counts down).
        b.route("v11/sign/getboxopentime", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject box = own(b, "boxes", req.user);
            JsonObject out = new JsonObject();
            for (String f : new String[]{"boxnum", "status", "time"}) out.addProperty(f, box.has(f) ? box.get(f).getAsInt() : 0);
            JsonArray list = new JsonArray();
            list.add(out);
            return Backend.ok(list);
        });
        // The asking user's favourites, newest first, a page at a time (page_index from 1); none for a visitor.
        b.route("video/myfavoritelist", req -> {
            JsonArray out = new JsonArray();
            if (req.user == null) return Backend.ok(out);
            List<JsonObject> favs = rows(b, "favorites", "user_id", req.user.get("user_id").getAsInt());
            int from = (Math.max(1, req.getInt("page_index", 1)) - 1) * Routes.PAGE;
            for (int i = favs.size() - 1 - from; i >= 0 && out.size() < Routes.PAGE; i--) {
                JsonObject v = b.find("videos", "id", favs.get(i).get("target_id").getAsString());
                if (v != null) out.add(Routes.video(b, v, req.user));
            }
            return Backend.ok(out);
        });
        // Favourite (status 1) or not (0) a video for the asking user; the video's count follows.
        b.route("video/insertfavorite", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject v = b.find("videos", "id", String.valueOf(req.getInt("vid", 0)));
            if (v == null) return Backend.fail("10001", "视频不存在");
            String me = req.user.get("user_id").getAsString();
            boolean on = Routes.marked(b, "favorites", me, v.get("id").getAsString());
            if (req.getInt("status", 1) == 1 && !on) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", req.user.get("user_id").getAsInt());
                f.addProperty("target_id", v.get("id").getAsInt());
                b.table("favorites").add(f);
                v.addProperty("favorite_num", v.get("favorite_num").getAsInt() + 1);
            } else if (req.getInt("status", 1) == 0 && on) {
                for (JsonObject f : rows(b, "favorites", "user_id", req.user.get("user_id").getAsInt())) {
                    if (f.get("target_id").getAsString().equals(v.get("id").getAsString())) b.table("favorites").remove(f);
                }
                v.addProperty("favorite_num", Math.max(0, v.get("favorite_num").getAsInt() - 1));
            }
            return Backend.ok(req.getInt("status", 1) == 1 ? "收藏成功" : "取消收藏", null);
        });
        // The asking user's own videos, newest first, a page at a time (page_index from 1).
        b.route("video/getmyselfvideolist", req -> {
            if (req.user == null) return Backend.expired();
            List<JsonObject> mine = rows(b, "videos", "user_id", req.user.get("user_id").getAsInt());
            mine.sort(Comparator.comparingInt((JsonObject v) -> v.get("id").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            int from = (Math.max(1, req.getInt("page_index", 1)) - 1) * Routes.PAGE;
            for (int i = from; i < Math.min(mine.size(), from + Routes.PAGE); i++) out.add(Routes.video(b, mine.get(i), req.user));
            return Backend.ok(out);
        });
        // Changes one of the asking user's videos; type 1 deletes it.
        b.route("video/updatemyvideo", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject v = b.find("videos", "id", String.valueOf(req.getInt("vid", 0)));
            if (v == null || v.get("user_id").getAsInt() != req.user.get("user_id").getAsInt()) return Backend.fail("10001", "视频不存在");
            if (req.getInt("type", 0) != 1) return Backend.fail("10001", "不支持的修改");
            b.table("videos").remove(v);
            return Backend.ok(null);
        });
    }

    /** Rows of a table whose field holds the value, in table order. */
    static List<JsonObject> rows(Backend b, String table, String field, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (e.getAsJsonObject().get(field).getAsInt() == value) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The user's row of a table, or an empty one. */
    private static JsonObject own(Backend b, String table, JsonObject user) {
        JsonObject row = b.find(table, "user_id", user.get("user_id").getAsString());
        return row == null ? new JsonObject() : row;
    }
}
