/*
 * Shows a bottom dialog with a title, a caller-supplied list adapter and two text buttons. Tapping
 * an item child that is a PhaseObj stores it in a static field. Confirm passes the stored phase to
 * the callback if one exists, then closes the dialog. Cancel only closes it.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dou361.dialogui.DialogUIUtils;
import com.library.model.entity.PhaseObj;

public class CustomDialog {
    /**
     * Static, so the last PhaseObj picked is shared by every dialog and kept after one closes;
     * nothing here clears it.
     */
    private static PhaseObj obj = null;

    public static void showDialog(Context context, BaseQuickAdapter baseQuickAdapter, String title, String sure, String cancle, DialogItemClick click) {
        View view = View.inflate(context, R.layout.fragment_dialog, null);
        TextView tvtitle = view.findViewById(R.id.tvtitle);
        tvtitle.setText(title);
        TextView tvjyb = view.findViewById(R.id.tvjyb);
        // The cancle text goes on tvjyb and the sure text on tvtc, which sets which button
        // dismisses and which confirms.
        tvjyb.setText(cancle);
        TextView tvtc = view.findViewById(R.id.tvtc);
        tvtc.setText(sure);
        RecyclerView rView = view.findViewById(R.id.r_view);
        rView.setLayoutManager(new LinearLayoutManager(context));
        rView.setAdapter(baseQuickAdapter);
        // Only child-view clicks are handled, and items that are not PhaseObj leave the stored
        // phase unchanged.
        rView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) instanceof PhaseObj) {
                    obj = (PhaseObj) adapter.getItem(position);
                }
            }
        });
        final Dialog dialog = DialogUIUtils.showCustomAlert(context, view, Gravity.BOTTOM, true, false).show();
        tvjyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no phase picked the callback is skipped, but the dialog still closes below.
                if (obj!=null) {
                    click.onItemClick(obj);
                }
                DialogUIUtils.dismiss(dialog);
            }
        });


    }

    public interface DialogItemClick {
        void onItemClick(PhaseObj obj);
    }
}
