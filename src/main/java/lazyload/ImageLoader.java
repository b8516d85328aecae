/*
 * The constructor accepts a Context but keeps no reference to it, so an instance carries no state.
 */
package lazyload;

import android.content.Context;

/**
 * Image loader the list adapters create for their rows.
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }
}
