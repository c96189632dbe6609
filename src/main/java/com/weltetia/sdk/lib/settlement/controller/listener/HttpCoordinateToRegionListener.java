/*
 * Callback for a coordinate lookup. onFinished passes a success flag with the region, and onError
 * passes the network library's HttpError.
 */
package com.weltetia.sdk.lib.settlement.controller.listener;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.sdk.lib.settlement.entity.CoordinateToRegion;

/**
 * Told the region a map position lies in, or the failure.
 */
public interface HttpCoordinateToRegionListener {
    void onFinished(boolean success, CoordinateToRegion coordinateToRegion);

    void onError(HttpError httpError);
}
