package io.cytelin.utils

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.jvm.jvmErasure

/**
 * Returned by a suspend call that resumes its continuation later.
 */
val COROUTINE_SUSPENDED : Any = kotlin.coroutines.experimental.intrinsics.COROUTINE_SUSPENDED

/**
 * The class of this type, type arguments dropped.
 */
fun KType.cls() : KClass<*> = jvmErasure
