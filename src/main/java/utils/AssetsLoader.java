package utils;

import UEnginePackage.Models.range;
import UEnginePackage.Utils.AppConfig;
import UEnginePackage.layers.LayerManager;
import UEnginePackage.layers.ParticleSystem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.TELVIMEX.girlgame.App;

import java.io.IOException;
import java.io.InputStream;

public class AssetsLoader {

    /**
     * A new LayerManager holding one ParticleSystem drawn with image n of the room's particles,
     * sized from 4% to 8% of the bound's width.
     */
    public static LayerManager getParticlesSimple(int n, String room) {
        Bitmap image = null;
        try (InputStream in = App.app.getAssets().open(AppConfig.listAssetsParticles(room).get(n))) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ParticleSystem particleSystem = new ParticleSystem(image);
        particleSystem.getSpawner().particlesize = new range(0.04, 0.08);
        LayerManager layerManager = new LayerManager();
        layerManager.addLayer(particleSystem);
        return layerManager;
    }
}
