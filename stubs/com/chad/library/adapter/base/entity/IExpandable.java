// Stand-in for the unserved BaseRecyclerViewAdapterHelper (BRVAH) library: an item whose sub-items the adapter inserts after it when expanded.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
