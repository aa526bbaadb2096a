/*
 * Binds each lesson period of a shared PublishBean to a list row, using the periods list at index
 * 1 of the course info in the first service content, whose last entry is shown as an "add period"
 * row. Every getView labels the row by its position, expands only the row equal to currentItem and
 * attaches click handlers. Those handlers change the same list in place, report the new state to
 * the step-2 activity through its static showLayoutHideArea, then call notifyDataSetChanged.
 * currentItem holds the expansion state that rows and handlers share: -2 before the first bind, -1
 * when all rows are collapsed, otherwise a row index. Each bind also adds a fragment through
 * showFragment.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.MFlippedPublishStep2Activity;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PeriodsInfosObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.library.base.BaseFragment;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 课时 item
 * **/
public class OneExpandAdapter extends BaseAdapter{
    /**
     * Starts at -2 so the first bind of row 0 can tell that nothing has been chosen yet and expand
     * that row; -1 means the user collapsed everything.
     */
    private int currentItem = -2;
    private BaseFragment currentFragment;
    private FragmentTransaction ft;
    private TextWatcher textWatcher;
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 500;
    private PhaseObj mPhaseObj;
    private SubjectObj mSubjectObj;
    private String bookId;
    private String bookTitle;
    private String nodeId;
    private int nodeLeafId;
    private String nodeTitle;
    private String testType;
    private PublishBean publishBean;
    public DictObj gradeObj, phaseObj, subjectObj;
    /**
     * The constructor replaces both lists with the caller's list objects, so both sides hold the
     * same lists rather than these empty ones.
     */
    private List<PublishStep2ResouceObj> selectResouceObjs = new ArrayList<>();
    private List<PublishStep2ResouceObj> selectResouceObjsCheckBox = new ArrayList<>();
    private Activity activity;
    private BaseFragment oldFragment = null;
    private Context context;
    private FragmentManager fm;
    /**
     * Set to the list size in the constructor and incremented on every add.
     */
    private int addIdex = 1;
    private List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean> list;
    public static final int CROP_IMG_AVATAR_CODE = 100;
    public static final int CROP_IMG_AVATAR_CODE2 = 106;

    public OneExpandAdapter(Context context, PhaseObj mPhase_Obj, SubjectObj mSubject_Obj, String book_Id, String book_Title,
                            String node_Id, int nodeLeaf_Id, String node_Title, String type, PublishBean publishBean_,
                            DictObj gradeObj, DictObj phaseObj, DictObj subjectObj, List<PublishStep2ResouceObj> selectResouceObjs,
                            List<PublishStep2ResouceObj> selectResouceObjscheckBox, Activity activity, FragmentManager fm) {
        this.context = context;
        this.mPhaseObj = mPhase_Obj;
        this.mSubjectObj = mSubject_Obj;
        this.bookId = book_Id;
        this.bookTitle = book_Title;
        this.nodeId = node_Id;
        this.nodeLeafId = nodeLeaf_Id;
        this.nodeTitle = node_Title;
        this.testType = type;
        this.publishBean = publishBean_;
        this.gradeObj = gradeObj;
        this.phaseObj = phaseObj;
        this.subjectObj = subjectObj;
        this.selectResouceObjs = selectResouceObjs;
        this.selectResouceObjsCheckBox = selectResouceObjscheckBox;
        this.activity = activity;
        this.fm = fm;

        // Requires at least one service content and at least two course-info entries. The adapter
        // keeps this very List object, so changes made through the publishBean path later are seen
        // by getCount and getView; for example, two periods plus the add row give size 3 and
        // addIdex 3.
        list = publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos();
        Log.w("@@##", "+++++++list"+list.size());
        addIdex = list.size();
    }

    @Override
    public int getCount() {
        // The count includes the trailing add row.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when a row is deleted.
        return position;
    }

    private int preCurrentItem = 0;
    private int listItemIdex = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: the holder is built once per inflated view and read back from its tag
        // afterwards.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mfc_publish_step2_item, parent, false);
            holder = new ViewHolder();
            holder.showArea = (RelativeLayout) convertView.findViewById(R.id.layout_showArea);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.name_img = (ImageView) convertView.findViewById(R.id.name_img);
            holder.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
            // The container id comes from a different R class than the rest of the layout ids.
            holder.viewpager = (FrameLayout) convertView.findViewById(com.telmedex.weibo.R.id.viewpager);
            holder.hideArea = (LinearLayout) convertView.findViewById(R.id.layout_hideArea);
            holder.edit_classtime_name=(EditText) convertView.findViewById(R.id.edit_classtime_name);
            holder.edit_resouce=(TextView) convertView.findViewById(R.id.edit_resouce);
            holder.edit_test=(TextView) convertView.findViewById(R.id.edit_test);
            holder.edit_source=(TextView) convertView.findViewById(R.id.edit_source);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean bean =list.get(position);
        // The position is stored on the view because the click listener reads the row from
        // v.getTag(); recycled views get it rewritten on each bind.
        holder.showArea.setTag(position);
        // The label is 1-based, so row 0 reads "课时1".
        holder.tv_name.setText("课时"+(position+1));

        // This holds only on the very first bind, because currentItem never returns to -2.
        if (position == 0 && currentItem == -2) {
            currentItem = 0;
        }

        // Only row 0 shows the delete icon, and the click deletes the row that was tapped.
        if(position==0){
            holder.delete_img.setVisibility(View.VISIBLE);
        }else{
            holder.delete_img.setVisibility(View.INVISIBLE);
        }

        Log.w("@@##", "+++++++position"+position);
        // Runs on every bind, so each scroll or refresh starts and commits a new transaction for
        // this position.
        showFragment(position, true);

        // The last entry becomes the add button: it hides the arrow and the delete icon,
        // overriding the row-0 setting above when only the add row exists.
        if(position==list.size()-1){
            holder.hideArea.setVisibility(View.GONE);
            holder.name_img.setVisibility(View.GONE);
            holder.delete_img.setVisibility(View.GONE);
            holder.tv_name.setText("+添加课时");
            holder.tv_name.setGravity(Gravity.CENTER_HORIZONTAL);
        }else{
            // Only the expanded row shows its fragment container; hideArea stays gone in both
            // cases.
            if (currentItem == position) {
                holder.viewpager.setVisibility(View.VISIBLE);
                holder.hideArea.setVisibility(View.GONE);
                holder.name_img.setImageResource(R.mipmap.fbkc_xlicon);
            } else {
                holder.viewpager.setVisibility(View.GONE);
                holder.hideArea.setVisibility(View.GONE);
                holder.name_img.setImageResource(R.mipmap.fbkc_sqicon);
            }
        }


        holder.delete_img.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                Log.e("@@##", "++++list.size()"+list.size());
                //判断课时的数目是否大于1（最后一项为添加按钮）
                if (list.size() == 2) {
                    Toast.makeText(context, "请至少保留一个课时！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    //如果大于1，删除当前组，然后进行刷新数据
                    publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().remove(position);
                    Log.e("@@##", "++++size"+publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size());
                    MFlippedPublishStep2Activity.showLayoutHideArea(0, publishBean);
                    currentItem =0;
                    notifyDataSetChanged();
                }
            }
        });
        holder.showArea.setOnClickListener(new View.OnClickListener() {//点击收缩或者展开

            @Override
            public void onClick(View v) {
                // Toggle: if currentItem is 1, tapping row 1 gives -1 (collapsed) and tapping row
                // 2 gives 2.
                preCurrentItem = currentItem;
                int tag = (int) v.getTag();
                Log.e("@@##", "++++tag"+tag);
                Log.e("@@##", "++++currentItem"+currentItem);
                if (tag == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = tag;
                }
                listItemIdex = tag;
                // Tapping the add row sets currentItem to its old index, which the new period then
                // takes. For example, with size 3 and tag 2 the new period is inserted at 2 and
                // the add row moves to 3.
                if(tag==list.size()-1){//添加课时
                    Log.e("@@##", "++++here???");
                    PeriodsInfosObj periodsInfosObj=new PeriodsInfosObj();
                    periodsInfosObj.setPeriodName("课时"+addIdex);
                    addIdex++;
                    PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean periodsInfosBean=new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean();
                    // The name uses the size before insertion, so with size 3 it becomes "课时3",
                    // matching the position-based label of row 2.
                    periodsInfosBean.setPeriodName("课时"+list.size());
                    // Each new period starts with one resource entry whose id, source and type are
                    // empty strings.
                    PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean resourceInfoBeans = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean();
                    List<PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean> resourceBeans = new ArrayList<>();
                    PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean resourceBean = new PublishBean.SvcContBean.CourseInfoBean.PeriodsInfosBean.ResourceInfoBean.ResourceBean();
                    resourceBean.setResourceId("");
                    resourceBean.setResourceSource("");
                    resourceBean.setResourceType("");
                    resourceBeans.add(resourceBean);
                    resourceInfoBeans.setResource(resourceBeans);
                    periodsInfosBean.setResourceInfo(resourceInfoBeans);
                    // Inserting at size-1 keeps the add row last.
                    publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().add(publishBean.getSvcCont().get(0).getCourseInfo().get(1).getPeriodsInfos().size()-1, periodsInfosBean);
                    notifyDataSetChanged();
                }
                Log.e("@@##", "++++currentItem"+currentItem);
                // The activity receives the updated currentItem, which is -1 after a collapse.
                MFlippedPublishStep2Activity.showLayoutHideArea(currentItem, publishBean);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }



    /**
     * Takes a fresh transaction from the adapter's FragmentManager and adds the fragment for the
     * position into the row container, tagged with the position as a string.
     * commitAllowingStateLoss commits even after the activity state has been saved, at the cost of
     * that change being dropped on restore.
     */
    private void showFragment(final int position, boolean isRefresh) {
        Log.e("@@##", "+++++++index"+position);
        ft = fm.beginTransaction();
        BaseFragment path = getFragment(position);
        ft.add(com.telmedex.weibo.R.id.viewpager, path, String.valueOf(position));
        ft.commitAllowingStateLoss();
    }
    /**
     * Returns null for every position.
     */
    private BaseFragment getFragment(final int position) {
        Log.e("@@##", "+++++++++getFragment");
        return null;
    }


    /**
     * Caches the row's views so recycled rows skip repeated findViewById lookups.
     */
    private static class ViewHolder {
        private TextView tv_name;
        private ImageView name_img, delete_img;
        private RelativeLayout showArea;
        private LinearLayout hideArea;
        private TextView edit_resouce;
        private EditText edit_classtime_name;
        private TextView edit_test;
        private TextView edit_source;
        private FrameLayout viewpager;
    }
}
