/*
 * Holds the user, book and server settings shared by the reader code, and synchronizes the current
 * book's bookmarks and notes with a remote service. The load methods page through the local
 * collection on the caller's thread, serialize every entry into a bracketed array string and hand
 * it to a synchronous method. That method posts the string with userId and bookId on a UIUtil
 * executor. Server replies start background threads that insert, update or delete local entries
 * matched by guid. Save methods post one entry and write the returned id back as its guid, while
 * delete and update methods only post and log. userId and bookId should be set first, since every
 * request sends them and insertBookmark parses bookId as a long.
 */
package org.geometerplus.zlibrary.core.network;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.android.fbreader.network.auth.ActivityNetworkContext;
import org.geometerplus.android.util.UIUtil;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.BookmarkQuery;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.text.model.ZLTextPlainModel;
import org.geometerplus.zlibrary.text.view.ZLTextControlElement;
import org.geometerplus.zlibrary.text.view.ZLTextElement;
import org.geometerplus.zlibrary.text.view.ZLTextParagraphCursor;
import org.geometerplus.zlibrary.text.view.ZLTextStyleElement;
import org.geometerplus.zlibrary.text.view.ZLTextWord;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries its own userId, bookId and serverUrl; only the one returned by getInstance
 * is shared, because the public constructor can still create separate copies.
 */
public class NetworkUtil implements Serializable {

    /**
     * volatile so that a thread seeing a non-null reference also sees a fully constructed object
     * under the double-checked locking in getInstance.
     */
    private static volatile NetworkUtil networkUtil;
    /**
     * Both ids default to "0" and are sent as is until the setters replace them; a bookId of "0"
     * still parses in insertBookmark's Long.parseLong, while a non-numeric one makes that call
     * throw and the entry is dropped by its catch.
     */
    private String userId = "0";
    private String bookId = "0";
    private String serverUrl = "";

    /**
     * Sent as the platform field of save requests and copied into every DataBean sent during
     * synchronization.
     */
    private final String PLATFORM = "android";

    public NetworkUtil() {
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static NetworkUtil getInstance() {
        if (networkUtil == null) {
            synchronized (NetworkUtil.class) {
                if (networkUtil == null) {
                    networkUtil = new NetworkUtil();
                }
            }
        }
        return networkUtil;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }


    /**
     * Computed once, when the class is initialized, from the external storage directory plus an
     * epub folder; the trailing separator lets a file or folder name be appended directly.
     */
    public static String ROOT_FILE_DIR = Environment.getExternalStorageDirectory() + File.separator + "epub" + File.separator;
    public static String BOOK_STATE_FILE_NAME_DIR = "BookState";


    //书签的相关
    public void loadBookmarks(Activity activity, Book thisBook, BookCollectionShadow myCollection) {
        // Gathers every bookmark that the query returns for thisBook and sends them all to
        // bookmarkSynchronous. The collection reads run on the calling thread; only the network
        // part moves to an executor.
        final List<BookmarkModel.DataBean> bookmarkList = new ArrayList<>();
        BookmarkQuery query = new BookmarkQuery(thisBook, "1");
        // Each pass fetches one page, and the loop ends on the first empty page, so a book with no
        // bookmarks leaves the list empty.
        while (true) {
            final List<Bookmark> thisBookBookmarks = myCollection.bookmarks(query);
            if (thisBookBookmarks.isEmpty()) {
                break;
            }
            for (Bookmark bookmark : thisBookBookmarks) {
                BookmarkModel.DataBean dataBean = new BookmarkModel.DataBean();
                dataBean.setGuid(bookmark.getGuid());
                dataBean.setIs_delete(bookmark.getIsDelete());
                dataBean.setChapter_index(bookmark.getChapterIndex());
                dataBean.setStartChapterOffset(bookmark.getChapterStartOffset());
                dataBean.setEndChapterOffset(bookmark.getChapterEndOffset());
                dataBean.setSummary_content(bookmark.getOriginalText());
                dataBean.setNote_content(bookmark.getText());
                dataBean.setPlatform(PLATFORM);

                bookmarkList.add(dataBean);
            }
            query = query.next("1");
        }
        // Builds the array by hand: each bean's bookmarkToString is appended with a comma between
        // entries and none after the last, so two bookmarks give "[a,b]" and none give "[]".
        String bookmarkParameter = "[";
        if (bookmarkList.size() > 0) {
            for (int i = 0; i < bookmarkList.size(); i++) {
                BookmarkModel.DataBean bookmarkDataBean = bookmarkList.get(i);
                if (i == bookmarkList.size() - 1) {
                    bookmarkParameter = bookmarkParameter + bookmarkDataBean.bookmarkToString();
                } else {
                    bookmarkParameter = bookmarkParameter + bookmarkDataBean.bookmarkToString() + ",";
                }

            }
        }
        bookmarkParameter = bookmarkParameter + "]";
        Log.e("wxl", "bookmarkParameter=" + bookmarkParameter);
        // Passed as the cList post field; the reply handled in bookmarkSynchronous reconciles the
        // local collection.
        bookmarkSynchronous(activity, bookmarkParameter, thisBook, myCollection);

    }


    /**
     * Runs the request off the calling thread. The reply is handled in processResponse, which
     * starts further background threads, so this method returns before any local change happens.
     */
    public void bookmarkSynchronous(final Activity activity, String cList, final Book thisBook, final BookCollectionShadow myCollection) {
        // Created on the calling thread from the activity, then captured by the executor task that
        // performs the request.
        final ActivityNetworkContext myNetworkContext = new ActivityNetworkContext(activity);
        UIUtil.createExecutor(activity, "tryConnect").execute(new Runnable() {
            public void run() {
                try {
                    final JsonRequest jsonRequest = new JsonRequest(NetworkUrl.BOOKMARK_SYNCHRONOUS_URL) {
                        @Override
                        public void processResponse(Object response) {
                            // The request layer hands the parsed body over as a map; wrapping it
                            // in a JSONObject gives the typed getters whose JSONException is
                            // caught below.
                            Map<String, Object> map = (Map<String, Object>) response;
                            JSONObject jsonObject = new JSONObject(map);
                            Log.d("wxl", "bookmarkSynchronous response=" + jsonObject.toString());
                            try {
                                // getJSONArray throws if the key is absent. A reply missing
                                // addList skips the guid-0 cleanup and deleteList too.
                                JSONArray addList = jsonObject.getJSONArray("addList");
                                // The cleanup and each insert run on their own threads, which are
                                // never joined, so the code fixes no order between deleting the
                                // guid-0 entries and saving the server's entries.
                                bookmarkSyncDeleteGuid(thisBook, myCollection);
                                // Each entry goes through insertBookmark with type "1", so no note
                                // text is read for it.
                                for (int i = 0; i < addList.length(); i++) {
                                    insertBookmark(myCollection, addList.getJSONObject(i), "1");
                                }
                                // If deleteList is absent, the exception comes after the inserts
                                // have already been started, so they still run to completion.
                                JSONArray deleteList = jsonObject.getJSONArray("deleteList");
                                for (int i = 0; i < deleteList.length(); i++) {
                                    bookmarkSyncDelete(deleteList.getJSONObject(i), thisBook, myCollection);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void doAfter(boolean success) {
                            Log.d("wxl", "bookmarkSynchronous success=" + success);
                        }
                    };
                    // cList carries the array string built by loadBookmarks; userId and bookId are
                    // read from this instance when the task runs, not when the method was called.
                    jsonRequest.addPostParameter("cList", cList);
                    jsonRequest.addPostParameter("userId", userId);
                    jsonRequest.addPostParameter("bookId", bookId);
                    // A ZLNetworkException from perform is caught below and only printed, so the
                    // caller gets no signal of a failure.
                    myNetworkContext.perform(jsonRequest);
                    Log.d("wxl", "bookmarkSynchronous getURL=" + jsonRequest.getURL() + ",=" + jsonRequest.PostParameters);
                } catch (ZLNetworkException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }


    /**
     * Gives each bookmark built in insertBookmark a fresh unique id; the server's id is kept
     * separately through setGuid.
     */
    private String newUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Turns one server entry, located by chapter and character offsets, into a local Bookmark with
     * paragraph and element positions, and saves it. All the work runs on a new thread that is
     * never joined. Any exception, such as a missing JSON key, a non-numeric bookId or a failed
     * cast, is printed and the entry is skipped. Nothing is saved when no TOC node matches
     * chapterIndex or when the node has no reference.
     */
    void insertBookmark(final BookCollectionShadow myCollection, final JSONObject jsonObject, final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The zero starting values are overwritten before use; each getInt or
                    // getString throws if its key is missing.
                    int chapterIndex = 0, startChapterOffset = 0, endChapterOffset = 0, guid = 0, is_delete = 0;
                    String summaryContent = "";
                    // The server counts chapters one lower than the local index, and bookmarkSave
                    // and userNoteSave subtract 1 when sending. For example, local chapter 4 is
                    // sent as 3, and a reply of 3 maps back to 4 here.
                    chapterIndex = jsonObject.getInt("chapter_index") + 1;
                    startChapterOffset = jsonObject.getInt("startChapterOffset");
                    endChapterOffset = jsonObject.getInt("endChapterOffset");
                    summaryContent = jsonObject.getString("summary_content");
                    guid = jsonObject.getInt("id");
                    is_delete = jsonObject.getInt("is_delete");
                    int paragraphIndex = 0, paragraphOffset = 0, endParagraphIndex = 0, endParagraphOffset = 0, startChapterOffsetTemp = 0;//定义所有返回参数变量
                    // Reads the running reader instance; the cast throws if the application is not
                    // an FBReaderApp, and the catch below absorbs that.
                    FBReaderApp book = (FBReaderApp) ZLApplication.Instance(); //拿到目前的FbReader初始化完了的对象
                    FBView view = book.getTextView();//拿到对象的视图
                    // chapterIndex is the lookup key into the TOC tree; the node's reference
                    // supplies the paragraph where scanning starts.
                    TOCTree toc = book.Model.TOCTree.getTreeByParagraphNumber(chapterIndex);//目录号拿到当前的段落
                    if (toc != null) {
                        if (toc.getReference() == null) {
                            return;
                        }
                        // Cursor 0 is opened only to reach the text model and its paragraph count,
                        // which bounds both scans.
                        ZLTextParagraphCursor cursorTemp = view.cursor(0);
                        ZLTextPlainModel modelTemp = (ZLTextPlainModel) cursorTemp.Model;
                        // Scanning runs from the chapter's first paragraph to the end of the book,
                        // not to the end of the chapter.
                        int mStartIndex = toc.getReference().ParagraphIndex;
                        int mEndIndex = modelTemp.getParagraphsNumber();
                        // First scan: find the paragraph and element where the character count
                        // from the chapter start passes startChapterOffset. startChapterOffsetTemp
                        // is never reset between paragraphs, so it keeps counting across the whole
                        // chapter. If the count never passes the offset, paragraphIndex ends at
                        // the last paragraph and paragraphOffset stays 0.
                        for (int i = mStartIndex; i < mEndIndex; i++) {
                            paragraphIndex = i;
                            ZLTextParagraphCursor cursor = view.cursor(i);//第一步先拿到这段文字
                            ArrayList<ZLTextElement> elements = cursor.getMyElements();
                            boolean isBreak = false;
                            for (int index = 0; index < elements.size(); index++) {
                                ZLTextElement element = elements.get(index);
                                // A word adds its Length, and control and style elements add
                                // nothing. Any other element adds 1, but only when the element
                                // just before it in the same paragraph is a word.
                                if (element instanceof ZLTextWord) {
                                    ZLTextWord word = (ZLTextWord) element;
                                    startChapterOffsetTemp += word.Length;
                                } else {
                                    if (element instanceof ZLTextControlElement || element instanceof ZLTextStyleElement) {
                                    } else if (index > 0) {
                                        ZLTextElement elementBefore = elements.get(index - 1);
                                        if (elementBefore != null && elementBefore instanceof ZLTextWord) {
                                            startChapterOffsetTemp += 1;
                                        }
                                    }
                                }
                                // The test is strictly greater, so the element that contains the
                                // character at startChapterOffset is chosen. Example with offset 7
                                // and the elements Hello, a separator and world: the count goes 5,
                                // 6, 11, so the scan stops at index 2, the word world.
                                if (startChapterOffsetTemp > startChapterOffset) {
                                    paragraphOffset = index;
                                    isBreak = true;
                                    break;
                                }

                            }
                            // Leaves the paragraph loop too, keeping paragraphIndex at the
                            // paragraph where the start was found.
                            if (isBreak) {
                                break;
                            }
                        }
                        // The end count starts at startChapterOffset and then adds the start
                        // element's full length, not only the part of it past the offset.
                        int endChapterOffsetTemp = startChapterOffset;
                        // Second scan: walks forward from the start paragraph until the count
                        // reaches endChapterOffset. endParagraphOffset counts only the elements
                        // that add to the total and is reset in each new paragraph.
                        for (int j = paragraphIndex; j < mEndIndex; j++) {
                            endParagraphIndex = j;
                            ZLTextParagraphCursor cursor1 = view.cursor(j);//第一步先拿到这段文字
                            ArrayList<ZLTextElement> elements1 = cursor1.getMyElements();
                            boolean isBreak1 = false;
                            endParagraphOffset = 0;
                            // In the first paragraph this loop begins at paragraphOffset, in
                            // every later paragraph at 0.
                            int firstIndex = j == paragraphIndex ? paragraphOffset : 0;
                            for (int index = firstIndex; index < elements1.size(); index++) {
                                ZLTextElement element1 = elements1.get(index);
                                // Same counting rule as the first scan: a word adds its Length and
                                // bumps endParagraphOffset, a counted separator adds 1 to both,
                                // and control and style elements are passed over without changing
                                // either.
                                if (element1 instanceof ZLTextWord) {
                                    ZLTextWord word = (ZLTextWord) element1;
                                    endChapterOffsetTemp += word.Length;
                                    endParagraphOffset += 1;
                                } else {
                                    if (element1 instanceof ZLTextControlElement || element1 instanceof ZLTextStyleElement) {
                                    } else if (index > 0) {
                                        ZLTextElement elementBefore = elements1.get(index - 1);
                                        if (elementBefore != null && elementBefore instanceof ZLTextWord) {
                                            endChapterOffsetTemp += 1;
                                            endParagraphOffset += 1;
                                        }
                                    }
                                }
                                // Unlike the first scan, this test uses >=, so the element whose
                                // last character lands exactly on endChapterOffset ends the range.
                                if (endChapterOffsetTemp >= endChapterOffset) {
                                    // Turns the count of counted elements into an element index by
                                    // adding the scan's first index, which is nonzero only in the
                                    // start paragraph.
                                    endParagraphOffset = endParagraphOffset + firstIndex;
                                    isBreak1 = true;
                                    break;
                                }
                            }
                            if (isBreak1) {
                                break;
                            }
                        }
                        // Makes the end the index of the last element rather than one past it.
                        // Continuing the example with end offset 12: the count starts at 7, world
                        // adds 5 to reach 12, and endParagraphOffset becomes 1 + 2 = 3 and then 2,
                        // so the range ends on world in the same paragraph. If no paragraph
                        // reaches the end offset, no firstIndex is added and the value is the last
                        // paragraph's count minus 1, which is -1 when that count is 0.
                        endParagraphOffset = endParagraphOffset - 1;

                        Bookmark insertMark;
                        // Type "1" comes from bookmark synchronization and passes an empty text.
                        // Any other type, "0" from note synchronization, reads note_content, which
                        // throws and drops the entry if the key is missing.
                        if (TextUtils.equals(type, "1")) {
                            // Built with a new UUID, the book id parsed from this instance, the
                            // summary text, the current time and the computed start and end
                            // positions; the remaining arguments are the same fixed values in both
                            // branches.
                            insertMark = new Bookmark(
                                    -1,
                                    newUUID(),
                                    null,
                                    Long.parseLong(bookId),
                                    "",
                                    "",
                                    summaryContent,
                                    System.currentTimeMillis(),
                                    null,
                                    null,
                                    null,
                                    paragraphIndex,
                                    paragraphOffset,
                                    0,
                                    endParagraphIndex,
                                    endParagraphOffset,
                                    0,
                                    true,
                                    1
                            );
                            // Only this branch sets the type; the note branch keeps whatever type
                            // the constructor gives.
                            insertMark.setType("1");
                        } else {
                            String noteContent = jsonObject.getString("note_content");
                            insertMark = new Bookmark(
                                    -1,
                                    newUUID(),
                                    null,
                                    Long.parseLong(bookId),
                                    "",
                                    noteContent,
                                    summaryContent,
                                    System.currentTimeMillis(),
                                    null,
                                    null,
                                    null,
                                    paragraphIndex,
                                    paragraphOffset,
                                    0,
                                    endParagraphIndex,
                                    endParagraphOffset,
                                    0,
                                    true,
                                    1
                            );
                        }
                        // Keeps the server's chapter offsets, id and delete flag beside the
                        // paragraph positions, so later syncs can send them back and match this
                        // entry by guid.
                        insertMark.setChapterIndex(chapterIndex);
                        insertMark.setChapterStartOffset(startChapterOffset);
                        insertMark.setChapterEndOffset(endChapterOffset);
                        insertMark.setGuid(guid);
                        insertMark.setIsDelete(is_delete);
                        // The save goes through the collection on this background thread; no view
                        // refresh happens here.
                        myCollection.saveBookmark(insertMark);
                    }
                } catch (Exception e) {
                    // Catches every exception from the parsing, scanning and saving above, so a
                    // bad entry is only printed and the other inserts carry on.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Removes every local bookmark of thisBook whose guid equals the entry's id, on its own
     * unjoined thread. If the id cannot be read, guid stays 0 and the scan removes the entries
     * with guid 0 instead.
     */
    private void bookmarkSyncDelete(final JSONObject jsonObject, final Book thisBook, final BookCollectionShadow myCollection) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int guid = 0;
                try {
                    guid = jsonObject.getInt("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same paging as loadBookmarks: fetch a page, stop on the first empty one, then
                // advance with next("1").
                BookmarkQuery query = new BookmarkQuery(thisBook, "1");
                while (true) {
                    final List<Bookmark> thisBookBookmarks = myCollection.bookmarks(query);
                    if (thisBookBookmarks.isEmpty()) {
                        break;
                    }
                    for (Bookmark bookmark : thisBookBookmarks) {
                        // Every match is deleted, since the loop does not stop at the first one.
                        if (bookmark.getGuid() == guid) {
                            myCollection.deleteBookmark(bookmark);
                        }
                    }
                    query = query.next("1");
                }
            }
        }).start();
    }

    /**
     * Removes every local bookmark of thisBook whose guid is 0, on its own unjoined thread;
     * bookmarkSynchronous starts it before the server's entries are inserted.
     */
    private void bookmarkSyncDeleteGuid(final Book thisBook, final BookCollectionShadow myCollection) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BookmarkQuery query = new BookmarkQuery(thisBook, "1");
                while (true) {
                    final List<Bookmark> thisBookBookmarks = myCollection.bookmarks(query);
                    if (thisBookBookmarks.isEmpty()) {
                        break;
                    }
                    for (Bookmark bookmark : thisBookBookmarks) {
                        if (bookmark.getGuid() == 0) {
                            myCollection.deleteBookmark(bookmark);
                        }
                    }
                    query = query.next("1");
                }
            }
        }).start();
    }


    /**
     * Posts one bookmark's position and summary. On a reply, it stores the returned id as the guid
     * and saves the bookmark again locally, which lets bookmarkDelete and later syncs refer to it
     * by that guid. If the reply has no id, the bookmark keeps its old guid and is not saved
     * again.
     */
    public void bookmarkSave(final Activity activity, final Bookmark bookmark, final BookCollectionShadow myCollection) {
        final ActivityNetworkContext myNetworkContext = new ActivityNetworkContext(activity);
        UIUtil.createExecutor(activity, "tryConnect").execute(new Runnable() {
            public void run() {
                try {
                    final JsonRequest jsonRequest = new JsonRequest(NetworkUrl.BOOKMARK_SAVE_URL) {
                        @Override
                        public void processResponse(Object response) {
                            Map<String, Object> map = (Map<String, Object>) response;
                            JSONObject jsonObject = new JSONObject(map);
                            Log.d("wxl", "response=" + jsonObject.toString());
                            try {
                                int id = jsonObject.getInt("id");
                                // The guid is set before the save, so the stored copy carries the
                                // server id.
                                bookmark.setGuid(id);
                                myCollection.saveBookmark(bookmark);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void doAfter(boolean success) {
                            Log.d("wxl", "success=" + success);
                        }
                    };
                    jsonRequest.addPostParameter("userId", userId);
                    jsonRequest.addPostParameter("bookId", bookId);
                    // Converts the local chapter index to the server's, which is one lower;
                    // insertBookmark adds the 1 back.
                    jsonRequest.addPostParameter("chapterIndex", "" + (bookmark.getChapterIndex() - 1));
                    jsonRequest.addPostParameter("startchapteroffset", "" + bookmark.getChapterStartOffset());
                    jsonRequest.addPostParameter("endchapteroffset", "" + bookmark.getChapterEndOffset());
                    // The original text is passed through AndroidUtils.replaceBlank before
                    // sending.
                    jsonRequest.addPostParameter("summaryContent", AndroidUtils.replaceBlank(bookmark.getOriginalText()));
                    jsonRequest.addPostParameter("platform", PLATFORM);
                    Log.d("wxl", "bookmarkSave getURL=" + jsonRequest.getURL() + ",=" + jsonRequest.PostParameters);
                    // Here the URL and parameters are logged before the request runs; a
                    // ZLNetworkException from perform is printed and otherwise ignored.
                    myNetworkContext.perform(jsonRequest);
                } catch (ZLNetworkException e) {
                    e.printStackTrace();
                }
            }
        }, null);


    }

    /**
     * Asks the server to delete the bookmark with this guid. The reply is only logged, and this
     * method leaves the local collection unchanged.
     */
    public void bookmarkDelete(final Activity activity, final Bookmark bookmark) {
        final ActivityNetworkContext myNetworkContext = new ActivityNetworkContext(activity);
        UIUtil.createExecutor(activity, "tryConnect").execute(new Runnable() {
            public void run() {
                try {
                    final JsonRequest jsonRequest = new JsonRequest(NetworkUrl.BOOKMARK_DELETE_URL) {
                        @Override
                        public void processResponse(Object response) {
                            Map<String, Object> map = (Map<String, Object>) response;
                            JSONObject jsonObject = new JSONObject(map);
                            Log.d("wxl", "response=" + jsonObject.toString());
                        }

                        @Override
                        public void doAfter(boolean success) {
                            Log.d("wxl", "success=" + success);
                        }
                    };
                    jsonRequest.addPostParameter("userId", userId);
                    jsonRequest.addPostParameter("bookId", bookId);
                    // Sent as a string, so a bookmark whose guid is still 0 sends "0".
                    jsonRequest.addPostParameter("guid", "" + bookmark.getGuid());
                    Log.d("wxl", "getURL=" + jsonRequest.getURL() + ",=" + jsonRequest.PostParameters);

                    myNetworkContext.perform(jsonRequest);
                } catch (ZLNetworkException e) {
                    e.printStackTrace();
                }
            }
        }, null);


    }

    //笔记的相关
    public void loadUserNotes(Activity activity, Book thisBook, BookCollectionShadow myCollection) {
        // Gathers the book's entries for note synchronization the same way loadBookmarks does, but
        // the first query is built with 500 instead of "1"; later pages still come from next("1").
        final List<BookmarkModel.DataBean> bookmarkList = new ArrayList<>();
        BookmarkQuery query = new BookmarkQuery(thisBook, 500);
        while (true) {
            final List<Bookmark> thisBookBookmarks = myCollection.bookmarks(query);
            if (thisBookBookmarks.isEmpty()) {
                break;
            }
            for (Bookmark bookmark : thisBookBookmarks) {
                BookmarkModel.DataBean dataBean = new BookmarkModel.DataBean();
                dataBean.setGuid(bookmark.getGuid());
                dataBean.setIs_delete(bookmark.getIsDelete());
                dataBean.setChapter_index(bookmark.getChapterIndex());
                dataBean.setStartChapterOffset(bookmark.getChapterStartOffset());
                dataBean.setEndChapterOffset(bookmark.getChapterEndOffset());
                dataBean.setSummary_content(bookmark.getOriginalText());
                dataBean.setNote_content(bookmark.getText());
                dataBean.setPlatform(PLATFORM);

                bookmarkList.add(dataBean);
            }
            query = query.next("1");
        }

        // Same bracketed joining as for bookmarks, using userNoteToString for each bean; an empty
        // list gives "[]".
        String userNoteParameter = "[";
        if (bookmarkList.size() > 0) {
            for (int i = 0; i < bookmarkList.size(); i++) {
                BookmarkModel.DataBean userNoteDataBean = bookmarkList.get(i);
                if (i == bookmarkList.size() - 1) {
                    userNoteParameter = userNoteParameter + userNoteDataBean.userNoteToString();
                } else {
                    userNoteParameter = userNoteParameter + userNoteDataBean.userNoteToString() + ",";
                }

            }
        }
        userNoteParameter = userNoteParameter + "]";
        Log.e("wxl", "userNoteParameter=" + userNoteParameter);
        // Sent as cList by userNoteSynchronous, whose reply updates the local entries.
        userNoteSynchronous(activity, userNoteParameter, thisBook, myCollection);

    }

    /**
     * Posts the notes array and reconciles from the reply in this order: read addList, start the
     * guid-0 cleanup, insert new notes, apply updateList, then deleteList. Each local step runs on
     * its own unjoined thread. A missing array key stops the steps after it, while the steps
     * already started go on.
     */
    public void userNoteSynchronous(final Activity activity, String cList, final Book thisBook, final BookCollectionShadow myCollection) {
        final ActivityNetworkContext myNetworkContext = new ActivityNetworkContext(activity);
        UIUtil.createExecutor(activity, "tryConnect").execute(new Runnable() {
            public void run() {
                try {
                    final JsonRequest jsonRequest = new JsonRequest(NetworkUrl.USERNOTE_SYNCHRONOUS_URL) {
                        @Override
                        public void processResponse(Object response) {
                            Map<String, Object> map = (Map<String, Object>) response;
                            JSONObject jsonObject = new JSONObject(map);
                            Log.d("wxl", "userNoteSynchronous response=" + jsonObject.toString());
                            try {
                                JSONArray addList = jsonObject.getJSONArray("addList");
                                userNoteSyncDeleteGuid(thisBook, myCollection);
                                for (int i = 0; i < addList.length(); i++) {
                                    // Type "0" makes insertBookmark read note_content and pass it
                                    // as the note text.
                                    insertBookmark(myCollection, addList.getJSONObject(i), "0");
                                }
                                // Each update is matched by id against the local guids and
                                // replaces only the note text.
                                JSONArray updateList = jsonObject.getJSONArray("updateList");
                                for (int i = 0; i < updateList.length(); i++) {
                                    userNoteSyncUpdate(updateList.getJSONObject(i), thisBook, myCollection);
                                }
                                JSONArray deleteList = jsonObject.getJSONArray("deleteList");
                                for (int i = 0; i < deleteList.length(); i++) {
                                    userNoteSyncDelete(deleteList.getJSONObject(i), thisBook, myCollection);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void doAfter(boolean success) {
                            Log.d("wxl", "userNoteSynchronous success=" + success);
                        }
                    };
                    jsonRequest.addPostParameter("cList", cList);
                    jsonRequest.addPostParameter("userId", userId);
                    jsonRequest.addPostParameter("bookId", bookId);
                    myNetworkContext.perform(jsonRequest);
                } catch (ZLNetworkException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Finds every entry of thisBook whose guid equals the entry's id, replaces its text with
     * note_content and saves each change. The whole scan sits inside the try, so a missing id or
     * note_content skips the update entirely.
     */
    private void userNoteSyncUpdate(final JSONObject jsonObject, final Book thisBook, final BookCollectionShadow myCollection) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int guid = 0;
                try {
                    guid = jsonObject.getInt("id");
                    String note_content = jsonObject.getString("note_content");
                    BookmarkQuery query = new BookmarkQuery(thisBook, 500);
                    while (true) {
                        final List<Bookmark> thisBookBookmarks = myCollection.bookmarks(query);
                        if (thisBookBookmarks.isEmpty()) {
                            break;
                        }
                        for (Bookmark bookmark : thisBookBookmarks) {
                            // Duplicate guids are all updated, since the loop does not stop at the
                            // first match.
                            if (bookmark.getGuid() == guid) {
                                bookmark.setText(note_content);
                                myCollection.saveBookmark(bookmark);
                            }
                        }
                        query = query.next("1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Works like bookmarkSyncDelete but pages from a query built with 500; an unreadable id leaves
     * guid at 0 and removes the guid-0 notes instead.
     */
    private void userNoteSyncDelete(final JSONObject jsonObject, final Book thisBook, final BookCollectionShadow myCollection) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int guid = 0;
                try {
                    guid = jsonObject.getInt("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BookmarkQuery query = new BookmarkQuery(thisBook, 500);
                while (true) {
                    final List<Bookmark> thisBookBookmarks = myCollection.bookmarks(query);
                    if (thisBookBookmarks.isEmpty()) {
                        break;
                    }
                    for (Bookmark bookmark : thisBookBookmarks) {
                        if (bookmark.getGuid() == guid) {
                            myCollection.deleteBookmark(bookmark);
                        }
                    }
                    query = query.next("1");
                }
            }
        }).start();
    }

    /**
     * Removes the book's entries with guid 0 on its own thread, using the query built with 500;
     * userNoteSynchronous starts it before inserting the server's notes.
     */
    private void userNoteSyncDeleteGuid(final Book thisBook, final BookCollectionShadow myCollection) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                BookmarkQuery query = new BookmarkQuery(thisBook, 500);
                while (true) {
                    final List<Bookmark> thisBookBookmarks = myCollection.bookmarks(query);
                    if (thisBookBookmarks.isEmpty()) {
                        break;
                    }
                    for (Bookmark bookmark : thisBookBookmarks) {
                        if (bookmark.getGuid() == 0) {
                            myCollection.deleteBookmark(bookmark);
                        }
                    }
                    query = query.next("1");
                }
            }
        }).start();
    }


    /**
     * Posts one note with its position, summary and note text. A reply id becomes the note's guid,
     * and the note is saved again locally, so later updates and deletes can address it by that
     * guid.
     */
    public void userNoteSave(final Activity activity, final Bookmark bookmark, final BookCollectionShadow myCollection) {
        final ActivityNetworkContext myNetworkContext = new ActivityNetworkContext(activity);
        UIUtil.createExecutor(activity, "tryConnect").execute(new Runnable() {
            public void run() {
                try {
                    final JsonRequest jsonRequest = new JsonRequest(NetworkUrl.USERNOTE_SAVE_URL) {
                        @Override
                        public void processResponse(Object response) {
                            Map<String, Object> map = (Map<String, Object>) response;
                            JSONObject jsonObject = new JSONObject(map);
                            Log.e("wxl", "response=" + jsonObject.toString());
                            try {
                                int id = jsonObject.getInt("id");
                                bookmark.setGuid(id);
                                myCollection.saveBookmark(bookmark);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void doAfter(boolean success) {
                            Log.e("wxl", "success=" + success);
                        }
                    };
                    // One lower than the local index, matching the server's chapter count that
                    // insertBookmark converts back.
                    int chapterIndex = bookmark.getChapterIndex() - 1;
                    jsonRequest.addPostParameter("userId", userId);
                    jsonRequest.addPostParameter("bookId", bookId);
                    jsonRequest.addPostParameter("chapterIndex", "" + chapterIndex);
                    jsonRequest.addPostParameter("startchapteroffset", "" + bookmark.getChapterStartOffset());
                    jsonRequest.addPostParameter("endchapteroffset", "" + bookmark.getChapterEndOffset());
                    jsonRequest.addPostParameter("summaryContent", AndroidUtils.replaceBlank(bookmark.getOriginalText()));
                    // Both texts go through AndroidUtils.replaceBlank before sending.
                    jsonRequest.addPostParameter("noteContent", AndroidUtils.replaceBlank(bookmark.getText()));
                    jsonRequest.addPostParameter("platform", PLATFORM);
                    myNetworkContext.perform(jsonRequest);
                } catch (ZLNetworkException e) {
                    e.printStackTrace();
                }
            }
        }, null);


    }

    /**
     * Sends only the guid, as id, and the new note text, posting to the same address as
     * userNoteSave; the reply is logged and nothing local changes.
     */
    public void userNoteUpdate(final Activity activity, final int guid, final String noteContent) {
        final ActivityNetworkContext myNetworkContext = new ActivityNetworkContext(activity);
        UIUtil.createExecutor(activity, "tryConnect").execute(new Runnable() {
            public void run() {
                try {
                    final JsonRequest jsonRequest = new JsonRequest(NetworkUrl.USERNOTE_SAVE_URL) {
                        @Override
                        public void processResponse(Object response) {
                            Map<String, Object> map = (Map<String, Object>) response;
                            JSONObject jsonObject = new JSONObject(map);
                            Log.d("wxl", "response=" + jsonObject.toString());

                        }

                        @Override
                        public void doAfter(boolean success) {
                            Log.d("wxl", "success=" + success);
                        }
                    };
                    jsonRequest.addPostParameter("userId", userId);
                    jsonRequest.addPostParameter("bookId", bookId);
                    // noteContent is sent as given, without the replaceBlank step that
                    // userNoteSave applies.
                    jsonRequest.addPostParameter("id", "" + guid);
                    jsonRequest.addPostParameter("noteContent", noteContent);
                    myNetworkContext.perform(jsonRequest);

                    Log.d("wxl", "getURL=" + jsonRequest.getURL() + ",=" + jsonRequest.PostParameters);
                } catch (ZLNetworkException e) {
                    e.printStackTrace();
                }
            }
        }, null);


    }

    /**
     * Asks the server to delete the note with this guid. The reply is only logged, and this method
     * leaves the local entry untouched.
     */
    public void userNoteDelete(final Activity activity, final Bookmark bookmark) {
        final ActivityNetworkContext myNetworkContext = new ActivityNetworkContext(activity);
        UIUtil.createExecutor(activity, "tryConnect").execute(new Runnable() {
            public void run() {
                try {
                    final JsonRequest jsonRequest = new JsonRequest(NetworkUrl.USERNOTE_DELETE_URL) {
                        @Override
                        public void processResponse(Object response) {
                            Map<String, Object> map = (Map<String, Object>) response;
                            JSONObject jsonObject = new JSONObject(map);
                            Log.d("wxl", "response=" + jsonObject.toString());
                        }

                        @Override
                        public void doAfter(boolean success) {
                            Log.d("wxl", "success=" + success);
                        }
                    };
                    jsonRequest.addPostParameter("userId", userId);
                    jsonRequest.addPostParameter("bookId", bookId);
                    // A note whose guid is still 0 sends "0".
                    jsonRequest.addPostParameter("guid", "" + bookmark.getGuid());
                    myNetworkContext.perform(jsonRequest);
                    Log.d("wxl", "getURL=" + jsonRequest.getURL() + ",=" + jsonRequest.PostParameters);
                } catch (ZLNetworkException e) {
                    e.printStackTrace();
                }
            }
        }, null);


    }


}
