// Stand-in for Sceneform's PlaneRenderer (Sceneform is a renderer and not served): only its on/off switch.
package com.google.ar.sceneform.rendering;

public class PlaneRenderer {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only stores the flag and changes nothing on screen, unlike Sceneform, where disabling it
     * stops planes from being drawn.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
