/*
 * Sceneform node subtype with no members beyond Node.
 */
package com.tools.app.ar;

import com.google.ar.sceneform.Node;

public final class EmptyNodeB extends Node {
}
