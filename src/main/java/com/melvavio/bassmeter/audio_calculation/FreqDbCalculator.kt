package com.melvavio.bassmeter.audio_calculation

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

private const val SAMPLE_RATE = 44100
private const val BASS_LIMIT_HZ = 250.0

class FreqDbCalculator {
    /**
     * 16-bit little-endian mono PCM at 44,100 Hz, as MyRecorder reads it.
     */
    var bytes: ByteArray = ByteArray(0)

    private val samples: DoubleArray
        get() = DoubleArray(bytes.size / 2) { i ->
            ((bytes[2 * i + 1].toInt() shl 8) or (bytes[2 * i].toInt() and 0xFF)).toDouble()
        }

    /**
     * The buffer's dominant frequency in Hz: the strongest bin of its spectrum, zero-padded to a
     * power of two. Silence gives 0.
     */
    val frequency: Double
        get() {
            val x = samples
            var n = 1
            while (n < x.size) n = n shl 1
            val re = DoubleArray(n).also { x.copyInto(it) }
            val im = DoubleArray(n)
            fft(re, im)
            var peak = 0
            for (k in 1 until n / 2) {
                if (re[k] * re[k] + im[k] * im[k] > re[peak] * re[peak] + im[peak] * im[peak]) peak = k
            }
            return peak * SAMPLE_RATE.toDouble() / n
        }

    /**
     * 20·log10 of the samples' RMS; 0 for silence.
     */
    fun soundDb(): Double {
        val x = samples
        if (x.isEmpty()) return 0.0
        val rms = sqrt(x.sumOf { it * it } / x.size)
        return max(0.0, 20 * log10(rms))
    }

    /**
     * The share, 0 to 100, of the frequencies in the bass band (above 0 Hz, up to 250 Hz).
     */
    fun getBass(frequencies: List<Double>): Double {
        if (frequencies.isEmpty()) return 0.0
        return frequencies.count { it > 0 && it <= BASS_LIMIT_HZ } * 100.0 / frequencies.size
    }

    /**
     * The rounded mean of (decibel + bass) / 2 over the readings; 0 when there are none.
     */
    fun finalGrad(decibels: List<Int>, bass: List<Int>): Int {
        val count = min(decibels.size, bass.size)
        if (count == 0) return 0
        return (0 until count).map { (decibels[it] + bass[it]) / 2.0 }.average().roundToInt()
    }

    // In-place iterative radix-2 FFT; the size must be a power of two.
    private fun fft(re: DoubleArray, im: DoubleArray) {
        val n = re.size
        var j = 0
        for (i in 1 until n) {
            var bit = n shr 1
            while (j and bit != 0) {
                j = j xor bit
                bit = bit shr 1
            }
            j = j xor bit
            if (i < j) {
                re[i] = re[j].also { re[j] = re[i] }
                im[i] = im[j].also { im[j] = im[i] }
            }
        }
        var length = 2
        while (length <= n) {
            val angle = -2 * PI / length
            for (start in 0 until n step length) {
                for (k in 0 until length / 2) {
                    val wr = cos(angle * k)
                    val wi = sin(angle * k)
                    val a = start + k
                    val b = a + length / 2
                    val tr = re[b] * wr - im[b] * wi
                    val ti = re[b] * wi + im[b] * wr
                    re[b] = re[a] - tr
                    im[b] = im[a] - ti
                    re[a] += tr
                    im[a] += ti
                }
            }
            length = length shl 1
        }
    }
}
