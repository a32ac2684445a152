/*
 * Marker for the dynamic configuration binding; it declares no members.
 */
package com.raltalor.purple.android.config

interface DynamicConfigManager
