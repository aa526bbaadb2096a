/*
 * Detects the soft keyboard opening and closing by watching global layout passes of the activity's
 * content view. bindKeyboardWatcher attaches a layout listener. On each pass, checkKeyboard
 * measures how much of the root height lies below the visible frame and reports only changes of
 * state. unbindKeyboardWatcher removes the listener, after which checks stop.
 */
package com.library.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * 监听软键盘弹出/收起：比较根视图可见区域与屏幕高度，差值超过屏幕高度的 1/4 视为键盘弹出
 * <pre>
 * keyboardWatcher = KeyboardWatcher.initWith(activity);
 * keyboardWatcher.bindKeyboardWatcher(listener);
 * ...
 * keyboardWatcher.unbindKeyboardWatcher();
 * </pre>
 */
public class KeyboardWatcher {

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardClosed();
    }

    /**
     * Both the activity and the listener are held weakly, so the caller must keep a strong
     * reference to the listener, or callbacks stop once it is garbage-collected.
     */
    private final WeakReference<Activity> activityRef;
    private WeakReference<OnKeyboardToggleListener> listenerRef;
    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Last reported state, so each transition is reported once rather than on every layout pass.
     */
    private boolean keyboardShown;

    private KeyboardWatcher(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static KeyboardWatcher initWith(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public KeyboardWatcher bindKeyboardWatcher(OnKeyboardToggleListener listener) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return this;
        }
        listenerRef = new WeakReference<>(listener);
        // The content frame is preferred, with the decor view as a fallback.
        rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView == null) {
            rootView = activity.getWindow().getDecorView();
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboard();
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return this;
    }

    public void unbindKeyboardWatcher() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        rootView = null;
    }

    private void checkKeyboard() {
        if (rootView == null) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // For example, with a 1920 px root and a visible frame ending at 1100, the keyboard height
        // is 820, which is above the 480 threshold, so the keyboard counts as shown.
        int keyboardHeight = screenHeight - visible.bottom;
        OnKeyboardToggleListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener == null) {
            // A collected listener leaves keyboardShown unchanged, so no transition is recorded.
            return;
        }
        if (keyboardHeight > screenHeight / 4) {
            if (!keyboardShown) {
                keyboardShown = true;
                listener.onKeyboardShown(keyboardHeight);
            }
        } else if (keyboardShown) {
            keyboardShown = false;
            listener.onKeyboardClosed();
        }
    }
}
