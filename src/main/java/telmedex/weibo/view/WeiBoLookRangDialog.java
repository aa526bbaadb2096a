/*
 * Dialog fragment with a radio group for picking a visibility range, preselecting the range given
 * to newInstance. The range travels in the fragment arguments under see_range, while the change
 * listener is a plain field that is attached only if it was set before the view is created.
 * onViewCreated checks the matching radio button first and installs the listener afterwards, so
 * that initial check does not fire the listener.
 */
package telmedex.weibo.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import butterknife.ButterKnife;

import com.telmedex.weibo.R;

public class WeiBoLookRangDialog extends DialogFragment {

    /**
     * Range codes stored in the see_range argument; onViewCreated maps each one to a single radio
     * button.
     */
    public static final int RANGE_ALL = 0;

    public static final int RANGE_TEACHER = 1;
    public static final int RANGE_STUDENT = 2;

    /**
     * Storing the value in arguments rather than a field keeps it available when the system
     * recreates the fragment.
     */
    public static WeiBoLookRangDialog newInstance(int see_range) {
        Bundle args = new Bundle();
        args.putInt("see_range", see_range);
        WeiBoLookRangDialog fragment = new WeiBoLookRangDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private OnCheckedChangeListener checkListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style only has to be set before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_look_range, container, false);
        // Binding here is paired with the unbind in onDestroyView, so the two calls must stay
        // together.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup dialogRadioGroup = (RadioGroup) view.findViewById(R.id.dialog_radioGroup);
        // A missing argument falls back to RANGE_ALL; any value other than 0, 1 or 2 leaves no
        // button checked.
        int see_range = getArguments().getInt("see_range", RANGE_ALL);
        if (see_range == RANGE_ALL) {
            dialogRadioGroup.check(R.id.rb_all);
        } else if (see_range == RANGE_TEACHER) {
            dialogRadioGroup.check(R.id.rb_teacher);
        } else if (see_range == RANGE_STUDENT) {
            dialogRadioGroup.check(R.id.rb_student);
        }
        if (checkListener != null) {
            dialogRadioGroup.setOnCheckedChangeListener(checkListener);
        }
    }

    /**
     * Must be called before the view is created; a listener set later is stored but never attached
     * to the radio group.
     */
    public void setOnCheckedListener(OnCheckedChangeListener checkedListener) {
        this.checkListener = checkedListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
