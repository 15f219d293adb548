package UEnginePackage.layers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Updates and draws its layers in order, the first one at the back.
 */
public class LayerManager {
    /**
     * When set, each draw starts from a cleared canvas.
     */
    public boolean clearDrawing;
    final List<Layer> layers = new ArrayList<>();

    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    public void addLayer(int index, Layer layer) {
        layers.add(index, layer);
    }

    /**
     * The first particle system among the layers, or null.
     */
    public ParticleSystem getParticleSystem() {
        for (Layer layer : layers) {
            if (layer instanceof ParticleSystem) {
                return (ParticleSystem) layer;
            }
        }
        return null;
    }

    public void setBound(Rect bound) {
        for (Layer layer : layers) {
            layer.setBound(bound);
        }
    }

    public void update() {
        for (Layer layer : layers) {
            layer.update();
        }
    }

    public void draw(Canvas canvas) {
        if (clearDrawing) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        for (Layer layer : layers) {
            layer.draw(canvas);
        }
    }

    /**
     * Drops every layer, so nothing more is updated or drawn.
     */
    public void destroyAll() {
        layers.clear();
    }

    public void onTouchDown(float x, float y) {
        for (Layer layer : layers) {
            layer.onTouchDown(x, y);
        }
    }

    public void onTouchUp(float x, float y) {
        for (Layer layer : layers) {
            layer.onTouchUp(x, y);
        }
    }
}
