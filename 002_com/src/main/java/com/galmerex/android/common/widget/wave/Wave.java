package com.galmerex.android.common.widget.wave;

/**
 * The wave that WaveView draws: its height in pixels is shared, so a pull on the list can raise it.
 */
public class Wave {

    public static float amplitude = 20f;

    /** The wave's height at a point of its length (0..1), moved on by phase. */
    public static float heightAt(float x, float phase) {
        return (float) (amplitude * Math.sin(2 * Math.PI * x + phase));
    }
}
