// Stands in for the auction site's web server on bid-host.example, auction.example and
// shop.example: decodes requests for Api, serves images, uploads and web pages.
package backend;

import static backend.Backend.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class Http implements HttpHandler {

    static Path uploads;

    static void start() throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(Backend.host("bid-host.example"), 80), 50);
        s.createContext("/", new Http());
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread, so its dispatcher is one too and a test JVM can end
        Thread t = new Thread(s::start);
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String p = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (p.toLowerCase(Locale.ROOT).startsWith("index.php/")) p = p.substring(10);
            String low = p.toLowerCase(Locale.ROOT);
            if (low.matches("img/qrcode-\\w+\\.png")) {
                send(x, 200, "image/png", qr(inviteLink(p.substring(11, p.length() - 4))));
            } else if (low.startsWith("img/")) {
                send(x, 200, "image/png", png(low.substring(4)));
            } else if (low.startsWith("uploads/")) {
                Path f = uploads == null ? null : uploads.resolve(p.substring(8)).normalize();
                if (f == null || !f.startsWith(uploads) || !Files.isRegularFile(f)) send(x, 404, "text/plain", "not found".getBytes());
                else send(x, 200, URLConnection.guessContentTypeFromName(f.toString()), Files.readAllBytes(f));
            } else if (low.startsWith("webshow/") || low.startsWith("mobile/web_show/")) {
                String html = page(p.substring(low.startsWith("webshow/") ? 8 : 16));
                send(x, html == null ? 404 : 200, "text/html; charset=utf-8", html(html == null ? "页面不存在" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                send(x, 200, "application/json; charset=utf-8", Api.call(low, decode(x)).toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- requests: query string, urlencoded or multipart body

    static Api.Req decode(HttpExchange x) throws IOException {
        Api.Req r = new Api.Req();
        form(r, x.getRequestURI().getRawQuery());
        byte[] body = x.getRequestBody().readAllBytes();
        String type = x.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/") && m.find()) multipart(r, body, m.group(1));
        else form(r, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    static void form(Api.Req r, String s) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            r.p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void multipart(Api.Req r, byte[] body, String boundary) throws IOException {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(body, start, head - start, StandardCharsets.UTF_8);
            String name = attr(h, "name"), file = attr(h, "filename");
            int from = head + 4, to = next - 2;
            if (name != null && file == null) {
                r.p.put(name, new String(body, from, to - from, StandardCharsets.UTF_8));
            } else if (name != null && to > from) {
                r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(store(file, body, from, to));
            }
            pos = next;
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // keeps an uploaded file and gives its address on this server
    static synchronized String store(String file, byte[] body, int from, int to) throws IOException {
        if (uploads == null) uploads = Files.createTempDirectory("backend-uploads");
        Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(file);
        String name = "u" + System.nanoTime() + (m.find() ? "." + m.group(1).toLowerCase(Locale.ROOT) : "");
        Files.write(uploads.resolve(name), java.util.Arrays.copyOfRange(body, from, to));
        return PIC + "uploads/" + name;
    }

    // a plain PNG in one colour: one hue per good, its pictures in lighter shades
    static byte[] png(String name) throws IOException {
        Matcher m = Pattern.compile("goods(\\d+)(?:-(\\d+))?\\.png").matcher(name);
        float hue = (name.hashCode() & 0xffff) / 65536f, bright = 0.9f;
        if (m.matches()) {
            hue = Integer.parseInt(m.group(1)) * 0.618f % 1;
            bright = m.group(2) == null ? 0.75f : 0.75f + Integer.parseInt(m.group(2)) * 0.07f;
        }
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.5f, bright);
        for (int y = 0; y < 160; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // the QR code of an invite link, black on white
    static byte[] qr(String link) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 160, 160);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- web pages (webshow/... and mobile/web_show/...)

    static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String page(String p) {
        String[] seg = p.split("/");
        String low = p.toLowerCase(Locale.ROOT);
        synchronized (Backend.class) {
            if (low.equals("help.html")) return st.config.getJSONObject("pages").getString("help");
            if (seg.length == 1) return st.config.getJSONObject("pages").getString(low);
            if (low.startsWith("modify/id/")) {
                Good g = st.good(parse(seg[2]));
                if (g == null) return null;
                return "<h3>" + esc(g.name) + " 竞拍规则</h3><p>市场价：¥" + money(g.market_price) + "，起拍价：¥" + money(g.init_price) + "</p>"
                        + "<p>每次出价消耗" + g.cost + "拍币（优先使用赠币），价格上涨¥" + money(g.step) + "。</p>"
                        + "<p>出价后倒计时不足" + g.countdown + "秒时重置为" + g.countdown + "秒；倒计时结束时最后出价者拍得商品，需在24小时内付款，运费¥"
                        + money(g.post_price) + "。</p><p>" + (g.refund ? "本商品支持不中包赔连拍。" : "本商品不支持不中包赔。") + "</p>";
            }
            if (low.startsWith("share_detail/id/")) {
                for (Share s : st.shares) {
                    if (s.id != parse(seg[2])) continue;
                    Item it = st.item(s.item);
                    StringBuilder b = new StringBuilder("<h3>" + esc(st.user(s.user).name) + "的晒单</h3><p>" + esc(st.good(it.goods_id).name)
                            + "，成交价¥" + money(it.price) + "</p><p>" + esc(s.content) + "</p><p>" + s.time + "</p>");
                    for (String img : s.imgs) b.append("<img src=\"").append(esc(img)).append("\" width=\"100%\">");
                    return b.toString();
                }
                return null;
            }
            if (low.startsWith("lucky_turntable_game/user_id/")) {
                User u = st.user(parse(seg[2]));
                if (u == null || u.out || u.mac == null || seg.length < 5 || !u.mac.equals(seg[4])) return "<h3>幸运转盘</h3><p>请先登录</p>";
                return "<h3>幸运转盘</h3><p>" + esc(u.name) + "，您有" + u.coins + "拍币、" + u.free_coins + "赠币。</p>"
                        + "<p>充值" + st.config.getString("pay_to_get") + "元即可参与抽奖。</p><p><a href=\"http://shop.example/PayToGet\">去充值</a></p>";
            }
            if (low.startsWith("invite/code/")) {
                return "<h3>" + esc(st.config.getString("share_title")) + "</h3><p>" + esc(st.config.getString("share_description"))
                        + "</p><p>注册后填写邀请码：<b>" + esc(seg[2]) + "</b></p>";
            }
        }
        return null;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
