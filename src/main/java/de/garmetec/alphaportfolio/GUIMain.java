/*
 * Main window of the program: a 1280 by 720 frame titled Alphaportfolio that holds a Wochenplan in
 * its centre and ends the program when closed.
 */
package de.garmetec.alphaportfolio;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class GUIMain extends JFrame {
    private static final long serialVersionUID = -1332738371645797340L;

    public GUIMain(boolean hinweisAnzeigen) {
        setBounds(0, 0, 1280, 720);
        getContentPane().setLayout(new BorderLayout());
        
        ImageIcon icon = new ImageIcon("assets/gfx/icon.png");
        setIconImage(icon.getImage());
        
        setTitle("Alphaportfolio");

        getContentPane().add(new Wochenplan(), BorderLayout.CENTER);
        
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Bei Hinweisanzeige wird das Hauptfenster erst vom HinweisFrame sichtbar gemacht
        if(hinweisAnzeigen == true) {
            new HinweisFrame(this);
        } else {
            setVisible(true);
        }
    }

    public static void main(String[] args) {
        new GUIMain(true);
    }
}
