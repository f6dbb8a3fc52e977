package com.valvira.tennispalpro.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Requests the next page when the last visible item comes within visibleThreshold of the end. The
 * RecyclerView must use a LinearLayoutManager, or the cast in onScrolled fails.
 */
public abstract class EndlessScrollRecyclListener extends RecyclerView.OnScrollListener {

    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;

    private int previousTotalItemCount = 0;
    /**
     * Starts true so the initial load counts as in flight; its first growth moves currentPage to
     * 1.
     */
    private boolean loading = true;
    private boolean isLoadingComplete = false;
    private int visibleThreshold = 0;
    private int startingPageIndex = 0;
    private int currentPage = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();

            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLayoutManager.getItemCount();
            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

            onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // If the total item count dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            // Growth while loading is taken as the page having arrived; the return skips the
            // threshold check for this event.
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
            return;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!isLoadingComplete && !loading
                && totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold)) {
            // With threshold 0, 20 items and 5 visible, this fires once the first visible position
            // reaches 15, meaning the last item is on screen.
            onLoadMore(currentPage + 1, totalItemCount);

            // Blocks further requests until the item count grows.
            loading = true;
        } else if (isLoadingComplete
                && ((totalItemCount - visibleItemCount ) <= (firstVisibleItem + visibleThreshold))) {
            // Fires on every scroll event at the bottom once complete, not just once.
            onListEnd();
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    protected void onListEnd() {/* no-op by default */}

    public void markLoadingComplete() {
        isLoadingComplete = true;
    }

    /**
     * previousTotalItemCount is kept, and with loading false the next scroll at the bottom
     * requests page 1.
     */
    public void reset() {
        currentPage = 0;
        isLoadingComplete = false;
        loading = false;
    }
}
