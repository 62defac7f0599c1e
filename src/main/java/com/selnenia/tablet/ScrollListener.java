package com.selnenia.tablet;

/**
 * Told by an overview screen's pages whether the page is scrolling (or full screen).
 */
public interface ScrollListener {
    /**
     * True while the page scrolls or is full screen.
     */
    void onScrollChanged(boolean isScrolling);
}
