/*
 * Bottom-anchored menu dialog with two clickable views, delete and cancel, that reports the tapped
 * view's id to one registered listener. onCreateView inflates the layout, onViewCreated wires both
 * views to this fragment's click handler, and onStart then restyles the dialog window so it sits
 * full width at the bottom on a transparent background. Every click dismisses the dialog before
 * forwarding the id, so the callback runs after dismissal has been requested.
 */
package telmedex.weibo.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telmedex.weibo.R;

public class BottomMenuDialog extends DialogFragment implements View.OnClickListener {
    public static BottomMenuDialog getInstance() {
        return new BottomMenuDialog();
    }


    private OnMenuClickListener menuClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the title bar, and theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_from_bottom_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View tvDelete = view.findViewById(R.id.delete);
        tvDelete.setOnClickListener(this);
        View tvCancel = view.findViewById(R.id.cancel);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
        // The window exists by onStart, so the layout settings go here; WRAP_CONTENT height lets
        // the inflated menu decide how tall the sheet is.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one, and null turns
     * forwarding off.
     */
    public void setOnMenuClick(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    public void onClick(View view) {
        // Both views share this handler, so the receiver tells them apart by comparing the id with
        // R.id.delete or R.id.cancel.
        dismiss();
        if (menuClickListener != null)
            menuClickListener.clickMenu(view.getId());
    }

    public interface OnMenuClickListener {
        void clickMenu(@IdRes int id);
    }
}
