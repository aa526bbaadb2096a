// Stands in for the platform's servers (stand-in server, see README.md here): THE dispatch table.
// Each module part adds ONE line to registerAll() naming its own handler file; that file's
// register(Routes) adds the part's operations with func/soap/rest. Seed data goes in the part's
// own stubs/server/data/<part>.json.
package server;

import java.util.HashMap;
import java.util.Map;

public final class Routes {

    /** The dispatch table: one line per handler file. */
    static void registerAll(Routes r) {
        SignIn.register(r);        // sign-in, SMS codes, reset, register, class list, version
        Home.register(r);          // home dashboards: unread counts per module, module visits
        Homework.register(r);      // smart homework, IEBS codes and its uploads
        DreamBookUpdate.register(r); // hypermedia content updates: Version.txt, other.zip
        Books.register(r);         // book store REST (both hosts), its book files, school library codes
        Reader.register(r);        // e-book reader service: shelf lists, login, download, progress sync
        Circle.register(r);        // class circle, school culture, school news
        Personal.register(r);      // personal center, certification, points/e-coins/income, recharge
        OnlineTest.register(r);    // question bank, online tests, correcting, analysis, publishing, wrong notes
        ClassAffairs.register(r);  // notices, homework notices, timetables, contacts/roster, class info, comments, grades
        Flipped.register(r);       // flipped classroom: publish, follow courses; pre-class preview
        Resource.register(r);      // resource centers: materials, resources by textbook/chapter/knowledge point, details, files, sharing
        SmartClass.register(r);    // smart classroom: records, reports, practice, answers; the parent variant
    }

    /** What a handler does with a call; the answer is a JsonElement, a String or a Reply. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    final Map<String, Handler> funcs = new HashMap<>();
    final Map<String, Handler> soaps = new HashMap<>();
    final Map<String, Handler> rests = new HashMap<>();

    /**
     * A function code (FUNCMxxxx, FUNCWCxxx, IEBSxxxx...): a POST of {"SvcCont":[{...}],"TcpCont":
     * {...}} to any .../call.action. The handler reads call.param (SvcCont[0]) and returns what
     * goes under "SvcCont" in the answer (usually Reply.ok(data) / Reply.fail(message)).
     */
    public void func(String code, Handler h) {
        put(funcs, code, h);
    }

    /**
     * A SOAP 1.1 method of a service (the URL's last segment: UserWS, PadForTeacherWS,
     * PadForStudentsWS, SchoolCultureWS). The handler reads call.arg(0..n) and returns the value
     * of the method's return (the JSON text the app parses: a JsonElement or a String).
     */
    public void soap(String service, String method, Handler h) {
        put(soaps, service + "#" + method, h);
    }

    /**
     * Plain HTTP at a path, any host ("/timeeb_data_api/bp/userLogin"), or at host+path
     * ("www.publisher.example/mobile/digital/book"); a path also matches the end of a longer one.
     * Form fields, query parameters and multipart text parts are in call.fields, uploaded files
     * in call.files (keep them with call.store(urlPrefix, part)). The answer is sent as JSON text.
     */
    public void rest(String path, Handler h) {
        put(rests, path, h);
    }

    private static void put(Map<String, Handler> map, String key, Handler h) {
        if (map.put(key, h) != null) {
            throw new IllegalStateException("registered twice: " + key);
        }
    }

    Handler restFor(String host, int port, String path) {
        Handler h = rests.get(host + ":" + port + path);
        if (h == null) {
            h = rests.get(host + path);
        }
        if (h == null) {
            h = rests.get(path);
        }
        if (h == null) {
            for (Map.Entry<String, Handler> e : rests.entrySet()) {
                if (e.getKey().startsWith("/") && path.endsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return h;
    }
}
