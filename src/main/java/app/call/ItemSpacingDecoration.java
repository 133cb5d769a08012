/*
 * Gives each RecyclerView item a 2-pixel gap on its left, right and bottom edges, and none on top.
 */
package app.call;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.left = 2;
      outRect.right = 2;
      outRect.bottom = 2;
   }
}
