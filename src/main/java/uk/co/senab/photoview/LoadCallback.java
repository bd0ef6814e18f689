package uk.co.senab.photoview;

/**
 * Handed to ImageLoader.display with each request; ImageLoader keeps the latest one.
 */
public interface LoadCallback {
}
