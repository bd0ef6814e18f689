/*
 * Reads every value from resources on each call of get(), so each call builds a new object. The
 * spans and spacing go into slotViewSpec, and labelSpec is a GridDimens built from the same
 * context. The colour and the paddings are copied into plain public fields.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Context;
import android.content.res.Resources;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.ui.GridDimens;
import com.weldator.apps.kuphoto.ui.GridSpec;

/**
 * The cloud grid's look, from resources: how its cells are laid out, the sizes handed to its
 * cells, the colour of a cell whose thumbnail has not arrived, and the room above and below it.
 */
public class CloudAlbumConfig {
    /**
     * Created with the object and filled in by get(); a config built with new alone keeps the
     * GridSpec defaults.
     */
    public final GridSpec slotViewSpec = new GridSpec();
    public GridDimens labelSpec;
    public int placeholderColor;
    public int paddingTop;
    public int paddingBottom;

    public static CloudAlbumConfig get(Context context) {
        Resources res = context.getResources();
        CloudAlbumConfig config = new CloudAlbumConfig();
        // Portrait and landscape spans come from the small-grid integer resources, so the column
        // count can differ by orientation.
        config.slotViewSpec.portraitSpan = res.getInteger(R.integer.grid_span_portrait_small);
        config.slotViewSpec.landscapeSpan = res.getInteger(R.integer.grid_span_landscape_small);
        config.slotViewSpec.spacing = res.getDimensionPixelSize(R.dimen.cloud_grid_spacing);
        // Built from the context, so its sizes follow the same resources as the rest of the
        // config.
        config.labelSpec = new GridDimens(context);
        // Used for a cell until its thumbnail arrives.
        config.placeholderColor = res.getColor(R.color.cloud_grid_placeholder);
        config.paddingTop = res.getDimensionPixelSize(R.dimen.cloud_grid_padding_top);
        config.paddingBottom = res.getDimensionPixelSize(R.dimen.cloud_grid_padding_bottom);
        return config;
    }
}
