/*
 * Click handler that only closes the dialog it was given when clicked.
 */
package com.telmedex.book;

import android.view.View;

import com.library.widget.TFDialog;

class DismissClickListener implements View.OnClickListener {
    final BookDetailActivity outer;
    final TFDialog dialog;

    DismissClickListener(BookDetailActivity outer, TFDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
