package com.dortatec.iop.support.vibration

import android.content.Context
import com.dortatec.iop.operation.VibrateDragCallback

/**
 * The drag callback of a reorderable list: vibrates when a drag starts and reports moves to the
 * listener. It is VibrateDragCallback with no items provider set.
 */
class VibrateTouchCallback(context: Context) : VibrateDragCallback(context)
