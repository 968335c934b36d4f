/*
 * Panel that always starts with the COLOR_WHITE background from Config, with or without a given
 * layout manager.
 */
package de.garmetec.alphaportfolio;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Klasse für größere individuelle JPanels
 *
 */
public class CustomPanel extends JPanel {

    private static final long serialVersionUID = 2113857842085828625L;

    public CustomPanel() {
        setBackground(Config.COLOR_WHITE);
    }    
    
    public CustomPanel(LayoutManager lm) {
        super(lm);
        setBackground(Config.COLOR_WHITE);
    }
}
