// Stand-in for the app's tower-data server and the elevation service: serves the tables of
// towers.json over HTTP with real filtering, field selection and paging, and keeps what is posted.
package towerserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * A small HTTP/1.1 server on plain sockets (the JDK's HttpServer rejects the raw '|' the app
 * sends). Every GET answers {"rows":[{"values":{field:{"value":v}}}], "nextPage":{"href":url}}.
 */
@SuppressWarnings("unchecked")
public final class TowerServer {

    /** Rows a page; a test may make pages smaller to see them followed. */
    public static int pageSize = 100;

    private final ServerSocket socket;
    private final Thread acceptor;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TowerServer worker");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Object> elevation;

    private TowerServer(int port) throws IOException {
        Map<String, Object> data = (Map<String, Object>) new JsonReader(readData()).parse();
        elevation = (Map<String, Object>) data.remove("elevation");
        for (Map.Entry<String, Object> table : data.entrySet()) {
            Map<String, Object> t = (Map<String, Object>) table.getValue();
            List<Object> fields = (List<Object>) t.get("fields");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object r : (List<Object>) t.get("rows")) {
                List<Object> cells = (List<Object>) r;
                Map<String, Object> row = new LinkedHashMap<>();
                // A null in the data file means the row has no such field.
                for (int i = 0; i < fields.size(); i++)
                    if (cells.get(i) != null)
                        row.put((String) fields.get(i), cells.get(i));
                rows.add(row);
            }
            tables.put(table.getKey(), rows);
        }
        tables.put("observations", new CopyOnWriteArrayList<>());
        tables.put("measurements", new CopyOnWriteArrayList<>());
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        acceptor = new Thread(this::acceptLoop, "TowerServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts a server on localhost at the given port, with a fresh copy of the data file. */
    public static TowerServer start(int port) throws IOException {
        return new TowerServer(port);
    }

    /** Runs the server until killed; the port is the first argument, 8086 by default. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        TowerServer server = start(port);
        System.out.println("Tower-data server on http://localhost:" + port + "/");
        server.acceptor.join();
    }

    /** The data file from the classpath, else from stubs/ under the working directory. */
    private static String readData() throws IOException {
        InputStream in = TowerServer.class.getResourceAsStream("towers.json");
        if (in == null)
            in = new FileInputStream("stubs/towerserver/towers.json");
        try (InputStream data = in) {
            return new String(data.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                workers.execute(() -> serve(client));
            } catch (IOException e) {
                // a failed accept: wait for the next client
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = readLine(in).split(" ");
            int length = 0;
            String host = "localhost:" + socket.getLocalPort();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                String name = h.substring(0, colon).trim();
                if (name.equalsIgnoreCase("Content-Length"))
                    length = Integer.parseInt(h.substring(colon + 1).trim());
                else if (name.equalsIgnoreCase("Host"))
                    host = h.substring(colon + 1).trim();
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            String target = request[1];
            int mark = target.indexOf('?');
            String path = mark < 0 ? target : target.substring(0, mark);
            String query = mark < 0 ? "" : target.substring(mark + 1);
            String status = "200 OK";
            String reply;
            try {
                reply = answer(request[0], path.substring(1), query, body, host);
            } catch (NoSuchElementException e) {
                status = "404 Not Found";
                reply = "{\"error\":\"" + e.getMessage() + "\"}";
            } catch (RuntimeException e) {
                status = "400 Bad Request";
                reply = "{\"error\":" + JsonReader.quote(String.valueOf(e.getMessage())) + "}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // a broken request or a client that went away: nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read())
            if (b != '\r')
                line.write(b);
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Splits k=v&k=v and decodes each part once. */
    private static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private String answer(String method, String path, String query, String body, String host) {
        Map<String, String> params = params(query);
        if (method.equals("POST") && path.equals("observations")) {
            String data = params(body).get("_data");
            if (data == null)
                throw new IllegalArgumentException("form field _data is missing");
            tables.get("observations").add((Map<String, Object>) new JsonReader(data).parse());
            return "{}";
        }
        if (method.equals("POST") && path.equals("opencellid_add")) {
            tables.get("measurements").add(new LinkedHashMap<>(params));
            return "{}";
        }
        if (!method.equals("GET"))
            throw new NoSuchElementException("no " + method + " " + path);
        if (path.equals("elevation/json"))
            return elevations(params.get("locations"));

        String[] parts = path.split("/");
        String name = parts[0].equals("search") ? "sites" : parts[0];
        List<Map<String, Object>> table = tables.get(name);
        // sites/<carrier> and devices/<carrier> hold one carrier's rows; the other tables take no suffix.
        boolean byCarrier = name.equals("sites") && !parts[0].equals("search") || name.equals("devices");
        if (table == null || parts.length != (byCarrier ? 2 : 1))
            throw new NoSuchElementException("no table " + path);

        String q = params.get("q");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table)
            if ((!byCarrier || parts[1].equals(row.get("carrier"))) && matches(row, q))
                found.add(row);

        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int from = Math.min((page - 1) * pageSize, found.size());
        int to = Math.min(from + pageSize, found.size());
        String fields = params.get("fields");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> row : found.subList(from, to)) {
            Map<String, Object> values = new LinkedHashMap<>();
            for (String field : fields == null ? row.keySet() : List.of(fields.split(",")))
                if (row.containsKey(field.trim()))
                    values.put(field.trim(), Collections.singletonMap("value", row.get(field.trim())));
            rows.add(Map.of("values", values));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("rows", rows);
        if (to < found.size()) {
            String rest = query.replaceAll("(^|&)page=[^&]*", "");
            // The app rewrites "http://" hrefs to "https://", which this plain server does not
            // speak; the scheme is written in capitals (schemes ignore case) so the link stays here.
            reply.put("nextPage", Map.of("href", "HTTP://" + host + "/" + path + "?"
                    + (rest.isEmpty() || rest.startsWith("&") ? "page=" + (page + 1) + rest : rest + "&page=" + (page + 1))));
        }
        return JsonReader.write(reply);
    }

    /** q: terms field==value or field~~pattern ('%' any run), joined by && and then by ||. */
    private static boolean matches(Map<String, Object> row, String q) {
        if (q == null || q.isEmpty())
            return true;
        for (String any : q.split("\\|\\|")) {
            boolean all = true;
            for (String term : any.split("&&"))
                all &= term(row, term);
            if (all)
                return true;
        }
        return false;
    }

    private static boolean term(Map<String, Object> row, String term) {
        int eq = term.indexOf("==");
        int like = term.indexOf("~~");
        if (eq < 0 && like < 0)
            throw new IllegalArgumentException("bad filter term: " + term);
        boolean isLike = eq < 0 || (like >= 0 && like < eq);
        int at = isLike ? like : eq;
        Object have = row.get(term.substring(0, at).trim());
        String want = term.substring(at + 2);
        if (have == null)
            return false;
        if (isLike) {
            StringBuilder regex = new StringBuilder();
            for (String piece : want.split("%", -1))
                regex.append(regex.length() == 0 ? "" : ".*").append(Pattern.quote(piece));
            return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                    .matcher(have.toString()).matches();
        }
        if (have.toString().equals(want))
            return true;
        try {
            return have instanceof Number && ((Number) have).doubleValue() == Double.parseDouble(want);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Each "lat,lng" gets the elevation of the nearest point of the data file's grid. */
    private String elevations(String locations) {
        if (locations == null)
            throw new IllegalArgumentException("locations is missing");
        double lat0 = ((Number) elevation.get("lat0")).doubleValue();
        double lng0 = ((Number) elevation.get("lng0")).doubleValue();
        double step = ((Number) elevation.get("step")).doubleValue();
        List<Object> grid = (List<Object>) elevation.get("rows");
        List<Object> results = new ArrayList<>();
        for (String location : locations.split("\\|")) {
            String[] ll = location.split(",");
            double lat = Double.parseDouble(ll[0]);
            double lng = Double.parseDouble(ll[1]);
            List<Object> row = (List<Object>) grid.get(nearest(lat, lat0, step, grid.size()));
            Object e = row.get(nearest(lng, lng0, step, row.size()));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("elevation", e);
            result.put("location", Map.of("lat", lat, "lng", lng));
            results.add(result);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("results", results);
        reply.put("status", "OK");
        return JsonReader.write(reply);
    }

    private static int nearest(double v, double origin, double step, int count) {
        return (int) Math.max(0, Math.min(count - 1, Math.round((v - origin) / step)));
    }
}
