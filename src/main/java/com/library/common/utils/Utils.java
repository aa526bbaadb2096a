/*
 * A collection of small platform helpers: tablet detection by smallest width, colouring the first
 * match inside a text, and sizing TabLayout tabs to their text width through reflection. It also
 * sets status bar colour and transparency, hides the keyboard, turns image URIs into file paths,
 * checks the system download manager and WiFi, and compares dotted version strings. The methods
 * share no state; each works only on its arguments and the platform services it is given.
 */
package com.library.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 通用工具
 */
public class Utils {

    /** 平板判定：最小宽度不小于 600dp */
    public static final int PAD_SMALLEST_WIDTH_DP = 600;

    /** 高亮文字默认颜色 */
    private static final int DEFAULT_FORE_COLOR = Color.parseColor("#1E88E5");

    /**
     * Package name of the platform download provider, checked by openDownloadManagerState.
     */
    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";

    private Utils() {
    }

    /**
     * 是否平板：按屏幕最小宽度（smallestWidth，与方向无关）判断，&gt;= 600dp 为平板，否则为手机
     */
    public static boolean isPad2(Context context) {
        // smallestScreenWidthDp is the shorter screen side in dp, the same in portrait and
        // landscape.
        Configuration configuration = context.getResources().getConfiguration();
        int smallestWidthDp = configuration.smallestScreenWidthDp;
        // When the configuration leaves it undefined, it is rebuilt from pixel size. For example,
        // 1080 x 1920 px at density 3.0 is 360 x 640 dp, so 360 is compared with 600 and the
        // device counts as a phone.
        if (smallestWidthDp == Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED) {
            float density = context.getResources().getDisplayMetrics().density;
            int widthDp = (int) (context.getResources().getDisplayMetrics().widthPixels / density);
            int heightDp = (int) (context.getResources().getDisplayMetrics().heightPixels / density);
            smallestWidthDp = Math.min(widthDp, heightDp);
        }
        return smallestWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    /**
     * text 中第一次出现的 foreText 用 colorRes 颜色显示
     */
    public static SpannableStringBuilder getTextViewFore(Context context, String text, String foreText, int colorRes) {
        return foreColor(text, foreText, ContextCompat.getColor(context, colorRes));
    }

    /**
     * text 中第一次出现的 foreText 用默认高亮色显示
     */
    public static SpannableStringBuilder getTextViewFore(Context context, String text, String foreText) {
        return foreColor(text, foreText, DEFAULT_FORE_COLOR);
    }

    private static SpannableStringBuilder foreColor(String text, String foreText, int color) {
        // Null text yields an empty builder. The span covers only the first match, so later
        // repeats of foreText stay uncoloured.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(foreText)) {
            int start = text.indexOf(foreText);
            if (start >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the
                // coloured range.
                builder.setSpan(new ForegroundColorSpan(color), start, start + foreText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * TabLayout 指示器宽度与文字宽度一致：通过反射取得标签条，按文字宽度设置每个标签的左右外边距
     */
    public static void reflex(final TabLayout tabLayout) {
        // Posted so that it runs after the TabLayout has been laid out and the tab text views have
        // real widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // mTabStrip and mTextView are looked up by name, so a library without those
                    // fields throws here. The catch then stops the loop; tabs already processed
                    // keep their new size.
                    Field stripField = TabLayout.class.getDeclaredField("mTabStrip");
                    stripField.setAccessible(true);
                    LinearLayout tabStrip = (LinearLayout) stripField.get(tabLayout);
                    // A 10 dp gap on each side of every tab.
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                            tabLayout.getResources().getDisplayMetrics());
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                        textViewField.setAccessible(true);
                        TextView textView = (TextView) textViewField.get(tabView);
                        // Padding is cleared so that the tab width equals the text width, and the
                        // indicator drawn under the tab spans only the text.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth();
                        // A text view that has not been laid out reports 0. measure(0, 0) passes
                        // UNSPECIFIED specs, giving the width the text needs.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
                    // 支持库内部字段不同：保持默认指示器宽度
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 状态栏背景设为白色
     */
    public static void setBarBackground(Activity activity) {
        setBarBackground(activity, Color.WHITE);
    }

    /**
     * 设置状态栏背景色
     */
    public static void setBarBackground(Activity activity, int color) {
        // Before Lollipop nothing changes, because setStatusBarColor exists only from that API
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent status is cleared and system bar backgrounds are enabled; without both,
            // the colour given to setStatusBarColor is not drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 透明状态栏，内容延伸到状态栏下方
     */
    public static void setStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // the insets the same whether or not the bars are shown.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftInput(Activity activity) {
        // Unlike UiUtil.hideSoftInput, this method has no null check, so activity must be
        // non-null.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * content:// 图片地址转文件路径；file:// 直接取路径
     */
    public static String getPathFromContentUri(ContentResolver contentResolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String path = null;
        // Asks the provider for the MediaStore DATA column. The result stays null when the cursor
        // is null or has no rows.
        Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the provider does
                    // not offer that column.
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                // Closed in finally so that the cursor is released even when reading the column
                // throws.
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 系统下载管理器是否可用（未安装或被禁用时为 false）
     */
    public static boolean openDownloadManagerState(Context context) {
        int state;
        try {
            // Throws IllegalArgumentException when the package is not installed, which is reported
            // as unavailable.
            state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Only the three disabled states count as unavailable; DEFAULT and ENABLED both return
        // true.
        return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
    }

    /**
     * 当前是否连接 WiFi
     */
    public static boolean checkWifiConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Being connected is not enough; the active network must be of type WiFi, so a mobile data
        // connection gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Compares dotted versions part by part: negative when a is older than b, 0 when equal. */
    public static int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped. Every part must be an integer, otherwise
        // Integer.parseInt throws NumberFormatException.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Missing parts count as 0. For example, "1.0" against "1" compares 0 with 0 and
            // returns 0, while "1.2" against "1.10" compares 2 with 10 and returns -1.
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
