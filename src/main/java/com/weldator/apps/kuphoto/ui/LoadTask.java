/*
 * Work run by SlidingWindowHandler for messages with what 1.
 */
package com.weldator.apps.kuphoto.ui;

interface LoadTask {
	void execute();
}
