/*
 * Only ClassNotFoundException becomes null. Linkage errors and other throwables from the loader
 * pass through to the caller.
 */
package com.zentelix.android;

/**
 * Loads a class by name, answering null when it can't be found.
 */
public final class ClassLoaders {
    private ClassLoaders() {
    }

    public static Class<?> loadClass(ClassLoader loader, String name) {
        try {
            return loader.loadClass(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
