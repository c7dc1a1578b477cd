package directoryservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the directory web service, which cannot be had here. It answers the one path that
 * network/IAllInfoAPI calls, on 127.0.0.1 and a free port, from directory.json beside this class,
 * and serves the images that the data names from images/ beside it.
 */
public class DirectoryServer {

    private static final String PATH = "/all_info/webservice/master-v2.php";
    private static final String IMAGES = "/images/";

    private final HttpServer mServer;
    private final JsonObject mData;

    private DirectoryServer() throws IOException {
        try (Reader reader = new InputStreamReader(DirectoryServer.class.getResourceAsStream("directory.json"), StandardCharsets.UTF_8)) {
            mData = new JsonParser().parse(reader).getAsJsonObject();
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext(PATH, this::handleApi);
        mServer.createContext(IMAGES, this::handleImage);
        mServer.start();
    }

    public static DirectoryServer start() throws IOException {
        return new DirectoryServer();
    }

    /**
     * The base URL to give AllInfoConstants.BASE_URL.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String imagesUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + IMAGES;
        JsonObject answer = new JsonObject();
        String action = String.valueOf(query.get("action"));
        switch (action) {
            case "all_category":
                answer.add("result", mData.get("categories"));
                break;
            case "get_subcategory":
                answer.add("result", mData.get("subcategories"));
                break;
            case "location":
                answer.add("locations", mData.get("locations"));
                break;
            case "searchBusiness":
                answer.add("result", page(findBusinesses(query, null), query, imagesUrl));
                break;
            case "search":
                JsonArray found = page(findBusinesses(query, query.get("string")), query, imagesUrl);
                if (found.size() == 0) {
                    answer.addProperty("status", 400);
                    answer.addProperty("message", "no businesses found");
                    send(exchange, 200, answer);
                    return;
                }
                answer.add("result", found);
                break;
            default:
                answer.addProperty("status", 400);
                answer.addProperty("message", "unknown action: " + action);
                send(exchange, 400, answer);
                return;
        }
        answer.addProperty("status", 200);
        answer.addProperty("message", "ok");
        send(exchange, 200, answer);
    }

    /**
     * Businesses of the query's sub_cat_id, or, with a search text, those whose name, address,
     * description or category name hold it; each gets its distance in km from the query's
     * latitude/longitude, nearest first.
     */
    private List<JsonObject> findBusinesses(Map<String, String> query, String text) {
        double latitude = Double.parseDouble(query.getOrDefault("latitude", "0"));
        double longitude = Double.parseDouble(query.getOrDefault("longitude", "0"));
        String needle = text == null ? null : text.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray("businesses")) {
            JsonObject business = element.getAsJsonObject();
            boolean matches = needle == null ? inSubCategory(business, query.get("sub_cat_id"))
                    : contains(business, needle, "business_name", "address", "description", "category_name");
            if (matches) {
                JsonObject copy = business.deepCopy();
                double km = distanceKm(latitude, longitude, copy.get("latitude").getAsDouble(), copy.get("longitude").getAsDouble());
                copy.addProperty("distance", String.format(Locale.US, "%.2f", km));
                found.add(copy);
            }
        }
        found.sort(Comparator.comparingDouble(business -> business.get("distance").getAsDouble()));
        return found;
    }

    private static boolean inSubCategory(JsonObject business, String subCategoryId) {
        for (JsonElement entry : business.getAsJsonArray("sub_category_list")) {
            if (entry.getAsJsonObject().get("sub_cat_id").getAsString().equals(subCategoryId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonObject business, String needle, String... fields) {
        for (String field : fields) {
            JsonElement value = business.get(field);
            if (value != null && value.getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Page page_no (from 1) of limit businesses, with image names made into URLs.
     */
    private static JsonArray page(List<JsonObject> businesses, Map<String, String> query, String imagesUrl) {
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(businesses.size())));
        int first = (Integer.parseInt(query.getOrDefault("page_no", "1")) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = first; i < Math.min(first + limit, businesses.size()); i++) {
            JsonObject business = businesses.get(i);
            for (int image = 1; image <= 10; image++) {
                JsonElement name = business.get("product_image" + image);
                if (name != null && !name.getAsString().isEmpty()) {
                    business.addProperty("product_image" + image, imagesUrl + name.getAsString());
                }
            }
            page.add(business);
        }
        return page;
    }

    private static double distanceKm(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.pow(Math.sin(dLatitude / 2), 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLongitude / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(IMAGES.length());
        try (InputStream image = name.contains("/") ? null : DirectoryServer.class.getResourceAsStream("images/" + name)) {
            if (image == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = image.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(bytes);
            }
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }
}
