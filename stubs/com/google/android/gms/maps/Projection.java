package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps (see MapView): a flat projection around the camera target, 256 pixels
 * for the whole world at zoom 0, doubling with each zoom level.
 */
public final class Projection {

    private final LatLng mTarget;
    private final double mPixelsPerDegree;
    private final float mCenterX;
    private final float mCenterY;

    Projection(LatLng target, float zoom, float centerX, float centerY) {
        mTarget = target;
        mPixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(mCenterX + (location.longitude - mTarget.longitude) * mPixelsPerDegree),
                (int) Math.round(mCenterY + (mTarget.latitude - location.latitude) * mPixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(mTarget.latitude - (point.y - mCenterY) / mPixelsPerDegree,
                mTarget.longitude + (point.x - mCenterX) / mPixelsPerDegree);
    }
}
