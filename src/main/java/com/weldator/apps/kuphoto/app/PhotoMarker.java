/*
 * Declares no methods; implementing it adds no obligations.
 */
package com.weldator.apps.kuphoto.app;

public interface PhotoMarker {
}
