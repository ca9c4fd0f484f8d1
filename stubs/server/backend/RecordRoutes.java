// Stand-in backend, record and upload area: chunked upload of a video file (chunks kept and joined
// in a temporary folder), saving the uploaded video with its cover, the uploader's own list and
// deleting an upload or a video.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RecordRoutes {
    private RecordRoutes() {
    }

    static void register(final Backend b) {
        final File dir = b.uploads;
        // Chunks held for a file: the count from chunk 1 on without a gap, where the next upload resumes.
        b.route("video/tmpfilecount", req -> Backend.ok(new com.google.gson.JsonPrimitive(held(dir, req.get("file_name")))));
        // One chunk (multipart: file_name, total_blob_num, blob_num, video). When all are held the file
        // is joined and the answer (a JSON text in result, as the app reads it) has code 2 and its path.
        b.route("video/uploadvideo", req -> {
            if (req.user == null) return Backend.expired();
            Map<String, byte[]> parts = multipart(req);
            String name = text(parts, "file_name");
            int total = Integer.parseInt(text(parts, "total_blob_num"));
            int blob = Integer.parseInt(text(parts, "blob_num"));
            if (name.isEmpty() || !name.matches("[\\w.-]+") || blob < 1 || blob > total || parts.get("video") == null) {
                return Backend.fail("10001", "分片参数错误");
            }
            File chunks = new File(dir, name + ".parts");
            if (dir.mkdir()) dir.deleteOnExit();
            if (chunks.mkdir()) chunks.deleteOnExit();
            File chunk = new File(chunks, String.valueOf(blob));
            Files.write(chunk.toPath(), parts.get("video"));
            chunk.deleteOnExit();
            JsonObject result = new JsonObject();
            int held = held(dir, name);
            if (held < total) {
                result.addProperty("code", "1");
                result.addProperty("blob_num", held);
            } else {
                ByteArrayOutputStream joined = new ByteArrayOutputStream();
                for (int i = 1; i <= total; i++) joined.write(Files.readAllBytes(new File(chunks, String.valueOf(i)).toPath()));
                Files.write(new File(dir, name).toPath(), joined.toByteArray());
                new File(dir, name).deleteOnExit();
                JsonObject upload = new JsonObject();
                upload.addProperty("file_path", "/uploads/" + name);
                upload.addProperty("size", joined.size());
                upload.addProperty("user_id", req.user.get("user_id").getAsInt());
                b.table("uploads").add(upload);
                result.addProperty("code", "2");
                result.addProperty("file_path", "/uploads/" + name);
            }
            return Backend.ok(new com.google.gson.JsonPrimitive(result.toString()));
        });
        // The video's details for an uploaded file (multipart: title, intro, timelen, filepath,
        // video_type, pic): it joins the videos, the uploader's own first.
        b.route("video/savevideo", req -> {
            if (req.user == null) return Backend.expired();
            Map<String, byte[]> parts = multipart(req);
            String path = text(parts, "filepath");
            JsonObject upload = b.find("uploads", "file_path", path);
            if (upload == null || upload.get("user_id").getAsInt() != req.user.get("user_id").getAsInt()) {
                return Backend.fail("10001", "视频文件不存在");
            }
            if (text(parts, "title").isEmpty()) return Backend.fail("10001", "标题不能为空");
            int id = b.nextId("videos");
            if (parts.get("pic") != null) {
                Files.write(new File(dir, "cover" + id + ".png").toPath(), parts.get("pic"));
                new File(dir, "cover" + id + ".png").deleteOnExit();
            }
            JsonObject v = new JsonObject();
            v.addProperty("id", id);
            v.addProperty("title", text(parts, "title"));
            v.addProperty("video_intro", text(parts, "intro"));
            v.addProperty("user_id", req.user.get("user_id").getAsInt());
            v.addProperty("video_class_id", 0);
            v.addProperty("video_timelen", text(parts, "timelen"));
            for (String n : new String[]{"play_num", "agree_num", "favorite_num", "is_recommend", "talk_id", "is_share"}) v.addProperty(n, 0);
            v.addProperty("comment_num", "0");
            v.addProperty("video_url", path);
            v.addProperty("video_img", parts.get("pic") == null ? "" : "/uploads/cover" + id + ".png");
            v.addProperty("status", 1);
            v.addProperty("video_type", Integer.parseInt(text(parts, "video_type").isEmpty() ? "1" : text(parts, "video_type")));
            v.addProperty("create_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            v.addProperty("time_stamp", System.currentTimeMillis() / 1000);
            v.addProperty("video_tag", "");
            v.addProperty("video_height", 640);
            v.addProperty("shareurl", "http://share.kuso.example/v/" + id);
            b.table("videos").add(v);
            return Backend.ok(null);
        });
        // The asking user's videos, newest first, a page at a time (page_index from 1).
        b.route("video/getmyselfvideolist", req -> {
            if (req.user == null) return Backend.expired();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : b.table("videos")) {
                if (e.getAsJsonObject().get("user_id").getAsInt() == req.user.get("user_id").getAsInt()) mine.add(e.getAsJsonObject());
            }
            mine.sort((x, y) -> y.get("id").getAsInt() - x.get("id").getAsInt());
            JsonArray page = new JsonArray();
            int from = (Math.max(1, req.getInt("page_index", 1)) - 1) * Routes.PAGE;
            for (int i = from; i < Math.min(mine.size(), from + Routes.PAGE); i++) page.add(Routes.video(b, mine.get(i), req.user));
            return Backend.ok(page);
        });
        // type 0: drop an unfinished upload's chunks (filename); type 1: delete one of the user's videos (vid).
        b.route("video/updatemyvideo", req -> {
            if (req.user == null) return Backend.expired();
            if (req.getInt("type", -1) == 0) {
                String name = String.valueOf(req.get("filename"));
                File[] chunks = new File(dir, name + ".parts").listFiles();
                if (!name.matches("[\\w.-]+") || chunks == null) return Backend.fail("10001", "上传不存在");
                for (File f : chunks) f.delete();
                return Backend.ok(null);
            }
            JsonObject v = b.find("videos", "id", String.valueOf(req.get("vid")));
            if (req.getInt("type", -1) != 1 || v == null || v.get("user_id").getAsInt() != req.user.get("user_id").getAsInt()) {
                return Backend.fail("10001", "视频不存在");
            }
            b.table("videos").remove(v);
            return Backend.ok(null);
        });
    }

    private static int held(File dir, String name) {
        int n = 0;
        while (name != null && name.matches("[\\w.-]+") && new File(dir, name + ".parts/" + (n + 1)).isFile()) n++;
        return n;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] v = parts.get(name);
        return v == null ? "" : new String(v, StandardCharsets.UTF_8).trim();
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(Backend.Req req) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(req.headers.get("content-type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
