/*
 * Holds a list of DataBean records, each carrying a bookmark or user-note's chapter position,
 * summary, note text, platform and delete flag, with getters and setters for every field. The two
 * serializers hand-build a JSON object string from one record. Numeric fields are written bare.
 * String fields go through JSONValue.escape and are wrapped in quotes. bookmarkToString leaves out
 * note_content, and userNoteToString includes it.
 */
package org.geometerplus.zlibrary.core.network;

import java.util.List;

import org.json.simple.JSONValue;

public class BookmarkModel {

    /**
     * Null until setData is called; getData returns the same list reference that was passed in.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so records can be created without a BookmarkModel instance.
     */
    public static class DataBean {

        private int guid;
        private int is_delete;
        private int chapter_index;
        private int startChapterOffset;
        private int endChapterOffset;
        private String summary_content;
        private String platform;
        private String note_content;

        /**
         * Example: guid 5, is_delete 0, chapter_index 2, offsets 4 and 23, summary a"b, platform
         * Android gives {"guid":
         * 5,"is_delete":0,"chapter_index":2,"startChapterOffset":4,"endChapterOffset":23,"summary_content":"a\"b","platform":"Android"};
         * escaping keeps the quote inside the summary from ending the string.
         */
        public String bookmarkToString(){
            return "{" +
                    "\"guid\": " + guid +
                    ",\"is_delete\":" + is_delete +
                    ",\"chapter_index\":" + chapter_index +
                    ",\"startChapterOffset\":" + startChapterOffset +
                    ",\"endChapterOffset\":" + endChapterOffset +
                    ",\"summary_content\":\"" + JSONValue.escape(summary_content) + "\"" +
                    ",\"platform\":\"" + JSONValue.escape(platform) + "\"" +
                    "}";
        }

        /**
         * Same layout as bookmarkToString with note_content inserted between summary_content and
         * platform, escaped the same way.
         */
        public String userNoteToString(){
            return "{" +
                    "\"guid\": " + guid +
                    ",\"is_delete\":" + is_delete +
                    ",\"chapter_index\":" + chapter_index +
                    ",\"startChapterOffset\":" + startChapterOffset +
                    ",\"endChapterOffset\":" + endChapterOffset +
                    ",\"summary_content\":\"" + JSONValue.escape(summary_content) + "\"" +
                    ",\"note_content\":\"" + JSONValue.escape(note_content) +"\""+
                    ",\"platform\":\"" + JSONValue.escape(platform) + "\"" +
                    "}";
        }

        public String getNote_content() {
            return note_content;
        }

        public void setNote_content(String note_content) {
            this.note_content = note_content;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public int getGuid() {
            return guid;
        }

        public void setGuid(int guid) {
            this.guid = guid;
        }

        public int getChapter_index() {
            return chapter_index;
        }

        public void setChapter_index(int chapter_index) {
            this.chapter_index = chapter_index;
        }

        public int getStartChapterOffset() {
            return startChapterOffset;
        }

        public void setStartChapterOffset(int startChapterOffset) {
            this.startChapterOffset = startChapterOffset;
        }

        public int getEndChapterOffset() {
            return endChapterOffset;
        }

        public void setEndChapterOffset(int endChapterOffset) {
            this.endChapterOffset = endChapterOffset;
        }

        public String getSummary_content() {
            return summary_content;
        }

        public void setSummary_content(String summary_content) {
            this.summary_content = summary_content;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
