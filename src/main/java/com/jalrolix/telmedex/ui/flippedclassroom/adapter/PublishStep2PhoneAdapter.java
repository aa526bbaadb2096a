/*
 * Renders a course's periods as collapsible rows for the phone layout. Each row summarizes whether
 * the period's name, synchronized resource, test paper and extension material are filled in:
 * filled fields show a value or count in dark text, empty ones a placeholder in light grey.
 * Binding assumes every bean carries a non-null ResourceInfo. The caller sets selectBean and
 * refreshes. The row whose period name equals selectBean's is expanded, highlighted and given
 * child-click targets, while all other rows stay collapsed.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PublishStep2PhoneAdapter extends BaseQuickAdapter<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean, BaseViewHolder> {
    /**
     * Matched by period name rather than identity, so every row sharing that name expands. Null
     * collapses all rows.
     */
    public PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean selectBean;

    public PublishStep2PhoneAdapter(int layoutResId, List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean periodsInfosBean) {
        Log.e("@@##", "++++++here???");
        // The label comes from the adapter position, not the stored name, so it renumbers after
        // inserts and deletions.
        baseViewHolder.setText(R.id.tv_name, "课时" + (baseViewHolder.getAdapterPosition() + 1));
        baseViewHolder.setText(R.id.edit_classtime_name, periodsInfosBean.getPeriodName() == null ? "选填项，请输入课时名称" : periodsInfosBean.getPeriodName());

        //判断课时名称是否填写
        if (periodsInfosBean.getPeriodName() != null && !"".equals(periodsInfosBean.getPeriodName())) {
            baseViewHolder.setText(R.id.edit_classtime_name, "".equals(periodsInfosBean.getPeriodName()) ? "选填项，请输入课时名称" : periodsInfosBean.getPeriodName());
            baseViewHolder.setTextColor(R.id.edit_classtime_name, Color.parseColor("#333333"));
        } else {
            // A null or empty name both show the placeholder in grey.
            baseViewHolder.setText(R.id.edit_classtime_name, "选填项，请输入课时名称");
            baseViewHolder.setTextColor(R.id.edit_classtime_name, Color.parseColor("#cccccc"));
        }



        //判断是否上传了同步资源
        if (periodsInfosBean.getResourceInfo().getResource() == null || periodsInfosBean.getResourceInfo().getResource().size() == 0) {
            baseViewHolder.setText(R.id.edit_resouce, "请上传同步资源，只可上传一个");
            baseViewHolder.setTextColor(R.id.edit_resouce, Color.parseColor("#cccccc"));
        } else {
            // When resources exist, only the first one's type decides. An empty type, which
            // PublishStep2Adapter gives new periods, still reads as not uploaded; otherwise the
            // text reports exactly one upload.
            baseViewHolder.setText(R.id.edit_resouce, "".equals(periodsInfosBean.getResourceInfo().getResource().get(0).getResourceType()) ? "请上传同步资源，只可上传一个" : "已上传1个同步资源");
            if ("".equals(periodsInfosBean.getResourceInfo().getResource().get(0).getResourceType())) {
                baseViewHolder.setTextColor(R.id.edit_resouce, Color.parseColor("#cccccc"));
            } else {
                baseViewHolder.setTextColor(R.id.edit_resouce, Color.parseColor("#333333"));
            }

        }
        Log.e("@@##", "+++++++111");

        //判断是否上传了同步试题
        if (periodsInfosBean.getResourceInfo().getPaper() == null) {
            Log.e("@@##", "+++++++222");
            baseViewHolder.setText(R.id.edit_test, "选填项，请上传同步试题");
            baseViewHolder.setTextColor(R.id.edit_test, Color.parseColor("#cccccc"));
        } else if (periodsInfosBean.getResourceInfo().getPaper().getPaperDetails() == null || periodsInfosBean.getResourceInfo().getPaper().getPaperDetails().size() == 0) {
            Log.e("@@##", "+++++++333");
            baseViewHolder.setText(R.id.edit_test, "选填项，请上传同步试题");
            baseViewHolder.setTextColor(R.id.edit_test, Color.parseColor("#cccccc"));
        } else {
            // With details present, an empty first questionId shows the placeholder. Otherwise the
            // count is the number of details, so 3 details give 已上传3个试题. The colour is dark in
            // both cases.
            baseViewHolder.setText(R.id.edit_test, "".equals(periodsInfosBean.getResourceInfo().getPaper().getPaperDetails().get(0).getQuestionId()) ? "选填项，请上传同步试题" : "已上传" + periodsInfosBean.getResourceInfo().getPaper().getPaperDetails().size() + "个试题");
            baseViewHolder.setTextColor(R.id.edit_test, Color.parseColor("#333333"));
        }

        //判断是否上传了拓展资源
        if (periodsInfosBean.getResourceInfo().getMaterial() == null) {
            Log.e("@@##", "+++++++444");
            baseViewHolder.setText(R.id.edit_source, "选填项，请上传拓展资源");
            baseViewHolder.setTextColor(R.id.edit_source, Color.parseColor("#cccccc"));
        } else if (periodsInfosBean.getResourceInfo().getMaterial() != null && periodsInfosBean.getResourceInfo().getMaterial().size() == 0) {
            baseViewHolder.setText(R.id.edit_source, "选填项，请上传拓展资源");
            baseViewHolder.setTextColor(R.id.edit_source, Color.parseColor("#cccccc"));
        } else {
            // Material follows the same rule as the test paper. The first resourceId decides
            // placeholder versus count, and the colour is then corrected below to grey when that
            // id is empty.
            baseViewHolder.setText(R.id.edit_source, "".equals(periodsInfosBean.getResourceInfo().getMaterial().get(0).getResourceId()) ? "选填项，请上传拓展资源" : "已上传" + periodsInfosBean.getResourceInfo().getMaterial().size() + "个拓展资源");
            baseViewHolder.setTextColor(R.id.edit_source, Color.parseColor("#333333"));
            if ("".equals(periodsInfosBean.getResourceInfo().getMaterial().get(0).getResourceId())) {
                baseViewHolder.setTextColor(R.id.edit_source, Color.parseColor("#cccccc"));
            } else {
                baseViewHolder.setTextColor(R.id.edit_source, Color.parseColor("#333333"));
            }
        }

        // Collapsed by default; only the selected branch below reopens it.
        baseViewHolder.getView(R.id.layout_hideArea).setVisibility(View.GONE);
        //添加课时
        if ("+ 添加课时".equals(periodsInfosBean.getPeriodName())) {
            // The add row hides its arrow icon and replaces the position label set above.
            baseViewHolder.getView(R.id.name_img).setVisibility(View.GONE);
            baseViewHolder.setText(R.id.tv_name, "+ 添加课时");
        }

        // Child clicks are registered only on the selected row, so editing, uploading and deleting
        // are reachable only after a row is selected.
        if (selectBean != null && selectBean.getPeriodName().equals(periodsInfosBean.getPeriodName())) {
            baseViewHolder.getView(R.id.layout_hideArea).setVisibility(View.VISIBLE);
            baseViewHolder.setTextColor(R.id.tv_name, Color.parseColor("#1c89fe"));
            baseViewHolder.setImageResource(R.id.name_img, R.mipmap.fbkc_sqicon);
            baseViewHolder.getView(R.id.delete_img).setVisibility(View.VISIBLE);

            // Re-shows name_img and tv_name, since the add-row branch may have hidden them on a
            // recycled holder.
            baseViewHolder.getView(R.id.name_img).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.tv_name).setVisibility(View.VISIBLE);

            baseViewHolder.addOnClickListener(R.id.tv_name);
            baseViewHolder.addOnClickListener(R.id.name_img);
            baseViewHolder.addOnClickListener(R.id.delete_img);
            baseViewHolder.addOnClickListener(R.id.edit_classtime_name);
            baseViewHolder.addOnClickListener(R.id.rl_resouce);
            baseViewHolder.addOnClickListener(R.id.edit_test);
            baseViewHolder.addOnClickListener(R.id.edit_source);
        } else {
            baseViewHolder.getView(R.id.layout_hideArea).setVisibility(View.GONE);
            baseViewHolder.setTextColor(R.id.tv_name, Color.parseColor("#333333"));
            baseViewHolder.setImageResource(R.id.name_img, R.mipmap.fbkc_xlicon);
            baseViewHolder.getView(R.id.delete_img).setVisibility(View.GONE);
        }
    }

}
