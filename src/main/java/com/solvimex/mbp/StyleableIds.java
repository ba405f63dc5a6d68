/*
 * Re-exposes the generated R.styleable arrays of the custom views under the nested Styleable
 * class. Each field refers to the same array object as its R counterpart; nothing is copied.
 */
package com.solvimex.mbp;

/**
 * Attribute arrays of the custom views, as aapt builds them from res/values/attrs.xml.
 */
public final class StyleableIds {

    public static final class Styleable {
        public static final int[] round_progress_bar = R.styleable.round_progress_bar;
        public static final int[] TextImageButton = R.styleable.TextImageButton;
        public static final int[] clear_edit_text = R.styleable.clear_edit_text;
        public static final int[] LogoView = R.styleable.LogoView;
        public static final int[] TimeLineView = R.styleable.TimeLineView;
        public static final int[] App = R.styleable.App;
    }
}
