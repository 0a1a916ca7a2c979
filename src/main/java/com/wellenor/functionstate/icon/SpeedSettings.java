/*
 * Mutable holder shared by reference between IconStateController and its strategies: the current
 * playback speed, the map from each speed to the next one in the cycle, and the map from speed to
 * drawable id.
 */
package com.wellenor.functionstate.icon;

import java.util.Map;

public class SpeedSettings {
    private Map<Float, Float> speedMap;
    private Map<Float, Integer> iconMap;
    private float currentSpeed;

    public Map<Float, Float> getSpeedMap() {
        return speedMap;
    }

    public void setSpeedMap(Map<Float, Float> speedMap) {
        this.speedMap = speedMap;
    }

    public Map<Float, Integer> getIconMap() {
        return iconMap;
    }

    public void setIconMap(Map<Float, Integer> iconMap) {
        this.iconMap = iconMap;
    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(float currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

}
