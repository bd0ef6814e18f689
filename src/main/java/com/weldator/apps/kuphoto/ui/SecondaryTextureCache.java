/*
 * Stores label textures in a set, so adding the same texture twice keeps it only once. clear drops
 * every texture at once, and the root passed to the constructor is not kept.
 */
package com.weldator.apps.kuphoto.ui;

import java.util.HashSet;

/**
 * Label textures that wait, outside the visible window, to be uploaded. On this canvas there is
 * nothing to upload, so it only keeps them.
 */
public class SecondaryTextureCache {
    private final HashSet<BitmapTexture> textures = new HashSet<BitmapTexture>();

    public SecondaryTextureCache(GLRoot root) {
    }

    public void add(BitmapTexture texture) {
        textures.add(texture);
    }

    public void remove(BitmapTexture texture) {
        textures.remove(texture);
    }

    public void clear() {
        textures.clear();
    }
}
