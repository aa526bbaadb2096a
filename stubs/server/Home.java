// Stands in for the platform's servers (stand-in server, see README.md here): the home dashboards:
// the unread count of each home module (FUNCM0081), counted from the modules' own data
// (online tests, class notices, school news and their read marks), and the module-visit statistics
// (.../bp/moduleAccess).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class Home {

    static void register(Routes r) {
        r.func("FUNCM0081", Home::unreadCounts);
        r.rest("/timeeb_data_api/bp/moduleAccess", Home::moduleAccess);
    }

    /**
     * FUNCM0081 userId: the home modules with something new for the user, counted from the
     * modules' own data: 5 在线测试 (answers handed in, not yet corrected, of the teacher's tests),
     * 8 班级公告 (notices of the teacher's classes not yet read), 16 校园新闻 (the school's news not
     * yet read).
     */
    static Object unreadCounts(Call c) {
        String userId = c.str("userId", "");
        JsonObject user = c.state.find("users", "userId", userId);
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        JsonArray data = new JsonArray();
        add(data, 5, toCorrect(c.state, userId));
        add(data, 8, unreadNotices(c.state, userId));
        add(data, 16, unreadNews(c.state, userId, State.s(user, "orgId")));
        return Reply.ok(data);
    }

    private static void add(JsonArray data, int moduleType, int count) {
        if (count > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("moduleType", moduleType);
            o.addProperty("unreadMessageCount", count);
            data.add(o);
        }
    }

    /** userJobs handed in (status 1) in the class jobs of the teacher's tests. */
    private static int toCorrect(State st, String userId) {
        int count = 0;
        for (JsonObject job : st.where("testJobs", "teacherId", userId)) {
            for (JsonObject classJob : st.where("classJobs", "jobId", State.s(job, "jobId"))) {
                for (JsonObject userJob : st.where("userJobs", "classJobId", State.s(classJob, "classJobId"))) {
                    count += "1".equals(State.s(userJob, "status")) ? 1 : 0;
                }
            }
        }
        return count;
    }

    /** Notices of the user's classes without a read mark (reads: moudleType 0, taskId = noticeId). */
    private static int unreadNotices(State st, String userId) {
        int count = 0;
        for (JsonElement k : SignIn.classesOf(st, userId)) {
            for (JsonObject notice : st.where("notices", "classId", State.s(k.getAsJsonObject(), "classId"))) {
                count += marked(st.where("reads", "userId", userId), "moudleType", "0", State.s(notice, "noticeId")) ? 0 : 1;
            }
        }
        return count;
    }

    /** News of the user's school without a read mark (readTasks: moduleType 16, taskId = newsID). */
    private static int unreadNews(State st, String userId, String orgId) {
        int count = 0;
        for (JsonObject news : st.where("news", "orgId", orgId)) {
            count += marked(st.where("readTasks", "userId", userId), "moduleType", "16", State.s(news, "newsID")) ? 0 : 1;
        }
        return count;
    }

    private static boolean marked(List<JsonObject> marks, String typeField, String type, String taskId) {
        for (JsonObject m : marks) {
            if (type.equals(State.s(m, typeField)) && taskId.equals(State.s(m, "taskId"))) {
                return true;
            }
        }
        return false;
    }

    /** POST .../bp/moduleAccess (form): records one module visit; answers the user's visits of it. */
    static Object moduleAccess(Call c) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", c.str("user_id", ""));
        row.addProperty("organization_id", c.str("organization_id", ""));
        row.addProperty("user_type", c.str("user_type", ""));
        row.addProperty("from", c.str("from", ""));
        row.addProperty("module", c.str("module", ""));
        row.addProperty("time", SignIn.now());
        c.state.insert("moduleVisits", null, row);
        int visits = 0;
        for (JsonObject v : c.state.where("moduleVisits", "user_id", c.str("user_id", ""))) {
            if (State.s(v, "module").equals(c.str("module", ""))) {
                visits++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("module", c.str("module", ""));
        data.addProperty("visits", visits);
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "success");
        out.add("data", data);
        return out;
    }
}
