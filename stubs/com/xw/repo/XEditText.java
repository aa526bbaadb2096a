// Stand-in for XEditText (com.xw.repo): an EditText with a clear button, a show/hide button for passwords
// and an optional emoji filter, configured by the attributes of the in-tree com.xw.repo.R.
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Only the clear, password and emoji-filter attributes are read; the library's separator and
 * pattern grouping of the text, for example for phone or card numbers, and its own text and focus
 * listeners are not part of this stub.
 */
public class XEditText extends EditText {

    private Drawable clearDrawable;
    private Drawable showPwdDrawable;
    private Drawable hidePwdDrawable;
    private boolean disableClear;
    private boolean disableEmoji;
    private boolean passwordInput;
    private boolean passwordVisible;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XEditText, defStyleAttr, 0);
        clearDrawable = a.getDrawable(R.styleable.XEditText_x_clearDrawable);
        showPwdDrawable = a.getDrawable(R.styleable.XEditText_x_showPwdDrawable);
        hidePwdDrawable = a.getDrawable(R.styleable.XEditText_x_hidePwdDrawable);
        disableClear = a.getBoolean(R.styleable.XEditText_x_disableClear, false);
        disableEmoji = a.getBoolean(R.styleable.XEditText_x_disableEmoji, false);
        a.recycle();
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(R.drawable.x_et_svg_ic_clear_24dp);
        }
        if (showPwdDrawable == null) {
            showPwdDrawable = context.getResources().getDrawable(R.drawable.x_et_svg_ic_show_password_24dp);
        }
        if (hidePwdDrawable == null) {
            hidePwdDrawable = context.getResources().getDrawable(R.drawable.x_et_svg_ic_hide_password_24dp);
        }
        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        passwordInput = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        if (disableEmoji) {
            setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    StringBuilder kept = null;
                    for (int i = start; i < end; ) {
                        int codePoint = Character.codePointAt(source, i);
                        int length = Character.charCount(codePoint);
                        boolean emoji = Character.getType(codePoint) == Character.SURROGATE
                                || Character.getType(codePoint) == Character.OTHER_SYMBOL && codePoint >= 0x2600;
                        if (emoji && kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        } else if (!emoji && kept != null) {
                            kept.appendCodePoint(codePoint);
                        }
                        i += length;
                    }
                    return kept;
                }
            }});
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateEndDrawable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateEndDrawable();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateEndDrawable();
    }

    /** The button at the end: show/hide for a password, else clear while there is text and focus. */
    private Drawable endDrawable() {
        if (passwordInput) {
            return length() > 0 ? (passwordVisible ? hidePwdDrawable : showPwdDrawable) : null;
        }
        if (disableClear || length() == 0 || !hasFocus()) {
            return null;
        }
        return clearDrawable;
    }

    private void updateEndDrawable() {
        Drawable end = endDrawable();
        if (end != null && end.getBounds().isEmpty()) {
            int size = (int) (getTextSize() * 1.5f);
            end.setBounds(0, 0, size, size);
        }
        Drawable[] current = getCompoundDrawables();
        if (current[2] != end) {
            setCompoundDrawables(current[0], current[1], end, current[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            if (passwordInput) {
                passwordVisible = !passwordVisible;
                int selection = getSelectionEnd();
                setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                setSelection(Math.max(0, Math.min(selection, length())));
            } else {
                setText("");
            }
            updateEndDrawable();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
