/*
 * Callback for a click on a view inside a RecyclerView item; it passes the item's holder and
 * position.
 */
package com.caltatra.utils.base;

import android.view.View;

public interface ItemClickListener {
    void itemClick(BaseRecycleViewHolder holder, View v, int position);

}
