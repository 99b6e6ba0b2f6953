/*
 * Presents functions returning a CompletableFuture as suspend functions to a coroutine-driven
 * caller. adapt declines other return types with null; otherwise it builds a KFunction that copies
 * the delegate's metadata, reports isSuspend as true and the future's element type as its return
 * type. Its call strips the trailing continuation, invokes the delegate, and resumes the
 * continuation once the future completes.
 */
package io.cytelin.server.adapters

import io.cytelin.server.CallAdapter
import io.cytelin.utils.COROUTINE_SUSPENDED
import io.cytelin.utils.cls
import java.util.concurrent.CompletableFuture
import javax.naming.OperationNotSupportedException
import kotlin.coroutines.experimental.Continuation
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.full.isSubclassOf

object CompletableFutureCallAdapter  : CallAdapter {
    override fun adapt(fn: KFunction<*>): KFunction<*>? {

        val cls = fn.returnType.cls()

        val isFuture = cls.isSubclassOf(CompletableFuture::class)
        if (!isFuture) {
          return null
        }

        // Element type T of CompletableFuture<T>; a star projection has no type, so the non-null
        // assertion throws.
        val type  = fn.returnType.arguments[0].type!!

        val delegate = fn

        return object: KFunction<Any?> {
            override val annotations = delegate.annotations

            override val isAbstract = delegate.isAbstract
            override val isExternal = delegate.isExternal
            override val isFinal = delegate.isFinal
            override val isInfix = delegate.isInfix
            override val isInline = delegate.isInline
            override val isOpen = delegate.isOpen
            override val isOperator = delegate.isOperator
            override val isSuspend = true

            override val name = delegate.name
            override val parameters = delegate.parameters
            /**
             * Reports T instead of the future type, as a suspend function would.
             */
            override val returnType = type
            override val typeParameters = delegate.typeParameters
            override val visibility = delegate.visibility



            override fun call(vararg args: Any?): Any? {

                // a suspend call passes its continuation as the last argument
                val continuation = args.last() as Continuation<Any?>

                // Drops the continuation so the delegate receives only its declared arguments.
                val resArgs = args.take(args.size - 1).toTypedArray()


                val future = delegate.call(*resArgs) as CompletableFuture<Any?>
                // Resumes the continuation with the future's value, or with its exception on
                // failure.
                future.whenComplete { result, ex ->
                    if (ex != null) {
                        continuation.resumeWithException(ex)
                    } else {
                        continuation.resume(result)
                    }
                }
                // Signals that the result arrives through the continuation, not as this return
                // value.
                return COROUTINE_SUSPENDED
            }

            /**
             * Only positional calls through call are supported.
             */
            override fun callBy(args: Map<KParameter, Any?>): Any? {
                throw OperationNotSupportedException()
            }
        }


    }
}
