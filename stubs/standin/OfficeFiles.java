// Minimal Office Open XML writers (.xlsx, .docx) for the Baidu stand-in server's table and doc_convert answers.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The smallest packages Word and Excel open: content types, the package relationship and the main part. */
final class OfficeFiles {
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n";
    private static final String PKG = "http://schemas.openxmlformats.org/package/2006/";
    private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String TYPE = "application/vnd.openxmlformats-officedocument.";

    private OfficeFiles() {
    }

    /** One sheet, one row per list, inline strings. */
    static byte[] xlsx(List<List<String>> rows) {
        StringBuilder sheet = new StringBuilder(XML + "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
        for (int r = 0; r < rows.size(); r++) {
            sheet.append("<row r=\"").append(r + 1).append("\">");
            for (int c = 0; c < rows.get(r).size(); c++) {
                // Each cell is written as an inline string, where Excel writes its own files with
                // a shared strings part; the Office Open XML format accepts both forms.
                sheet.append("<c r=\"").append(column(c)).append(r + 1).append("\" t=\"inlineStr\"><is><t xml:space=\"preserve\">")
                        .append(escape(rows.get(r).get(c))).append("</t></is></c>");
            }
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");
        // The package holds only content types, relationships, the workbook and one sheet, with no
        // styles, theme or document properties parts such as Excel writes itself.
        return zip("[Content_Types].xml", types("xl/workbook.xml", "spreadsheetml.sheet.main+xml")
                        .replace("</Types>", "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"" + TYPE
                                + "spreadsheetml.worksheet+xml\"/></Types>"),
                "_rels/.rels", rels(REL + "/officeDocument", "xl/workbook.xml"),
                "xl/workbook.xml", XML + "<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\""
                        + REL + "\"><sheets><sheet name=\"Sheet1\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>",
                "xl/_rels/workbook.xml.rels", rels(REL + "/worksheet", "worksheets/sheet1.xml"),
                "xl/worksheets/sheet1.xml", sheet.toString());
    }

    /** One paragraph per line. */
    static byte[] docx(List<String> paragraphs) {
        StringBuilder body = new StringBuilder(XML + "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>");
        for (String p : paragraphs) body.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(escape(p)).append("</w:t></w:r></w:p>");
        body.append("</w:body></w:document>");
        // The package holds only content types, the package relationship and the document part,
        // with no styles, settings or document properties parts such as Word writes itself.
        return zip("[Content_Types].xml", types("word/document.xml", "wordprocessingml.document.main+xml"),
                "_rels/.rels", rels(REL + "/officeDocument", "word/document.xml"),
                "word/document.xml", body.toString());
    }

    private static String types(String main, String type) {
        return XML + "<Types xmlns=\"" + PKG + "content-types\"><Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Override PartName=\"/" + main + "\" ContentType=\"" + TYPE + type + "\"/></Types>";
    }

    private static String rels(String type, String target) {
        return XML + "<Relationships xmlns=\"" + PKG + "relationships\"><Relationship Id=\"rId1\" Type=\"" + type + "\" Target=\"" + target + "\"/></Relationships>";
    }

    private static String column(int index) {
        String name = "";
        for (int i = index + 1; i > 0; i = (i - 1) / 26) name = (char) ('A' + (i - 1) % 26) + name;
        return name;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] zip(String... nameAndText) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameAndText.length; i += 2) {
                zip.putNextEntry(new ZipEntry(nameAndText[i]));
                zip.write(nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
