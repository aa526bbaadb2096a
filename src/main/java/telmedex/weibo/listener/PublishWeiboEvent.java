package telmedex.weibo.listener;

/**
 * Event naming the class a new post was published to.
 */
public class PublishWeiboEvent {
    /**
     * Set once in the constructor; there is no setter.
     */
    private String classId;

    public PublishWeiboEvent(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }
}
