// Stand-in for Sceneform's CollisionShape (Sceneform is a renderer and not served): the type a renderable's collision shape has.
package com.google.ar.sceneform.collision;

public abstract class CollisionShape {
}
