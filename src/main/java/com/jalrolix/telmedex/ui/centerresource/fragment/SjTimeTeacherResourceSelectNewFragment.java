/*
 * Shows a filter screen whose rows each open a three-option picker dialog, with the confirmed
 * option's text written back into the tapped row; the sjlb row's container is hidden as soon as
 * the views are set up. onCreateView inflates the layout and calls initView, which caches the
 * rows, makes this fragment their click listener and hides layout_sjlb. onClick dispatches on view
 * id and, for a row, builds a fresh dialog view and hands it to showDialog together with the
 * labels and the target row. The clickItem field is shared state between a dialog's option
 * listeners and its confirm listener, so it holds one picker's selection at a time.
 */
package com.jalrolix.telmedex.ui.centerresource.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
import com.jalrolix.telmedex.teacher.R;
import com.dou361.dialogui.DialogUIUtils;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for every row through View.OnClickListener; onClick is the single
 * entry point for those taps.
 */
public class SjTimeTeacherResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener {
    private View rootView;
    private RelativeLayout layout6;
    private LinearLayout layout7;
    private TextView xdTxt;
    private TextView njTxt;
    private TextView xkTxt;
    private TextView sjflTxt;
    private TextView jcbbTxt;
    private TextView jccmTxt;
    private TextView jczjTxt;
    private TextView zsdTxt;
    private TextView sjlbTxt;
    private TextView resetTxt;
    private TextView okTxt;
    private TextView moreTxt;
    /**
     * Container of the sjlb row; initView sets it to GONE, so that row takes no space and cannot
     * be tapped while hidden.
     */
    private RelativeLayout layoutSjlb;
    /**
     * Valid values are 0, 1 and 2; every path that opens, cancels or confirms a dialog sets it
     * back to 0.
     */
    private int clickItem = 0;// index of the option currently selected in the dialog

    /**
     * Creates the fragment with an empty argument Bundle attached.
     */
    public static SjTimeTeacherResourceSelectNewFragment newInstance() {
        Bundle args = new Bundle();
        SjTimeTeacherResourceSelectNewFragment fragment = new SjTimeTeacherResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.fragment_time_select_sj, container, false);
        ButterKnife.bind(this, rootView);
        // Depends on rootView being inflated, since every findViewById in initView searches it.
        initView(rootView);
        return rootView;
    }

    /**
     * Stores the layouts and rows in fields and registers this fragment on each TextView row, so
     * all row taps reach onClick.
     */
    private void initView(View rootView) {
        layout6 = (RelativeLayout) rootView.findViewById(R.id.layout6);
        layout7 = (LinearLayout) rootView.findViewById(R.id.layout7);
        xdTxt = (TextView) rootView.findViewById(R.id.xd_txt);
        xdTxt.setOnClickListener(this);
        njTxt = (TextView) rootView.findViewById(R.id.nj_txt);
        njTxt.setOnClickListener(this);
        xkTxt = (TextView) rootView.findViewById(R.id.xk_txt);
        xkTxt.setOnClickListener(this);
        sjflTxt = (TextView) rootView.findViewById(R.id.sjfl_txt);
        sjflTxt.setOnClickListener(this);
        jcbbTxt = (TextView) rootView.findViewById(R.id.jcbb_txt);
        jcbbTxt.setOnClickListener(this);
        jccmTxt = (TextView) rootView.findViewById(R.id.jccm_txt);
        jccmTxt.setOnClickListener(this);
        jczjTxt = (TextView) rootView.findViewById(R.id.jczj_txt);
        jczjTxt.setOnClickListener(this);
        zsdTxt = (TextView) rootView.findViewById(R.id.zsd_txt);
        zsdTxt.setOnClickListener(this);
        sjlbTxt = (TextView) rootView.findViewById(R.id.sjlb_txt);
        sjlbTxt.setOnClickListener(this);
        resetTxt = (TextView) rootView.findViewById(R.id.reset_txt);
        resetTxt.setOnClickListener(this);
        okTxt = (TextView) rootView.findViewById(R.id.ok_txt);
        okTxt.setOnClickListener(this);
        moreTxt = (TextView) rootView.findViewById(R.id.more_txt);
        moreTxt.setOnClickListener(this);
        // Hidden right after lookup, so the sjlb row is never visible when the fragment first
        // shows; sjlbTxt still keeps its listener.
        layoutSjlb = (RelativeLayout) rootView.findViewById(R.id.layout_sjlb);
        layoutSjlb.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Inflated per tap so each dialog has its own child views; reusing one view across dialogs
        // would carry over the previous dialog's labels and listeners.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog, null);
        switch (v.getId()) {
            case R.id.xd_txt:
                // Passes the title, the three option labels, confirm and cancel labels, and the
                // row to receive the chosen label.
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", xdTxt);
                break;
            case R.id.nj_txt:
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);

                break;
            case R.id.xk_txt:
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", xkTxt);

                break;
            case R.id.sjfl_txt:
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", sjflTxt);
                break;
            case R.id.jcbb_txt:
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", jcbbTxt);
                break;
            case R.id.jccm_txt:
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", jccmTxt);
                break;
            case R.id.jczj_txt:
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", jczjTxt);
                break;
            case R.id.zsd_txt:
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", zsdTxt);
                break;
            case R.id.sjlb_txt:
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", sjlbTxt);
                break;
            case R.id.reset_txt:
                // Reset and done only display a toast; neither clears nor reads the rows.
                Toast.makeText(getContext(), "您点击了重置", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ok_txt:
                Toast.makeText(getContext(), "您点击了完成", Toast.LENGTH_SHORT).show();
                break;
            case R.id.more_txt:
                // Switches from layout6 to layout7; this class never restores layout6.
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.layout6:
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sets the dialog texts, shows it centered via DialogUIUtils and attaches listeners: option
     * areas choose an index and recolor the labels, cancel writes the placeholder into the row,
     * confirm writes the chosen label. Example: tap the second area, so clickItem becomes 1 and
     * only the second label is highlighted; confirm copies the second label into textView and sets
     * clickItem back to 0.
     */
    private void showDialog(View dialogView, String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, final TextView textView) {
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        dialogTitle.setText(title);
        // Starts each dialog with the first option selected, matching the highlight given to
        // firstTxt just below.
        clickItem = 0;
        final TextView firstTxt = (TextView) dialogView.findViewById(R.id.first_txt);
        // #1C89FE is the highlight color for the selected label and #333333 the color for
        // unselected ones.
        firstTxt.setTextColor(Color.parseColor("#1C89FE"));
        firstTxt.setText(firstTitle);
        final TextView secondTxt = (TextView) dialogView.findViewById(R.id.second_txt);
        secondTxt.setTextColor(Color.parseColor("#333333"));
        secondTxt.setText(secondTitle);
        final TextView threeTxt = (TextView) dialogView.findViewById(R.id.three_txt);
        threeTxt.setTextColor(Color.parseColor("#333333"));
        threeTxt.setText(threeTitle);
        TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        // A local confirm button that hides the fragment's okTxt field within this method.
        TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);
        RelativeLayout xxImg = (RelativeLayout) dialogView.findViewById(R.id.layout_xx);
        RelativeLayout czImg = (RelativeLayout) dialogView.findViewById(R.id.layout_cz);
        RelativeLayout gzImg = (RelativeLayout) dialogView.findViewById(R.id.layout_gz);

        // Kept as a final local so both button listeners can dismiss this particular dialog.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
        // Each option area selects by index (0, 1, 2) and recolors all three labels so only the
        // chosen one stays highlighted.
        xxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                firstTxt.setTextColor(Color.parseColor("#1C89FE"));
                secondTxt.setTextColor(Color.parseColor("#333333"));
                threeTxt.setTextColor(Color.parseColor("#333333"));
            }
        });
        czImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 1;
                firstTxt.setTextColor(Color.parseColor("#333333"));
                secondTxt.setTextColor(Color.parseColor("#1C89FE"));
                threeTxt.setTextColor(Color.parseColor("#333333"));
            }
        });
        gzImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 2;
                firstTxt.setTextColor(Color.parseColor("#333333"));
                secondTxt.setTextColor(Color.parseColor("#333333"));
                threeTxt.setTextColor(Color.parseColor("#1C89FE"));
            }
        });
        // Cancel overwrites the target row with the placeholder text, so any earlier choice in
        // that row is lost, then dismisses.
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the index last set by an option area; the default case falls back to the
                // first label.
                switch (clickItem) {
                    case 0:
                        textView.setText(firstTxt.getText());
                        break;
                    case 1:
                        textView.setText(secondTxt.getText());
                        break;
                    case 2:
                        textView.setText(threeTxt.getText());
                        break;
                    default:
                        textView.setText(firstTxt.getText());
                        break;
                }
                // Cleared before dismissing so the next dialog starts at the first option.
                clickItem = 0;
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {
    }
}
