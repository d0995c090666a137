/*
 * Background task that writes one file of randomly generated orders: an int record count followed
 * by that many records. Each thread owns its own Random and output file, while article numbering
 * comes from the counter shared in Bestellung; the caller starts the threads and joins them before
 * reporting.
 */
package garvofen;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class CreateThread extends java.lang.Thread {
  private int nr = 0;
  private int maxItems = 0;
  private String filename = "";
  
  
  public CreateThread(int nr, int maxItems, String filename) { 
    this.nr = nr;
    this.maxItems = maxItems;
    this.filename = filename;

  }
  
  @Override
  public void run() { 
    try {
      FileOutputStream fout = null;     
      DataOutputStream dout = null; 
      Random generator = new Random(); 

      fout = new FileOutputStream(filename);
      BufferedOutputStream bout = new BufferedOutputStream(fout);
      dout = new DataOutputStream(bout); 

      //Anzahl der Datensätze
      dout.writeInt(maxItems);
      
      //Jeden Datensatz machen
      for (int j=0; j<maxItems; j++) {
        Bestellung best = new Bestellung(generator);         //Selber erzeugen, kriegt Random-Generator
        best.write2File(dout);          
      }
      dout.close();                         

      System.out.println("i: " + nr);          

    }  
    catch (IOException e) {
      // An IOException is only printed to stderr; nothing signals the failure to the joining
      // caller.
      System.err.println("IOException: " + e);
    }
  }

}
