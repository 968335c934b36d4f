/*
 * Builds a weekly plan as an A4 landscape PDF page, saves it to a file and can print it. The
 * constructor loads the font into this document. createPDF adds one page and draws on it in order:
 * a header with the date range and name, centered column titles, fixed images, one row per day
 * entry with combo-box texts, the icons named in each entry's map, and the grid lines, then saves.
 * The width and x-position fields are shared by every drawing step. printPDF prints whatever pages
 * the document holds, so createPDF must run first.
 */
package de.garmetec.alphaportfolio;

import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.swing.JOptionPane;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.printing.Orientation;
import org.apache.pdfbox.printing.PDFPrinter;
import org.apache.pdfbox.printing.Scaling;

/**
 * Because the class is itself the PDDocument, the font, images and pages all belong to this
 * instance; each createPDF call appends one more page, so a second call on the same instance saves
 * a file with two pages.
 */
public class PDFWochenplan extends PDDocument {
    /**
     * Loaded against this document in the constructor and used both for drawing and for measuring
     * string widths when centering.
     */
    private PDFont font;
    /**
     * Used for setFont and in every halfwidth calculation, so changing it keeps the centering
     * consistent; the footer uses its own size of 10.
     */
    private float fontSize = 12;	//Schriftgröße
    /**
     * Widths are in PDF points in the rotated landscape coordinate system, where the table runs
     * from x 30 to 810.
     */
    private int wDatum = 65;		//Breite und Abstände der Spalten
    private int wNiveau = 50;
    private int wZiel = 115;
    private int wStation = 110;
    private int wAufgabenebene = 80;
    private int wFertigkeit = 75;
    private int wStufe = 75;
    private int wWieLange = 70;
    private int wLeichtOderSchwer = 100;
    /**
     * Each x-position is the previous one plus its width, giving 30, 95, 145, 260, 370, 450, 525
     * and 600; these must stay declared after the fields they use, or the compiler rejects the
     * forward reference.
     */
    private int xDatum = 30;        //x-Positionen der Spalten
    private int xNiveau = xDatum + wDatum;
    private int xZiel = xNiveau + wNiveau;
    private int xStation = xZiel + wZiel;
    private int xAufgabenebene = xStation + wStation;
    private int xFertigkeit = xAufgabenebene + wAufgabenebene;
    private int xStufe = xFertigkeit + wFertigkeit;
    private int xWieLange = xStufe + wStufe;
    /**
     * The extra 20 gives 600 + 70 + 20 = 690, so the last title is centered at 690 + 50 = 740,
     * while the last vertical separator stands at 670.
     */
    private int xLeichtOderSchwer = xWieLange + wWieLange +20;

    /**
     * The font path is relative to the working directory; PDType0Font embeds the loaded font into
     * this document.
     */
    public PDFWochenplan(){
        try {
            // If the font cannot be loaded, the stack trace is printed and Helvetica Bold is used.
            this.font = PDType0Font.load(this, new File("assets/fnt/OpenSans-Semibold.ttf"));
        } catch (IOException e) {
            e.printStackTrace();
            this.font = PDType1Font.HELVETICA_BOLD;
        }
    }

    /**
     * dateiname must not be null, because it is compared with equals; an empty name selects a
     * default path. wochenplan is also the parent component of the error dialogs.
     */
    public void createPDF(String vorname, String nachname, Wochenplan wochenplan, String dateiname){
        //create A4 landscape page
        PDPage page = new PDPage(PDRectangle.A4);
        // The media box stays portrait, about 595 by 842 points; the rotation only tells viewers
        // to show the page turned.
        page.setRotation(90);
        PDRectangle pageSize = page.getMediaBox();
        float pageWidth = pageSize.getWidth();
        //add the page to the document
        this.addPage(page);
        //create content stream for appending objects
        try (PDPageContentStream pcs = new PDPageContentStream(this, page)) {
            // Reused for every centered string: the x-position is the column start plus half its
            // width, minus half the string width.
            float halfwidth = 0;
            //rotate the coordinate system for landscape drawing
            pcs.concatenate2CTM(0, 1, -1, 0, pageWidth, 0);
            //Text "Wochenplan für die Woche vom DD.MM.YY bis zum DD.MM.YY
            pcs.beginText();
            pcs.setFont(this.font, this.fontSize);
            // After the transformation above, x runs along the long edge (up to about 842) and y
            // up to about 595, so 550 is near the top of the landscape page.
            pcs.moveTextPositionByAmount(40, 550);
            pcs.drawString("Wochenplan für die Woche vom " +  wochenplan.getVon() +" bis zum " + wochenplan.getBis());
            //Text "Vorname:"
            pcs.moveTextPositionByAmount(0, -18);
            pcs.drawString("Vorname: " + vorname);
            //Text "Nachname"
            pcs.moveTextPositionByAmount(0, -18);
            pcs.drawString("Nachname: " + nachname);
            pcs.endText();
            //Linie über der Tabelle
            pcs.drawLine(30, 500, 810, 500);
            //Beschriftung Datum zentriert
            pcs.beginText();
            // Each centered string gets its own beginText, because that resets the text position,
            // so the next move acts as an absolute position.
            String txt = "Datum";
            // getStringWidth is in thousandths of the font size; a string measuring 2000 units at
            // size 12 is 24 points wide, so halfwidth is 12. wDatum / 2 is integer division: 65 /
            // 2 = 32.
            halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
            pcs.moveTextPositionByAmount(xDatum + wDatum / 2 - halfwidth, 480);
            pcs.drawString(txt);
            pcs.endText();
            //Beschriftung Niveau zentriert
            pcs.beginText();
            txt = "Niveau";
            halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
            pcs.moveTextPositionByAmount(xNiveau + wNiveau / 2 - halfwidth, 480);
            pcs.drawString(txt);
            pcs.endText();
            //Beschriftung Ziel zentriert
            pcs.beginText();
            txt = "Ziel";
            halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
            pcs.moveTextPositionByAmount(xZiel + wZiel / 2 - halfwidth, 480);
            pcs.drawString(txt);
            pcs.endText();
            //Beschriftung Station zentriert
            pcs.beginText();
            txt = "Station";
            halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
            pcs.moveTextPositionByAmount(xStation + wStation / 2 - halfwidth, 480);
            pcs.drawString(txt);
            pcs.endText();
            //Beschriftung Aufgabenebene zentriert
            pcs.beginText();
            // This title is drawn as two centered lines, the second 20 points lower at 460.
            txt = "Aufgaben-";
            halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
            pcs.moveTextPositionByAmount(xAufgabenebene + wAufgabenebene / 2 - halfwidth, 480);
            pcs.drawString(txt);
            pcs.endText();
            pcs.beginText();
            txt = "ebene";
            halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
            pcs.moveTextPositionByAmount(xAufgabenebene + wAufgabenebene / 2 - halfwidth, 460);
            pcs.drawString(txt);
            pcs.endText();
            //Beschriftung Fertigkeit zentriert
            pcs.beginText();
            txt = "Fertigkeit";
            halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
            pcs.moveTextPositionByAmount(xFertigkeit + wFertigkeit / 2 - halfwidth, 480);
            pcs.drawString(txt);
            pcs.endText();
            //Beschriftung Stufe zentriert
            pcs.beginText();
            txt = "Stufe";
            halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
            pcs.moveTextPositionByAmount(xStufe + wStufe / 2 - halfwidth, 480);
            pcs.drawString(txt);
            pcs.endText();
            //Beschriftung Wie Lange zentriert
            pcs.beginText();
            txt = "Wie lange?";
            halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
            pcs.moveTextPositionByAmount(xWieLange + wWieLange / 2 - halfwidth, 480);
            pcs.drawString(txt);
            pcs.endText();
            //Beschriftung Leicht oder Schwer zentriert
            pcs.beginText();
            txt = "Leicht oder schwer?";
            halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
            pcs.moveTextPositionByAmount(xLeichtOderSchwer + wLeichtOderSchwer / 2 - halfwidth, 480);
            pcs.drawString(txt);
            pcs.endText();

            //Bild rechts oben
            BufferedImage bim = ImageIO.read(new File("assets/gfx/logo_128.png"));
            PDImageXObject pdImage = LosslessFactory.createFromImage(this, bim);
            pcs.drawImage(pdImage, 650, 520);

            //Bild Datum zentriert unter Datum-Beschriftung
            bim = ImageIO.read(new File("assets/gfx/Datum_Kalender.png"));
            pdImage = LosslessFactory.createFromImage(this, bim);
            // getWidth() / 2 is integer division, so an odd width shifts the image half a point
            // left of center.
            pcs.drawImage(pdImage, xDatum + wDatum/2 - pdImage.getWidth() / 2,  440);

            //Bild Dauer zentriert unter Wie-Lange-Beschriftung
            bim = ImageIO.read(new File("assets/gfx/wie_lange.png"));
            pdImage = LosslessFactory.createFromImage(this, bim);
            pcs.drawImage(pdImage, xWieLange + wWieLange/2 - pdImage.getWidth() / 2,  440);

            //Texte je Tagesplan
            for (int i = 0; i < wochenplan.getTagesplaene().size(); i++){
                //Datum
                pcs.beginText();
                // Two blank lines to fill in, drawn 25 points above and 5 below the row baseline.
                txt = "____.____.";
                halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
                pcs.moveTextPositionByAmount(xDatum+wDatum/2 - halfwidth, 380 - 80*i + 25);
                pcs.drawString(txt);
                pcs.endText();
                pcs.beginText();
                txt = "__________";
                halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
                pcs.moveTextPositionByAmount(xDatum+wDatum/2 - halfwidth, 380 - 80*i - 5);
                pcs.drawString(txt);
                pcs.endText();
                //Niveau
                pcs.beginText();
                // Each combo box needs a selected item, since toString() is called on it directly.
                txt = wochenplan.getTagesplaene().get(i).getCbNiveau().getSelectedItem().toString();
                halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
                pcs.moveTextPositionByAmount(xNiveau + wNiveau / 2 - halfwidth, 380 - 80 * i);
                pcs.drawString(txt);
                pcs.endText();
                //Ziel
                pcs.beginText();
                txt = wochenplan.getTagesplaene().get(i).getCbArbeit().getSelectedItem().toString();
                halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
                pcs.moveTextPositionByAmount(xZiel + wZiel / 2 - halfwidth, 380 - 80 * i);
                pcs.drawString(txt);
                pcs.endText();
                //Station
                pcs.beginText();
                txt = wochenplan.getTagesplaene().get(i).getCbStation().getSelectedItem().toString();
                halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
                pcs.moveTextPositionByAmount(xStation + wStation / 2 - halfwidth, 380 - 80 * i);
                pcs.drawString(txt);
                pcs.endText();
                //Aufgabenebene
                pcs.beginText();
                txt = wochenplan.getTagesplaene().get(i).getCbAufgabe().getSelectedItem().toString();
                halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
                pcs.moveTextPositionByAmount(xAufgabenebene + wAufgabenebene / 2 - halfwidth, 380 - 80 * i);
                pcs.drawString(txt);
                pcs.endText();
                //Fertigkeit
                pcs.beginText();
                txt = wochenplan.getTagesplaene().get(i).getCbFertigkeit().getSelectedItem().toString();
                halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
                pcs.moveTextPositionByAmount(xFertigkeit + wFertigkeit / 2 - halfwidth, 380 - 80 * i);
                pcs.drawString(txt);
                pcs.endText();
                //Stufe
                pcs.beginText();
                txt = wochenplan.getTagesplaene().get(i).getCbStufe().getSelectedItem().toString();
                halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
                pcs.moveTextPositionByAmount(xStufe + wStufe / 2 - halfwidth, 380 - 80 * i);
                pcs.drawString(txt);
                pcs.endText();
                //Minuten
                pcs.beginText();
                // Blanks 20 points above the baseline with the word "Minuten" 10 points below it.
                txt = "____ ____";
                halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
                pcs.moveTextPositionByAmount(xWieLange + wWieLange / 2 - halfwidth, 380 - 80 * i + 20);
                pcs.drawString(txt);
                pcs.endText();
                pcs.beginText();
                txt = "Minuten";
                halfwidth = font.getStringWidth(txt)/1000 * fontSize / 2;
                pcs.moveTextPositionByAmount(xWieLange + wWieLange / 2 - halfwidth, 380 - 80 * i - 10);
                pcs.drawString(txt);
                pcs.endText();
            }

            //Icons
            for (int j = 0; j < wochenplan.getTagesplaene().size(); j++){
                int yPos = 395;
                // Keys read from the map: niveau, arbeit, station, aufgabe, fertigkeit and stufe;
                // a missing key gives null and draws no icon.
                HashMap<String, String> map = wochenplan.getTagesplaene().get(j).getIcons();
                //Niveau
                String niveau = map.get("niveau");
                if (niveau != null && niveau != ""){
                    bim = ImageIO.read(new File(niveau));
                    pdImage = LosslessFactory.createFromImage(this, bim);
                    pcs.drawImage(pdImage, xNiveau + wNiveau / 2 - pdImage.getWidth() / 2, yPos - j * 80);
                }
                //Arbeit
                String ziel = map.get("arbeit");
                if (ziel != null && ziel != ""){
                    bim = ImageIO.read(new File(ziel));
                    pdImage = LosslessFactory.createFromImage(this, bim);
                    pcs.drawImage(pdImage, xZiel + wZiel / 2 - pdImage.getWidth() / 2, yPos - j * 80);
                }
                //Station
                ziel = map.get("station");
                if (ziel != null && ziel != ""){
                    bim = ImageIO.read(new File(ziel));
                    pdImage = LosslessFactory.createFromImage(this, bim);
                    pcs.drawImage(pdImage, xStation + wStation / 2 - pdImage.getWidth() / 2, yPos - j * 80);
                }
                //Aufgabe
                ziel = map.get("aufgabe");
                if (ziel != null && ziel != ""){
                    bim = ImageIO.read(new File(ziel));
                    pdImage = LosslessFactory.createFromImage(this, bim);
                    pcs.drawImage(pdImage, xAufgabenebene + wAufgabenebene / 2 - pdImage.getWidth() / 2, yPos - j * 80);
                }
                //Fertigkeit
                ziel = map.get("fertigkeit");
                if (ziel != null && ziel != ""){
                    bim = ImageIO.read(new File(ziel));
                    pdImage = LosslessFactory.createFromImage(this, bim);
                    pcs.drawImage(pdImage, xFertigkeit + wFertigkeit / 2 - pdImage.getWidth() / 2, yPos - j * 80);
                }
                //Stufe
                ziel = map.get("stufe");
                if (ziel != null && ziel != ""){
                    bim = ImageIO.read(new File(ziel));
                    pdImage = LosslessFactory.createFromImage(this, bim);
                    pcs.drawImage(pdImage, xStufe + wStufe / 2 - pdImage.getWidth() / 2, yPos - j * 80);
                }
                //Leicht oder Schwer, nur wenn ein Niveau gesetzt ist
                if (niveau != null && niveau != ""){
                    bim = ImageIO.read(new File("assets/gfx/leicht_oder_schwer_wochenplan.png"));
                    pdImage = LosslessFactory.createFromImage(this, bim);
                    pcs.drawImage(pdImage, 680, yPos - j * 80);
                }
            }
            //Linie unter Beschriftung und Bildern
            pcs.drawLine(30, 435, 810, 435);
            //Äußere Linien
            pcs.drawLine(30, 500, 30, 40);
            pcs.drawLine(810, 500, 810, 40);
            pcs.drawLine(30, 40, 810, 40);
            //Linien, die die Wochentage trennen
            for (int i = 1; i < 5; i++){
                pcs.drawLine(30, 40 + i*80, 810, 40 + i*80);
            }
            //Linien, die die Spalten trennen
            int xPos = xDatum + wDatum;
            pcs.drawLine(xPos, 40, xPos, 500);
            xPos = xPos + wNiveau;
            pcs.drawLine(xPos, 40, xPos, 500);
            xPos = xPos + wZiel;
            pcs.drawLine(xPos, 40, xPos, 500);
            xPos = xPos + wStation;
            pcs.drawLine(xPos, 40, xPos, 500);
            xPos = xPos + wAufgabenebene;
            pcs.drawLine(xPos, 40, xPos, 500);
            xPos = xPos + wFertigkeit;
            pcs.drawLine(xPos, 40, xPos, 500);
            xPos = xPos + wStufe;
            pcs.drawLine(xPos, 40, xPos, 500);
            xPos = xPos + wWieLange;
            pcs.drawLine(xPos, 40, xPos, 500);
            //footer
            pcs.beginText();
            // The smaller size is set only after every width has been measured, so the centering
            // above is unaffected.
            pcs.setFont(font, 10);
            pcs.moveTextPositionByAmount(30, 20);
            pcs.drawString("\u00A9 Alphaportfolio");
            pcs.endText();

            // stream must be closed
            pcs.close();
            // Saving comes after the content stream is closed, so its drawing operators are
            // written into the page first.
            try {
                // The default path is relative to the working directory, and its folders must
                // already exist for the save to succeed.
                if(dateiname.equals("")){
                    save(new File("assets/pdf/wochenplaene/plan.pdf"));
                } else {
                    save(new File(dateiname));
                }
            } catch (IOException e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(wochenplan, "Fehler beim Speichern von " + dateiname);
            }
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(wochenplan, "Fehler beim erstellen des Wochenplans");
        }
    }

    /**
     * Prints the pages this document holds at that moment, so it only has content after createPDF.
     */
    public void printPDF(PrinterJob printJob, PrintService printService){
        try {
            // ACTUAL_SIZE prints without scaling to the paper, and AUTO chooses portrait or
            // landscape from each page.
            PDFPrinter printer = new PDFPrinter(this, Scaling.ACTUAL_SIZE, Orientation.AUTO);
            // The caller's job, with its settings such as copies, is bound to printService before
            // the pages are attached.
            printJob.setPrintService(printService);
            printJob.setPageable(printer.getPageable());
            // Prints directly through the given job and service, without opening a print dialog.
            printer.silentPrint(printJob);
        } catch (PrinterException e) {
            e.printStackTrace();
            // With a null parent the message dialog is not attached to any window of the
            // application.
            JOptionPane.showMessageDialog(null, "Wochenplan konnte nicht gedruckt werden.");
        }
    }
}
