// Stands in for the auction site's server: the state and the rules behind its API, its web pages,
// its images and its live-price socket. Seeded from stubs/server/seed.json, kept in memory.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Backend {

    public static final String PIC = "http://bid-host.example/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter NUM = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    public static class User {
        public int id, parent_id, coins, free_coins;
        public String phone, password = "", name = "", avatar = "", location = "", invite_code = "", invite_time = "", wx_openid, mac;
        public boolean out;
    }

    public static class Type {
        public int id, parent_id;
        public String name;
    }

    public static class Good {
        public int id, type_id, cost = 1, countdown = 10, duration = 7200;
        public String name;
        public double market_price, init_price, step = 0.1, post_price;
        public boolean refund;
    }

    public static class Item {
        public int id, goods_id, status = 1, leader, winner;
        public double price;
        public long end;
        public String deal_time = "";
    }

    public static class Bid {
        public int item, user;
        public double price;
        public String location, time;
    }

    public static class AutoBid {
        public int user, item, times_count, times, config;
        public boolean active = true;
    }

    // user_auction: status 1 running, 3/4 missed, 5 to pay, 6 cancelled, 7 paid, 8 shipped, 9 received
    public static class Ua {
        public int user, item, times, spent, status = 1, share;
        public String refund = "0";
        public long at;
    }

    public static class Order {
        public int id, user, item, address_id;
        public String order_num = "", receiver_name = "", receiver_phone = "", area = "", details = "", mail_no = "";
        public long deadline;
    }

    public static class Recharge {
        public String order_num;
        public int user, money;
        public boolean paid;
    }

    public static class Log {
        public int id, user, type;
        public String num, log, time;
    }

    public static class Address {
        public int id, user;
        public String receiver_name, receiver_phone, area, details, street = "", is_default = "2";
    }

    public static class Share {
        public int id, user, item;
        public String content, time;
        public List<String> imgs = new ArrayList<>();
    }

    public static class Notice {
        public int id, uid;
        public String type, content, time;
    }

    public static class Feedback {
        public String user_name, user_tel, content;
        public List<String> pics;
    }

    public static class Banner {
        public String name, img, type, value = "";
    }

    public static class Refund {
        public int id, times, coins, price;
    }

    public static class State {
        public JSONObject config;
        public List<Type> types;
        public List<Good> goods;
        public List<User> users;
        public List<Address> addresses;
        public Map<Integer, Set<Integer>> collections;
        public List<Banner> banners;
        public List<String> hot;
        public List<Refund> refunds;
        public List<Notice> notices;
        public List<Item> items = new ArrayList<>();
        public List<Bid> bids = new ArrayList<>();
        public List<AutoBid> autos = new ArrayList<>();
        public List<Ua> uas = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Recharge> recharges = new ArrayList<>();
        public List<Log> logs = new ArrayList<>();
        public List<Share> shares = new ArrayList<>();
        public List<Feedback> feedbacks = new ArrayList<>();
        public Map<String, String> sms = new HashMap<>();
        int seq = 1000;

        public User user(int id) {
            for (User u : users) if (u.id == id) return u;
            return null;
        }

        public User userByPhone(String phone) {
            for (User u : users) if (!u.out && u.phone != null && u.phone.equals(phone)) return u;
            return null;
        }

        public Good good(int id) {
            for (Good g : goods) if (g.id == id) return g;
            return null;
        }

        public Item item(int id) {
            for (Item it : items) if (it.id == id) return it;
            return null;
        }

        public Ua ua(int user, int item) {
            for (Ua ua : uas) if (ua.user == user && ua.item == item) return ua;
            return null;
        }

        public Order order(int item) {
            for (Order o : orders) if (o.item == item) return o;
            return null;
        }

        public AutoBid auto(int user, int item) {
            for (AutoBid a : autos) if (a.active && a.user == user && a.item == item) return a;
            return null;
        }

        // the running period of a goods, else its latest one
        public Item current(int goods) {
            Item c = null;
            for (Item it : items) {
                if (it.goods_id != goods) continue;
                if (c == null || it.status == 1 && c.status != 1 || it.status == c.status && it.end > c.end) c = it;
            }
            return c;
        }
    }

    static State st;
    static Socket socket;
    static boolean started;
    static long clock; // the seed's replay time, 0 = now

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("[backend] http://" + host("bid-host.example").getHostAddress() + ":80 ws://" + host("auction.example").getHostAddress() + ":9501");
        Thread.currentThread().join();
    }

    // The address the hosts file (-Djdk.net.hosts.file) gives the app's host name: the server listens there.
    static java.net.InetAddress host(String name) {
        try {
            return java.net.InetAddress.getByName(name);
        } catch (java.net.UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }

    // Starts the server once per JVM; a port already bound counts as started.
    public static synchronized void ensureStarted() {
        if (started) return;
        started = true;
        if (st == null) load();
        try {
            Http.start();
        } catch (BindException e) {
            System.out.println("[backend] port 80 in use, taken as started");
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        socket = Socket.begin();
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(200);
                    tick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "backend-timer");
        t.setDaemon(true);
        t.start();
    }

    // ---- for tests

    public static synchronized State state() {
        if (st == null) load();
        return st;
    }

    public static synchronized void reset() {
        load();
    }

    public static synchronized String lastSmsCode(String phone) {
        return state().sms.get(phone);
    }

    public static synchronized void bindSession(int userId, String mac) {
        state().user(userId).mac = mac;
    }

    public static synchronized void endNow(int itemId) {
        Item it = state().item(itemId);
        if (it.status == 1) finish(it);
    }

    // a recharge or a goods order number paid (the seed's paid orders)
    public static synchronized boolean paid(String orderNum) {
        for (Recharge r : state().recharges) {
            if (!r.order_num.equals(orderNum) || r.paid) continue;
            r.paid = true;
            User u = st.user(r.user);
            u.coins += r.money;
            log(u, 1, r.money, "充值");
            notice(u.id, "充值成功", "您已成功充值" + r.money + "拍币");
            return true;
        }
        for (Order o : st.orders) {
            Ua ua = st.ua(o.user, o.item);
            if (!o.order_num.equals(orderNum) || o.order_num.isEmpty() || ua.status != 5) continue;
            ua.status = 7;
            notice(o.user, "付款成功", "您拍得的" + st.good(st.item(o.item).goods_id).name + "已付款，等待发货");
            return true;
        }
        return false;
    }

    public static synchronized void ship(int itemId, String mailNo) {
        Order o = state().order(itemId);
        Ua ua = st.ua(o.user, itemId);
        if (ua.status != 7) return;
        ua.status = 8;
        o.mail_no = mailNo;
        notice(o.user, "发货通知", "您拍得的" + st.good(st.item(itemId).goods_id).name + "已发货，运单号" + mailNo);
    }

    // ---- seed

    static State load() {
        try {
            String path = System.getProperty("backend.seed", "stubs/server/seed.json");
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            State s = seed.toJavaObject(State.class);
            st = s;
            long now = System.currentTimeMillis();
            JSONArray history = seed.getJSONArray("history");
            for (Object o : seed.getJSONArray("auctions")) {
                JSONObject a = (JSONObject) o;
                Item it = new Item();
                it.id = a.getIntValue("id");
                it.goods_id = a.getIntValue("goods_id");
                it.price = a.containsKey("price") ? a.getDoubleValue("price") : s.good(it.goods_id).init_price;
                long base = a.containsKey("left") ? now : now - a.getLongValue("ago") * 60000;
                it.end = a.containsKey("left") ? now + a.getLongValue("left") * 1000 : base;
                s.items.add(it);
                List<JSONArray> bids = new ArrayList<>();
                for (Object b : history) if (((JSONArray) b).getIntValue(0) == it.id) bids.add((JSONArray) b);
                for (int i = 0; i < bids.size(); i++) {
                    JSONArray b = bids.get(i);
                    clock = base - (bids.size() - i) * 90000L;
                    User u = s.user(b.getIntValue(1));
                    AutoBid ab = null;
                    if (b.size() > 2) {
                        ab = s.auto(u.id, it.id);
                        if (ab == null) ab = refundBid(u, it, refund(b.getIntValue(2)));
                    }
                    String err = bid(u, it, ab);
                    if (err != null) throw new IllegalStateException("seed bid " + b + ": " + err);
                }
                if (a.containsKey("left")) continue;
                clock = base;
                finish(it);
                Order order = s.order(it.id);
                int state = a.getIntValue("state");
                clock = base + 600000;
                if (state == 6) s.ua(order.user, it.id).status = 6;
                if (state >= 7) {
                    for (Address ad : s.addresses) if (ad.user == order.user && ad.is_default.equals("1")) submit(order, ad);
                    paid(order.order_num);
                }
                if (state >= 8) ship(it.id, a.getString("mail_no") == null ? "YT" + (9000000000L + it.id) : a.getString("mail_no"));
                if (state >= 9) s.ua(order.user, it.id).status = 9;
            }
            for (Object o : seed.getJSONArray("posts")) {
                JSONObject p = (JSONObject) o;
                Order order = s.order(p.getIntValue("item"));
                clock = s.item(order.item).end + 86400000L * 3;
                List<String> imgs = new ArrayList<>();
                for (int i = 1; i <= p.getIntValue("pics"); i++) imgs.add(PIC + "img/share" + order.item + "-" + i + ".png");
                share(s.user(order.user), order.item, p.getString("content"), imgs);
            }
            return s;
        } catch (Exception e) {
            throw new RuntimeException("seed: " + e, e);
        } finally {
            clock = 0;
        }
    }

    // ---- rules (callers hold the Backend.class lock)

    static long now() {
        return clock != 0 ? clock : System.currentTimeMillis();
    }

    static String time(long t) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZoneId.systemDefault()).format(TIME);
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // a user's invite link: the page that shows the code, also drawn in the user's QR code
    static String inviteLink(String code) {
        return PIC + "mobile/web_show/invite/code/" + code;
    }

    static int next() {
        return ++st.seq;
    }

    static int left(Item it) {
        return it.status != 1 ? 0 : (int) Math.max(0, (it.end - now() + 999) / 1000);
    }

    static Refund refund(int id) {
        for (Refund r : st.refunds) if (r.id == id) return r;
        return null;
    }

    static String sms(String phone) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        st.sms.put(phone, code);
        System.out.println("[sms] " + phone + " code " + code);
        return code;
    }

    static void log(User u, int type, int num, String text) {
        Log l = new Log();
        l.id = next();
        l.user = u.id;
        l.type = type;
        l.num = (num > 0 ? "+" : "") + num;
        l.log = text;
        l.time = time(now());
        st.logs.add(l);
    }

    static void notice(int uid, String type, String content) {
        Notice n = new Notice();
        n.id = next();
        n.uid = uid;
        n.type = type;
        n.content = content;
        n.time = time(now());
        st.notices.add(n);
    }

    static User newUser() {
        User u = new User();
        u.id = next();
        u.invite_code = "JP" + (10000 + u.id);
        st.users.add(u);
        return u;
    }

    // One bid, manual (ab null) or automatic; a 包赔 package (ab.config) has its bids paid for.
    // Returns the refusal, or null when the bid is placed.
    static String bid(User u, Item it, AutoBid ab) {
        if (it.status != 1 || left(it) <= 0) return "竞拍已结束";
        if (u == null || u.out) return "用户不存在";
        if (it.leader == u.id) return "您已是当前最高出价者";
        Good g = st.good(it.goods_id);
        int cost = ab != null && ab.config > 0 ? 0 : g.cost;
        if (u.coins + u.free_coins < cost) return "拍币不足，请先充值";
        int free = Math.min(cost, u.free_coins);
        if (free > 0) {
            u.free_coins -= free;
            log(u, 2, -free, "竞拍出价：" + g.name);
        }
        if (cost > free) {
            u.coins -= cost - free;
            log(u, 1, free - cost, "竞拍出价：" + g.name);
        }
        it.price = Math.round((it.price + g.step) * 100) / 100.0;
        it.leader = u.id;
        it.end = Math.max(it.end, now() + g.countdown * 1000L);
        Bid b = new Bid();
        b.item = it.id;
        b.user = u.id;
        b.price = it.price;
        b.location = u.location;
        b.time = time(now());
        st.bids.add(b);
        Ua ua = st.ua(u.id, it.id);
        if (ua == null) {
            ua = new Ua();
            ua.user = u.id;
            ua.item = it.id;
            st.uas.add(ua);
        }
        ua.times++;
        ua.spent += cost;
        ua.at = now();
        if (ab != null && --ab.times <= 0) ab.active = false;
        push(it);
        return null;
    }

    // buys a 包赔 package: its price from the paid coins, then a prepaid auto bid
    static AutoBid refundBid(User u, Item it, Refund r) {
        u.coins -= r.price;
        log(u, 1, -r.price, "购买不中包赔：" + st.good(it.goods_id).name);
        for (AutoBid a : st.autos) if (a.user == u.id && a.item == it.id) a.active = false;
        AutoBid a = new AutoBid();
        a.user = u.id;
        a.item = it.id;
        a.times_count = a.times = r.times;
        a.config = r.id;
        st.autos.add(a);
        return a;
    }

    // The end of an auction: the leader wins and gets an order to pay, the others miss,
    // with the coins of their 包赔 package back.
    static void finish(Item it) {
        Good g = st.good(it.goods_id);
        it.status = 2;
        it.end = now();
        it.deal_time = time(now());
        it.winner = it.leader;
        for (Ua ua : st.uas) {
            if (ua.item != it.id) continue;
            ua.at = now();
            User u = st.user(ua.user);
            if (ua.user == it.winner) {
                ua.status = 5;
                Order o = new Order();
                o.id = next();
                o.user = u.id;
                o.item = it.id;
                o.deadline = now() + 86400000L;
                st.orders.add(o);
                notice(u.id, "竞拍成功", "恭喜您以¥" + money(it.price) + "拍得" + g.name + "，请在24小时内付款");
                continue;
            }
            Refund r = null;
            for (AutoBid a : st.autos) if (a.user == u.id && a.item == it.id && a.config > 0) r = refund(a.config);
            ua.status = r == null ? 3 : 4;
            if (r != null) {
                ua.refund = String.valueOf(r.coins);
                u.coins += r.coins;
                log(u, 1, r.coins, "不中包赔返还：" + g.name);
                notice(u.id, "不中包赔", "您未拍中" + g.name + "，已返还" + r.coins + "拍币");
            }
        }
        for (AutoBid a : st.autos) if (a.item == it.id) a.active = false;
        push(it);
        User w = st.user(it.winner);
        if (w != null) {
            send(new JSONObject().fluentPut("code", 201).fluentPut("auction_item_id", String.valueOf(it.id))
                    .fluentPut("avatar", w.avatar).fluentPut("deal_price", money(it.price))
                    .fluentPut("user_name", w.name).fluentPut("goods_name", g.name));
        }
        if (st.current(g.id).status != 1) {
            Item n = new Item();
            n.id = next();
            n.goods_id = g.id;
            n.price = g.init_price;
            n.end = now() + g.duration * 1000L;
            st.items.add(n);
        }
    }

    static void submit(Order o, Address a) {
        o.address_id = a.id;
        o.receiver_name = a.receiver_name;
        o.receiver_phone = a.receiver_phone;
        o.area = a.area;
        o.details = a.details;
        if (o.order_num.isEmpty()) o.order_num = "G" + LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), ZoneId.systemDefault()).format(NUM) + o.id;
    }

    static String recharge(User u, int money) {
        Recharge r = new Recharge();
        r.user = u.id;
        r.money = money;
        r.order_num = "R" + LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), ZoneId.systemDefault()).format(NUM) + next();
        st.recharges.add(r);
        return r.order_num;
    }

    static void share(User u, int item, String content, List<String> imgs) {
        Share s = new Share();
        s.id = next();
        s.user = u.id;
        s.item = item;
        s.content = content;
        s.imgs = imgs;
        s.time = time(now());
        st.shares.add(s);
        st.ua(u.id, item).share = 1;
    }

    static void push(Item it) {
        User l = st.user(it.leader);
        send(new JSONObject().fluentPut("code", 200).fluentPut("auction_item_id", String.valueOf(it.id))
                .fluentPut("status", String.valueOf(it.status)).fluentPut("deal_price", money(it.price))
                .fluentPut("left_time", left(it)).fluentPut("user_name", l == null ? "" : l.name)
                .fluentPut("avatar", l == null ? "" : l.avatar).fluentPut("location", l == null ? "" : l.location));
    }

    static void send(JSONObject m) {
        if (socket != null && clock == 0) socket.broadcast(m.toJSONString());
    }

    // every 200 ms: auctions at 0 end, auto bids answer another leader, unpaid orders lapse
    static synchronized void tick() {
        long now = now();
        for (Item it : new ArrayList<>(st.items)) if (it.status == 1 && it.end <= now) finish(it);
        List<Integer> bidOn = new ArrayList<>();
        for (AutoBid a : new ArrayList<>(st.autos)) {
            Item it = st.item(a.item);
            if (!a.active || it.status != 1 || it.leader == a.user || bidOn.contains(it.id)) continue;
            bidOn.add(it.id);
            if (bid(st.user(a.user), it, a) != null) a.active = false;
        }
        for (Order o : st.orders) {
            Ua ua = st.ua(o.user, o.item);
            if (ua.status == 5 && o.deadline <= now) ua.status = 6;
        }
    }
}
