// Part of the stand-in for the store's in-app purchase client, which no registry here serves: the
// result of a call, handed to its listeners on the main thread, as the store answers there.
package com.huawei.hmf.tasks

import android.os.Handler
import android.os.Looper

class Task<T> private constructor(private val result: T?, private val exception: Exception?) {

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        if (exception == null) post { listener.onSuccess(result as T) }
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        exception?.let { post { listener.onFailure(it) } }
        return this
    }

    private fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    companion object {
        fun <T> success(result: T): Task<T> = Task(result, null)

        fun <T> failure(exception: Exception): Task<T> = Task(null, exception)
    }
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}
