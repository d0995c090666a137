package garvofen;

import javax.swing.JOptionPane;

public class Basic {
  /**
   * Pads with leading zeros to at least n characters and never cuts: int2String(42, 5) gives
   * "00042", int2String(123456, 5) stays "123456".
   */
  public static String int2String(int i, int n) {
    String sF = Integer.toString(i);
    while (sF.length() <n)
      sF = "0" + sF;
    return sF;
    
  }


  
  
  /**
   * MessageBox
   * @param sTitle Titel der Box
   * @param sMessage Text
   */
  public static void MessageBox(String sTitle, String sMessage) {
    // DEFAULT_OPTION shows only an OK button, and the call blocks until the dialog is closed.
    JOptionPane.showConfirmDialog(null, sMessage, sTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
  }


  /**
  * errorBox
  * @param sTitle Titel der Box
  * @param sMessage Text
  */
  public static void errorBox(String sTitle, String sMessage) {
    JOptionPane.showConfirmDialog(null, sMessage, sTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
  }
}
