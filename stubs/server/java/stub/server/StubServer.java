// Stand-in backend (stubs/server): the app's backend for runs and tests. A plain JDK HTTPS server
// (an SSLServerSocket speaking HTTP/1.1: the JDK HttpsServer cannot take the app's "//index.php"
// paths) on 127.0.0.1 (port 443 by default) with the self-signed key in stubs/server.p12,
// answering every host the app calls (stubs/hosts maps them here) in the app's envelope {"type", "msg"}, with
// content computed from a JSON data file (default: stub-data.json of stubs/server/resources).
// Start: new StubServer().start(); stop(); state() gives tests the data, codes and uploads.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static final int DEFAULT_PORT = 443;
    /** The loopback address it listens on; the hosts file given to the JVM must point there. */
    static final String ADDRESS = System.getProperty("stub.address", "127.0.0.1");
    /** The test key store's password (a throw-away self-signed key). */
    static final String KEYSTORE_PASSWORD = "stubpass";
    private static final String FACADE = "/v1.0/aidiaoke/facade/single.html";

    private final int port;
    private ServerSocket server;
    private ExecutorService executor;
    private StubState state;
    private AccountApi account;
    private NewsApi news;
    private FishingApi fishing;
    private PostsApi posts;
    private MallApi mall;
    /** route key (lower case) -> {api object, method}. */
    private final Map<String, Object[]> routes = new HashMap<String, Object[]>();

    public StubServer() {
        this(DEFAULT_PORT);
    }

    public StubServer(int port) {
        this.port = port;
    }

    // ---------------------------------------------------------------- life cycle

    /** Starts on the default data (stub-data.json). */
    public StubServer start() throws IOException {
        return startJson(defaultData());
    }

    /** Starts on the data of this JSON file. */
    public StubServer start(Path dataFile) throws IOException {
        return startJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
    }

    /** Starts on this JSON text as data. */
    public synchronized StubServer startJson(String json) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        state = new StubState(json);
        account = new AccountApi(this);
        news = new NewsApi(this);
        fishing = new FishingApi(this);
        posts = new PostsApi(this);
        mall = new MallApi(this);
        routes.clear();
        addRoutes();
        try {
            server = sslContext().getServerSocketFactory().createServerSocket();
            server.setReuseAddress(true);
            bind(server, new InetSocketAddress(InetAddress.getByName(ADDRESS), port));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS set-up failed", e);
        }
        executor = Executors.newCachedThreadPool();
        final ServerSocket listening = server;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                accept(listening);
            }
        });
        System.out.println("[stub-server] listening on https://" + ADDRESS + ":" + port);
        return this;
    }

    /** Binds, waiting a little for a server that has just been stopped to let go of the port. */
    private static void bind(ServerSocket socket, InetSocketAddress address) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                socket.bind(address, 50);
                return;
            } catch (java.net.BindException e) {
                if (attempt == 40) throw e;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    public synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            executor.shutdownNow();
            server = null;
        }
    }

    public StubState state() {
        return state;
    }

    public int port() {
        return port;
    }

    FishingApi fishing() {
        return fishing;
    }

    PostsApi posts() {
        return posts;
    }

    /** "https://host" (with the port when it is not 443): the base of URLs the server hands out. */
    String baseUrl(String host) {
        return "https://" + host + (port == 443 ? "" : ":" + port);
    }

    /** java stub.server.StubServer [port] [data.json]: runs until killed. */
    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        if (args.length > 1) {
            s.start(new File(args[1]).toPath());
        } else {
            s.start();
        }
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routes

    private void route(String key, Object api, String method) {
        try {
            routes.put(key.toLowerCase(), new Object[]{api, api.getClass().getMethod(method, Req.class)});
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("no handler " + method, e);
        }
    }

    private void addRoutes() {
        // passport.fishing.example: V3/App/<path>, rm/rc/ra queries and the captcha
        route("user:captcha", account, "captcha");
        route("user:Common/SendOauthCode/sendSmsCode", account, "sendSmsCode");
        route("user:SSO/UserRegister/ValidateCode", account, "validateCode");
        route("user:SSO/UserRegister/Register", account, "register");
        route("user:SSO/UserRegister/Callback", account, "otherLogin");
        route("user:SSO/SSO/login", account, "login");
        route("user:SSO/SSO/RefreshToken", account, "refreshToken");
        route("user:AppData/WebViewLogin/set", account, "webLogin");
        route("user:Common/Mipush/binduser", account, "pushBind");
        route("user:SSO/CountryCode/getlist", account, "countries");
        route("user:SSO/ForgetPassword/sendEmailCodeOnForgetPassword", account, "sendEmailCode");
        route("user:SSO/ForgetPassword/checkAuthCodeByMobile", account, "checkByMobile");
        route("user:SSO/ForgetPassword/checkAuthCodeByEmail", account, "checkByEmail");
        route("user:SSO/ForgetPassword/resetPasswordByMobile", account, "resetPassword");
        route("user:SSO/ForgetPassword/resetPasswordByEmail", account, "resetPassword");
        route("user:SSO/Member/Confirm", account, "confirmPassword");
        route("user:SSO/Member/Password", account, "changePassword");
        route("user:SSO/Member/Name", account, "setName");
        route("user:SSO/Member/Sex", account, "setSex");
        route("user:SSO/Member/Birthday", account, "setBirthday");
        route("user:SSO/Member/Qq", account, "setQq");
        route("user:SSO/Member/Area", account, "setArea");
        route("user:SSO/Member/Avatar", account, "setAvatar");
        route("user:SSO/Member/UserInfo", account, "userInfo");
        route("user:SSO/Area/Area", account, "area");
        route("user:SSO/QRCode/get", account, "qrCode");
        // fishing.example facade: single.html?map=Controller/action
        route("adk:Index/getAd", fishing, "loadAd");
        route("adk:Index/getData", fishing, "homeWeather");
        route("adk:User/getSystemMessageNum", fishing, "messageCount");
        route("adk:User/getHome", fishing, "meHome");
        route("adk:User/setAdkType", fishing, "setFishType");
        route("adk:User/getStatus", fishing, "userCard");
        route("adk:Question/setQuestion", fishing, "feedback");
        route("adk:Union/getUnion", fishing, "spots");
        route("adk:Union/getNearbyPort", fishing, "nearbyPort");
        route("adk:Union/getDockList", fishing, "dockList");
        route("adk:Port/getPortList", fishing, "portList");
        route("adk:Port/getPortListGeo", fishing, "portList");
        route("adk:Tide/getDayTide", fishing, "dayTide");
        route("adk:Weather/getPortDetailData", fishing, "portWeather");
        route("adk:Weather/getCityDetailData", fishing, "cityWeather");
        route("adk:House/getUserHouse", fishing, "userHouses");
        route("adk:house/getFishHouse", fishing, "fishHouses");
        route("adk:House/addHouse", fishing, "addHouse");
        route("adk:House/cancelHouse", fishing, "cancelHouse");
        route("adk:Fishing/getNewSearchFishing", posts, "feed");
        route("adk:Fishing/getUserFishing", posts, "userPosts");
        route("adk:Fishing/getSearchFishing", posts, "search");
        route("adk:Fishing/getStatus", posts, "status");
        // fishing.example pages that answer JSON
        route("adk:/v1.0/aidiaoke/house/house.html", fishing, "addHouse");
        route("adk:/v1.0/aidiaoke/house/cancel.html", fishing, "cancelHouse");
        route("adk:/v1.0/aidiaoke/praise/praise.html", posts, "praise");
        // news.fishing.example: v1.1/AppData/...
        route("news:AppData/News/All", news, "homeFeed");
        route("news:AppData/News/List", news, "newsList");
        route("news:AppData/Raiders/All", news, "raidersHome");
        route("news:AppData/Raiders/Cate", news, "raidersCate");
        route("news:AppData/Safe/All", news, "safeHome");
        route("news:AppData/Safe/Cate", news, "safeCate");
        route("news:AppData/FishInterest/Home", news, "fishInterestHome");
        route("news:AppData/FishInterest/All", news, "fishInterestCate");
        route("news:AppData/FishInterest/Cate", news, "fishInterestCate");
        route("news:AppData/Base/GetMaps", news, "maps");
        route("news:AppData/News/Pictures", news, "pictures");
        route("news:AppData/Video/Home", news, "videoHome");
        route("news:AppData/Video/More", news, "videoMore");
        route("news:AppData/Search/HotSearch", news, "hotSearch");
        route("news:/p1.0/Search/search/query.html", news, "searchPage");
        route("news:AppData/Guestbook/Release", news, "commentPublish");
        route("news:AppData/My/FavoritesList", news, "favorites");
        route("news:AppData/My/DropFavorites", news, "dropFavorites");
        route("news:AppData/PlayLog/ShowArticle", news, "historyArticles");
        route("news:AppData/PlayLog/ShowVideo", news, "historyVideos");
        route("news:AppData/PlayLog/DropPlayLog", news, "dropHistory");
        route("news:AppData/My/getUserAllComment", news, "myComments");
        route("news:AppData/My/UserRePly", news, "myReplies");
        route("news:AppData/User/GetComment", news, "userComments");
        // mall, popup, upload
        route("mall:/app/order/payment.html", mall, "payment");
        route("mall:/app/order/pay-status.html", mall, "payStatus");
        route("mall:/app/feedback/index.html", mall, "consults");
        route("mall:/app/feedback/create.html", mall, "consultSubmit");
        route("popup:/rt/Popup/AppPopup/Index.html", mall, "popup");
        route("popup:/rt/Popup/AppPopup/Add.html", mall, "popupAdd");
        route("upload:Uploader", mall, "upload");
        route("news:/index.php", mall, "upload"); // ApiUrl.UPLOAD_COMMENT_IMAGE (unused by the app)
    }

    /** The route key of a request, e.g. "adk:Index/getAd" or "news:AppData/News/All". */
    private static String routeKey(Req r) {
        String path = r.path;
        if ("fishing.example".equals(r.host)) {
            return FACADE.equals(path) ? "adk:" + r.s("map") : "adk:" + path;
        }
        if ("news.fishing.example".equals(r.host)) {
            return path.startsWith("/v1.1/") ? "news:" + trimSlash(path.substring(6)) : "news:" + path;
        }
        if ("passport.fishing.example".equals(r.host)) {
            if ("session".equals(r.s("c")) && "access_code".equals(r.s("a"))) {
                return "user:captcha";
            }
            if (r.p("rm") != null) {
                return "user:" + r.s("rm") + "/" + r.s("rc") + "/" + r.s("ra");
            }
            return path.startsWith("/V3/App/") ? "user:" + trimSlash(path.substring(8)) : "user:" + path;
        }
        if ("mall.fishing.example".equals(r.host)) {
            return "mall:" + path;
        }
        if ("common.fishing.example".equals(r.host)) {
            return "popup:" + path;
        }
        if ("upload.app.example".equals(r.host)) {
            return "upload:" + r.s("c");
        }
        return r.host + ":" + path;
    }

    private static String trimSlash(String s) {
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    // ---------------------------------------------------------------- serving

    private void accept(ServerSocket listening) {
        while (!listening.isClosed()) {
            try {
                final Socket socket = listening.accept();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        connection(socket);
                    }
                });
            } catch (IOException e) {
                if (!listening.isClosed()) {
                    e.printStackTrace();
                }
            } catch (java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    /** Answers the HTTP/1.1 requests of one connection until the client closes it. */
    private void connection(Socket socket) {
        try {
            socket.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) {
                    break;
                }
                String[] parts = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<String, String>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        String name = h.substring(0, colon).trim().toLowerCase();
                        String value = h.substring(colon + 1).trim();
                        headers.put(name, headers.containsKey(name) ? headers.get(name) + "; " + value : value);
                    }
                }
                byte[] body = readBody(in, headers);
                String target = parts.length > 1 ? parts[1] : "/";
                int q = target.indexOf('?');
                Req r = new Req(parts[0], headers.get("host"), q < 0 ? target : target.substring(0, q),
                        q < 0 ? null : target.substring(q + 1), headers.get("content-type"), headers.get("cookie"), body);
                boolean close = "close".equalsIgnoreCase(headers.get("connection"));
                send(out, serve(r), close);
                if (close) {
                    break;
                }
            }
        } catch (SocketException e) {
            // the client went away
        } catch (IOException e) {
            if (!(e instanceof java.net.SocketTimeoutException) && !(e instanceof javax.net.ssl.SSLException)) {
                e.printStackTrace();
            }
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed anyway
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                copy(in, body, size);
                readLine(in);
            }
            for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                // trailers are ignored
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int got = in.read(buf, 0, Math.min(buf.length, n));
            if (got < 0) {
                throw new IOException("body cut short");
            }
            out.write(buf, 0, got);
            n -= got;
        }
    }

    /** One reply: {status, Raw | ApiError | msg object}. */
    private Object[] serve(Req r) {
        try {
            if ("cdn.app.example".equals(r.host)) {
                Object reply = cdn(r);
                return reply == null ? new Object[]{404, Raw.html("404", "Not Found")} : new Object[]{200, reply};
            }
            Object[] route = routes.get(routeKey(r).toLowerCase());
            if (route != null) {
                return new Object[]{200, call(route, r)};
            }
            if (r.path.endsWith(".html")) {
                return new Object[]{200, Raw.html(r.host, "<h1>" + NewsApi.escape(r.host + r.path) + "</h1>")};
            }
            return new Object[]{404, new ApiError("4004", "接口不存在: " + r.path)};
        } catch (Exception e) {
            e.printStackTrace();
            return new Object[]{500, new ApiError("500", "服务器错误")};
        }
    }

    /** Calls the handler under the state lock; an ApiError becomes the error envelope. */
    private Object call(Object[] route, Req r) throws Exception {
        synchronized (state) {
            try {
                return ((Method) route[1]).invoke(route[0], r);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof ApiError) {
                    return e.getCause();
                }
                throw e;
            }
        }
    }

    /** cdn.app.example: /img/NAME.png generated pictures and /upload/NAME stored uploads. */
    private Object cdn(Req r) {
        if (r.path.startsWith("/img/")) {
            String name = r.path.substring(5).replaceAll("\\.\\w+$", "");
            int w = 240, h = 160;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d{1,4})x(\\d{1,4})$").matcher(name);
            if (m.find()) {
                w = Math.min(2000, Integer.parseInt(m.group(1)));
                h = Math.min(2000, Integer.parseInt(m.group(2)));
            } else if (name.startsWith("avatar") || name.startsWith("icon") || name.startsWith("qrcode")
                    || name.startsWith("weather")) {
                w = h = 120;
            }
            if (name.startsWith("qrcode_")) { // a user's card: a QR code of their link
                return new Raw("image/png", Png.qr(account.shareUrl(name.substring(7)), 240));
            }
            return new Raw("image/png", Png.placeholder(name, Math.max(w, 8), Math.max(h, 8)));
        }
        if (r.path.startsWith("/upload/")) {
            synchronized (state) {
                Req.Upload u = state.uploads.get(r.path.substring(8));
                return u == null ? null : new Raw(u.contentType, u.bytes);
            }
        }
        return null;
    }

    private static void send(OutputStream out, Object[] statusAndReply, boolean close) throws IOException {
        int status = (Integer) statusAndReply[0];
        Object reply = statusAndReply[1];
        byte[] bytes;
        String type;
        Map<String, String> extra = new LinkedHashMap<String, String>();
        if (reply instanceof Raw) {
            Raw raw = (Raw) reply;
            bytes = raw.body;
            type = raw.contentType;
            extra.putAll(raw.headers);
        } else {
            JSONObject env = new JSONObject(true);
            if (reply instanceof ApiError) {
                env.put("type", ((ApiError) reply).type);
                env.put("msg", ((ApiError) reply).msg);
            } else {
                env.put("type", "succ");
                env.put("msg", reply);
            }
            bytes = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status)
                .append(status == 200 ? " OK" : status == 404 ? " Not Found" : " Error").append("\r\n");
        head.append("Content-Type: ").append(type).append("\r\n");
        head.append("Content-Length: ").append(bytes.length).append("\r\n");
        for (Map.Entry<String, String> h : extra.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    // ---------------------------------------------------------------- key and data files

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(locate("stub.keystore", "stubs/server.p12"));
        try {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** stub-data.json from the class path, else stubs/server/resources/stub-data.json. */
    static String defaultData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stub-data.json");
        if (in == null) {
            in = new FileInputStream(locate("stub.data", "stubs/server/resources/stub-data.json"));
        }
        try {
            return new String(Req.readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** A project file: the system property's path, else relPath under the working directory or a parent. */
    private static File locate(String property, String relPath) throws IOException {
        String given = System.getProperty(property);
        if (given != null) {
            return new File(given);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, relPath);
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        throw new IOException(relPath + " not found (set -D" + property + ")");
    }
}
