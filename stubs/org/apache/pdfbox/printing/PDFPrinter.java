/*
 * Small replacement for the PDFPrinter class that PDFBox 2.0 no longer serves: it holds only the
 * three members the program calls and hands the work on to PDFBox's own PDFPageable and
 * PDFPrintable.
 */
package org.apache.pdfbox.printing;

import java.awt.print.Book;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PDFPrinter {
    private final PDDocument document;
    private final Scaling scaling;
    private final Orientation orientation;

    public PDFPrinter(PDDocument document, Scaling scaling, Orientation orientation) {
        this.document = document;
        this.scaling = scaling;
        this.orientation = orientation;
    }

    /**
     * The pages of the document, each in the page format PDFPageable picks for the orientation and
     * drawn by one PDFPrintable in the given scaling.
     */
    public Pageable getPageable() {
        PDFPageable seiten = new PDFPageable(document, orientation);
        PDFPrintable printable = new PDFPrintable(document, scaling);
        Book book = new Book();
        for (int i = 0; i < seiten.getNumberOfPages(); i++) {
            book.append(printable, seiten.getPageFormat(i));
        }
        return book;
    }

    /**
     * Prints the job as it is set up, without a print dialog.
     */
    public void silentPrint(PrinterJob job) throws PrinterException {
        job.print();
    }
}
