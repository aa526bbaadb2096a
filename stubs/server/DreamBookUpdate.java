// Stands in for the platform's servers (stand-in server, see README.md here): the hypermedia
// player's content update server (http://<server>/<content>/Version.txt and .../other.zip, read by
// DBPlayerUpdateTest). The version and the zip are made from the content's row of
// data/dreambook.json (dbp_contents: name, version, files name -> text).
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class DreamBookUpdate {

    static void register(Routes r) {
        r.rest("/Version.txt", DreamBookUpdate::version);
        r.rest("/other.zip", DreamBookUpdate::otherZip);
    }

    /** The content named by the folder before the file name, e.g. /sample_book/Version.txt. */
    private static JsonObject content(Call c) {
        String[] parts = c.path.split("/");
        return parts.length < 2 ? null : c.state.find("dbp_contents", "name", parts[parts.length - 2]);
    }

    static Object version(Call c) {
        JsonObject content = content(c);
        return content == null ? Reply.text(404, "no content") : Reply.text(200, State.s(content, "version"));
    }

    /** The content's files as one zip, folders first so the player can make them before the files. */
    static Object otherZip(Call c) throws Exception {
        JsonObject content = content(c);
        if (content == null) {
            return Reply.text(404, "no content");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, com.google.gson.JsonElement> f : content.getAsJsonObject("files").entrySet()) {
                int slash = f.getKey().lastIndexOf('/');
                if (slash > 0) {
                    zip.putNextEntry(new ZipEntry(f.getKey().substring(0, slash + 1)));
                    zip.closeEntry();
                }
                zip.putNextEntry(new ZipEntry(f.getKey()));
                zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return Reply.raw(200, "application/zip", bytes.toByteArray());
    }
}
