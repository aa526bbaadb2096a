/*
 * Grid adapter for news categories that keeps its own list of selected categories apart from the
 * displayed data. The dialog calls addNewsType when a name is tapped, reset empties the selection,
 * and convert marks each row selected when its category ID is in that list, so the list holds the
 * user's choice.
 */
package com.jalrolix.telmedex.ui.schoolnews;

import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.NewsTypeObj;

import java.util.ArrayList;
import java.util.List;

public class SchoolNewsTypeAdapter extends BaseQuickAdapter<NewsTypeObj, BaseViewHolder> {

    /**
     * Selected categories, matched by getNewsTypeID rather than object identity; returned live by
     * getNewsTypeList.
     */
    private List<NewsTypeObj> newsTypeList = new ArrayList<>();

    public SchoolNewsTypeAdapter(List<NewsTypeObj> datas) {
        super(R.layout.item_school_news_type, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsTypeObj newsTypeObj) {
        // Registers tv_name for child clicks, which is what makes the dialog's
        // OnItemChildClickListener fire for this row.
        baseViewHolder.addOnClickListener(R.id.tv_name);

        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        tv_name.setText(newsTypeObj.getNewsTypeName());
        // Both branches are needed because recycled rows may carry the selected state of an
        // earlier category.
        if (isExist(newsTypeObj)) {
            if (!tv_name.isSelected()) {
                tv_name.setSelected(true);
            }
        } else {
            if (tv_name.isSelected()) {
                tv_name.setSelected(false);
            }
        }
    }

    public List<NewsTypeObj> getNewsTypeList() {
        return newsTypeList;
    }

    private boolean isExist(NewsTypeObj newsTypeObj) {
        boolean isExist = false;
        for (NewsTypeObj NewsType : newsTypeList) {
            if (NewsType.getNewsTypeID() == newsTypeObj.getNewsTypeID()) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Toggles membership by ID: with [3] selected, tapping 5 gives [3, 5] and tapping 3 then gives
     * [5]. The loop breaks right after remove, so iteration does not continue over the changed
     * list.
     */
    public void addNewsType(NewsTypeObj newsTypeObj) {
        boolean isExist = false;
        for (NewsTypeObj NewsType : newsTypeList) {
            if (NewsType.getNewsTypeID() == newsTypeObj.getNewsTypeID()) {
                newsTypeList.remove(NewsType);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            newsTypeList.add(newsTypeObj);
        }
    }

    public void clearNewsTypeList() {
        newsTypeList.clear();
    }

}
