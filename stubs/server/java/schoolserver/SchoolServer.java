// Stand-in for the school's PHP web server: a small working replacement on the JDK's HTTP server, on
// 127.0.0.1:18080. It answers the app from the data in stubs/server/school-data.txt and the files in
// stubs/server/files/, moves each child's bus along its route's path and keeps what the app sends in memory.
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class SchoolServer {

    static final Path DIR = Paths.get("stubs", "server");
    /** The settings in the order of the numbers in "type" (the order UploadSetting_ sends them). */
    static final String[] SETTING_KEYS = {"hpick", "hdrop", "spick", "sdrop", "ariving", "status", "absent", "late"};
    private static SchoolServer instance;

    private final Map<String, List<String[]>> data = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, Map<String, String>> settings = new HashMap<>();
    private final Map<String, String> registrations = new HashMap<>();
    private final List<String> smsLog = new ArrayList<>();
    /** By route id: the bus's place on the path, and the time it reached the path's end. */
    private final Map<String, Integer> steps = new HashMap<>();
    private final Map<String, String> arrivals = new HashMap<>();
    private String tripStart;

    /** Starts the server once per JVM and returns it. */
    public static synchronized SchoolServer start() throws IOException {
        if (instance == null) {
            SchoolServer server = new SchoolServer();
            server.reset();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
            http.createContext("/", server::handle);
            http.start();
            instance = server;
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("School server listening on http://127.0.0.1:18080/");
    }

    /** Reloads the data file and forgets what the app sent; every bus goes back to its trip's start. */
    public synchronized void reset() throws IOException {
        data.clear();
        feedback.clear();
        settings.clear();
        registrations.clear();
        smsLog.clear();
        steps.clear();
        arrivals.clear();
        for (String line : Files.readAllLines(DIR.resolve("school-data.txt"))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|", -1);
            data.computeIfAbsent(fields[0], k -> new ArrayList<>()).add(Arrays.copyOfRange(fields, 1, fields.length));
        }
        for (String[] row : rows("settings")) {
            Map<String, String> values = new LinkedHashMap<>();
            for (String pair : row[1].split(",")) {
                values.put(pair.split("=")[0], pair.split("=")[1]);
            }
            settings.put(row[0], values);
        }
        tripStart = now();
    }

    /** The live rows of one record type (fields after the type); tests may change them. */
    public synchronized List<String[]> rows(String type) {
        return data.computeIfAbsent(type, k -> new ArrayList<>());
    }

    /** Each stored feedback/contact message: every parameter the request carried. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** A parent's notification settings (keys hpick, hdrop, spick, sdrop, ariving, status, absent, late). */
    public synchronized Map<String, String> settings(String user) {
        return settings.get(user);
    }

    /** Push registration ids by user id. */
    public synchronized Map<String, String> registrations() {
        return new HashMap<>(registrations);
    }

    /** The SMS texts the forgotten-password requests would have sent. */
    public synchronized List<String> smsLog() {
        return new ArrayList<>(smsLog);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                Path file = DIR.resolve("files").resolve(path.substring(7));
                String name = path.toLowerCase(Locale.ROOT);
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, type, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Object reply;
            switch (path) {
                case "/login.php": reply = login(params); break;
                case "/forgotpassword.php": reply = forgotPassword(params); break;
                case "/changepassword.php": reply = changePassword(params); break;
                case "/studentinfo.php": reply = studentInfo(params); break;
                case "/fleetview.php": reply = fleetView(params); break;
                case "/noticeboard.php": reply = noticeboard(); break;
                case "/attendance.php": reply = attendance(params); break;
                case "/branches.php": reply = branches(); break;
                case "/aboutus.php": reply = aboutUs(); break;
                case "/banners.php": reply = obj("images", banners()); break;
                case "/bannersync.php": reply = bannerSync(params); break;
                case "/feedback.php": reply = feedback(params); break;
                case "/settings.php": reply = settings(params); break;
                case "/updatecheck.php": reply = updateCheck(params); break;
                case "/gcm.php": reply = pushRegistration(params); break;
                default:
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            String body = reply instanceof String ? (String) reply : json(reply);
            send(exchange, 200, reply instanceof String ? "text/plain" : "application/json", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object login(Map<String, String> p) {
        String[] parent = find("parent", p.get("email"));
        boolean ok = parent != null && parent[1].equals(p.get("password"));
        return obj("result", List.of(obj("name", ok ? parent[3] : "0", "user", ok ? parent[0] : "", "parent_id", ok ? parent[2] : "")));
    }

    private Object forgotPassword(Map<String, String> p) {
        String[] parent = find("parent", p.get("gnumber"));
        if (parent == null || !parent[4].equals(p.get("phone"))) {
            return obj("status", "0");
        }
        parent[1] = String.valueOf(100000 + new Random().nextInt(900000));
        String sms = "SMS to " + parent[4] + ": your new password is " + parent[1];
        smsLog.add(sms);
        System.out.println(sms);
        return obj("status", "1");
    }

    private Object changePassword(Map<String, String> p) {
        String[] parent = find("parent", p.get("parent_id"));
        String password = p.getOrDefault("password", "");
        if (parent == null || password.isEmpty()) {
            return obj("status", "0");
        }
        parent[1] = password;
        return obj("status", "1");
    }

    private Object studentInfo(Map<String, String> p) {
        List<Object> children = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (String[] s : rows("student")) {
            if (!s[1].equals(p.get("email"))) {
                continue;
            }
            String[] r = s[6].equals("Yes") ? find("route", s[7]) : null;
            Map<String, Object> o = obj("student_id", s[0], "student_name", s[2], "class_name", s[3], "section_name", s[4],
                    "school_id", s[5], "transport", s[6], "mystop", s[10], "date", today.toString(),
                    "day", today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                    "transport_id", r == null ? "" : r[0], "vehicle_number", r == null ? "" : r[1],
                    "driver_name", r == null ? "" : r[2], "driver_number", r == null ? "" : r[3],
                    "attender_id", r == null ? "" : r[4], "attender_name", r == null ? "" : r[5],
                    "contact_number", r == null ? "" : r[6]);
            if (r != null) {
                trip(s, r, o);
            }
            children.add(o);
        }
        return obj("student_info", children);
    }

    /** The trip keys of a child on a bus: the leg now running, and for schooltohome the morning leg already done. */
    private void trip(String[] s, String[] r, Map<String, Object> o) {
        boolean home = s[8].equals("hometoschool");
        boolean picked = s[9].equals("Y");
        List<String[]> path = path(r, home);
        String[] bus = path.get(steps.getOrDefault(r[0], 0));
        boolean done = steps.getOrDefault(r[0], 0) == path.size() - 1;
        String arrival = picked && done ? arrivals.get(r[0]) : null;
        o.put("latitude", bus[0]);
        o.put("longitude", bus[1]);
        o.put("mode", s[8]);
        String leg = home ? "morning" : "afternoon";
        if (home) {
            o.putAll(obj("afternoon_pick_status", "0", "afternoon_pick_time", null, "afternoon_drop_status", "0", "afternoon_drop_time", null));
            point(o, "school_pick", null);
            point(o, "stop_drop", null);
        } else {
            o.putAll(obj("morning_pick_status", "1", "morning_pick_time", r[7], "morning_drop_status", "2", "morning_drop_time", r[8]));
            point(o, "stop_pick", path.get(path.size() - 1));
            point(o, "school_drop", path.get(0));
        }
        o.put(leg + "_pick_status", picked ? "1" : "3");
        o.put(leg + "_pick_time", picked ? tripStart : null);
        o.put(leg + "_drop_status", arrival != null ? "2" : "0");
        o.put(leg + "_drop_time", arrival);
        point(o, home ? "stop_pick" : "school_pick", picked ? path.get(0) : null);
        point(o, home ? "school_drop" : "stop_drop", arrival != null ? path.get(path.size() - 1) : null);
        o.put("entry_time", home ? arrival : r[8]);
        o.put("exit_time", home || !picked ? null : tripStart);
    }

    /** Moves the child's bus (its route's bus) one step along the path; the trip is over at the path's end. */
    private Object fleetView(Map<String, String> p) {
        String[] s = find("student", p.get("student_id"));
        String[] r = s == null || !s[6].equals("Yes") ? null : find("route", s[7]);
        if (r == null) {
            return obj("fleet_info", null, "student_status", "0");
        }
        List<String[]> path = path(r, s[8].equals("hometoschool"));
        int step = Math.min(steps.getOrDefault(r[0], 0) + 1, path.size() - 1);
        steps.put(r[0], step);
        boolean done = step == path.size() - 1;
        if (done) {
            arrivals.putIfAbsent(r[0], now());
        }
        String[] bus = path.get(step);
        return obj("fleet_info", obj("latitude", bus[0], "longitude", bus[1], "title", r[1], "time", now()),
                "student_status", done ? "2" : "1");
    }

    private Object noticeboard() {
        List<Object> notices = new ArrayList<>();
        for (String[] n : rows("notice")) {
            YearMonth month = YearMonth.now().plusMonths(Integer.parseInt(n[1]));
            LocalDate date = month.atDay(Math.min(Integer.parseInt(n[2]), month.lengthOfMonth()));
            notices.add(obj("notice_id", n[0], "notice_title", n[3], "notice", n[4], "date", date.toString()));
        }
        return obj("noticeboard", notices);
    }

    /** Counts the child's days: P on time, A absent, L late; one day a letter, from yesterday backwards. */
    private Object attendance(Map<String, String> p) {
        String[] row = find("attendance", p.get("student_id"));
        String days = row == null ? "" : row[1];
        int[] counts = new int[3];
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < days.length(); i++) {
            int kind = "PAL".indexOf(days.charAt(i));
            counts[kind]++;
            list.add(obj("status", new String[] {"On Time", "Absent", "Late"}[kind], "date", LocalDate.now().minusDays(i + 1).toString()));
        }
        return obj("result", List.of(obj("total_days", "" + days.length(), "present", "" + counts[0],
                "child_was_absent", "" + counts[1], "child_leaves", "" + counts[2],
                "present_percentage", percent(counts[0], days.length()), "absent_percentage", percent(counts[1], days.length()),
                "leave_percentage", percent(counts[2], days.length()))), "attendance", list);
    }

    private Object branches() {
        List<Object> list = new ArrayList<>();
        for (String[] b : rows("branch")) {
            list.add(obj("branch_id", b[0], "branch_name", b[1], "branch_address", b[2], "lat", b[3], "lang", b[4]));
        }
        return obj("Result", list);
    }

    private Object aboutUs() {
        List<Object> about = new ArrayList<>(), chairman = new ArrayList<>(), gallery = new ArrayList<>();
        for (String[] a : rows("about")) {
            about.add(obj("description", a[0].replace("\\n", "\n")));
        }
        for (String[] c : rows("chairman")) {
            chairman.add(obj("message", c[0]));
        }
        for (String[] g : rows("gallery")) {
            gallery.add(obj("description", g[0], "image", g[1]));
        }
        return obj("about_school", about, "chariman_mesage", chairman, "gallaery_image", gallery);
    }

    private List<Object> banners() {
        List<Object> list = new ArrayList<>();
        for (String[] b : rows("banner")) {
            list.add(obj("id", b[0], "image_name", b[1], "versioncode", b[2]));
        }
        return list;
    }

    /** "ids" holds the banner ids the app has ("3,7,"); the ones the server no longer lists are to be deleted. */
    private Object bannerSync(Map<String, String> p) {
        List<Object> deleted = new ArrayList<>();
        for (String id : p.getOrDefault("ids", "").split(",")) {
            if (!id.isEmpty() && find("banner", id) == null) {
                deleted.add(obj("slider_id", id));
            }
        }
        return obj("ResultImages", banners(), "DeleteImages", deleted);
    }

    private Object feedback(Map<String, String> p) {
        String status = p.getOrDefault("description", "").trim().isEmpty() ? "0" : "1";
        if (status.equals("1")) {
            feedback.add(new HashMap<>(p));
        }
        return "android".equals(p.get("android")) ? obj("status", status) : status;
    }

    private Object settings(Map<String, String> p) {
        Map<String, String> values = settings.computeIfAbsent(p.getOrDefault("parent_id", ""), k -> new LinkedHashMap<>());
        for (String key : SETTING_KEYS) {
            values.putIfAbsent(key, "Off");
        }
        if (!p.containsKey("type")) {
            return obj("data", List.of(new LinkedHashMap<>(values)));
        }
        String[] types = p.get("type").split(","), given = p.getOrDefault("status", "").split(",");
        for (int i = 0; i < types.length && i < given.length; i++) {
            values.put(SETTING_KEYS[Integer.parseInt(types[i]) - 1], given[i]);
        }
        return obj("status", "1");
    }

    private Object updateCheck(Map<String, String> p) {
        int current = Integer.parseInt(rows("version").get(0)[0]);
        boolean newer = current > Integer.parseInt(p.getOrDefault("version", "0"));
        return obj("status", newer ? "update" : "latest",
                "message", newer ? "Version " + current + " is available." : "You have the latest version.");
    }

    /** Stores (or, with action=unregister, removes) the push registration id "regId" of the user "email". */
    private Object pushRegistration(Map<String, String> p) {
        if ("unregister".equals(p.get("action"))) {
            registrations.remove(p.get("email"));
        } else {
            registrations.put(p.get("email"), p.get("regId"));
        }
        return obj("status", "1");
    }

    /** The route's points in the direction of travel: stop to school, or school to stop. */
    private List<String[]> path(String[] route, boolean toSchool) {
        List<String[]> points = new ArrayList<>();
        for (String point : route[9].split(";")) {
            points.add(toSchool ? points.size() : 0, point.split(","));
        }
        return points;
    }

    private static void point(Map<String, Object> o, String key, String[] latLng) {
        o.put(key + "_lat", latLng == null ? null : latLng[0]);
        o.put(key + "_lng", latLng == null ? null : latLng[1]);
    }

    private String[] find(String type, String id) {
        for (String[] row : rows(type)) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static String percent(int count, int total) {
        return total == 0 ? "0%" : String.format(Locale.US, "%.1f%%", 100.0 * count / total);
    }

    private static String now() {
        return LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    private static void parse(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value == null) {
            return "null";
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(item));
            }
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        for (char c : value.toString().toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return "\"" + out + "\"";
    }
}
