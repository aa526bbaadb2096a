package com.jalrolix.telmedex.ui.homeworknotice.teach;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolix.telmedex.teacher.R;
import com.library.model.entity.ClassObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级按钮：id 在 classIds 中的班级显示为选中
 */
public class ClassItemAdapter extends BaseQuickAdapter<ClassObj, BaseViewHolder> {

    /**
     * 选中的班级 id（字符串形式）；改动后需通知刷新
     */
    public List<String> classIds = new ArrayList<>();

    public ClassItemAdapter(int layoutResId, List<ClassObj> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClassObj classObj) {
        baseViewHolder.setText(R.id.btn_className, classObj.getClassName());
        TextView button = baseViewHolder.getView(R.id.btn_className);
        boolean selected = classIds.contains(String.valueOf(classObj.getClassId()));
        button.setSelected(selected);
        if (selected) {
            button.setTextColor(mContext.getResources().getColor(com.veldero.R.color.white));
            button.setBackgroundResource(com.telmedex.weibo.R.drawable.selector_common_button_blue);
        } else {
            button.setTextColor(mContext.getResources().getColor(com.veldero.R.color.colorPrimary));
            button.setBackgroundResource(R.drawable.selector_common_button_noblue);
        }
    }
}
