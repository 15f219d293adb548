package UEnginePackage.layers;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * One thing that LayerManager updates and draws within a bound.
 */
public abstract class Layer {
    Rect bound;

    public void setBound(Rect bound) {
        this.bound = bound;
    }

    public void update() {
    }

    public abstract void draw(Canvas canvas);

    public void onTouchDown(float x, float y) {
    }

    public void onTouchUp(float x, float y) {
    }
}
