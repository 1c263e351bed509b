package com.caltatra.utils.widget.recycle;

import android.view.View;

/**
 * Transforms the items on the fly as the user scrolls.
 */
public interface DiscreteScrollItemTransformer {

    /**
     * Transform the given item.
     *
     * @param item     the item to transform
     * @param position the item's position
     */
    void transformItem(View item, float position);
}
