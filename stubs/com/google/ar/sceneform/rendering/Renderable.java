// Stand-in for Sceneform's Renderable (Sceneform is a renderer and not served): keeps its settings; nothing is drawn.
package com.google.ar.sceneform.rendering;

import androidx.annotation.Nullable;

import com.google.ar.sceneform.collision.CollisionShape;

public abstract class Renderable {
    /**
     * Stays null until setCollisionShape is called, because this stub computes no shape from any
     * geometry.
     */
    private CollisionShape collisionShape;
    private boolean shadowCaster = true;

    @Nullable
    public CollisionShape getCollisionShape() {
        return collisionShape;
    }

    public void setCollisionShape(@Nullable CollisionShape collisionShape) {
        this.collisionShape = collisionShape;
    }

    public boolean isShadowCaster() {
        return shadowCaster;
    }

    public void setShadowCaster(boolean shadowCaster) {
        this.shadowCaster = shadowCaster;
    }
}
