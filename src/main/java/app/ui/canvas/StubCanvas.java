/*
 * Implementation of r_2 in which every method throws UnsupportedOperationException at once. It
 * fits where an r_2 object is required but none of its methods will be called; any call on it
 * fails, whatever the arguments.
 */
package app.ui.canvas;

import app.ui.lambdas.i_2;
import app.ui.lambdas.r_2;

public final class StubCanvas implements r_2 {
    /**
     * Shared instance, created when the class loads. The object holds no state, so every user sees
     * the same behaviour; the implicit public constructor still allows more instances.
     */
    public static final app.ui.canvas.StubCanvas INSTANCE;

    static {
        app.ui.canvas.StubCanvas stubCanvas = new app.ui.canvas.StubCanvas();
        INSTANCE = stubCanvas;
    }

    @Override
    public final void a(i_2 transformation) {
        // The arguments are never inspected, so a null transformation gives this exception, not
        // NullPointerException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void b(float bottom, float top, float right, float left, b0.a_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void c(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void e(float degrees) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void f(float center, long key, b0.a_2 alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void g(float x, float y, float offsetX, float offsetY, float w, float roundY, b0.a_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void h(i_2 path, b0.a_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void i() {
        // Methods without arguments throw as well, so even a lone i, j, n or r call fails.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void j() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void k(float[] matrix) {
        // The matrix array is neither read nor changed before the throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void l(float bottom, float top, float right, float left, int paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void m(float pixDex, float pixDesc) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void n() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void o(c3.c_2 bounds, b0.a_2 paintDelegate) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void p(float y, float x, float offsetX, float w, float offsetY, float h, b0.a_2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void q(d3.g_2 image, b0.a_2 left) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void r() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void s(d3.g_2 image, long srcX, long srcY, long srcSize, b0.a_2 paint) {
        // No part of the image is drawn; the throw comes before any use of the arguments.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void t(long dstOffset, long dstSize, b0.a_2 paint) {
        throw new UnsupportedOperationException();
    }
}
