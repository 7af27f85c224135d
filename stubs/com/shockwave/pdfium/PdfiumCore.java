/* Stand-in for pdfium-android's PdfiumCore (its engine's Android-only native libraries can't run on this host): only the members the PDF viewer calls. */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens a PDF file of plain (uncompressed) objects: its page tree gives the pages, their MediaBox
 * (inherited from the parents) the sizes. A page renders as white paper with the text that its
 * content stream shows (Tf, Td, Tj), in a plain font; a compressed content stream gives the paper
 * alone. A file whose pages can't be read fails to open, as a damaged file does with the engine.
 */
public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern TEXT = Pattern.compile(
            "([-\\d.]+)\\s+Tf|([-\\d.]+)\\s+([-\\d.]+)\\s+Td|\\(((?:\\\\.|[^\\\\)])*)\\)\\s*Tj");

    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // the descriptor stays the viewer's: it closes it with its source
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            data.write(buffer, 0, n);
        }
        return newDocument(data.toByteArray(), password);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String file = new String(data, StandardCharsets.ISO_8859_1);
        Map<String, String> objects = new HashMap<>();
        for (Matcher m = OBJECT.matcher(file); m.find(); ) {
            objects.put(m.group(1), m.group(2));
        }
        PdfDocument document = new PdfDocument();
        String catalog = objects.get(ref(file.substring(Math.max(0, file.lastIndexOf("trailer"))), "Root"));
        addPages(objects, catalog == null ? null : objects.get(ref(catalog, "Pages")), document);
        if (document.pages.isEmpty()) {
            throw new IOException("no pages can be read from the file");
        }
        return document;
    }

    /** The object number that key refers to in dict ("/Key n 0 R"); null when none. */
    private static String ref(String dict, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(dict);
        return m.find() ? m.group(1) : null;
    }

    private static void addPages(Map<String, String> objects, String node, PdfDocument document) {
        if (node == null) {
            return;
        }
        if (node.matches("(?s).*/Type\\s*/Pages\\b.*")) {
            Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(node);
            for (Matcher kid = Pattern.compile("(\\d+)\\s+\\d+\\s+R").matcher(kids.find() ? kids.group(1) : ""); kid.find(); ) {
                addPages(objects, objects.get(kid.group(1)), document);
            }
            return;
        }
        PdfDocument.Page page = new PdfDocument.Page();
        String box = null;
        for (String at = node; box == null && at != null; at = objects.get(ref(at, "Parent"))) {
            Matcher m = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]").matcher(at);
            box = m.find() ? m.group(1).trim() : null;
        }
        String[] corners = box == null ? new String[] {"0", "0", "612", "792"} : box.split("\\s+");
        page.width = Float.parseFloat(corners[2]) - Float.parseFloat(corners[0]);
        page.height = Float.parseFloat(corners[3]) - Float.parseFloat(corners[1]);
        String contents = objects.get(ref(node, "Contents"));
        if (contents != null && !contents.contains("/Filter") && contents.contains("stream")) {
            String stream = contents.substring(contents.indexOf("stream") + 6);
            float size = 12;
            float x = 0;
            float y = 0;
            for (Matcher m = TEXT.matcher(stream); m.find(); ) {
                if (m.group(1) != null) {
                    size = Float.parseFloat(m.group(1));
                } else if (m.group(2) != null) {
                    x += Float.parseFloat(m.group(2));
                    y += Float.parseFloat(m.group(3));
                } else {
                    page.texts.add(new Object[] {m.group(4).replaceAll("\\\\(.)", "$1"), x, y, size});
                }
            }
        }
        document.pages.add(page);
    }

    public int getPageCount(PdfDocument document) {
        return document.pages.size();
    }

    public long openPage(PdfDocument document, int pageIndex) {
        return pageIndex;
    }

    /** The page's size in pixels at the screen's density. */
    public Size getPageSize(PdfDocument document, int index) {
        PdfDocument.Page page = document.pages.get(index);
        return new Size(Math.round(page.width * dpi / 72), Math.round(page.height * dpi / 72));
    }

    /** Draws the page, scaled to sizeX x sizeY with its top left at (startX, startY), into the bitmap. */
    public void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int sizeX, int sizeY, boolean renderAnnot) {
        PdfDocument.Page page = document.pages.get(pageIndex);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(startX, startY, startX + sizeX, startY + sizeY, paint);
        paint.setColor(Color.BLACK);
        float scale = sizeY / page.height;
        for (Object[] text : page.texts) {
            paint.setTextSize((Float) text[3] * scale);
            canvas.drawText((String) text[0], startX + (Float) text[1] * sizeX / page.width,
                    startY + (page.height - (Float) text[2]) * scale, paint);
        }
    }

    public void closeDocument(PdfDocument document) {
        document.pages.clear();
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument document) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument document) {
        return Collections.emptyList();
    }

    /** The links are the engine's reading of annotations, which this one doesn't read: none. */
    public List<PdfDocument.Link> getPageLinks(PdfDocument document, int pageIndex) {
        return Collections.emptyList();
    }

    /** A rectangle in page points mapped to the page drawn at (startX, startY), sizeX x sizeY. */
    public RectF mapRectToDevice(PdfDocument document, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        PdfDocument.Page page = document.pages.get(pageIndex);
        float sx = sizeX / page.width;
        float sy = sizeY / page.height;
        return new RectF(startX + coords.left * sx, startY + (page.height - coords.top) * sy,
                startX + coords.right * sx, startY + (page.height - coords.bottom) * sy);
    }
}
