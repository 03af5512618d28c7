/*
 * Callbacks takes either a success response of type T or an error of type K.
 */
package com.instabug.library.networkv2.request

class Request {
    interface Callbacks<T, K> {
        fun onSucceeded(response: T)

        fun onFailed(error: K)
    }
}
