/*
 * Notice window shown before the main frame: it loads HTML text from assets/cfg/hinweise.html into
 * a scrollable label and, when Weiter is pressed, hides itself and makes the main frame visible.
 * It shows itself at the end of the constructor, so creating it is enough to display it.
 */
package de.garmetec.alphaportfolio;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HinweisFrame extends JFrame {

    private static final long serialVersionUID = -7280479613447960557L;
    private JLabel hinweise = null;
    private JButton weiter = null;
    private JFrame hauptFrame = null;

    public HinweisFrame(JFrame hauptFrame) {
        this.hauptFrame = hauptFrame;
        Container c = getContentPane();
        c.setLayout(new BorderLayout());
        c.setBackground(Config.COLOR_REAL_WHITE);
        
        JPanel panel = new JPanel();
        panel.setBackground(Config.COLOR_REAL_WHITE);
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        JScrollPane scrollPane = new JScrollPane(panel);

        // This text stays if the file is missing, since the FileNotFoundException is only printed.
        hinweise = new JLabel("<html>Die Hinweise (assets/cfg/hinweise.html) konnten nicht geladen werden.</html>");
        hinweise.setBackground(Config.COLOR_REAL_WHITE);
        hinweise.setOpaque(true);
        hinweise.setFont(hinweise.getFont().deriveFont(20.0f) );
        try {
            // The relative path is resolved against the working directory, so the program must
            // start from the folder that contains assets.
            Scanner scanner = new Scanner(new File("assets/cfg/hinweise.html"));
            // Delimiter "\\A" liest die gesamte Datei auf einmal ein
            String entireFileText = scanner.useDelimiter("\\A").next();
            hinweise.setText(entireFileText);
            scanner.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        panel.add(hinweise);
        c.add(scrollPane, BorderLayout.CENTER);
        
        weiter = new JButton("Weiter");
        weiter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The notice window is only hidden, not disposed, before the main frame appears.
                setVisible(false);
                getHauptFrame().setVisible(true);
            }
        });
        weiter.setFont(weiter.getFont().deriveFont(24.0f));
        weiter.setPreferredSize(new Dimension(200, 48));
        c.add(weiter, BorderLayout.SOUTH);
        // Closing the notice window instead of pressing Weiter ends the whole program without
        // showing the main frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setBounds(0, 0, 1000, 720);
        setVisible(true);
    }
    
    public JFrame getHauptFrame() {
        return hauptFrame;
    }

    public void setHauptFrame(JFrame hauptFrame) {
        this.hauptFrame = hauptFrame;
    }
}
