// Stand-in for easyrecyclerviewsidebar (com.camnter.easyrecyclerviewsidebar): a vertical strip of section
// letters; touching or sliding over it reports the section under the finger and shows the float view
// until the finger lifts.
package com.camnter.easyrecyclerviewsidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.camnter.easyrecyclerviewsidebar.sections.EasyImageSection;
import com.camnter.easyrecyclerviewsidebar.sections.EasySection;

import java.util.ArrayList;
import java.util.List;

public class EasyRecyclerViewSidebar extends View {

    public interface OnTouchSectionListener {
        void onTouchImageSection(int sectionIndex, EasyImageSection imageSection);

        void onTouchLetterSection(int sectionIndex, EasySection letterSection);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<EasySection> sections = new ArrayList<>();
    private OnTouchSectionListener listener;
    private View floatView;
    private int touchedIndex = -1;

    public EasyRecyclerViewSidebar(Context context) {
        this(context, null);
    }

    public EasyRecyclerViewSidebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In this stub no attributes from XML are read, so the 12sp text size and the letter colours
     * in onDraw are fixed; the library's sidebar reads these from its styleable attributes.
     */
    public EasyRecyclerViewSidebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setSections(List<EasySection> sections) {
        this.sections.clear();
        if (sections != null) {
            this.sections.addAll(sections);
        }
        invalidate();
    }

    public void setFloatView(View floatView) {
        this.floatView = floatView;
    }

    public void setOnTouchSectionListener(OnTouchSectionListener listener) {
        this.listener = listener;
    }

    private float sectionHeight() {
        return sections.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / sections.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = sectionHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < sections.size(); i++) {
            paint.setColor(i == touchedIndex ? Color.rgb(28, 137, 254) : Color.DKGRAY);
            String letter = sections.get(i).letter == null ? "" : sections.get(i).letter;
            float y = getPaddingTop() + h * i + h / 2f + paint.getTextSize() / 3f;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sections.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / sectionHeight());
                index = Math.max(0, Math.min(sections.size() - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    EasySection section = sections.get(index);
                    if (listener != null) {
                        if (section instanceof EasyImageSection) {
                            listener.onTouchImageSection(index, (EasyImageSection) section);
                        } else {
                            listener.onTouchLetterSection(index, section);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                if (floatView != null) {
                    floatView.setVisibility(View.INVISIBLE);
                }
                return true;
            default:
                return true;
        }
    }
}
