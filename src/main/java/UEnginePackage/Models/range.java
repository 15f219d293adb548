package UEnginePackage.Models;

/**
 * Values from min to max (either way round); get() picks one at random.
 */
public class range {
    public double min;
    public double max;

    public range(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double get() {
        return min + Math.random() * (max - min);
    }
}
