/*
 * Holds a park code paired with its display name as an immutable value.
 */
package com.dortatec.iop.api.services.electric.objects

data class ElectricPark(val park_code: String, val park_name: String)
