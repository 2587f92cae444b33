/*
 * Timer task that posts the swipe update to a Handler, so the pager changes on that Handler's
 * thread.
 */
package com.galdavo.home.fragment

import android.os.Handler

import java.util.TimerTask

class BannerSwipeTask(private val handler: Handler, private val update: Runnable) : TimerTask() {

    override fun run() {
       handler.post(update)
    }

}
