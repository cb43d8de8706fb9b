/*
 * Stand-in for the Tencent map web service, which can't be reached from here: a small HTTP server on
 * 127.0.0.1 over the places in poi.tsv (beside this class on the class path). It answers
 * ws/geocoder/v1/ (the places within poi_options' radius of location, nearest first, and the nearest
 * one's address as address_component) and ws/place/v1/search/ (the places within boundary
 * nearby(lat,lng,r) whose title holds keyword, nearest first), both paged by page_size and the
 * 1-based page_index. A request without its key or location gets status 310.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public final class MapServiceStub extends StubServer {

    private final List<String[]> mPlaces = new ArrayList<>();

    /**
     * Starts the server on the given port of 127.0.0.1; 0 takes a free one.
     */
    public MapServiceStub(int port) throws IOException {
        super(port);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                MapServiceStub.class.getResourceAsStream("poi.tsv"), StandardCharsets.UTF_8))) {
            reader.readLine();
            for (String line; (line = reader.readLine()) != null; ) {
                // id, title, address, category, lat, lng, nation, province, city, district, street
                mPlaces.add(line.split("\t"));
            }
        }
        mServer.createContext("/ws/geocoder/v1/", exchange -> handle(exchange, this::geocoder));
        mServer.createContext("/ws/place/v1/search/", exchange -> handle(exchange, this::search));
        mServer.start();
    }

    private Map<String, Object> geocoder(Map<String, String> query) {
        Map<String, String> options = parameters(query.get("poi_options"), ";");
        String[] location = query.get("location").split(",");
        List<String[]> near = nearby(location, Double.parseDouble(options.get("radius")), "");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("pois", page(near, location, options.get("page_size"), options.get("page_index")));
        result.put("poi_count", near.size());
        if (!near.isEmpty()) {
            String[] nearest = near.get(0);
            Map<String, String> address = new LinkedHashMap<>();
            address.put("nation", nearest[6]);
            address.put("province", nearest[7]);
            address.put("city", nearest[8]);
            address.put("district", nearest[9]);
            address.put("street", nearest[10]);
            result.put("address_component", address);
        }
        Map<String, Object> body = status(0, "query ok");
        body.put("result", result);
        return body;
    }

    private Map<String, Object> search(Map<String, String> query) {
        // boundary: nearby(lat,lng,radius)
        String[] boundary = query.get("boundary").replaceAll("^nearby\\(|\\)$", "").split(",");
        List<String[]> near = nearby(boundary, Double.parseDouble(boundary[2]), query.get("keyword"));
        Map<String, Object> body = status(0, "query ok");
        body.put("count", near.size());
        body.put("data", page(near, boundary, query.get("page_size"), query.get("page_index")));
        return body;
    }

    private List<String[]> nearby(String[] centre, double radius, String keyword) {
        List<String[]> near = new ArrayList<>();
        for (String[] place : mPlaces) {
            if (distance(centre, place) <= radius
                    && place[1].toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                near.add(place);
            }
        }
        near.sort(Comparator.comparingDouble(place -> distance(centre, place)));
        return near;
    }

    private List<Map<String, Object>> page(List<String[]> places, String[] centre, String size, String index) {
        int pageSize = Integer.parseInt(size);
        int from = Math.max(0, (Integer.parseInt(index) - 1) * pageSize);
        List<Map<String, Object>> page = new ArrayList<>();
        for (String[] place : places.subList(Math.min(from, places.size()), Math.min(from + pageSize, places.size()))) {
            Map<String, Object> poi = new LinkedHashMap<>();
            poi.put("id", place[0]);
            poi.put("title", place[1]);
            poi.put("address", place[2]);
            poi.put("category", place[3]);
            poi.put("_distance", Math.round(distance(centre, place) * 10) / 10.0);
            page.add(poi);
        }
        return page;
    }

    /**
     * Metres between a "lat,lng" centre and a place, on a sphere of the earth's mean radius.
     */
    private static double distance(String[] centre, String[] place) {
        double lat1 = Math.toRadians(Double.parseDouble(centre[0]));
        double lat2 = Math.toRadians(Double.parseDouble(place[4]));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(place[5]) - Double.parseDouble(centre[1]));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, Object> status(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        return body;
    }

    private static void handle(HttpExchange exchange, Function<Map<String, String>, Map<String, Object>> handler)
            throws IOException {
        Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery(), "&");
        boolean located = query.containsKey("location") || query.containsKey("boundary");
        Map<String, Object> body = query.containsKey("key") && located
                ? handler.apply(query) : status(310, "missing key or location");
        answer(exchange, 200, body);
    }
}
