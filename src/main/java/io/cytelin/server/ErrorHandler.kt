/*
 * Turns any thrown error into the Response sent back instead.
 */
package io.cytelin.server

import io.cytelin.Response

interface ErrorHandler {
    fun handle(ex : Throwable) : Response
}
