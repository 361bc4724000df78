@file:JvmName("ObjectRefFactory")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ref

import kotlin.jvm.internal.Ref

// Rethrows a failed continuation result, otherwise returns a fresh ObjectRef
fun <T> newObjectRef(result: Any?): Ref.ObjectRef<T> {
    // Wrapping the raw value lets a Result failure throw here; any other value passes through.
    Result<Any?>(result).throwOnFailure()
    return Ref.ObjectRef()
}
