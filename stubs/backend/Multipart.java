/*
 * Part of the backend stand-in (see BackendServer): a minimal multipart/form-data reader for the app's
 * uploads (avatar and company logo on hh/user/update, house pictures on clouddesignapi/upload/...,
 * the design fields of clouddesignapi/house/design/render/saveOrUpdate). Plain parts become request
 * fields, parts with a filename become Uploads kept in memory.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class Multipart {

    private Multipart() {
    }

    /** Reads every part of body (Content-Type contentType, which names the boundary) into request. */
    static void parse(byte[] body, String contentType, BackendServer.Request request) {
        String boundary = parameter(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, delimiter, 0);
        while (position >= 0) {
            int start = position + delimiter.length;
            // "--" after the delimiter closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start = skipLineBreak(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                return;
            }
            // The line break before the next delimiter belongs to it, not to the content.
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end, request);
            position = next;
        }
    }

    private static void readPart(byte[] body, int start, int end, BackendServer.Request request) {
        byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(body, separator, start);
        if (headerEnd < 0 || headerEnd > end) {
            return;
        }
        String headerText = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String type = null;
        for (String line : headerText.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String header = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (header.equals("content-disposition")) {
                name = parameter(value, "name");
                filename = parameter(value, "filename");
            } else if (header.equals("content-type")) {
                type = value;
            }
        }
        if (name == null) {
            return;
        }
        int contentStart = headerEnd + separator.length;
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        content.write(body, contentStart, Math.max(0, end - contentStart));
        if (filename != null) {
            request.files.put(name, new BackendServer.Upload(filename, type, content.toByteArray()));
        } else {
            request.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /** A parameter of a header value: boundary=x, name="x" (quotes and backslash escapes removed). */
    static String parameter(String headerValue, String name) {
        for (String piece : headerValue.split(";")) {
            String part = piece.trim();
            int eq = part.indexOf('=');
            if (eq < 0 || !part.substring(0, eq).trim().equalsIgnoreCase(name)) {
                continue;
            }
            String value = part.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
            }
            return value;
        }
        return null;
    }

    private static int skipLineBreak(byte[] body, int at) {
        if (at + 1 < body.length && body[at] == '\r' && body[at + 1] == '\n') {
            return at + 2;
        }
        if (at < body.length && body[at] == '\n') {
            return at + 1;
        }
        return at;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
