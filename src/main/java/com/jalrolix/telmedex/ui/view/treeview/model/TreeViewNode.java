package com.jalrolix.telmedex.ui.view.treeview.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree drawn by TreeView: a value, its children, whether the children show, and the
 * holder that makes its row.
 */
public class TreeViewNode {
    private final Object value;
    private final List<TreeViewNode> children = new ArrayList<>();
    private TreeViewNode parent;
    private boolean expanded;
    private BaseNodeViewHolder viewHolder;
    private TreeNodeClickListener clickListener;

    public TreeViewNode(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public TreeViewNode getParent() {
        return parent;
    }

    public List<TreeViewNode> getChildren() {
        return children;
    }

    public TreeViewNode addChild(TreeViewNode child) {
        // The child is not taken out of any earlier parent's list.
        child.parent = this;
        children.add(child);
        // Returns the parent, so calls can be chained to add more children.
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public TreeViewNode setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return viewHolder;
    }

    public TreeViewNode setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        if (viewHolder != null) {
            // The holder points back at this node. Setting one holder on a second node repoints
            // it.
            viewHolder.node = this;
        }
        return this;
    }

    public TreeNodeClickListener getClickListener() {
        return clickListener;
    }

    public TreeViewNode setClickListener(TreeNodeClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeViewNode node, Object value);
    }

    /**
     * Makes the row of one node and, below it, the container its children go into.
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;
        protected TreeViewNode node;
        private TreeView treeView;
        private View view;
        private ViewGroup nodeItemsView;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        /**
         * This is called once, when getView() first builds the row.
         */
        public abstract View createNodeView(TreeViewNode node, E value);

        /**
         * Called after the node's children were shown (true) or hidden (false), so the row can
         * change how it looks; the plain row stays as it is.
         */
        public void toggle(boolean active) {
        }

        /**
         * Style of the container of the children; 0 for none.
         */
        public int getContainerStyle() {
            // Any value other than 0 is passed as defStyleRes to LinearLayout's four-argument
            // constructor, which needs API 21.
            return 0;
        }

        public TreeView getTreeView() {
            return treeView;
        }

        public void setTreeView(TreeView treeView) {
            this.treeView = treeView;
        }

        @SuppressWarnings("unchecked")
        public View getView() {
            // The view is built once. Later changes to the node's expanded flag or to the style do
            // not rebuild it.
            if (view == null) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                // The node must be set through setViewHolder first. Its value is passed as E
                // without a check.
                layout.addView(createNodeView(node, (E) node.getValue()));
                int style = getContainerStyle();
                nodeItemsView = style == 0 ? new LinearLayout(context)
                        : new LinearLayout(context, null, 0, style);
                ((LinearLayout) nodeItemsView).setOrientation(LinearLayout.VERTICAL);
                // The first visibility follows the expanded flag. After that, TreeView.expandNode
                // and collapseNode keep them in step.
                nodeItemsView.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
                layout.addView(nodeItemsView);
                view = layout;
            }
            return view;
        }

        public ViewGroup getNodeItemsView() {
            // Builds the row on first use, so the container exists once the node is set.
            getView();
            return nodeItemsView;
        }
    }
}
