// Stand-in for vanniktech emoji (com.vanniktech.emoji): told when the soft keyboard opens, with its height in pixels.
package com.vanniktech.emoji.listeners;

public interface OnSoftKeyboardOpenListener {
    void onKeyboardOpen(int keyBoardHeight);
}
