// Stand-in for vanniktech emoji (com.vanniktech.emoji): a popup with a grid of emoji (the in-tree
// emoji.Look list) that types into an EmojiEditText, toggled against the soft keyboard, whose opening and
// closing it reports.
package com.vanniktech.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.Look;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EmojiPopup {

    private static final String BACKSPACE = "\u232B";

    private final View rootView;
    private final EmojiEditText editText;
    private final PopupWindow popupWindow;
    private final OnSoftKeyboardOpenListener openListener;
    private final OnSoftKeyboardCloseListener closeListener;
    private boolean keyboardOpen;
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = rootView.getRootView().getHeight();
            int hidden = screenHeight - visible.bottom;
            float density = rootView.getResources().getDisplayMetrics().density;
            if (hidden > 100 * density) {
                keyboardHeight = hidden;
                if (!keyboardOpen) {
                    keyboardOpen = true;
                    if (openListener != null) {
                        openListener.onKeyboardOpen(hidden);
                    }
                }
            } else if (keyboardOpen) {
                keyboardOpen = false;
                if (closeListener != null) {
                    closeListener.onKeyboardClose();
                }
            }
        }
    };

    private EmojiPopup(Builder builder, EmojiEditText editText) {
        this.rootView = builder.rootView.getRootView();
        this.editText = editText;
        this.openListener = builder.openListener;
        this.closeListener = builder.closeListener;
        Context context = builder.rootView.getContext();
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(createGrid(context));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight((int) (250 * context.getResources().getDisplayMetrics().density));
        popupWindow.setBackgroundDrawable(null);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    /**
     * The library shows emoji on category pages, with a recent-emoji page and a separate backspace
     * button; this stub builds one grid from the Look list, with backspace as its last cell, so a
     * grid position maps straight to an index in Look.DATA.
     */
    private View createGrid(Context context) {
        final List<String> cells = new ArrayList<>();
        for (Emoji emoji : Arrays.asList(Look.DATA)) {
            cells.add(emoji.getUnicode());
        }
        cells.add(BACKSPACE);
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setBackgroundColor(Color.rgb(236, 239, 241));
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(22);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editText == null) {
                    return;
                }
                if (BACKSPACE.equals(cells.get(position))) {
                    editText.backspace();
                } else {
                    editText.input(Look.DATA[position]);
                }
            }
        });
        return grid;
    }

    /** Shows the emoji in place of the keyboard, or goes back to the keyboard. */
    public void toggle() {
        if (popupWindow.isShowing()) {
            dismiss();
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            return;
        }
        if (keyboardOpen && keyboardHeight > 0) {
            popupWindow.setHeight(keyboardHeight);
        }
        if (editText != null) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        if (rootView.getWindowToken() != null) {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static final class Builder {
        private final View rootView;
        private OnSoftKeyboardOpenListener openListener;
        private OnSoftKeyboardCloseListener closeListener;

        private Builder(View rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public Builder setOnSoftKeyboardOpenListener(OnSoftKeyboardOpenListener listener) {
            this.openListener = listener;
            return this;
        }

        public Builder setOnSoftKeyboardCloseListener(OnSoftKeyboardCloseListener listener) {
            this.closeListener = listener;
            return this;
        }

        public EmojiPopup build(EmojiEditText editText) {
            return new EmojiPopup(this, editText);
        }
    }
}
