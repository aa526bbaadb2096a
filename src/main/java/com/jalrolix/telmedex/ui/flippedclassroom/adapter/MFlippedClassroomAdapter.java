/*
 * Binds a flipped-classroom course summary to a row. The row shows course name, creation time, an
 * index line, a type and period line, the class names, and a distribution-status icon. Every text
 * view is set on each bind, so recycled rows do not keep old text.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.FlippedClassroomListObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.common.utils.Utils;

import java.util.List;

public class MFlippedClassroomAdapter extends BaseQuickAdapter<FlippedClassroomListObj, BaseViewHolder> {
    public MFlippedClassroomAdapter(int layoutResId, List<FlippedClassroomListObj> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FlippedClassroomListObj acObj) {

        baseViewHolder.setText(R.id.tv_bookname,acObj.getCourseName());
        baseViewHolder.setText(R.id.tv_date,acObj.getCreateTime());
        // The attribute name wins. Knowledge point names are shown only when the first index's
        // attribute name is empty, and they are joined with two spaces. When the list is null or
        // empty, tv_content is cleared.
        baseViewHolder.setText(com.dovar.dtoast.R.id.tv_content, "");
        if (acObj.getIndex()!=null && acObj.getIndex().size()!=0) {
            // An attribute name equal to "" counts as absent, and only then is the knowledge-point
            // branch tried.
            if (!"".equals(acObj.getIndex().get(0).getAttributeName())) {
                baseViewHolder.setText(com.dovar.dtoast.R.id.tv_content, acObj.getIndex().get(0).getAttributeName());
            } else if (!"".equals(acObj.getIndex().get(0).getKnowledgePointName())) {
                String result = "";
                for (int i = 0; i < acObj.getIndex().size(); i++) {
                    // The first name starts the result and later ones are added after two spaces,
                    // so the names "a" and "b" give "a  b".
                    if ("".equals(result)) {
                        result = acObj.getIndex().get(i).getKnowledgePointName();
                    } else {
                        result = result + "  " + acObj.getIndex().get(i).getKnowledgePointName();
                    }
                }
                baseViewHolder.setText(com.dovar.dtoast.R.id.tv_content, result);
            }
        }

        String  cell_time = "";
        // Course type "1" and "2" pick different labels, each followed by the period count plus
        // "课时" and the subject name. Any other type leaves the line empty.
        if ("1".equals(acObj.getCourseType())){
            cell_time = "同步课程"+"    "+acObj.getCoursePeriods()+"课时"+"    "+acObj.getSubjectName();

        }else if ("2".equals(acObj.getCourseType())){
            cell_time = "专题课程"+"    "+acObj.getCoursePeriods()+"课时"+"    "+acObj.getSubjectName();
        }
        baseViewHolder.setText(R.id.tv_time,cell_time);

        String result = "";
        // Each class name is added after two spaces, including the first, so the classes "A" and
        // "B" give "  A  B". A null list gives an empty string.
        if(acObj.getClasses() != null){
            for (int i = 0; i < acObj.getClasses().size(); i++){
                result = result+"  "+acObj.getClasses().get(i).getClassName();
            }
        }
        baseViewHolder.setText(R.id.tv_classname,result);

        // Utils.isPad2 chooses between two icon sets. In both sets statuses "1" and "2" share one
        // icon and "3" has its own. Any other status leaves iv_fengfa as it was.
        if (Utils.isPad2(mContext)) {
            if ("1".equals(acObj.getStatus())) {
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.icon_weifenfa);
            } else if ("2".equals(acObj.getStatus())) {
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.icon_weifenfa);
            } else if ("3".equals(acObj.getStatus())) {
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.icon_yifenfa);
            }
        } else {
            if ("1".equals(acObj.getStatus())) {
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.fzkt_wffbk);
            } else if ("2".equals(acObj.getStatus())) {
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.fzkt_wffbk);
            } else if ("3".equals(acObj.getStatus())) {
                baseViewHolder.setImageResource(R.id.iv_fengfa, R.mipmap.fzkt_yffbk);
            }
        }

    }
}
