/*
 * Subclasses Glide's RequestManager so that the builders it hands out are PurpleRequestBuilder
 * instances and the options passed to A reach the parent as PurpleRequestOptions. as() builds the
 * custom builder directly. The casts in the other loading methods hold only while the parent
 * creates their builders through that overridden as().
 */
package com.raltalor.purple.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class PurpleRequestManager extends RequestManager {

    public PurpleRequestManager(Glide glide, D1.j_2 lifecycle, D1.p_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void A(G1.d_2 requestOptions) {
        // Plain options are wrapped so the stored options are always PurpleRequestOptions
        if (requestOptions instanceof PurpleRequestOptions) {
            // The argument is already the right type, so it is passed on as is and never wrapped
            // twice.
            super.A(requestOptions);
        } else {
            // A null argument also lands here, because instanceof is false for null.
            super.A(new PurpleRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public synchronized PurpleRequestManager d(G1.d_2 requestOptions) {
        // The cast assumes the parent returns this manager.
        return (PurpleRequestManager) super.d(requestOptions);
    }

    @Override
    public <ResourceType> PurpleRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // The builder is created here rather than by the parent. The casts in m, n and the load
        // methods depend on this whenever the parent creates its builders through as().
        return new PurpleRequestBuilder<>(p, this, resourceClass, q);
    }

    @Override
    public PurpleRequestBuilder<Bitmap> m() {
        return (PurpleRequestBuilder<Bitmap>) super.m();
    }

    @Override
    public PurpleRequestBuilder<Drawable> n() {
        return (PurpleRequestBuilder<Drawable>) super.n();
    }

    @Override
    public PurpleRequestBuilder<Drawable> load(Uri uri) {
        return (PurpleRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public PurpleRequestBuilder<Drawable> load(Object model) {
        return (PurpleRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public PurpleRequestBuilder<Drawable> load(String string) {
        return (PurpleRequestBuilder<Drawable>) super.load(string);
    }
}
