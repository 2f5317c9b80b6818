/*
 * Keeps an in-memory, app-wide list of log lines as a StateFlow. New lines are appended atomically
 * through update, and clear empties the log by replacing the list.
 */
package dev.bg.jetbird.repository

import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class LogRepositoryImpl @Inject constructor() {

    private val _logEntries = MutableStateFlow(emptyList<String>())
    val logEntries = _logEntries.asStateFlow()

    fun log(message: String, timestamp: Boolean = true) = _logEntries.update {
        // A fresh copy is required, because returning the same list instance would not emit a new
        // value.
        val list = it.toMutableList()

        if (timestamp) {
            val date = SimpleDateFormat("HH:mm:ss.SSS").format(Date(System.currentTimeMillis()))
            list.add("[$date] $message")
        } else {
            list.add(message)
        }

        list
    }

    fun clear() = _logEntries.update { emptyList() }
}
