/*
 * Wraps a certification type name; as a data class, equality follows the name.
 */
package com.dortatec.iop.api.services.mall.objects

data class CertificationType(val name: String)
