// Stand-in for the server's courts, bookings and payments: court search by text and by map area,
// adding a court, a day's half-hour availability computed from the bookings, booking, cancelling
// and checking out, the card kept as type, last four digits and expiry, the transactions recorded
// from bookings and the court owner's earnings report.
package backend;

import backend.Store.Rec;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static backend.Api.need;
import static backend.Api.ok;
import static backend.Api.okNote;
import static backend.Api.refuse;

/**
 * Records a payment for each seeded booking when store.payments starts empty, then registers the
 * court, booking and payment endpoints in api.routes. Availability comes from the bookings with
 * status "booked": free() walks them in start order from 8:00 (or, today, the next half hour after
 * now) up to 23:00 and keeps the gaps, so one booking from 10:00 to 11:00 on a future day leaves
 * 08:00–10:00 and 11:00–23:00. A booking request checks each wanted slot against that day's booked
 * ranges and against slots already accepted in the same request. When the fee is above zero it
 * requires a stored card, then adds a booking and a "capture" payment of fee times hours for each
 * slot. Cancelling more than an hour before the start, and within 24 hours of booking, adds a
 * "refund" copy of each capture, and earnings add captures and subtract refunds with no fees
 * taken. A card must pass the Luhn check and a brand prefix test, and only its brand, last four
 * digits and expiry are kept.
 */
final class Courts {

    /** Courts open from 8:00 to 23:00 and are booked by the half hour, as the app's slot grid shows. */
    private static final int OPEN = 8 * 60, CLOSE = 23 * 60;
    /** The app names no rate for the platform's share or the card processing cost: none is taken. */
    private static final String NO_FEE = Store.money(0);

    private static final String[] COURT_KEYS = {"id", "ownerid", "name", "address", "city", "state", "zipcode", "fee",
            "lat", "lon", "image1", "image2", "lights", "bathrooms", "outlets", "petsallowed", "gates", "childrenallowed",
            "foodsallowed", "dogs", "floortype", "maxpeople", "instructions"};

    private final Api api;
    private final Store store;

    Courts(Api api) {
        this.api = api;
        this.store = api.store;
        if (store.payments.isEmpty()) {
            for (Rec b : new ArrayList<>(store.bookings)) {
                charge(b);
            }
        }
        courts();
        bookings();
        payments();
    }

    // ------------------------------------------------------------------ money

    /** A payment's amount as earned: captures count up, refunds down. */
    static double signed(Rec p) {
        double a = Store.number(p.s("amount"));
        return p.s("kind").equals("refund") ? -a : a;
    }

    /** Records the card payment for a booking at a court with a fee: fee per hour times the hours. */
    private void charge(Rec b) {
        Rec c = Store.find(store.courts, "id", b.s("courtid"));
        double amount = Store.number(c.s("fee")) * (minutes(b.s("endtime")) - minutes(b.s("starttime"))) / 60.0;
        if (amount <= 0) {
            return;
        }
        store.payments.add(new Rec().with("id", Store.nextId(store.payments, "id")).with("bookingid", b.s("bookingid"))
                .with("payer", b.s("userid")).with("payee", c.s("ownerid")).with("kind", "capture")
                .with("amount", Store.money(amount)).with("date", b.s("created")).with("eventname", b.s("title"))
                .with("eventlocation", c.s("name") + ", " + c.s("address") + ", " + c.s("city"))
                .with("eventdate", b.s("date") + " " + b.s("starttime") + "-" + b.s("endtime")));
    }

    // ------------------------------------------------------------------ courts

    private Rec court(Request r) {
        Rec c = Store.find(store.courts, "id", r.get("courtid").trim());
        if (c == null) {
            throw refuse("No record of this court.");
        }
        return c;
    }

    /** MapCourtObject, with the first free half hour from now on. */
    private Map<String, Object> courtView(Rec c) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : COURT_KEYS) {
            m.put(k, c.s(k));
        }
        String first = "";
        for (int i = 0; i < 14 && first.isEmpty(); i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            List<int[]> free = free(c, day);
            if (!free.isEmpty()) {
                first = day + " " + hhmm(free.get(0)[0]) + ":00";
            }
        }
        m.put("firstavailability", first);
        return m;
    }

    /** CourtLocation, the court locator's shape. */
    private static Map<String, Object> location(Rec c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", c.s("name"));
        m.put("lat", Store.number(c.s("lat")));
        m.put("lon", Store.number(c.s("lon")));
        m.put("street", c.s("address"));
        m.put("city", c.s("city"));
        m.put("state", c.s("state"));
        m.put("zip", c.s("zipcode"));
        m.put("fee", Store.number(c.s("fee")));
        m.put("phone", c.s("phone"));
        m.put("type", c.s("type"));
        return m;
    }

    /** Courts whose name or address holds every word of the text; all courts for no text. */
    private List<Rec> search(String text) {
        String[] words = Store.plain(text).toLowerCase().trim().split("\\s+");
        return store.courts.stream().filter(c -> {
            String hay = Store.plain(c.s("name") + " " + c.s("address") + " " + c.s("city") + " " + c.s("state") + " " + c.s("zipcode")).toLowerCase();
            for (String w : words) {
                if (!hay.contains(w)) {
                    return false;
                }
            }
            return true;
        }).sorted(Comparator.comparing((Rec c) -> Store.plain(c.s("name")).toLowerCase())).collect(Collectors.toList());
    }

    private Object addCourt(Request r) {
        Rec me = api.auth(r, "userid");
        String name = need(r, "name", "the court's name");
        double lat, lon;
        try {
            lat = Double.parseDouble(r.get("lat"));
            lon = Double.parseDouble(r.get("lon"));
        } catch (NumberFormatException e) {
            throw refuse("Invalid location. Please try again.");
        }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            throw refuse("Invalid location. Please try again.");
        }
        double fee = Store.number(r.get("fee"));
        if (fee < 0) {
            throw refuse("The fee can't be negative.");
        }
        boolean listed = store.courts.stream().anyMatch(c -> Store.plain(c.s("name")).equalsIgnoreCase(Store.plain(name))
                && Math.abs(Store.number(c.s("lat")) - lat) < 0.0005 && Math.abs(Store.number(c.s("lon")) - lon) < 0.0005);
        if (listed) {
            throw refuse("This court is already listed.");
        }
        boolean own = r.get("type").trim().equalsIgnoreCase("private");
        Rec c = new Rec().with("id", Store.nextId(store.courts, "id")).with("ownerid", own ? me.s("id") : "0").with("name", name)
                .with("address", r.get("street")).with("city", r.get("city")).with("state", r.get("state"))
                .with("zipcode", r.get("zip")).with("fee", String.valueOf(Math.round(fee))).with("lat", r.get("lat"))
                .with("lon", r.get("lon")).with("image1", "").with("image2", "").with("lights", "N").with("bathrooms", "N")
                .with("outlets", "N").with("petsallowed", "N").with("gates", "N").with("childrenallowed", "Y")
                .with("foodsallowed", "Y").with("dogs", "N").with("floortype", "").with("maxpeople", "").with("instructions", "")
                .with("phone", r.get("phone")).with("country", r.get("country")).with("type", own ? "private" : "public");
        store.courts.add(c);
        return ok(null);
    }

    private static double coordinate(Request r, String field) {
        try {
            return Double.parseDouble(r.get(field));
        } catch (NumberFormatException e) {
            throw refuse("Invalid map area.");
        }
    }

    private void courts() {
        api.routes.put("courts/lookup", r -> {
            api.auth(r, "userid");
            return ok(search(r.get("search")).stream().map(this::courtView).collect(Collectors.toList()));
        });
        api.routes.put("courts/geofence", r -> {
            api.auth(r, "userid");
            double north = coordinate(r, "nelat"), east = coordinate(r, "nelon");
            double south = coordinate(r, "swlat"), west = coordinate(r, "swlon");
            return ok(store.courts.stream().filter(c -> {
                double lat = Store.number(c.s("lat")), lon = Store.number(c.s("lon"));
                boolean inLon = west <= east ? lon >= west && lon <= east : lon >= west || lon <= east;
                return lat >= south && lat <= north && inLon;
            }).map(this::courtView).collect(Collectors.toList()));
        });
        api.routes.put("courts/lookupbycourt", r -> {
            api.auth(r, "userid");
            return ok(courtView(court(r)));
        });
        api.routes.put("courts/update", this::addCourt);
        api.routes.put("location/updateit", this::addCourt);
        api.routes.put("location/search", r -> {
            api.auth(r, "userid");
            return ok(search(r.get("criteria")).stream().map(Courts::location).collect(Collectors.toList()));
        });
        api.routes.put("location/map", r -> {
            api.auth(r, "userid");
            Map<String, Object> m = ok(store.courts.stream().map(Courts::location).collect(Collectors.toList()));
            m.put("totals", store.courts.size());
            return m;
        });
    }

    // ------------------------------------------------------------------ bookings

    /** Minutes of the day of "8:00" or "08:00"; -1 when unreadable. */
    private static int minutes(String hhmm) {
        try {
            LocalTime t = LocalTime.parse(hhmm.trim().length() == 4 ? "0" + hhmm.trim() : hhmm.trim());
            return t.getHour() * 60 + t.getMinute();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    private static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** The booked ranges of a court on a day, in minutes, earliest first. */
    private List<int[]> booked(Rec court, LocalDate day) {
        return store.bookings.stream().filter(b -> b.s("courtid").equals(court.s("id")) && b.s("date").equals(day.toString())
                && b.s("status").equals("booked")).map(b -> new int[]{minutes(b.s("starttime")), minutes(b.s("endtime"))})
                .sorted(Comparator.comparingInt(a -> a[0])).collect(Collectors.toList());
    }

    /** The free ranges of a court on a day: opening hours less the bookings and, today, the time gone by. */
    private List<int[]> free(Rec court, LocalDate day) {
        List<int[]> out = new ArrayList<>();
        if (day.isBefore(LocalDate.now())) {
            return out;
        }
        int at = OPEN;
        if (day.equals(LocalDate.now())) {
            LocalTime now = LocalTime.now();
            at = Math.max(OPEN, (now.getHour() * 60 + now.getMinute()) / 30 * 30 + 30);
        }
        for (int[] b : booked(court, day)) {
            if (b[0] > at) {
                out.add(new int[]{at, Math.min(b[0], CLOSE)});
            }
            at = Math.max(at, b[1]);
        }
        if (at < CLOSE) {
            out.add(new int[]{at, CLOSE});
        }
        return out;
    }

    private static List<Map<String, Object>> ranges(List<int[]> ranges) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int[] r : ranges) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("starttime", hhmm(r[0]));
            m.put("endtime", hhmm(r[1]));
            out.add(m);
        }
        return out;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            throw refuse("Invalid date.");
        }
    }

    private Rec myBooking(Rec me, Request r) {
        Rec b = Store.find(store.bookings, "bookingid", r.get("bookingid").trim());
        if (b == null || !b.s("userid").equals(me.s("id"))) {
            throw refuse("No record of this booking.");
        }
        return b;
    }

    private static LocalDateTime at(Rec b, String timeKey) {
        int m = minutes(b.s(timeKey));
        return LocalDate.parse(b.s("date")).atTime(m / 60, m % 60);
    }

    private void bookings() {
        api.routes.put("courts/lookupbydate", r -> {
            api.auth(r, "userid");
            Rec c = court(r);
            LocalDate day = date(r.get("date"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("searchdate", day.toString());
            m.put("availability", ranges(free(c, day)));
            m.put("booking", ranges(booked(c, day)));
            return ok(m);
        });
        api.routes.put("courts/booking", r -> {
            Rec me = api.auth(r, "userid");
            Rec c = court(r);
            String title = need(r, "title", "a title for your reservation");
            List<String[]> wanted = new ArrayList<>();
            try {
                for (JsonElement e : new JsonParser().parse(r.get("bookings")).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    wanted.add(new String[]{o.get("date").getAsString(), o.get("starttime").getAsString(), o.get("endtime").getAsString()});
                }
            } catch (RuntimeException e) {
                throw refuse("The reservation could not be read. Please try again.");
            }
            if (wanted.isEmpty()) {
                throw refuse("Choose at least one time slot.");
            }
            Map<String, List<int[]>> taken = new HashMap<>();
            for (String[] w : wanted) {
                LocalDate day = date(w[0]);
                int start = minutes(w[1]), end = minutes(w[2]);
                if (start < OPEN || end > CLOSE || start >= end || start % 30 != 0 || end % 30 != 0) {
                    throw refuse("Courts are booked by the half hour between 8:00 and 23:00.");
                }
                if (day.atTime(start / 60, start % 60).isBefore(LocalDateTime.now())) {
                    throw refuse(day + " " + hhmm(start) + " has already passed.");
                }
                List<int[]> dayTaken = taken.computeIfAbsent(day.toString(), k -> booked(c, day));
                for (int[] t : dayTaken) {
                    if (start < t[1] && t[0] < end) {
                        throw refuse(day + " " + hhmm(start) + "-" + hhmm(end) + " is no longer available.");
                    }
                }
                dayTaken.add(new int[]{start, end});
            }
            if (Store.number(c.s("fee")) > 0) {
                Rec card = Store.find(store.customers, "userid", me.s("id"));
                if (card == null || card.s("pid").isEmpty()) {
                    throw refuse("Please add a payment method before booking this court.");
                }
            }
            String now = Store.utc(Instant.now());
            for (String[] w : wanted) {
                Rec b = new Rec().with("bookingid", Store.nextId(store.bookings, "bookingid")).with("courtid", c.s("id"))
                        .with("userid", me.s("id")).with("title", title).with("date", date(w[0]).toString()).with("starttime", hhmm(minutes(w[1])))
                        .with("endtime", hhmm(minutes(w[2]))).with("status", "booked").with("created", now);
                store.bookings.add(b);
                charge(b);
            }
            return ok(null);
        });
        api.routes.put("courts/bookingsbycoach", r -> {
            Rec me = api.auth(r, "userid");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coachid", me.s("id"));
            m.put("booking", store.bookings.stream().filter(b -> b.s("userid").equals(me.s("id")))
                    .sorted(Comparator.comparing((Rec b) -> b.s("date")).thenComparingInt(b -> minutes(b.s("starttime"))))
                    .map(b -> {
                        Map<String, Object> v = new LinkedHashMap<>();
                        v.put("bookingid", b.s("bookingid"));
                        v.put("courtid", b.s("courtid"));
                        v.put("title", b.s("title"));
                        v.put("bookingdate", b.s("date") + " 00:00:00");
                        v.put("starttime", b.s("starttime"));
                        v.put("endtime", b.s("endtime"));
                        v.put("status", b.s("status"));
                        return v;
                    }).collect(Collectors.toList()));
            return ok(m);
        });
        api.routes.put("courts/cancelbooking", r -> {
            Rec b = myBooking(api.auth(r, "userid"), r);
            if (!b.s("status").equals("booked")) {
                throw refuse("This booking is no longer active.");
            }
            if (!LocalDateTime.now().isBefore(at(b, "starttime").minusHours(1))) {
                throw refuse("A booking can be cancelled up to one hour before it starts.");
            }
            b.put("status", "cancelled");
            b.put("cancelled", Store.utc(Instant.now()));
            // Cancelled within 24 hours of booking: the charge is refunded.
            if (Duration.between(Store.instant(b.s("created")), Instant.now()).compareTo(Duration.ofHours(24)) <= 0) {
                for (Rec p : Store.where(store.payments, p -> p.s("bookingid").equals(b.s("bookingid")) && p.s("kind").equals("capture"))) {
                    Rec refund = new Rec();
                    refund.putAll(p);
                    store.payments.add(refund.with("id", Store.nextId(store.payments, "id")).with("kind", "refund").with("date", b.s("cancelled")));
                }
            }
            return ok(null);
        });
        api.routes.put("courts/checkout", r -> {
            Rec b = myBooking(api.auth(r, "userid"), r);
            if (!b.s("courtid").equals(r.get("courtid").trim()) || !b.s("status").equals("booked")) {
                throw refuse("This booking can't be checked out.");
            }
            if (LocalDateTime.now().isBefore(at(b, "endtime"))) {
                throw refuse("You can check out once your reservation has ended.");
            }
            b.put("status", "checkedout");
            b.put("feedback", r.get("feedback"));
            b.put("checkedout", Store.utc(Instant.now()));
            return ok(null);
        });
    }

    // ------------------------------------------------------------------ payments

    /** Customer: the stored card only as type with last four digits, and expiry. */
    private static Map<String, Object> customerView(Rec c, String result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cim", c.s("cim"));
        if (!c.s("pid").isEmpty()) {
            m.put("pid", c.s("pid"));
        }
        m.put("email", c.s("email"));
        m.put("ccexp", c.s("ccexp"));
        m.put("cctype", c.s("cctype"));
        m.put("ccname", c.s("ccname"));
        m.put("result", result);
        return m;
    }

    /** The brand code the app draws (AX, VISA, MC, DISC, JCB); null for a number no brand issues. */
    private static String brand(String n) {
        int two = n.length() >= 2 ? Integer.parseInt(n.substring(0, 2)) : 0;
        int four = n.length() >= 4 ? Integer.parseInt(n.substring(0, 4)) : 0;
        if (n.startsWith("4")) {
            return "VISA";
        }
        if (two == 34 || two == 37) {
            return "AX";
        }
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return "MC";
        }
        if (four == 6011 || two == 65 || (four >= 6440 && four <= 6499)) {
            return "DISC";
        }
        if (four >= 3528 && four <= 3589) {
            return "JCB";
        }
        return null;
    }

    private static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Stores a card on the caller's customer; a card or expiry that won't do is answered as the app expects, with result "error". */
    private Object storeCard(Request r, boolean update) {
        Rec me = api.auth(r, "userid");
        Rec c = Store.find(store.customers, "userid", me.s("id"));
        if (c == null || !c.s("cim").equals(r.get("cim").trim())) {
            throw refuse("No payment profile on file. Please try again.");
        }
        if (update && c.s("pid").isEmpty()) {
            throw refuse("No card on file to update.");
        }
        String number = Store.digits(r.get("ccnumber"));
        String brand = number.length() >= 13 && number.length() <= 19 && luhn(number) ? brand(number) : null;
        if (brand == null) {
            return okNote(customerView(c, "error"), "The card number is not valid.");
        }
        String exp = Store.digits(r.get("ccexp"));
        int month = exp.length() == 4 ? Integer.parseInt(exp.substring(0, 2)) : 0;
        if (month < 1 || month > 12 || YearMonth.of(2000 + Integer.parseInt(exp.substring(2)), month).isBefore(YearMonth.now())) {
            return okNote(customerView(c, "error"), "The expiration date is not valid.");
        }
        if (c.s("pid").isEmpty()) {
            c.put("pid", "PID-" + Store.token().substring(0, 10));
        }
        c.put("cctype", brand + " " + number.substring(number.length() - 4));
        c.put("ccexp", exp);
        return ok(customerView(c, "success"));
    }

    private void payments() {
        api.routes.put("payment/getcustomer", r -> {
            Rec me = api.auth(r, "userid");
            Rec c = Store.find(store.customers, "userid", me.s("id"));
            if (c == null) {
                throw refuse("No payment information on file.");
            }
            List<Object> list = new ArrayList<>();
            list.add(customerView(c, "success"));
            if (c.s("pid").isEmpty()) {
                Map<String, Object> m = okNote(list, "No card on file.");
                m.put("status", 100);
                return m;
            }
            return ok(list);
        });
        api.routes.put("payment/createcustomer", r -> {
            Rec me = api.auth(r, "userid");
            Rec c = Store.find(store.customers, "userid", me.s("id"));
            if (c != null) {
                return ok(customerView(c, "duplicate"));
            }
            String name = r.get("name").trim(), email = r.get("email").trim();
            c = new Rec().with("userid", me.s("id")).with("cim", "CIM-" + me.s("id")).with("pid", "").with("email", email)
                    .with("ccname", name).with("cctype", "").with("ccexp", "");
            if (name.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return okNote(customerView(c, "error"), name.isEmpty() ? "Please enter the name on the card." : "Please enter a valid email address.");
            }
            store.customers.add(c);
            return ok(customerView(c, "success"));
        });
        api.routes.put("payment/createprofile", r -> storeCard(r, false));
        api.routes.put("payment/updateprofile", r -> storeCard(r, true));
        api.routes.put("payment/deleteprofile", r -> {
            Rec me = api.auth(r, "userid");
            Rec c = Store.find(store.customers, "userid", me.s("id"));
            if (c == null || c.s("pid").isEmpty()) {
                throw refuse("No card on file.");
            }
            c.put("pid", "");
            c.put("cctype", "");
            c.put("ccexp", "");
            return ok(null);
        });
        api.routes.put("payment/transactions", r -> {
            Rec me = api.auth(r, "userid");
            return ok(store.payments.stream().filter(p -> p.s("payer").equals(me.s("id"))).sorted(Store.newestFirst("date")).map(p -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("message", p.s("kind").equals("refund") ? "Refund for a cancelled court booking" : "Payment capture for a court booking");
                m.put("amount", p.s("amount"));
                m.put("date", p.s("date"));
                m.put("eventname", p.s("eventname"));
                m.put("eventlocation", p.s("eventlocation"));
                m.put("eventdate", p.s("eventdate"));
                return m;
            }).collect(Collectors.toList()));
        });
        api.routes.put("payment/coachearning", r -> {
            Rec me = api.auth(r, "userid");
            List<Rec> rows = Store.where(store.payments, p -> p.s("payee").equals(me.s("id")));
            rows.sort(Store.newestFirst("date"));
            Map<String, Object> calc = new LinkedHashMap<>();
            String revenue = Store.money(rows.stream().mapToDouble(Courts::signed).sum());
            calc.put("revenue", revenue);
            calc.put("fees", NO_FEE);
            calc.put("ACH", NO_FEE);
            calc.put("payout", revenue);
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("calculations", calc);
            details.put("transactions", rows.stream().map(p -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("attendeeId", p.s("payer"));
                m.put("eventid", p.s("bookingid"));
                m.put("eventname", p.s("eventname"));
                m.put("eventlocation", p.s("eventlocation"));
                m.put("eventdate", p.s("eventdate"));
                m.put("statusCode", p.s("kind").equals("refund") ? "refunded" : "captured");
                m.put("eventcharge", Store.money(signed(p)));
                m.put("sagedomfee", NO_FEE);
                m.put("date", p.s("date"));
                return m;
            }).collect(Collectors.toList()));
            return ok(details);
        });
    }
}
