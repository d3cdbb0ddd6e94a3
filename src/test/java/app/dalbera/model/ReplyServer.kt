package app.dalbera.model

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** A loopback HTTP server for the tests that answers each request with the next queued (status, body). */
class ReplyServer {
    val replies = ArrayDeque<Pair<Int, String>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (status, body) = replies.removeFirst()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val base = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)
}
