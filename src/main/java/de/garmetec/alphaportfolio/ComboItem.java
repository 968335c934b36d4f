/*
 * Combo box entry as a JLabel that carries an id, a display value and an icon, and is enabled only
 * while a given level lies between minNiveau and maxNiveau. While disabled, its value is replaced
 * by "-1", and it is restored from initialValue when the level fits again. CustomCombobox drives
 * this through updateNiveau and blocks selection of disabled entries.
 */
package de.garmetec.alphaportfolio;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Klasse für Einträge in Comboboxen für die Anknüpfbarkeit
 *
 */
public class ComboItem extends JLabel {

    private static final long serialVersionUID = 6877355023696555314L;
    private String id;          
    private String value;       
    private String initialValue;
    private String iconDatei    = null;
    private ImageIcon icon      = null;
    private int maxNiveau       = 3;
    private int minNiveau       = 1;

    /**
     * Allgemeine Initialisierungen
     */
    public void init() {
        setFont(getFont().deriveFont(Config.FONT_SIZE_BIG));
        setOpaque(true);
    }

    /**
     * Konstruktor für ComboItem
     * @param id Identifikationsnummer
     * @param value Wert des ComboItem
     * @param icon Icon des ComboItem
     * @param minNiveau Niveau, ab dem das ComboItem gezeichnet werden darf
     * @param maxNiveau Niveau, bis zu dem das ComboItem gezeichnet werden darf
     */
    public ComboItem(String id, String value, String icon, int minNiveau, int maxNiveau) {
        super();
        this.id             = id;
        this.value          = value;
        // initialValue is never changed afterwards; updateNiveau copies it back after the value
        // was overwritten with "-1".
        this.initialValue   = value;
        this.icon           = new ImageIcon(icon);
        setIcon(this.icon);
        iconDatei           = icon;
        setText(value);
        this.maxNiveau = maxNiveau;
        this.minNiveau = minNiveau;
        // Only maxNiveau is checked here: an item with maxNiveau 2 starts disabled with value "-1"
        // before any level is applied, while one with maxNiveau 3 starts enabled whatever its
        // minNiveau.
        if(maxNiveau < 3) {
            setEnabled(false);
            setFocusable(false);
            setValue("-1");
        }
        init();
    }

    /**
     * Gibt den ComboItem-Wert als String zurück
     * @return Wert des ComboItem als String
     */
    @Override
    public String toString() {
        // Returns the current value, so a disabled item yields "-1" rather than its original text.
        return value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gibt das Icon des ComboItem zurück
     * @return Icon des ComboItem
     */
    @Override
    public ImageIcon getIcon() {
        // Returns the ImageIcon field rather than the icon stored by JLabel.
        return icon;
    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
    }

    public int getMaxNiveau() {
        return maxNiveau;
    }

    public void setMaxNiveau(int maxNiveau) {
        this.maxNiveau = maxNiveau;
    }

    public String getIconDatei() {
        return iconDatei;
    }

    public void setIconDatei(String iconDatei) {
        this.iconDatei = iconDatei;
    }

    public int getMinNiveau() {
        return minNiveau;
    }

    public void setMinNiveau(int minNiveau) {
        this.minNiveau = minNiveau;
    }
    
    /**
     * Setzt den Eintrag der ComboBox auf Aktiv, wenn Niveau in der Range liegt, ansonsten auf Inaktiv
     * Dies hat Einfluss auf die Sichtbarkeit und Wählbarkeit einzelner Einträge
     * @param niveau Aktuelles Niveau, gegen das der Comboeintrag geprüft wird
     */
    public void updateNiveau(int niveau) {
        // The range check is inclusive on both ends: with minNiveau 1 and maxNiveau 2, level 2
        // enables the item and restores its value, while level 3 disables it and sets the value to
        // "-1".
        if(niveau < minNiveau || niveau > maxNiveau) {
            setEnabled(false);
            setFocusable(false);
            setValue("-1");
        } else {
            setEnabled(true);
            setFocusable(true);
            setValue(initialValue);
        }
    }
}
