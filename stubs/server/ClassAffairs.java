// Stands in for the platform's servers (stand-in server, see README.md here): class affairs:
// class notices and their pictures, read reports, homework notices, class and teacher timetables,
// contacts and the class roster (positions, removing a student), class information and photos,
// student comments and comment templates, exam records and scores. Seed: data/school.json (users,
// classes, subjects, teaching) and data/classaffairs.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

final class ClassAffairs {

    /** Where the kept pictures are served from (the app builds the class photo URLs itself). */
    static final String NOTICE_IMG = "http://www.school-platform.example/upload/bjgg/";
    static final String HOMEWORK_IMG = "http://www.school-platform.example/upload/homework/";
    static final String CLASS_IMG = "http://www.school-platform.example/upload/classManage/realClass/";
    static final String CLASS_IMG_PAD = "http://www.school.example/upload/classManage/realClass/";

    static void register(Routes r) {
        r.func("FUNCM0047", ClassAffairs::markRead);
        // class notices
        r.func("FUNCM0050", ClassAffairs::notices);
        r.func("FUNCM0183", ClassAffairs::notice);
        r.func("FUNCM0148", ClassAffairs::publishNotice);
        r.func("FUNCM0161", ClassAffairs::deleteNotice);
        r.soap("UserWS", "delClassNotice", ClassAffairs::deleteNoticeSoap);
        r.rest("/timeebedu/bjgg/bjggImgUpload.action", c -> uploadPictures(c, NOTICE_IMG));
        // homework notices
        r.func("FUNCM0147", ClassAffairs::saveHomework);
        r.func("FUNCM0159", ClassAffairs::homeworkOfClass);
        r.func("FUNCWC014", ClassAffairs::homeworkOfClassPad);
        r.func("FUNCM0041", ClassAffairs::homework);
        r.func("FUNCM0160", ClassAffairs::deleteHomework);
        r.func("FUNCM0042", ClassAffairs::homeworkOfChild);
        r.rest("/timeebedu/homeWork/imgUpload.action", c -> uploadPictures(c, HOMEWORK_IMG));
        // timetables
        r.func("FUNCM0007", ClassAffairs::classTimetable);
        r.func("FUNCM0163", ClassAffairs::teacherTimetable);
        // contacts and roster
        r.func("FUNCM0039", ClassAffairs::contacts);
        r.func("FUNCM0180", ClassAffairs::removeStudent);
        r.func("FUNCM0181", ClassAffairs::positions);
        r.func("FUNCM0182", ClassAffairs::setPosition);
        // class information and photos
        r.func("FUNCWC016", ClassAffairs::classInfo);
        r.func("FUNCWC017", ClassAffairs::updateClassInfo);
        r.rest("/timeebedu/classManage/uploadImage.action", ClassAffairs::uploadClassPhoto);
        // student comments and templates
        r.func("FUNCM0164", ClassAffairs::commentsOfClass);
        r.func("FUNCWC018", ClassAffairs::commentsOfClassPad);
        r.func("FUNCM0149", ClassAffairs::addComment);
        r.func("FUNCM0006", ClassAffairs::commentsOfStudent);
        r.soap("UserWS", "delStuCommentById", ClassAffairs::deleteComment);
        r.func("FUNCM0169", ClassAffairs::templates);
        r.func("FUNCM0170", ClassAffairs::saveTemplate);
        r.func("FUNCM0171", ClassAffairs::saveTemplate);
        r.func("FUNCM0172", ClassAffairs::deleteTemplate);
        // grades
        r.func("FUNCM0162", ClassAffairs::gradeRecords);
        r.func("FUNCWC020", ClassAffairs::gradeRecordsPad);
        r.func("FUNCM0060", ClassAffairs::childGrades);
        r.soap("UserWS", "findStudentMarkDetails", ClassAffairs::scores);
        r.soap("UserWS", "getUnreadMessage", ClassAffairs::unreadGrades);
    }

    // ---- reads ----

    /** FUNCM0047 userId, moudleType, taskId: the user has read that item (kept once). */
    static Object markRead(Call c) {
        String userId = c.str("userId", "");
        String taskId = c.str("taskId", "");
        if (taskId.isEmpty()) {
            return Reply.fail("缺少消息编号");
        }
        if (!isRead(c.state, userId, c.str("moudleType", ""), taskId)) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("moudleType", c.str("moudleType", ""));
            row.addProperty("taskId", taskId);
            c.state.insert("reads", null, row);
        }
        return Reply.ok();
    }

    static boolean isRead(State st, String userId, String moduleType, String taskId) {
        for (JsonObject r : st.where("reads", "taskId", taskId)) {
            if (userId.equals(State.s(r, "userId")) && moduleType.equals(State.s(r, "moudleType"))) {
                return true;
            }
        }
        return false;
    }

    /** A notice's title or content as the platform answers it (kept as sent): URL-encoded, as the readers decode it. */
    static String encoded(String text) {
        return text == null ? null : URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    // ---- class notices ----

    /** FUNCM0050 classId, userId, pageNumber (from 0), pageSize, keyWord: newest first, grouped by year. */
    static Object notices(Call c) {
        String userId = c.str("userId", "");
        String keyWord = c.str("keyWord", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject n : c.state.where("notices", "classId", c.str("classId", ""))) {
            if (keyWord.isEmpty() || State.s(n, "title").contains(keyWord) || State.s(n, "content").contains(keyWord)) {
                found.add(n);
            }
        }
        found.sort(Comparator.comparing((JsonObject n) -> State.s(n, "date")).reversed());
        int size = c.num("pageSize", 10);
        JsonArray page = State.slice(found, c.num("pageNumber", 0) * size, size);
        JsonArray years = new JsonArray();
        JsonObject group = null;
        for (JsonElement e : page) {
            JsonObject n = e.getAsJsonObject();
            String year = State.s(n, "date").substring(0, 4);
            if (group == null || !year.equals(State.s(group, "year"))) {
                group = new JsonObject();
                group.addProperty("year", year);
                group.add("notifications", new JsonArray());
                years.add(group);
            }
            group.getAsJsonArray("notifications").add(noticeAnswer(c.state, n, userId));
        }
        return Reply.ok(years);
    }

    static JsonObject noticeAnswer(State st, JsonObject n, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", State.s(n, "noticeId"));
        o.addProperty("noticeTitle", encoded(State.s(n, "title")));
        o.addProperty("noticeContent", encoded(State.s(n, "content")));
        o.addProperty("noticeDate", State.s(n, "date"));
        o.addProperty("isRead", isRead(st, userId, "0", State.s(n, "noticeId")) ? 1 : 0);
        JsonArray images = new JsonArray();
        for (JsonElement img : n.getAsJsonArray("images")) {
            images.add(NOTICE_IMG + img.getAsString());
        }
        o.add("images", images);
        return o;
    }

    /** FUNCM0183 noticeId: one notice with its pictures' URLs. */
    static Object notice(Call c) {
        JsonObject n = c.state.find("notices", "noticeId", c.str("noticeId", ""));
        if (n == null) {
            return Reply.fail("公告不存在");
        }
        return Reply.ok(noticeAnswer(c.state, n, ""));
    }

    /**
     * FUNCM0148 userId, classIds (one class), title, content, imgs (kept file names), and
     * classNoticeId when an existing notice is edited: only the class's head teacher publishes.
     */
    static Object publishNotice(Call c) {
        String userId = c.str("userId", "");
        String title = c.str("title", "").trim();
        String content = c.str("content", "").trim();
        if (title.isEmpty()) {
            return Reply.fail("请填写班级公告名称");
        }
        if (content.isEmpty()) {
            return Reply.fail("请填写班级公告内容");
        }
        JsonObject klass = c.state.find("classes", "classId", c.str("classIds", ""));
        if (klass == null) {
            return Reply.fail("请选择班级");
        }
        if (!userId.equals(State.s(klass, "headTeacherId"))) {
            return Reply.fail("只有班主任可以发布班级公告");
        }
        JsonArray images = new JsonArray();
        if (c.param.has("imgs") && c.param.get("imgs").isJsonArray()) {
            for (JsonElement img : c.param.getAsJsonArray("imgs")) {
                images.add(img.getAsString());
            }
        }
        String noticeId = c.str("classNoticeId");
        JsonObject n;
        if (noticeId != null && !noticeId.isEmpty()) {
            n = c.state.find("notices", "noticeId", noticeId);
            if (n == null) {
                return Reply.fail("公告不存在");
            }
        } else {
            n = new JsonObject();
            n.addProperty("classId", Integer.parseInt(State.s(klass, "classId")));
            n.addProperty("date", SignIn.now());
            c.state.insert("notices", "noticeId", n);
        }
        n.addProperty("userId", userId);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.add("images", images);
        if (!isRead(c.state, userId, "0", State.s(n, "noticeId"))) {
            JsonObject read = new JsonObject();
            read.addProperty("userId", userId);
            read.addProperty("moudleType", "0");
            read.addProperty("taskId", State.s(n, "noticeId"));
            c.state.insert("reads", null, read);
        }
        return Reply.ok();
    }

    /** FUNCM0161 classNoticeId: removes the notice. */
    static Object deleteNotice(Call c) {
        return removeNotice(c.state, c.str("classNoticeId", ""));
    }

    /** UserWS.delClassNotice(id): the same, for the family screens. */
    static Object deleteNoticeSoap(Call c) {
        return removeNotice(c.state, c.arg(0));
    }

    static Object removeNotice(State st, String noticeId) {
        if (st.delete("notices", "noticeId", noticeId) == 0) {
            return Reply.fail("公告不存在");
        }
        for (JsonObject r : new ArrayList<>(st.where("reads", "taskId", noticeId))) {
            if ("0".equals(State.s(r, "moudleType"))) {
                st.table("reads").remove(r);
            }
        }
        return Reply.ok();
    }

    /** Kept pictures (multipart): their new names, comma-separated, as the app's PictureResponse reads them. */
    static Object uploadPictures(Call c, String urlPrefix) {
        if (c.files.isEmpty()) {
            return Reply.fail("没有上传的图片");
        }
        StringBuilder names = new StringBuilder();
        for (Call.Part part : c.files) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(c.store(urlPrefix, part));
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileName", names.toString());
        data.addProperty("url", urlPrefix);
        return Reply.ok(data);
    }

    // ---- homework notices ----

    /**
     * FUNCM0147 userId, homeworkTitle, homeworkContent, startTime, endTime, classIds, subjectId,
     * imgs, type ("1" new, "0" edit with workId).
     */
    static Object saveHomework(Call c) {
        String userId = c.str("userId", "");
        String title = c.str("homeworkTitle", "").trim();
        String content = c.str("homeworkContent", "").trim();
        if (title.isEmpty()) {
            return Reply.fail("作业名称不能为空");
        }
        if (content.isEmpty()) {
            return Reply.fail("作业内容不能为空");
        }
        JsonArray classIds = new JsonArray();
        if (c.param.has("classIds") && c.param.get("classIds").isJsonArray()) {
            for (JsonElement id : c.param.getAsJsonArray("classIds")) {
                if (c.state.find("classes", "classId", id.getAsString()) == null) {
                    return Reply.fail("班级不存在");
                }
                classIds.add(id.getAsString());
            }
        }
        if (classIds.size() == 0) {
            return Reply.fail("请选择班级");
        }
        if (c.state.find("subjects", "subjectId", c.str("subjectId", "")) == null) {
            return Reply.fail("请选择学段学科");
        }
        String start = c.str("startTime", "");
        String end = c.str("endTime", "");
        if (start.compareTo(end) > 0) {
            return Reply.fail("作业开始时间不能大于作业结束时间");
        }
        JsonObject w;
        if ("0".equals(c.str("type"))) {
            w = c.state.find("homeworkNotices", "workNoticeId", c.str("workId", ""));
            if (w == null || !userId.equals(State.s(w, "userId"))) {
                return Reply.fail("作业通知不存在");
            }
        } else {
            w = new JsonObject();
            w.addProperty("userId", userId);
            w.addProperty("publishTime", SignIn.now());
            c.state.insert("homeworkNotices", "workNoticeId", w);
        }
        w.addProperty("title", title);
        w.addProperty("content", content);
        w.addProperty("subjectId", c.str("subjectId"));
        w.add("classIds", classIds);
        JsonArray images = new JsonArray();
        if (c.param.has("imgs") && c.param.get("imgs").isJsonArray()) {
            for (JsonElement img : c.param.getAsJsonArray("imgs")) {
                images.add(img.getAsString());
            }
        }
        w.add("images", images);
        w.addProperty("startTime", start);
        w.addProperty("endTime", end);
        return Reply.ok();
    }

    /** The class's homework notices (optionally only one teacher's), newest first. */
    static List<JsonObject> homeworkOf(State st, String classId, String userId, String keyWords) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject w : st.table("homeworkNotices")) {
            boolean inClass = false;
            for (JsonElement id : w.getAsJsonArray("classIds")) {
                inClass |= id.getAsString().equals(classId);
            }
            if (inClass && (userId == null || userId.equals(State.s(w, "userId")))
                    && (keyWords.isEmpty() || State.s(w, "title").contains(keyWords) || State.s(w, "content").contains(keyWords))) {
                found.add(w);
            }
        }
        found.sort(Comparator.comparing((JsonObject w) -> State.s(w, "publishTime")).reversed());
        return found;
    }

    /** The notice as the app's WorkNoticeObj / PadWorkNoticeObj read it, for one of its classes. */
    static JsonObject workNoticeAnswer(State st, JsonObject w, String classId, String readerId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", State.s(w, "workNoticeId"));
        o.addProperty("workTitle", encoded(State.s(w, "title")));
        o.addProperty("homeWorkContent", encoded(State.s(w, "content")));
        JsonObject content = new JsonObject();
        content.addProperty("homeWorkContent", encoded(State.s(w, "content")));
        o.add("content", content);
        o.addProperty("publishTime", State.s(w, "publishTime"));
        o.addProperty("classId", classId);
        JsonObject klass = st.find("classes", "classId", classId);
        o.addProperty("className", klass == null ? "" : State.s(klass, "className"));
        JsonObject subject = st.find("subjects", "subjectId", State.s(w, "subjectId"));
        if (subject != null) {
            o.add("subject", State.pick(subject, "subjectId", "subjectName"));
        }
        o.addProperty("answerTimeFrame", shortTime(State.s(w, "startTime")) + "至" + shortTime(State.s(w, "endTime")));
        o.addProperty("isNew", readerId == null || isRead(st, readerId, "10", State.s(w, "workNoticeId")) ? 1 : 0);
        return o;
    }

    static String shortTime(String time) {
        return time != null && time.length() >= 16 ? time.substring(5, 16) : String.valueOf(time);
    }

    /** FUNCM0159 userId, classId, currentPage (from 0), pageSize: the teacher's notices for the class. */
    static Object homeworkOfClass(Call c) {
        String classId = c.str("classId", "");
        int size = c.num("pageSize", 20);
        JsonArray data = new JsonArray();
        for (JsonElement e : State.slice(homeworkOf(c.state, classId, c.str("userId", ""), ""), c.num("currentPage", 0) * size, size)) {
            data.add(workNoticeAnswer(c.state, e.getAsJsonObject(), classId, null));
        }
        return Reply.ok(data);
    }

    /** FUNCWC014 classId, currentPage, pageSize, userId, keyWords: the same, as resultData for the iPad. */
    static Object homeworkOfClassPad(Call c) {
        String classId = c.str("classId", "");
        int size = c.num("pageSize", 20);
        JsonArray data = new JsonArray();
        for (JsonElement e : State.slice(homeworkOf(c.state, classId, c.str("userId", ""), c.str("keyWords", "").trim()),
                c.num("currentPage", 0) * size, size)) {
            data.add(workNoticeAnswer(c.state, e.getAsJsonObject(), classId, null));
        }
        return resultData(data);
    }

    /** FUNCM0041 workNoticeId: the notice as NoticeDetailObj (pictures as comma-separated URLs). */
    static Object homework(Call c) {
        JsonObject w = c.state.find("homeworkNotices", "workNoticeId", c.str("workNoticeId", ""));
        if (w == null) {
            return Reply.fail("作业通知不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", encoded(State.s(w, "title")));
        o.addProperty("topic", encoded(State.s(w, "content")));
        o.addProperty("subjectId", State.s(w, "subjectId"));
        o.add("classids", w.getAsJsonArray("classIds").deepCopy());
        StringBuilder images = new StringBuilder();
        for (JsonElement img : w.getAsJsonArray("images")) {
            if (images.length() > 0) {
                images.append(',');
            }
            images.append(HOMEWORK_IMG).append(img.getAsString());
        }
        o.addProperty("images", images.toString());
        o.addProperty("startTime", State.s(w, "startTime"));
        o.addProperty("endTime", State.s(w, "endTime"));
        return Reply.ok(o);
    }

    /** FUNCM0160 workNoticeId. */
    static Object deleteHomework(Call c) {
        return c.state.delete("homeworkNotices", "workNoticeId", c.str("workNoticeId", "")) > 0
                ? Reply.ok() : Reply.fail("作业通知不存在");
    }

    /**
     * FUNCM0042 userId (a parent or student), subjectId (0 = all), currentPage, pageSize: the
     * child's class's notices, by year and publishing day.
     */
    static Object homeworkOfChild(Call c) {
        String userId = c.str("userId", "");
        JsonObject student = childOf(c.state, userId);
        if (student == null) {
            return Reply.fail("没有找到孩子的班级");
        }
        String subjectId = c.str("subjectId", "0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject w : homeworkOf(c.state, State.s(student, "realClassId"), null, "")) {
            if ("0".equals(subjectId) || "-1".equals(subjectId) || subjectId.equals(State.s(w, "subjectId"))) {
                found.add(w);
            }
        }
        int size = c.num("pageSize", 10);
        Map<String, Map<String, JsonArray>> byYear = new LinkedHashMap<>();
        for (JsonElement e : State.slice(found, c.num("currentPage", 0) * size, size)) {
            JsonObject w = e.getAsJsonObject();
            String day = State.s(w, "publishTime").substring(0, 10);
            byYear.computeIfAbsent(day.substring(0, 4), k -> new LinkedHashMap<>())
                    .computeIfAbsent(day, k -> new JsonArray())
                    .add(workNoticeAnswer(c.state, w, State.s(student, "realClassId"), userId));
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> y : byYear.entrySet()) {
            JsonObject year = new JsonObject();
            year.addProperty("year", y.getKey());
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> d : y.getValue().entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("publishTime", d.getKey());
                g.add("workNotices", d.getValue());
                groups.add(g);
            }
            year.add("noticesGroup", groups);
            data.add(year);
        }
        return Reply.ok(data);
    }

    /** The student the user is (a student) or whose parent the user is; null when neither. */
    static JsonObject childOf(State st, String userId) {
        JsonObject user = st.find("users", "userId", userId);
        if (user == null) {
            return null;
        }
        if ("3".equals(State.s(user, "userType"))) {
            return user;
        }
        return State.s(user, "childId") == null ? null : st.find("users", "userId", State.s(user, "childId"));
    }

    // ---- timetables ----

    /** FUNCM0007 relClassId, userId, type: the class's week, one row per lesson, subject names per day. */
    static Object classTimetable(Call c) {
        JsonObject klass = c.state.find("classes", "classId", c.str("relClassId", ""));
        if (klass == null) {
            return Reply.fail("没有班级的课程表");
        }
        JsonArray data = new JsonArray();
        for (JsonObject lesson : c.state.where("timetable", "classId", State.s(klass, "classId"))) {
            JsonObject o = State.pick(lesson, "lessonNum", "lessonTimeFrame");
            for (int day = 1; day <= 5; day++) {
                JsonObject s = c.state.find("subjects", "subjectId", State.s(lesson, "week" + day));
                o.addProperty("week" + day, s == null ? "" : State.s(s, "subjectName"));
            }
            data.add(o);
        }
        return Reply.ok(data);
    }

    /**
     * FUNCM0163 userId: the teacher's week: for each lesson and day, the class where the teacher
     * then teaches a subject of theirs (class name and subject), from the classes' timetables.
     */
    static Object teacherTimetable(Call c) {
        String userId = c.str("userId", "");
        List<JsonObject> teaching = c.state.where("teaching", "userId", userId);
        if (teaching.isEmpty()) {
            return Reply.fail("没有任课信息");
        }
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject lesson : c.state.table("timetable")) {
            String num = State.s(lesson, "lessonNum");
            JsonObject row = rows.computeIfAbsent(num, k -> State.pick(lesson, "lessonNum", "lessonTimeFrame"));
            for (int day = 1; day <= 5; day++) {
                String subjectId = State.s(lesson, "week" + day);
                for (JsonObject t : teaching) {
                    if (State.s(t, "classId").equals(State.s(lesson, "classId")) && State.s(t, "subjectId").equals(subjectId)) {
                        JsonObject cell = new JsonObject();
                        cell.addProperty("className", State.s(c.state.find("classes", "classId", State.s(t, "classId")), "className"));
                        cell.addProperty("subject", State.s(c.state.find("subjects", "subjectId", subjectId), "subjectName"));
                        row.add("week" + day, cell);
                    }
                }
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : rows.values()) {
            data.add(row);
        }
        return Reply.ok(data);
    }

    // ---- contacts and roster ----

    /**
     * FUNCM0039 realClassId, type (4 teachers, 5 parents, 3 students), name (part of the name or
     * of its pinyin / initials), pageNumber, pageSize: data.list, the head teacher marked.
     */
    static Object contacts(Call c) {
        String classId = c.str("realClassId", "");
        JsonObject klass = c.state.find("classes", "classId", classId);
        if (klass == null) {
            return Reply.fail("班级不存在");
        }
        String type = c.str("type", "4");
        String name = c.str("name", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> people = new ArrayList<>();
        if ("4".equals(type)) {
            Set<String> ids = new LinkedHashSet<>();
            if (State.s(klass, "headTeacherId") != null && !State.s(klass, "headTeacherId").isEmpty()) {
                ids.add(State.s(klass, "headTeacherId"));
            }
            for (JsonObject t : c.state.where("teaching", "classId", classId)) {
                ids.add(State.s(t, "userId"));
            }
            for (String id : ids) {
                JsonObject u = c.state.find("users", "userId", id);
                if (u != null) {
                    people.add(u);
                }
            }
        } else {
            for (JsonObject s : c.state.where("users", "realClassId", classId)) {
                if (!"3".equals(State.s(s, "userType"))) {
                    continue;
                }
                if ("3".equals(type)) {
                    people.add(s);
                } else {
                    people.addAll(c.state.where("users", "childId", State.s(s, "userId")));
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : people) {
            String trueName = State.s(u, "trueName");
            if (name.isEmpty() || trueName.contains(name) || pinyin(trueName, false).contains(name) || pinyin(trueName, true).contains(name)) {
                found.add(contactAnswer(c.state, u, klass, type));
            }
        }
        int size = c.num("pageSize", 200);
        JsonObject data = new JsonObject();
        data.add("list", State.slice(found, c.num("pageNumber", 0) * size, size));
        return Reply.ok(data);
    }

    static JsonObject contactAnswer(State st, JsonObject u, JsonObject klass, String type) {
        String userId = State.s(u, "userId");
        JsonObject o = new JsonObject();
        o.addProperty("id", userId);
        o.addProperty("contactId", userId);
        o.addProperty("timeUserName", State.s(u, "trueName"));
        o.addProperty("phoneNumber", State.s(u, "phonenumber") == null ? "" : State.s(u, "phonenumber"));
        o.addProperty("headPicture", State.s(u, "headPicture") == null ? "" : State.s(u, "headPicture"));
        o.addProperty("isHeaderTeacher", "4".equals(type) && userId.equals(State.s(klass, "headTeacherId")) ? "1" : "0");
        o.addProperty("levelStatus", "");
        StringBuilder subjects = new StringBuilder();
        if ("4".equals(type)) {
            for (JsonObject t : st.where("teaching", "userId", userId)) {
                if (State.s(t, "classId").equals(State.s(klass, "classId"))) {
                    JsonObject s = st.find("subjects", "subjectId", State.s(t, "subjectId"));
                    if (s != null) {
                        subjects.append(subjects.length() > 0 ? "、" : "").append(State.s(s, "subjectName"));
                    }
                }
            }
        }
        o.addProperty("subjectName", subjects.toString());
        if ("3".equals(type)) {
            for (JsonObject p : st.where("studentPositions", "studentId", userId)) {
                if (State.s(p, "classId").equals(State.s(klass, "classId"))) {
                    JsonObject pos = st.find("studentPositionNames", "posionId", State.s(p, "positionId"));
                    o.addProperty("jobPosttionId", State.s(p, "positionId"));
                    o.addProperty("jobPostionName", pos == null ? "" : State.s(pos, "studentPositionName"));
                }
            }
        }
        return o;
    }

    /** FUNCM0180 userId, classId, studentId: the head teacher takes the student out of the class. */
    static Object removeStudent(Call c) {
        JsonObject klass = c.state.find("classes", "classId", c.str("classId", ""));
        if (klass == null) {
            return Reply.fail("班级不存在");
        }
        if (!c.str("userId", "").equals(State.s(klass, "headTeacherId"))) {
            return Reply.fail("只有班主任可以移除学生");
        }
        JsonObject student = c.state.find("users", "userId", c.str("studentId", ""));
        if (student == null || !State.s(klass, "classId").equals(State.s(student, "realClassId"))) {
            return Reply.fail("该学生不在本班");
        }
        student.addProperty("realClassId", "");
        student.addProperty("realClassName", "");
        for (JsonObject p : new ArrayList<>(c.state.where("studentPositions", "studentId", State.s(student, "userId")))) {
            c.state.table("studentPositions").remove(p);
        }
        return Reply.ok();
    }

    /** FUNCM0181: the positions a student can hold. */
    static Object positions(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject p : c.state.table("studentPositionNames")) {
            data.add(p.deepCopy());
        }
        return Reply.ok(data);
    }

    /** FUNCM0182 classId, studentId, positionId ("" clears it): the student's one position in the class. */
    static Object setPosition(Call c) {
        String classId = c.str("classId", "");
        JsonObject student = c.state.find("users", "userId", c.str("studentId", ""));
        if (student == null || !classId.equals(State.s(student, "realClassId"))) {
            return Reply.fail("该学生不在本班");
        }
        String positionId = c.str("positionId", "");
        if (!positionId.isEmpty() && c.state.find("studentPositionNames", "posionId", positionId) == null) {
            return Reply.fail("职位不存在");
        }
        for (JsonObject p : new ArrayList<>(c.state.where("studentPositions", "studentId", State.s(student, "userId")))) {
            if (classId.equals(State.s(p, "classId"))) {
                c.state.table("studentPositions").remove(p);
            }
        }
        if (!positionId.isEmpty()) {
            JsonObject p = new JsonObject();
            p.addProperty("classId", classId);
            p.addProperty("studentId", State.s(student, "userId"));
            p.addProperty("positionId", positionId);
            c.state.insert("studentPositions", null, p);
        }
        return Reply.ok();
    }

    // ---- class information ----

    /** FUNCWC016 className, orgId: the school's class(es) of that name as resultData.data. */
    static Object classInfo(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject k : c.state.where("realClasses", "className", c.str("className", ""))) {
            if (c.str("orgId", "").equals(State.s(k, "orgId"))) {
                data.add(State.omit(k, "classId", "orgId"));
            }
        }
        return resultData(data);
    }

    /**
     * FUNCWC017 userId, id, realClassMaxim, realClassDes, realClassPicStr (kept photo names;
     * absent keeps the photos): only the class's head teacher changes them.
     */
    static Object updateClassInfo(Call c) {
        JsonObject k = c.state.find("realClasses", "id", c.str("id", ""));
        if (k == null) {
            return Reply.fail("班级不存在");
        }
        JsonObject klass = c.state.find("classes", "classId", State.s(k, "classId"));
        if (klass == null || !c.str("userId", "").equals(State.s(klass, "headTeacherId"))) {
            return Reply.fail("只有班主任可以修改班级信息");
        }
        k.addProperty("realClassMaxim", c.str("realClassMaxim", ""));
        k.addProperty("realClassDes", c.str("realClassDes", ""));
        if (c.str("realClassPicStr") != null) {
            k.addProperty("realClassPicStr", c.str("realClassPicStr"));
        }
        return Reply.ok();
    }

    /** POST .../classManage/uploadImage.action (upload_file): the kept photo's name as data. */
    static Object uploadClassPhoto(Call c) {
        if (c.files.isEmpty()) {
            return Reply.fail("没有上传的图片");
        }
        Call.Part part = c.files.get(0);
        String name = c.store(CLASS_IMG, part);
        // the iPad's class page loads the photos from this host
        c.state.storeFile(CLASS_IMG_PAD + name, part.contentType, part.data);
        return Reply.ok(new com.google.gson.JsonPrimitive(name));
    }

    // ---- comments ----

    /** The class's students (optionally those whose name or pinyin holds keywords). */
    static List<JsonObject> studentsOf(State st, String classId, String keywords) {
        String key = keywords == null ? "" : keywords.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : st.where("users", "realClassId", classId)) {
            String name = State.s(s, "trueName");
            if ("3".equals(State.s(s, "userType"))
                    && (key.isEmpty() || name.contains(key) || pinyin(name, false).contains(key) || pinyin(name, true).contains(key))) {
                found.add(s);
            }
        }
        return found;
    }

    static JsonObject userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", State.s(u, "userId"));
        o.addProperty("trueName", State.s(u, "trueName"));
        o.addProperty("avatar", State.s(u, "headPicture") == null ? "" : State.s(u, "headPicture"));
        return o;
    }

    /** One student of the class with the count and time of their comments in it. */
    static JsonObject teachComment(State st, JsonObject student, String classId) {
        int count = 0;
        String latest = "";
        for (JsonObject m : st.where("studentComments", "studentId", State.s(student, "userId"))) {
            if (classId.equals(State.s(m, "classId"))) {
                count++;
                if (State.s(m, "time").compareTo(latest) > 0) {
                    latest = State.s(m, "time");
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("commentCount", count);
        o.addProperty("lastestCommentTime", latest.isEmpty() ? "" : latest.substring(0, 10));
        o.add("studentInfo", userInfo(student));
        return o;
    }

    /** FUNCM0164 classId, keywords, userId: each student with their comments' count. */
    static Object commentsOfClass(Call c) {
        String classId = c.str("classId", "");
        JsonArray data = new JsonArray();
        for (JsonObject s : studentsOf(c.state, classId, c.str("keywords", ""))) {
            data.add(teachComment(c.state, s, classId));
        }
        return Reply.ok(data);
    }

    /** FUNCWC018 classId, keywords, userId: the same, grouped by the pinyin initial of the name (A-Z). */
    static Object commentsOfClassPad(Call c) {
        String classId = c.str("classId", "");
        Map<String, JsonArray> groups = new java.util.TreeMap<>();
        for (JsonObject s : studentsOf(c.state, classId, c.str("keywords", ""))) {
            String initial = pinyin(State.s(s, "trueName"), true);
            String letter = initial.isEmpty() ? "Z" : initial.substring(0, 1).toUpperCase(Locale.ROOT);
            groups.computeIfAbsent(letter, k -> new JsonArray()).add(teachComment(c.state, s, classId));
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            data.add(g.getKey(), g.getValue());
        }
        return resultData(data);
    }

    /**
     * FUNCM0149 classId, title, content (URL-encoded), studentIds, subject, teacherUserId: one
     * comment for each chosen student of the class.
     */
    static Object addComment(Call c) {
        String classId = c.str("classId", "");
        if (c.str("title", "").trim().isEmpty()) {
            return Reply.fail("评语主题不能为空");
        }
        if (c.str("content", "").trim().isEmpty()) {
            return Reply.fail("评语内容不能为空");
        }
        if (c.state.find("subjects", "subjectId", c.str("subject", "")) == null) {
            return Reply.fail("请选择学科");
        }
        List<String> ids = new ArrayList<>();
        if (c.param.has("studentIds") && c.param.get("studentIds").isJsonArray()) {
            for (JsonElement id : c.param.getAsJsonArray("studentIds")) {
                JsonObject s = c.state.find("users", "userId", id.getAsString());
                if (s == null || !classId.equals(State.s(s, "realClassId"))) {
                    return Reply.fail("学生不在本班");
                }
                ids.add(id.getAsString());
            }
        }
        if (ids.isEmpty()) {
            return Reply.fail("请选择学生");
        }
        for (String id : ids) {
            JsonObject m = new JsonObject();
            m.addProperty("classId", classId);
            m.addProperty("studentId", id);
            m.addProperty("teacherId", c.str("teacherUserId", ""));
            m.addProperty("subjectId", c.str("subject"));
            m.addProperty("title", c.str("title"));
            m.addProperty("content", c.str("content"));
            m.addProperty("time", SignIn.now());
            m.addProperty("isNew", 0);
            c.state.insert("studentComments", "commentId", m);
        }
        return Reply.ok();
    }

    /**
     * FUNCM0006 userId, relClassId, studentId, subjectId (-1 all), content, page, pageSize: the
     * student's comments in the class, by day, newest first.
     */
    static Object commentsOfStudent(Call c) {
        String studentId = c.str("studentId", "");
        String classId = c.str("relClassId", "");
        String subjectId = c.str("subjectId", "-1");
        String words = c.str("content", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : c.state.where("studentComments", "studentId", studentId)) {
            if ((classId.isEmpty() || classId.equals(State.s(m, "classId")))
                    && ("-1".equals(subjectId) || subjectId.equals(State.s(m, "subjectId")))
                    && (words.isEmpty() || State.s(m, "title").contains(words) || State.s(m, "content").contains(words))) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparing((JsonObject m) -> State.s(m, "time")).reversed());
        int size = c.num("pageSize", 10);
        Map<String, JsonArray> byDay = new LinkedHashMap<>();
        JsonObject student = c.state.find("users", "userId", studentId);
        for (JsonElement e : State.slice(found, c.num("page", 0) * size, size)) {
            JsonObject m = e.getAsJsonObject();
            String time = State.s(m, "time");
            JsonObject o = new JsonObject();
            o.addProperty("commentId", State.s(m, "commentId"));
            o.addProperty("commentTitle", State.s(m, "title"));
            o.addProperty("commentContent", State.s(m, "content"));
            o.addProperty("commentTime", time.substring(0, 16));
            o.addProperty("detailTime", time);
            o.addProperty("commentYear", time.substring(0, 4));
            o.addProperty("commentType", "");
            o.addProperty("isNew", State.s(m, "isNew") == null ? 0 : Integer.parseInt(State.s(m, "isNew")));
            if (student != null) {
                o.add("studentInfo", userInfo(student));
            }
            JsonObject subject = c.state.find("subjects", "subjectId", State.s(m, "subjectId"));
            o.addProperty("teacherCourseName", subject == null ? "" : State.s(subject, "subjectName"));
            JsonObject teacher = c.state.find("users", "userId", State.s(m, "teacherId"));
            if (teacher != null) {
                JsonObject info = userInfo(teacher);
                if (subject != null) {
                    info.add("subject", State.pick(subject, "subjectId", "subjectName"));
                }
                o.add("teacherInfo", info);
            }
            byDay.computeIfAbsent(time.substring(0, 10), k -> new JsonArray()).add(o);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> d : byDay.entrySet()) {
            JsonObject day = new JsonObject();
            day.addProperty("date", d.getKey());
            day.add("studentComments", d.getValue());
            data.add(day);
        }
        return Reply.ok(data);
    }

    /** UserWS.delStuCommentById(userId, commentId): the teacher who wrote it removes it. */
    static Object deleteComment(Call c) {
        JsonObject m = c.state.find("studentComments", "commentId", c.arg(1));
        if (m == null) {
            return Reply.fail("评语不存在");
        }
        if (!String.valueOf(c.arg(0)).equals(State.s(m, "teacherId"))) {
            return Reply.fail("只能删除自己写的评语");
        }
        c.state.table("studentComments").remove(m);
        return Reply.ok();
    }

    /** FUNCM0169 userId: the teacher's comment templates. */
    static Object templates(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject t : c.state.where("commentTemplates", "userId", c.str("userId", ""))) {
            data.add(State.omit(t, "userId"));
        }
        return Reply.ok(data);
    }

    /** FUNCM0170 (add) / FUNCM0171 (edit, commentsId) userId, commentsTitle, commentsContent. */
    static Object saveTemplate(Call c) {
        String title = c.str("commentsTitle", "").trim();
        String content = c.str("commentsContent", "").trim();
        if (title.isEmpty() || content.isEmpty()) {
            return Reply.fail("评语模板名称和内容不能为空");
        }
        if (title.length() > 50 || content.length() > 500) {
            return Reply.fail("评语模板太长");
        }
        String userId = c.str("userId", "");
        JsonObject t;
        if ("FUNCM0171".equals(c.code)) {
            t = c.state.find("commentTemplates", "commentsId", c.str("commentsId", ""));
            if (t == null || !userId.equals(State.s(t, "userId"))) {
                return Reply.fail("评语模板不存在");
            }
        } else {
            t = new JsonObject();
            t.addProperty("userId", userId);
            c.state.insert("commentTemplates", "commentsId", t);
        }
        t.addProperty("templateTitle", title);
        t.addProperty("commentsContent", content);
        return Reply.ok();
    }

    /** FUNCM0172 userId, commentsId. */
    static Object deleteTemplate(Call c) {
        JsonObject t = c.state.find("commentTemplates", "commentsId", c.str("commentsId", ""));
        if (t == null || !c.str("userId", "").equals(State.s(t, "userId"))) {
            return Reply.fail("评语模板不存在");
        }
        c.state.table("commentTemplates").remove(t);
        return Reply.ok();
    }

    // ---- grades ----

    /** The class's exam records of a subject ("" or -1 all), newest first. */
    static List<JsonObject> recordsOf(State st, String classId, String subjectId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : st.where("gradeRecords", "classId", classId)) {
            if (subjectId == null || subjectId.isEmpty() || "-1".equals(subjectId) || subjectId.equals(State.s(g, "subjectId"))) {
                found.add(g);
            }
        }
        found.sort(Comparator.comparing((JsonObject g) -> State.s(g, "recordQureyTime")).reversed());
        return found;
    }

    static double average(JsonObject record) {
        double sum = 0;
        int n = 0;
        for (Map.Entry<String, JsonElement> s : record.getAsJsonObject("scores").entrySet()) {
            sum += s.getValue().getAsDouble();
            n++;
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    static String courseName(State st, JsonObject record) {
        JsonObject s = st.find("subjects", "subjectId", State.s(record, "subjectId"));
        return s == null ? "" : State.s(s, "subjectName");
    }

    /** FUNCM0162 classId, subjectId, userId, flag: the records as GradeDetailObj (class average as text). */
    static Object gradeRecords(Call c) {
        String userId = c.str("userId", "");
        JsonArray data = new JsonArray();
        for (JsonObject g : recordsOf(c.state, c.str("classId", ""), c.str("subjectId", ""))) {
            JsonObject o = new JsonObject();
            o.addProperty("recordId", State.s(g, "recordId"));
            o.addProperty("recordName", State.s(g, "recordName"));
            o.addProperty("recordQureyTime", State.s(g, "recordQureyTime"));
            o.addProperty("courseName", courseName(c.state, g));
            o.addProperty("classAverageScore", String.valueOf(average(g)));
            o.addProperty("isImportantRecord", g.get("isImportantRecord").getAsInt());
            o.addProperty("isNew", isRead(c.state, userId, "13", State.s(g, "recordId")) ? 1 : 0);
            o.addProperty("rank", 0);
            o.addProperty("childRecord", 0);
            data.add(o);
        }
        return Reply.ok(data);
    }

    /**
     * FUNCM0060 userId (a parent), paramId (the child), subjectId: the child's class's records with
     * the child's score (childRecord) and rank.
     */
    static Object childGrades(Call c) {
        JsonObject child = c.state.find("users", "userId", c.str("paramId", ""));
        if (child == null || !"3".equals(State.s(child, "userType"))) {
            return Reply.fail("没有找到孩子");
        }
        String childId = State.s(child, "userId");
        JsonArray data = new JsonArray();
        for (JsonObject g : recordsOf(c.state, State.s(child, "realClassId"), c.str("subjectId", ""))) {
            JsonObject scores = g.getAsJsonObject("scores");
            if (!scores.has(childId)) {
                continue;
            }
            double own = scores.get(childId).getAsDouble();
            int rank = 1;
            for (Map.Entry<String, JsonElement> s : scores.entrySet()) {
                if (s.getValue().getAsDouble() > own) {
                    rank++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("recordId", State.s(g, "recordId"));
            o.addProperty("recordName", State.s(g, "recordName"));
            o.addProperty("recordQureyTime", State.s(g, "recordQureyTime"));
            o.addProperty("courseName", courseName(c.state, g));
            o.addProperty("classAverageScore", String.valueOf(average(g)));
            o.addProperty("isImportantRecord", g.get("isImportantRecord").getAsInt());
            o.addProperty("isNew", isRead(c.state, c.str("userId", ""), "15", State.s(g, "recordId")) ? 1 : 0);
            o.addProperty("rank", rank);
            o.addProperty("childRecord", (int) Math.round(own));
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** FUNCWC020 classId, subjectId, userId: each record with how many students got A/B/C/D. */
    static Object gradeRecordsPad(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject g : recordsOf(c.state, c.str("classId", ""), c.str("subjectId", ""))) {
            JsonObject point = new JsonObject();
            point.addProperty("recordId", g.get("recordId").getAsInt());
            point.addProperty("recordName", State.s(g, "recordName"));
            point.addProperty("recordQureyTime", State.s(g, "recordQureyTime"));
            point.addProperty("courseName", courseName(c.state, g));
            point.addProperty("classAverageScore", average(g));
            point.addProperty("isImportantRecord", g.get("isImportantRecord").getAsInt());
            int[] levels = new int[4];
            for (Map.Entry<String, JsonElement> s : g.getAsJsonObject("scores").entrySet()) {
                levels[level(s.getValue().getAsDouble())]++;
            }
            JsonObject count = new JsonObject();
            count.addProperty("a", levels[0]);
            count.addProperty("b", levels[1]);
            count.addProperty("c", levels[2]);
            count.addProperty("d", levels[3]);
            JsonObject o = new JsonObject();
            o.add("point", point);
            o.add("gradeCount", count);
            data.add(o);
        }
        return resultData(data);
    }

    /** A (85 and above), B (75), C (60), D (below 60), as the app's rank list shows them. */
    static int level(double score) {
        return score >= 85 ? 0 : score >= 75 ? 1 : score >= 60 ? 2 : 3;
    }

    /**
     * UserWS.findStudentMarkDetails(recordId, userId): every student's score in the record, best
     * first, ranked; isOwnChild marks the user's own child (or the user).
     */
    static Object scores(Call c) {
        JsonObject g = c.state.find("gradeRecords", "recordId", c.arg(0));
        if (g == null) {
            return Reply.fail("考试记录不存在");
        }
        JsonObject child = childOf(c.state, String.valueOf(c.arg(1)));
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(g.getAsJsonObject("scores").entrySet());
        entries.sort(Comparator.comparing((Map.Entry<String, JsonElement> e) -> e.getValue().getAsDouble()).reversed());
        JsonArray data = new JsonArray();
        int rank = 0;
        double last = Double.NaN;
        for (int i = 0; i < entries.size(); i++) {
            double score = entries.get(i).getValue().getAsDouble();
            if (score != last) {
                rank = i + 1;
                last = score;
            }
            JsonObject s = c.state.find("users", "userId", entries.get(i).getKey());
            JsonObject o = new JsonObject();
            o.addProperty("studentName", s == null ? "" : State.s(s, "trueName"));
            o.addProperty("studentScore", score);
            o.addProperty("rank", rank);
            o.addProperty("isOwnChild", child != null && entries.get(i).getKey().equals(State.s(child, "userId")) ? 1 : 0);
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** UserWS.getUnreadMessage(userId, moduleType 6): per class of the teacher, exam records not read yet. */
    static Object unreadGrades(Call c) {
        String userId = String.valueOf(c.arg(0));
        JsonArray data = new JsonArray();
        for (JsonElement k : SignIn.classesOf(c.state, userId)) {
            String classId = State.s(k.getAsJsonObject(), "classId");
            int unread = 0;
            for (JsonObject g : c.state.where("gradeRecords", "classId", classId)) {
                if (!isRead(c.state, userId, "13", State.s(g, "recordId"))) {
                    unread++;
                }
            }
            if (unread > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("classId", Integer.parseInt(classId));
                o.addProperty("unreadMessageCount", unread);
                data.add(o);
            }
        }
        return Reply.ok(data);
    }

    // ---- helpers ----

    /** The iPad (FUNCWC) answers: status plus resultData {status, data}. */
    static JsonObject resultData(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", "1");
        result.addProperty("effectiveSms", false);
        result.add("data", data);
        JsonObject out = Reply.ok();
        out.add("resultData", result);
        return out;
    }

    /** A Chinese name in pinyin without tones, lower case: whole ("lixiaohua") or initials ("lxh"). */
    static String pinyin(String text, boolean initials) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        StringBuilder out = new StringBuilder();
        for (char ch : text.toCharArray()) {
            String[] py = null;
            try {
                py = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                py = null;
            }
            String part = py == null || py.length == 0 ? String.valueOf(ch).toLowerCase(Locale.ROOT) : py[0];
            out.append(initials ? part.substring(0, 1) : part);
        }
        return out.toString();
    }
}
