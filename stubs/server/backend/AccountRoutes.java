// Stand-in backend, account area: codes, login (phone and third-party), logout, profile, profile
// edits, Alipay and celebrity bindings, celebrity application, feedback, agreement pages.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(final Backend b) {
        // A code per phone and type (1 login, 2 celebrity binding), kept until used.
        b.route("captcha/validatecode", req -> {
            String mobile = req.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return Backend.fail("40001", "手机号格式错误");
            JsonObject row = code(b, mobile, req.getInt("type", 1));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("mobile", mobile);
                row.addProperty("type", req.getInt("type", 1));
                b.table("codes").add(row);
            }
            row.addProperty("code", String.format("%04d", (mobile.hashCode() & 0x7fffffff) % 10000));
            return Backend.ok(null);
        });
        // Phone login: the code sent to that phone, then the user of that phone (a new one if none).
        b.route("user/login", req -> {
            String mobile = req.get("account");
            if (!used(b, mobile, 1, req.get("verify_code"))) return Backend.fail("40002", "验证码错误");
            JsonObject user = b.find("users", "mobile", mobile);
            if (user == null) user = newUser(b, mobile, "用户" + mobile.substring(7), "1");
            return Backend.ok(signedIn(b, user));
        });
        // Third-party login: the user joined to that platform's id (a new one if none).
        b.route("user/thirdlogin", req -> {
            String key = req.get("platform_type") + ":" + req.get("userID");
            JsonObject link = b.find("thirdparty", "key", key);
            JsonObject user;
            if (link == null) {
                user = newUser(b, "", req.get("nickname"), req.get("gender"));
                user.addProperty("avatar", req.get("icon"));
                link = new JsonObject();
                link.addProperty("key", key);
                link.addProperty("user_id", user.get("user_id").getAsInt());
                b.table("thirdparty").add(link);
            } else {
                user = b.find("users", "user_id", link.get("user_id").getAsString());
            }
            return Backend.ok(signedIn(b, user));
        });
        // Logout: the token, if the app still sends one, no longer signs in. (The app clears its
        // token before the request goes out, so it usually comes without one.)
        b.route("user/logout", req -> {
            if (req.user != null) req.user.remove("token");
            return Backend.ok(null);
        });
        // A profile with its counts: uid's, or the asking user's.
        b.route("user/personalcenter", req -> {
            JsonObject u = req.get("uid") != null ? b.find("users", "user_id", req.get("uid")) : req.user;
            if (u == null) return req.get("uid") != null ? Backend.fail("40004", "用户不存在") : Backend.expired();
            String id = u.get("user_id").getAsString();
            JsonObject p = new JsonObject();
            JsonObject m = b.withMedia(u);
            for (String f : new String[] {"nickname", "avatar", "slogan"}) p.add(f, m.get(f));
            JsonObject account = b.find("accounts", "user_id", id);
            p.addProperty("mobile", account == null ? "" : account.get("account").getAsString());
            p.addProperty("realname", account == null ? "" : account.get("realname").getAsString());
            int fans = 0, follows = 0, plays = 0;
            for (JsonElement e : b.table("follows")) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(id)) follows++;
                if (e.getAsJsonObject().get("target_id").getAsString().equals(id)) fans++;
            }
            for (JsonElement e : b.table("videos")) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(id)) plays += e.getAsJsonObject().get("play_num").getAsInt();
            }
            p.addProperty("fcousnums", follows);
            p.addProperty("fansnums", fans);
            p.addProperty("videonums", Routes.count(b, "user_id", Integer.parseInt(id)));
            p.addProperty("playnums", plays);
            String me = req.user == null ? null : req.user.get("user_id").getAsString();
            p.addProperty("is_fucus", Routes.marked(b, "follows", me, id) ? 1 : 0);
            return Backend.ok(p);
        });
        // Profile edits: the form's fields, or the multipart "avatar" file (then served at its own path).
        b.route("user/updateuser", req -> {
            if (req.user == null) return Backend.expired();
            String type = String.valueOf(req.headers.get("content-type"));
            if (type.startsWith("multipart/")) {
                final byte[] image = avatar(req.body, type);
                if (image == null || image.length == 0) return Backend.fail("40003", "头像上传失败");
                JsonObject upload = new JsonObject();
                upload.addProperty("id", b.nextId("avatars"));
                upload.addProperty("user_id", req.user.get("user_id").getAsInt());
                upload.addProperty("size", image.length);
                b.table("avatars").add(upload);
                String path = "avatars/" + upload.get("id").getAsInt() + ".jpg";
                b.route(path, r -> Backend.file(image, "image/jpeg"));
                req.user.addProperty("avatar", "http://api.videoapp.example/" + path);
            } else {
                for (String f : new String[] {"nickname", "sex", "area", "birthday", "slogan"}) {
                    if (req.get(f) != null) req.user.addProperty(f, req.get(f));
                }
            }
            JsonObject result = new JsonObject();
            for (String f : new String[] {"nickname", "sex", "birthday", "slogan"}) result.add(f, req.user.get(f));
            result.add("avatar", b.withMedia(req.user).get("avatar"));
            return Backend.ok(result);
        });
        // The Alipay account the asking user's cash goes to.
        b.route("v11/user/accountbinding", req -> {
            if (req.user == null) return Backend.expired();
            String id = req.user.get("user_id").getAsString();
            JsonObject row = b.find("accounts", "user_id", id);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", id);
                b.table("accounts").add(row);
            }
            row.addProperty("account", req.get("account"));
            row.addProperty("realname", req.get("realname"));
            return Backend.ok(null);
        });
        // Celebrity account: binds the accepted application to a phone checked by a type-2 code.
        b.route("v12/user/saveuser", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject app = b.find("applications", "user_id", req.user.get("user_id").getAsString());
            if (app == null || app.get("status").getAsInt() != 1) return Backend.fail("40005", "名人申请未通过");
            if (!used(b, req.get("mobile"), 2, req.get("verify_code"))) return Backend.fail("40002", "验证码错误");
            app.addProperty("bingstatus", 1);
            app.addProperty("account", req.get("mobile"));
            return Backend.ok(null);
        });
        // A celebrity application, waiting for review (status 0).
        b.route("v12/user/saveauth", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject app = b.find("applications", "user_id", req.user.get("user_id").getAsString());
            if (app == null) {
                app = new JsonObject();
                app.addProperty("user_id", req.user.get("user_id").getAsInt());
                b.table("applications").add(app);
            }
            app.addProperty("status", 0);
            app.addProperty("bingstatus", 0);
            app.addProperty("video_type", req.getInt("videotype", 0));
            app.addProperty("is_original", req.getInt("is_original", 0));
            app.addProperty("mobile", req.get("mobile"));
            app.addProperty("qqcode", req.get("qqcode"));
            app.addProperty("video_url", req.get("video_url"));
            return Backend.ok(null);
        });
        b.route("user/insertuserfeedback", req -> {
            String content = req.get("content");
            if (content == null || content.trim().isEmpty()) return Backend.fail("40006", "请输入反馈内容");
            JsonObject row = new JsonObject();
            row.addProperty("id", b.nextId("feedback"));
            if (req.user != null) row.addProperty("user_id", req.user.get("user_id").getAsInt());
            row.addProperty("content", content);
            b.table("feedback").add(row);
            return Backend.ok(null);
        });
        // The agreement and the task rules, as small pages.
        for (final String page : new String[] {"user", "task"}) {
            b.route("agreement/" + page, req -> {
                JsonObject p = b.find("pages", "name", page);
                return Backend.file(("<html><head><meta charset=\"utf-8\"><title>" + p.get("title").getAsString() + "</title></head><body><h3>"
                        + p.get("title").getAsString() + "</h3><p>" + p.get("text").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            });
        }
    }

    private static JsonObject code(Backend b, String mobile, int type) {
        for (JsonElement e : b.table("codes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("mobile").getAsString().equals(mobile) && c.get("type").getAsInt() == type) return c;
        }
        return null;
    }

    /** Whether the code is the one sent to that phone for that use; a right code is used up. */
    private static boolean used(Backend b, String mobile, int type, String given) {
        JsonObject c = mobile == null ? null : code(b, mobile, type);
        if (c == null || given == null || !c.get("code").getAsString().equals(given)) return false;
        b.table("codes").remove(c);
        return true;
    }

    private static JsonObject newUser(Backend b, String mobile, String nickname, String sex) {
        JsonObject u = new JsonObject();
        int id = 0;
        for (JsonElement e : b.table("users")) id = Math.max(id, e.getAsJsonObject().get("user_id").getAsInt());
        u.addProperty("user_id", id + 1);
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", nickname);
        u.addProperty("avatar", "/media/avatar1.png");
        u.addProperty("slogan", "");
        u.addProperty("sex", sex);
        u.addProperty("birthday", "");
        b.table("users").add(u);
        return u;
    }

    /** The user as the login answers send it, with a token (a new one after a logout). */
    private static JsonObject signedIn(Backend b, JsonObject user) {
        if (!user.has("token")) user.addProperty("token", "token-" + user.get("user_id").getAsInt() + "-" + System.nanoTime());
        JsonObject out = b.withMedia(user);
        out.remove("mobile");
        return out;
    }

    /** The bytes of the multipart body's "avatar" file part. */
    private static byte[] avatar(byte[] body, String type) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"avatar\"")) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
