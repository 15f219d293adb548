package UEnginePackage.Views;

import UEnginePackage.layers.LayerManager;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a LayerManager: each frame updates and draws it, then asks for the next frame.
 */
public class LiveWallpaperView extends View {
    LayerManager layerManager;

    public LiveWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayerManager(LayerManager layerManager) {
        this.layerManager = layerManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layerManager != null) {
            layerManager.update();
            layerManager.draw(canvas);
            invalidate();
        }
    }
}
