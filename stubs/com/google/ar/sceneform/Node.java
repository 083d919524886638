// Stand-in for Sceneform's Node (Sceneform is a renderer and not served): a real parent/children tree whose world transform is computed through the parent chain; nothing is drawn.
package com.google.ar.sceneform;

import androidx.annotation.Nullable;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    private NodeParent parent;
    private final Vector3 localPosition = new Vector3();
    private Quaternion localRotation = new Quaternion();
    private final Vector3 localScale = Vector3.one();
    private Renderable renderable;

    /** Moves this node under newParent (a Node or the Scene); null detaches it. */
    public void setParent(@Nullable NodeParent newParent) {
        if (newParent == parent) return;
        if (parent != null) parent.children.remove(this);
        parent = newParent;
        if (newParent != null) newParent.children.add(this);
    }

    /** The parent node, or null when the node is detached or sits directly in the Scene. */
    @Nullable
    public final Node getParent() {
        return parent instanceof Node ? (Node) parent : null;
    }

    @Nullable
    public Scene getScene() {
        NodeParent p = parent;
        while (p instanceof Node) p = ((Node) p).parent;
        return p instanceof Scene ? (Scene) p : null;
    }

    /** Called once a frame by the Scene; subclasses add behaviour. */
    public void onUpdate(FrameTime frameTime) {
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(@Nullable Renderable renderable) {
        this.renderable = renderable;
    }

    Vector3 localPos() {
        return localPosition;
    }

    Quaternion localRot() {
        return localRotation;
    }

    public Vector3 getLocalScale() {
        return new Vector3(localScale);
    }

    public void setLocalScale(Vector3 scale) {
        localScale.set(scale);
    }

    public Vector3 getWorldPosition() {
        Node p = getParent();
        if (p == null) return new Vector3(localPos());
        return Vector3.add(p.getWorldPosition(), p.getWorldRotation().rotateVector(times(p.worldScale(), localPos())));
    }

    public void setWorldPosition(Vector3 position) {
        Node p = getParent();
        if (p == null) {
            localPosition.set(position);
            return;
        }
        Vector3 local = p.getWorldRotation().inverted().rotateVector(Vector3.subtract(position, p.getWorldPosition()));
        Vector3 s = p.worldScale();
        localPosition.set(new Vector3(div(local.x, s.x), div(local.y, s.y), div(local.z, s.z)));
    }

    public Quaternion getWorldRotation() {
        Node p = getParent();
        Quaternion r = localRot();
        return p == null ? new Quaternion(r.x, r.y, r.z, r.w) : Quaternion.multiply(p.getWorldRotation(), r);
    }

    public void setWorldRotation(Quaternion rotation) {
        Node p = getParent();
        localRotation = p == null ? new Quaternion(rotation.x, rotation.y, rotation.z, rotation.w)
                : Quaternion.multiply(p.getWorldRotation().inverted(), rotation);
    }

    private Vector3 worldScale() {
        Node p = getParent();
        return p == null ? new Vector3(localScale) : times(p.worldScale(), localScale);
    }

    private static Vector3 times(Vector3 a, Vector3 b) {
        return new Vector3(a.x * b.x, a.y * b.y, a.z * b.z);
    }

    /** A zero scale hides the subtree; positions under it are kept at 0 rather than infinite. */
    private static float div(float v, float s) {
        return s == 0f ? 0f : v / s;
    }
}
