package com.syvarix.project.widget.simpleanimation;

/**
 * Animation presets. Screens also pick them by position: 4 (Pulse) marks a right answer, 6
 * (Shake) a wrong one.
 */
public enum Techniques {
    Tada, BounceIn, RollIn, StandUp, Pulse, FlipInX, Shake, RotateIn
}
