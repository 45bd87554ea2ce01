/*
 * Bundles an upload URL and timestamp with a FilePath list.
 */
package com.dortatec.iop.api.services.feedback.objects

data class SignUpload(
    val app: String,
    val files: ArrayList<FilePath> ,
    val timestamp: String,
    val upload_url: String
)
