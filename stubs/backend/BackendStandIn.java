/*
 * Stand-in for the app's servers (the QipeiApi REST host, the retail gateway mobileDispatch?api=, the functionId
 * gateways, and the SDKs' report, rule, eid, push-config and other endpoints), which can't be had here.
 * It is an HTTP server on this machine. It answers each endpoint with the JSON it was given, from a data folder
 * (one file per endpoint) or from a test's own answers, and keeps every request it got.
 *
 * An endpoint's key is the query's api= name (retail gateway), else its functionId= (functionId gateways),
 * else the request path without its leading slash (REST hosts). In a data folder the file for a key is
 * KEY.json, with each '/' of the key written as '_' (index_getNav.json for /index/getNav); once a request to PRIOR
 * was received, KEY@PRIOR.json answers in its place (the server's state after that request). Of several folders the
 * first that holds an answer gives it. A key with no KEY.json that names a file of the folder as it is (the servers'
 * pictures: img_tyre.png for /img/tyre.png) is answered with that file's bytes and type.
 * The network layer's host setting (system property "qipei.backend") points every host at it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class BackendStandIn {
    public static final String HOST_SETTING = "qipei.backend";

    /** One request as it was received. */
    public static class Request {
        public String method;
        public String path;
        public String key;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> form = new LinkedHashMap<>();
        public Map<String, List<String>> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** A value from the query or, for a form post, from the form. */
        public String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** An answer: status, content type and bytes. */
    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Map<String, Function<Request, Response>> handlers = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final File[] dataFolders;
    private HttpServer server;

    /** Answers from the files of these folders, the first before the others. */
    public BackendStandIn(File... dataFolders) {
        this.dataFolders = dataFolders;
    }

    /** Starts on a free loopback port and points the network layer's host setting at it. */
    public BackendStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty(HOST_SETTING, url());
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            System.clearProperty(HOST_SETTING);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Gives the JSON answer of one endpoint. */
    public BackendStandIn answer(String key, String json) {
        handlers.put(key, r -> Response.json(json));
        return this;
    }

    /** Gives an endpoint a handler that works out its answer from the request. */
    public BackendStandIn handle(String key, Function<Request, Response> handler) {
        handlers.put(key, handler);
        return this;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests this endpoint got, oldest first. */
    public List<Request> requests(String key) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests()) {
            if (key.equals(r.key)) {
                out.add(r);
            }
        }
        return out;
    }

    public Request last(String key) {
        List<Request> list = requests(key);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> out = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return out;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath();
        r.query = parse(exchange.getRequestURI().getRawQuery());
        r.headers.putAll(exchange.getRequestHeaders());
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            r.body = buf.toByteArray();
        }
        String type = r.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            r.form = parse(r.bodyText());
        }
        r.key = r.query.containsKey("api") ? r.query.get("api")
                : r.query.containsKey("functionId") ? r.query.get("functionId")
                : r.form.containsKey("functionId") ? r.form.get("functionId")
                : r.path.replaceFirst("^/+", "");
        requests.add(r);
        Response answer = respond(r);
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Response respond(Request r) throws IOException {
        Function<Request, Response> handler = handlers.get(r.key);
        if (handler != null) {
            return handler.apply(r);
        }
        for (File folder : dataFolders) {
            String name = r.key.replace('/', '_');
            File file = new File(folder, name + ".json");
            for (Request prior : requests()) {
                File after = new File(folder, name + "@" + prior.key.replace('/', '_') + ".json");
                file = after.isFile() ? after : file;
            }
            if (file.isFile()) {
                return Response.json(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
            File asIs = new File(folder, name);
            if (!name.isEmpty() && asIs.isFile()) {
                String type = URLConnection.guessContentTypeFromName(name);
                return new Response(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(asIs.toPath()));
            }
        }
        System.out.println("backend: no answer for " + r.key);
        return new Response(404, "application/json;charset=utf-8",
                ("{\"code\":\"404\",\"msg\":\"no answer for " + r.key + "\"}").getBytes(StandardCharsets.UTF_8));
    }
}
