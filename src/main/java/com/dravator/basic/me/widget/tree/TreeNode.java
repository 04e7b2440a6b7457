package com.dravator.basic.me.widget.tree;

/**
 * A node of the cottage/street tree list: id, name and parent (0: top level); expanded and checked
 * state, whether it is a leaf, and its place among its siblings (order).
 */
public class TreeNode {
    private final long id;
    private boolean expanded;
    private final String name;
    private final long parentId;
    private boolean checked;
    private final boolean leaf;
    private final int order;

    public TreeNode(long id, boolean expanded, String name, long parentId, boolean checked, boolean leaf, int order) {
        this.id = id;
        this.expanded = expanded;
        this.name = name;
        this.parentId = parentId;
        this.checked = checked;
        this.leaf = leaf;
        this.order = order;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
