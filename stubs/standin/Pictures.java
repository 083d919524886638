// Image measures for the Baidu stand-in server: dominant colours, object count, coloured-ink removal, JPEG encoding.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class Pictures {
    static final String[] ZH = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色", "灰色", "黑色"};
    static final String[] EN = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "white", "gray", "black"};

    private Pictures() {
    }

    /** Colour classes (indexes into ZH / EN) ordered by the share of sampled pixels they cover; [i][1] is that share in per mille. */
    static List<int[]> colours(BufferedImage image) {
        int[] counts = new int[ZH.length];
        int stepX = Math.max(1, image.getWidth() / 100), stepY = Math.max(1, image.getHeight() / 100), total = 0;
        float[] hsb = new float[3];
        for (int y = 0; y < image.getHeight(); y += stepY) {
            for (int x = 0; x < image.getWidth(); x += stepX) {
                int rgb = image.getRGB(x, y);
                Color.RGBtoHSB(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, hsb);
                counts[colourClass(hsb)]++;
                total++;
            }
        }
        List<int[]> ranked = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) if (counts[i] > 0) ranked.add(new int[]{i, counts[i] * 1000 / total});
        ranked.sort(Comparator.comparingInt((int[] c) -> -c[1]));
        return ranked;
    }

    private static int colourClass(float[] hsb) {
        if (hsb[2] < 0.2f) return 9;
        if (hsb[1] < 0.2f) return hsb[2] > 0.8f ? 7 : 8;
        float h = hsb[0] * 360;
        return h < 15 || h >= 330 ? 0 : h < 45 ? 1 : h < 70 ? 2 : h < 165 ? 3 : h < 195 ? 4 : h < 260 ? 5 : 6;
    }

    /**
     * Counts the objects: the picture scaled to 400 px, split into fore- and background at Otsu's threshold
     * (the smaller side is the objects), then 4-connected regions, leaving out specks under a quarter of the
     * median region.
     */
    static int countObjects(BufferedImage image) {
        double scale = Math.min(1, 400.0 / Math.max(image.getWidth(), image.getHeight()));
        int w = Math.max(1, (int) (image.getWidth() * scale)), h = Math.max(1, (int) (image.getHeight() * scale));
        int[] gray = new int[w * h], histogram = new int[256];
        for (int i = 0; i < gray.length; i++) {
            int rgb = image.getRGB((int) (i % w / scale), (int) (i / w / scale));
            gray[i] = ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000;
            histogram[gray[i]]++;
        }
        int threshold = otsu(histogram, gray.length), dark = 0;
        for (int g : gray) if (g <= threshold) dark++;
        boolean darkObjects = dark * 2 <= gray.length;
        boolean[] object = new boolean[gray.length];
        for (int i = 0; i < gray.length; i++) object[i] = (gray[i] <= threshold) == darkObjects;
        List<Integer> areas = new ArrayList<>();
        int[] stack = new int[gray.length];
        for (int start = 0; start < gray.length; start++) {
            if (!object[start]) continue;
            int size = 0, top = 0;
            stack[top++] = start;
            object[start] = false;
            while (top > 0) {
                int p = stack[--top], x = p % w;
                size++;
                for (int q : new int[]{x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, p - w, p + w}) {
                    if (q >= 0 && q < gray.length && object[q]) {
                        object[q] = false;
                        stack[top++] = q;
                    }
                }
            }
            if (size >= Math.max(4, gray.length / 5000)) areas.add(size);
        }
        if (areas.isEmpty()) return 0;
        int[] sorted = areas.stream().mapToInt(Integer::intValue).sorted().toArray();
        int median = sorted[sorted.length / 2];
        return (int) Arrays.stream(sorted).filter(a -> a * 4 >= median).count();
    }

    private static int otsu(int[] histogram, int total) {
        double sum = 0, sumB = 0, best = -1;
        for (int i = 0; i < 256; i++) sum += i * (double) histogram[i];
        int weightB = 0, threshold = 127;
        for (int t = 0; t < 256; t++) {
            weightB += histogram[t];
            if (weightB == 0 || weightB == total) continue;
            sumB += t * (double) histogram[t];
            double mB = sumB / weightB, mF = (sum - sumB) / (total - weightB);
            double between = (double) weightB * (total - weightB) * (mB - mF) * (mB - mF);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }

    /** The picture with coloured strokes (pen ink: saturated, not dark) turned white; grey and black print stays. */
    static BufferedImage removeInk(BufferedImage image) {
        BufferedImage out = rgb(image);
        float[] hsb = new float[3];
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int rgb = out.getRGB(x, y);
                Color.RGBtoHSB(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, hsb);
                if (hsb[1] > 0.25f && hsb[2] > 0.2f) out.setRGB(x, y, 0xFFFFFF);
            }
        }
        return out;
    }

    static byte[] jpeg(BufferedImage image) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(rgb(image), "jpg", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static BufferedImage rgb(BufferedImage image) {
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        out.createGraphics().drawImage(image, 0, 0, Color.WHITE, null);
        return out;
    }
}
