/*
 * Builds the main Swing panel for a weekly plan: a header with a date range, name fields and a
 * logo, a scrollable column of five Tagesplan rows, and a bottom bar with save and print buttons.
 * Both actions first check the marker that the first row's toString returns ("!" or "?") and
 * refuse to go on if it is set. Saving asks for a target file and hands the name fields and this
 * panel to PDFWochenplan. Printing checks every row, shows one print dialog, prints the generated
 * plan and then each matching worksheet PDF from assets/pdf on the same printer. The name fields
 * are loaded from a properties file in the constructor and written back at the end of every print
 * attempt.
 */
package de.garmetec.alphaportfolio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.print.PrintService;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.Orientation;
import org.apache.pdfbox.printing.PDFPrinter;
import org.apache.pdfbox.printing.Scaling;

/**
 * Hauptgui-Klasse, erstellt das gesamte User-Frontend
 */
public class Wochenplan extends JPanel {
	private static final long serialVersionUID = -4833434074221592239L;

	/**
	 * Relative path, so it resolves against the working directory; loadSettings reads it in the
	 * constructor and saveSettings writes it after each print attempt.
	 */
	public static final String FILE_SETTINGS = "assets/cfg/settings.cfg";

	/**
	 * Panel über den Tagesplänen
	 */
	private JPanel pnTop = null;

	/**
	 * Panel mit den Tagesplänen
	 */
	private JPanel pnMiddle = null;

	/**
	 * Panel unter den Tagesplänen
	 */
	private JPanel pnBottom = null;

	/**
	 * Panel für die persönlichen Daten
	 */
	private JPanel pnPersData = null;

	/**
	 * Layout für die persönlichen Daten
	 */
	private GridBagLayout gbl = null;

	//Kontrollfelder für die persönlichen Daten
	private JTextField tfDatumVon = null;
	private JTextField tfDatumBis = null;
	private JTextField tfVorname = null;
	private JTextField tfNachname = null;

	//Scrollbalken, falls zu viele Tagespläne nicht auf den Bildschirm passen
	private JScrollPane spMiddle = null;

	/**
	 * Vektor mit allen Tagesplänen
	 */
	private Vector<Tagesplan> tagesplaene;

	//Buttons unten
	private JButton btPrint = null;
	private JButton btSave = null;

	/**
	 * Logo-Kontrollfeld
	 */
	private JLabel logo = null;

	/**
	 * Dateiauswahldialog (nur mit PDFs)
	 */
	private JFileChooser fc = null;

	/**
	 * Wartesymbol, bei Drucken oder Speichern
	 */
	private JLabel warteAnimation = null;

	//SimpleDDateFormat und dazu gehörige Date-Variablen für die Anzeige des Datum und der Druckdatei
	private SimpleDateFormat sdf = null;
	/**
	 * Both dates are taken once in the constructor; the suggested save file name uses them, not
	 * the editable date fields, so edited dates do not change that name.
	 */
	private Date heute = null;
	private Date inEinerWoche = null;
	/**
	 * Used only for the dates in the suggested save file name.
	 */
	private SimpleDateFormat sdfAmerikanisch = null;

	/**
	 * Konstruktor, erstellt das Gesamte Frontend. Muss mit new aufgerufen werden und dann dem Contentpane hinzugefügt werden
	 */
	public Wochenplan() {
		super();

		//Setze Größes Fensters
		this.setPreferredSize(new Dimension(1200, 600));

		//Erstelle Dateiauswahldialog und setze auf PDF-Datei Filter
		fc = new JFileChooser();
		// The filter only limits which files the dialog lists; savePDF supplies a suggested name
		// that already ends in .pdf.
		FileNameExtensionFilter filter = new FileNameExtensionFilter("PDF Datei", "pdf", "pdf");
		fc.setFileFilter(filter);
		
		//Layout auf Border
		this.setBackground(Config.COLOR_WHITE);
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		
		
		//
		// TOP
		//

		//Persönliche Daten
		this.pnTop = new CustomPanel(new BorderLayout());

		//Persönliche Daten
		this.gbl = new GridBagLayout();
		pnPersData = new CustomPanel(gbl);
		GridBagConstraints cbc = new GridBagConstraints();
		cbc.weightx = 0.5;
		cbc.weighty = 0.5;
		cbc.insets = new Insets(5, 5, 5, 5);
		cbc.fill = GridBagConstraints.HORIZONTAL;

		//Datum von bis
		cbc.gridx = 0;
		cbc.gridy = 0;
		// The end date is today plus seven days; adding to DAY_OF_YEAR lets Calendar carry over
		// month and year ends, so a start on the 28th ends early in the next month.
		this.heute = Calendar.getInstance().getTime();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, 7);
		this.inEinerWoche = c.getTime();
		this.sdf = new SimpleDateFormat("dd.MM.yyyy");
		this.sdfAmerikanisch = new SimpleDateFormat("yyyy-MM-dd");

		//Datum von bis - Kontrollfelder
		this.pnPersData.add(new HeaderLabel("Wochenplan für die Woche vom "), cbc);
		// Both date fields start as dd.MM.yyyy text and are only handed out as strings through
		// getVon and getBis; nothing here parses them back.
		this.tfDatumVon = new BigTextField(this.sdf.format(this.heute));
		cbc.gridx = 1;
		this.pnPersData.add(this.tfDatumVon, cbc);
		cbc.gridx = 2;
		this.pnPersData.add(new HeaderLabel(" bis zum "), cbc);
		this.tfDatumBis = new BigTextField(this.sdf.format(this.inEinerWoche));
		cbc.gridx = 3;
		this.pnPersData.add(this.tfDatumBis, cbc);

		//Vorname
		cbc.fill = GridBagConstraints.HORIZONTAL;
		// The name fields span four columns so they line up under the whole date row (columns 1 to
		// 4); the Nachname field reuses that width.
		cbc.gridwidth = 1;
		cbc.gridy = 1;
		cbc.gridx = 0;
		this.pnPersData.add(new HeaderLabel("Vorname:"), cbc);
		this.tfVorname = new BigTextField();
		cbc.gridx = 1;
		cbc.gridwidth = 4;
		this.pnPersData.add(this.tfVorname, cbc);

		//Nachname
		cbc.gridy = 2;
		cbc.gridx = 0;
		this.pnPersData.add(new HeaderLabel("Nachname:"), cbc);
		this.tfNachname = new BigTextField();
		cbc.gridx = 1;
		this.pnPersData.add(this.tfNachname, cbc);

		this.pnTop.add(this.pnPersData, BorderLayout.WEST);

		//Logo
		this.logo = new JLabel(new ImageIcon("assets/gfx/logo_128.png"));
		this.logo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 15));
		this.pnTop.add(this.logo, BorderLayout.EAST);
		this.add(this.pnTop, BorderLayout.NORTH);

		
		
		//
		// MIDDLE
		//

		//Mitte mit Tagesplänen
		this.pnMiddle = new CustomPanel(new GridBagLayout());
		// Scrolling is needed because five rows at their preferred height may not fit the 600
		// pixel panel height.
		this.spMiddle = new JScrollPane(this.pnMiddle);

		//5 Tagespläne
		cbc = new GridBagConstraints();
		cbc.insets = new Insets(5, 5, 5, 5);
		cbc.fill = GridBagConstraints.BOTH;
		cbc.gridx = 0;
		cbc.gridy = 0;
		cbc.weightx = 1.0;

		// Each row's position in this vector equals the number i passed to it, which
		// tagesplanAuswahl relies on when it looks up getNummer() + 1.
		this.tagesplaene = new Vector<Tagesplan>();

		// Each pass moves gridy down one, so the five rows stack vertically; weightx 1.0 with fill
		// BOTH stretches each row to the full width.
		for (int i = 0; i < 5; i++) {
			Tagesplan tmpTagesplan = new Tagesplan(i, this);
			this.tagesplaene.add(tmpTagesplan);
			this.pnMiddle.add(tmpTagesplan, cbc);
			cbc.gridy++;
		}

		this.add(this.spMiddle, BorderLayout.CENTER);

		
		
		//
		// BOTTOM
		//

		//Untere Knöpfe
		this.pnBottom = new JPanel(new BorderLayout(5, 5));
		//Buttons

		//Drucken
		this.btPrint = new JButton("");
		this.btPrint.setIcon(new ImageIcon("assets/gfx/drucken.png"));
		this.btPrint.setBorder(BorderFactory.createEmptyBorder(8, 64, 8, 64));
		// The wait icon and "...." text are set before printPDF is queued on the event thread, so
		// they are painted before it blocks.
		this.btPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				warteAnimation.setVisible(true);
				btPrint.setText("....");
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						printPDF();
						// Text and wait icon are reset in the same event-thread task, so they stay
						// visible until printPDF has returned.
						btPrint.setText("");
						warteAnimation.setVisible(false);
					}
				});
			}
		});

		//Speichern
		this.btSave = new JButton("");
		this.btSave.setIcon(new ImageIcon("assets/gfx/speichern.png"));
		this.btSave.setBorder(BorderFactory.createEmptyBorder(8, 64, 8, 64));
		this.btSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Unlike printing, the wait icon is shown inside savePDF only after the user
				// approves the dialog; this task hides it again afterwards.
				btSave.setText("....");
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						savePDF("");
						btSave.setText("");
						warteAnimation.setVisible(false);
					}
				});
			}
		});

		//Wartesymbol
		this.warteAnimation = new JLabel(new ImageIcon("assets/gfx/warten.gif"));
		this.warteAnimation.setVisible(false);
		this.pnBottom.add(this.warteAnimation, BorderLayout.NORTH);

		this.pnBottom.add(this.btSave, BorderLayout.WEST);
		JLabel lbCopyright = new JLabel("© Alphaportfolio");
		lbCopyright.setHorizontalAlignment(SwingConstants.CENTER);
		this.pnBottom.add(lbCopyright, BorderLayout.CENTER);
		this.pnBottom.add(this.btPrint, BorderLayout.EAST);
		this.add(this.pnBottom, BorderLayout.SOUTH);

		//Lade einstellungen (falls vorhanden)
		this.loadSettings();

	}

	/**
	 * Erstellt PDF aus Wochenplan
	 */
	public void savePDF(String dateiname) {
		//Prüfe auf korrekte Auswahl
		if (this.tagesplaene.get(0).toString() != "!" && this.tagesplaene.get(0).toString() != "?") {
			PDFWochenplan pdfWochenplan = new PDFWochenplan();
			// Suggested name is "WP_", first name, last name, start date and end date joined by
			// underscores, with dates as yyyy-MM-dd, plus ".pdf".
			fc.setSelectedFile(new File("WP_" + this.tfVorname.getText() + "_" + this.tfNachname.getText() + "_" + sdfAmerikanisch.format(this.heute) + "_" + sdfAmerikanisch.format(this.inEinerWoche) + ".pdf"));
			int returnVal = this.fc.showSaveDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				this.warteAnimation.setVisible(true);
				// PDFWochenplan receives this panel as well as the names, and the absolute path of
				// the chosen file as the target.
				pdfWochenplan.createPDF(this.tfVorname.getText(), this.tfNachname.getText(), this, fc.getSelectedFile().getAbsoluteFile().toString());
				try {
					pdfWochenplan.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} else {
			JOptionPane.showMessageDialog(this, "Bitte wählen Sie alle Ebenen aus.");
		}
	}

	public void printPDF() {
		// Only an incomplete row sets this flag; a row whose worksheet file is missing gets a
		// message but printing continues without that sheet.
		boolean fehler = false;
		Tagesplan tp;
		File f;
		// Collects worksheet file names in row order, so sheets print in the order of the days.
		Vector<String> VDateinamen = new Vector<String>();

		//Tagespläne Leeren
		//Prüfe ob Fehler vorhanden sind
		if (this.tagesplaene.get(0).toString() != "!" && this.tagesplaene.get(0).toString() != "?") {

			for (Iterator<Tagesplan> it = this.tagesplaene.iterator(); it.hasNext();) {
				tp = it.next();

				// Clears any message left from an earlier attempt before the row is checked again.
				tp.meldung(false, "", Tagesplan.C_MELDUNG_INFO);
				//Prüfe ob Dateiname !
				if (tp.toString() != "!" && tp.toString() != "?") {
					//Prüfe ob Datei vorhanden
					f = new File("assets/pdf/" + tp.toString());
					if (f.exists()) {
						VDateinamen.add(tp.toString());
					} else {
						tp.meldung(true, "Für diese Anforderungen steht momentan kein PDF zur Verfügung.", Tagesplan.C_MELDUNG);
					}
					//Prüfe ob Zeile unvollständig ist
				} else if (tp.toString() == "?") {
					tp.meldung(true, "Bitte füllen Sie jede angefangene Zeile ganz aus.", Tagesplan.C_MELDUNG);
					fehler = true;
				}
			}

			//Prüfe ob bereits ein Fehler aufgetreten ist
			if (!fehler) {
				PrinterJob printJob = PrinterJob.getPrinterJob();
				// The print dialog is shown once; its job, with the chosen service and copies, is
				// reused for every worksheet below so all pages go to the same printer without
				// further dialogs.
				if (printJob.printDialog()) {
					PrintService printService = printJob.getPrintService();

					//Erstelle Wochenplan als PDF, lade es und drucke es
					PDFWochenplan pdfWochenplan = new PDFWochenplan();
					// An empty file name is passed here, unlike savePDF; the plan is then printed
					// on the job and service chosen in the dialog.
					pdfWochenplan.createPDF(this.tfVorname.getText(), this.tfNachname.getText(), this, "");
					pdfWochenplan.printPDF(printJob, printService);
					try {
						pdfWochenplan.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					// Each worksheet is loaded, printed and closed in turn; a load failure shows a
					// dialog naming the file and the loop continues with the next one.
					for (String datei : VDateinamen) {
						if (!datei.equals("")) {

							File file = new File("assets/pdf/" + datei);
							PDDocument pdf = null;
							try {
								//PDDocument lädt eine PDF Datei
								pdf = PDDocument.load(file);
							} catch (IOException ex) {
								ex.printStackTrace();
								JOptionPane.showMessageDialog(this, "Aufgabenblatt/PDF konnt nicht geladen werden. (" + datei + ")");
							} finally {
								//PDFPrinter druckt das geladene PDF
								if (pdf != null) {
									try {
										// ACTUAL_SIZE prints the sheet without scaling it to the
										// paper, and AUTO lets the orientation follow each page.
										PDFPrinter printer = new PDFPrinter(pdf, Scaling.ACTUAL_SIZE, Orientation.AUTO);
										// The shared job's service and pageable are set again
										// before every silentPrint because each document replaces
										// the previous pageable.
										printJob.setPrintService(printService);
										printJob.setPageable(printer.getPageable());
										try {
											printer.silentPrint(printJob);
										} finally {
											// The inner finally closes the document whether
											// silentPrint succeeds or throws.
											pdf.close();
										}
									} catch (IOException ex) {
										ex.printStackTrace();
										JOptionPane.showMessageDialog(this, "Drucker konnte nicht geöffnet werden.");
									} catch (PrinterException ex) {
										ex.printStackTrace();
										JOptionPane.showMessageDialog(this, "Druckauftrag fehlgeschlagen.");
									}

								}
							}
						}
					}
				}
			}

		} else {
			JOptionPane.showMessageDialog(this, "Bitte wählen Sie alle Ebenen aus.");
		}

		//Speichere Optionen
		this.saveSettings();

	}

	/**
	 * Speichere Einstellungen in Datei assets/cfg/settings.cfg
	 * @return Erfolg true oder false
	 */
	public boolean saveSettings() {
		// Becomes true only after store succeeds; a failure while closing the stream is only
		// logged and does not change the result.
		boolean erfolg = false;
		Properties prop = new Properties();
		OutputStream strmOut = null;

		//Schreibe Eigenschaften
		prop.setProperty("vorname", this.tfVorname.getText());
		prop.setProperty("nachname", this.tfNachname.getText());

		try {
			strmOut = new FileOutputStream(FILE_SETTINGS);
			// Writes vorname and nachname as key=value lines; with a null comment only the
			// timestamp line precedes them.
			prop.store(strmOut, null);
			erfolg = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Konfiguration konnte nicht gefunden werden.");
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Konfiguration konnte nicht gespeichert werden.");
		} finally {
			if (strmOut != null) {
				try {
					strmOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return erfolg;
	}

	/**
	 * lade Einstellungen von Datei assets/cfg/settings.cfg
	 * @return Erfolg true oder false
	 */
	public boolean loadSettings() {
		// A missing settings file is not an error: the name fields keep their empty start values
		// and the method still returns true.
		File fSettings = new File(FILE_SETTINGS);
		if (fSettings.exists()) {
			Properties prop = new Properties();
			InputStream strmIn = null;
			try {
				strmIn = new FileInputStream(fSettings);
				prop.load(strmIn);

				//Lese Eigenschaften
				this.tfVorname.setText(prop.getProperty("vorname"));
				this.tfNachname.setText(prop.getProperty("nachname"));

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Es ist keine Konfigurationsdatei vorhanden.");
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Konfiguration konnte nicht geladen werden.");
			} finally {
				if (strmIn != null) {
					try {
						strmIn.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return true;
	}

	public String getVon() {
		return this.tfDatumVon.getText();
	}

	public String getBis() {
		return this.tfDatumBis.getText();
	}

	/**
	 * Formats the current time at call time, not the heute field; an empty pattern falls back to
	 * dd.MM.yyyy, while "yyyy" would give just the four-digit year.
	 */
	public String getDatum(String format) {
		if ("".equals(format)) {
			format = "dd.MM.yyyy";
		}
		Date heute = Calendar.getInstance().getTime();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(heute);
	}

	/**
	 * Returns the vector the panel itself uses, so changes through it affect print and save
	 * checks.
	 */
	public Vector<Tagesplan> getTagesplaene() {
		return this.tagesplaene;
	}

	/**
	 * Replaces only the vector; the rows shown in pnMiddle stay as built in the constructor.
	 */
	public void setTagesplaene(Vector<Tagesplan> tagesplaene) {
		this.tagesplaene = tagesplaene;
	}

	/**
	 * Writes the first row's marker or file name to standard output.
	 */
	public void printSelection() {
		System.out.println(this.tagesplaene.get(0).toString());
	}

	/**
	 * Unlocks the rows one after another: once row n (0 to 3) has a non-empty level selected, row
	 * n+1's level box is enabled with a prompt and row n's message is cleared. Row 4, the last,
	 * only clears its own message. For example, picking a level in row 2 enables row 3.
	 */
	public void tagesplanAuswahl(Tagesplan tagesplan) {
		if (!tagesplan.getCbNiveau().getSelectedItem().toString().equals("")) {
			if (tagesplan.getNummer() < 4) {
				this.tagesplaene.get(tagesplan.getNummer() + 1).getCbNiveau().setEnabled(true);
				this.tagesplaene.get(tagesplan.getNummer() + 1).meldung(true, "Bitte Niveau auswählen:", Tagesplan.C_MELDUNG_INFO);
				this.tagesplaene.get(tagesplan.getNummer()).meldung(true, "", Tagesplan.C_MELDUNG_INFO);
			} else {
				this.tagesplaene.get(tagesplan.getNummer()).meldung(true, "", Tagesplan.C_MELDUNG_INFO);
			}
		}
	}
}
