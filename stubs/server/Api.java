// Stand-in backend server (not part of the app): the `/api/...` endpoints of the stand-in server.
// Every answer is the envelope {"meta":{"code":1000,"msg":".."},"data":..}; `/secure/` paths need
// the `token` header of a logged-in user and answer 1007 otherwise.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.Data.m;
import static server.Data.page;

class Api {
    private final Data data;

    Api(Data data) {
        this.data = data;
    }

    static Map<String, Object> ok(String msg, Object body) {
        return m("meta", m("code", 1000, "msg", msg), "data", body);
    }

    static Map<String, Object> fail(int code, String msg) {
        return m("meta", m("code", code, "msg", msg));
    }

    /** The answer to one request, or null for an unknown path. */
    Map<String, Object> handle(Req r, String base) throws IOException {
        String path = r.path.substring("/api/".length());
        switch (path) {
            case "common/sendCode": return sendCode(r);
            case "common/checkCode": return checkCode(r);
            case "common/checkToken": return checkToken(r);
            case "common/getVersionInfo": return versionInfo(r);
            case "common/saveVersion": return saveVersion(r, base);
            case "common/schoolList": return schoolList();
            case "common/listByType": return tagList();
            case "user/checkInvitationCode": return checkInvitationCode(r);
            case "user/checkUser": return checkUser(r);
            case "user/save": return register(r, base);
        }
        if (!path.contains("/secure/")) return null;
        Data.User me = data.userByToken(r.token);
        if (me == null) return fail(1007, "登录失效，请重新登录");
        switch (path) {
            case "user/secure/logout": return logout(r);
            case "user/secure/getUser": return getUser(r, me);
            case "user/secure/update": return updateUser(r, me);
            case "user/secure/updateSchoolInfo": return updateSchools(r, me);
            case "user/secure/updateHeadPic": return updateHeadPic(r, me, base);
            case "user/secure/binding": return binding(r, me);
            case "common/secure/contacts": return contacts(r, me);
            case "common/secure/feedback": return feedback(r, me, base);
            case "trainFriends/secure/findUser": return findUser(r, me);
            case "trainFriends/secure/v1/list": return friendList(r, me);
            case "trainFriends/secure/v1/classmate/list": return classmates(me);
            case "trainFriends/secure/listFriendApplication": return applications(r, me);
            case "trainFriends/secure/sendFriendApplication": return sendApplication(r, me);
            case "trainFriends/secure/changeState": return changeState(r, me);
            case "teachingPoint/secure/list": return pointList(r, me);
            case "teachingPoint/secure/sliderList": return sliderList(r);
            case "teachingPoint/secure/get": return getPoint(r, me);
            case "teachingPoint/secure/saveLike": return picLike(r, me, true);
            case "teachingPoint/secure/removeLike": return picLike(r, me, false);
            case "teachingPoint/secure/saveAddSomething": return addToPoint(r, me, base);
            case "teachingPoint/secure/saveRecommend": return recommendPoint(r, me, base);
            case "message/secure/list": return messageList(r, me);
            case "message/secure/markAllRead": return markRead(r, me);
            case "dynamic/secure/v1/list": return dynamicList(r, me);
            case "dynamic/secure/personalDynamicAndroidList": return personalDynamics(r, me);
            case "dynamic/secure/get": return getDynamic(r, me);
            case "dynamic/secure/save": return saveDynamic(r, me, base);
            case "dynamic/secure/saveLike": return dynamicLike(r, me, true);
            case "dynamic/secure/removeLike": return dynamicLike(r, me, false);
            case "dynamic/secure/addForwardCount": return countDynamic(r, true);
            case "dynamic/secure/operate": return countDynamic(r, false);
            case "dynamic/secure/commentList": return commentList(r, me);
            case "dynamic/secure/commentDetail": return commentDetail(r, me);
            case "dynamic/secure/addComment": return addComment(r, me);
            case "dynamic/secure/saveCommentLike": return commentLike(r, me, true);
            case "dynamic/secure/removeCommentLike": return commentLike(r, me, false);
        }
        return null;
    }

    // ---- SMS codes, login, registration ----

    private Map<String, Object> sendCode(Req r) {
        String phone = r.p("username", "").trim();
        if (phone.isEmpty()) return fail(1001, "请输入手机号");
        Data.Code code = new Data.Code();
        code.code = Data.newCode();
        code.expires = System.currentTimeMillis() + 5 * 60 * 1000;
        data.codes.put(phone, code);
        // The code is only written to standard output here and no text message is sent, so a
        // tester reads it from the server log to sign in.
        System.out.println("[SMS] " + phone + " 验证码 " + code.code);
        return ok("验证码已发送", null);
    }

    /** True when code is the unexpired code last sent to phone. */
    private boolean codeMatches(String phone, String code) {
        Data.Code sent = data.codes.get(phone);
        return sent != null && sent.code.equals(code) && sent.expires > System.currentTimeMillis();
    }

    private Map<String, Object> checkCode(Req r) {
        String phone = r.p("username", "").trim();
        if (!codeMatches(phone, r.p("code", "").trim())) return fail(1002, "验证码错误");
        Data.User u = data.userByPhone(phone);
        if (u == null) {
            data.verified.add(phone);
            return fail(1001, "未注册");
        }
        return ok("登录成功", data.login(u, newSession(u)));
    }

    private String newSession(Data.User u) {
        String token = Data.newToken();
        data.tokens.put(token, u.id);
        return token;
    }

    private Map<String, Object> checkToken(Req r) {
        String token = r.token != null ? r.token : r.p("token");
        Data.User u = data.userByToken(token);
        return u == null ? fail(1007, "登录失效，请重新登录") : ok("登录有效", data.login(u, token));
    }

    /** Signs in the WeChat user that registered with this open1Id; 1001 for a new one. */
    private Map<String, Object> checkUser(Req r) {
        Data.User u = data.userByOpenId(r.p("open1Id", ""));
        return u == null ? fail(1001, "未注册") : ok("登录成功", data.login(u, newSession(u)));
    }

    private Map<String, Object> checkInvitationCode(Req r) {
        return data.userByInvitationCode(r.p("invitationCode", "").trim()) == null
                ? fail(1001, "邀请码无效") : ok("邀请码有效", null);
    }

    private Map<String, Object> register(Req r, String base) {
        String phone = r.p("mobile", "").trim();
        Data.User inviter = data.userByInvitationCode(r.p("invitationCode", "").trim());
        if (inviter == null) return fail(1001, "邀请码无效");
        // A WeChat user (open1Id) registers without a phone; a phone user needs the phone verified.
        String openId = r.p("open1Id", "");
        if (!openId.isEmpty()) {
            if (data.userByOpenId(openId) != null) return fail(1003, "该微信已注册");
        } else if (!data.verified.contains(phone)) {
            return fail(1002, "请先验证手机号");
        } else if (data.userByPhone(phone) != null) {
            return fail(1003, "该手机号已注册");
        }
        int identity = r.i("identity", 0);
        if (identity != 1 && identity != 3) return fail(1004, "请选择身份");
        Data.User u = new Data.User();
        u.id = ++data.seq;
        u.username = phone.isEmpty() ? null : phone;
        u.name = r.p("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        // Without a picture of its own (a phone registration) the user gets the default avatar.
        u.headPic = u.originalHeadPic = r.p("headPic", "").isEmpty() ? base + "/files/" + Data.DEFAULT_HEAD : r.p("headPic");
        u.identity = identity;
        u.setFrom(r);
        u.schools = Data.parseSchools(r.p("schoolList"));
        u.openId = openId;
        u.registrationId = r.p("registrationId", "");
        u.deviceType = r.p("deviceType", "");
        u.invitationCode = data.newInvitationCode();
        u.inviterId = inviter.id;
        u.videoToken = Data.newToken();
        data.users.put(u.id, u);
        data.verified.remove(phone);
        return ok("注册成功", data.login(u, newSession(u)));
    }

    // ---- common data ----

    /** The newest (highest) version of the type. */
    private Map<String, Object> versionInfo(Req r) {
        JsonObject newest = null;
        for (JsonObject v : data.versions) {
            if (v.get("type").getAsInt() != r.i("type", 0)) continue;
            if (newest == null || v.get("version").getAsInt() > newest.get("version").getAsInt()) newest = v;
        }
        return newest == null ? fail(1004, "暂无版本信息") : ok("查询成功", m("version", newest));
    }

    /** Publishes a version (type, version, remarks) with its installer `file`, as the back office does. */
    private Map<String, Object> saveVersion(Req r, String base) throws IOException {
        if (r.files("file").isEmpty() || r.i("version", 0) <= 0) return fail(1001, "请上传安装包并填写版本号");
        JsonObject v = new JsonObject();
        v.addProperty("type", r.i("type", 0));
        v.addProperty("version", r.i("version", 0));
        v.addProperty("remarks", r.p("remarks", ""));
        v.addProperty("files", data.store(base, null, r.files("file").get(0)));
        data.versions.add(v);
        return ok("发布成功", m("version", v));
    }

    private Map<String, Object> schoolList() {
        List<Object> list = new ArrayList<>();
        for (Data.School s : data.schools) list.add(data.school(s));
        return ok("查询成功", m("schoolList", list));
    }

    private Map<String, Object> tagList() {
        List<Object> list = new ArrayList<>();
        for (Data.Tag t : data.tags) list.add(m("id", t.id, "name", t.name, "remarks", t.remarks, "isSelect", false));
        return ok("查询成功", m("list", list));
    }

    // ---- the user's own account ----

    private Map<String, Object> logout(Req r) {
        data.tokens.remove(r.token);
        return ok("退出登录成功", null);
    }

    private Map<String, Object> getUser(Req r, Data.User me) {
        Data.User u = data.users.get(r.i("id", 0));
        return u == null ? fail(1004, "用户不存在") : ok("查询成功", m("user", data.user(u, me)));
    }

    private Map<String, Object> updateUser(Req r, Data.User me) {
        if (r.p("name") != null) {
            if (r.p("name").trim().isEmpty()) return fail(1001, "请输入昵称");
            me.name = r.p("name").trim();
        } else if (r.p("registrationNumber") != null) {
            if (me.isEditRn == 1) return fail(1001, "注册号只能修改一次");
            me.registrationNumber = r.p("registrationNumber").trim();
            me.isEditRn = 1;
        } else if (r.p("housingEstate") != null) {
            me.setFrom(r);
        } else if (r.p("registrationId") != null) {
            me.registrationId = r.p("registrationId");
            me.deviceType = r.p("deviceType", "");
        }
        me.modified = System.currentTimeMillis();
        return ok("修改成功", data.login(me, r.token));
    }

    private Map<String, Object> updateSchools(Req r, Data.User me) {
        List<Data.School> schools = Data.parseSchools(r.p("schoolList"));
        if (schools.isEmpty()) return fail(1001, "请选择您孩子的学校");
        me.schools = schools;
        me.modified = System.currentTimeMillis();
        return ok("修改成功", data.login(me, r.token));
    }

    private Map<String, Object> updateHeadPic(Req r, Data.User me, String base) throws IOException {
        if (r.files("file").isEmpty()) return fail(1001, "请选择头像");
        me.headPic = me.originalHeadPic = data.store(base, null, r.files("file").get(0));
        me.modified = System.currentTimeMillis();
        return ok("头像修改成功", data.login(me, r.token));
    }

    /** Moves the account to a new phone number, proven by the SMS code sent to it. */
    private Map<String, Object> binding(Req r, Data.User me) {
        String phone = r.p("username", r.p("mobile", "")).trim();
        if (!codeMatches(phone, r.p("code", "").trim())) return fail(1002, "验证码错误");
        Data.User other = data.userByPhone(phone);
        if (other != null && other != me) return fail(1003, "该手机号已被其他账号绑定");
        me.username = phone;
        me.modified = System.currentTimeMillis();
        return ok("绑定成功", data.login(me, r.token));
    }

    private Map<String, Object> feedback(Req r, Data.User me, String base) throws IOException {
        if (r.p("content", "").trim().isEmpty()) return fail(1001, "请输入反馈内容");
        List<String> pics = new ArrayList<>();
        for (Req.Part part : r.files("files")) pics.add(data.store(base, null, part));
        data.feedback.add(m("userId", me.id, "content", r.p("content"), "pics", pics, "created", System.currentTimeMillis()));
        System.out.println("[feedback] user " + me.id + ": " + r.p("content") + " " + pics);
        return ok("感谢您的反馈", null);
    }

    // ---- friends ----

    private Map<String, Object> contacts(Req r, Data.User me) {
        List<Object> list = new ArrayList<>();
        for (String mobile : r.p("mobiles", "").split(",", -1)) {
            Data.User u = data.userByPhone(mobile.replaceAll("[^0-9]", ""));
            if (u == null) {
                list.add(m("id", "", "name", "", "headPic", "", "isFriend", ""));
            } else {
                list.add(m("id", "" + u.id, "name", u.name, "headPic", u.headPic, "isFriend", me.friends.containsKey(u.id) ? "1" : "0"));
            }
        }
        return ok("查询成功", m("list", list));
    }

    /** type 1: condition is a user id; type 2: a phone number or a registration number. */
    private Map<String, Object> findUser(Req r, Data.User me) {
        String condition = r.p("condition", "").trim();
        Data.User found = null;
        for (Data.User u : data.users.values()) {
            boolean match = r.i("type", 1) == 1 ? condition.equals("" + u.id)
                    : condition.equals(u.username) || condition.equals(u.registrationNumber);
            if (match) found = u;
        }
        if (found == null) return fail(1001, "用户不存在");
        if (r.i("type", 1) == 2 && me.friends.containsKey(found.id)) {
            return m("meta", m("code", 1006, "msg", "你们已经是好友"), "data", m("user", data.user(found, me)));
        }
        return ok("查询成功", m("user", data.user(found, me)));
    }

    /**
     * selectIdentity 0: friends, parents of the same housing estate and classmates' parents;
     * 1: parents of my housing estate; 4 / 3: friends I filed as parent / as teacher.
     */
    private Map<String, Object> friendList(Req r, Data.User me) {
        int select = r.i("selectIdentity", 0);
        List<Object> list = new ArrayList<>();
        for (Data.User u : data.users.values()) {
            if (u == me) continue;
            Data.Friend f = me.friends.get(u.id);
            boolean estate = !me.housingEstate.isEmpty() && me.housingEstate.equals(u.housingEstate) && u.identity == 1;
            boolean match;
            if (select == 1) match = estate;
            else if (select == 4 || select == 3) match = f != null && f.identity == select;
            else match = f != null || estate || !classmateSchools(me, u).isEmpty();
            if (match) list.add(data.user(u, me));
        }
        Collections.reverse(list);
        return ok("查询成功", page(list, r));
    }

    private static List<Data.School> classmateSchools(Data.User me, Data.User u) {
        List<Data.School> shared = new ArrayList<>();
        for (Data.School mine : me.schools) {
            if (mine.school.equals("其他")) continue;
            for (Data.School theirs : u.schools) if (Data.sameSchool(mine, theirs)) shared.add(mine);
        }
        return shared;
    }

    private Map<String, Object> classmates(Data.User me) {
        List<Object> list = new ArrayList<>();
        for (Data.School mine : me.schools) {
            if (mine.school.equals("其他")) continue;
            List<Object> classmates = new ArrayList<>();
            for (Data.User u : data.users.values()) {
                if (u == me) continue;
                for (Data.School theirs : u.schools) {
                    if (Data.sameSchool(mine, theirs)) {
                        classmates.add(data.user(u, me));
                        break;
                    }
                }
            }
            Map<String, Object> school = data.school(mine);
            school.put("classmateList", classmates);
            list.add(school);
        }
        return ok("查询成功", m("schoolList", list));
    }

    /** Applications sent to me, newest first; type 0 only the pending ones. */
    private Map<String, Object> applications(Req r, Data.User me) {
        List<Object> list = new ArrayList<>();
        for (Data.Apply a : data.applies.values()) {
            if (a.receiverId != me.id || (r.i("type", 1) == 0 && a.state != 0)) continue;
            list.add(m("id", a.id, "state", a.state, "reason", a.reason,
                    "dateFormat", Data.date(a.created, "yyyy-MM-dd HH:mm"), "sender", data.user(data.users.get(a.senderId), me)));
        }
        Collections.reverse(list);
        return ok("查询成功", page(list, r));
    }

    private Map<String, Object> sendApplication(Req r, Data.User me) {
        Data.User to = data.users.get(r.i("receiverId", 0));
        if (to == null) return fail(1001, "用户不存在");
        if (to == me) return fail(1002, "不能添加自己为好友");
        if (me.friends.containsKey(to.id)) return fail(1003, "你们已经是好友");
        Data.Apply a = null;
        for (Data.Apply old : data.applies.values()) {
            if (old.senderId == me.id && old.receiverId == to.id && old.state == 0) a = old;
        }
        if (a == null) {
            a = new Data.Apply();
            a.id = ++data.seq;
            a.senderId = me.id;
            a.receiverId = to.id;
            data.applies.put(a.id, a);
        }
        a.reason = r.p("reason", "");
        a.remarks = r.p("remarks", "");
        a.identity = r.i("identity", 0);
        a.created = System.currentTimeMillis();
        return ok("好友申请已发送", null);
    }

    private Map<String, Object> changeState(Req r, Data.User me) {
        Data.Apply a = data.applies.get(r.i("id", 0));
        if (a == null || a.receiverId != me.id) return fail(1001, "申请不存在");
        if (a.state != 0) return fail(1002, "该申请已处理");
        int state = r.i("state", 0);
        if (state != 1 && state != 2) return fail(1003, "操作无效");
        a.state = state;
        if (state == 2) return ok("已拒绝", null);
        Data.User sender = data.users.get(a.senderId);
        me.friends.put(sender.id, friend(r.p("remarks", ""), r.i("identity", 0)));
        sender.friends.put(me.id, friend(a.remarks, a.identity));
        return ok("已添加好友", null);
    }

    private static Data.Friend friend(String remarks, int identity) {
        Data.Friend f = new Data.Friend();
        f.remarks = remarks;
        f.identity = identity;
        f.since = System.currentTimeMillis();
        return f;
    }

    // ---- learning environments ("teaching points") ----

    private Map<String, Object> pointList(Req r, Data.User me) {
        String tag = r.p("type", "全部");
        List<Object> list = new ArrayList<>();
        for (Data.Point p : Data.at(r, data.points.values())) {
            if (tag.equals("全部") || p.tags.contains(tag)) list.add(data.point(p, me));
        }
        return ok("查询成功", page(list, r));
    }

    /** The banner: the (at most 5) points of the area that have pictures. */
    private Map<String, Object> sliderList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Data.Point p : Data.at(r, data.points.values())) {
            if (p.pics.isEmpty() || list.size() == 5) continue;
            list.add(m("cover", p.pics.get(0).url, "url", "", "title", p.name, "targetId", "" + p.id));
        }
        return ok("查询成功", m("list", list));
    }

    private Map<String, Object> getPoint(Req r, Data.User me) {
        Data.Point p = data.points.get(r.i("id", 0));
        return p == null ? fail(1004, "学习环境不存在") : ok("查询成功", m("teachingPoint", data.point(p, me)));
    }

    private Map<String, Object> picLike(Req r, Data.User me, boolean like) {
        for (Data.Point p : data.points.values()) {
            for (Data.Pic pic : p.pics) {
                if (pic.id != r.i("picId", 0)) continue;
                if (like ? !pic.likes.add(me.id) : !pic.likes.remove(me.id)) {
                    return fail(1001, like ? "已经点过赞了" : "还没有点赞");
                }
                return ok(like ? "点赞成功" : "已取消点赞", null);
            }
        }
        return fail(1004, "图片不存在");
    }

    /** Adds tags (typeStr), phone numbers (telphone) or pictures (files) to a point. */
    private Map<String, Object> addToPoint(Req r, Data.User me, String base) throws IOException {
        Data.Point p = data.points.get(r.i("teachingPointId", 0));
        if (p == null) return fail(1004, "学习环境不存在");
        if (r.p("typeStr") == null && r.p("telphone") == null && r.files("files").isEmpty()) {
            return fail(1001, "请填写补充内容");
        }
        addDetails(p, r, base);
        p.contributors.add(me.id);
        return ok("补充成功，感谢您的贡献", null);
    }

    private void addDetails(Data.Point p, Req r, String base) throws IOException {
        for (String t : r.p("typeStr", "").split(",")) if (!t.trim().isEmpty()) p.tags.add(t.trim());
        for (String t : r.p("telphone", "").split(",")) if (!t.trim().isEmpty()) p.phones.add(t.trim());
        for (Req.Part part : r.files("files")) {
            Data.Pic pic = new Data.Pic();
            pic.id = ++data.seq;
            pic.url = data.store(base, null, part);
            p.pics.add(pic);
        }
    }

    private Map<String, Object> recommendPoint(Req r, Data.User me, String base) throws IOException {
        if (r.p("name", "").trim().isEmpty()) return fail(1001, "请输入标题");
        Data.Point p = new Data.Point();
        p.id = ++data.seq;
        p.name = r.p("name").trim();
        p.setFrom(r);
        addDetails(p, r, base);
        p.contributors.add(me.id);
        data.points.put(p.id, p);
        return ok("推荐成功，感谢您的贡献", null);
    }

    // ---- messages ----

    private Map<String, Object> messageList(Req r, Data.User me) {
        List<Object> list = new ArrayList<>();
        for (Data.Message msg : data.messages.values()) {
            if (msg.ownerId != me.id) continue;
            if (r.p("readFlag") != null && (msg.read ? 1 : 0) != r.i("readFlag", 0)) continue;
            Data.User receiver = data.users.get(msg.receiverId);
            list.add(m("id", msg.id, "content", msg.content, "dateFormat", Data.date(msg.created, "yyyy-MM-dd HH:mm"),
                    "readFlag", msg.read ? 1 : 0, "sender", data.user(data.users.get(msg.senderId), me),
                    "receiver", receiver == null ? null : data.user(receiver, me),
                    "extrasModel", m("dynamicId", "" + msg.dynamicId)));
        }
        Collections.reverse(list);
        return ok("查询成功", page(list, r));
    }

    private Map<String, Object> markRead(Req r, Data.User me) {
        List<String> ids = Arrays.asList(r.p("ids", "").split(","));
        for (Data.Message msg : data.messages.values()) {
            if (msg.ownerId == me.id && (r.p("ids") == null || ids.contains("" + msg.id))) msg.read = true;
        }
        return ok("操作成功", null);
    }

    /** Tells the owner of dynamic d about something sender did to it (not when it is their own). */
    private void notifyOwner(Data.Dynamic d, Data.User sender, int receiverId, String content) {
        if (d.userId == sender.id) return;
        Data.Message msg = new Data.Message();
        msg.id = ++data.seq;
        msg.ownerId = d.userId;
        msg.senderId = sender.id;
        msg.receiverId = receiverId;
        msg.dynamicId = d.id;
        msg.content = content;
        data.messages.put(msg.id, msg);
    }

    // ---- dynamics ----

    private List<Object> newestFirst(List<Data.Dynamic> dynamics, Data.User me) {
        List<Object> list = new ArrayList<>();
        for (Data.Dynamic d : dynamics) list.add(data.dynamic(d, me));
        Collections.reverse(list);
        return list;
    }

    /** All dynamics; isVideo=1 only videos, minId only those older than that id. */
    private Map<String, Object> dynamicList(Req r, Data.User me) {
        List<Data.Dynamic> found = new ArrayList<>();
        for (Data.Dynamic d : data.dynamics.values()) {
            if (r.i("isVideo", 0) == 1 && d.videoId == null) continue;
            if (r.p("minId", "").length() > 0 && d.id >= r.i("minId", 0)) continue;
            found.add(d);
        }
        return ok("查询成功", page(newestFirst(found, me), r));
    }

    private Map<String, Object> personalDynamics(Req r, Data.User me) {
        List<Data.Dynamic> found = new ArrayList<>();
        for (Data.Dynamic d : data.dynamics.values()) if (d.userId == r.i("targetId", me.id)) found.add(d);
        return ok("查询成功", page(newestFirst(found, me), r));
    }

    private Map<String, Object> getDynamic(Req r, Data.User me) {
        Data.Dynamic d = data.dynamics.get(r.i("dynamicId", 0));
        return d == null ? fail(1004, "动态不存在") : ok("查询成功", m("dynamic", data.dynamic(d, me)));
    }

    private Map<String, Object> saveDynamic(Req r, Data.User me, String base) throws IOException {
        if (r.p("content", "").trim().isEmpty() && r.files("files").isEmpty()) return fail(1001, "请输入内容");
        Data.Dynamic d = new Data.Dynamic();
        d.id = ++data.seq;
        d.userId = me.id;
        d.content = r.p("content", "");
        d.setFrom(r);
        for (Req.Part part : r.files("files")) d.pics.add(data.store(base, null, part));
        data.dynamics.put(d.id, d);
        return ok("发布成功", null);
    }

    private Map<String, Object> dynamicLike(Req r, Data.User me, boolean like) {
        Data.Dynamic d = data.dynamics.get(r.i("dynamicId", 0));
        if (d == null) return fail(1004, "动态不存在");
        if (like && d.likes.add(me.id)) notifyOwner(d, me, 0, "赞了你的动态");
        if (!like) d.likes.remove(me.id);
        return ok(like ? "点赞成功" : "已取消点赞", m("dynamic", data.dynamic(d, me)));
    }

    private Map<String, Object> countDynamic(Req r, boolean forward) {
        Data.Dynamic d = data.dynamics.get(r.i("dynamicId", 0));
        if (d == null) return fail(1004, "动态不存在");
        if (forward) d.forwardCount++;
        else d.viewCount++;
        return ok("操作成功", null);
    }

    // ---- comments ----

    private Map<String, Object> commentList(Req r, Data.User me) {
        List<Object> list = new ArrayList<>();
        for (Data.Comment c : data.comments.values()) {
            if (c.dynamicId == r.i("dynamicId", 0) && c.nodeId == 0) list.add(data.comment(c, me));
        }
        Collections.reverse(list);
        return ok("查询成功", page(list, r));
    }

    private Map<String, Object> commentDetail(Req r, Data.User me) {
        Data.Comment c = data.comments.get(r.i("commentId", 0));
        if (c == null || c.nodeId != 0) return fail(1004, "评论不存在");
        return ok("查询成功", m("comment", data.comment(c, me)));
    }

    /** status 1: a comment on the dynamic; status 2: a reply under the comment nodeId. */
    private Map<String, Object> addComment(Req r, Data.User me) {
        Data.Dynamic d = data.dynamics.get(r.i("dynamicId", 0));
        if (d == null) return fail(1004, "动态不存在");
        if (r.p("content", "").trim().isEmpty()) return fail(1001, "请输入内容");
        Data.Comment c = new Data.Comment();
        if (r.i("status", 1) == 2) {
            Data.Comment node = data.comments.get(r.i("nodeId", 0));
            if (node == null || node.dynamicId != d.id) return fail(1004, "评论不存在");
            c.nodeId = node.nodeId == 0 ? node.id : node.nodeId;
        }
        c.id = ++data.seq;
        c.dynamicId = d.id;
        c.senderId = me.id;
        c.receiverId = data.users.containsKey(r.i("receiverId", 0)) ? r.i("receiverId", 0) : d.userId;
        c.content = r.p("content");
        data.comments.put(c.id, c);
        notifyOwner(d, me, c.nodeId == 0 ? 0 : c.receiverId, c.content);
        return ok("评论成功", null);
    }

    private Map<String, Object> commentLike(Req r, Data.User me, boolean like) {
        Data.Comment c = data.comments.get(r.i("commentId", 0));
        if (c == null) return fail(1004, "评论不存在");
        if (like) c.likes.add(me.id);
        else c.likes.remove(me.id);
        return ok(like ? "点赞成功" : "已取消点赞", m("likeCount", c.likes.size()));
    }
}
