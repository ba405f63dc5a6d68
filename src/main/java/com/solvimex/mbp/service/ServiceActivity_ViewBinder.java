/*
 * Gives ButterKnife its entry point for binding a ServiceActivity: bind delegates to
 * createBinding, which returns a ServiceActivity_ViewBinding as the Unbinder.
 */
package com.solvimex.mbp.service;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceActivity_ViewBinder implements ViewBinder<ServiceActivity> {
    @Override
    public Unbinder bind(Finder finder, ServiceActivity target, Object source) {
        return createBinding(finder, target, source);
    }

    public Unbinder createBinding(Finder finder, ServiceActivity target, Object source) {
        return new ServiceActivity_ViewBinding<>(target, finder, source);
    }
}
