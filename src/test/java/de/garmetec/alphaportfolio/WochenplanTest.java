/*
 * Exercises saving, PDF creation and printing of a Wochenplan. A filled first row and the names
 * appear as text on a single PDF page. An empty plan or a missing image only brings up a message
 * dialog and writes no file. An empty file name saves under a fixed assets path, and the PDF
 * prints as one PostScript page. Printing marks rows it cannot use and stores the names for the
 * next Wochenplan.
 */
package de.garmetec.alphaportfolio;

import static de.garmetec.alphaportfolio.TestHilfe.feld;
import static de.garmetec.alphaportfolio.TestHilfe.meldung;
import static de.garmetec.alphaportfolio.TestHilfe.waehle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.print.DocFlavor;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WochenplanTest {

    private final Wochenplan wochenplan = new Wochenplan();

    @TempDir
    Path ordner;

    /**
     * Only the first day is filled completely; the non-ASCII first name checks that such letters
     * reach the PDF text.
     */
    private void fuelleTag1UndNamen() throws Exception {
        Tagesplan tag1 = wochenplan.getTagesplaene().get(0);
        waehle(tag1.getCbNiveau(), "A2");
        waehle(tag1.getCbArbeit(), "Garten");
        waehle(tag1.getCbStation(), "Werkzeuge (2)");
        waehle(tag1.getCbAufgabe(), "Satz");
        waehle(tag1.getCbFertigkeit(), "Sprechen");
        waehle(tag1.getCbStufe(), "schwer");
        ((JTextField) feld(wochenplan, "tfVorname")).setText("Ayşe");
        ((JTextField) feld(wochenplan, "tfNachname")).setText("Muster");
    }

    @Test
    void speichernSchreibtDenWochenplanAlsPdf() throws Exception {
        fuelleTag1UndNamen();
        Path datei = ordner.resolve("plan.pdf");
        // savePDF blocks on its file chooser, so the test thread finds the chooser with
        // offenerDialog and confirms a file on the event thread, as a user would.
        Thread speichern = TestHilfe.starte(() -> wochenplan.savePDF(""));
        JFileChooser fc = TestHilfe.finde(TestHilfe.offenerDialog().getContentPane(), JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            fc.setSelectedFile(datei.toFile());
            fc.approveSelection();
        });
        // join makes sure the file is written before it is read.
        speichern.join();

        try (PDDocument pdf = PDDocument.load(datei.toFile())) {
            assertEquals(1, pdf.getNumberOfPages());
            String text = new PDFTextStripper().getText(pdf);
            // The start and end dates come from the plan itself, so the check holds on any day.
            for (String s : new String[] { "Vorname: Ayşe", "Nachname: Muster", wochenplan.getVon(),
                    wochenplan.getBis(), "A2", "Garten", "Werkzeuge (2)", "Satz", "Sprechen", "schwer" }) {
                assertTrue(text.contains(s), s);
            }
        }
    }

    @Test
    void speichernOhneErstenTagMeldetDenFehler() throws Exception {
        Thread speichern = TestHilfe.starte(() -> wochenplan.savePDF(""));
        // With no row filled, savePDF shows this message, and closing it lets the thread end.
        assertEquals("Bitte wählen Sie alle Ebenen aus.", TestHilfe.schliesseMeldung());
        speichern.join();
        try (var dateien = Files.list(ordner)) {
            assertEquals(0, dateien.count());
        }
    }

    @Test
    void fehlendesBildWirdGemeldetUndNichtsGespeichert() throws Exception {
        Tagesplan tag1 = wochenplan.getTagesplaene().get(0);
        // Item 1 of the level box is pointed at an image file the test expects to be absent, so
        // loading it fails while the PDF is built.
        tag1.getCbNiveau().getItemAt(1).setIconDatei("assets/gfx/fehlt.png");
        waehle(tag1.getCbNiveau(), "A1");
        Path datei = ordner.resolve("plan.pdf");
        Thread erstellen = TestHilfe.starte(
                () -> new PDFWochenplan().createPDF("Anna", "Muster", wochenplan, datei.toString()));
        assertEquals("Fehler beim erstellen des Wochenplans", TestHilfe.schliesseMeldung());
        erstellen.join();
        assertFalse(Files.exists(datei));
    }

    @Test
    void leererDateinameSpeichertUnterDemStandardpfad() throws Exception {
        // The default file lies under assets in the working directory; deleting it before and
        // after keeps the test from depending on it or leaving it behind.
        Path standard = Path.of("assets/pdf/wochenplaene/plan.pdf");
        Files.deleteIfExists(standard);
        try {
            // A fresh JTextField gives the same empty string as an untouched name field.
            new PDFWochenplan().createPDF("Anna", "Muster", wochenplan, new JTextField().getText());
            assertTrue(Files.exists(standard));
        } finally {
            Files.deleteIfExists(standard);
        }
    }

    @Test
    void wochenplanGehtAnDenDrucker() throws Exception {
        fuelleTag1UndNamen();
        PDFWochenplan pdfWochenplan = new PDFWochenplan();
        pdfWochenplan.createPDF("Anna", "Muster", wochenplan, ordner.resolve("plan.pdf").toString());
        ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
        // The first stream service that turns a Pageable into PostScript writes into the byte
        // buffer, so no real printer is needed.
        StreamPrintService drucker = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(ausgabe);

        pdfWochenplan.printPDF(PrinterJob.getPrinterJob(), drucker);
        pdfWochenplan.close();

        String ps = ausgabe.toString(StandardCharsets.ISO_8859_1);
        assertTrue(ps.startsWith("%!PS"));
        // Splitting with limit -1 keeps trailing pieces, so the piece count minus one counts the
        // page markers: one page gives two pieces, hence 1.
        assertEquals(1, ps.split("%%Page: ", -1).length - 1);
    }

    @Test
    void druckenMeldetFehlendeUndUnvollstaendigeTageUndMerktSichDieNamen() throws Exception {
        // printPDF writes the real settings file, so its bytes are kept here and restored or
        // deleted in the finally block.
        Path settings = Path.of(Wochenplan.FILE_SETTINGS);
        byte[] vorher = Files.exists(settings) ? Files.readAllBytes(settings) : null;
        try {
            fuelleTag1UndNamen();
            // Row 2 gets only a level, which makes it a started but unfinished row.
            waehle(wochenplan.getTagesplaene().get(1).getCbNiveau(), "A1");

            wochenplan.printPDF();

            // Row 1 is complete, yet printPDF reports that no PDF is available for it.
            assertEquals("Für diese Anforderungen steht momentan kein PDF zur Verfügung.",
                    meldung(wochenplan.getTagesplaene().get(0)));
            assertEquals("Bitte füllen Sie jede angefangene Zeile ganz aus.",
                    meldung(wochenplan.getTagesplaene().get(1)));
            // The untouched third row keeps its message hidden, which meldung returns as empty
            // text.
            assertEquals("", meldung(wochenplan.getTagesplaene().get(2)));
            // A new Wochenplan loads the names that printPDF stored in the settings file.
            Wochenplan neu = new Wochenplan();
            assertEquals("Ayşe", ((JTextField) feld(neu, "tfVorname")).getText());
            assertEquals("Muster", ((JTextField) feld(neu, "tfNachname")).getText());
        } finally {
            if (vorher == null) {
                Files.deleteIfExists(settings);
            } else {
                Files.write(settings, vorher);
            }
        }
    }
}
