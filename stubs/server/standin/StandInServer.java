// Stand-in for the scooter maker's server (API under /smartkey, web pages), together with the map
// web service (/v3/...) and the ID-card OCR upload (/UploadImg.action) that the app calls. One JDK
// HttpServer on 127.0.0.1, port 80 or -Dport=N, and the same over TLS on port 443 or -DtlsPort=N,
// where alone the API answers, as the app calls it at https://api.example; its key is the one the
// build makes in target/standin.p12 (or -Dkeystore=FILE), whose certificate the tests trust. Names
// reach it through stubs/hosts. State lives in memory, seeded from stubs/server/seed.json.
// Run alone: java -cp <classes>:<gson> standin.StandInServer
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final Object LOCK = new Object();
    /** Uploaded files by name, served back under /smartkey/upload/. */
    static final Map<String, byte[]> uploads = new HashMap<>();
    private static HttpServer server;
    private static HttpsServer tls;

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server listening on 127.0.0.1:" + port() + " and " + tlsPort() + " (TLS)");
    }

    public static int port() {
        return Integer.getInteger("port", 80);
    }

    public static int tlsPort() {
        return Integer.getInteger("tlsPort", 443);
    }

    public static synchronized void start() {
        if (server != null)
            return;
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
            tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort()), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", StandInServer::handle);
        server.start();
        tls.createContext("/", StandInServer::handle);
        tls.start();
    }

    private static SSLContext tlsContext() throws IOException {
        char[] password = "standin".toCharArray();
        try (InputStream in = Files.newInputStream(new File(System.getProperty("keystore", "target/standin.p12")).toPath())) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            tls.stop(0);
            tls = null;
        }
    }

    /** Drops every change and reloads the seed state. */
    public static void reset() {
        synchronized (LOCK) {
            uploads.clear();
            Api.load(readSeed());
        }
    }

    /** The live state (seed plus changes), for a test to read or adjust. */
    public static JsonObject state() {
        return Api.db;
    }

    private static JsonObject readSeed() {
        try {
            File f = new File(System.getProperty("seed", "stubs/server/seed.json"));
            InputStream in = f.exists() ? Files.newInputStream(f.toPath())
                    : StandInServer.class.getResourceAsStream("/seed.json");
            if (in == null)
                throw new IOException("seed.json not found");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = Req.read(ex);
            String p = r.path;
            synchronized (LOCK) {
                // Routing goes by path alone and never reads the Host header. So the map service,
                // the OCR upload and the maker's pages answer under every host name pointed at
                // this server, over both plain HTTP and TLS, whereas the real services each answer
                // only on their own host.
                if (p.startsWith("/v3/")) {
                    send(ex, 200, "application/json;charset=UTF-8", Web.amap(r).toString().getBytes(StandardCharsets.UTF_8));
                } else if (p.endsWith("/UploadImg.action")) {
                    send(ex, 200, "text/html;charset=UTF-8", Web.ocr(r).getBytes(StandardCharsets.UTF_8));
                } else if (p.startsWith("/smartkey/web/")) {
                    String html = Web.page(r);
                    send(ex, html == null ? 404 : 200, "text/html;charset=UTF-8",
                            (html == null ? Web.html("页面不存在", "") : html).getBytes(StandardCharsets.UTF_8));
                } else if (p.startsWith("/smartkey/img/")) {
                    send(ex, 200, "image/png", Web.png(p));
                } else if (p.startsWith("/smartkey/upload/")) {
                    byte[] b = uploads.get(p.substring("/smartkey/upload/".length()));
                    send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
                } else if (p.startsWith("/smartkey/") && !(ex instanceof HttpsExchange)) {
                    send(ex, 403, "text/plain", "the API answers over TLS only".getBytes(StandardCharsets.UTF_8));
                } else if (p.startsWith("/smartkey/")) {
                    JsonObject o = Api.handle(r);
                    if (o == null)
                        o = Api.resp(0, 404, "接口不存在");
                    send(ex, 200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
            ex.getResponseBody().write(body);
    }

    /** One request: its path, its params (query, form or multipart text parts) and its files. */
    static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req(ex.getRequestURI().getPath());
            r.form(ex.getRequestURI().getRawQuery());
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")))
                in = new GZIPInputStream(in);
            byte[] body = in.readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/") && m.find())
                r.multipart(body, m.group(1));
            else
                r.form(new String(body, StandardCharsets.UTF_8));
            return r;
        }

        private void form(String s) {
            if (s == null || s.isEmpty())
                return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0)
                    p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] b, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"");
            int pos = indexOf(b, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2;
                int next = indexOf(b, delim, start);
                int headEnd = indexOf(b, crlf2, start);
                if (next < 0 || headEnd < 0 || headEnd > next)
                    break;
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher n = name.matcher(head);
                if (n.find()) {
                    if (file.matcher(head).find())
                        files.put(n.group(1), data);
                    else
                        p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] b, byte[] pat, int from) {
            outer:
            for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++)
                    if (b[i + j] != pat[j])
                        continue outer;
                return i;
            }
            return -1;
        }
    }
}
