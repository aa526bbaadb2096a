// Stand-in for vanniktech emoji (com.vanniktech.emoji): told when the soft keyboard closes.
package com.vanniktech.emoji.listeners;

public interface OnSoftKeyboardCloseListener {
    void onKeyboardClose();
}
