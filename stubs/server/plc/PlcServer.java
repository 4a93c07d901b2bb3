/*
 * Stand-in for the PLC cloud server that the app talks to. The real server commands the plant's
 * PLC and is not rebuilt here: this small program answers the same HTTP protocol from a plain text
 * data file (see sample.txt), keeping the values it is sent in memory.
 *
 * Start: java stubs/server/plc/PlcServer.java PORT DATAFILE
 * The app reaches it through the JVM's proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 *
 * Data file lines (# starts a comment):
 *   account SERIAL PASSWORD MODE,TYPE
 *   var GROUP NAME VALUE               a later line for the same NAME replaces the value
 *   history SERIAL,TIME,...            TIME is yyyyMMddHHmmss
 *   alarm ID,TIME,TYPE,ALARMID HINT
 */
package plc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlcServer {
    /** The codes that the app's BaseRes tests: wrong serial or password, and a SID that is over. */
    public static final String PASS_ERROR = "1";
    public static final String SID_OVER = "2";
    static final String BAD_REQUEST = "3";

    private final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> vars = new LinkedHashMap<>();
    private final List<String> history = new ArrayList<>();
    private final List<String[]> alarms = new ArrayList<>();
    private final HttpServer server;

    public PlcServer(int port, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+", 4);
            if (f[0].equals("account")) {
                accounts.put(f[1], new String[]{f[2], f[3]});
            } else if (f[0].equals("var")) {
                vars.put(f[2], new String[]{f[1], f.length > 3 ? f[3] : ""});
            } else if (f[0].equals("history")) {
                history.add(f[1]);
            } else if (f[0].equals("alarm")) {
                String[] a = line.trim().split("\\s+", 3);
                alarms.add(new String[]{a[1], a.length > 2 ? a[2] : ""});
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The value the stand-in holds now for a variable, or null. */
    public synchronized String value(String name) {
        String[] v = vars.get(name);
        return v == null ? null : v[1];
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        String reply;
        synchronized (this) {
            if (path.endsWith("/exlog")) {
                reply = login(form(body));
            } else if (path.endsWith("/exdata")) {
                reply = data(form(exchange.getRequestURI().getRawQuery()), body);
            } else {
                reply = error(BAD_REQUEST, "未知地址");
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }

    private String login(Map<String, String> form) {
        String serial = form.get("GRM");
        String[] account = serial == null ? null : accounts.get(serial);
        if (account == null || !account[0].equals(form.get("PASS"))) {
            return error(PASS_ERROR, "设备序号或密码错误");
        }
        // A new login ends the serial's older session.
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(serial, sid);
        return ok("ADDR=" + serial, "SID=" + sid, account[1]);
    }

    private String data(Map<String, String> query, String body) {
        if (!sessions.containsValue(query.get("SID"))) {
            return error(SID_OVER, "SID已失效");
        }
        String[] lines = body.split("\n");
        try {
            switch (String.valueOf(query.get("OP"))) {
                case "R":
                    return read(lines);
                case "W":
                    return write(lines);
                case "H":
                    return history(lines[0], lines[1], Integer.parseInt(lines[4].trim()));
                case "A":
                    return alarms(lines[0], lines[1], Integer.parseInt(lines[3].trim()));
                case "E":
                    return readAll();
                default:
                    return error(BAD_REQUEST, "未知操作");
            }
        } catch (RuntimeException e) {
            return error(BAD_REQUEST, "请求格式错误");
        }
    }

    private String read(String[] lines) {
        int n = Integer.parseInt(lines[0].trim());
        List<String> out = new ArrayList<>();
        out.add(String.valueOf(n));
        for (int i = 1; i <= n; i++) {
            String value = value(lines[i]);
            out.add(value == null ? "#ERROR#NOVAR" : value);
        }
        return ok(out.toArray(new String[0]));
    }

    private String write(String[] lines) {
        String[] old = vars.get(lines[1]);
        vars.put(lines[1], new String[]{old == null ? "" : old[0], lines[2]});
        return ok("1", lines[2]);
    }

    private static boolean inRange(String time, String start, String end) {
        return time.compareTo(start.trim()) >= 0 && time.compareTo(end.trim()) <= 0;
    }

    private String history(String start, String end, int max) {
        List<String> rows = new ArrayList<>();
        for (String row : history) {
            String[] f = row.split(",");
            if (rows.size() < max && f.length > 1 && inRange(f[1], start, end)) {
                rows.add(row);
            }
        }
        rows.add(0, String.valueOf(rows.size()));
        return ok(rows.toArray(new String[0]));
    }

    private String alarms(String start, String end, int max) {
        List<String> out = new ArrayList<>();
        int count = 0;
        for (String[] alarm : alarms) {
            String[] f = alarm[0].split(",");
            if (count < max && f.length > 1 && inRange(f[1], start, end)) {
                out.add(alarm[0]);
                out.add(alarm[1]);
                count++;
            }
        }
        out.add(0, String.valueOf(count));
        return ok(out.toArray(new String[0]));
    }

    private String readAll() {
        List<String> out = new ArrayList<>();
        out.add(String.valueOf(vars.size()));
        for (Map.Entry<String, String[]> e : vars.entrySet()) {
            out.add(e.getValue()[0] + "," + e.getKey() + "," + e.getValue()[1]);
        }
        return ok(out.toArray(new String[0]));
    }

    private static String ok(String... lines) {
        List<String> all = new ArrayList<>();
        all.add("OK");
        all.addAll(Arrays.asList(lines));
        return String.join("\r\n", all);
    }

    private static String error(String code, String msg) {
        return "ERROR\r\n" + code + "\r\n" + msg;
    }

    public static void main(String[] args) throws IOException {
        PlcServer server = new PlcServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("PLC stand-in on 127.0.0.1:" + server.getPort());
    }
}
