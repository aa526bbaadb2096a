package com.elmelix.hypermedia.interfaces;

import android.graphics.Bitmap;

/**
 * What a host screen can ask of the player view: pages and scenes, jumping, a screen capture and
 * the listeners for the player's events.
 */
public interface DBPlayerInterface {
    int getTotalNumberOfPages();

    int getCurrentPageIndex();

    int getTotalNumberOfScene();

    int getCurrentSceneIndex();

    /**
     * Moves to the scene with index sceneIndex inside the page with index pageIndex.
     */
    void skipTo(int pageIndex, int sceneIndex);

    boolean isLastSence();

    Bitmap getScreenCaptrue();

    /**
     * Each setter registers the listener for one kind of player event, as described on that
     * listener's interface.
     */
    void setOnErrorListener(OnErrorListener onErrorListener);

    void setOnPageChangeListener(OnPageChangeListener onPageChangeListener);

    void setOnBookmarkChangeListener(OnBookmarkChangeListener onBookmarkChangeListener);

    void setOnShareListener(OnShareListener onShareListener);

    void setOnCloseListener(OnCloseListener onCloseListener);

    void setOnQuestionJsonListener(OnQuestionJsonListener onQuestionJsonListener);
}
