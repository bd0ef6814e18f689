/*
 * An empty package-private class with no fields or methods.
 */
package com.weldator.apps.kuphoto.ui;

class Placeholder {
}
