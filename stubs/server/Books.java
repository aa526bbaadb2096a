// Stands in for the platform's servers (stand-in server, see README.md here): the digital book
// store (REST bookShelf/*, digital/*, electronic/* at both Constant.TEST hosts: the phone store
// www.publisher.example/mobile/ and the iPad bookshelf www.bookserver.example/mobile/), the book
// files it lends (epub and pdf made here from each book's text, plain covers, also at the iPad's
// res.books.example:8003/upload/fileDownload) and the school library's function
// codes (book case, borrow, renew, return, reservations, comments, reading).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Handlers for the book store routes and the school library function codes. All their data lives
 * in c.state tables (storeBooks, storeShelf, storeComments, storeMenus, users, libBooks,
 * libBorrows, libOrders, libComments, libCategories, libPersonalBooks), so borrowing, renewing and
 * returning change rows that later listings read back.
 */
final class Books {

    /**
     * Every store route below is registered once per host in this array, so both hosts reach the
     * same handlers and share the same tables and shelves.
     */
    private static final String[] STORE_HOSTS = {"www.publisher.example", "www.bookserver.example"};
    /**
     * Milliseconds in a day; the 24L makes this a long. BORROW_DAYS * DAY is then long arithmetic:
     * 30 * 86,400,000 = 2,592,000,000, which is larger than the int maximum.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Used for store e-book loans, library loans and both kinds of renewal, so changing it changes
     * all four periods.
     */
    private static final int BORROW_DAYS = 30;

    /**
     * Store routes get host + "/mobile/" as their prefix. The cover download and the library read
     * page use fixed paths. Library actions are keyed by function code through r.func instead of a
     * path.
     */
    static void register(Routes r) {
        for (String host : STORE_HOSTS) {
            String base = host + "/mobile/";
            // The electronic and digital comment routes share commentList and commentAdd, because
            // comments are keyed only by the book id, which book() resolves for either kind.
            r.rest(base + "electronic/classifyCode", Books::electronicMenu);
            r.rest(base + "electronic/book", Books::electronicList);
            r.rest(base + "electronic/bookDetail", Books::electronicDetail);
            r.rest(base + "electronic/bookCommentList", Books::commentList);
            r.rest(base + "electronic/bookCommentAdd", Books::commentAdd);
            r.rest(base + "digital/classifyCode", Books::digitalMenu);
            r.rest(base + "digital/book", Books::digitalList);
            r.rest(base + "digital/bookDetail", Books::digitalDetail);
            r.rest(base + "digital/bookCommentList", Books::commentList);
            r.rest(base + "digital/bookCommentAdd", Books::commentAdd);
            r.rest(base + "digital/find/all/book", Books::searchAll);
            r.rest(base + "bookShelf/find", Books::shelfFind);
            r.rest(base + "bookShelf/find/own", Books::shelfSearch);
            r.rest(base + "bookShelf/add", Books::borrow);
            r.rest(base + "bookShelf/borrowBooksRestart", Books::renew);
            r.rest(base + "bookShelf/del", Books::giveBack);
            r.rest(base + "bookShelf/digitalAdd", Books::shelfAdd);
            r.rest(base + "bookShelf/digitalDel", Books::shelfDel);
            r.rest(base + "bookShelf/readEndTime", Books::readEndTime);
            r.rest(base + "bookFile", Books::bookFile);
        }
        // Registered once, outside the host loop, under its own host.
        r.rest("res.books.example/upload/fileDownload", Books::coverFile);
        r.func("FUNCM0008", Books::libBookCase);
        r.func("FUNCM0009", Books::libOrders);
        r.func("FUNCM0010", Books::libReturn);
        r.func("FUNCM0011", Books::libComments);
        r.func("FUNCM0012", Books::libCommentAdd);
        r.func("FUNCM0013", Books::libRead);
        r.func("FUNCM0079", Books::libCategories);
        r.func("FUNCM0091", Books::libAllBooks);
        r.func("FUNCM0092", Books::libRenew);
        r.func("FUNCM0093", Books::libBorrow);
        r.func("FUNCM0094", Books::libOrder);
        r.func("FUNCM0095", Books::libCancelOrder);
        r.func("FUNCM0184", Books::libBorrowDetail);
        // libRead builds the reader URL from c.origin() plus this path, so this route and libRead
        // must keep the same path.
        r.rest("/timeebedu/book/read.html", Books::libReadPage);
    }

    // ---- the store's answer: {"code":0,"msg":"","data":...} (BaseResultEntity) ----

    private static JsonObject ok(JsonElement data) {
        // Store envelope: code 0 marks success. data is added as given, including JsonNull from
        // readEndTime.
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String msg) {
        // Store failure envelope: code 1 and the message, with no data field at all.
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        return o;
    }

    private static String user(Call c) {
        // Reads "userid" and falls back to "userId", then to "0". A request carrying neither is
        // therefore handled as user "0" and sees that user's shelf.
        return c.str("userid", c.str("userId", "0"));
    }

    private static String fileBase(Call c) {
        // Absolute prefix of the bookFile route. bean() hands this prefix to the app as every
        // share URL and gives the file names separately, for example prefix + "E1.epub".
        return c.origin() + "/mobile/bookFile?name=";
    }

    private static JsonObject book(Call c, String id) {
        // Electronic books are keyed by bookId and digital ones by code, so the lookup tries
        // bookId first and then code. One id parameter therefore resolves either kind, and an
        // electronic bookId that equals a digital code wins.
        JsonObject b = c.state.find("storeBooks", "bookId", id);
        return b != null ? b : c.state.find("storeBooks", "code", id);
    }

    private static boolean electronic(JsonObject b) {
        // The kind is decided only by the presence of a bookId field; digital rows carry code
        // instead. id() and bean() both rely on this.
        return b.has("bookId");
    }

    private static String id(JsonObject b) {
        return electronic(b) ? State.s(b, "bookId") : State.s(b, "code");
    }

    private static JsonObject shelfRow(Call c, String bookId) {
        // Scans only the current user's shelf rows and returns the first one whose bookid matches,
        // or null. Callers treat null as "not on the shelf".
        for (JsonObject row : c.state.where("storeShelf", "userid", user(c))) {
            if (bookId.equals(State.s(row, "bookid"))) {
                return row;
            }
        }
        return null;
    }

    /** A book as the app's BookBean reads it (shelf and search fields included). */
    private static JsonObject bean(Call c, JsonObject b) {
        // Leaves out the text, stock and classification fields. The other book fields pass
        // through, and the app fields below are added to the result.
        JsonObject o = State.omit(b, "text", "stock", "classify", "classifyTop", "classifySecond", "gradeSplit", "grade");
        String files = fileBase(c);
        o.addProperty("id", id(b));
        o.addProperty("bookid", id(b));
        // 1 marks an electronic book and 2 a digital one.
        o.addProperty("type", electronic(b) ? 1 : 2);
        // All four share URLs carry the same bookFile prefix; the file names in coverurl, bookurl,
        // pdfurl and the like are appended to it by the app.
        o.addProperty("shareUrl", files);
        o.addProperty("shareUrlForElectronic", files);
        o.addProperty("shareUrlForDigital", files);
        o.addProperty("shareUrlForDigitalCover", files);
        o.addProperty("content", State.s(b, "bookdes"));
        if (electronic(b)) {
            // Only hasebook "1" gives epub fields. Any other value, or a missing one, gives the
            // pdf fields instead. The "-trial" names make bookFile send only the first chapter.
            boolean epub = "1".equals(State.s(b, "hasebook"));
            o.addProperty("coverurl", id(b) + ".png");
            if (epub) {
                o.addProperty("bookurl", id(b) + ".epub");
                o.addProperty("bookUrl", id(b) + ".epub");
                o.addProperty("bookUrlTrial", id(b) + "-trial.epub");
            } else {
                o.addProperty("pdfurl", id(b) + ".pdf");
                o.addProperty("pdfsdurl", id(b) + "-trial.pdf");
            }
        } else {
            // Digital books point to a ".dbz" name, which bookFile serves as a zip holding
            // document.dbplayer.
            o.addProperty("cover", id(b) + ".png");
            o.addProperty("coverurl", id(b) + ".png");
            o.addProperty("bookurl", id(b) + ".dbz");
            o.addProperty("preview_url", id(b) + ".dbz");
        }
        // Recomputed from the comments on every call, so a new comment changes the score at once.
        o.addProperty("score", score(c, id(b)));
        // Shelf fields appear only when the current user has the book. endTimeId carries the shelf
        // row's shelfId, which is what readEndTime looks the row up by.
        JsonObject shelf = shelfRow(c, id(b));
        if (shelf != null) {
            o.addProperty("endTimeId", State.s(shelf, "shelfId"));
            // Only borrowed electronic books have an endtime (see addToShelf); digital shelf rows
            // never do.
            if (shelf.has("endtime")) {
                o.add("endtime", shelf.get("endtime"));
            }
        }
        return o;
    }

    /** The average of the book's comment scores (to one decimal), 0 when nobody has rated it. */
    private static float score(Call c, String bookId) {
        // Example: scores 4, 5 and 5 give a sum of 14; 14 * 10 / 3 = 46.67 rounds to 47, and 47 /
        // 10 = 4.7.
        List<JsonObject> comments = c.state.where("storeComments", "bookid", bookId);
        if (comments.isEmpty()) {
            return 0f;
        }
        float sum = 0;
        for (JsonObject comment : comments) {
            // Every comment row needs a numeric score; commentAdd always stores one.
            sum += comment.get("score").getAsFloat();
        }
        return Math.round(sum * 10 / comments.size()) / 10f;
    }

    private static int page(Call c) {
        // Zero-based page number. Negative values become 0, and a missing one defaults to 0.
        return Math.max(0, c.num("page", 0));
    }

    private static int size(Call c) {
        // Page size of at least 1, defaulting to 10, so page * size is always a real offset.
        return Math.max(1, c.num("size", 10));
    }

    private static JsonArray beans(Call c, List<JsonObject> books, int from, int count) {
        JsonArray out = new JsonArray();
        // Example: from 20 and count 10 over 25 books gives indexes 20 to 24, which is five beans.
        // A from past the end gives an empty array.
        for (int i = Math.max(0, from); i < books.size() && i < from + count; i++) {
            out.add(bean(c, books.get(i)));
        }
        return out;
    }

    // ---- categories ----

    static Object electronicMenu(Call c) {
        // A single tree, "fl", built from storeMenus rows whose group is fl. The empty parent
        // selects the root rows.
        JsonObject menu = new JsonObject();
        menu.add("fl", menuItems(c, "fl", ""));
        return ok(menu);
    }

    static Object digitalMenu(Call c) {
        // Digital books have two independent trees, jcfl and xdnj, each built the same way.
        JsonObject menu = new JsonObject();
        menu.add("jcfl", menuItems(c, "jcfl", ""));
        menu.add("xdnj", menuItems(c, "xdnj", ""));
        return ok(menu);
    }

    /**
     * Builds each level by calling itself with each row's code as the new parent. Parent codes
     * must form a tree: there is no depth limit or visited set. A row whose parent matches no code
     * never appears.
     */
    private static JsonArray menuItems(Call c, String group, String parent) {
        JsonArray out = new JsonArray();
        for (JsonObject row : c.state.where("storeMenus", "group", group)) {
            // A missing parent counts as "", so such rows match the root call.
            if (parent.equals(State.s(row, "parent") == null ? "" : State.s(row, "parent"))) {
                JsonObject item = State.pick(row, "name", "code");
                JsonArray children = menuItems(c, group, State.s(row, "code"));
                // Leaves get no children key at all, rather than an empty array.
                if (children.size() > 0) {
                    item.add("children", children);
                }
                out.add(item);
            }
        }
        return out;
    }

    // ---- lists, details, search ----

    static Object electronicList(Call c) {
        // No classify parameter means every category. borrowing=1 keeps only books with at least
        // one copy in stock.
        String classify = c.str("classify");
        boolean borrowable = c.num("borrowing", 0) == 1;
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : c.state.table("storeBooks")) {
            if (electronic(b) && (classify == null || classify.equals(State.s(b, "classify")))
                    && (!borrowable || b.get("stock").getAsInt() > 0)) {
                books.add(b);
            }
        }
        // The page window is applied after filtering, so page 1 of size 10 is the 11th to 20th
        // matching book.
        return ok(beans(c, books, page(c) * size(c), size(c)));
    }

    static Object digitalList(Call c) {
        // type picks the classification level compared below: 1 is classifyTop and 2 is
        // classifySecond. Any other type ignores classification entirely.
        int type = c.num("type", 0);
        String classId = type == 1 ? c.str("classifyTop") : type == 2 ? c.str("classifySecond") : null;
        String split = c.str("gradeSplit");
        String grade = c.str("grade");
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : c.state.table("storeBooks")) {
            if (electronic(b)) {
                continue;
            }
            if (classId != null && !classId.equals(State.s(b, type == 1 ? "classifyTop" : "classifySecond"))) {
                continue;
            }
            // The gradeSplit and grade filters apply independently; each one that is absent is
            // skipped.
            if (split != null && !split.equals(State.s(b, "gradeSplit"))) {
                continue;
            }
            if (grade != null && !grade.equals(State.s(b, "grade"))) {
                continue;
            }
            books.add(b);
        }
        JsonObject resp = new JsonObject();
        // The digital list is wrapped in a "content" object, while electronicList returns the
        // array directly as data.
        resp.add("content", beans(c, books, page(c) * size(c), size(c)));
        return ok(resp);
    }

    static Object electronicDetail(Call c) {
        return detail(c, "electronicBookDetail", "classify");
    }

    static Object digitalDetail(Call c) {
        return detail(c, "digitalBookDetail", "classifyTop");
    }

    private static Object detail(Call c, String key, String sameField) {
        // The bookid parameter may hold a bookId or a code; book() resolves either.
        JsonObject b = book(c, c.str("bookid", ""));
        if (b == null) {
            return fail("书籍不存在");
        }
        JsonObject resp = new JsonObject();
        // ifAddShelf is true when the current user already has this book on the shelf.
        resp.addProperty("ifAddShelf", shelfRow(c, id(b)) != null);
        resp.add(key, bean(c, b));
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject other : c.state.table("storeBooks")) {
            // Recommends books of the same kind sharing the sameField value, leaving out this book
            // by reference comparison. A book without that field gets no recommendations.
            if (other != b && electronic(other) == electronic(b)
                    && State.s(b, sameField) != null && State.s(b, sameField).equals(State.s(other, sameField))) {
                same.add(other);
            }
        }
        // At most six recommendations, in table order, and the ten newest comments.
        resp.add("recommend", beans(c, same, 0, 6));
        resp.add("comment", comments(c, id(b), 0, 10));
        return ok(resp);
    }

    static Object searchAll(Call c) {
        String name = c.str("bookName", "");
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : c.state.table("storeBooks")) {
            // Substring match on the name over both kinds. An empty name matches every book, so
            // each book row needs a name here.
            if (State.s(b, "name").contains(name)) {
                books.add(b);
            }
        }
        return ok(beans(c, books, page(c) * size(c), size(c)));
    }

    // ---- comments ----

    private static JsonArray comments(Call c, String bookId, int from, int to) {
        // Rows come back in insertion order; reversing puts the newest first. from and to are
        // indexes into that order, with to exclusive, so 0 and 10 give the ten newest comments.
        List<JsonObject> rows = new ArrayList<>(c.state.where("storeComments", "bookid", bookId));
        Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < rows.size() && i < to; i++) {
            // Only display fields go out; userid and bookid stay in the table.
            out.add(State.pick(rows.get(i), "name", "cover", "score", "info", "createdate"));
        }
        return out;
    }

    static Object commentList(Call c) {
        String bookId = c.str("bookid", "");
        // Unknown ids fail before any paging. startnum and endnum default to 0 and 10.
        if (book(c, bookId) == null) {
            return fail("书籍不存在");
        }
        return ok(comments(c, bookId, c.num("startnum", 0), c.num("endnum", 10)));
    }

    static Object commentAdd(Call c) throws Exception {
        String bookId = c.str("bookid", "");
        if (book(c, bookId) == null) {
            return fail("书籍不存在");
        }
        String info = c.str("info", "");
        // The decoding is used only for the emptiness check: "%20%20" decodes to spaces and is
        // rejected. info itself is stored as sent.
        if (URLDecoder.decode(info, "UTF-8").trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        // A missing score counts as 5. A value that is not a number throws NumberFormatException
        // out of the handler.
        float score = Float.parseFloat(c.str("score", "5"));
        // The range is 1 to 5 inclusive, and fractions such as 4.5 pass.
        if (score < 1 || score > 5) {
            return fail("评分须为1到5分");
        }
        JsonObject u = c.state.find("users", "userId", user(c));
        JsonObject row = new JsonObject();
        row.addProperty("bookid", bookId);
        row.addProperty("userid", user(c));
        // A user missing from the users table gets a fixed prefix plus their id as the name, and
        // an empty avatar.
        row.addProperty("name", u == null ? "用户" + user(c) : State.s(u, "nickName"));
        row.addProperty("cover", u == null ? "" : State.s(u, "headPicture"));
        row.addProperty("score", score);
        row.addProperty("info", info);
        // Stored as epoch milliseconds. Library comments use a formatted date instead.
        row.addProperty("createdate", System.currentTimeMillis());
        c.state.insert("storeComments", "commentId", row);
        return ok(new JsonObject());
    }

    // ---- my shelf ----

    static Object shelfFind(Call c) {
        // The whole shelf with no paging; the sort defaults to "0", newest added first.
        return ok(shelfBeans(c, "", c.str("sort", "0")));
    }

    static Object shelfSearch(Call c) {
        JsonArray all = shelfBeans(c, c.str("bookName", ""), c.str("sort", "0"));
        JsonArray page = new JsonArray();
        // Pages over the filtered, sorted shelf; page 1 with size 10 gives entries 10 to 19.
        for (int i = page(c) * size(c); i < all.size() && i < (page(c) + 1) * size(c); i++) {
            page.add(all.get(i));
        }
        return ok(page);
    }

    /**
     * The user's shelf: sort 0/1 by the time a book was added (newest/oldest first), 2/3 by the
     * time it was last read (newest/oldest first, never read last).
     */
    private static JsonArray shelfBeans(Call c, String name, final String sort) {
        // The rows are copied into a new list, and that list is what gets sorted.
        List<JsonObject> rows = new ArrayList<>(c.state.where("storeShelf", "userid", user(c)));
        // Only "2" and "3" sort by readTime. Every other value, including unknown ones, sorts by
        // addTime.
        final String field = "2".equals(sort) || "3".equals(sort) ? "readTime" : "addTime";
        // Only "0" and "2" sort newest first, so an unknown value such as "5" sorts oldest first
        // by addTime.
        final boolean newest = "0".equals(sort) || "2".equals(sort);
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                // A row without the field gets -1 and is placed last in both directions. Example:
                // sorting by readTime with one book never read puts it after every read book,
                // whether newest or oldest comes first.
                long x = a.has(field) ? a.get(field).getAsLong() : -1;
                long y = b.has(field) ? b.get(field).getAsLong() : -1;
                if (x < 0 || y < 0) {
                    return x < 0 && y < 0 ? 0 : x < 0 ? 1 : -1;
                }
                return newest ? Long.compare(y, x) : Long.compare(x, y);
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            // Rows whose book no longer exists, or whose name lacks the search text, are dropped
            // after sorting, so the order of the rest is kept.
            JsonObject b = book(c, State.s(row, "bookid"));
            if (b != null && State.s(b, "name").contains(name)) {
                out.add(bean(c, b));
            }
        }
        return out;
    }

    private static JsonObject addToShelf(Call c, JsonObject b) {
        JsonObject row = new JsonObject();
        row.addProperty("userid", user(c));
        row.addProperty("bookid", id(b));
        row.addProperty("addTime", System.currentTimeMillis());
        if (electronic(b)) {
            // Only electronic books get an endtime, 30 days from now. renew depends on it, and
            // bean() passes it on.
            row.addProperty("endtime", System.currentTimeMillis() + BORROW_DAYS * DAY);
        }
        return c.state.insert("storeShelf", "shelfId", row);
    }

    /** Borrowing an e-book puts it on the shelf for 30 days and takes one copy. */
    static Object borrow(Call c) {
        // Only electronic books can be borrowed; digital ones go on the shelf through shelfAdd.
        JsonObject b = book(c, c.str("bookid", ""));
        if (b == null || !electronic(b)) {
            return fail("书籍不存在");
        }
        // One borrowing per user per book.
        if (shelfRow(c, id(b)) != null) {
            return fail("已借阅此书");
        }
        int stock = b.get("stock").getAsInt();
        if (stock <= 0) {
            return fail("此书已借完");
        }
        // Takes a copy before creating the shelf row. giveBack and shelfDel each put it back.
        b.addProperty("stock", stock - 1);
        addToShelf(c, b);
        return ok(new JsonObject());
    }

    /** Renewing moves the return time 30 days on, once per borrowing. */
    static Object renew(Call c) {
        // Matches the bookid parameter against the current user's shelf rows. Digital rows have no
        // endtime and fail here.
        JsonObject row = shelfRow(c, c.str("bookid", ""));
        if (row == null || !row.has("endtime")) {
            return fail("未借阅此书");
        }
        // The flag lives on the shelf row and goes away with it, so borrowing the book again
        // allows another renewal.
        if (row.has("renewed")) {
            return fail("每本书只能续借一次");
        }
        // Extends from the current end time, not from now. A book due on day 30 and renewed on day
        // 5 becomes due on day 60.
        row.addProperty("endtime", row.get("endtime").getAsLong() + BORROW_DAYS * DAY);
        row.addProperty("renewed", true);
        return ok(new JsonObject());
    }

    static Object giveBack(Call c) {
        JsonObject row = shelfRow(c, c.str("bookid", ""));
        JsonObject b = row == null ? null : book(c, State.s(row, "bookid"));
        // Only borrowed electronic books can be given back here; digital shelf rows are removed
        // through shelfDel.
        if (row == null || b == null || !electronic(b)) {
            return fail("未借阅此书");
        }
        c.state.table("storeShelf").remove(row);
        b.addProperty("stock", b.get("stock").getAsInt() + 1);
        return ok(new JsonObject());
    }

    static Object shelfAdd(Call c) {
        JsonObject b = book(c, c.str("bookid", ""));
        if (b == null || electronic(b)) {
            return fail("书籍不存在");
        }
        if (shelfRow(c, id(b)) != null) {
            return fail("已在书橱中");
        }
        addToShelf(c, b);
        return ok(new JsonObject());
    }

    /** Removes the listed books (comma separated) from the shelf; a lent e-book goes back too. */
    static Object shelfDel(Call c) {
        // Example: "E1, D2" is split on commas and each id is trimmed. Ids not on the shelf are
        // skipped, and the call fails only when nothing at all was removed.
        List<String> ids = Arrays.asList(c.str("bookid", "").split(","));
        int removed = 0;
        for (String bookId : ids) {
            JsonObject row = shelfRow(c, bookId.trim());
            if (row != null) {
                c.state.table("storeShelf").remove(row);
                JsonObject b = book(c, bookId.trim());
                // Removing a lent e-book returns its copy, just as giveBack does.
                if (b != null && electronic(b)) {
                    b.addProperty("stock", b.get("stock").getAsInt() + 1);
                }
                removed++;
            }
        }
        return removed == 0 ? fail("书橱中没有这些书") : ok(new JsonObject());
    }

    static Object readEndTime(Call c) {
        // The bookid parameter carries a shelfId here (bean's endTimeId), and the row must belong
        // to the current user.
        JsonObject row = c.state.find("storeShelf", "shelfId", c.str("bookid", ""));
        if (row == null || !user(c).equals(State.s(row, "userid"))) {
            return fail("没有找到阅读记录");
        }
        // This readTime is what shelf sorts 2 and 3 order by.
        row.addProperty("readTime", System.currentTimeMillis());
        // no data: the app's listeners read one RespData, its service interface a list of them
        return ok(JsonNull.INSTANCE);
    }

    // ---- the lent files, made from each book's text ----

    static Object bookFile(Call c) throws Exception {
        String name = c.str("name", "");
        boolean trial = name.contains("-trial.");
        // Strips an optional "-trial" and the extension: "E1-trial.epub" becomes "E1", and
        // "E1.pdf" becomes "E1".
        JsonObject b = book(c, name.replaceAll("(-trial)?\\.[a-z]+$", ""));
        if (b == null) {
            return Reply.text(404, "no such file " + name);
        }
        // The lookup comes first, so any known id gets the same generated picture, and unknown ids
        // get 404.
        if (name.endsWith(".png")) {
            return Reply.raw(200, "image/png", Resource.picture("png"));
        }
        List<String> chapters = new ArrayList<>();
        // A trial stops after adding the first chapter. A book whose text array is empty gives no
        // chapters.
        for (JsonElement e : b.getAsJsonArray("text")) {
            chapters.add(e.getAsString());
            if (trial) {
                break;
            }
        }
        // The extension alone picks the format, so any known book can be fetched as epub, pdf or
        // dbz.
        if (name.endsWith(".epub")) {
            return Reply.raw(200, "application/epub+zip", epub(State.s(b, "name"), chapters));
        } else if (name.endsWith(".pdf")) {
            return Reply.raw(200, "application/pdf", pdf(chapters));
        } else if (name.endsWith(".dbz")) {
            // the player opens the package's document.dbplayer (here the book's text)
            return Reply.raw(200, "application/zip", zip(new String[]{"document.dbplayer"}, new String[]{String.join("\n", chapters)}));
        }
        // Other extensions, such as ".txt", get 404 even for a known book.
        return Reply.text(404, "no such file " + name);
    }

    /** The iPad textbook covers (fileName=<code>.png), the same as bookFile's. */
    static Object coverFile(Call c) throws Exception {
        String name = c.str("fileName", "");
        // Answers 404 unless the name ends in ".png" and the id matches a book.
        JsonObject b = book(c, name.replaceAll("\\.png$", ""));
        return b == null || !name.endsWith(".png") ? Reply.text(404, "no such file " + name) : Reply.raw(200, "image/png", Resource.picture("png"));
    }

    /** An epub: mimetype, container.xml, the opf with one spine item per chapter, the chapters. */
    static byte[] epub(String title, List<String> chapters) throws Exception {
        List<String> names = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        // mimetype must be the first entry of an EPUB container; zip() stores it uncompressed.
        names.add("mimetype");
        texts.add("application/epub+zip");
        names.add("META-INF/container.xml");
        texts.add("<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
        StringBuilder manifest = new StringBuilder();
        StringBuilder spine = new StringBuilder();
        for (int i = 0; i < chapters.size(); i++) {
            String text = chapters.get(i);
            // The chapter's first line becomes its title; a chapter with no newline uses the whole
            // text.
            String head = text.contains("\n") ? text.substring(0, text.indexOf('\n')) : text;
            names.add("OEBPS/c" + (i + 1) + ".xhtml");
            // The text goes in as is, and each newline closes one paragraph and opens the next:
            // "One\nTwo" becomes <p>One</p><p>Two</p>.
            texts.add("<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>"
                    + head + "</title></head><body><p>" + text.replace("\n", "</p><p>") + "</p></body></html>");
            // The ids c1 to cN match the file names above and the spine itemrefs below, and the
            // spine keeps the chapter order.
            manifest.append("<item id=\"c").append(i + 1).append("\" href=\"c").append(i + 1)
                    .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"c").append(i + 1).append("\"/>");
        }
        // container.xml points to this path, so the two must stay in step.
        names.add("OEBPS/content.opf");
        texts.add("<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + title + "</dc:title></metadata>"
                + "<manifest>" + manifest + "</manifest><spine>" + spine + "</spine></package>");
        return zip(names.toArray(new String[0]), texts.toArray(new String[0]));
    }

    /**
     * Each entry is written as UTF-8 text. Only mimetype is STORED, and ZipOutputStream needs a
     * STORED entry's size and CRC set before putNextEntry; the other entries use the default
     * deflate.
     */
    private static byte[] zip(String[] names, String[] texts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of the try writes the zip's central directory, which must
        // happen before the bytes are read.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < names.length; i++) {
                byte[] data = texts[i].getBytes(StandardCharsets.UTF_8);
                ZipEntry entry = new ZipEntry(names[i]);
                if ("mimetype".equals(names[i])) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(data.length);
                    entry.setCrc(crc.getValue());
                }
                zip.putNextEntry(entry);
                zip.write(data);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A plain PDF with one page per chapter (the text's ASCII letters only, Helvetica). */
    static byte[] pdf(List<String> chapters) {
        // Object numbering: 1 is the catalog, 2 the page tree and 3 the font. Chapter i gets page
        // object 4 + 2i and content stream 5 + 2i. With two chapters, Kids is "4 0 R 6 0 R" and
        // the contents are 5 and 7.
        List<String> objects = new ArrayList<>();
        int pages = chapters.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + i * 2).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            // Keeps printable ASCII only, space through tilde, then drops backslashes and
            // parentheses so the ( ) string literal in the content stream stays balanced.
            String text = chapters.get(i).replaceAll("[^ -~]", "").replace("\\", "").replace("(", "").replace(")", "");
            // Each page shows one line at (50, 750) in 18-point type, with no wrapping.
            String stream = "BT /F1 18 Tf 50 750 Td (Page " + (i + 1) + " " + text + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + i * 2) + " 0 R >>");
            // After the filtering everything is ASCII, so the character count equals the byte
            // count for /Length.
            objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            // The byte offset of each object. This holds because every character is ASCII and the
            // output is encoded as ISO-8859-1, one byte per character.
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        // The count includes free entry 0. Each entry is exactly 20 bytes: 10 digits, a space, 5
        // digits, a space, the type, a space and a newline.
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        // startxref gives the byte offset where the xref table begins.
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- the school library (function codes; answers as BaseResponse: status/errorInfo/data) ----

    private static String date(long time) {
        // yyyy-MM-dd in GMT+8: time 0 gives 1970-01-01, since that is 08:00 local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date(time));
    }

    private static JsonObject libBook(Call c) {
        // Resolved from the request's bookId parameter.
        return c.state.find("libBooks", "bookId", c.str("bookId", ""));
    }

    private static JsonObject libBorrowOf(Call c, String userId, String bookId) {
        for (JsonObject row : c.state.where("libBorrows", "userId", userId)) {
            // An open borrowing is one with no returnDate. Returned rows stay in the table as
            // history.
            if (bookId.equals(State.s(row, "bookId")) && !row.has("returnDate")) {
                return row;
            }
        }
        return null;
    }

    /** A borrowing as the app's BookObj reads it: the book, the dates and the days left. */
    private static JsonObject borrowObj(Call c, JsonObject borrow) {
        JsonObject b = c.state.find("libBooks", "bookId", State.s(borrow, "bookId"));
        // A deep copy, so the fields added below never touch the libBooks row. A missing book
        // leaves only the borrowing fields.
        JsonObject o = b == null ? new JsonObject() : b.deepCopy();
        long due = borrow.get("dateline").getAsLong();
        o.addProperty("borrowId", State.s(borrow, "borrowId"));
        o.addProperty("borrowDate", date(borrow.get("borrowDate").getAsLong()));
        o.addProperty("dateline", date(due));
        // Days left are rounded up: due in 1.5 days gives 2, and due 12 hours ago gives
        // ceil(-0.5), which casts to 0. Anything up to a day overdue therefore shows 0.
        o.addProperty("endDay", (int) Math.ceil((due - System.currentTimeMillis()) / (double) DAY));
        o.addProperty("type", 0);
        return o;
    }

    /**
     * My book case: school books I borrowed (brrowState 1 = still readable, 2 = overdue;
     * endDaySort 1 = due soonest first, 2 = due latest first) and my personal books.
     */
    static Object libBookCase(Call c) {
        String userId = c.str("userId", "");
        final int sort = c.num("endDaySort", 0);
        int state = c.num("brrowState", 0);
        List<JsonObject> school = new ArrayList<>();
        for (JsonObject borrow : c.state.where("libBorrows", "userId", userId)) {
            if (borrow.has("returnDate")) {
                continue;
            }
            JsonObject o = borrowObj(c, borrow);
            int endDay = o.get("endDay").getAsInt();
            // && binds tighter than ||. State 1 keeps endDay > 0, state 2 keeps endDay <= 0, and
            // any other value keeps all.
            if (state == 1 && endDay <= 0 || state == 2 && endDay > 0) {
                continue;
            }
            // dateline is now a formatted string, so the raw due time is added for sorting and
            // removed again before output.
            o.add("due", borrow.get("dateline"));
            school.add(o);
        }
        // Sort 0, the default, leaves table order; 1 puts the soonest due first, and any other
        // non-zero value the latest.
        if (sort != 0) {
            Collections.sort(school, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int r = Long.compare(a.get("due").getAsLong(), b.get("due").getAsLong());
                    return sort == 1 ? r : -r;
                }
            });
        }
        JsonArray schoolBooks = new JsonArray();
        for (JsonObject o : school) {
            o.remove("due");
            schoolBooks.add(o);
        }
        JsonArray personal = new JsonArray();
        for (JsonObject row : c.state.where("libPersonalBooks", "userId", userId)) {
            // Personal books are returned with their userId field left out.
            personal.add(State.omit(row, "userId"));
        }
        JsonObject data = new JsonObject();
        data.add("schoolBooks", schoolBooks);
        data.add("personalBooks", personal);
        // Library handlers answer through Reply rather than this class's ok/fail store envelope.
        return Reply.ok(data);
    }

    static Object libBorrowDetail(Call c) {
        // Found by borrowId alone, so returned borrowings are found too.
        JsonObject borrow = c.state.find("libBorrows", "borrowId", c.str("borrowId", ""));
        if (borrow == null) {
            return Reply.fail("借阅记录不存在");
        }
        return Reply.ok(borrowObj(c, borrow));
    }

    static Object libCategories(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject row : c.state.table("libCategories")) {
            // Deep copies, so the response does not share objects with the table.
            out.add(row.deepCopy());
        }
        return Reply.ok(out);
    }

    /** The school's books: categoryId "0" = all; borrowState 1 = copies left, 2 = reservation needed. */
    static Object libAllBooks(Call c) {
        String category = c.str("categoryId", "0");
        int state = c.num("borrowState", 0);
        JsonArray out = new JsonArray();
        for (JsonObject b : c.state.table("libBooks")) {
            int left = b.get("surplusCount").getAsInt();
            // Read as: the category differs, or state 1 with no copies left, or state 2 with
            // copies left.
            if (!"0".equals(category) && !category.equals(State.s(b, "categoryId"))
                    || state == 1 && left <= 0 || state == 2 && left > 0) {
                continue;
            }
            out.add(b.deepCopy());
        }
        return Reply.ok(out);
    }

    static Object libBorrow(Call c) {
        JsonObject b = libBook(c);
        String userId = c.str("userId", "");
        if (b == null) {
            return Reply.fail("图书不存在");
        }
        // An existing borrowing answers with a success status and a message rather than a failure.
        if (libBorrowOf(c, userId, State.s(b, "bookId")) != null) {
            JsonObject o = Reply.ok();
            o.addProperty("errorInfo", "您已借阅此书");
            return o;
        }
        int left = b.get("surplusCount").getAsInt();
        if (left <= 0) {
            return Reply.fail("图书已借完，请预约");
        }
        // Takes a copy; libReturn gives it back.
        b.addProperty("surplusCount", left - 1);
        long now = System.currentTimeMillis();
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("bookId", State.s(b, "bookId"));
        row.addProperty("borrowDate", now);
        // Due 30 days from now; libRenew extends this value and libBookCase derives endDay from
        // it.
        row.addProperty("dateline", now + BORROW_DAYS * DAY);
        c.state.insert("libBorrows", "borrowId", row);
        JsonObject o = Reply.ok();
        o.addProperty("errorInfo", "借阅成功 ");
        return o;
    }

    /** Renewing adds 30 days, once, and not after the book is overdue. */
    static Object libRenew(Call c) {
        JsonObject borrow = libBorrowOf(c, c.str("userId", ""), c.str("bookId", ""));
        if (borrow == null) {
            return Reply.fail("没有借阅此书");
        }
        // An overdue borrowing cannot be renewed; the due time is compared with now.
        if (borrow.get("dateline").getAsLong() < System.currentTimeMillis()) {
            return Reply.fail("已超期，不能续借");
        }
        if (borrow.has("renewed")) {
            return Reply.fail("每本书只能续借一次");
        }
        // Extends from the old due time, as renew does for the store.
        borrow.addProperty("dateline", borrow.get("dateline").getAsLong() + BORROW_DAYS * DAY);
        borrow.addProperty("renewed", true);
        JsonObject o = Reply.ok();
        o.addProperty("errorInfo", "续借成功");
        return o;
    }

    static Object libReturn(Call c) {
        JsonObject borrow = libBorrowOf(c, c.str("userId", ""), c.str("bookId", ""));
        if (borrow == null) {
            return Reply.fail("没有借阅此书");
        }
        // Marks the row returned instead of deleting it, so libBorrowOf stops finding it but
        // libBorrowDetail still can.
        borrow.addProperty("returnDate", System.currentTimeMillis());
        // The same bookId parameter that matched the borrowing; a missing book skips the count
        // update.
        JsonObject b = libBook(c);
        if (b != null) {
            b.addProperty("surplusCount", b.get("surplusCount").getAsInt() + 1);
        }
        JsonObject o = Reply.ok();
        o.addProperty("errorInfo", "还书成功");
        return o;
    }

    static Object libOrder(Call c) {
        JsonObject b = libBook(c);
        String userId = c.str("userId", "");
        if (b == null) {
            return Reply.fail("图书不存在");
        }
        // A repeated reservation answers with a success status and a message. Stock is not
        // checked, so a reservation is accepted whether or not copies are left.
        for (JsonObject row : c.state.where("libOrders", "userId", userId)) {
            if (State.s(b, "bookId").equals(State.s(row, "bookId"))) {
                JsonObject o = Reply.ok();
                o.addProperty("errorInfo", "您已预约此书");
                return o;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("bookId", State.s(b, "bookId"));
        row.addProperty("orderDate", System.currentTimeMillis());
        c.state.insert("libOrders", "orderId", row);
        JsonObject o = Reply.ok();
        o.addProperty("errorInfo", "预约成功");
        return o;
    }

    /** My reservations, each with how many readers reserved the book before me. */
    static Object libOrders(Call c) {
        String userId = c.str("userId", "");
        JsonArray out = new JsonArray();
        for (JsonObject row : c.state.where("libOrders", "userId", userId)) {
            JsonObject b = c.state.find("libBooks", "bookId", State.s(row, "bookId"));
            if (b == null) {
                continue;
            }
            int before = 0;
            // Counts other reservations for the book made strictly earlier; equal timestamps are
            // not counted. Orders at t = 1, 2 and 3 get 0, 1 and 2.
            for (JsonObject other : c.state.where("libOrders", "bookId", State.s(row, "bookId"))) {
                if (other.get("orderDate").getAsLong() < row.get("orderDate").getAsLong()) {
                    before++;
                }
            }
            JsonObject o = b.deepCopy();
            o.addProperty("orderWaitingNum", before);
            o.addProperty("orderDate", date(row.get("orderDate").getAsLong()));
            out.add(o);
        }
        return Reply.ok(out);
    }

    static Object libCancelOrder(Call c) {
        String userId = c.str("userId", "");
        for (JsonObject row : c.state.where("libOrders", "userId", userId)) {
            if (c.str("bookId", "").equals(State.s(row, "bookId"))) {
                // Returns right after removing, so the loop never continues past the change.
                c.state.table("libOrders").remove(row);
                return Reply.ok();
            }
        }
        return Reply.fail("没有此预约");
    }

    static Object libComments(Call c) {
        // Newest first. page is zero-based and pageSize defaults to 10; page 2 with size 5 gives
        // indexes 10 to 14.
        List<JsonObject> rows = new ArrayList<>(c.state.where("libComments", "bookId", c.str("bookId", "")));
        Collections.reverse(rows);
        int size = c.num("pageSize", 10);
        int from = c.num("page", 0) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < rows.size() && i - from < size; i++) {
            out.add(State.omit(rows.get(i), "commentId", "bookId", "userId"));
        }
        return Reply.ok(out);
    }

    static Object libCommentAdd(Call c) throws Exception {
        String content = c.str("commentContent", "");
        if (libBook(c) == null) {
            return Reply.fail("图书不存在");
        }
        // The content is decoded only for the emptiness check and stored as sent.
        if (URLDecoder.decode(content, "UTF-8").trim().isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        JsonObject u = c.state.find("users", "userId", c.str("userId", ""));
        JsonObject row = new JsonObject();
        row.addProperty("bookId", c.str("bookId", ""));
        row.addProperty("userId", c.str("userId", ""));
        // The library shows trueName, while store comments show nickName.
        row.addProperty("userName", u == null ? "用户" : State.s(u, "trueName"));
        row.addProperty("userType", u == null ? "" : State.s(u, "userType"));
        row.addProperty("userAvatar", u == null ? "" : State.s(u, "headPicture"));
        row.addProperty("commentContent", content);
        // A formatted GMT+8 date, unlike the epoch milliseconds the store uses.
        row.addProperty("commentDate", date(System.currentTimeMillis()));
        c.state.insert("libComments", "commentId", row);
        return Reply.ok();
    }

    /** The reading page: the whole book for a reader who borrowed it, else the first chapter. */
    static Object libRead(Call c) {
        JsonObject b = libBook(c);
        if (b == null) {
            return Reply.fail("图书不存在");
        }
        // isSamplingBook "1" asks for the full text and needs an open borrowing that is not
        // overdue. Any other value gives the sample.
        boolean full = "1".equals(c.str("isSamplingBook"));
        if (full) {
            JsonObject borrow = libBorrowOf(c, c.str("userId", ""), State.s(b, "bookId"));
            if (borrow == null || borrow.get("dateline").getAsLong() < System.currentTimeMillis()) {
                return Reply.fail("请先借阅此书");
            }
        }
        JsonObject data = new JsonObject();
        // Points at libReadPage; sample=1 there limits the page to the first chapter.
        data.addProperty("readBookUrl", c.origin() + "/timeebedu/book/read.html?bookId=" + State.s(b, "bookId")
                + "&sample=" + (full ? "0" : "1"));
        return Reply.ok(data);
    }

    static Object libReadPage(Call c) {
        JsonObject b = c.state.find("libBooks", "bookId", c.str("bookId", ""));
        if (b == null) {
            return Reply.text(404, "no such book");
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(State.s(b, "bookName")).append("</title></head><body><h1>").append(State.s(b, "bookName")).append("</h1>");
        for (JsonElement e : b.getAsJsonArray("text")) {
            html.append("<p>").append(e.getAsString()).append("</p>");
            // With sample "1" the loop stops after the first paragraph; any other value includes
            // every chapter.
            if ("1".equals(c.str("sample"))) {
                break;
            }
        }
        // The bytes are UTF-8, matching both the declared charset and the page's meta tag.
        return Reply.raw(200, "text/html;charset=UTF-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
