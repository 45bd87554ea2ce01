package com.dortatec.iop.profile

import com.githang.dinny.Dinny

/**
 * Singleton that forwards every ProfileProtocol call to the object Dinny.create returns.
 */
object ProfileRouter : ProfileProtocol by Dinny.create(ProfileProtocol::class.java) {

    @JvmField
    val instance: ProfileRouter = this
}
