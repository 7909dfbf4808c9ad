// Stand-in for the support-v7 RecyclerView library (android.support.v7.widget.DefaultItemAnimator); not the real library.
package android.support.v7.widget;

/**
 * Animates nothing.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
