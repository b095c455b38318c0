// Stands in for the auction site's API: one handler per path the app calls, answering
// {code, message, data|list} computed from the Backend state.
package backend;

import static backend.Backend.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Api {

    interface Handler {
        JSONObject run(Req r);
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // form fields; absent, "", " " and "null" are all "not given"
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<String>> files = new HashMap<>();

        String s(String k) {
            String v = p.get(k);
            return v == null || v.trim().isEmpty() || v.equals("null") ? null : v;
        }

        String s(String k, String def) {
            return s(k) == null ? def : s(k);
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (Exception e) {
                return def;
            }
        }

        double d(String k, double def) {
            try {
                return Double.parseDouble(s(k).trim());
            } catch (Exception e) {
                return def;
            }
        }

        // file parts named k, k[] or k followed by a number, in order
        List<String> files(String k) {
            List<String> names = new ArrayList<>(files.keySet());
            names.sort(null);
            List<String> out = new ArrayList<>();
            for (String n : names) if (n.equals(k) || n.equals(k + "[]") || n.matches(k + "\\d+")) out.addAll(files.get(n));
            return out;
        }
    }

    static final Map<String, Handler> ROUTES = new HashMap<>();

    static void on(String path, Handler h) {
        ROUTES.put(path.toLowerCase(Locale.ROOT), h);
    }

    static JSONObject call(String path, Req r) {
        Handler h = ROUTES.get(path);
        if (h == null) return o("code", 404, "message", "接口不存在");
        synchronized (Backend.class) {
            try {
                return h.run(r);
            } catch (Fail f) {
                return o("code", f.code, "message", f.getMessage());
            }
        }
    }

    // ---- answers

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONObject ok(String message, Object data) {
        JSONObject j = o("code", 200, "message", message);
        if (data != null) j.put("data", data);
        return j;
    }

    static JSONObject page(Req r, List<JSONObject> all) {
        int p = Math.max(1, r.i("page", 1)), from = Math.min(all.size(), (p - 1) * 10);
        return o("code", 200, "message", "获取成功", "list", o("total", all.size(), "per_page", 10, "current_page", p,
                "last_page", Math.max(1, (all.size() + 9) / 10), "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)))));
    }

    static Fail fail(String message) {
        return new Fail(400, message);
    }

    static String need(Req r, String k, String message) {
        if (r.s(k) == null) throw fail(message);
        return r.s(k).trim();
    }

    // ---- sessions: a blank user_id is a guest, never 6xx

    static User auth(Req r, boolean mac) {
        if (r.s("user_id") == null) throw fail("请先登录");
        User u = st.user(r.i("user_id", -1));
        if (u == null) throw new Fail(600, "用户不存在，请重新登录");
        if (u.out) throw new Fail(620, "账号已注销，请重新登录");
        if (mac && (u.mac == null || !u.mac.equals(r.s("mac")))) throw new Fail(610, "账号已在其他设备登录，请重新登录");
        return u;
    }

    static User auth(Req r) {
        return auth(r, true);
    }

    static User guest(Req r) {
        return r.s("user_id") == null ? null : auth(r);
    }

    static String phone(Req r) {
        String phone = r.s("phone", "").trim();
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return phone;
    }

    static void checkSms(String phone, Req r) {
        String code = st.sms.get(phone);
        if (code == null || !code.equals(r.s("sms_code", "").trim())) throw fail("验证码错误");
    }

    static String password(Req r, String k, String confirm) {
        String pw = need(r, k, "请输入密码");
        if (pw.length() < 6) throw fail("密码不能少于6位");
        if (!pw.equals(r.s(confirm, "").trim())) throw fail("两次输入的密码不一致");
        return pw;
    }

    static Item item(Req r, String k) {
        Item it = st.item(r.i(k, -1));
        if (it == null) throw fail("拍品不存在");
        return it;
    }

    static Order order(User u, Req r) {
        for (Order o : st.orders) if (o.id == r.i("order_id", -1) && o.user == u.id) return o;
        throw fail("订单不存在");
    }

    static Address address(User u, Req r) {
        for (Address a : st.addresses) if (a.id == r.i("address_id", -1) && a.user == u.id) return a;
        throw fail("地址不存在");
    }

    static void makeDefault(Address a) {
        for (Address b : st.addresses) if (b.user == a.user) b.is_default = b == a ? "1" : "2";
    }

    // ---- shapes

    static String mainImg(Good g) {
        return PIC + "img/goods" + g.id + ".png";
    }

    static String per(Good g, Item it) {
        return g.market_price <= 0 ? "0" : String.valueOf(Math.round((g.market_price - it.price) / g.market_price * 100));
    }

    static String name(int uid) {
        User u = st.user(uid);
        return u == null ? "" : u.name;
    }

    static boolean collected(User u, int goods) {
        return u != null && st.collections.containsKey(u.id) && st.collections.get(u.id).contains(goods);
    }

    static JSONObject goodItem(Item it, User u) {
        Good g = st.good(it.goods_id);
        return o("goods_id", String.valueOf(g.id), "goods_name", g.name, "main_img", mainImg(g), "auction_item_id", String.valueOf(it.id),
                "user_name", name(it.leader), "deal_price", money(it.price), "market_price", money(g.market_price),
                "left_time", left(it), "is_collection", collected(u, g.id) ? "1" : "2", "status", String.valueOf(it.status));
    }

    static JSONObject deal(Item it) {
        Good g = st.good(it.goods_id);
        User w = st.user(it.winner);
        return o("goods_id", String.valueOf(g.id), "auction_item_id", String.valueOf(it.id), "goods_name", g.name,
                "user_name", w.name, "avatar", w.avatar, "market_price", money(g.market_price), "deal_price", money(it.price),
                "deal_time", it.deal_time, "main_img", mainImg(g), "per", per(g, it));
    }

    static JSONObject jp(Ua ua) {
        Item it = st.item(ua.item);
        Good g = st.good(it.goods_id);
        Order o = st.order(it.id);
        long keep = ua.status == 5 ? Math.max(0, (o.deadline - now()) / 1000) : 0;
        return o("auction_item_id", String.valueOf(it.id), "goods_id", String.valueOf(g.id), "goods_name", g.name, "main_img", mainImg(g),
                "market_price", money(g.market_price), "deal_price", money(it.price), "user_name", name(ua.status == 1 ? it.leader : it.winner),
                "bid_times", String.valueOf(ua.times), "left_time", left(it), "status", String.valueOf(ua.status),
                "deal_time", it.deal_time, "per", per(g, it), "share", String.valueOf(ua.share),
                "keep_time", ua.status == 5 ? String.format("%02d:%02d:%02d", keep / 3600, keep / 60 % 60, keep % 60) : "",
                "refund_currency", ua.refund, "mail_no", o != null && o.user == ua.user ? o.mail_no : "");
    }

    static JSONObject show(Share s) {
        Item it = st.item(s.item);
        Good g = st.good(it.goods_id);
        User u = st.user(s.user);
        return o("id", String.valueOf(s.id), "user_name", u.name, "avatar", u.avatar, "goods_name", g.name, "main_img", mainImg(g),
                "price", money(it.price), "content", s.content, "goods_id", String.valueOf(g.id), "auction_item_id", String.valueOf(it.id),
                "create_time", s.time, "img", new JSONArray(new ArrayList<>(s.imgs)), "picarr", new JSONArray(new ArrayList<>(s.imgs)));
    }

    static JSONObject addr(Address a) {
        return o("address_id", String.valueOf(a.id), "receiver_name", a.receiver_name, "receiver_phone", a.receiver_phone,
                "area", a.area, "street", a.street, "details", a.details, "is_default", a.is_default);
    }

    static JSONObject userData(User u) {
        return o("user_id", String.valueOf(u.id), "name", u.name, "avatar", u.avatar, "phone", u.phone == null ? "" : u.phone, "location", u.location);
    }

    // the current period of each goods: running first, then the latest ended
    static List<Item> currents() {
        List<Item> out = new ArrayList<>();
        for (Good g : st.goods) if (st.current(g.id) != null) out.add(st.current(g.id));
        out.sort(Comparator.comparing((Item it) -> it.status).thenComparing(it -> it.status == 1 ? it.goods_id : -it.end));
        return out;
    }

    static List<Item> ended() {
        List<Item> out = new ArrayList<>();
        for (Item it : st.items) if (it.status == 2 && it.winner != 0) out.add(it);
        out.sort(Comparator.comparing((Item it) -> -it.end));
        return out;
    }

    static List<JSONObject> uas(User u, String statuses) {
        List<Ua> mine = new ArrayList<>();
        for (Ua ua : st.uas) if (ua.user == u.id && ("," + statuses + ",").contains("," + ua.status + ",")) mine.add(ua);
        mine.sort(Comparator.comparing((Ua ua) -> -ua.at));
        List<JSONObject> out = new ArrayList<>();
        for (Ua ua : mine) out.add(jp(ua));
        return out;
    }

    static List<JSONObject> shares(int user, int goods) {
        List<Share> found = new ArrayList<>();
        for (Share s : st.shares) if ((user == 0 || s.user == user) && (goods == 0 || st.item(s.item).goods_id == goods)) found.add(s);
        found.sort(Comparator.comparing((Share s) -> s.time).thenComparing(s -> s.id).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (Share s : found) out.add(show(s));
        return out;
    }

    static {
        // ---- account
        on("auth/send_code/sendRegisterSMS", r -> {
            String phone = phone(r);
            if (st.userByPhone(phone) != null) throw fail("该手机号已注册");
            sms(phone);
            return ok("验证码已发送", null);
        });
        on("auth/Auth/register", r -> {
            String phone = phone(r);
            if (st.userByPhone(phone) != null) throw fail("该手机号已注册");
            checkSms(phone, r);
            String pw = password(r, "password", "confirm_password");
            st.sms.remove(phone);
            User u = newUser();
            u.phone = phone;
            u.password = pw;
            u.name = "用户" + phone.substring(7);
            u.location = r.s("location", "");
            u.mac = r.s("mac");
            return ok("注册成功", o("user_id", String.valueOf(u.id)));
        });
        on("auth/Auth/login", r -> {
            User u = st.userByPhone(r.s("phone", "").trim());
            if (u == null || !u.password.equals(r.s("password", "").trim())) throw fail("手机号或密码错误");
            u.mac = r.s("mac");
            return ok("登录成功", userData(u));
        });
        on("auth/Auth/wxLogin", r -> {
            String openid = need(r, "wx_openid", "微信授权失败");
            User u = null;
            for (User x : st.users) if (!x.out && openid.equals(x.wx_openid)) u = x;
            if (u == null) {
                u = newUser();
                u.wx_openid = openid;
                u.name = "微信用户" + u.id;
            }
            u.mac = r.s("mac");
            return ok("登录成功", userData(u));
        });
        on("auth/send_code/sendResetPasswordSMS", r -> {
            String phone = phone(r);
            if (st.userByPhone(phone) == null) throw fail("该手机号未注册");
            sms(phone);
            return ok("验证码已发送", null);
        });
        on("auth/Auth/resetPassword", r -> {
            String phone = phone(r);
            User u = st.userByPhone(phone);
            if (u == null) throw fail("该手机号未注册");
            checkSms(phone, r);
            u.password = password(r, "password", "confirm_password");
            u.mac = null;
            st.sms.remove(phone);
            return ok("密码已重置，请登录", o());
        });
        on("auth/Auth/changePassword", r -> {
            User u = auth(r, false);
            if (!u.password.equals(r.s("origin_password", "").trim())) throw fail("原密码错误");
            String pw = password(r, "new_password", "confirm_new_password");
            if (pw.equals(u.password)) throw fail("新密码不能与原密码相同");
            u.password = pw;
            u.mac = null;
            return ok("密码修改成功，请重新登录", null);
        });
        on("auth/auth/getOutUser", r -> {
            User u = auth(r);
            u.out = true;
            u.mac = null;
            for (AutoBid a : st.autos) if (a.user == u.id) a.active = false;
            return ok("账号已注销", null);
        });
        on("api/user_center/getAvatarInfo", r -> {
            User u = st.userByPhone(r.s("phone", "").trim());
            return ok("获取成功", o("avatar", u == null ? "" : u.avatar));
        });

        // ---- user centre
        on("api/user_center/getUserInfo", r -> {
            User u = auth(r);
            return ok("获取成功", o("id", String.valueOf(u.id), "name", u.name, "phone", u.phone == null ? "" : u.phone, "location", u.location,
                    "avatar", u.avatar, "pai_currency", String.valueOf(u.coins), "free_pai_currency", String.valueOf(u.free_coins)));
        });
        on("api/user_center/updateUserInfo", r -> {
            User u = auth(r);
            String name = r.s("name");
            if (name != null && !name.trim().matches("[A-Za-z0-9\u4E00-\u9FA5]{2,11}")) throw fail("昵称为2-11位中文、字母或数字");
            if (name != null) u.name = name.trim();
            if (r.s("location") != null) u.location = r.s("location").trim();
            if (!r.files("avatar").isEmpty()) u.avatar = r.files("avatar").get(0);
            return ok("保存成功", null);
        });
        on("api/user_center/getCurrencyLog", r -> {
            User u = auth(r);
            List<Log> mine = new ArrayList<>();
            for (Log l : st.logs) if (l.user == u.id) mine.add(l);
            mine.sort(Comparator.comparing((Log l) -> l.time).thenComparing(l -> l.id).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (Log l : mine) out.add(o("id", String.valueOf(l.id), "currency_type", String.valueOf(l.type), "currency_num", l.num, "log", l.log, "create_time", l.time));
            return page(r, out);
        });
        on("api/user_center/getAllNotice", r -> {
            User u = auth(r);
            List<Notice> mine = new ArrayList<>();
            for (Notice n : st.notices) if (n.uid == 0 || n.uid == u.id) mine.add(n);
            mine.sort(Comparator.comparing((Notice n) -> n.time).thenComparing(n -> n.id).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (Notice n : mine) out.add(o("id", String.valueOf(n.id), "uid", String.valueOf(n.uid), "type", n.type, "content", n.content, "time", n.time));
            return page(r, out);
        });
        on("api/Message/add", r -> {
            String content = need(r, "content", "请输入反馈内容");
            if (content.length() > 200) throw fail("反馈内容不能超过200字");
            Feedback f = new Feedback();
            f.content = content;
            f.user_name = r.s("user_name", "");
            f.user_tel = r.s("user_tel", "");
            f.pics = r.files("picturl");
            st.feedbacks.add(f);
            return ok("提交成功，感谢您的反馈", null);
        });
        on("api/user_center/customerCenter", r -> ok("获取成功", o("qq", st.config.getString("qq"), "wxQrc", st.config.getString("wx_qrc"))));
        on("api/user_center/androidUrl", r -> {
            User u = auth(r);
            return ok("获取成功", o("url", inviteLink(u.invite_code), "img", st.config.getString("share_img"),
                    "title", st.config.getString("share_title"), "description", st.config.getString("share_description"),
                    "qrcode", PIC + "img/qrcode-" + u.invite_code + ".png"));
        });
        on("api/user_center/getUserInvite", r -> {
            User u = auth(r);
            User p = st.user(u.parent_id);
            int count = 0;
            for (User x : st.users) if (x.parent_id == u.id) count++;
            return ok("获取成功", o("name", u.name, "invite_code", u.invite_code, "count", String.valueOf(count),
                    "parent", o("is_invite", p == null ? "0" : "1", "invite_code", p == null ? "" : p.invite_code)));
        });
        on("api/user_center/addInviteCode", r -> {
            User u = auth(r);
            String code = need(r, "invite_code", "请输入邀请码");
            if (u.parent_id != 0) throw fail("您已填写过邀请码");
            User p = null;
            for (User x : st.users) if (!x.out && code.equalsIgnoreCase(x.invite_code)) p = x;
            if (p == null) throw fail("邀请码不存在");
            if (p == u || p.parent_id == u.id) throw fail("不能填写自己或好友的邀请码");
            u.parent_id = p.id;
            u.invite_time = time(now());
            int award = st.config.getIntValue("invite_reward");
            for (User x : new User[]{u, p}) {
                x.free_coins += award;
                log(x, 2, award, "邀请奖励");
                notice(x.id, "邀请奖励", "邀请成功，获得" + award + "赠币");
            }
            return ok("填写成功", null);
        });
        on("api/user_center/getUserFriend", r -> {
            User u = auth(r);
            JSONArray out = new JSONArray();
            for (User x : st.users) if (x.parent_id == u.id) out.add(o("id", String.valueOf(x.id), "name", x.name, "invite_time", x.invite_time));
            return ok("获取成功", out);
        });

        // ---- home and catalogue
        on("api/start_page/index", r -> ok("获取成功", o("start_page", st.config.getString("start_page"))));
        on("api/Propaganda/getBanner", r -> {
            guest(r);
            JSONArray out = new JSONArray();
            for (Banner b : st.banners) {
                JSONObject move = o("type", b.type, "value", b.value);
                if (b.type.equals("goods_id")) {
                    Item it = st.current(Integer.parseInt(b.value));
                    move.put("aucitem_id", String.valueOf(it.id));
                    move.put("left_time", left(it));
                }
                out.add(o("name", b.name, "img", b.img, "move_to", move));
            }
            return ok("获取成功", out);
        });
        on("api/Propaganda/getScrollBar", r -> {
            guest(r);
            JSONArray out = new JSONArray();
            for (Item it : ended()) {
                if (out.size() == 10) break;
                out.add(o("auction_item_id", String.valueOf(it.id), "user_name", name(it.winner), "deal_price", money(it.price),
                        "goods_name", st.good(it.goods_id).name, "main_img", mainImg(st.good(it.goods_id))));
            }
            return ok("获取成功", out);
        });
        on("api/goods_auction/getGoodsType", r -> {
            guest(r);
            JSONArray out = new JSONArray();
            for (Type t : st.types) {
                if (t.parent_id != 0) continue;
                JSONArray second = new JSONArray();
                for (Type c : st.types) if (c.parent_id == t.id) second.add(o("id", String.valueOf(c.id), "name", c.name, "img", PIC + "img/type" + c.id + ".png"));
                out.add(o("id", String.valueOf(t.id), "name", t.name, "get_goods_second_type", second));
            }
            return ok("获取成功", out);
        });
        on("api/goods_auction/getHotSearch", r -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < st.hot.size(); i++) out.add(o("id", String.valueOf(i + 1), "keyword", st.hot.get(i), "order", String.valueOf(i + 1)));
            return ok("获取成功", out);
        });
        on("api/goods_auction/getAuctionList", r -> {
            User u = guest(r);
            int type = r.i("goods_type_id", 0);
            List<JSONObject> out = new ArrayList<>();
            for (Item it : currents()) {
                Good g = st.good(it.goods_id);
                Type t = null;
                for (Type x : st.types) if (x.id == g.type_id) t = x;
                if (type == 0 || g.type_id == type || t != null && t.parent_id == type) out.add(goodItem(it, u));
            }
            return page(r, out);
        });
        on("api/goods_auction/getAuctionListBy", r -> {
            User u = guest(r);
            String key = r.s("keyword", "").trim().toLowerCase(Locale.ROOT);
            List<Item> found = new ArrayList<>();
            for (Item it : currents()) {
                Good g = st.good(it.goods_id);
                String type = "";
                for (Type t : st.types) if (t.id == g.type_id) type = t.name;
                if ((g.name + " " + type).toLowerCase(Locale.ROOT).contains(key)) found.add(it);
            }
            found.sort(Comparator.comparing((Item it) -> it.price));
            List<JSONObject> out = new ArrayList<>();
            for (Item it : found) out.add(goodItem(it, u));
            return page(r, out);
        });
        on("api/goods_auction/getAuctionDealList", r -> {
            guest(r);
            List<JSONObject> out = new ArrayList<>();
            for (Item it : ended()) out.add(deal(it));
            return page(r, out);
        });
        on("api/goods_auction/getUserAuctioningList", r -> {
            User u = guest(r);
            List<JSONObject> out = new ArrayList<>();
            for (Ua ua : st.uas) if (u != null && ua.user == u.id && ua.status == 1) out.add(goodItem(st.item(ua.item), u));
            return page(r, out);
        });
        on("api/goods_auction/getUserCollection", r -> {
            User u = guest(r);
            List<JSONObject> out = new ArrayList<>();
            if (u != null && st.collections.containsKey(u.id)) for (int g : st.collections.get(u.id)) out.add(goodItem(st.current(g), u));
            return page(r, out);
        });
        on("api/goods_auction/addUserCollection", r -> {
            User u = auth(r);
            Good g = st.good(r.i("goods_id", -1));
            if (g == null) throw fail("商品不存在");
            st.collections.computeIfAbsent(u.id, k -> new HashSet<>()).add(g.id);
            return ok("收藏成功", null);
        });
        on("api/goods_auction/deleteUserCollection", r -> {
            User u = auth(r);
            if (st.collections.containsKey(u.id)) st.collections.get(u.id).remove(r.i("goods_id", -1));
            return ok("已取消收藏", null);
        });

        // ---- detail and bidding
        on("api/Auction/details", r -> {
            User u = guest(r);
            Item it = item(r, "auction_item_id");
            Good g = st.good(it.goods_id);
            Ua ua = u == null ? null : st.ua(u.id, it.id);
            JSONArray imgs = new JSONArray();
            imgs.add(mainImg(g));
            for (int i = 2; i <= 3; i++) imgs.add(PIC + "img/goods" + g.id + "-" + i + ".png");
            return ok("获取成功", o("goods_id", String.valueOf(g.id), "goods_name", g.name, "market_price", money(g.market_price),
                    "status", String.valueOf(it.status), "init_price", money(g.init_price), "cost", String.valueOf(g.cost),
                    "bid_num", ua == null ? 0 : ua.spent, "goods_imgs", imgs, "deal_price", money(it.price), "left_time", left(it)));
        });
        on("api/Auction/getBidList", r -> {
            guest(r);
            Item it = item(r, "auction_item_id");
            List<JSONObject> out = new ArrayList<>();
            for (int i = st.bids.size() - 1; i >= 0; i--) {
                Bid b = st.bids.get(i);
                if (b.item == it.id) out.add(o("user_name", name(b.user), "avatar", st.user(b.user).avatar, "location", b.location,
                        "deal_price", money(b.price), "create_time", b.time));
            }
            return page(r, out);
        });
        on("api/Auction/autoBidDetail", r -> {
            User u = guest(r);
            AutoBid a = u == null ? null : st.auto(u.id, r.i("auction_item_id", -1));
            return ok("获取成功", o("times_count", a == null ? 0 : a.times_count, "times", a == null ? 0 : a.times));
        });
        on("api/Auction/bid", r -> {
            User u = auth(r);
            String err = bid(u, item(r, "auction_item_id"), null);
            if (err != null) throw fail(err);
            return ok("出价成功", null);
        });
        on("api/Auction/autoBid", r -> {
            User u = auth(r);
            Item it = item(r, "auction_item_id");
            int times = r.i("times", 0);
            if (times <= 0) throw fail("请输入正确的出价次数");
            if (it.status != 1 || left(it) <= 0) throw fail("竞拍已结束");
            if (u.coins + u.free_coins < st.good(it.goods_id).cost) throw fail("拍币不足，请先充值");
            AutoBid a = st.auto(u.id, it.id);
            if (a != null && a.config > 0) throw fail("不中包赔连拍进行中");
            if (a != null) a.active = false;
            a = new AutoBid();
            a.user = u.id;
            a.item = it.id;
            a.times_count = a.times = times;
            st.autos.add(a);
            return ok("自动出价已开启", null);
        });
        on("api/Auction/cancelAutoBid", r -> {
            User u = auth(r);
            AutoBid a = st.auto(u.id, r.i("auction_item_id", -1));
            if (a != null) a.active = false;
            return ok("已取消自动出价", null);
        });
        on("api/Auction/getAuctionDealList", r -> {
            guest(r);
            List<JSONObject> out = new ArrayList<>();
            for (Item it : ended()) if (it.goods_id == r.i("goods_id", -1)) out.add(deal(it));
            return page(r, out);
        });
        on("api/share_order/getListByGoodsId", r -> {
            guest(r);
            return page(r, shares(0, r.i("goods_id", -1)));
        });

        // ---- my auctions and orders
        on("api/user_auction/getUserAuctionList", r -> page(r, uas(auth(r), "1,3,4,5,6,7,8,9")));
        on("api/user_auction/getUserAuctioningList", r -> page(r, uas(auth(r), "1")));
        on("api/user_auction/getUserAuctionedList", r -> {
            User u = auth(r);
            if (!"0".equals(r.s("share"))) return page(r, uas(u, "5,6,7,8,9"));
            List<JSONObject> out = uas(u, "9");
            out.removeIf(j -> !j.getString("share").equals("0"));
            return page(r, out);
        });
        on("api/user_auction/getUserMissAuctionList", r -> page(r, uas(auth(r), "3,4")));
        on("api/user_auction/getToBuyAuctionList", r -> page(r, uas(auth(r), "5")));
        on("api/user_auction/confirm_receipt", r -> {
            User u = auth(r);
            Ua ua = st.ua(u.id, r.i("auction_item_id", -1));
            if (ua == null || ua.status < 5) throw fail("订单不存在");
            if (ua.status != 8 && ua.status != 9) throw fail("订单尚未发货");
            ua.status = 9;
            return ok("确认收货成功", null);
        });
        on("api/auction/order_detail", r -> {
            User u = auth(r);
            Item it = item(r, "auction_item_id");
            Order o = st.order(it.id);
            if (o == null || o.user != u.id) throw fail("订单不存在");
            Good g = st.good(it.goods_id);
            Ua ua = st.ua(u.id, it.id);
            Address a = null;
            if (o.address_id == 0) for (Address x : st.addresses) if (x.user == u.id && x.is_default.equals("1")) a = x;
            long keep = Math.max(0, (o.deadline - now()) / 1000);
            return ok("获取成功", o("id", String.valueOf(o.id), "user_id", String.valueOf(u.id),
                    "money", money(Math.max(0, it.price + g.post_price - ua.spent)), "main_img", mainImg(g), "goods_name", g.name,
                    "market_price", money(g.market_price), "deal_price", money(it.price), "post_price", money(g.post_price),
                    "bid_price", String.valueOf(ua.spent), "status", String.valueOf(ua.status),
                    "keep_time", ua.status == 5 ? String.format("%02d:%02d:%02d", keep / 3600, keep / 60 % 60, keep % 60) : "",
                    "is_address", o.address_id != 0 || a != null ? 1 : 0,
                    "address_id", a != null ? String.valueOf(a.id) : o.address_id != 0 ? String.valueOf(o.address_id) : "",
                    "receiver_name", a != null ? a.receiver_name : o.receiver_name, "receiver_phone", a != null ? a.receiver_phone : o.receiver_phone,
                    "area", a != null ? a.area : o.area, "details", a != null ? a.details : o.details, "mail_no", o.mail_no));
        });
        on("api/auction/order_submit", r -> {
            User u = auth(r);
            Order o = order(u, r);
            if (st.ua(u.id, o.item).status != 5) throw fail("订单状态已变更");
            submit(o, address(u, r));
            return ok("下单成功", o.order_num);
        });
        on("api/auction/unset_order", r -> {
            User u = auth(r);
            Order o = order(u, r);
            Ua ua = st.ua(u.id, o.item);
            if (ua.status != 5) throw fail("订单状态已变更");
            ua.status = 6;
            return ok("订单已取消", null);
        });

        // ---- recharge and 包赔
        on("api/Auction/money_type", r -> {
            guest(r);
            return ok("获取成功", st.config.getJSONArray("money_types"));
        });
        on("api/user_center/payOrder", r -> {
            User u = auth(r);
            int money = (int) r.d("money", 0); // 包赔 sends its price in yuan, e.g. "5.00"
            if (money <= 0) throw fail("请输入正确的充值金额");
            return ok("下单成功", o("order_num", recharge(u, money)));
        });
        on("api/share_order/payToget", r -> ok("获取成功", o("money", st.config.getString("pay_to_get"))));
        on("api/goods_auction/getRefundAuctionList", r -> {
            User u = guest(r);
            List<JSONObject> out = new ArrayList<>();
            for (Item it : currents()) if (it.status == 1 && st.good(it.goods_id).refund) out.add(goodItem(it, u));
            return page(r, out);
        });
        on("api/goods_auction/getRefundAuctionDetail", r -> {
            guest(r);
            Item it = item(r, "auction_item_id");
            Good g = st.good(it.goods_id);
            return ok("获取成功", o("goods_id", String.valueOf(g.id), "goods_name", g.name, "market_price", money(g.market_price),
                    "main_img", mainImg(g), "status", String.valueOf(it.status), "deal_price", money(it.price)));
        });
        on("api/Auction/getRefundConfig", r -> {
            guest(r);
            JSONArray out = new JSONArray();
            for (Refund f : st.refunds) out.add(o("refund_config_id", String.valueOf(f.id), "times", String.valueOf(f.times),
                    "miss_refund_currency", String.valueOf(f.coins), "price", money(f.price)));
            return ok("获取成功", out);
        });
        on("api/Auction/autoRefundBid", r -> {
            User u = auth(r);
            Item it = item(r, "auction_item_id");
            if (it.status != 1 || left(it) <= 0) throw fail("竞拍已结束");
            if (!st.good(it.goods_id).refund) throw fail("该拍品不支持不中包赔");
            Refund f = refund(r.i("refund_config_id", -1));
            if (f == null) throw fail("请选择连拍套餐");
            for (AutoBid a : st.autos) if (a.user == u.id && a.item == it.id && a.config > 0) throw fail("您已购买过该拍品的包赔连拍");
            if (u.coins < f.price) throw fail("拍币余额不足，请先充值");
            refundBid(u, it, f);
            return ok("购买成功，已为您开启" + f.times + "次连拍", null);
        });

        // ---- share posts
        on("api/share_order/getList", r -> {
            guest(r);
            return page(r, shares(0, 0));
        });
        on("api/share_order/getListByUserId", r -> page(r, shares(auth(r).id, 0)));
        on("api/share_order/putShareOrder", r -> {
            User u = auth(r);
            String content = need(r, "content", "请输入晒单内容");
            Ua ua = st.ua(u.id, r.i("goods_order_id", -1));
            if (ua == null || ua.status != 9 || ua.share != 0) throw fail("该拍品暂不能晒单");
            share(u, ua.item, content, r.files("img"));
            return ok("晒单成功", null);
        });

        // ---- addresses
        on("api/user_address/getList", r -> {
            User u = auth(r);
            List<JSONObject> out = new ArrayList<>();
            for (Address a : st.addresses) if (a.user == u.id) out.add(addr(a));
            return o("code", 200, "message", "获取成功", "list", o("total", out.size(), "per_page", 10, "current_page", 1, "data", out));
        });
        on("api/user_address/add", r -> {
            User u = auth(r);
            Address a = new Address();
            a.user = u.id;
            a.receiver_name = need(r, "receiver_name", "请输入收货人");
            a.receiver_phone = need(r, "receiver_phone", "请输入手机号");
            a.area = need(r, "area", "请选择所在地区");
            a.details = need(r, "details", "请输入详细地址");
            if (!a.receiver_phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            boolean first = true;
            for (Address b : st.addresses) if (b.user == u.id) first = false;
            a.id = next();
            st.addresses.add(a);
            if (first || "1".equals(r.s("is_default"))) makeDefault(a);
            return ok("添加成功", null);
        });
        on("api/user_address/update", r -> {
            User u = auth(r);
            Address a = address(u, r);
            String phone = r.s("receiver_phone", a.receiver_phone).trim();
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            a.receiver_name = r.s("receiver_name", a.receiver_name).trim();
            a.receiver_phone = phone;
            a.area = r.s("area", a.area).trim();
            a.details = r.s("details", a.details).trim();
            if ("1".equals(r.s("is_default"))) makeDefault(a);
            return ok("修改成功", null);
        });
        on("api/user_address/delete", r -> {
            User u = auth(r);
            Address a = address(u, r);
            st.addresses.remove(a);
            Address last = null;
            for (Address b : st.addresses) if (b.user == u.id) last = b;
            if (a.is_default.equals("1") && last != null) makeDefault(last);
            return ok("删除成功", null);
        });
        on("api/user_address/default_address", r -> {
            makeDefault(address(auth(r), r));
            return ok("设置成功", null);
        });
    }
}
