// Stands in for the platform's servers (stand-in server, see README.md here): the e-book reader's
// service www.reader-service.example. mobileJalrolix/operation.shtml takes a form whose
// "dispatch" names the operation (user check, shelf lists, categories, borrowing, the PDF reader's
// progress) and answers JSON; client/login.html, logout.html, bookdownload.html and
// readinfosync.html take the reader's XML requests (readinfosync: zlib-compressed, signed, in a
// multipart form) and answer XML, except the download, which answers "305" and the reader's book
// file: a header, a cover block, a chapter block and the book (an EPUB made here from the seed's
// chapters, its pages RC4-encrypted with the reader's key, or a PDF made from the seed's pages).
// .../cover/small.png serves the books' covers. Seed: data/reader.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

final class Reader {

    static final String HOST = "www.reader-service.example";
    private static final int PAGE_SIZE = 10;
    private static final int EPUB = 4137;

    static void register(Routes r) {
        r.rest(HOST + "/mobileJalrolix/operation.shtml", Reader::operation);
        r.rest(HOST + "/client/login.html", Reader::login);
        r.rest(HOST + "/client/logout.html", Reader::logout);
        r.rest(HOST + "/client/bookdownload.html", Reader::download);
        r.rest(HOST + "/client/readinfosync.html", Reader::readInfo);
        r.rest("/cover/small.png", Reader::coverImage);
    }

    // ---------------------------------------------------------------- operation.shtml (JSON)

    static Object operation(Call c) throws Exception {
        String dispatch = c.str("dispatch", "");
        String user = c.str("userId", c.str("userid", ""));
        switch (dispatch) {
            case "userLogin":
                return userLogin(c, user);
            case "bookUpdateByOrg":
            case "bookUpdateByOrgBak":
                return bookList(c, user, orgBooks(c));
            case "bookShopUpdateByOrg":
                return bookList(c, user, shopBooks(c));
            case "bookUpdateByUser":
                return bookList(c, user, booksOf(c, c.state.where("reader_shelf", "userId", user)));
            case "getLatestReaded":
                return bookList(c, user, recentBooks(c, user));
            case "getBorrowing":
                return bookList(c, user, booksOf(c, borrows(c, user, false)));
            case "getBorrowed":
                return bookList(c, user, booksOf(c, borrows(c, user, true)));
            case "getOrdering":
                return bookList(c, user, booksOf(c, c.state.where("reader_orders", "userId", user)));
            case "getBookClassList":
                return bookClasses(c, user);
            case "readinfosync":
                return pdfReadInfo(c, user);
            case "borrowBooksBak":
                return borrow(c, user);
            case "returnBooksBak":
                return giveBack(c, user);
            case "restartBooksBak":
                return renew(c, user);
            case "reserveBooksBak":
                return reserve(c, user);
            case "downloadBookShop":
                return buy(c, user);
            case "getBookInfo":
                return bookInfo(c);
            default:
                return status("resultStatus", "1", "未知的操作 " + dispatch);
        }
    }

    private static JsonObject status(String key, String value, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        o.addProperty("msg", msg);
        return o;
    }

    /** userLogin userId: the reader account of a platform user, or loginState 1. */
    static Object userLogin(Call c, String userId) {
        JsonObject acc = c.state.find("reader_accounts", "userId", userId);
        if (acc == null) {
            return status("loginState", "1", "用户不存在");
        }
        JsonObject o = status("loginState", "0", "");
        o.addProperty("childLoginState", State.s(acc, "childLoginState"));
        o.addProperty("userName", State.s(acc, "userName"));
        o.addProperty("userPass", State.s(acc, "userPass"));
        o.addProperty("nickname", State.s(acc, "nickname"));
        o.addProperty("orgLibId", num(State.s(acc, "orgLibId")));
        o.addProperty("orgLibMode", num(State.s(acc, "orgLibMode")));
        o.addProperty("childUserid", num(State.s(acc, "childUserid")));
        o.addProperty("childOrgLibId", num(State.s(acc, "childOrgLibId")));
        return o;
    }

    private static List<JsonObject> orgBooks(Call c) {
        return c.state.where("reader_books", "org", "true");
    }

    private static List<JsonObject> shopBooks(Call c) {
        return c.state.where("reader_books", "shop", "true");
    }

    private static List<JsonObject> booksOf(Call c, List<JsonObject> refs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ref : refs) {
            JsonObject book = c.state.find("reader_books", "bookid", State.s(ref, "bookid"));
            if (book != null && !out.contains(book)) {
                out.add(book);
            }
        }
        return out;
    }

    private static List<JsonObject> borrows(Call c, String user, boolean returned) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : c.state.where("reader_borrows", "userId", user)) {
            if ("true".equals(State.s(b, "returned")) == returned) {
                out.add(b);
            }
        }
        return out;
    }

    /** Books the user has read, latest first. */
    private static List<JsonObject> recentBooks(Call c, String user) {
        List<JsonObject> progress = new ArrayList<>(c.state.where("reader_progress", "userId", user));
        progress.sort(Comparator.comparing((JsonObject p) -> String.valueOf(State.s(p, "lastReadTime"))).reversed());
        return booksOf(c, progress);
    }

    private static JsonObject progress(Call c, String user, String bookid) {
        for (JsonObject p : c.state.where("reader_progress", "userId", user)) {
            if (bookid.equals(State.s(p, "bookid"))) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject currentBorrow(Call c, String user, String bookid) {
        for (JsonObject b : borrows(c, user, false)) {
            if (bookid.equals(State.s(b, "bookid"))) {
                return b;
            }
        }
        return null;
    }

    private static int ableCopies(Call c, JsonObject book) {
        int lent = 0;
        for (JsonObject b : c.state.table("reader_borrows")) {
            if (State.s(book, "bookid").equals(State.s(b, "bookid")) && !"true".equals(State.s(b, "returned"))) {
                lent++;
            }
        }
        return num(State.s(book, "copies")) - lent;
    }

    private static String categoryName(Call c, String code) {
        JsonObject cat = c.state.find("reader_categories", "code", code);
        return cat == null ? "未分类" : State.s(cat, "name");
    }

    /**
     * A shelf list: filtered by categoryid and keyword (title, author), ordered by orderby
     * (book_name; new = newest first; hot = most read; otherwise the source's order), ten a page.
     */
    static Object bookList(Call c, String user, List<JsonObject> source) {
        String category = c.str("categoryid", "");
        String keyword = c.str("keyword", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : source) {
            if (!category.isEmpty() && !"0".equals(category) && !category.equals(State.s(b, "categoryCode"))) {
                continue;
            }
            if (!keyword.isEmpty() && !State.s(b, "title").contains(keyword)
                    && !String.valueOf(State.s(b, "author")).contains(keyword)) {
                continue;
            }
            rows.add(b);
        }
        String orderby = c.str("orderby", "");
        if ("book_name".equals(orderby)) {
            rows.sort(Comparator.comparing((JsonObject b) -> State.s(b, "title")));
        } else if ("new".equals(orderby)) {
            rows.sort(Comparator.comparing((JsonObject b) -> String.valueOf(State.s(b, "createDatetime"))).reversed());
        } else if ("hot".equals(orderby)) {
            rows.sort(Comparator.comparing((JsonObject b) -> c.state.where("reader_progress", "bookid", State.s(b, "bookid")).size()).reversed());
        }
        int page = Math.max(1, c.num("page", 1));
        JsonArray array = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            array.add(bookItem(c, user, rows.get(i)));
        }
        JsonObject o = status("resultStatus", "0", "");
        o.add("BookArray", array);
        return o;
    }

    private static JsonObject bookItem(Call c, String user, JsonObject b) {
        String bookid = State.s(b, "bookid");
        JsonObject p = progress(c, user, bookid);
        JsonObject borrow = currentBorrow(c, user, bookid);
        JsonObject o = new JsonObject();
        o.addProperty("bookid", Long.parseLong(bookid));
        o.addProperty("title", State.s(b, "title"));
        o.addProperty("author", State.s(b, "author"));
        o.addProperty("publisher", State.s(b, "publisher"));
        o.addProperty("pagecount", pageCount(b));
        o.addProperty("last_read_page", p == null ? 0 : num(State.s(p, "lastReadPage")));
        o.addProperty("last_read_time", p == null ? "" : State.s(p, "lastReadTime"));
        o.addProperty("book_category_name", categoryName(c, State.s(b, "categoryCode")));
        o.addProperty("copies", State.s(b, "copies"));
        o.addProperty("ableCopies", String.valueOf(ableCopies(c, b)));
        o.addProperty("create_datetime", State.s(b, "createDatetime"));
        o.addProperty("borrowingFalg", borrow != null ? "true" : "false");
        o.addProperty("endTime", borrow == null ? "" : State.s(borrow, "endTime"));
        o.addProperty("ebookNowPrice", State.s(b, "price"));
        return o;
    }

    private static int pageCount(JsonObject b) {
        JsonArray parts = b.has("chapters") ? b.getAsJsonArray("chapters") : b.getAsJsonArray("pages");
        return parts == null ? 0 : parts.size();
    }

    /** getBookClassList channel: the categories with the number of books of that channel's list. */
    static Object bookClasses(Call c, String user) {
        String channel = c.str("channel", "2");
        List<JsonObject> source;
        switch (channel) {
            case "0":
                source = booksOf(c, c.state.where("reader_shelf", "userId", user));
                break;
            case "3":
                source = shopBooks(c);
                break;
            case "4":
                source = booksOf(c, borrows(c, user, false));
                break;
            case "5":
                source = recentBooks(c, user);
                break;
            case "6":
                source = booksOf(c, c.state.where("reader_orders", "userId", user));
                break;
            default:
                source = orgBooks(c);
                break;
        }
        JsonArray array = new JsonArray();
        for (JsonObject cat : c.state.table("reader_categories")) {
            int n = 0;
            for (JsonObject b : source) {
                if (State.s(cat, "code").equals(State.s(b, "categoryCode"))) {
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", State.s(cat, "code"));
            o.addProperty("name", State.s(cat, "name"));
            o.addProperty("bookNum", n);
            array.add(o);
        }
        JsonObject o = status("resultStatus", "0", "");
        o.add("BookClassArray", array);
        return o;
    }

    /** readinfosync bookId, userId, lastReadPage (the PDF reader): keeps the reading position. */
    static Object pdfReadInfo(Call c, String user) {
        String bookid = c.str("bookId", "");
        if (c.state.find("reader_books", "bookid", bookid) == null) {
            return status("resultStatus", "1", "电子书不存在");
        }
        saveProgress(c, user, bookid, c.num("lastReadPage", 0), now(), -1);
        return status("resultStatus", "0", "");
    }

    private static void saveProgress(Call c, String user, String bookid, int page, String time, int fontSize) {
        JsonObject p = progress(c, user, bookid);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("userId", user);
            p.addProperty("bookid", bookid);
            c.state.table("reader_progress").add(p);
        }
        p.addProperty("lastReadPage", page);
        p.addProperty("lastReadTime", time);
        if (fontSize >= 0) {
            p.addProperty("fontSize", fontSize);
        }
    }

    private static JsonObject requestedBook(Call c) {
        return c.state.find("reader_books", "bookid", c.str("bookid", ""));
    }

    static Object borrow(Call c, String user) {
        JsonObject book = requestedBook(c);
        if (book == null) {
            return status("borrowStatus", "1", "电子书不存在");
        }
        if (currentBorrow(c, user, State.s(book, "bookid")) != null) {
            return status("borrowStatus", "1", "您已借阅这本书");
        }
        if (ableCopies(c, book) <= 0) {
            return status("borrowStatus", "1", "没有可借的复本");
        }
        JsonObject b = new JsonObject();
        b.addProperty("userId", user);
        b.addProperty("bookid", State.s(book, "bookid"));
        b.addProperty("endTime", later(30));
        b.addProperty("returned", "false");
        c.state.table("reader_borrows").add(b);
        JsonObject o = status("borrowStatus", "0", "");
        o.addProperty("endTime", State.s(b, "endTime"));
        return o;
    }

    static Object giveBack(Call c, String user) {
        JsonObject borrow = currentBorrow(c, user, c.str("bookid", ""));
        if (borrow == null) {
            return status("resultStatus", "1", "您没有借阅这本书");
        }
        borrow.addProperty("returned", "true");
        JsonObject o = status("resultStatus", "0", "");
        o.addProperty("ableCopies", ableCopies(c, c.state.find("reader_books", "bookid", State.s(borrow, "bookid"))));
        return o;
    }

    static Object renew(Call c, String user) {
        JsonObject borrow = currentBorrow(c, user, c.str("bookid", ""));
        if (borrow == null) {
            return status("restartStatus", "1", "您没有借阅这本书");
        }
        borrow.addProperty("endTime", later(60));
        JsonObject o = status("restartStatus", "0", "");
        o.addProperty("restartEndTime", State.s(borrow, "endTime"));
        return o;
    }

    static Object reserve(Call c, String user) {
        JsonObject book = requestedBook(c);
        if (book == null) {
            return status("resultStatus", "1", "电子书不存在");
        }
        for (JsonObject r : c.state.where("reader_orders", "userId", user)) {
            if (State.s(book, "bookid").equals(State.s(r, "bookid"))) {
                return status("resultStatus", "1", "您已预约这本书");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", user);
        r.addProperty("bookid", State.s(book, "bookid"));
        c.state.table("reader_orders").add(r);
        return status("resultStatus", "0", "");
    }

    /** downloadBookShop: buying a shop book puts it on the user's personal shelf. */
    static Object buy(Call c, String user) {
        JsonObject book = requestedBook(c);
        if (book == null || !"true".equals(State.s(book, "shop"))) {
            return status("resultStatus", "1", "书城没有这本书");
        }
        for (JsonObject s : c.state.where("reader_shelf", "userId", user)) {
            if (State.s(book, "bookid").equals(State.s(s, "bookid"))) {
                return status("resultStatus", "1", "您已购买这本书");
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("userId", user);
        s.addProperty("bookid", State.s(book, "bookid"));
        c.state.table("reader_shelf").add(s);
        return status("resultStatus", "0", "");
    }

    static Object bookInfo(Call c) {
        JsonObject book = requestedBook(c);
        if (book == null) {
            return status("resultStatus", "1", "电子书不存在");
        }
        JsonObject o = status("resultStatus", "0", "");
        o.addProperty("title", State.s(book, "title"));
        o.addProperty("author", State.s(book, "author"));
        o.addProperty("issuedate", State.s(book, "createDatetime"));
        o.addProperty("realisbn", State.s(book, "isbn"));
        o.addProperty("code", State.s(book, "categoryCode"));
        o.addProperty("name", categoryName(c, State.s(book, "categoryCode")));
        o.addProperty("publisher", State.s(book, "publisher"));
        o.addProperty("bookPrice", State.s(book, "price"));
        o.addProperty("bookdes", State.s(book, "intro"));
        o.addProperty("ableCopies", ableCopies(c, book));
        return o;
    }

    // ---------------------------------------------------------------- client/*.html (XML)

    private static Document xml(byte[] data) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(data));
    }

    private static String field(Document doc, String tag) {
        NodeList list = doc.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    private static String field(Element el, String tag) {
        NodeList list = el.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Reply xmlReply(int state, String body) {
        String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><state_code>" + state
                + "</state_code>" + body + "</response>";
        return Reply.raw(200, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * login.html user_name, password and the device: 201 on a wrong password; a known device 302,
     * a new one 301 while under the account's device limit, else 401 with the registered devices.
     */
    static Object login(Call c) throws Exception {
        Document req = xml(c.body);
        JsonObject acc = c.state.find("reader_accounts", "userName", field(req, "user_name"));
        if (acc == null || !State.s(acc, "userPass").equals(field(req, "password"))) {
            return xmlReply(201, "<reason>用户/密码错误</reason>");
        }
        String user = State.s(acc, "userId");
        String device = field(req, "device_id");
        List<JsonObject> devices = c.state.where("reader_devices", "userId", user);
        int state = 302;
        boolean known = false;
        for (JsonObject d : devices) {
            known |= device.equals(State.s(d, "deviceId"));
        }
        if (!known) {
            if (devices.size() >= num(State.s(acc, "maxDeviceCount"))) {
                StringBuilder list = new StringBuilder("<devices>");
                for (JsonObject d : devices) {
                    list.append("<device><device_id>").append(esc(State.s(d, "deviceId")))
                            .append("</device_id><device_name>").append(esc(State.s(d, "deviceName")))
                            .append("</device_name><device_type>").append(esc(State.s(d, "deviceType")))
                            .append("</device_type><os_type>").append(esc(State.s(d, "osType")))
                            .append("</os_type></device>");
                }
                return xmlReply(401, "<user_id>" + user + "</user_id>" + list + "</devices>");
            }
            JsonObject d = new JsonObject();
            d.addProperty("userId", user);
            d.addProperty("deviceId", device);
            d.addProperty("deviceName", field(req, "device_name"));
            d.addProperty("deviceType", field(req, "device_type"));
            d.addProperty("osType", field(req, "os_type"));
            c.state.table("reader_devices").add(d);
            state = 301;
        }
        return xmlReply(state, "<user_id>" + user + "</user_id><org_id>" + num(State.s(acc, "orgLibId"))
                + "</org_id><org_type>" + num(State.s(acc, "orgLibMode")) + "</org_type><secret_key>"
                + esc(State.s(acc, "secretKey")) + "</secret_key><cookie_id>" + md5Hex((user + ":" + device).getBytes(StandardCharsets.UTF_8))
                + "</cookie_id><nick_name>" + esc(State.s(acc, "nickname")) + "</nick_name><md5_user_id>"
                + md5Hex(user.getBytes(StandardCharsets.UTF_8)) + "</md5_user_id><max_device_count>"
                + num(State.s(acc, "maxDeviceCount")) + "</max_device_count>");
    }

    /** logout.html user_id and the devices to log out: they are removed; 304. */
    static Object logout(Call c) throws Exception {
        Document req = xml(c.body);
        String user = field(req, "user_id");
        NodeList ids = req.getElementsByTagName("logout_device_id");
        int removed = 0;
        for (int i = 0; i < ids.getLength(); i++) {
            String id = ids.item(i).getTextContent().trim();
            for (JsonObject d : new ArrayList<>(c.state.where("reader_devices", "userId", user))) {
                if (id.equals(State.s(d, "deviceId"))) {
                    c.state.table("reader_devices").remove(d);
                    removed++;
                }
            }
        }
        return removed > 0 ? xmlReply(304, "") : xmlReply(204, "");
    }

    /**
     * bookdownload.html user_id, book_id, down_location: "305" and the book file from that
     * offset on; "207" alone when there is no such book, "108" when the user has no reader account.
     */
    static Object download(Call c) throws Exception {
        Document req = xml(c.body);
        JsonObject acc = c.state.find("reader_accounts", "userId", field(req, "user_id"));
        if (acc == null) {
            return Reply.raw(200, "application/octet-stream", "108".getBytes(StandardCharsets.US_ASCII));
        }
        JsonObject book = c.state.find("reader_books", "bookid", field(req, "book_id"));
        if (book == null) {
            return Reply.raw(200, "application/octet-stream", "207".getBytes(StandardCharsets.US_ASCII));
        }
        byte[] file = bookFile(book, State.s(acc, "secretKey"));
        int from = (int) Math.min(file.length, Math.max(0, Long.parseLong("0" + field(req, "down_location").replaceAll("\\D", ""))));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("305".getBytes(StandardCharsets.US_ASCII));
        out.write(file, from, file.length - from);
        return Reply.raw(200, "application/octet-stream", out.toByteArray());
    }

    /**
     * readinfosync.html: form appid and sign = md5(appid + md5(stream) + appkey), file part
     * "stream" = the zlib-compressed request. Keeps the position and applies the bookmarks sent
     * (method A adds, D removes by bookmark_id); answers 428 with the book's bookmarks as kept.
     */
    static Object readInfo(Call c) throws Exception {
        Call.Part stream = null;
        for (Call.Part p : c.files) {
            if ("stream".equals(p.name)) {
                stream = p;
            }
        }
        JsonObject app = c.state.find("reader_apps", "appid", c.str("appid", ""));
        if (stream == null || app == null || !md5Hex((State.s(app, "appid") + md5Hex(stream.data)
                + State.s(app, "appkey")).getBytes(StandardCharsets.UTF_8)).equals(c.str("sign", ""))) {
            return xmlReply(235, "<reason>签名无效</reason>");
        }
        Document req = xml(inflate(stream.data));
        String user = field(req, "user_id");
        String bookid = field(req, "book_id");
        if (c.state.find("reader_accounts", "userId", user) == null) {
            return xmlReply(108, "");
        }
        if (c.state.find("reader_books", "bookid", bookid) == null) {
            return xmlReply(110, "");
        }
        saveProgress(c, user, bookid, num(field(req, "last_page_number")), field(req, "last_read_time"),
                num(field(req, "font_size")));
        NodeList marks = req.getElementsByTagName("bookmark");
        for (int i = 0; i < marks.getLength(); i++) {
            Element m = (Element) marks.item(i);
            String method = field(m, "method");
            if ("A".equals(method)) {
                JsonObject b = new JsonObject();
                b.addProperty("userId", user);
                b.addProperty("bookid", bookid);
                b.addProperty("title", field(m, "title"));
                b.addProperty("pageNo", num(field(m, "page_no")));
                b.addProperty("anchor", field(m, "anchor"));
                b.addProperty("note", field(m, "note"));
                b.addProperty("createDatetime", field(m, "create_datetime"));
                c.state.insert("reader_bookmarks", "bookmarkId", b);
            } else if ("D".equals(method)) {
                c.state.delete("reader_bookmarks", "bookmarkId", field(m, "bookmark_id"));
            }
        }
        JsonObject p = progress(c, user, bookid);
        StringBuilder body = new StringBuilder("<book_id>" + bookid + "</book_id><last_read_time>"
                + esc(State.s(p, "lastReadTime")) + "</last_read_time><last_page_number>"
                + State.s(p, "lastReadPage") + "</last_page_number><bookmarks>");
        for (JsonObject b : c.state.where("reader_bookmarks", "userId", user)) {
            if (!bookid.equals(State.s(b, "bookid"))) {
                continue;
            }
            body.append("<bookmark><bookmark_id>").append(State.s(b, "bookmarkId")).append("</bookmark_id><title>")
                    .append(esc(State.s(b, "title"))).append("</title><page_no>").append(State.s(b, "pageNo"))
                    .append("</page_no><anchor>").append(esc(State.s(b, "anchor"))).append("</anchor><note>")
                    .append(esc(State.s(b, "note"))).append("</note><create_datetime>")
                    .append(esc(State.s(b, "createDatetime"))).append("</create_datetime></bookmark>");
        }
        return xmlReply(428, body.append("</bookmarks>").toString());
    }

    // ---------------------------------------------------------------- the reader's book file

    /**
     * Header (bytes 2-3 little-endian: 4137 for an EPUB), block table at 5 (count, then type,
     * offset, length per block: 1 cover, 2 chapters), book offset at 25 and length at 29; then
     * the blocks and the book.
     */
    static byte[] bookFile(JsonObject book, String key) throws IOException {
        boolean epub = "epub".equals(State.s(book, "format"));
        byte[] cover = cover(State.s(book, "title"));
        byte[] chapters = epub ? epubChapters(book) : pdfChapters(book);
        byte[] body = epub ? epub(book, key) : pdf(book);
        int header = 33;
        byte[] head = new byte[header];
        head[0] = 'V';
        head[1] = 'R';
        int type = epub ? EPUB : ('F' | 'M' << 8);
        head[2] = (byte) type;
        head[3] = (byte) (type >> 8);
        head[5] = 2;
        int coverAt = header;
        int chaptersAt = coverAt + cover.length;
        int bodyAt = chaptersAt + chapters.length;
        head[6] = 1;
        le(head, 7, coverAt);
        le(head, 11, cover.length);
        head[15] = 2;
        le(head, 16, chaptersAt);
        le(head, 20, chapters.length);
        le(head, 25, bodyAt);
        le(head, 29, body.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head);
        out.write(cover);
        out.write(chapters);
        out.write(body);
        return out.toByteArray();
    }

    private static void le(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    /** .../bookdoc/<id range>/<bookid>/cover/small.png: the book's cover; 404 for an unknown book. */
    static Object coverImage(Call c) throws IOException {
        String[] parts = c.path.split("/");
        JsonObject book = parts.length >= 3 ? c.state.find("reader_books", "bookid", parts[parts.length - 3]) : null;
        if (book == null) {
            return Reply.text(404, "no cover for " + c.path);
        }
        return Reply.raw(200, "image/png", cover(State.s(book, "title")));
    }

    /** A small cover: a solid colour plate, PNG. */
    private static byte[] cover(String title) throws IOException {
        BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0x3F51B5).getRGB();
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 60; x++) {
                img.setRGB(x, y, y < 60 ? rgb : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** EPUB chapter block (zlib): count, then page, level, title and href (2-byte lengths), pad. */
    private static byte[] epubChapters(JsonObject book) throws IOException {
        JsonArray chapters = book.getAsJsonArray("chapters");
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        le16(raw, chapters.size());
        le16(raw, 0);
        for (int i = 0; i < chapters.size(); i++) {
            byte[] title = chapters.get(i).getAsJsonObject().get("title").getAsString().getBytes(StandardCharsets.UTF_8);
            byte[] href = ("OEBPS/chapter" + (i + 1) + ".html").getBytes(StandardCharsets.UTF_8);
            le16(raw, i + 1);
            raw.write(0);
            le16(raw, title.length);
            raw.write(title);
            le16(raw, href.length);
            raw.write(href);
            raw.write(0);
        }
        return deflate(raw.toByteArray());
    }

    /** PDF chapter block (zlib): count, then page, level and a zero-terminated title. */
    private static byte[] pdfChapters(JsonObject book) throws IOException {
        JsonArray pages = book.getAsJsonArray("pages");
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        le16(raw, pages.size());
        le16(raw, 0);
        for (int i = 0; i < pages.size(); i++) {
            le16(raw, i + 1);
            raw.write(0);
            raw.write(pages.get(i).getAsJsonObject().get("title").getAsString().getBytes(StandardCharsets.UTF_8));
            raw.write(0);
        }
        return deflate(raw.toByteArray());
    }

    /** The EPUB: container, OPF, NCX and one XHTML page per chapter, the pages RC4-encrypted. */
    static byte[] epub(JsonObject book, String key) throws IOException {
        JsonArray chapters = book.getAsJsonArray("chapters");
        String title = esc(State.s(book, "title"));
        StringBuilder manifest = new StringBuilder("<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>");
        StringBuilder spine = new StringBuilder();
        StringBuilder nav = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        put(zip, "mimetype", "application/epub+zip".getBytes(StandardCharsets.US_ASCII));
        put(zip, "META-INF/container.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><container version=\"1.0\" "
                + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" "
                + "media-type=\"application/oebps-package+xml\"/></rootfiles></container>").getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject ch = chapters.get(i).getAsJsonObject();
            String name = "chapter" + (i + 1) + ".html";
            String chTitle = esc(ch.get("title").getAsString());
            manifest.append("<item id=\"c").append(i + 1).append("\" href=\"").append(name)
                    .append("\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"c").append(i + 1).append("\"/>");
            nav.append("<navPoint id=\"n").append(i + 1).append("\" playOrder=\"").append(i + 1)
                    .append("\"><navLabel><text>").append(chTitle).append("</text></navLabel><content src=\"")
                    .append(name).append("\"/></navPoint>");
            StringBuilder html = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><title>")
                    .append(chTitle).append("</title></head><body><h1>").append(chTitle).append("</h1>");
            for (String para : ch.get("text").getAsString().split("\n")) {
                html.append("<p>").append(esc(para)).append("</p>");
            }
            html.append("</body></html>");
            put(zip, "OEBPS/" + name, rc4(html.toString().getBytes(StandardCharsets.UTF_8), key));
        }
        put(zip, "OEBPS/content.opf", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" "
                + "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" version=\"2.0\" unique-identifier=\"bookid\"><metadata><dc:title>" + title
                + "</dc:title><dc:creator>" + esc(State.s(book, "author")) + "</dc:creator><dc:identifier id=\"bookid\">"
                + State.s(book, "bookid") + "</dc:identifier></metadata><manifest>" + manifest + "</manifest><spine toc=\"ncx\">"
                + spine + "</spine></package>").getBytes(StandardCharsets.UTF_8));
        put(zip, "OEBPS/toc.ncx", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                + "version=\"2005-1\"><docTitle><text>" + title + "</text></docTitle><navMap>" + nav
                + "</navMap></ncx>").getBytes(StandardCharsets.UTF_8));
        zip.close();
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /** A PDF with one page of text per seed page (Helvetica, so the text is kept to ASCII). */
    static byte[] pdf(JsonObject book) {
        JsonArray pages = book.getAsJsonArray("pages");
        int n = pages.size();
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < n; i++) {
            String text = pages.get(i).getAsJsonObject().get("text").getAsString().replaceAll("[^\\x20-\\x7e]", "?")
                    .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            String stream = "BT /F1 14 Tf 40 760 Td (" + text + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** RC4 with the key's UTF-8 bytes (the reader decrypts the pages the same way). */
    static byte[] rc4(byte[] data, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k.length == 0 ? 0 : (char) k[i % k.length])) % 256;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) % 256;
            j = (j + s[i]) % 256;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) % 256]);
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(out);
        z.write(data);
        z.close();
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] data) throws IOException {
        InputStream in = new InflaterInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int len; (len = in.read(buf)) != -1; ) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
    }

    private static String later(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private Reader() {
    }
}
