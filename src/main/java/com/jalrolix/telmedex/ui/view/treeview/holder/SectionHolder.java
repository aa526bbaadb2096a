/*
 * Builds the row for a section node; ChapterHolder creates one of these for each child of a
 * chapter. It loads the section's children on demand, and each child is drawn by a Holder carrying
 * the same bookId, type and callback. On a tap while collapsed, the isReq and isLoading flags
 * decide whether to send request FUNCM0113 or to pass the section's PointNodeObj to the callback.
 * A successful, non-empty reply expands the node, adds the children and calls toggle(true), which
 * also turns the left arrow from right to down.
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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SectionHolder extends TreeViewNode.BaseNodeViewHolder<PointNodeObj> {
    private String bookId = "";
    private String type = "";
    private Callback<PointNodeObj> callback;
    private Drawable nav_right, nav_down;
    /**
     * Holds the text view from the latest createNodeView call. toggle writes to it, so toggle must
     * not run before createNodeView.
     */
    private TextView textView;
    /**
     * isReq turns true only after a successful, non-empty load. isLoading is true from the moment
     * a request is sent until its reply or error arrives, and it blocks repeat requests in the
     * meantime.
     */
    private boolean isReq;
    private boolean isLoading;

    public SectionHolder(Context context, String bookId,String type, Callback<PointNodeObj> callback) {
        super(context);
        this.bookId = bookId;
        this.type=type;
        this.callback = callback;
        this.nav_right = context.getResources().getDrawable(R.drawable.icon_black_arrow_right);
        nav_right.setBounds(0, 0, nav_right.getMinimumWidth(), nav_right.getMinimumHeight());
        this.nav_down = context.getResources().getDrawable(R.drawable.icon_black_arrow_donw);
        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());


    }

    @Override
    public View createNodeView(final TreeViewNode node, final PointNodeObj value) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_section_detail2, null);
        textView = view.findViewById(R.id.tv_section_content);
        textView.setText(value.getTitle());
        node.setClickListener((newNode, newValue) -> {
            if (!node.isExpanded()) {
                // The request is sent only when there are no children, no prior successful load,
                // no load in progress, and isEnd 0.
                if (newNode.getChildren().size() == 0 && !isReq && !isLoading && value.getIsEnd() == 0) {
                    // Set before the request is built, so a second tap during the load goes to the
                    // callback branch instead of sending the request again.
                    isLoading = true;
                    Map<String, Object> params = new HashMap<>();
                    params.put("bookId", bookId);
                    params.put("parentId", value.getId());
                    params.put("type", type);
                    // subjectId comes from the teacher's subject held in FastData, not from the
                    // node.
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
                            .subscribe((NodeListResponse nodeListResponse) -> {
                                // Cleared first, so the flag resets whatever the result; after a
                                // failed or empty reply the next tap can try again.
                                isLoading = false;
                                if (nodeListResponse.success() && nodeListResponse.getData() != null && nodeListResponse.getData().size() > 0) {
                                    isReq = true;
                                    // The node is marked expanded before its children are
                                    // attached, and each child is drawn by a Holder.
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
                                // Errors also clear isLoading and hand the tap to the callback,
                                // leaving isReq false.
                                isLoading = false;
                                callback.onClick(value);
                            });
                } else {
                    callback.onClick(value);
                }
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Runs the inherited toggle first, then sets the left arrow: down when active, right
        // otherwise.
        super.toggle(active);
        if (active) {
            textView.setCompoundDrawables(nav_down, null, null, null);
        } else {
            textView.setCompoundDrawables(nav_right, null, null, null);
        }
    }
}
