package com.evvelix.common.model;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;

import java.util.NoSuchElementException;

import o.forFloat;
import o.handleDeepLink;
import o.removeOnDestinationChangedListener;
import o.setViewModelStore;
import o.zzai;

/**
 * Every path is distinct, so a path string maps back to at most one constant.
 */
public enum DataPath {
    Count("/count"),
    Locks("/locks"),
    DataItemReceived("/data-item-received"),
    StartActivity("/start-activity"),
    Unknown("/unknown");

    public final String path;

    DataPath(String path) {
        this.path = path;
    }

    /**
     * Sends a map polyline click to the graph node that holds that polyline.
     */
    public static final class PolylineClickHandler implements GoogleMap.OnPolylineClickListener {
        private handleDeepLink graph;

        /**
         * Leaves graph null, so only the public constructor yields a usable handler.
         */
        private PolylineClickHandler() {
        }

        public PolylineClickHandler(handleDeepLink graph) {
            this();
            this.graph = graph;
        }

        // Runs the action of the node that owns the clicked polyline
        @Override
        public final void onPolylineClick(Polyline polyline) {
            handleDeepLink graph = this.graph;
            forFloat.write(graph, "");
            forFloat.write(polyline, "");
            // The first node matching the polyline wins; any later node holding the same polyline
            // is never reached.
            for (Object element : graph.IconCompatParcelizer) {
                removeOnDestinationChangedListener node = (removeOnDestinationChangedListener) element;
                if (node instanceof setViewModelStore
                        && forFloat.IconCompatParcelizer(((setViewModelStore) node).RemoteActionCompatParcelizer, polyline)) {
                    setViewModelStore polylineNode;
                    if (element instanceof setViewModelStore) {
                        polylineNode = (setViewModelStore) element;
                    } else {
                        polylineNode = null;
                    }
                    if (polylineNode != null) {
                        zzai callback = polylineNode.write;
                        // A matching node without a callback takes the click and does nothing.
                        if (callback != null) {
                            callback.invoke(polyline);
                        }
                    }
                    return;
                }
            }
            // A click on a polyline that no node holds throws rather than being ignored.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }
}
