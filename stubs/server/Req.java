// Stand-in backend server (not part of the app): one parsed HTTP request of the stand-in server.
// Parameters come from the query string, a form-urlencoded body or a multipart/form-data body.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Req {
    /** One uploaded file part. */
    static class Part {
        String filename;
        String type;
        byte[] bytes;
    }

    final String method;
    final String path;
    final String host;
    final String token;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, List<Part>> files = new LinkedHashMap<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? null : "http://" + h;
        token = ex.getRequestHeaders().getFirst("token");
        // The app's GET values are not form-encoded, so a '+' in the query is a literal '+'.
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), false);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), true);
        }
    }

    /** The first value of a parameter, or null. */
    String p(String name) {
        List<String> v = params.get(name);
        return v == null ? null : v.get(0);
    }

    /** The first value of a parameter, or def when it is absent or empty. */
    String p(String name, String def) {
        String v = p(name);
        return v == null || v.isEmpty() ? def : v;
    }

    int i(String name, int def) {
        try {
            return Integer.parseInt(p(name, "" + def).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String name) {
        try {
            return Double.parseDouble(p(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    List<Part> files(String name) {
        List<Part> v = files.get(name);
        return v == null ? new ArrayList<Part>() : v;
    }

    private void parseUrlEncoded(String s, boolean plusIsSpace) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(decode(k, plusIsSpace), decode(v, plusIsSpace));
        }
    }

    private static String decode(String s, boolean plusIsSpace) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void add(String k, String v) {
        List<String> list = params.get(k);
        if (list == null) params.put(k, list = new ArrayList<>());
        list.add(v);
    }

    /** Splits the body at each "--boundary" line; every part is headers, a blank line, then content. */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentStart = headEnd + 4;
            int contentEnd = next - 2; // CRLF before the next boundary
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerAttr(head, "name");
            String filename = headerAttr(head, "filename");
            if (filename == null) {
                add(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Part part = new Part();
                part.filename = filename;
                part.bytes = content;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) part.type = line.substring(13).trim();
                }
                List<Part> list = files.get(name);
                if (list == null) files.put(name, list = new ArrayList<>());
                list.add(part);
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        String key = " " + attr + "=\"";
        int i = head.indexOf(key);
        if (i < 0) i = head.indexOf(";" + attr + "=\"");
        if (i < 0) return null;
        int from = i + key.length();
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
