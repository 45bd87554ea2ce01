package com.dortatec.iop.api.services.park.objects

/**
 * A dotted version number such as "3.5.4.1" (a park's arm version); parts compare as numbers and a
 * missing part counts as 0.
 */
class Version private constructor(val name: String, private val parts: List<Int>) : Comparable<Version>, java.io.Serializable {

    fun isLowerThan(other: Version): Boolean = compareTo(other) < 0

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }

    override fun equals(other: Any?): Boolean = other is Version && compareTo(other) == 0

    override fun hashCode(): Int = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString(): String = name

    companion object {
        /** Null when the text is null, empty or holds a part that is not a number. */
        fun parse(name: String?): Version? {
            if (name.isNullOrBlank()) return null
            val parts = name.trim().split('.').map { it.toIntOrNull() ?: return null }
            return Version(name.trim(), parts)
        }
    }
}
