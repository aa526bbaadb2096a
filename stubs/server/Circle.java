// Stands in for the platform's servers (stand-in server, see README.md here): the class circle
// (posts of a class, publish, comment, like, delete, a user's own posts, class contacts, the
// picture upload, two UserWS methods), school culture (activities, join, likes and comments of
// activities and works, students' works) and school news (list, categories, read mark, article
// pages). Seed: data/circle.json; users and classes come from data/school.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.sourceforge.pinyin4j.PinyinHelper;

final class Circle {

    private static final String UPLOAD = "/timeebedu/shuoshuo/communicationUpload.action";
    private static final String PICTURES = "/timeebedu/shuoshuo/files/";
    private static final String ARTICLE = "/timeebedu/schoolNews/article.html";

    static void register(Routes r) {
        r.func("FUNCM0014", Circle::posts);
        r.func("FUNCM0018", Circle::publish);
        r.func("FUNCM0015", Circle::deletePost);
        r.func("FUNCM0017", Circle::like);
        r.func("FUNCM0088", Circle::comment);
        r.func("FUNCM0016", Circle::deleteComment);
        r.func("FUNCM0087", Circle::myPosts);
        r.func("FUNCM0084", Circle::contacts);
        r.soap("UserWS", "findUserInfoByUserName", Circle::userByName);
        r.soap("UserWS", "LaudOrDeleteLaud", Circle::laud);
        r.rest(UPLOAD, Circle::upload);

        r.func("FUNCM0061", Circle::activities);
        r.func("FUNCM0065", Circle::activity);
        r.func("FUNCM0086", Circle::join);
        r.func("FUNCM0062", Circle::works);
        r.func("FUNCM0070", Circle::comments);
        r.func("FUNCM0063", Circle::addComment);
        r.func("FUNCM0066", Circle::removeComment);
        r.func("FUNCM0064", Circle::favourState);
        r.func("FUNCM0069", Circle::favour);

        r.func("FUNCM0034", Circle::news);
        r.func("FUNCM0189", Circle::newsTypes);
        r.soap("UserWS", "updateAlreadyReadTask", Circle::readTask);
        r.rest(ARTICLE, Circle::article);
    }

    // ---- class circle ----

    /** FUNCM0014 classId, userId, page (from 0), pageSize: the class's posts, newest first. */
    static Object posts(Call c) {
        List<JsonObject> rows = newestFirst(c.state.where("posts", "classId", c.str("classId")));
        int size = c.num("pageSize", 30);
        JsonArray list = new JsonArray();
        for (JsonElement e : State.slice(rows, c.num("page", 0) * size, size)) {
            list.add(talkInfo(c.state, e.getAsJsonObject(), c.str("userId", "")));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /**
     * FUNCM0018 jsonObj {comment (URL-encoded), images (uploaded file names), atUserId[],
     * deviceType, userId, visibleType 0 all / 1 teachers / 2 students}, classId, className.
     */
    static Object publish(Call c) throws Exception {
        JsonObject post = new JsonParser().parse(c.str("jsonObj", "{}")).getAsJsonObject();
        String userId = State.s(post, "userId");
        JsonObject user = c.state.find("users", "userId", userId);
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        String content = State.s(post, "comment");
        if (content == null || URLDecoder.decode(content, "UTF-8").trim().isEmpty()) {
            return Reply.fail("内容不能为空");
        }
        if (c.state.find("classes", "classId", c.str("classId")) == null) {
            return Reply.fail("班级不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("classId", c.str("classId"));
        row.addProperty("className", c.str("className"));
        row.addProperty("userId", userId);
        row.addProperty("content", content);
        JsonArray images = new JsonArray();
        String names = State.s(post, "images");
        if (names != null) {
            for (String name : names.split(",")) {
                if (!name.trim().isEmpty()) {
                    images.add(c.origin() + PICTURES + name.trim());
                }
            }
        }
        row.add("images", images);
        JsonArray atUsers = post.has("atUserId") && post.get("atUserId").isJsonArray() ? post.getAsJsonArray("atUserId") : new JsonArray();
        row.add("atUserIds", atUsers);
        // who may read it, as the sum of the user types that may (3 students, 4 teachers, 5 parents)
        String visible = State.s(post, "visibleType");
        row.addProperty("readingRange", "1".equals(visible) ? "4" : "2".equals(visible) ? "3" : "12");
        row.addProperty("channel", State.s(post, "deviceType"));
        row.addProperty("publishDate", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        c.state.insert("posts", "id", row);
        row.addProperty("sn", "wb" + State.s(row, "id"));
        return Reply.ok();
    }

    /** FUNCM0015 id (the post's sn): removes the post with its comments and likes. */
    static Object deletePost(Call c) {
        String sn = c.str("id");
        if (c.state.delete("posts", "sn", sn) == 0) {
            return Reply.fail("该动态已被删除");
        }
        c.state.delete("postComments", "topSn", sn);
        c.state.delete("postLikes", "sn", sn);
        return Reply.ok();
    }

    /** FUNCM0017 userId, id (the post's sn), type 1 like / 0 take the like back. */
    static Object like(Call c) {
        return setLike(c.state, c.str("userId"), c.str("id"), "1".equals(c.str("type")));
    }

    /** UserWS LaudOrDeleteLaud(userId, timeId, support 1 like / 0 take back). */
    static Object laud(Call c) {
        return setLike(c.state, c.arg(0), c.arg(1), "1".equals(c.arg(2)));
    }

    private static JsonObject setLike(State st, String userId, String sn, boolean like) {
        if (st.find("posts", "sn", sn) == null) {
            return Reply.fail("该动态已被删除");
        }
        boolean liked = false;
        for (JsonObject l : st.where("postLikes", "sn", sn)) {
            liked |= userId != null && userId.equals(State.s(l, "userId"));
        }
        if (like == liked) {
            return Reply.fail(like ? "已经赞过了" : "还没有赞过");
        }
        if (like) {
            JsonObject row = new JsonObject();
            row.addProperty("sn", sn);
            row.addProperty("userId", userId);
            st.insert("postLikes", null, row);
        } else {
            for (JsonObject l : new ArrayList<>(st.where("postLikes", "sn", sn))) {
                if (userId.equals(State.s(l, "userId"))) {
                    st.table("postLikes").remove(l);
                }
            }
        }
        return Reply.ok();
    }

    /** FUNCM0088 userId, content (URL-encoded), sn (replied post or comment), topSn (the post). */
    static Object comment(Call c) throws Exception {
        String topSn = c.str("topSn");
        if (c.state.find("posts", "sn", topSn) == null) {
            return Reply.fail("该动态已被删除");
        }
        String content = c.str("content");
        if (content == null || URLDecoder.decode(content, "UTF-8").trim().isEmpty()) {
            return Reply.fail("请输入评论内容");
        }
        String parentSn = c.str("sn", topSn);
        if (!parentSn.equals(topSn) && c.state.find("postComments", "sn", parentSn) == null) {
            return Reply.fail("该评论已被删除");
        }
        JsonObject row = new JsonObject();
        row.addProperty("topSn", topSn);
        row.addProperty("parentSn", parentSn);
        row.addProperty("userId", c.str("userId"));
        row.addProperty("content", content);
        row.addProperty("time", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        c.state.insert("postComments", "id", row);
        row.addProperty("sn", "pl" + State.s(row, "id"));
        return Reply.ok(commonObj(c.state, row));
    }

    /** FUNCM0016 id: removes a comment. */
    static Object deleteComment(Call c) {
        return c.state.delete("postComments", "id", c.str("id")) > 0 ? Reply.ok() : Reply.fail("该评论已被删除");
    }

    /**
     * FUNCM0087 userId, page (from 0), pageSize: the user's posts, newest first, grouped under
     * their publish day.
     */
    static Object myPosts(Call c) {
        String userId = c.str("userId", "");
        List<JsonObject> rows = newestFirst(c.state.where("posts", "userId", userId));
        int size = c.num("pageSize", 30);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonElement e : State.slice(rows, c.num("page", 0) * size, size)) {
            JsonObject post = e.getAsJsonObject();
            String day = State.s(post, "publishDate").substring(0, 10);
            if (!days.containsKey(day)) {
                days.put(day, new JsonArray());
            }
            days.get(day).add(talkInfo(c.state, post, userId));
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("publishTime", day.getKey());
            item.add("communications", day.getValue());
            data.add(item);
        }
        return Reply.ok(data);
    }

    /**
     * FUNCM0084 realclassId, userTypes, key: the class's teachers, students and their parents
     * whose names hold the key, grouped under the first letter of their names.
     */
    static Object contacts(Call c) {
        String classId = c.str("realclassId", "");
        String key = c.str("key", "");
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject t : c.state.where("teaching", "classId", classId)) {
            ids.add(State.s(t, "userId"));
        }
        JsonObject klass = c.state.find("classes", "classId", classId);
        if (klass != null && State.s(klass, "headTeacherId") != null && !State.s(klass, "headTeacherId").isEmpty()) {
            ids.add(State.s(klass, "headTeacherId"));
        }
        for (JsonObject student : c.state.where("users", "realClassId", classId)) {
            ids.add(State.s(student, "userId"));
            for (JsonObject parent : c.state.where("users", "childId", State.s(student, "userId"))) {
                ids.add(State.s(parent, "userId"));
            }
        }
        Map<String, JsonArray> groups = new TreeMap<>();
        for (String id : ids) {
            JsonObject user = c.state.find("users", "userId", id);
            String name = user == null ? null : State.s(user, "trueName");
            if (name == null || !name.contains(key)) {
                continue;
            }
            String letter = firstLetter(name);
            if (!groups.containsKey(letter)) {
                groups.put(letter, new JsonArray());
            }
            JsonObject contact = new JsonObject();
            contact.addProperty("itemType", 2);
            contact.addProperty("userId", id);
            contact.addProperty("trueName", name);
            contact.addProperty("avatar", State.s(user, "headPicture"));
            groups.get(letter).add(contact);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("firstLetter", g.getKey());
            group.add("userInfos", g.getValue());
            data.add(group);
        }
        return Reply.ok(data);
    }

    /** UserWS findUserInfoByUserName(name): the user of that real name (or account name). */
    static Object userByName(Call c) {
        String name = c.arg(0) == null ? "" : c.arg(0).trim();
        JsonObject user = c.state.find("users", "trueName", name);
        if (user == null) {
            user = c.state.find("users", "userName", name);
        }
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(wbUser(user));
    }

    /** The circle's picture upload: keeps each file, answers their names joined with ",". */
    static Object upload(Call c) {
        if (c.files.isEmpty()) {
            return Reply.fail("没有上传图片");
        }
        StringBuilder names = new StringBuilder();
        for (Call.Part part : c.files) {
            names.append(names.length() == 0 ? "" : ",").append(c.store(c.origin() + PICTURES, part));
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileName", names.toString());
        return Reply.ok(data);
    }

    private static JsonObject talkInfo(State st, JsonObject post, String viewerId) {
        JsonObject user = st.find("users", "userId", State.s(post, "userId"));
        String sn = State.s(post, "sn");
        JsonObject t = new JsonObject();
        t.add("id", post.get("id"));
        t.addProperty("sn", sn);
        t.addProperty("classId", State.s(post, "classId"));
        t.addProperty("className", State.s(post, "className"));
        t.addProperty("userId", State.s(post, "userId"));
        t.addProperty("userName", user == null ? "" : State.s(user, "trueName"));
        t.addProperty("headpicture", user == null ? "" : State.s(user, "headPicture"));
        t.addProperty("orgId", user == null ? "" : State.s(user, "orgId"));
        t.addProperty("orgName", user == null ? "" : State.s(user, "orgName"));
        t.addProperty("content", State.s(post, "content"));
        t.addProperty("channel", State.s(post, "channel"));
        t.addProperty("readingRange", State.s(post, "readingRange"));
        t.addProperty("publishDate", State.s(post, "publishDate"));
        t.addProperty("publishTime", time(State.s(post, "publishDate")));
        t.add("timeImages", post.has("images") ? post.get("images").deepCopy() : new JsonArray());
        JsonArray atNames = new JsonArray();
        StringBuilder atIds = new StringBuilder();
        if (post.has("atUserIds")) {
            for (JsonElement id : post.getAsJsonArray("atUserIds")) {
                JsonObject at = st.find("users", "userId", id.getAsString());
                if (at != null) {
                    atNames.add(State.s(at, "trueName"));
                    atIds.append(atIds.length() == 0 ? "" : ",").append(id.getAsString());
                }
            }
        }
        t.add("aiteUser", atNames);
        t.addProperty("aiteUserId", atIds.toString());
        JsonArray likes = new JsonArray();
        int isLiked = 0;
        for (JsonObject l : st.where("postLikes", "sn", sn)) {
            JsonObject liker = st.find("users", "userId", State.s(l, "userId"));
            if (liker == null) {
                continue;
            }
            JsonObject like = new JsonObject();
            like.addProperty("userId", State.s(liker, "userId"));
            like.addProperty("trueName", State.s(liker, "trueName"));
            like.addProperty("avatar", State.s(liker, "headPicture"));
            like.add("userType", liker.get("userType"));
            likes.add(like);
            if (State.s(liker, "userId").equals(viewerId)) {
                isLiked = 1;
            }
        }
        t.add("likeList", likes);
        t.addProperty("isLiked", isLiked);
        JsonArray replies = new JsonArray();
        for (JsonObject comment : st.where("postComments", "topSn", sn)) {
            replies.add(commonObj(st, comment));
        }
        t.add("replayList", replies);
        t.addProperty("commentNum", String.valueOf(replies.size()));
        return t;
    }

    private static JsonObject commonObj(State st, JsonObject comment) {
        JsonObject user = st.find("users", "userId", State.s(comment, "userId"));
        JsonObject o = State.pick(comment, "id", "sn", "parentSn", "topSn", "userId", "content");
        o.addProperty("userName", user == null ? "" : State.s(user, "trueName"));
        return o;
    }

    private static JsonObject wbUser(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", State.s(user, "userId"));
        o.addProperty("trueName", State.s(user, "trueName"));
        o.addProperty("avatar", State.s(user, "headPicture"));
        o.addProperty("orgId", State.s(user, "orgId"));
        o.add("userType", user.get("userType"));
        o.addProperty("className", State.s(user, "realClassName"));
        return o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byDate = String.valueOf(State.s(b, "publishDate")).compareTo(String.valueOf(State.s(a, "publishDate")));
                return byDate != 0 ? byDate : Long.compare(Long.parseLong(State.s(b, "id")), Long.parseLong(State.s(a, "id")));
            }
        });
        return sorted;
    }

    private static String firstLetter(String name) {
        char ch = name.charAt(0);
        if (ch < 128) {
            return Character.isLetter(ch) ? String.valueOf(Character.toUpperCase(ch)) : "#";
        }
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch);
        return pinyin == null || pinyin.length == 0 ? "#" : pinyin[0].substring(0, 1).toUpperCase(Locale.ROOT);
    }

    // ---- school culture ----

    /**
     * FUNCM0061 userId, pageNumber (from 0), pageSize, title, act_status (0 ended, 1 going on, 2 not
     * started), organization (host kind), attend_status (1 joined, 0 not): "-1" takes any.
     */
    static Object activities(Call c) {
        String userId = c.str("userId", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : c.state.table("activities")) {
            JsonObject shown = activityObj(c.state, a, userId);
            if (matches(c.str("act_status"), State.s(shown, "act_status"))
                    && matches(c.str("organization"), State.s(a, "organization"))
                    && matches(c.str("attend_status"), State.s(shown, "isJoined"))
                    && State.s(a, "title").contains(c.str("title", ""))) {
                found.add(shown);
            }
        }
        int size = c.num("pageSize", 10);
        return Reply.ok(State.slice(found, c.num("pageNumber", 0) * size, size));
    }

    /** FUNCM0065 userId, workId: one activity as the user sees it. */
    static Object activity(Call c) {
        JsonObject a = c.state.find("activities", "id", c.str("workId"));
        if (a == null) {
            return Reply.fail("活动不存在");
        }
        return Reply.ok(activityObj(c.state, a, c.str("userId", "")));
    }

    /** FUNCM0086 activityId, userId, userType: joins an activity that is going on. */
    static Object join(Call c) {
        JsonObject a = c.state.find("activities", "id", c.str("activityId"));
        if (a == null) {
            return Reply.fail("活动不存在");
        }
        String userId = c.str("userId", "");
        if (!"1".equals(State.s(activityObj(c.state, a, userId), "act_status"))) {
            return Reply.fail("活动不在进行中");
        }
        if (joined(c.state, State.s(a, "id"), userId)) {
            return Reply.fail("您已参加该活动");
        }
        JsonObject row = new JsonObject();
        row.addProperty("activityId", State.s(a, "id"));
        row.addProperty("userId", userId);
        c.state.insert("activityJoins", null, row);
        return Reply.ok();
    }

    /**
     * FUNCM0062 actId, classid, content (in the title or author), currentPage (from 0), pageSize:
     * students' works, newest first.
     */
    static Object works(Call c) {
        String actId = c.str("actId", "");
        String classId = c.str("classid", "");
        String text = c.str("content", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject w : c.state.table("works")) {
            if ((actId.isEmpty() || actId.equals(State.s(w, "actId")))
                    && (classId.isEmpty() || classId.equals(State.s(w, "classId")))
                    && (State.s(w, "workTitle").contains(text) || State.s(w, "workAuthor").contains(text))) {
                found.add(w);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return State.s(b, "createTime").compareTo(State.s(a, "createTime"));
            }
        });
        int size = c.num("pageSize", 10);
        JsonArray page = new JsonArray();
        for (JsonElement e : State.slice(found, c.num("currentPage", 0) * size, size)) {
            JsonObject w = e.getAsJsonObject();
            JsonObject act = c.state.find("activities", "id", State.s(w, "actId"));
            w.addProperty("eventTitle", act == null ? "" : State.s(act, "title"));
            w.addProperty("commonsCount", c.state.where("cultureComments", "objKey", "2:" + State.s(w, "workId")).size());
            w.addProperty("favourCount", c.state.where("cultureFavours", "objKey", "2:" + State.s(w, "workId")).size());
            w.addProperty("isFavour", favoured(c.state, "2:" + State.s(w, "workId"), c.str("userId", "")) ? 1 : 0);
            w.addProperty("isNew", 1);
            page.add(w);
        }
        return Reply.ok(page);
    }

    /** FUNCM0070 userid, objid, type (1 activity, 2 work): its comments, newest first. */
    static Object comments(Call c) {
        List<JsonObject> rows = new ArrayList<>(c.state.where("cultureComments", "objKey", c.str("type") + ":" + c.str("objid")));
        Collections.reverse(rows);
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject user = c.state.find("users", "userId", State.s(row, "userid"));
            JsonObject o = State.pick(row, "userid", "content", "commenDate");
            o.addProperty("id", State.s(row, "id"));
            o.addProperty("commonName", user == null ? "" : State.s(user, "nickName"));
            o.addProperty("commonUrl", user == null ? "" : State.s(user, "headPicture"));
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** FUNCM0063 objid, userid, content (URL-encoded), type: a new comment; answers its id. */
    static Object addComment(Call c) throws Exception {
        String key = c.str("type") + ":" + c.str("objid");
        if (!exists(c.state, key)) {
            return Reply.fail("评论的对象不存在");
        }
        String content = c.str("content");
        if (content == null || URLDecoder.decode(content, "UTF-8").trim().isEmpty()) {
            return Reply.fail("请输入评论内容");
        }
        JsonObject row = new JsonObject();
        row.addProperty("objKey", key);
        row.addProperty("userid", c.str("userid"));
        row.addProperty("content", content);
        row.addProperty("commenDate", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        c.state.insert("cultureComments", "id", row);
        return Reply.ok(new JsonPrimitive(State.s(row, "id")));
    }

    /** FUNCM0066 commentid, type: removes a comment. */
    static Object removeComment(Call c) {
        return c.state.delete("cultureComments", "id", c.str("commentid")) > 0 ? Reply.ok() : Reply.fail("评论不存在");
    }

    /** FUNCM0064 userid, workid, workType: 1 when the user likes it, else 0. */
    static Object favourState(Call c) {
        boolean liked = favoured(c.state, c.str("workType") + ":" + c.str("workid"), c.str("userid", ""));
        return Reply.ok(new JsonPrimitive(liked ? 1 : 0));
    }

    /** FUNCM0069 userid, objid, type, isfavour (0 like, 1 take the like back). */
    static Object favour(Call c) {
        String key = c.str("type") + ":" + c.str("objid");
        if (!exists(c.state, key)) {
            return Reply.fail("点赞的对象不存在");
        }
        String userId = c.str("userid", "");
        boolean liked = favoured(c.state, key, userId);
        boolean like = "0".equals(c.str("isfavour"));
        if (like == liked) {
            return Reply.fail(like ? "已经赞过了" : "还没有赞过");
        }
        if (like) {
            JsonObject row = new JsonObject();
            row.addProperty("objKey", key);
            row.addProperty("userid", userId);
            c.state.insert("cultureFavours", null, row);
        } else {
            for (JsonObject f : new ArrayList<>(c.state.where("cultureFavours", "objKey", key))) {
                if (userId.equals(State.s(f, "userid"))) {
                    c.state.table("cultureFavours").remove(f);
                }
            }
        }
        return Reply.ok();
    }

    private static JsonObject activityObj(State st, JsonObject a, String userId) {
        JsonObject o = a.deepCopy();
        String today = format(new Date(), "yyyy-MM-dd");
        String start = State.s(a, "actStartDate");
        String end = State.s(a, "eventFinishedTime");
        o.addProperty("act_status", today.compareTo(start) < 0 ? 2 : today.compareTo(end) > 0 ? 0 : 1);
        String id = State.s(a, "id");
        o.addProperty("isJoined", joined(st, id, userId) ? 1 : 0);
        o.addProperty("joinCount", st.where("activityJoins", "activityId", id).size());
        o.addProperty("total", st.where("works", "actId", id).size());
        o.addProperty("favourCount", String.valueOf(st.where("cultureFavours", "objKey", "1:" + id).size()));
        o.addProperty("isFavour", favoured(st, "1:" + id, userId) ? "1" : "0");
        o.addProperty("isNew", read(st, userId, "15", id) ? 1 : 0);
        return o;
    }

    private static boolean joined(State st, String activityId, String userId) {
        for (JsonObject j : st.where("activityJoins", "activityId", activityId)) {
            if (userId.equals(State.s(j, "userId"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean favoured(State st, String key, String userId) {
        for (JsonObject f : st.where("cultureFavours", "objKey", key)) {
            if (userId.equals(State.s(f, "userid"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean exists(State st, String key) {
        String id = key.substring(key.indexOf(':') + 1);
        return key.startsWith("1:") ? st.find("activities", "id", id) != null
                : key.startsWith("2:") && st.find("works", "workId", id) != null;
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || "-1".equals(filter) || filter.equals(value);
    }

    // ---- school news ----

    /** FUNCM0034 orgId, userId, pageNumber (from 0), pageSize, title: the school's news, newest first. */
    static Object news(Call c) {
        String userId = c.str("userId", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : c.state.where("news", "orgId", c.str("orgId", ""))) {
            if (State.s(n, "title").contains(c.str("title", ""))) {
                found.add(n);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return State.s(b, "pubDate_display").compareTo(State.s(a, "pubDate_display"));
            }
        });
        int size = c.num("pageSize", 20);
        JsonArray page = new JsonArray();
        for (JsonElement e : State.slice(found, c.num("pageNumber", 0) * size, size)) {
            JsonObject n = e.getAsJsonObject();
            JsonObject o = State.pick(n, "newsID", "title", "pubDate_display", "newsContentStr");
            o.addProperty("newscontent", c.origin() + ARTICLE + "?newsID=" + State.s(n, "newsID"));
            o.addProperty("isNew", read(c.state, userId, "16", State.s(n, "newsID")) ? 1 : 0);
            page.add(o);
        }
        return Reply.ok(page);
    }

    /** FUNCM0189: the news categories. */
    static Object newsTypes(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject t : c.state.table("newsTypes")) {
            data.add(t.deepCopy());
        }
        return Reply.ok(data);
    }

    /** UserWS updateAlreadyReadTask(userId, moduleType, taskId, type): marks an item read. */
    static Object readTask(Call c) {
        if (c.state.find("users", "userId", c.arg(0)) == null) {
            return Reply.fail("用户不存在");
        }
        if (!read(c.state, c.arg(0), c.arg(1), c.arg(2))) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", c.arg(0));
            row.addProperty("moduleType", c.arg(1));
            row.addProperty("taskId", c.arg(2));
            c.state.insert("readTasks", null, row);
        }
        return Reply.ok();
    }

    /** GET the article page of newsID. */
    static Object article(Call c) {
        JsonObject n = c.state.find("news", "newsID", c.str("newsID"));
        if (n == null) {
            return Reply.text(404, "新闻不存在");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + State.s(n, "title") + "</title></head><body><h3>"
                + State.s(n, "title") + "</h3><p>" + State.s(n, "body") + "</p></body></html>";
        return Reply.raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean read(State st, String userId, String moduleType, String taskId) {
        for (JsonObject r : st.where("readTasks", "userId", userId)) {
            if (moduleType.equals(State.s(r, "moduleType")) && taskId.equals(State.s(r, "taskId"))) {
                return true;
            }
        }
        return false;
    }

    // ---- dates ----

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
