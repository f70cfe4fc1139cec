package com.norrilor.wallpaper.girls.cute.backgrounds.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

private val background = CoroutineScope(Dispatchers.IO)

/**
 * Runs [block] off the main thread, as Room requires for its queries.
 */
fun query(block: () -> Unit) {
    background.launch { block() }
}

/**
 * True when a socket reaches the host and port of the settings "connection.host" and
 * "connection.port" (system properties) within a second and a half.
 */
suspend fun isConnectionFound(): Boolean = withContext(Dispatchers.IO) {
    val host = System.getProperty("connection.host", "8.8.8.8")
    val port = System.getProperty("connection.port", "53").toInt()
    try {
        Socket().use { it.connect(InetSocketAddress(host, port), 1500) }
        true
    } catch (e: IOException) {
        false
    }
}
