// Stands in for the platform's servers (stand-in server, see README.md here): the in-memory data
// behind every answer. Seeded from every *.json file in stubs/server/data: each file is an object
// {"table": [rows...], ...}; tables of the same name in several files are joined.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {

    static final class StoredFile {
        final String contentType;
        final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Uploaded files by URL without scheme (host[:port]/path). */
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private int fileCount;

    /** Reads every *.json file of dir, in name order. */
    static State load(File dir) throws IOException {
        State state = new State();
        File[] list = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (list == null) {
            throw new IOException("no seed data folder: " + dir);
        }
        Arrays.sort(list);
        for (File f : list) {
            try (Reader in = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                JsonObject root = new JsonParser().parse(in).getAsJsonObject();
                for (Map.Entry<String, JsonElement> t : root.entrySet()) {
                    List<JsonObject> rows = state.table(t.getKey());
                    for (JsonElement row : t.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                }
            } catch (RuntimeException e) {
                throw new IOException("bad seed file " + f + ": " + e.getMessage(), e);
            }
        }
        return state;
    }

    /** The rows of a table (created empty when unknown); changes to the list are kept. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** First row whose field equals value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (matches(row, field, value)) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose field equals value (compared as text), in table order. */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row, field, value)) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * Adds a row; when it has no idField, gives it the next id (one above the largest numeric id
     * in the table, as a number or as text like the table's other ids). Returns the row.
     */
    public JsonObject insert(String table, String idField, JsonObject row) {
        List<JsonObject> rows = table(table);
        if (idField != null && !row.has(idField)) {
            long max = 0;
            boolean text = false;
            for (JsonObject r : rows) {
                JsonElement id = r.get(idField);
                if (id != null && id.isJsonPrimitive()) {
                    text |= id.getAsJsonPrimitive().isString();
                    try {
                        max = Math.max(max, Long.parseLong(id.getAsString()));
                    } catch (NumberFormatException ignored) {
                        // a non-numeric id takes no part in numbering
                    }
                }
            }
            row.add(idField, text ? new JsonPrimitive(String.valueOf(max + 1)) : new JsonPrimitive(max + 1));
        }
        rows.add(row);
        return row;
    }

    /** Removes the rows whose field equals value; returns how many. */
    public int delete(String table, String field, Object value) {
        int n = 0;
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) {
            if (matches(it.next(), field, value)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** A field as text (numbers as written), or null when absent or null. */
    public static String s(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of the row with only the named fields (those it has). */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                copy.add(f, row.get(f).deepCopy());
            }
        }
        return copy;
    }

    /** A copy of the row without the named fields. */
    public static JsonObject omit(JsonObject row, String... fields) {
        JsonObject copy = row.deepCopy();
        for (String f : fields) {
            copy.remove(f);
        }
        return copy;
    }

    /** rows[from, from + count) as a JSON array of copies (empty past the end). */
    public static JsonArray slice(List<JsonObject> rows, int from, int count) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + count; i++) {
            page.add(rows.get(i).deepCopy());
        }
        return page;
    }

    /** The table as one JSON array of copies of rows matching field=value (all rows when field is null). */
    JsonArray dump(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject row : table(table)) {
            if (field == null || matches(row, field, value)) {
                out.add(row.deepCopy());
            }
        }
        return out;
    }

    private static boolean matches(JsonObject row, String field, Object value) {
        String v = s(row, field);
        return v != null && value != null && v.equals(String.valueOf(value));
    }

    String nextFileName(String original) {
        String ext = "";
        if (original != null && original.lastIndexOf('.') >= 0) {
            ext = original.substring(original.lastIndexOf('.'));
        }
        fileCount++;
        return "f" + fileCount + ext;
    }

    void storeFile(String url, String contentType, byte[] data) {
        files.put(withoutScheme(url), new StoredFile(contentType, data));
    }

    StoredFile file(String hostAndPath) {
        return files.get(hostAndPath);
    }

    /**
     * Files stored under the http and https URLs of one host and path share one entry here, though
     * on the web the two are different addresses. Only ":80" is dropped, so "host:443" and "host"
     * stay apart even though 443 is https's default port.
     */
    static String withoutScheme(String url) {
        int i = url.indexOf("://");
        String rest = i < 0 ? url : url.substring(i + 3);
        // port 80 is the same address as none
        int slash = rest.indexOf('/');
        String host = slash < 0 ? rest : rest.substring(0, slash);
        if (host.endsWith(":80")) {
            rest = host.substring(0, host.length() - 3) + (slash < 0 ? "" : rest.substring(slash));
        }
        return rest;
    }
}
