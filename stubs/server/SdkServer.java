package server;

import com.pelmevia.sdk.utils.IDCardUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's own server, which cannot be had here: a small working server on this
 * machine (JDK only) for the update check and the real-name check. Its data (the one release it
 * offers, the real-name mode, the port) is the properties file beside it, read on each request;
 * users who pass the real-name check are kept in memory while it runs.
 *
 * Run from the project root after a build: java -cp target/classes server.SdkServer [data file]
 */
public class SdkServer {
    private final File mDataFile;
    private final Set<String> mVerifiedUsers = ConcurrentHashMap.newKeySet();

    private SdkServer(File dataFile) {
        mDataFile = dataFile;
    }

    public static void main(String[] args) throws IOException {
        File dataFile = new File(args.length > 0 ? args[0] : "stubs/server/server.properties");
        HttpServer server = start(Integer.parseInt(load(dataFile).getProperty("port")), dataFile);
        System.out.println("SDK server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/ with " + dataFile);
    }

    /** Listens on 127.0.0.1:port (0 picks a free port) with the given data file. */
    public static HttpServer start(int port, File dataFile) throws IOException {
        SdkServer sdkServer = new SdkServer(dataFile.getAbsoluteFile());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                sdkServer.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Properties data = load(mDataFile);
        File release = new File(mDataFile.getParentFile(), data.getProperty("release.file"));
        if (exchange.getRequestURI().getPath().equals("/download/" + release.getName())) {
            send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(release.toPath()));
            return;
        }
        Map<String, String> params = parseForm(exchange.getRequestBody());
        String action = String.valueOf(params.get("action"));
        String reply;
        if (action.equals("v3.clientversion.checkUpdates")) {
            reply = checkUpdates(exchange, data, release, params);
        } else if (action.equals("v4.cooperatUser.getUserInfo")) {
            reply = answer(action, 200, "ok", true, userInfo(data, params.get("userId")));
        } else if (action.equals("v4.cooperatUser.checkUserAuth")) {
            reply = checkUserAuth(action, data, params);
        } else {
            send(exchange, 404, "text/plain", ("unknown action " + action).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private String checkUpdates(HttpExchange exchange, Properties data, File release, Map<String, String> params) {
        String action = "v3.clientversion.checkUpdates";
        int versionCode = Integer.parseInt(data.getProperty("release.version_code"));
        String clientVersion = params.get("versionCode");
        if (clientVersion == null || Integer.parseInt(clientVersion) >= versionCode) {
            return answer(action, 304, "已是最新版本", false, null);
        }
        String downloadUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/download/" + release.getName();
        String results = "{" + pair("title", data.getProperty("release.title")) + ","
                + pair("package_name", params.get("packageName")) + ","
                + "\"version_code\":" + versionCode + ","
                + pair("version_name", data.getProperty("release.version_name")) + ","
                + pair("download_url", downloadUrl) + ","
                + "\"download_size\":" + release.length() + ","
                + pair("whatsnew", data.getProperty("release.whatsnew")) + ","
                + "\"released_datetime\":" + release.lastModified() + ","
                + "\"must_update_flag\":" + data.getProperty("release.must_update_flag", "0") + "}";
        return answer(action, 200, "ok", true, results);
    }

    private String checkUserAuth(String action, Properties data, Map<String, String> params) {
        String realName = params.get("realName");
        if (realName == null || realName.trim().isEmpty() || realName.equals("null")) {
            return answer(action, 1001, "姓名不能为空", false, null);
        }
        if (!IDCardUtil.verify(params.get("idCardNumber"))) {
            return answer(action, 1002, "身份证号码不正确", false, null);
        }
        mVerifiedUsers.add(String.valueOf(params.get("userId")));
        return answer(action, 200, "ok", true, userInfo(data, params.get("userId")));
    }

    private String userInfo(Properties data, String userId) {
        return "{" + pair("supportRealName", data.getProperty("auth.supportRealName")) + ","
                + pair("userMode", "") + "," + pair("rule", "") + ","
                + "\"isRealName\":" + (mVerifiedUsers.contains(String.valueOf(userId)) ? 1 : 0) + "}";
    }

    /** {"<action>": {"code": .., "msg": .., "isSuccess": .., "results": ..}} */
    private static String answer(String action, int code, String msg, boolean isSuccess, String results) {
        return "{" + quote(action) + ":{\"code\":" + code + "," + pair("msg", msg)
                + ",\"isSuccess\":" + isSuccess + ",\"results\":" + (results == null ? "\"\"" : results) + "}}";
    }

    private static String pair(String key, String value) {
        return quote(key) + ":" + quote(value == null ? "" : value);
    }

    private static String quote(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static Map<String, String> parseForm(InputStream body) throws IOException {
        Map<String, String> params = new HashMap<>();
        String form = new String(readAll(body), StandardCharsets.UTF_8);
        for (String field : form.split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(field.substring(0, eq), "UTF-8"), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
