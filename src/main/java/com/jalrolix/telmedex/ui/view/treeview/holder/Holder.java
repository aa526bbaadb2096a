/*
 * Builds a text row for a tree node and loads its children on demand. Every child is drawn by a
 * new Holder, so this one class covers any depth below the rows SectionHolder creates. A tap on a
 * collapsed, childless node with no earlier successful load and isEnd 0 sends request FUNCM0113. A
 * successful, non-empty reply expands the node, adds the children and calls toggle(true). Any
 * other tap, and any failed or empty reply, passes the node's PointNodeObj to the callback.
 */
package com.jalrolix.telmedex.ui.view.treeview.holder;

import android.content.Context;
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
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class Holder extends TreeViewNode.BaseNodeViewHolder<PointNodeObj> {
    private String bookId = "";
    private String type = "";
    private Callback<PointNodeObj> callback;
    /**
     * Becomes true only after a successful, non-empty load. Failures leave it false, so later taps
     * try again.
     */
    private boolean isReq;

    public Holder(Context context, String bookId, String type, Callback<PointNodeObj> callback) {
        super(context);
        this.bookId = bookId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public View createNodeView(final TreeViewNode node, final PointNodeObj value) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lesson_detail2, null);
        TextView textView = view.findViewById(R.id.tv_lesson_content);
        textView.setText(value.getTitle());
        // The PointNodeObj is stored as a tag under R.string.tag_obj, so code that holds only the
        // TextView can read it back.
        textView.setTag(R.string.tag_obj, value);
        node.setClickListener((newNode, newValue) -> {
            // The expand check reads the node captured when the view was created, while the child
            // check, setExpanded and addNode use the node passed to the listener.
            if (!node.isExpanded()) {
                // The isEnd check and the parentId parameter use the captured value, not newValue.
                if (newNode.getChildren().size() == 0 && !isReq && value.getIsEnd() == 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("bookId", bookId);
                    params.put("parentId", value.getId());
                    params.put("type", type);
                    // subjectId comes from the teacher's subject held in FastData.
                    params.put("subjectId", FastData.getTeacherSubjectObj().getSubjectId());
                    RequestCompat.getInstance()
                            .setupParams("FUNCM0113", params)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .map(s -> {
                                NodeListResponse nodeListResponse;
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
                            .subscribe((NodeListResponse nodeListResponse) -> {
                                if (nodeListResponse.success() && nodeListResponse.getData() != null && nodeListResponse.getData().size() > 0) {
                                    isReq = true;
                                    // Each reply entry becomes a child drawn by a new Holder with
                                    // the same bookId, type and callback. toggle(true) then runs
                                    // the inherited toggle for the expanded state.
                                    newNode.setExpanded(true);
                                    for (PointNodeObj nodeObj : nodeListResponse.getData()) {
                                        TreeViewNode treeViewNode = new TreeViewNode(nodeObj).setViewHolder(new Holder(context,bookId,type, callback));
                                        getTreeView().addNode(newNode, treeViewNode);
                                    }
                                    toggle(true);
                                } else {
                                    callback.onClick(value);
                                }
                            }, throwable -> {
                                // Errors go to the callback, the same as an empty result, and the
                                // message is logged through Logger; isReq stays false.
                                callback.onClick(value);
                                Logger.e(throwable.getMessage());
                            });
                } else {
                    // Nodes that already have children or a finished load, and nodes whose isEnd
                    // is not 0, go straight to the callback.
                    callback.onClick(value);
                }
            }
        });
        return view;
    }
}
