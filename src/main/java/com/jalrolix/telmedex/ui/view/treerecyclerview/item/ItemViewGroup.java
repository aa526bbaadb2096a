/*
 * Renders an expandable group row of the tree and fetches its children on demand. Binding sets the
 * title, bolds root rows, indents by depth, highlights the row only when it equals the caller's
 * selected item, and picks an up or down arrow from the expand state. A click collapses an open
 * group, expands a closed one that already has children, or else sends request FUNCM0113 and
 * builds nested GroupNodeBean or leaf ItemNodeBean children from the reply before expanding.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.item;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.api.model.response.NodeListResponse;
import com.jalrolix.telmedex.support.utils.AppUtilInit;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.GroupNodeBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeBean;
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
public class ItemViewGroup extends TreeItemGroup<GroupNodeBean> {

    /**
     * Initialized before the constructor body runs, so nav_up is ready when its bounds are set
     * below.
     */
    private Drawable nav_up = AppUtilInit.getContext().getResources().getDrawable(R.drawable.arrow_up);
    private Drawable nav_down;

    public ItemViewGroup(){
        // setCompoundDrawables uses each drawable's current bounds, so both arrows need their
        // intrinsic size set here.
        nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());

        nav_down = AppUtilInit.getContext().getResources().getDrawable(R.drawable.arrow_down);
        nav_down.setBounds(0, 0, nav_down.getIntrinsicWidth(), nav_down.getIntrinsicHeight());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chapter_detai;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, TreeItem selectItem) {
        viewHolder.setText(R.id.tv_chapter_content, data.getTitle());
        TextView tv = (TextView) viewHolder.getView(R.id.tv_chapter_content);
        View divider = viewHolder.getView(com.pelnevo.pressmart.R.id.divider);
        // Depth drives both the bold root style and the indent below.
        int level = getLevel();
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tv.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) divider.getLayoutParams();
        // Only level-0 rows are bold; the else branch resets the paint so that a view reused from
        // a root row loses the bold.
        if(level==0){
            tv.getPaint().setFakeBoldText(true);
        }else{
            tv.getPaint().setFakeBoldText(false);
        }
        // A level-3 row at density 2 gets a 120px text margin and a 152px divider margin.
        int dp = 20;
        int px = UiUtil.dpToPx(AppUtilInit.getContext().getResources(), dp);
        params1.leftMargin = level * px;
        params2.leftMargin = level * px + UiUtil.dpToPx(AppUtilInit.getContext().getResources(), 16);
        // Single-selection display: only the item equal to the caller's selected item is
        // highlighted.
        if (equals(selectItem)) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
        // An up arrow marks an open group and a down arrow a closed one.
        if (isExpand()) {
            tv.setCompoundDrawables(null, null, nav_up, null); //指定右侧图片
        } else {
            tv.setCompoundDrawables(null, null, nav_down, null); //指定右侧图片
        }
    }

    @Override
    public void onClick(ViewHolder viewHolder) {
        if (isExpand()) {
            // Inside this branch the group is open, so the toggle always collapses it.
            setExpand(isExpand() ? false : true);
        } else if (getChildCount() != 0) {
            // The group is closed but has loaded children, so the toggle always expands it without
            // another request.
            setExpand(isExpand() ? false : true);
        } else {
            // 子节点未加载时从服务端获取
            Map<String, Object> map = new HashMap<>();
            // The parentId is this node's id; book, type and subject come from this group so that
            // the server returns its direct children.
            map.put("bookId", data.getBookId());
            map.put("parentId", data.getId());
            map.put("type", data.getType());
            map.put("subjectId", data.getSubjectId());
            // The response string is parsed in map and applied to the tree in subscribe.
            RequestCompat.getInstance().setupParams("FUNCM0113", map)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .map(new Function<String, NodeListResponse>() {
                        @Override
                        public NodeListResponse apply(String s) throws Exception {
                            NodeListResponse nodeListResponse;
                            // The TypeToken subclass keeps the nested generic type so that Gson
                            // can fill svcCont as a NodeListResponse.
                            Type type = new TypeToken<BaseHttpResponse<NodeListResponse>>() {
                            }.getType();
                            BaseHttpResponse<NodeListResponse> commonResponse = (BaseHttpResponse) GsonUtils.jsonTobean(s, type);
                            // A null result or a missing svcCont becomes an empty response with
                            // status "0", so the subscriber always receives an object.
                            if (commonResponse != null && commonResponse.getSvcCont() != null) {
                                nodeListResponse = commonResponse.getSvcCont();
                            } else {
                                nodeListResponse = new NodeListResponse();
                                nodeListResponse.status = "0";
                            }
                            return nodeListResponse;
                        }
                    })
                    .subscribe(new Consumer<NodeListResponse>() {
                        @Override
                        public void accept(NodeListResponse data) throws Exception {
                            // Only a successful, non-empty list adds children. Otherwise nothing
                            // changes, and the next click asks again. The parameter data hides the
                            // field, so the outer bean is reached as ItemViewGroup.this.data.
                            if (data.success()) {
                                if ((data.getData()).size() != 0) {
                                    List list = new ArrayList();
                                    for (PointNodeObj item : data.getData()) {
                                        // isEnd 0 means the node can have children: it becomes a
                                        // GroupNodeBean that inherits this group's type, subject
                                        // and book for its own later request. Any other value
                                        // becomes a leaf ItemNodeBean that holds only id, title,
                                        // leafId and isEnd.
                                        if (item.getIsEnd() == 0) {
                                            GroupNodeBean rootClass = new GroupNodeBean(item.getId(), item.getTitle(), item.getLeafId(), item.getIsEnd(), ItemViewGroup.this.data.getType(), ItemViewGroup.this.data.getSubjectId(), ItemViewGroup.this.data.getBookId());
                                            list.add(rootClass);
                                        } else {
                                            ItemNodeBean rootClass = new ItemNodeBean(item.getId(), item.getTitle(), item.getLeafId(), item.getIsEnd());
                                            list.add(rootClass);
                                        }
                                    }
                                    // The children are created with this group as parent and
                                    // attached before expanding, so the expanded group has rows to
                                    // show.
                                    setChild(ItemHelperFactory.createItems(list, ItemViewGroup.this));
                                    setExpand(true);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Failures change nothing, so the group stays collapsed and childless
                        // until it is clicked again.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //error
                        }
                    });
        }
    }

    /**
     * Nothing is built from the bean here; children are added by onClick once the server replies.
     */
    @Nullable
    @Override
    protected List<TreeItem> initChildList(GroupNodeBean data) {
        return null;
    }
}
