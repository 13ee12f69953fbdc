package com.alnedex.hmreader.common.widget;

import android.view.View;

import org.androidannotations.api.view.HasViews;

/**
 * Hands a view's children to the generated {@code *_} binders: View.findViewById is final and
 * generic in the framework, so a View subclass cannot implement {@link HasViews} itself.
 */
class ViewFinder implements HasViews {

    private final View root;

    ViewFinder(View root) {
        this.root = root;
    }

    @Override
    public View findViewById(int id) {
        return root.findViewById(id);
    }
}
