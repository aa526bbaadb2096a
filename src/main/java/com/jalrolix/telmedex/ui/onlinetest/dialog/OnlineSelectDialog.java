/*
 * Shows a full-height panel docked to the right edge, where two filters are picked, a correction
 * status and a test type, and sends the choice as an OnlineTestSelectEvent on the default
 * EventBus. Each filter is a group of three text views that acts as a single choice and is
 * mirrored in a string field: "" for the third "all" option, and "1" or "2" for the first or
 * second option. onCreateView binds the views and calls setClick, which wires the listeners and
 * restores the highlight from the fields. onClick updates a group and its field, reset returns
 * both groups to "all", and finish posts the event and dismisses.
 */
package com.jalrolix.telmedex.ui.onlinetest.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.OnlineTestSelectEvent;

import org.greenrobot.eventbus.EventBus;

public class OnlineSelectDialog extends DialogFragment implements View.OnClickListener {

    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    @Bind({R.id.tv_correct, R.id.tv_analyze, R.id.tv_correct_state_all})
    TextView[] correctState;
    @Bind({R.id.tv_test, R.id.tv_exam, R.id.tv_test_state_all})
    TextView[] testState;

    /**
     * jobStatus mirrors the correctState group and jobType mirrors the testState group. Both are
     * held only on the instance, not in the saved-state Bundle, so a later onCreateView on the
     * same instance restores the last choice.
     */
    String jobStatus = "";
    String jobType = "";
    /**
     * Passed unchanged into the posted event; it stays empty if setClassId is never called.
     */
    private String  targetClassId="";

    public static OnlineSelectDialog newInstance() {
        return new OnlineSelectDialog();
    }

    public void  setClassId(String classId){
        targetClassId=classId;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Drops the title area and keeps the default theme; this is set before super.onCreate so
        // it applies when the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_online_select_dialog, container, false);
        ButterKnife.bind(this, view);
        setClick();
        return view;
    }

    private void setClick() {
        correctState[0].setOnClickListener(this);
        correctState[1].setOnClickListener(this);
        correctState[2].setOnClickListener(this);
        testState[0].setOnClickListener(this);
        testState[1].setOnClickListener(this);
        testState[2].setOnClickListener(this);

        // Restores the highlight from jobStatus. A value other than "", "1" or "2" matches no
        // branch and leaves the layout's own selected states.
        if ("".equals(jobStatus)) {
            correctState[0].setSelected(false);
            correctState[1].setSelected(false);
            correctState[2].setSelected(true);
        } else if ("1".equals(jobStatus)) {
            correctState[0].setSelected(true);
            correctState[1].setSelected(false);
            correctState[2].setSelected(false);
        } else if ("2".equals(jobStatus)) {
            correctState[0].setSelected(false);
            correctState[1].setSelected(true);
            correctState[2].setSelected(false);
        }

        if ("".equals(jobType)) {
            testState[0].setSelected(false);
            testState[1].setSelected(false);
            testState[2].setSelected(true);
        } else if ("1".equals(jobType)) {
            testState[0].setSelected(true);
            testState[1].setSelected(false);
            testState[2].setSelected(false);
        } else if ("2".equals(jobType)) {
            testState[0].setSelected(false);
            testState[1].setSelected(true);
            testState[2].setSelected(false);
        }

        // Reset returns both groups and both fields to "all", but it posts nothing and keeps the
        // panel open, so finish is still needed to apply the change.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                correctState[0].setSelected(false);
                correctState[1].setSelected(false);
                correctState[2].setSelected(true);
                testState[0].setSelected(false);
                testState[1].setSelected(false);
                testState[2].setSelected(true);
                jobStatus = "";
                jobType = "";
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: choosing the second test-type option and then finish posts the class
                // id, the current jobStatus and a jobType of "2".
                EventBus.getDefault().post(new OnlineTestSelectEvent(targetClassId,jobStatus,jobType));
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case selects the tapped view, clears the other two views in its own group and sets
        // that group's field, leaving the other group untouched. For example, tapping tv_analyze
        // sets jobStatus to "2" and clears indices 0 and 2.
        switch (view.getId()) {
            case R.id.tv_correct:
                view.setSelected(true);
                correctState[1].setSelected(false);
                correctState[2].setSelected(false);
                jobStatus = "1";
                break;
            case R.id.tv_analyze:
                view.setSelected(true);
                correctState[0].setSelected(false);
                correctState[2].setSelected(false);
                jobStatus = "2";
                break;
            case R.id.tv_correct_state_all:
                view.setSelected(true);
                correctState[0].setSelected(false);
                correctState[1].setSelected(false);
                jobStatus = "";
                break;
            case R.id.tv_test:
                view.setSelected(true);
                testState[1].setSelected(false);
                testState[2].setSelected(false);
                jobType = "1";
                break;
            case R.id.tv_exam:
                view.setSelected(true);
                testState[0].setSelected(false);
                testState[2].setSelected(false);
                jobType = "2";
                break;
            case R.id.tv_test_state_all:
                view.setSelected(true);
                testState[0].setSelected(false);
                testState[1].setSelected(false);
                jobType = "";
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window is set in onStart because the dialog and its window exist by then.
        // Wrap-content width, match-parent height, an opaque white background, right gravity and a
        // right-side animation together form the side panel.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


}
