/*
 * Renders each school in a selection list as one styled line: the school name, four spaces, then
 * its province, city and area names run together with no separator. The public selectSchoolObj
 * field decides which row is highlighted, and rows are matched by school id. The caller must set
 * that field before the list binds, or refresh the rows after changing it. Styling is done with
 * spans on a single TextView, and the same view carries the selected flag.
 */
package com.jalrolix.telmedex.ui.register;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.model.entity.SchoolObj;

import java.util.List;

public class SelectSchoolAdapter extends BaseQuickAdapter<SchoolObj, BaseViewHolder> {

    /**
     * The row whose school id equals this object's id is highlighted, and null means no row is.
     * The comparison calls getSchoolId().equals, so the selected object's id must not be null.
     */
    public SchoolObj selectSchoolObj;

    private List<SchoolObj> data;

    public SelectSchoolAdapter(List<SchoolObj> data) {
        super(R.layout.item_school_select, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SchoolObj schoolObj) {
        // This plain name stays on screen only when the school name is empty, because every
        // non-empty name is replaced below by the styled line. In that case the location parts are
        // not shown at all.
        baseViewHolder.setText(R.id.tv_content, schoolObj.getSchoolName());

        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_content);

        // Builds the full line. Any empty location part is skipped, and the parts that remain are
        // joined with no separator.
        StringBuilder area = new StringBuilder();
        if (!TextUtils.isEmpty(schoolObj.getSchoolName())) {
            // The four spaces separate the name from the location, and they fall inside the gray
            // 12dp range set below.
            area.append(schoolObj.getSchoolName()).append("    ");
        }
        if (!TextUtils.isEmpty(schoolObj.getProvinceName())) {
            area.append(schoolObj.getProvinceName());
        }
        if (!TextUtils.isEmpty(schoolObj.getCityName())) {
            area.append(schoolObj.getCityName());
        }
        if (!TextUtils.isEmpty(schoolObj.getAreaName())) {
            area.append(schoolObj.getAreaName());
        }
        // The name range, from 0 to the name's length, gets 14dp dark text and the rest gets 12dp
        // gray. Example: name "ABC" with province "P" and city "C" gives "ABC    PC", length 9, so
        // the spans cover 0–3 and 3–9. The true flag makes both sizes dip-based.
        if (!TextUtils.isEmpty(schoolObj.getSchoolName())) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(area);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), schoolObj.getSchoolName().length(), area.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), schoolObj.getSchoolName().length(), area.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }

        // The selected row colours both ranges #1c89fe and keeps the 14/12 sizes, while other rows
        // get the dark/gray styling. The flag and the spans are set on every bind because a
        // recycled holder still carries the previous row's text and selection.
        if (selectSchoolObj != null && selectSchoolObj.getSchoolId().equals(schoolObj.getSchoolId())) {
            baseViewHolder.getView(R.id.tv_content).setSelected(true);
            if (!TextUtils.isEmpty(schoolObj.getSchoolName())) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(area);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1c89fe")), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), schoolObj.getSchoolName().length(), area.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1c89fe")), schoolObj.getSchoolName().length(), area.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        } else {
            baseViewHolder.getView(R.id.tv_content).setSelected(false);
            if (!TextUtils.isEmpty(schoolObj.getSchoolName())) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(area);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, schoolObj.getSchoolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), schoolObj.getSchoolName().length(), area.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), schoolObj.getSchoolName().length(), area.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        }
    }

}
