/*
 * Checks the start with the notice window: GUIMain built with true stays hidden while a
 * HinweisFrame shows the text of assets/cfg/hinweise.html, and the Weiter button swaps the two
 * windows.
 */
package de.garmetec.alphaportfolio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class GUIMainTest {

    @Test
    void hinweisfensterZeigtNachWeiterDasHauptfenster() throws Exception {
        GUIMain hauptFrame = new GUIMain(true);
        // The notice frame is found among all frames by its type and visibility; orElseThrow fails
        // the test when none is showing.
        HinweisFrame hinweisFrame = (HinweisFrame) Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof HinweisFrame && f.isVisible()).findFirst().orElseThrow();
        assertFalse(hauptFrame.isVisible());
        assertEquals(Files.readString(Path.of("assets/cfg/hinweise.html")),
                TestHilfe.finde(hinweisFrame.getContentPane(), JLabel.class).getText());

        BorderLayout layout = (BorderLayout) hinweisFrame.getContentPane().getLayout();
        JButton weiter = (JButton) layout.getLayoutComponent(BorderLayout.SOUTH);
        assertEquals("Weiter", weiter.getText());
        // invokeAndWait returns only after the click and its action listeners have run on the
        // event thread, so the checks below see the switched windows.
        SwingUtilities.invokeAndWait(weiter::doClick);

        assertFalse(hinweisFrame.isVisible());
        assertTrue(hauptFrame.isVisible());
        assertEquals("Alphaportfolio", hauptFrame.getTitle());
        assertEquals(5, TestHilfe.finde(hauptFrame.getContentPane(), Wochenplan.class).getTagesplaene().size());
        // Disposing both frames on the event thread keeps them from outliving the test.
        SwingUtilities.invokeAndWait(() -> {
            hinweisFrame.dispose();
            hauptFrame.dispose();
        });
    }
}
