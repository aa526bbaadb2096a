/*
 * Builds a dialog that shows questions as numbered rounded cells, lets the user toggle each one on
 * or off, and returns the IDs of the selected ones. onCreate inflates the layout and calls
 * createQuesView, which packs the questions into horizontal rows of five inside the ll_grid
 * container. Each real cell's integer tag holds its state: 1 for selected, 0 for unselected and 2
 * for blank padding. clickView flips a cell between 1 and 0 and changes its colours to match. On
 * OK, getSelectId joins the selected IDs for the listener, or an alert is shown and the dialog
 * stays open when none are selected.
 */
package com.velbelia.smarthomews.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.QuestionBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.common.AppUtil;

import java.util.ArrayList;

public class CustomDialog extends Dialog implements android.view.View.OnClickListener {

    public interface ICustomDialogEventListener {
        public void customDialogEvent(String cmd);
    }

    private Context mContext;
    private ICustomDialogEventListener mCustomDialogEventListener;
    private LinearLayout rootHbox = null;

    private GridLayout gl_grid;

    /**
     * Holds only real question cells, in list order, so getSelectId reports selections in question
     * order. Padding cells are never added here.
     */
    private ArrayList<View> al_views = new ArrayList<>();

    private ArrayList<QuestionBean> al_question;

    public CustomDialog(Context context) {
        super(context);
        mContext = context;
    }


    public CustomDialog(Context context, ArrayList<QuestionBean> al_ques, ICustomDialogEventListener customDialogEventListener, int theme) {
        super(context, theme);
        this.mContext = context;
        this.al_question = al_ques;
        this.mCustomDialogEventListener = customDialogEventListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_setting_dialog, null);
        layout.findViewById(R.id.set_ok).setOnClickListener(this);
        layout.findViewById(R.id.set_cancel).setOnClickListener(this);
        gl_grid = (GridLayout) layout.findViewById(R.id.grid);
        rootHbox = (LinearLayout) layout.findViewById(R.id.ll_grid);
        createQuesView();
        setContentView(layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        String cmd = "";
        switch (v.getId()) {
            case R.id.set_ok:
                String id = getSelectId();
                if (id.isEmpty()) {
                    AppUtil.showAlert((Activity) mContext, "请选择本次作业批改试图库的题目");
                } else {
                    cmd = getSelectId();
                    mCustomDialogEventListener.customDialogEvent(cmd);
                    dismiss();
                }

                break;
            case R.id.set_cancel:
                dismiss();
                break;
            // Every other view with this listener is a question cell, since padding cells get
            // none, so the default branch toggles the clicked cell.
            default:
                clickView(v);
        }
    }

    /**
     * Appends the question_tag ID of each cell whose tag is 1, each followed by a comma, then
     * drops the trailing comma. For example, selected IDs "a" and "b" give "a,b", and no selection
     * gives "".
     */
    private String getSelectId() {
        String s_id = "";
        TextView tv;
        for (int i = 0; i < al_views.size(); i++) {
            tv = (TextView) al_views.get(i);
            if ((int) tv.getTag() == 1) {
                s_id += (String) tv.getTag(R.id.question_tag);
                s_id += ",";
            }
        }
        if (s_id.length() > 0) {
            s_id = s_id.substring(0, s_id.length() - 1);
        }

        return s_id;
    }

    private void clickView(View v) {
        int color_id = R.color.text_blue;
        int drawable_id = R.drawable.shap_bk_round_blue;
        // The tag is an Integer set by createQuesView or setOnSelected. A value of 0 becomes
        // selected blue, and anything else becomes unselected grey with tag 0.
        int isSelected = (int) v.getTag();
        if (isSelected == 0) {
            isSelected = 1;
        } else {
            color_id = R.color.grey;
            isSelected = 0;
            drawable_id = R.drawable.shap_bk_round_gray;
        }


        setOnSelected(v, drawable_id, color_id, isSelected);
    }

    private void setOnSelected(View v, int d_id, int c_id, int isSelected) {
        v.setBackground(mContext.getResources().getDrawable(d_id));
        TextView tv = (TextView) v;
        tv.setTextColor(mContext.getResources().getColor(c_id));
        // getSelectId reads this tag later, so the colour and the tag must change together here.
        tv.setTag(isSelected);
    }

    /**
     * Clears the GridLayout, then adds each question cell to it with equal fill weight for both
     * row and column.
     */
    private void createQuesGrid() {
        gl_grid.removeAllViews();

        int index = 0;
        for (QuestionBean qBean : al_question) {

            GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);
            GridLayout.Spec columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(rowSpec, columnSpec);
            lp.topMargin = 10;
            lp.rightMargin = 5;
            gl_grid.addView(createQuesView(qBean, false), lp);
            index++;
        }
    }

    /**
     * Walks the questions with a 1-based index, and every fifth cell or the last one closes the
     * current row and adds it to rootHbox. For 7 questions, index 5 gives mod 0 and starts a new
     * row. Index 7 gives mod 2, so 3 blank cells are added to the already attached last row to
     * bring it up to five.
     */
    private void createQuesView() {

        int hSize = 5;
        LinearLayout hbox;
        hbox = creatChoiseLayout();
        int index = 1;
        for (QuestionBean qBean : al_question) {
            hbox.addView(createQuesView(qBean, false));
            int mod = index % hSize;
            if (mod == 0 || index == al_question.size()) {
                rootHbox.addView(hbox);
                if (index < al_question.size())
                    hbox = creatChoiseLayout();

                // pad the last row with empty cells
                if (index == al_question.size() && mod > 0) {
                    mod = hSize - mod;
                    for (int i = 0; i < mod; i++)
                        hbox.addView(createQuesView(new QuestionBean(), true));
                }

            }
            index++;
        }
    }


    /**
     * Each row fills the parent's width, wraps its height, and is centred with a 40-pixel left
     * margin.
     */
    private LinearLayout creatChoiseLayout() {
        LinearLayout hbox;
        hbox = new LinearLayout(mContext);

        LinearLayout.LayoutParams hhparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hhparams.topMargin = 5;
        hhparams.bottomMargin = 5;
        hhparams.leftMargin = 40;
        hhparams.gravity = Gravity.CENTER;
        hbox.setOrientation(LinearLayout.HORIZONTAL);

        hbox.setLayoutParams(hhparams);
        return hbox;
    }

    /**
     * Every cell is a fixed 100 by 100 pixel TextView. Real cells start selected (tag 1, blue),
     * carry the question's QST_ID under question_tag, and are recorded in al_views. Padding cells
     * get tag 2, no text and no click listener, so they can never be toggled or selected.
     */
    private View createQuesView(QuestionBean qBean, boolean isempty) {
        TextView tv = new TextView(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
        params.topMargin = 10;
        params.leftMargin = 20;
        tv.setLayoutParams(params);
        if (!isempty) {
            tv.setText(qBean.getTitleNumber());
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            tv.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.shap_bk_round_blue));
            tv.setOnClickListener(this);
            tv.setTag(1);
            tv.setTag(R.id.question_tag, qBean.getQST_ID());

            al_views.add(tv);
        } else {
            tv.setTag(2);
        }
        return tv;
    }
}
