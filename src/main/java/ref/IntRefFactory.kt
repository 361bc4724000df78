@file:JvmName("IntRefFactory")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ref

import kotlin.jvm.internal.Ref

// Rethrows a failed continuation result, otherwise returns a fresh IntRef
fun newIntRef(result: Any?): Ref.IntRef {
    // Wrapping the raw value lets a Result failure throw here; any other value passes through.
    Result<Any?>(result).throwOnFailure()
    return Ref.IntRef()
}
