// Stand-in backend (stubs/server): a reply that is not the JSON envelope (an image, a web page),
// with optional extra headers such as Set-Cookie.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Raw {
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<String, String>();

    public Raw(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    /** A small UTF-8 web page with a title and a body text. */
    public static Raw html(String title, String bodyHtml) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + bodyHtml + "</body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
