/*
 * Keeps the permission list in memory as a fixed default set plus a saved custom list, and hands
 * out a copy of whichever one applies.
 */
package com.dortatec.iop.operation

object PermissionRegistry {

    /**
     * Gives Java callers PermissionRegistry.instance.
     */
    @JvmField
    val instance = this

    private val defaultPermissions: ArrayList<String> = arrayListOf(
            OperationFunction.PAYMENT_RECORD.permission!!,
            OperationFunction.PARK_RECORD.permission!!,
            OperationFunction.AUTH.permission!!,
            OperationFunction.EMPTY_MODIFICATION.permission
    )

    private var customPermissions: ArrayList<String> = arrayListOf()

    fun getPermissions(): ArrayList<String> {
        // The custom list wins only once it has at least as many entries as the four defaults; for
        // example, a saved list of three falls back to the defaults.
        return if (customPermissions.size < defaultPermissions.size) {
            defaultPermissions.clone() as ArrayList<String>
        } else {
            customPermissions.clone() as ArrayList<String>
        }
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up in
     * getPermissions.
     */
    fun save(list: ArrayList<String>) {
        customPermissions = list
    }

}
