// Stand-in for Sceneform's FrameTime (Sceneform is a renderer and not served): the frame handed to onUpdate; this stand-in runs no frame loop.
package com.google.ar.sceneform;

/**
 * Empty in this stub; Sceneform's FrameTime gives the frame's start and delta times, as through
 * getDeltaSeconds.
 */
public class FrameTime {
}
