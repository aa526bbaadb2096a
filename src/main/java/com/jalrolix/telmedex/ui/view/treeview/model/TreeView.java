/*
 * Builds a nested view for the children of a root node; the root itself gets no row. Each node's
 * holder makes a row with a child container under it, and children go into that container
 * recursively. Opening or closing a node only changes that container's visibility, without
 * rebuilding. addNode lets a drawn tree grow without redrawing it.
 */
package com.jalrolix.telmedex.ui.view.treeview.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Draws a TreeViewNode root as nested rows. A tap on a row goes to the node's click listener;
 * a node that already has children then opens or closes.
 */
public class TreeView {
    private final Context context;
    private final TreeViewNode root;

    public TreeView(Context context, TreeViewNode root) {
        this.context = context;
        this.root = root;
    }

    public View getView() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        for (TreeViewNode child : root.getChildren()) {
            addNodeView(container, child);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(container);
        return scrollView;
    }

    /**
     * Adds a child under parent; it shows at once when parent is open.
     */
    public void addNode(TreeViewNode parent, TreeViewNode node) {
        parent.addChild(node);
        TreeViewNode.BaseNodeViewHolder holder = parent.getViewHolder();
        // The node is drawn only if the parent's row belongs to this TreeView; otherwise it is
        // added to the model only.
        if (holder != null && holder.getTreeView() == this) {
            addNodeView(holder.getNodeItemsView(), node);
            if (parent.isExpanded()) {
                holder.getNodeItemsView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The flag is set even without a holder; the view changes, then toggle lets the row restyle
     * itself.
     */
    public void expandNode(TreeViewNode node) {
        node.setExpanded(true);
        if (node.getViewHolder() != null) {
            node.getViewHolder().getNodeItemsView().setVisibility(View.VISIBLE);
            node.getViewHolder().toggle(true);
        }
    }

    public void collapseNode(TreeViewNode node) {
        node.setExpanded(false);
        if (node.getViewHolder() != null) {
            node.getViewHolder().getNodeItemsView().setVisibility(View.GONE);
            node.getViewHolder().toggle(false);
        }
    }

    /**
     * Every node reached must already have a view holder, or this fails at setTreeView.
     */
    private void addNodeView(ViewGroup container, final TreeViewNode node) {
        TreeViewNode.BaseNodeViewHolder holder = node.getViewHolder();
        holder.setTreeView(this);
        View nodeView = holder.getView();
        container.addView(nodeView);
        for (TreeViewNode child : node.getChildren()) {
            addNodeView(holder.getNodeItemsView(), child);
        }
        ((ViewGroup) nodeView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and sees the expanded state from before the tap.
                if (node.getClickListener() != null) {
                    node.getClickListener().onClick(node, node.getValue());
                }
                // A node with no children only fires the listener.
                if (!node.getChildren().isEmpty()) {
                    if (node.isExpanded()) {
                        collapseNode(node);
                    } else {
                        expandNode(node);
                    }
                }
            }
        });
    }
}
