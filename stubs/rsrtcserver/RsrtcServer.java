// Stand-in for the booking app's server (a server that can't be had); see the class comment.
package rsrtcserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stand-in for the booking app's server, which can't be had (APIInterface's calls; base URL in res/values/server.xml).
 * It keeps stops, services, seat layouts, holds, bookings, users, OTPs, tickets, cashback points,
 * concessions, RFID cards and help-desk tickets from data.json and answers each call of
 * APIInterface from that state. Payment is a billing service: every payment is unpaid unless a
 * test calls {@link #payForTest}. OTPs would go by SMS: they are printed and kept for
 * {@link #lastOtp}. Start from the project folder (it reads stubs/rsrtcserver/data.json):
 * {@code mvn -q -B compile exec:java -Dexec.mainClass=rsrtcserver.RsrtcServer [-Dexec.args=PORT]}.
 */
public class RsrtcServer {
    public static final int DEFAULT_PORT = 8765;
    static final String DATA = "stubs/rsrtcserver/data.json";
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter DMY_HMS = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    static final DateTimeFormatter YMD_HMS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

    private static HttpServer server;
    private static final Set<String> paid = Collections.synchronizedSet(new HashSet<>());
    private static final Map<String, String> otps = Collections.synchronizedMap(new HashMap<>());

    private final JsonObject data;
    private final Map<String, JsonObject> stops = new LinkedHashMap<>(), formats = new HashMap<>(),
            services = new LinkedHashMap<>(), users = new LinkedHashMap<>(), cards = new HashMap<>();
    private final Map<String, LocalDateTime> otpExpiry = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, JsonObject> pending = new HashMap<>();      // uid -> registration
    private final Map<String, Hold> holds = new HashMap<>();              // blockKey -> hold
    private final List<Ticket> tickets = new ArrayList<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final Map<String, JsonArray> pointEntries = new HashMap<>();
    private final Map<String, String> orders = new HashMap<>();           // Paytm ORDER_ID -> amount
    private final List<JsonObject> helpDesk = new ArrayList<>();
    private final List<String> audit = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int sequence = 1000;

    /** A seat hold made by gettempbooking; a ticket once confirmed. */
    static class Hold {
        String blockKey, serviceId, user, contact, email, boarding, alighting;
        LocalDate date;
        int from, to;
        LocalDateTime expires;
        JsonArray passengers;
        double total;
        Ticket ticket;
    }

    static class Ticket {
        String pnr, ticketNo, requestType = "B", bookDt;
        Hold hold;
    }

    RsrtcServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("stops")) stops.put(s(e, "code"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("busFormats")) formats.put(s(e, "code"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("services")) services.put(s(e, "serviceId"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("users")) users.put(s(e, "userName").toLowerCase(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("rfidCards")) cards.put(s(e, "cardNumber"), e.getAsJsonObject());
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Booking replacement server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts a server with fresh state from data.json on 127.0.0.1:port. */
    public static synchronized void start(int port) throws IOException {
        RsrtcServer state = new RsrtcServer(new JsonParser().parse(
                new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject());
        paid.clear();
        otps.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (Map.Entry<String, Function<JsonObject, String>> h : state.handlers().entrySet()) {
            server.createContext("/" + h.getKey(), exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String reply;
                synchronized (state) {
                    try {
                        JsonElement request = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body);
                        reply = h.getValue().apply(request.isJsonObject() ? request.getAsJsonObject() : new JsonObject());
                    } catch (RuntimeException e) {  // errors go inside an HTTP 200 reply, as everywhere
                        reply = obj("status", "Failed", "message", "Invalid request: " + e).toString();
                    }
                }
                byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
            });
        }
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Test hook only: marks a payment (a blockKey or a Paytm ORDER_ID) as paid. */
    public static void payForTest(String blockKeyOrOrderId) {
        paid.add(blockKeyOrOrderId);
    }

    /** Test hook: the last OTP sent to a mobile number or an e-mail address. */
    public static String lastOtp(String mobileOrEmail) {
        return otps.get(mobileOrEmail);
    }

    Map<String, Function<JsonObject, String>> handlers() {
        Map<String, Function<JsonObject, String>> h = new LinkedHashMap<>();
        h.put("getstops", this::getstops);
        h.put("getNearestStops", this::getNearestStops);
        h.put("getTouristPlace", this::getTouristPlace);
        h.put("getservices", this::getservices);
        h.put("getRouteDetail", this::getRouteDetail);
        h.put("getBusFormatDetail", this::getBusFormatDetail);
        h.put("getSeatAvailability", this::getSeatAvailability);
        h.put("getboarding", this::getboarding);
        h.put("getlogin", this::getlogin);
        h.put("getRegister", this::getRegister);
        h.put("getUserAuthorisation", this::getUserAuthorisation);
        h.put("getcheckEmailMobileGuest", this::sendGuestOtp);
        h.put("getotp", this::sendGuestOtp);
        h.put("postotp", this::postotp);
        h.put("getforgetpass", this::getforgetpass);
        h.put("setNewPass", this::setNewPass);
        h.put("getchangepass", this::getchangepass);
        h.put("getConcessionList", this::getConcessionList);
        h.put("rfidProof", this::rfidProof);
        h.put("rfidCardVerify", this::rfidCardVerify);
        h.put("gettempbooking", this::gettempbooking);
        h.put("doConfirmBooking", this::doConfirmBooking);
        h.put("doPayTmConfirmBooking", this::doPayTmConfirmBooking);
        h.put("saveConfirmationJson", this::log);
        h.put("saveBilldeskReqResp", this::log);
        h.put("paytm/getpayTmToken", this::getpayTmToken);
        h.put("paytm/verifyPayment", this::verifyPayment);
        h.put("getTicketHistory", this::getTicketHistory);
        h.put("SendTicket", this::sendTicket);
        h.put("getHistorySearch", this::getHistorySearch);
        h.put("getCancelTicket", this::getCancelTicket);
        h.put("getcashbackSummary", this::getcashbackSummary);
        h.put("getRedumptionPointOnFair", this::getRedumptionPointOnFair);
        h.put("posthelpdesk", this::posthelpdesk);
        h.put("getHelpDeskData", this::getHelpDeskData);
        h.put("reopenhelpdesk", this::reopenhelpdesk);
        h.put("getadminpanelHelp", this::getadminpanelHelp);
        h.put("updateFeedback", this::updateFeedback);
        return h;
    }

    // ---- stops and services

    String getstops(JsonObject r) {
        JsonArray out = new JsonArray();
        String q = s(r, "stopName").toLowerCase();
        for (JsonObject st : stops.values())
            if (!q.isEmpty() && s(st, "name").toLowerCase().contains(q))
                out.add(obj("busStopName", s(st, "name"), "busStopcode", s(st, "code")));
        return out.toString();
    }

    String getNearestStops(JsonObject r) {
        double lat = Double.parseDouble(s(r, "lat")), lng = Double.parseDouble(s(r, "lng"));
        List<Object[]> near = new ArrayList<>();
        for (JsonObject st : stops.values()) {
            double km = distance(lat, lng, st.get("lat").getAsDouble(), st.get("lng").getAsDouble());
            if (km <= 100) near.add(new Object[]{km, st});
        }
        near.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JsonArray out = new JsonArray();
        for (Object[] n : near) {
            JsonObject st = (JsonObject) n[1];
            out.add(obj("busStopName", s(st, "name"), "busStopCd", s(st, "code"), "lat", s(st, "lat"),
                    "lng", s(st, "lng"), "distance", String.format(Locale.ROOT, "%.2f", (Double) n[0])));
        }
        return out.toString();
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    String getTouristPlace(JsonObject r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("touristPlaces")) {
            JsonObject st = stops.get(s(e, "stop"));
            out.add(obj("touristPlace", s(e, "name"), "nearestDepotName", s(st, "name"), "nearestDeoptCd", s(st, "code")));
        }
        return out.toString();
    }

    /** The date if the service runs on it (every day from today for bookingDays days), else null. */
    LocalDate runDate(String date) {
        try {
            LocalDate d = LocalDate.parse(date, DMY), today = LocalDate.now();
            return d.isBefore(today) || d.isAfter(today.plusDays(data.get("bookingDays").getAsInt())) ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int index(JsonObject service, String stop) {
        JsonArray st = service.getAsJsonArray("stops");
        for (int i = 0; i < st.size(); i++) if (s(st.get(i), "stop").equalsIgnoreCase(stop)) return i;
        return -1;
    }

    static JsonObject stopAt(JsonObject service, int i) {
        return service.getAsJsonArray("stops").get(i).getAsJsonObject();
    }

    String getservices(JsonObject r) {
        JsonArray out = new JsonArray();
        LocalDate d = runDate(s(r, "date"));
        for (JsonObject sv : services.values()) {
            int f = index(sv, s(r, "fromstop")), t = index(sv, s(r, "tostop"));
            if (d == null || f < 0 || t <= f) continue;
            JsonObject from = stopAt(sv, f), to = stopAt(sv, t);
            LocalDateTime dep = d.atTime(LocalTime.parse(s(from, "departure"))),
                    arr = d.plusDays(to.get("day").getAsInt() - from.get("day").getAsInt()).atTime(LocalTime.parse(s(to, "arrival")));
            long min = java.time.Duration.between(dep, arr).toMinutes();
            out.add(obj("serviceId", s(sv, "serviceId"), "routeName", s(sv, "routeName"), "routeNo", s(sv, "routeNo"),
                    "busType", s(sv, "busType"), "departureTime", s(from, "departure"), "boardingTime", s(from, "departure"),
                    "alightingTime", s(to, "arrival"), "arrivalTime", s(to, "arrival"), "busFormatCd", s(sv, "busFormatCd"),
                    "arrivalDay", String.valueOf(to.get("day").getAsInt() - from.get("day").getAsInt()),
                    "depotCode", s(sv, "depotCode"), "dateOfJourney", d.format(DMY),
                    "duration", String.format(Locale.ROOT, "%02d:%02d", min / 60, min % 60), "busSevice", s(sv, "busService")));
        }
        return out.toString();
    }

    String getRouteDetail(JsonObject r) {
        JsonObject sv = services.get(s(r, "busServiceNo"));
        JsonArray out = new JsonArray();
        if (sv == null || runDate(s(r, "date")) == null) return out.toString();
        for (JsonElement e : sv.getAsJsonArray("stops")) {
            JsonObject st = stops.get(s(e, "stop"));
            out.add(obj("busStopName", s(st, "name"), "talukaName", s(st, "taluka"), "district", s(st, "district"),
                    "boardingFlag", s(e, "boarding"), "alightingFlag", s(e, "alighting"), "arrivalTime", s(e, "arrival"),
                    "departureTime", s(e, "departure"), "km", s(e, "km")));
        }
        return out.toString();
    }

    String getBusFormatDetail(JsonObject r) {
        JsonObject f = formats.get(s(r, "busType"));
        if (f == null) return "[]";
        JsonArray seats = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("seats"))
            seats.add(obj("seatNumber", s(e, "seatNumber"), "seatType", s(e, "seatType"), "seatAlignment", "H",
                    "xCoordinate", s(e, "x"), "yCoordinate", s(e, "y"), "quota", s(e, "quota"), "status", "A"));
        JsonObject o = obj("busName", s(f, "busName"), "busType", s(f, "busType"), "rowCount", s(f, "rows"), "columnCount", s(f, "columns"));
        o.add("seatLayout", seats);
        JsonArray out = new JsonArray();
        out.add(o);
        return out.toString();
    }

    static boolean bookable(String quota) {
        return quota.equals("GENERAL") || quota.equals("LADIES") || quota.equals("SENIORCITIZEN");
    }

    /** Seats of the layout that can be booked and that no unexpired hold or booking uses on [from, to). */
    List<Integer> freeSeats(JsonObject sv, LocalDate d, int from, int to) {
        Set<Integer> taken = new HashSet<>();
        for (Hold h : holds.values()) {
            boolean live = h.ticket != null ? h.ticket.requestType.equals("B") : h.expires.isAfter(LocalDateTime.now());
            if (live && h.serviceId.equals(s(sv, "serviceId")) && h.date.equals(d) && h.from < to && from < h.to)
                for (JsonElement p : h.passengers) taken.add(p.getAsJsonObject().get("seatNo").getAsInt());
        }
        List<Integer> free = new ArrayList<>();
        for (JsonElement e : formats.get(s(sv, "busFormatCd")).getAsJsonArray("seats")) {
            int n = e.getAsJsonObject().get("seatNumber").getAsInt();
            if (bookable(s(e, "quota")) && !taken.contains(n)) free.add(n);
        }
        return free;
    }

    /** The fare parts from the km between the two stops and the service's fare rule. */
    static JsonObject fares(JsonObject sv, int from, int to) {
        int km = stopAt(sv, to).get("km").getAsInt() - stopAt(sv, from).get("km").getAsInt();
        int base = (int) Math.round(km * sv.get("farePerKm").getAsDouble()), child = base / 2;
        int res = sv.get("reservation").getAsInt(), toll = sv.get("toll").getAsInt(), sleeper = sv.get("sleeper").getAsInt();
        double gst = sv.get("gstPercent").getAsDouble() / 100;
        int adult = base + res + toll + sleeper, childAll = child + res + toll + sleeper;
        int mahila = base * 70 / 100 + res + toll + sleeper;
        JsonObject o = new JsonObject();
        o.addProperty("fare", (int) Math.round(adult * (1 + gst)));
        o.addProperty("childFare", (int) Math.round(childAll * (1 + gst)));
        o.addProperty("adultFaregstSeater", (int) Math.round((adult - sleeper) * (1 + gst)));
        o.addProperty("adultFaregst", (int) Math.round(adult * (1 + gst)));
        o.addProperty("childFaregst", (int) Math.round(childAll * (1 + gst)));
        for (String k : new String[]{"interStateAmt", "otherAmt", "octroiAmt", "itAmt", "hrAmt", "accAmt"}) o.addProperty(k, 0);
        o.addProperty("tollAmt", toll);
        o.addProperty("sleeperAmt", sleeper);
        o.addProperty("baseFareAdult", base);
        o.addProperty("baseFareChild", child);
        o.addProperty("mahilaConcession", (int) Math.round(mahila * (1 + gst)));
        o.addProperty("seniorConcession", (int) Math.round(mahila * (1 + gst)));
        o.addProperty("mahilaConcessionWithoutGST", mahila);
        o.addProperty("seniorConcessionWithoutGST", mahila);
        o.addProperty("reservationAmt", res);
        o.addProperty("concessionRate", 30);
        o.addProperty("serviceTax", String.valueOf((int) Math.round(adult * gst)));
        return o;
    }

    String getSeatAvailability(JsonObject r) {
        JsonObject sv = services.get(s(r, "serviceid"));
        LocalDate d = runDate(s(r, "jdate"));
        if (sv == null || d == null) return "null";
        int f = index(sv, s(r, "fromstop")), t = index(sv, s(r, "tostop"));
        if (f < 0 || t <= f) return "null";
        JsonObject o = fares(sv, f, t);
        o.addProperty("availableSeats", new Gson().toJson(freeSeats(sv, d, f, t)));
        return o.toString();
    }

    /** The stop itself, or its boarding/dropping points, with the service's time there. */
    JsonArray points(JsonObject sv, int i, LocalDate d, boolean boarding) {
        JsonObject at = stopAt(sv, i), st = stops.get(s(at, "stop"));
        LocalDateTime time = d.plusDays(at.get("day").getAsInt() - stopAt(sv, 0).get("day").getAsInt())
                .atTime(LocalTime.parse(s(at, boarding ? "departure" : "arrival")));
        JsonArray out = new JsonArray();
        JsonArray pts = st.has("points") ? st.getAsJsonArray("points") : null;
        if (pts == null) {
            out.add(obj("busStopName", s(st, "name"), "busStopcode", s(st, "code"), "deptTM", time.format(HMS),
                    "date", time.format(DMY), "address", s(st, "address")));
            return out;
        }
        for (JsonElement p : pts) {
            LocalDateTime pt = time.plusMinutes(p.getAsJsonObject().get("minutes").getAsInt());
            out.add(obj("busStopName", s(p, "name"), "busStopcode", s(p, "code"), "deptTM", pt.format(HMS),
                    "date", pt.format(DMY), "address", s(p, "address")));
        }
        return out;
    }

    String getboarding(JsonObject r) {
        JsonObject sv = services.get(s(r, "serviceid"));
        LocalDate d = runDate(s(r, "jdate"));
        if (sv == null || d == null || !s(sv, "busService").equalsIgnoreCase(s(r, "bustype"))) return "[]";
        int f = index(sv, s(r, "fromstop")), t = index(sv, s(r, "tostop"));
        if (f < 0 || t <= f) return "[]";
        JsonObject o = new JsonObject();
        o.add("boardStop", points(sv, f, d, true));
        o.add("alightStop", points(sv, t, d, false));
        return o.toString();
    }

    // ---- account

    JsonObject user(String name, String pwd) {
        JsonObject u = users.get(name.toLowerCase());
        return u != null && s(u, "password").equals(pwd) && u.get("activated").getAsBoolean() ? u : null;
    }

    JsonObject userBy(String key, String value) {
        for (JsonObject u : users.values()) if (s(u, key).equalsIgnoreCase(value)) return u;
        return null;
    }

    String getlogin(JsonObject r) {
        JsonObject u = user(s(r, "uName"), s(r, "pwd"));
        if (u == null) return obj("status", "Failed", "msg", "Invalid username or password").toString();
        JsonObject o = obj("status", "Success", "msg", "Login successful", "userType", "0");
        for (String k : new String[]{"fname", "lname", "gender", "dob", "mobileno", "address", "country", "state",
                "city", "pincode", "emailid", "userName", "password"}) o.addProperty(k, s(u, k));
        return o.toString();
    }

    String otp(String to) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(to, otp);
        otpExpiry.put(to, LocalDateTime.now().plusSeconds(180));
        verified.remove(to);
        System.out.println("OTP for " + to + ": " + otp);
        return otp;
    }

    boolean otpMatches(String to, String otp) {
        return otp.equals(otps.get(to)) && otpExpiry.get(to).isAfter(LocalDateTime.now());
    }

    String getRegister(JsonObject r) {
        String name = s(r, "username"), mobile = s(r, "mobileno"), email = s(r, "email");
        String error = name.isEmpty() || s(r, "password").isEmpty() ? "Username and password required"
                : !s(r, "password").equals(s(r, "cpassword")) ? "Passwords do not match"
                : !email.equalsIgnoreCase(s(r, "cemail")) || !email.contains("@") ? "Invalid email"
                : !mobile.matches("\\d{10}") ? "Invalid mobile number"
                : users.containsKey(name.toLowerCase()) ? "Username already exists"
                : userBy("mobileno", mobile) != null ? "Mobile already registered"
                : userBy("emailid", email) != null ? "Email already registered" : null;
        if (error != null) return obj("status", "Failed", "message", error).toString();
        String uid = String.valueOf(++sequence);
        JsonObject u = obj("userName", name, "password", s(r, "password"), "fname", s(r, "firstname"), "lname", s(r, "lastname"),
                "gender", s(r, "gender"), "dob", s(r, "dob"), "mobileno", mobile, "address", s(r, "address1"),
                "country", s(r, "country"), "state", s(r, "state"), "city", s(r, "city"), "pincode", s(r, "pincode"), "emailid", email);
        u.addProperty("activated", false);
        pending.put(uid, u);
        users.put(name.toLowerCase(), u);
        otp(mobile);
        return obj("status", "Success", "message", "OTP sent to " + mobile, "uid", uid).toString();
    }

    String getUserAuthorisation(JsonObject r) {
        JsonObject u = pending.get(s(r, "uid"));
        if (u == null || !s(u, "mobileno").equals(s(r, "mobile")) || !otpMatches(s(r, "mobile"), s(r, "otp")))
            return obj("message", "Invalid OTP").toString();
        u.addProperty("activated", true);
        pending.remove(s(r, "uid"));
        return obj("message", "Success").toString();
    }

    String sendGuestOtp(JsonObject r) {
        String mobile = s(r, "mobileNo"), email = s(r, "email");
        if (!mobile.matches("\\d{10}")) return obj("message", "Invalid mobile number-").toString();
        if (!email.contains("@")) return obj("message", "Invalid email-").toString();
        return obj("message", "Success-" + otp(mobile)).toString();
    }

    String postotp(JsonObject r) {
        String mobile = s(r, "mobileNo");
        if (!otpMatches(mobile, s(r, "otp"))) return obj("message", "OTP verification failed").toString();
        verified.add(mobile);
        return obj("message", "Success").toString();
    }

    String getforgetpass(JsonObject r) {
        JsonObject u = userBy("emailid", s(r, "email"));
        if (u == null || s(r, "email").isEmpty()) return obj("message", "Email not registered", "mobile", "").toString();
        return obj("message", "true", "mobile", s(u, "mobileno") + "-" + otp(s(u, "mobileno"))).toString();
    }

    String setNewPass(JsonObject r) {
        JsonObject u = userBy("emailid", s(r, "emailId"));
        if (u == null || s(r, "emailId").isEmpty()) return obj("message", "Email not registered").toString();
        if (!verified.contains(s(u, "mobileno"))) return obj("message", "OTP not verified").toString();
        if (s(r, "newPassword").isEmpty() || !s(r, "newPassword").equals(s(r, "cNewPassword")))
            return obj("message", "Passwords do not match").toString();
        u.addProperty("password", s(r, "newPassword"));
        verified.remove(s(u, "mobileno"));
        return obj("message", "Success", "username", s(u, "userName")).toString();
    }

    String getchangepass(JsonObject r) {
        JsonObject u = user(s(r, "uName"), s(r, "pwd"));
        if (u == null) return obj("message", "Old password is wrong").toString();
        if (s(r, "newpass").isEmpty() || !s(r, "newpass").equals(s(r, "confpass"))) return obj("message", "Passwords do not match").toString();
        u.addProperty("password", s(r, "newpass"));
        return obj("message", "Password Update Succesfully").toString();
    }

    // ---- concessions

    String getConcessionList(JsonObject r) {
        int age = toInt(s(r, "age"));
        JsonArray out = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("concessions")) {
            JsonObject o = c.getAsJsonObject();
            if (age >= o.get("minAge").getAsInt() && age <= o.get("maxAge").getAsInt())
                out.add(obj("concessionCd", s(o, "code"), "concessionName", s(o, "name")));
        }
        return out.toString();
    }

    JsonObject concession(String code) {
        for (JsonElement c : data.getAsJsonArray("concessions")) if (s(c, "code").equals(code)) return c.getAsJsonObject();
        return null;
    }

    /** Why the card can't give the concession, or null when it applies; "null" when it isn't one. */
    String cardProblem(JsonObject card, String code, int age, String busService) {
        JsonObject c = concession(code);
        if (card == null || c == null || !s(card, "concessionCd").equals(code)) return "null";
        if (age < c.get("minAge").getAsInt() || age > c.get("maxAge").getAsInt()) return "Age not valid for " + s(c, "name");
        if (!card.getAsJsonArray("busServices").toString().contains("\"" + busService + "\"")) return "Card not valid on this bus";
        return null;
    }

    String rfidProof(JsonObject r) {
        JsonObject card = cards.get(s(r, "cardNumber"));
        String problem = cardProblem(card, s(r, "concessionCd"), toInt(s(r, "age")), s(r, "busType"));
        if (problem == null && runDate(s(r, "journeyDate")) == null) problem = "Invalid journey date";
        return problem != null ? obj("msg", problem, "name", "", "concessionRate", "").toString()
                : obj("msg", "Success", "name", s(card, "name"), "concessionRate", s(card, "rate")).toString();
    }

    String rfidCardVerify(JsonObject r) {
        JsonObject card = cards.get(s(r, "cardNumber"));
        return card == null ? obj("msg", "null", "name", "", "concessionRate", "").toString()
                : obj("msg", "Success", "name", s(card, "name"), "concessionRate", s(card, "rate")).toString();
    }

    // ---- temporary booking, payment, confirmation

    String gettempbooking(JsonObject r) {
        JsonObject auth = r.has("authentication") && r.get("authentication").isJsonArray() && r.getAsJsonArray("authentication").size() > 0
                ? r.getAsJsonArray("authentication").get(0).getAsJsonObject() : new JsonObject();
        String name = s(auth, "uName");
        if (!name.isEmpty() && user(name, s(auth, "pwd")) == null) return obj("status", "Invalid user").toString();
        JsonObject sv = services.get(s(r, "serviceid"));
        LocalDate d = runDate(s(r, "jdate"));
        int f = sv == null ? -1 : index(sv, s(r, "fromstop")), t = sv == null ? -1 : index(sv, s(r, "tostop"));
        if (d == null || f < 0 || t <= f) return obj("status", "Service not available").toString();
        JsonArray in = r.has("passengerDetails") ? r.getAsJsonArray("passengerDetails") : new JsonArray();
        if (in.size() < 1 || in.size() > 6) return obj("status", "1 to 6 passengers").toString();
        List<Integer> free = freeSeats(sv, d, f, t);
        JsonObject fare = fares(sv, f, t);
        Map<Integer, String> quota = new HashMap<>(), type = new HashMap<>();
        for (JsonElement e : formats.get(s(sv, "busFormatCd")).getAsJsonArray("seats")) {
            quota.put(e.getAsJsonObject().get("seatNumber").getAsInt(), s(e, "quota"));
            type.put(e.getAsJsonObject().get("seatNumber").getAsInt(), s(e, "seatType"));
        }
        Hold h = new Hold();
        h.passengers = new JsonArray();
        List<String> seatNumbers = new ArrayList<>();
        for (JsonElement e : in) {
            JsonObject p = e.getAsJsonObject();
            int seat = toInt(s(p, "seatNo")), age = toInt(s(p, "age"));
            String sex = s(p, "sex"), code = s(p, "concession");
            if (!free.remove((Integer) seat)) return obj("status", "Seat " + s(p, "seatNo") + " not available").toString();
            if (quota.get(seat).equals("LADIES") && !sex.equals("F")) return obj("status", "Seat " + seat + " is for ladies").toString();
            if (quota.get(seat).equals("SENIORCITIZEN") && age < 60) return obj("status", "Seat " + seat + " is for senior citizens").toString();
            int base = fare.get("baseFareAdult").getAsInt(), rate = 0;
            if (code.equals("MCT") && sex.equals("F")) rate = 30;
            else if (!code.isEmpty()) {
                String problem = cardProblem(cards.get(s(p, "concessionProof")), code, age, s(sv, "busService"));
                if (problem != null) return obj("status", "Concession not valid: " + problem).toString();
                rate = toInt(s(cards.get(s(p, "concessionProof")), "rate"));
            } else if (age <= 12) base = fare.get("baseFareChild").getAsInt();
            int sleeper = s(sv, "busType").contains("SLEEPER") && type.get(seat).equals("Seater") ? 0 : fare.get("sleeperAmt").getAsInt();
            int net = base * (100 - rate) / 100 + fare.get("reservationAmt").getAsInt() + fare.get("tollAmt").getAsInt() + sleeper;
            double total = Math.round(net * (1 + sv.get("gstPercent").getAsDouble() / 100));
            JsonObject fd = obj("adultFare", s(fare, "baseFareAdult"), "childFare", s(fare, "baseFareChild"),
                    "reservationCharge", s(fare, "reservationAmt"), "hr", "0", "acc", "0", "sleeperCharge", String.valueOf(sleeper),
                    "it", "0", "toll", s(fare, "tollAmt"), "octroi", "0", "other", "0", "discount", String.valueOf(base * rate / 100), "interstate", "0");
            JsonObject o = obj("passengerName", s(p, "passengerName"), "age", s(p, "age"), "sex", sex, "contactNumber", s(p, "contactNo"),
                    "email", s(p, "email"), "seatNo", String.valueOf(seat), "seatType", quota.get(seat), "totalFare", String.format(Locale.ROOT, "%.2f", total));
            o.add("fareDetail", fd);
            h.passengers.add(o);
            h.total += total;
            seatNumbers.add(String.valueOf(seat));
        }
        JsonObject first = in.get(0).getAsJsonObject(), disc = firstDiscount(first);
        h.blockKey = UUID.randomUUID().toString();
        h.serviceId = s(sv, "serviceId");
        h.date = d;
        h.from = f;
        h.to = t;
        h.user = name;
        h.contact = s(first, "contactNo");
        h.email = s(first, "email");
        h.boarding = s(disc, "boardingStop");
        h.alighting = s(disc, "alightingStop");
        h.expires = LocalDateTime.now().plusMinutes(data.get("holdMinutes").getAsInt());
        holds.put(h.blockKey, h);
        JsonObject o = obj("status", "SUCCESS", "blockKey", h.blockKey, "seatNumbers", String.join(",", seatNumbers),
                "blockTime", h.expires.format(DMY_HMS), "serviceError", "", "totalFare", String.format(Locale.ROOT, "%.2f", h.total),
                // the BillDesk request message: merchant id, order id (the blockKey), amount
                "msg", "MERCHANT|" + h.blockKey + "|NA|" + String.format(Locale.ROOT, "%.2f", h.total) + "|NA|NA|NA|INR|NA|R|NA|NA|NA|F");
        o.add("passengerDetails", h.passengers);
        return o.toString();
    }

    static JsonObject firstDiscount(JsonObject passenger) {
        try {
            return passenger.getAsJsonArray("fareDetail").get(0).getAsJsonObject().getAsJsonArray("discount").get(0).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Issues the ticket for a paid, unexpired hold; the same ticket again for a confirmed one. */
    String confirm(String blockKey, String user, boolean isPaid, int redeemed) {
        Hold h = holds.get(blockKey);
        if (h == null) return obj("status", "INVALID BLOCK KEY").toString();
        if (!h.user.isEmpty() && !h.user.equalsIgnoreCase(user)) return obj("status", "Invalid user").toString();
        if (h.ticket == null) {
            if (!isPaid) return obj("status", "PAYMENT_PENDING").toString();
            if (h.expires.isBefore(LocalDateTime.now())) return obj("status", "BLOCK EXPIRED").toString();
            Ticket t = new Ticket();
            t.pnr = "P" + (++sequence);
            t.ticketNo = "T" + sequence;
            t.bookDt = LocalDateTime.now().format(DMY_HMS);
            t.hold = h;
            h.ticket = t;
            tickets.add(t);
            if (!h.user.isEmpty()) {
                addPoints(h.user, -redeemed, redeemed, "REDEEM", t.ticketNo);
                addPoints(h.user, (int) (h.total * data.get("cashbackPercent").getAsInt() / 100), (int) h.total, "EARN", t.ticketNo);
            }
        }
        JsonObject o = obj("status", "SUCCESS", "pnr", h.ticket.pnr, "ticketNo", h.ticket.ticketNo);
        o.add("viewTicketResponse", view(h.ticket));
        return o.toString();
    }

    void addPoints(String user, int pts, int amount, String process, String ticketNo) {
        if (pts == 0) return;
        points.merge(user.toLowerCase(), pts, Integer::sum);
        pointEntries.computeIfAbsent(user.toLowerCase(), k -> new JsonArray()).add(obj("transactionAmount", String.valueOf(amount),
                "transactionPoint", String.valueOf(pts), "process", process, "ticketNo", ticketNo));
    }

    JsonObject view(Ticket t) {
        Hold h = t.hold;
        JsonObject sv = services.get(h.serviceId);
        LocalDateTime br = at(h, h.from, true), al = at(h, h.to, false);
        JsonArray list = new JsonArray();
        for (JsonElement e : h.passengers)
            list.add(obj("name", s(e, "passengerName"), "age", s(e, "age"), "gender", s(e, "sex"), "seatNo", s(e, "seatNo")));
        JsonObject from = stops.get(s(stopAt(sv, h.from), "stop")), to = stops.get(s(stopAt(sv, h.to), "stop"));
        JsonObject o = obj("txnRefNo", h.blockKey, "email", h.email, "contactNo", h.contact,
                "sub_boarding_nm", pointName(from, h.boarding), "sub_alighting_nm", pointName(to, h.alighting), "doj", h.date.format(DMY),
                "noOfSeats", String.valueOf(h.passengers.size()), "boarding_tm", br.format(DMY_HMS), "alighting_tm", al.format(DMY_HMS),
                "total_fare_str", String.format(Locale.ROOT, "%.2f", h.total), "busServiceType", s(sv, "busType"),
                "passengerBorPoint", s(from, "name") + " (" + s(from, "code").toUpperCase() + ")",
                "passengerAliPoint", s(to, "name") + " (" + s(to, "code").toUpperCase() + ")");
        o.add("bookingTicketList", list);
        return o;
    }

    /** The name of the stop's boarding/dropping point with this code (the stop itself when it has none). */
    static String pointName(JsonObject stop, String code) {
        if (stop.has("points")) for (JsonElement p : stop.getAsJsonArray("points")) if (s(p, "code").equals(code)) return s(p, "name");
        return code.equals(s(stop, "code")) ? s(stop, "name") : code;
    }

    LocalDateTime at(Hold h, int i, boolean departure) {
        JsonObject sv = services.get(h.serviceId), st = stopAt(sv, i);
        return h.date.plusDays(st.get("day").getAsInt() - stopAt(sv, 0).get("day").getAsInt())
                .atTime(LocalTime.parse(s(st, departure ? "departure" : "arrival")));
    }

    String doConfirmBooking(JsonObject r) {
        JsonObject auth = r.has("authentication") && r.get("authentication").isJsonArray() && r.getAsJsonArray("authentication").size() > 0
                ? r.getAsJsonArray("authentication").get(0).getAsJsonObject() : new JsonObject();
        return confirm(s(r, "blockKey"), s(auth, "uName"), paid.contains(s(r, "blockKey")), 0);
    }

    String doPayTmConfirmBooking(JsonObject r) {
        JsonObject resp = r.has("payTmResponse") && r.get("payTmResponse").isJsonObject() ? r.getAsJsonObject("payTmResponse") : new JsonObject();
        JsonElement a = r.get("authentication");
        JsonObject auth = a == null ? new JsonObject() : a.isJsonObject() ? a.getAsJsonObject()
                : a.isJsonPrimitive() && a.getAsString().startsWith("{") ? new JsonParser().parse(a.getAsString()).getAsJsonObject() : new JsonObject();
        String order = s(resp, "orderId");
        boolean isPaid = paid.contains(s(r, "blockKey")) || (orders.containsKey(order) && paid.contains(order));
        int redeem = "Y".equalsIgnoreCase(s(r, "redumptionFlag")) || "true".equalsIgnoreCase(s(r, "redumptionFlag"))
                ? (int) Math.round(Double.parseDouble("0" + s(r, "redumptionAmount"))) : 0;
        Hold h = holds.get(s(r, "blockKey"));
        redeem = h == null ? 0 : Math.max(0, Math.min(redeem, points.getOrDefault(h.user.toLowerCase(), 0)));
        return confirm(s(r, "blockKey"), s(auth, "userName"), isPaid, redeem);
    }

    String log(JsonObject r) {
        audit.add(r.toString());
        return obj("message", "Success").toString();
    }

    String getpayTmToken(JsonObject r) {
        if (s(r, "ORDER_ID").isEmpty() || toInt(s(r, "TXN_AMOUNT").split("\\.")[0]) <= 0) return "{}";
        orders.put(s(r, "ORDER_ID"), s(r, "TXN_AMOUNT"));
        // txnToken is a random UUID rather than one issued by Paytm, so the app cannot open a real
        // Paytm payment with it; only payForTest makes the order count as paid.
        return obj("ORDER_ID", s(r, "ORDER_ID"), "txnToken", UUID.randomUUID().toString(), "TXN_AMOUNT", s(r, "TXN_AMOUNT")).toString();
    }

    String verifyPayment(JsonObject r) {
        String order = s(r, "ORDER_ID");
        if (!orders.containsKey(order)) return "{}";
        return paid.contains(order) ? obj("ORDER_ID", order, "STATUS", "TXN_SUCCESS", "RESPMSG", "Txn Success", "TXNAMOUNT", orders.get(order)).toString()
                : obj("ORDER_ID", order, "STATUS", "TXN_FAILURE", "RESPMSG", "Txn Failure").toString();
    }

    // ---- tickets and cashback

    String journeyStatus(Hold h) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(at(h, h.from, true)) ? "Journey Yet To Start" : now.isAfter(at(h, h.to, false)) ? "Journey Completed" : "Journey Running";
    }

    String getTicketHistory(JsonObject r) {
        JsonArray out = new JsonArray();
        JsonObject u = user(s(r, "uName"), s(r, "pwd"));
        if (u == null) return out.toString();
        for (Ticket t : tickets) {
            Hold h = t.hold;
            if (!h.user.equalsIgnoreCase(s(u, "userName"))) continue;
            JsonObject sv = services.get(h.serviceId);
            LocalDateTime br = at(h, h.from, true), al = at(h, h.to, false);
            out.add(obj("ticketNo", t.ticketNo, "actualTicketNo", t.ticketNo, "requestType", t.requestType, "pnr", t.pnr,
                    "fromStop", s(stops.get(s(stopAt(sv, h.from), "stop")), "name"), "tillStop", s(stops.get(s(stopAt(sv, h.to), "stop")), "name"),
                    "mobileNo", h.contact, "departureTm", br.format(HMS), "boardingTm", br.format(YMD_HMS), "departureDt", br.format(DMY),
                    "bookDt", t.bookDt, "boardingDt", br.format(DMY), "deptm", br.format(HMS), "alightingTm", al.format(YMD_HMS),
                    "journeyStatus", journeyStatus(h)));
        }
        return out.toString();
    }

    Ticket ticket(String ticketNo, String mobile) {
        for (Ticket t : tickets) if ((t.ticketNo.equals(ticketNo) || t.pnr.equals(ticketNo)) && t.hold.contact.equals(mobile)) return t;
        return null;
    }

    String sendTicket(JsonObject r) {
        Ticket t = ticket(s(r, "ticketNo"), s(r, "mobileNo"));
        if (t == null) return obj("message", "Ticket not found").toString();
        // No e-mail is sent: the ticket is only recorded in audit and printed, although the reply
        // still says it was sent.
        audit.add("mail " + t.ticketNo + " to " + t.hold.email);
        System.out.println("Ticket " + t.ticketNo + " mailed to " + t.hold.email);
        return obj("message", "Success: ticket sent to " + t.hold.email).toString();
    }

    String getHistorySearch(JsonObject r) {
        Ticket t = ticket(s(r, "ticketNo"), s(r, "mobileNo"));
        if (t == null) return obj("main_status", "failed").toString();
        JsonObject o = view(t);
        o.addProperty("main_status", "success");
        o.addProperty("ticket_no", t.ticketNo);
        o.addProperty("pnr_no", t.pnr);
        o.addProperty("request_type", t.requestType);
        o.addProperty("requestType", t.requestType);
        o.addProperty("actualTicketNo", t.ticketNo);
        o.addProperty("email_id", t.hold.email);
        return o.toString();
    }

    String getCancelTicket(JsonObject r) {
        JsonObject u = user(s(r, "uName"), s(r, "pwd"));
        Ticket t = null;
        for (Ticket x : tickets) if (x.pnr.equals(s(r, "pnr"))) t = x;
        String owner = s(r, "uName").isEmpty() ? "" : u == null ? null : s(u, "userName");  // "": a guest's ticket
        String error = owner == null ? "Invalid user" : t == null || !t.hold.user.equalsIgnoreCase(owner) ? "Ticket not found"
                : t.requestType.equals("C") ? "Ticket already cancelled"
                : !journeyStatus(t.hold).equals("Journey Yet To Start") ? "Journey already started" : null;
        if (error != null) {
            JsonObject o = obj("status", "FAILED");
            o.add("serviceError", obj("errorReason", error));
            return o.toString();
        }
        t.requestType = "C";
        return obj("status", "SUCCESS").toString();
    }

    String getcashbackSummary(JsonObject r) {
        String user = s(r, "username").toLowerCase();
        if (!points.containsKey(user)) return obj("balancePoint", "null").toString();
        int balance = points.get(user);
        JsonObject o = obj("balancePoint", String.valueOf(balance), "msg1", "You have " + balance + " ride miles",
                "msg2", "Redeem up to " + data.get("redeemPercent").getAsInt() + "% of a fare, 1 point = 1 rupee");
        o.add("loyaltyDetailList", pointEntries.get(user));
        return o.toString();
    }

    String getRedumptionPointOnFair(JsonObject r) {
        int balance = points.getOrDefault(s(r, "username").toLowerCase(), 0);
        double fare = Double.parseDouble("0" + s(r, "fare"));
        if (balance <= 0 || fare <= 0) return "[]";
        int redeemable = (int) Math.min(balance, fare * data.get("redeemPercent").getAsInt() / 100);
        return obj("balancePoint", String.valueOf(balance), "redeemablePoint", String.valueOf(redeemable),
                "redeemableAmount", String.format(Locale.ROOT, "%.1f", (double) redeemable), "msg", "You can redeem " + redeemable + " points").toString();
    }

    // ---- help desk

    JsonObject helpTicket(String pnr) {
        for (JsonObject h : helpDesk) if (s(h, "pnr_no").equals(pnr)) return h;
        return null;
    }

    String posthelpdesk(JsonObject r) {
        Ticket t = null;
        for (Ticket x : tickets) if (x.pnr.equals(s(r, "pnr")) && x.ticketNo.equals(s(r, "ticketNo"))) t = x;
        if (t == null) return obj("message", "Invalid PNR or ticket number").toString();
        if (s(r, "Discreption").trim().isEmpty()) return obj("message", "Description required").toString();
        if (helpTicket(t.pnr) != null) return obj("message", "A query for this PNR is already open").toString();
        helpDesk.add(obj("pnr_no", t.pnr, "ticket_no", t.ticketNo, "mobile_no", s(r, "mobileNo"), "discreption", s(r, "Discreption"),
                "solution", "", "status", "OPEN", "created_date", LocalDateTime.now().format(DMY_HMS), "updated_date", ""));
        return obj("message", "Success").toString();
    }

    String list(String mobile) {
        JsonArray out = new JsonArray();
        for (JsonObject h : helpDesk) if (mobile == null || s(h, "mobile_no").equals(mobile)) out.add(h);
        return out.size() == 0 ? obj("message", "null").toString() : out.toString();
    }

    String getHelpDeskData(JsonObject r) {
        return list(s(r, "mobile"));
    }

    String reopenhelpdesk(JsonObject r) {
        JsonObject h = helpTicket(s(r, "pnr"));
        if (h == null || !s(h, "ticket_no").equals(s(r, "ticketNo"))) return obj("message", "Query not found").toString();
        if (!s(h, "status").equals("RESOLVED") || !(s(r, "status").equals("REOPEN") || s(r, "status").equals("CLOSED")))
            return obj("message", "Only a resolved query can be reopened or closed").toString();
        h.addProperty("status", s(r, "status"));
        if (!s(r, "Discreption").isEmpty()) h.addProperty("discreption", s(r, "Discreption"));
        h.addProperty("updated_date", LocalDateTime.now().format(DMY_HMS));
        return obj("message", "Success").toString();
    }

    boolean admin(JsonObject r) {
        JsonObject u = user(s(r, "uName"), s(r, "pwd"));
        return u != null && s(u, "userName").equalsIgnoreCase("HELPDESK");
    }

    String getadminpanelHelp(JsonObject r) {
        return admin(r) ? list(null) : "null";
    }

    String updateFeedback(JsonObject r) {
        if (!admin(r)) return obj("message", "Not authorised").toString();
        JsonObject h = helpTicket(s(r, "pnr"));
        if (h == null) return obj("message", "Query not found").toString();
        if (!s(r, "status").equals("WIP") && !s(r, "status").equals("RESOLVED")) return obj("message", "Invalid status").toString();
        h.addProperty("solution", s(r, "solution"));
        h.addProperty("status", s(r, "status"));
        h.addProperty("updated_date", LocalDateTime.now().format(DMY_HMS));
        return obj("message", "Success").toString();
    }

    // ---- JSON helpers

    static String s(JsonElement o, String key) {
        if (o == null || !o.isJsonObject()) return "";
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }
}
