// Small working replacement of LRecyclerView (com.github.jdsjlzx:LRecyclerView), which no registry serves.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
