// Stand-in for Sceneform's AnchorNode (Sceneform is a renderer and not served): its pose is read from the ARCore anchor.
package com.google.ar.sceneform;

import androidx.annotation.Nullable;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

public class AnchorNode extends Node {
    @Nullable
    private final Anchor anchor;

    public AnchorNode(@Nullable Anchor anchor) {
        this.anchor = anchor;
    }

    @Nullable
    public Anchor getAnchor() {
        return anchor;
    }

    @Override
    Vector3 localPos() {
        if (anchor == null) return super.localPos();
        Pose pose = anchor.getPose();
        return new Vector3(pose.tx(), pose.ty(), pose.tz());
    }

    @Override
    Quaternion localRot() {
        if (anchor == null) return super.localRot();
        Pose pose = anchor.getPose();
        return new Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw());
    }
}
