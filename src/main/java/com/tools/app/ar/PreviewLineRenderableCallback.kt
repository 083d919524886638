package com.tools.app.ar

import com.google.ar.sceneform.rendering.ModelRenderable

internal class PreviewLineRenderableCallback : (ModelRenderable) -> Unit {
    override fun invoke(renderable: ModelRenderable) {
        // Strips collision so the renderable never blocks scene taps.
        renderable.collisionShape = null
        // The owning node is never handed to this callback, so this always fails.
        throw NullPointerException()
    }
}
