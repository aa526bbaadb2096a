// Stands in for the platform's servers (stand-in server, see README.md here): the sign-in
// operations: log in (password or from the launcher), device registration, SMS codes,
// password reset, teacher registration with its school/phase/subject lists, the teacher's
// classes, the version check and the login statistics. Seed: data/school.json, data/signin.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

final class SignIn {

    private static final Random RANDOM = new Random();

    static void register(Routes r) {
        r.func("FUNCM0001", SignIn::login);
        r.func("FUNCM2019112", SignIn::loginFromLauncher);
        r.func("FUNCM0080", SignIn::registerDevice);
        r.func("FUNCM0004", SignIn::sendCode);
        r.func("FUNCM0005", SignIn::verifyCode);
        r.func("FUNCM0003", SignIn::resetPassword);
        r.func("FUNCM0146", SignIn::teacherClasses);
        r.func("FUNCM0157", SignIn::schools);
        r.func("FUNCM0158", SignIn::schoolPhases);
        r.func("FUNCM0167", SignIn::phaseSubjects);
        r.func("FUNCM0168", SignIn::registerTeacher);
        r.soap("UserWS", "updateVersion", SignIn::updateVersion);
        r.rest("/timeeb_data_api/bp/userLogin", SignIn::loginStatistics);
    }

    /** FUNCM0001 userName, password: the user with its classes, or refused. */
    static Object login(Call c) {
        JsonObject user = c.state.find("users", "userName", c.str("userName"));
        if (user == null || !String.valueOf(State.s(user, "password")).equals(c.str("password"))) {
            return Reply.fail("用户名或密码错误");
        }
        return Reply.ok(userAnswer(c.state, user));
    }

    /** FUNCM2019112 userName: the launcher has signed the user in already; no password. */
    static Object loginFromLauncher(Call c) {
        JsonObject user = c.state.find("users", "userName", c.str("userName"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(userAnswer(c.state, user));
    }

    /** FUNCM0080: keeps the device's description by its id. */
    static Object registerDevice(Call c) {
        String id = c.str("deciveId", c.str("deviceId", ""));
        c.state.delete("devices", "deviceId", id);
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", id);
        device.addProperty("deviceName", c.str("deciveName", ""));
        device.addProperty("os", c.str("os", ""));
        device.addProperty("version", c.str("version", ""));
        device.addProperty("scrnSize", c.str("scrnSize", ""));
        device.addProperty("time", now());
        c.state.insert("devices", null, device);
        return Reply.ok();
    }

    /**
     * FUNCM0004 phoneNum, type (1 bind phone, 2 reset password, 3 register): a new 6-digit code,
     * kept for the phone; reset needs a phone of an account, bind/register one of none.
     */
    static Object sendCode(Call c) {
        String phone = c.str("phoneNum", "");
        String type = c.str("type", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        boolean taken = c.state.find("users", "phonenumber", phone) != null;
        if ("2".equals(type) && !taken) {
            return Reply.fail("该手机号尚未绑定账号");
        }
        if (("1".equals(type) || "3".equals(type)) && taken) {
            return Reply.fail("该手机号已被使用");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        c.state.delete("sms", "phoneNum", phone);
        JsonObject sms = new JsonObject();
        sms.addProperty("phoneNum", phone);
        sms.addProperty("type", type);
        sms.addProperty("code", code);
        sms.addProperty("verified", false);
        sms.addProperty("time", now());
        c.state.insert("sms", null, sms);
        JsonObject data = new JsonObject();
        data.addProperty("verifyCode", code);
        return Reply.ok(data);
    }

    /** FUNCM0005 phoneNum, verificationCode: pass 1 when it is the code last sent to the phone. */
    static Object verifyCode(Call c) {
        JsonObject sms = c.state.find("sms", "phoneNum", c.str("phoneNum"));
        if (sms == null) {
            return Reply.fail("请先获取验证码");
        }
        boolean pass = State.s(sms, "code").equals(c.str("verificationCode"));
        if (pass) {
            sms.addProperty("verified", true);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pass", pass ? 1 : 0);
        return Reply.ok(data);
    }

    /** FUNCM0003 phoneNum, newPwd: sets the password of the phone's account once its code was verified. */
    static Object resetPassword(Call c) {
        String phone = c.str("phoneNum");
        JsonObject user = c.state.find("users", "phonenumber", phone);
        if (user == null) {
            return Reply.fail("该手机号尚未绑定账号");
        }
        if (!verified(c.state, phone)) {
            return Reply.fail("请先验证手机号");
        }
        String pwd = c.str("newPwd", "");
        if (pwd.isEmpty()) {
            return Reply.fail("请输入新密码");
        }
        user.addProperty("password", pwd);
        c.state.delete("sms", "phoneNum", phone);
        return Reply.ok();
    }

    /** FUNCM0168: a new teacher account (the phone's code verified first); it can then log in. */
    static Object registerTeacher(Call c) {
        String phone = c.str("phoneNumber", "");
        String account = c.str("count", "");
        if (!verified(c.state, phone)) {
            return Reply.fail("请先验证手机号");
        }
        if (account.isEmpty() || c.str("password", "").isEmpty()) {
            return Reply.fail("请填写会员账户和密码");
        }
        if (c.state.find("users", "userName", account) != null) {
            return Reply.fail("该会员账户已存在");
        }
        if (c.state.find("users", "phonenumber", phone) != null) {
            return Reply.fail("该手机号已被使用");
        }
        JsonObject school = c.state.find("schools", "schoolId", c.str("schoolId"));
        JsonObject subject = c.state.find("subjects", "subjectId", c.str("subjectId"));
        if (school == null || subject == null || c.state.find("phases", "phaseId", c.str("phaseId")) == null) {
            return Reply.fail("请选择学校、学段和学科");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userName", account);
        user.addProperty("password", c.str("password"));
        user.addProperty("userType", 4);
        user.addProperty("trueName", c.str("trueName", ""));
        user.addProperty("nickName", c.str("nickName", ""));
        user.addProperty("sex", c.str("sex", ""));
        user.addProperty("phonenumber", phone);
        user.addProperty("orgId", Integer.parseInt(State.s(school, "schoolId")));
        user.addProperty("orgName", State.s(school, "schoolName"));
        user.addProperty("phaseId", c.str("phaseId"));
        user.addProperty("subjectId", State.s(subject, "subjectId"));
        user.addProperty("teacherState", 0);
        c.state.insert("users", "userId", user);
        c.state.delete("sms", "phoneNum", phone);
        return Reply.ok();
    }

    /** FUNCM0146 userId: the classes the teacher teaches or heads. */
    static Object teacherClasses(Call c) {
        return Reply.ok(classesOf(c.state, c.str("userId")));
    }

    /** FUNCM0157 keywords, page (from 0), pageSize: schools whose name or place holds the keywords. */
    static Object schools(Call c) {
        String keywords = c.str("keywords", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : c.state.table("schools")) {
            String text = State.s(s, "schoolName") + State.s(s, "provinceName") + State.s(s, "cityName") + State.s(s, "areaName");
            if (keywords.isEmpty() || text.contains(keywords)) {
                found.add(State.omit(s, "phaseIds"));
            }
        }
        int size = c.num("pageSize", 20);
        return Reply.ok(State.slice(found, c.num("page", 0) * size, size));
    }

    /** FUNCM0158 schoolId: the school's phases. */
    static Object schoolPhases(Call c) {
        JsonObject school = c.state.find("schools", "schoolId", c.str("schoolId"));
        if (school == null) {
            return Reply.fail("学校不存在");
        }
        JsonArray phases = new JsonArray();
        for (com.google.gson.JsonElement id : school.getAsJsonArray("phaseIds")) {
            JsonObject p = c.state.find("phases", "phaseId", id.getAsString());
            if (p != null) {
                phases.add(State.pick(p, "phaseId", "phaseName"));
            }
        }
        return Reply.ok(phases);
    }

    /** FUNCM0167 phaseId: the phase's subjects. */
    static Object phaseSubjects(Call c) {
        JsonObject phase = c.state.find("phases", "phaseId", c.str("phaseId"));
        if (phase == null) {
            return Reply.fail("学段不存在");
        }
        return Reply.ok(subjectsOfPhase(c.state, phase));
    }

    /** UserWS.updateVersion(appType): the newest version of that app. */
    static Object updateVersion(Call c) {
        JsonObject v = c.state.find("versions", "appType", c.arg(0));
        if (v == null) {
            return Reply.fail("暂无版本信息");
        }
        return Reply.ok(State.pick(v, "version", "downloadUrl", "info", "forceUpdate"));
    }

    /** POST .../bp/userLogin (form): records one login; answers the user's login count. */
    static Object loginStatistics(Call c) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", c.str("user_id", ""));
        row.addProperty("organization_id", c.str("organization_id", ""));
        row.addProperty("user_type", c.str("user_type", ""));
        row.addProperty("from", c.str("from", ""));
        row.addProperty("time", now());
        c.state.insert("loginStats", null, row);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", c.str("user_id", ""));
        data.addProperty("logins", c.state.where("loginStats", "user_id", c.str("user_id", "")).size());
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "success");
        out.add("data", data);
        return out;
    }

    // ---- shared with other handler files ----

    /** The user as the app's UserObj reads it (no password), with its classes and subjects. */
    static JsonObject userAnswer(State st, JsonObject user) {
        user.addProperty("lastLoginTime", now());
        JsonObject out = State.omit(user, "password", "subjectId", "phaseId");
        String userId = State.s(user, "userId");
        out.add("classes", classesOf(st, userId));
        JsonArray subjects = new JsonArray();
        Set<String> ids = new LinkedHashSet<>();
        if (State.s(user, "subjectId") != null) {
            ids.add(State.s(user, "subjectId"));
        }
        for (JsonObject t : st.where("teaching", "userId", userId)) {
            ids.add(State.s(t, "subjectId"));
        }
        for (String id : ids) {
            JsonObject s = st.find("subjects", "subjectId", id);
            if (s != null) {
                subjects.add(State.pick(s, "subjectId", "subjectName"));
            }
        }
        out.add("subjects", subjects);
        if (subjects.size() > 0) {
            JsonObject teach = subjects.get(0).getAsJsonObject();
            out.add("teachSubject", teach.deepCopy());
            out.addProperty("subject", State.s(teach, "subjectName"));
        }
        return out;
    }

    /** The classes a teacher teaches in or heads, as the app's ClassObj reads them. */
    static JsonArray classesOf(State st, String userId) {
        Set<String> classIds = new LinkedHashSet<>();
        for (JsonObject t : st.where("teaching", "userId", userId)) {
            classIds.add(State.s(t, "classId"));
        }
        for (JsonObject k : st.where("classes", "headTeacherId", userId)) {
            classIds.add(State.s(k, "classId"));
        }
        JsonArray out = new JsonArray();
        for (String classId : classIds) {
            JsonObject k = st.find("classes", "classId", classId);
            if (k == null) {
                continue;
            }
            JsonObject obj = State.pick(k, "classId", "className", "headTeacherId", "phaseId", "administrativeClass");
            JsonObject phase = st.find("phases", "phaseId", State.s(k, "phaseId"));
            if (phase != null) {
                obj.addProperty("phaseName", State.s(phase, "phaseName"));
                obj.add("phaseSubjects", subjectsOfPhase(st, phase));
            }
            JsonArray mine = new JsonArray();
            JsonArray all = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject t : st.where("teaching", "classId", classId)) {
                JsonObject s = st.find("subjects", "subjectId", State.s(t, "subjectId"));
                if (s == null) {
                    continue;
                }
                if (seen.add(State.s(s, "subjectId"))) {
                    all.add(State.pick(s, "subjectId", "subjectName"));
                }
                if (userId != null && userId.equals(State.s(t, "userId"))) {
                    mine.add(State.pick(s, "subjectId", "subjectName"));
                }
            }
            obj.add("classSubjects", mine);
            obj.add("subjects", all);
            out.add(obj);
        }
        return out;
    }

    static JsonArray subjectsOfPhase(State st, JsonObject phase) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement id : phase.getAsJsonArray("subjectIds")) {
            JsonObject s = st.find("subjects", "subjectId", id.getAsString());
            if (s != null) {
                out.add(State.pick(s, "subjectId", "subjectName"));
            }
        }
        return out;
    }

    private static boolean verified(State st, String phone) {
        JsonObject sms = st.find("sms", "phoneNum", phone);
        return sms != null && sms.get("verified").getAsBoolean();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
