/*
 * List cell renderer for ComboItem: an item is itself an opaque JLabel with icon and text, so it is
 * shown as it is, with the selection colours on the chosen row. Items disabled for the current
 * level keep the plain colours and are painted greyed out by their label.
 */
package de.garmetec.alphaportfolio;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ComboboxRenderer implements ListCellRenderer<ComboItem> {

    @Override
    public Component getListCellRendererComponent(JList<? extends ComboItem> list, ComboItem value, int index,
            boolean isSelected, boolean cellHasFocus) {
        if (isSelected && value.isEnabled()) {
            value.setBackground(list.getSelectionBackground());
            value.setForeground(list.getSelectionForeground());
        } else {
            value.setBackground(list.getBackground());
            value.setForeground(list.getForeground());
        }
        return value;
    }
}
