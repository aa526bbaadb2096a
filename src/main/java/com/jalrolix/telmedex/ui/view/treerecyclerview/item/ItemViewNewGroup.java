/*
 * Renders one expandable node of a chapter tree shown in a RecyclerView and loads the node's
 * children the first time it is opened. onBindViewHolder styles the row from the node's depth, the
 * current selection and the expand state. onClick either flips the expand state or, when the node
 * is closed and has no children, sends request FUNCM0113 for the node's id. The parsed reply
 * becomes group or leaf beans, which ItemHelperFactory wraps with this node as parent. They are
 * then attached with setChild and the node is expanded.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.item;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.PointNodeNewObj;
import com.jalrolix.telmedex.api.model.response.NodeListNewResponse;
import com.jalrolix.telmedex.support.utils.AppUtilInit;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.GroupNodeNewBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeNewBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.factory.ItemHelperFactory;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.UiUtil;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemViewNewGroup extends TreeItemGroup<GroupNodeNewBean> {
    /**
     * Arrow icons drawn at the right end of the text: nav_up while expanded and nav_down while
     * collapsed. Bounds are set once here, because setCompoundDrawables draws each drawable within
     * the bounds it already has.
     */
    private Drawable nav_up, nav_down;
    public ItemViewNewGroup() {
        // Both arrows are loaded through the context held by AppUtilInit, so building the item
        // needs no view context.
        nav_up = AppUtilInit.getContext().getResources().getDrawable(R.drawable.arrow_up);
        nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
        nav_down = AppUtilInit.getContext().getResources().getDrawable(R.drawable.arrow_down);
        nav_down.setBounds(0, 0, nav_down.getIntrinsicWidth(), nav_down.getIntrinsicHeight());
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_chapter_detai;
    }

    @Override
    @Nullable
    protected List<TreeItem> initChildList(GroupNodeNewBean data) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, TreeItem selectItem) {
        Log.e("@@##","++++++++ItemViewNewGroup");
        holder.setText(R.id.tv_chapter_content, data.getTitle());
        TextView tv = (TextView) holder.getView(R.id.tv_chapter_content);
        View divider = holder.getView(com.pelnevo.pressmart.R.id.divider);
        // Depth in the tree drives the styling: level 0 rows are bold and deeper rows are plain.
        int level = getLevel();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        LinearLayout.LayoutParams dividerParmas = (LinearLayout.LayoutParams) divider.getLayoutParams();
        if (level == 0) {
            tv.getPaint().setFakeBoldText(true);
        } else {
            tv.getPaint().setFakeBoldText(false);
        }
        // Indentation grows by 20dp per level and the divider sits 16dp further in. For level 2
        // the text margin is 40dp and the divider margin 56dp, each turned into pixels by dpToPx
        // and written into the LayoutParams objects taken from the views.
        int baseWidth = UiUtil.dpToPx(AppUtilInit.getContext().getResources(), 20f);
        params.leftMargin = baseWidth * level;
        dividerParmas.leftMargin = baseWidth * level + UiUtil.dpToPx(AppUtilInit.getContext().getResources(), 16f);
        // The row is marked selected only when this item equals the selectItem passed in by the
        // caller.
        if (equals(selectItem)) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
        // The arrow shows the expand state as it is when the row is bound.
        if (isExpand()) {
            tv.setCompoundDrawables(null, null, nav_up, null);
        } else {
            tv.setCompoundDrawables(null, null, nav_down, null);
        }
    }

    @Override
    public void onClick(ViewHolder holder) {
        if (isExpand()) {
            setExpand(!isExpand());
        } else if (getChildCount() != 0) {
            setExpand(!isExpand());
        } else {
            // Book, type and subject come from this node's data, and the node's own id is sent as
            // parentId.
            Map<String, Object> params = new HashMap<>();
            params.put("bookId", data.getBookId());
            params.put("parentId", data.getId());
            params.put("type", data.getType());
            params.put("subjectId", data.getSubjectId());
            RequestCompat.getInstance()
                    .setupParams("FUNCM0113", params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .map(s -> {
                        Log.e("@@##","zhangjie++++++++++sssss"+s);
                        NodeListNewResponse nodeListResponse;
                        // The raw string is parsed into the BaseHttpResponse envelope. A missing
                        // envelope or a null svcCont is replaced by a new response with status
                        // "0", so the subscriber always receives a non-null object.
                        Type jsonType = new TypeToken<BaseHttpResponse<NodeListNewResponse>>() {
                        }.getType();
                        BaseHttpResponse<NodeListNewResponse> baseHttpResponse = GsonUtils.jsonTobean(s, jsonType);
                        if (baseHttpResponse != null && baseHttpResponse.getSvcCont() != null) {
                            nodeListResponse = baseHttpResponse.getSvcCont();
                        } else {
                            nodeListResponse = new NodeListNewResponse();
                            nodeListResponse.status = "0";
                        }
                        return nodeListResponse;
                    })
                    .subscribe((NodeListNewResponse nodeListResponse) -> {
                        // Children are built only when success() holds and the list is non-empty.
                        // Otherwise the node stays closed and childless, so a later tap sends the
                        // request again.
                        if (nodeListResponse.success()&&nodeListResponse.getData().size()!=0) {
                            List cvs = new ArrayList<>();
                            for (PointNodeNewObj p : nodeListResponse.getData()) {
                                Log.e("@@##", "+++111");
                                // An entry with isEnd 0 becomes another GroupNodeNewBean, which
                                // loads its own children when tapped, and takes type, subjectId,
                                // bookId and unitId from this node. Any other isEnd value becomes
                                // an ItemNodeNewBean that uses the entry's own unitId.
                                if (p.getIsEnd() == 0) {
                                    Log.e("@@##", "+++222");
                                    GroupNodeNewBean groupNodeNewBean = new GroupNodeNewBean(p.getId(), p.getTitle(), p.getLeafId(),
                                            p.getIsEnd(),data.getType(),data.getSubjectId(),
                                            data.getBookId(),data.getUnitId(),p.getKnowledgePointId());
                                    cvs.add(groupNodeNewBean);
                                } else {
                                    Log.e("@@##", "+++333");
                                    ItemNodeNewBean itemNodeNewBean = new ItemNodeNewBean(p.getId(), p.getTitle(), p.getLeafId(),
                                            p.getIsEnd(),p.getUnitId(),p.getKnowledgePointId());
                                    cvs.add(itemNodeNewBean);
                                }
                            }
                            Log.e("@@##", "+++444");
                            // createItems gets this group as parent, so the new items hang under
                            // this node. After setChild, getChildCount is non-zero, so later taps
                            // only toggle.
                            setChild(ItemHelperFactory.createItems(cvs, ItemViewNewGroup.this));
                            Log.e("@@##", "+++555");
                            setExpand(true);
                            Log.e("@@##", "+++666");
                        }
                    }, throwable -> {

                    });
        }
    }
}
