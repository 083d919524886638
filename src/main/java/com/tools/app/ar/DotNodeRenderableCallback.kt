/*
 * Installs a loaded model on the given node after clearing the model's collision shape.
 */
package com.tools.app.ar

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.rendering.ModelRenderable

internal class DotNodeRenderableCallback(private val node: Node) : (ModelRenderable) -> Unit {
    override fun invoke(renderable: ModelRenderable) {
        renderable.collisionShape = null
        node.renderable = renderable
    }
}
