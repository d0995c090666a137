/*
 * Background filter that reads one order file, keeps the orders whose category string contains the
 * search term, and writes the matches to a second file in the same count-then-records format.
 * After join the caller reads getAnz for the number of matches; join makes the value written in
 * run visible to the joining thread.
 */
package garvofen;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DataMiningThread extends java.lang.Thread {
  private int nr = 0;
  private String searchBez = "";
  private String bstFilename = "";
  private String dataMiningFilename = "";
  private int anz = 0;
  /**
   * Holds the match count only after a successful run; it stays 0 if either file could not be read
   * or written.
   */
  public int getAnz() { return anz; }
  
  
  public DataMiningThread(int nr, String searchBez, String bstFilename, String dataMiningFilename) { 
    this.nr = nr;
    this.searchBez = searchBez;
    this.bstFilename = bstFilename;
    this.dataMiningFilename = dataMiningFilename;

  }
  
  @Override
  public void run() { 
    anz = 0;
    ArrayList<Bestellung> liste = new ArrayList<Bestellung>();
    
    try {

      FileInputStream fin = null; 
      DataInputStream din = null;  
      BufferedInputStream bin = null; 

      FileOutputStream fout = null;     
      DataOutputStream dout = null; 
      BufferedOutputStream bout = null;  
      
      //Zugriff auf Datei
      fin = new FileInputStream(bstFilename);  
      bin = new BufferedInputStream(fin);  
      din = new DataInputStream(bin);  

      //Anzahl der Datensätze lesen
      int n = din.readInt();  
      //Alle Bestellungen Einlesen und Bezeichnung nach Data-Mining-String durchsuchen
      for (int j=0; j<n; j++) {
        Bestellung best = new Bestellung();
        best.readfromFile(din);
        // Plain substring test on the whole semicolon list, so "Handy" matches both
        // "Telefon;Handy" and "EDV;Handy"; a term occurring inside a longer category would also
        // match.
        if (best.getBezeichungen().indexOf(searchBez) >= 0){
          liste.add(best);
        }
      }
      din.close();                            //Datei zu

      //Gefundene Liste speichern
      fout = new FileOutputStream(dataMiningFilename);
      bout = new BufferedOutputStream(fout);
      dout = new DataOutputStream(bout); 
      //Anzahl der Datensätze
      dout.writeInt(liste.size());

      //Treffer schreiben
      for (Bestellung b : liste) {
        b.write2File(dout);          
      }
      dout.close();                          //Datei zu
      
      System.out.println("i: " + nr  + "   anz: " +  liste.size());            // Info-Ausgabe
      anz = liste.size();
    }  
    catch (FileNotFoundException e1) {
      System.err.println("FileNotFoundException: " + e1);
    }
    catch (IOException e) {
      System.err.println("IOException: " + e);
    }
  }
}
