// Stands in for the platform's servers (stand-in server, see README.md here): the flipped classroom
// and the pre-class preview: subjects and grades of a phase, the teaching
// resources to pick from, resource and cover uploads, publishing, editing, distributing and deleting
// a course, the course list and detail, each period's resource, questions and materials, the
// students' study status, answers and notes per class, and the previews of a class with who
// previewed them, a student's previews, their plan, micro lectures, resources, questions, answers
// and notes. Seed: data/flipped.json; textbooks, chapters, grades and bank questions come from
// data/onlinetest.json, the school from data/school.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Flipped {

    /** Where uploaded covers and resources are kept (and served back). */
    static final String LOGOS = "http://www.school-platform.example/timeebedu/flippedCourse/logo/";
    static final String RESOURCES = "http://www.school-platform.example/timeebedu/flippedCourse/resource/";

    static void register(Routes r) {
        // publishing
        r.func("FUNCM0151", Flipped::subjects);
        r.func("FUNCM2019010", Flipped::gradesAndSubjects);
        r.func("FUNCM2019172", Flipped::resources);
        r.func("FUNCM2019171", Flipped::saveResource);
        r.func("FUNCM2019021", Flipped::renameResource);
        r.rest("/timeebedu/flippedCourse/resourceUpload.action", Flipped::resourceUpload);
        r.rest("/timeebedu/flippedCourse/logoUpload.action", Flipped::logoUpload);
        r.func("FUNCM2019169", Flipped::distributableClasses);
        r.func("FUNCM2019151", c -> publish(c, false));
        r.func("FUNCM2019152", c -> publish(c, true));
        r.func("FUNCM2019170", Flipped::distribute);
        r.func("FUNCM2019174", Flipped::delete);
        // following the courses
        r.func("FUNCM2019155", Flipped::courses);
        r.func("FUNCM2019154", Flipped::detail);
        r.func("FUNCM2019156", Flipped::periodResource);
        r.func("FUNCM2019157", Flipped::periodQuestions);
        r.func("FUNCM2019159", Flipped::periodMaterials);
        r.func("FUNCM2019158", Flipped::studyStatus);
        r.func("FUNCM2019161", Flipped::answerStats);
        r.func("FUNCM2019162", Flipped::studyNotes);
        r.func("FUNCM2019166", Flipped::saveNote);
        // the pre-class preview
        r.func("FUNCM0152", Flipped::classPreviews);
        r.soap("UserWS", "getPrepareInfo", Flipped::previewMembers);
        r.func("FUNCM0134", Flipped::remind);
        r.soap("UserWS", "getParPrepareList", Flipped::childPreviewsByDate);
        r.func("FUNCM0100", Flipped::childPreviews);
        r.func("FUNCM0101", Flipped::plan);
        r.func("FUNCM0102", Flipped::periodFiles);
        r.func("FUNCM0107", Flipped::microLectures);
        r.func("FUNCM0130", Flipped::microLecture);
        r.func("FUNCM0103", Flipped::previewQuestions);
        r.func("FUNCM0105", Flipped::submitAnswers);
        r.func("FUNCM0104", Flipped::previewNote);
        r.func("FUNCM0106", Flipped::submitPreviewNote);
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject row, String field) {
        String v = State.s(row, field);
        return v == null ? "" : v;
    }

    static String name(State st, String table, String idField, String id, String nameField) {
        return str(st.find(table, idField, id), nameField);
    }

    static List<JsonObject> students(State st, String classId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : st.where("users", "realClassId", classId)) {
            if ("3".equals(str(u, "userType"))) {
                list.add(u);
            }
        }
        return list;
    }

    static JsonArray list(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** {"status":"1","data":{"status":"1", key: value}} as the Classes*DataResponse beans read it. */
    static JsonObject nested(String key, JsonElement value) {
        JsonObject data = Reply.ok();
        data.add(key, value);
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- dictionaries

    /** FUNCM0151 phaseId, userId: the phase's subjects the teacher teaches (all of them when none). */
    static Object subjects(Call c) {
        return OnlineTest.subjects(c);
    }

    /** FUNCM2019010 sectionCode: the phase's grades and subjects as code/name pairs. */
    static Object gradesAndSubjects(Call c) {
        String phaseId = c.str("sectionCode", "");
        JsonObject phase = c.state.find("phases", "phaseId", phaseId);
        if (phase == null) {
            return Reply.fail("学段不存在");
        }
        JsonArray grades = new JsonArray();
        for (JsonObject g : c.state.where("grades", "phaseId", phaseId)) {
            grades.add(dict(str(g, "gradeId"), str(g, "gradeName")));
        }
        JsonArray subjects = new JsonArray();
        for (JsonElement id : list(phase, "subjectIds")) {
            subjects.add(dict(id.getAsString(), name(c.state, "subjects", "subjectId", id.getAsString(), "subjectName")));
        }
        JsonObject data = new JsonObject();
        data.add("gradeList", grades);
        data.add("subjectList", subjects);
        return Reply.ok(data);
    }

    static JsonObject dict(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        return o;
    }

    // ---------------------------------------------------------------- resources

    /**
     * FUNCM2019172 resourceTypeId ("1,3"...), subjectId, resourceName, pageNum (from 0), pageSize:
     * the teaching resources of the subject the teacher may use: the school's and e-library's, and
     * the teacher's own.
     */
    static Object resources(Call c) {
        Set<String> types = new LinkedHashSet<>();
        for (String t : c.str("resourceTypeId", "").split(",")) {
            if (!t.trim().isEmpty()) {
                types.add(t.trim());
            }
        }
        String subjectId = c.str("subjectId", "");
        String userId = c.str("userId", "");
        String key = c.str("resourceName", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject res : c.state.table("flippedResources")) {
            boolean mine = !"1".equals(str(res, "source")) || userId.equals(str(res, "userId"));
            if (mine && (types.isEmpty() || types.contains(str(res, "resourceTypeId")))
                    && (subjectId.isEmpty() || subjectId.equals(str(res, "subjectId")))
                    && (key.isEmpty() || str(res, "resourceName").contains(key))) {
                found.add(State.pick(res, "resourceId", "resourceName", "resourceTypeId", "source", "userId", "createTime", "classifyName"));
            }
        }
        int size = Math.max(1, c.num("pageSize", 20));
        return nested("list", State.slice(found, Math.max(0, c.num("pageNum", 0)) * size, size));
    }

    /** Upload of a local picture or video (part upload_file): kept, and described for FUNCM2019171. */
    static Object resourceUpload(Call c) {
        if (c.files.isEmpty()) {
            return Reply.fail("没有文件");
        }
        Call.Part part = c.files.get(0);
        String stored = c.store(RESOURCES, part);
        String ext = stored.contains(".") ? stored.substring(stored.lastIndexOf('.') + 1).toLowerCase() : "";
        JsonObject data = new JsonObject();
        data.addProperty("fileName", part.fileName);
        data.addProperty("resourceName", part.fileName);
        data.addProperty("resourceTypeId", ext.matches("mp4|wmv|flv|mpeg|mpg") ? "3" : ext.matches("png|jpg|jpeg|gif|bmp") ? "4" : "1");
        data.addProperty("resourcePath", RESOURCES + stored);
        return Reply.ok(data);
    }

    /** Upload of a course cover (part logoFile): the stored name is what the course keeps. */
    static Object logoUpload(Call c) {
        if (c.files.isEmpty()) {
            return Reply.fail("没有文件");
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileName", c.store(LOGOS, c.files.get(0)));
        return Reply.ok(data);
    }

    /** FUNCM2019171 fileName, resourceName, resourceTypeId, resourcePath, subjectId...: a new personal resource; data is its id. */
    static Object saveResource(Call c) {
        if (c.str("resourcePath", "").isEmpty()) {
            return Reply.fail("资源文件不存在");
        }
        JsonObject res = new JsonObject();
        res.addProperty("resourceName", c.str("resourceName", c.str("fileName", "")));
        res.addProperty("resourceTypeId", c.str("resourceTypeId", "1"));
        res.addProperty("source", "1");
        res.addProperty("userId", c.str("userId", ""));
        res.addProperty("subjectId", c.str("subjectId", ""));
        res.addProperty("gradeId", c.str("gradeId", ""));
        res.addProperty("sectionId", c.str("sectionId", ""));
        res.addProperty("pointCodes", c.str("pointCodes", ""));
        res.addProperty("classifyName", "个人资源");
        res.addProperty("resourceUrl", c.str("resourcePath", ""));
        res.addProperty("createTime", SignIn.now());
        c.state.insert("flippedResources", "resourceId", res);
        JsonObject reply = Reply.ok();
        reply.addProperty("data", str(res, "resourceId"));
        return reply;
    }

    /** FUNCM2019021 resourceId, resourceRename: renames one of the teacher's resources. */
    static Object renameResource(Call c) {
        JsonObject res = c.state.find("flippedResources", "resourceId", c.str("resourceId", ""));
        String name = c.str("resourceRename", "").trim();
        if (res == null || name.isEmpty()) {
            JsonObject fail = Reply.fail("资源不存在");
            fail.addProperty("status", "-1");
            return fail;
        }
        res.addProperty("resourceName", name);
        return Reply.ok();
    }

    // ---------------------------------------------------------------- publishing

    /**
     * FUNCM2019169 userId, subjectId, sectionId, courseCode: the classes the teacher teaches the
     * subject in, less those a course already went to.
     */
    static Object distributableClasses(Call c) {
        String subjectId = c.str("subjectId", "");
        JsonObject course = c.state.find("flippedCourses", "courseCode", c.str("courseCode", ""));
        Set<String> taken = new LinkedHashSet<>();
        for (JsonElement id : list(course, "classIds")) {
            taken.add(id.getAsString());
        }
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject t : c.state.where("teaching", "userId", c.str("userId", ""))) {
            if ((subjectId.isEmpty() || subjectId.equals(str(t, "subjectId"))) && !taken.contains(str(t, "classId"))) {
                ids.add(str(t, "classId"));
            }
        }
        JsonArray classes = new JsonArray();
        for (String id : ids) {
            JsonObject cl = new JsonObject();
            cl.addProperty("id", Integer.parseInt(id));
            cl.addProperty("className", name(c.state, "classes", "classId", id, "className"));
            classes.add(cl);
        }
        return nested("classList", classes);
    }

    /**
     * FUNCM2019151 (new) / FUNCM2019152 (edit, courseCode in step 1) userId, courseInfo: [step 1
     * (course), step 2 (periods), step 3 (classes)]. Step 1 needs a name, phase, grade and subject
     * and a chapter or knowledge points; step 2 at least one period, each with a name and its
     * synchronous resource. Classes with no students are named back and not given the course.
     */
    static Object publish(Call c, boolean edit) {
        JsonArray info = OnlineTest.array(c, "courseInfo");
        JsonObject step1 = info.size() > 0 ? obj(info.get(0)) : new JsonObject();
        JsonObject step2 = info.size() > 1 ? obj(info.get(1)) : new JsonObject();
        JsonObject step3 = info.size() > 2 ? obj(info.get(2)) : new JsonObject();
        if (str(step1, "courseName").trim().isEmpty()) {
            return refused("请输入课程名称");
        }
        if (str(step1, "sectionId").isEmpty() || str(step1, "gradeId").isEmpty() || str(step1, "subjectId").isEmpty()) {
            return refused("请选择学段、年级和学科");
        }
        boolean topic = "2".equals(str(step1, "courseType"));
        if (topic ? list(step1, "knowledgePointInfo").size() == 0 : str(step1, "unitCode").isEmpty()) {
            return refused(topic ? "请选择知识点" : "请先选择教材章节");
        }
        JsonArray periods = new JsonArray();
        for (JsonElement e : list(step2, "periodsInfos")) {
            JsonObject p = obj(e);
            if ("+ 添加课时".equals(str(p, "periodName"))) {
                continue;
            }
            JsonObject resourceInfo = obj(p.get("resourceInfo"));
            JsonObject resource = list(resourceInfo, "resource").size() > 0 ? obj(list(resourceInfo, "resource").get(0)) : new JsonObject();
            if (str(p, "periodName").trim().isEmpty()) {
                return refused("请填写课时名称！");
            }
            if (str(resource, "resourceType").isEmpty()) {
                return refused("请上传同步资源！");
            }
            JsonObject period = new JsonObject();
            period.addProperty("periodName", str(p, "periodName"));
            period.add("resource", resource);
            period.add("paper", list(obj(resourceInfo.get("paper")), "paperDetails"));
            period.add("material", list(resourceInfo, "material"));
            periods.add(period);
        }
        if (periods.size() == 0) {
            return refused("请至少添加一个课时");
        }
        JsonObject course = edit ? c.state.find("flippedCourses", "courseCode", str(step1, "courseCode")) : null;
        if (edit && course == null) {
            return refused("课程不存在");
        }
        if (course == null) {
            course = new JsonObject();
            course.addProperty("courseCode", "FC" + (c.state.table("flippedCourses").size() + 1001));
            course.addProperty("userId", c.str("userId", ""));
            course.addProperty("createTime", SignIn.now());
            course.add("classIds", new JsonArray());
            c.state.table("flippedCourses").add(course);
        }
        for (String f : new String[]{"courseName", "courseType", "brief", "sectionId", "gradeId", "subjectId", "attributeId", "unitId", "unitCode", "unitName"}) {
            course.addProperty(f, str(step1, f));
        }
        course.add("knowledgePoints", list(step1, "knowledgePointInfo"));
        if (!str(step1, "logoUrl").isEmpty() || !edit) {
            course.addProperty("logoUrl", str(step1, "logoUrl"));
        }
        int n = 1;
        for (JsonElement e : periods) {
            e.getAsJsonObject().addProperty("periodCode", str(course, "courseCode") + "-" + n++);
        }
        course.add("periods", periods);
        JsonArray empty = addClasses(c.state, course, list(step3, "distributeInfo"));
        course.addProperty("status", list(course, "classIds").size() > 0 ? "3" : "2");
        return nested("emptyStudentClass", empty);
    }

    /** Gives the course to the classes that have students; returns the others by name. */
    static JsonArray addClasses(State st, JsonObject course, JsonArray distributeInfo) {
        JsonArray empty = new JsonArray();
        JsonArray classIds = list(course, "classIds");
        for (JsonElement e : distributeInfo) {
            String id = str(obj(e), "realClassId");
            if (students(st, id).isEmpty()) {
                JsonObject cl = new JsonObject();
                cl.addProperty("className", name(st, "classes", "classId", id, "className"));
                empty.add(cl);
            } else if (!classIds.contains(new com.google.gson.JsonPrimitive(id))) {
                classIds.add(id);
            }
        }
        course.add("classIds", classIds);
        return empty;
    }

    static JsonObject refused(String message) {
        JsonObject fail = Reply.fail(message);
        fail.addProperty("status", "-1");
        return fail;
    }

    /** FUNCM2019170 distributeClassInfo {courseCode, userId, distributeInfo: [{realClassId}]}. */
    static Object distribute(Call c) {
        JsonObject info = obj(c.param.get("distributeClassInfo"));
        JsonObject course = c.state.find("flippedCourses", "courseCode", str(info, "courseCode"));
        if (course == null) {
            return refused("课程不存在");
        }
        if (list(info, "distributeInfo").size() == 0) {
            return refused("请选择班级！");
        }
        JsonArray empty = addClasses(c.state, course, list(info, "distributeInfo"));
        if (list(course, "classIds").size() > 0) {
            course.addProperty("status", "3");
        }
        return nested("emptyStudentClass", empty);
    }

    /** FUNCM2019174 courseCode: deletes a course not yet given to classes. */
    static Object delete(Call c) {
        JsonObject course = c.state.find("flippedCourses", "courseCode", c.str("courseCode", ""));
        if (course == null) {
            return refused("课程不存在");
        }
        if ("3".equals(str(course, "status"))) {
            return refused("课程已分发，不能删除");
        }
        c.state.delete("flippedCourses", "courseCode", str(course, "courseCode"));
        return Reply.ok();
    }

    // ---------------------------------------------------------------- courses

    /** The index rows (phase, grade, subject, textbook, chapter or knowledge points) of a course. */
    static JsonArray index(State st, JsonObject course) {
        JsonObject base = new JsonObject();
        base.addProperty("sectionId", str(course, "sectionId"));
        base.addProperty("sectionName", name(st, "phases", "phaseId", str(course, "sectionId"), "phaseName"));
        base.addProperty("gradeId", str(course, "gradeId"));
        base.addProperty("gradeName", name(st, "grades", "gradeId", str(course, "gradeId"), "gradeName"));
        base.addProperty("subjectId", str(course, "subjectId"));
        base.addProperty("subjectName", name(st, "subjects", "subjectId", str(course, "subjectId"), "subjectName"));
        base.addProperty("attributeId", str(course, "attributeId"));
        base.addProperty("attributeName", name(st, "textbooks", "selectId", str(course, "attributeId"), "title"));
        base.addProperty("unitId", str(course, "unitId"));
        base.addProperty("unitCode", str(course, "unitCode"));
        base.addProperty("unitName", str(course, "unitName"));
        base.addProperty("leafId", str(course, "unitCode"));
        base.addProperty("knowledgePointId", "");
        base.addProperty("knowledgePointCode", "");
        base.addProperty("knowledgePointName", "");
        JsonArray index = new JsonArray();
        JsonArray points = list(course, "knowledgePoints");
        if (points.size() == 0) {
            index.add(base);
        }
        for (JsonElement e : points) {
            JsonObject row = base.deepCopy();
            for (String f : new String[]{"knowledgePointId", "knowledgePointCode", "knowledgePointName"}) {
                row.addProperty(f, str(obj(e), f));
            }
            index.add(row);
        }
        return index;
    }

    static JsonArray classes(State st, JsonObject course) {
        JsonArray out = new JsonArray();
        for (JsonElement id : list(course, "classIds")) {
            JsonObject cl = new JsonObject();
            cl.addProperty("realClassId", id.getAsString());
            cl.addProperty("className", name(st, "classes", "classId", id.getAsString(), "className"));
            out.add(cl);
        }
        return out;
    }

    static JsonObject summary(State st, JsonObject course) {
        JsonObject o = State.pick(course, "courseCode", "courseName", "courseType", "createTime", "status", "brief", "subjectId", "sectionId");
        o.addProperty("coursePeriods", String.valueOf(list(course, "periods").size()));
        o.addProperty("subjectName", name(st, "subjects", "subjectId", str(course, "subjectId"), "subjectName"));
        o.addProperty("gradeName", name(st, "grades", "gradeId", str(course, "gradeId"), "gradeName"));
        o.add("index", index(st, course));
        o.add("classes", classes(st, course));
        return o;
    }

    /**
     * FUNCM2019155 userId, sectionId, gradeId, subjectId, courseType, status ("" all, "2" not
     * given to classes, "3" given), pageNum (from 0), pageSize: the teacher's courses, newest first.
     */
    static Object courses(Call c) {
        String status = c.str("status", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : c.state.where("flippedCourses", "userId", c.str("userId", ""))) {
            boolean notGiven = !"3".equals(str(course, "status"));
            if ((status.isEmpty() || ("3".equals(status) ? !notGiven : notGiven))
                    && matches(c, "sectionId", course) && matches(c, "gradeId", course) && matches(c, "subjectId", course)
                    && matches(c, "courseType", course)) {
                found.add(summary(c.state, course));
            }
        }
        found.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        int size = Math.max(1, c.num("pageSize", 10));
        JsonObject data = Reply.ok();
        data.add("list", State.slice(found, Math.max(0, c.num("pageNum", 0)) * size, size));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("totalPage", (found.size() + size - 1) / size);
        data.add("pagination", pagination);
        return Reply.ok(data);
    }

    static boolean matches(Call c, String field, JsonObject row) {
        String v = c.str(field, "");
        return v.isEmpty() || v.equals(str(row, field));
    }

    /** FUNCM2019154 courseCode: the course with its index, classes and periods. */
    static Object detail(Call c) {
        JsonObject course = c.state.find("flippedCourses", "courseCode", c.str("courseCode", ""));
        if (course == null) {
            return Reply.fail("课程不存在");
        }
        JsonObject d = summary(c.state, course);
        d.addProperty("logoUrl", str(course, "logoUrl").isEmpty() ? "" : LOGOS + str(course, "logoUrl"));
        Set<String> learners = new LinkedHashSet<>();
        for (JsonObject s : c.state.where("flippedStudy", "courseCode", str(course, "courseCode"))) {
            learners.add(str(s, "userId"));
        }
        d.addProperty("commitNum", String.valueOf(learners.size()));
        JsonArray periods = new JsonArray();
        for (JsonElement e : list(course, "periods")) {
            JsonObject p = State.pick(obj(e), "periodCode", "periodName");
            p.addProperty("courseCode", str(course, "courseCode"));
            periods.add(p);
        }
        d.add("periods", periods);
        return Reply.ok(d);
    }

    static JsonObject[] period(State st, String periodCode) {
        for (JsonObject course : st.table("flippedCourses")) {
            for (JsonElement e : list(course, "periods")) {
                if (periodCode.equals(str(obj(e), "periodCode"))) {
                    return new JsonObject[]{course, obj(e)};
                }
            }
        }
        return null;
    }

    static JsonObject resourceDetail(State st, JsonObject ref) {
        JsonObject res = st.find("flippedResources", "resourceId", str(ref, "resourceId"));
        JsonObject d = new JsonObject();
        d.addProperty("resourceId", str(ref, "resourceId"));
        d.addProperty("resourceSource", str(ref, "resourceSource"));
        d.addProperty("resourceType", str(ref, "resourceType"));
        d.addProperty("resourceName", str(res, "resourceName"));
        d.addProperty("resourceUrl", str(res, "resourceUrl"));
        d.addProperty("resourcePreviewUrl", "");
        d.addProperty("createTime", str(res, "createTime"));
        return d;
    }

    /** FUNCM2019156 periodsCode: the period's synchronous resource. */
    static Object periodResource(Call c) {
        JsonObject[] p = period(c.state, c.str("periodsCode", ""));
        if (p == null) {
            return Reply.fail("课时不存在");
        }
        return Reply.ok(resourceDetail(c.state, obj(p[1].get("resource"))));
    }

    /** FUNCM2019157 periodsCode: the period's questions, from the question bank. */
    static Object periodQuestions(Call c) {
        JsonObject[] p = period(c.state, c.str("periodsCode", ""));
        if (p == null) {
            return Reply.fail("课时不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list(p[1], "paper")) {
            JsonObject q = obj(e);
            JsonObject bank = c.state.find("bankQuestions", "paperId", str(q, "questionId"));
            JsonObject row = State.pick(q, "questionId", "questionLibId", "questionSn", "questionType", "typeSn", "qstTypeName",
                    "difficultyValue", "knowledgePointId", "knowledgePointName");
            row.addProperty("fzPaperTitle", str(bank, "fzPaperTitle"));
            row.addProperty("fzPaperAnswer", str(bank, "fzPaperAnswer"));
            row.addProperty("fzPaperJiexi", str(bank, "fzPaperJiexi"));
            out.add(row);
        }
        return Reply.ok(out);
    }

    /** FUNCM2019159 periodsCode, pageNum (from 0), pageSize: the period's further materials, all of them when no pageSize is sent. */
    static Object periodMaterials(Call c) {
        JsonObject[] p = period(c.state, c.str("periodsCode", ""));
        if (p == null) {
            return Reply.fail("课时不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(p[1], "material")) {
            out.add(resourceDetail(c.state, obj(e)));
        }
        int size = Math.max(1, c.num("pageSize", out.size()));
        return Reply.ok(State.slice(out, Math.max(0, c.num("pageNum", 0)) * size, size));
    }

    /** FUNCM2019158 courseCode, realClassId: each student of the class with the periods done, the share of right answers and the time spent (seconds). */
    static Object studyStatus(Call c) {
        JsonObject course = c.state.find("flippedCourses", "courseCode", c.str("courseCode", ""));
        if (course == null) {
            return Reply.fail("课程不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject student : students(c.state, c.str("realClassId", ""))) {
            int done = 0;
            int right = 0;
            int answered = 0;
            int seconds = 0;
            for (JsonObject s : c.state.where("flippedStudy", "userId", str(student, "userId"))) {
                if (!str(course, "courseCode").equals(str(s, "courseCode"))) {
                    continue;
                }
                done++;
                seconds += OnlineTest.num(str(s, "studySeconds"), 0);
                JsonObject[] p = period(c.state, str(s, "periodCode"));
                for (JsonElement a : list(s, "answers")) {
                    answered++;
                    if (p != null && str(obj(a), "answer").equals(answerOf(c.state, str(obj(a), "questionId")))) {
                        right++;
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("trueName", str(student, "trueName"));
            row.addProperty("completePeriodsNum", done + "/" + list(course, "periods").size());
            row.addProperty("rightRatio", answered == 0 ? "0%" : (right * 100 / answered) + "%");
            row.addProperty("studTime", String.valueOf(seconds));
            out.add(row);
        }
        return Reply.ok(out);
    }

    static String answerOf(State st, String questionId) {
        return str(st.find("bankQuestions", "paperId", questionId), "fzPaperAnswer");
    }

    static List<JsonObject> studyOf(State st, String periodCode, String classId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject s : students(st, classId)) {
            ids.add(str(s, "userId"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : st.where("flippedStudy", "periodCode", periodCode)) {
            if (ids.contains(str(s, "userId"))) {
                out.add(s);
            }
        }
        return out;
    }

    /** FUNCM2019161 periodsCode, realClassId: per question of the period, how the class answered. */
    static Object answerStats(Call c) {
        JsonObject[] p = period(c.state, c.str("periodsCode", ""));
        if (p == null) {
            return Reply.fail("课时不存在");
        }
        List<JsonObject> study = studyOf(c.state, c.str("periodsCode", ""), c.str("realClassId", ""));
        JsonArray out = new JsonArray();
        for (JsonElement e : list(p[1], "paper")) {
            String qid = str(obj(e), "questionId");
            int[] counts = new int[4];
            int answered = 0;
            int right = 0;
            for (JsonObject s : study) {
                for (JsonElement a : list(s, "answers")) {
                    if (qid.equals(str(obj(a), "questionId"))) {
                        String answer = str(obj(a), "answer");
                        answered++;
                        right += answer.equals(answerOf(c.state, qid)) ? 1 : 0;
                        int k = "ABCD".indexOf(answer);
                        if (answer.length() == 1 && k >= 0) {
                            counts[k]++;
                        }
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("qstTypeName", str(obj(e), "qstTypeName"));
            row.addProperty("answerNum", String.valueOf(answered));
            row.addProperty("rightRatio", answered == 0 ? "0%" : (right * 100 / answered) + "%");
            row.addProperty("aCount", String.valueOf(counts[0]));
            row.addProperty("bCount", String.valueOf(counts[1]));
            row.addProperty("cCount", String.valueOf(counts[2]));
            row.addProperty("dCount", String.valueOf(counts[3]));
            out.add(row);
        }
        return Reply.ok(out);
    }

    /** FUNCM2019162 periodsCode, realClassId: the study notes the class's students left on the period. */
    static Object studyNotes(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject s : studyOf(c.state, c.str("periodsCode", ""), c.str("realClassId", ""))) {
            if (!str(s, "studyNote").isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("trueName", name(c.state, "users", "userId", str(s, "userId"), "trueName"));
                row.addProperty("studyNote", str(s, "studyNote"));
                row.addProperty("studyNoteSubmitTime", str(s, "studyNoteTime"));
                out.add(row);
            }
        }
        return Reply.ok(out);
    }

    /** FUNCM2019166 userId, userPeriodJobCode (the period), userPeriodJobNode: keeps the user's note on the period. */
    static Object saveNote(Call c) {
        String note = c.str("userPeriodJobNode", "").trim();
        if (note.isEmpty()) {
            return Reply.fail("请输入笔记内容");
        }
        String periodCode = c.str("userPeriodJobCode", "");
        JsonObject[] p = period(c.state, periodCode);
        if (p == null) {
            return Reply.fail("课时不存在");
        }
        JsonObject row = null;
        for (JsonObject s : c.state.where("flippedStudy", "periodCode", periodCode)) {
            if (c.str("userId", "").equals(str(s, "userId"))) {
                row = s;
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("courseCode", str(p[0], "courseCode"));
            row.addProperty("periodCode", periodCode);
            row.addProperty("userId", c.str("userId", ""));
            row.addProperty("studyTime", SignIn.now());
            row.addProperty("studySeconds", 0);
            row.add("answers", new JsonArray());
            c.state.table("flippedStudy").add(row);
        }
        row.addProperty("studyNote", note);
        row.addProperty("studyNoteTime", SignIn.now());
        return Reply.ok();
    }

    // ---------------------------------------------------------------- pre-class preview

    static List<JsonObject> records(State st, String exerciseId) {
        return st.where("previewRecords", "exerciseId", exerciseId);
    }

    static JsonObject record(State st, String exerciseId, String userId) {
        for (JsonObject r : records(st, exerciseId)) {
            if (userId.equals(str(r, "userId"))) {
                return r;
            }
        }
        return null;
    }

    /** FUNCM0152 userId, classId, pageNumber (from 0), pageSize: the class's previews with how many finished. */
    static Object classPreviews(Call c) {
        String classId = c.str("classId", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject pv : c.state.where("previews", "classId", classId)) {
            JsonObject o = new JsonObject();
            o.addProperty("exerciseId", str(pv, "exerciseId"));
            o.addProperty("exerciseTitle", str(pv, "chapterTitle"));
            o.addProperty("className", name(c.state, "classes", "classId", classId, "className"));
            o.addProperty("classMemberNum", students(c.state, classId).size());
            o.addProperty("finishMemberNum", records(c.state, str(pv, "exerciseId")).size());
            o.addProperty("previewCreateTime", str(pv, "createDate"));
            o.addProperty("subject", name(c.state, "subjects", "subjectId", str(pv, "subjectId"), "subjectName"));
            found.add(o);
        }
        found.sort((a, b) -> str(b, "previewCreateTime").compareTo(str(a, "previewCreateTime")));
        int size = Math.max(1, c.num("pageSize", 20));
        return Reply.ok(State.slice(found, Math.max(0, c.num("pageNumber", 0)) * size, size));
    }

    /** UserWS getPrepareInfo(userId, exerciseId, classId): who of the class previewed and when, and who did not. */
    static Object previewMembers(Call c) {
        String exerciseId = c.arg(1);
        JsonArray done = new JsonArray();
        JsonArray notDone = new JsonArray();
        for (JsonObject s : students(c.state, c.arg(2))) {
            JsonObject r = record(c.state, exerciseId, str(s, "userId"));
            JsonObject m = new JsonObject();
            m.addProperty("userId", str(s, "userId"));
            m.addProperty("name", str(s, "trueName"));
            m.addProperty("avatar", str(s, "headPicture"));
            m.addProperty("finishTime", r == null ? "" : str(r, "finishTime"));
            (r == null ? notDone : done).add(m);
        }
        JsonObject data = Reply.ok();
        data.add("submitInfo", info(done));
        data.add("unsubmitInfo", info(notDone));
        JsonArray out = new JsonArray();
        out.add(Reply.ok(data));
        return out;
    }

    static JsonObject info(JsonArray members) {
        JsonObject o = new JsonObject();
        o.addProperty("count", members.size());
        o.add("memberList", members);
        return o;
    }

    /** FUNCM0134 exerciseId, stuArr, jobType: reminds the students who have not previewed yet. */
    static Object remind(Call c) {
        JsonArray students = OnlineTest.array(c, "stuArr");
        if (students.size() == 0) {
            return Reply.fail("没有要催收的学生");
        }
        for (JsonElement s : students) {
            JsonObject row = new JsonObject();
            row.addProperty("exerciseId", c.str("exerciseId", ""));
            row.addProperty("userId", s.getAsString());
            row.addProperty("time", SignIn.now());
            c.state.table("previewReminders").add(row);
        }
        return Reply.ok();
    }

    /** The previews of the user's class (a parent's: the child's), of one subject or all (-1). */
    static List<JsonObject> previewsOf(State st, String userId, String subjectId) {
        JsonObject user = st.find("users", "userId", userId);
        if (user != null && "5".equals(str(user, "userType"))) {
            user = st.find("users", "userId", str(user, "childId"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pv : st.where("previews", "classId", str(user, "realClassId"))) {
            if (subjectId.isEmpty() || "-1".equals(subjectId) || subjectId.equals(str(pv, "subjectId"))) {
                out.add(pv);
            }
        }
        out.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
        return out;
    }

    /** UserWS getParPrepareList(userId, childId, subjectId, pageNo from 1, pageSize): the child's previews by day. */
    static Object childPreviewsByDate(Call c) {
        String child = c.arg(1) == null || c.arg(1).isEmpty() ? c.arg(0) : c.arg(1);
        List<JsonObject> all = previewsOf(c.state, child, c.arg(2) == null ? "" : c.arg(2));
        int size = Math.max(1, OnlineTest.num(c.arg(4), 20));
        int page = Math.max(1, OnlineTest.num(c.arg(3), 1));
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonElement e : State.slice(all, (page - 1) * size, size)) {
            JsonObject pv = e.getAsJsonObject();
            String date = str(pv, "createDate").length() >= 10 ? str(pv, "createDate").substring(0, 10) : str(pv, "createDate");
            if (day == null || !date.equals(str(day, "date"))) {
                day = new JsonObject();
                day.addProperty("date", date);
                day.add("previewExercises", new JsonArray());
                days.add(day);
            }
            JsonObject ex = new JsonObject();
            ex.addProperty("exerciseId", OnlineTest.num(str(pv, "exerciseId"), 0));
            ex.addProperty("exerciseSubject", name(c.state, "subjects", "subjectId", str(pv, "subjectId"), "subjectName"));
            ex.addProperty("exerciseTitle", str(pv, "chapterTitle"));
            ex.addProperty("previewState", record(c.state, str(pv, "exerciseId"), child) == null ? 0 : 1);
            day.getAsJsonArray("previewExercises").add(ex);
        }
        return Reply.ok(days);
    }

    /**
     * FUNCM0100 userId, status (0 not previewed yet, 1 previewed), subjectId (-1 all), pageNumber
     * (from 0), pageSize: the user's previews with their periods.
     */
    static Object childPreviews(Call c) {
        String userId = c.str("userId", "");
        boolean previewed = "1".equals(c.str("status", "0"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject pv : previewsOf(c.state, userId, c.str("subjectId", "-1"))) {
            JsonObject r = record(c.state, str(pv, "exerciseId"), userId);
            if ((r != null) != previewed) {
                continue;
            }
            JsonObject o = State.pick(pv, "chapterTitle", "createDate", "learnId", "preLessonId", "unitCode");
            o.addProperty("subjectName", name(c.state, "subjects", "subjectId", str(pv, "subjectId"), "subjectName"));
            o.addProperty("isNew", r == null && !ClassAffairs.isRead(c.state, userId, "2", str(pv, "learnId")) ? "0" : "1");
            JsonArray periods = new JsonArray();
            for (JsonElement e : list(pv, "periods")) {
                JsonObject p = State.pick(obj(e), "periodId", "lessonPeriodName");
                p.addProperty("id", OnlineTest.num(str(userPeriod(c.state, userId, str(obj(e), "periodId")), "id"), 0));
                p.addProperty("isPreview", r != null && list(r, "periodIds").contains(obj(e).get("periodId")) ? 0 : 1);
                periods.add(p);
            }
            o.add("lessonPeriodList", periods);
            found.add(o);
        }
        int size = Math.max(1, c.num("pageSize", 10));
        return Reply.ok(State.slice(found, Math.max(0, c.num("pageNumber", 0)) * size, size));
    }

    /** The user's own copy of a preview period (its id is what the question list is asked with). */
    static JsonObject userPeriod(State st, String userId, String periodId) {
        for (JsonObject up : st.where("previewUserPeriods", "userId", userId)) {
            if (periodId.equals(str(up, "periodId"))) {
                return up;
            }
        }
        JsonObject up = new JsonObject();
        up.addProperty("userId", userId);
        up.addProperty("periodId", periodId);
        return st.insert("previewUserPeriods", "id", up);
    }

    static JsonObject previewPeriod(State st, String periodId) {
        for (JsonObject pv : st.table("previews")) {
            for (JsonElement e : list(pv, "periods")) {
                if (periodId.equals(str(obj(e), "periodId"))) {
                    JsonObject p = obj(e).deepCopy();
                    p.addProperty("exerciseId", str(pv, "exerciseId"));
                    return p;
                }
            }
        }
        return null;
    }

    /** FUNCM0101 periodId: the period's study plan, as the URL of its document. */
    static Object plan(Call c) {
        JsonObject p = previewPeriod(c.state, c.str("periodId", ""));
        if (p == null || str(p, "planUrl").isEmpty()) {
            return Reply.fail("暂无学案");
        }
        JsonObject reply = Reply.ok();
        reply.addProperty("data", str(p, "planUrl"));
        return reply;
    }

    /** FUNCM0102 periodId: the period's study resources. */
    static Object periodFiles(Call c) {
        JsonObject p = previewPeriod(c.state, c.str("periodId", ""));
        return p == null ? Reply.fail("课时不存在") : Reply.ok(list(p, "resources"));
    }

    /** FUNCM0107 periodId: the period's micro lectures. */
    static Object microLectures(Call c) {
        JsonObject p = previewPeriod(c.state, c.str("periodId", ""));
        return p == null ? Reply.fail("课时不存在") : Reply.ok(list(p, "microLectures"));
    }

    /** FUNCM0130 id: one micro lecture's address. */
    static Object microLecture(Call c) {
        for (JsonObject pv : c.state.table("previews")) {
            for (JsonElement e : list(pv, "periods")) {
                for (JsonElement m : list(obj(e), "microLectures")) {
                    if (c.str("id", "").equals(str(obj(m), "id"))) {
                        return Reply.ok(obj(m));
                    }
                }
            }
        }
        return Reply.fail("微课不存在");
    }

    /** FUNCM0103 id (the student's copy of the period), periodId: the period's questions with the student's answers. */
    static Object previewQuestions(Call c) {
        JsonObject p = previewPeriod(c.state, c.str("periodId", ""));
        JsonObject up = c.state.find("previewUserPeriods", "id", c.str("id", ""));
        if (p == null || up == null) {
            return Reply.fail("课时不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list(p, "questions")) {
            JsonObject q = obj(e).deepCopy();
            String answer = "";
            for (JsonObject a : c.state.where("previewAnswers", "workId", str(q, "workId"))) {
                if (str(up, "userId").equals(str(a, "userId"))) {
                    answer = str(a, "answer");
                }
            }
            q.addProperty("stuAnswerText", answer);
            q.addProperty("judge", answer.isEmpty() ? 0 : answer.equals(str(q, "rightAnswer")) ? 1 : 2);
            out.add(q);
        }
        return Reply.ok(out);
    }

    /**
     * FUNCM0105 userId, periodsId, learnId, answer ([{workId, stuAnswerText}] or its JSON text): keeps the
     * answers; the preview counts as done for the student.
     */
    static Object submitAnswers(Call c) {
        JsonArray answers = OnlineTest.array(c, "answer");
        if (answers.size() == 0) {
            return Reply.fail("请作答后再提交");
        }
        String userId = c.str("userId", "");
        JsonObject p = previewPeriod(c.state, c.str("periodsId", ""));
        if (p == null) {
            return Reply.fail("课时不存在");
        }
        for (JsonElement e : answers) {
            JsonObject a = obj(e);
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("workId", str(a, "workId"));
            row.addProperty("answer", str(a, "stuAnswerText"));
            c.state.table("previewAnswers").add(row);
        }
        finish(c.state, str(p, "exerciseId"), userId, p.get("periodId"));
        return Reply.ok();
    }

    static void finish(State st, String exerciseId, String userId, JsonElement periodId) {
        JsonObject r = record(st, exerciseId, userId);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("exerciseId", exerciseId);
            r.addProperty("userId", userId);
            r.addProperty("finishTime", SignIn.now());
            r.add("periodIds", new JsonArray());
            st.table("previewRecords").add(r);
        }
        if (!list(r, "periodIds").contains(periodId)) {
            JsonArray ids = list(r, "periodIds");
            ids.add(periodId);
            r.add("periodIds", ids);
        }
    }

    /** FUNCM0104 userId, learnId, periodId: the user's note on the period (data null when none). */
    static Object previewNote(Call c) {
        for (JsonObject n : c.state.where("previewNotes", "periodsId", c.str("periodId", ""))) {
            if (c.str("userId", "").equals(str(n, "userId"))) {
                return Reply.ok(n.deepCopy());
            }
        }
        JsonObject reply = Reply.ok();
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }

    /** FUNCM0106 userId, learnId, periodsId, studyNote: keeps (or replaces) the user's note. */
    static Object submitPreviewNote(Call c) {
        String note = c.str("studyNote", "").trim();
        if (note.isEmpty()) {
            return Reply.fail("请输入笔记内容");
        }
        String userId = c.str("userId", "");
        String periodsId = c.str("periodsId", "");
        JsonObject row = null;
        for (JsonObject n : c.state.where("previewNotes", "periodsId", periodsId)) {
            if (userId.equals(str(n, "userId"))) {
                row = n;
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", OnlineTest.num(userId, 0));
            row.addProperty("periodsId", OnlineTest.num(periodsId, 0));
            row.addProperty("learnId", OnlineTest.num(c.str("learnId", "0"), 0));
            c.state.table("previewNotes").add(row);
        }
        row.addProperty("studyNote", note);
        row.addProperty("studyTime", SignIn.now());
        return Reply.ok();
    }

    private Flipped() {
    }
}
