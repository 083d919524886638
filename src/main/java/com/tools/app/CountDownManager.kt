/*
 * Runs countdown coroutines in each LifecycleOwner's lifecycleScope and keeps at most one tracked
 * job per owner in a shared map. startCommon and startCountDown report the remaining value to a
 * callback, while startCircleCountDown broadcasts a fixed step to the registered listeners. Both
 * paths use the same map, so a startCommon call cancels an owner's running circle countdown, and
 * startCircleCountDown does nothing while any job is recorded for that owner.
 */
package com.tools.app

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

object CountDownManager {
    var listeners: MutableSet<TickListener> = mutableSetOf()
        private set

    /**
     * Entries are removed in each job's completion handler, so a present key means a job was
     * started and its completion has not yet run.
     */
    private val jobs = mutableMapOf<LifecycleOwner, Job?>()

    fun startCommon(
        lifecycleOwner: LifecycleOwner,
        total: Long,
        interval: Long,
        onTick: (Long) -> Unit,
        onFinish: (Boolean) -> Unit
    ) {
        // Cancels any earlier countdown for this owner before the new job replaces its map entry.
        cancel(lifecycleOwner)
        val job = lifecycleOwner.lifecycleScope.launch {
            // Counts down from total to 0 in steps of interval
            flow {
                // With total 1000 and interval 300 this emits 1000, 700, 400 and 100. A zero or
                // negative interval makes step throw IllegalArgumentException.
                for (index in total downTo 0L step interval) {
                    emit(index)
                    delay(interval)
                }
            }.onEach {
                onTick(it)
            }.collect()
        }
        job.invokeOnCompletion {
            // Gives true when the job was cancelled, either through cancel or because the owner's
            // lifecycle ended, and false when the loop ran to the end.
            onFinish(it is CancellationException)
            jobs.put(lifecycleOwner, null)
            jobs.remove(lifecycleOwner)
        }
        jobs[lifecycleOwner] = job
    }

    /**
     * The pages' entry: counts down ticks milliseconds, as startCommon.
     */
    fun startCountDown(
        lifecycleOwner: LifecycleOwner,
        ticks: Long,
        interval: Long,
        onTick: (Long) -> Unit,
        onFinish: (Boolean) -> Unit
    ) = startCommon(lifecycleOwner, ticks, interval, onTick, onFinish)

    fun startCircleCountDown(lifecycleOwner: LifecycleOwner) {
        // Skips starting when this owner already has a recorded job.
        if (jobs[lifecycleOwner] == null) {
            val job = lifecycleOwner.lifecycleScope.launch {
                // This is 864,000,000 ms, or 8,640,000 ticks of 100 ms.
                val total = 10 * 24 * 3600 * 1000L
                val interval = 100L
                flow {
                    for (index in total downTo 0L step interval) {
                        emit(index)
                        delay(interval)
                    }
                }.onEach {
                    // Each listener receives the step length, not the remaining time.
                    listeners.forEach {
                        it.onTick(interval)
                    }
                }.collect()
            }
            job.invokeOnCompletion {
                jobs.put(lifecycleOwner, null)
                jobs.remove(lifecycleOwner)
            }
            jobs[lifecycleOwner] = job
        }
    }

    fun cancel(lifecycleOwner: LifecycleOwner) {
        // Does nothing when no job is recorded. The map entry is cleared later by the job's
        // completion handler.
        jobs[lifecycleOwner]?.cancel()
    }

    interface TickListener {
        fun onTick(interval: Long)
    }
}
