/*
 * Label for headings that sets its font to 16 points on construction.
 */
package de.garmetec.alphaportfolio;

import javax.swing.JLabel;

public class HeaderLabel extends JLabel {

    private static final long serialVersionUID = 5890065255410306568L;

    public HeaderLabel(String text) {
        super(text);
        setFont(getFont().deriveFont(Config.FONT_SIZE_BIG));
    }
}
