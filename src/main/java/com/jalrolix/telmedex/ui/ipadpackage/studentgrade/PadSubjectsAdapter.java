/*
 * Binds a list of SubjectObj items to list rows through BaseQuickAdapter, which calls convert once
 * for each row it shows. Each row gets the subject's name as text and an icon picked by comparing
 * that name with a fixed set of strings. The row's container is marked selected only when the
 * item's id equals the adapter's stored subjectId. The caller sets that id with setSubjectId, and
 * rows change only when they are bound again.
 */
package com.jalrolix.telmedex.ui.ipadpackage.studentgrade;

import android.widget.LinearLayout;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SubjectObj;

import java.util.List;

public class PadSubjectsAdapter extends BaseQuickAdapter<SubjectObj, BaseViewHolder> {

    /**
     * Id of the highlighted subject, compared with SubjectObj.getSubjectId by equals; while it is
     * null no row is selected.
     */
    private String subjectId;

    public PadSubjectsAdapter(int layoutResId, List<SubjectObj> data) {
        super(layoutResId, data);

    }

    public String getSubjectId() {
        return subjectId;
    }

    /**
     * Only stores the id; rows that are already bound keep their old selected state until convert
     * runs for them again, for example after the adapter is told its data changed.
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Every view property set here is set on every path, because a holder that is reused keeps
     * whatever icon and selected state its previous item left on it.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubjectObj gradeDetailObj) {
        baseViewHolder.setText(R.id.tv_subject_name, gradeDetailObj.getSubjectName());
        // Matching is exact string equality with the literal first, so a null name fails every
        // test without throwing and falls through to the default icon at the end.
        if ("语文".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_yuwen);
        } else if ("数学".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_shuxue);
        } else if ("英语".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_yingyu);
        } else if ("物理".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_wuli);
        } else if ("化学".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_huaxue);
        } else if ("生物".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_shengwu);
        } else if ("地理".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_dili);
        } else if ("历史".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_lishi);
        } else if ("政治".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_zhengzhi);
        } else if ("音乐".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_yinyue);
        } else if ("美术".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_meishu);
        } else if ("品德与社会".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_pinshe);
        } else if ("科学".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_kexue);
        } else if ("体育".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_tiyu);
        } else if ("校本科目".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_xiaoben);
        } else if ("信息技术".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_xinxi);
        } else if ("体育活动".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_tihuo);
        } else if ("思想品德".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_sixiang);
        } else if ("数学活动".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_sxhd);
        } else if ("书法".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_shufa);
        } else if ("时代教育在线".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_ejiao);
        } else if ("品德社会".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_shehui);
        } else if ("品德生活".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_shenghuo);
        } else if ("阅读".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_yuedu);
        } else if ("综合实践".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_shijian);
        } else if ("道德与法治".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_daode);
        } else if ("通用技术".equals(gradeDetailObj.getSubjectName())) {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_tongyong);
        } else {
            baseViewHolder.setImageResource(R.id.icon_subject, R.drawable.selector_grade_tongyong);
        }
        // getView's result is assigned to a LinearLayout, so the row layout must declare
        // ll_subject as a LinearLayout or this line throws ClassCastException.
        LinearLayout ll_subject = baseViewHolder.getView(R.id.ll_subject);
        // The null check comes first so that a missing selection clears every row. For example,
        // with subjectId "3", only the row whose item id is "3" is selected, and every other row
        // is set back to unselected. The false branch matters because a reused holder would
        // otherwise stay selected.
        if (subjectId != null && subjectId.equals(gradeDetailObj.getSubjectId())) {
            ll_subject.setSelected(true);
        } else {
            ll_subject.setSelected(false);
        }
    }
}
