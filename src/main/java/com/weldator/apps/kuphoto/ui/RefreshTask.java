/*
 * Work run by SlidingWindowHandler for messages with what 2.
 */
package com.weldator.apps.kuphoto.ui;

interface RefreshTask {
	void execute();
}
