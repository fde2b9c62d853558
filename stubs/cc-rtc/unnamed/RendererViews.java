/* Stand-in for the Agora engine's renderer views: the engine draws no video here, so its views are plain views. */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

public final class RendererViews {
    private RendererViews() {
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }
}
