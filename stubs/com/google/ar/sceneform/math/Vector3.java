// Stand-in for Sceneform's Vector3 (Sceneform is a renderer and not served): the vector maths done for real.
package com.google.ar.sceneform.math;

public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 v) {
        set(v);
    }

    public void set(Vector3 v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    public static Vector3 zero() { return new Vector3(); }

    public static Vector3 one() { return new Vector3(1f, 1f, 1f); }

    public static Vector3 up() { return new Vector3(0f, 1f, 0f); }

    public static Vector3 forward() { return new Vector3(0f, 0f, -1f); }

    public static Vector3 add(Vector3 a, Vector3 b) { return new Vector3(a.x + b.x, a.y + b.y, a.z + b.z); }

    public static Vector3 subtract(Vector3 a, Vector3 b) { return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z); }

    /**
     * Package-private here, unlike Sceneform, whose Vector3.dot is public, so code outside this
     * package can't call dot or cross on this stub.
     */
    static float dot(Vector3 a, Vector3 b) { return a.x * b.x + a.y * b.y + a.z * b.z; }

    static Vector3 cross(Vector3 a, Vector3 b) {
        return new Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    /** a + (b - a) * t */
    public static Vector3 lerp(Vector3 a, Vector3 b, float t) {
        return new Vector3(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t);
    }

    public Vector3 scaled(float f) { return new Vector3(x * f, y * f, z * f); }

    public float length() { return (float) Math.sqrt(x * x + y * y + z * z); }

    /** A zero vector stays zero. */
    public Vector3 normalized() {
        float len = length();
        return len == 0f ? new Vector3() : scaled(1f / len);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vector3)) return false;
        Vector3 v = (Vector3) o;
        // Compares the floats exactly, unlike Sceneform, which treats two vectors as equal when
        // each component matches within a small tolerance.
        return x == v.x && y == v.y && z == v.z;
    }

    @Override
    public int hashCode() {
        return (Float.floatToIntBits(x + 0f) * 31 + Float.floatToIntBits(y + 0f)) * 31 + Float.floatToIntBits(z + 0f);
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
