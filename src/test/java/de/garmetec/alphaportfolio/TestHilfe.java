package de.garmetec.alphaportfolio;

import java.awt.Component;
import java.awt.Container;

/**
 * Hilfen für die Tests
 */
final class TestHilfe {

    private TestHilfe() {
    }

    /**
     * Sucht die erste Komponente des Typs im Baum unter c
     */
    static <T> T finde(Container c, Class<T> typ) {
        for (Component k : c.getComponents()) {
            if (typ.isInstance(k)) {
                return typ.cast(k);
            }
            if (k instanceof Container) {
                T t = finde((Container) k, typ);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
