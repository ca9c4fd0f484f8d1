/*
 * Gives every RecyclerView item equal left and right spacing. Each item also gets the same spacing
 * above it, except adapter positions 0 and 1, which sit flush with the top.
 */
package com.alritro.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view without an adapter position gets RecyclerView.NO_POSITION (-1), which falls to
        // the else branch and receives top spacing.
        int pos = parent.getChildAdapterPosition(view);

        outRect.left = spacing;
        outRect.right = spacing;
        if (pos == 0 || pos == 1) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }
    }
}
