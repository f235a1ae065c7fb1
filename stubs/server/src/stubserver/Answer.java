/* Stand-in for the trade platform's server (which can't be had): an answer with a message,
 * a soft warning (result true, errorCode != 200), or a raw body such as an HTML page. */
package stubserver;

import java.nio.charset.StandardCharsets;

public final class Answer {
    final Object data;
    final int code;
    final String message;
    final String contentType;
    final byte[] body;

    private Answer(Object data, int code, String message, String contentType, byte[] body) {
        this.data = data;
        this.code = code;
        this.message = message;
        this.contentType = contentType;
        this.body = body;
    }

    public static Answer of(Object data, String message) {
        return new Answer(data, 200, message, null, null);
    }

    public static Answer warn(Object data, int code, String message) {
        return new Answer(data, code, message, null, null);
    }

    public static Answer html(String html) {
        return new Answer(null, 200, "", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Answer raw(String contentType, byte[] body) {
        return new Answer(null, 200, "", contentType, body);
    }
}
