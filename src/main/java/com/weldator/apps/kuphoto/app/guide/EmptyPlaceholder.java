/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.weldator.apps.kuphoto.app.guide;

class EmptyPlaceholder {
}
