/*
 * Stand-in for the app's API server, which is not to be had here. Plain JDK (com.sun.net.httpserver):
 * it loads data.txt beside it at start, keeps it in memory while it runs and computes every answer
 * from it. Start it from the project folder with `java stubs/api/ApiServer.java`; it listens on
 * 127.0.0.1:8089, where RestClient.BASE_URL points. An unknown user, course or token gets an error.
 */
package api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Every request, whatever its HTTP method, goes through one handler on the root context: the body
 * is parsed as multipart parts or as URL-encoded form fields, the path without its leading slash
 * picks a case in the synchronized answer method, and an ApiError thrown along the way becomes a
 * JSON error object sent with its status. Each line of data.txt is split on '|' and filed by its
 * first field into users, follow edges, courses or the generic rows list, which later lookups
 * filter by kind and key. Follow edges, coupon codes and uploaded pictures change while the server
 * runs but are never written back to the file. Replies are built by string concatenation, with q
 * escaping backslashes and double quotes in text values.
 */
public final class ApiServer {
    public static final int PORT = 8089;

    private final Map<String, String[]> users = new LinkedHashMap<>(); // id -> token, name, categoryId
    /** Who follows whom, as "followerId>followedId". */
    public final Set<String> follows = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Map<String, String[]> courses = new LinkedHashMap<>(); // id -> creator, category, price, title
    private final List<String[]> rows = new ArrayList<>(); // test, upload, package and bought rows
    private final Map<String, String> coupons = new HashMap<>();
    /** Uploaded profile pictures by user id. */
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private HttpServer server;

    private static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("API stand-in listening on http://127.0.0.1:" + PORT + "/");
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        for (String line : Files.readAllLines(Path.of("stubs/api/data.txt"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "user" -> api.users.put(f[1], new String[]{f[2], f[3], f[4]});
                case "follow" -> api.follows.add(f[1] + ">" + f[2]);
                case "course" -> api.courses.put(f[1], new String[]{f[2], f[3], f[4], f[5]});
                default -> api.rows.add(f);
            }
        }
        api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api.server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            int status = 200;
            String answer;
            try {
                answer = api.answer(exchange.getRequestURI().getPath().substring(1),
                        type != null && type.startsWith("multipart/") ? multipart(body, type) : form(body));
            } catch (ApiError e) {
                status = e.status;
                answer = "{\"error\":" + q(e.getMessage()) + "}";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String answer(String path, Map<String, String> p) {
        switch (path) {
            case "userInfo": {
                String id = p.get("userid");
                String[] user = user(id);
                String me = tokenUser(p, false);
                return "{\"id\":" + q(id) + ",\"name\":" + q(user[1]) + ",\"categoryId\":" + user[2]
                        + ",\"following\":" + follows.contains(me + ">" + id) + "}";
            }
            case "commonCounts": {
                String id = p.get("UserId");
                user(id);
                tokenUser(p, false);
                return "{\"followers\":" + follows.stream().filter(f -> f.endsWith(">" + id)).count()
                        + ",\"following\":" + follows.stream().filter(f -> f.startsWith(id + ">")).count()
                        + ",\"coursesCreated\":" + coursesWhere(0, id).size() + "}";
            }
            case "createdCourses":
                user(p.get("UserId"));
                tokenUser(p, false);
                return "{\"courses\":" + courseList(coursesWhere(0, p.get("UserId"))) + "}";
            case "teacherUploadedData":
                user(p.get("userId"));
                tokenUser(p, false);
                return "{\"uploads\":" + list(rowsWhere("upload", p.get("userId")), r -> q(r[2])) + "}";
            case "categoryCourses":
                tokenUser(p, false);
                return "{\"courses\":" + courseList(coursesWhere(1, p.get("CategoryIds"))) + "}";
            case "followUnFollow": {
                String me = tokenUser(p, true);
                user(p.get("PeopleUserId"));
                String edge = me + ">" + p.get("PeopleUserId");
                boolean following = follows.add(edge) || !follows.remove(edge);
                return "{\"following\":" + following + "}";
            }
            case "buyTogetherPackages":
                tokenUser(p, false);
                return "{\"packages\":" + list(rowsWhere("package", p.get("catId")), r -> "{\"name\":" + q(r[2])
                        + ",\"price\":" + r[3] + ",\"courses\":" + list(List.of(r[4].split(",")),
                        c -> q(course(c)[3])) + "}") + "}";
            case "couponCode": {
                String me = tokenUser(p, true);
                String code = coupons.computeIfAbsent(me,
                        id -> users.get(id)[1].replaceAll("[^A-Za-z]", "").toUpperCase() + id);
                return "{\"couponCode\":" + q(code) + "}";
            }
            case "uploadImage": {
                String me = tokenUser(p, true);
                String file = p.get("file");
                if (file == null) throw new ApiError(400, "no file");
                byte[] bytes = file.getBytes(StandardCharsets.ISO_8859_1);
                pictures.put(me, bytes);
                return "{\"message\":\"Profile picture updated\",\"name\":" + q(p.get("file.filename"))
                        + ",\"size\":" + bytes.length + "}";
            }
            case "courseDetails":
            case "courseDetailsLogout": {
                String id = p.get("courseId");
                String[] course = course(id);
                String bought = path.equals("courseDetails")
                        ? ",\"bought\":" + rowsWhere("bought", tokenUser(p, true)).stream()
                        .anyMatch(r -> r[2].equals(id)) : "";
                return "{\"courseId\":" + q(id) + ",\"title\":" + q(course[3]) + bought + ",\"items\":"
                        + list(rowsWhere("test", id), r -> q(r[2])) + "}";
            }
            default:
                throw new ApiError(404, "no such call: " + path);
        }
    }

    private String[] user(String id) {
        String[] user = users.get(id);
        if (user == null) throw new ApiError(404, "unknown user " + id);
        return user;
    }

    private String[] course(String id) {
        String[] course = courses.get(id);
        if (course == null) throw new ApiError(404, "unknown course " + id);
        return course;
    }

    /** The id of the token's user; null for no token unless one is required. */
    private String tokenUser(Map<String, String> p, boolean required) {
        String token = p.getOrDefault("token", "");
        if (token.isEmpty() && !required) return null;
        return users.entrySet().stream().filter(u -> u.getValue()[0].equals(token)).map(Map.Entry::getKey)
                .findFirst().orElseThrow(() -> new ApiError(401, "unknown token"));
    }

    private List<String[]> rowsWhere(String kind, String key) {
        return rows.stream().filter(r -> r[0].equals(kind) && r[1].equals(key)).collect(Collectors.toList());
    }

    private List<Map.Entry<String, String[]>> coursesWhere(int field, String value) {
        return courses.entrySet().stream().filter(c -> c.getValue()[field].equals(value))
                .collect(Collectors.toList());
    }

    private static String courseList(List<Map.Entry<String, String[]>> list) {
        return list(list, c -> "{\"id\":" + q(c.getKey()) + ",\"title\":" + q(c.getValue()[3])
                + ",\"price\":" + c.getValue()[2] + "}");
    }

    private static <T> String list(List<T> items, java.util.function.Function<T, String> json) {
        return items.stream().map(json).collect(Collectors.joining(",", "[", "]"));
    }

    private static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Parts by name, their bytes kept as ISO-8859-1 text; a file's name under "<name>.filename". */
    private static Map<String, String> multipart(byte[] body, String type) {
        Map<String, String> parts = new HashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            parts.put(name.group(1), part.substring(split + 4, part.length() - 2));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) parts.put(name.group(1) + ".filename", file.group(1));
        }
        return parts;
    }
}
