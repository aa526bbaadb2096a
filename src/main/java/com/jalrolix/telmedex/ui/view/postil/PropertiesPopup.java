/*
 * Shows a pop-up panel with three stroke-width buttons and four colour buttons and reports the
 * chosen width and colour through OnChangeBrushListener. Construction sets window behaviour, reads
 * the screen size, inflates the panel and preselects the small stroke and red colour buttons; the
 * listener can only be set afterwards, so this preselection changes button states and sends no
 * callback. showPopupWindow measures the panel and places it to the left of an anchor view,
 * aligned with its top. When built from an Activity with the grey style, showing and dismissing
 * also write the activity window's alpha and dim flag.
 */
package com.jalrolix.telmedex.ui.view.postil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalrolix.telmedex.teacher.R;

public class PropertiesPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    /**
     * Set only by the Activity constructors when isGrayStyle is true; otherwise null and the
     * window steps in show and dismiss are skipped.
     */
    private Window window;
    private View rootView;
    private ImageView imgStrokeSmall, imgStrokeMedium, imgStrokeLarge;
    private ImageView imgRedColor, imgBlueColor, imgGreenColor, imgBlackColor;

    private int screenWidth;
    private int screenHeight;
    private final int[] location = new int[2];

    /**
     * This constructor never sets window, so a popup built directly through it leaves the activity
     * window untouched; the other two call it first and then set the window.
     */
    public PropertiesPopup(Context context, int defStyleAttr, boolean isGrayStyle, int maxHeight) {
        super(context);

        this.context = context;

        init();

        setupView(maxHeight);

    }

    public PropertiesPopup(Activity activity, int defStyleAttr, boolean isGrayStyle) {
        this(activity, defStyleAttr, isGrayStyle, 0);

        if (isGrayStyle) {
            window = activity.getWindow();
        }
    }

    public PropertiesPopup(Activity activity, boolean isGrayStyle, int maxHeight) {
        this(activity, 0, isGrayStyle, maxHeight);

        if (isGrayStyle) {
            window = activity.getWindow();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        //设置PopupWindow属性
        setFocusable(true);//聚焦
        setTouchable(true);//是否可被点击
        setOutsideTouchable(true);
        {
            // On older Android versions a PopupWindow closes on an outside tap only when it has a
            // background; the empty ColorDrawable supplies one without drawing anything.
            ColorDrawable dw = new ColorDrawable();//PopupWindow的背影色，无色
            setBackgroundDrawable(dw);
        }
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);

        DisplayMetrics display = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Display size in pixels, read once at construction; a later rotation does not update it.
        wm.getDefaultDisplay().getMetrics(display);
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;
    }


    /**
     * Until this is set no button reports anything.
     */
    public void setChangeBrushListener(OnChangeBrushListener onChangeBrushListener) {
        changeBrushListener = onChangeBrushListener;
    }

    private OnChangeBrushListener changeBrushListener;

    /**
     * 初始化视图
     */
    private void setupView(int maxHeight) {

        // Inflated without a parent, so the root's own layout_width and layout_height attributes
        // are not applied.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_properties_popup, null);

        imgStrokeSmall = (ImageView) rootView.findViewById(R.id.img_stroke_small);
        imgStrokeMedium = (ImageView) rootView.findViewById(R.id.img_stroke_medium);
        imgStrokeLarge = (ImageView) rootView.findViewById(R.id.img_stroke_large);

        imgRedColor = (ImageView) rootView.findViewById(R.id.img_red_color);
        imgBlueColor = (ImageView) rootView.findViewById(R.id.img_blue_color);
        imgGreenColor = (ImageView) rootView.findViewById(R.id.img_green_color);
        imgBlackColor = (ImageView) rootView.findViewById(R.id.img_black_color);

        imgStrokeSmall.setOnClickListener(this);
        imgStrokeMedium.setOnClickListener(this);
        imgStrokeLarge.setOnClickListener(this);

        imgRedColor.setOnClickListener(this);
        imgBlueColor.setOnClickListener(this);
        imgGreenColor.setOnClickListener(this);
        imgBlackColor.setOnClickListener(this);

        // Marks small stroke and red colour as selected; changeBrushListener is still null here,
        // so no size or colour is sent.
        imgStrokeSmall.performClick();
        imgRedColor.performClick();

        this.setContentView(rootView);
    }

    /**
     * After the popup is gone, alpha goes back to 1.0 and the dim-behind flag is added to the
     * activity window.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
    }

    /**
     * 显示PopupWindow
     */
    public void showPopupWindow(View seat) {
        // Same window adjustment as in dismiss, done before the popup is placed.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }

        calculationAtLocation(seat);
    }


    /**
     * 定位到某个View
     */
    private void calculationAtLocation(View seat) {
        // The popup's right edge goes at the anchor's left edge and its top at the anchor's top;
        // e.g. an anchor at (600, 300) and a panel measured 200 px wide give (400, 300).
        seat.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + seat.getWidth(), location[1] + seat.getHeight());
        // The panel has not been laid out yet, so it is measured without limits to get its natural
        // width.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int h = (screenHeight / 2);
        int px = location[0] - (rootView.getMeasuredWidth() - rootView.getMeasuredWidth() / 3);

        int py = location[1] - rootView.getMeasuredHeight();
        this.showAtLocation(seat, Gravity.NO_GRAVITY, location[0] - rootView.getMeasuredWidth(), location[1]);
    }

    /**
     * setBackground exists from API 16 (Jelly Bean); older versions fall back to the deprecated
     * setBackgroundDrawable.
     */
    private static void setCompatBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Each group acts like a radio set: a click selects that button, clears the others in its
     * group and, when a listener is set, sends the matching value. Colours are fixed hex strings
     * parsed to ARGB ints, and widths are 4, 6 or 8 sp converted to pixels.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_black_color:
                imgRedColor.setSelected(false);
                imgBlueColor.setSelected(false);
                imgGreenColor.setSelected(false);
                imgBlackColor.setSelected(true);
                if (changeBrushListener != null) {
                    changeBrushListener.changeBrushColor(Color.parseColor("#000000"));
                }
                break;
            case R.id.img_blue_color:
                imgRedColor.setSelected(false);
                imgBlueColor.setSelected(true);
                imgGreenColor.setSelected(false);
                imgBlackColor.setSelected(false);
                if (changeBrushListener != null) {
                    changeBrushListener.changeBrushColor(Color.parseColor("#0066ff"));
                }
                break;
            case R.id.img_green_color:
                imgRedColor.setSelected(false);
                imgBlueColor.setSelected(false);
                imgGreenColor.setSelected(true);
                imgBlackColor.setSelected(false);
                if (changeBrushListener != null) {
                    changeBrushListener.changeBrushColor(Color.parseColor("#008100"));
                }
                break;
            case R.id.img_red_color:
                imgRedColor.setSelected(true);
                imgBlueColor.setSelected(false);
                imgGreenColor.setSelected(false);
                imgBlackColor.setSelected(false);
                if (changeBrushListener != null) {
                    changeBrushListener.changeBrushColor(Color.parseColor("#fe0100"));
                }
                break;
            case R.id.img_stroke_large:
                imgStrokeSmall.setSelected(false);
                imgStrokeMedium.setSelected(false);
                imgStrokeLarge.setSelected(true);
                if (changeBrushListener != null) {
                    // E.g. at a scaledDensity of 2.0 this sends 8 times 2.0 plus 0.5, truncated to
                    // 16 px.
                    changeBrushListener.changeBrushSize(spToPx(context, 8));
                }

                break;
            case R.id.img_stroke_medium:
                imgStrokeSmall.setSelected(false);
                imgStrokeMedium.setSelected(true);
                imgStrokeLarge.setSelected(false);
                if (changeBrushListener != null) {
                    changeBrushListener.changeBrushSize(spToPx(context, 6));
                }

                break;
            case R.id.img_stroke_small:
                imgStrokeSmall.setSelected(true);
                imgStrokeMedium.setSelected(false);
                imgStrokeLarge.setSelected(false);
                if (changeBrushListener != null) {
                    changeBrushListener.changeBrushSize(spToPx(context, 4));
                }
                break;
        }
    }

    /**
     * Colour arrives as an ARGB int and size in whole pixels already converted from sp.
     */
    public interface OnChangeBrushListener {
        void changeBrushColor(@ColorInt int color);

        void changeBrushSize(int size);
    }

    /**
     * Multiplies by the font-scaled density and adds 0.5 before truncating, which rounds positive
     * results to the nearest pixel; e.g. 4 sp at 2.625 gives 10.5 + 0.5 = 11.
     */
    public static final int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
