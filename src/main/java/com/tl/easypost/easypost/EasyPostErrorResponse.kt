/*
 * Holds one nullable error, which is null when none is present.
 */
package com.tl.easypost.easypost

data class EasyPostErrorResponse(
  var error: EasyPostError?
)
