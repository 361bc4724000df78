/*
 * Supplies a static setSpeedAndVolume for a Renderer that ignores both float arguments.
 */
package app.callback2;

import com.google.android.exoplayer2.Renderer;

public final class RendererStubs {
    public static void setSpeedAndVolume(Renderer renderer, float f, float f2) {
    }
}
