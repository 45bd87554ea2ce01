/*
 * Holds a parsed app-update response: a status, a message and optional release data. The release
 * data turns file_size into bytes and upgrade_type into a force flag.
 */
package com.dortatec.iop.appupdate

data class AppDateResult(
        val data: Data?,
        val msg: String?,
        val status: Int
) {
    data class Data(
            val app_name: String?,
            val `package`: String?,
            val release_note: String?,
            val upgrade_type: Int?,
            val upgrade_url: String?,
            val version_code: Int?,
            val file_size: String?,
            val version_name: String?
    ) {
        /**
         * For example "300" gives 307200. Null or empty text gives 0, and non-numeric text throws
         * NumberFormatException.
         */
        val size: Long
            get() = (file_size?.takeIf { it.isNotEmpty() }?.toLong() ?: 0) * 1024

        val force: Boolean
            get() = upgrade_type == 2
    }

    companion object {
        const val STATUS_OK = 1
    }
}
