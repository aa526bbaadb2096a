// Stands in for the platform's servers (stand-in server, see README.md here): the smart homework
// service (www.homework.example:8082/iebs/interFace/call.action, IEBS function codes) and
// its picture and voice uploads. Every answer is computed from the tables of data/homework.json
// (hw_exercises, hw_questions, hw_submissions, hw_answers, hw_promotes) and school.json's classes,
// teaching and students. Replies are {"resultCode":"0","resultDesc":...,"resultData":...}.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Homework {

    private static final String ORIGIN = "http://www.homework.example:8082";
    private static final String FILES = ORIGIN + "/iebs/files/";

    static void register(Routes r) {
        r.func("IEBS0141", Homework::classesOfTeacher);
        r.func("IEBS0142", Homework::teacherJobs);
        r.func("IEBS0001", Homework::studentJobs);
        r.func("IEBS0018", Homework::studentsOfExercise);
        r.func("IEBS00999", Homework::setting);
        r.func("IEBS0023", Homework::saveSetting);
        r.func("IEBS0007", Homework::jobDetail);
        r.func("IEBS0009", Homework::jobDetail);
        r.func("IEBS0021", Homework::saveCorrection);
        r.func("IEBS0022", Homework::submitCorrection);
        r.func("IEBS0028", Homework::createReport);
        r.func("IEBS0029", Homework::remind);
        r.func("IEBS0015", Homework::classStatistics);
        r.func("IEBS0099", Homework::studentStatistics);
        r.func("IEBS0016", Homework::questionOfClass);
        r.func("IEBS0011", Homework::promotes);
        r.func("IEBS0088", Homework::submitPromotes);
        r.func("IEBS1000", Homework::captureLog);
        r.func("IEBS0000", Homework::uploadPages);
        r.func("IEBS0005", Homework::submitAnswers);
        r.func("IEBS2002", Homework::reviseDetail);
        r.func("IEBS2004", Homework::reviseDetail);
        r.func("IEBS2020", Homework::reviseDetail);
        r.func("IEBS2003", Homework::submitRevision);
        r.func("IEBS2006", Homework::revisionsOfExercise);
        r.func("IEBS2005", Homework::saveRevisionCheck);
        r.func("IEBS2007", Homework::submitRevisionCheck);
        r.rest("/iebs/interFace/show.action", Homework::questionPage);
        r.rest("/iebs/fileUpload/uploadImage.action", Homework::upload);
        r.rest("/iebs/fileUpload/uploadVoice.action", Homework::upload);
        // the students' answer pictures of the seed
        File[] seedFiles = new File(StubServer.dataDir(), "homework").listFiles();
        if (seedFiles != null) {
            for (final File f : seedFiles) {
                r.rest("www.homework.example:8082/iebs/files/" + f.getName(),
                        c -> Reply.raw(200, "image/png", Files.readAllBytes(f.toPath())));
            }
        }
    }

    // ---- replies ----

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "0");
        o.addProperty("resultDesc", "成功");
        o.add("resultData", data == null ? new JsonObject() : data);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "1");
        o.addProperty("resultDesc", message);
        return o;
    }

    // ---- lookups ----

    private static JsonObject exercise(Call c, String id) {
        return c.state.find("hw_exercises", "id", id);
    }

    private static List<JsonObject> students(Call c, String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : c.state.where("users", "realClassId", classId)) {
            if ("3".equals(State.s(u, "userType"))) {
                out.add(u);
            }
        }
        return out;
    }

    private static String studentName(Call c, String studentId) {
        JsonObject u = c.state.find("users", "userId", studentId);
        return u == null ? "" : State.s(u, "trueName");
    }

    private static List<JsonObject> questions(Call c, String exerciseId) {
        List<JsonObject> qs = c.state.where("hw_questions", "exerciseId", exerciseId);
        Collections.sort(qs, (a, b) -> Integer.compare(num(a, "qstNo"), num(b, "qstNo")));
        return qs;
    }

    /**
     * The student's submission of an exercise. When there is none it is status "2" (not done):
     * kept only when save is true.
     */
    private static JsonObject submission(Call c, String exerciseId, String studentId, boolean save) {
        for (JsonObject s : c.state.where("hw_submissions", "exerciseId", exerciseId)) {
            if (studentId.equals(State.s(s, "studentId"))) {
                return s;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("exerciseId", exerciseId);
        s.addProperty("studentId", studentId);
        s.addProperty("status", "2");
        return save ? c.state.insert("hw_submissions", "id", s) : s;
    }

    private static JsonObject submission(Call c, String exerciseId, String studentId) {
        return submission(c, exerciseId, studentId, false);
    }

    /** The student's answer to a question; an empty one (kept only when save is true) when there is none. */
    private static JsonObject answer(Call c, String exerciseId, String studentId, String questionId, boolean save) {
        for (JsonObject a : c.state.where("hw_answers", "questionId", questionId)) {
            if (exerciseId.equals(State.s(a, "exerciseId")) && studentId.equals(State.s(a, "studentId"))) {
                return a;
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("exerciseId", exerciseId);
        a.addProperty("studentId", studentId);
        a.addProperty("questionId", questionId);
        if (save) {
            c.state.table("hw_answers").add(a);
        }
        return a;
    }

    private static JsonObject answer(Call c, String exerciseId, String studentId, String questionId) {
        return answer(c, exerciseId, studentId, questionId, false);
    }

    /** A file name the app sent back: a name of an upload becomes its URL, a URL stays. */
    private static String fileUrl(String name) {
        return name.startsWith("http") ? name : FILES + name;
    }

    private static int num(JsonObject row, String field) {
        String v = State.s(row, field);
        try {
            return v == null ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject row, String field) {
        String v = State.s(row, field);
        return v == null ? "" : v;
    }

    private static boolean submitted(JsonObject submission) {
        return !"2".equals(State.s(submission, "status"));
    }

    /** Right answers of a student's corrected answers in percent, e.g. 3 of 4 gives 75.0; -1 when none is corrected. */
    private static double precision(Call c, String exerciseId, String studentId) {
        int marked = 0;
        int right = 0;
        for (JsonObject q : questions(c, exerciseId)) {
            String r = str(answer(c, exerciseId, studentId, State.s(q, "id")), "correctResult");
            if (!r.isEmpty()) {
                marked++;
                if ("0".equals(r)) {
                    right++;
                }
            }
        }
        return marked == 0 ? -1 : right * 100.0 / marked;
    }

    private static String percent(double p) {
        return p < 0 ? "" : String.format(Locale.ROOT, "%.1f%%", p);
    }

    /** The exercise as JobBean reads it; reviseStatus "0" while any student has a revision. */
    private static JsonObject jobBean(Call c, JsonObject e) {
        JsonObject j = State.pick(e, "id", "classHour", "classId", "className", "correctStatus", "createDate", "fzChaptId",
                "fzChaptName", "schBookId", "subjectName", "teacherId", "teacherName", "chapterTreeName");
        for (JsonObject s : c.state.where("hw_submissions", "exerciseId", State.s(e, "id"))) {
            if (s.has("reviseStuStatus")) {
                j.addProperty("reviseStatus", "0");
                break;
            }
        }
        return j;
    }

    /** The job's correcting state: "1" once its report is made or every hand-in (at least one) is corrected, else "0". */
    private static String correctStatus(Call c, JsonObject e) {
        if ("1".equals(str(e, "correctStatus"))) {
            return "1";
        }
        int committed = 0;
        for (JsonObject s : students(c, State.s(e, "classId"))) {
            JsonObject sub = submission(c, State.s(e, "id"), State.s(s, "userId"));
            if (submitted(sub)) {
                committed++;
                if (!"1".equals(State.s(sub, "status"))) {
                    return "0";
                }
            }
        }
        return committed > 0 ? "1" : "0";
    }

    /** A question with one student's answer, as JobDetailBean reads it. */
    private static JsonObject detailRow(JsonObject q, JsonObject a) {
        JsonObject row = State.pick(q, "qstNo", "qstType", "fzPaperTitle", "fzPaperAnswer", "fzPaperJiexi", "fzQstId",
                "chapterId", "fzChapterName");
        row.addProperty("id", State.s(q, "id"));
        row.addProperty("questionId", State.s(q, "id"));
        for (String f : new String[]{"studentAnswer", "studentAnswerPic", "correctResult"}) {
            row.addProperty(f, str(a, f));
        }
        // the teacher marks all but choice questions, unless the setting left a question out
        row.addProperty("isCorrect", a.has("isCorrect") ? str(a, "isCorrect") : num(q, "qstType") == 1 ? "1" : "0");
        for (String f : new String[]{"correctImg", "correctVideo", "reviseAnswer", "reviseAnswerPic", "reviseCorrectImg",
                "reviseCorrectVideo"}) {
            if (a.has(f)) {
                row.addProperty(f, str(a, f));
            }
        }
        return row;
    }

    /** Questions of one student that still wait for the teacher's mark. */
    private static int waiting(Call c, String exerciseId, String studentId) {
        int n = 0;
        for (JsonObject q : questions(c, exerciseId)) {
            JsonObject row = detailRow(q, answer(c, exerciseId, studentId, State.s(q, "id")));
            if (num(q, "qstType") != 1 && "0".equals(str(row, "isCorrect")) && str(row, "correctResult").isEmpty()
                    && !str(row, "studentAnswerPic").isEmpty()) {
                n++;
            }
        }
        return n;
    }

    // ---- lists ----

    /** IEBS0141 teacherId: the classes the teacher teaches, [{id, className}]. */
    static Object classesOfTeacher(Call c) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject t : c.state.where("teaching", "userId", c.str("teacherId"))) {
            ids.add(State.s(t, "classId"));
        }
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject cls = c.state.find("classes", "classId", id);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("className", cls == null ? "" : State.s(cls, "className"));
            out.add(o);
        }
        return ok(out);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.sort(rows, (a, b) -> Long.compare(Long.parseLong(str(b, "createDate")), Long.parseLong(str(a, "createDate"))));
        return rows;
    }

    /** IEBS0142 subjectName, classId, correctStatus ("" all), pageIndex (from 0), pageSize. */
    static Object teacherJobs(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        String status = c.str("correctStatus", "");
        for (JsonObject e : c.state.where("hw_exercises", "classId", c.str("classId"))) {
            if (str(e, "subjectName").equals(c.str("subjectName")) && (status.isEmpty() || status.equals(correctStatus(c, e)))) {
                rows.add(e);
            }
        }
        int size = c.num("pageSize", 10);
        JsonArray list = new JsonArray();
        for (JsonElement el : State.slice(newestFirst(rows), c.num("pageIndex", 0) * size, size)) {
            JsonObject e = exercise(c, State.s(el.getAsJsonObject(), "id"));
            String id = State.s(e, "id");
            List<JsonObject> studs = students(c, State.s(e, "classId"));
            int committed = 0;
            int uncorrected = 0;
            double sum = 0;
            int counted = 0;
            for (JsonObject s : studs) {
                JsonObject sub = submission(c, id, State.s(s, "userId"));
                if (submitted(sub)) {
                    committed++;
                    if (!"1".equals(State.s(sub, "status"))) {
                        uncorrected++;
                    }
                    double p = precision(c, id, State.s(s, "userId"));
                    if (p >= 0) {
                        sum += p;
                        counted++;
                    }
                }
            }
            JsonObject item = new JsonObject();
            JsonObject job = jobBean(c, e);
            job.addProperty("correctStatus", correctStatus(c, e));
            item.add("exercise", job);
            item.addProperty("committedNum", String.valueOf(committed));
            item.addProperty("totalStuNum", String.valueOf(studs.size()));
            item.addProperty("unCorrectedNum", String.valueOf(uncorrected));
            item.addProperty("averagePrecision", counted == 0 ? "" : percent(sum / counted));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    /** A student's place in the class for an exercise: 1 + classmates with a better precision. */
    private static int rank(Call c, JsonObject e, String studentId) {
        double mine = precision(c, State.s(e, "id"), studentId);
        int better = 0;
        for (JsonObject s : students(c, State.s(e, "classId"))) {
            if (precision(c, State.s(e, "id"), State.s(s, "userId")) > mine) {
                better++;
            }
        }
        return better + 1;
    }

    /** IEBS0001 studentId, status ("" all), pageIndex (from 0), pageSize: the student's homework. */
    static Object studentJobs(Call c) {
        String studentId = c.str("studentId", "");
        JsonObject user = c.state.find("users", "userId", studentId);
        if (user == null) {
            return fail("学生不存在");
        }
        String status = c.str("status", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : c.state.where("hw_exercises", "classId", State.s(user, "realClassId"))) {
            if (status.isEmpty() || status.equals(State.s(submission(c, State.s(e, "id"), studentId), "status"))) {
                rows.add(e);
            }
        }
        int size = c.num("pageSize", 10);
        JsonArray list = new JsonArray();
        for (JsonElement el : State.slice(newestFirst(rows), c.num("pageIndex", 0) * size, size)) {
            JsonObject e = exercise(c, State.s(el.getAsJsonObject(), "id"));
            JsonObject sub = submission(c, State.s(e, "id"), studentId);
            JsonObject job = jobBean(c, e);
            job.addProperty("status", str(sub, "status"));
            if (sub.has("reviseStuStatus")) {
                job.addProperty("reviseStuStatus", str(sub, "reviseStuStatus"));
            }
            JsonObject item = new JsonObject();
            item.add("exercise", job);
            boolean checked = "1".equals(State.s(sub, "status"));
            item.addProperty("rank", checked ? String.valueOf(rank(c, e, studentId)) : "");
            item.addProperty("averagePrecision", checked ? percent(precision(c, State.s(e, "id"), studentId)) : "");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    /** A submission as StudentExeriseBean reads it. */
    private static JsonObject studentExercise(Call c, JsonObject e, JsonObject sub, String status) {
        JsonObject o = new JsonObject();
        String studentId = State.s(sub, "studentId");
        o.addProperty("ID", num(sub, "id"));
        o.addProperty("EXERCISE_ID", State.s(e, "id"));
        o.addProperty("STUDENT_ID", studentId);
        o.addProperty("STUDENT_NAME", studentName(c, studentId));
        o.addProperty("STATUS", status);
        o.addProperty("CREATE_TIME", str(sub, "createDate"));
        o.addProperty("TEACHER_COMMENT", str(sub, "comment"));
        o.addProperty("classHour", State.s(e, "classHour"));
        o.addProperty("fzChapterId", State.s(e, "fzChaptId"));
        o.addProperty("schBookId", State.s(e, "schBookId"));
        return o;
    }

    /** IEBS0018 exercise_id: who handed the homework in and who not; correctedNumber counts those waiting for a mark. */
    static Object studentsOfExercise(Call c) {
        JsonObject e = exercise(c, c.str("exercise_id"));
        if (e == null) {
            return fail("作业不存在");
        }
        JsonArray done = new JsonArray();
        JsonArray notDone = new JsonArray();
        int waiting = 0;
        for (JsonObject s : students(c, State.s(e, "classId"))) {
            JsonObject sub = submission(c, State.s(e, "id"), State.s(s, "userId"));
            if (submitted(sub)) {
                done.add(studentExercise(c, e, sub, str(sub, "status")));
                if (!"1".equals(State.s(sub, "status"))) {
                    waiting++;
                }
            } else {
                notDone.add(studentExercise(c, e, sub, "2"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("correctedNumber", waiting);
        data.add("studentInfos", done);
        data.add("unCommitStudentInfos", notDone);
        return ok(data);
    }

    /** IEBS00999 exercise_id: whether the questions to mark are chosen, and the questions to choose from. */
    static Object setting(Call c) {
        JsonObject e = exercise(c, c.str("exercise_id"));
        if (e == null) {
            return fail("作业不存在");
        }
        JsonArray qs = new JsonArray();
        for (JsonObject q : questions(c, State.s(e, "id"))) {
            if (num(q, "qstType") != 1) {
                JsonObject o = new JsonObject();
                o.addProperty("QST_ID", State.s(q, "id"));
                o.addProperty("titleNumber", State.s(q, "qstNo"));
                qs.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("setting", e.has("markQuestions") ? "true" : "false");
        data.add("qinfos", qs);
        return ok(data);
    }

    /** IEBS0023 exercise_id, question_id "q1,q2": the teacher marks these; the other written questions are not marked. */
    static Object saveSetting(Call c) {
        JsonObject e = exercise(c, c.str("exercise_id"));
        String chosen = c.str("question_id", "");
        if (e == null || chosen.isEmpty()) {
            return fail("请选择批改的题目");
        }
        e.addProperty("markQuestions", chosen);
        List<String> ids = java.util.Arrays.asList(chosen.split(","));
        for (JsonObject s : students(c, State.s(e, "classId"))) {
            for (JsonObject q : questions(c, State.s(e, "id"))) {
                if (num(q, "qstType") != 1) {
                    answer(c, State.s(e, "id"), State.s(s, "userId"), State.s(q, "id"), true)
                            .addProperty("isCorrect", ids.contains(State.s(q, "id")) ? "0" : "1");
                }
            }
        }
        return ok(null);
    }

    /** IEBS0007 / IEBS0009 exerciseId, studentId: the student's answers to every question, with rank, precision and wrong questions. */
    static Object jobDetail(Call c) {
        JsonObject e = exercise(c, c.str("exerciseId"));
        String studentId = c.str("studentId", "");
        if (e == null) {
            return fail("作业不存在");
        }
        String id = State.s(e, "id");
        JsonArray list = new JsonArray();
        JsonArray wrong = new JsonArray();
        for (JsonObject q : questions(c, id)) {
            JsonObject row = detailRow(q, answer(c, id, studentId, State.s(q, "id")));
            if ("1".equals(State.s(row, "correctResult"))) {
                wrong.add(State.s(q, "qstNo"));
            }
            list.add(row);
        }
        JsonObject job = jobBean(c, e);
        JsonObject sub = submission(c, id, studentId);
        job.addProperty("status", str(sub, "status"));
        job.addProperty("studentId", studentId);
        job.addProperty("studentName", studentName(c, studentId));
        job.addProperty("waitCorrectNum", String.valueOf(waiting(c, id, studentId)));
        JsonObject data = new JsonObject();
        data.add("exercise", job);
        data.addProperty("rank", "1".equals(State.s(sub, "status")) ? String.valueOf(rank(c, e, studentId)) : "");
        data.addProperty("averagePrecision", percent(precision(c, id, studentId)));
        data.add("wrongList", wrong);
        data.add("list", list);
        return ok(data);
    }

    // ---- correcting ----

    /** Keeps the marks of studentAnswerList; returns the exercise and student they belong to. */
    private static String[] keepMarks(Call c, String resultField, String imgField, String voiceField, boolean revision) {
        String exerciseId = null;
        String studentId = null;
        JsonElement list = c.param.get("studentAnswerList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement el : list.getAsJsonArray()) {
                JsonObject m = el.getAsJsonObject();
                exerciseId = State.s(m, revision ? "reviseId" : "exerciseId");
                studentId = revision ? revisingStudent(c, exerciseId) : State.s(m, "studentId");
                if (exerciseId == null || studentId == null) {
                    continue;
                }
                JsonObject a = answer(c, exerciseId, studentId, State.s(m, "questionId"), true);
                if (State.s(m, "correctResult") != null) {
                    a.addProperty(resultField, State.s(m, "correctResult"));
                }
                if (!str(m, imgField).isEmpty()) {
                    a.addProperty(revision ? "reviseCorrectImg" : "correctImg", fileUrl(str(m, imgField)));
                }
                if (!str(m, voiceField).isEmpty()) {
                    a.addProperty(revision ? "reviseCorrectVideo" : "correctVideo", fileUrl(str(m, voiceField)));
                }
            }
        }
        return new String[]{exerciseId, studentId};
    }

    /** IEBS0021: keeps the marks so far; the homework goes on being corrected (status "3"). */
    static Object saveCorrection(Call c) {
        String[] es = keepMarks(c, "correctResult", "correctImg", "correctVideo", false);
        if (es[0] == null) {
            return fail("没有批改内容");
        }
        JsonObject sub = submission(c, es[0], es[1], true);
        sub.addProperty("status", "3");
        return ok(null);
    }

    /**
     * IEBS0022 reviseStatus ("0" the wrong answers must be revised), exerciseComment: the homework
     * is corrected; answers the next student waiting, if any.
     */
    static Object submitCorrection(Call c) {
        String[] es = keepMarks(c, "correctResult", "correctImg", "correctVideo", false);
        if (es[0] == null) {
            return fail("没有批改内容");
        }
        JsonObject e = exercise(c, es[0]);
        JsonObject sub = submission(c, es[0], es[1], true);
        sub.addProperty("status", "1");
        sub.addProperty("comment", c.str("exerciseComment", ""));
        boolean anyWrong = false;
        for (JsonObject q : questions(c, es[0])) {
            anyWrong |= "1".equals(State.s(answer(c, es[0], es[1], State.s(q, "id")), "correctResult"));
        }
        if ("0".equals(c.str("reviseStatus")) && anyWrong) {
            sub.addProperty("reviseStuStatus", "1");
        }
        return ok(next(c, e, "status", "0", "3"));
    }

    /** The next submission whose field has one of the values, as the decoder of a submit reads it. */
    private static JsonObject next(Call c, JsonObject e, String field, String... values) {
        List<String> wanted = java.util.Arrays.asList(values);
        List<JsonObject> left = new ArrayList<>();
        for (JsonObject s : students(c, State.s(e, "classId"))) {
            JsonObject sub = submission(c, State.s(e, "id"), State.s(s, "userId"));
            if (wanted.contains(State.s(sub, field))) {
                left.add(sub);
            }
        }
        JsonObject data = State.pick(e, "fzChaptId", "classHour", "schBookId");
        data.addProperty("exerciseId", State.s(e, "id"));
        data.addProperty("ifHasNext", left.isEmpty() ? "N" : "Y");
        data.addProperty("waitCorrectNum", String.valueOf(left.size()));
        if (!left.isEmpty()) {
            data.addProperty("studentId", State.s(left.get(0), "studentId"));
        }
        return data;
    }

    /** IEBS0028 exerciseId: the report is made; the homework counts as corrected. */
    static Object createReport(Call c) {
        JsonObject e = exercise(c, c.str("exerciseId"));
        if (e == null) {
            return fail("作业不存在");
        }
        e.addProperty("correctStatus", "1");
        return ok(null);
    }

    /** IEBS0029 exerciseId: a reminder to every student who has not handed the homework in. */
    static Object remind(Call c) {
        JsonObject e = exercise(c, c.str("exerciseId"));
        if (e == null) {
            return fail("作业不存在");
        }
        int n = 0;
        for (JsonObject s : students(c, State.s(e, "classId"))) {
            if (!submitted(submission(c, State.s(e, "id"), State.s(s, "userId")))) {
                JsonObject r = new JsonObject();
                r.addProperty("exerciseId", State.s(e, "id"));
                r.addProperty("studentId", State.s(s, "userId"));
                c.state.insert("hw_reminders", "id", r);
                n++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", n);
        return ok(data);
    }

    // ---- statistics ----

    /** IEBS0015 exerciseId: the class report (average, wrong answers per question, questions most got wrong). */
    static Object classStatistics(Call c) {
        JsonObject e = exercise(c, c.str("exerciseId"));
        if (e == null) {
            return fail("作业不存在");
        }
        String id = State.s(e, "id");
        List<JsonObject> studs = students(c, State.s(e, "classId"));
        int uncommitted = 0;
        double sum = 0;
        int counted = 0;
        for (JsonObject s : studs) {
            if (!submitted(submission(c, id, State.s(s, "userId")))) {
                uncommitted++;
            }
            double p = precision(c, id, State.s(s, "userId"));
            if (p >= 0) {
                sum += p;
                counted++;
            }
        }
        JsonArray exams = new JsonArray();
        JsonArray high = new JsonArray();
        for (JsonObject q : questions(c, id)) {
            int wrong = 0;
            for (JsonObject s : studs) {
                if ("1".equals(State.s(answer(c, id, State.s(s, "userId"), State.s(q, "id")), "correctResult"))) {
                    wrong++;
                }
            }
            // a question half the class or more got wrong is a frequent mistake
            boolean isHigh = wrong > 0 && wrong * 2 >= studs.size();
            if (isHigh) {
                high.add(State.s(q, "qstNo"));
            }
            JsonObject x = new JsonObject();
            x.addProperty("qstType", num(q, "qstType"));
            x.addProperty("examOrderNumber", State.s(q, "qstNo"));
            x.addProperty("wrongPeopleNum", wrong);
            x.addProperty("questionId", State.s(q, "id"));
            x.addProperty("highWrong", isHigh ? "1" : "0");
            exams.add(x);
        }
        JsonObject data = new JsonObject();
        data.addProperty("averagePrecision", counted == 0 ? "" : percent(sum / counted));
        data.addProperty("chapterTreeNameArray", str(e, "chapterTreeName"));
        data.add("highWrongExam", high);
        data.addProperty("highWrongNum", String.valueOf(high.size()));
        data.addProperty("uncommittedNum", String.valueOf(uncommitted));
        data.add("examList", exams);
        return ok(data);
    }

    /** IEBS0099 exerciseId: wrong answers per student, their place, and how many are below the class average. */
    static Object studentStatistics(Call c) {
        JsonObject e = exercise(c, c.str("exerciseId"));
        if (e == null) {
            return fail("作业不存在");
        }
        String id = State.s(e, "id");
        List<JsonObject> people = new ArrayList<>();
        double sum = 0;
        int counted = 0;
        for (JsonObject s : students(c, State.s(e, "classId"))) {
            String sid = State.s(s, "userId");
            if (!"1".equals(State.s(submission(c, id, sid), "status"))) {
                continue;
            }
            int wrong = 0;
            for (JsonObject q : questions(c, id)) {
                if ("1".equals(State.s(answer(c, id, sid, State.s(q, "id")), "correctResult"))) {
                    wrong++;
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("studentId", sid);
            p.addProperty("studentName", State.s(s, "trueName"));
            p.addProperty("wrongNum", wrong);
            people.add(p);
            double pr = precision(c, id, sid);
            if (pr >= 0) {
                sum += pr;
                counted++;
            }
        }
        Collections.sort(people, (a, b) -> Integer.compare(num(a, "wrongNum"), num(b, "wrongNum")));
        double avg = counted == 0 ? 0 : sum / counted;
        int lower = 0;
        JsonArray list = new JsonArray();
        for (int i = 0; i < people.size(); i++) {
            JsonObject p = people.get(i);
            p.addProperty("pm", i + 1);
            if (precision(c, id, State.s(p, "studentId")) < avg) {
                lower++;
            }
            list.add(p);
        }
        JsonObject data = new JsonObject();
        data.addProperty("lowerPeopleNum", String.valueOf(lower));
        data.add("peopleList", list);
        return ok(data);
    }

    /** IEBS0016 exerciseId, questionId: how the class answered one question (counts per option, wrong answers, each answer). */
    static Object questionOfClass(Call c) {
        JsonObject e = exercise(c, c.str("exerciseId"));
        JsonObject q = c.state.find("hw_questions", "id", c.str("questionId"));
        if (e == null || q == null) {
            return fail("试题不存在");
        }
        String id = State.s(e, "id");
        int[] counts = new int[4];
        int wrong = 0;
        JsonArray list = new JsonArray();
        for (JsonObject s : students(c, State.s(e, "classId"))) {
            JsonObject a = answer(c, id, State.s(s, "userId"), State.s(q, "id"));
            String ans = str(a, "studentAnswer");
            int opt = "ABCD".indexOf(ans);
            if (ans.length() == 1 && opt >= 0) {
                counts[opt]++;
            }
            if ("1".equals(State.s(a, "correctResult"))) {
                wrong++;
            }
            if (!ans.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("studentName", State.s(s, "trueName"));
                o.addProperty("studentAnswer", ans);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("a", String.valueOf(counts[0]));
        data.addProperty("b", String.valueOf(counts[1]));
        data.addProperty("c", String.valueOf(counts[2]));
        data.addProperty("d", String.valueOf(counts[3]));
        data.addProperty("wrongPeopleNum", String.valueOf(wrong));
        data.add("question", detailRow(q, new JsonObject()));
        data.add("list", list);
        return ok(data);
    }

    // ---- consolidation exercises ----

    /** IEBS0011 questionId, studentId: the exercises that practise a question; submitStatus "0" once handed in. */
    static Object promotes(Call c) {
        String questionId = c.str("questionId", "");
        String studentId = c.str("studentId", "");
        boolean done = false;
        for (JsonObject a : c.state.where("hw_promote_answers", "questionId", questionId)) {
            done |= studentId.equals(State.s(a, "studentId"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : c.state.where("hw_promotes", "questionId", questionId)) {
            JsonObject row = State.pick(p, "fzQstId", "qstType", "fzPaperTitle", "fzPaperAnswer", "fzPaperJiexi");
            row.addProperty("id", State.s(p, "fzQstId"));
            for (JsonObject a : c.state.where("hw_promote_answers", "fzQstId", State.s(p, "fzQstId"))) {
                if (studentId.equals(State.s(a, "studentId"))) {
                    row.addProperty("promoteAnswer", str(a, "promoteAnswer"));
                    row.addProperty("promoteAnswerPic", str(a, "promoteAnswerPic"));
                }
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("submitStatus", done ? "0" : "1");
        data.add("list", list);
        return ok(data);
    }

    /** IEBS0088 questionId, exerciseId, studentId, studentAnswerList [{fzQstId, promoteAnswer, promoteAnswerPic}]. */
    static Object submitPromotes(Call c) {
        String studentId = c.str("studentId");
        JsonElement list = c.param.get("studentAnswerList");
        if (studentId == null || list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return fail("没有作答内容");
        }
        for (JsonElement el : list.getAsJsonArray()) {
            JsonObject m = el.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("questionId", c.str("questionId"));
            a.addProperty("exerciseId", c.str("exerciseId"));
            a.addProperty("studentId", studentId);
            a.addProperty("fzQstId", State.s(m, "fzQstId"));
            a.addProperty("promoteAnswer", str(m, "promoteAnswer"));
            a.addProperty("promoteAnswerPic", str(m, "promoteAnswerPic"));
            c.state.insert("hw_promote_answers", "id", a);
        }
        return ok(null);
    }

    // ---- the student's photographed homework ----

    /** IEBS1000 userId: the camera was opened; the pages sent next belong to this student. */
    static Object captureLog(Call c) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", c.str("userId", ""));
        r.addProperty("time", System.currentTimeMillis());
        c.state.insert("hw_captures", "id", r);
        return ok(null);
    }

    /**
     * IEBS0000 imgNameStr "f1.jpg,f2.jpg": the pages of the homework the student (the last one who
     * opened the camera) has not done yet, the oldest first; the pages go to its picture questions in order.
     */
    static Object uploadPages(Call c) {
        List<JsonObject> captures = c.state.table("hw_captures");
        String pages = c.str("imgNameStr", "");
        if (captures.isEmpty() || pages.isEmpty()) {
            return fail("没有上传的作业图片");
        }
        String studentId = State.s(captures.get(captures.size() - 1), "userId");
        JsonObject user = c.state.find("users", "userId", studentId);
        JsonObject todo = null;
        for (JsonObject e : c.state.where("hw_exercises", "classId", user == null ? null : State.s(user, "realClassId"))) {
            if (!submitted(submission(c, State.s(e, "id"), studentId))
                    && (todo == null || Long.parseLong(str(e, "createDate")) < Long.parseLong(str(todo, "createDate")))) {
                todo = e;
            }
        }
        if (todo == null) {
            return fail("没有待完成的作业");
        }
        String[] names = pages.split(",");
        int page = 0;
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(c, State.s(todo, "id"))) {
            JsonObject row = detailRow(q, new JsonObject());
            if (num(q, "qstType") != 1 && page < names.length) {
                row.addProperty("studentAnswerPic", FILES + names[page++]);
            }
            list.add(row);
        }
        JsonObject data = State.pick(todo, "chapterTreeName", "subjectName", "classHour", "fzChaptId", "fzChaptName", "schBookId");
        data.add("list", list);
        return ok(data);
    }

    /**
     * IEBS0005 userId, classId, schBookId, classHour, fzChaptId, studentAnswerList: the homework is
     * handed in; choice answers are marked at once against the key.
     */
    static Object submitAnswers(Call c) {
        String studentId = c.str("userId");
        JsonObject todo = null;
        for (JsonObject e : c.state.where("hw_exercises", "classId", c.str("classId"))) {
            if (str(e, "schBookId").equals(c.str("schBookId")) && str(e, "classHour").equals(c.str("classHour"))
                    && str(e, "fzChaptId").equals(c.str("fzChaptId"))) {
                todo = e;
            }
        }
        JsonElement list = c.param.get("studentAnswerList");
        if (todo == null || studentId == null || list == null || !list.isJsonArray()) {
            return fail("作业不存在");
        }
        String id = State.s(todo, "id");
        for (JsonElement el : list.getAsJsonArray()) {
            JsonObject m = el.getAsJsonObject();
            JsonObject q = c.state.find("hw_questions", "id", State.s(m, "questionId"));
            if (q == null) {
                continue;
            }
            JsonObject a = answer(c, id, studentId, State.s(q, "id"), true);
            String ans = str(m, "studentAnswer");
            a.addProperty("studentAnswer", ans);
            try {
                a.addProperty("studentAnswerPic", java.net.URLDecoder.decode(str(m, "studentAnswerPic"), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ex) {
                a.addProperty("studentAnswerPic", str(m, "studentAnswerPic"));
            }
            if (num(q, "qstType") == 1) {
                a.addProperty("isCorrect", "1");
                a.addProperty("correctResult", ans.equals(str(q, "fzPaperAnswer")) ? "0" : "1");
            }
        }
        JsonObject sub = submission(c, id, studentId, true);
        sub.addProperty("status", "0");
        sub.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        return ok(null);
    }

    // ---- revisions ----

    /** The student whose revision of the exercise waits for the teacher (reviseStuStatus "0"). */
    private static String revisingStudent(Call c, String exerciseId) {
        for (JsonObject s : c.state.where("hw_submissions", "exerciseId", exerciseId)) {
            if ("0".equals(State.s(s, "reviseStuStatus"))) {
                return State.s(s, "studentId");
            }
        }
        return null;
    }

    /**
     * IEBS2002 / IEBS2004 / IEBS2020 studentId, exerciseId: the questions the student got wrong,
     * with the revision; for the teacher's check (IEBS2004) the mark shown is the revision's.
     */
    static Object reviseDetail(Call c) {
        JsonObject e = exercise(c, c.str("exerciseId"));
        String studentId = c.str("studentId", "");
        if (e == null) {
            return fail("作业不存在");
        }
        String id = State.s(e, "id");
        boolean check = "IEBS2004".equals(c.code);
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(c, id)) {
            JsonObject a = answer(c, id, studentId, State.s(q, "id"));
            if (!"1".equals(State.s(a, "correctResult"))) {
                continue;
            }
            JsonObject row = detailRow(q, a);
            if (check) {
                row.addProperty("correctResult", str(a, "reviseResult"));
                row.addProperty("isCorrect", "0");
            }
            list.add(row);
        }
        JsonObject sub = submission(c, id, studentId);
        JsonObject job = jobBean(c, e);
        job.addProperty("status", str(sub, "reviseStuStatus"));
        job.addProperty("studentId", studentId);
        job.addProperty("studentName", studentName(c, studentId));
        int waiting = 0;
        for (JsonElement r : list) {
            waiting += str(r.getAsJsonObject(), "correctResult").isEmpty() ? 1 : 0;
        }
        job.addProperty("waitCorrectNum", String.valueOf(waiting));
        JsonObject data = new JsonObject();
        data.add("exerciseRevise", job);
        data.add("list", list);
        return ok(data);
    }

    /** IEBS2003 studentAnswerList [{reviseId, questionId, reviseAnswer, reviseAnswerPic}]: the revision is handed in. */
    static Object submitRevision(Call c) {
        JsonElement list = c.param.get("studentAnswerList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return fail("没有订正内容");
        }
        for (JsonElement el : list.getAsJsonArray()) {
            JsonObject m = el.getAsJsonObject();
            String exerciseId = State.s(m, "reviseId");
            for (JsonObject sub : c.state.where("hw_submissions", "exerciseId", exerciseId)) {
                if (!"1".equals(State.s(sub, "reviseStuStatus"))) {
                    continue;
                }
                JsonObject a = answer(c, exerciseId, State.s(sub, "studentId"), State.s(m, "questionId"));
                if (!"1".equals(State.s(a, "correctResult"))) {
                    continue;
                }
                a.addProperty("reviseAnswer", str(m, "reviseAnswer"));
                String pic = str(m, "reviseAnswerPic");
                a.addProperty("reviseAnswerPic", pic.isEmpty() ? pic : fileUrl(pic));
                a.addProperty("reviseResult", "");
                sub.addProperty("reviseStuStatus", "0");
            }
        }
        return ok(null);
    }

    /** IEBS2006 exerciseId: the students by revision state: handed in (to check), still to revise, finished. */
    static Object revisionsOfExercise(Call c) {
        JsonObject e = exercise(c, c.str("exerciseId"));
        if (e == null) {
            return fail("作业不存在");
        }
        JsonArray handedIn = new JsonArray();
        JsonArray toRevise = new JsonArray();
        JsonArray finished = new JsonArray();
        for (JsonObject sub : c.state.where("hw_submissions", "exerciseId", State.s(e, "id"))) {
            String st = State.s(sub, "reviseStuStatus");
            if (st == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", num(sub, "id"));
            o.addProperty("createDate", str(sub, "reviseDate"));
            o.addProperty("status", st);
            o.addProperty("exerciseId", State.s(e, "id"));
            o.addProperty("studentId", State.s(sub, "studentId"));
            o.addProperty("studentName", studentName(c, State.s(sub, "studentId")));
            ("0".equals(st) ? handedIn : "1".equals(st) ? toRevise : finished).add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("exerciseId", State.s(e, "id"));
        data.addProperty("chapterTreeName", str(e, "chapterTreeName"));
        data.addProperty("classHour", str(e, "classHour"));
        data.addProperty("className", str(e, "className"));
        data.add("revisedList", handedIn);
        data.add("unRevisedList", toRevise);
        data.add("correctRevisedList", finished);
        return ok(data);
    }

    /** IEBS2005: keeps the teacher's marks of a revision. */
    static Object saveRevisionCheck(Call c) {
        String[] es = keepMarks(c, "reviseResult", "reviseImg", "reviseVideo", true);
        return es[0] == null || es[1] == null ? fail("没有批改内容") : ok(null);
    }

    /** IEBS2007 optStatus ("2" passed, "1" revise again): the revision is checked; answers the next one waiting. */
    static Object submitRevisionCheck(Call c) {
        String[] es = keepMarks(c, "reviseResult", "reviseImg", "reviseVideo", true);
        String opt = c.str("optStatus", "");
        if (es[0] == null || es[1] == null || !("1".equals(opt) || "2".equals(opt))) {
            return fail("没有批改内容");
        }
        submission(c, es[0], es[1], true).addProperty("reviseStuStatus", opt);
        return ok(next(c, exercise(c, es[0]), "reviseStuStatus", "0"));
    }

    // ---- the question page ----

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** show.action?titleNumber&studentId&questionId&exerciseId: a question with the student's answer, the key and the analysis. */
    static Object questionPage(Call c) {
        JsonObject q = c.state.find("hw_questions", "id", c.str("questionId"));
        if (q == null) {
            return Reply.raw(404, "text/html;charset=UTF-8", "<html><body>试题不存在</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        page.append("<p>").append(html(State.s(q, "qstNo"))).append(". ").append(html(State.s(q, "fzPaperTitle"))).append("</p>");
        String exerciseId = c.str("exerciseId", "-1");
        String studentId = c.str("studentId", "-1");
        if (!"-1".equals(studentId)) {
            JsonObject a = answer(c, exerciseId, studentId, State.s(q, "id"));
            page.append("<p>学生答案：").append(html(str(a, "studentAnswer")));
            if (!str(a, "studentAnswerPic").isEmpty()) {
                page.append("<br><img src=\"").append(html(str(a, "correctImg").isEmpty() ? str(a, "studentAnswerPic") : str(a, "correctImg"))).append("\">");
            }
            page.append("</p>");
        }
        page.append("<p>正确答案：").append(html(State.s(q, "fzPaperAnswer"))).append("</p>");
        page.append("<p>试题解析：").append(html(State.s(q, "fzPaperJiexi"))).append("</p></body></html>");
        return Reply.raw(200, "text/html;charset=UTF-8", page.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- uploads ----

    /** A picture or a recording: kept under /iebs/files/, answered with its name and the folder's URL. */
    static Object upload(Call c) {
        JsonObject svc;
        if (c.files.isEmpty()) {
            svc = fail("没有上传文件");
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("fileName", c.store(FILES, c.files.get(0)));
            data.addProperty("baseUrl", ORIGIN + "/iebs/files");
            svc = ok(data);
        }
        JsonObject out = new JsonObject();
        out.add("SvcCont", svc);
        return out;
    }
}
