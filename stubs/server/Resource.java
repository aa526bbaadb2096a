// Stands in for the platform's servers (stand-in server, see README.md here): the resource centers.
// Teaching resources of three sources (1 a teacher's own, 2 the school's, 3 the e-library
// that the legacy center shows as its textbook library), listed and filtered by phase, grade,
// subject, format, textbook, chapter or knowledge point, study level, resource and apply classes,
// date and name; their details; sharing a resource to the school or to classes, publishing and
// deleting it; the classes' pushed resources; the province's resources; the dictionaries of the
// filters; and the content of a ready-made paper. Each resource's file is made here from the
// resource (a pdf, an rtf .doc, a txt, a png, a zip) and served at its URL. Seed: data/resource.json;
// phases, subjects and classes come from data/school.json, grades, textbooks, chapters, knowledge
// points, papers and bank questions from data/onlinetest.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Wires function codes to handlers on the given Routes. Each handler reads its arguments from the
 * Call, scans rows of the State tables (resources, bookNodes, resourceShares, teaching and
 * others), and answers with a Reply.ok or Reply.fail object, or with said, which also puts the
 * message in data and errorInfo. Most resource lists follow one path: pick rows by source and
 * visibility, pass them through filtered (shared fields, name words, a createTime day range, and
 * the chapter or knowledge-point subtree), sort them newest first by comparing createTime as text,
 * then page takes pageNum times the page size as the start. A resource's file is built by
 * ensureFile the first time url is called for it and handed to storeFile under its URL; the build
 * is skipped once State.file returns something for that address.
 */
final class Resource {

    /** Where the resources' files are served. */
    static final String FILES = "http://www.edu-platform.example/resource/files/";

    static void register(Routes r) {
        // new resource center
        r.func("FUNCM2019181", Resource::list);
        r.func("FUNCM2019182", Resource::detail);
        r.func("FUNCM2019183", Resource::delete);
        r.func("FUNCM2019184", Resource::shareToSchool);
        r.func("FUNCM2019022", Resource::publish);
        r.func("FUNCM2019018", c -> Reply.ok(rows(c.state, "resourceClasses")));
        r.func("FUNCM2019019", c -> Reply.ok(rows(c.state, "resourceApplyLevels")));
        r.func("FUNCM2019020", c -> Reply.ok(rows(c.state, "resourceStudyLevels")));
        r.func("FUNCM2019011", Resource::provinceList);
        r.func("FUNCM2019012", Resource::provinceDetail);
        r.func("FUNCM2019185", c -> paperContent(c, "0"));
        r.func("FUNCM2019186", c -> paperContent(c, "1"));
        r.func("FUNCM2019187", c -> paperContent(c, "2"));
        r.func("FUNCM2019188", c -> paperContent(c, "3"));
        r.func("FUNCM2019190", Resource::sharePaper);
        r.func("FUNCM2019023", Resource::publishPaper);
        // legacy resource center
        r.func("FUNCM2019001", Resource::materials);
        r.func("FUNCM2019002", Resource::materialDetail);
        r.func("FUNCM2019003", Resource::pushed);
        r.func("FUNCM2019009", Resource::phases);
        r.func("FUNCM2019013", Resource::textbooks);
        r.func("FUNCM2019014", Resource::personal);
        r.func("FUNCM2019015", Resource::school);
        r.func("FUNCM2019016", Resource::baseDetail);
        r.func("FUNCM2019017", Resource::shareToClasses);
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject row, String field) {
        String v = row == null ? null : State.s(row, field);
        return v == null ? "" : v;
    }

    static JsonArray rows(State st, String table) {
        JsonArray out = new JsonArray();
        for (JsonObject row : st.table(table)) {
            out.add(row.deepCopy());
        }
        return out;
    }

    static List<String> strings(JsonObject row, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = row.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    static JsonObject user(State st, String userId) {
        return st.find("users", "userId", userId);
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static String ext(String fileName) {
        int i = fileName.lastIndexOf('.');
        return i < 0 ? "" : fileName.substring(i + 1).toLowerCase(Locale.ROOT);
    }

    /** A want of "" (or none) matches anything; else the row's field must equal it. */
    static boolean is(JsonObject row, String field, String want) {
        return want == null || want.isEmpty() || want.equals(str(row, field));
    }

    /** The resources the user may see: his own, his school's and the e-library's. */
    static boolean visible(JsonObject res, String userId, String orgId) {
        switch (str(res, "source")) {
            case "1":
                return str(res, "ownerId").equals(userId);
            case "2":
                return str(res, "orgId").equals(orgId);
            case "3":
                return true;
            default:
                return false;
        }
    }

    static String orgOf(Call c) {
        String orgId = c.str("orgId", "");
        return orgId.isEmpty() ? str(user(c.state, c.str("userId", "")), "orgId") : orgId;
    }

    /** A chapter or knowledge point and every node below it (data/onlinetest.json's bookNodes). */
    static Set<String> subtree(State st, Set<String> roots) {
        Set<String> ids = new LinkedHashSet<>(roots);
        boolean grew = !ids.isEmpty();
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

    /** Nodes asked for by id (unitCode/knowledgeId...) or, when no id came, by title (unitName). */
    static Set<String> nodesAsked(Call c, String[] idFields, String nameField) {
        Set<String> roots = new LinkedHashSet<>();
        for (String f : idFields) {
            String id = c.str(f, "");
            if (!id.isEmpty()) {
                roots.add(id);
            }
        }
        String name = nameField == null ? "" : c.str(nameField, "");
        if (roots.isEmpty() && !name.isEmpty()) {
            for (JsonObject n : c.state.table("bookNodes")) {
                if (name.equals(str(n, "title"))) {
                    roots.add(str(n, "id"));
                }
            }
            if (roots.isEmpty()) {
                roots.add("-");
            }
        }
        return subtree(c.state, roots);
    }

    static boolean onNodes(JsonObject res, Set<String> nodes) {
        if (nodes.isEmpty()) {
            return true;
        }
        for (String id : strings(res, "unitIds")) {
            if (nodes.contains(id)) {
                return true;
            }
        }
        for (String id : strings(res, "knowledgeIds")) {
            if (nodes.contains(id)) {
                return true;
            }
        }
        return false;
    }

    /** kssj..jssj (yyyy-MM-dd, either may be empty) against the resource's creation day. */
    static boolean inDates(JsonObject res, String from, String to) {
        String day = str(res, "createTime");
        day = day.length() >= 10 ? day.substring(0, 10) : day;
        return (from.isEmpty() || day.compareTo(from.length() >= 10 ? from.substring(0, 10) : from) >= 0)
                && (to.isEmpty() || day.compareTo(to.length() >= 10 ? to.substring(0, 10) : to) <= 0);
    }

    /** The filters every resource list shares. */
    static List<JsonObject> filtered(Call c, List<JsonObject> from) {
        Set<String> nodes = nodesAsked(c, new String[]{"unitCode", "knowledgeId", "knowledgeCode_unitCode", "attributeId_unitCodes"},
                "unitName");
        String name = c.str("resourceName", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : from) {
            if (is(res, "sectionId", c.str("sectionId", "")) && is(res, "gradeId", c.str("gradeId", ""))
                    && is(res, "subjectId", c.str("subjectId", "")) && is(res, "resourceTypeId", c.str("resourceTypeId", ""))
                    && is(res, "attributeId", c.str("attributeId", "")) && is(res, "studyLevel", c.str("studyLevel", ""))
                    && is(res, "resClassId", c.str("resClassId", "")) && is(res, "applyLevel", c.str("applyLevel", ""))
                    && (name.isEmpty() || str(res, "resourceName").contains(name)) && onNodes(res, nodes)
                    && inDates(res, c.str("kssj", ""), c.str("jssj", ""))) {
                out.add(res);
            }
        }
        // newest first
        Collections.sort(out, (a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    static JsonArray page(Call c, List<JsonObject> rows, String sizeField, int defSize) {
        int size = Math.max(1, c.num(sizeField, defSize));
        return State.slice(rows, c.num("pageNum", 0) * size, size);
    }

    static String url(State st, JsonObject res) {
        ensureFile(st, res);
        return FILES + str(res, "fileName");
    }

    static List<String> nodeTitles(State st, JsonObject res, String field) {
        List<String> out = new ArrayList<>();
        for (String id : strings(res, field)) {
            out.add(str(st.find("bookNodes", "id", id), "title"));
        }
        return out;
    }

    static JsonArray array(List<String> items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(s);
        }
        return a;
    }

    static JsonObject resource(State st, String id) {
        return id == null || id.isEmpty() ? null : st.find("resources", "id", id);
    }

    // ---------------------------------------------------------------- files

    /**
     * Makes the resource's file from the resource (its name and description) and keeps it at its
     * URL, so a GET of that URL serves it: a one-page pdf, an rtf document for .doc, a txt, a png
     * for pictures, a zip holding the description; other formats (audio, video) get a text body.
     */
    static void ensureFile(State state, JsonObject res) {
        String fileName = str(res, "fileName");
        if (fileName.isEmpty() || state.file(State.withoutScheme(FILES + fileName)) != null) {
            return;
        }
        String title = str(res, "resourceName").isEmpty() ? str(res, "title") : str(res, "resourceName");
        String text = title + "\n\n" + (str(res, "desc").isEmpty() ? str(res, "summary") : str(res, "desc"));
        byte[] body;
        String type;
        try {
            switch (ext(fileName)) {
                case "pdf":
                    body = pdf("Resource " + (str(res, "id").isEmpty() ? str(res, "resId") : str(res, "id")));
                    type = "application/pdf";
                    break;
                case "doc":
                    body = rtf(text);
                    type = "application/msword";
                    break;
                case "png":
                case "jpg":
                    body = picture(ext(fileName));
                    type = "jpg".equals(ext(fileName)) ? "image/jpeg" : "image/png";
                    break;
                case "zip":
                    body = zip(text);
                    type = "application/zip";
                    break;
                default:
                    body = text.getBytes(StandardCharsets.UTF_8);
                    type = "text/plain;charset=UTF-8";
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        state.storeFile(FILES + fileName, type, body);
    }

    static byte[] pdf(String line) {
        String content = "BT /F1 18 Tf 72 720 Td (" + line + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static byte[] rtf(String text) {
        StringBuilder out = new StringBuilder("{\\rtf1\\ansi\\deff0 ");
        for (char ch : text.toCharArray()) {
            if (ch == '\n') {
                out.append("\\par ");
            } else if (ch == '\\' || ch == '{' || ch == '}') {
                out.append('\\').append(ch);
            } else if (ch > 127) {
                out.append("\\u").append((int) (short) ch).append('?');
            } else {
                out.append(ch);
            }
        }
        return out.append('}').toString().getBytes(StandardCharsets.US_ASCII);
    }

    static byte[] picture(String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1C89FE));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.WHITE);
        g.fillRect(16, 12, 32, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg".equals(format) ? "jpg" : "png", out);
        return out.toByteArray();
    }

    static byte[] zip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("readme.txt"));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- new resource center

    /**
     * FUNCM2019181: the resources the user may see, of one source (1 own, 2 school, 3 e-library)
     * or all, filtered, newest first, a page (pageNum from 0, pageSize) under data.list.
     */
    static Object list(Call c) {
        String userId = c.str("userId", "");
        String orgId = orgOf(c);
        String source = c.str("source", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject res : c.state.table("resources")) {
            if (visible(res, userId, orgId) && is(res, "source", source)) {
                mine.add(res);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : page(c, filtered(c, mine), "pageSize", 20)) {
            JsonObject res = e.getAsJsonObject();
            JsonObject o = State.pick(res, "resourceName", "resourceTypeId", "sectionName", "gradeName", "subjectName", "source");
            o.addProperty("resourceId", str(res, "id"));
            list.add(o);
        }
        JsonObject data = Reply.ok();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** FUNCM2019182 resourceId, userId: a visible resource's detail. */
    static Object detail(Call c) {
        JsonObject res = resource(c.state, c.str("resourceId"));
        if (res == null || !visible(res, c.str("userId", ""), orgOf(c))) {
            return Reply.fail("资源不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("resName", str(res, "resourceName"));
        d.addProperty("resType", str(res, "resourceTypeId"));
        d.addProperty("resourceUrl", url(c.state, res));
        for (String f : new String[]{"sectionName", "gradeName", "subjectName", "desc", "createTime", "state", "publishStatus"}) {
            d.addProperty(f, str(res, f));
        }
        d.addProperty("studyLevel", str(res, "studyLevelName"));
        d.addProperty("applyLevel", str(res, "applyLevelName"));
        d.addProperty("useTimes", str(res, "useTimes"));
        d.add("chaptNames", array(nodeTitles(c.state, res, "unitIds")));
        d.add("kpNames", array(nodeTitles(c.state, res, "knowledgeIds")));
        return Reply.ok(d);
    }

    /** The user's own resource, or null. */
    static JsonObject own(Call c, String userField) {
        JsonObject res = resource(c.state, c.str("resourceId"));
        return res != null && "1".equals(str(res, "source")) && str(res, "ownerId").equals(c.str(userField, "")) ? res : null;
    }

    /** A message for the app to show, in data (and errorInfo). */
    static JsonObject said(boolean ok, String message) {
        JsonObject o = ok ? Reply.ok(new JsonPrimitive(message)) : Reply.fail(message);
        if (!ok) {
            o.addProperty("data", message);
        }
        o.addProperty("errorInfo", message);
        return o;
    }

    /** FUNCM2019183 resourceId, userId: deletes one's own resource, unless it is being shared or published. */
    static Object delete(Call c) {
        JsonObject res = own(c, "userId");
        if (res == null) {
            return said(false, "只能删除自己的资源");
        }
        if ("1".equals(str(res, "state")) || "1".equals(str(res, "publishStatus"))) {
            return said(false, "资源分享或出版中，无法删除");
        }
        c.state.delete("resources", "id", str(res, "id"));
        return said(true, "删除成功");
    }

    /** FUNCM2019184 resourceId, userId: offers one's own resource to the school; it waits for review (state 1). */
    static Object shareToSchool(Call c) {
        JsonObject res = own(c, "userId");
        if (res == null) {
            return said(false, "只能分享自己的资源");
        }
        if ("1".equals(str(res, "state")) || "2".equals(str(res, "state"))) {
            return said(false, "资源已分享");
        }
        res.addProperty("state", "1");
        return said(true, "分享成功，等待学校审核");
    }

    /** A price as typed: a number of yuan, not negative; null when it is not one. */
    static Double price(String text) {
        try {
            double p = Double.parseDouble(text.trim());
            return p >= 0 ? p : null;
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** FUNCM2019022 resourceId, publishPeopleId, price: asks to publish one's own resource. */
    static Object publish(Call c) {
        JsonObject res = own(c, "publishPeopleId");
        if (res == null) {
            return said(false, "只能出版自己的资源");
        }
        Double price = price(c.str("price"));
        if (price == null) {
            return said(false, "出版价格不正确");
        }
        if ("1".equals(str(res, "publishStatus"))) {
            return said(false, "资源已在出版中");
        }
        res.addProperty("publishStatus", "1");
        res.addProperty("price", c.str("price").trim());
        return said(true, "出版申请已提交");
    }

    /** FUNCM2019011: the province's resources by phase, grade, subject (Id or Code) and words of the title (resourceName), a page of pagesize. */
    static Object provinceList(Call c) {
        String section = c.str("sectionId", c.str("sectionCode", ""));
        String subject = c.str("subjectId", c.str("subjectCode", ""));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : c.state.table("provinceResources")) {
            if (is(p, "sectionId", section) && is(p, "gradeId", c.str("gradeId", "")) && is(p, "subjectId", subject)
                    && str(p, "title").contains(c.str("resourceName", ""))) {
                found.add(State.pick(p, "resId", "title", "author", "extension"));
            }
        }
        return Reply.ok(page(c, found, "pagesize", 10));
    }

    /** FUNCM2019012 resId: a province resource with its download URL. */
    static Object provinceDetail(Call c) {
        JsonObject p = c.state.find("provinceResources", "resId", c.str("resId", ""));
        if (p == null) {
            return Reply.fail("资源不存在");
        }
        JsonObject d = new JsonObject();
        d.add("shengSResource", State.pick(p, "resId", "title", "author", "extension", "summary"));
        d.addProperty("resourceDownLoadUrl", url(c.state, p));
        d.addProperty("createTime", millis(str(p, "createTime")));
        return Reply.ok(d);
    }

    /** A ready-made paper (data/onlinetest.json) of the source, or one of a series' papers. */
    static JsonObject paper(State st, String paperCode, String source) {
        for (JsonObject p : st.table("selectionPapers")) {
            if (source.equals(str(p, "paperSource"))) {
                if (paperCode.equals(str(p, "paperCode"))) {
                    return p;
                }
                JsonArray details = p.has("details") ? p.getAsJsonArray("details") : new JsonArray();
                for (JsonElement d : details) {
                    if (paperCode.equals(str(d.getAsJsonObject(), "paperCode"))) {
                        return d.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** FUNCM2019185-188 paperCode: the paper's questions with their counts by kind, difficulty and knowledge points. */
    static Object paperContent(Call c, String source) {
        JsonObject paper = paper(c.state, c.str("paperCode", ""), source);
        if (paper == null) {
            return Reply.fail("试卷不存在");
        }
        JsonArray questions = new JsonArray();
        Set<String> points = new LinkedHashSet<>();
        Set<String> difficulty = new LinkedHashSet<>();
        int choice = 0;
        int blank = 0;
        int judge = 0;
        int answer = 0;
        JsonArray asked = paper.has("questions") ? paper.getAsJsonArray("questions") : new JsonArray();
        for (JsonElement e : asked) {
            JsonObject q = c.state.find("bankQuestions", "paperId", str(e.getAsJsonObject(), "questionId"));
            if (q == null) {
                continue;
            }
            questions.add(State.pick(q, "fzPaperTitle", "fzPaperAnswer", "fzPaperJiexi"));
            points.add(str(q, "qstKey"));
            difficulty.add(str(q, "qstDificulty"));
            String kind = str(q, "qstType");
            if (kind.contains("选择")) {
                choice++;
            } else if (kind.contains("填空")) {
                blank++;
            } else if (kind.contains("判断")) {
                judge++;
            } else {
                answer++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("totalQuestions", questions.size());
        d.addProperty("choiceQuestions", choice);
        d.addProperty("fillBlankQuestions", blank);
        d.addProperty("panduanQuestions", judge);
        d.addProperty("jiedaQuestions", answer);
        d.addProperty("questionDifficutly", String.join("、", difficulty));
        d.add("keyPointList", array(new ArrayList<>(points)));
        d.add("questionsList", questions);
        return Reply.ok(d);
    }

    /** The user's own papers (source 0) are his to share or publish. */
    static JsonObject ownPaper(Call c, String userField) {
        JsonObject p = paper(c.state, c.str("paperCode", ""), "0");
        return p != null && str(p, "ownerId").equals(c.str(userField, "")) ? p : null;
    }

    /** FUNCM2019190 paperCode, userId: offers one's own paper to the school. */
    static Object sharePaper(Call c) {
        JsonObject p = ownPaper(c, "userId");
        if (p == null) {
            return said(false, "只能分享自己的试卷");
        }
        if ("1".equals(str(p, "shareState"))) {
            return said(false, "试卷已分享");
        }
        p.addProperty("shareState", "1");
        return said(true, "分享成功，等待学校审核");
    }

    /** FUNCM2019023 paperCode, publishPeopleId, price: asks to publish one's own paper. */
    static Object publishPaper(Call c) {
        JsonObject p = ownPaper(c, "publishPeopleId");
        if (p == null) {
            return said(false, "只能出版自己的试卷");
        }
        if (price(c.str("price")) == null) {
            return said(false, "出版价格不正确");
        }
        p.addProperty("publishStatus", "1");
        return said(true, "出版申请已提交");
    }

    // ---------------------------------------------------------------- legacy resource center

    /** A resource as the legacy screens' ResourcesObj. */
    static JsonObject resourcesObj(State st, JsonObject res) {
        JsonObject o = new JsonObject();
        o.addProperty("resId", str(res, "id"));
        o.addProperty("resName", str(res, "resourceName"));
        o.addProperty("resSrcType", str(res, "source"));
        o.addProperty("resAddress", url(st, res));
        o.addProperty("resViewAddress", url(st, res));
        o.addProperty("stageName", str(res, "sectionName"));
        o.addProperty("subName", str(res, "subjectName"));
        o.addProperty("clsName", str(res, "gradeName"));
        o.addProperty("typeCode", str(res, "resourceTypeId"));
        o.addProperty("typeName", ext(str(res, "fileName")));
        o.addProperty("author", str(res, "author"));
        o.addProperty("kindName", str(res, "classifyName"));
        o.addProperty("sLevel", str(res, "studyLevelName"));
        o.addProperty("appKind", str(res, "applyLevelName"));
        JsonObject book = st.find("textbooks", "selectId", str(res, "attributeId"));
        o.addProperty("bookName", str(book, "title"));
        o.add("chaptNames", array(nodeTitles(st, res, "unitIds")));
        o.add("kpNames", array(nodeTitles(st, res, "knowledgeIds")));
        return o;
    }

    /** FUNCM2019001: the textbook library (the e-library's resources), filtered, a page of pageSize. */
    static Object materials(Call c) {
        JsonArray data = new JsonArray();
        for (JsonElement e : page(c, filtered(c, c.state.where("resources", "source", "3")), "pageSize", 10)) {
            data.add(resourcesObj(c.state, e.getAsJsonObject()));
        }
        return Reply.ok(data);
    }

    /** FUNCM2019002 resId, userId: a visible resource in full. */
    static Object materialDetail(Call c) {
        JsonObject res = resource(c.state, c.str("resId"));
        if (res == null || !visible(res, c.str("userId", ""), orgOf(c))) {
            return Reply.fail("资源不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("recordId", str(res, "id"));
        d.add("resource", resourcesObj(c.state, res));
        return Reply.ok(d);
    }

    /**
     * FUNCM2019003 userId, gradeName, subjectName, resKindName: what teachers of the user's school
     * pushed to classes (FUNCM2019017), newest first, a page of pageSize.
     */
    static Object pushed(Call c) {
        String orgId = orgOf(c);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject share : c.state.table("resourceShares")) {
            JsonObject res = resource(c.state, str(share, "resourceId"));
            JsonObject sharer = user(c.state, str(share, "userId"));
            if (res == null || !str(sharer, "orgId").equals(orgId) || !is(res, "gradeName", c.str("gradeName", ""))
                    || !is(res, "subjectName", c.str("subjectName", "")) || !is(res, "classifyName", c.str("resKindName", ""))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("resId", str(res, "id"));
            o.addProperty("resName", str(res, "resourceName"));
            o.addProperty("resType", str(res, "resourceTypeId"));
            o.addProperty("resKindName", str(res, "classifyName"));
            o.addProperty("nickName", str(sharer, "nickName"));
            o.addProperty("shareTime", str(share, "shareTime"));
            o.addProperty("fileType", ext(str(res, "fileName")));
            o.addProperty("gradeName", str(res, "gradeName"));
            o.addProperty("subjectName", str(res, "subjectName"));
            found.add(o);
        }
        Collections.sort(found, (a, b) -> str(b, "shareTime").compareTo(str(a, "shareTime")));
        return Reply.ok(page(c, found, "pageSize", 10));
    }

    /** FUNCM2019009: the phases as code/name. */
    static Object phases(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject p : c.state.table("phases")) {
            JsonObject o = new JsonObject();
            o.addProperty("code", str(p, "phaseId"));
            o.addProperty("name", str(p, "phaseName"));
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** FUNCM2019013 subjectId: the subject's textbooks as attributes (data/onlinetest.json's textbooks). */
    static Object textbooks(Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject b : c.state.where("textbooks", "subjectId", c.str("subjectId", ""))) {
            JsonObject o = new JsonObject();
            o.addProperty("attributeId", str(b, "selectId"));
            o.addProperty("attributeName", str(b, "title"));
            o.addProperty("versionId", str(b, "selectId"));
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** A resource as the legacy lists' PersonalResourceObj / SchoolResourceObj. */
    static JsonObject listed(State st, JsonObject res) {
        JsonObject o = State.pick(res, "resourceName", "resourceTypeId", "sectionId", "sectionName", "gradeId", "gradeName",
                "subjectId", "subjectName", "classifyName", "resClassId", "studyLevel", "applyLevel", "state", "publishStatus", "orgId");
        o.addProperty("id", Integer.parseInt(str(res, "id")));
        o.addProperty("aheduResourceId", str(res, "id"));
        o.addProperty("createTime", millis(str(res, "createTime")));
        o.addProperty("resourceURL", url(st, res));
        o.addProperty("previewURL", url(st, res));
        o.addProperty("nickName", str(res, "author"));
        o.addProperty("memo", str(res, "desc"));
        return o;
    }

    /** FUNCM2019014 userId: one's own resources, filtered, a page of pageSize, under data.list. */
    static Object personal(Call c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject res : c.state.where("resources", "source", "1")) {
            if (str(res, "ownerId").equals(c.str("userId", ""))) {
                mine.add(res);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : page(c, filtered(c, mine), "pageSize", 10)) {
            list.add(listed(c.state, e.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** FUNCM2019015 userId: the user's school's resources, filtered, a page of pageSize, under data.list. */
    static Object school(Call c) {
        String orgId = orgOf(c);
        List<JsonObject> ours = new ArrayList<>();
        for (JsonObject res : c.state.where("resources", "source", "2")) {
            if (str(res, "orgId").equals(orgId)) {
                ours.add(res);
            }
        }
        List<JsonObject> found = filtered(c, ours);
        JsonArray list = new JsonArray();
        for (JsonElement e : page(c, found, "pageSize", 10)) {
            list.add(listed(c.state, e.getAsJsonObject()));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", found.size());
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("pagination", pagination);
        return Reply.ok(data);
    }

    /** FUNCM2019016 resourceId: a resource with its textbook chapters and knowledge points. */
    static Object baseDetail(Call c) {
        JsonObject res = resource(c.state, c.str("resourceId"));
        if (res == null) {
            return Reply.fail("资源不存在");
        }
        JsonObject info = State.pick(res, "resourceName", "classifyName", "sectionName", "gradeName", "subjectName");
        info.addProperty("resourceURL", url(c.state, res));
        info.addProperty("previewURL", url(c.state, res));
        info.addProperty("studyLevel", str(res, "studyLevelName"));
        info.addProperty("applyLevel", str(res, "applyLevelName"));
        String book = str(c.state.find("textbooks", "selectId", str(res, "attributeId")), "title");
        JsonArray units = new JsonArray();
        for (String title : nodeTitles(c.state, res, "unitIds")) {
            JsonObject u = new JsonObject();
            u.addProperty("attributeName", book);
            u.addProperty("leafName", title);
            units.add(u);
        }
        JsonArray points = new JsonArray();
        for (String title : nodeTitles(c.state, res, "knowledgeIds")) {
            JsonObject p = new JsonObject();
            p.addProperty("eduName", title);
            points.add(p);
        }
        JsonObject d = new JsonObject();
        d.add("resourceInfo", info);
        d.add("unitInfo", units);
        d.add("knowledgePointInfo", points);
        return Reply.ok(d);
    }

    /** FUNCM2019017 userId, resourceId, classIdStr (comma separated): pushes a resource to classes one teaches. */
    static Object shareToClasses(Call c) {
        String userId = c.str("userId", "");
        JsonObject res = resource(c.state, c.str("resourceId"));
        if (res == null) {
            return Reply.fail("资源不存在");
        }
        List<String> classes = new ArrayList<>();
        for (String id : c.str("classIdStr", "").split(",")) {
            if (!id.trim().isEmpty()) {
                classes.add(id.trim());
            }
        }
        if (classes.isEmpty()) {
            return Reply.fail("请选择班级");
        }
        for (String classId : classes) {
            boolean teaches = false;
            for (JsonObject t : c.state.where("teaching", "userId", userId)) {
                teaches |= str(t, "classId").equals(classId);
            }
            if (!teaches) {
                return Reply.fail("只能分享到自己任教的班级");
            }
        }
        for (String classId : classes) {
            JsonObject share = new JsonObject();
            share.addProperty("resourceId", str(res, "id"));
            share.addProperty("classId", classId);
            share.addProperty("userId", userId);
            share.addProperty("resourceType", c.str("resourceType", ""));
            share.addProperty("shareTime", SignIn.now());
            c.state.insert("resourceShares", null, share);
        }
        return Reply.ok();
    }
}
