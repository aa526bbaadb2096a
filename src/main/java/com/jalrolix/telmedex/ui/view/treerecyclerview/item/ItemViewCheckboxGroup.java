/*
 * Renders an expandable group row in the checkbox tree and loads its children lazily. Binding sets
 * the title, bolds root rows, indents by depth, and shows the select icon from this item's own
 * selection flag and an up or down arrow from its expand state. A click collapses an expanded
 * group or expands a collapsed one that already has children. Otherwise the click requests the
 * next level from the server with request code FUNCM0113, turns each returned node into a nested
 * group or a leaf bean, attaches them as children and expands. The two arrow drawables are loaded
 * once per instance and reused on every bind.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.item;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.PointNodeNewObj;
import com.jalrolix.telmedex.api.model.response.NodeListNewResponse;
import com.jalrolix.telmedex.support.utils.AppUtilInit;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.GroupNodeCheckboxBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeCheckboxBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.factory.ItemHelperFactory;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.UiUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试题树Group
 */
public class ItemViewCheckboxGroup extends TreeItemGroup<GroupNodeCheckboxBean> {

    /**
     * Field initializers run before the constructor body, so nav_up already exists when its bounds
     * are set there.
     */
    private Drawable nav_up = AppUtilInit.getContext().getResources().getDrawable(R.drawable.arrow_up);
    private Drawable nav_down;

    public ItemViewCheckboxGroup(){
        // Bounds must be set because setCompoundDrawables draws each drawable at its current
        // bounds; without them the arrows would not appear.
        nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());

        nav_down = AppUtilInit.getContext().getResources().getDrawable(R.drawable.arrow_down);
        nav_down.setBounds(0, 0, nav_down.getIntrinsicWidth(), nav_down.getIntrinsicHeight());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chapter_detai_checkbox;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, TreeItem selectItem) {
        Log.e("@@##","++++++++ItemViewNewGroup");
        viewHolder.setText(R.id.tv_chapter_content, data.getTitle());
        TextView tv = (TextView) viewHolder.getView(R.id.tv_chapter_content);
        ImageView iv_select = (ImageView) viewHolder.getView(R.id.iv_select);
        View divider = viewHolder.getView(com.pelnevo.pressmart.R.id.divider);
        int level = getLevel();
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tv.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) divider.getLayoutParams();
        // Only root rows (level 0) get fake bold text. The else branch clears it so that a view
        // bound earlier as a root row does not keep the bold.
        if(level==0){
            tv.getPaint().setFakeBoldText(true);
        }else{
            tv.getPaint().setFakeBoldText(false);
        }
        // The indent is 20dp per level, and the divider adds 16dp; a level-1 row at density 2 gets
        // 40px and 72px.
        int dp = 20;
        int px = UiUtil.dpToPx(AppUtilInit.getContext().getResources(), dp);
        params1.leftMargin = level * px;
        params2.leftMargin = level * px + UiUtil.dpToPx(AppUtilInit.getContext().getResources(), 16);
        // Selection comes from this item's own flag rather than the selectItem argument, so
        // several groups can appear checked at once.
        if (isSelect()) {
            tv.setSelected(true);
            iv_select.setImageResource(R.mipmap.btn_blue);
        } else {
            tv.setSelected(false);
            iv_select.setImageResource(R.mipmap.btn_grey);
        }
        // An up arrow marks an open group and a down arrow a closed one; both are shown on the
        // right of the title.
        if (isExpand()) {
            tv.setCompoundDrawables(null, null, nav_up, null); //指定右侧图片
        } else {
            tv.setCompoundDrawables(null, null, nav_down, null); //指定右侧图片
        }
    }

    @Override
    public void onClick(ViewHolder viewHolder) {
        if (isExpand()) {
            // isExpand() is true in this branch, so this toggle always collapses the group.
            setExpand(isExpand() ? false : true);
        } else if (getChildCount() != 0) {
            // Reached only when the group is collapsed and already has children, so this always
            // expands it without a new request.
            setExpand(isExpand() ? false : true);
        } else {
            // 子节点未加载时从服务端获取
            Map<String, Object> map = new HashMap<>();
            // The parentId is this group's own id; book, type and subject are copied from this
            // group's data so that the server returns this node's direct children.
            map.put("bookId", data.getBookId());
            map.put("parentId", data.getId());
            map.put("type", data.getType());
            map.put("subjectId", data.getSubjectId());
            // The raw response string is parsed into a NodeListNewResponse in map and then handled
            // in subscribe.
            RequestCompat.getInstance().setupParams("FUNCM0113", map)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .map(new Function<String, NodeListNewResponse>() {
                        @Override
                        public NodeListNewResponse apply(String s) throws Exception {
                            Log.e("@@##","zhangjie++++++++++sssss"+s);
                            NodeListNewResponse nodeListNewResponse;
                            // The anonymous TypeToken subclass keeps the nested generic type, so
                            // Gson can parse svcCont as a NodeListNewResponse.
                            Type type = new TypeToken<BaseHttpResponse<NodeListNewResponse>>() {
                            }.getType();
                            BaseHttpResponse<NodeListNewResponse> commonResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                            // A null parse result or a missing svcCont is replaced by an empty
                            // response with status "0", so the subscriber never receives null;
                            // whether that counts as success is decided by success().
                            if (commonResponse != null && commonResponse.getSvcCont() != null) {
                                nodeListNewResponse = commonResponse.getSvcCont();
                            } else {
                                nodeListNewResponse = new NodeListNewResponse();
                                nodeListNewResponse.status = "0";
                            }
                            return nodeListNewResponse;
                        }
                    })
                    .subscribe(new Consumer<NodeListNewResponse>() {
                        @Override
                        public void accept(NodeListNewResponse data) throws Exception {
                            // Only a successful, non-empty list changes the tree. In any other
                            // case the group stays collapsed with no children, so the next click
                            // sends the request again. The parameter named data hides the field,
                            // which is why the outer bean is reached through
                            // ItemViewCheckboxGroup.this.
                            if (data.success()) {
                                if ((data.getData()).size() != 0) {
                                    // A raw list, because it mixes group beans and leaf beans.
                                    List list = new ArrayList();
                                    for (PointNodeNewObj item : data.getData()) {
                                        Log.e("@@##","+++111");
                                        // isEnd 0 marks a node that can have children of its own,
                                        // so it becomes a group that can load its own next level
                                        // on click; any other value becomes a leaf.
                                        if (item.getIsEnd() == 0) {
                                            Log.e("@@##","+++222");
                                            // Type, subject, book and unit come from this parent
                                            // group, not from the server item, so every nested
                                            // level keeps the same request context.
                                            GroupNodeCheckboxBean rootClass = new GroupNodeCheckboxBean(item.getId(), item.getTitle(), item.getLeafId(), item.getIsEnd(), ItemViewCheckboxGroup.this.data.getType(), ItemViewCheckboxGroup.this.data.getSubjectId(), ItemViewCheckboxGroup.this.data.getBookId(),ItemViewCheckboxGroup.this.data.getUnitId(),item.getKnowledgePointId());
                                            list.add(rootClass);
                                        } else {
                                            Log.e("@@##","+++333");
                                            // Unlike the group branch, the leaf takes unitId from
                                            // the server item itself.
                                            ItemNodeCheckboxBean rootClass = new ItemNodeCheckboxBean(item.getId(), item.getTitle(), item.getLeafId(), item.getIsEnd(),item.getUnitId(),item.getKnowledgePointId());
                                            list.add(rootClass);
                                        }
                                    }
                                    Log.e("@@##","+++444");
                                    // createItems turns each bean into a tree item with this group
                                    // as parent. The children are set before setExpand(true) so
                                    // that expanding has rows to show.
                                    setChild(ItemHelperFactory.createItems(list, ItemViewCheckboxGroup.this));
                                    Log.e("@@##","+++555");
                                    setExpand(true);
                                    Log.e("@@##","+++666");
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors leave the node collapsed and childless, so a later click repeats
                        // the request.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //error
                        }
                    });
        }
    }

    /**
     * No children are built from the bean up front; onClick adds them after the server replies.
     */
    @Nullable
    @Override
    protected List<TreeItem> initChildList(GroupNodeCheckboxBean data) {
        return null;
    }
}
