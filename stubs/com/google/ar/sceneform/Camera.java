// Stand-in for Sceneform's Camera (Sceneform is a renderer and not served): a node of its scene; without AR frames it stays at the origin.
package com.google.ar.sceneform;

public class Camera extends Node {
    private final Scene scene;

    Camera(Scene scene) {
        this.scene = scene;
    }

    @Override
    public Scene getScene() {
        return scene;
    }
}
