/*
 * Callback pair for the soft keyboard opening, with a height value, and closing.
 */
package telmedex.weibo.listener;

public interface OnSoftKeyboardListener {
    void onKeyboardOpen(int height);

    void onKeyboardClose();

}
