/*
 * Spawns bursts of falling coloured squares inside the given ViewGroup. startConfetti starts a
 * main-thread loop that adds 50 ten-pixel views every second, until stopConfetti drops the pending
 * tick. Each view is animated downward and removed from the container when its animation finishes.
 */
package com.belmetix.virasat.utils

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import kotlin.random.Random

class ConfettiAnimator(private val container: ViewGroup) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Blocks a second loop from starting, and is checked on every tick so that a stop ends the
     * chain.
     */
    private var isRunning = false

    fun startConfetti() {
        if (!isRunning) {
            isRunning = true
            loopConfettiAnimation()
        }
    }

    fun stopConfetti() {
        isRunning = false
        // Only pending ticks are dropped; animations already running still finish and remove their
        // own views.
        handler.removeCallbacksAndMessages(null)
    }

    private fun loopConfettiAnimation() {
        if (!isRunning) return
        startConfettiAnimation()
        handler.postDelayed({
            loopConfettiAnimation()
        }, 1000)
    }

    private fun startConfettiAnimation() {
        val confettiCount = 50

        repeat(confettiCount) {
            val confetti = ImageView(container.context).apply {
                layoutParams = ViewGroup.LayoutParams(10, 10)
                setBackgroundColor(getRandomColor())
                // maxOf keeps the upper bound at least 1, since Random.nextInt needs until greater
                // than from. A container with width 0 therefore puts every piece at x 0.
                x = Random.nextInt(0, maxOf(1, container.width)).toFloat()
                y = -50f // Start off-screen
            }

            container.addView(confetti)

            // Animates translationY from its current value of 0 up to the container height, over 3
            // to 7 seconds.
            val animator = ObjectAnimator.ofFloat(confetti, "translationY", container.height.toFloat()).apply {
                duration = Random.nextLong(3000, 7000)
                start()
            }

            animator.addUpdateListener {
                if (animator.animatedFraction >= 1f) {
                    // Remove confetti after it goes off-screen
                    container.removeView(confetti)
                }
            }
        }
    }

    private fun getRandomColor(): Int {
        val colors = listOf(
            0xFFE91E63.toInt(),
            0xFF9C27B0.toInt(),
            0xFFFFC107.toInt(),
            0xFF4CAF50.toInt(),
            0xFF03A9F4.toInt()
        )
        return colors.random()
    }
}
