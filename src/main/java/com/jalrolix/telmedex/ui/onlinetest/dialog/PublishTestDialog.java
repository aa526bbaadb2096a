/*
 * Shows a title-less dialog with three publishing options, hands the tapped option view to a
 * listener supplied by the caller, then dismisses. The caller must call setOnItemClickListener
 * before the view is created, because onCreateView wires the options only when a listener is
 * present. onClick forwards the view and dismisses, and onDestroyView releases the bound views.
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

public class PublishTestDialog extends DialogFragment implements View.OnClickListener {

    @Bind(R.id.tv_exam_test)
    TextView tvExamTest;
    @Bind(R.id.tv_paper_test)
    TextView tvPaperTest;
    @Bind(R.id.tv_selection_paper_test)
    TextView tvSelectionPaperTest;

    private View.OnClickListener listener;

    public static PublishTestDialog newInstance() {
        return new PublishTestDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_publish_test_content, container, false);
        ButterKnife.bind(this, view);
        // If no listener is set at this point, none of the three options gets a click handler, so
        // tapping them neither forwards the view nor closes the dialog.
        if (listener != null) {
            tvExamTest.setOnClickListener(this);
            tvPaperTest.setOnClickListener(this);
            tvSelectionPaperTest.setOnClickListener(this);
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
        tvExamTest.setSelected(false);
        if (listener != null) {
            // The listener receives the tapped view itself and tells the three options apart by
            // that view's id.
            listener.onClick(v);
        }
        dismiss();
    }
}
