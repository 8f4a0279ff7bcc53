/*
 * Draws the theme's list-divider drawable between RecyclerView children and reserves space for it,
 * for grid, staggered-grid and linear layout managers. Both getItemOffsets and onDraw first
 * refresh a shared GridInfo snapshot (span count, orientation, reverse flag) from the current
 * layout manager, then take one of four orientation and reverse branches. Offsets reserve a strip
 * as thick as the drawable's intrinsic height or width on chosen item edges. onDraw paints strips
 * on those edges from each child's decorated bounds shifted by its translation. Row tests use
 * adapter position and span count, while end-of-row tests use span info that updateSpanInfo writes
 * into one reused SpanInfo.
 */
package com.mivorio.dev807647.app1040915;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Single-attribute set passed to obtainStyledAttributes, so index 0 of the result is the
     * theme's listDivider drawable.
     */
    private static final int[] dividerAttrs = {android.R.attr.listDivider};

    /**
     * Copy of the layout manager's settings, rewritten in place on every draw and offset pass so
     * changes to the manager are picked up.
     */
    private static final class GridInfo {
        public int spanCount;
        public int orientation;
        public boolean reverseLayout;

        GridInfo(RecyclerView parent) {
            // Initialize span count, orientation, etc. from the grid
            updateGridInfo(parent, this);
        }
    }

    /**
     * Both values stay -1 until updateSpanInfo fills them for a particular child.
     */
    private static final class SpanInfo {
        public int spanIndex;
        public int spanSize;

        SpanInfo() {
            spanIndex = -1;
            spanSize = -1;
        }
    }

    /**
     * Set false by the constructor. When true, first-row items get their extra horizontal strip
     * even if not every item is attached.
     */
    private boolean drawEdgeDividers;
    /**
     * When true, getItemOffsets reserves no space at all, though onDraw still paints.
     */
    private boolean skipOffsets;
    private Drawable divider;
    /**
     * Reused to hold each child's decorated bounds, so nothing is allocated per child while
     * drawing.
     */
    private final Rect tmpRect = new Rect();
    /**
     * Created lazily by whichever of onDraw or getItemOffsets runs first, then updated rather than
     * replaced.
     */
    private GridInfo gridInfo;
    /**
     * Scratch holder overwritten for each child before its end-of-row test, so it is only valid
     * right after updateSpanInfo.
     */
    private final SpanInfo spanInfo = new SpanInfo();

    public DividerItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(dividerAttrs);
        divider = a.getDrawable(0);
        // The styled array is recycled once the drawable has been read from it.
        a.recycle();

        // Set other defaults
        drawEdgeDividers = false;
        skipOffsets = false;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no layout manager there is nothing to draw. Any other manager type than grid,
        // staggered or linear makes updateGridInfo throw.
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) {
            return;
        }

        // Initialize from the grid according to the current layout
        if (this.gridInfo == null) {
            this.gridInfo = new GridInfo(parent);
        } else {
            updateGridInfo(parent, this.gridInfo);
        }

        final int spanCount = this.gridInfo.spanCount;
        final int orientation = this.gridInfo.orientation;
        final boolean reverseLayout = this.gridInfo.reverseLayout;
        // Vertical lists and grids: horizontal strips separate rows and vertical strips separate
        // columns.
        if (orientation == GridLayoutManager.VERTICAL) {
            // Reversed vertical layouts put each row's horizontal strip at the top of its bounds,
            // matching the top offset reserved in getItemOffsets.
            if (reverseLayout) {
                c.save();
                int left;
                int right;
                int bottom;
                int top;

                final int childCount = parent.getChildCount();
                final int itemCount = state.getItemCount();
                // True when every adapter item is attached, e.g. 6 children for 6 items. When it
                // is false, last-row items get no row strip and first-row items get the extra
                // strip only if drawEdgeDividers is set.
                final boolean drawLastRowDivider = childCount >= itemCount;
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final int position = parent.getChildAdapterPosition(child);

                    parent.getDecoratedBoundsWithMargins(child, tmpRect);
                    // Decorated bounds include margins and the reserved offsets. Adding the
                    // translation keeps strips attached to children that are animating.
                    left = tmpRect.left + Math.round(ViewCompat.getTranslationX(child));
                    right = tmpRect.right + Math.round(ViewCompat.getTranslationX(child));
                    top = tmpRect.top + Math.round(ViewCompat.getTranslationY(child));
                    bottom = top + divider.getIntrinsicHeight();

                    if (drawLastRowDivider || !isInLastRow(position, spanCount, itemCount)) {
                        // Draw the bottom divider
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }

                    // First-row items also get a strip on the opposite, bottom, edge of their
                    // bounds.
                    if ((drawLastRowDivider || drawEdgeDividers) && isFirstRow(position, spanCount)) {
                        // Draw the top divider
                        bottom = tmpRect.bottom + Math.round(ViewCompat.getTranslationY(child));
                        top = bottom - divider.getIntrinsicHeight();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }

                    updateSpanInfo(parent, child, spanInfo);
                    // A vertical strip is drawn unless the item reaches the last column. For
                    // example, spanCount 3, spanIndex 1 and spanSize 2 gives 3 == 3, so it is
                    // skipped.
                    if (!isEndOfRow(spanInfo.spanIndex, spanInfo.spanSize, spanCount)) {
 
                        top = tmpRect.top + Math.round(ViewCompat.getTranslationY(child));
                        bottom = tmpRect.bottom + Math.round(ViewCompat.getTranslationY(child));
                        // The strip lies just inside the right edge, in the space getItemOffsets
                        // reserves as outRect.right.
                        left = right - divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }

                // Each branch pairs save with restore so the canvas state is returned as it was
                // received.
                c.restore();
            } else {
                c.save();
                int left;
                int right;
                int bottom;
                int top;

                final int childCount = parent.getChildCount();
                final int itemCount = state.getItemCount();
                final boolean drawLastRowDivider = childCount >= itemCount;
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final int position = parent.getChildAdapterPosition(child);

                    parent.getDecoratedBoundsWithMargins(child, tmpRect);
                    left = tmpRect.left + Math.round(ViewCompat.getTranslationX(child));
                    right = tmpRect.right + Math.round(ViewCompat.getTranslationX(child));
                    // Non-reversed vertical layouts put the row strip at the bottom of each item's
                    // bounds.
                    bottom = tmpRect.bottom + Math.round(ViewCompat.getTranslationY(child));
                    top = bottom - divider.getIntrinsicHeight();

                    if (drawLastRowDivider || !isInLastRow(position, spanCount, itemCount)) {
                        // Draw the bottom divider
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }

                    // In this direction the extra first-row strip goes along the top edge.
                    if ((drawLastRowDivider || drawEdgeDividers) && isFirstRow(position, spanCount)) {
                        // Draw the top divider
                        top = tmpRect.top + Math.round(ViewCompat.getTranslationY(child));
                        bottom = top + divider.getIntrinsicHeight();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }

                    updateSpanInfo(parent, child, spanInfo);
                    if (!isEndOfRow(spanInfo.spanIndex, spanInfo.spanSize, spanCount)) {

                        top = tmpRect.top + Math.round(ViewCompat.getTranslationY(child));
                        bottom = tmpRect.bottom + Math.round(ViewCompat.getTranslationY(child));
                        left = right - divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }

                c.restore();
            }
        } else {
            if (reverseLayout) {
                c.save();
                int left;
                int right;
                int bottom;
                int top;

                final int childCount = parent.getChildCount();
                final int itemCount = state.getItemCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);

                    parent.getDecoratedBoundsWithMargins(child, tmpRect);
                    left = tmpRect.left + Math.round(ViewCompat.getTranslationX(child));
                    right = tmpRect.right + Math.round(ViewCompat.getTranslationX(child));
                    // Every child gets a strip along its bottom edge, with no last-row test.
                    bottom = tmpRect.bottom + Math.round(ViewCompat.getTranslationY(child));
                    top = bottom - divider.getIntrinsicHeight();

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);

                    final int position = parent.getChildAdapterPosition(child);
                    // The vertical strip sits on the left edge (right = left + width), matching
                    // the left offset reserved for reversed horizontal layouts. Items in the final
                    // position group get none.
                    if (!isInLastRow(position, spanCount, itemCount)) {

                        // Draw the divider
                        top = tmpRect.top + Math.round(ViewCompat.getTranslationY(child));
                        bottom = tmpRect.bottom + Math.round(ViewCompat.getTranslationY(child));
                        right = left + divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }

                c.restore();
            } else {
                c.save();
                int left;
                int right;
                int bottom;
                int top;

                final int childCount = parent.getChildCount();
                final int itemCount = state.getItemCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final int position = parent.getChildAdapterPosition(child);

                    parent.getDecoratedBoundsWithMargins(child, tmpRect);
                    left = tmpRect.left + Math.round(ViewCompat.getTranslationX(child));
                    right = tmpRect.right + Math.round(ViewCompat.getTranslationX(child));
                    bottom = tmpRect.bottom + Math.round(ViewCompat.getTranslationY(child));
                    top = bottom - divider.getIntrinsicHeight();

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);

                    // The vertical strip is on the right edge here and is skipped for the final
                    // position group, as in getItemOffsets.
                    if (!isInLastRow(position, spanCount, itemCount)) {

                        // Draw the divider
                        top = tmpRect.top + Math.round(ViewCompat.getTranslationY(child));
                        bottom = tmpRect.bottom + Math.round(ViewCompat.getTranslationY(child));
                        left = right - divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }

                c.restore();
            }
        }
    }

    /**
     * Uses position alone and treats every item as one span wide. For example, with itemCount 10
     * and spanCount 3, (9/3)*3 = 9, so only position 9 counts; with itemCount 9, positions 6 to 8
     * count.
     */
    private static boolean isInLastRow(int position, int spanCount, int itemCount) {
        return position >= ((itemCount - 1) / spanCount) * spanCount;
    }

    /**
     * Reserves the strips that onDraw paints in the same orientation and reverse branch.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (skipOffsets) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        final int position = parent.getChildAdapterPosition(view);
        final int totalCount = state.getItemCount();

        // Initialize from the grid according to the current layout
        if (this.gridInfo == null) {
            this.gridInfo = new GridInfo(parent);
        } else {
            updateGridInfo(parent, this.gridInfo);
        }

        final int spanCount = this.gridInfo.spanCount;
        final int orientation = this.gridInfo.orientation;
        final boolean reverseLayout = this.gridInfo.reverseLayout;
        if (orientation == GridLayoutManager.VERTICAL) {
            // Just do vertical orientation
            updateSpanInfo(parent, view, this.spanInfo);
            // Vertical layouts always reserve a column strip on the right, and a row strip on the
            // top when reversed or on the bottom otherwise.
            if (reverseLayout) {
                outRect.left = 0;
                outRect.top = divider.getIntrinsicHeight();
                outRect.right = divider.getIntrinsicWidth();
                outRect.bottom = 0;
            } else {
                outRect.left = 0;
                outRect.top = 0;
                outRect.right = divider.getIntrinsicWidth();
                outRect.bottom = divider.getIntrinsicHeight();
            }
        } else {
            // Just do horizontal orientation
            if (reverseLayout) {
                // Reversed horizontal layouts reserve the column strip on the left, except for the
                // final position group.
                outRect.left = isInLastRow(position, spanCount, totalCount) ? 0 : divider.getIntrinsicWidth();
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = divider.getIntrinsicHeight();
            } else {
                outRect.left = 0;
                outRect.top = 0;
                // Non-reversed horizontal layouts reserve the column strip on the right, except
                // for the final position group.
                outRect.right = isInLastRow(position, spanCount, totalCount) ? 0 : divider.getIntrinsicWidth();
                outRect.bottom = divider.getIntrinsicHeight();
            }
        }
    }

    /**
     * Fills the snapshot from the manager, and throws for any manager that is not grid, staggered
     * or linear.
     */
    private static void updateGridInfo(RecyclerView parent, GridInfo out) {
        // Extract the span count (if present) and layout orientation
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager is tested before LinearLayoutManager because it extends it and would
        // otherwise be treated as a one-span list.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            out.spanCount = grid.getSpanCount();
            out.orientation = grid.getOrientation();
            out.reverseLayout = grid.getReverseLayout();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) lm;
            out.spanCount = staggered.getSpanCount();
            out.orientation = staggered.getOrientation();
            out.reverseLayout = staggered.getReverseLayout();
        } else if (lm instanceof LinearLayoutManager) {
            final LinearLayoutManager linear = (LinearLayoutManager) lm;
            out.spanCount = 1;
            out.orientation = linear.getOrientation();
            out.reverseLayout = linear.getReverseLayout();
        } else {
            throw new UnsupportedOperationException("Incompatible layout manager.");
        }
    }

    /**
     * Fills span index and size for one child. Like updateGridInfo, it throws for unsupported
     * managers.
     */
    private static void updateSpanInfo(RecyclerView parent, View view, SpanInfo out) {
        // Extract the span index and size (if present)
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            // Grid children carry GridLayoutManager.LayoutParams, whose span index and size the
            // layout assigns.
            final GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            out.spanIndex = lp.getSpanIndex();
            out.spanSize = lp.getSpanSize();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) lm;
            final StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            out.spanIndex = lp.getSpanIndex();
            // A full-span staggered item counts as covering every span, otherwise one span.
            out.spanSize = lp.isFullSpan() ? staggered.getSpanCount() : 1;
        } else if (lm instanceof LinearLayoutManager) {
            // Linear lists count as one column, so with spanCount 1 every item is at the end of
            // its row and gets no vertical strip in the vertical branches.
            out.spanIndex = 0;
            out.spanSize = 1;
        } else {
            throw new UnsupportedOperationException("Incompatible layout manager.");
        }
    }

    /**
     * True for the first spanCount positions, e.g. 0 to 2 when spanCount is 3.
     */
    private static boolean isFirstRow(int position, int spanCount) {
        return position < spanCount;
    }

    /**
     * Only an exact match counts, so spanIndex -1 left unfilled never reaches the end.
     */
    private static boolean isEndOfRow(int spanIndex, int spanSize, int spanCount) {
        return spanIndex + spanSize == spanCount;
    }
}
