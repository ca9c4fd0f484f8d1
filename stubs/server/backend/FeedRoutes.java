// Stand-in backend: the home feed's endpoints (play count, like, favourite, report, genres, follow
// feed, dislike feedback, share task), each computing its answer from Backend.state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class FeedRoutes {
    private FeedRoutes() {
    }

    static void register(final Backend b) {
        // One more play of vid, for anyone.
        b.route("video/insertplay", req -> {
            JsonObject v = video(b, req);
            if (v == null) return Backend.fail("10001", "视频不存在");
            v.addProperty("play_num", v.get("play_num").getAsInt() + 1);
            return Backend.ok(null);
        });
        // Like (status 1) or favourite (status 1, 0 takes it back) of vid by the asking user.
        b.route("video/insertagree", req -> mark(b, req, "likes", "agree_num"));
        b.route("video/insertfavorite", req -> mark(b, req, "favorites", "favorite_num"));
        // The square's genres, in the stored order.
        b.route("video/videogenre", req -> Backend.ok(b.table("genres")));
        // The followed users and their videos after vid, newest first: [{userinfo}, {video}], or [] for a user who follows nobody.
        b.route("video/myfocusvideolist", req -> {
            if (req.user == null) return Backend.expired();
            JsonArray users = new JsonArray();
            List<String> followed = new ArrayList<>();
            for (JsonElement e : b.table("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (!f.get("user_id").getAsString().equals(me(req))) continue;
                JsonObject u = b.withMedia(b.find("users", "user_id", f.get("target_id").getAsString()));
                JsonObject info = new JsonObject();
                info.addProperty("user_id", u.get("user_id").getAsInt());
                info.add("avatar", u.get("avatar"));
                users.add(info);
                followed.add(u.get("user_id").getAsString());
            }
            JsonArray out = new JsonArray();
            if (followed.isEmpty()) return Backend.ok(out);
            List<JsonObject> mine = new ArrayList<>();
            int after = req.getInt("vid", 0);
            for (JsonElement e : b.table("videos")) {
                JsonObject v = e.getAsJsonObject();
                if (followed.contains(v.get("user_id").getAsString()) && (after == 0 || v.get("id").getAsInt() < after)) mine.add(v);
            }
            mine.sort(Comparator.comparingInt((JsonObject v) -> v.get("id").getAsInt()).reversed());
            JsonArray videos = new JsonArray();
            for (JsonObject v : mine.subList(0, Math.min(Routes.PAGE, mine.size()))) videos.add(Routes.video(b, v, req.user));
            JsonObject first = new JsonObject();
            first.add("userinfo", users);
            JsonObject second = new JsonObject();
            second.add("video", videos);
            out.add(first);
            out.add(second);
            return Backend.ok(out);
        });
        // A report of vid for a reason (reason_id) by the asking user.
        b.route("video/reasonpost", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject v = video(b, req);
            if (v == null) return Backend.fail("10001", "视频不存在");
            JsonObject row = new JsonObject();
            row.addProperty("user_id", req.user.get("user_id").getAsInt());
            row.addProperty("video_id", v.get("id").getAsInt());
            row.addProperty("reason_id", req.getInt("reason_id", 0));
            b.table("reports").add(row);
            return Backend.ok(null);
        });
        // Feedback on a video (video_id) with the reason as its content; no login needed.
        b.route("video/insertvideofeedback", req -> {
            JsonObject v = b.find("videos", "id", String.valueOf(req.getInt("video_id", 0)));
            String content = req.get("content") == null ? "" : req.get("content").trim();
            if (v == null || content.isEmpty()) return Backend.fail("10001", "反馈内容不能为空");
            JsonObject row = new JsonObject();
            row.addProperty("video_id", v.get("id").getAsInt());
            row.addProperty("content", content);
            b.table("video_feedback").add(row);
            return Backend.ok(null);
        });
        // One video (vid) as the lists send it.
        b.route("video/getvideodetail", req -> {
            JsonObject v = video(b, req);
            return v == null ? Backend.fail("10001", "视频不存在") : Backend.ok(Routes.video(b, v, req.user));
        });
    }

    private static String me(Backend.Req req) {
        return req.user == null ? null : req.user.get("user_id").getAsString();
    }

    static JsonObject video(Backend b, Backend.Req req) {
        return b.find("videos", "id", String.valueOf(req.getInt("vid", 0)));
    }

    private static Backend.Answer mark(Backend b, Backend.Req req, String table, String counter) {
        if (req.user == null) return Backend.expired();
        JsonObject v = video(b, req);
        if (v == null) return Backend.fail("10001", "视频不存在");
        String me = req.user.get("user_id").getAsString();
        boolean on = req.getInt("status", 1) == 1;
        if (on == Routes.marked(b, table, me, v.get("id").getAsString())) return Backend.ok(null);
        if (on) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", req.user.get("user_id").getAsInt());
            row.addProperty("target_id", v.get("id").getAsInt());
            b.table(table).add(row);
        } else {
            JsonArray rows = b.table(table);
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject o = rows.get(i).getAsJsonObject();
                if (o.get("user_id").getAsString().equals(me) && o.get("target_id").getAsString().equals(v.get("id").getAsString())) rows.remove(i);
            }
        }
        v.addProperty(counter, v.get(counter).getAsInt() + (on ? 1 : -1));
        return Backend.ok(null);
    }
}
