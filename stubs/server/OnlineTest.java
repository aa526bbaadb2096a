// Stands in for the platform's servers (stand-in server, see README.md here): online tests:
// the question bank (phases, subjects, textbooks, chapter and knowledge-point
// trees, questions, difficulty and type lists, ready-made papers), publishing tests to classes or
// students, the teacher's test lists, correcting (marks, scores, comments, postil pictures,
// recorded explanations, revisions), the analyses computed from the stored answers, wrong notes,
// and the parent/student views of the same tests. Seed: data/onlinetest.json (and its pictures in
// data/onlinetest/), data/school.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class OnlineTest {

    /** Where uploads (postil pictures, recordings, exports) and the seed's answer pictures are served. */
    static final String UPLOADS = "http://www.school-platform.example/upload/";

    static void register(Routes r) {
        // question bank
        r.func("FUNCM0144", OnlineTest::phases);
        r.func("FUNCM0145", OnlineTest::subjects);
        r.func("FUNCM0112", OnlineTest::textbooks);
        r.func("FUNCM0113", OnlineTest::nodes);
        r.func("FUNCM0114", OnlineTest::bankQuestions);
        r.func("FUNCM0131", OnlineTest::pickLists);
        r.func("FUNCM0154", OnlineTest::grades);
        r.func("FUNCM2019042", OnlineTest::classStudents);
        r.func("FUNCM2019040", OnlineTest::publish);
        r.func("FUNCM2019043", OnlineTest::selectionPapers);
        r.func("FUNCM2019046", OnlineTest::selectionPaperDetails);
        r.func("FUNCM2019044", OnlineTest::publishSelectionPaper);
        // the teacher's tests
        r.func("FUNCM2019031", OnlineTest::teacherTests);
        r.func("FUNCM2019045", OnlineTest::withdraw);
        r.func("FUNCM2019096", OnlineTest::export);
        r.func("FUNCM2019039", OnlineTest::testContent);
        r.soap("UserWS", "testDetailForTeacher", OnlineTest::detailForTeacher);
        r.soap("UserWS", "TeaUrged", OnlineTest::urge);
        // correcting
        r.func("FUNCM2019032", OnlineTest::studentsByStatus);
        r.func("FUNCM0132", OnlineTest::remind);
        r.func("FUNCM2019033", OnlineTest::answerSheet);
        r.func("FUNCM2019041", OnlineTest::tempCorrects);
        r.func("FUNCM2019034", OnlineTest::saveTempCorrect);
        r.func("FUNCM2019035", OnlineTest::submitCorrection);
        r.rest("/timeebedu/noteImgUpload/imageUpload.action", OnlineTest::postilUpload);
        r.rest("/timeebedu/noteImgUpload/modifyImageUpload.action", OnlineTest::revisionPostilUpload);
        r.rest("/timeebedu/newStatistic/upload_mobile.action", OnlineTest::mediaUpload);
        r.func("FUNCM2019123", OnlineTest::excellentAnswers);
        r.func("FUNCM2019038", OnlineTest::wrongStudents);
        // revisions
        r.func("FUNCM2019131", OnlineTest::revisionSummary);
        r.func("FUNCM2019132", OnlineTest::revisionStudents);
        r.func("FUNCM2019133", OnlineTest::revisionRecord);
        r.func("FUNCM2019134", OnlineTest::revisionSheet);
        r.func("FUNCM2019135", OnlineTest::submitRevisionCheck);
        // analysis
        r.func("FUNCM2019036", OnlineTest::classAnalysis);
        r.func("FUNCM2019037", OnlineTest::studentAnalysis);
        r.func("FUNCM2019141", OnlineTest::knowledgeAnalysis);
        r.func("FUNCM2019125", OnlineTest::questionExplanations);
        // wrong notes
        r.func("FUNCM0097", OnlineTest::wrongNoteSubjects);
        r.func("FUNCM0096", OnlineTest::wrongNotes);
        // parents and students
        r.func("FUNCM0055", OnlineTest::childTests);
        r.func("FUNCM0057", OnlineTest::childTestDetail);
        r.func("FUNCM0052", OnlineTest::childTestQuestions);
        r.func("FUNCM0058", OnlineTest::childSubmitAnswers);
        r.func("FUNCM0056", OnlineTest::childSubmitAnswers);
        File[] seedFiles = new File(StubServer.dataDir(), "onlinetest").listFiles();
        if (seedFiles != null) {
            for (final File f : seedFiles) {
                r.rest("www.school-platform.example/upload/answers/" + f.getName(),
                        c -> Reply.raw(200, "image/png", Files.readAllBytes(f.toPath())));
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return SignIn.now();
    }

    static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static String str(JsonObject row, String field) {
        String v = State.s(row, field);
        return v == null ? "" : v;
    }

    static int num(String v, int def) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean isNumber(String v) {
        try {
            return v != null && new BigDecimal(v.trim()).signum() >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A JSON array parameter, whether sent as an array or as JSON text. */
    static JsonArray array(Call c, String name) {
        JsonElement e = c.param.get(name);
        if (e == null && c.fields.get(name) != null) {
            e = new JsonPrimitive(c.fields.get(name));
        }
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                return new JsonArray();
            }
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String pct(double fraction) {
        return new BigDecimal(fraction * 100).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** At most four decimals: rates are fractions (0.6667), scores points. */
    static String dec(double v) {
        return new BigDecimal(v).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static JsonObject user(State st, String userId) {
        return st.find("users", "userId", userId);
    }

    static String trueName(State st, String userId) {
        return str(user(st, userId), "trueName");
    }

    static JsonObject question(State st, String paperId) {
        return st.find("bankQuestions", "paperId", paperId);
    }

    static JsonObject job(State st, String jobId) {
        return st.find("testJobs", "jobId", jobId);
    }

    static JsonObject jobOfClassJob(State st, JsonObject classJob) {
        return classJob == null ? null : job(st, str(classJob, "jobId"));
    }

    static List<JsonObject> jobQuestions(JsonObject job) {
        List<JsonObject> list = new ArrayList<>();
        if (job != null && job.has("questions")) {
            for (JsonElement e : job.getAsJsonArray("questions")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static boolean expired(JsonObject job) {
        return time(str(job, "endTime")) < System.currentTimeMillis();
    }

    static List<JsonObject> answersOf(State st, String userJobId) {
        return st.where("userAnswers", "userJobId", userJobId);
    }

    static JsonObject answerTo(State st, String userJobId, String questionId) {
        for (JsonObject a : answersOf(st, userJobId)) {
            if (str(a, "questionId").equals(questionId)) {
                return a;
            }
        }
        return null;
    }

    static List<JsonObject> userJobs(State st, String classJobId, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject uj : st.where("userJobs", "classJobId", classJobId)) {
            if (status == null || status.equals(str(uj, "status"))) {
                list.add(uj);
            }
        }
        return list;
    }

    static String subjectName(State st, String subjectId) {
        return str(st.find("subjects", "subjectId", subjectId), "subjectName");
    }

    static String className(State st, String classId) {
        return str(st.find("classes", "classId", classId), "className");
    }

    /** A question's full value in a test (papers give each question a score; homework none). */
    static String value(JsonObject job, String questionId) {
        for (JsonObject q : jobQuestions(job)) {
            if (str(q, "questionId").equals(questionId)) {
                return str(q, "score");
            }
        }
        return "";
    }

    /** How right an answer is: 1 right, 0.5 half right, 0 wrong (papers: score over full value). */
    static double rightness(JsonObject job, JsonObject answer) {
        if (answer == null) {
            return 0;
        }
        String full = value(job, str(answer, "questionId"));
        if (num(str(job, "jobType"), 1) == 2 && isNumber(full) && isNumber(str(answer, "score")) && num(full, 0) > 0) {
            return Double.parseDouble(str(answer, "score")) / Double.parseDouble(full);
        }
        switch (str(answer, "rightStatus")) {
            case "0":
                return 1;
            case "1":
                return 0.5;
            default:
                return 0;
        }
    }

    static double totalScore(State st, JsonObject userJob) {
        double total = 0;
        for (JsonObject a : answersOf(st, str(userJob, "userJobId"))) {
            if (isNumber(str(a, "score"))) {
                total += Double.parseDouble(str(a, "score"));
            }
        }
        return total;
    }

    static double fullScore(JsonObject job) {
        double full = 0;
        for (JsonObject q : jobQuestions(job)) {
            if (isNumber(str(q, "score"))) {
                full += Double.parseDouble(str(q, "score"));
            }
        }
        return full;
    }

    /** A corrected student's share of the test done right (0..1). */
    static double rightRate(State st, JsonObject job, JsonObject userJob) {
        List<JsonObject> questions = jobQuestions(job);
        if (questions.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (JsonObject q : questions) {
            sum += rightness(job, answerTo(st, str(userJob, "userJobId"), str(q, "questionId")));
        }
        return sum / questions.size();
    }

    static JsonObject picture(String folder, String name) {
        JsonObject data = new JsonObject();
        data.addProperty("fileName", name);
        data.addProperty("realAddr", folder + name);
        data.addProperty("viewAddr", folder);
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- question bank

    /** FUNCM0144 userId: the phases of the user's school. */
    static Object phases(Call c) {
        JsonObject u = user(c.state, c.str("userId", ""));
        JsonObject school = u == null ? null : c.state.find("schools", "schoolId", str(u, "orgId"));
        JsonArray data = new JsonArray();
        if (school != null) {
            for (JsonElement id : school.getAsJsonArray("phaseIds")) {
                JsonObject p = c.state.find("phases", "phaseId", id.getAsString());
                if (p != null) {
                    data.add(State.pick(p, "phaseId", "phaseName"));
                }
            }
        }
        return Reply.ok(data);
    }

    /** FUNCM0145 phaseId, userId: the phase's subjects the teacher teaches (all of them when none). */
    static Object subjects(Call c) {
        JsonObject phase = c.state.find("phases", "phaseId", c.str("phaseId", ""));
        if (phase == null) {
            return Reply.fail("学段不存在");
        }
        Set<String> taught = new LinkedHashSet<>();
        for (JsonObject t : c.state.where("teaching", "userId", c.str("userId", ""))) {
            taught.add(str(t, "subjectId"));
        }
        JsonArray all = new JsonArray();
        JsonArray mine = new JsonArray();
        for (JsonElement id : phase.getAsJsonArray("subjectIds")) {
            JsonObject s = c.state.find("subjects", "subjectId", id.getAsString());
            if (s != null) {
                all.add(State.pick(s, "subjectId", "subjectName"));
                if (taught.contains(id.getAsString())) {
                    mine.add(State.pick(s, "subjectId", "subjectName"));
                }
            }
        }
        return Reply.ok(mine.size() > 0 ? mine : all);
    }

    /** FUNCM0112 subjectId: the subject's textbooks. */
    static Object textbooks(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject b : c.state.where("textbooks", "subjectId", c.str("subjectId", ""))) {
            data.add(State.pick(b, "selectId", "title"));
        }
        return Reply.ok(data);
    }

    /** FUNCM0113 bookId, parentId, type (1 chapters of the book, 2 knowledge points of the subject), subjectId. */
    static Object nodes(Call c) {
        String type = c.str("type", "1");
        JsonArray data = new JsonArray();
        for (JsonObject n : c.state.where("bookNodes", "parentId", c.str("parentId", "-1"))) {
            boolean mine = "1".equals(type) ? str(n, "bookId").equals(c.str("bookId", "")) && "1".equals(str(n, "type"))
                    : !"1".equals(str(n, "type")) && str(n, "subjectId").equals(c.str("subjectId", ""));
            if (mine) {
                data.add(State.pick(n, "id", "title", "leafId", "isEnd"));
            }
        }
        return Reply.ok(data);
    }

    /** A node and all nodes below it. */
    static Set<String> subtree(State st, String nodeId) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(nodeId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject n : st.table("bookNodes")) {
                if (ids.contains(str(n, "parentId")) && ids.add(str(n, "id"))) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    /**
     * FUNCM0114 nodeId (a chapter or knowledge point), catId (difficulty), qualityId (question
     * type), pageNum (from 1), pageSize: the bank's questions under the node.
     */
    static Object bankQuestions(Call c) {
        Set<String> nodes = subtree(c.state, c.str("nodeId", ""));
        String catId = c.str("catId", "");
        String qualityId = c.str("qualityId", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject q : c.state.table("bankQuestions")) {
            boolean under = false;
            for (JsonElement id : q.getAsJsonArray("nodeIds")) {
                under |= nodes.contains(id.getAsString());
            }
            if (under && (catId.isEmpty() || catId.equals(str(q, "catId"))) && (qualityId.isEmpty() || qualityId.equals(str(q, "qualityId")))) {
                found.add(State.pick(q, "paperId", "paperLibId", "paperType", "qstType", "qstDificulty", "qstKey", "qstKeyId",
                        "fzPaperTitle", "fzPaperAnswer", "fzPaperJiexi"));
            }
        }
        int size = Math.max(1, c.num("pageSize", 10));
        return Reply.ok(State.slice(found, (Math.max(1, c.num("pageNum", 1)) - 1) * size, size));
    }

    /** FUNCM0131: the difficulty and question-type lists of the filters. */
    static Object pickLists(Call c) {
        JsonObject data = new JsonObject();
        data.add("catDifficultyList", c.state.dump("difficulties", null, null));
        JsonArray types = new JsonArray();
        for (JsonObject t : c.state.table("questionTypes")) {
            types.add(State.pick(t, "questionId", "questionName"));
        }
        data.add("questionTypeList", types);
        return Reply.ok(data);
    }

    /** FUNCM0154 phaseId: the phase's grades. */
    static Object grades(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject g : c.state.where("grades", "phaseId", c.str("phaseId", ""))) {
            data.add(State.pick(g, "gradeId", "gradeName"));
        }
        return Reply.ok(data);
    }

    static List<JsonObject> studentsOf(State st, String classId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : st.where("users", "realClassId", classId)) {
            if ("3".equals(str(u, "userType"))) {
                list.add(u);
            }
        }
        return list;
    }

    /** FUNCM2019042 classId: the class's students to publish to. */
    static Object classStudents(Call c) {
        if (c.state.find("classes", "classId", c.str("classId", "")) == null) {
            return Reply.fail("班级不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonObject u : studentsOf(c.state, c.str("classId", ""))) {
            JsonObject s = new JsonObject();
            s.addProperty("userId", str(u, "userId"));
            s.addProperty("truename", str(u, "trueName"));
            s.addProperty("headpicture", str(u, "headPicture"));
            s.addProperty("pictureView", str(u, "headPicture"));
            data.add(s);
        }
        return Reply.ok(data);
    }

    /**
     * Makes a test for the chosen students: one class job per class, one copy per student. The
     * students come as [{stuId, classId}]; each must be in that class.
     */
    static Object createTest(State st, String teacherId, String name, int jobType, String subjectId, String start, String end,
                             String isOpenAnswer, String answerTime, String totalScore, String difficulty,
                             JsonArray questions, JsonArray students) {
        JsonObject teacher = user(st, teacherId);
        if (teacher == null || !"4".equals(str(teacher, "userType"))) {
            return Reply.fail("请使用老师账号发布");
        }
        if (name == null || name.trim().isEmpty()) {
            return Reply.fail("测评名称不能为空");
        }
        if (questions.size() == 0) {
            return Reply.fail("请选择试题");
        }
        if (students.size() == 0) {
            return Reply.fail("请选择班级学生");
        }
        if (time(start) == 0 || time(end) == 0 || time(start) > time(end)) {
            return Reply.fail("作答开始时间不能大于结束时间");
        }
        for (JsonElement q : questions) {
            if (question(st, str(q.getAsJsonObject(), "questionId")) == null) {
                return Reply.fail("试题不存在");
            }
        }
        Map<String, Set<String>> byClass = new LinkedHashMap<>();
        for (JsonElement e : students) {
            JsonObject s = e.getAsJsonObject();
            JsonObject u = user(st, str(s, "stuId"));
            if (u == null || !str(u, "realClassId").equals(str(s, "classId"))) {
                return Reply.fail("学生不在该班级");
            }
            if (!byClass.containsKey(str(s, "classId"))) {
                byClass.put(str(s, "classId"), new LinkedHashSet<>());
            }
            byClass.get(str(s, "classId")).add(str(s, "stuId"));
        }
        JsonObject job = new JsonObject();
        job.addProperty("paperName", name.trim());
        job.addProperty("jobType", jobType);
        job.addProperty("subjectId", subjectId);
        job.addProperty("teacherId", teacherId);
        job.addProperty("optTime", now());
        job.addProperty("startTime", start);
        job.addProperty("endTime", end);
        job.addProperty("isOpenAnswer", isOpenAnswer);
        job.addProperty("answerTime", answerTime);
        job.addProperty("totalScore", totalScore);
        job.addProperty("difficultyValue", difficulty);
        job.add("questions", questions);
        st.insert("testJobs", "jobId", job);
        job.addProperty("jobCode", "JC" + str(job, "jobId"));
        for (Map.Entry<String, Set<String>> e : byClass.entrySet()) {
            JsonObject cj = new JsonObject();
            cj.addProperty("jobId", str(job, "jobId"));
            cj.addProperty("classId", e.getKey());
            st.insert("classJobs", "classJobId", cj);
            for (String stuId : e.getValue()) {
                JsonObject uj = new JsonObject();
                uj.addProperty("classJobId", str(cj, "classJobId"));
                uj.addProperty("jobId", str(job, "jobId"));
                uj.addProperty("classId", e.getKey());
                uj.addProperty("userId", stuId);
                uj.addProperty("status", "0");
                uj.addProperty("commitTime", "");
                uj.addProperty("correctTime", "");
                uj.addProperty("remarkContent", "");
                uj.addProperty("modifyStatus", "");
                st.insert("userJobs", "userJobId", uj);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("jobId", str(job, "jobId"));
        data.addProperty("jobCode", str(job, "jobCode"));
        return Reply.ok(data);
    }

    /**
     * FUNCM2019040 userId, themname, classIds [{stuId, classId}], examList [{questionId,
     * questionLibId, typeSn, questionSn, score...}], startDate, endDate, subjectId, jobType (1
     * homework, 2 paper: every question needs a score and the paper an answering time).
     */
    static Object publish(Call c) {
        int jobType = c.num("jobType", 1);
        JsonArray exam = array(c, "examList");
        JsonArray questions = new JsonArray();
        for (JsonElement e : exam) {
            JsonObject p = e.getAsJsonObject();
            JsonObject q = new JsonObject();
            q.addProperty("questionId", str(p, "questionId"));
            q.addProperty("questionLibId", str(p, "questionLibId"));
            q.addProperty("typeSn", str(p, "typeSn"));
            q.addProperty("questionSn", str(p, "questionSn"));
            if (jobType == 2) {
                if (!isNumber(str(p, "score")) || num(str(p, "score"), 0) <= 0) {
                    return Reply.fail("请设置每题分值");
                }
                q.addProperty("score", str(p, "score"));
            }
            questions.add(q);
        }
        if (jobType == 2 && !isNumber(c.str("answerTime", ""))) {
            return Reply.fail("考试时间不能为空");
        }
        return createTest(c.state, c.str("userId", ""), c.str("themname", ""), jobType, c.str("subjectId", ""),
                c.str("startDate", ""), c.str("endDate", ""), c.str("isOpenAnswer", "0"), c.str("answerTime", ""),
                c.str("totalScore", ""), c.str("difficultyValue", ""), questions, array(c, "classIds"));
    }

    /** FUNCM2019043 sectionId, gradeId, subjectId, paperSource, jobType ("" for any), words of the name (paperName), pageNum (from 0), pageSize. */
    static Object selectionPapers(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : c.state.table("selectionPapers")) {
            boolean match = true;
            for (String f : new String[]{"sectionId", "gradeId", "subjectId", "paperSource", "jobType"}) {
                String want = c.str(f, "");
                match &= want.isEmpty() || want.equals(str(p, f));
            }
            if (match && str(p, "paperName").contains(c.str("paperName", ""))) {
                found.add(State.omit(p, "questions", "details", "orgId"));
            }
        }
        int size = Math.max(1, c.num("pageSize", 20));
        return Reply.ok(State.slice(found, c.num("pageNum", 0) * size, size));
    }

    /** FUNCM2019046 paperCode, pageNum, pageSize: the papers of a ready-made paper's series. */
    static Object selectionPaperDetails(Call c) {
        JsonObject paper = c.state.find("selectionPapers", "paperCode", c.str("paperCode", ""));
        if (paper == null) {
            return Reply.fail("试卷不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : paper.getAsJsonArray("details")) {
            JsonObject d = State.omit(e.getAsJsonObject(), "questions");
            d.addProperty("paperTypeName", "2".equals(str(d, "paperType")) ? "试卷" : "作业");
            d.addProperty("gradeName", str(paper, "grade"));
            d.addProperty("subjectName", str(paper, "subject"));
            d.addProperty("year", str(paper, "jobYear"));
            d.addProperty("versionName", str(paper, "versionName"));
            found.add(d);
        }
        int size = Math.max(1, c.num("pageSize", 20));
        return Reply.ok(State.slice(found, c.num("pageNum", 0) * size, size));
    }

    /** A ready-made paper, or one of its detail papers, with its subject. */
    static JsonObject[] paperByCode(State st, String code) {
        for (JsonObject p : st.table("selectionPapers")) {
            if (str(p, "paperCode").equals(code)) {
                return new JsonObject[]{p, p};
            }
            for (JsonElement e : p.getAsJsonArray("details")) {
                if (str(e.getAsJsonObject(), "paperCode").equals(code)) {
                    return new JsonObject[]{e.getAsJsonObject(), p};
                }
            }
        }
        return null;
    }

    /** FUNCM2019044 paperCode, paperName, answerTime, answerStarttime, answerEndtime, teacherId, isOpenAnswer, content [{stuId, classId}]. */
    static Object publishSelectionPaper(Call c) {
        JsonObject[] found = paperByCode(c.state, c.str("paperCode", ""));
        if (found == null) {
            return Reply.fail("试卷不存在");
        }
        JsonObject paper = found[0];
        int jobType = "2".equals(str(paper, "paperType")) ? 2 : 1;
        JsonArray questions = new JsonArray();
        double total = 0;
        int sn = 0;
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject q = new JsonObject();
            q.addProperty("questionId", str(p, "questionId"));
            q.addProperty("questionLibId", "1");
            q.addProperty("typeSn", "0");
            q.addProperty("questionSn", String.valueOf(sn++));
            if (jobType == 2) {
                q.addProperty("score", str(p, "score"));
                total += num(str(p, "score"), 0);
            }
            questions.add(q);
        }
        return createTest(c.state, c.str("teacherId", ""), c.str("paperName", ""), jobType, str(found[1], "subjectId"),
                c.str("answerStarttime", ""), c.str("answerEndtime", ""), c.str("isOpenAnswer", "0"), c.str("answerTime", ""),
                jobType == 2 ? dec(total) : "", "", questions, array(c, "content"));
    }

    // ---------------------------------------------------------------- the teacher's tests

    /**
     * A class's test as the lists show it. jobStatus: 3 the answering time is over and nobody
     * submitted (it can be withdrawn), 2 everything submitted is corrected, 1 otherwise.
     */
    static JsonObject testBean(State st, JsonObject classJob) {
        JsonObject job = jobOfClassJob(st, classJob);
        List<JsonObject> all = userJobs(st, str(classJob, "classJobId"), null);
        int submitted = 0;
        int toCorrect = 0;
        int corrected = 0;
        int revisions = 0;
        for (JsonObject uj : all) {
            String status = str(uj, "status");
            submitted += "0".equals(status) ? 0 : 1;
            toCorrect += "1".equals(status) ? 1 : 0;
            corrected += "2".equals(status) ? 1 : 0;
            revisions += str(uj, "modifyStatus").isEmpty() ? 0 : 1;
        }
        String jobStatus;
        if (submitted == 0 && expired(job)) {
            jobStatus = "3";
        } else if (submitted > 0 && toCorrect == 0 && (submitted == all.size() || expired(job))) {
            jobStatus = "2";
        } else {
            jobStatus = "1";
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", str(job, "jobId"));
        b.addProperty("jobStatus", jobStatus);
        b.addProperty("jobType", num(str(job, "jobType"), 1));
        b.addProperty("paperType", num(str(job, "jobType"), 1));
        b.addProperty("modifyFlag", revisions);
        b.addProperty("className", className(st, str(classJob, "classId")));
        b.addProperty("startTime", str(job, "startTime"));
        b.addProperty("endTime", str(job, "endTime"));
        b.addProperty("paperName", str(job, "paperName"));
        b.addProperty("optTime", str(job, "optTime"));
        b.addProperty("allotCount", all.size());
        b.addProperty("notSubmittedCount", all.size() - submitted);
        b.addProperty("submittedCount", submitted);
        b.addProperty("toCorrectCount", toCorrect);
        b.addProperty("correctedcount", corrected);
        b.addProperty("classJobId", str(classJob, "classJobId"));
        b.addProperty("jobCode", str(job, "jobCode"));
        b.addProperty("subjectName", subjectName(st, str(job, "subjectId")));
        return b;
    }

    /** FUNCM2019031 userId, classId, jobStatus, jobType ("" for any), pageNum (from 0), pageSize: newest first. */
    static Object teacherTests(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject cj : c.state.where("classJobs", "classId", c.str("classId", ""))) {
            JsonObject job = jobOfClassJob(c.state, cj);
            if (job == null || !str(job, "teacherId").equals(c.str("userId", ""))) {
                continue;
            }
            JsonObject b = testBean(c.state, cj);
            String status = c.str("jobStatus", "");
            String type = c.str("jobType", "");
            if ((status.isEmpty() || status.equals(str(b, "jobStatus"))) && (type.isEmpty() || type.equals(str(job, "jobType")))) {
                found.add(b);
            }
        }
        found.sort(Comparator.comparing((JsonObject b) -> str(b, "optTime")).reversed());
        int size = Math.max(1, c.num("pageSize", 10));
        return Reply.ok(State.slice(found, c.num("pageNum", 0) * size, size));
    }

    static void removeClassJob(State st, String classJobId) {
        for (JsonObject uj : st.where("userJobs", "classJobId", classJobId)) {
            st.delete("userAnswers", "userJobId", str(uj, "userJobId"));
            st.delete("tempCorrects", "userJobId", str(uj, "userJobId"));
        }
        st.delete("userJobs", "classJobId", classJobId);
        st.delete("classMedia", "classJobId", classJobId);
        st.delete("classJobs", "classJobId", classJobId);
    }

    /** FUNCM2019045 classJobId (or jobId for all its classes): withdraws a test nobody has submitted. */
    static Object withdraw(Call c) {
        List<JsonObject> classJobs = new ArrayList<>();
        if (c.str("classJobId") != null) {
            JsonObject cj = c.state.find("classJobs", "classJobId", c.str("classJobId"));
            if (cj != null) {
                classJobs.add(cj);
            }
        } else {
            classJobs.addAll(c.state.where("classJobs", "jobId", c.str("jobId", "")));
        }
        if (classJobs.isEmpty()) {
            return Reply.fail("测评不存在");
        }
        for (JsonObject cj : classJobs) {
            for (JsonObject uj : userJobs(c.state, str(cj, "classJobId"), null)) {
                if (!"0".equals(str(uj, "status"))) {
                    return Reply.fail("已有学生提交，不能撤回");
                }
            }
        }
        String jobId = str(classJobs.get(0), "jobId");
        for (JsonObject cj : classJobs) {
            removeClassJob(c.state, str(cj, "classJobId"));
        }
        if (c.state.where("classJobs", "jobId", jobId).isEmpty()) {
            c.state.delete("testJobs", "jobId", jobId);
        }
        return Reply.ok();
    }

    /** FUNCM2019096 jobCode, exportType (1 teacher's copy with answers, 2 students' copy): a text file of the test. */
    static Object export(Call c) {
        JsonObject job = c.state.find("testJobs", "jobCode", c.str("jobCode", ""));
        if (job == null) {
            return Reply.fail("测评不存在");
        }
        boolean teacher = "1".equals(c.str("exportType", ""));
        StringBuilder text = new StringBuilder(str(job, "paperName")).append("\n\n");
        int n = 1;
        for (JsonObject q : jobQuestions(job)) {
            JsonObject bq = question(c.state, str(q, "questionId"));
            text.append(n++).append(". ").append(str(bq, "fzPaperTitle").replaceAll("<[^>]+>", " ").replace("&nbsp;", " ")).append('\n');
            if (teacher) {
                text.append("答案：").append(str(bq, "fzPaperAnswer")).append('\n');
                text.append("解析：").append(str(bq, "fzPaperJiexi").replaceAll("<[^>]+>", "")).append('\n');
            }
            text.append('\n');
        }
        String folder = UPLOADS + "export/";
        String name = str(job, "jobCode") + (teacher ? "_teacher" : "_student") + ".txt";
        c.state.storeFile(folder + name, "text/plain;charset=UTF-8", text.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject reply = Reply.ok();
        reply.addProperty("data", folder + name);
        return reply;
    }

    /** FUNCM2019039 jobCode (or jobId): the test's questions with answers and analyses, and its summary. */
    static Object testContent(Call c) {
        JsonObject job = c.str("jobCode") != null ? c.state.find("testJobs", "jobCode", c.str("jobCode"))
                : c.state.find("testJobs", "jobId", c.str("jobId", ""));
        if (job == null) {
            return Reply.fail("测评不存在");
        }
        JsonArray list = new JsonArray();
        int[] byType = new int[3];
        Set<String> points = new LinkedHashSet<>();
        for (JsonObject q : jobQuestions(job)) {
            JsonObject bq = question(c.state, str(q, "questionId"));
            list.add(State.pick(bq, "fzPaperTitle", "fzPaperAnswer", "fzPaperJiexi"));
            byType[Math.min(2, num(str(bq, "paperType"), 2))]++;
            points.add(str(bq, "qstKey"));
        }
        JsonObject data = new JsonObject();
        data.add("onlinejobList", list);
        data.addProperty("totalQuestions", list.size());
        data.addProperty("choiceQuestions", byType[0]);
        data.addProperty("fillBlankQuestions", byType[1]);
        data.addProperty("jiedaQuestions", byType[2]);
        data.addProperty("panduanQuestions", 0);
        data.addProperty("questionDifficutly", str(job, "difficultyValue"));
        JsonArray keys = new JsonArray();
        for (String p : points) {
            keys.add(p);
        }
        data.add("keyPointList", keys);
        return Reply.ok(data);
    }

    /** SOAP testDetailForTeacher(userId, jobId, classId, type): who submitted and who didn't. */
    static Object detailForTeacher(Call c) {
        JsonObject cj = null;
        for (JsonObject x : c.state.where("classJobs", "jobId", c.arg(1))) {
            if (str(x, "classId").equals(c.arg(2))) {
                cj = x;
            }
        }
        if (cj == null) {
            return Reply.fail("测评不存在");
        }
        JsonArray submitted = new JsonArray();
        JsonArray unsubmitted = new JsonArray();
        for (JsonObject uj : userJobs(c.state, str(cj, "classJobId"), null)) {
            JsonObject s = new JsonObject();
            s.addProperty("name", trueName(c.state, str(uj, "userId")));
            s.addProperty("avatar", str(user(c.state, str(uj, "userId")), "headPicture"));
            s.addProperty("finishDate", str(uj, "commitTime"));
            s.addProperty("testState", "2".equals(str(uj, "status")) ? "1" : "0");
            ("0".equals(str(uj, "status")) ? unsubmitted : submitted).add(s);
        }
        JsonObject data = new JsonObject();
        JsonObject sub = new JsonObject();
        sub.addProperty("count", submitted.size());
        sub.add("memberList", submitted);
        JsonObject unsub = new JsonObject();
        unsub.addProperty("count", unsubmitted.size());
        unsub.add("memberList", unsubmitted);
        data.add("submitInfo", sub);
        data.add("unsubmitInfo", unsub);
        return Reply.ok(data);
    }

    static int remindAll(State st, String jobCode, List<String> studentIds) {
        for (String id : studentIds) {
            JsonObject r = new JsonObject();
            r.addProperty("jobCode", jobCode);
            r.addProperty("userId", id);
            r.addProperty("time", now());
            st.insert("testReminders", null, r);
        }
        return studentIds.size();
    }

    /** SOAP TeaUrged(classId, jobId, type): reminds the class's students who haven't submitted. */
    static Object urge(Call c) {
        JsonObject job = job(c.state, c.arg(1));
        List<String> ids = new ArrayList<>();
        for (JsonObject cj : c.state.where("classJobs", "jobId", c.arg(1))) {
            if (str(cj, "classId").equals(c.arg(0))) {
                for (JsonObject uj : userJobs(c.state, str(cj, "classJobId"), "0")) {
                    ids.add(str(uj, "userId"));
                }
            }
        }
        if (job == null || ids.isEmpty()) {
            return Reply.fail("没有需要催收的学生");
        }
        remindAll(c.state, str(job, "jobCode"), ids);
        return Reply.ok();
    }

    // ---------------------------------------------------------------- correcting

    static JsonObject studentBean(State st, JsonObject uj) {
        JsonObject job = job(st, str(uj, "jobId"));
        JsonObject u = user(st, str(uj, "userId"));
        JsonObject b = new JsonObject();
        b.addProperty("id", str(uj, "userJobId"));
        b.addProperty("userJobId", str(uj, "userJobId"));
        b.addProperty("userId", str(uj, "userId"));
        b.addProperty("truename", str(u, "trueName"));
        b.addProperty("headpicture", str(u, "headPicture"));
        b.addProperty("realClassId", str(uj, "classId"));
        b.addProperty("classJobId", str(uj, "classJobId"));
        b.addProperty("jobCode", str(job, "jobCode"));
        b.addProperty("commitTime", str(uj, "commitTime"));
        b.addProperty("correctTime", str(uj, "correctTime"));
        b.addProperty("endTime", str(job, "endTime"));
        b.addProperty("paperType", str(job, "jobType"));
        return b;
    }

    /** FUNCM2019032 classJobId, status (0 not submitted, 1 to correct, 2 corrected): the students. */
    static Object studentsByStatus(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject uj : userJobs(c.state, c.str("classJobId", ""), c.str("status", ""))) {
            data.add(studentBean(c.state, uj));
        }
        return Reply.ok(data);
    }

    /** FUNCM0132 examId (the test's code), stuArr (JSON array of student ids): one reminder each. */
    static Object remind(Call c) {
        JsonObject job = c.state.find("testJobs", "jobCode", c.str("examId", ""));
        if (job == null) {
            job = c.state.find("testJobs", "jobId", c.str("examId", ""));
        }
        if (job == null) {
            return Reply.fail("测评不存在");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : array(c, "stuArr")) {
            ids.add(e.getAsString());
        }
        if (ids.isEmpty()) {
            return Reply.fail("没有需要提醒的学生");
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", remindAll(c.state, str(job, "jobCode"), ids));
        return Reply.ok(data);
    }

    static JsonObject userJobOf(State st, String classJobId, String studentId) {
        for (JsonObject uj : userJobs(st, classJobId, null)) {
            if (str(uj, "userId").equals(studentId)) {
                return uj;
            }
        }
        return null;
    }

    /** FUNCM2019033 classJobId, studentId: the student's answer sheet, question by question. */
    static Object answerSheet(Call c) {
        JsonObject uj = userJobOf(c.state, c.str("classJobId", ""), c.str("studentId", ""));
        if (uj == null) {
            return Reply.fail("该学生没有这份测评");
        }
        JsonObject job = job(c.state, str(uj, "jobId"));
        JsonArray list = new JsonArray();
        for (JsonObject q : jobQuestions(job)) {
            JsonObject bq = question(c.state, str(q, "questionId"));
            JsonObject a = answerTo(c.state, str(uj, "userJobId"), str(q, "questionId"));
            JsonObject b = new JsonObject();
            b.addProperty("workId", str(bq, "paperId"));
            b.addProperty("paperLibId", num(str(bq, "paperLibId"), 1));
            b.addProperty("workContent", str(bq, "fzPaperTitle"));
            b.addProperty("answer", str(bq, "fzPaperAnswer"));
            b.addProperty("analyze", str(bq, "fzPaperJiexi"));
            b.addProperty("knowlePoint", str(bq, "qstKey"));
            b.addProperty("testType", num(str(bq, "paperType"), 2));
            b.addProperty("value", str(q, "score"));
            b.addProperty("userAnswerId", str(a, "userAnswerId"));
            b.addProperty("stuAnswer", str(a, "stuAnswer"));
            b.addProperty("answerPic", str(a, "answerPic"));
            b.addProperty("judge", str(a, "rightStatus").isEmpty() ? -1 : num(str(a, "rightStatus"), -1));
            b.addProperty("stuScore", str(a, "score"));
            b.addProperty("answerScore", str(a, "score"));
            b.addProperty("goodAnswer", str(a, "goodAnswer"));
            b.addProperty("modifyStatus", str(a, "modifyStatus"));
            b.addProperty("pizhuPicPath", str(a, "notesImg"));
            b.addProperty("mobile_videoPath", str(a, "videoPath"));
            b.addProperty("mobile_audioPath", str(a, "audioPath"));
            list.add(b);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", list);
        return Reply.ok(data);
    }

    /** FUNCM2019041 userJobId: the marks saved so far while correcting. */
    static Object tempCorrects(Call c) {
        return Reply.ok(c.state.dump("tempCorrects", "userJobId", c.str("userJobId", "")));
    }

    /** FUNCM2019034 tempCorrect {userJobId, userAnswerId, questionId, rightStatus, goodAnswer, modifyStatus, score, notesImg}. */
    static Object saveTempCorrect(Call c) {
        JsonElement e = c.param.get("tempCorrect");
        if (e == null || !e.isJsonObject()) {
            return Reply.fail("参数错误");
        }
        JsonObject t = e.getAsJsonObject();
        JsonObject answer = c.state.find("userAnswers", "userAnswerId", str(t, "userAnswerId"));
        if (answer == null || !str(answer, "userJobId").equals(str(t, "userJobId"))) {
            return Reply.fail("答案不存在");
        }
        c.state.delete("tempCorrects", "userAnswerId", str(t, "userAnswerId"));
        c.state.insert("tempCorrects", null, t.deepCopy());
        return Reply.ok();
    }

    /**
     * FUNCM2019035 userJobId, type (1 homework, 2 paper), remarkContent, correctInfo [{userAnswerId,
     * rightStatus | answerScore+questionScore, goodAnswer, modifyStatus}]: the student's test is
     * corrected; answers to revise mark the copy for revision.
     */
    static Object submitCorrection(Call c) {
        JsonObject uj = c.state.find("userJobs", "userJobId", c.str("userJobId", ""));
        if (uj == null) {
            return Reply.fail("测评不存在");
        }
        if ("0".equals(str(uj, "status"))) {
            return Reply.fail("该学生还未提交");
        }
        if ("2".equals(str(uj, "status"))) {
            return Reply.fail("该学生的测评已批改");
        }
        JsonObject job = job(c.state, str(uj, "jobId"));
        boolean paper = num(str(job, "jobType"), 1) == 2;
        JsonArray info = array(c, "correctInfo");
        List<JsonObject> answers = answersOf(c.state, str(uj, "userJobId"));
        if (info.size() < answers.size()) {
            return Reply.fail("还有题目未批改");
        }
        int n = 1;
        for (JsonElement e : info) {
            JsonObject i = e.getAsJsonObject();
            JsonObject a = c.state.find("userAnswers", "userAnswerId", str(i, "userAnswerId"));
            if (a == null || !str(a, "userJobId").equals(str(uj, "userJobId"))) {
                return Reply.fail("答案不存在");
            }
            if (paper) {
                String score = str(i, "answerScore");
                String full = value(job, str(a, "questionId"));
                if (!isNumber(score)) {
                    return Reply.fail("第" + n + "题目未批改！");
                }
                if (isNumber(full) && new BigDecimal(score).compareTo(new BigDecimal(full)) > 0) {
                    return Reply.fail("第" + n + "题得分超过题目分值！");
                }
            } else if (!str(i, "rightStatus").matches("[012]")) {
                return Reply.fail("第" + n + "题目未批改！");
            }
            n++;
        }
        boolean revise = false;
        for (JsonElement e : info) {
            JsonObject i = e.getAsJsonObject();
            JsonObject a = c.state.find("userAnswers", "userAnswerId", str(i, "userAnswerId"));
            if (paper) {
                BigDecimal score = new BigDecimal(str(i, "answerScore"));
                String full = value(job, str(a, "questionId"));
                a.addProperty("score", score.stripTrailingZeros().toPlainString());
                a.addProperty("rightStatus", score.signum() == 0 ? "2"
                        : isNumber(full) && score.compareTo(new BigDecimal(full)) >= 0 ? "0" : "1");
            } else {
                a.addProperty("rightStatus", str(i, "rightStatus"));
            }
            a.addProperty("goodAnswer", "1".equals(str(i, "goodAnswer")) ? "1" : "0");
            a.addProperty("modifyStatus", "1".equals(str(i, "modifyStatus")) ? "1" : "0");
            revise |= "1".equals(str(i, "modifyStatus"));
        }
        uj.addProperty("status", "2");
        uj.addProperty("correctTime", now());
        uj.addProperty("remarkContent", c.str("remarkContent", ""));
        uj.addProperty("teacherId", c.str("userId", ""));
        uj.addProperty("modifyStatus", revise ? "1" : "");
        c.state.delete("tempCorrects", "userJobId", str(uj, "userJobId"));
        return Reply.ok();
    }

    static String part(Call c, String name) {
        String v = c.fields.get(name);
        return v == null ? "" : v.replace("\"", "").trim();
    }

    /** POST noteImgUpload/imageUpload.action userAnswerId + the annotated picture: kept as the answer's postil. */
    static Object postilUpload(Call c) {
        JsonObject a = c.state.find("userAnswers", "userAnswerId", part(c, "userAnswerId"));
        if (a == null || c.files.isEmpty()) {
            return Reply.fail("保存失败");
        }
        String folder = UPLOADS + "notes/";
        String name = c.store(folder, c.files.get(0));
        a.addProperty("notesImg", folder + name);
        for (JsonObject t : c.state.where("tempCorrects", "userAnswerId", str(a, "userAnswerId"))) {
            t.addProperty("notesImg", name);
        }
        return picture(folder, name);
    }

    /** POST noteImgUpload/modifyImageUpload.action userAnswerId + picture: the postil of a revision. */
    static Object revisionPostilUpload(Call c) {
        JsonObject a = c.state.find("userAnswers", "userAnswerId", part(c, "userAnswerId"));
        if (a == null || c.files.isEmpty()) {
            return Reply.fail("保存失败");
        }
        String folder = UPLOADS + "notes/";
        String name = c.store(folder, c.files.get(0));
        a.addProperty("reviseNotesImg", folder + name);
        return picture(folder, name);
    }

    /**
     * POST newStatistic/upload_mobile.action objectType (userObject: userJobId, stuId; classObject:
     * classJobId, classId), videoType (1 video, 2 audio), questionId, teacherId + the recording:
     * an explanation for one student's answer or for the class.
     */
    static Object mediaUpload(Call c) {
        if (c.files.isEmpty()) {
            return Reply.fail("上传失败");
        }
        boolean video = "1".equals(part(c, "videoType"));
        String questionId = part(c, "questionId");
        JsonObject target;
        if ("userObject".equals(part(c, "objectType"))) {
            target = answerTo(c.state, part(c, "userJobId"), questionId);
            if (target == null) {
                return Reply.fail("答案不存在");
            }
        } else {
            if (c.state.find("classJobs", "classJobId", part(c, "classJobId")) == null || question(c.state, questionId) == null) {
                return Reply.fail("测评不存在");
            }
            target = new JsonObject();
            target.addProperty("classJobId", part(c, "classJobId"));
            target.addProperty("questionId", questionId);
            target.addProperty("questionLibId", part(c, "questionLibId"));
            target.addProperty("teacherId", part(c, "teacherId"));
            target.addProperty("time", now());
            c.state.insert("classMedia", null, target);
        }
        String folder = UPLOADS + "media/";
        String url = folder + c.store(folder, c.files.get(0));
        target.addProperty(video ? "videoPath" : "audioPath", url);
        target.addProperty(video ? "videoTime" : "audioTime", now());
        JsonObject reply = Reply.ok();
        reply.addProperty("data", url);
        reply.addProperty("message", "");
        return reply;
    }

    static JsonObject classJobOf(Call c) {
        String id = c.str("classJobId", c.str("jobid", ""));
        return c.state.find("classJobs", "classJobId", id);
    }

    /** FUNCM2019123 classJobId, paperId: the answers marked excellent in the class. */
    static Object excellentAnswers(Call c) {
        JsonObject cj = classJobOf(c);
        if (cj == null) {
            return Reply.fail("测评不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonObject uj : userJobs(c.state, str(cj, "classJobId"), "2")) {
            JsonObject a = answerTo(c.state, str(uj, "userJobId"), c.str("paperId", ""));
            if (a != null && "1".equals(str(a, "goodAnswer"))) {
                JsonObject ans = new JsonObject();
                ans.addProperty("goodTextAnswer", str(a, "stuAnswer"));
                ans.addProperty("goodImgAnswer", str(a, "notesImg").isEmpty() ? str(a, "answerPic") : str(a, "notesImg"));
                JsonArray list = new JsonArray();
                list.add(ans);
                JsonObject b = new JsonObject();
                b.addProperty("userName", trueName(c.state, str(uj, "userId")));
                b.addProperty("headPicture", str(user(c.state, str(uj, "userId")), "headPicture"));
                b.add("answer", list);
                data.add(b);
            }
        }
        return Reply.ok(data);
    }

    /** FUNCM2019038 classJobId, questionId: the corrected students who didn't get it (fully) right. */
    static Object wrongStudents(Call c) {
        JsonObject cj = classJobOf(c);
        if (cj == null) {
            return Reply.fail("测评不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonObject uj : userJobs(c.state, str(cj, "classJobId"), "2")) {
            JsonObject a = answerTo(c.state, str(uj, "userJobId"), c.str("questionId", ""));
            if (a != null && !"0".equals(str(a, "rightStatus"))) {
                JsonObject b = studentBean(c.state, uj);
                b.addProperty("textAnswer", str(a, "stuAnswer"));
                b.addProperty("imgAnswer", str(a, "notesImg").isEmpty() ? str(a, "answerPic") : str(a, "notesImg"));
                b.addProperty("answerTime", str(uj, "commitTime"));
                b.addProperty("wrongStudentHeadpicture", str(user(c.state, str(uj, "userId")), "headPicture"));
                data.add(b);
            }
        }
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- revisions

    /** FUNCM2019131 classJobId: how the class's revisions stand (1 to revise, 2 revised, 3 checked). */
    static Object revisionSummary(Call c) {
        JsonObject cj = classJobOf(c);
        if (cj == null) {
            return Reply.fail("测评不存在");
        }
        JsonObject job = jobOfClassJob(c.state, cj);
        int[] counts = new int[4];
        int all = 0;
        for (JsonObject uj : userJobs(c.state, str(cj, "classJobId"), null)) {
            all++;
            counts[Math.max(0, Math.min(3, num(str(uj, "modifyStatus"), 0)))]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("allotTime", str(job, "optTime"));
        data.addProperty("className", className(c.state, str(cj, "classId")));
        data.addProperty("totalCount", all);
        data.addProperty("modifyCount", counts[1] + counts[2] + counts[3]);
        data.addProperty("nosubmitCount", counts[1]);
        data.addProperty("noCorrectCount", counts[2]);
        data.addProperty("correctedCount", counts[3]);
        data.addProperty("jobCode", str(job, "jobCode"));
        return Reply.ok(data);
    }

    /** FUNCM2019132 classJobId, modifyStatus: the students in that revision state. */
    static Object revisionStudents(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject uj : userJobs(c.state, c.str("classJobId", ""), null)) {
            if (str(uj, "modifyStatus").equals(c.str("modifyStatus", "")) && !str(uj, "modifyStatus").isEmpty()) {
                JsonObject u = user(c.state, str(uj, "userId"));
                JsonObject b = new JsonObject();
                b.addProperty("userJobId", str(uj, "userJobId"));
                b.addProperty("userId", str(uj, "userId"));
                b.addProperty("trueName", str(u, "trueName"));
                b.addProperty("headPic", str(u, "headPicture"));
                b.addProperty("modifyStatus", str(uj, "modifyStatus"));
                b.addProperty("commitTime", str(uj, "reviseTime").isEmpty() ? str(uj, "commitTime") : str(uj, "reviseTime"));
                data.add(b);
            }
        }
        return Reply.ok(data);
    }

    static List<JsonObject> toRevise(State st, String userJobId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : answersOf(st, userJobId)) {
            if ("1".equals(str(a, "modifyStatus"))) {
                list.add(a);
            }
        }
        return list;
    }

    /** FUNCM2019134 userJobId: the student's revised answers to check. */
    static Object revisionSheet(Call c) {
        JsonObject uj = c.state.find("userJobs", "userJobId", c.str("userJobId", ""));
        if (uj == null) {
            return Reply.fail("测评不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : toRevise(c.state, str(uj, "userJobId"))) {
            JsonObject bq = question(c.state, str(a, "questionId"));
            JsonObject b = new JsonObject();
            b.addProperty("answerId", str(a, "userAnswerId"));
            b.addProperty("userJobId", str(uj, "userJobId"));
            b.addProperty("questionId", str(a, "questionId"));
            b.addProperty("questionLibId", str(a, "questionLibId"));
            b.addProperty("paperTitle", str(bq, "fzPaperTitle"));
            b.addProperty("paperAnswer", str(bq, "fzPaperAnswer"));
            b.addProperty("paperJiexi", str(bq, "fzPaperJiexi"));
            b.addProperty("paperType", str(bq, "paperType"));
            b.addProperty("testType", str(bq, "paperType"));
            b.addProperty("textAnswer", str(a, "reviseText"));
            b.addProperty("imgAnswer", str(a, "reviseImg"));
            b.addProperty("rightStatus", str(a, "reviseRightStatus"));
            b.addProperty("pizhuPicPath", str(a, "reviseNotesImg"));
            list.add(b);
        }
        JsonObject data = new JsonObject();
        data.add("questinList", list);
        return Reply.ok(data);
    }

    /** FUNCM2019135 userJobId, correctInfo [{answerId, rightStatus}]: the revision is checked. */
    static Object submitRevisionCheck(Call c) {
        JsonObject uj = c.state.find("userJobs", "userJobId", c.str("userJobId", ""));
        if (uj == null) {
            return Reply.fail("测评不存在");
        }
        if (!"2".equals(str(uj, "modifyStatus"))) {
            return Reply.fail("该学生没有待批阅的订正");
        }
        JsonArray info = array(c, "correctInfo");
        List<JsonObject> answers = toRevise(c.state, str(uj, "userJobId"));
        if (info.size() < answers.size()) {
            return Reply.fail("还有题目未批阅");
        }
        for (JsonElement e : info) {
            JsonObject i = e.getAsJsonObject();
            JsonObject a = c.state.find("userAnswers", "userAnswerId", str(i, "answerId"));
            if (a == null || !answers.contains(a) || !str(i, "rightStatus").matches("[012]")) {
                return Reply.fail("还有题目未批阅");
            }
        }
        for (JsonElement e : info) {
            JsonObject i = e.getAsJsonObject();
            JsonObject a = c.state.find("userAnswers", "userAnswerId", str(i, "answerId"));
            a.addProperty("reviseRightStatus", str(i, "rightStatus"));
        }
        uj.addProperty("modifyStatus", "3");
        uj.addProperty("reviseCheckTime", now());
        return Reply.ok();
    }

    /** FUNCM2019133 userJobId: the student's answers to revise, with the first answer and the revision. */
    static Object revisionRecord(Call c) {
        JsonObject uj = c.state.find("userJobs", "userJobId", c.str("userJobId", ""));
        if (uj == null) {
            return Reply.fail("测评不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonObject a : toRevise(c.state, str(uj, "userJobId"))) {
            JsonObject bq = question(c.state, str(a, "questionId"));
            JsonObject b = new JsonObject();
            b.addProperty("paperTitle", str(bq, "fzPaperTitle"));
            b.addProperty("paperAnswer", str(bq, "fzPaperAnswer"));
            b.addProperty("paperJiexi", str(bq, "fzPaperJiexi"));
            b.addProperty("questionId", str(a, "questionId"));
            b.addProperty("questionLibId", str(a, "questionLibId"));
            b.addProperty("studentAnswerTime", str(uj, "commitTime"));
            b.addProperty("studentTextAnswer", str(a, "stuAnswer"));
            b.addProperty("studentImgAnswer", str(a, "answerPic"));
            b.addProperty("studentPizhuPicPath", str(a, "notesImg"));
            JsonArray revisions = new JsonArray();
            if (!str(a, "reviseTime").isEmpty()) {
                JsonObject r = new JsonObject();
                r.addProperty("textAnswer", str(a, "reviseText"));
                r.addProperty("imgAnswer", str(a, "reviseImg"));
                r.addProperty("pizhuPicPath", str(a, "reviseNotesImg"));
                r.addProperty("answerTime", str(a, "reviseTime"));
                r.addProperty("rightStatus", str(a, "reviseRightStatus"));
                revisions.add(r);
            }
            b.add("answerList", revisions);
            data.add(b);
        }
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- analysis

    /** The class's share right of one question over the corrected students. */
    static double questionRate(State st, JsonObject job, List<JsonObject> corrected, String questionId) {
        if (corrected.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (JsonObject uj : corrected) {
            sum += rightness(job, answerTo(st, str(uj, "userJobId"), questionId));
        }
        return sum / corrected.size();
    }

    /**
     * FUNCM2019036 classJobId: per question the class's correct rate, difficulty (share not
     * right) and discrimination (upper half's rate minus lower half's, students ranked by their
     * rate), the students' ranking and the class report, all from the corrected answers.
     */
    static Object classAnalysis(Call c) {
        JsonObject cj = classJobOf(c);
        if (cj == null) {
            return Reply.fail("测评不存在");
        }
        JsonObject job = jobOfClassJob(c.state, cj);
        List<JsonObject> all = userJobs(c.state, str(cj, "classJobId"), null);
        List<JsonObject> corrected = userJobs(c.state, str(cj, "classJobId"), "2");
        corrected.sort(Comparator.comparingDouble((JsonObject uj) -> rightRate(c.state, job, uj)).reversed());
        int half = corrected.size() / 2;
        List<JsonObject> upper = corrected.subList(0, Math.max(half, corrected.isEmpty() ? 0 : 1));
        List<JsonObject> lower = corrected.subList(corrected.size() - Math.max(half, corrected.isEmpty() ? 0 : 1), corrected.size());
        JsonArray questions = new JsonArray();
        for (JsonObject q : jobQuestions(job)) {
            String qid = str(q, "questionId");
            JsonObject bq = question(c.state, qid);
            double rate = questionRate(c.state, job, corrected, qid);
            double avgScore = 0;
            for (JsonObject uj : corrected) {
                JsonObject a = answerTo(c.state, str(uj, "userJobId"), qid);
                avgScore += a != null && isNumber(str(a, "score")) ? Double.parseDouble(str(a, "score")) : 0;
            }
            JsonObject b = State.pick(bq, "fzPaperTitle", "fzPaperAnswer", "fzPaperJiexi", "videoUrl", "qstDificulty", "qstKey");
            b.addProperty("questionId", qid);
            b.addProperty("questionLibId", str(q, "questionLibId"));
            b.addProperty("classRightRate", dec(rate));
            b.addProperty("rightRate", Double.parseDouble(pct(rate)));
            b.addProperty("difficultyValue", dec(1 - rate));
            b.addProperty("discrimination", dec(Math.max(0, questionRate(c.state, job, upper, qid) - questionRate(c.state, job, lower, qid))));
            b.addProperty("avgScore", corrected.isEmpty() ? "0" : dec(avgScore / corrected.size()));
            questions.add(b);
        }
        double full = fullScore(job);
        JsonArray ranking = new JsonArray();
        int rank = 0;
        double rateSum = 0;
        double scoreSum = 0;
        int[] bands = new int[4];
        for (JsonObject uj : corrected) {
            double rate = rightRate(c.state, job, uj);
            double score = totalScore(c.state, uj);
            double scoreRate = full > 0 ? score / full : rate;
            rateSum += rate;
            scoreSum += score;
            bands[scoreRate >= 0.9 ? 0 : scoreRate >= 0.8 ? 1 : scoreRate >= 0.6 ? 2 : 3]++;
            JsonObject u = user(c.state, str(uj, "userId"));
            JsonObject r = new JsonObject();
            r.addProperty("id", str(uj, "userJobId"));
            r.addProperty("jobid", str(cj, "classJobId"));
            r.addProperty("ranking", ++rank);
            r.addProperty("rightRate", Double.parseDouble(pct(rate)));
            r.addProperty("scoreRightRate", pct(scoreRate));
            r.addProperty("truename", str(u, "trueName"));
            r.addProperty("headpicture", str(u, "headPicture"));
            r.addProperty("userid", str(uj, "userId"));
            ranking.add(r);
        }
        int submitted = 0;
        for (JsonObject uj : all) {
            submitted += "0".equals(str(uj, "status")) ? 0 : 1;
        }
        JsonObject report = new JsonObject();
        report.addProperty("avgRightRate", corrected.isEmpty() ? "0" : dec(rateSum / corrected.size()));
        report.addProperty("compeleteCount", String.valueOf(submitted));
        report.addProperty("unCompeleteCount", String.valueOf(all.size() - submitted));
        report.addProperty("submitRate", all.isEmpty() ? "0" : dec((double) submitted / all.size()));
        report.addProperty("avgScore", corrected.isEmpty() ? "0" : dec(scoreSum / corrected.size()));
        report.addProperty("scoringAvg", corrected.isEmpty() || full <= 0 ? "0" : dec(scoreSum / corrected.size() / full));
        report.addProperty("totalScore", dec(full));
        report.addProperty("excellence", String.valueOf(bands[0]));
        report.addProperty("fine", String.valueOf(bands[1]));
        report.addProperty("qualified", String.valueOf(bands[2]));
        report.addProperty("disqualification", String.valueOf(bands[3]));
        JsonObject data = new JsonObject();
        data.add("onlinejobpaperlist", questions);
        data.add("rankingList", ranking);
        data.add("reportData", report);
        return Reply.ok(data);
    }

    /** FUNCM2019037 classJobId, studentId: one student's answers against the class. */
    static Object studentAnalysis(Call c) {
        JsonObject cj = classJobOf(c);
        JsonObject uj = cj == null ? null : userJobOf(c.state, str(cj, "classJobId"), c.str("studentId", ""));
        if (uj == null) {
            return Reply.fail("该学生没有这份测评");
        }
        JsonObject job = jobOfClassJob(c.state, cj);
        List<JsonObject> corrected = userJobs(c.state, str(cj, "classJobId"), "2");
        JsonArray list = new JsonArray();
        int[] byType = new int[3];
        double classScore = 0;
        for (JsonObject other : corrected) {
            classScore += totalScore(c.state, other);
        }
        double classRate = 0;
        for (JsonObject other : corrected) {
            classRate += rightRate(c.state, job, other);
        }
        for (JsonObject q : jobQuestions(job)) {
            String qid = str(q, "questionId");
            JsonObject bq = question(c.state, qid);
            JsonObject a = answerTo(c.state, str(uj, "userJobId"), qid);
            byType[Math.min(2, num(str(bq, "paperType"), 2))]++;
            double rate = questionRate(c.state, job, corrected, qid);
            JsonObject b = new JsonObject();
            b.addProperty("workId", qid);
            b.addProperty("paperLibId", str(q, "questionLibId"));
            b.addProperty("workContent", str(bq, "fzPaperTitle"));
            b.addProperty("answer", str(bq, "fzPaperAnswer"));
            b.addProperty("analyze", str(bq, "fzPaperJiexi"));
            b.addProperty("knowlePoint", str(bq, "qstKey"));
            b.addProperty("difficulty", str(bq, "qstDificulty"));
            b.addProperty("videoUrl", str(bq, "videoUrl"));
            b.addProperty("stuAnswer", str(a, "stuAnswer"));
            b.addProperty("answerPic", str(a, "answerPic"));
            b.addProperty("pizhuPicPath", str(a, "notesImg"));
            b.addProperty("judge", str(a, "rightStatus").isEmpty() ? -1 : num(str(a, "rightStatus"), -1));
            b.addProperty("classRightRatio", dec(rate));
            b.addProperty("rightRatio", dec(rightness(job, a)));
            b.addProperty("avgRightRate", dec(rate));
            b.addProperty("studentScore", str(a, "score"));
            b.addProperty("value", str(q, "score"));
            list.add(b);
        }
        JsonObject data = new JsonObject();
        data.add("examList", list);
        data.addProperty("userJobId", str(uj, "userJobId"));
        data.addProperty("totalQuestions", String.valueOf(list.size()));
        data.addProperty("choiceQuestions", String.valueOf(byType[0]));
        data.addProperty("fillBlankQuestions", String.valueOf(byType[1]));
        data.addProperty("jiedaQuestions", String.valueOf(byType[2]));
        data.addProperty("panduanQuestions", "0");
        data.addProperty("questionDifficutly", str(job, "difficultyValue"));
        data.addProperty("rightRate", dec(rightRate(c.state, job, uj)));
        data.addProperty("avgRightRate", corrected.isEmpty() ? "0" : dec(classRate / corrected.size()));
        data.addProperty("stuPaperScore", dec(totalScore(c.state, uj)));
        data.addProperty("paperScoreSum", dec(fullScore(job)));
        data.addProperty("classAvgScore", corrected.isEmpty() ? "0" : dec(classScore / corrected.size()));
        return Reply.ok(data);
    }

    /** FUNCM2019141 classJobId: per knowledge point, the questions and the class's right and wrong answers. */
    static Object knowledgeAnalysis(Call c) {
        JsonObject cj = classJobOf(c);
        if (cj == null) {
            return Reply.fail("测评不存在");
        }
        JsonObject job = jobOfClassJob(c.state, cj);
        List<JsonObject> corrected = userJobs(c.state, str(cj, "classJobId"), "2");
        Map<String, int[]> points = new LinkedHashMap<>();
        Map<String, String> pointIds = new LinkedHashMap<>();
        for (JsonObject q : jobQuestions(job)) {
            JsonObject bq = question(c.state, str(q, "questionId"));
            String key = str(bq, "qstKey");
            pointIds.put(key, str(bq, "qstKeyId"));
            int[] n = points.containsKey(key) ? points.get(key) : new int[3];
            n[0]++;
            for (JsonObject uj : corrected) {
                JsonObject a = answerTo(c.state, str(uj, "userJobId"), str(q, "questionId"));
                if (a != null && "0".equals(str(a, "rightStatus"))) {
                    n[1]++;
                } else {
                    n[2]++;
                }
            }
            points.put(key, n);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, int[]> e : points.entrySet()) {
            int[] n = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("konwledgepointId", pointIds.get(e.getKey()));
            o.addProperty("konwledgePoint", e.getKey());
            o.addProperty("subjectNum", String.valueOf(n[0]));
            o.addProperty("answerRightNum", String.valueOf(n[1]));
            o.addProperty("answerWrongNum", String.valueOf(n[2]));
            o.addProperty("rightRrobability", n[1] + n[2] == 0 ? "0" : dec((double) n[1] / (n[1] + n[2])));
            data.add(o);
        }
        return Reply.ok(data);
    }

    static JsonArray media(List<JsonObject> rows, String field, String title) {
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            if (!str(r, field).isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("title", title);
                o.addProperty("url", str(r, field));
                o.addProperty("date", str(r, field.startsWith("video") ? "videoTime" : "audioTime"));
                list.add(o);
            }
        }
        return list;
    }

    /** FUNCM2019125 paperId, classJobId, userJobId: the recorded explanations of a question and its analysis. */
    static Object questionExplanations(Call c) {
        JsonObject bq = question(c.state, c.str("paperId", ""));
        if (bq == null) {
            return Reply.fail("试题不存在");
        }
        List<JsonObject> mine = new ArrayList<>();
        JsonObject a = answerTo(c.state, c.str("userJobId", ""), str(bq, "paperId"));
        if (a != null) {
            mine.add(a);
        }
        List<JsonObject> classRows = new ArrayList<>();
        for (JsonObject m : c.state.where("classMedia", "classJobId", c.str("classJobId", ""))) {
            if (str(m, "questionId").equals(str(bq, "paperId"))) {
                classRows.add(m);
            }
        }
        JsonObject data = new JsonObject();
        data.add("userVideoList", media(mine, "videoPath", "学生讲解视频"));
        data.add("userVoiceList", media(mine, "audioPath", "学生讲解音频"));
        data.add("classVideoList", media(classRows, "videoPath", "班级讲解视频"));
        data.add("classVoiceList", media(classRows, "audioPath", "班级讲解音频"));
        data.add("myselfVideo", new JsonArray());
        data.add("myselfVoice", new JsonArray());
        JsonArray jiexi = new JsonArray();
        JsonObject j = new JsonObject();
        j.addProperty("title", "题目解析");
        j.addProperty("url", str(bq, "fzPaperJiexi"));
        j.addProperty("date", "");
        jiexi.add(j);
        data.add("fzPaperJiexi", jiexi);
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- wrong notes

    /** The students whose tests the user sees: a student, a parent's child, a teacher's classes' students. */
    static Set<String> studentsSeenBy(State st, String userId) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject u = user(st, userId);
        if (u == null) {
            return ids;
        }
        switch (str(u, "userType")) {
            case "3":
                ids.add(userId);
                break;
            case "5":
                ids.add(str(u, "childId"));
                break;
            default:
                for (JsonObject t : st.where("teaching", "userId", userId)) {
                    for (JsonObject s : studentsOf(st, str(t, "classId"))) {
                        ids.add(str(s, "userId"));
                    }
                }
        }
        return ids;
    }

    /**
     * The wrong answers (not fully right) of corrected tests of the students, one note per
     * question: how often it went wrong and right, the latest wrong answer.
     */
    static List<JsonObject> notes(State st, String userId, String subjectId) {
        Set<String> students = studentsSeenBy(st, userId);
        Map<String, JsonObject> byQuestion = new LinkedHashMap<>();
        // oldest correction first, so the note keeps the newest wrong answer
        List<JsonObject> userJobs = new ArrayList<>(st.table("userJobs"));
        userJobs.sort(Comparator.comparing((JsonObject uj) -> str(uj, "correctTime")));
        for (JsonObject uj : userJobs) {
            if (!students.contains(str(uj, "userId")) || !"2".equals(str(uj, "status"))) {
                continue;
            }
            JsonObject job = job(st, str(uj, "jobId"));
            if (job == null || (subjectId != null && !subjectId.equals(str(job, "subjectId")))) {
                continue;
            }
            for (JsonObject a : answersOf(st, str(uj, "userJobId"))) {
                String qid = str(a, "questionId");
                boolean right = "0".equals(str(a, "rightStatus"));
                JsonObject note = byQuestion.get(qid);
                if (note == null) {
                    JsonObject bq = question(st, qid);
                    note = State.pick(bq, "fzPaperTitle", "fzPaperAnswer", "fzPaperJiexi", "qstDificulty", "qstKey", "videoUrl");
                    note.addProperty("id", num(qid, 0));
                    note.addProperty("paperId", num(qid, 0));
                    note.addProperty("paperLibId", num(str(bq, "paperLibId"), 1));
                    note.addProperty("paperType", num(str(bq, "paperType"), 0));
                    note.addProperty("subjectId", num(str(job, "subjectId"), 0));
                    note.addProperty("subjectName", subjectName(st, str(job, "subjectId")));
                    note.addProperty("videoType", 0);
                    note.addProperty("errorCount", "0");
                    note.addProperty("rightCount", 0);
                    byQuestion.put(qid, note);
                }
                if (right) {
                    note.addProperty("rightCount", note.get("rightCount").getAsInt() + 1);
                } else {
                    note.addProperty("errorCount", String.valueOf(num(str(note, "errorCount"), 0) + 1));
                    if (!note.has("firstWrongtime")) {
                        note.addProperty("firstWrongtime", str(uj, "correctTime"));
                    }
                    note.addProperty("answerContent", str(a, "stuAnswer"));
                    note.addProperty("answerPicPath", str(a, "answerPic"));
                    note.addProperty("pizhuPicPath", str(a, "notesImg"));
                    note.addProperty("answerScore", str(a, "score"));
                    note.addProperty("jobId", num(str(job, "jobId"), 0));
                    note.addProperty("jobName", str(job, "paperName"));
                    note.addProperty("jobDate", str(job, "optTime"));
                    note.addProperty("onlineJobUserId", num(str(uj, "userJobId"), 0));
                }
            }
        }
        List<JsonObject> wrong = new ArrayList<>();
        for (JsonObject note : byQuestion.values()) {
            if (num(str(note, "errorCount"), 0) > 0) {
                wrong.add(note);
            }
        }
        return wrong;
    }

    /** FUNCM0097 userId: the subjects with wrong questions and how many. */
    static Object wrongNoteSubjects(Call c) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject n : notes(c.state, c.str("userId", ""), null)) {
            String id = str(n, "subjectId");
            counts.put(id, counts.containsKey(id) ? counts.get(id) + 1 : 1);
        }
        if (counts.isEmpty()) {
            return Reply.fail("暂无错题");
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("subjectId", e.getKey());
            o.addProperty("subject", subjectName(c.state, e.getKey()));
            o.addProperty("wrongNum", e.getValue());
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** FUNCM0096 userId, subjectId, knowledgeName, pageNumber (from 0), pageSize: the wrong questions. */
    static Object wrongNotes(Call c) {
        List<JsonObject> found = new ArrayList<>();
        String knowledge = c.str("knowledgeName", "");
        for (JsonObject n : notes(c.state, c.str("userId", ""), c.str("subjectId", ""))) {
            if (knowledge.isEmpty() || str(n, "qstKey").contains(knowledge)) {
                found.add(n);
            }
        }
        int size = Math.max(1, c.num("pageSize", 10));
        JsonObject data = new JsonObject();
        data.add("list", State.slice(found, c.num("pageNumber", 0) * size, size));
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- parents and students

    /** The user's child (a parent) or the user (a student). */
    static String childOf(State st, String userId) {
        JsonObject u = user(st, userId);
        if (u == null) {
            return null;
        }
        return "5".equals(str(u, "userType")) ? str(u, "childId") : userId;
    }

    /** 0 not submitted, 1 submitted, 2 corrected. */
    static int testState(JsonObject uj) {
        return num(str(uj, "status"), 0);
    }

    static boolean read(State st, String userId, String testId, int jobType) {
        for (JsonObject r : st.where("readTasks", "userId", userId)) {
            if (str(r, "taskId").equals(testId) && str(r, "moduleType").equals(jobType == 2 ? "19" : "20")) {
                return true;
            }
        }
        return false;
    }

    /**
     * FUNCM0055 userId, subjectId (-1 all), completeStatus (0 unfinished, 1 finished, absent:
     * all), currentPage (from 0), pageSize: the child's tests, newest first.
     */
    static Object childTests(Call c) {
        String child = childOf(c.state, c.str("userId", ""));
        if (child == null) {
            return Reply.fail("用户不存在");
        }
        String subjectId = c.str("subjectId", "-1");
        String complete = c.str("completeStatus");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject uj : c.state.where("userJobs", "userId", child)) {
            JsonObject job = job(c.state, str(uj, "jobId"));
            int state = testState(uj);
            if (job == null || (!"-1".equals(subjectId) && !subjectId.equals(str(job, "subjectId")))
                    || ("0".equals(complete) && state != 0) || ("1".equals(complete) && state == 0)) {
                continue;
            }
            int jobType = num(str(job, "jobType"), 1) == 2 ? 2 : 0;
            JsonObject t = new JsonObject();
            t.addProperty("testId", str(job, "jobId"));
            t.addProperty("testTitle", str(job, "paperName"));
            t.addProperty("testState", state);
            t.addProperty("jobType", jobType);
            t.addProperty("subjectName", subjectName(c.state, str(job, "subjectId")));
            t.addProperty("testCreateDate", str(job, "optTime"));
            t.addProperty("answerStartDate", str(job, "startTime"));
            t.addProperty("answerEndDate", str(job, "endTime"));
            t.addProperty("timeFrame", str(job, "answerTime"));
            t.addProperty("isRead", read(c.state, c.str("userId", ""), str(job, "jobId"), jobType) ? 1 : 0);
            if (state == 2) {
                // homework: the correct rate; a paper: the score, ranked by it in the class
                List<JsonObject> corrected = userJobs(c.state, str(uj, "classJobId"), "2");
                boolean paper = jobType == 2;
                double mine = paper ? totalScore(c.state, uj) : rightRate(c.state, job, uj);
                int rank = 1;
                for (JsonObject other : corrected) {
                    rank += (paper ? totalScore(c.state, other) : rightRate(c.state, job, other)) > mine ? 1 : 0;
                }
                t.addProperty("percentCorrect", paper ? dec(mine) : pct(mine) + "%");
                t.addProperty("ranking", rank);
            } else {
                t.addProperty("percentCorrect", "");
                t.addProperty("ranking", 0);
            }
            found.add(t);
        }
        found.sort(Comparator.comparing((JsonObject t) -> str(t, "testCreateDate")).reversed());
        int size = Math.max(1, c.num("pageSize", 10));
        return Reply.ok(State.slice(found, c.num("currentPage", 0) * size, size));
    }

    static JsonObject childUserJob(Call c) {
        String child = childOf(c.state, c.str("userId", ""));
        for (JsonObject uj : c.state.where("userJobs", "userId", child == null ? "" : child)) {
            if (str(uj, "jobId").equals(c.str("testId", ""))) {
                return uj;
            }
        }
        return null;
    }

    /** FUNCM0057 userId, testId: the child's answers and, once corrected, the results. */
    static Object childTestDetail(Call c) {
        JsonObject uj = childUserJob(c);
        if (uj == null) {
            return Reply.fail("测评不存在");
        }
        JsonObject job = job(c.state, str(uj, "jobId"));
        boolean results = testState(uj) == 2;
        JsonArray list = new JsonArray();
        for (JsonObject q : jobQuestions(job)) {
            JsonObject bq = question(c.state, str(q, "questionId"));
            JsonObject a = answerTo(c.state, str(uj, "userJobId"), str(q, "questionId"));
            JsonObject d = new JsonObject();
            d.addProperty("content", str(bq, "fzPaperTitle"));
            d.addProperty("knowPoint", str(bq, "qstKey"));
            d.addProperty("difficulty", str(bq, "qstDificulty"));
            d.addProperty("childAnswerContent", str(a, "stuAnswer"));
            d.addProperty("childAnswerImage", str(a, "answerPic"));
            d.addProperty("pizhuPicPath", str(a, "notesImg"));
            if (results || "1".equals(str(job, "isOpenAnswer")) && testState(uj) > 0) {
                d.addProperty("jiexi", str(bq, "fzPaperJiexi"));
                d.addProperty("rightAnswer", str(bq, "fzPaperAnswer"));
                d.addProperty("videoUrl", str(bq, "videoUrl"));
            }
            d.addProperty("right", results && "0".equals(str(a, "rightStatus")));
            list.add(d);
        }
        JsonObject data = new JsonObject();
        data.add("testList", list);
        data.addProperty("testState", testState(uj));
        data.addProperty("testDes", str(job, "paperName") + "（" + subjectName(c.state, str(job, "subjectId")) + "，共" + list.size() + "题）");
        data.addProperty("percentCorrect", results ? pct(rightRate(c.state, job, uj)) : "");
        data.addProperty("fzExamResultUrl", "");
        return Reply.ok(data);
    }

    /** FUNCM0052 userId, testId: the questions to answer, with what the child answered so far. */
    static Object childTestQuestions(Call c) {
        JsonObject uj = childUserJob(c);
        if (uj == null) {
            return Reply.fail("测评不存在");
        }
        JsonObject job = job(c.state, str(uj, "jobId"));
        JsonArray list = new JsonArray();
        for (JsonObject q : jobQuestions(job)) {
            JsonObject bq = question(c.state, str(q, "questionId"));
            JsonObject a = answerTo(c.state, str(uj, "userJobId"), str(q, "questionId"));
            JsonObject d = new JsonObject();
            d.addProperty("workId", num(str(bq, "paperId"), 0));
            d.addProperty("paperLibId", num(str(bq, "paperLibId"), 1));
            d.addProperty("workContent", str(bq, "fzPaperTitle"));
            d.addProperty("workType", num(str(bq, "paperType"), 2));
            d.addProperty("pointTitle", str(bq, "qstKey"));
            d.addProperty("knowlePoint", str(bq, "qstKey"));
            d.addProperty("difficulty", str(bq, "qstDificulty"));
            d.addProperty("value", num(str(q, "score"), 0));
            d.addProperty("stuAnswerText", str(a, "stuAnswer"));
            d.addProperty("stuAnswerImg", str(a, "answerPic"));
            list.add(d);
        }
        JsonObject data = new JsonObject();
        data.add("jobDetailList", list);
        return Reply.ok(data);
    }

    /** FUNCM0058 / FUNCM0056 userId, testId, answers [{workId, stuAnswerText, stuAnswerImg}]: the test is handed in. */
    static Object childSubmitAnswers(Call c) {
        JsonObject uj = childUserJob(c);
        if (uj == null) {
            return Reply.fail("测评不存在");
        }
        JsonObject job = job(c.state, str(uj, "jobId"));
        if (testState(uj) != 0) {
            return Reply.fail("已经提交过了");
        }
        if (expired(job) || time(str(job, "startTime")) > System.currentTimeMillis()) {
            return Reply.fail("不在作答时间内");
        }
        JsonArray answers = array(c, "answers");
        boolean any = false;
        for (JsonElement e : answers) {
            JsonObject i = e.getAsJsonObject();
            any |= !str(i, "stuAnswerText").trim().isEmpty() || !str(i, "stuAnswerImg").isEmpty();
        }
        if (!any) {
            return Reply.fail("请先作答");
        }
        for (JsonElement e : answers) {
            JsonObject i = e.getAsJsonObject();
            String qid = str(i, "workId");
            JsonObject bq = question(c.state, qid);
            boolean inTest = false;
            for (JsonObject q : jobQuestions(job)) {
                inTest |= str(q, "questionId").equals(qid);
            }
            if (bq == null || !inTest) {
                continue;
            }
            c.state.delete("userAnswers", "userAnswerId", str(answerTo(c.state, str(uj, "userJobId"), qid), "userAnswerId"));
            JsonObject a = new JsonObject();
            a.addProperty("userJobId", str(uj, "userJobId"));
            a.addProperty("questionId", qid);
            a.addProperty("questionLibId", str(bq, "paperLibId"));
            a.addProperty("stuAnswer", str(i, "stuAnswerText").trim());
            a.addProperty("answerPic", str(i, "stuAnswerImg"));
            a.addProperty("rightStatus", "");
            a.addProperty("score", "");
            a.addProperty("goodAnswer", "0");
            a.addProperty("modifyStatus", "0");
            c.state.insert("userAnswers", "userAnswerId", a);
        }
        uj.addProperty("status", "1");
        uj.addProperty("commitTime", now());
        return Reply.ok();
    }
}
