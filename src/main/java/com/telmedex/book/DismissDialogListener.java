/*
 * Click listener that dismisses the TFDialog it was built with and does nothing else.
 */
package com.telmedex.book;

import android.view.View;

import com.library.widget.TFDialog;

class DismissDialogListener implements View.OnClickListener {
    final BookDetailPushActivity activity;
    final TFDialog dialog;

    DismissDialogListener(BookDetailPushActivity activity, TFDialog tFDialog) {
        this.activity = activity;
        dialog = tFDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
