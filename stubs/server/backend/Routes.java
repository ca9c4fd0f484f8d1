// Stand-in backend: the endpoints the app calls, each computing its answer from Backend.state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Routes {
    static final int PAGE = 6;

    private Routes() {
    }

    static void register(final Backend b) {
        registerFind(b);
        // Each area's endpoints (home feed, detail, account, social, messages and search, mine, rewards, record):

        FeedRoutes.register(b);

        DetailRoutes.register(b);

        AccountRoutes.register(b);

        SocialRoutes.register(b);

        MessagesRoutes.register(b);

        MineRoutes.register(b);

        RewardsRoutes.register(b);

        RecordRoutes.register(b);

        // Video lists: type 1 recommended, 2 newest, 3 one genre (genreid); vid is the last id shown.
        b.route("video/index", req -> {
            final int type = req.getInt("type", 1);
            int genre = req.getInt("genreid", 0);
            int after = req.getInt("vid", 0);
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement e : b.table("videos")) {
                JsonObject v = e.getAsJsonObject();
                if (type == 3 && v.get("video_class_id").getAsInt() != genre) continue;
                if (type == 1 && v.get("is_recommend").getAsInt() != 1) continue;
                videos.add(v);
            }
            videos.sort(Comparator.comparingInt((JsonObject v) -> v.get("id").getAsInt()).reversed());
            JsonArray page = new JsonArray();
            for (JsonObject v : videos) {
                if (after > 0 && v.get("id").getAsInt() >= after) continue;
                if (page.size() == PAGE) break;
                page.add(video(b, v, req.user));
            }
            return Backend.ok(page);
        });
        b.route("upgrade/index", req -> {
            JsonObject latest = null;
            for (JsonElement e : b.table("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (latest == null || v.get("version_code").getAsInt() > latest.get("version_code").getAsInt()) latest = v;
            }
            return Backend.ok(b.withMedia(latest));
        });
        b.route("news/getnewsunreadnums", req -> {
            int unread = 0;
            for (JsonElement e : b.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (req.user != null && m.get("user_id").getAsInt() == req.user.get("user_id").getAsInt()
                        && m.get("is_read").getAsInt() == 0) unread++;
            }
            JsonObject result = new JsonObject();
            result.addProperty("unreadnums", unread);
            return Backend.ok(result);
        });
        // The time the app spent in the foreground, added up per device.
        b.route("device/deviceOlinePost", req -> {
            String device = String.valueOf(req.headers.get("device-id"));
            JsonObject row = b.find("online", "device_id", device);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("device_id", device);
                row.addProperty("timelen", 0L);
                b.table("online").add(row);
            }
            row.addProperty("timelen", row.get("timelen").getAsLong() + req.getInt("timelen", 0));
            return Backend.ok(null);
        });
    }

    static void registerFind(final Backend b) {
        // Banners of one kind: 1 above the topics, 0 above the celebrities.
        b.route("banner/index", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("banners")) {
                if (e.getAsJsonObject().get("type").getAsInt() == req.getInt("type", 0)) out.add(b.withMedia(e.getAsJsonObject()));
            }
            return Backend.ok(out);
        });
        // Topics, a page at a time (page_index from 1), with the asking user's follow mark.
        b.route("focus/talklist", req -> {
            String me = req.user == null ? null : req.user.get("user_id").getAsString();
            JsonArray all = b.table("topics");
            JsonArray out = new JsonArray();
            int from = (Math.max(1, req.getInt("page_index", 1)) - 1) * PAGE;
            for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
                JsonObject t = b.withMedia(all.get(i).getAsJsonObject());
                t.addProperty("videonum", count(b, "talk_id", t.get("talk_id").getAsInt()));
                t.addProperty("is_fucus", marked(b, "topic_follows", me, t.get("talk_id").getAsString()) ? 1 : 0);
                out.add(t);
            }
            return Backend.ok(out);
        });
        // Celebrities after the last user id shown (page_index), with the asking user's follow mark.
        b.route("focus/noablelist", req -> {
            String me = req.user == null ? null : req.user.get("user_id").getAsString();
            int after = req.getInt("page_index", 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("users")) {
                JsonObject u = e.getAsJsonObject();
                int id = u.get("user_id").getAsInt();
                if (!u.has("notable") || (after > 0 && id <= after) || out.size() == PAGE) continue;
                JsonObject n = new JsonObject();
                n.addProperty("user_id", String.valueOf(id));
                n.addProperty("nickname", u.get("nickname").getAsString());
                n.add("avatar", b.withMedia(u).get("avatar"));
                n.addProperty("slogan", u.get("slogan").getAsString());
                n.addProperty("videonum", count(b, "user_id", id));
                n.addProperty("isguanzhu", marked(b, "follows", me, String.valueOf(id)) ? 1 : 0);
                out.add(n);
            }
            return Backend.ok(out);
        });
        // The asking user's celebrity applications (none for a visitor).
        b.route("v12/user/getnotable", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("applications")) {
                if (req.user != null && e.getAsJsonObject().get("user_id").getAsInt() == req.user.get("user_id").getAsInt()) out.add(e);
            }
            return Backend.ok(out);
        });
    }

    static int count(Backend b, String field, int value) {
        int n = 0;
        for (JsonElement e : b.table("videos")) {
            if (e.getAsJsonObject().get(field).getAsInt() == value) n++;
        }
        return n;
    }

    /** A video as the lists send it: with its author and the asking user's marks. */
    static JsonObject video(Backend b, JsonObject v, JsonObject user) {
        JsonObject out = b.withMedia(v);
        JsonObject author = b.find("users", "user_id", v.get("user_id").getAsString());
        if (author != null) {
            out.addProperty("nickname", author.get("nickname").getAsString());
            out.add("avatar", b.withMedia(author).get("avatar"));
        }
        String me = user == null ? null : user.get("user_id").getAsString();
        out.addProperty("is_agree", marked(b, "likes", me, v.get("id").getAsString()) ? 1 : 0);
        out.addProperty("is_favorite", marked(b, "favorites", me, v.get("id").getAsString()) ? 1 : 0);
        out.addProperty("is_fucus", marked(b, "follows", me, v.get("user_id").getAsString()) ? 1 : 0);
        return out;
    }

    static boolean marked(Backend b, String table, String userId, String targetId) {
        if (userId == null) return false;
        for (JsonElement e : b.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsString().equals(userId) && o.get("target_id").getAsString().equals(targetId)) return true;
        }
        return false;
    }
}
