// Stand-in backend, the rewards' endpoints: sign-in, treasure boxes, daily tasks, red packets, the
// purse (coins and change), coin and change records and withdrawals. Each user's state lives in
// tables: "purses" {user_id, kcoins, amounts, totalamounts, packetnum (unopened packets), account,
// status (1 once a withdrawal was made)}, "signs" {user_id, day},
// "boxes" {user_id, day, boxnum, next_at}, "task_updates" {user_id, tasktype, day} (the reports of
// steps done), "task_progress" {user_id, task_id, day, received},
// "packets" {id, user_id, type, status, k_coin, create_at}, "coin_flow" {user_id, type, k_coin,
// create_at} and "money_flow" {user_id, type, status, statu_cause, amounts, create_at}; the seed
// gives "sign_rewards" (the coins of day 1 to 7 of a run of sign-ins) and "tasks".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class RewardsRoutes {
    /** A box opens once per this interval, five times a day. */
    static final long BOX_INTERVAL = 4 * 60 * 60 * 1000L;
    static final int BOXES_A_DAY = 5;
    static final int MAX_PACKETS = 20;
    /** Coin and change records a page holds. */
    static final int RECORDS = 10;

    private RewardsRoutes() {
    }

    static void register(final Backend b) {
        // Today's place in the run of sign-ins and whether it is signed.
        b.route("v11/sign/getsignstatu", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject s = new JsonObject();
            int day = runDay(b, req.user);
            s.addProperty("currentdays", day);
            s.addProperty("ku_coins", signCoins(b, day));
            s.addProperty("status", signed(b, req.user, today()) ? 1 : 0);
            s.addProperty("signnum", rows(b, "signs", req.user).size());
            return Backend.ok(list(s));
        });
        // The seven days of the run: those before today signed, today as it stands, the rest to come.
        b.route("v11/sign/signlist", req -> {
            if (req.user == null) return Backend.expired();
            int day = runDay(b, req.user);
            boolean signedToday = signed(b, req.user, today());
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("sign_rewards")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                int n = d.get("currentdays").getAsInt();
                d.addProperty("status", n < day || (n == day && signedToday) ? 1 : 0);
                d.addProperty("intro", "+" + d.get("kucoins").getAsInt());
                out.add(d);
            }
            return Backend.ok(out);
        });
        // Signs in for today once, adding the day's coins.
        b.route("v11/sign/index", req -> {
            if (req.user == null) return Backend.expired();
            if (signed(b, req.user, today())) return Backend.fail("10001", "今日已签到");
            int coins = signCoins(b, runDay(b, req.user));
            JsonObject s = new JsonObject();
            s.addProperty("user_id", id(req.user));
            s.addProperty("day", today());
            b.table("signs").add(s);
            addCoins(b, req.user, 2, coins);
            return Backend.ok("签到成功", null);
        });
        // The box: boxes opened today, and while the next one counts down (status 1) the seconds left.
        b.route("v11/sign/getboxopentime", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject box = box(b, req.user);
            JsonObject out = new JsonObject();
            long left = box.get("next_at").getAsLong() - System.currentTimeMillis();
            out.addProperty("boxnum", box.get("boxnum").getAsInt());
            out.addProperty("status", left > 0 ? 1 : 0);
            out.addProperty("time", Math.max(0, left / 1000));
            return Backend.ok(list(out));
        });
        // Opens the box once per interval, up to five a day; each gives more coins than the last.
        b.route("v11/sign/boxopensave", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject box = box(b, req.user);
            int opened = box.get("boxnum").getAsInt();
            if (opened >= BOXES_A_DAY) return Backend.fail("10001", "今日宝箱已领完");
            if (box.get("next_at").getAsLong() > System.currentTimeMillis()) return Backend.fail("10001", "宝箱还未到开启时间");
            int coins = 10 + 10 * opened;
            box.addProperty("boxnum", opened + 1);
            box.addProperty("next_at", System.currentTimeMillis() + BOX_INTERVAL);
            addCoins(b, req.user, 3, coins);
            JsonObject out = new JsonObject();
            out.addProperty("kucoins", coins);
            return Backend.ok(list(out));
        });
        // Who lately signed in (type 0) or opened a box (1), and the coins it gave, newest first.
        b.route("v11/sign/getrandsignlist", req -> {
            JsonArray out = new JsonArray();
            JsonArray flow = b.table("coin_flow");
            for (int i = flow.size() - 1; i >= 0 && out.size() < 10; i--) {
                JsonObject f = flow.get(i).getAsJsonObject();
                int type = f.get("type").getAsInt();
                if (type != 2 && type != 3) continue;
                JsonObject n = new JsonObject();
                n.addProperty("type", type == 2 ? 0 : 1);
                n.addProperty("k_coin", f.get("k_coin").getAsInt());
                n.add("nickname", b.find("users", "user_id", f.get("user_id").getAsString()).get("nickname"));
                out.add(n);
            }
            return Backend.ok(out);
        });
        // Today's tasks in order; status 0 finished and not claimed, 1 claimed, 2 still to do.
        b.route("v12/task/index", req -> {
            if (req.user == null) return Backend.expired();
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("tasks")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject p = progress(b, req.user, t);
                int goal = t.get("goal").getAsInt();
                int num = Math.min(goal, done(b, req.user, t));
                JsonObject o = new JsonObject();
                o.add("id", t.get("id"));
                o.addProperty("num", num);
                o.addProperty("status", p.get("received").getAsInt() == 1 ? 1 : num >= goal ? 0 : 2);
                out.add(o);
            }
            return Backend.ok(out);
        });
        // A daily task step done by the asking user (tasktype 1 share, 2 watch, 3 comment).
        b.route("v12/task/taskupdate", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject row = new JsonObject();
            row.addProperty("user_id", id(req.user));
            row.addProperty("tasktype", req.getInt("tasktype", 0));
            row.addProperty("day", today());
            b.table("task_updates").add(row);
            return Backend.ok(null);
        });
        // Claims a finished task's coins, once.
        b.route("v12/task/taskreceive", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject t = b.find("tasks", "id", String.valueOf(req.getInt("id", 0)));
            if (t == null) return Backend.fail("10001", "任务不存在");
            JsonObject p = progress(b, req.user, t);
            if (p.get("received").getAsInt() == 1) return Backend.fail("10001", "奖励已领取");
            if (done(b, req.user, t) < t.get("goal").getAsInt()) return Backend.fail("10001", "任务未完成");
            p.addProperty("received", 1);
            addCoins(b, req.user, 4, t.get("kucoins").getAsInt());
            return Backend.ok("领取成功", null);
        });
        // Produces a packet: type 0 the new user's gift (200 coins, once), others a video packet to open later.
        b.route("v11/packet/updatepacketrecord", req -> {
            if (req.user == null) return Backend.expired();
            int type = req.getInt("type", 1);
            int unopened = 0;
            for (JsonObject p : rows(b, "packets", req.user)) {
                if (type == 0 && p.get("type").getAsInt() == 0) return Backend.fail("10001", "新手红包已领取");
                if (p.get("status").getAsInt() == 0) unopened++;
            }
            if (type != 0 && unopened >= MAX_PACKETS) return Backend.fail("10001", "红包已达上限");
            JsonObject purse = purse(b, req.user);
            if (type != 0) purse.addProperty("packetnum", purse.get("packetnum").getAsInt() + 1);
            JsonObject p = new JsonObject();
            p.addProperty("id", b.nextId("packets"));
            p.addProperty("user_id", id(req.user));
            p.addProperty("type", type == 0 ? 0 : 1);
            p.addProperty("status", type == 0 ? 1 : 0);
            p.addProperty("k_coin", type == 0 ? 200 : 0);
            p.addProperty("create_at", now());
            b.table("packets").add(p);
            if (type == 0) addCoins(b, req.user, 0, 200);
            return Backend.ok(null);
        });
        // Opens a packet of the user's: the one pid names, or else the oldest unopened one.
        b.route("v11/packet/getpacket", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject packet = null;
            for (JsonObject p : rows(b, "packets", req.user)) {
                if (p.get("status").getAsInt() == 0 && (req.get("pid") == null ? packet == null : p.get("id").getAsString().equals(req.get("pid")))) packet = p;
            }
            if (packet == null) return Backend.fail("10001", "没有可拆的红包");
            int coins = 5 + packet.get("id").getAsInt() * 7 % 26;
            packet.addProperty("status", 1);
            packet.addProperty("k_coin", coins);
            JsonObject purse = purse(b, req.user);
            purse.addProperty("packetnum", Math.max(0, purse.get("packetnum").getAsInt() - 1));
            addCoins(b, req.user, 1, coins);
            JsonObject out = new JsonObject();
            out.addProperty("k_coin", coins);
            return Backend.ok(out);
        });
        // The user's packets, newest first (not paged).
        b.route("v11/packet/myredboxlist", req -> {
            if (req.user == null) return Backend.expired();
            JsonArray out = new JsonArray();
            List<JsonObject> mine = rows(b, "packets", req.user);
            for (int i = mine.size() - 1; i >= 0; i--) out.add(mine.get(i));
            return Backend.ok(out);
        });
        // The purse: unopened packets, coins, change, all packets, the share QR code and whether a withdrawal was made.
        b.route("v11/packet/myselfpurse", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject purse = purse(b, req.user);
            List<JsonObject> packets = rows(b, "packets", req.user);
            JsonObject out = new JsonObject();
            out.addProperty("packetnum", purse.get("packetnum").getAsInt());
            out.addProperty("kcoins", purse.get("kcoins").getAsInt());
            out.addProperty("amounts", purse.get("amounts").getAsString());
            out.addProperty("totalamounts", purse.get("totalamounts").getAsString());
            out.addProperty("redpacketnum", packets.size());
            out.addProperty("qrcode", "http://media.kuso.example/media/qrcode.png");
            out.addProperty("status", purse.get("status").getAsInt());
            return Backend.ok(list(out));
        });
        b.route("v11/packet/mycoinslist", req -> req.user == null ? Backend.expired() : Backend.ok(page(b, "coin_flow", req)));
        b.route("v11/packet/myexchangemoneyflow", req -> req.user == null ? Backend.expired() : Backend.ok(page(b, "money_flow", req)));
        // The latest withdrawals of everyone, as the change page's scrolling tip.
        b.route("v11/packet/getrandcashlist", req -> {
            JsonArray out = new JsonArray();
            JsonArray flow = b.table("money_flow");
            for (int i = flow.size() - 1; i >= 0 && out.size() < 10; i--) {
                JsonObject f = flow.get(i).getAsJsonObject();
                if (f.get("type").getAsInt() != 1) continue;
                JsonObject n = new JsonObject();
                String name = b.find("users", "user_id", f.get("user_id").getAsString()).get("nickname").getAsString();
                n.addProperty("intro", name + "成功提现" + f.get("amounts").getAsString().replace("-", "") + "元");
                out.add(n);
            }
            return Backend.ok(out);
        });
        // Withdraws change (coins: yuan) to the bound account: 10 yuan at least the first time, 50 after, 200 at most.
        b.route("v11/packet/mygetcash", req -> {
            if (req.user == null) return Backend.expired();
            JsonObject purse = purse(b, req.user);
            if (b.find("accounts", "user_id", String.valueOf(id(req.user))) == null) return Backend.fail("40439", "请先绑定提现账号");
            BigDecimal sum;
            try {
                sum = new BigDecimal(req.get("coins")).setScale(2, BigDecimal.ROUND_DOWN);
            } catch (RuntimeException e) {
                return Backend.fail("10001", "金额格式错误");
            }
            BigDecimal balance = new BigDecimal(purse.get("amounts").getAsString());
            int least = purse.get("status").getAsInt() == 1 ? 50 : 10;
            if (sum.compareTo(BigDecimal.valueOf(least)) < 0) return Backend.fail("10001", "满" + least + "元才可提现");
            if (sum.compareTo(BigDecimal.valueOf(200)) > 0) return Backend.fail("10001", "单次最多提现200元");
            if (sum.compareTo(balance) > 0) return Backend.fail("10001", "余额不足");
            purse.addProperty("amounts", balance.subtract(sum).toPlainString());
            purse.addProperty("status", 1);
            JsonObject f = new JsonObject();
            f.addProperty("user_id", id(req.user));
            f.addProperty("type", 1);
            f.addProperty("status", 0);
            f.addProperty("statu_cause", "");
            f.addProperty("amounts", "-" + sum.toPlainString());
            f.addProperty("create_at", now());
            b.table("money_flow").add(f);
            return Backend.ok("提现申请成功", null);
        });
    }

    private static int id(JsonObject user) {
        return user.get("user_id").getAsInt();
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static List<JsonObject> rows(Backend b, String table, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == id(user)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static boolean signed(Backend b, JsonObject user, String day) {
        for (JsonObject s : rows(b, "signs", user)) {
            if (s.get("day").getAsString().equals(day)) return true;
        }
        return false;
    }

    /** Today's day (1 to 7) in the run of daily sign-ins that ends today or yesterday. */
    private static int runDay(Backend b, JsonObject user) {
        LocalDate day = LocalDate.now();
        if (!signed(b, user, day.toString())) day = day.minusDays(1);
        int run = 0;
        while (signed(b, user, day.toString())) {
            run++;
            day = day.minusDays(1);
        }
        if (!signed(b, user, today())) run++;
        return (run - 1) % b.table("sign_rewards").size() + 1;
    }

    private static int signCoins(Backend b, int day) {
        return b.find("sign_rewards", "currentdays", String.valueOf(day)).get("kucoins").getAsInt();
    }

    /** The user's purse, made empty the first time. */
    private static JsonObject purse(Backend b, JsonObject user) {
        JsonObject p = b.find("purses", "user_id", String.valueOf(id(user)));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("user_id", id(user));
            b.table("purses").add(p);
        }
        if (!p.has("kcoins")) p.addProperty("kcoins", 0);
        if (!p.has("packetnum")) p.addProperty("packetnum", 0);
        if (!p.has("amounts")) p.addProperty("amounts", "0.00");
        if (!p.has("totalamounts")) p.addProperty("totalamounts", p.get("amounts").getAsString());
        if (!p.has("status")) p.addProperty("status", 0);
        return p;
    }

    /** Adds coins to the purse and a row of that type (0 gift, 1 packet, 2 sign-in, 3 box, 4 task) to the coin records. */
    private static void addCoins(Backend b, JsonObject user, int type, int coins) {
        JsonObject p = purse(b, user);
        p.addProperty("kcoins", p.get("kcoins").getAsInt() + coins);
        JsonObject f = new JsonObject();
        f.addProperty("user_id", id(user));
        f.addProperty("type", type);
        f.addProperty("k_coin", coins);
        f.addProperty("create_at", now());
        b.table("coin_flow").add(f);
    }

    /** The user's box row, its count started again on a new day. */
    private static JsonObject box(Backend b, JsonObject user) {
        JsonObject box = null;
        for (JsonObject o : rows(b, "boxes", user)) box = box == null ? o : box;
        if (box == null) {
            box = new JsonObject();
            box.addProperty("user_id", id(user));
            b.table("boxes").add(box);
        }
        if (!box.has("next_at") && box.has("time")) {
            // A row as the Mine tab's seed keeps it: opened today, counting down from time (seconds).
            box.addProperty("day", today());
            box.addProperty("next_at", box.get("status").getAsInt() == 1 ? System.currentTimeMillis() + box.get("time").getAsLong() * 1000 : 0L);
        }
        if (!today().equals(box.has("day") ? box.get("day").getAsString() : null)) {
            box.addProperty("day", today());
            box.addProperty("boxnum", 0);
        }
        if (!box.has("next_at")) box.addProperty("next_at", 0L);
        return box;
    }

    /** The steps of the task's type the user reported today. */
    private static int done(Backend b, JsonObject user, JsonObject task) {
        int n = 0;
        for (JsonObject u : rows(b, "task_updates", user)) {
            if (u.get("tasktype").getAsInt() == task.get("tasktype").getAsInt() && today().equals(u.has("day") ? u.get("day").getAsString() : today())) n++;
        }
        return n;
    }

    /** Whether the user claimed the task today, the row made the first time. */
    private static JsonObject progress(Backend b, JsonObject user, JsonObject task) {
        for (JsonObject p : rows(b, "task_progress", user)) {
            if (p.get("task_id").getAsInt() == task.get("id").getAsInt() && p.get("day").getAsString().equals(today())) return p;
        }
        JsonObject p = new JsonObject();
        p.addProperty("user_id", id(user));
        p.add("task_id", task.get("id"));
        p.addProperty("day", today());
        p.addProperty("received", 0);
        b.table("task_progress").add(p);
        return p;
    }

    /** The user's rows of a record table, newest first, a page at a time (page_index from 1). */
    private static JsonArray page(Backend b, String table, Backend.Req req) {
        List<JsonObject> mine = rows(b, table, req.user);
        JsonArray out = new JsonArray();
        int from = (Math.max(1, req.getInt("page_index", 1)) - 1) * RECORDS;
        for (int i = mine.size() - 1 - from; i >= 0 && out.size() < RECORDS; i--) out.add(mine.get(i));
        return out;
    }
}
