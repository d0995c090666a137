/*
 * Swing window that lets the user pick a thread count and a category and then trigger the create,
 * data-mining and merge steps of Middleware, either sequentially or with one thread per file.
 * Every button reports to actionPerformed, which dispatches by event source to a handler that
 * reads the spinner and combo box and calls the matching Middleware method; results and timings
 * are appended to the text area. Data mining reads the create output and merge reads the
 * data-mining output, so the steps must run in that order with the same thread count.
 */
package garvofen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;

public class GarvoFen extends JFrame implements ActionListener{
	/**
	 * Number of orders written to each file; with the default of 10 threads one create run writes
	 * 1,000,000 records.
	 */
	final int MAXITEMS = 100000;

	public static final long serialVersionUID = 1L;


	//Elemente
	JSpinner anzThread;
	/**
	 * Raw JComboBox, so getSelectedItem returns Object and the handlers cast it to String.
	 */
	JComboBox dataMining;
	JButton bnCreate1 = new JButton("Create 1");
	JButton bnCreateN = new JButton("Create Thread");
	JButton bnDataMining1 = new JButton("DataMining 1");
	JButton bnDataMiningN = new JButton("DataMining Thread");
	JButton bnMerge = new JButton("Merge");
	JButton bnClose = new JButton("Close");
	JTextArea editor = new JTextArea();	

	//Middleware
	Middleware middleware = new Middleware();
	

	public GarvoFen (){
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setGUI();
	}

	private void setGUI() {
		setSize(800, 450);
		setTitle("05. Tutorial");

		//Layout für Komponenten einstellen
		getContentPane().setLayout(new GridBagLayout());

		//Button Panel
		JPanel panelBn = new JPanel();

		//Buttons Panel
		panelBn.setLayout(new GridLayout(6,1));
		panelBn.add(bnCreate1);
		panelBn.add(bnCreateN);
		panelBn.add(bnDataMining1);
		panelBn.add(bnDataMiningN);
		panelBn.add(bnMerge);
		panelBn.add(bnClose);
		// The button column sits in grid column 4 spanning three rows, to the right of the
		// spinner, combo box and result area in columns 0 to 3.
		getContentPane().add(panelBn, new GridBagConstraints(4,1,1,3,0.0,100.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,new Insets(20,20,20,20),0,0));


		//Spinner und ComboBox
		getContentPane().add(new JLabel("Anz Thread"), new GridBagConstraints(0,1,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20,20,20,0),0,0));
		// Initial value 10, minimum 0, maximum 100, step 1; a value of 0 makes every Middleware
		// loop run zero times.
		SpinnerNumberModel model1 = new SpinnerNumberModel(10, 0, 100, 1);
		anzThread = new JSpinner(model1);
		getContentPane().add(anzThread, new GridBagConstraints(1,1,1,1,80.0,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20,20,20,0),0,0));

		getContentPane().add(new JLabel("Data Mining"), new GridBagConstraints(2,1,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20,20,20,0),0,0));
		Vector<String> liste = new Vector<String>();
		liste.add("EDV");
		liste.add("Elektronik");
		liste.add("Telefon");
		liste.add("Handy");
		liste.add("Kleidung");
		liste.add("TV");
		liste.add("LCD");
		liste.add("Ernährung");
		liste.add("Schuhe");
		liste.add("Kleidung");
		liste.add("Möbel");
		liste.add("Blumen");
		liste.add("Bücher");
		// Sorted before the combo box is built, so the entries appear alphabetically regardless of
		// insertion order.
		Collections.sort(liste);

		dataMining = new JComboBox(liste);
		anzThread = new JSpinner(model1);
		getContentPane().add(dataMining, new GridBagConstraints(3,1,1,1,80.0,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20,20,20,20),0,0));

		//Editor
		getContentPane().add(new JLabel("Ergebnisse"), new GridBagConstraints(0,2,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20,20,0,0),0,0));
		// The result area spans four grid columns and takes all extra space through its weights of
		// 100 in both directions.
		getContentPane().add(new JScrollPane(editor), new GridBagConstraints(0,3,4,1,100.0,100.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,20,20,20),0,0));
		editor.setFont(new Font("Arial", Font.PLAIN, 18));

		//Font einstellen
		int size = 18;
		// setFonts gives bold 18 point Arial to every direct child of the content pane and
		// recurses only into JPanels, so the buttons get it through their panel while the text
		// area inside the scroll pane keeps the plain font set above.
		setFonts(getContentPane(), size);

		
		/* Button click definieren */
		bnCreate1.addActionListener(this);
		bnCreateN.addActionListener(this);
		bnDataMining1.addActionListener(this);
		bnDataMiningN.addActionListener(this);
		bnMerge.addActionListener(this);
		bnClose.addActionListener(this);
	}

	private void setFonts(Container cont, int size) {
		for (int i = 0; i < cont.getComponentCount(); i++) {
			Component c = cont.getComponent(i);
			if (c instanceof JPanel) 
				setFonts((JPanel)c, size);
			else
				c.setFont(new Font("Arial", Font.BOLD, size));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Sources are compared by reference with the button fields; each handler runs on the event
		// dispatch thread, so the window stays unresponsive until the Middleware call, including
		// its thread joins and modal message box, returns.
		if (e.getSource() == bnCreate1)
			bnCreate1_click();
		if (e.getSource() == bnCreateN)
			bnCreateN_click();
		if (e.getSource() == bnDataMining1)
			bnDataMining1_click();
		if (e.getSource() == bnDataMiningN)
			bnDataMiningN_click();
		if (e.getSource() == bnMerge)
			bnMerge_click();
		if (e.getSource() == bnClose)
			System.exit(0);
	}

	private void bnCreate1_click() {
		middleware.Create1_Files(editor, MAXITEMS, getAnzThread());
	}

	private int getAnzThread() {
		// The spinner's number model holds Integer values, so the cast succeeds; the value is read
		// at click time, not cached.
		return (Integer) anzThread.getValue();
	}

	private void bnCreateN_click() {
		middleware.CreateN_Files(editor, MAXITEMS, getAnzThread());
	}
	
	private void bnDataMining1_click() {
		middleware.DataMining1(editor, getAnzThread(), (String) dataMining.getSelectedItem());
	}

	private void bnDataMiningN_click() {
		middleware.DataMiningN(editor, getAnzThread(), (String) dataMining.getSelectedItem());
	}

	private void bnMerge_click() {
		middleware.Merge_Files(editor, getAnzThread());
	}

	public static void main(String[] args) {
		GarvoFen frame = new GarvoFen();
		frame.setVisible(true);

	}

}
