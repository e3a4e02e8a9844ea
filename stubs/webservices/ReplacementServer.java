/*
 * Serves every request from one handler that picks a reply by the ending of the path, fills it
 * from the tab-separated rows read once by the constructor, and records each raw query in
 * lastQuery before answering. Weather replies take the reading row nearest the asked point, and
 * place replies keep the rows holding every word of the text, sorted by distance from the given
 * location. Only the OpenWeatherMap current-weather path checks a key.
 */
package webservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the web services the app calls (Google directions, geocode and places, the
 * OpenWeather key address, OpenWeatherMap, Dark Sky and Yahoo weather), which can't be reached
 * here. A small HTTP server on localhost that answers each endpoint in its JSON form from the data
 * files beside it: places.tsv, weather.tsv and server.properties. The app's settings point the
 * base addresses at it (see README.md). Run: java stubs/webservices/ReplacementServer.java [port]
 */
public final class ReplacementServer {
    private final List<String[]> places = new ArrayList<>();
    private final List<String[]> readings = new ArrayList<>();
    private final Properties config = new Properties();
    /** The query of the last request on each path, for tests that check what the app asked. */
    public final Map<String, String> lastQuery = new ConcurrentHashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 1 ? args[1] : "stubs/webservices");
        ReplacementServer replacement = new ReplacementServer(dir);
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(replacement.config.getProperty("port"));
        replacement.start(port);
        System.out.println("Replacement server on http://localhost:" + replacement.port() + "/");
    }

    public ReplacementServer(File dir) throws IOException {
        read(new File(dir, "places.tsv"), places);
        read(new File(dir, "weather.tsv"), readings);
        try (FileInputStream in = new FileInputStream(new File(dir, "server.properties"))) {
            config.load(in);
        }
    }

    /** Starts on the port (0: any free one) of localhost. */
    public ReplacementServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /**
     * The app's settings (default preferences, key=value separated by ';') that point every base
     * address at a replacement server on the port.
     */
    public static String settings(int port) {
        String base = "http://localhost:" + port + "/";
        return "pref_weather_url=" + base + "data/2.5/;pref_weather_key_url=" + base + "weatherAPI/;pref_forecastio_url=" + base
                + ";pref_yahoo_weather_url=" + base + ";pref_maps_url=" + base + "maps/api/;pref_geocoder_url=" + base + "maps/api/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void read(File file, List<String[]> rows) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                rows.add(line.split("\t"));
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = parse(rawQuery);
        lastQuery.put(path, rawQuery == null ? "" : rawQuery);
        int status = 200;
        String body;
        if (path.endsWith("/.json")) {
            body = string(config.getProperty("openweather_key"));
        } else if (path.endsWith("/weather")) {
            // The Google paths and the Dark Sky path answer whatever key they get or lack, while
            // those services reject a request without a valid key.
            if (!config.getProperty("openweather_key").equals(query.get("appid"))) {
                status = 401;
                body = "{\"cod\":401,\"message\":\"Invalid API key.\"}";
            } else {
                body = openWeather(query);
            }
        } else if (path.matches(".*/forecast/[^/]+/[^/]+")) {
            String[] point = path.substring(path.lastIndexOf('/') + 1).split(",");
            body = darkSky(Double.parseDouble(point[0]), Double.parseDouble(point[1]), "si".equals(query.get("units")));
        } else if (path.endsWith("/yql")) {
            body = yahoo(query.get("q"));
        } else if (path.endsWith("/directions/json")) {
            body = directions(point(query.get("origin")), point(query.get("destination")), "true".equals(query.get("alternatives")));
        } else if (path.endsWith("/geocode/json")) {
            // Reverse geocoding returns only the single nearest row, where Google's geocoder can
            // return several results for one point.
            body = query.containsKey("latlng") ? places(nearest(places, 7, point(query.get("latlng")), 1), true)
                    : places(matching(query.get("address"), null), true);
        } else if (path.endsWith("/place/textsearch/json")) {
            body = places(matching(query.get("query"), point(query.get("location"))), false);
        } else if (path.endsWith("/place/search/json")) {
            body = places(matching(query.get("name"), point(query.get("location"))), false);
        } else {
            status = 404;
            body = "{\"status\":\"NOT_FOUND\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** "lat,lng" (spaces allowed) as two numbers, or null. */
    private static double[] point(String text) {
        if (text == null || !text.contains(",")) {
            return null;
        }
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static double[] point(String[] row, int latColumn) {
        return new double[]{Double.parseDouble(row[latColumn]), Double.parseDouble(row[latColumn + 1])};
    }

    /** Great-circle distance in metres. */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The rows (latitude in latColumn, longitude next) nearest to the point first. */
    private static List<String[]> nearest(List<String[]> rows, int latColumn, double[] from, int limit) {
        List<String[]> sorted = new ArrayList<>(rows);
        if (from != null) {
            sorted.sort((a, b) -> Double.compare(distance(from, point(a, latColumn)), distance(from, point(b, latColumn))));
        }
        return sorted.subList(0, Math.min(limit, sorted.size()));
    }

    /** Places whose name or address holds every word of the text, nearest to the point first. */
    private List<String[]> matching(String text, double[] from) {
        List<String[]> found = new ArrayList<>();
        String[] words = text == null ? new String[0] : text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (String[] place : places) {
            String all = (String.join(" ", place)).toLowerCase(Locale.ROOT);
            boolean match = words.length > 0 && !words[0].isEmpty();
            for (String word : words) {
                match &= all.contains(word);
            }
            if (match) {
                found.add(place);
            }
        }
        return nearest(found, 7, from, found.size());
    }

    private static String string(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String address(String[] place) {
        return place[1] + ("-".equals(place[2]) ? "" : " " + place[2]) + ", " + place[5] + " " + place[4] + ", " + place[6];
    }

    private static String component(String name, String type) {
        return "{\"long_name\":" + string(name) + ",\"short_name\":" + string(name) + ",\"types\":[\"" + type + "\"]}";
    }

    /** Geocode results (with address components) or places results, in Google's form. */
    private static String places(List<String[]> found, boolean geocode) {
        StringBuilder results = new StringBuilder();
        for (String[] place : found) {
            // The place_id is built from the hash of the name, so rows with the same name share
            // one, unlike Google's ids, which each name one place.
            results.append(results.length() > 0 ? "," : "").append("{\"place_id\":").append(string("replacement-" + place[0].hashCode()));
            if (geocode) {
                results.append(",\"address_components\":[");
                if (!"-".equals(place[2])) {
                    results.append(component(place[2], "street_number")).append(",");
                }
                results.append(component(place[1], "route")).append(",").append(component(place[3], "neighborhood")).append(",")
                        .append(component(place[4], "locality")).append(",").append(component(place[5], "postal_code")).append(",")
                        .append(component(place[6], "country")).append("]");
            } else {
                results.append(",\"name\":").append(string(place[0])).append(",\"vicinity\":").append(string(place[1] + ", " + place[4]));
                if (!"-".equals(place[9])) {
                    results.append(",\"formatted_phone_number\":").append(string(place[9]));
                }
            }
            results.append(",\"formatted_address\":").append(string(address(place)))
                    .append(",\"geometry\":{\"location\":{\"lat\":").append(place[7]).append(",\"lng\":").append(place[8]).append("}}}");
        }
        return "{\"status\":\"" + (found.isEmpty() ? "ZERO_RESULTS" : "OK") + "\",\"results\":[" + results + "]}";
    }

    private String[] reading(double lat, double lng) {
        return nearest(readings, 1, new double[]{lat, lng}, 1).get(0);
    }

    /** Current weather; units metric (Celsius, m/s), imperial (Fahrenheit, mph) or standard (Kelvin, m/s). */
    private String openWeather(Map<String, String> query) {
        double lat = Double.parseDouble(query.get("lat")), lng = Double.parseDouble(query.get("lon"));
        String[] r = reading(lat, lng);
        String units = query.containsKey("units") ? query.get("units") : "standard";
        double celsius = Double.parseDouble(r[3]), wind = Double.parseDouble(r[5]);
        double temp = "metric".equals(units) ? celsius : "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;
        double speed = "imperial".equals(units) ? wind * 2.23694 : wind;
        // Pressure is always 1015 and the icon always 01d, whatever the reading, while
        // OpenWeatherMap reports the measured pressure and an icon that matches the condition.
        return String.format(Locale.US, "{\"coord\":{\"lon\":%s,\"lat\":%s},\"weather\":[{\"id\":%s,\"main\":%s,\"description\":%s,\"icon\":\"01d\"}],"
                        + "\"main\":{\"temp\":%.2f,\"humidity\":%s,\"pressure\":1015},\"wind\":{\"speed\":%.2f,\"deg\":%s},"
                        + "\"name\":%s,\"id\":%d,\"cod\":200}",
                lng, lat, r[7], string(r[10]), string(r[10]), temp, r[4], speed, r[6], string(r[0]), Math.abs(r[0].hashCode()));
    }

    /** Dark Sky's "currently": si (Celsius, m/s) or us (Fahrenheit, mph); humidity as a fraction. */
    private String darkSky(double lat, double lng, boolean si) {
        String[] r = reading(lat, lng);
        double celsius = Double.parseDouble(r[3]), wind = Double.parseDouble(r[5]);
        return String.format(Locale.US, "{\"latitude\":%s,\"longitude\":%s,\"currently\":{\"time\":%d,\"summary\":%s,\"icon\":%s,"
                        + "\"temperature\":%.2f,\"humidity\":%.2f,\"windSpeed\":%.2f,\"windBearing\":%s}}",
                lat, lng, System.currentTimeMillis() / 1000, string(r[10]), string(r[8]),
                si ? celsius : celsius * 9 / 5 + 32, Double.parseDouble(r[4]) / 100, si ? wind : wind * 2.23694, r[6]);
    }

    /** YQL weather.forecast for the town named in text="..."; u='c' (Celsius, km/h) or u='f' (Fahrenheit, mph). */
    private String yahoo(String yql) {
        Matcher town = Pattern.compile("text=\"([^\"]*)\"").matcher(yql == null ? "" : yql);
        String[] r = null;
        for (String[] reading : readings) {
            if (town.find(0) && reading[0].equalsIgnoreCase(town.group(1).trim())) {
                r = reading;
            }
        }
        if (r == null) {
            return "{\"query\":{\"count\":0,\"results\":null}}";
        }
        boolean celsius = yql.contains("u='c'");
        double c = Double.parseDouble(r[3]), wind = Double.parseDouble(r[5]);
        return String.format(Locale.US, "{\"query\":{\"count\":1,\"results\":{\"channel\":{\"units\":{\"temperature\":\"%s\",\"speed\":\"%s\"},"
                        + "\"wind\":{\"direction\":%s,\"speed\":%.1f},\"atmosphere\":{\"humidity\":%s},"
                        + "\"item\":{\"condition\":{\"code\":%s,\"temp\":%d,\"text\":%s}}}}}}",
                celsius ? "C" : "F", celsius ? "km/h" : "mph", r[6], celsius ? wind * 3.6 : wind * 2.23694, r[4], r[9],
                Math.round(celsius ? c : c * 9 / 5 + 32), string(r[10]));
    }

    /**
     * Routes from origin to destination: the straight way and, with alternatives, a second one that
     * goes first along the latitude, then along the longitude. Distances are measured on the
     * points; durations assume 40 km/h.
     */
    private String directions(double[] origin, double[] destination, boolean alternatives) {
        if (origin == null || destination == null) {
            return "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
        }
        List<List<double[]>> ways = new ArrayList<>();
        List<double[]> straight = new ArrayList<>();
        // Each route is a plain geometric line of five or three points with one leg and no steps,
        // where Google's routes follow roads and their legs list turn-by-turn steps.
        for (int i = 0; i <= 4; i++) {
            straight.add(new double[]{origin[0] + (destination[0] - origin[0]) * i / 4, origin[1] + (destination[1] - origin[1]) * i / 4});
        }
        ways.add(straight);
        if (alternatives) {
            List<double[]> corner = new ArrayList<>();
            corner.add(origin);
            corner.add(new double[]{destination[0], origin[1]});
            corner.add(destination);
            ways.add(corner);
        }
        StringBuilder routes = new StringBuilder();
        for (List<double[]> way : ways) {
            double metres = 0;
            for (int i = 1; i < way.size(); i++) {
                metres += distance(way.get(i - 1), way.get(i));
            }
            long seconds = Math.round(metres / (40000 / 3600.0));
            routes.append(routes.length() > 0 ? "," : "").append(String.format(Locale.US,
                    "{\"summary\":%s,\"legs\":[{\"distance\":{\"text\":\"%.1f km\",\"value\":%d},\"duration\":{\"text\":\"%d mins\",\"value\":%d},"
                            + "\"start_location\":{\"lat\":%s,\"lng\":%s},\"end_location\":{\"lat\":%s,\"lng\":%s}}],"
                            + "\"overview_polyline\":{\"points\":%s}}",
                    string(way.size() == 3 ? "via the corner" : "direct"), metres / 1000, Math.round(metres), Math.max(1, Math.round(seconds / 60.0)),
                    seconds, origin[0], origin[1], destination[0], destination[1], string(encode(way))));
        }
        return "{\"status\":\"OK\",\"routes\":[" + routes + "]}";
    }

    /** Google's encoded polyline format. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }
}
