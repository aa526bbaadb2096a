/*
 * Holds one row of the download table: who saved the file (user and jigou id), which file it is,
 * where it is fetched from and stored, byte counts for resuming, and the download state as a plain
 * int. The state is kept as an int, and DownState is only a view of it. getState turns the int
 * into a DownState, and setState stores whatever int DownState.getState returns. A state only
 * survives the round trip if that int matches the numbers read in getState.
 */
package com.pelnevo.pressmart.bean.db;

import com.pelnevo.pressmart.http.download.DownState;

/**
 *下载表信息
 **/
public class FileDownInfo {

    private Long id;
    /*保存的用户ID*/
    private String userId;
    /*保存机构ID*/
    private String jigouId;
    /*文件ID*/
    private String bookId;
    /*文件名称*/
    private String bookName;
    /*文件路径*/
    private String bookUrl;
    /*现文件本地路径*/
    private String bookPath;
    /*文件后缀名*/
    private String bookSuffix;
    /*断点*/
    private Long breakPoint;
    /*下载开始值*/
    private Long startBytes;
    /*下载结束值*/
    private Long totalBytes;
    /*下载状态 0开始 1下载中 2暂停 3停止 4错误 其他值为完成*/
    private int stateInte;
    /*下载任务ID*/
    private Long downloadId;

    /**
     * Leaves stateInte at 0, so a new empty record reads as START until a state is set.
     */
    public FileDownInfo() {
    }

    /**
     * The parameter order does not follow the field order: downloadId comes second, right after
     * id, so positional callers must keep that order.
     */
    public FileDownInfo(Long id, Long downloadId, String userId, String jigouId, String bookId, String bookName, String bookUrl, String bookPath, String bookSuffix, Long breakPoint, Long startBytes, Long totalBytes, int stateInte) {
        this.id = id;
        this.downloadId = downloadId;
        this.userId = userId;
        this.jigouId = jigouId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookUrl = bookUrl;
        this.bookPath = bookPath;
        this.bookSuffix = bookSuffix;
        this.breakPoint = breakPoint;
        this.startBytes = startBytes;
        this.totalBytes = totalBytes;
        this.stateInte = stateInte;
    }

    /**
     * 每个下载的文件都有一个下载状态
     */
    public DownState getState() {
        DownState state;
        // Values 0 to 4 each map to one state, and any other value becomes FINISH. For example, 5
        // or -1 both read as FINISH.
        switch (this.getStateInte()) {
            case 0:
                state = DownState.START;
                break;
            case 1:
                state = DownState.DOWN;
                break;
            case 2:
                state = DownState.PAUSE;
                break;
            case 3:
                state = DownState.STOP;
                break;
            case 4:
                state = DownState.ERROR;
                break;
            default:
                state = DownState.FINISH;
                break;
        }
        return state;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDownloadId() {
        return this.downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJigouId() {
        return this.jigouId;
    }

    public void setJigouId(String jigouId) {
        this.jigouId = jigouId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookUrl() {
        return this.bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getBookPath() {
        return this.bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public String getBookSuffix() {
        return this.bookSuffix;
    }

    public void setBookSuffix(String bookSuffix) {
        this.bookSuffix = bookSuffix;
    }

    public Long getBreakPoint() {
        return this.breakPoint;
    }

    public void setBreakPoint(Long breakPoint) {
        this.breakPoint = breakPoint;
    }

    public Long getStartBytes() {
        return this.startBytes;
    }

    public void setStartBytes(Long startBytes) {
        this.startBytes = startBytes;
    }

    public Long getTotalBytes() {
        return this.totalBytes;
    }

    public void setTotalBytes(Long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * Calling getState on a null state throws a NullPointerException before anything is stored.
     */
    public void setState(DownState state) {
        this.setStateInte(state.getState());
    }

    public int getStateInte() {
        return this.stateInte;
    }

    public void setStateInte(int stateInte) {
        this.stateInte = stateInte;
    }
}
