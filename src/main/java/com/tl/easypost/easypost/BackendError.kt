/*
 * Holds an error message from the backend, which may be null.
 */
package com.tl.easypost.easypost

data class BackendError(var message:String?)
