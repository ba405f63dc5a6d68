/*
 * Looks up the five annotated views of ServiceActivity in the source and assigns them to its
 * fields, and clears them again in unbind. Each lookup is required, so a missing id or a wrong
 * view type fails at bind time rather than showing up later as a null field.
 */
package com.solvimex.mbp.service;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class ServiceActivity_ViewBinding<T extends ServiceActivity> implements Unbinder {
    protected T target;

    public ServiceActivity_ViewBinding(T target, Finder finder, Object source) {
        // The target is kept only so that unbind can clear its fields.
        this.target = target;
        target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_call, "field 'tvPhone'", TextView.class);
        target.tvQQ = finder.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQQ'", TextView.class);
        target.ivQor = finder.findRequiredViewAsType(source, R.id.iv_qor, "field 'ivQor'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind can run once; after that the target is null, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.title = null;
        target.tvPhone = null;
        target.tvQQ = null;
        target.ivQor = null;

        this.target = null;
    }
}
