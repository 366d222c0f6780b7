/*
 * Names the presets that SimpleAnimator.playOn turns into keyframe animations.
 */
package com.syvarix.project.widget.simpleanimation;

/**
 * Animation presets. On the test screens Pulse marks a right answer and Shake a wrong one.
 */
public enum Techniques {
    Tada, BounceIn, RollIn, StandUp, Pulse, FlipInX, Shake, RotateIn
}
