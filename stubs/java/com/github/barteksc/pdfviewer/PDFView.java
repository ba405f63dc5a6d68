/*
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc, not served; a renderer, so not
 * rebuilt). It loads the file, counts its pages (android.graphics.pdf.PdfRenderer, or the page objects
 * in the file where that can't run), draws the default page where PdfRenderer can, and reports load,
 * page, draw and error through the caller's listeners. It neither swipes, zooms nor uses a password.
 * Obfuscated names as PDFActivity calls them: a(File) = fromFile, b() = recycle.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.b.a_2;
import com.github.barteksc.pdfviewer.b.b_2;
import com.github.barteksc.pdfviewer.b.c_2;
import com.github.barteksc.pdfviewer.b.d_2;
import com.github.barteksc.pdfviewer.b.e;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
  private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

  private Bitmap pageBitmap;
  private int pageCount;
  private int currentPage;
  private a_2 drawListener;

  public PDFView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** fromFile */
  public Configurator a(File file) {
    return new Configurator(file);
  }

  /** recycle */
  public void b() {
    if (pageBitmap != null) {
      pageBitmap.recycle();
      pageBitmap = null;
    }
    pageCount = 0;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (pageBitmap != null) {
      float scale = getWidth() / (float) pageBitmap.getWidth();
      canvas.drawBitmap(pageBitmap, null, new Rect(0, 0, getWidth(), (int) (pageBitmap.getHeight() * scale)), null);
      if (drawListener != null) {
        drawListener.a(canvas, getWidth(), pageBitmap.getHeight() * scale, currentPage);
      }
    }
  }

  private void load(File file, int defaultPage, c_2 onLoad, d_2 onPageChange, b_2 onError) {
    b();
    try {
      int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
      try {
        PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        try {
          pageCount = renderer.getPageCount();
          currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
          PdfRenderer.Page page = renderer.openPage(currentPage);
          pageBitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
          pageBitmap.eraseColor(Color.WHITE);
          page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
          page.close();
        } finally {
          renderer.close();
        }
      } catch (LinkageError | RuntimeException e) {
        // No PDF engine here (e.g. a JVM host): the pages are counted from the file itself.
        pageCount = countPages(file);
        currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
      }
      if (pageCount == 0) {
        throw new IOException("No pages in " + file);
      }
    } catch (IOException e) {
      if (onError != null) {
        onError.a(e);
      }
      return;
    }
    invalidate();
    if (onLoad != null) {
      onLoad.a(pageCount);
    }
    if (onPageChange != null) {
      onPageChange.a(currentPage, pageCount);
    }
  }

  private static int countPages(File file) throws IOException {
    byte[] bytes = new byte[(int) file.length()];
    FileInputStream in = new FileInputStream(file);
    try {
      int off = 0;
      int n;
      while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
        off += n;
      }
    } finally {
      in.close();
    }
    String text = new String(bytes, StandardCharsets.ISO_8859_1);
    if (!text.startsWith("%PDF")) {
      throw new IOException("Not a PDF: " + file);
    }
    int count = 0;
    Matcher matcher = PAGE.matcher(text);
    while (matcher.find()) {
      count++;
    }
    return count;
  }

  /** The settings of one load, ended by a() = load. */
  public class Configurator {
    private final File file;
    private int defaultPage;
    private c_2 onLoad;
    private d_2 onPageChange;
    private b_2 onError;

    Configurator(File file) {
      this.file = file;
    }

    /** enableSwipe: pages don't swipe in the stand-in. */
    public Configurator a(boolean enable) {
      return this;
    }

    /** swipeHorizontal */
    public Configurator d(boolean horizontal) {
      return this;
    }

    /** enableDoubletap */
    public Configurator b(boolean enable) {
      return this;
    }

    /** enableAnnotationRendering */
    public Configurator c(boolean enable) {
      return this;
    }

    /** password: only unencrypted files load in the stand-in. */
    public Configurator a(String password) {
      return this;
    }

    /** scrollHandle */
    public Configurator a(com.github.barteksc.pdfviewer.d.b_2 scrollHandle) {
      return this;
    }

    /** onDraw */
    public Configurator a(a_2 listener) {
      drawListener = listener;
      return this;
    }

    /** onLoad */
    public Configurator a(c_2 listener) {
      onLoad = listener;
      return this;
    }

    /** onPageChange */
    public Configurator a(d_2 listener) {
      onPageChange = listener;
      return this;
    }

    /** onPageScroll: the stand-in shows one page and doesn't scroll. */
    public Configurator a(e listener) {
      return this;
    }

    /** onError */
    public Configurator a(b_2 listener) {
      onError = listener;
      return this;
    }

    /** defaultPage */
    public Configurator a(int page) {
      defaultPage = page;
      return this;
    }

    /** load */
    public void a() {
      load(file, defaultPage, onLoad, onPageChange, onError);
    }
  }
}
