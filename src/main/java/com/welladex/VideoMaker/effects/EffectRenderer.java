package com.welladex.VideoMaker.effects;

import android.content.Context;

/**
 * Plain stand-in for the GL effect filter: no GL runs here, so it renders nothing. It keeps what
 * its callers set, which is what the filter's shader reads for each frame.
 */
public class EffectRenderer {
    private int effectType;
    private float paramA;
    private float paramB;
    private float paramC;
    private float[] values;
    private int strength;
    /**
     * Scales start at 1 while the other fields start at 0 or null, so an unset scale leaves the
     * frame size unchanged.
     */
    private float scaleX = 1;
    private float scaleY = 1;

    /**
     * The context is not kept.
     */
    public EffectRenderer(Context context) {
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setParamA(float paramA) {
        this.paramA = paramA;
    }

    public void setParamB(float paramB) {
        this.paramB = paramB;
    }

    public void setParamC(float paramC) {
        this.paramC = paramC;
    }

    /**
     * The array is kept, not copied, so later writes by the caller show through getValues.
     */
    public void setValues(float[] values) {
        this.values = values;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public int getEffectType() {
        return effectType;
    }

    public float getParamA() {
        return paramA;
    }

    public float getParamB() {
        return paramB;
    }

    public float getParamC() {
        return paramC;
    }

    /**
     * Null until setValues is called.
     */
    public float[] getValues() {
        return values;
    }

    public int getStrength() {
        return strength;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
