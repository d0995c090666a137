/*
 * Models one order record (article name, price, semicolon-separated category string) that can be
 * generated randomly, written to and read from a binary data stream, and ordered by name then
 * price. The random constructor draws the next number from a class-wide counter, so names are
 * unique across all instances and threads in one run. Records read from a file are made with the
 * no-argument constructor and then filled by readfromFile, which must consume exactly the fields
 * write2File produced and in the same order.
 */
package garvofen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public class Bestellung implements Comparable<Bestellung> {
  /**
   * Class-wide counter shared by every generating thread; it is never reset, so a second create
   * run continues numbering where the first stopped.
   */
  static int nr = 0;
  
  static final int VERSION = 1;
  
  private String  artikel = ""; 
  private double  preis = 0.0;
  private String  bez = ""; 
  
  
  
  
  public Bestellung( Random generator) {
      //Artikel
      synchronized (Bestellung.class) { artikel = "Artikel_" + Basic.int2String(++nr, 5); }

      //Preis
      int n = (int) (1 + generator.nextDouble() * 5);
      // n lies in 1..5 and the loop scales a value in [0,1) by 10^n; e.g. n = 3 and 0.4567 give
      // 456.7, so prices stay below 100000.
      preis = generator.nextDouble();
      for (int i=0; i<n; i++)
        preis*=10;

      //Bezeichnungen
      bez = "";
      switch (generator.nextInt(12)) {
        case 0:   bez = "EDV;Elektronik";   break;
        case 1:   bez = "Telefon;Handy";  break;
        case 2:   bez = "Kleidung;Elektronik";  break;
        case 3:   bez = "Kleidung";    break;
        case 4:   bez = "EDV;Handy";   break;
        case 5:   bez = "TV;LCD;Ernährung";   break;
        case 6:   bez = "Schuhe;Kleidung";  break;
        case 7:   bez = "Möbel";   break;
        case 8:   bez = "Möbel;Elektronik"; break;
        case 9:   bez = "Blumen;Bücher";  break;
        case 10:   bez = "Bücher";    break;
        case 11:   bez = "Blumen;Kleidung";   break;
      
      }

        
    }
  
    public Bestellung() {
      artikel = "";
      preis = 0.0;
       
    }
  
    public Bestellung(String artikel, double preis) { 
      this.artikel = artikel;
      this.preis = preis;
      this.bez = "";
    }

    /**
     * Record layout: int version, UTF article, double price, UTF category string; readfromFile
     * reads the same four fields in this order.
     */
    public void write2File(DataOutputStream dout) throws IOException {
      dout.writeInt(VERSION);
      dout.writeUTF(artikel);  
      dout.writeDouble(preis);
      dout.writeUTF(bez);
    }

    public void readfromFile(DataInputStream din) throws IOException{
      int version = din.readInt();
      if (version != VERSION)  // Fehlerabfang, bei anderer Version
        throw new IOException("Falsche Version");

      artikel = din.readUTF();  
      preis = din.readDouble();
      bez = din.readUTF();
      
    }
  
    /**
     * Names carry a five-digit zero-padded number, so lexicographic order matches numeric order
     * only up to Artikel_99999; e.g. Artikel_100000 sorts before Artikel_20000.
     */
    @Override
    public int compareTo(Bestellung best) {
      //Artikel lexikographisch vergleichen, bei Gleichheit nach Preis
      int ret = artikel.compareTo(best.artikel);
      if (ret == 0) 
          ret = Double.compare(preis,best.preis);
      return ret;
    }


    public String getArtikel() {
        return artikel;
    }
    public void setArtikel(String value) {
        this.artikel = value;
    }
    public double getPreis() {
        return this.preis;
    }
    public void setPreis(double value) {
        this.preis = value;
    }
    public String getBezeichungen() {
        return this.bez;
    }
    public void setBezeichungen(String value) {
        this.bez = value;
    }

}
