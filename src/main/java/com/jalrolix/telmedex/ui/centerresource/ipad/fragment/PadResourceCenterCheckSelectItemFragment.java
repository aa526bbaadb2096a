/*
 * Builds a filter panel as a three-column grid of fifteen criterion labels. Tapping a row's select
 * text opens a modal dialog with a grid of options, and picking one writes the matching label from
 * datas back into that TextView. txtVisible switches the adapter's count between 6 and 13 and
 * updates its own caption to match. The reset and finish buttons only log a line and show a toast.
 * Views come from ButterKnife in onCreateView, and setupView must run before initListener because
 * the listeners use workNoticeTeachAdapter.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.CheckSelectDialogAdapter;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadResourceCenterCheckSelectItemFragmentAdapter;
import com.dou361.dialogui.DialogUIUtils;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;

import java.util.ArrayList;

public class PadResourceCenterCheckSelectItemFragment extends BaseFragment implements IEventBus, View.OnClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.txt_visible)
    TextView txtVisible;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    /**
     * Starts at 6 and only ever takes the values 6 or 13 through the txtVisible toggle.
     */
    private int count = 6;
    PadResourceCenterCheckSelectItemFragmentAdapter workNoticeTeachAdapter;
    ArrayList<String> data;

    public static PadResourceCenterCheckSelectItemFragment newInstance() {
        return new PadResourceCenterCheckSelectItemFragment();
    }
    /**
     * Static, so it always refers to the dialog built by the most recent showDialog2 call. The
     * close button dismisses through it.
     */
    private static AlertDialog payDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_resource_check_select_item_pad, container, false);
        // Binding must happen before setupView and initListener, which read recyclerView,
        // txtVisible and the buttons.
        ButterKnife.bind(this, view);
        setupView();
        initListener();
        return view;
    }

    private void initListener() {
        txtVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the initial 6, the first tap sets 13 and the caption to collapse. A second
                // tap restores 6 and the "see more" caption. Any other value of count matches
                // neither branch and does nothing.
                if (count<=6){
                    count = 13;
                    workNoticeTeachAdapter.setCount(count);
                    txtVisible.setText("收起");
                }else if (count==13){
                    count =6;
                    workNoticeTeachAdapter.setCount(count);
                    txtVisible.setText("查看更多");
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("state", "您点击了重置.....");
                Toast.makeText(getContext(), "您点击了重置....", Toast.LENGTH_SHORT).show();
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("state", "您点击了完成.....");
                Toast.makeText(getContext(), "您点击了完成....", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initData() {
    }


    @Override
    public void onClick(View v) {

    }

    private void setupView() {
        // With three columns, the fifteen labels below form five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        ArrayList<String> lists = new ArrayList<>();
        lists.add("学段");
        lists.add("年级");
        lists.add("学科");
        lists.add("资源格式");
        lists.add("教材版本");
        lists.add("教材册名");
        lists.add("教材名称");
        lists.add("资源体系");
        lists.add("章节/知识点");
        lists.add("学习水平");
        lists.add("资源分类");
        lists.add("应用分类");
        lists.add("分享状态");
        lists.add("出版状态");
        lists.add("创建时间");
        // The callback hands over the TextView of the tapped row, so showDialog2 knows which row's
        // text to overwrite.
        workNoticeTeachAdapter = new PadResourceCenterCheckSelectItemFragmentAdapter(getContext(), lists, new PadResourceCenterCheckSelectItemFragmentAdapter.ClickItemListener() {
            @Override
            public void clickItem(TextView txtSelect) {
                showDialog2(txtSelect);
            }
        });
        recyclerView.setAdapter(workNoticeTeachAdapter);
    }

    private void initDialogView() {
        View dialogView = View.inflate(getContext(), R.layout.pad_fragment_dialog, null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.r_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        data = new ArrayList<>();
        // Loop i from 0 to 4 yields five entries, for example i = 2 gives "学生" + "2" + "1", that
        // is "学生21".
        for (int i = 0; i < 5; i++) {
            data.add("学生" + i + "1");
        }
        CheckSelectDialogAdapter dialogAdapter = new CheckSelectDialogAdapter(getContext());
        recyclerView.setAdapter(dialogAdapter);
        dialogAdapter.setOnItemClickListener(new CheckSelectDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dialogAdapter.setCount(position);
            }
        });
        DialogUIUtils.showCustomAlert(getContext(), dialogView, Gravity.CENTER,
                true, true).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**
     * Option labels written into the selected row. A dialog item position is used directly as the
     * index, so it must be below 6.
     */
    private String[] datas = {"学生","老师","主任","班长","学习委员","校长"};

    private void showDialog(){
        initDialogView();
    }

    private void showDialog2(TextView txtSelect){
        // A new dialog is created on every call.
        payDialog = new AlertDialog.Builder(getContext()).create();
        // Back press and outside taps will not close it, so img_close is the only way out.
        payDialog.setCancelable(false);
        Window window = payDialog.getWindow();
        // show() runs before setContentView because the AlertDialog installs its own content when
        // first shown. Setting the layout afterwards replaces that content with
        // pad_fragment_dialog.
        payDialog.show();
        if (window!=null){
            window.setContentView(R.layout.pad_fragment_dialog);
            RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.r_view);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
            // This replaces the fragment's data list on every dialog opening.
            data = new ArrayList<>();

            for (int i = 0; i < 5; i++) {
                data.add("学生" + i + "1");
            }
            CheckSelectDialogAdapter dialogAdapter = new CheckSelectDialogAdapter(getContext());
            recyclerView.setAdapter(dialogAdapter);
            dialogAdapter.setOnItemClickListener(new CheckSelectDialogAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // For example, position 3 writes "班长" into the row that opened the dialog. The
                    // adapter then receives the same position through setCount.
                    txtSelect.setText(datas[position]);
                    dialogAdapter.setCount(position);
                }
            });
            // Looked up in the dialog window, not the fragment view, because it belongs to
            // pad_fragment_dialog.
            ImageView imgClose = (ImageView) window.findViewById(R.id.img_close);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDialog.dismiss();
                }
            });
        }
    }
}
