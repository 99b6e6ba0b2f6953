/*
 * Checks the adapters through reflection on Handlers, with Recorder as the continuation that
 * stores whatever a call resumes with. A future-returning function must become a suspend function
 * returning Int. It first answers COROUTINE_SUSPENDED and resumes the recorder when the future
 * settles. The combinators must return the first non-null adaptation.
 */
package io.cytelin.server.adapters

import io.cytelin.server.CallAdapter
import io.cytelin.utils.COROUTINE_SUSPENDED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CompletableFuture
import javax.naming.OperationNotSupportedException
import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.EmptyCoroutineContext
import kotlin.reflect.KFunction
import kotlin.reflect.full.declaredFunctions

class CallAdaptersTest {
    class Handlers {
        /**
         * Shared future that later chains from. A test completes it to trigger the resumption.
         */
        val future = CompletableFuture<Int>()

        /**
         * With n = 1 and the future completed with 41, the chained value is 42.
         */
        fun later(n : Int) : CompletableFuture<Int> = future.thenApply { it + n }
        suspend fun now(n : Int) = n
        fun plain(n : Int) = n
        /**
         * Returns Any rather than a future, so the future adapter must refuse it.
         */
        fun anything(item : String, qty : Int) : Any = item
    }

    class Recorder : Continuation<Any?> {
        var value : Any? = null
        var error : Throwable? = null
        override val context = EmptyCoroutineContext
        override fun resume(value : Any?) { this.value = value }
        override fun resumeWithException(exception : Throwable) { error = exception }
    }

    /**
     * single fails the test if the name is missing or overloaded.
     */
    private fun fn(name : String) = Handlers::class.declaredFunctions.single { it.name == name }

    @Test
    fun suspendAdapterKeepsSuspendFunctionsOnly() {
        assertSame(fn("now"), SuspendCallAdapter.adapt(fn("now")))
        assertNull(SuspendCallAdapter.adapt(fn("plain")))
    }

    @Test
    fun futureAdapterResumesWithTheFutureValue() {
        val adapted = CompletableFutureCallAdapter.adapt(fn("later"))!!
        assertTrue(adapted.isSuspend)
        assertEquals(Int::class, adapted.returnType.classifier)

        val handlers = Handlers()
        val recorder = Recorder()
        // The trailing recorder argument acts as the continuation. Nothing is delivered to it
        // until the future completes.
        assertSame(COROUTINE_SUSPENDED, adapted.call(handlers, 1, recorder))
        assertNull(recorder.value)
        handlers.future.complete(41)
        assertEquals(42, recorder.value)
    }

    @Test
    fun futureAdapterResumesWithTheFailure() {
        val handlers = Handlers()
        val recorder = Recorder()
        CompletableFutureCallAdapter.adapt(fn("later"))!!.call(handlers, 1, recorder)
        val failure = IllegalStateException("boom")
        handlers.future.completeExceptionally(failure)
        // The test expects the original failure as the cause of the delivered error, not as the
        // error itself.
        assertSame(failure, recorder.error?.cause)
    }

    @Test(expected = OperationNotSupportedException::class)
    fun futureAdapterRejectsCallBy() {
        CompletableFutureCallAdapter.adapt(fn("later"))!!.callBy(emptyMap())
    }

    @Test
    fun futureAdapterLeavesOtherReturnTypes() {
        assertNull(CompletableFutureCallAdapter.adapt(fn("plain")))
        assertNull(CompletableFutureCallAdapter.adapt(fn("anything")))
    }

    @Test
    fun anyOfTakesTheFirstAdapterThatAdapts() {
        val plain = fn("plain")
        // Accepts every function, always answering with plain.
        val always = object : CallAdapter {
            override fun adapt(fn : KFunction<*>) = plain
        }
        assertSame(fn("now"), anyOf(SuspendCallAdapter, always).adapt(fn("now")))
        // Order decides the outcome: the first adapter with a non-null result wins, so swapping
        // the two adapters changes the answer.
        assertSame(plain, AnyOfAdapter(always, SuspendCallAdapter).adapt(fn("now")))
        assertNull(anyOf(SuspendCallAdapter, CompletableFutureCallAdapter).adapt(fn("plain")))
    }
}
