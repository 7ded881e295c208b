// Stand-in for the unserved BaseRecyclerViewAdapterHelper (BRVAH) library: an item that picks its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
