/*
 * Timer task that posts the given runnable to a Handler on each run, moving the work onto that
 * Handler's thread.
 */
package com.galdavo.home.fragment

import android.os.Handler

import java.util.TimerTask

class PostRunnableTask(private val handler: Handler, private val update: Runnable) : TimerTask() {

    override fun run() {
        handler.post(update)
    }
}
