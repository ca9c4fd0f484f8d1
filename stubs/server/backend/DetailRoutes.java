// Stand-in backend: the video detail page's endpoints (author header, follow, tags, related videos,
// comments, replies, comment likes, posting, the play count and the comment task).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DetailRoutes {
    private DetailRoutes() {
    }

    static void register(final Backend b) {
        // A video's tags, from its comma-separated video_tag.
        b.route("video/getvideotab", req -> {
            JsonObject v = b.find("videos", "id", String.valueOf(req.getInt("vid", 0)));
            JsonArray out = new JsonArray();
            if (v != null && v.has("video_tag")) {
                for (String tag : v.get("video_tag").getAsString().split("[,，]")) {
                    if (tag.trim().isEmpty()) continue;
                    JsonObject t = new JsonObject();
                    t.addProperty("tabname", tag.trim());
                    out.add(t);
                }
            }
            return Backend.ok(out);
        });
        // Related videos: the others of the same genre or the same author, newest first.
        b.route("video/othervideolist", req -> {
            JsonObject v = b.find("videos", "id", String.valueOf(req.getInt("vid", 0)));
            JsonArray out = new JsonArray();
            if (v == null) return Backend.ok(out);
            List<JsonObject> related = new ArrayList<>();
            for (JsonElement e : b.table("videos")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsInt() == v.get("id").getAsInt()) continue;
                if (o.get("video_class_id").getAsInt() == v.get("video_class_id").getAsInt()
                        || o.get("user_id").getAsInt() == v.get("user_id").getAsInt()) related.add(o);
            }
            related.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
            for (JsonObject o : related) {
                if (out.size() < Routes.PAGE) out.add(Routes.video(b, o, req.user));
            }
            return Backend.ok(out);
        });
        // A video's comments, newest first, a page after the last comment id shown (cid).
        b.route("comment/index", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : page(b, "video_id", req.getInt("vid", 0), req.getInt("cid", 0))) {
                JsonObject o = comment(b, c, req);
                o.addProperty("subcomment_num", rows(b, "comments", "parentid", c.get("id").getAsString()).size());
                out.add(o);
            }
            return Backend.ok(out);
        });
        // Replies to one comment (parentid), newest first after cid; the first page also carries the comment.
        b.route("comment/subcommentlist", req -> {
            JsonObject parent = b.find("comments", "id", String.valueOf(req.getInt("parentid", 0)));
            if (parent == null) return Backend.fail("10001", "评论不存在");
            JsonObject out = new JsonObject();
            if (req.getInt("cid", 0) == 0) {
                JsonObject data = comment(b, parent, req);
                data.addProperty("commentnum", rows(b, "comments", "parentid", parent.get("id").getAsString()).size());
                out.add("data", data);
            }
            JsonArray lists = new JsonArray();
            for (JsonObject c : page(b, "parentid", parent.get("id").getAsInt(), req.getInt("cid", 0))) lists.add(comment(b, c, req));
            out.add("lists", lists);
            return Backend.ok(out);
        });
        // Like a comment (cid) once per user.
        b.route("comment/insertagree", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject c = b.find("comments", "id", String.valueOf(req.getInt("cid", 0)));
            if (c == null) return Backend.fail("10001", "评论不存在");
            if (Routes.marked(b, "comment_likes", me(req), c.get("id").getAsString())) return Backend.fail("10002", "已经点过赞了");
            JsonObject like = new JsonObject();
            like.addProperty("user_id", req.user.get("user_id").getAsInt());
            like.addProperty("target_id", c.get("id").getAsInt());
            b.table("comment_likes").add(like);
            c.addProperty("agree_num", c.get("agree_num").getAsInt() + 1);
            return Backend.ok(null);
        });
        // A new comment on vid, or a reply to commentid (to user_id, when replying to a reply).
        b.route("comment/commentpost", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject v = b.find("videos", "id", String.valueOf(req.getInt("vid", 0)));
            String content = req.get("content") == null ? "" : req.get("content").trim();
            if (v == null || content.isEmpty()) return Backend.fail("10001", "评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("id", b.nextId("comments"));
            c.addProperty("video_id", v.get("id").getAsInt());
            c.addProperty("user_id", req.user.get("user_id").getAsInt());
            c.addProperty("parentid", req.getInt("commentid", 0));
            c.addProperty("content", content);
            c.addProperty("status", 1);
            c.addProperty("create_at", System.currentTimeMillis() / 1000);
            c.addProperty("agree_num", 0);
            c.addProperty("accept_uid", req.getInt("user_id", 0));
            b.table("comments").add(c);
            v.addProperty("comment_num", String.valueOf(Integer.parseInt(v.get("comment_num").getAsString()) + 1));
            JsonObject out = comment(b, c, req);
            out.addProperty("id", c.get("id").getAsString());
            return Backend.ok(out);
        });
    }

    private static String me(Backend.Req req) {
        return req.user == null ? null : req.user.get("user_id").getAsString();
    }

    private static List<JsonObject> rows(Backend b, String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    /** Comments whose field equals value (top-level ones only for video_id), newest first, after id cid. */
    private static List<JsonObject> page(Backend b, String field, int value, int cid) {
        List<JsonObject> all = rows(b, "comments", field, String.valueOf(value));
        if (field.equals("video_id")) all.removeIf(c -> c.get("parentid").getAsInt() != 0);
        all.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all) {
            if ((cid <= 0 || c.get("id").getAsInt() < cid) && out.size() < Routes.PAGE) out.add(c);
        }
        return out;
    }

    /** A comment as the app reads it: with its author, the addressee's name and the asking user's like. */
    private static JsonObject comment(Backend b, JsonObject c, Backend.Req req) {
        JsonObject out = c.deepCopy();
        JsonObject author = b.find("users", "user_id", c.get("user_id").getAsString());
        out.addProperty("nickname", author.get("nickname").getAsString());
        out.add("avatar", b.withMedia(author).get("avatar"));
        JsonObject to = b.find("users", "user_id", c.get("accept_uid").getAsString());
        if (to != null) out.addProperty("accept_nickname", to.get("nickname").getAsString());
        out.addProperty("is_agree", Routes.marked(b, "comment_likes", me(req), c.get("id").getAsString()) ? 1 : 0);
        return out;
    }
}
