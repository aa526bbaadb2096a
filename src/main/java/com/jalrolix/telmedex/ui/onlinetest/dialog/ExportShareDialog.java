/*
 * Shows a title-less dialog with teacher and student export options, passes the tapped option to a
 * listener supplied by the caller, then closes. The caller gets an instance from newInstance and
 * must call setOnItemClickListener before the view is created. onCreateView binds the views and
 * wires their clicks, onClick forwards the tapped view and dismisses, and onDestroyView releases
 * the bound views.
 */
package com.jalrolix.telmedex.ui.onlinetest.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ExportShareDialog extends DialogFragment implements View.OnClickListener {

    @Bind(R.id.tv_teacher_export)
    TextView tvTeacherExport;
    @Bind(R.id.tv_student_export)
    TextView tvStudentExport;

    private View.OnClickListener listener;

    public static ExportShareDialog newInstance() {
        return new ExportShareDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // STYLE_NO_TITLE removes the dialog's title area, and a theme of 0 keeps the default theme
        // for that style; it is set before super.onCreate so it is in place before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_export_share, container, false);
        ButterKnife.bind(this, view);
        // Clicks are wired only when a listener is already set at this point; a listener set later
        // is stored, but the options stay unresponsive until the view is created again.
        if (listener != null) {
            tvTeacherExport.setOnClickListener(this);
            tvStudentExport.setOnClickListener(this);
        }
        return view;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        tvTeacherExport.setSelected(false);
        if (listener != null) {
            listener.onClick(v);
        }
        // Runs after every tap, whether or not a listener is set, so the dialog closes once an
        // option is chosen.
        dismiss();
    }
}
