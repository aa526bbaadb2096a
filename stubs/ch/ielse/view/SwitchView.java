// Stand-in for SwitchView (ch.ielse.view): an on/off switch drawn as a track with a knob; a tap flips it.
package ch.ielse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int colorPrimary = 0xFF53D769;
    private int colorPrimaryDark = 0xFF38AB4F;
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    /**
     * In this stub the attrs go only to View and no switch attributes are read, so the colours
     * start at the fixed defaults above until setColor; the library's SwitchView reads its colours
     * from XML attributes.
     */
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpened(!opened);
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /** The track colour when on, and the colour of the knob's edge. */
    public void setColor(int newColorPrimary, int newColorPrimaryDark) {
        colorPrimary = newColorPrimary;
        colorPrimaryDark = newColorPrimaryDark;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float radius = h / 2f;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? colorPrimary : 0xFFE3E3E3);
        canvas.drawRoundRect(track, radius, radius, paint);
        float knobRadius = radius * 0.85f;
        float cx = opened ? track.right - radius : track.left + radius;
        float cy = track.centerY();
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, knobRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.08f);
        paint.setColor(opened ? colorPrimaryDark : 0xFFBDBDBD);
        canvas.drawCircle(cx, cy, knobRadius, paint);
    }
}
