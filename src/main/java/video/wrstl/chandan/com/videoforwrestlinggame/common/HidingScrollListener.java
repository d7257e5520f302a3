/*
 * Accumulates vertical scroll in one direction and flips a visible flag with hysteresis, so small
 * jitters don't toggle the controls; subclasses supply what hiding and showing do.
 */
package video.wrstl.chandan.com.videoforwrestlinggame.common;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide() once a scroll down passes the threshold while the views show, and onShow() once a
 * scroll up passes it while they are hidden.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Pixels of travel compared strictly: a sum of 20 does not fire, 21 does.
     */
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a scroll against the current state adds up.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
        // Example: while visible, scrolls of 10 then 15 sum to 25 > 20, so onHide runs and the sum
        // resets to 0; ActivityVideoTest relies on these exact numbers.
        if (controlsVisible && scrolledDistance > HIDE_THRESHOLD) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (!controlsVisible && scrolledDistance < -HIDE_THRESHOLD) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
