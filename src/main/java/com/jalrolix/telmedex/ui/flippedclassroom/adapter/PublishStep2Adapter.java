/*
 * Shows a course's periods as a selectable list whose last row acts as an "add period" entry. The
 * period list is read once from the first service content's second course-info entry of the
 * PublishBean. Clicks edit that nested list through the same getter chain and then call
 * notifyDataSetChanged. currentItem tracks the highlighted row. Each change of selection is
 * reported to MFlippedPublishStep2Activity through its static showLayoutHideArea along with the
 * PublishBean, so both sides must agree on period order.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.MFlippedPublishStep2Activity;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PeriodsInfosObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

import java.util.ArrayList;
import java.util.List;

public class PublishStep2Adapter extends BaseAdapter {
    private Context context;

    /**
     * Backs getCount, getItem and getView; edits in the click handlers go through publishBean's
     * getter chain instead.
     */
    private List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean> list;
    /**
     * Index of the highlighted row. Only that row shows its left marker and delete icon, so a
     * delete click always acts on this index.
     */
    private int currentItem = 0;
    private PhaseObj mPhaseObj;
    private SubjectObj mSubjectObj;
    private String bookId;
    private String bookTitle;
    private String nodeId;
    private String nodeLeafId;
    private String nodeTitle;
    private String testType;
    private int addIdex = 1;

    private PublishBean publishBean;

    public PublishStep2Adapter(Context context, PhaseObj mPhase_Obj, SubjectObj mSubject_Obj, String book_Id, String book_Title, String node_Id, String nodeLeaf_Id, String node_Title, String type, PublishBean publishBean_) {
        this.context = context;
        mPhaseObj = mPhase_Obj;
        mSubjectObj = mSubject_Obj;
        bookId = book_Id;
        bookTitle = book_Title;
        nodeId = node_Id;
        nodeLeafId = nodeLeaf_Id;
        nodeTitle = node_Title;
        testType = type;
        publishBean = publishBean_;

        // Any exception from the nested lookup is swallowed, for example when there are fewer than
        // two course-info entries, and list stays unassigned.
        try {
            //获取课时信息
            list = publishBean_.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos();
        } catch (Exception e) {

        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        private RelativeLayout layout_showArea;
        private View view_left;
        private TextView tv_name;
        private ImageView delete_img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ipad_publish_step2_item, parent, false);
            holder = new ViewHolder();

            holder.layout_showArea = (RelativeLayout) convertView.findViewById(R.id.layout_showArea);
            holder.view_left = convertView.findViewById(R.id.view_left);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean courseInfoObjs = list.get(position);
        // The position is stored on the row so the click handler below can recover which row was
        // tapped, even after the view is recycled.
        holder.layout_showArea.setTag(position);
        // The add row keeps its own label. Every other row is labelled by position, so the third
        // row reads 课时3 whatever name is stored on the period.
        if ("+ 添加课时".equals(courseInfoObjs.getPeriodName())) {
            holder.tv_name.setText("+ 添加课时");
        } else {
            holder.tv_name.setText("课时" + (position + 1));
        }

        // The selected row is drawn blue with its marker and delete icon. All other rows are grey,
        // with the marker and icon invisible but still taking up space.
        if (currentItem == position) {
            holder.view_left.setVisibility(View.VISIBLE);
            holder.delete_img.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(Color.parseColor("#1c89fe"));
        } else {
            holder.view_left.setVisibility(View.INVISIBLE);
            holder.delete_img.setVisibility(View.INVISIBLE);
            holder.tv_name.setTextColor(Color.parseColor("#666666"));
        }




        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("@@##", "++++list.size()" + list.size());
                Log.e("@@##", "++++currentItem" + currentItem);
                Log.e("@@##", "++++size" + publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size());
                // The list holds the periods plus the trailing add row, so a size of 2 means only
                // one period is left, and deletion is refused with a toast.
                if (list.size() == 2) {
                    Toast.makeText(context, "请至少保留一个课时！", Toast.LENGTH_SHORT).show();
                } else {
                    // After removal, the activity is given the same index for its caches and then
                    // told to show period 0, matching the reset of currentItem.
                    publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().remove(currentItem);
                    MFlippedPublishStep2Activity.removePeriodCaches(currentItem);
                    Log.e("@@##", "++++size" + publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size());
                    MFlippedPublishStep2Activity.showLayoutHideArea(0, publishBean);
                    currentItem = 0;
                    notifyDataSetChanged();
                }
            }
        });
        holder.layout_showArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                Log.e("@@##", "++++tag" + tag);
                Log.e("@@##", "++++list.size()-1" + (list.size() - 1));
                // Only a tap on the last row, the add entry, creates a period. Every tap then
                // falls through and selects the tapped index.
                if (tag == list.size() - 1) {
                    Log.e("@@##", "++++here???");
                    // A tag of 10 means ten periods already sit before the add row, so the list is
                    // capped at ten periods.
                    if (tag == 10) {
                        Toast.makeText(context, "很抱歉，最多只能十个课时！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // num equals the number of the new period. With two periods plus the add row,
                    // num is 3 and the new period is named 第三讲.
                    int num = list.size();
                    String str = "";
                    if (num == 1) {
                        str = "第一讲";
                    } else if (num == 2) {
                        str = "第二讲";
                    } else if (num == 3) {
                        str = "第三讲";
                    } else if (num == 4) {
                        str = "第四讲";
                    } else if (num == 5) {
                        str = "第五讲";
                    } else if (num == 6) {
                        str = "第六讲";
                    } else if (num == 7) {
                        str = "第七讲";
                    } else if (num == 8) {
                        str = "第八讲";
                    } else if (num == 9) {
                        str = "第九讲";
                    } else if (num == 10) {
                        str = "第十讲";
                    }

                    PeriodsInfosObj mPeriodsInfos = new PeriodsInfosObj();
                    addIdex++;

                    PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean periodsInfos = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean();
                    periodsInfos.setPeriodName(str);

                    //同步资源
                    PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean resourceInfoBeans = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean();
                    // Each new period starts with one resource whose id, source and type are empty
                    // strings. PublishStep2PhoneAdapter reads an empty type as "not yet uploaded".
                    List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean> resourceBeans = new ArrayList<>();
                    PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean resourceBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean();
                    resourceBean.setResourceId("");
                    resourceBean.setResourceSource("");
                    resourceBean.setResourceType("");
                    resourceBeans.add(resourceBean);
                    resourceInfoBeans.setResource(resourceBeans);

                    periodsInfos.setResourceInfo(resourceInfoBeans);
                    // Inserting at size()-1 places the period before the add row and pushes the
                    // add row down one. For example, with 3 rows, tapping tag 2 inserts at 2 and
                    // the add row moves to 3.
                    publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().add(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size() - 1, periodsInfos);
                    notifyDataSetChanged();
                }
                // After an add, tag points at the newly inserted period, so the new period becomes
                // the selection.
                currentItem = tag;
                Log.e("@@##", "++++currentItem" + currentItem);
                MFlippedPublishStep2Activity.showLayoutHideArea(currentItem, publishBean);

                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
