/*
 * Builds the homework title bar from layout_title_view and fills its texts from the layout's
 * TitleView attributes. The title is always set. The left text replaces the layout's default only
 * when given, and each right text is shown only when non-empty. The getters hand the inner views
 * to callers, who can then attach listeners or change texts.
 */
package com.velbelia.smarthomews.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.R;

/**
 * The title bar of the homework screens: a back text on the left, the title, and up to two texts
 * and an image on the right. Texts come from the layout (titleText, leftText, rightText,
 * rightTextTwo); a right text left empty stays hidden.
 */
public class TitleView extends LinearLayout {

    private TextView tv_left;
    private ImageView iv_left;
    private TextView tv_title;
    private TextView tv_right;
    private TextView tv_rightTwo;
    private ImageView iv_rightTwo;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this view as root with attach set to true makes the inflated views its children,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_title_view, this, true);
        tv_left = (TextView) findViewById(R.id.tv_left_text);
        iv_left = (ImageView) findViewById(R.id.iv_left_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right_text);
        tv_rightTwo = (TextView) findViewById(R.id.tv_right_text_two);
        iv_rightTwo = (ImageView) findViewById(R.id.iv_right_image_two);

        // The one-argument constructor passes null attrs. In that case every string reads as null,
        // the title is empty and both right texts are hidden.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        String title = a.getString(R.styleable.TitleView_titleText);
        String left = a.getString(R.styleable.TitleView_leftText);
        String right = a.getString(R.styleable.TitleView_rightText);
        String rightTwo = a.getString(R.styleable.TitleView_rightTextTwo);
        // The TypedArray is recycled once all four strings have been read; it must not be used
        // after this point.
        a.recycle();

        tv_title.setText(title);
        if (!TextUtils.isEmpty(left)) {
            // An empty left text keeps whatever text layout_title_view gives the view.
            tv_left.setText(left);
        }
        setOptionalText(tv_right, right);
        setOptionalText(tv_rightTwo, rightTwo);
    }

    /**
     * Sets the visibility both ways, so the method also re-shows a view that was hidden earlier.
     */
    private void setOptionalText(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    public TextView getLeftBackTextTv() {
        return tv_left;
    }

    public TextView getTitleTv() {
        return tv_title;
    }

    public TextView getRightTextTv() {
        return tv_right;
    }

    public TextView getRightTextTwoTv() {
        return tv_rightTwo;
    }

    public ImageView getRightImageTwoIv() {
        return iv_rightTwo;
    }
}
