// Stand-in for the server's chats: groups of users, their messages paged newest first as the app
// pages them, photos in messages, unread counts, deleting messages and chats, leaving, members,
// blocks and reports, and the user search used to start a chat.
package backend;

import backend.Store.Rec;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static backend.Api.need;
import static backend.Api.ok;
import static backend.Api.okNote;
import static backend.Api.refuse;

/**
 * Registers the chat endpoints in api.routes when constructed; each handler checks the caller
 * through api.auth, then reads or changes the shared store lists (groups, messages, blocks,
 * reports, users). A group keeps its members, the members who left ("inactive") and the members
 * who hid it ("hidden") as id lists. A member's "read_<id>" value holds the newest cid they have
 * seen: reading page 0 of a chat or sending a message moves it forward, and unread counts messages
 * from others with a higher cid. The chat list and a chat's messages come 20 rows per page by the
 * "index" field, the chat list ordered by latest activity and messages by cid, both newest first.
 * Sending clears "hidden" for everyone and pushes a note to each other member who has not left.
 * Deleting a chat only hides it for the caller, and creating a chat reuses a group with exactly
 * the same members that the caller has not left, unhiding it for them.
 */
final class Chats {

    /** Rows per page, for the chat list and for a chat's messages alike. */
    private static final int PAGE = 20;

    private final Api api;
    private final Store store;

    Chats(Api api) {
        this.api = api;
        this.store = api.store;
        routes();
    }

    private static long number(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Messages of a group, newest first. */
    private List<Rec> messages(Rec g) {
        return store.messages.stream().filter(m -> m.s("groupid").equals(g.s("id")))
                .sorted(Comparator.comparingLong((Rec m) -> number(m.s("cid"))).reversed()).collect(Collectors.toList());
    }

    /** Messages from others that the user has not read yet (read up to read_ID, the newest message seen). */
    int unread(Rec g, String userId) {
        long read = number(g.s("read_" + userId));
        return (int) store.messages.stream().filter(m -> m.s("groupid").equals(g.s("id")) && number(m.s("cid")) > read
                && !m.s("from_userid").equals(userId)).count();
    }

    /** A group the user belongs to (or has left). */
    private Rec group(Rec me, String id) {
        Rec g = Store.find(store.groups, "id", id.trim());
        if (g == null || !Store.ids(g.s("members")).contains(me.s("id"))) {
            throw refuse("You are not in this conversation.");
        }
        return g;
    }

    private String imageUrl(Rec m) {
        return m.s("chatImage").isEmpty() ? ""
                : api.base.get() + "/uploaded_images/photos/" + m.s("from_userid") + "/chat/" + m.s("chatImage");
    }

    private static String setWith(String list, String id, boolean add) {
        Set<String> ids = new LinkedHashSet<>(Store.ids(list));
        if (add) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        return Store.idList(new ArrayList<>(ids));
    }

    /** ChatUsersDetailsData: the group as one member sees it in the chat list. */
    private Map<String, Object> entry(Rec g, Rec me) {
        List<Rec> msgs = messages(g);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("groupid", g.s("id"));
        m.put("userslist", g.s("members"));
        m.put("lastchat", msgs.isEmpty() ? "" : msgs.get(0).s("message"));
        m.put("badgecount", String.valueOf(unread(g, me.s("id"))));
        m.put("lastchatimage", msgs.isEmpty() ? "" : imageUrl(msgs.get(0)));
        m.put("inactiveusers", g.s("inactive"));
        m.put("hiddenusers", g.s("hidden"));
        m.put("users", Store.ids(g.s("members")).stream().filter(id -> !id.equals(me.s("id")))
                .map(id -> api.user(Store.find(store.users, "id", id), me)).collect(Collectors.toList()));
        return m;
    }

    /** ReadGroupChatDetails. */
    private Map<String, Object> message(Rec m, Rec me) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("cid", m.s("cid"));
        v.put("from_userid", m.s("from_userid"));
        v.put("message", m.s("message"));
        v.put("groupid", m.s("groupid"));
        v.put("chatImage", imageUrl(m));
        v.put("Date", m.s("Date"));
        v.put("users", api.user(Store.find(store.users, "id", m.s("from_userid")), me));
        v.put("to_userid", "");
        return v;
    }

    private static int page(Request r) {
        try {
            return Math.max(0, Integer.parseInt(r.get("index").trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static <T> List<T> slice(List<T> all, int page) {
        int from = Math.min(all.size(), page * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private String lastActivity(Rec g) {
        List<Rec> msgs = messages(g);
        return msgs.isEmpty() ? g.s("created") : msgs.get(0).s("Date");
    }

    private void routes() {
        api.routes.put("chat/chatusers", r -> {
            Rec me = api.auth(r, "userid");
            List<Rec> mine = store.groups.stream().filter(g -> Store.ids(g.s("members")).contains(me.s("id"))
                    && !Store.ids(g.s("hidden")).contains(me.s("id")))
                    .sorted(Comparator.comparing(this::lastActivity).reversed()).collect(Collectors.toList());
            int page = page(r);
            List<Rec> rows = slice(mine, page);
            if (rows.isEmpty() && page > 0) {
                return okNote(new ArrayList<>(), "No more chat data found");
            }
            return ok(rows.stream().map(g -> entry(g, me)).collect(Collectors.toList()));
        });
        api.routes.put("chat/readgroupchat", r -> {
            Rec me = api.auth(r, "userid");
            Rec g = group(me, r.get("groupid"));
            List<Rec> msgs = messages(g);
            int page = page(r);
            if (page == 0 && !msgs.isEmpty()) {
                g.put("read_" + me.s("id"), msgs.get(0).s("cid"));
            }
            List<Rec> rows = slice(msgs, page);
            if (rows.isEmpty()) {
                return okNote(new ArrayList<>(), "No Record found");
            }
            return ok(rows.stream().map(m -> message(m, me)).collect(Collectors.toList()));
        });
        api.routes.put("chat/insertgroupchat", r -> {
            Rec me = api.auth(r, "from_id");
            Rec g = group(me, r.get("groupid"));
            if (Store.ids(g.s("inactive")).contains(me.s("id"))) {
                throw refuse("You are no longer in this conversation.");
            }
            List<String> others = Store.ids(g.s("members"));
            others.remove(me.s("id"));
            if (others.size() == 1 && store.blocked(me.s("id"), others.get(0))) {
                throw refuse("This person is unavailable.");
            }
            Request.Part photo = Api.file(r, "photo");
            String text = r.get("message");
            if (photo == null && Store.plain(text).trim().isEmpty()) {
                throw refuse("Message can not be empty.");
            }
            Rec m = new Rec().with("cid", Store.nextId(store.messages, "cid")).with("groupid", g.s("id"))
                    .with("from_userid", me.s("id")).with("message", text).with("Date", Store.utc(Instant.now()))
                    .with("chatImage", photo == null ? "" : api.save(photo, "photos/" + me.s("id") + "/chat", "chat.jpg"));
            store.messages.add(m);
            g.put("hidden", "");
            g.put("read_" + me.s("id"), m.s("cid"));
            for (String id : others) {
                if (!Store.ids(g.s("inactive")).contains(id)) {
                    api.push(id, "groupChat", g.s("id"), Store.plain(me.s("first_name") + " " + me.s("last_name")),
                            photo == null ? Store.plain(text) : "Photo");
                }
            }
            return ok(null);
        });
        api.routes.put("chat/deletemessage", r -> {
            Rec me = api.auth(r, "userid");
            Rec m = Store.find(store.messages, "cid", r.get("chatid").trim());
            if (m == null) {
                throw refuse("This message was already deleted.");
            }
            if (!m.s("from_userid").equals(me.s("id"))) {
                throw refuse("You can only delete your own messages.");
            }
            store.messages.remove(m);
            return ok(null);
        });
        api.routes.put("chat/chatalert", r -> {
            Rec me = api.auth(r, "userid");
            String message = need(r, "message", "a reason");
            store.reports.add(new Rec().with("kind", "chat").with("userid", me.s("id")).with("message", message).with("date", Store.utc(Instant.now())));
            System.out.println("[chat report] from user " + me.s("id") + ": " + message.replace('\n', ' '));
            return ok(null);
        });
        api.routes.put("chat/blockuser", r -> {
            Rec blocker = store.activeUser(r.get("blocker").trim()), abuser = store.activeUser(r.get("abuser").trim());
            if (blocker == null || abuser == null) {
                throw refuse("No record of this user.");
            }
            if (blocker == abuser) {
                throw refuse("You can't block yourself.");
            }
            boolean already = store.blocks.stream().anyMatch(k -> k.s("blockerid").equals(blocker.s("id")) && k.s("abuserid").equals(abuser.s("id")));
            if (!already) {
                store.blocks.add(new Rec().with("id", Store.nextId(store.blocks, "id")).with("blockerid", blocker.s("id"))
                        .with("abuserid", abuser.s("id")).with("date_time", Store.utc(Instant.now())));
            }
            return ok(null);
        });
        api.routes.put("chat/unblockuser", r -> {
            Rec me = api.auth(r, "blocker");
            String abuser = r.get("abuser").trim();
            if (!store.blocks.removeIf(k -> k.s("blockerid").equals(me.s("id")) && k.s("abuserid").equals(abuser))) {
                throw refuse("You have not blocked this person.");
            }
            return ok(null);
        });
        api.routes.put("chat/whoisblocked", r -> {
            Rec me = api.auth(r, "userid");
            String other = r.get("otherid").trim();
            Rec k = store.blocks.stream().filter(b -> b.s("blockerid").equals(me.s("id")) && b.s("abuserid").equals(other)).findFirst()
                    .orElse(store.blocks.stream().filter(b -> b.s("blockerid").equals(other) && b.s("abuserid").equals(me.s("id"))).findFirst().orElse(null));
            if (k == null) {
                return ok(null);
            }
            Map<String, Object> v = new LinkedHashMap<>();
            for (String key : new String[]{"id", "blockerid", "abuserid", "date_time"}) {
                v.put(key, k.s(key));
            }
            return ok(v);
        });
        api.routes.put("chat/groupchatusers", r -> {
            Rec me = api.auth(r, "userid");
            Rec g = group(me, r.get("groupchatid"));
            List<String> inactive = Store.ids(g.s("inactive"));
            return ok(Store.ids(g.s("members")).stream().filter(id -> !inactive.contains(id)).map(id -> {
                Rec u = Store.find(store.users, "id", id);
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("firstname", u.s("first_name"));
                v.put("lastname", u.s("last_name"));
                v.put("photo", u.s("photo"));
                v.put("groupchatid", g.s("id"));
                v.put("uid", id);
                return v;
            }).collect(Collectors.toList()));
        });
        api.routes.put("chat/leavegroupchat2", r -> {
            Rec me = api.auth(r, "userid");
            Rec g = group(me, Store.plain(r.get("groupid")));
            if (Store.ids(g.s("inactive")).contains(me.s("id"))) {
                throw refuse("You already left this group.");
            }
            g.put("inactive", setWith(g.s("inactive"), me.s("id"), true));
            return ok(null);
        });
        api.routes.put("chat/groupchatpeople", r -> {
            Rec me = api.auth(r, "userid");
            Rec g = group(me, r.get("groupId"));
            return ok(Store.ids(g.s("members")).stream().map(id -> api.user(Store.find(store.users, "id", id), me)).collect(Collectors.toList()));
        });
        api.routes.put("chat/createchatgroup2", r -> {
            Rec me = api.auth(r, "from_id");
            Set<String> others = new LinkedHashSet<>(Store.ids(r.get("usersList")));
            others.remove(me.s("id"));
            if (others.isEmpty()) {
                throw refuse("Choose at least one person to chat with.");
            }
            List<String> names = new ArrayList<>();
            for (String id : others) {
                Rec u = store.activeUser(id);
                if (u == null) {
                    throw refuse("No record of this user.");
                }
                names.add(u.s("first_name") + " " + u.s("last_name"));
            }
            Set<String> members = new LinkedHashSet<>(others);
            members.add(me.s("id"));
            Rec g = store.groups.stream().filter(x -> new LinkedHashSet<>(Store.ids(x.s("members"))).equals(members)
                    && !Store.ids(x.s("inactive")).contains(me.s("id"))).findFirst().orElse(null);
            if (g == null) {
                List<String> ordered = new ArrayList<>();
                ordered.add(me.s("id"));
                ordered.addAll(others);
                g = new Rec().with("id", Store.nextId(store.groups, "id")).with("members", Store.idList(ordered))
                        .with("inactive", "").with("hidden", "").with("created", Store.utc(Instant.now()));
                store.groups.add(g);
            } else {
                g.put("hidden", setWith(g.s("hidden"), me.s("id"), false));
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("groupname", String.join(", ", names));
            v.put("groupid", g.s("id"));
            return ok(v);
        });
        api.routes.put("chat/deletechatroom", r -> {
            Rec me = api.auth(r, "userid");
            Rec g = group(me, r.get("groupid"));
            g.put("hidden", setWith(g.s("hidden"), me.s("id"), true));
            return ok(null);
        });
        api.routes.put("moments/searchuser", r -> {
            Rec me = api.auth(r, "userid");
            String q = Store.plain(r.get("param")).trim().toLowerCase();
            if (q.isEmpty()) {
                return ok(new ArrayList<>());
            }
            return ok(store.users.stream().filter(u -> u != me && !u.s("_deleted").equals("Y")
                    && Store.plain(u.s("first_name") + " " + u.s("last_name")).toLowerCase().contains(q))
                    .sorted(Comparator.comparing((Rec u) -> Store.plain(u.s("first_name") + " " + u.s("last_name")).toLowerCase()))
                    .limit(50).map(u -> api.user(u, me)).collect(Collectors.toList()));
        });
    }
}
