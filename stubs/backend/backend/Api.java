// Stand-in for the server's endpoints: the routing of every path the app calls, the token check,
// the reply shapes (RewriteResponse: status 0 and details, or a failing status and error), and the
// accounts, profile, students, video analysis, dashboard, video call and contact endpoints.
// Courts, bookings and payments are in Courts, chats in Chats.
package backend;

import backend.Store.Rec;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

final class Api {

    interface Route {
        Object run(Request r);
    }

    /** A refused call; its message is the error text the app shows. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String SESSION = "Your session has expired. Please sign in again.";
    private static final String BAD_CODE = "The code you entered is incorrect. Please try again.";

    final Store store;
    final Supplier<String> base;
    final Map<String, Route> routes = new HashMap<>();
    private final Chats chats;

    Api(Store store, Supplier<String> base) {
        this.store = store;
        this.base = base;
        accounts();
        profile();
        students();
        analysis();
        calls();
        chats = new Chats(this);
        new Courts(this);
    }

    /** The answer to a call, or null for a path the app never calls. */
    Object call(Request r) {
        Route route = routes.get(r.path);
        if (route == null) {
            return null;
        }
        synchronized (store) {
            try {
                return route.run(r);
            } catch (Refusal e) {
                return fail(e.getMessage());
            }
        }
    }

    // ------------------------------------------------------------------ replies

    static Map<String, Object> ok(Object details) {
        return okNote(details, "");
    }

    /** Success whose error text still says something, as the chat pages' "No Record" and "No more chat data found". */
    static Map<String, Object> okNote(Object details, String note) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        if (details != null) {
            m.put("details", details);
        }
        m.put("error", note);
        return m;
    }

    /** A refusal: status -1 fails every response class of the app; error is read by RewriteResponse and the like, Result by BaseResponse. */
    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", -1);
        m.put("error", message);
        m.put("Result", message);
        return m;
    }

    static Refusal refuse(String message) {
        return new Refusal(message);
    }

    static String need(Request r, String field, String what) {
        String v = r.get(field).trim();
        if (v.isEmpty()) {
            throw refuse("Please enter " + what + ".");
        }
        return v;
    }

    /** The caller named by idField, when authToken is theirs; marks them active now. */
    Rec auth(Request r, String idField) {
        Rec u = store.activeUser(r.get(idField).trim());
        if (u == null || !signedIn(u, r.get("authToken"))) {
            throw refuse(SESSION);
        }
        u.put("date_time", Store.utc(Instant.now()));
        return u;
    }

    /** A user may be signed in on several devices: the latest token is authToken, earlier ones are kept in _tokens. */
    private static boolean signedIn(Rec u, String token) {
        return !token.isEmpty() && (token.equals(u.s("authToken")) || Store.ids(u.s("_tokens")).contains(token));
    }

    // ------------------------------------------------------------------ user views

    /** UserDetails as one user sees another (viewer null: nobody signed in). Only the user themself gets the token and contact data. */
    Map<String, Object> user(Rec row, Rec viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        Rec u = row == null ? store.blankUser() : row;
        for (String k : Store.USER_KEYS) {
            m.put(k, u.s(k));
        }
        m.put("password", "");
        m.put("varification_code", "");
        if (viewer != u) {
            for (String k : new String[]{"authToken", "deviceToken", "cell_phone", "email", "social_id"}) {
                m.put(k, "");
            }
        }
        if (viewer != null && viewer != u) {
            m.put("distance", String.format(java.util.Locale.US, "%.1f", miles(viewer, u)));
            boolean blockedByViewer = store.blocks.stream().anyMatch(k -> k.s("blockerid").equals(viewer.s("id")) && k.s("abuserid").equals(u.s("id")));
            m.put("blocker", blockedByViewer ? "1" : "0");
        }
        return m;
    }

    Map<String, Object> self(Rec u) {
        return user(u, u);
    }

    /** Only who the account is, with a token that works for the next sign-in step. */
    Map<String, Object> partial(Rec u, String token) {
        Map<String, Object> m = user(null, null);
        for (String k : new String[]{"id", "userType", "status", "coachVerificationStatus"}) {
            m.put(k, u.s(k));
        }
        m.put("authToken", token);
        return m;
    }

    private static double miles(Rec a, Rec b) {
        if (a.s("lattitude").isEmpty() || b.s("lattitude").isEmpty()) {
            return 0;
        }
        double lat1 = Math.toRadians(Store.number(a.s("lattitude"))), lat2 = Math.toRadians(Store.number(b.s("lattitude")));
        double dLat = lat2 - lat1, dLon = Math.toRadians(Store.number(b.s("longitude")) - Store.number(a.s("longitude")));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ------------------------------------------------------------------ files

    /** Saves an upload under the uploads folder (dir relative to uploaded_images/), never over an earlier file, and returns the file name kept. */
    String save(Request.Part part, String dir, String fallbackName) {
        String name = part.fileName.replaceAll("[^A-Za-z0-9._-]", "");
        if (name.isEmpty() || name.startsWith(".")) {
            name = fallbackName;
        }
        int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
        String kept = name;
        try {
            Path folder = store.uploads.resolve(dir);
            Files.createDirectories(folder);
            for (int n = 2; Files.exists(folder.resolve(kept)); n++) {
                kept = name.substring(0, dot) + "-" + n + name.substring(dot);
            }
            Files.write(folder.resolve(kept), part.data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return kept;
    }

    static Request.Part file(Request r, String name) {
        Request.Part p = r.files.get(name);
        return p == null || p.data.length == 0 ? null : p;
    }

    // ------------------------------------------------------------------ accounts

    /** A sign-in: a new token, the earlier ones (the last ten) still valid on their devices. */
    private void logIn(Rec u) {
        List<String> earlier = Store.ids(u.s("_tokens"));
        if (!u.s("authToken").isEmpty()) {
            earlier.add(u.s("authToken"));
        }
        u.put("_tokens", Store.idList(earlier.subList(Math.max(0, earlier.size() - 10), earlier.size())));
        u.put("authToken", Store.token());
        u.remove("_pending");
        u.put("date_time", Store.utc(Instant.now()));
    }

    private void sendSms(Rec u, String phone) {
        String code = Store.code6();
        u.put("_code", code);
        store.send("sms", Store.digits(phone), code, "Your verification code is " + code);
    }

    private static String phone(Request r) {
        String phone = Store.digits(r.get("phone"));
        if (phone.length() < 7) {
            throw refuse("Please enter a valid phone number.");
        }
        return phone;
    }

    private void phoneFree(Rec u, String phone) {
        Rec other = store.userByPhone(phone);
        if (other != null && other != u) {
            throw refuse("This phone number belongs to another account.");
        }
    }

    private static String type(String userType) {
        return "coach".equalsIgnoreCase(userType.trim()) ? "Coach" : "Player";
    }

    /** A coach account waits for the team, who get an approval code for it (the outbox, addressed to the user id). */
    private void requestApproval(Rec u) {
        if (u.s("coachVerificationStatus").equals("approved")) {
            return;
        }
        u.put("coachVerificationStatus", "pending");
        if (u.s("_approval").isEmpty()) {
            String code = Store.approvalCode();
            u.put("_approval", code);
            store.send("approval", u.s("id"), code, "Coach account request from " + Store.plain(u.s("first_name") + " "
                    + u.s("last_name")) + " (user " + u.s("id") + "): approval code " + code);
        }
    }

    private void accounts() {
        routes.put("login/phonelogin", r -> {
            Rec u = store.userByPhone(r.get("phone"));
            if (u == null) {
                throw refuse("No record of this phone number. Please sign up first.");
            }
            if (u.s("_passcode").isEmpty()) {
                throw refuse("This account has no passcode yet. Tap Get Help to set one.");
            }
            if (!u.s("_passcode").equals(r.get("passcode"))) {
                throw refuse("The passcode is incorrect.");
            }
            logIn(u);
            if (!r.get("devicetoken").isEmpty()) {
                u.put("deviceToken", r.get("devicetoken"));
            }
            return ok(self(u));
        });
        routes.put("login/phoneinformation", r -> {
            Rec u = auth(r, "userid");
            u.put("_device", r.get("device") + " / " + r.get("osversion") + " / " + r.get("deviceinfo"));
            return ok(null);
        });
        routes.put("login/smssignup", r -> {
            String phone = phone(r);
            Rec u = store.userByPhone(phone);
            if (u != null && u.s("status").equals("2")) {
                throw refuse("An account with this phone number already exists. Please log in.");
            }
            String first = need(r, "first_name", "your first name"), last = need(r, "last_name", "your last name");
            if (u == null) {
                u = store.newUser();
            }
            u.put("first_name", first);
            u.put("last_name", last);
            u.put("cell_phone", phone);
            u.put("countrycode", r.get("countrycode"));
            u.put("pincode", r.get("zip"));
            u.put("deviceToken", r.get("devicetoken"));
            u.put("userType", type(r.get("accounttype")));
            if (u.s("userType").equals("Coach")) {
                requestApproval(u);
            } else {
                u.put("coachVerificationStatus", "");
            }
            if (!r.get("coachid").trim().isEmpty()) {
                u.put("coachCertno", r.get("coachid").trim());
            }
            sendSms(u, phone);
            return ok(user(u, null));
        });
        routes.put("login/smsupdatepin", r -> {
            Rec u = store.userByPhone(r.get("phone"));
            if (u == null) {
                throw refuse("No record of this phone number.");
            }
            if (u.s("_code").isEmpty() || !u.s("_code").equals(r.get("code").trim())) {
                throw refuse(BAD_CODE);
            }
            if (!r.get("passcode").matches("\\d{6}")) {
                throw refuse("The passcode must be 6 digits.");
            }
            u.put("_passcode", r.get("passcode"));
            u.remove("_code");
            u.put("status", "2");
            logIn(u);
            if (!r.get("devicetoken").isEmpty()) {
                u.put("deviceToken", r.get("devicetoken"));
            }
            return ok(self(u));
        });
        routes.put("login/smsforgotpin", r -> {
            Rec u = store.userByPhone(r.get("phone"));
            if (u == null) {
                throw refuse("No record found for this phone number.");
            }
            sendSms(u, u.s("cell_phone"));
            return ok(null);
        });
        Route requestCoach = r -> {
            Rec u = auth(r, "userid");
            u.put("userType", "Coach");
            requestApproval(u);
            if (!r.get("coachid").trim().isEmpty()) {
                u.put("coachCertno", r.get("coachid").trim());
            }
            return ok(self(u));
        };
        routes.put("login/requestforcoachacct", requestCoach);
        routes.put("coach/requestforcoachacct", requestCoach);

        routes.put("coach/smssignup", r -> {
            String phone = phone(r);
            Rec u = store.userByPhone(phone);
            if (u == null) {
                // A number that an account is verifying (Facebook's phone step, email recovery's new phone) is that account's.
                u = store.activeUser(x -> x.s("_newphone").equals(phone));
            }
            Map<String, Object> answer;
            if (u == null) {
                u = store.newUser();
                u.put("cell_phone", phone);
                u.put("countrycode", r.get("countrycode"));
                u.put("userType", type(r.get("usertype")));
                u.put("coachVerificationStatus", u.s("userType").equals("Coach") ? "pending" : "");
                logIn(u);
                answer = self(u);
            } else {
                if (u.s("_pending").isEmpty()) {
                    u.put("_pending", Store.token());
                }
                answer = partial(u, u.s("_pending"));
            }
            sendSms(u, phone);
            return ok(answer);
        });
        routes.put("coach/smsverifycode", r -> {
            Rec u = store.activeUser(r.get("userid").trim());
            String token = r.get("authToken");
            if (u == null || !(signedIn(u, token) || (!token.isEmpty() && token.equals(u.s("_pending"))))) {
                throw refuse(SESSION);
            }
            if (u.s("_code").isEmpty() || !u.s("_code").equals(r.get("code").trim())) {
                throw refuse(BAD_CODE);
            }
            if (!u.s("_newphone").isEmpty()) {
                u.put("cell_phone", u.remove("_newphone"));
                u.put("countrycode", u.remove("_newcc"));
            }
            u.remove("_code");
            u.put("status", "2");
            logIn(u);
            return ok(self(u));
        });
        routes.put("coach/fbsignup", r -> {
            String fbId = need(r, "fb_userid", "a Facebook account");
            Rec u = store.activeUser(x -> x.s("social_id").equals(fbId));
            if (u == null) {
                u = store.newUser();
                u.put("social_id", fbId);
                u.put("first_name", r.get("first_name"));
                u.put("last_name", r.get("last_name"));
                u.put("email", r.get("email"));
                u.put("userType", type(r.get("usertype")));
                u.put("coachVerificationStatus", u.s("userType").equals("Coach") ? "pending" : "");
            }
            logIn(u);
            return ok(self(u));
        });
        routes.put("coach/fbverifyphone", r -> {
            Rec u = auth(r, "userid");
            String phone = phone(r);
            phoneFree(u, phone);
            u.put("_newphone", phone);
            u.put("_newcc", r.get("countrycode"));
            sendSms(u, phone);
            return ok(self(u));
        });
        routes.put("coach/confirmcoachinvite", r -> {
            Rec u = auth(r, "userid");
            if (u.s("_approval").isEmpty() || !u.s("_approval").equalsIgnoreCase(r.get("code").trim())) {
                throw refuse("That approval code is not valid.");
            }
            u.remove("_approval");
            u.put("userType", "Coach");
            u.put("coachVerificationStatus", "approved");
            return ok(self(u));
        });
        routes.put("coach/emailrecovery", r -> {
            String email = need(r, "email", "your email address").toLowerCase();
            Rec u = store.activeUser(x -> x.s("email").equalsIgnoreCase(email));
            if (u == null) {
                throw refuse("No record found for this email address.");
            }
            String code = Store.code6();
            u.put("_emailcode", code);
            store.send("email", email, code, "Your recovery code is " + code);
            return ok(partial(u, ""));
        });
        routes.put("coach/emailrecoveryupdatephone", r -> {
            Rec u = store.activeUser(r.get("userid").trim());
            if (u == null) {
                throw refuse("No record of this account.");
            }
            if (u.s("_emailcode").isEmpty() || !u.s("_emailcode").equals(r.get("code").trim())) {
                throw refuse(BAD_CODE);
            }
            String phone = phone(r);
            phoneFree(u, phone);
            u.remove("_emailcode");
            u.put("_newphone", phone);
            u.put("_newcc", r.get("countrycode"));
            if (u.s("_pending").isEmpty()) {
                u.put("_pending", Store.token());
            }
            sendSms(u, phone);
            return ok(partial(u, u.s("_pending")));
        });
        routes.put("coach/updateuserdata", r -> {
            Rec u = auth(r, "userid");
            String email = need(r, "email", "your email address");
            if (store.activeUser(x -> x != u && x.s("email").equalsIgnoreCase(email)) != null) {
                throw refuse("This email address is already used by another account.");
            }
            u.put("email", email);
            u.put("first_name", need(r, "first_name", "your first name"));
            u.put("last_name", need(r, "last_name", "your last name"));
            return ok(self(u));
        });
        routes.put("coach/makecoach", r -> {
            Rec u = auth(r, "userid");
            u.put("userType", "Coach");
            u.put("coachVerificationStatus", "approved");
            return ok(self(u));
        });
        routes.put("coach/dashboard", r -> ok(dashboard(auth(r, "userid"))));
        routes.put("deactivate/logoutuser", r -> {
            Rec u = auth(r, "userid");
            String token = r.get("authToken");
            if (token.equals(u.s("authToken"))) {
                u.put("authToken", "");
                u.put("deviceToken", "");
            }
            List<String> rest = Store.ids(u.s("_tokens"));
            rest.remove(token);
            u.put("_tokens", Store.idList(rest));
            return ok(null);
        });
        routes.put("deactivate/killaccount", r -> {
            Rec u = auth(r, "userid");
            String id = u.s("id");
            u.put("_deleted", "Y");
            u.put("_reason", r.get("reasoncode"));
            u.put("authToken", "");
            u.put("_tokens", "");
            u.put("deviceToken", "");
            store.students.removeIf(s -> s.s("coachid").equals(id) || s.s("studentid").equals(id));
            for (Rec g : store.groups) {
                List<String> inactive = Store.ids(g.s("inactive"));
                if (Store.ids(g.s("members")).contains(id) && !inactive.contains(id)) {
                    inactive.add(id);
                    g.put("inactive", Store.idList(inactive));
                }
            }
            return ok(null);
        });
        routes.put("support/contactus", r -> {
            Rec u = auth(r, "userid");
            String message = need(r, "message", "a message");
            store.reports.add(new Rec().with("kind", "contact").with("userid", u.s("id")).with("message", message).with("date", Store.utc(Instant.now())));
            System.out.println("[contact us] from user " + u.s("id") + ": " + Store.plain(message));
            return ok(null);
        });
    }

    /** Figures for the coach dashboard: students, unread chats, pending analyses, revenue. */
    private Map<String, Object> dashboard(Rec me) {
        String id = me.s("id");
        Map<String, Object> d = new LinkedHashMap<>();
        List<Rec> earnings = Store.where(store.payments, p -> p.s("payee").equals(id));
        double revenue = earnings.stream().mapToDouble(Courts::signed).sum();
        d.put("allTimeRevenue", Store.money(revenue));
        d.put("pendingAnalysisCount", String.valueOf(Store.where(store.analyses, a -> a.s("coachid").equals(id)
                && a.s("state").equals("pending") && !a.s("hidden").equals("Y")
                && Store.instant(a.s("date_time_exp")).isAfter(Instant.now())).size()));
        List<Map<String, Object>> week = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            LocalDate day = LocalDate.now().minusDays(i);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("date", day.toString());
            e.put("amount", Store.money(earnings.stream().filter(p -> Store.localDate(p.s("date")).equals(day)).mapToDouble(Courts::signed).sum()));
            week.add(e);
        }
        d.put("sevenDayRevenue", week);
        d.put("unreadChatCount", String.valueOf(store.groups.stream().filter(g -> Store.ids(g.s("members")).contains(id)
                && !Store.ids(g.s("hidden")).contains(id) && chats.unread(g, id) > 0).count()));
        d.put("coachEarning", Store.money(earnings.stream().mapToDouble(Courts::signed).sum()));
        d.put("totalStudentCount", String.valueOf(Store.where(store.students, s -> s.s("coachid").equals(id) && s.s("status").equals("approved")).size()));
        return d;
    }

    // ------------------------------------------------------------------ profile

    private Rec savePicture(Request r, String idField) {
        Rec u = auth(r, idField);
        Request.Part image = file(r, "image");
        if (image == null) {
            throw refuse("No picture was received. Please try again.");
        }
        u.put("photo", save(image, "photos/" + u.s("id") + "/photo", "avatar.jpg"));
        return u;
    }

    private static void apply(Rec u, Request r, String... fieldToKey) {
        for (int i = 0; i < fieldToKey.length; i += 2) {
            u.put(fieldToKey[i + 1], r.get(fieldToKey[i]));
        }
    }

    private static void checkNumber(Request r, String field, String what) {
        String v = r.get(field).trim();
        if (!v.isEmpty() && !v.matches("\\d+(\\.\\d+)?")) {
            throw refuse("The " + what + " must be a number.");
        }
    }

    private void profile() {
        routes.put("profile/userdata", r -> ok(self(auth(r, "userid"))));
        routes.put("profile/updatedevicetoken", r -> {
            Rec u = auth(r, "userid");
            u.put("deviceToken", r.get("devicetoken"));
            u.put("_app", r.get("app"));
            return ok(self(u));
        });
        routes.put("profile/updatelocation", r -> {
            Rec u = auth(r, "userid");
            try {
                double lat = Double.parseDouble(r.get("lat")), lon = Double.parseDouble(r.get("lon"));
                if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e) {
                throw refuse("Invalid location.");
            }
            u.put("lattitude", r.get("lat"));
            u.put("longitude", r.get("lon"));
            return ok(self(u));
        });
        routes.put("profile/updateinformation", r -> {
            Rec u = auth(r, "userid");
            checkNumber(r, "skill", "skill level");
            apply(u, r, "email", "email", "first_name", "first_name", "last_name", "last_name", "home_court", "home_court",
                    "age", "age", "skill", "Skill", "gender", "gender", "location", "pincode", "gametype", "gametype",
                    "day", "Days", "bio", "Bio", "dob", "DOB", "pin", "username");
            if (type(r.get("accttype")).equals("Coach")) {
                checkNumber(r, "fee", "analysis fee");
                apply(u, r, "highestlevelplayed", "highestLevelPlayed", "highestlevelcoached", "highestLevelCoached",
                        "cert", "coachCertno", "fee", "coachfee");
            }
            return ok(self(u));
        });
        routes.put("profile/photoupdate", r -> ok(self(savePicture(r, "userid"))));
        routes.put("profile/pictureupdate", r -> ok(self(savePicture(r, "uid"))));
        routes.put("profile/updatecoachprofile", r -> {
            Rec u = auth(r, "userid");
            checkNumber(r, "fee", "analysis fee");
            need(r, "first_name", "your first name");
            need(r, "last_name", "your last name");
            apply(u, r, "first_name", "first_name", "last_name", "last_name", "email", "email", "dob", "DOB",
                    "gender", "gender", "highestlevelcoached", "highestLevelCoached", "day", "Days", "cert", "coachCertno",
                    "bio", "Bio", "fee", "coachfee", "age", "age");
            return ok(self(u));
        });
        routes.put("profile/profile", r -> {
            Rec me = auth(r, "from_id");
            Rec other = store.activeUser(r.get("to_id").trim());
            if (other == null) {
                throw refuse("This profile is no longer available.");
            }
            return ok(user(other, me));
        });
    }

    // ------------------------------------------------------------------ students

    private Rec relation(String coach, String student, String status) {
        return store.students.stream().filter(s -> s.s("coachid").equals(coach) && s.s("studentid").equals(student)
                && s.s("status").equals(status)).findFirst().orElse(null);
    }

    private List<Map<String, Object>> studentList(Rec me, String status) {
        return store.students.stream().filter(s -> s.s("coachid").equals(me.s("id")) && s.s("status").equals(status))
                .map(s -> store.activeUser(s.s("studentid"))).filter(u -> u != null)
                .sorted(Comparator.comparing((Rec u) -> Store.plain(u.s("first_name") + " " + u.s("last_name")).toLowerCase()))
                .map(u -> user(u, me)).collect(Collectors.toList());
    }

    private void students() {
        routes.put("students/relation", r -> {
            Rec me = auth(r, "userid");
            return ok(relation(me.s("id"), r.get("otherid").trim(), "approved") != null ? "true" : "false");
        });
        routes.put("students/delete", r -> {
            Rec me = auth(r, "userid");
            Rec rel = relation(me.s("id"), r.get("studentid").trim(), "approved");
            if (rel == null) {
                throw refuse("This player is not one of your students.");
            }
            store.students.remove(rel);
            return ok(null);
        });
        routes.put("students/accepted", r -> ok(studentList(auth(r, "userid"), "approved")));
        routes.put("students/pending", r -> ok(studentList(auth(r, "userid"), "pending")));
        routes.put("students/approval", r -> {
            Rec me = auth(r, "userid");
            Rec rel = relation(me.s("id"), r.get("studentid").trim(), "pending");
            if (rel == null) {
                throw refuse("There is no pending request from this player.");
            }
            String approval = r.get("approval").trim().toLowerCase();
            if (!approval.equals("approved") && !approval.equals("denied")) {
                throw refuse("Answer the request with approved or denied.");
            }
            rel.put("status", approval);
            rel.put("date", Store.utc(Instant.now()));
            return ok(null);
        });
    }

    // ------------------------------------------------------------------ video analysis

    /** PendingCompletedAnalysisData: the request as sent, or (completed) the coach's analysis of it. */
    private Map<String, Object> analysisItem(Rec a, boolean completed, Rec viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        String p = completed ? "r_" : "";
        m.put("id", a.s("id"));
        m.put("jobno", a.s("jobno"));
        m.put("from_id", a.s("from_id"));
        for (String k : new String[]{"title", "message", "url", "thumbnail", "videoLength", "date_time"}) {
            m.put(k, a.s(p + k));
        }
        m.put("date_time_exp", a.s("date_time_exp"));
        m.put("reqType", completed ? "Coach" : a.s("reqType"));
        m.put("utr", a.s("utr"));
        m.put("user", user(Store.find(store.users, "id", a.s("from_id")), viewer));
        return m;
    }

    private List<Map<String, Object>> analysisList(Request r, boolean completed, boolean byPlayer) {
        Rec me = auth(r, "userid");
        String state = completed ? "completed" : "pending";
        return store.analyses.stream()
                .filter(a -> a.s("coachid").equals(me.s("id")) && a.s("state").equals(state) && !a.s("hidden").equals("Y")
                        && (!byPlayer || a.s("from_id").equals(r.get("otherid").trim())))
                .sorted(Store.newestFirst(completed ? "r_date_time" : "date_time"))
                .map(a -> analysisItem(a, completed, me)).collect(Collectors.toList());
    }

    private Rec job(Rec me, String field, String value) {
        Rec a = store.analyses.stream().filter(x -> x.s(field).equals(value) && x.s("coachid").equals(me.s("id"))).findFirst().orElse(null);
        if (a == null) {
            throw refuse("No record of this analysis request.");
        }
        return a;
    }

    private void analysis() {
        routes.put("analysis/pending", r -> ok(analysisList(r, false, false)));
        routes.put("analysis/complete", r -> ok(analysisList(r, true, false)));
        routes.put("analysis/pendingbyid", r -> ok(analysisList(r, false, true)));
        routes.put("analysis/completebyid", r -> ok(analysisList(r, true, true)));
        routes.put("analysis/practicevideo", r -> {
            Rec me = auth(r, "userid");
            Rec a = Store.find(store.analyses, "reqType", "Practice");
            if (a == null) {
                throw refuse("No practice video is available.");
            }
            return ok(analysisItem(a, false, me));
        });
        routes.put("analysis/coachwatchedvideo", r -> {
            Rec u = auth(r, "userid");
            u.put("videoWatched", "Y");
            return ok(self(u));
        });
        routes.put("analysis/originalvideo", r -> {
            Rec me = auth(r, "userid");
            return ok(analysisItem(job(me, "jobno", r.get("jobno").trim()), false, me));
        });
        routes.put("analysis/hidevideo", r -> {
            Rec me = auth(r, "userid");
            Rec a = job(me, "id", r.get("analysisid").trim());
            a.put("hidden", "Y");
            return ok(analysisItem(a, a.s("state").equals("completed"), me));
        });
        routes.put("analysis/utrverify", r -> {
            Rec me = auth(r, "coachid");
            Rec a = job(me, "jobno", r.get("jobno").trim());
            Rec player = store.activeUser(a.s("from_id"));
            if (player == null || !a.s("from_id").equals(r.get("playerid").trim())) {
                throw refuse("No record of this player.");
            }
            if (!a.s("utr").equals("Y")) {
                throw refuse("This request did not ask for a skill rating check.");
            }
            String v = r.get("verified").trim().toLowerCase();
            if (!v.equals("y") && !v.equals("n")) {
                throw refuse("Answer the skill rating check with yes or no.");
            }
            player.put("ratingVerified", v.toUpperCase());
            a.put("utr", "N");
            a.put("verified", v);
            return ok(null);
        });
        routes.put("analysis/coachvideoupload", r -> {
            Rec me = auth(r, "userid");
            Rec a = job(me, "jobno", r.get("jobno").trim());
            if (!a.s("reqType").equals("Player") || !a.s("from_id").equals(r.get("from_id").trim())) {
                throw refuse("No record of this analysis request.");
            }
            if (a.s("state").equals("completed")) {
                throw refuse("The analysis for this request was already sent.");
            }
            if (!Store.instant(a.s("date_time_exp")).isAfter(Instant.now())) {
                throw refuse("This request has expired.");
            }
            Request.Part thumb = file(r, "thumbnail"), video = file(r, "file");
            if (thumb == null || video == null) {
                throw refuse("The video did not arrive. Please try again.");
            }
            String title = need(r, "title", "a title");
            String dir = "analysis/" + a.s("jobno");
            a.put("r_thumbnail", save(thumb, dir, "analysis_thumb.jpg"));
            a.put("r_url", save(video, dir, "analysis.mp4"));
            a.put("r_title", title);
            a.put("r_message", r.get("comment"));
            a.put("r_videoLength", String.valueOf(Math.round(Store.number(r.get("vidlength")))));
            a.put("r_cropsize", r.get("cropsize"));
            a.put("r_date_time", Store.utc(Instant.now()));
            a.put("state", "completed");
            return ok(null);
        });
    }

    /** A push notification in the app's Notification shape, "sent" by logging it. */
    void push(String to, String type, String id, String title, String alert) {
        Map<String, String> n = new LinkedHashMap<>();
        n.put("id", id);
        n.put("type", type);
        n.put("title", title);
        n.put("alert", alert);
        store.send("push", to, "", GSON.toJson(n));
    }

    // ------------------------------------------------------------------ video calls

    private static Map<String, Object> callView(Rec c) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "callerid", "receiverid", "room", "callertoken", "receivertoken", "date_time", "status"}) {
            m.put(k, c.s(k));
        }
        return m;
    }

    private void calls() {
        routes.put("videochat/token", r -> {
            Rec me = auth(r, "userid");
            String id = r.get("id").trim();
            if (r.get("role").equals("caller")) {
                Rec other = store.activeUser(id);
                if (other == null || other == me || store.blocked(me.s("id"), id)) {
                    throw refuse("This person is not available for a video call.");
                }
                Rec c = new Rec().with("id", Store.nextId(store.calls, "id")).with("callerid", me.s("id")).with("receiverid", id);
                c.with("room", "room-" + c.s("id") + "-" + Store.token().substring(0, 8)).with("callertoken", Store.token())
                        .with("receivertoken", Store.token()).with("date_time", Store.utc(Instant.now())).with("status", "ringing");
                store.calls.add(c);
                push(id, "videoChat", c.s("id"), "Video call", Store.plain(me.s("first_name") + " " + me.s("last_name")) + " is calling you");
                return ok(callView(c));
            }
            if (r.get("role").equals("receiver")) {
                Rec c = Store.find(store.calls, "id", id);
                if (c == null || !c.s("receiverid").equals(me.s("id"))) {
                    throw refuse("No record of this call.");
                }
                if (!c.s("status").equals("ringing")) {
                    throw refuse("This call has ended.");
                }
                c.put("status", "accepted");
                return ok(callView(c));
            }
            throw refuse("Unknown call role.");
        });
        routes.put("videochat/callrejected", r -> {
            Rec c = Store.find(store.calls, "id", r.get("notificationid").trim());
            if (c == null) {
                throw refuse("No record of this call.");
            }
            if (c.s("status").equals("ringing")) {
                c.put("status", "rejected");
                push(c.s("callerid"), "noAnswer", c.s("id"), "Video call", "No answer");
            } else if (c.s("status").equals("accepted")) {
                c.put("status", "ended");
            }
            return ok(null);
        });
    }
}
