/*
 * Shows a screen whose text fields each open a three-option picker dialog, then write the chosen
 * option back into the tapped field. onCreate loads the layout, binds the toolbar and attaches
 * click listeners in initView. On each tap, onClick inflates a fresh dialog layout and hands it to
 * showDialog with the title, option labels and button labels for that field. Inside the dialog,
 * tapping an option row stores its position in the shared clickItem field and recolors the labels.
 * The confirm button then copies the label at that position into the field.
 */
package com.jalrolix.telmedex.ui.centerresource;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldero.R;
import com.dou361.dialogui.DialogUIUtils;
import com.library.base.BaseActivity;

public class ResourceCenterSelectProvinceActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    public static void start(Context context) {
        Intent intent = new Intent(context, ResourceCenterSelectProvinceActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the picker views use ids from the teacher module's R class, while the
        // toolbar field is bound through com.veldero.R.
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_resource_center_select_province);
        // Must come after setContentView so the toolbar exists when ButterKnife looks it up, and
        // before the toolbar is used on the next lines.
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setupToolbar(toolbar);
        initView();
    }

    private TextView xdTxt;
    private TextView njTxt;

    /**
     * xdTxt and njTxt are kept as fields because showDialog writes its result into them. The third
     * view gets the same listener, but onClick has no case for its id, so taps on it reach the
     * default branch.
     */
    private void initView() {
        xdTxt = (TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.xd_txt);
        xdTxt.setOnClickListener(this);

        njTxt = (TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.nj_txt);
        njTxt.setOnClickListener(this);

        TextView xkTxt = (TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.xk_txt);
        xkTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Inflated on every tap, even one that matches no case, so each dialog gets a fresh view
        // that showDialog fills in.
        View dialogView = View.inflate(this, com.jalrolix.telmedex.teacher.R.layout.fragment_dialog, null);
        switch (v.getId()) {
            case com.jalrolix.telmedex.teacher.R.id.nj_txt:
                // Grade picker: the title reads "select grade", the options are seventh to ninth
                // grade, and the confirmed choice lands in njTxt.
                showDialog(dialogView, "选择年级", "七年级", "八年级", "九年级", "确定", "取消", njTxt);
                break;
            case com.jalrolix.telmedex.teacher.R.id.xd_txt:
                // School-stage picker offering primary, junior high and senior high; the confirmed
                // choice lands in xdTxt.
                showDialog(dialogView, "选择学段", "小学", "初中", "高中", "确定", "取消", xdTxt);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Index of the option currently highlighted in the dialog
    private int clickItem = 0;

    /**
     * Fills the dialog view's title, three option labels and two button labels, shows the dialog,
     * then attaches listeners. Each listener captures these final locals, so textView decides
     * which field a confirm writes to. clickItem is one activity field shared by every dialog,
     * which is why it is reset to 0 here and again after each button.
     */
    private void showDialog(final View dialogView, String title, String firstTitle,
                            String secondTitle, String threeTitle,
                            String sure, String cancle, final TextView textView) {

        TextView tvTitle = (TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvtitle);
        tvTitle.setText(title);

        // Every dialog opens with the first option selected: clickItem is 0, the first label takes
        // the highlight color #1C89FE and the other two use #333333.
        clickItem = 0;
        final TextView firstTxt = (TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.first_txt);
        firstTxt.setTextColor(Color.parseColor("#1C89FE"));
        firstTxt.setText(firstTitle);

        final TextView secondTxt = (TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.second_txt);
        secondTxt.setTextColor(Color.parseColor("#333333"));
        secondTxt.setText(secondTitle);

        final TextView threeTxt = (TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.three_txt);
        threeTxt.setTextColor(Color.parseColor("#333333"));
        threeTxt.setText(threeTitle);

        TextView cancleTxt = (TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvjyb);
        cancleTxt.setText(cancle);

        TextView okTxt = (TextView) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.tvtc);
        okTxt.setText(sure);

        // The option taps land on these three row layouts, not on the labels. In order, layout_xx,
        // layout_cz and layout_gz map to positions 0, 1 and 2.
        RelativeLayout xxImg = (RelativeLayout) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.layout_xx);
        RelativeLayout czImg = (RelativeLayout) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.layout_cz);
        RelativeLayout gzImg = (RelativeLayout) dialogView.findViewById(com.jalrolix.telmedex.teacher.R.id.layout_gz);

        // The dialog is shown before the listeners are attached; those listeners only run on later
        // taps. The cancel and confirm listeners need this dialog reference to dismiss it.
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, dialogView,
                Gravity.CENTER, true, false).show();

        xxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row listener sets clickItem and recolors all three labels, so only the
                // chosen label carries the highlight color.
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

        cancleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets the field to the placeholder "请选择" (please select) instead of
                // keeping its previous value.
                clickItem = 0;
                textView.setText("请选择");
                DialogUIUtils.dismiss(dialog);
            }
        });

        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping the second row of the grade dialog sets clickItem to 1, so
                // confirm copies "八年级" into njTxt. The default branch applies only if clickItem
                // holds another value, which the row listeners never set; it falls back to the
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
                // Cleared so this choice does not carry over through the shared field; showDialog
                // also resets it when the next dialog opens.
                clickItem = 0;
                DialogUIUtils.dismiss(dialog);
            }
        });
    }


}
