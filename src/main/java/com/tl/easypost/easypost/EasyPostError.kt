/*
 * Error payload with a code, a message, per-field errors and an optional couriers map.
 */
package com.tl.easypost.easypost

data class EasyPostError(
    var code:String,
    var message:String,
    var errors:List<FieldError>,
    var couriers: Map<String, String>? = null,

)
