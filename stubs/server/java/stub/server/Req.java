// Stand-in backend (stubs/server): one parsed request: host, path, query and form parameters
// (urlencoded or multipart, with params[key] also readable as key), uploaded files and cookies.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    /** One uploaded file of a multipart form. */
    public static class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String host;
    /** Path with repeated slashes collapsed, e.g. "//index.php" gives "/index.php". */
    public final String path;
    /** Parameters as sent (query first, then the form); params[key] stays under that name. */
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
    public final Map<String, String> cookies = new LinkedHashMap<String, String>();

    public Req(String method, String host, String rawPath, String rawQuery, String contentType,
               String cookieHeader, byte[] body) {
        this.method = method;
        this.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
        this.path = rawPath == null ? "/" : rawPath.replaceAll("/{2,}", "/");
        parseForm(rawQuery);
        if (body != null && body.length > 0 && contentType != null) {
            if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(contentType, body);
            } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }
        if (cookieHeader != null) {
            for (String part : cookieHeader.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
    }

    /** The value of key, sent as params[key] (preferred) or as key; null when absent. */
    public String p(String key) {
        String v = params.get("params[" + key + "]");
        return v != null ? v : params.get(key);
    }

    /** The value of key, or "" when absent. */
    public String s(String key) {
        String v = p(key);
        return v == null ? "" : v.trim();
    }

    /** The value of exactly this key (no params[] form), or "": the login uid and ssotoken. */
    public String raw(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    public int i(String key, int def) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double d(String key, double def) {
        try {
            return Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** All parameters as a JSON object. */
    public com.alibaba.fastjson.JSONObject toJson() {
        com.alibaba.fastjson.JSONObject out = new com.alibaba.fastjson.JSONObject(true);
        for (String k : params.keySet()) {
            String plain = k.startsWith("params[") && k.endsWith("]") ? k.substring(7, k.length() - 1) : k;
            out.put(plain, p(plain));
        }
        return out;
    }

    private void put(String key, String value) {
        params.put(key, value);
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    String type = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    files.put(name, new Upload(fileName, type, data));
                } else {
                    put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
