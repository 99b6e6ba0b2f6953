/*
 * Wraps a Kotlin function as a Vert.x Handler, passing each event straight through.
 */
package io.cytelin.server.handlers

import io.vertx.core.Handler

internal class FunctionHandler(private val function: (e: Any?) -> Any) : Handler<Any> {
    override fun handle(event: Any?) {
        // The function's return value is discarded.
        function(event)
    }
}
