// Stand-in for the server's database: the state kept in memory (accounts, courts, bookings,
// payments, cards, students, analyses, chats, blocks, calls, reports and the texts, emails and
// pushes it "sends"), loaded at start from seed.json beside this folder. Uploads go to a temporary
// folder; the seeded files are read from media/ beside the seed.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class Store {

    /** One stored row. Every value is text, as in the app's data classes; keys starting with "_" stay on the server. */
    static final class Rec extends LinkedHashMap<String, String> {
        String s(String key) {
            String v = get(key);
            return v == null ? "" : v;
        }

        Rec with(String key, String value) {
            put(key, value);
            return this;
        }
    }

    /** Every key of the app's UserDetails; a user's row holds them all, so none reaches the app as null. */
    static final List<String> USER_KEYS = Arrays.asList("id", "username", "password", "email", "date_time", "age",
            "DOB", "distance", "starCount", "StarredUserCount", "lastChat", "date", "badgeCount1", "blocker", "gender",
            "Skill", "Skill NTRP", "Bio", "Location", "highestLevelCoached", "highestLevelPlayed", "coachingType",
            "userType", "lattitude", "longitude", "Days", "photo", "gametype", "pincode", "deviceToken", "badgeCount",
            "status", "authToken", "cell_phone", "countrycode", "pin", "home_court", "first_name", "last_name",
            "varification_status", "varification_code", "age_status", "date_time2", "social_id", "coachCertno",
            "coachVerificationStatus", "coachfee", "ratingVerified", "videoWatched", "subscriptionType",
            "subscriptionExpiration");

    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();

    final List<Rec> users = new ArrayList<>();
    final List<Rec> courts = new ArrayList<>();
    final List<Rec> bookings = new ArrayList<>();
    final List<Rec> payments = new ArrayList<>();
    final List<Rec> customers = new ArrayList<>();
    final List<Rec> students = new ArrayList<>();
    final List<Rec> analyses = new ArrayList<>();
    final List<Rec> groups = new ArrayList<>();
    final List<Rec> messages = new ArrayList<>();
    final List<Rec> blocks = new ArrayList<>();
    final List<Rec> calls = new ArrayList<>();
    final List<Rec> reports = new ArrayList<>();
    final List<Rec> outbox = new ArrayList<>();
    private final Map<String, List<Rec>> tables = new LinkedHashMap<>();

    /** Folder of seed.json and media/. */
    final Path home;
    /** Where uploads are saved; served before media/. */
    final Path uploads;

    Store(Path home) throws IOException {
        this.home = home;
        this.uploads = Files.createTempDirectory("backend-uploads");
        tables.put("users", users);
        tables.put("courts", courts);
        tables.put("bookings", bookings);
        tables.put("payments", payments);
        tables.put("customers", customers);
        tables.put("students", students);
        tables.put("analyses", analyses);
        tables.put("groups", groups);
        tables.put("messages", messages);
        tables.put("blocks", blocks);
        tables.put("calls", calls);
        tables.put("reports", reports);
        tables.put("outbox", outbox);
    }

    // ------------------------------------------------------------------ reading for tests

    /** A copy of a user's row, server-only keys included; null when there is no such user. */
    public synchronized Map<String, String> user(String id) {
        Rec u = find(users, "id", id);
        return u == null ? null : new LinkedHashMap<>(u);
    }

    /** Copies of the rows of a table: users, courts, bookings, payments, customers, students, analyses, groups, messages, blocks, calls, reports, outbox. */
    public synchronized List<Map<String, String>> rows(String table) {
        return tables.get(table).stream().map(LinkedHashMap<String, String>::new).collect(Collectors.toList());
    }

    /** The last code texted or emailed to a phone number or address (or an approval code issued for a user id); null when none. */
    public synchronized String lastCode(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Rec m = outbox.get(i);
            if (m.s("to").equals(to) && !m.s("code").isEmpty()) {
                return m.s("code");
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ seed

    /** Loads seed.json. Text values "now+2d", "now-3h", "now-45m" become UTC times, "today+1" a local date. */
    void load(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                if (!tables.containsKey(table.getKey())) {
                    continue;
                }
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    Rec r = table.getKey().equals("users") ? blankUser() : new Rec();
                    for (Map.Entry<String, JsonElement> f : row.getAsJsonObject().entrySet()) {
                        r.put(f.getKey(), relative(f.getValue().getAsString()));
                    }
                    tables.get(table.getKey()).add(r);
                }
            }
        }
    }

    private static final Pattern RELATIVE = Pattern.compile("^(now|today)([+-]\\d+)?([dhm]?)$");

    private static String relative(String v) {
        Matcher m = RELATIVE.matcher(v);
        if (!m.matches()) {
            return v;
        }
        long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
        if (m.group(1).equals("today")) {
            return LocalDate.now().plusDays(n).toString();
        }
        ChronoUnit unit = m.group(3).equals("h") ? ChronoUnit.HOURS : m.group(3).equals("m") ? ChronoUnit.MINUTES : ChronoUnit.DAYS;
        return utc(Instant.now().plus(n, unit));
    }

    // ------------------------------------------------------------------ rows

    static Rec find(List<Rec> table, String key, String value) {
        for (Rec r : table) {
            if (r.s(key).equals(value) && !value.isEmpty()) {
                return r;
            }
        }
        return null;
    }

    static List<Rec> where(List<Rec> table, Predicate<Rec> p) {
        return table.stream().filter(p).collect(Collectors.toList());
    }

    /** Next numeric id of a table: one more than the largest in use. */
    static String nextId(List<Rec> table, String key) {
        long max = 0;
        for (Rec r : table) {
            try {
                max = Math.max(max, Long.parseLong(r.s(key)));
            } catch (NumberFormatException ignored) {
                // text ids (such as a practice job) take no part in the numbering
            }
        }
        return String.valueOf(max + 1);
    }

    Rec blankUser() {
        Rec u = new Rec();
        for (String k : USER_KEYS) {
            u.put(k, "");
        }
        u.put("distance", "0");
        u.put("blocker", "0");
        u.put("badgeCount", "0");
        u.put("badgeCount1", "0");
        u.put("coachfee", "0");
        u.put("ratingVerified", "N");
        u.put("videoWatched", "N");
        u.put("status", "1");
        return u;
    }

    Rec newUser() {
        Rec u = blankUser().with("id", nextId(users, "id")).with("date_time2", utc(Instant.now()));
        users.add(u);
        return u;
    }

    Rec activeUser(String id) {
        Rec u = find(users, "id", id);
        return u == null || u.s("_deleted").equals("Y") ? null : u;
    }

    /** The first account, not deleted, that matches; null when none does. */
    Rec activeUser(Predicate<Rec> match) {
        return users.stream().filter(u -> match.test(u) && !u.s("_deleted").equals("Y")).findFirst().orElse(null);
    }

    Rec userByPhone(String phone) {
        String d = digits(phone);
        return d.isEmpty() ? null : activeUser(u -> digits(u.s("cell_phone")).equals(d));
    }

    /** True when either user has blocked the other. */
    boolean blocked(String a, String b) {
        for (Rec k : blocks) {
            if ((k.s("blockerid").equals(a) && k.s("abuserid").equals(b)) || (k.s("blockerid").equals(b) && k.s("abuserid").equals(a))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ sending

    /** Records a text, email, approval code or push in the outbox and prints it in place of the carrier. */
    void send(String kind, String to, String code, String text) {
        outbox.add(new Rec().with("kind", kind).with("to", to).with("code", code).with("text", text).with("date", utc(Instant.now())));
        System.out.println("[" + kind + " to " + to + "] " + text);
    }

    static String code6() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    /** Six letters and digits, as the approval pin view takes. */
    static String approvalCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return b.toString();
    }

    static String token() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            b.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return b.toString();
    }

    // ------------------------------------------------------------------ text helpers

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** Text as the app shows it: the app's own escaping (ApiUtils.escapeCharsFully) undone. */
    static String plain(String s) {
        String out = s;
        try {
            out = URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            // shown as stored
        }
        return out.replace("$$$", "'");
    }

    static String utc(Instant i) {
        return UTC.format(i);
    }

    static Instant instant(String utc) {
        return LocalDateTime.parse(utc, UTC).toInstant(ZoneOffset.UTC);
    }

    /** The local date of a stored UTC time. */
    static LocalDate localDate(String utc) {
        return instant(utc).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Comma-terminated id lists, as the chat rows keep them: "2,3,". */
    static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    static String idList(List<String> ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids) {
            b.append(id).append(',');
        }
        return b.toString();
    }

    static Comparator<Rec> newestFirst(String key) {
        return Comparator.comparing((Rec r) -> r.s(key)).reversed();
    }
}
