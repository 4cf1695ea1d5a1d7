/*
 * Pairs a field name with its message; both are mutable and non-null.
 */
package com.tl.easypost.easypost

data class FieldError(var field: String, var message: String)
