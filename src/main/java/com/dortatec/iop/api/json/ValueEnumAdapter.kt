/*
 * Converts enum constants to and from the integer codes their EnumValue implementation reports,
 * for Gson. Reading accepts a JSON number, a numeric string or null, then scans the constants for
 * a matching code. Writing emits the code as a JSON string, or an empty string for null, which
 * reading maps back to null.
 */
package com.dortatec.iop.api.json

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter

class ValueEnumAdapter<T : Enum<*>> internal constructor(enumType: Class<T>) : TypeAdapter<T>() {
    private val constants: Array<T> = enumType.enumConstants

    override fun read(reader: JsonReader): T? {
        val token = reader.peek()
        val value = when (token) {
            JsonToken.NUMBER -> reader.nextInt()
            JsonToken.STRING -> {
                val string = reader.nextString()
                // An empty string mirrors what write emits for null; any other non-numeric string
                // makes parseInt throw NumberFormatException.
                if (string.isEmpty()) {
                    return null
                } else {
                    Integer.parseInt(string)
                }
            }
            JsonToken.NULL -> {
                reader.nextNull()
                return null
            }
            else -> throw IllegalStateException("Expected NUMBER but was $token ${reader.getPath()}")
        }
        // Every constant must implement EnumValue; a value matching no constant yields null rather
        // than an error.
        for (e in constants) {
            if ((e as EnumValue).value == value) {
                return e
            }
        }
        return null
    }

    override fun write(writer: JsonWriter, value: T?) {
        val text = if (value == null) {
            ""
        } else {
            (value as EnumValue).value.toString()
        }
        writer.value(text)
    }
}
