// Stand-in for Sceneform's Quaternion (Sceneform is a renderer and not served): the rotation maths done for real.
package com.google.ar.sceneform.math;

public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w = 1f;

    /** The identity rotation. */
    public Quaternion() {
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** Rotation of angleDegrees about axis. */
    public static Quaternion axisAngle(Vector3 axis, float angleDegrees) {
        Vector3 n = axis.normalized();
        double half = Math.toRadians(angleDegrees) / 2;
        float s = (float) Math.sin(half);
        return new Quaternion(n.x * s, n.y * s, n.z * s, (float) Math.cos(half));
    }

    /** Hamilton product: the rotation b followed by a. */
    public static Quaternion multiply(Quaternion a, Quaternion b) {
        return new Quaternion(
                a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    public Quaternion inverted() {
        float n = x * x + y * y + z * z + w * w;
        if (n == 0f) return new Quaternion();
        return new Quaternion(-x / n, -y / n, -z / n, w / n);
    }

    /** v rotated by this quaternion (q v q*). */
    public Vector3 rotateVector(Vector3 v) {
        Vector3 u = new Vector3(x, y, z);
        Vector3 t = Vector3.cross(u, v).scaled(2f);
        return Vector3.add(Vector3.add(v, t.scaled(w)), Vector3.cross(u, t));
    }

    /** Rotation that turns the local +Z axis to forwardInWorld and keeps local +Y as close to desiredUpInWorld as it can. */
    public static Quaternion lookRotation(Vector3 forwardInWorld, Vector3 desiredUpInWorld) {
        Vector3 f = forwardInWorld.normalized();
        Vector3 r = Vector3.cross(desiredUpInWorld, f).normalized();
        if (r.length() == 0f) {
            // up parallel to forward: any axis at right angles to forward will do
            r = Vector3.cross(Math.abs(f.x) < 0.9f ? new Vector3(1f, 0f, 0f) : new Vector3(0f, 1f, 0f), f).normalized();
        }
        Vector3 u = Vector3.cross(f, r);
        // rotation matrix with columns r, u, f
        float m00 = r.x, m01 = u.x, m02 = f.x, m10 = r.y, m11 = u.y, m12 = f.y, m20 = r.z, m21 = u.z, m22 = f.z;
        float trace = m00 + m11 + m22;
        Quaternion q;
        if (trace > 0f) {
            float s = (float) Math.sqrt(trace + 1f) * 2f;
            q = new Quaternion((m21 - m12) / s, (m02 - m20) / s, (m10 - m01) / s, 0.25f * s);
        } else if (m00 > m11 && m00 > m22) {
            float s = (float) Math.sqrt(1f + m00 - m11 - m22) * 2f;
            q = new Quaternion(0.25f * s, (m01 + m10) / s, (m02 + m20) / s, (m21 - m12) / s);
        } else if (m11 > m22) {
            float s = (float) Math.sqrt(1f + m11 - m00 - m22) * 2f;
            q = new Quaternion((m01 + m10) / s, 0.25f * s, (m12 + m21) / s, (m02 - m20) / s);
        } else {
            float s = (float) Math.sqrt(1f + m22 - m00 - m11) * 2f;
            q = new Quaternion((m02 + m20) / s, (m12 + m21) / s, 0.25f * s, (m10 - m01) / s);
        }
        return q;
    }

    /** Shortest rotation that turns the direction of start into the direction of end. */
    public static Quaternion rotationBetweenVectors(Vector3 start, Vector3 end) {
        Vector3 a = start.normalized();
        Vector3 b = end.normalized();
        float cos = Vector3.dot(a, b);
        if (cos < -0.999999f) {
            // opposite directions: half a turn about any axis at right angles to start
            Vector3 axis = Vector3.cross(new Vector3(1f, 0f, 0f), a);
            if (axis.length() < 1e-6f) axis = Vector3.cross(new Vector3(0f, 1f, 0f), a);
            return axisAngle(axis, 180f);
        }
        Vector3 c = Vector3.cross(a, b);
        Quaternion q = new Quaternion(c.x, c.y, c.z, 1f + cos);
        float n = (float) Math.sqrt(q.x * q.x + q.y * q.y + q.z * q.z + q.w * q.w);
        return new Quaternion(q.x / n, q.y / n, q.z / n, q.w / n);
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
