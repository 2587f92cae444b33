/*
 * Moves the banner pager forward one page each time it runs and wraps to the first page after the
 * last.
 */
package com.galdavo.home.fragment

class BannerSwipeUpdate(private val outer: BannerFeaturedCallback):Runnable {
    override fun run() {

        // With 3 pages, currentPage 3 resets to 0, and the post-increment then shows page 0 and
        // leaves 1 for the next run.
        if (outer.homeFragment.currentPage == outer.homeFragment.NUM_PAGES) {
            outer.homeFragment.currentPage = 0
        }
        if (outer.homeFragment.isVisible()) {
            outer.homeFragment.vpHome!!.setCurrentItem(
                outer.homeFragment.currentPage++,
                true
            )
        }
    }

}
