// Stands in for the app's servers (read/write/comm/api interfaces and the upload service), which can't be had here.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the backend: a JDK HttpServer on 127.0.0.1, state in memory
 * seeded from data.json, answering the form POSTs (module, method, params as JSON) the app sends,
 * the multipart picture upload, and GETs of stored files. Every command reply is HTTP 200
 * {"resultcode","resultdesc","result"} except queryHighCommissionChain's 403 before authorisation.
 */
public class BackendServer {
    /** Seconds a member order may wait for payment. */
    public static final long PAY_WINDOW_SECONDS = 15 * 60;
    private static final int PAGE_SIZE = 10;
    private static final Pattern ITEM_LINK = Pattern.compile("https?://\\S*[?&](?:item_)?id=(\\d+)");

    /** The live state (seed data changed by the commands); tests may read or adjust it. */
    public final JSONObject data;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private int seq = 0;

    private BackendServer(HttpServer server, ExecutorService executor, JSONObject data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
        JSONObject seedFiles = (JSONObject) data.remove("files");
        if (seedFiles != null) {
            for (String name : seedFiles.keySet()) {
                files.put(name, Base64.getDecoder().decode(seedFiles.getString(name)));
            }
        }
        JSONObject defaults = data.getJSONObject("goodsDefaults");
        for (Object shopObj : data.getJSONObject("shops").values()) {
            JSONObject shop = (JSONObject) shopObj;
            for (Object g : shop.getJSONArray("goods")) {
                JSONObject goods = (JSONObject) g;
                for (String key : defaults.keySet()) {
                    if (!goods.containsKey(key)) goods.put(key, JSON.parse(JSON.toJSONString(defaults.get(key))));
                }
                goods.put("shopId", shop.getJSONObject("info").getString("shopId"));
            }
        }
    }

    /** Starts the server on 127.0.0.1 at the given port (0 = a free port), seeded from data.json. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        BackendServer backend = new BackendServer(http, pool, loadSeed());
        http.createContext("/", backend::handle);
        http.setExecutor(pool);
        http.start();
        return backend;
    }

    /** The seed data: the class path resource /data.json, else stubs/backend/data.json. */
    public static JSONObject loadSeed() throws IOException {
        byte[] bytes;
        try (InputStream in = BackendServer.class.getResourceAsStream("/data.json")) {
            bytes = in != null ? readAll(in) : Files.readAllBytes(Paths.get("stubs", "backend", "data.json"));
        }
        return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The bytes stored under a file name (as in url()/files/NAME), or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.url());
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if ("GET".equals(method) && path.startsWith("/files/")) {
                byte[] bytes = files.get(path.substring("/files/".length()));
                if (bytes == null) send(ex, 404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentTypeOf(bytes), bytes);
            } else if ("POST".equals(method) && path.endsWith("upload") && type.startsWith("multipart/form-data")) {
                upload(ex, type);
            } else if ("POST".equals(method)) {
                Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                Reply reply = dispatch(form.get("module"), form.get("method"), form.get("params"), form.get("userKey"));
                sendJson(ex, reply.status, reply.body);
            } else {
                sendJson(ex, 404, body("1", "不支持的请求: " + method + " " + path, null));
            }
        } catch (Exception e) {
            sendJson(ex, 500, body("1", "服务器内部错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void upload(HttpExchange ex, String contentType) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        byte[] content = multipartPart(body, contentType, "file");
        if (content == null || content.length == 0) {
            // Not a 2xx: the app takes any successful body as the picture's URL.
            sendJson(ex, 400, body("1", "缺少上传文件 file", null));
            return;
        }
        String name;
        synchronized (this) {
            name = "u" + (++seq) + ".jpg";
        }
        files.put(name, content);
        send(ex, 200, "text/plain;charset=UTF-8", (url() + "/files/" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void sendJson(HttpExchange ex, int status, JSONObject body) throws IOException {
        // Data paths like "/files/x.png" are served here, so they go out as absolute URLs of this server.
        String text = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue)
                .replace("\"/files/", "\"" + url() + "/files/")
                .replace("\"/tbk/", "\"" + url() + "/tbk/");
        send(ex, status, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentTypeOf(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "image/jpeg";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The content of the multipart part with the given name, or null. */
    static byte[] multipartPart(byte[] body, String contentType, String partName) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return null;
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int hEnd = indexOf(body, headerEnd, start);
            if (hEnd > 0 && hEnd < next) {
                String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
                if (headers.contains("name=\"" + partName + "\"")) {
                    int from = hEnd + headerEnd.length;
                    int to = next - 2; // the CRLF before the next delimiter
                    byte[] out = new byte[Math.max(0, to - from)];
                    System.arraycopy(body, from, out, 0, out.length);
                    return out;
                }
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ replies

    /** One reply: HTTP status and JSON body. */
    static final class Reply {
        final int status;
        final JSONObject body;
        Reply(int status, JSONObject body) { this.status = status; this.body = body; }
    }

    private static JSONObject body(String code, String desc, Object result) {
        return obj("resultcode", code, "resultdesc", desc, "result", result);
    }

    private static Reply ok(Object result) {
        return new Reply(200, body("0", "成功", result));
    }

    private static Reply err(String code, String desc) {
        return new Reply(200, body(code, desc, null));
    }

    /** A detached copy, so a reply never shares objects with the live state. */
    private static JSONObject copy(JSONObject o) {
        return JSON.parseObject(JSON.toJSONString(o));
    }

    /** The element of a list whose field key equals value, or null. */
    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (o instanceof JSONObject && String.valueOf(value).equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        }
        return null;
    }

    /** An ordered object of key, value pairs. */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String str(JSONObject p, String key) {
        String v = p.getString(key);
        return v == null ? "" : v.trim();
    }

    // ------------------------------------------------------------------ dispatch

    /** Runs one command against the state. */
    synchronized Reply dispatch(String module, String method, String paramsJson, String userKey) {
        JSONObject p;
        try {
            p = paramsJson == null || paramsJson.trim().isEmpty() ? new JSONObject() : JSON.parseObject(paramsJson);
        } catch (RuntimeException e) {
            return err("1", "params 不是合法的 JSON");
        }
        if (p == null) p = new JSONObject();
        switch (module + "/" + method) {
            case "shop/queryShopInfo": return queryShopInfo(p);
            case "shop/queryGoodsTypeList": return queryGoodsTypeList(p);
            case "shop/queryGoodsListByType": return queryGoodsListByType(p);
            case "goods/queryGoodsDetail": return queryGoodsDetail(p);
            case "readTbk/queryIsTbkPopup": return queryIsTbkPopup(p);
            case "readTbk/queryTpwdToUrl": return queryTpwdToUrl(p);
            case "readTbk/queryTbkReturnPrice": return queryTbkReturnPrice(p);
            case "readTbk/queryHighCommissionChain": return queryHighCommissionChain(p);
            case "writeTbk/keepOnRecord": return keepOnRecord(p);
            case "useraccount/queryRCostRules": return queryRCostRules(p);
            case "readUser/queryMemberConfig": return queryMemberConfig(userKey);
            case "order/newSuperMemberOrder": return newSuperMemberOrder(p);
            case "apporder/gotoPay": return gotoPay(p);
            case "pay/prePay": return prePay(p);
            case "order/appQueryRecyclingOrderList": return recyclingOrderList(p);
            case "order/appQueryRecyclingOrderDetail": return recyclingOrderDetail(p);
            case "order/delRecyclingOrder": return delRecyclingOrder(p);
            case "commect/queryCommentByOrderId": return queryCommentByOrderId(p);
            case "commect/queryCommentDetails": return queryCommentDetails(p);
            case "commect/updateComment": return updateComment(p);
            case "commect/updatePComment": return updatePComment(p);
            case "commect/updateTComment": return updateTComment(p);
            default: return err("1", "未知的接口: module=" + module + ", method=" + method);
        }
    }

    // ------------------------------------------------------------------ market

    private JSONObject shop(String shopId) {
        return data.getJSONObject("shops").getJSONObject(shopId);
    }

    private Reply queryShopInfo(JSONObject p) {
        JSONObject shop = shop(str(p, "shopId"));
        return shop == null ? err("1", "店铺不存在") : ok(copy(shop.getJSONObject("info")));
    }

    private Reply queryGoodsTypeList(JSONObject p) {
        JSONObject shop = shop(str(p, "shopId"));
        if (shop == null) return err("1", "店铺不存在");
        return ok(obj("list", JSON.parseArray(shop.getJSONArray("types").toJSONString())));
    }

    private Reply queryGoodsListByType(JSONObject p) {
        JSONObject shop = shop(str(p, "shopId"));
        if (shop == null) return err("1", "店铺不存在");
        String typeId = str(p, "typeId");
        boolean known = false;
        for (Object t : shop.getJSONArray("types")) known |= typeId.equals(((JSONObject) t).getString("typeId"));
        if (!known) return err("1", "商品分类不存在");
        List<JSONObject> list = new ArrayList<>();
        for (Object g : shop.getJSONArray("goods")) {
            JSONObject goods = (JSONObject) g;
            if ("0".equals(typeId) ? goods.getIntValue("qty") > 0 : typeId.equals(goods.getString("typeId"))) {
                list.add(copy(goods));
            }
        }
        if ("0".equals(typeId)) {
            // Hot sale: the shop's three best sellers that are in stock.
            list.sort((a, b) -> Integer.compare(b.getIntValue("saleNum"), a.getIntValue("saleNum")));
            if (list.size() > 3) list = new ArrayList<>(list.subList(0, 3));
        }
        return ok(obj("goodId", "", "list", list));
    }

    private Reply queryGoodsDetail(JSONObject p) {
        JSONObject shop = shop(str(p, "shopId"));
        if (shop == null) return err("1", "店铺不存在");
        String goodsId = str(p, "goodsId");
        for (Object g : shop.getJSONArray("goods")) {
            if (goodsId.equals(((JSONObject) g).getString("goodsId"))) return ok(copy((JSONObject) g));
        }
        return err("1", "商品不存在");
    }

    // ------------------------------------------------------------------ Taobao

    private JSONObject tbk() {
        return data.getJSONObject("tbk");
    }

    private JSONObject findItem(String numIid) {
        return find(tbk().getJSONArray("items"), "num_iid", numIid);
    }

    /** The item whose share code the text holds, or whose id an item link in it names. */
    private JSONObject itemNamedBy(String text) {
        for (Object o : tbk().getJSONArray("items")) {
            for (Object code : ((JSONObject) o).getJSONArray("shareCodes")) {
                if (text.contains(code.toString())) return (JSONObject) o;
            }
        }
        Matcher m = ITEM_LINK.matcher(text);
        return m.find() ? findItem(m.group(1)) : null;
    }

    private Reply queryIsTbkPopup(JSONObject p) {
        String keyWord = str(p, "keyWord");
        boolean popup = !keyWord.isEmpty() && (itemNamedBy(keyWord) != null || ITEM_LINK.matcher(keyWord).find());
        return ok(obj("isTbkPopup", popup ? "1" : "0"));
    }

    private Reply queryTpwdToUrl(JSONObject p) {
        String keyWord = str(p, "keyWord");
        if (keyWord.isEmpty()) return err("1", "请输入淘口令或商品链接");
        JSONObject item = itemNamedBy(keyWord);
        return ok(obj("num_iid", item == null ? "" : item.getString("num_iid"),
                "keyWord", item == null ? keyWord : item.getString("title")));
    }

    private Reply queryTbkReturnPrice(JSONObject p) {
        JSONObject item = findItem(str(p, "num_iid"));
        if (item == null) return err("1", "未找到该商品的佣金信息");
        BigDecimal price = new BigDecimal(item.getString("price")).multiply(new BigDecimal(item.getString("rate")));
        return ok(obj("num_iid", item.getString("num_iid"),
                "returnPrice", price.setScale(2, RoundingMode.HALF_UP).toPlainString()));
    }

    private Reply queryHighCommissionChain(JSONObject p) {
        if (!tbk().getBooleanValue("authorized")) return new Reply(403, body("403", "请先授权", null));
        JSONObject item = findItem(str(p, "num_iid"));
        if (item == null) return err("1", "未找到该商品的推广链接");
        return ok(obj("num_iid", item.getString("num_iid"), "url", item.getString("couponUrl")));
    }

    private Reply keepOnRecord(JSONObject p) {
        String code = str(p, "code");
        if (code.isEmpty()) return err("1", "授权码不能为空");
        tbk().put("authorized", true);
        tbk().getJSONArray("codes").add(code);
        return ok(obj("authorized", "1"));
    }

    // ------------------------------------------------------------------ fee rules, member, pay

    private Reply queryRCostRules(JSONObject p) {
        JSONArray groups = data.getJSONObject("costRules").getJSONArray(str(p, "type"));
        if (groups == null) return err("1", "没有该类型的计费规则");
        return ok(obj("list", JSON.parseArray(groups.toJSONString())));
    }

    /** The shared member config with the signed-in user's own state over it; an unknown or empty key is not a member. */
    private Reply queryMemberConfig(String userKey) {
        JSONObject config = copy(data.getJSONObject("memberConfig"));
        JSONObject member = data.getJSONObject("members").getJSONObject(String.valueOf(userKey));
        if (member != null) config.putAll(copy(member));
        return ok(config);
    }

    private Reply newSuperMemberOrder(JSONObject p) {
        String months = str(p, "monthLength");
        String amount = str(p, "totalAmount");
        String price = null;
        for (String pair : data.getJSONObject("memberConfig").getString("monthAmount").split(",")) {
            String[] mp = pair.split(":");
            if (mp.length == 2 && mp[0].trim().equals(months)) price = mp[1].trim();
        }
        if (price == null) return err("1", "没有" + months + "个月的会员套餐");
        if (!isNumber(amount) || new BigDecimal(amount).compareTo(new BigDecimal(price)) != 0) {
            return err("1", months + "个月会员的价格是" + price + "元，金额不符");
        }
        int n = data.getJSONArray("memberOrders").size() + 1;
        JSONObject order = obj("orderId", "M" + (1000 + n),
                "orderCode", "SM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", n),
                "userKey", str(p, "userKey"), "monthLength", months, "totalAmount", price,
                "shopName", "超级会员" + months + "个月", "createTime", System.currentTimeMillis(), "status", "0");
        data.getJSONArray("memberOrders").add(order);
        return ok(obj("orderId", order.getString("orderId"), "orderCode", order.getString("orderCode")));
    }

    private static long remainSeconds(JSONObject order) {
        long elapsed = (System.currentTimeMillis() - order.getLongValue("createTime")) / 1000;
        return Math.max(0, PAY_WINDOW_SECONDS - elapsed);
    }

    private Reply gotoPay(JSONObject p) {
        JSONObject order = find(data.getJSONArray("memberOrders"), "orderId", str(p, "orderId"));
        if (order == null || !str(order, "userKey").equals(str(p, "custId"))) return err("1", "订单不存在");
        return ok(obj("remainPayTime", String.valueOf(remainSeconds(order)), "totalAmount", order.getString("totalAmount"),
                "shopName", order.getString("shopName"), "orderCode", order.getString("orderCode")));
    }

    private Reply prePay(JSONObject p) {
        JSONObject order = find(data.getJSONArray("memberOrders"), "orderId", str(p, "orderId"));
        if (order == null) return err("0002", "订单不存在");
        if (remainSeconds(order) == 0) return err("0002", "订单已超过支付时间，请重新下单");
        JSONObject pay = data.getJSONObject("pay");
        if (!pay.getBooleanValue("acceptingOrders")) return err("1003", "商家已经暂停接单");
        if (!pay.getBooleanValue("errandOpen")) return err("1012", "跑腿业务已暂停营业");
        String payWay = str(p, "payWay");
        if (!"1".equals(payWay) && !"2".equals(payWay)) return err("1", "不支持的支付方式: " + payWay);
        String payId = "PAY" + order.getString("orderId") + "-" + (++seq);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject result;
        if ("1".equals(payWay)) {
            JSONObject biz = obj("out_trade_no", order.getString("orderCode"), "total_amount", order.getString("totalAmount"),
                    "subject", order.getString("shopName"));
            String unsigned = "app_id=" + pay.getString("alipayAppId") + "&biz_content="
                    + URLEncoder.encode(biz.toJSONString(), StandardCharsets.UTF_8)
                    + "&method=alipay.trade.app.pay&orderType=" + str(p, "orderType") + "&timestamp=" + timeStamp;
            // In this stub the Alipay sign is a plain hex SHA-256 digest of the unsigned string,
            // made with no key. Alipay's app pay order strings instead carry an RSA signature made
            // with the merchant's private key.
            result = obj("payId", payId, "sign", unsigned + "&sign=" + digest("SHA-256", unsigned),
                    "partnerId", "", "prepayId", "", "nonceStr", "", "timeStamp", timeStamp, "wxPackage", "");
        } else {
            // The prepay id here is derived locally from a digest of the order code and pay id.
            // WeChat Pay instead issues a prepay id in answer to a unified order request.
            String prepayId = "wx" + digest("SHA-256", order.getString("orderCode") + payId).substring(0, 28);
            String nonce = digest("SHA-256", payId).substring(0, 16);
            String unsigned = "appid=" + pay.getString("wxAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + pay.getString("wxPartnerId") + "&prepayid=" + prepayId + "&timestamp=" + timeStamp;
            // The WeChat sign here is the uppercase MD5 of the sorted parameters alone. WeChat
            // Pay's scheme appends "&key=" and the merchant API key to that string before hashing,
            // so this value would not verify there.
            result = obj("payId", payId, "sign", digest("MD5", unsigned).toUpperCase(),
                    "partnerId", pay.getString("wxPartnerId"), "prepayId", prepayId, "nonceStr", nonce,
                    "timeStamp", timeStamp, "wxPackage", "Sign=WXPay");
        }
        order.put("payId", payId);
        order.put("payWay", payWay);
        return ok(result);
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isNumber(String s) {
        return s != null && s.matches("\\d+(\\.\\d+)?");
    }

    // ------------------------------------------------------------------ recycling

    private Reply recyclingOrderList(JSONObject p) {
        String status = str(p, "status").isEmpty() ? "0" : str(p, "status");
        String pageStr = str(p, "page").isEmpty() ? "1" : str(p, "page");
        if (!pageStr.matches("\\d+") || Integer.parseInt(pageStr) < 1) return err("1", "页码不正确: " + pageStr);
        int page = Integer.parseInt(pageStr);
        List<JSONObject> matching = new ArrayList<>();
        for (Object o : data.getJSONArray("recycleOrders")) {
            JSONObject order = (JSONObject) o;
            if ("0".equals(status) || status.equals(order.getString("status"))) matching.add(order);
        }
        int pages = (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<JSONObject> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            list.add(copy(matching.get(i)));
        }
        return ok(obj("count", pages, "total", matching.size(), "list", list));
    }

    private Reply recyclingOrderDetail(JSONObject p) {
        JSONObject order = find(data.getJSONArray("recycleOrders"), "orderId", str(p, "orderId"));
        return order == null ? err("1", "订单不存在") : ok(copy(order));
    }

    private Reply delRecyclingOrder(JSONObject p) {
        JSONObject order = find(data.getJSONArray("recycleOrders"), "orderId", str(p, "orderId"));
        if (order == null) return err("1", "订单不存在");
        String type = str(p, "type");
        String status = order.getString("status");
        if ("1".equals(type)) {
            if (!"1".equals(status)) return err("1", "只有待上门的订单可以取消预约");
            order.put("status", "4");
            order.put("cancleOperator", "1");
            return ok(copy(order));
        }
        if ("2".equals(type)) {
            if (!"3".equals(status) && !"4".equals(status)) return err("1", "只有已完成或已取消的订单可以删除");
            data.getJSONArray("recycleOrders").remove(order);
            return ok(obj("orderId", order.getString("orderId")));
        }
        return err("1", "不支持的操作类型: " + type);
    }

    // ------------------------------------------------------------------ reviews

    private Reply queryCommentByOrderId(JSONObject p) {
        JSONObject order = data.getJSONObject("reviewOrders").getJSONObject(str(p, "orderId"));
        if (order == null) return err("1", "订单不存在");
        return ok(obj("orderId", str(p, "orderId"), "deliveryType", order.getString("deliveryType"), "time", order.getString("time")));
    }

    private Reply queryCommentDetails(JSONObject p) {
        String type = str(p, "type");
        String orderId = str(p, "orderId");
        for (Object o : data.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("type").equals(type) && c.getString("orderId").equals(orderId)) return ok(copy(c));
        }
        return err("1", "该订单暂无评价");
    }

    /** The comment an update names: evaluateId of the right kind, and the same order when one is sent. */
    private Object target(JSONObject p, String type) {
        JSONObject c = find(data.getJSONArray("comments"), "evaluateId", str(p, "evaluateId"));
        if (c == null || !c.getString("type").equals(type)) return err("1", "评价不存在");
        if (!str(p, "orderId").isEmpty() && !str(p, "orderId").equals(c.getString("orderId"))) {
            return err("1", "评价不属于该订单");
        }
        if (str(p, "content").length() < 3) return err("1", "评价内容不能少于3个字");
        return c;
    }

    /** A score of 1 to 5 as stored text ("4", "4.5"), or null when absent or out of range. */
    private static String score(JSONObject p, String key) {
        String v = str(p, key);
        if (!isNumber(v)) return null;
        BigDecimal d = new BigDecimal(v);
        if (d.compareTo(BigDecimal.ONE) < 0 || d.compareTo(new BigDecimal(5)) > 0) return null;
        return d.stripTrailingZeros().toPlainString();
    }

    /** The picture list from the comma-joined URL string (empty and "null" parts dropped). */
    private static JSONArray pictures(String joined) {
        JSONArray list = new JSONArray();
        for (String part : joined.split(",")) {
            String url = part.trim();
            if (url.isEmpty() || "null".equals(url)) continue;
            list.add(obj("picture", url));
        }
        return list;
    }

    private Reply updateComment(JSONObject p) {
        Object t = target(p, "1");
        if (t instanceof Reply) return (Reply) t;
        JSONObject c = (JSONObject) t;
        Map<String, String> scores = new HashMap<>();
        for (String key : new String[]{"shopScore", "packingScore", "tasteScore"}) {
            if (score(p, key) == null) return err("1", key + " 需为1到5分");
            scores.put(key, score(p, key));
        }
        JSONObject order = data.getJSONObject("reviewOrders").getJSONObject(c.getString("orderId"));
        boolean byRider = order != null && "1".equals(order.getString("deliveryType"));
        if (byRider && score(p, "dispatchScore") == null) return err("1", "dispatchScore 需为1到5分");
        String isAnonymous = str(p, "isAnonymous").isEmpty() ? "0" : str(p, "isAnonymous");
        if (!"0".equals(isAnonymous) && !"1".equals(isAnonymous)) return err("1", "isAnonymous 只能是0或1");
        JSONArray likes = p.getJSONArray("list") == null ? new JSONArray() : p.getJSONArray("list");
        JSONArray goods = c.getJSONArray("list");
        for (Object o : likes) {
            JSONObject like = (JSONObject) o;
            if (!"0".equals(like.getString("isLike")) && !"1".equals(like.getString("isLike"))) {
                return err("1", "isLike 只能是0或1");
            }
            if (find(goods, "detailsId", like.getString("detailsId")) == null) {
                return err("1", "商品不在该订单中: " + like.getString("detailsId"));
            }
        }
        for (Object o : likes) {
            JSONObject like = (JSONObject) o;
            find(goods, "detailsId", like.getString("detailsId")).put("isLike", like.getString("isLike"));
        }
        c.putAll(scores);
        String dispatch = score(p, "dispatchScore");
        c.put("dispatchScore", dispatch == null ? "" : dispatch);
        c.put("isAnonymous", isAnonymous);
        c.put("content", str(p, "content"));
        c.put("dispatchContent", str(p, "dispatchContent"));
        c.put("pictureList", pictures(str(p, "picture")));
        return ok(copy(c));
    }

    private Reply updatePComment(JSONObject p) {
        Object t = target(p, "3");
        if (t instanceof Reply) return (Reply) t;
        JSONObject c = (JSONObject) t;
        if (score(p, "shopScore") == null) return err("1", "shopScore 需为1到5分");
        if (p.containsKey("dispatchScore") && score(p, "dispatchScore") == null) return err("1", "dispatchScore 需为1到5分");
        c.put("shopScore", score(p, "shopScore"));
        if (p.containsKey("dispatchScore")) c.put("dispatchScore", score(p, "dispatchScore"));
        c.put("content", str(p, "content"));
        c.put("pictureList", pictures(str(p, "picture")));
        return ok(copy(c));
    }

    private Reply updateTComment(JSONObject p) {
        Object t = target(p, "2");
        if (t instanceof Reply) return (Reply) t;
        JSONObject c = (JSONObject) t;
        if (score(p, "shopScore") == null) return err("1", "shopScore 需为1到5分");
        String avgPrice = str(p, "avgPrice").isEmpty() ? "0" : str(p, "avgPrice");
        if (!isNumber(avgPrice)) return err("1", "人均价格需为数字");
        c.put("shopScore", score(p, "shopScore"));
        c.put("avgPrice", new BigDecimal(avgPrice).stripTrailingZeros().toPlainString());
        c.put("content", str(p, "content"));
        c.put("pictureList", pictures(str(p, "picture")));
        return ok(copy(c));
    }
}
