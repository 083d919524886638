// Stand-in for Sceneform's ModelRenderable (Sceneform is a renderer and not served): a 3D model renderable; nothing is drawn.
package com.google.ar.sceneform.rendering;

public class ModelRenderable extends Renderable {
}
