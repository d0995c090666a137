/*
 * Runs the file pipeline behind the window: create writes N order files, data mining filters each
 * into a matching result file, and merge combines and sorts all result files into one. Create and
 * data mining each come in a sequential form that loops over the files on the calling thread and a
 * threaded form that starts one thread per file and joins them all before reporting. File names
 * derive from the file index, so index i of every step refers to the same file pair. Each method
 * times its work, shows a modal message and appends the elapsed milliseconds to the text area.
 */
package garvofen;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javax.swing.JTextArea;

public class Middleware {
	/**
	 * Relative to the working directory; e.g. nr 7 gives Aufgabe05_007.bst, and numbers above 999
	 * are not padded but simply grow longer.
	 */
	private String getBstFilename(int nr) {
		return "Aufgabe05_" + Basic.int2String(nr, 3) + ".bst";
	}
	private String getDataMiningFilename(int nr) {
		return "Aufgabe05_" + Basic.int2String(nr, 3) + ".dm";
	}
	private String getMergeFilename() {
		return "Aufgabe05.merge";
	}
	
	/**
	 * One Random serves all files here, whereas each CreateThread makes its own; the file format
	 * is the same either way.
	 */
	public void Create1_Files(JTextArea editor, int maxItems, int anzThreads) {
		try {
			long t1 = System.currentTimeMillis();		//Zeit Start
			FileOutputStream fout = null; 		
			DataOutputStream dout = null; 	
			Random generator = new Random();		//Zufallszahl-Generator 

		    	for (int i=0; i<anzThreads; i++) {
		    		System.out.println("i: " + i);

		    		// An existing file of the same name is overwritten.
		    		fout = new FileOutputStream(getBstFilename(i));
		    		BufferedOutputStream bout = new BufferedOutputStream(fout);
		    		dout = new DataOutputStream(bout); 

					//Anzahl der Datensätze
					dout.writeInt(maxItems);

					//Jeden Datensatz machen
					for (int j=0; j<maxItems; j++) {
						Bestellung best = new Bestellung(generator);			//Selber erzeugen, kriegt Random-Generator
						best.write2File(dout);					
					}
					dout.close(); 							//Datei zu
				}
			
			long t2 = System.currentTimeMillis();		//Zeit Stop
			Basic.MessageBox("Habe fertig", "Die Dateien wurde erzeugt");
			// The end time is taken before the modal message box, so waiting for the user is not
			// counted.
			editor.append("\nCreate1 Buffered Zeit: " + (t2-t1) + "  ms");

		}

		catch (IOException e) {
			// An IOException ends the whole loop, so later files are not written and no time is
			// appended.
			System.err.println("IOException: " + e);
		}
	}

	public void CreateN_Files(JTextArea editor, int maxItems, int anzThreads) {
		long t1 = System.currentTimeMillis();		//Zeit Start

	    // All threads are created first, then all started, then all joined, so they run
	    // concurrently and t2 is taken only after the slowest one finishes.
	    CreateThread[] ct = new CreateThread[anzThreads];
	    for (int i=0; i < ct.length; i++) { 
	    	ct[i] = new CreateThread(i, maxItems, getBstFilename(i));
     	}
	    //Threads starten
	    for (int i=0; i < ct.length; i++) 
	    	ct[i].start(); 
  
	    //Warten bis Threads fertig
	    try {
	      for (int i=0; i<ct.length; i++) 
	    	  ct[i].join();
	    } catch (InterruptedException ex) {};

		long t2 = System.currentTimeMillis();		//Zeit Stop
		Basic.MessageBox("Habe fertig", "Die Dateien wurde erzeugt");
		editor.append("\nCreateN Thread: Buffered Zeit: " + (t2-t1) + "  ms");
	}	

	public void DataMining1(JTextArea editor, int anzThreads, String searchBez)
		{
		int anz = 0;
		ArrayList<Bestellung> liste = new ArrayList<Bestellung>();
		
		try {
			long t1 = System.currentTimeMillis();		//Zeit Start
			
			FileInputStream fin = null; 
			DataInputStream din = null;  
			BufferedInputStream bin = null; 

			FileOutputStream fout = null;     
			DataOutputStream dout = null; 
			BufferedOutputStream bout = null;  
			
			//Alle Dateien einlesen
		 	for (int i= 0; i<anzThreads; i++) {
		 		System.out.println("DataMining i:" + i);
		 		// The list is reused per file and cleared first, so each .dm file holds only that
		 		// file's matches while anz accumulates the total.
		 		liste.clear();
		 		//Zugriff auf Datei
		 		fin = new FileInputStream(getBstFilename(i));  
		 		bin = new BufferedInputStream(fin);  
		 		din = new DataInputStream(bin);  
		 
		 		//Anzahl der Datensätze lesen
		 		int n = din.readInt();  
		 		//Alle Bestellungen Einlesen und Bezeichnung nach Data-Mining-String durchsuchen
		 		for (int j=0; j<n; j++) {
		 			Bestellung best = new Bestellung();
		 			best.readfromFile(din);
		 			if (best.getBezeichungen().indexOf(searchBez) >= 0){
		 				liste.add(best);
		 			}
		 		}
		 		din.close();                            //Datei zu

		 		//Gefundene Liste speichern
		 		fout = new FileOutputStream(getDataMiningFilename(i));
		 		bout = new BufferedOutputStream(fout);
		 		dout = new DataOutputStream(bout); 
		 		//Anzahl der Datensätze
				dout.writeInt(liste.size());

		 		//Treffer schreiben
		 		for (Bestellung best : liste) {
		 			best.write2File(dout);    		      
		 		}
		 		dout.close();                          //Datei zu
	
		 		// Prints the number of records read, not the number matched.
		 		System.out.println(n);          // Info-Ausgabe
		 		anz += liste.size();
		 	}
			long t2 = System.currentTimeMillis();		//Zeit Stop
			Basic.MessageBox("Habe fertig", "Data Mining: Die Dateien wurde verarbeitet");
			editor.append("\nData Mining1 Zeit: " + (t2-t1) + "  ms");
			editor.append("\n  Anzahl der Datensätze: " + anz);

		}

		catch (IOException e) {
			System.err.println("IOException: " + e);
		}
	}
	
	public void DataMiningN(JTextArea editor, int anzThreads, String searchBez) {
		long t1 = System.currentTimeMillis();		//Zeit Start
		DataMiningThread[] st = new DataMiningThread[anzThreads];
	    for (int i=0; i < st.length; i++) { 
	       st[i] = new DataMiningThread(i, searchBez, getBstFilename(i), getDataMiningFilename(i));
	    }
	    //Start
	    for (int i=0; i < st.length; i++) 
	      st[i].start(); 
  
	    //Warten
	    try {
	      for (int i=0; i<st.length; i++) 
	          st[i].join();
	    } catch (InterruptedException ex) {};

	    long t2 = System.currentTimeMillis();		//Zeit Stop

	    // The total is summed after t2, so it is not part of the measured time; a thread that
	    // failed contributes 0.
	    int anz = 0;
	    //Auswerten
	    for (int i=0; i<st.length; i++) 
	    	anz += st[i].getAnz();

	    Basic.MessageBox("Habe fertig", "Data Mining: Die Dateien wurde verarbeitet");
	    editor.append("\nThread Data Mining Buffered Zeit: " + (t2-t1) + "  ms");
	    editor.append("\n  Anzahl der Datensätze: " + anz);
	} 
	
	public void Merge_Files(JTextArea editor, int anzThreads)
		{
		// Holds every record from all .dm files at once, so memory grows with the total match
		// count; Collections.sort then orders them through compareTo, by article name then price.
		ArrayList<Bestellung> liste = new ArrayList<Bestellung>();
		try {
			long t1 = System.currentTimeMillis();	
			FileInputStream fin = null; 
			DataInputStream din = null;  
			BufferedInputStream bin = null; 
			FileOutputStream fout = null;     
			DataOutputStream dout = null; 
			BufferedOutputStream bout = null;  

			//Liste leeren
			liste.clear();
			
			//Alle Einzeldateien einlesen
		    for (int i=0; i<anzThreads; i++) {

		    	//Alle Datensätze einlesen
		    	fin = new FileInputStream(getDataMiningFilename(i));  
		    	bin = new BufferedInputStream(fin);  
		    	din = new DataInputStream(bin);  
			
		    	//Anzahl der Datensätze
		    	int n = din.readInt();  
		   
		    	//Alles Einlesen
		    	for (int j=0; j<n; j++) {
		    		Bestellung best = new Bestellung();              //diesmal selbst Objekt erzeugen, aber leere Bestellung
		    		best.readfromFile(din);					//Daten lesen
		    		liste.add(best);				//Bestellung in Liste speichern
		    	}
		    	din.close();							//Datei zu

		    	System.out.println("i: " + i   + "   anz:" + n);            // Info-Ausgabe
		    }

		    //nach dem Einlesen sortieren
		    Collections.sort(liste);

		    //Sortierte Liste speichern (ohne Anzahl)
		    fout = new FileOutputStream(getMergeFilename());
			 
		    bout = new BufferedOutputStream(fout);
		    dout = new DataOutputStream(bout); 
		    
		 //Nach dem Sortieren Schreiben
		 for (Bestellung best : liste) {
		    	// The merge file has no leading count, so a reader must read records until the end
		    	// of the stream instead of reading an int first as with the other files.
		    	best.write2File(dout);					//Daten schreiben
		 }
		 
		 dout.close();		                      //Datei zu	

		 long t2 = System.currentTimeMillis();
		 Basic.MessageBox("Habe fertig", "Merge: Die Dateien wurden zusammengefasst");
		 editor.append("\nMerge Zeit: " + (t2-t1) + "  ms");
		 // Reports the number of merged records, which is the sum of the counts read from all .dm
		 // files.
		 editor.append("\n  Anzahl der Datensätze: " + liste.size());
		}
		catch (IOException e) {
			System.err.println("IOException: " + e);
		}
	}
}
