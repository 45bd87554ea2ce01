package com.dortatec.iop.api.json

import com.google.gson.c.a_2
import com.google.gson.c.b_2
import com.google.gson.c.c_2
import com.google.gson.w

class ValueEnumAdapter<T : Enum<*>> internal constructor(enumType: Class<T>) : w<T>() {
    private val constants: Array<T> = enumType.enumConstants

    override fun b(reader: a_2): T? {
        val token = reader.f()
        val value = when (token) {
            b_2.NUMBER -> reader.m()
            b_2.STRING -> {
                val string = reader.h()
                // An empty string reads as null, matching what the writer emits for a null value;
                // a non-numeric string makes parseInt throw.
                if (string.isEmpty()) {
                    return null
                } else {
                    Integer.parseInt(string)
                }
            }
            b_2.NULL -> return null
            else -> throw IllegalStateException("Expected NUMBER but was $token ${reader.p()}")
        }
        // Every constant must implement ValueEnum; a value matching no constant yields null rather
        // than an error.
        for (e in constants) {
            if ((e as ValueEnum).value == value) {
                return e
            }
        }
        return null
    }

    override fun a(writer: c_2, value: T?) {
        // A null value is written as an empty string.
        val text = if (value == null) {
            ""
        } else {
            (value as ValueEnum).value.toString()
        }
        writer.b(text)
    }
}
