/*
 * Holds three strings describing one picture: a file name and two separate addresses, realAddr and
 * viewAddr. Each value is stored and returned unchanged.
 */
package telmedex.weibo.api.entity;

public class PictureData {
    private String fileName;
    private String realAddr;
    private String viewAddr;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRealAddr() {
        return realAddr;
    }

    public void setRealAddr(String realAddr) {
        this.realAddr = realAddr;
    }

    public String getViewAddr() {
        return viewAddr;
    }

    public void setViewAddr(String viewAddr) {
        this.viewAddr = viewAddr;
    }
}
