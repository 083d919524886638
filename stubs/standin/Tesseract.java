// Text recognition for the Baidu stand-in server: hands on to Debian's tesseract-ocr (chi_sim + eng).
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Runs `tesseract <image> stdout -l chi_sim+eng tsv` and groups its words into lines with their boxes. */
final class Tesseract {
    record Word(String text, int left, int top, int width, int height, float conf) {
    }

    record Line(String text, int left, int top, int width, int height, float conf, List<Word> words) {
        Map<String, Object> location() {
            return BaiduServer.map("left", left, "top", top, "width", width, "height", height);
        }

        /** The line split into table cells where the gap between two words is wider than the line is high. */
        List<String> cells() {
            List<String> cells = new ArrayList<>();
            StringBuilder cell = new StringBuilder();
            Word last = null;
            for (Word w : words) {
                if (last != null && w.left - (last.left + last.width) > height) {
                    cells.add(cell.toString());
                    cell.setLength(0);
                    last = null;
                }
                join(cell, last == null ? null : last.text, w.text);
                last = w;
            }
            cells.add(cell.toString());
            return cells;
        }
    }

    private Tesseract() {
    }

    static List<Line> read(byte[] image) throws IOException, InterruptedException {
        Path file = Files.createTempFile("standin-ocr", ".img");
        try {
            Files.write(file, image);
            ProcessBuilder pb = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "chi_sim+eng", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            pb.environment().put("OMP_THREAD_LIMIT", "1"); // OpenMP's threads crawl on a busy machine; one is quick
            Process p = pb.start();
            String tsv = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("tesseract failed with exit code " + p.exitValue());
            return parse(tsv);
        } finally {
            Files.deleteIfExists(file);
        }
    }

    /** Columns: level page block par line word left top width height conf text; level 5 rows are words. */
    private static List<Line> parse(String tsv) {
        Map<String, List<Word>> groups = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t", -1);
            if (c.length < 12 || !c[0].equals("5") || c[11].isBlank()) continue;
            float conf = Float.parseFloat(c[10]);
            if (conf < 0) continue;
            groups.computeIfAbsent(c[2] + "/" + c[3] + "/" + c[4], k -> new ArrayList<>()).add(new Word(c[11].trim(),
                    Integer.parseInt(c[6]), Integer.parseInt(c[7]), Integer.parseInt(c[8]), Integer.parseInt(c[9]), conf));
        }
        List<Line> lines = new ArrayList<>();
        for (List<Word> words : groups.values()) {
            int l = Integer.MAX_VALUE, t = Integer.MAX_VALUE, r = 0, b = 0;
            float conf = 0;
            StringBuilder text = new StringBuilder();
            String last = null;
            for (Word w : words) {
                l = Math.min(l, w.left);
                t = Math.min(t, w.top);
                r = Math.max(r, w.left + w.width);
                b = Math.max(b, w.top + w.height);
                conf += w.conf / words.size();
                join(text, last, w.text);
                last = w.text;
            }
            lines.add(new Line(text.toString(), l, t, r - l, b - t, conf, words));
        }
        return lines;
    }

    /** Words are joined by a space, except between two Chinese characters. */
    private static void join(StringBuilder sb, String last, String word) {
        if (last != null && !(isHan(last.codePointBefore(last.length())) && isHan(word.codePointAt(0)))) sb.append(' ');
        sb.append(word);
    }

    static boolean isHan(int codePoint) {
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
    }
}
