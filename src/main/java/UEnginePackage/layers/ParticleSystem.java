package UEnginePackage.layers;

import UEnginePackage.Models.range;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Particles drawn with one image. Each update keeps as many alive as setParticleCount asks, moves
 * them the way their behaviour gives and pushes those near a finger that is down away from it.
 */
public class ParticleSystem extends Layer {
    /**
     * With both set, a particle that leaves the bound on one side comes back in on the other.
     */
    public boolean checkInsideBoundByPS;
    public boolean moveInsideBounds;
    final Bitmap image;
    final Spawner spawner = new Spawner();
    final List<Particle> particles = new ArrayList<>();
    int particleCount;
    float speedFactore = 1;
    float sizeFactore = 1;
    float directionX;
    float directionY = 1;
    boolean touchDown;
    float touchX;
    float touchY;

    static class Particle {
        float x;
        float y;
        float size;
        float speed;
    }

    public static class Spawner {
        /**
         * The size of new particles as a share of the bound's width; null keeps the image's own.
         */
        public range particlesize;

        Particle spawn(Rect bound, int imageWidth, float sizeFactore) {
            Particle particle = new Particle();
            particle.x = bound.left + (float) Math.random() * bound.width();
            particle.y = bound.top + (float) Math.random() * bound.height();
            particle.size = (particlesize != null ? (float) particlesize.get() * bound.width() : imageWidth) * sizeFactore;
            particle.speed = 0.5f + (float) Math.random();
            return particle;
        }
    }

    public ParticleSystem(Bitmap image) {
        this.image = image;
    }

    public Spawner getSpawner() {
        return spawner;
    }

    public void setParticleCount(int particleCount) {
        this.particleCount = particleCount;
    }

    public void setSpeedFactore(float speedFactore) {
        this.speedFactore = speedFactore;
    }

    public void setSizeFactore(float sizeFactore) {
        this.sizeFactore = sizeFactore;
    }

    /**
     * The way every particle moves, set by utils.DialogHelper from a behaviour.
     */
    public void setDirection(float directionX, float directionY) {
        this.directionX = directionX;
        this.directionY = directionY;
    }

    @Override
    public void update() {
        while (particles.size() > particleCount) {
            particles.remove(particles.size() - 1);
        }
        if (bound == null || bound.isEmpty()) {
            return;
        }
        while (particles.size() < particleCount) {
            particles.add(spawner.spawn(bound, image.getWidth(), sizeFactore));
        }
        // At speed factor 1 an average particle crosses the bound in about 200 frames.
        float step = bound.height() / 200f * speedFactore;
        for (Particle particle : particles) {
            particle.x += directionX * step * particle.speed;
            particle.y += directionY * step * particle.speed;
            if (touchDown) {
                float dx = particle.x - touchX;
                float dy = particle.y - touchY;
                float distance = (float) Math.hypot(dx, dy);
                if (distance > 0 && distance < bound.width() / 4f) {
                    particle.x += dx / distance * step * 3;
                    particle.y += dy / distance * step * 3;
                }
            }
            if (checkInsideBoundByPS && moveInsideBounds) {
                if (particle.x < bound.left) {
                    particle.x += bound.width();
                } else if (particle.x > bound.right) {
                    particle.x -= bound.width();
                }
                if (particle.y < bound.top) {
                    particle.y += bound.height();
                } else if (particle.y > bound.bottom) {
                    particle.y -= bound.height();
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        RectF place = new RectF();
        for (Particle particle : particles) {
            float half = particle.size / 2;
            place.set(particle.x - half, particle.y - half, particle.x + half, particle.y + half);
            canvas.drawBitmap(image, null, place, null);
        }
    }

    @Override
    public void onTouchDown(float x, float y) {
        touchDown = true;
        touchX = x;
        touchY = y;
    }

    @Override
    public void onTouchUp(float x, float y) {
        touchDown = false;
    }
}
