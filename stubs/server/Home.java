// Stands in for the platform's servers (stand-in server, see README.md here): the home dashboards
// (J04): the unread count of each home module (FUNCM0081) and the module-visit statistics
// (.../bp/moduleAccess). Seed: data/home.json (unread messages per user and module).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Home {

    static void register(Routes r) {
        r.func("FUNCM0081", Home::unreadCounts);
        r.rest("/timeeb_data_api/bp/moduleAccess", Home::moduleAccess);
    }

    /** FUNCM0081 userId: per module type, how many of the user's messages are unread. */
    static Object unreadCounts(Call c) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject m : c.state.where("unreadMessages", "userId", c.str("userId", ""))) {
            String type = State.s(m, "moduleType");
            counts.put(type, counts.containsKey(type) ? counts.get(type) + 1 : 1);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("moduleType", Integer.parseInt(e.getKey()));
            o.addProperty("unreadMessageCount", e.getValue());
            data.add(o);
        }
        return Reply.ok(data);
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
