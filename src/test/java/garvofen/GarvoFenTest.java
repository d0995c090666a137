/*
 * These tests drive the window that GarvoFen builds by pressing its buttons on the Swing event
 * thread, then check the Aufgabe05 files it leaves in the working directory and the text it writes
 * to its editor. A watcher thread in klicke presses the first button of any message dialog that
 * appears and returns the dialog's title. The schreibe and lese helpers write and read Bestellung
 * records through data streams. In the .bst and .dm files the records follow a leading count,
 * while in the merge file they do not.
 */
package garvofen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Ein Test je Knopf, durch das Fenster wie main es baut.
 * Die Dateien landen im Arbeitsverzeichnis (target/daten, siehe pom.xml).
 */
public class GarvoFenTest {
	GarvoFen fen;

	@BeforeEach
	void setUp() {
		// Earlier runs leave Aufgabe05 files behind, so they are deleted before each test. Without
		// this, the checks that a file does not exist, and the DataMining run with no .bst input,
		// would see stale files.
		for (File f : new File(".").listFiles())
			if (f.getName().startsWith("Aufgabe05"))
				f.delete();
		fen = new GarvoFen();
	}

	@AfterEach
	void tearDown() {
		fen.dispose();
	}

	@Test
	void create1SchreibtAnzThreadDateien() throws Exception {
		fen.anzThread.setValue(2);
		assertEquals("Habe fertig", klicke(fen.bnCreate1));
		pruefeBst(2);
		assertTrue(fen.editor.getText().contains("Create1 Buffered Zeit"));
	}

	@Test
	void createThreadSchreibtAnzThreadDateien() throws Exception {
		fen.anzThread.setValue(3);
		assertEquals("Habe fertig", klicke(fen.bnCreateN));
		pruefeBst(3);
		assertTrue(fen.editor.getText().contains("CreateN Thread"));

		// Three files of MAXITEMS article numbers give a set of exactly 3 * MAXITEMS entries only
		// if no number repeats, whether inside one file or across files.
		Set<String> artikel = new HashSet<String>();		// parallel erzeugt: keine Artikelnummer doppelt
		for (int i = 0; i < 3; i++)
			for (Bestellung b : lese("Aufgabe05_" + Basic.int2String(i, 3) + ".bst", true))
				artikel.add(b.getArtikel());
		assertEquals(3 * fen.MAXITEMS, artikel.size());
	}

	@Test
	void dataMining1BehaeltDieTrefferJederDatei() throws Exception {
		pruefeDataMining(fen.bnDataMining1, "Handy");
	}

	@Test
	void dataMiningThreadBehaeltDieTrefferJederDatei() throws Exception {
		pruefeDataMining(fen.bnDataMiningN, "Möbel");
	}

	@Test
	void mergeSortiertAlleTrefferOhneAnzahl() throws Exception {
		// Both inputs carry a leading count. Artikel_00001 appears at 3.0 in file 000 and at 1.0
		// in file 001. The expected result puts it at 1.0 first, so the output is ordered by
		// article and then by price, whichever file a record came from.
		schreibe("Aufgabe05_000.dm", true, new Bestellung("Artikel_00002", 2.0), new Bestellung("Artikel_00001", 3.0));
		schreibe("Aufgabe05_001.dm", true, new Bestellung("Artikel_00001", 1.0), new Bestellung("Artikel_00003", 0.5),
				new Bestellung("Artikel_00002", 1.0));
		fen.anzThread.setValue(2);
		assertEquals("Habe fertig", klicke(fen.bnMerge));

		List<Bestellung> merge = lese("Aufgabe05.merge", false);
		String[] artikel = { "Artikel_00001", "Artikel_00001", "Artikel_00002", "Artikel_00002", "Artikel_00003" };
		double[] preis = { 1.0, 3.0, 1.0, 2.0, 0.5 };
		assertEquals(5, merge.size());
		for (int i = 0; i < 5; i++) {
			assertEquals(artikel[i], merge.get(i).getArtikel());
			assertEquals(preis[i], merge.get(i).getPreis());
		}
		assertTrue(fen.editor.getText().contains("Anzahl der Datensätze: 5"));
	}

	@Test
	void dataMining1OhneBstDateienSchreibtNichts() throws Exception {
		fen.anzThread.setValue(2);
		String vorher = fen.editor.getText();
		// A null title means no dialog appeared. Together with the unchanged editor text, this
		// shows that the button did nothing without .bst files.
		assertNull(klicke(fen.bnDataMining1));
		assertFalse(new File("Aufgabe05_000.dm").exists());
		assertEquals(vorher, fen.editor.getText());
	}

	@Test
	void readfromFileLehntAndereVersionAb() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bytes);
		// The header is VERSION + 1, so it can never match. readfromFile must reject the record
		// with exactly this message.
		dout.writeInt(Bestellung.VERSION + 1);
		dout.writeUTF("Artikel_00001");
		dout.writeDouble(1.0);
		dout.writeUTF("Handy");
		DataInputStream din = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		IOException e = assertThrows(IOException.class, () -> new Bestellung().readfromFile(din));
		assertEquals("Falsche Version", e.getMessage());
	}

	/** Jede der n .bst-Dateien hat die Anzahl MAXITEMS vorne und genau so viele lesbare Bestellungen */
	private void pruefeBst(int n) throws IOException {
		for (int i = 0; i < n; i++)
			assertEquals(fen.MAXITEMS, lese("Aufgabe05_" + Basic.int2String(i, 3) + ".bst", true).size());
		// The file numbered n must not exist, which shows that no more than n files were written.
		assertFalse(new File("Aufgabe05_" + Basic.int2String(n, 3) + ".bst").exists());
	}

	/** Zwei .bst-Dateien, dann muss jede .dm genau die Bestellungen mit der Bezeichnung halten */
	private void pruefeDataMining(JButton bn, String bez) throws Exception {
		// The generator is unseeded, so the data differs on each run. The later check anz > 0
		// makes sure that the comparison actually covered some matches.
		Random generator = new Random();
		for (int i = 0; i < 2; i++) {
			Bestellung[] best = new Bestellung[1000];
			for (int j = 0; j < best.length; j++)
				best[j] = new Bestellung(generator);
			schreibe("Aufgabe05_" + Basic.int2String(i, 3) + ".bst", true, best);
		}
		fen.anzThread.setValue(2);
		fen.dataMining.setSelectedItem(bez);
		assertEquals("Habe fertig", klicke(bn));

		int anz = 0;
		for (int i = 0; i < 2; i++) {
			List<Bestellung> erwartet = new ArrayList<Bestellung>();
			// The expected list keeps the order of the .bst file, so each .dm must hold its
			// matches in the same order and not just the same set.
			for (Bestellung b : lese("Aufgabe05_" + Basic.int2String(i, 3) + ".bst", true))
				if (b.getBezeichungen().contains(bez))
					erwartet.add(b);
			List<Bestellung> dm = lese("Aufgabe05_" + Basic.int2String(i, 3) + ".dm", true);
			assertEquals(erwartet.size(), dm.size());
			for (int j = 0; j < dm.size(); j++) {
				assertEquals(erwartet.get(j).getArtikel(), dm.get(j).getArtikel());
				assertEquals(erwartet.get(j).getPreis(), dm.get(j).getPreis());
				assertEquals(erwartet.get(j).getBezeichungen(), dm.get(j).getBezeichungen());
			}
			anz += dm.size();
		}
		assertTrue(anz > 0);
		// The editor reports the combined count of both .dm files.
		assertTrue(fen.editor.getText().contains("Anzahl der Datensätze: " + anz));
	}

	private static void schreibe(String filename, boolean mitAnzahl, Bestellung... liste) throws IOException {
		DataOutputStream dout = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(filename)));
		if (mitAnzahl)
			dout.writeInt(liste.length);
		for (Bestellung b : liste)
			b.write2File(dout);
		dout.close();
	}

	/** Liest eine Datei ganz; mit Anzahl muss sie danach zu Ende sein */
	private static List<Bestellung> lese(String filename, boolean mitAnzahl) throws IOException {
		List<Bestellung> liste = new ArrayList<Bestellung>();
		DataInputStream din = new DataInputStream(new BufferedInputStream(new FileInputStream(filename)));
		// Without a count, n is Integer.MAX_VALUE, so the loop ends only when available() reports
		// no more bytes.
		int n = mitAnzahl ? din.readInt() : Integer.MAX_VALUE;
		while (liste.size() < n && (mitAnzahl || din.available() > 0)) {
			Bestellung best = new Bestellung();
			best.readfromFile(din);
			liste.add(best);
		}
		// A read of -1 proves that nothing trails the records. For counted files, this means the
		// leading count was exact.
		assertEquals(-1, din.read());
		din.close();
		return liste;
	}

	/**
	 * Drückt den Knopf im Event-Thread. Zeigt sich dabei eine Message-Box,
	 * wird ihr OK gedrückt und ihr Titel zurückgegeben, sonst null.
	 */
	private static String klicke(JButton bn) throws Exception {
		// The title is set on the watcher thread and read here after join. The AtomicReference
		// makes that handoff visible across the two threads.
		AtomicReference<String> titel = new AtomicReference<String>();
		// A modal dialog blocks doClick inside invokeAndWait, so it must be dismissed from another
		// thread. This thread polls every 20 ms and queues the dialog's button press with
		// invokeLater, which the dialog's own event loop then runs.
		Thread ok = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						titel.set(((JDialog) w).getTitle());
						SwingUtilities.invokeLater(findeKnopf(w)::doClick);
						return;
					}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		ok.start();
		// This call returns only after the button's action has finished, including any modal
		// dialog it opened.
		SwingUtilities.invokeAndWait(bn::doClick);
		// Interrupting the watcher stops it if no dialog appeared. join ensures that the watcher
		// has finished before the title is read.
		ok.interrupt();
		ok.join();
		return titel.get();
	}

	/**
	 * The search is depth-first in component order. It returns the first JButton it meets, or null
	 * if the container holds none.
	 */
	private static JButton findeKnopf(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton)
				return (JButton) k;
			JButton b = k instanceof Container ? findeKnopf((Container) k) : null;
			if (b != null)
				return b;
		}
		return null;
	}
}
