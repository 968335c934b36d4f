/*
 * Combo box over a ComboVector that can enable or disable all its items for a level and refuses to
 * select disabled items.
 */
package de.garmetec.alphaportfolio;

import javax.swing.JComboBox;

/**
 * Custom Klasse für Comboboxes
 *
 */
public class CustomCombobox extends JComboBox<ComboItem> {

    private static final long serialVersionUID = 6195139170156138767L;
    
    private ComboVector cv = null;

    public CustomCombobox(ComboVector cv) {
        super(cv);
        // The vector is kept so updateNiveau can walk the same items the box shows.
        this.cv = cv;
        setFont(getFont().deriveFont(Config.FONT_SIZE_BIG));
    }
    
    public void updateNiveau(int niveau) {
        for(ComboItem ci : cv) {
            ci.updateNiveau(niveau);
        }
    }
    
    // Deaktivierte Einträge können nicht ausgewählt werden
    @Override
    public void setSelectedIndex(int index) {
        // A request for a disabled item is ignored, leaving the previous selection in place.
        if(getItemAt(index).isEnabled()) {
            super.setSelectedIndex(index);
        }
    }
    
    @Override
    public void setSelectedItem(Object o) {
        ComboItem ci = (ComboItem) o;
        if(ci.isEnabled() ) {
            super.setSelectedItem(o);
        }
    }
}
