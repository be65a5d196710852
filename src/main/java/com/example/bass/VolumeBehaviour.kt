package com.example.bass

import android.view.View
import kotlin.math.roundToInt

private const val SEGMENTS = 8

/**
 * Lights the first round(8 · level / maxVolume) segments of each row of eight and dims the rest;
 * the segments' background shows which.
 */
fun volumeBehaviour(maxVolume: Int, level: Int, vararg segments: View) {
    val lit = (SEGMENTS.toDouble() * level / maxVolume).roundToInt()
    segments.forEachIndexed { index, segment -> segment.isActivated = index % SEGMENTS < lit }
}
