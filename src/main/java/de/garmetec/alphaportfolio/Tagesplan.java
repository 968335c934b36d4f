/*
 * Builds one row of a weekly plan. The row has six combo boxes (level, goal, station, task level,
 * skill, step) and a message label, laid out on a GridBagLayout. Row 0 also gets header labels and
 * an instruction text, and only its level box starts enabled. Choosing a level enables the other
 * boxes and passes each of them a number from 1 to 3. Choosing a task switches the skill and step
 * boxes on or off. Each handled event is then reported to the owning Wochenplan. toString turns
 * the enabled selections into a relative PDF path or a one-character marker, and getIcons collects
 * the icon files of the current choices.
 */
package de.garmetec.alphaportfolio;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JLabel;

public class Tagesplan extends Container implements ActionListener {

	private static final long serialVersionUID = -7678326159119635189L;
	/**
	 * Passed to meldung as a text colour, for messages other than the info text.
	 */
	public static final Color C_MELDUNG = new Color(255, 32, 32);
	/**
	 * Colour of the "Bitte Niveau auswählen:" prompt that row 0 shows at start.
	 */
	public static final Color C_MELDUNG_INFO = new Color(32, 32, 32);

	private CustomCombobox cbNiveau = null;
	private CustomCombobox cbArbeit = null;
	private CustomCombobox cbStation = null;
	private CustomCombobox cbAufgabe = null;
	private CustomCombobox cbFertigkeit = null;
	private CustomCombobox cbStufe = null;
	private JLabel lbMeldung = null;

	private ComboboxRenderer cbRenderer = null;

	private Wochenplan wochenplan;
	/**
	 * Row index given by the Wochenplan; 0 is the row that carries the headers and the enabled
	 * level box.
	 */
	private int nummer = -1;

	/************************ Tagesplan ****************************/
	public Tagesplan(int nummer, Wochenplan wochenplan) {
		this.nummer = nummer;
		this.wochenplan = wochenplan;

		// Basis
		setLayout(new GridBagLayout());

		// One constraints object is reused for every add. gridx is left at its default, so each
		// add within a gridy lands in the next free column.
		GridBagConstraints cbc = new GridBagConstraints();
		cbc.insets = new Insets(3, 3, 3, 3);
		cbc.fill = GridBagConstraints.BOTH;
		cbc.gridy = 0;
		cbc.weightx = 0.5;
		cbc.weighty = 0.5;

		// Trace for row 0: headers at gridy 0, then two increments put the message at gridy 2 and
		// the combo boxes at gridy 3, leaving gridy 1 without components.
		if (nummer == 0) {
			// Header
			add(new HeaderLabel("Sprachniveau"), cbc);
			add(new HeaderLabel("Ziele"), cbc);
			add(new HeaderLabel("Station"), cbc);
			add(new HeaderLabel("Aufgabenebene"), cbc);
			add(new HeaderLabel("Fertigkeit"), cbc);
			add(new HeaderLabel("Stufe"), cbc);

			cbc.gridy++;
		}

		// Labelreihe
		if (nummer > 0) {
			add(new HeaderLabel(""), cbc);
			add(new HeaderLabel(""), cbc);
			add(new HeaderLabel(""), cbc);
			add(new HeaderLabel(""), cbc);
			add(new HeaderLabel(""), cbc);
			add(new HeaderLabel(""), cbc);

			cbc.gridy++;
		}

		cbc.gridy++;
		// The message label spans seven columns, one more than the six boxes, so it can stretch
		// across the whole row.
		cbc.gridwidth = 7;
		lbMeldung = new JLabel("");

		if (nummer == 0) {
			meldung(true, "Bitte Niveau auswählen:", C_MELDUNG_INFO);
		}

		lbMeldung.setFont(lbMeldung.getFont().deriveFont(Config.FONT_SIZE_BIG));
		add(lbMeldung, cbc);
		cbc.gridwidth = 1;
		cbc.gridy++;

		// Renderer
		cbRenderer = new ComboboxRenderer();

		ComboVector cv = null;

		// Niveau
		cv = new ComboVector();
		// The first entry of each box has empty id and text. toString and getIcons treat an empty
		// id as "nothing chosen".
		cv.addItem("", "", "assets/gfx/niveaustufen_allgemein.png", 1, 3);
		cv.addItem("A1", "A1", "assets/gfx/niveau_a1.png", 1, 3);
		cv.addItem("A2", "A2", "assets/gfx/niveau_a2.png", 1, 3);
		cv.addItem("B1", "B1", "assets/gfx/niveau_b1.png", 1, 3);
		cbNiveau = new CustomCombobox(cv);
		cbNiveau.setRenderer(cbRenderer);
		cbNiveau.setMaximumRowCount(6);
		// Only row 0 lets the user pick the level; later rows keep this box disabled here, and the
		// other boxes start disabled in every row.
		if (nummer == 0) {
			cbNiveau.setEnabled(true);
		} else {
			cbNiveau.setEnabled(false);
		}
		add(cbNiveau, cbc);

		// Ziel
		cv = new ComboVector();
		cv.addItem("", "", "assets/gfx/Berufsziele_allgemein.png", 1, 3);
		cv.addItem("Gar", "Garten", "assets/gfx/Berufsziele_Gaertner.png", 1, 3);
		cv.addItem("Kue", "Küche", "assets/gfx/Berufsziele_Kochen.png", 1, 3);
		cv.addItem("La", "Lager/Fabrik", "assets/gfx/Berufsziele_Lager.png", 1, 3);
		cv.addItem("Nae", "Nähen", "assets/gfx/Berufsziele_Naehen.png", 1, 3);
		cv.addItem("Put", "Putzen", "assets/gfx/Berufsziele_Putzen.png", 1, 3);
		cv.addItem("Ver", "Verkauf", "assets/gfx/Berufsziele_Verkaufen.png", 1, 3);
		cv.addItem("Bau", "Bau", "assets/gfx/Berufsziele_Baustelle.png", 2, 3);
		cv.addItem("Pfl", "Pflege", "assets/gfx/Berufsziele_Altenpflege.png", 2, 3);
		cv.addItem("Kin", "Kinderbetreuung", "assets/gfx/Berufsziele_Kinderbetreuung.png", 3, 3);
		cv.addItem("Tax", "Taxifahrer", "assets/gfx/Berufsziele_Taxifahrer.png", 3, 3);
		cv.addItem("Fris", "Friseur", "assets/gfx/Berufsziele_Friseur.png", 3, 3);
		cv.addItem("Mal", "Maler u. Lackierer", "assets/gfx/Berufsziele_Maler und Lackierer.png", 3, 3);
		cv.addItem("All", "Allgemeines", "assets/gfx/Berufsziele_allgemeines.png", 3, 3);
		cbArbeit = new CustomCombobox(cv);
		cbArbeit.setRenderer(cbRenderer);
		cbArbeit.setMaximumRowCount(6);
		cbArbeit.setEnabled(false);
		add(cbArbeit, cbc);

		// Station
		cv = new ComboVector();
		cv.addItem("", "", "assets/gfx/stationen_allgemein.png", 1, 3);
		cv.addItem("1", "Tätigkeit (1)", "assets/gfx/Stationen_Taetigkeiten_im_Beruf.png", 1, 3);
		cv.addItem("2", "Werkzeuge (2)", "assets/gfx/Stationen_Werkzeuge_und_Instrumente.png", 1, 3);
		cv.addItem("3", "Ort (3)", "assets/gfx/Stationen_Arbeitsorte.png", 1, 3);
		cv.addItem("4", "Schrift (4)", "assets/gfx/Stationen_Schrift_am_Ort.png", 1, 3);
		cbStation = new CustomCombobox(cv);
		cbStation.setRenderer(cbRenderer);
		cbStation.setMaximumRowCount(6);
		cbStation.setEnabled(false);
		add(cbStation, cbc);

		// Aufgabe
		cv = new ComboVector();
		cv.addItem("", "", "assets/gfx/aufgabenebene_allgemein.png", 1, 3);
		cv.addItem("B", "Buchstabe", "assets/gfx/Aufgabenebene_Buchstabe.png", 1, 1);
		cv.addItem("Sil", "Silbe", "assets/gfx/Aufgabenebene_Silbe.png", 1, 1);
		cv.addItem("Wo", "Wort", "assets/gfx/Aufgabenebene_Wort.png", 1, 2);
		cv.addItem("Sa", "Satz", "assets/gfx/Aufgabenebene_Satz.png", 1, 3);
		cv.addItem("Te", "Text", "assets/gfx/Aufgabenebene_Text.png", 1, 3);
		cv.addItem("Gr", "Grammatik", "assets/gfx/Aufgabenebene_Schau_genau.png", 1, 3);
		cv.addItem("K", "Karten", "assets/gfx/Aufgabenebene_Wort-Bild-Karten.png", 1, 2);
		cv.addItem("Spiel", "Spiel", "assets/gfx/Aufgabenebene_Spiel.png", 1, 3);
		cv.addItem("Glossar", "Glossar", "assets/gfx/Aufgabenebene_Glossar.png", 3, 3);
		cbAufgabe = new CustomCombobox(cv);
		cbAufgabe.setRenderer(cbRenderer);
		cbAufgabe.setMaximumRowCount(6);
		cbAufgabe.setEnabled(false);
		add(cbAufgabe, cbc);

		// Fertigkeit
		cv = new ComboVector();
		cv.addItem("", "", "assets/gfx/fertigkeiten_allgemein.png", 1, 3);
		cv.addItem("Hoe", "Hören", "assets/gfx/Fertigkeiten_Hoeren.png", 1, 3);
		cv.addItem("Spr", "Sprechen", "assets/gfx/Fertigkeiten_Sprechen.png", 1, 3);
		cv.addItem("Les", "Lesen", "assets/gfx/Fertigkeiten_Lesen.png", 1, 3);
		cv.addItem("Sch", "Schreiben", "assets/gfx/Fertigkeiten_Schreiben.png", 1, 3);
		cbFertigkeit = new CustomCombobox(cv);
		cbFertigkeit.setRenderer(cbRenderer);
		cbFertigkeit.setMaximumRowCount(6);
		cbFertigkeit.setEnabled(false);
		add(cbFertigkeit, cbc);

		// Stufe
		cv = new ComboVector();
		cv.addItem("", "", "assets/gfx/stufe_allgemein.png", 1, 3);
		cv.addItem("l", "leicht", "assets/gfx/Stufe_leicht.png", 1, 3);
		cv.addItem("m", "mittel", "assets/gfx/Stufe_mittel.png", 1, 3);
		cv.addItem("s", "schwer", "assets/gfx/Stufe_schwer.png", 1, 3);
		cbStufe = new CustomCombobox(cv);
		cbStufe.setRenderer(cbRenderer);
		cbStufe.setMaximumRowCount(6);
		cbStufe.setEnabled(false);
		add(cbStufe, cbc);

		// Listener
		cbNiveau.addActionListener(this);
		cbAufgabe.addActionListener(this);
	}

	/********************** Override ****************************/
	@Override
	public String toString() {
		String strFile = "";
		ComboItem ci = null;

		String niveau = "";
		String arbeit = "";
		String station = "";
		String aufgabe = "";
		String fertigkeit = "";
		String stufe = "";

		// A disabled box contributes an empty id, whatever item it shows, so switching a box off
		// removes it from the path.
		ci = (ComboItem) cbNiveau.getSelectedItem();
		if (cbNiveau.isEnabled()) {
			niveau = ci.getId();
		}

		ci = (ComboItem) cbArbeit.getSelectedItem();
		if (cbArbeit.isEnabled()) {
			arbeit = ci.getId();
		}

		ci = (ComboItem) cbStation.getSelectedItem();
		if (cbStation.isEnabled()) {
			station = ci.getId();
		}

		ci = (ComboItem) cbAufgabe.getSelectedItem();
		if (cbAufgabe.isEnabled()) {
			aufgabe = ci.getId();
		}

		ci = (ComboItem) cbFertigkeit.getSelectedItem();
		if (cbFertigkeit.isEnabled()) {
			fertigkeit = ci.getId();
		}

		ci = (ComboItem) cbStufe.getSelectedItem();
		if (cbStufe.isEnabled()) {
			stufe = ci.getId();
		}
		
		
		// Special task levels are resolved by getBasisText, which uses no step. "Gr" at A1 goes
		// there too, because updateFertigkeitenUndStufe disables the step box in that case.
		if ( aufgabe.equals("Basis") ) {
			return getBasisText("Basis");
		} else if ( aufgabe.equals("Glossar") ) {
			return getBasisText("Glossar");
		} else if ( aufgabe.equals("Spiel") ) {
			return getBasisText("Spiel");
		} else if ( aufgabe.equals("K") ) {
			return getBasisText("K");
		} else {
			// Grammatik A1
			if ( aufgabe.equals("Gr") && niveau.equals("A1") ) {
				return getBasisText("Gr");
			} else {
				// "!" means every part is empty. "?" means the selection is partly filled.
				// Example: only level A2 chosen gives "?".
				if ( niveau.equals("") || arbeit.equals("") || station.equals("") || aufgabe.equals("") || fertigkeit.equals("") || stufe.equals("") ) {
					strFile = "!";
					if ( niveau.equals("") && arbeit.equals("") && station.equals("") && aufgabe.equals("") && fertigkeit.equals("") && stufe.equals("") ) {
						// leer
					} else {
						strFile = "?";
					}
				} else {
					// Example: A1, Kue, 2, Wo, Les, m gives "A1/Kue/A1_Kue_2_Wo_Les_m.pdf". "Gr"
					// above A1 also ends up here with all six parts.
					strFile = niveau + "/" + 
							  arbeit + "/" +
							  niveau +  "_" +
							  arbeit + "_" +
							  station + "_" + 
							  aufgabe + "_" + 
							  fertigkeit + "_" + 
							  stufe + ".pdf";
				}
			}
		}

		return strFile;
	}

	/**
	 * Reads the selected ids without checking whether the boxes are enabled, so values in disabled
	 * skill boxes still count here. The step box is not read. typ becomes the last name part in
	 * place of the task id. Example: A2, Gar, 3 with typ "Spiel" gives
	 * "A2/Gar/A2_Gar_3_Spiel.pdf".
	 */
	public String getBasisText(String typ) {
		String basis = "";
		ComboItem ci = null;
		
		ci = (ComboItem) cbNiveau.getSelectedItem();
		String niveau = ci.getId();

		ci = (ComboItem) cbArbeit.getSelectedItem();
		String arbeit = ci.getId();

		ci = (ComboItem) cbStation.getSelectedItem();
		String station = ci.getId();
		
		ci = (ComboItem) cbAufgabe.getSelectedItem();
		String aufgabe = ci.getId();
		
		ci = (ComboItem) cbFertigkeit.getSelectedItem();
		String fertigkeit = ci.getId();
		
		// typ "Gr" always takes the marker branch. The two blocks below then replace that result
		// depending on the skill.
		if ( niveau.equals("") || arbeit.equals("") || station.equals("") || aufgabe.equals("") || typ.equals("Gr") ) {
			basis = "!";
			if ( niveau.equals("") && arbeit.equals("") && station.equals("") && aufgabe.equals("") ) {
				// leer
			} else {
				basis = "?";
			}
		} else {
			basis = niveau + "/" + 
					arbeit + "/" + 
					niveau + "_" +
					arbeit + "_" + 
					station + "_" + 
					typ + ".pdf";
		}
		
		// Example: A1, Kue, 1, Gr, Hoe gives "A1/Kue/A1_Kue_1_Gr_Hoe.pdf". This replaces the
		// marker set above.
		if ( typ.equals("Gr") && !fertigkeit.equals("") ) {
			basis = niveau + "/" + 
					arbeit + "/" +
					niveau +  "_" + 
					arbeit + "_" + 
					station + "_" + 
					typ + "_" + 
					fertigkeit + ".pdf";
		}
		
		// Grammar without a skill yields "!" even when the other parts are filled, not "?".
		if ( typ.equals("Gr") && fertigkeit.equals("") ) {
			basis = "!";
		}
		
		return basis;
	}

	/**
	 * Keys are "niveau", "arbeit", "station", "aufgabe", "fertigkeit" and "stufe". Level and goal
	 * are added whatever their enabled state. The other four are added only while their box is
	 * enabled, so disabled skill or step boxes leave their key out.
	 */
	public HashMap<String, String> getIcons() {
		HashMap<String, String> map = new HashMap<String, String>();

		ComboItem ci = null;

		// Niveau
		ci = (ComboItem) cbNiveau.getSelectedItem();
		String niveau = ci.getIconDatei();
		if (ci.getId() != "") {
			map.put("niveau", niveau);
		}
		// Arbeit
		ci = (ComboItem) cbArbeit.getSelectedItem();
		String arbeit = ci.getIconDatei();
		if (ci.getId() != "") {
			map.put("arbeit", arbeit);
		}
		// Station
		if (cbStation.isEnabled()) {
			ci = (ComboItem) cbStation.getSelectedItem();
			String station = ci.getIconDatei();
			if (ci.getId() != "") {
				map.put("station", station);
			}
		}
		// Aufgabenebene
		if (cbAufgabe.isEnabled()) {
			ci = (ComboItem) cbAufgabe.getSelectedItem();
			String aufgabe = ci.getIconDatei();
			if (ci.getId() != "") {
				map.put("aufgabe", aufgabe);
			}
		}
		// Fertigkeit
		if (cbFertigkeit.isEnabled()) {
			ci = (ComboItem) cbFertigkeit.getSelectedItem();
			String fertigkeit = ci.getIconDatei();
			if (ci.getId() != "") {
				map.put("fertigkeit", fertigkeit);
			}
		}
		// Stufe
		if (cbStufe.isEnabled()) {
			ci = (ComboItem) cbStufe.getSelectedItem();
			String stufe = ci.getIconDatei();
			if (ci.getId() != "") {
				map.put("stufe", stufe);
			}
		}

		return map;
	}

	/**
	 * wert sets visibility, so meldung(false, ...) hides the label but still stores the text and
	 * colour.
	 */
	public void meldung(boolean wert, String m, Color farbe) {
		lbMeldung.setText(m);
		lbMeldung.setVisible(wert);
		lbMeldung.setForeground(farbe);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// An empty level selection changes no box but still reaches the Wochenplan notification
		// below.
		if (ae.getSource().equals(cbNiveau)) {
			if (!cbNiveau.getSelectedItem().toString().equals("")) {
				cbArbeit.setEnabled(true);
				cbStation.setEnabled(true);
				cbAufgabe.setEnabled(true);
				cbFertigkeit.setEnabled(true);
				cbStufe.setEnabled(true);
				// Runs after all boxes are enabled, so the current task can switch skill and step
				// off again straight away.
				updateFertigkeitenUndStufe();

				// Starts at 1, so a level text other than "A1", "A2" or "B1" is passed on as 1.
				int niveau = 1;
				switch (cbNiveau.getSelectedItem().toString()) {
				case "A1":
					niveau = 1;
					break;
				case "A2":
					niveau = 2;
					break;
				case "B1":
					niveau = 3;
					break;
				}

				cbArbeit.updateNiveau(niveau);
				cbStation.updateNiveau(niveau);
				cbAufgabe.updateNiveau(niveau);
				cbFertigkeit.updateNiveau(niveau);
				cbStufe.updateNiveau(niveau);
			}
		} else if (ae.getSource().equals(cbAufgabe)) {
			updateFertigkeitenUndStufe();
		}

		// Called for events from both listened boxes, so the Wochenplan sees every level or task
		// change of this row.
		wochenplan.tagesplanAuswahl(this);
	}

	public void updateFertigkeitenUndStufe() {
		// These checks compare the items' toString with "Karten" and "Grammatik", while toString
		// and getBasisText compare ids "K" and "Gr". Glossar, Spiel and Karten disable skill and
		// step; any other task enables both.
		if (cbAufgabe.getSelectedItem().toString().equals("Glossar")
				|| cbAufgabe.getSelectedItem().toString().equals("Spiel")
				|| cbAufgabe.getSelectedItem().toString().equals("Karten")) {
			cbFertigkeit.setEnabled(false);
			cbStufe.setEnabled(false);
		} else {
			cbFertigkeit.setEnabled(true);
			cbStufe.setEnabled(true);
		}

		// Overrides the block above for grammar: the skill stays on, and the step is switched off
		// only at level A1, which matches the A1 grammar case in toString.
		if (cbAufgabe.getSelectedItem().toString().equals("Grammatik")) {
			cbFertigkeit.setEnabled(true);

			if (cbNiveau.getSelectedItem().toString().equals("A1")) {
				cbStufe.setEnabled(false);
			} else {
				cbStufe.setEnabled(true);
			}
		}
	}

	/********************* Get & Set ****************************/
	public int getNummer() {
		return nummer;
	}

	/**
	 * Only the field changes; the header or blank labels built from the old number stay in place.
	 */
	public void setNummer(int nummer) {
		this.nummer = nummer;
	}

	public CustomCombobox getCbNiveau() {
		return cbNiveau;
	}

	/**
	 * Replaces the field only. The new box is not added to the layout and gets no listener, so
	 * actionPerformed's source checks compare against the new object.
	 */
	public void setCbNiveau(CustomCombobox cbNiveau) {
		this.cbNiveau = cbNiveau;
	}

	public CustomCombobox getCbArbeit() {
		return cbArbeit;
	}

	public void setCbArbeit(CustomCombobox cbArbeit) {
		this.cbArbeit = cbArbeit;
	}

	public CustomCombobox getCbStation() {
		return cbStation;
	}

	public void setCbStation(CustomCombobox cbStation) {
		this.cbStation = cbStation;
	}

	public CustomCombobox getCbAufgabe() {
		return cbAufgabe;
	}

	public void setCbAufgabe(CustomCombobox cbAufgabe) {
		this.cbAufgabe = cbAufgabe;
	}

	public CustomCombobox getCbFertigkeit() {
		return cbFertigkeit;
	}

	public void setCbFertigkeit(CustomCombobox cbFertigkeit) {
		this.cbFertigkeit = cbFertigkeit;
	}

	public CustomCombobox getCbStufe() {
		return cbStufe;
	}

	public void setCbStufe(CustomCombobox cbStufe) {
		this.cbStufe = cbStufe;
	}

	public ComboboxRenderer getCbRenderer() {
		return cbRenderer;
	}

	/**
	 * Boxes built in the constructor keep the renderer they were given there.
	 */
	public void setCbRenderer(ComboboxRenderer cbRenderer) {
		this.cbRenderer = cbRenderer;
	}

}
