/*
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc, not served; a renderer, so not
 * rebuilt). It loads the file, counts its pages (android.graphics.pdf.PdfRenderer, or the page objects
 * in the file where that can't run), draws the default page where PdfRenderer can, and reports load,
 * page, draw and error through the caller's listeners. It neither swipes, zooms nor uses a password.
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

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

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
  private OnDrawListener drawListener;

  public PDFView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Configurator fromFile(File file) {
    return new Configurator(file);
  }

  public void recycle() {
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
        drawListener.onLayerDrawn(canvas, getWidth(), pageBitmap.getHeight() * scale, currentPage);
      }
    }
  }

  private void load(File file, int defaultPage, OnLoadCompleteListener onLoad, OnPageChangeListener onPageChange, OnErrorListener onError) {
    // Loading runs to its end on the calling thread, so onError, or onLoad and onPageChange, are
    // called before Configurator.load() returns; android-pdf-viewer decodes in the background and
    // calls its listeners later.
    recycle();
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
        onError.onError(e);
      }
      return;
    }
    invalidate();
    if (onLoad != null) {
      onLoad.loadComplete(pageCount);
    }
    if (onPageChange != null) {
      onPageChange.onPageChanged(currentPage, pageCount);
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

  /** The settings of one load, ended by load(). */
  public class Configurator {
    private final File file;
    private int defaultPage;
    private OnLoadCompleteListener onLoad;
    private OnPageChangeListener onPageChange;
    private OnErrorListener onError;

    Configurator(File file) {
      this.file = file;
    }

    /** Pages don't swipe in the stand-in. */
    public Configurator enableSwipe(boolean enable) {
      return this;
    }

    public Configurator swipeHorizontal(boolean horizontal) {
      return this;
    }

    public Configurator enableDoubletap(boolean enable) {
      return this;
    }

    public Configurator enableAnnotationRendering(boolean enable) {
      return this;
    }

    /** Only unencrypted files load in the stand-in. */
    public Configurator password(String password) {
      return this;
    }

    public Configurator scrollHandle(ScrollHandle scrollHandle) {
      return this;
    }

    public Configurator onDraw(OnDrawListener listener) {
      drawListener = listener;
      return this;
    }

    public Configurator onLoad(OnLoadCompleteListener listener) {
      onLoad = listener;
      return this;
    }

    public Configurator onPageChange(OnPageChangeListener listener) {
      onPageChange = listener;
      return this;
    }

    /** The stand-in shows one page and doesn't scroll. */
    public Configurator onPageScroll(OnPageScrollListener listener) {
      return this;
    }

    public Configurator onError(OnErrorListener listener) {
      onError = listener;
      return this;
    }

    public Configurator defaultPage(int page) {
      defaultPage = page;
      return this;
    }

    public void load() {
      PDFView.this.load(file, defaultPage, onLoad, onPageChange, onError);
    }
  }
}
