/*
 * Shows a title-less dialog fragment that states a points count with a 积分 suffix and offers
 * positive and negative buttons. newInstance puts the count into the arguments; onCreateView
 * inflates integral_dialog, binds the views, writes the count label, and setupview attaches
 * whichever listeners were stored through the two setters. Listeners are applied only during view
 * creation and kept in fields rather than arguments, so they must be set before the dialog is
 * shown.
 */
package com.jalrolix.telmedex.support.widget.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldero.R;

/**
 * 积分数量对话框类
 */
public class MyIntegralDialog extends DialogFragment {

    @Bind(R.id.dialog_title)
    TextView dialogTitle;
    @Bind(R.id.dialog_title_line)
    ImageView dialogTitleLine;
    @Bind(R.id.dialog_negative_button)
    TextView dialogNegativeButton;
    @Bind(R.id.dialog_positive_button)
    TextView dialogPositiveButton;
    @Bind(R.id.dialog_main)
    LinearLayout dialogMain;
    @Bind(R.id.dialog_root)
    RelativeLayout dialogRoot;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_ecoin_number)
    TextView tvEcoinNumber;

    private View.OnClickListener positiveListener, negativeListener;


    public static MyIntegralDialog newInstance(String countnumber) {
        Bundle args = new Bundle();
        MyIntegralDialog fragment = new MyIntegralDialog();
        args.putString("countnumber", countnumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View loadingView = inflater.inflate(com.jalrolix.telmedex.teacher.R.layout.integral_dialog, null, false);
        // Looked up by hand, then bound again by ButterKnife.bind under the same id, so both steps
        // yield the same view.
        tvEcoinNumber = (TextView)loadingView.findViewById(com.jalrolix.telmedex.teacher.R.id.tv_ecoin_number);
        ButterKnife.bind(this, loadingView);
        // Needs arguments from newInstance; a count of "35" shows as "35积分", and a null count as
        // "null积分".
        tvEcoinNumber.setText(getArguments().getString("countnumber") + "积分");

        setupview();

        return loadingView;
    }

    private void setupview()
    {
        if (positiveListener != null) {
            dialogPositiveButton.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            dialogNegativeButton.setOnClickListener(negativeListener);
        }
    }


    /**
     * A null argument is ignored here and in setNegativeButton, so neither listener can be cleared
     * once set.
     */
    public void setPositiveButton(View.OnClickListener positiveListener) {
        if (positiveListener != null) {
            this.positiveListener = positiveListener;
        }
    }

    public void setNegativeButton(View.OnClickListener clickListener) {
        if (clickListener != null) {
            this.negativeListener = clickListener;
        }
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound fields once the view is gone; a recreated view binds them again.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
