/*
 * Static helpers for the homework screens; the class is never instantiated. Most methods keep no
 * state. Two pairs share static fields: showWaiting and closeWaiting share one progress dialog,
 * and playVoice and stopVoice share one MediaPlayer and the view marked as playing. Each starting
 * method first clears what came before, so there is at most one dialog and one playback at a time.
 * These statics are not synchronized.
 */
package com.velbelia.smarthomews.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers shared by the homework screens: toasts, alerts, the waiting dialog, state names, dates,
 * pictures and voice playback.
 */
public class AppUtil {

    /**
     * The single waiting dialog, or null when none is open. It keeps the Context it was built with
     * until closeWaiting clears it.
     */
    private static ProgressDialog s_waiting;
    /**
     * The current player, or null once stopVoice has released it.
     */
    private static MediaPlayer s_player;
    /**
     * The view marked as playing, kept so that the next playVoice can reset its play_tag.
     */
    private static View s_playingView;

    /**
     * Only null and "" count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showAlert(Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * One waiting dialog at a time: a new one replaces the one still showing.
     */
    public static void showWaiting(Context context, String msg) {
        closeWaiting();
        s_waiting = new ProgressDialog(context);
        s_waiting.setMessage(isEmpty(msg) ? "请稍候..." : msg);
        // The back key cannot dismiss it. Only closeWaiting closes it, whether called directly or
        // from showWaiting.
        s_waiting.setCancelable(false);
        s_waiting.show();
    }

    public static void closeWaiting() {
        if (s_waiting != null) {
            if (s_waiting.isShowing()) {
                // If dismiss throws, the error is logged and the field is still cleared below.
                try {
                    s_waiting.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The field is cleared whether or not the dialog was showing, so a second closeWaiting
            // does nothing.
            s_waiting = null;
        }
    }

    /**
     * Shows the dialog centred at 80% of the screen width.
     */
    public static void adjustDialogPosition(Activity activity, Dialog dialog) {
        // Showing the dialog first creates its window, whose attributes are then overwritten. For
        // example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (dm.widthPixels * 0.8f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The result is never null; a missing id becomes "".
        return id == null ? "" : id;
    }

    /**
     * Dates come as milliseconds in a string, e.g. "1500000000000" gives "2017-07-14 02:40" in UTC;
     * text that is not a number is shown as it is.
     */
    public static String formatDateFromLong(String time) {
        if (isEmpty(time)) {
            return "";
        }
        try {
            long ms = Long.parseLong(time);
            // The date is formatted in the device's default time zone, so the same string gives
            // different text in different zones. The UTC example above holds only where the
            // default zone is UTC.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** 老师作业列表的批改状态 */
    public static String jobStateName(String state) {
        // Calling equals on the constant lets a null state fall through to "" without an
        // exception.
        if (AppConst.JOB_STATE_NOT_CHECK.equals(state)) {
            return "未批改";
        } else if (AppConst.JOB_STATE_IS_CHECKED.equals(state)) {
            return "已批改";
        } else if (AppConst.JOB_STATE_NOT_FINISH.equals(state)) {
            return "未完成";
        } else if (AppConst.JOB_STATE_CONTINUE_CHECK.equals(state)) {
            return "继续批改";
        }
        // Any state not listed, null included, gets no label.
        return "";
    }

    /** 学生作业列表的状态 */
    public static String jobStateNameStudent(String state) {
        if (AppConst.JOB_STATE_NOT_CHECK.equals(state)) {
            return "待批改";
        } else if (AppConst.JOB_STATE_IS_CHECKED.equals(state)) {
            return "已批改";
        } else if (AppConst.JOB_STATE_NOT_FINISH.equals(state)) {
            return "未完成";
        }
        return "";
    }

    /** 老师作业详情中每个学生的状态 */
    public static String jobStateNameTeacherDetail(String state) {
        if (AppConst.JOB_STATE_NOT_CHECK.equals(state)) {
            return "待批改";
        } else if (AppConst.JOB_STATE_IS_CHECKED.equals(state)) {
            return "已批改";
        } else if (AppConst.JOB_STATE_NOT_FINISH.equals(state)) {
            return "未提交";
        } else if (AppConst.JOB_STATE_CONTINUE_CHECK.equals(state)) {
            return "继续批改";
        }
        return "";
    }

    public static String getModifyStateNameByStudent(String state) {
        if (AppConst.JOB_MD_STATE_NOT_MODIFY.equals(state)) {
            return "待订正";
        } else if (AppConst.JOB_MD_STATE_IS_MODIFY.equals(state)) {
            return "订正中";
        } else if (AppConst.JOB_MD_STATE_FINISHED.equals(state)) {
            return "已订正";
        }
        return "";
    }

    public static String getModifyStateNameByTeacher(String state) {
        // Only "0" gets a label; every other value, null included, gives "".
        if ("0".equals(state)) {
            return "订正";
        }
        return "";
    }

    /**
     * Loads a picture from a URL or a local path into the view.
     */
    public static void showNetImage(Context context, String url, ImageView iv) {
        // For null or "", the view is left untouched and does not even get the placeholder.
        if (isEmpty(url)) {
            return;
        }
        // The same no_image drawable shows while the picture loads and if loading fails.
        Glide.with(context).load(url).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv);
    }

    /**
     * Answer pictures take the screen width, keeping their proportions.
     */
    public static void setNetImageviewParams(Activity activity, ImageView iv) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        if (lp != null) {
            lp.width = activity.getResources().getDisplayMetrics().widthPixels;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            iv.setLayoutParams(lp);
        }
        // With a WRAP_CONTENT height, adjustViewBounds lets the height follow the picture's
        // proportions at screen width. FIT_START aligns the picture to the top start corner.
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.FIT_START);
    }

    public static void matchAll(Activity activity, ImageView iv) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            iv.setLayoutParams(lp);
        }
        // Unlike setNetImageviewParams, the width follows the parent rather than the screen, and
        // the scale type is left as it is.
        iv.setAdjustViewBounds(true);
    }

    /**
     * Saves the bitmap as a JPEG under the jobs folder of the external storage and returns its
     * path, or "" when it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap, String name, int quality) {
        if (bitmap == null) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "jobs");
        // The folder is created on first use. If it is missing and cannot be made, nothing is
        // written.
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // An existing file with the same name is overwritten.
        File file = new File(dir, name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // quality goes to compress unchanged, which takes 0 to 100 for JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failure to open the file, ends as "".
            return "";
        }
    }

    /**
     * The recording of a correction is named after the student, the question and the time, e.g.
     * "685337_q1_1500000000000.amr".
     */
    public static String makeVoiceFileName(JobDetailBean bean) {
        // bean must not be null. Because the name includes the clock, two recordings of the same
        // question get different names unless they are made in the same millisecond.
        return bean.getRescourceId() + "_" + bean.getQuestionId() + "_" + System.currentTimeMillis() + ".amr";
    }

    /**
     * Plays one recording at a time; the view's play_tag is "1" while it plays and "0" again when
     * it ends or is stopped.
     */
    public static void playVoice(final Context context, String url, final View v) {
        // This stops and releases whatever is playing and resets the previous view's play_tag
        // before the new player is created.
        stopVoice(context, s_playingView);
        s_player = new MediaPlayer();
        s_playingView = v;
        try {
            s_player.setDataSource(url);
            s_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only when the asynchronous prepare has finished.
                    mp.start();
                }
            });
            s_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the player is released and the tag reset, so s_player is null
                    // again after a clip ends.
                    stopVoice(context, v);
                }
            });
            s_player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopVoice(context, v);
                    showToast(context, "录音播放失败");
                    // Returning true marks the error as handled, so the completion listener is not
                    // called as well.
                    return true;
                }
            });
            // The tag is set before prepareAsync, so the view counts as playing while it prepares.
            v.setTag(R.id.play_tag, "1");
            s_player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad data source ends up here; stopVoice releases the partly set-up player and sets
            // the tag back to "0".
            stopVoice(context, v);
            showToast(context, "录音播放失败");
        }
    }

    public static void stopVoice(Context context, View v) {
        if (s_player != null) {
            try {
                s_player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // release runs even when stop threw, so the player is freed in every case.
            s_player.release();
            s_player = null;
        }
        if (v != null) {
            v.setTag(R.id.play_tag, "0");
        }
        // This is cleared even when v is not the view that was marked as playing.
        s_playingView = null;
    }
}
