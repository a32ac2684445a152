/*
 * Exposes an ActivityBinding to any implementing class.
 */
package com.raltalor.purple.android

interface BindingProvider {
    val viewBinding: ActivityBinding
}
