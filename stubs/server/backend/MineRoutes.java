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
    }

    /** Rows of a table whose field holds the value, in table order. */
    static List<JsonObject> rows(Backend b, String table, String field, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (e.getAsJsonObject().get(field).getAsInt() == value) out.add(e.getAsJsonObject());
        }
        return out;
    }
}
