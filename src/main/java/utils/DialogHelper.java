package utils;

import UEnginePackage.layers.LayerManager;
import UEnginePackage.layers.ParticleSystem;

public class DialogHelper {

    /**
     * Gives the manager's particle system the motion of a behaviour from
     * AppConfig.listBehaviors(): "rise" goes up, "wind" blows sideways, any other falls.
     */
    public static void setlayerComponants(String behavior, LayerManager layerManager) {
        ParticleSystem particleSystem = layerManager.getParticleSystem();
        switch (behavior) {
            case "rise":
                particleSystem.setDirection(0, -1);
                break;
            case "wind":
                particleSystem.setDirection(1, 0.3f);
                break;
            default:
                particleSystem.setDirection(0, 1);
        }
    }
}
