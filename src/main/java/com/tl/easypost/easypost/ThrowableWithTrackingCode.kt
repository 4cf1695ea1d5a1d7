/*
 * Bundles a throwable with a tracking code so both travel as one Throwable.
 */
package com.tl.easypost.easypost

data class ThrowableWithTrackingCode(
  val throwable: Throwable,
  val trackingCode: String = ""
) : Throwable()
