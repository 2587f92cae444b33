/*
 * Keeps the fragment's currentPage in step with the page the user selects, so the auto-swipe
 * continues from the page shown.
 */
package com.galdavo.home.fragment

import androidx.viewpager.widget.ViewPager

class BannerPageChangeListener(private val outer:BannerFeaturedCallback) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(pos: Int) {}
    override fun onPageScrolled(pos: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        outer.homeFragment.currentPage = position
    }

}
