/*
 * Shows a top-anchored filter sheet with three single-choice groups: `state`, `host` and `isJoin`.
 * Each group's choice lives in two places, the selected flag on its `TextView`s and a string code
 * in the matching `choose*` field; each click handler updates both. The finish button posts a
 * `SelectActionsEvent` with the three codes on the default `EventBus` and dismisses. Reset puts
 * every group back on its last option with code "-1". `onCreateView` must bind the views before
 * `setClick` runs, because `setClick` indexes the bound arrays.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.SelectActionsEvent;
import com.jalrolix.telmedex.teacher.R;

import org.greenrobot.eventbus.EventBus;

public class PadSelectActionDialog extends DialogFragment implements View.OnClickListener {
    @Bind(R.id.tv_header_read_state)
    TextView tvHeaderReadState;
    @Bind(R.id.ll_read_state)
    LinearLayout llReadState;
    @Bind(R.id.tv_book_return_date)
    TextView tvBookReturnDate;
    @Bind(R.id.ll_return_date)
    LinearLayout llReturnDate;
    @Bind(R.id.tv_header_book_type)
    TextView tvHeaderBookType;
    @Bind(R.id.btn_reset)
    TextView btnReset;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.shaixuan_img)
    ImageView shaixuan_img;

    /**
     * Indices 0..3 correspond to codes "1", "0", "2" and "-1" in `chooseState`. The 0 and 1 codes
     * are swapped relative to index order.
     */
    @Bind({R.id.tv_read_can,
            R.id.tv_read_out_date,
            R.id.tv_not_start,
            R.id.tv_read_all,
    })
    TextView[] state;

    /**
     * Indices 0..3 correspond to codes "0", "1", "2" and "-1" in `chooseHost`.
     */
    @Bind({R.id.tv_return_date_1,
            R.id.tv_return_date_2,
            R.id.tv_return_date_0,
            R.id.tv_return_all,
    })
    TextView[] host;

    /**
     * Indices 0..2 correspond to codes "1", "0" and "-1" in `chooseIsJoin`.
     */
    @Bind({R.id.tv_join,
            R.id.tv_no_join,
            R.id.tv_join_all,
    })
    TextView[] isJoin;


    /**
     * Each code starts at "-1", the value tied to the last, catch-all option in its group. These
     * strings are what the finish button sends in the event.
     */
    String chooseState="-1";
    String chooseHost="-1";
    String chooseIsJoin="-1";

    public static PadSelectActionDialog newInstance() {
        return new PadSelectActionDialog();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // `setStyle` has to be called before the dialog is built. Placing it ahead of
        // `super.onCreate` removes the title bar from the dialog this fragment creates.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_select_dialog_action_pad, container, false);
        // Binding must come first; `setClick` dereferences the arrays and buttons that this call
        // fills.
        ButterKnife.bind(this, rootView);
        setClick();
        return rootView;
    }

    /**
     * Attaches the shared `onClick` to all eleven options. It then paints the current codes back
     * onto the views, so a recreated view shows the last choice. Finally it wires reset, finish
     * and the close image.
     */
    private void setClick() {
        state[0].setOnClickListener(this);
        state[1].setOnClickListener(this);
        state[2].setOnClickListener(this);
        state[3].setOnClickListener(this);
        host[0].setOnClickListener(this);
        host[1].setOnClickListener(this);
        host[2].setOnClickListener(this);
        host[3].setOnClickListener(this);
        isJoin[0].setOnClickListener(this);
        isJoin[1].setOnClickListener(this);
        isJoin[2].setOnClickListener(this);
        // Restores the `state` highlight from `chooseState`. For example, "0" selects index 1
        // (`tv_read_out_date`). A code matching none of the four branches leaves every flag as the
        // layout set it.
        if("0".equals(chooseState)){
            state[0].setSelected(false);
            state[1].setSelected(true);
            state[2].setSelected(false);
            state[3].setSelected(false);
        }else if("1".equals(chooseState)){
            state[0].setSelected(true);
            state[1].setSelected(false);
            state[2].setSelected(false);
            state[3].setSelected(false);
        }else if("2".equals(chooseState)){
            state[0].setSelected(false);
            state[1].setSelected(false);
            state[2].setSelected(true);
            state[3].setSelected(false);
        }else if("-1".equals(chooseState)){
            state[0].setSelected(false);
            state[1].setSelected(false);
            state[2].setSelected(false);
            state[3].setSelected(true);
        }
        // Here the code matches the index directly, for example "2" selects `host[2]`, the
        // `tv_return_date_0` view. "-1" selects index 3.
        if("0".equals(chooseHost)){
            host[0].setSelected(true);
            host[1].setSelected(false);
            host[2].setSelected(false);
            host[3].setSelected(false);
        }else if("1".equals(chooseHost)){
            host[0].setSelected(false);
            host[1].setSelected(true);
            host[2].setSelected(false);
            host[3].setSelected(false);
        }else if("2".equals(chooseHost)){
            host[0].setSelected(false);
            host[1].setSelected(false);
            host[2].setSelected(true);
            host[3].setSelected(false);
        }else if("-1".equals(chooseHost)){
            host[0].setSelected(false);
            host[1].setSelected(false);
            host[2].setSelected(false);
            host[3].setSelected(true);
        }
        // "1" selects `isJoin[0]`, "0" selects `isJoin[1]` and "-1" selects `isJoin[2]`.
        if("1".equals(chooseIsJoin)){
            isJoin[0].setSelected(true);
            isJoin[1].setSelected(false);
            isJoin[2].setSelected(false);
        }else if("0".equals(chooseIsJoin)){
            isJoin[0].setSelected(false);
            isJoin[1].setSelected(true);
            isJoin[2].setSelected(false);
        }else if("-1".equals(chooseIsJoin)){
            isJoin[0].setSelected(false);
            isJoin[1].setSelected(false);
            isJoin[2].setSelected(true);
        }

        // Reset clears both the views and the codes, so the next finish posts "-1" for all three
        // groups.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state[0].setSelected(false);
                state[1].setSelected(false);
                state[2].setSelected(false);
                state[3].setSelected(true);
                host[0].setSelected(false);
                host[1].setSelected(false);
                host[2].setSelected(false);
                host[3].setSelected(true);
                isJoin[0].setSelected(false);
                isJoin[1].setSelected(false);
                isJoin[2].setSelected(true);
                chooseState = "-1";
                chooseHost="-1";
                chooseIsJoin = "-1";
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the codes as they stand when tapped. With nothing touched, it
                // is ("-1", "-1", "-1").
                EventBus.getDefault().post(new SelectActionsEvent(chooseState,chooseHost,chooseIsJoin));
                dismiss();
            }
        });
        // The close image dismisses without posting, so listeners see no event.
        shaixuan_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every case marks the tapped view as selected, clears its siblings in the same array and
        // records that option's code. The view and the code stay in step.
        switch (v.getId()){
            // `tv_read_can` is `state[0]` but records code "1", so the code does not equal the
            // index.
            case R.id.tv_read_can:
                v.setSelected(true);
                state[1].setSelected(false);
                state[2].setSelected(false);
                state[3].setSelected(false);
                chooseState = "1";
                break;
            case R.id.tv_read_out_date:
                v.setSelected(true);
                state[0].setSelected(false);
                state[2].setSelected(false);
                state[3].setSelected(false);
                chooseState = "0";
                break;
            case R.id.tv_not_start:
                v.setSelected(true);
                state[0].setSelected(false);
                state[1].setSelected(false);
                state[3].setSelected(false);
                chooseState = "2";
                break;
            case R.id.tv_read_all:
                v.setSelected(true);
                state[0].setSelected(false);
                state[1].setSelected(false);
                state[2].setSelected(false);
                chooseState = "-1";

                break;
            // `tv_return_date_1` is `host[0]` and records "0"; the digit in the id is not the
            // code.
            case R.id.tv_return_date_1:
                v.setSelected(true);
                host[1].setSelected(false);
                host[2].setSelected(false);
                host[3].setSelected(false);
                chooseHost = "0";
                break;
            case R.id.tv_return_date_2:
                v.setSelected(true);
                chooseHost = "1";
                host[0].setSelected(false);
                host[2].setSelected(false);
                host[3].setSelected(false);
                break;
            // `tv_return_date_0` sits at `host[2]` and records "2".
            case R.id.tv_return_date_0:
                v.setSelected(true);
                chooseHost="2";
                host[0].setSelected(false);
                host[1].setSelected(false);
                host[3].setSelected(false);
                break;
            case R.id.tv_return_all:
                v.setSelected(true);
                chooseHost = "-1";
                host[0].setSelected(false);
                host[1].setSelected(false);
                host[2].setSelected(false);
                break;
            case R.id.tv_join:
                v.setSelected(true);
                isJoin[1].setSelected(false);
                isJoin[2].setSelected(false);
                chooseIsJoin = "1";
                break;
            case R.id.tv_no_join:
                v.setSelected(true);
                isJoin[0].setSelected(false);
                isJoin[2].setSelected(false);
                chooseIsJoin = "0";
                break;
            case R.id.tv_join_all:
                v.setSelected(true);
                isJoin[0].setSelected(false);
                isJoin[1].setSelected(false);
                chooseIsJoin = "-1";
                break;
            default:break;
        }
    }
    @Override public void onResume() {
        super.onResume();
    }

    /**
     * The window is styled in `onStart` because the dialog and its window exist by then. It spans
     * the full width, wraps its content height and is pinned to the top with a white background.
     * The animation style comes from the `com.telmedex.book` R class.
     */
    @Override public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(com.telmedex.book.R.style.top_dialog_animation);
        }
    }

    @Override public void onDestroyView() {
        // Unbinding after `super` nulls the view fields. The `choose*` codes are plain fields and
        // survive, so a later `onCreateView` can restore the highlights from them.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
