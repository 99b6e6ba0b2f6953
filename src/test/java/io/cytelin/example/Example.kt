/*
 * Feeds each Greeter function through the combined adapter, starts the adapted call as a
 * coroutine, and prints its result, its failure, or that no adapter took it. Each pass blocks on a
 * future that the coroutine's last continuation completes, so the lines print one function at a
 * time.
 */
@file:JvmName("Example")

package io.cytelin.example

import io.cytelin.server.adapters.CompletableFutureCallAdapter
import io.cytelin.server.adapters.SuspendCallAdapter
import io.cytelin.server.adapters.anyOf
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.EmptyCoroutineContext
import kotlin.coroutines.experimental.intrinsics.suspendCoroutineOrReturn
import kotlin.coroutines.experimental.startCoroutine
import kotlin.reflect.full.declaredFunctions

/**
 * Does a server's part: adapts each handler function, then calls it from a coroutine.
 */
class Greeter {
    fun hello(name : String) : CompletableFuture<String> =
            CompletableFuture.supplyAsync { "Hello, $name" }
    suspend fun echo(name : String) = name
    fun fail(name : String) : CompletableFuture<String> =
            CompletableFuture.supplyAsync { throw IllegalStateException("no $name") }
    fun plain(name : String) = name
}

fun main(args : Array<String>) {
    val adapter = anyOf(SuspendCallAdapter, CompletableFutureCallAdapter)
    // Sorting by name fixes the output order: echo, fail, hello, plain.
    for (fn in Greeter::class.declaredFunctions.sortedBy { it.name }) {
        val adapted = adapter.adapt(fn)
        if (adapted == null) {
            println("${fn.name}: no adapter takes it")
            continue
        }
        // The server's coroutine: it appends its continuation and waits for the adapted call.
        val call : suspend () -> Any? = { suspendCoroutineOrReturn { c -> adapted.call(Greeter(), "world", c) } }
        val done = CompletableFuture<String>()
        call.startCoroutine(object : Continuation<Any?> {
            override val context = EmptyCoroutineContext
            override fun resume(value : Any?) {
                done.complete("${fn.name}: $value")
            }
            override fun resumeWithException(exception : Throwable) {
                done.complete("${fn.name} failed: $exception")
            }
        })
        // join waits for either callback. Both complete the future normally, so join does not
        // throw here.
        println(done.join())
    }
}
