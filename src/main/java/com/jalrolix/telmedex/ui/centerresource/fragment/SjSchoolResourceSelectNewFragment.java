/*
 * Runs a filter panel whose fields are tapped to open a centered three-choice dialog, and the
 * confirmed choice is written back into the tapped field with two trailing spaces. initView must
 * run first: it finds the panel views and makes this fragment the click listener of each of the
 * twelve text views, so onClick dispatches every tap by view id. Taps either expand the panel,
 * open showDialog for one field, or show a toast for reset and done. The clickItem field carries
 * the highlighted row from the dialog's row listeners to its confirm button.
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

public class SjSchoolResourceSelectNewFragment extends BaseFragment implements IEventBus, View.OnClickListener {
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
     * Row index selected in the currently open dialog, 0 to 2. It is zeroed when a dialog opens
     * and again when it closes, so no choice carries over to the next field.
     */
    private int clickItem = 0;//0:小，1：中，2：高
    private View rootView;

    /**
     * The Bundle is empty but attached, so getArguments returns it instead of null.
     */
    public static SjSchoolResourceSelectNewFragment newInstance() {
        Bundle args = new Bundle();
        SjSchoolResourceSelectNewFragment fragment = new SjSchoolResourceSelectNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager attach the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_school_select_sj, container, false);
        // The ButterKnife binding is released in onDestroyView. Views are still assigned by hand
        // in initView.
        ButterKnife.bind(this, rootView);
        initView(rootView);

        return rootView;
    }

    /**
     * Adding a field means adding a lookup and listener here plus a matching case in onClick.
     * Otherwise taps on it never reach the switch.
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
    }

    @Override
    public void onClick(View v) {
        // A fresh dialog tree per tap means no listener or highlight from a previous dialog
        // survives. Reusing one inflated view would try to give it a second parent window.
        View dialogView = View.inflate(getContext(), R.layout.fragment_dialog, null);

        switch (v.getId()) {
            case R.id.layout6://查看更多
                // GONE removes the collapsed container from layout, so the expanded container
                // fills its space.
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.more_txt://更多
                layout6.setVisibility(View.GONE);
                layout7.setVisibility(View.VISIBLE);
                break;
            case R.id.xd_txt://学段
                // The target TextView passed last is the only view the dialog's buttons will
                // change.
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", xdTxt);
                break;
            case R.id.nj_txt://年级
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                break;
            case R.id.xk_txt://学科
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", xkTxt);
                break;
            case R.id.sjfl_txt://试卷分类
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", sjflTxt);
                break;
            case R.id.jcbb_txt://教材版本
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", jcbbTxt);
                break;
            case R.id.jccm_txt://教材册目
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", jccmTxt);
                break;
            case R.id.jczj_txt://教材章节
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", jczjTxt);
                break;
            case R.id.zsd_txt://知识点
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", zsdTxt);
                break;
            case R.id.sjlb_txt://试卷类别
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", sjlbTxt);
                break;
            case R.id.reset_txt://重置
                // These toasts are the whole effect of reset and done. No field text is touched.
                Toast.makeText(getContext(), "您点击了重置", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ok_txt://完成
                Toast.makeText(getContext(), "您点击了完成", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Sets the labels, selects row 0, shows the dialog, and then wires the listeners. Each
     * anonymous listener captures the local views and textView, so confirm and cancel update the
     * field that opened this dialog, not a shared one.
     */
    private void showDialog(View dialogView, String title, String firstTitle, String secondTitle, String threeTitle, String sure, String cancle, TextView textView) {
        final TextView tvtitle = (TextView) dialogView.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        final TextView firstTxt = (TextView) dialogView.findViewById(R.id.first_txt);
        // Zeroing the index before painting keeps the first-row highlight consistent with the
        // value that confirm reads.
        clickItem = 0;
        firstTxt.setTextColor(Color.parseColor("#1C89FE"));
        firstTxt.setText(firstTitle);
        final TextView secondTxt = (TextView) dialogView.findViewById(R.id.second_txt);
        secondTxt.setTextColor(Color.parseColor("#333333"));
        secondTxt.setText(secondTitle);
        final TextView threeTxt = (TextView) dialogView.findViewById(R.id.three_txt);
        threeTxt.setTextColor(Color.parseColor("#333333"));
        threeTxt.setText(threeTitle);

        final TextView cancleTxt = (TextView) dialogView.findViewById(R.id.tvjyb);
        cancleTxt.setText(cancle);
        final TextView okTxt = (TextView) dialogView.findViewById(R.id.tvtc);
        okTxt.setText(sure);

        final RelativeLayout xxImg = (RelativeLayout) dialogView.findViewById(R.id.layout_xx);
        final RelativeLayout czImg = (RelativeLayout) dialogView.findViewById(R.id.layout_cz);
        final RelativeLayout gzImg = (RelativeLayout) dialogView.findViewById(R.id.layout_gz);

        // The listeners set after show still take effect, because they are attached to views
        // inside dialogView, which the shown dialog contains.
        final Dialog dialog = DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER, true, false).show();
        // Each row listener records its index and repaints all three rows, so exactly one row
        // carries the highlight color at any time.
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
        // Cancel overwrites the field with a placeholder padded with two spaces, wiping any choice
        // confirmed earlier.
        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem = 0;
                textView.setText("请选择  ");
                DialogUIUtils.dismiss(dialog);
            }
        });
        // Writes the highlighted row's text plus two spaces. For example, tapping the third row in
        // the stage dialog sets clickItem to 2, and confirming sets the field to that row's label
        // followed by "  ". Out-of-range values fall back to the first row.
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (clickItem) {
                    case 0:
                        textView.setText(firstTxt.getText() + "  ");
                        break;
                    case 1:
                        textView.setText(secondTxt.getText() + "  ");
                        break;
                    case 2:
                        textView.setText(threeTxt.getText() + "  ");
                        break;
                    default:
                        textView.setText(firstTxt.getText() + "  ");
                        break;
                }
                // Zeroed on both exits, so the next dialog starts from row 0 regardless of how
                // this one closed.
                clickItem = 0;
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    @Subscribe
    public void personalResourceEvent(PersonalResourceEvent event) {
    }

}
