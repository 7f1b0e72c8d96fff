/*
 * A request body with its headers. The headers declare X-Id-Encoding: base64, so every id header
 * value goes out base64-encoded.
 */
package backend;

import android.util.Base64;

import com.eltenix.analytics.internal.network.IRequestContent;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestContent implements IRequestContent {
    private final String body;
    /**
     * Insertion order is kept, so headers go out in the caller's order.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    public RequestContent(String json, Map<String, String> headers) {
        this.body = json;
        // The decision is made once, from the caller's headers, before any value is copied.
        boolean encode = "base64".equals(headers.get("X-Id-Encoding"));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            String value = header.getValue();
            // The X-Id-Encoding header itself is copied as is, so the receiver can still read it.
            // Every other header is encoded, for example "abc" becomes "YWJj".
            if (encode && !header.getKey().equals("X-Id-Encoding")) {
                // NO_WRAP keeps the encoded value on one line, with no line breaks inside the
                // header value.
                value = Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            }
            this.headers.put(header.getKey(), value);
        }
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
