// Stand-in replacing the app's own weather REST API (forecast, snapshot, storms, geocoding, uploads, radar tiles); 127.0.0.1 only.
package weatherapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

/**
 * Answers the app's REST calls from a JSON data file and records what the app posts.
 * <p>Data file (times are seconds after {@code epoch}; {@code "epoch": "today"} means 00:00 UTC of the load day):
 * <pre>
 * { "epoch": "today" | unixSeconds, "meta": {"minApiVersion": 2},
 *   "places": [{ "name", "lat", "lon", "timezone", "region", "country", "countryCode", "address"?, "names"?: {lang: name},
 *     "hourly": {"t0", "step", "temp": [..], "tempFeelsLike", "humidity", "pressure", "windSpeed", "windDirection",
 *                "uvIndex", "temperatureDewPoint", "visibility", "condition", "aqi", "o3", "so2", "no2", "pm10", "pm25", "co"},
 *     "daily":  {"t0", "step": 86400, "temperatureMin", "temperatureMax", "condition", "maxUvIndex",
 *                "moonrise"?, "moonset"? (seconds after the day's begin)} }],
 *   "radar": {"stepSec": 600, "lagSec": 0, "coverage": [[minLon, minLat, maxLon, maxLat]],
 *             "cells": [{"lat", "lon", "radiusKm", "rate" (mm/h at the centre), "type": "Rain|Snow|Mixed",
 *                        "t0", "t1", "vEastKmh", "vNorthKmh"}]},
 *   "storms": GeoJSON FeatureCollection (point properties id, name, type, category, vmax, mslp, object_type, ts, ...),
 *   "stormRegions": [{"region": "america", "basins": ["north_atlantic"], "bbox": [minLon, minLat, maxLon, maxLat]}] }
 * </pre>
 * Units: data is in degC, m/s, mm/h, hPa, km; converted when the query carries temperature_unit=f,
 * speed_unit=kph|mph|knots or precip_rate_unit=inch. Visibility is served in metres, moon illumination in percent.
 */
public final class WeatherApiStub {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String[] HOUR_FIELDS = {"temp", "tempFeelsLike", "uvIndex", "humidity", "pressure", "windSpeed",
            "windDirection", "temperatureDewPoint", "visibility"};
    private static final String[] AQ_FIELDS = {"aqi", "o3", "so2", "no2", "pm10", "pm25", "co"};
    private static final String[] MOON = {"New", "WaxingCrescent", "FirstQuarter", "WaxingGibbous", "Full", "WaningGibbous",
            "ThirdQuarter", "WaningCrescent"};
    // Rain (6 levels), snow (5) light and dark colours, as the app's Condition palette defines them.
    private static final int[][] RAIN = {{0x9BE1FF, 0x60CFFF, 0x01B2FF, 0x0073DA, 0x0151B5, 0x172D67},
            {0x7CC7E8, 0x56BEEC, 0x01A0E5, 0x0068C4, 0x014191, 0x15295D}};
    private static final int[][] SNOW = {{0x97ECFF, 0x26D8FF, 0x20BDEF, 0x0C8FB9, 0x00779D},
            {0x84E1F5, 0x22C2E5, 0x1EA8D4, 0x0B81A6, 0x005F7E}};
    private static final int[] MIXED = {0xF3B6E6, 0xE889D4, 0xD35BBE, 0xB23A9F, 0x8A2279};
    private static final int[] NOAA = {0x04E9E7, 0x019FF4, 0x0300F4, 0x02FD02, 0x01C501, 0x008E00, 0xFDF802, 0xE5BC00,
            0xFD9500, 0xFD0000, 0xD40000, 0xBC0000, 0xF800FD, 0x9854C6};

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data, radar;
    private final long epoch;
    private final Path recordDir;
    private final Map<String, List<String>> recorded = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();

    private WeatherApiStub(int port, Path dataFile, Path recordDir) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        JsonElement e = data.get("epoch");
        long now = System.currentTimeMillis() / 1000;
        epoch = e == null ? 0 : e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : now - Math.floorMod(now, 86400);
        radar = data.has("radar") ? data.getAsJsonObject("radar") : new JsonObject();
        if (!radar.has("cells")) radar.add("cells", new JsonArray());
        if (!data.has("storms")) data.add("storms", obj("type", "FeatureCollection", "features", new JsonArray()));
        if (!data.has("stormRegions")) data.add("stormRegions", new JsonArray());
        this.recordDir = recordDir;
        if (recordDir != null) Files.createDirectories(recordDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "weather-api-stub"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WeatherApiStub start(int port, Path dataFile) throws IOException { return start(port, dataFile, null); }

    public static WeatherApiStub start(int port, Path dataFile, Path recordDir) throws IOException {
        return new WeatherApiStub(port, dataFile, recordDir);
    }

    public int port() { return server.getAddress().getPort(); }

    /** Serves as both the {@code api_urls} base URL and the tile base URL. */
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); executor.shutdownNow(); }

    /** JSON bodies received, by kind: "location", "pressure", "feedback". */
    public List<String> recorded(String kind) { return List.copyOf(recorded.getOrDefault(kind, List.of())); }

    public static void main(String[] args) throws Exception {
        int port = 0; Path dataFile = null, record = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--data" -> dataFile = Path.of(args[i + 1]);
                case "--record" -> record = Path.of(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (dataFile == null) throw new IllegalArgumentException("usage: --port 0|N --data FILE [--record DIR]");
        WeatherApiStub stub = start(port, dataFile, record);
        System.out.println("listening 127.0.0.1:" + stub.port());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] p = ex.getRequestURI().getPath().replaceAll("/+$", "").split("/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = String.join("/", p);
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post && path.equals("/location")) record(ex, "location");
            else if (post && path.equals("/v2/telemetry/pressure")) record(ex, "pressure");
            else if (post && path.equals("/v2/feedback/rain")) record(ex, "feedback");
            else if (path.equals("/meta_info")) json(ex, 200, obj("min_api_version", data.getAsJsonObject("meta").get("minApiVersion").getAsInt()));
            else if (path.equals("/weather/info")) json(ex, 200, obj("precipitation", obj("timestamp", snapshot())));
            else if (path.equals("/v2/weather/storm/geojson")) send(ex, 200, "application/json", GSON.toJson(storms()).getBytes(StandardCharsets.UTF_8));
            else if (path.startsWith("/v2/weather/storm/region/") && p.length == 7) json(ex, 200, region(d(p[5]), d(p[6])));
            else if (path.startsWith("/v2/weather/forecast_by_location/") && p.length == 8)
                json(ex, 200, forecast(Long.parseLong(p[4]), d(p[6]), d(p[7]), q));
            else if (path.startsWith("/v2/geocoding/reverse/") && p.length == 6) json(ex, 200, geocode(d(p[4]), d(p[5]), q));
            else if (path.startsWith("/v2/weather/tile/") && p.length == 9)
                tile(ex, Long.parseLong(p[4]) + Long.parseLong(p[5]), Integer.parseInt(p[6]), Integer.parseInt(p[7]), Integer.parseInt(p[8]), q);
            else json(ex, 404, obj("description", "no such endpoint: " + ex.getRequestMethod() + " " + path));
        } catch (RuntimeException e) {
            json(ex, 400, obj("description", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void record(HttpExchange ex, String kind) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonParser.parseString(body).getAsJsonObject(); // rejects a body that is not a JSON object
        recorded.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>())).add(body);
        if (recordDir != null) Files.writeString(recordDir.resolve(String.format("%s-%04d.json", kind, seq.incrementAndGet())), body);
        send(ex, 200, null, new byte[0]);
    }

    // ---- endpoints ----

    private long snapshot() {
        long step = num(radar, "stepSec", 600).longValue(), t = System.currentTimeMillis() / 1000 - num(radar, "lagSec", 0).longValue();
        return t - Math.floorMod(t, step);
    }

    private JsonObject forecast(long ts, double lon, double lat, Map<String, String> q) {
        JsonObject place = nearest(lat, lon), resp = new JsonObject();
        boolean covered = covered(lat, lon), mix = q.getOrDefault("features", "").contains("mix");
        JsonArray minutes = new JsonArray();
        for (long t = ts - Math.floorMod(ts, 60), i = 0; i < 120; i++, t += 60) {
            Object[] r = rain(lat, lon, t + 30);
            double rate = (double) r[0];
            String type = rate > 0 ? (!mix && "Mixed".equals(r[1]) ? "Snow" : (String) r[1]) : null;
            minutes.add(obj("timestampBegin", t, "timestampEnd", t + 60, "precipRate", conv(q, "precipRate", rate), "precipType", type));
        }
        resp.add("minutelyForecast", covered ? obj("minutes", minutes) : JsonNull.INSTANCE);
        boolean full = !"1".equals(q.get("precip_only"));
        resp.add("hourlyForecast", full ? obj("hours", hours(place, ts, q)) : JsonNull.INSTANCE);
        resp.add("dailyForecast", full ? obj("days", days(place, ts, lat, lon, q)) : JsonNull.INSTANCE);
        resp.add("currentWeather", full ? current(place, ts, lat, lon, q) : JsonNull.INSTANCE);
        resp.add("coverage", obj("precipitation", covered));
        resp.add("timezone", place.get("timezone"));
        return resp;
    }

    private JsonArray hours(JsonObject place, long ts, Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (long t = ts - Math.floorMod(ts, 3600), i = 0; i < 48; i++, t += 3600) {
            JsonObject s = sample(place.getAsJsonObject("hourly"), t);
            if (s == null) continue;
            JsonObject h = obj("timestampBegin", t, "timestampEnd", t + 3600);
            for (String f : HOUR_FIELDS) h.add(f, conv(q, f, s.get(f)));
            h.add("airQuality", airQuality(s));
            h.add("condition", s.get("condition"));
            out.add(h);
        }
        return out;
    }

    /** Days of the nearest place's series from the one holding ts; sun times and moon phase computed for lat/lon. */
    private JsonArray days(JsonObject place, long ts, double lat, double lon, Map<String, String> q) {
        JsonObject d = place.getAsJsonObject("daily");
        JsonArray out = new JsonArray();
        if (d == null) return out;
        long t0 = epoch + num(d, "t0", 0).longValue(), step = num(d, "step", 86400).longValue();
        for (int i = 0; i < length(d) && out.size() < 10; i++) {
            long b = t0 + i * step, e = b + step;
            if (e <= ts) continue;
            long[] sun = sun(lat, lon, b + step / 2);
            double age = moonAge(b + step / 2);
            out.add(obj("timestampBegin", b, "timestampEnd", e,
                    "temperatureMin", conv(q, "temp", at(d, "temperatureMin", i)), "temperatureMax", conv(q, "temp", at(d, "temperatureMax", i)),
                    "condition", at(d, "condition", i), "maxUvIndex", at(d, "maxUvIndex", i).isJsonNull() ? null : Math.round(at(d, "maxUvIndex", i).getAsDouble()),
                    "timestampSunrise", sun[1] == 0 ? null : sun[1], "timestampSunset", sun[2] == 0 ? null : sun[2],
                    "timestampSolarNoon", sun[0], "timestampSolarMidnight", sun[0] + 43200 < e ? sun[0] + 43200 : sun[0] - 43200,
                    "timestampMoonset", plus(b, at(d, "moonset", i)), "timestampMoonrise", plus(b, at(d, "moonrise", i)),
                    "moonPhase", MOON[(int) Math.floor(age / 29.530588853 * 8 + 0.5) % 8]));
        }
        return out;
    }

    private JsonObject current(JsonObject place, long ts, double lat, double lon, Map<String, String> q) {
        JsonObject s = sample(place.getAsJsonObject("hourly"), ts);
        if (s == null) return null;
        long[] sun = sun(lat, lon, ts);
        boolean daylight = sun[1] == 0 ? sun[3] > 0 : ts >= sun[1] && ts < sun[2];
        double illum = (1 - Math.cos(2 * Math.PI * moonAge(ts) / 29.530588853)) / 2;
        return obj("timestamp", ts, "condition", s.get("condition"), "uvIndex", s.get("uvIndex"), "humidity", s.get("humidity"),
                "pressure", s.get("pressure"), "airQuality", airQuality(s), "daylight", daylight,
                "temperature", conv(q, "temp", s.get("temp")), "temperatureFeelsLike", conv(q, "temp", s.get("tempFeelsLike")),
                "windSpeed", conv(q, "windSpeed", s.get("windSpeed")), "moonIllumination", Math.round(illum * 1000) / 10.0);
    }

    private JsonObject geocode(double lon, double lat, Map<String, String> q) {
        JsonObject p = nearest(lat, lon);
        Set<String> types = new HashSet<>(Arrays.asList(q.getOrDefault("types", "address,place,region,country").split(",")));
        JsonObject names = p.getAsJsonObject("names");
        String lang = q.getOrDefault("language", "").split("[-_]")[0];
        String name = names != null && names.has(lang) ? names.get(lang).getAsString() : p.get("name").getAsString();
        String code = str(p, "countryCode"), region = str(p, "region"), country = str(p, "country");
        JsonArray ctx = new JsonArray(), features = new JsonArray();
        if (region != null) ctx.add(obj("id", ("region." + region).toLowerCase(Locale.ROOT).replace(' ', '_'), "text", region));
        if (country != null) ctx.add(obj("id", "country." + code, "text", country));
        String address = str(p, "address");
        if (address != null && types.contains("address")) {
            String[] a = address.split(",", 2); // "Street, number"
            features.add(obj("place_type", arr("address"), "text", a[0].trim(), "address", a.length > 1 ? a[1].trim() : null,
                    "context", ctx, "properties", new JsonObject()));
        }
        if (types.contains("place")) features.add(obj("place_type", arr("place"), "text", name, "context", ctx, "properties", new JsonObject()));
        if (region != null && types.contains("region")) features.add(obj("place_type", arr("region"), "text", region, "properties", new JsonObject()));
        if (country != null && types.contains("country"))
            features.add(obj("place_type", arr("country"), "text", country, "properties", obj("short_code", code)));
        return obj("features", features);
    }

    private JsonObject region(double lat, double lon) {
        Set<String> regions = new LinkedHashSet<>(), basins = new LinkedHashSet<>();
        for (JsonElement e : data.getAsJsonArray("stormRegions")) {
            JsonObject r = e.getAsJsonObject();
            if (!inBox(r.getAsJsonArray("bbox"), lat, lon)) continue;
            regions.add(r.get("region").getAsString());
            r.getAsJsonArray("basins").forEach(b -> basins.add(b.getAsString()));
        }
        JsonArray ra = new JsonArray(), ba = new JsonArray();
        regions.forEach(ra::add);
        basins.forEach(ba::add);
        return obj("lng", lon, "lat", lat, "regions", ra, "basins", ba);
    }

    /** Storm features with ts made absolute, and per track: idx, count and timedelta (hours from its current point). */
    private JsonObject storms() {
        JsonObject fc = data.getAsJsonObject("storms").deepCopy();
        long now = System.currentTimeMillis() / 1000;
        Map<String, List<JsonObject>> tracks = new LinkedHashMap<>();
        for (JsonElement e : fc.getAsJsonArray("features")) {
            JsonObject props = e.getAsJsonObject().getAsJsonObject("properties");
            if (props == null || !props.has("ts")) continue;
            props.addProperty("ts", epoch + props.get("ts").getAsLong());
            String type = str(props, "object_type");
            if ("active_track".equals(type) || "invest_track".equals(type)) tracks.computeIfAbsent(str(props, "id"), k -> new ArrayList<>()).add(props);
        }
        for (List<JsonObject> track : tracks.values()) {
            track.sort(Comparator.comparingLong(o -> o.get("ts").getAsLong()));
            long cur = track.get(0).get("ts").getAsLong();
            for (JsonObject o : track) if (o.get("ts").getAsLong() <= now) cur = o.get("ts").getAsLong();
            for (int i = 0; i < track.size(); i++) {
                JsonObject o = track.get(i);
                if (!o.has("idx")) o.addProperty("idx", i);
                if (!o.has("count")) o.addProperty("count", track.size());
                o.addProperty("timedelta", Math.round((o.get("ts").getAsLong() - cur) / 3600.0));
            }
        }
        return fc;
    }

    private void tile(HttpExchange ex, long t, int z, int x, int y, Map<String, String> q) throws IOException {
        int n = 1 << z;
        if (z < 0 || z > 22 || x < 0 || y < 0 || x >= n || y >= n) { json(ex, 404, obj("description", "tile out of range")); return; }
        boolean dark = q.containsKey("dark"), noaa = "1".equals(q.get("color"));
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        for (int py = 0; py < 256; py++) {
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (y + (py + 0.5) / 256) / n))));
            for (int px = 0; px < 256; px++) {
                double lon = (x + (px + 0.5) / 256) / n * 360 - 180;
                if (!covered(lat, lon)) continue;
                Object[] r = rain(lat, lon, t);
                double rate = (double) r[0];
                if (rate > 0) img.setRGB(px, py, (dark ? 0xE0 : 0xB0) << 24 | color(rate, (String) r[1], noaa, dark));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    // ---- weather model ----

    private static int color(double rate, String type, boolean noaa, boolean dark) {
        if (noaa) { // reflectivity from Marshall-Palmer Z = 200 R^1.6, 5 dBZ bins from 5 dBZ
            double dbz = 10 * Math.log10(200 * Math.pow(rate, 1.6));
            return NOAA[Math.max(0, Math.min(NOAA.length - 1, (int) ((dbz - 5) / 5)))];
        }
        int k = dark ? 1 : 0;
        if ("Rain".equals(type)) return RAIN[k][rate < 0.1 ? 0 : rate < 2.5 ? 1 : rate < 7.6 ? 2 : rate < 15 ? 3 : rate < 30 ? 4 : 5];
        int level = rate < 1 ? 0 : rate < 5 ? 1 : rate < 10 ? 2 : rate < 20 ? 3 : 4;
        return "Snow".equals(type) ? SNOW[k][level] : MIXED[level];
    }

    /** Precipitation rate (mm/h) and dominant type at a point and time, summed over the radar cells. */
    private Object[] rain(double lat, double lon, long t) {
        double total = 0, best = 0;
        String type = null;
        for (JsonElement e : radar.getAsJsonArray("cells")) {
            JsonObject c = e.getAsJsonObject();
            long t0 = epoch + num(c, "t0", 0).longValue(), t1 = c.has("t1") ? epoch + c.get("t1").getAsLong() : Long.MAX_VALUE;
            if (t < t0 || t > t1) continue;
            double h = (t - t0) / 3600.0, clat = c.get("lat").getAsDouble() + num(c, "vNorthKmh", 0).doubleValue() * h / 111.2;
            double clon = c.get("lon").getAsDouble() + num(c, "vEastKmh", 0).doubleValue() * h / (111.2 * Math.cos(Math.toRadians(clat)));
            double dist = km(lat, lon, clat, clon) / c.get("radiusKm").getAsDouble();
            if (dist > 2.5) continue;
            double v = c.get("rate").getAsDouble() * Math.exp(-dist * dist);
            total += v;
            if (v > best) { best = v; type = str(c, "type"); }
        }
        total = Math.round(total * 100) / 100.0;
        return new Object[]{total < 0.02 ? 0.0 : total, type == null ? "Rain" : type};
    }

    private boolean covered(double lat, double lon) {
        JsonArray cov = radar.getAsJsonArray("coverage");
        if (cov == null) return true;
        for (JsonElement b : cov) if (inBox(b.getAsJsonArray(), lat, lon)) return true;
        return false;
    }

    private JsonObject nearest(double lat, double lon) {
        JsonObject best = null;
        double bd = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double dist = km(lat, lon, p.get("lat").getAsDouble(), p.get("lon").getAsDouble());
            if (dist < bd) { bd = dist; best = p; }
        }
        if (best == null) throw new IllegalStateException("no places in the data file");
        return best;
    }

    /** Series values at time t: numbers interpolated linearly, other values from the sample at or before t; null outside. */
    private JsonObject sample(JsonObject s, long t) {
        if (s == null) return null;
        long t0 = epoch + num(s, "t0", 0).longValue(), step = num(s, "step", 3600).longValue();
        int len = length(s);
        double pos = (double) (t - t0) / step;
        if (pos < 0 || pos > len - 1) return null;
        int i = (int) Math.floor(pos), j = Math.min(i + 1, len - 1);
        double f = pos - i;
        JsonObject out = new JsonObject();
        for (String key : s.keySet()) {
            if (!s.get(key).isJsonArray()) continue;
            JsonElement a = at(s, key, i), b = at(s, key, j);
            if (a.isJsonNull() || !a.getAsJsonPrimitive().isNumber() || b.isJsonNull()) { out.add(key, a); continue; }
            double va = a.getAsDouble(), vb = b.getAsDouble();
            if (key.equals("windDirection") && Math.abs(vb - va) > 180) vb += vb < va ? 360 : -360;
            double v = va + (vb - va) * f;
            if (key.equals("windDirection")) v = (v + 360) % 360;
            boolean integer = key.equals("uvIndex") || key.equals("aqi");
            out.add(key, integer ? new JsonPrimitive(Math.round(v)) : new JsonPrimitive(Math.round(v * 10) / 10.0));
        }
        return out;
    }

    private static JsonElement airQuality(JsonObject s) {
        JsonObject aq = new JsonObject();
        for (String f : AQ_FIELDS) if (s.has(f)) aq.add(f, s.get(f));
        return aq.size() == 0 ? JsonNull.INSTANCE : aq;
    }

    /** Converts a metric value to the unit the query asks for. */
    private static JsonElement conv(Map<String, String> q, String field, Object value) {
        JsonElement e = value instanceof JsonElement j ? j : GSON.toJsonTree(value);
        if (e.isJsonNull()) return e;
        double v = e.getAsDouble();
        switch (field) {
            case "temp", "tempFeelsLike", "temperatureDewPoint" -> { if ("f".equals(q.get("temperature_unit"))) v = v * 9 / 5 + 32; }
            case "windSpeed" -> v *= switch (q.getOrDefault("speed_unit", "mps")) {
                case "kph" -> 3.6; case "mph" -> 2.23694; case "knots" -> 1.94384; default -> 1; };
            case "precipRate" -> { if ("inch".equals(q.get("precip_rate_unit"))) v *= 0.0393701; }
            case "visibility" -> v *= 1000; // served in metres, which the app reads and converts itself
            default -> { return e; }
        }
        return new JsonPrimitive(Math.round(v * 100) / 100.0);
    }

    /** Solar noon, sunrise, sunset (0 when the sun does not cross the horizon) and polar-day flag for the date of t. */
    private static long[] sun(double lat, double lon, long t) {
        double n = Math.ceil(t / 86400.0 + 2440587.5 - 2451545.0 + 0.0008 - 0.5), js = n - lon / 360;
        double m = Math.toRadians((357.5291 + 0.98560028 * js) % 360);
        double c = 1.9148 * Math.sin(m) + 0.02 * Math.sin(2 * m) + 0.0003 * Math.sin(3 * m);
        double l = Math.toRadians((Math.toDegrees(m) + c + 180 + 102.9372) % 360);
        double transit = 2451545.0 + js + 0.0053 * Math.sin(m) - 0.0069 * Math.sin(2 * l);
        double decl = Math.asin(Math.sin(l) * Math.sin(Math.toRadians(23.4397))), phi = Math.toRadians(lat);
        double cosW = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(decl)) / (Math.cos(phi) * Math.cos(decl));
        long noon = Math.round((transit - 2440587.5) * 86400);
        if (Math.abs(cosW) > 1) return new long[]{noon, 0, 0, cosW < -1 ? 1 : 0};
        long half = Math.round(Math.toDegrees(Math.acos(cosW)) / 360 * 86400);
        return new long[]{noon, noon - half, noon + half, 0};
    }

    private static double moonAge(long t) { return Math.floorMod((long) ((t / 86400.0 - 10962.76) * 1e6), 29530589L) / 1e6; } // days since new moon 2000-01-06

    // ---- helpers ----

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    private static boolean inBox(JsonArray b, double lat, double lon) {
        return lon >= b.get(0).getAsDouble() && lat >= b.get(1).getAsDouble() && lon <= b.get(2).getAsDouble() && lat <= b.get(3).getAsDouble();
    }

    private static int length(JsonObject series) {
        int len = 0;
        for (String k : series.keySet()) if (series.get(k).isJsonArray()) len = Math.max(len, series.getAsJsonArray(k).size());
        return len;
    }

    private static JsonElement at(JsonObject series, String key, int i) {
        JsonArray a = series.getAsJsonArray(key);
        return a == null || i >= a.size() ? JsonNull.INSTANCE : a.get(i);
    }

    private static Long plus(long base, JsonElement offset) { return offset.isJsonNull() ? null : base + offset.getAsLong(); }

    private static Number num(JsonObject o, String k, Number def) { return o.has(k) ? o.get(k).getAsNumber() : def; }

    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    private static double d(String s) { return Double.parseDouble(s); }

    private static JsonArray arr(String s) { JsonArray a = new JsonArray(); a.add(s); return a; }

    /** Builds an object from key/value pairs; every key is written, a null value as JSON null. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
