/*
 * Drives the boxes of single Tagesplan rows. Choosing a level unlocks the row and the next row's
 * level box, and disables the entries that level does not offer. toString turns a complete row
 * into a file path, and gives ! or ? while the row is empty or unfinished.
 */
package de.garmetec.alphaportfolio;

import static de.garmetec.alphaportfolio.TestHilfe.waehle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TagesplanTest {

    /**
     * JUnit makes a new instance for each test, so every test starts from an untouched Wochenplan
     * and uses its first two rows.
     */
    private final Wochenplan wochenplan = new Wochenplan();
    private final Tagesplan tag1 = wochenplan.getTagesplaene().get(0);
    private final Tagesplan tag2 = wochenplan.getTagesplaene().get(1);

    /**
     * Looks the entry up by its shown text; TestHilfe.index throws IllegalArgumentException for
     * text not in the box.
     */
    private static ComboItem eintrag(CustomCombobox box, String text) {
        return box.getItemAt(TestHilfe.index(box, text));
    }

    @Test
    void niveauGibtDieZeileFreiUndFiltertDieEintraege() throws Exception {
        assertFalse(tag2.getCbNiveau().isEnabled());
        waehle(tag1.getCbNiveau(), "A2");

        assertTrue(tag1.getCbArbeit().isEnabled());
        assertTrue(tag1.getCbStation().isEnabled());
        assertTrue(tag1.getCbAufgabe().isEnabled());
        assertTrue(tag1.getCbFertigkeit().isEnabled());
        assertTrue(tag1.getCbStufe().isEnabled());
        assertTrue(tag2.getCbNiveau().isEnabled());
        assertEquals("Bitte Niveau auswählen:", TestHilfe.meldung(tag2));

        assertFalse(eintrag(tag1.getCbArbeit(), "Kinderbetreuung").isEnabled());
        assertFalse(eintrag(tag1.getCbAufgabe(), "Buchstabe").isEnabled());
        assertFalse(eintrag(tag1.getCbAufgabe(), "Glossar").isEnabled());
        assertTrue(eintrag(tag1.getCbArbeit(), "Bau").isEnabled());
        // Picking the disabled entry after Garten leaves Garten selected.
        waehle(tag1.getCbArbeit(), "Garten");
        waehle(tag1.getCbArbeit(), "Kinderbetreuung");
        assertEquals("Garten", tag1.getCbArbeit().getSelectedItem().toString());

        waehle(tag1.getCbStation(), "Werkzeuge (2)");
        waehle(tag1.getCbAufgabe(), "Satz");
        waehle(tag1.getCbFertigkeit(), "Sprechen");
        waehle(tag1.getCbStufe(), "schwer");
        // The path joins the level folder with one part per choice: A2, Gar from Garten, 2 from
        // Werkzeuge (2), Sa, Spr and s.
        assertEquals("A2/Gar/A2_Gar_2_Sa_Spr_s.pdf", tag1.toString());
    }

    @Test
    void kartenUndGrammatikSperrenFertigkeitOderStufe() {
        waehle(tag1.getCbNiveau(), "A2");
        waehle(tag1.getCbArbeit(), "Garten");
        waehle(tag1.getCbStation(), "Werkzeuge (2)");
        waehle(tag1.getCbAufgabe(), "Karten");
        assertFalse(tag1.getCbFertigkeit().isEnabled());
        assertFalse(tag1.getCbStufe().isEnabled());
        // With Karten the path ends after K, because Fertigkeit and Stufe are locked.
        assertEquals("A2/Gar/A2_Gar_2_K.pdf", tag1.toString());

        // Changing the level to A1 keeps Garten and station 2, as the later path shows.
        waehle(tag1.getCbNiveau(), "A1");
        waehle(tag1.getCbAufgabe(), "Grammatik");
        assertTrue(tag1.getCbFertigkeit().isEnabled());
        assertFalse(tag1.getCbStufe().isEnabled());
        waehle(tag1.getCbFertigkeit(), "Hören");
        // Grammatik adds the skill part Hoe but no Stufe part.
        assertEquals("A1/Gar/A1_Gar_2_Gr_Hoe.pdf", tag1.toString());
    }

    @Test
    void leereUndAngefangeneZeilen() {
        assertEquals("!", tag1.toString());
        waehle(tag1.getCbNiveau(), "A2");
        assertEquals("?", tag1.toString());
        waehle(tag1.getCbArbeit(), "Garten");
        waehle(tag1.getCbAufgabe(), "Spiel");
        assertEquals("?", tag1.toString());
    }

    @Test
    void leererNiveaueintragLaesstDieZeileGesperrt() {
        // The empty level entry counts as no choice, so the row and the next row's level box stay
        // locked.
        waehle(tag1.getCbNiveau(), "");
        assertFalse(tag1.getCbArbeit().isEnabled());
        assertFalse(tag1.getCbAufgabe().isEnabled());
        assertFalse(tag2.getCbNiveau().isEnabled());
    }
}
