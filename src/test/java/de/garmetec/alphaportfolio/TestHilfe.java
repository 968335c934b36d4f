package de.garmetec.alphaportfolio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Hilfen für die Tests: Komponenten und Felder finden, Einträge wählen und auf Dialoge warten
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

    static Object feld(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Text der Meldung des Tages, leer solange sie ausgeblendet ist
     */
    static String meldung(Tagesplan tagesplan) throws ReflectiveOperationException {
        JLabel lbMeldung = (JLabel) feld(tagesplan, "lbMeldung");
        return lbMeldung.isVisible() ? lbMeldung.getText() : "";
    }

    /**
     * Index des Eintrags mit dem angezeigten Text
     */
    static int index(CustomCombobox box, String text) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (box.getItemAt(i).getText().equals(text)) {
                return i;
            }
        }
        throw new IllegalArgumentException(text);
    }

    /**
     * Wählt den Eintrag mit dem angezeigten Text, wie ein Klick in der Liste
     */
    static void waehle(CustomCombobox box, String text) {
        box.setSelectedIndex(index(box, text));
    }

    /**
     * Startet die Aktion in einem eigenen Thread, da ein modaler Dialog den aufrufenden Thread blockiert
     */
    static Thread starte(Runnable aktion) {
        Thread t = new Thread(aktion);
        t.start();
        return t;
    }

    /**
     * Wartet auf den ersten angezeigten Dialog
     */
    static JDialog offenerDialog() throws InterruptedException {
        while (true) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
    }

    /**
     * Wartet auf den Meldungsdialog, schließt ihn und gibt seine Meldung zurück
     */
    static Object schliesseMeldung() throws Exception {
        JDialog dialog = offenerDialog();
        Object meldung = finde(dialog.getContentPane(), JOptionPane.class).getMessage();
        SwingUtilities.invokeAndWait(dialog::dispose);
        return meldung;
    }
}
