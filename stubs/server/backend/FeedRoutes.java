// Stand-in backend: the home feed's endpoints (play count, like, favourite, report, genres, follow
// feed, dislike feedback, share task), each computing its answer from Backend.state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        // A daily task step done by the asking user (tasktype 1 share, 2 watch, 3 comment).
        b.route("v12/task/taskupdate", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject row = new JsonObject();
            row.addProperty("user_id", req.user.get("user_id").getAsInt());
            row.addProperty("tasktype", req.getInt("tasktype", 0));
            b.table("task_updates").add(row);
            return Backend.ok(null);
        });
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
