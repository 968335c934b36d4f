/*
 * Vector of ComboItem entries that serves as the item list for CustomCombobox; entries are
 * appended in call order, either prebuilt or created from id, value, icon path and level range.
 */
package de.garmetec.alphaportfolio;

import java.util.Vector;

/**
 * Klasse für die Verwaltung der Comboitems
 *
 */
public class ComboVector extends Vector<ComboItem> {

    private static final long serialVersionUID = 440384363438527006L;

    /**
     * Leerer Konstruktor der Klasse
     */
    public ComboVector() {
          super();
    }

    /**
     * Fügt ein neues ComboItem hinzu
     * @param citem Auf hinzuzufügendes ComboItem
     */
    public void addComboItem(ComboItem citem) {
        add(citem);
    }
    
    /**
     * Fügt ein neues Item hinzu und erstellt daraus ein ComboItem, welches schließlich hinzugefügt wird
     * @param id Identifikationsnummer
     * @param value Wert des ComboItem
     * @param icon Icon des ComboItem
     * @param minNiveau Niveau, ab dem das ComboItem gezeichnet werden darf
     * @param maxNiveau Niveau, bis zu dem das ComboItem gezeichnet werden darf
     */
    public void addItem(String id, String value, String icon, int minNiveau, int maxNiveau) {
        // The item is built before it is added, so an item with maxNiveau below 3 already enters
        // the list disabled.
        ComboItem citem = new ComboItem(id,value,icon, minNiveau, maxNiveau);
        addComboItem(citem);
    }
    
}
