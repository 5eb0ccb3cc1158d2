package brasano.eyeshadow.fr.blueyes.app;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** An even gap of R.dimen.grid_spacing between the grid's cells, half of it at the edges. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public GridSpacingDecoration(Context context) {
        halfSpacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
