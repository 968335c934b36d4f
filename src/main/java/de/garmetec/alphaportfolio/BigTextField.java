/*
 * Text field that enlarges its font to 15 points on construction; both constructors call init
 * after the JTextField is built, so getFont already returns the inherited font when it is derived.
 */
package de.garmetec.alphaportfolio;

import javax.swing.JTextField;

/**
 * Klasse für größere, individuelle TextFields
 *
 */
public class BigTextField extends JTextField {

    private static final long serialVersionUID = 5094017625664191111L;
    
    /**
     * Führt allgemeine Initialisierungen durch
     */
    public void init() {
        setFont(getFont().deriveFont(Config.FONT_SIZE_MEDIUM));
    }

    /**
     * Konstruktor mit Übergabe des Textes
     * @param text Text
     */
    public BigTextField(String text) {
        super(text);
        init();
    }
    
    /**
     * Leerer Konstruktor
     */
    public BigTextField() {
        init();
    }
}
