/*
 * Keeps at most one coroutine job. cancel() stops that job and empties the slot, and does nothing
 * when the slot is already empty.
 */
package dev.bg.jetbird

import kotlinx.coroutines.Job

/**
 * Holds the one running job of its owner, so a new job can replace the old one.
 */
class CoroutineJobHolder {
    var currentJob: Job? = null

    fun cancel() {
        currentJob?.cancel()
        currentJob = null
    }
}
