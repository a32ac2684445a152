/*
 * Subclasses Glide's RequestBuilder without adding fields or behaviour: each override calls the
 * parent method of the same name and casts the result to PurpleRequestBuilder. The casts succeed
 * only when the parent returns this builder or a copy of its runtime class. A parent that returned
 * a plain RequestBuilder would make the call throw ClassCastException. PurpleRequestManager.as
 * creates instances through the four-argument constructor, so builders from that manager keep this
 * type across a chain such as load, then override, then priority.
 */
package com.raltalor.purple.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Extended {@link RequestBuilder} which has the same implementation as its parent base class,
 * but returns its own type from the chained calls.
 *
 * @param <TranscodeType> The type to convert to
 */
public class PurpleRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * @see RequestBuilder
     * @param transcodeClass The type to convert to
     * @param other The builder to copy
     */
    PurpleRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        // Only code in this package can call either constructor, since neither is public.
        super(transcodeClass, other);
    }

    /**
     * @see RequestBuilder
     * @param glide The Glide instance
     * @param requestManager The RequestManager
     * @param transcodeClass The type to convert to
     * @param context The context
     */
    PurpleRequestBuilder(
        Glide glide,
        RequestManager requestManager,
        Class<TranscodeType> transcodeClass,
        Context context
    ) {
        // PurpleRequestManager.as calls this with that manager as requestManager and the class
        // passed to as() as transcodeClass.
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> y0(boolean isTransitionEnabled) {
        // Returns the parent's result, cast; this class checks nothing about the argument.
        return (PurpleRequestBuilder<TranscodeType>) super.y0(isTransitionEnabled);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (PurpleRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> C0(x1.g_2<Bitmap> transformation) {
        // The transformation is typed to Bitmap whatever TranscodeType is, and it is passed
        // through unchanged.
        return (PurpleRequestBuilder<TranscodeType>) super.C0(transformation);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The wildcard bound accepts options written for any supertype of TranscodeType.
        return (PurpleRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> E0(boolean isDebugEnabled) {
        return (PurpleRequestBuilder<TranscodeType>) super.E0(isDebugEnabled);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> F0(
        G1.c_2<TranscodeType> requestListener
    ) {
        return (PurpleRequestBuilder<TranscodeType>) super.F0(requestListener);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // requestOptions may be any BaseRequestOptions subtype; this override only narrows the
        // return type.
        return (PurpleRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> clone() {
        // The cast holds when the parent's copy keeps the runtime class, as Object.clone does, so
        // a clone of a PurpleRequestBuilder is again a PurpleRequestBuilder.
        return (PurpleRequestBuilder<TranscodeType>) super.clone();
    }

    public PurpleRequestBuilder<TranscodeType> cloneRequest() {
        // Not an override: it calls the parent's p() and narrows the result, under the same cast
        // rule as the other methods.
        return (PurpleRequestBuilder<TranscodeType>) super.p();
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        // Accepts any Class<?>, so the compiler does not tie resourceClass to TranscodeType.
        return (PurpleRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (PurpleRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> l() {
        return (PurpleRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (PurpleRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> n(int resourceId) {
        return (PurpleRequestBuilder<TranscodeType>) super.n(resourceId);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> o(int resourceId) {
        return (PurpleRequestBuilder<TranscodeType>) super.o(resourceId);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return (PurpleRequestBuilder<TranscodeType>) super.format(format);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> T0(
        G1.c_2<TranscodeType> requestListener
    ) {
        // Takes the same parameter type as F0 but forwards to super.T0, not super.F0.
        return (PurpleRequestBuilder<TranscodeType>) super.T0(requestListener);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> load(Uri uri) {
        return (PurpleRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> V0(Object model) {
        // Takes any Object as model. The Uri and String load overloads in this class call the
        // parent's own load methods, not this one.
        return (PurpleRequestBuilder<TranscodeType>) super.V0(model);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> load(String string) {
        return (PurpleRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> g0() {
        return (PurpleRequestBuilder<TranscodeType>) super.g0();
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> h0() {
        return (PurpleRequestBuilder<TranscodeType>) super.h0();
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> i0() {
        return (PurpleRequestBuilder<TranscodeType>) super.i0();
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> j0() {
        return (PurpleRequestBuilder<TranscodeType>) super.j0();
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height go to the parent unchanged; this class checks no range.
        return (PurpleRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> n0(int size) {
        return (PurpleRequestBuilder<TranscodeType>) super.n0(size);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> priority(Priority priority) {
        return (PurpleRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> PurpleRequestBuilder<TranscodeType> v0(
        x1.c_2<Y> option,
        Y value
    ) {
        // Y is inferred from option, so at compile time value must match that option's type
        // argument.
        return (PurpleRequestBuilder<TranscodeType>) super.v0(option, value);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> w0(x1.b_2 key) {
        return (PurpleRequestBuilder<TranscodeType>) super.w0(key);
    }

    @Override
    public PurpleRequestBuilder<TranscodeType> x0(float sizeMultiplier) {
        // The float is forwarded as is, with no check in this class.
        return (PurpleRequestBuilder<TranscodeType>) super.x0(sizeMultiplier);
    }
}
