// Stand-in for the SmartCropper library (not served; its native edge detector can't load here): finds the content's corners against the border colour and crops with a perspective transform.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public final class SmartCropper {
    /** Colour distance (sum over R, G, B) above which a pixel counts as content rather than background. */
    private static final int THRESHOLD = 60;

    private SmartCropper() {
    }

    /**
     * Corners of the content in the bitmap, in the order left-top, right-top, right-bottom, left-bottom.
     * The background is the mean colour of the border; the corners are the content pixels furthest
     * towards each corner (their bounding box when the content is turned by about 45 degrees).
     * With no content, the whole image's corners.
     */
    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Point[] whole = {new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        if (w < 3 || h < 3) return whole;
        int step = Math.max(1, Math.max(w, h) / 400);
        int[] row = new int[w];
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y += step) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x += step) {
                if (x >= step && x < w - step && y >= step && y < h - step) continue;
                r += (row[x] >> 16) & 0xff;
                g += (row[x] >> 8) & 0xff;
                b += row[x] & 0xff;
                n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        Point lt = null, rt = null, rb = null, lb = null;
        int count = 0, total = 0, minX = w, minY = h, maxX = 0, maxY = 0;
        for (int y = step; y < h - step; y += step) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = step; x < w - step; x += step) {
                total++;
                int c = row[x];
                int d = Math.abs(((c >> 16) & 0xff) - br) + Math.abs(((c >> 8) & 0xff) - bg) + Math.abs((c & 0xff) - bb);
                if (d <= THRESHOLD) continue;
                count++;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                if (lt == null || x + y < lt.x + lt.y) lt = new Point(x, y);
                if (rb == null || x + y > rb.x + rb.y) rb = new Point(x, y);
                if (rt == null || x - y > rt.x - rt.y) rt = new Point(x, y);
                if (lb == null || y - x > lb.y - lb.x) lb = new Point(x, y);
            }
        }
        // a few stray pixels are noise, not a document
        if (count == 0 || count * 100 < total) return whole;
        Point[] corners = {lt, rt, rb, lb};
        // content turned by about 45 degrees makes two corners meet: take its bounding box then
        int minSide = Math.max(1, Math.min(maxX - minX, maxY - minY) / 4);
        for (int i = 0; i < 4; i++) {
            Point p = corners[i], q = corners[(i + 1) % 4];
            if (Math.hypot(p.x - q.x, p.y - q.y) < minSide) {
                return new Point[]{new Point(minX, minY), new Point(maxX, minY), new Point(maxX, maxY), new Point(minX, maxY)};
            }
        }
        return corners;
    }

    /** The quadrilateral points (left-top, right-top, right-bottom, left-bottom) mapped onto an upright rectangle. */
    public static Bitmap crop(Bitmap bitmap, Point[] points) {
        if (bitmap == null || points == null || points.length != 4) {
            throw new IllegalArgumentException("crop needs a bitmap and 4 points");
        }
        Point lt = points[0], rt = points[1], rb = points[2], lb = points[3];
        int width = (int) Math.round(Math.max(Math.hypot(rt.x - lt.x, rt.y - lt.y), Math.hypot(rb.x - lb.x, rb.y - lb.y)));
        int height = (int) Math.round(Math.max(Math.hypot(lb.x - lt.x, lb.y - lt.y), Math.hypot(rb.x - rt.x, rb.y - rt.y)));
        width = Math.max(1, width);
        height = Math.max(1, height);
        float[] src = {lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) {
            throw new IllegalArgumentException("crop points do not form a quadrilateral");
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return out;
    }
}
