// Stands in for the platform's servers (stand-in server, see README.md here): smart classroom.
// Classroom records (lessons) of a class and subject, newest first, searchable by name or date; a
// record's in-class report and after-class practice, each question's error rate and answer state
// computed from the students' stored answers; a question's answers grouped by option (choice
// questions) or listed per student; and the parent/student variant: the child's records with the
// child's answers, scores and right/wrong marks. A record is "new" until its reader opens it.
// Seed: data/smartclass.json (the pictures it names are kept as small placeholders, as Resource
// keeps its files); classes, students and teaching come from data/school.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SmartClass {

    static void register(Routes r) {
        r.soap("UserWS", "getYjClassList", SmartClass::records);
        r.soap("UserWS", "getYjQuestionList", SmartClass::report);
        r.soap("UserWS", "getYjTestQuestionList", SmartClass::practice);
        r.soap("UserWS", "getYjRepAnswerInfo", c -> answers(c, "report"));
        r.soap("UserWS", "getYjTestAnswerInfo", c -> answers(c, "practice"));
        r.func("FUNCM0037", SmartClass::childRecords);
        r.func("FUNCM0038", SmartClass::childReport);
        r.func("FUNCM0073", SmartClass::childPractice);
    }

    /** getYjClassList userId, classId, subjectName, searchKey, type 4: the records of the teacher's subjects in the class. */
    static Object records(Call c) {
        List<String> subjects = new ArrayList<>();
        for (JsonObject t : c.state.where("teaching", "userId", c.arg(0))) {
            if (String.valueOf(c.arg(1)).equals(State.s(t, "classId"))) {
                subjects.add(State.s(t, "subjectId"));
            }
        }
        return Reply.ok(list(c.state, c.arg(1), subjects, c.arg(2), c.arg(3), "teacher"));
    }

    /** getYjQuestionList courseId, 4, 0: the record's in-class report; the teacher has now seen it. */
    static Object report(Call c) {
        JsonObject course = c.state.find("smartCourses", "courseId", c.arg(0));
        if (course == null) {
            return Reply.fail("课堂记录不存在");
        }
        seen(c.state, course, "teacher");
        JsonObject data = head(course);
        JsonArray rows = new JsonArray();
        for (JsonObject q : questions(c.state, course, "report")) {
            rows.add(classStats(c.state, course, q));
        }
        data.addProperty("courseStatus", "共 " + rows.size() + " 题，" + students(c.state, course).size() + " 名学生");
        data.add("dataList", rows);
        return Reply.ok(data);
    }

    /** getYjTestQuestionList courseId, 4, 0: the record's practice with its paper. */
    static Object practice(Call c) {
        JsonObject course = c.state.find("smartCourses", "courseId", c.arg(0));
        if (course == null) {
            return Reply.fail("课堂记录不存在");
        }
        seen(c.state, course, "teacher");
        JsonObject data = head(course);
        data.addProperty("testPreviewUrl", State.s(course, "testPreviewUrl"));
        JsonArray rows = new JsonArray();
        for (JsonObject q : questions(c.state, course, "practice")) {
            JsonObject row = practiceRow(classStats(c.state, course, q), q);
            rows.add(row);
        }
        data.add("dataList", rows);
        return Reply.ok(data);
    }

    /** getYjRepAnswerInfo / getYjTestAnswerInfo questionId, 0: who answered what. */
    static Object answers(Call c, String part) {
        JsonObject q = c.state.find("smartQuestions", "questionId", c.arg(0));
        if (q == null || !part.equals(State.s(q, "part"))) {
            return Reply.fail("题目不存在");
        }
        keepPictures(c.state, q);
        boolean choice = isChoice(q);
        JsonObject data = new JsonObject();
        data.addProperty("correctAnswer", State.s(q, "correctAnswer"));
        data.addProperty("isSubjectivePart", choice ? 2 : 1);
        data.addProperty("questionContentUrl", State.s(q, "questionContentUrl"));
        Map<String, JsonObject> options = new LinkedHashMap<>();
        JsonArray subjective = new JsonArray();
        for (JsonObject a : c.state.where("smartAnswers", "questionId", State.s(q, "questionId"))) {
            JsonObject user = userInfo(c.state, State.s(a, "userId"));
            if (choice) {
                String option = String.valueOf(State.s(a, "answer")).trim().toUpperCase();
                JsonObject o = options.get(option);
                if (o == null) {
                    o = new JsonObject();
                    o.addProperty("answer", option);
                    o.addProperty("selectCount", 0);
                    o.add("userinfoList", new JsonArray());
                    options.put(option, o);
                }
                o.addProperty("selectCount", o.get("selectCount").getAsInt() + 1);
                o.getAsJsonArray("userinfoList").add(user);
            } else {
                JsonObject row = State.pick(a, "answer", "answer1", "ispicPath");
                row.add("userName", user);
                subjective.add(row);
            }
        }
        JsonArray answerList = new JsonArray();
        for (JsonObject o : options.values()) {
            answerList.add(o);
        }
        data.add("answerList", answerList);
        data.add("subjectivePartList", subjective);
        return Reply.ok(data);
    }

    /** FUNCM0037 userId, classId, subject (name), lessonName, type 5: the child's records. */
    static Object childRecords(Call c) {
        JsonObject student = student(c.state, c.str("userId"));
        if (student == null) {
            return Reply.fail("没有找到孩子的信息");
        }
        String classId = c.str("classId", "0");
        if ("0".equals(classId) || classId.isEmpty()) {
            classId = State.s(student, "realClassId");
        }
        return Reply.ok(list(c.state, classId, null, c.str("subject"), c.str("lessonName"), State.s(student, "userId")));
    }

    /** FUNCM0038 dataId, type, stuId: the record's report with the child's answers. */
    static Object childReport(Call c) {
        JsonObject course = c.state.find("smartCourses", "courseId", c.str("dataId"));
        JsonObject student = student(c.state, c.str("stuId"));
        if (course == null || student == null) {
            return Reply.fail(course == null ? "课堂记录不存在" : "没有找到孩子的信息");
        }
        String stuId = State.s(student, "userId");
        seen(c.state, course, stuId);
        JsonObject data = head(course);
        JsonArray rows = new JsonArray();
        int right = 0;
        for (JsonObject q : questions(c.state, course, "report")) {
            JsonObject a = answerOf(c.state, q, stuId);
            JsonObject row = classStats(c.state, course, q);
            row.addProperty("answer", a == null ? "" : State.s(a, "answer"));
            row.addProperty("answer1", a == null ? null : State.s(a, "answer1"));
            row.addProperty("ispicPath", a == null ? null : State.s(a, "ispicPath"));
            row.addProperty("qttype", isChoice(q) ? 2 : 1);
            right += isRight(q, a) ? 1 : 0;
            rows.add(row);
        }
        data.addProperty("courseStatus", "答对 " + right + " 题，共 " + rows.size() + " 题");
        data.add("dataList", rows);
        return Reply.ok(data);
    }

    /** FUNCM0073 dataId, type, stuId: the record's practice with the child's answers and scores. */
    static Object childPractice(Call c) {
        JsonObject course = c.state.find("smartCourses", "courseId", c.str("dataId"));
        JsonObject student = student(c.state, c.str("stuId"));
        if (course == null || student == null) {
            return Reply.fail(course == null ? "课堂记录不存在" : "没有找到孩子的信息");
        }
        String stuId = State.s(student, "userId");
        seen(c.state, course, stuId);
        JsonObject data = head(course);
        data.addProperty("testPreviewUrl", State.s(course, "testPreviewUrl"));
        JsonArray rows = new JsonArray();
        for (JsonObject q : questions(c.state, course, "practice")) {
            JsonObject a = answerOf(c.state, q, stuId);
            boolean right = isRight(q, a);
            JsonObject row = practiceRow(classStats(c.state, course, q), q);
            row.addProperty("childScore", right ? State.s(q, "questionScore") : "0");
            String answer = a == null ? "" : State.s(a, "answer");
            if ((answer == null || answer.isEmpty()) && a != null && State.s(a, "ispicPath") != null) {
                answer = State.s(a, "ispicPath");
            }
            row.addProperty("studentAnswer", answer);
            row.addProperty("flag", right ? 1 : 0);
            rows.add(row);
        }
        data.add("dataList", rows);
        return Reply.ok(data);
    }

    // ---- computed from the stored answers ----

    /** Records of a class, in the given subjects (any when null), by subject name and name/date key, newest first. */
    private static JsonArray list(State st, String classId, List<String> subjectIds, String subjectName, String key, String viewer) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : st.where("smartCourses", "classId", classId)) {
            JsonObject subject = st.find("subjects", "subjectId", State.s(course, "subjectId"));
            String name = subject == null ? "" : State.s(subject, "subjectName");
            if (subjectIds != null && !subjectIds.contains(State.s(course, "subjectId"))
                    || subjectName != null && !subjectName.isEmpty() && !subjectName.equals(name)
                    || key != null && !key.isEmpty() && !State.s(course, "courseName").contains(key)
                    && !State.s(course, "courseCreateTime").startsWith(key)) {
                continue;
            }
            found.add(course);
        }
        found.sort((a, b) -> State.s(b, "courseCreateTime").compareTo(State.s(a, "courseCreateTime")));
        JsonArray out = new JsonArray();
        for (JsonObject course : found) {
            JsonObject row = State.pick(course, "courseId", "courseName", "courseCreateTime");
            JsonObject subject = st.find("subjects", "subjectId", State.s(course, "subjectId"));
            row.addProperty("subjectName", subject == null ? "" : State.s(subject, "subjectName"));
            row.addProperty("isNew", hasSeen(st, course, viewer) ? 0 : 1);
            out.add(row);
        }
        return out;
    }

    private static JsonObject head(JsonObject course) {
        return State.pick(course, "courseName");
    }

    private static List<JsonObject> questions(State st, JsonObject course, String part) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : st.where("smartQuestions", "courseId", State.s(course, "courseId"))) {
            if (part.equals(State.s(q, "part"))) {
                out.add(keepPictures(st, q));
            }
        }
        return out;
    }

    /** Keeps a small placeholder picture at each picture URL of the question and its answers, so a GET of it serves it. */
    private static JsonObject keepPictures(State st, JsonObject q) {
        List<String> urls = new ArrayList<>();
        urls.add(State.s(q, "questionContentUrl"));
        for (JsonObject a : st.where("smartAnswers", "questionId", State.s(q, "questionId"))) {
            urls.add(State.s(a, "ispicPath"));
        }
        for (String url : urls) {
            if (url != null && !url.isEmpty() && st.file(State.withoutScheme(url)) == null) {
                try {
                    st.storeFile(url, "image/png", Resource.picture("png"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return q;
    }

    private static List<JsonObject> students(State st, JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st.where("users", "realClassId", State.s(course, "classId"))) {
            if ("3".equals(State.s(u, "userType"))) {
                out.add(u);
            }
        }
        return out;
    }

    /** A question's row with how the class did: "已答 a/n 人，答对 k 人" and the share not right. */
    private static JsonObject classStats(State st, JsonObject course, JsonObject q) {
        List<JsonObject> students = students(st, course);
        int answered = 0;
        int right = 0;
        for (JsonObject s : students) {
            JsonObject a = answerOf(st, q, State.s(s, "userId"));
            answered += a == null ? 0 : 1;
            right += isRight(q, a) ? 1 : 0;
        }
        JsonObject row = new JsonObject();
        row.addProperty("questionId", State.s(q, "questionId"));
        row.addProperty("questionType", State.s(q, "questionType"));
        row.addProperty("questionStatus", "已答 " + answered + "/" + students.size() + " 人，答对 " + right + " 人");
        double error = students.isEmpty() ? 0 : (students.size() - right) / (double) students.size();
        row.addProperty("questionError", String.valueOf(Math.round(error * 100) / 100.0));
        row.addProperty("questionCorrectAnswer", State.s(q, "correctAnswer"));
        row.addProperty("questionContentImage", State.s(q, "questionContentUrl"));
        return row;
    }

    /** A practice question's row: level and score, the error rate as a percentage ("50%"). */
    private static JsonObject practiceRow(JsonObject row, JsonObject q) {
        row.addProperty("questionLevel", State.s(q, "questionLevel"));
        row.addProperty("questionScore", State.s(q, "questionScore"));
        row.addProperty("questionError", Math.round(Double.parseDouble(State.s(row, "questionError")) * 100) + "%");
        return row;
    }

    private static JsonObject answerOf(State st, JsonObject q, String userId) {
        for (JsonObject a : st.where("smartAnswers", "questionId", State.s(q, "questionId"))) {
            if (userId != null && userId.equals(State.s(a, "userId"))) {
                return a;
            }
        }
        return null;
    }

    private static boolean isRight(JsonObject q, JsonObject a) {
        String answer = a == null ? null : State.s(a, "answer");
        return answer != null && answer.trim().equalsIgnoreCase(State.s(q, "correctAnswer").trim());
    }

    private static boolean isChoice(JsonObject q) {
        String type = State.s(q, "questionType");
        return "单选题".equals(type) || "多选题".equals(type);
    }

    private static JsonObject userInfo(State st, String userId) {
        JsonObject u = st.find("users", "userId", userId);
        JsonObject info = new JsonObject();
        info.addProperty("userId", userId);
        info.addProperty("trueName", u == null ? "" : State.s(u, "trueName"));
        info.addProperty("avatar", u == null ? "" : State.s(u, "headPicture"));
        return info;
    }

    /** The student whose records a user sees: a parent's child, else the user itself. */
    private static JsonObject student(State st, String userId) {
        JsonObject u = st.find("users", "userId", userId);
        if (u != null && State.s(u, "childId") != null) {
            u = st.find("users", "userId", State.s(u, "childId"));
        }
        return u;
    }

    private static boolean hasSeen(State st, JsonObject course, String viewer) {
        for (JsonObject v : st.where("smartViews", "courseId", State.s(course, "courseId"))) {
            if (viewer.equals(State.s(v, "viewer"))) {
                return true;
            }
        }
        return false;
    }

    private static void seen(State st, JsonObject course, String viewer) {
        if (!hasSeen(st, course, viewer)) {
            JsonObject v = new JsonObject();
            v.addProperty("courseId", State.s(course, "courseId"));
            v.addProperty("viewer", viewer);
            st.insert("smartViews", null, v);
        }
    }
}
