package standin;

import org.json.JSONObject;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** One request as the stand-in sees it: its fields from the query, a form body or a JSON body. */
public final class Call {
    public final String method;
    public final String host;
    public final String path;
    public final String body;
    public final boolean https;
    /** The request's fields: query parameters, then the form or JSON body's fields. */
    public final JSONObject params = new JSONObject();

    Call(String method, String host, URI uri, String contentType, String body, boolean https) throws Exception {
        this.method = method;
        this.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        this.path = uri.getPath();
        this.body = body;
        this.https = https;
        addForm(uri.getRawQuery());
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            JSONObject json = new JSONObject(trimmed);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key));
            }
        } else if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            addForm(body);
        }
    }

    private void addForm(String form) throws Exception {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
    }

    /** The field's value as text, "" when the request has no such field. */
    public String param(String name) {
        Object value = params.opt(name);
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }
}
