/*
 * Part of the backend stand-in (see StubServer): CMS articles and banners, the h5 pages, the
 * version check and the APK it names, and the files the server makes: contract PDFs, the POS
 * barcode and captcha PNGs, banner images.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.StubServer.*;

class Content {

    /** 3x5 pixel digits, one row of three bits after another. */
    private static final int[] DIGITS = {075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    static void routes() {
        route("GET", "/api/v2/cms/mobileBanners", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : list("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("content", c.root + str(b, "content"));
                if (str(b, "url").startsWith("/")) b.addProperty("url", c.root + str(b, "url"));
                rows.add(b);
            }
            JsonArray out = new JsonArray();
            for (JsonObject b : rows) out.add(b);
            return out;
        });
        route("GET", "/api/v2/cms/category/([^/]+)/name/(.+)", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : articles(c.g(1), c.g(2))) {
                JsonObject o = new JsonObject();
                o.add("title", a.get("title"));
                o.add("content", a.get("content"));
                out.add(o);
            }
            if (out.size() == 0) throw new Fail(404, fail("NOT_FOUND", "cms"));
            return out;
        });
        route("GET", "/h5/html/(about|help|bank)\\.html", c -> page(c, db.getAsJsonObject("pages").get(c.g(1)).getAsString()));
        route("GET", "/h5/html/agreement\\.html", c -> {
            StringBuilder sb = new StringBuilder("<h2>" + esc(c.p("name")) + "</h2>");
            List<JsonObject> found = articles("DECLARATION", c.p("name"));
            if (found.isEmpty()) throw new Fail(404, fail("NOT_FOUND", "agreement"));
            for (JsonObject a : found) sb.append(str(a, "content"));
            return page(c, sb.toString());
        });
        route("GET", "/h5/img/(\\w+)\\.png", c -> {
            c.type = "image/png";
            BufferedImage img = new BufferedImage(360, 150, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x406080 | (c.g(1).hashCode() & 0x3f3f3f);
            for (int x = 0; x < 360; x++) for (int y = 0; y < 150; y++) img.setRGB(x, y, rgb);
            return png(img);
        });
        route("GET", "/h5/android/app", c -> {
            JsonObject v = db.getAsJsonObject("version").deepCopy();
            v.addProperty("url", c.root + "/h5/android/" + str(v, "fileName"));
            return v;
        });
        route("GET", "/h5/android/([\\w.-]+\\.apk)", c -> {
            JsonObject v = db.getAsJsonObject("version");
            if (!c.g(1).equals(str(v, "fileName"))) throw new Fail(404, fail("NOT_FOUND", "apk"));
            c.type = "application/vnd.android.package-archive";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The body written here is a zip holding only META-INF/MANIFEST.MF with the version
            // name and code, unlike a real Android APK, which Android cannot install without
            // AndroidManifest.xml and compiled code inside the archive.
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write(("Manifest-Version: 1.0\r\nVersion-Name: " + str(v, "versionName") + "\r\nVersion-Code: "
                        + str(v, "versionCode") + "\r\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        });
    }

    static List<JsonObject> articles(String category, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : where("cms", "category", category)) {
            if (str(a, "name").equals(name)) out.add(a);
        }
        return out;
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;");
    }

    private static String page(Call c, String body) {
        c.type = "text/html;charset=UTF-8";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"></head><body>" + body + "</body></html>";
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The captcha image: the digits drawn in dark blocks on a light ground. */
    static byte[] captchaPng(String code) throws IOException {
        int scale = 6, w = (code.length() * 4 + 1) * scale, h = 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0xF0F0E0);
        for (int i = 0; i < code.length(); i++) {
            int bits = DIGITS[code.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((bits >> ((4 - row) * 3 + (2 - col)) & 1) == 0) continue;
                    int x0 = (1 + i * 4 + col) * scale, y0 = (1 + row) * scale;
                    for (int x = x0; x < x0 + scale; x++) for (int y = y0; y < y0 + scale; y++) img.setRGB(x, y, 0x203060);
                }
            }
        }
        return png(img);
    }

    /** The POS barcode: each byte of the order id as eight bars, wide for 1 and narrow for 0. */
    static byte[] barcodePng(String orderId) throws IOException {
        byte[] data = orderId.getBytes(StandardCharsets.UTF_8);
        int w = 20 + data.length * 8 * 5, h = 120;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0xFFFFFF);
        int x = 10;
        for (byte b : data) {
            for (int bit = 7; bit >= 0; bit--) {
                int bar = (b >> bit & 1) == 1 ? 3 : 1;
                for (int dx = 0; dx < bar; dx++) for (int y = 10; y < h - 10; y++) img.setRGB(x + dx, y, 0);
                x += 5;
            }
        }
        return png(img);
    }

    /** A one-page PDF with these lines of text (Helvetica), offsets computed for the xref table. */
    static byte[] pdf(Call c, String... lines) {
        c.type = "application/pdf";
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                    .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
