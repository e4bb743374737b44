// Stand-in for the phone's GPU and OpenGL ES 1.x driver (renderer stand-in, not rebuilt): a Proxy
// of GL10/GL11 that draws nothing, hands out non-zero ids from glGen*, and answers queries.
package com.solnefen.device;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class StandInGL {
    private StandInGL() {
    }

    public static GL10 create() {
        final int[] nextId = {1};
        return (GL10) Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
                new Class<?>[]{GL10.class, GL11.class}, (proxy, m, args) -> {
                    String name = m.getName();
                    if (m.getDeclaringClass() == Object.class) {
                        if (name.equals("equals")) return proxy == args[0];
                        if (name.equals("hashCode")) return System.identityHashCode(proxy);
                        return "StandInGL";
                    }
                    if (name.equals("glGetString")) {
                        switch ((Integer) args[0]) {
                            case GL10.GL_VENDOR: return "stand-in";
                            case GL10.GL_VERSION: return "OpenGL ES-CM 1.1 stand-in";
                            case GL10.GL_EXTENSIONS: return "";
                            default: return "stand-in renderer";
                        }
                    }
                    if (name.startsWith("glGen") && args.length >= 2) {
                        int n = (Integer) args[0];
                        for (int i = 0; i < n; i++) put(args, i, nextId[0]++);
                    } else if (name.equals("glGetIntegerv")) {
                        int p = (Integer) args[0];
                        // These answers are fixed. GL_VIEWPORT stays 0, 0, 480, 800 whatever
                        // glViewport was given, and any other parameter gets a single 0, where a
                        // driver reports its real state.
                        int[] v = p == GL10.GL_MAX_TEXTURE_SIZE ? new int[]{2048}
                                : p == GL10.GL_MAX_TEXTURE_UNITS ? new int[]{2}
                                : p == GL11.GL_VIEWPORT ? new int[]{0, 0, 480, 800} : new int[]{0};
                        for (int i = 0; i < v.length; i++) put(args, i, v[i]);
                    }
                    return defaultValue(m);
                });
    }

    /** Writes value at index i of the int[] (with offset) or IntBuffer argument after the first. */
    private static void put(Object[] args, int i, int value) {
        if (args[1] instanceof IntBuffer) {
            IntBuffer b = (IntBuffer) args[1];
            b.put(b.position() + i, value);
        } else if (args[1] instanceof int[]) {
            ((int[]) args[1])[(Integer) args[2] + i] = value;
        }
    }

    private static Object defaultValue(Method m) {
        Class<?> t = m.getReturnType();
        // glIsTexture and other boolean queries answer false here, even for ids handed out by
        // glGen*, unlike a driver.
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == float.class) return 0f;
        if (t == long.class) return 0L;
        if (t == String.class) return "";
        return null;
    }
}
