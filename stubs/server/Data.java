// Stand-in backend server (not part of the app): the in-memory state of the stand-in server, the
// seed it starts from (class-path resource /server/seed.json) and the JSON views of its records.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every record in insertion-ordered maps keyed by ids from the one counter seq, which also
 * names stored files. The constructor copies the default avatar into a temp directory and loads
 * schools, tags, users, points and versions from seed.json; it numbers tags, users and points and
 * gives each user a video token. Lookups find users by token, phone, openId or invitation code.
 * The view methods build nested LinkedHashMaps keyed by JSON field names. at filters places, lists
 * them newest first, or sorts them by squared coordinate difference when the request gives lng and
 * lat; page then cuts out one page.
 */
class Data {
    static class School {
        String school, grade, classStr;
    }

    static class Friend {
        String remarks;
        int identity;
        long since;
    }

    static class User extends Place {
        int id;
        String username, name, headPic = "", originalHeadPic = "";
        int identity;
        String registrationNumber = "";
        int isEditRn;
        String invitationCode;
        int inviterId;
        List<School> schools = new ArrayList<>();
        String openId = "", registrationId = "", deviceType = "";
        String videoToken;
        long created = System.currentTimeMillis(), modified = created;
        Map<Integer, Friend> friends = new LinkedHashMap<>();
    }

    /** Where a user, a post or a learning environment is. */
    static class Place {
        String province = "", city = "", district = "", address = "", housingEstate = "";
        double lng, lat;

        /** Takes the place the request gives. */
        void setFrom(Req r) {
            province = r.p("province", "");
            city = r.p("city", "");
            district = r.p("district", "");
            address = r.p("address", "");
            housingEstate = r.p("housingEstate", "");
            lng = r.d("lng");
            lat = r.d("lat");
        }
    }

    static class Dynamic extends Place {
        int id, userId;
        String title = "", content = "";
        List<String> pics = new ArrayList<>();
        String videoId, videoUrl, videoGif;
        long created = System.currentTimeMillis();
        Set<Integer> likes = new LinkedHashSet<>();
        int forwardCount, viewCount;
    }

    static class Comment {
        int id, dynamicId, senderId, receiverId, nodeId;
        String content;
        long created = System.currentTimeMillis();
        Set<Integer> likes = new LinkedHashSet<>();
    }

    static class Message {
        int id, ownerId, senderId, receiverId, dynamicId;
        String content;
        boolean read;
        long created = System.currentTimeMillis();
    }

    static class Apply {
        int id, senderId, receiverId, identity, state;
        String reason, remarks;
        long created = System.currentTimeMillis();
    }

    static class Pic {
        int id;
        String url;
        Set<Integer> likes = new LinkedHashSet<>();
    }

    static class Point extends Place {
        int id;
        String name;
        Set<String> tags = new LinkedHashSet<>(), phones = new LinkedHashSet<>();
        List<Pic> pics = new ArrayList<>();
        Set<Integer> contributors = new LinkedHashSet<>();
    }

    static class Tag {
        int id;
        String name, remarks = "";
    }

    /** A video whose upload was authorised: its title, file name and, once uploaded, its URL. */
    static class Upload {
        String title, fileName, url;
    }

    static class Code {
        String code;
        long expires;
    }

    static final long VIDEO_PROCESSING_MS = 5000;
    private static final SecureRandom RANDOM = new SecureRandom();

    int seq;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Set<String> verified = new LinkedHashSet<>();
    final Map<Integer, Dynamic> dynamics = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Message> messages = new LinkedHashMap<>();
    final Map<Integer, Apply> applies = new LinkedHashMap<>();
    final Map<Integer, Point> points = new LinkedHashMap<>();
    final List<Tag> tags = new ArrayList<>();
    final List<School> schools = new ArrayList<>();
    final List<JsonObject> versions = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    /** The avatar of a user who registered without one, served under /files/. */
    static final String DEFAULT_HEAD = "head.png";
    final Map<String, String> fileTypes = new HashMap<>();
    final Path fileDir;

    Data() throws IOException {
        fileDir = Files.createTempDirectory("stubserver");
        fileDir.toFile().deleteOnExit();
        Files.copy(Data.class.getResourceAsStream("/server/" + DEFAULT_HEAD), fileDir.resolve(DEFAULT_HEAD));
        fileDir.resolve(DEFAULT_HEAD).toFile().deleteOnExit();
        fileTypes.put(DEFAULT_HEAD, "image/png");
        Gson gson = new Gson();
        try (Reader r = new InputStreamReader(Data.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = gson.fromJson(r, JsonObject.class);
            for (JsonElement e : seed.getAsJsonArray("schools")) schools.add(gson.fromJson(e, School.class));
            for (JsonElement e : seed.getAsJsonArray("tags")) {
                Tag t = gson.fromJson(e, Tag.class);
                t.id = ++seq;
                tags.add(t);
            }
            for (JsonElement e : seed.getAsJsonArray("users")) {
                User u = gson.fromJson(e, User.class);
                u.id = ++seq;
                u.videoToken = newToken();
                users.put(u.id, u);
            }
            for (JsonElement e : seed.getAsJsonArray("points")) {
                Point p = gson.fromJson(e, Point.class);
                p.id = ++seq;
                points.put(p.id, p);
            }
            for (JsonElement e : seed.getAsJsonArray("versions")) versions.add(e.getAsJsonObject());
        }
    }

    // ---- lookups and helpers ----

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userByVideoToken(String token) {
        for (User u : users.values()) if (u.videoToken.equals(token)) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.username)) return u;
        return null;
    }

    User userByOpenId(String openId) {
        for (User u : users.values()) if (!openId.isEmpty() && openId.equals(u.openId)) return u;
        return null;
    }

    User userByInvitationCode(String code) {
        for (User u : users.values()) if (u.invitationCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    static String newToken() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    String newInvitationCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
            if (userByInvitationCode(sb.toString()) == null) return sb.toString();
        }
    }

    static String date(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    static String identityName(int identity) {
        return identity == 3 ? "培训班老师" : "家长";
    }

    static boolean sameSchool(School a, School b) {
        return a.school.equals(b.school) && eq(a.grade, b.grade) && eq(a.classStr, b.classStr);
    }

    static boolean eq(String a, String b) {
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }

    static List<School> parseSchools(String json) {
        List<School> list = new ArrayList<>();
        if (json == null || json.isEmpty()) return list;
        for (JsonElement e : new Gson().fromJson(json, JsonArray.class)) {
            School s = new Gson().fromJson(e, School.class);
            if (s.school != null) list.add(s);
        }
        return list;
    }

    /**
     * The places matching the request's location filter (city | district | housingEstate), newest
     * first, or nearest first when it gives lng+lat.
     */
    static <T extends Place> List<T> at(final Req r, Collection<T> all) {
        List<T> list = new ArrayList<>();
        for (T p : all) {
            if (!r.p("city", "").isEmpty() && !r.p("city").equals(p.city)) continue;
            if (!r.p("district", "").isEmpty() && !r.p("district").equals(p.district)) continue;
            if (!r.p("housingEstate", "").isEmpty() && !r.p("housingEstate").equals(p.housingEstate)) continue;
            list.add(p);
        }
        Collections.reverse(list);
        if (!r.p("lng", "").isEmpty() && !r.p("lat", "").isEmpty()) {
            Collections.sort(list, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(distance(a.lng, a.lat, r.d("lng"), r.d("lat")),
                            distance(b.lng, b.lat, r.d("lng"), r.d("lat")));
                }
            });
        }
        return list;
    }

    static double distance(double lng1, double lat1, double lng2, double lat2) {
        return (lng1 - lng2) * (lng1 - lng2) + (lat1 - lat2) * (lat1 - lat2);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** pageInfo{total, list} of the 1-based page currentPage of size pageSize. */
    static Map<String, Object> page(List<?> all, Req r) {
        int size = Math.max(1, r.i("pageSize", 10));
        int from = Math.min(all.size(), (Math.max(1, r.i("currentPage", 1)) - 1) * size);
        return m("pageInfo", m("total", all.size(), "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)))));
    }

    /**
     * Stores an uploaded file in the temp dir under name (a fresh name keeping the extension when
     * null) and returns the URL it is served at.
     */
    String store(String base, String name, Req.Part part) throws IOException {
        if (name == null) {
            int dot = part.filename.lastIndexOf('.');
            name = "f" + (++seq) + (dot < 0 ? "" : part.filename.substring(dot).toLowerCase());
        }
        Files.write(fileDir.resolve(name), part.bytes);
        fileDir.resolve(name).toFile().deleteOnExit();
        fileTypes.put(name, part.type == null || part.type.isEmpty() ? "application/octet-stream" : part.type);
        return base + "/files/" + name;
    }

    // ---- JSON views ----

    Map<String, Object> school(School s) {
        return m("school", s.school, "grade", s.grade == null ? "" : s.grade,
                "classStr", s.classStr == null ? "" : s.classStr, "isSelect", false);
    }

    /** A user as UserInfoModel; viewer's friend remarks are added when the user is viewer's friend. */
    Map<String, Object> user(User u, User viewer) {
        List<Object> schoolList = new ArrayList<>();
        for (School s : u.schools) schoolList.add(school(s));
        Map<String, Object> map = m("id", u.id, "uid", "" + u.id, "username", u.username, "name", u.name,
                "headPic", u.headPic, "originalHeadPic", u.originalHeadPic,
                "identity", u.identity, "identityName", identityName(u.identity),
                "province", u.province, "city", u.city, "district", u.district,
                "housingEstate", u.housingEstate, "address", u.address, "lng", u.lng, "lat", u.lat,
                "registrationNumber", u.registrationNumber, "isEditRn", u.isEditRn,
                "invitationCode", u.invitationCode, "schoolList", schoolList, "remarks", "", "remarksdDateFormat", "");
        User inviter = users.get(u.inviterId);
        if (inviter != null) {
            map.put("inviterUser", m("id", inviter.id, "uid", "" + inviter.id, "name", inviter.name,
                    "headPic", inviter.headPic, "originalHeadPic", inviter.originalHeadPic,
                    "schoolList", new ArrayList<>()));
        }
        Friend f = viewer == null ? null : viewer.friends.get(u.id);
        if (f != null) {
            map.put("remarks", f.remarks);
            map.put("remarksdDateFormat", date(f.since, "yyyy-MM-dd"));
        }
        return map;
    }

    /** LoginUserInfoModel: token, user, videoUser.data (the video server identity). */
    Map<String, Object> login(User u, String token) {
        String created = date(u.created, "yyyy-MM-dd HH:mm:ss");
        return m("token", token, "user", user(u, null), "videoUser", m("data", m(
                "userId", "" + u.id, "token", u.videoToken, "nickName", u.name, "id", "" + u.id,
                "avatarUrl", u.headPic, "gmtCreate", created, "gmtModified", date(u.modified, "yyyy-MM-dd HH:mm:ss"))));
    }

    int commentCount(Dynamic d) {
        int n = 0;
        for (Comment c : comments.values()) if (c.dynamicId == d.id) n++;
        return n;
    }

    /** A dynamic as DynamicModel, seen by me. A video is "processing" (state 0) for a few seconds. */
    Map<String, Object> dynamic(Dynamic d, User me) {
        List<Object> pics = new ArrayList<>();
        for (String url : d.pics) pics.add(m("smaller", url, "bigger", url));
        User owner = users.get(d.userId);
        boolean processing = d.videoId != null && System.currentTimeMillis() - d.created < VIDEO_PROCESSING_MS;
        return m("id", d.id, "user", user(owner, me), "title", d.title, "content", d.content,
                "dateFormat", date(d.created, "yyyy-MM-dd HH:mm"), "year", date(d.created, "yyyy"),
                "month", date(d.created, "M月"), "day", date(d.created, "dd"),
                "province", d.province, "city", d.city, "district", d.district,
                "housingEstate", d.housingEstate, "address", d.address, "lng", d.lng, "lat", d.lat,
                "isLike", d.likes.contains(me.id) ? 1 : 0, "likeCount", d.likes.size(),
                "commentCount", commentCount(d), "forwardCount", d.forwardCount,
                "shareUrl", d.videoUrl, "videoId", d.videoId, "videoUrl", d.videoUrl, "videoGif", d.videoGif,
                "state", processing ? 0 : 1, "sharePicList", pics);
    }

    /** A video dynamic as the Aliyun VideoListBean. */
    Map<String, Object> videoBean(Dynamic d, User me) {
        User owner = users.get(d.userId);
        return m("videoId", d.videoId, "fileUrl", d.videoUrl, "dynamicId", "" + d.id, "title", d.title,
                "description", d.content, "dateFormat", date(d.created, "yyyy-MM-dd HH:mm"),
                "gifUrl", d.videoGif, "isLike", d.likes.contains(me.id) ? 1 : 0, "likeCount", d.likes.size(),
                "forwardCount", d.forwardCount, "shareUrl", d.videoUrl, "province", d.province, "city", d.city,
                "district", d.district, "address", d.address, "housingEstate", d.housingEstate,
                "user", m("userId", "" + owner.id, "userName", owner.name, "avatarUrl", owner.headPic));
    }

    /** A comment as CommentModel (with all its replies) or a reply as ReplyModel. */
    Map<String, Object> comment(Comment c, User me) {
        Map<String, Object> map = m("id", c.id, "dynamicId", c.dynamicId, "content", c.content,
                "dateFormat", date(c.created, "yyyy-MM-dd HH:mm"), "sender", user(users.get(c.senderId), me),
                "receiver", user(users.get(c.receiverId), me),
                "isLike", c.likes.contains(me.id) ? 1 : 0, "likeCount", c.likes.size());
        if (c.nodeId == 0) {
            List<Object> replies = new ArrayList<>();
            for (Comment reply : comments.values()) {
                if (reply.nodeId == c.id) replies.add(comment(reply, me));
            }
            map.put("replyList", replies);
            map.put("replyCount", replies.size());
        }
        return map;
    }

    /** A learning environment ("teaching point") as the list item and detail models. */
    Map<String, Object> point(Point p, User me) {
        List<Object> typeList = new ArrayList<>();
        for (String t : p.tags) typeList.add(m("name", t));
        List<Object> picList = new ArrayList<>();
        for (Pic pic : p.pics) {
            picList.add(m("id", pic.id, "url", pic.url, "originalUrl", pic.url,
                    "isLike", pic.likes.contains(me.id) ? 1 : 0, "likeCount", pic.likes.size()));
        }
        List<Object> contributionList = new ArrayList<>();
        for (int id : p.contributors) contributionList.add(m("user", user(users.get(id), me)));
        return m("id", p.id, "name", p.name, "telphone", String.join(",", p.phones),
                "province", p.province, "city", p.city, "district", p.district, "address", p.address,
                "housingEstate", p.housingEstate, "lng", p.lng, "lat", p.lat,
                "typeList", typeList, "picList", picList, "contributionList", contributionList);
    }
}
