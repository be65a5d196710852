/*
 * Checks FreqDbCalculator on synthetic quarter-second PCM sampled at 44100 Hz. Tones are fed
 * through the bytes property and then read back through frequency and soundDb(). getBass and
 * finalGrad are checked on plain lists.
 */
package com.melvavio.bassmeter.audio_calculation

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.PI
import kotlin.math.sin

class FreqDbCalculatorTest {
    private val calculator = FreqDbCalculator()

    /**
     * 11,025 samples (a quarter second) of 16-bit little-endian PCM, as MyRecorder reads them.
     */
    private fun pcm(sample: (Int) -> Double) = ByteArray(2 * 11025).also { bytes ->
        for (i in 0 until 11025) {
            // Low byte first, then high byte. For example, 8000 = 0x1F40 gives 0x40 and then 0x1F,
            // and -1 gives 0xFF twice because shr keeps the sign.
            val value = sample(i).toInt()
            bytes[2 * i] = value.toByte()
            bytes[2 * i + 1] = (value shr 8).toByte()
        }
    }

    private fun tone(hz: Double, amplitude: Double) = pcm { amplitude * sin(2 * PI * hz * it / 44100) }

    @Test
    fun frequencyIsTheDominantToneOrZeroForSilence() {
        calculator.bytes = tone(1000.0, 8000.0)
        // The tolerance is 44100/16384 ≈ 2.69 Hz.
        assertEquals(1000.0, calculator.frequency, 44100.0 / 16384)
        // The 60 Hz tone at 3000 outweighs the 3000 Hz tone at 500, so the louder one is reported.
        calculator.bytes = pcm { 3000 * sin(2 * PI * 60 * it / 44100) + 500 * sin(2 * PI * 3000 * it / 44100) }
        assertEquals(60.0, calculator.frequency, 44100.0 / 16384)
        calculator.bytes = pcm { 0.0 }
        assertEquals(0.0, calculator.frequency, 0.0)
    }

    @Test
    fun soundDbIsTheLevelOfTheSamples() {
        calculator.bytes = pcm { 0.0 }
        assertEquals(0.0, calculator.soundDb(), 0.0)
        calculator.bytes = pcm { if (it % 2 == 0) 32767.0 else -32767.0 }
        // A full-scale square wave has an RMS of 32767, and 20·log10(32767) ≈ 90.31.
        assertEquals(90.3, calculator.soundDb(), 0.05)
        calculator.bytes = tone(440.0, 32767.0)
        // A sine's RMS is its peak divided by √2, which is about 3.01 dB less: 90.31 − 3.01 ≈
        // 87.3.
        assertEquals(87.3, calculator.soundDb(), 0.05)
        calculator.bytes = ByteArray(0)
        // An empty buffer gives 0 rather than a non-finite level.
        assertEquals(0.0, calculator.soundDb(), 0.0)
    }

    @Test
    fun bassIsTheShareOfFrequenciesUpTo250Hz() {
        // Only 60 and 250 count, so the result is 2 of 5 = 40; 0, 251 and 1000 are excluded.
        assertEquals(40.0, calculator.getBass(listOf(0.0, 60.0, 250.0, 251.0, 1000.0)), 1e-9)
        assertEquals(0.0, calculator.getBass(emptyList()), 0.0)
    }

    @Test
    fun finalGradIsTheRoundedMeanOfDecibelAndBass() {
        // (80 + 61 + 100 + 2) / 4 = 60.75, which rounds to 61; empty lists give 0.
        assertEquals(61, calculator.finalGrad(listOf(80, 61), listOf(100, 2)))
        assertEquals(0, calculator.finalGrad(emptyList(), emptyList()))
    }
}
