package UEnginePackage.Utils;

import com.TELVIMEX.girlgame.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConfig {
    /**
     * Wallpapers with a lower index are unlocked from the start.
     */
    public static final int unlockedWallpapersCount = 3;

    /**
     * The names that utils.DialogHelper turns into motions; each has its icon in assets/behaviors/.
     */
    public static List<String> listBehaviors() {
        return Arrays.asList("fall", "rise", "wind");
    }

    /**
     * The asset paths of the particle images of a room: the files in "particles" whose names start
     * with the room, e.g. "particles/room1_1.png" for "room1". An empty room lists them all.
     */
    public static List<String> listAssetsParticles(String room) {
        List<String> particles = new ArrayList<>();
        try {
            for (String name : App.app.getAssets().list("particles")) {
                if (name.startsWith(room)) {
                    particles.add("particles/" + name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return particles;
    }
}
