// Stand-in for the app's backend (its server can't be had): a small working server on this machine,
// run in-process by the start example and the tests. It keeps users, sessions, codes, channels,
// chat, orders and wallets in memory, loaded from seed.json beside it, and computes each answer from
// that state and the request, in the envelope the app reads: code, errorCode, success, message, data,
// and page/total where a list pages. Where an endpoint needs a user and frontTk names no session, it
// answers errorCode 40. It also serves the images (/img/RRGGBB.png), HLS playlists (/media/..),
// pages (/page/..) and uploads (/upload/..) that the seed and the app point at. The SMS gateway is
// stood in by the log: a code that is "sent" is logged and kept for the check. Payments are never
// made here: an order stays unpaid until a test calls markPaid.
package com.elmedex.fentavex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class FentavexServer {

    private static final Logger LOG = Logger.getLogger("FentavexServer");
    private static final int MESSAGE_PAGE_SIZE = 5;

    private final SecureRandom random = new SecureRandom();
    private final JSONObject seed;
    private final long startedAt = System.currentTimeMillis() / 1000;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private String lastCodeKey;
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<Integer, List<JSONObject>> messages = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    private HttpServer http;
    private String base;

    public FentavexServer() throws IOException {
        try (InputStream in = FentavexServer.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = newUser(((JSONObject) o).getString("mobile"), null, null);
            JSONObject s = (JSONObject) o;
            u.put("nickName", s.getString("nickName"));
            u.put("headimgurl", "/img/" + s.getString("color") + ".png");
            u.put("balance", s.getString("balance"));
            u.put("whitelist", s.getIntValue("whitelist"));
            u.getJSONArray("records").addAll(s.getJSONArray("records"));
            for (Object id : s.getJSONArray("bought")) {
                JSONObject order = newOrder(u, "channel", channel((Integer) id).getString("videoPrice"));
                order.put("channel", id);
                order.put("paid", true);
            }
        }
        JSONObject seedMessages = seed.getJSONObject("messages");
        for (String chat : seedMessages.keySet()) {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seedMessages.getJSONArray(chat)) {
                JSONObject m = (JSONObject) o;
                JSONObject msg = message(m.getString("username"), m.getString("message"));
                msg.put("dateline", startedAt - m.getLongValue("age"));
                msg.put("is_admin", m.getIntValue("is_admin"));
                msg.put("top", m.getIntValue("top"));
                list.add(msg);
            }
            messages.put(Integer.valueOf(chat), list);
        }
    }

    /** Starts on a free loopback port; returns the base URL, e.g. http://127.0.0.1:34567. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return base;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    // ---- what a test may do and read: pay an order, end a session, read the calls and codes ----

    public synchronized void markPaid(String orderNo) {
        JSONObject order = orders.get(orderNo);
        if (order == null || order.getBooleanValue("paid")) {
            return;
        }
        order.put("paid", true);
        JSONObject user = users.get(order.getString("user"));
        String amount = order.getString("amount");
        if ("recharge".equals(order.getString("type"))) {
            user.put("balance", money(Double.parseDouble(user.getString("balance")) + Double.parseDouble(amount)));
            addRecord(user, 2, 1, 1, amount, "钱包充值", orderNo);
        } else {
            addRecord(user, 1, "gift".equals(order.getString("type")) ? 0 : 1, 1, amount, order.getString("desc"), orderNo);
        }
    }

    public synchronized String lastOrderNo() {
        String last = null;
        for (String no : orders.keySet()) {
            last = no;
        }
        return last;
    }

    public synchronized void endSessions() {
        sessions.clear();
    }

    public synchronized String codeFor(String mobile, String type) {
        return codes.get(type + ":" + mobile);
    }

    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public synchronized JSONObject user(String mobile) {
        for (JSONObject u : users.values()) {
            if (mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The raw target: a path that starts with "//" would otherwise be read as a host.
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/").replace("%20", "").trim();
            if (path.startsWith("/img/") || path.endsWith(".m3u8") || path.startsWith("/page/") || path.startsWith("/upload/")) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                reply(ex, upload(type, body));
                return;
            }
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            JSONObject answer;
            synchronized (this) {
                calls.add(path + " " + params);
                answer = route(path, params);
            }
            reply(ex, answer);
        } catch (RuntimeException e) {
            LOG.warning("failed: " + e);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void reply(HttpExchange ex, JSONObject answer) throws IOException {
        byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] out;
        String type;
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/") && name.matches("[0-9A-Fa-f]{6}\\.png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(name.substring(0, 6), 16);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            out = png.toByteArray();
            type = "image/png";
        } else if (name.endsWith(".m3u8")) {
            String m3u8 = playlist(name);
            out = m3u8 == null ? null : m3u8.getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.apple.mpegurl";
        } else if (path.startsWith("/page/")) {
            out = ("<html><head><title>" + name + "</title></head><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            synchronized (this) {
                out = uploads.get(name);
            }
            type = "image/jpeg";
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** live<id> is a live stream without an end; a video or course video plays for its seed duration. */
    private synchronized String playlist(String name) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
        if (name.startsWith("live")) {
            // Always gives the same single segment and no end tag, whereas a live HLS playlist
            // keeps adding segments as the stream runs.
            return m3u8.append("#EXTINF:10.0,\nlive0.ts\n").toString();
        }
        List<Object> all = new ArrayList<>(seed.getJSONObject("courses").values());
        for (Object c : seed.getJSONArray("channels")) {
            all.addAll(((JSONObject) c).getJSONArray("videos"));
        }
        for (Object v : all) {
            String id = ((JSONObject) v).containsKey("video") ? ((JSONObject) v).getString("video") : ((JSONObject) v).getString("id");
            if (name.equals(id + ".m3u8")) {
                int left = ((JSONObject) v).getIntValue("duration");
                for (int i = 0; left > 0; i++, left -= 10) {
                    // Only names the segments. A request for one, such as /media/seg0.ts, matches
                    // no file branch in handle, so route answers it with a JSON error. A player
                    // can read the playlist but gets no video data.
                    m3u8.append("#EXTINF:").append(Math.min(10, left)).append(".0,\nseg").append(i).append(".ts\n");
                }
                return m3u8.append("#EXT-X-ENDLIST\n").toString();
            }
        }
        return null;
    }

    private JSONObject upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("filename=")) {
                byte[] file = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String name = UUID.randomUUID() + ".jpg";
                synchronized (this) {
                    uploads.put(name, file);
                    calls.add("/1/helper/upload " + name);
                }
                JSONObject data = new JSONObject();
                data.put("ly_url", base + "/upload/" + name);
                return ok(data);
            }
        }
        return fail(1, "没有收到文件");
    }

    // ---- the API ----

    private JSONObject route(String path, Map<String, String> p) {
        switch (path) {
            case "/1/config/index.html":
                return ok(absolute(seed.getJSONObject("config")));
            case "/channel/getChannelsIndex":
                return channelsIndex();
            case "/channel/getChannelsByClass":
                return channelsByClass(p);
            case "/customer/sendVerifyCode":
            case "/1/helper/captcha":
                return sendCode(p);
            case "/customer/login":
                return loginWithPhone(p);
            case "/customer/wechatAppLogin":
                return loginWithWeChat(p);
            case "/chat/getMessageList":
                return messageList(p);
            case "/channel/getLiveMovies":
                return liveMovies(p);
            case "/channel/channelChat":
            case "/channel/channelShare":
                return ok(null);
            default:
                break;
        }
        if (path.startsWith("/1/course/detail/") && path.endsWith(".html")) {
            return course(path.substring(17, path.length() - 5));
        }
        JSONObject user = users.get(sessions.get(p.get("frontTk")));
        if (user == null && p.get("frontTk") == null && path.equals("/1/channel/get_channels_bought_list")) {
            // A guest has bought nothing.
            JSONObject guest = new JSONObject();
            guest.put("cid", "");
            return boughtList(guest, p);
        }
        if (user == null) {
            return fail(40, "登录信息已过期，请重新登录");
        }
        switch (path) {
            case "/channel/getMuduLiveDetail":
                return liveDetail(user, p);
            case "/order/buyChannel":
                return buyChannel(user, p);
            case "/channel/sendGift":
                return sendGift(user, p);
            case "/customer/bindMobile":
                return bindMobile(user, p);
            case "/customer/updateNickName":
                user.put("nickName", p.get("nickName"));
                return ok(null);
            case "/customer/updateHeadImage":
                user.put("headimgurl", p.get("headimgurl"));
                return ok(null);
            case "/customer/signOut":
                sessions.remove(p.get("frontTk"));
                return ok(null);
            case "/1/customer/check_mobile":
                return checkMobile(p);
            case "/1/customer/update_mobile":
                return updateMobile(user, p);
            case "/1/customer/bind_wechat":
                return bindWeChat(user, p);
            case "/1/customer/unbind_wechat":
                user.remove("openid");
                user.remove("unionid");
                return ok(null);
            case "/1/wallet/get_wallet":
                return wallet(user);
            case "/1/wallet/wallet_detail_list":
                return walletRecords(user, p);
            case "/1/order/recharge_wallet":
                return recharge(user, p);
            case "/1/payment/alipay_app_pay":
            case "/1/payment/wechat_app_pay":
                return payArgs(user, path, p);
            case "/1/whitelist/whitelist_special_right_list":
                return privileges(user);
            case "/1/channel/get_channels_bought_list":
                return boughtList(user, p);
            default:
                return fail(1, "没有这个接口: " + path);
        }
    }

    private JSONObject channelsIndex() {
        JSONObject data = new JSONObject();
        JSONArray banners = new JSONArray();
        for (Object b : seed.getJSONArray("banners")) {
            banners.add(absolute((JSONObject) b));
        }
        data.put("recommendList", banners);
        JSONArray classes = new JSONArray();
        for (Object o : seed.getJSONArray("classes")) {
            JSONObject c = (JSONObject) o;
            JSONObject item = new JSONObject();
            item.put("channelClassId", c.getIntValue("channelClassId"));
            item.put("className", c.getString("className"));
            JSONArray ids = c.getJSONArray("channels");
            JSONArray list = new JSONArray();
            for (int i = 0; i < Math.min(4, ids.size()); i++) {
                list.add(channelTile(channel(ids.getIntValue(i))));
            }
            item.put("channelCount", ids.size());
            item.put("channelList", list);
            classes.add(item);
        }
        data.put("channelClassList", classes);
        return ok(data);
    }

    private JSONObject channelsByClass(Map<String, String> p) {
        int classId = intOf(p.get("channelClassId"), 0);
        int page = Math.max(1, intOf(p.get("page"), 1));
        int size = Math.max(1, intOf(p.get("pageSize"), 20));
        List<Object> ids = new ArrayList<>();
        for (Object o : seed.getJSONArray("classes")) {
            if (((JSONObject) o).getIntValue("channelClassId") == classId) {
                ids = ((JSONObject) o).getJSONArray("channels");
            }
        }
        JSONArray list = new JSONArray();
        for (Object id : slice(ids, page, size)) {
            list.add(channelTile(channel((Integer) id)));
        }
        JSONObject data = new JSONObject();
        data.put("channelList", list);
        JSONObject answer = ok(data);
        answer.put("total", ids.size());
        return answer;
    }

    private JSONObject sendCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(1, "请输入正确的手机号");
        }
        String type = p.get("type") == null ? "login" : p.get("type");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        lastCodeKey = type + ":" + mobile;
        codes.put(lastCodeKey, code);
        LOG.info("SMS to " + mobile + " (" + type + "): " + code);
        return ok(null);
    }

    private boolean checkCode(String type, String mobile, String code) {
        String key = type + ":" + mobile;
        if (code != null && code.equals(codes.get(key))) {
            codes.remove(key);
            return true;
        }
        return false;
    }

    private JSONObject loginWithPhone(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!checkCode("login", mobile, p.get("captcha"))) {
            return fail(1, "验证码错误");
        }
        JSONObject user = user(mobile);
        return login(user != null ? user : newUser(mobile, null, null));
    }

    private JSONObject loginWithWeChat(Map<String, String> p) {
        String openid = first(p, "openid", "wx_openid");
        String unionid = first(p, "unionid", "wx_unionid");
        if (openid == null && unionid == null) {
            return fail(1, "微信授权信息缺失");
        }
        for (JSONObject u : users.values()) {
            if ((unionid != null && unionid.equals(u.getString("unionid"))) || (openid != null && openid.equals(u.getString("openid")))) {
                return login(u);
            }
        }
        JSONObject user = newUser("", openid, unionid);
        user.put("nickName", first(p, "nickName", "wx_nickname"));
        user.put("headimgurl", first(p, "headimgurl", "wx_headimgurl"));
        return login(user);
    }

    private JSONObject login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getString("cid"));
        return ok(loginBean(user, token));
    }

    private JSONObject loginBean(JSONObject user, String token) {
        JSONObject bean = new JSONObject();
        bean.put("cid", user.getString("cid"));
        bean.put("nickName", user.getString("nickName"));
        bean.put("headimgurl", url(user.getString("headimgurl")));
        bean.put("mobile", user.getString("mobile"));
        bean.put("frontTk", token);
        return bean;
    }

    private JSONObject bindMobile(JSONObject user, Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!checkCode("bindMobile", mobile, p.get("captcha"))) {
            return fail(1, "验证码错误");
        }
        JSONObject other = user(mobile);
        if (other != null && other != user) {
            return fail(1, "该手机号已被绑定");
        }
        user.put("mobile", mobile);
        return ok(null);
    }

    /** Moves the account to a new phone, whose code was sent as for binding one. */
    private JSONObject updateMobile(JSONObject user, Map<String, String> p) {
        JSONObject answer = bindMobile(user, p);
        JSONObject data = new JSONObject();
        data.put("ly_ret", answer.getIntValue("code") == 0);
        answer.put("data", data);
        return answer;
    }

    /** The app sends only the code, so it is checked against the last code sent. */
    private JSONObject checkMobile(Map<String, String> p) {
        JSONObject data = new JSONObject();
        String code = p.get("captcha");
        data.put("ly_ret", lastCodeKey != null && code != null && code.equals(codes.remove(lastCodeKey)));
        return data.getBooleanValue("ly_ret") ? ok(data) : fail(1, "验证码错误");
    }

    private JSONObject bindWeChat(JSONObject user, Map<String, String> p) {
        String openid = first(p, "wx_openid", "openid");
        JSONObject data = new JSONObject();
        data.put("ly_ret", openid != null);
        if (openid == null) {
            JSONObject answer = ok(data);
            answer.put("message", "微信授权信息缺失");
            return answer;
        }
        user.put("openid", openid);
        user.put("unionid", first(p, "wx_unionid", "unionid"));
        return ok(data);
    }

    private JSONObject course(String id) {
        JSONObject c = seed.getJSONObject("courses").getJSONObject(id);
        if (c == null) {
            return fail(1, "课程不存在");
        }
        JSONObject data = new JSONObject();
        data.put("ly_name", c.getString("ly_name"));
        data.put("ly_image", url("/img/" + c.getString("color") + ".png"));
        data.put("ly_visit_count", c.getIntValue("ly_visit_count"));
        data.put("ly_demand_channel_no", c.getString("video"));
        return ok(data);
    }

    private JSONObject liveDetail(JSONObject user, Map<String, String> p) {
        JSONObject c = channel(intOf(p.get("id"), 0));
        if (c == null) {
            return fail(1, "频道不存在");
        }
        JSONObject view = channelTile(c);
        view.put("id", c.getString("id"));
        view.put("coverImage", url("/img/" + c.getString("color") + ".png"));
        view.put("desUrl", url("/page/intro" + c.getString("id") + ".html"));
        view.put("video", url("/media/live" + c.getString("id") + ".m3u8"));
        view.put("startTime", startedAt + c.getLongValue("start"));
        view.put("endTime", startedAt + c.getLongValue("end"));
        view.put("havePermission", mayWatch(user, c) ? 1 : 0);
        view.put("advert", c.getString("advert"));
        view.put("advertUrl", url(c.getString("advertUrl")));
        view.put("translateText", c.getString("translateText"));
        view.put("translateUrl", url("/page/share" + c.getString("id") + ".html"));
        view.put("translateImage", view.getString("coverImage"));
        JSONArray gifts = new JSONArray();
        for (Object g : seed.getJSONArray("gifts")) {
            gifts.add(absolute((JSONObject) g));
        }
        view.put("giftList", gifts);
        JSONObject data = new JSONObject();
        data.put("channelDetailView", view);
        data.put("videos", videos(c, "videos"));
        return ok(data);
    }

    /** The recordings of the channel's live sessions ("movies"), apart from its videos in the detail. */
    private JSONObject liveMovies(Map<String, String> p) {
        JSONObject data = new JSONObject();
        data.put("hasNextPage", false);
        data.put("videos", videos(channel(intOf(p.get("id"), 0)), "movies"));
        return ok(data);
    }

    private JSONArray videos(JSONObject c, String kind) {
        JSONArray videos = new JSONArray();
        JSONArray seeded = c == null ? null : c.getJSONArray(kind);
        for (Object o : seeded == null ? new JSONArray() : seeded) {
            JSONObject v = (JSONObject) o;
            JSONObject video = new JSONObject();
            video.put("id", v.getString("id"));
            video.put("name", v.getString("name"));
            video.put("duration", v.getIntValue("duration"));
            video.put("cover_url", url("/img/" + c.getString("color") + ".png"));
            video.put("watch_url", url("/media/" + v.getString("id") + ".m3u8"));
            videos.add(video);
        }
        return videos;
    }

    private JSONObject messageList(Map<String, String> p) {
        List<JSONObject> all = messages.getOrDefault(intOf(p.get("channelId"), 0), Collections.emptyList());
        int pages = Math.max(1, (all.size() + MESSAGE_PAGE_SIZE - 1) / MESSAGE_PAGE_SIZE);
        int page = intOf(p.get("page"), 0);
        if (page <= 0 || page > pages) {
            page = pages;
        }
        List<JSONObject> newestFirst = new ArrayList<>(slice(all, page, MESSAGE_PAGE_SIZE));
        Collections.reverse(newestFirst);
        JSONArray list = new JSONArray();
        for (JSONObject message : newestFirst) {
            list.add(absolute(message));
        }
        JSONObject answer = ok(list);
        answer.put("page", page);
        return answer;
    }

    private JSONObject buyChannel(JSONObject user, Map<String, String> p) {
        JSONObject c = channel(intOf(p.get("id"), 0));
        if (c == null || c.getIntValue("isPay") == 0) {
            return fail(1, "该频道无需购买");
        }
        if (mayWatch(user, c)) {
            return fail(1, "您已购买该频道");
        }
        JSONObject order = newOrder(user, "channel", priceFor(user, c));
        order.put("channel", c.getIntValue("id"));
        order.put("desc", "购买 " + c.getString("name"));
        return ok(wxPayArgs(order));
    }

    private JSONObject sendGift(JSONObject user, Map<String, String> p) {
        JSONObject gift = null;
        for (Object g : seed.getJSONArray("gifts")) {
            if (((JSONObject) g).getString("id").equals(p.get("giftId"))) {
                gift = (JSONObject) g;
            }
        }
        int count = intOf(p.get("giftNum"), 0);
        if (gift == null || count <= 0) {
            return fail(1, "请选择礼物");
        }
        JSONObject order = newOrder(user, "gift", money(Double.parseDouble(gift.getString("giftPrice")) * count));
        order.put("desc", "礼物 " + gift.getString("giftName") + "x" + count);
        order.put("chat", intOf(p.get("channelId"), 0));
        return ok(wxPayArgs(order));
    }

    private JSONObject wallet(JSONObject user) {
        JSONObject data = new JSONObject();
        data.put("ly_wallet_id", intOf(user.getString("cid"), 0));
        data.put("ly_balance", user.getString("balance"));
        data.put("ly_wallet_desc", "余额可用于购买频道和礼物");
        data.put("ly_recharge_list", seed.getJSONArray("recharge"));
        JSONArray types = new JSONArray();
        for (Object t : seed.getJSONArray("payTypes")) {
            types.add(absolute((JSONObject) t));
        }
        data.put("ly_pay_type_list", types);
        return ok(data);
    }

    private JSONObject walletRecords(JSONObject user, Map<String, String> p) {
        List<Object> newestFirst = new ArrayList<>(user.getJSONArray("records"));
        Collections.reverse(newestFirst);
        return lyPage(p, newestFirst, "ly_wallet_detail_list", new JSONArray(slice(newestFirst, lyPageNo(p), lyPageSize(p))));
    }

    private JSONObject recharge(JSONObject user, Map<String, String> p) {
        for (Object o : seed.getJSONArray("recharge")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("ly_rechargeid").equals(p.get("rechargeid"))) {
                JSONObject order = newOrder(user, "recharge", r.getString("ly_money"));
                JSONObject data = new JSONObject();
                data.put("ly_trade_no", order.getString("no"));
                return ok(data);
            }
        }
        return fail(1, "请选择充值金额");
    }

    private JSONObject payArgs(JSONObject user, String path, Map<String, String> p) {
        JSONObject order = orders.get(p.get("trade_no"));
        if (order == null || !order.getString("user").equals(user.getString("cid"))) {
            return fail(1, "订单不存在");
        }
        JSONObject data = new JSONObject();
        if (path.endsWith("alipay_app_pay")) {
            // Sends only three unsigned fields, whereas Alipay's app payment expects a signed
            // order string with app_id, method and more, so the Alipay SDK cannot start a real
            // payment from it.
            data.put("ly_app_params", "out_trade_no=" + order.getString("no") + "&total_amount=" + order.getString("amount")
                    + "&subject=" + order.getString("type"));
        } else {
            JSONObject args = wxPayArgs(order);
            JSONObject ly = new JSONObject();
            for (String k : new String[]{"appid", "partnerid", "prepayid", "noncestr", "timestamp", "sign"}) {
                ly.put("ly_" + k, args.getString(k));
            }
            ly.put("ly_package", args.getString("packageValue"));
            data.put("ly_payment_args", ly);
        }
        return ok(data);
    }

    private JSONObject privileges(JSONObject user) {
        JSONObject data = new JSONObject();
        boolean in = user.getIntValue("whitelist") == 1;
        data.put("ly_in_whitelist", in ? 1 : 0);
        JSONObject lists = new JSONObject();
        for (String kind : new String[]{"ly_special_price", "ly_free"}) {
            JSONArray rows = new JSONArray();
            if (in) {
                for (Object id : seed.getJSONObject("privileges").getJSONArray(kind)) {
                    JSONObject c = channel((Integer) id);
                    JSONObject row = new JSONObject();
                    row.put("ly_id", c.getIntValue("id"));
                    row.put("ly_name", c.getString("name"));
                    row.put("ly_original_price", c.getString("videoPrice"));
                    row.put("ly_price", priceFor(user, c));
                    row.put("ly_time_info", time(startedAt + c.getLongValue("start")));
                    row.put("ly_buy_status", mayWatch(user, c) ? 1 : 0);
                    rows.add(row);
                }
            }
            lists.put(kind, rows);
        }
        data.put("ly_whitelist_special_right_list", lists);
        return ok(data);
    }

    private JSONObject boughtList(JSONObject user, Map<String, String> p) {
        List<JSONObject> bought = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (o.getBooleanValue("paid") && "channel".equals(o.getString("type")) && o.getString("user").equals(user.getString("cid"))) {
                bought.add(o);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject order : slice(bought, lyPageNo(p), lyPageSize(p))) {
            JSONObject c = channel(order.getIntValue("channel"));
            JSONObject entry = new JSONObject();
            entry.put("ly_pay_id", bought.indexOf(order) + 1);
            entry.put("ly_is_package", 0);
            entry.put("ly_package_name", c.getString("name"));
            JSONObject row = new JSONObject();
            row.put("ly_id", c.getIntValue("id"));
            row.put("ly_channel_id", c.getIntValue("channelId"));
            row.put("ly_channel_name", c.getString("name"));
            row.put("ly_live_time", time(startedAt + c.getLongValue("start")));
            row.put("ly_cover_image", url("/img/" + c.getString("color") + ".png"));
            JSONArray rows = new JSONArray();
            rows.add(row);
            entry.put("ly_channel_list", rows);
            list.add(entry);
        }
        return lyPage(p, bought, "ly_paylist", list);
    }

    private static int lyPageNo(Map<String, String> p) {
        return Math.max(1, intOf(p.get("page"), 1));
    }

    private static int lyPageSize(Map<String, String> p) {
        return Math.max(1, intOf(p.get("page_size"), 20));
    }

    /** An old-API page: its number, size, the total of all rows, and the page's rows under listKey. */
    private static JSONObject lyPage(Map<String, String> p, List<?> all, String listKey, JSONArray rows) {
        JSONObject data = new JSONObject();
        data.put("ly_page", lyPageNo(p));
        data.put("ly_page_size", lyPageSize(p));
        data.put("ly_total", all.size());
        data.put(listKey, rows);
        return ok(data);
    }

    /** The rows of one page: page counts from 1, size rows a page. */
    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return all.subList(from, (int) Math.min(all.size(), (long) from + size));
    }

    // ---- state helpers ----

    private JSONObject newUser(String mobile, String openid, String unionid) {
        JSONObject u = new JSONObject();
        String cid = String.valueOf(1000 + users.size());
        u.put("cid", cid);
        u.put("mobile", mobile);
        u.put("openid", openid);
        u.put("unionid", unionid);
        u.put("nickName", mobile != null && mobile.length() == 11 ? "用户" + mobile.substring(7) : "新用户");
        u.put("headimgurl", "/img/90A4AE.png");
        u.put("balance", "0.00");
        u.put("records", new JSONArray());
        users.put(cid, u);
        return u;
    }

    private JSONObject newOrder(JSONObject user, String type, String amount) {
        JSONObject order = new JSONObject();
        String no = "FX" + (100000 + orders.size());
        order.put("no", no);
        order.put("user", user.getString("cid"));
        order.put("type", type);
        order.put("amount", amount);
        order.put("paid", false);
        orders.put(no, order);
        return order;
    }

    /**
     * The appid and partnerid are fixed, and sign is a hex String hash of the order number and
     * nonce, not the keyed signature that WeChat Pay verifies. WeChat therefore cannot complete a
     * real payment with these arguments; only markPaid turns the order paid.
     */
    private JSONObject wxPayArgs(JSONObject order) {
        JSONObject args = new JSONObject();
        args.put("appid", "wx-app");
        args.put("partnerid", "1900000001");
        args.put("prepayid", "wx" + order.getString("no"));
        args.put("packageValue", "Sign=WXPay");
        args.put("noncestr", Long.toHexString(random.nextLong()));
        args.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        args.put("sign", Integer.toHexString((order.getString("no") + args.getString("noncestr")).hashCode()));
        args.put("orderNo", order.getString("no"));
        return args;
    }

    private void addRecord(JSONObject user, int type, int objType, int payType, String amount, String desc, String orderNo) {
        JSONObject r = new JSONObject();
        r.put("ly_order_id", orderNo);
        r.put("ly_type", type);
        r.put("ly_pay_obj_type", objType);
        r.put("ly_pay_type", payType);
        r.put("ly_money", amount);
        r.put("ly_desc", desc);
        r.put("ly_create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        user.getJSONArray("records").add(r);
    }

    private boolean mayWatch(JSONObject user, JSONObject c) {
        if (c.getIntValue("isPay") == 0) {
            return true;
        }
        if (user.getIntValue("whitelist") == 1 && seed.getJSONObject("privileges").getJSONArray("ly_free").contains(c.getIntValue("id"))) {
            return true;
        }
        for (JSONObject o : orders.values()) {
            if (o.getBooleanValue("paid") && o.getString("user").equals(user.getString("cid")) && o.getIntValue("channel") == c.getIntValue("id")) {
                return true;
            }
        }
        return false;
    }

    /** A whitelisted user pays 80% for a special-price channel and nothing for a free one. */
    private String priceFor(JSONObject user, JSONObject c) {
        double price = Double.parseDouble(c.getString("videoPrice"));
        JSONObject privileges = seed.getJSONObject("privileges");
        boolean in = user.getIntValue("whitelist") == 1;
        if (in && privileges.getJSONArray("ly_free").contains(c.getIntValue("id"))) {
            return money(0);
        }
        boolean special = in && privileges.getJSONArray("ly_special_price").contains(c.getIntValue("id"));
        return money(special ? price * 0.8 : price);
    }

    private JSONObject channel(int id) {
        for (Object o : seed.getJSONArray("channels")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject channelTile(JSONObject c) {
        JSONObject t = new JSONObject();
        t.put("id", c.getIntValue("id"));
        t.put("channelId", c.getIntValue("channelId"));
        t.put("name", c.getString("name"));
        t.put("image", url("/img/" + c.getString("color") + ".png"));
        t.put("lookersText", c.getString("lookersText"));
        t.put("videoPrice", c.getString("videoPrice"));
        t.put("isPay", c.getIntValue("isPay"));
        long now = System.currentTimeMillis() / 1000;
        t.put("liveState", now >= startedAt + c.getLongValue("start") && now < startedAt + c.getLongValue("end") ? 1 : 0);
        return t;
    }

    private static JSONObject message(String user, String text) {
        JSONObject m = new JSONObject();
        m.put("id", UUID.randomUUID().toString());
        m.put("username", user);
        m.put("avatar", "/img/B0BEC5.png");
        m.put("message", text);
        return m;
    }

    /** A copy whose server-relative addresses are made absolute. */
    private JSONObject absolute(JSONObject o) {
        JSONObject copy = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) {
            Object v = e.getValue();
            copy.put(e.getKey(), v instanceof JSONObject ? absolute((JSONObject) v) : v instanceof String ? url((String) v) : v);
        }
        return copy;
    }

    private String url(String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    private static String first(Map<String, String> p, String a, String b) {
        String v = p.get(a);
        return v == null || v.isEmpty() ? (p.get(b) == null || p.get(b).isEmpty() ? null : p.get(b)) : v;
    }

    private static int intOf(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("errorCode", 0);
        o.put("success", true);
        o.put("message", "");
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    private static JSONObject fail(int errorCode, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", errorCode);
        o.put("errorCode", errorCode);
        o.put("success", false);
        o.put("message", message);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
