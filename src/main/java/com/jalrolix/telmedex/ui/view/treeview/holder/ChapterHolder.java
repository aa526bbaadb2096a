/*
 * Builds the row for a chapter node in the tree view and loads the chapter's children on demand. A
 * tap on a collapsed chapter that has no children, has no earlier successful load and has isEnd 0
 * sends request FUNCM0113. A successful, non-empty reply expands the node and adds one child per
 * entry, each drawn by a SectionHolder that gets the same bookId, type and callback. Every other
 * tap on a collapsed node, and any failed or empty load, goes to the callback instead. toggle
 * switches the left arrow between right and down.
 */
package com.jalrolix.telmedex.ui.view.treeview.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.api.model.response.NodeListResponse;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.view.treeview.Callback;
import com.jalrolix.telmedex.ui.view.treeview.model.TreeViewNode;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ChapterHolder extends TreeViewNode.BaseNodeViewHolder<PointNodeObj> {
    private String bookId = "";
    private String type = "";
    /**
     * Receives the chapter's PointNodeObj whenever a tap does not turn into a child load,
     * including after errors and empty results.
     */
    private Callback<PointNodeObj> callback;
    /**
     * Set only after a successful, non-empty load, so a failed or empty attempt leaves it false
     * and the next tap tries again.
     */
    private boolean isReq;
    /**
     * Holds the text view from the latest createNodeView call. toggle writes to it, so
     * createNodeView has to run before toggle.
     */
    private TextView tvChapter;
    private Drawable nav_right, nav_down;

    public ChapterHolder(Context context, String bookId, String type, Callback<PointNodeObj> callback) {
        super(context);
        this.bookId = bookId;
        this.type = type;
        this.callback = callback;
        this.nav_right = context.getResources().getDrawable(R.drawable.icon_black_arrow_right);
        // Bounds use each drawable's minimum size, because setCompoundDrawables draws drawables at
        // the bounds they already have.
        nav_right.setBounds(0, 0, nav_right.getMinimumWidth(), nav_right.getMinimumHeight());
        this.nav_down = context.getResources().getDrawable(R.drawable.icon_black_arrow_donw);
        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
    }

    @Override
    public View createNodeView(final TreeViewNode node, final PointNodeObj value) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chapter_detai, null);
        tvChapter = view.findViewById(R.id.tv_chapter_content);
        tvChapter.setText(value.getTitle());
        node.setClickListener(new TreeViewNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeViewNode node, Object value) {
                // Taps on an expanded node do nothing here.
                if (!node.isExpanded()) {
                    // The listener's value argument is cast to PointNodeObj, so the tree has to
                    // pass this node's value to the listener.
                    if (node.getChildren().size() == 0 && !isReq && ((PointNodeObj) value).getIsEnd() == 0) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("bookId", bookId);
                        params.put("parentId", ((PointNodeObj) value).getId());
                        params.put("type", type);
                        // subjectId comes from the teacher's subject held in FastData, not from
                        // the node.
                        params.put("subjectId", FastData.getTeacherSubjectObj().getSubjectId());
                        RequestCompat.getInstance()
                                .setupParams("FUNCM0113", params)
                                .compose(SchedulersCompat.applyIoSchedulers())
                                .map(s -> {
                                    NodeListResponse nodeListResponse;
                                    // A missing envelope or a null svcCont becomes a response with
                                    // status "0", so the subscriber always gets a non-null object.
                                    Type jsonType = new TypeToken<BaseHttpResponse<NodeListResponse>>() {
                                    }.getType();
                                    BaseHttpResponse<NodeListResponse> baseHttpResponse = GsonUtils.jsonTobean(s, jsonType);
                                    if (baseHttpResponse != null && baseHttpResponse.getSvcCont() != null) {
                                        nodeListResponse = baseHttpResponse.getSvcCont();
                                    } else {
                                        nodeListResponse = new NodeListResponse();
                                        nodeListResponse.status = "0";
                                    }
                                    return nodeListResponse;
                                })
                                .subscribe(new Consumer<NodeListResponse>() {
                                    @Override
                                    public void accept(NodeListResponse nodeListResponse) throws Exception {
                                        if (nodeListResponse.success() && nodeListResponse.getData() != null && nodeListResponse.getData().size() > 0) {
                                            // isReq is set and the node is marked expanded before
                                            // the children are added. Each child gets its own
                                            // SectionHolder built from this holder's bookId, type
                                            // and callback.
                                            isReq = true;
                                            node.setExpanded(true);
                                            for (PointNodeObj nodeObj : nodeListResponse.getData()) {
                                                TreeViewNode treeViewNode = new TreeViewNode(nodeObj)
                                                        .setViewHolder(new SectionHolder(context, bookId, type, callback));
                                                getTreeView().addNode(node, treeViewNode);
                                            }
                                        } else {
                                            // A null, empty or unsuccessful data list hands the
                                            // tap to the callback.
                                            callback.onClick((PointNodeObj) value);
                                        }
                                    }
                                }, throwable -> {
                                    // Errors are handled like an empty result: the callback fires
                                    // and isReq stays false.
                                    callback.onClick((PointNodeObj) value);
                                });
                    } else {
                        callback.onClick((PointNodeObj) value);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // When active is true the down arrow shows on the left; otherwise the right arrow shows.
        // The other three drawable slots are cleared.
        if (active) {
            tvChapter.setCompoundDrawables(nav_down, null, null, null);
        } else {
            tvChapter.setCompoundDrawables(nav_right, null, null, null);
        }
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }
}
