// Stand-in for the FBReader library (org.geometerplus): a bookmark or note of a book, with its position
// (paragraph/element/char of start and end) and the chapter coordinates the reader syncs.
package org.geometerplus.fbreader.book;

public final class Bookmark {
    private long myId;
    private final String myUid;
    private String myVersionUid;
    public final long BookId;
    public final String BookTitle;
    private String myText;
    private final String myOriginalText;
    public final long CreationTimestamp;
    private Long myModificationTimestamp;
    private Long myAccessTimestamp;
    public final String ModelId;
    public final int StartParagraphIndex;
    public final int StartElementIndex;
    public final int StartCharIndex;
    public final int EndParagraphIndex;
    public final int EndElementIndex;
    public final int EndCharIndex;
    public final boolean IsVisible;
    private int myStyleId;

    private String myType = "0";
    private int myGuid;
    private int myIsDelete;
    private int myChapterIndex;
    private int myChapterStartOffset;
    private int myChapterEndOffset;

    public Bookmark(long id, String uid, String versionUid, long bookId, String bookTitle, String text,
                    String originalText, long creationTimestamp, Long modificationTimestamp,
                    Long accessTimestamp, String modelId, int startParagraphIndex,
                    int startElementIndex, int startCharIndex, int endParagraphIndex,
                    int endElementIndex, int endCharIndex, boolean isVisible, int styleId) {
        myId = id;
        myUid = uid;
        myVersionUid = versionUid;
        BookId = bookId;
        BookTitle = bookTitle;
        myText = text;
        myOriginalText = originalText;
        CreationTimestamp = creationTimestamp;
        myModificationTimestamp = modificationTimestamp;
        myAccessTimestamp = accessTimestamp;
        ModelId = modelId;
        StartParagraphIndex = startParagraphIndex;
        StartElementIndex = startElementIndex;
        StartCharIndex = startCharIndex;
        EndParagraphIndex = endParagraphIndex;
        EndElementIndex = endElementIndex;
        EndCharIndex = endCharIndex;
        IsVisible = isVisible;
        myStyleId = styleId;
    }

    public long getId() {
        return myId;
    }

    public void setId(long id) {
        myId = id;
    }

    public String getUid() {
        return myUid;
    }

    public String getText() {
        return myText;
    }

    public void setText(String text) {
        myText = text;
        myModificationTimestamp = System.currentTimeMillis();
    }

    public String getOriginalText() {
        return myOriginalText;
    }

    public String getType() {
        return myType;
    }

    public void setType(String type) {
        myType = type;
    }

    public int getGuid() {
        return myGuid;
    }

    public void setGuid(int guid) {
        myGuid = guid;
    }

    public int getIsDelete() {
        return myIsDelete;
    }

    public void setIsDelete(int isDelete) {
        myIsDelete = isDelete;
    }

    public int getChapterIndex() {
        return myChapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        myChapterIndex = chapterIndex;
    }

    public int getChapterStartOffset() {
        return myChapterStartOffset;
    }

    public void setChapterStartOffset(int offset) {
        myChapterStartOffset = offset;
    }

    public int getChapterEndOffset() {
        return myChapterEndOffset;
    }

    public void setChapterEndOffset(int offset) {
        myChapterEndOffset = offset;
    }
}
