/*
 * Loads and saves a device's NTP settings through an applet page: two IPv4 server addresses, a
 * polling period in seconds, a time zone index and a daylight-adjust flag, exchanged as XML-RPC
 * calls ntp.getConf and ntp.saveConf on an endpoint built from the host. init takes every visible
 * text from applet parameters, builds an entry form and several message screens inside one
 * CardLayout, wires their buttons, and ends with refresh, which loads the server values and sets
 * the static configUrl that the save handlers reuse. Saving copies the field texts into the form*
 * fields, validates them, turns the addresses into numbers with ipToLong and sends five Integers.
 * A failed check shows a message card whose button sets reloadPending, so the next refresh puts
 * the typed values back instead of asking the server. The access mode that ntp.getConf returns
 * first decides whether the form is hidden, read-only or editable.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/*
*
*-----------------------------------------------------------
* Ordner ../webcfg/NTPConfClient.java
*
* Hauptklasse zum Umsetzen der NTP - Konfigurationsseite
* als Applet
*
*/

public class NTPConfClient extends JApplet 
{	
	// NTP Eingabe Formular
	private JTextField	ipField = new JTextField (10);
	private JTextField	secondIpField = new JTextField (10);
	/**
	 * Polling period in seconds; on save it must parse as an integer from 1 to 120
	 * (isValidPollingPeriod) before it is sent.
	 */
	private JTextField	pollingField = new JTextField (3);
	// DropDowm Item zur Zeitzone
	private Choice timeZoneChoice = new Choice();
	
	// Beschriftungen der Eigabefelder
	private JLabel ipLabel;
	private JLabel secondIpLabel;
	private JLabel periodLabel;
	private JLabel secLabel;
	
	// Templates fuer die Layouts
	public JPanel ipLabelRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel secondIpLabelRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel periodLabelRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel ipFieldRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel secondIpFieldRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel periodFieldRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel formGridPanel = new JPanel ();
	/**
	 * Set at the start of init and applied to the content pane and to each panel, so that every
	 * card shows the same background.
	 */
	private Color backgroundColor ;
	
	public JPanel ipSection = new JPanel ();
	public JPanel timeZoneSection = new JPanel ();
	public JPanel entryCard = new JPanel();
	
	/**
	 * Created in init once its parameter text is known; on save a selected box is sent as 1 and a
	 * cleared one as 0, whether or not the box is enabled.
	 */
	public JCheckBox adjustCheckBox;
	public JPanel timeZoneRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	public JPanel adjustRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
	
	private JButton saveButton = new JButton ("");
	private JButton cancelButton = new JButton ("");
	private JButton deleteButton = new JButton();
	
	private JLabel spacerLabel = new JLabel("        ");
	
	public JPanel buttonBar = new JPanel ();
	
	/**
	 * A single cardPanel holds every screen; showCard switches between them by the names
	 * registered near the end of init, so those strings must match exactly.
	 */
	private CardLayout cardLayout = new CardLayout();
    private JPanel cardPanel = new JPanel ();
    private JPanel errorCard = new JPanel ();
    private JPanel errorContent = new JPanel ();
    private JPanel errorMessageRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JPanel errorButtonRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JButton errorTryAgainButton = new JButton ("");
    private JLabel errorLabel = new JLabel ("");
    
    private JPanel wrongIp1Card = new JPanel ();
    private JPanel wrongIp1Content = new JPanel ();
    private JPanel wrongIp1LabelRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JPanel wrongIp1ButtonRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    
    private JPanel wrongIp2Card = new JPanel ();
    private JPanel wrongIp2Content = new JPanel ();
    private JPanel wrongIp2LabelRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JPanel wrongIp2ButtonRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    
    private JButton wrongIp1TryAgainButton = new JButton ("");
    private JButton wrongIp2TryAgainButton = new JButton ("");
    
    private JLabel wrongIp1Label;
    private JLabel wrongIp2Label;
    
    private JPanel pollingCard = new JPanel ();
    private JPanel pollingContent = new JPanel ();
    private JPanel pollingLabelRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JPanel pollingButtonRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JButton pollingTryAgainButton = new JButton ("");
    private JLabel pollingLabel;
    
    private JPanel savedCard = new JPanel ();
    private JPanel savedContent = new JPanel ();
    private JPanel savedLabelRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JPanel savedButtonRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    
    private JPanel noConfCard = new JPanel ();
    private JPanel noConfContent = new JPanel ();
    private JPanel noConfLabelRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JPanel noConfButtonRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JLabel noConfLabel = new JLabel();
    private JButton noConfYesButton = new JButton();
    private JButton noConfCancelButton = new JButton();
    
    private JButton savedOkButton = new JButton ("");
    private JLabel savedLabel;
    
    private JPanel saveErrorCard= new JPanel ();
    private JPanel saveErrorContent= new JPanel ();
    private JPanel saveErrorLabelRow= new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JPanel saveErrorButtonRow= new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JButton saveErrorOkButton= new JButton ("");
    private JLabel saveErrorLabel= new JLabel ("");
    
    private JPanel disabledCard = new JPanel ();
    private JPanel disabledContent = new JPanel ();
    private JPanel disabledLabelRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JPanel disabledButtonRow = new JPanel (new FlowLayout(FlowLayout.CENTER));
    private JButton disabledTryAgainButton = new JButton ("");
    private JLabel disabledLabel;
    
    /**
     * First value of the ntp.getConf reply: 0 shows the "disable" card, 1 makes the form
     * read-only, and any other value makes it editable.
     */
    public int accessMode;
    /**
     * Index into both timeZoneChoice and adjustableZones, as sent and received by the server.
     */
    public int timeZoneIndex;
    public int serverAdjust;
    /**
     * Dotted addresses rebuilt by longToIp from the numbers in the ntp.getConf reply.
     */
    private String serverIp;
    private String serverSecondIp;
    private String serverPollingPeriod;
    
    private String okText;
    private String tryAgainText;
    private String serverConfTitle;
    private String timeZoneTitle;
    private String deleteConfText;
    private String yesText;
    private String areYouSureText;
    
    // Inhalte des Formulars
    private String formIp;
    private String formSecondIp;
    private String formPollingPeriod;
    /**
     * 1 if the checkbox was selected when Save was pressed, else 0; refresh applies it to the
     * checkbox when reloadPending is set.
     */
    private int formAdjust;
    
    /**
     * When true, the next refresh refills the form from the form* fields and skips the server;
     * refresh clears it again. Only the try-again buttons of the validation cards set it.
     */
    private boolean reloadPending = false;
    /**
     * Host the XML-RPC URL is built on: the HOST parameter, or the code base host when that
     * parameter is absent.
     */
    public  String host;
    /**
     * Static, so it is shared by every instance in the same JVM; it stays null until refresh has
     * run its server branch once, and the save handlers read it through getConfigUrl.
     */
    private static String configUrl ;
    
    /**
     * One flag per timeZoneChoice item, by index (66 entries for 66 items); 1 lets the daylight
     * checkbox be enabled for that zone. Example: index 0 ("Custom") is 1, index 1 (GMT-12:00) is
     * 0. Inserting or reordering choice items without updating this array shifts every lookup.
     */
    public final int[] adjustableZones = {1, 0, 0, 0,1,1,1,0,1,1,0,0,1,0,1,
    									  0,0,1,1,1,0,0,1,0,1,1,1,1,1,1,
    									  1,1,0,1,1,1,0,1,0,1,0,1,0,1,0,0,
    									  1,0,0,0,0,0,0,0,0,1,1,0,0,1,0,1,
    									  1,1,1,0};
    

    private Font boldFont = new Font("Arial Unicode MS", Font.BOLD, 11);
    
    public NTPConfClient()
    {
    	super();
    }
    
    /**
     * Builds the whole UI in a fixed order: read texts, build the form, fill the time zone list,
     * attach listeners, build each message card, register all cards by name, then call refresh.
     * refresh comes last because it calls showCard, which needs the registered cards.
     */
    public final void init() 
    {
        System.out.println("test 1:");
        backgroundColor = new Color(255,255,204);
        this.getContentPane().setBackground(backgroundColor);
        
       //---------------------------------------------------
        
        // Zugriff auf die Host Applet Elemente
        if (getDocumentBase() == null) 
		{
			System.out.println("Failed reading DocumentBase");
		    // Leaves the applet with an empty content pane: no cards are built, refresh never runs
		    // and configUrl stays unset.
		    return;
		}
		// Zuweisen der Vallue-Text-Zuordnungen aus den html-page - PARAM Tags
		host = getParameter("HOST");
		// Falling back to the code base host points the XML-RPC calls at the server that delivered
		// the applet.
		if (host == null)
            host = getCodeBase().getHost();
		// verwendete Worte / Texte
		okText = getParameter("ok");
		deleteConfText = getParameter("del_conf");
		deleteButton.setText(deleteConfText);
		yesText = getParameter("yes");
		noConfYesButton.setText(yesText);
		noConfCancelButton.setText(getParameter("cancel"));
		areYouSureText = getParameter("you_sure");
		noConfLabel.setText(areYouSureText);
        tryAgainText = getParameter("try_again");
        serverConfTitle = getParameter("server_conf");
        timeZoneTitle = getParameter("time_zone");
        savedOkButton.setText(okText);
        saveErrorOkButton.setText(okText);
       
        //-----------------------------------------------------
        
        // top level application layout
        ipLabel = new JLabel(getParameter("iplabel"));	
		secondIpLabel = new JLabel(getParameter("secondiplabel"));
		periodLabel = new JLabel(getParameter("period"));
		secLabel = new JLabel(getParameter("sec"));	
		// Starts unselected; refresh later sets the selection from the server's adjust value.
		adjustCheckBox = new JCheckBox(getParameter("adjust"),null,false);
		saveButton.setText(getParameter("save"));
		cancelButton.setText(getParameter("cancel"));
    	errorTryAgainButton.setText(tryAgainText);
    	wrongIp1TryAgainButton.setText(tryAgainText);
    	wrongIp2TryAgainButton.setText(tryAgainText);
    	pollingTryAgainButton.setText(tryAgainText);
    	disabledTryAgainButton.setText(tryAgainText);
    	
    	wrongIp1Label = new JLabel(getParameter("msg1"));
		wrongIp2Label = new JLabel(getParameter("msg2"));
    	pollingLabel = new JLabel(getParameter("msg3"));
    	savedLabel = new JLabel(getParameter("saved_succes"));
    	disabledLabel = new JLabel(getParameter("disable"));

		
		//--------------------------------------------
		
		// Schriftzeichen einstellen
		ipLabel.setFont(boldFont);
		secondIpLabel.setFont(boldFont);
		periodLabel.setFont(boldFont);
		secLabel.setFont(boldFont);	
    	errorTryAgainButton.setFont(boldFont);
    	wrongIp1TryAgainButton.setFont(boldFont);
    	wrongIp2TryAgainButton.setFont(boldFont);
    	wrongIp1Label.setFont(boldFont);
    	wrongIp2Label.setFont(boldFont);
    	pollingTryAgainButton.setFont(boldFont);
    	pollingLabel.setFont(boldFont);
    	noConfYesButton.setFont(boldFont);
    	noConfCancelButton.setFont(boldFont);
    	savedOkButton.setFont(boldFont);
    	savedLabel.setFont(boldFont);
    	saveErrorOkButton.setFont(boldFont);
    	saveErrorLabel.setFont(boldFont);
    	disabledTryAgainButton.setFont(boldFont);
    	disabledLabel.setFont(boldFont);
		
		
		//----------------------------------------------------
		this.getContentPane().setForeground(Color.black);
		this.getContentPane().setLayout(new BorderLayout());
		
		
        //Group the components
        ipLabelRow.add(ipLabel);
        ipFieldRow.add(ipField);
        secondIpLabelRow.add(secondIpLabel);
        secondIpFieldRow.add(secondIpField);
        periodLabelRow.add(periodLabel);
        periodFieldRow.add(pollingField);
        periodFieldRow.add(secLabel);
        
        // set the background color
        ipLabelRow.setBackground(backgroundColor);
        ipFieldRow.setBackground(backgroundColor);
        secondIpLabelRow.setBackground(backgroundColor);
        secondIpFieldRow.setBackground(backgroundColor);
        periodLabelRow.setBackground(backgroundColor);
        periodFieldRow.setBackground(backgroundColor);
        
        //Welcome Panel layout
		cardPanel.setBorder(new LineBorder(new Color(207,207,207),2));
        // Three rows by two columns filled row by row, so each label lands on the left of its
        // field: address, second address, polling period.
        formGridPanel.setLayout(new GridLayout (3, 2, 0, 0));
        formGridPanel.add (ipLabelRow);
        formGridPanel.add (ipFieldRow);
        formGridPanel.add (secondIpLabelRow);
        formGridPanel.add (secondIpFieldRow);
        formGridPanel.add (periodLabelRow);
        formGridPanel.add (periodFieldRow);
        // set background color
        formGridPanel.setBackground(backgroundColor);
        ipSection.setBorder(new TitledBorder(new LineBorder(new Color(207,207,207),2), serverConfTitle,
								 							 TitledBorder.DEFAULT_JUSTIFICATION,
								 							 TitledBorder.DEFAULT_POSITION,
								 							 boldFont,Color.BLACK));
        ipSection.setLayout (new BorderLayout ());
        ipSection.add(formGridPanel, BorderLayout.NORTH);
        ipSection.setBackground(backgroundColor);
        
        
        timeZoneSection.setBorder(new TitledBorder(new LineBorder(new Color(207,207,207),2), timeZoneTitle,
								 							 TitledBorder.DEFAULT_JUSTIFICATION,
								 							 TitledBorder.DEFAULT_POSITION,
								 							 boldFont,Color.BLACK));
        timeZoneSection.setBackground(backgroundColor);
    	// Two rows: the time zone list above the daylight checkbox row.
    	timeZoneSection.setLayout(new GridLayout(2,1));
        
    	//adding all available items to the timezones combobox
		timeZoneChoice.addItem ("Custom");
		timeZoneChoice.addItem ("(GMT-12:00)Dateline Standard Time[Eniwetok Kwajalein]");
		timeZoneChoice.addItem ("(GMT-11:00)Samoa Standard Time[Midway Is Samoa]");
		timeZoneChoice.addItem ("(GMT-10:00)Hawaiian Standard Time[Hawaii Honolulu]");
		timeZoneChoice.addItem ("(GMT-09:00)Alaskan Standard Time[Anchorage]");
		timeZoneChoice.addItem ("(GMT-08:00)Pacific Standard Time[Los AngelesTijuana]");
		timeZoneChoice.addItem ("(GMT-07:00)Mexican Standard Time[Chihuahua La Paz Mazatlan]");
		timeZoneChoice.addItem ("(GMT-07:00)Mountain Standard Time[Arizona Phoenix]");
		timeZoneChoice.addItem ("(GMT-07:00)Mountain Standard Time [Denver]");
		timeZoneChoice.addItem ("(GMT-06:00)Central Standard Time[Chicago]");
		timeZoneChoice.addItem ("(GMT-06:00)Mexico Standard Time[Tegucigalpa]");
		timeZoneChoice.addItem ("(GMT-06:00)Canada Central Standard Time[Saskatchewan Regina]");
		timeZoneChoice.addItem ("(GMT-06:00)Central America Standard Time[Mexico_city]");
		timeZoneChoice.addItem ("(GMT-05:00)SA Pacific Standard Time[Bogota Lima Quito]");
		timeZoneChoice.addItem ("(GMT-05:00)Eastern Standard Time[New York]");
		timeZoneChoice.addItem ("(GMT-05:00)Eastern Standard Time [Indiana (East)][Indianapolis]");
		timeZoneChoice.addItem ("(GMT-04:00)SA Western Standard Time[Caracas La Paz]");
		timeZoneChoice.addItem ("(GMT-04:00)Pacific SA Standard Time[Santiago]");
		timeZoneChoice.addItem ("(GMT-03:30)Newfoundland Standard Time[Newfoundland St Johns]");
		timeZoneChoice.addItem ("(GMT-03:00)E. South America Standard Time[BrasiliaSao_Paulo]");
		timeZoneChoice.addItem ("(GMT-03:00)SA Eastern Standard Time[Buenos Aires Georgetown]");
		timeZoneChoice.addItem ("(GMT-02:00)Mid-Atlantic Standard Time[South_Georgia]");
		timeZoneChoice.addItem ("(GMT-01:00)Azores Standard Time[Azores Cape Verde Island]");
		timeZoneChoice.addItem ("(GMT)Universal Coordinated Time [Casablanca, Monrovia]");
		// This item is index 24, the time zone the "noconf" Yes handler sends as its default;
		// adjustableZones[24] is 1, so the checkbox stays usable after that reset.
		timeZoneChoice.addItem ("(GMT0)Greenwich Mean Time[Dublin Edinburgh Lisbon London]");
		timeZoneChoice.addItem ("(GMT+01:00)Romance Standard Time[Amsterdam CopenHagen Madrid Paris Vilnius]");
		timeZoneChoice.addItem ("(GMT+01:00)Central European Standard Time[Belgrade Sarajevo Skopje Sofija Zagreb]");
		timeZoneChoice.addItem ("(GMT+01:00)Central Europe Standard Time[Bratislava Budapest Ljubljana Prague Warsaw]");
		timeZoneChoice.addItem ("(GMT+01:00)W. Europe Standard Time[Brussels Berlin Bern Rome Stockholm Vienna]");
		timeZoneChoice.addItem ("(GMT+02:00)GTB Standard Time[Athens Istanbul Minsk]");
		timeZoneChoice.addItem ("(GMT+02:00)E. Europe Standard Time[Bucharest]");
		timeZoneChoice.addItem ("(GMT+02:00)Egypt Standard Time[Cairo]");
		timeZoneChoice.addItem ("(GMT+02:00)South Africa Standard Time[Johannesburg Harare Pretoria]");
		timeZoneChoice.addItem ("(GMT+02:00)FLE Standard Time[Helsinki Riga Tallinn]");
		timeZoneChoice.addItem ("(GMT+02:00)Israel Standard Time[IsraelJerusalem]");
		timeZoneChoice.addItem ("(GMT+03:00)Arabic Standard Time[Baghdad]");
		timeZoneChoice.addItem ("(GMT+03:00)Arab Standard Time[Kuwait Riyadh]");
		timeZoneChoice.addItem ("(GMT+03:00)Russian Standard Time[Moscow St. Petersburg Volgograd]");
		timeZoneChoice.addItem ("(GMT+03:00)E. Africa Standard Time[Nairobi]");
		timeZoneChoice.addItem ("(GMT+03:30)Iran Standard Time[Tehran]");
		timeZoneChoice.addItem ("(GMT+04:00)Arabian Standard Time[Abu Dhabi Muscat]");
		timeZoneChoice.addItem ("(GMT+04:00)Caucasus Standard Time[Baku Tbilisi]");
		timeZoneChoice.addItem ("(GMT+04:00)Afghanistan Standard Time[Kabul]");
		timeZoneChoice.addItem ("(GMT+05:00)Ekaterinburg Standard Time[Ekaterinburg]");
		timeZoneChoice.addItem ("(GMT+05:00)West Asia Standard Time[Islamabad Karachi Tashkent]");
		timeZoneChoice.addItem ("(GMT+05:30)India Standard Time[Bombay Calcutta Madras New Delhi]");
		timeZoneChoice.addItem ("(GMT+06:00)Central Asia Standard Time[Almaty Dhaka]");
		timeZoneChoice.addItem ("(GMT+06:00)Sri Lanka Standard Time[Columbo]");
		timeZoneChoice.addItem ("(GMT+07:00)SE Asia Standard Time[Bangkok Hanoi Jakarta]");
		timeZoneChoice.addItem ("(GMT+08:00)China Standard Time[Beijing Chongqing Hong Kong Urumqi]");
		timeZoneChoice.addItem ("(GMT+08:00)W. Australia Standard Time[Perth]");
		timeZoneChoice.addItem ("(GMT+08:00)Singapore Standard Time[Singapore]");
		timeZoneChoice.addItem ("(GMT+08:00)Taipei Standard Time[Taipei]");
		timeZoneChoice.addItem ("(GMT+09:00)Tokyo Standard Time[Osako Sapporo Tokyo]");
		timeZoneChoice.addItem ("(GMT+09:00)Korea Standard Time[Seoul]");
		timeZoneChoice.addItem ("(GMT+09:00)Yakutsk Standard Time[Yakutsk]");
		timeZoneChoice.addItem ("(GMT+09:30)Cen. Australia Standard Time[Adelaide]");
		timeZoneChoice.addItem ("(GMT+09:30)AUS Central Standard Time[Darwin]");
		timeZoneChoice.addItem ("(GMT+10:00)E. Australia Standard Time[Brisbane]");
		timeZoneChoice.addItem ("(GMT+10:00)AUS Eastern Standard Time[Canberra Melbourne Sydney]");
		timeZoneChoice.addItem ("(GMT+10:00)West Pacific Standard Time[Guam Port Moresby]");
		timeZoneChoice.addItem ("(GMT+10:00)Tasmania Standard Time[Hobart]\t");
		timeZoneChoice.addItem ("(GMT+10:00)Vladivostok Standard Time[Vladivostok]");
		timeZoneChoice.addItem ("(GMT+11:00)Central Pacific Standard Time[Magadan Solomon Is New Caledonia]");
		timeZoneChoice.addItem ("(GMT+12:00)New Zealand Standard Time[Auckland Wellington]");
		// Last item, index 65, matching the last entry of adjustableZones.
		timeZoneChoice.addItem ("(GMT+12:00)Fiji Standard Time[Fiji Kamchatka Marshall Is]");
		
        timeZoneRow.add(timeZoneChoice);
        
        // adds the item listener which will manage the use of the time adjust by daylight saving features
        timeZoneChoice.addItemListener (new ItemListener()
        {
			// Runs on each selection change by the user: the checkbox is first forced to selected,
			// then enabled only when the new zone's adjustableZones flag is 1. A disabled box
			// therefore still reads as selected and a save sends adjust 1.
			public final void itemStateChanged(final ItemEvent event)
			{
				// sets the check box to the default value
				adjustCheckBox.setSelected (true);
				
				// The lookup relies on adjustableZones having an entry for every item index; a
				// shorter array would throw ArrayIndexOutOfBoundsException here.
				if (adjustableZones[getTimeZoneChoice(NTPConfClient.this).getSelectedIndex()]==1)
				{
					// the time zone can be adjusted by daylight saving features, so the
					// check box is enabled
					adjustCheckBox.setEnabled(true);
				}
				else
				{
					adjustCheckBox.setEnabled(false);
				}
			}
		});
        
        
        
		adjustRow.add(adjustCheckBox);
		
        timeZoneSection.add(timeZoneRow);
		timeZoneSection.add(adjustRow);
		
		// set the background color
		timeZoneRow.setBackground(backgroundColor);
        adjustRow.setBackground(backgroundColor);
        adjustCheckBox.setBackground(backgroundColor);
		
        entryCard.setLayout (new BorderLayout());  
        entryCard.setBackground(backgroundColor);
        buttonBar.setBackground(backgroundColor);
    	buttonBar.add(saveButton);
    	System.out.println("test 2:");
    
	    //listener for save button
    	saveButton.addActionListener (new ActionListener ()
        {
            // Saves the form in three stages: copy the field texts, validate them (stopping at the
            // first failure with its own card), then send ntp.saveConf and show "saved" or
            // "saveerror".
            public final void actionPerformed(final ActionEvent event)
            {
				// The texts are stored before validation so that a try-again button can bring back
				// exactly what was typed, even when it was invalid.
				setFormIp(NTPConfClient.this, getIpField(NTPConfClient.this).getText());
            	setFormSecondIp(NTPConfClient.this, getSecondIpField(NTPConfClient.this).getText());
            	setFormPollingPeriod(NTPConfClient.this, getPollingField(NTPConfClient.this).getText());
            	
            	// Kept in formAdjust for the reload path; the value sent to the server is read
            	// from the checkbox again further down.
            	if(adjustCheckBox.isSelected()) setFormAdjust(NTPConfClient.this, 1);
            	else setFormAdjust(NTPConfClient.this, 0);
            	System.out.println("save pressed");
				Vector v = new Vector();
				// Checked in a fixed order, first address, second address, polling period; only
				// the first failing field gets a card, and nothing is sent.
				if(!(isValidIp(getFormIp(NTPConfClient.this))))
				{
					showCard("wrongip1");
				}
				else if(!(isValidIp(getFormSecondIp(NTPConfClient.this))))
				{
					showCard("wrongip2");
				}
				else if(!(isValidPollingPeriod(getFormPollingPeriod(NTPConfClient.this))))
				{
					showCard("wrongpolling");
				}
				else
				{
					long ip = NTPConfClient.ipToLong(getFormIp(NTPConfClient.this));
					long secondIp = NTPConfClient.ipToLong(getFormSecondIp(NTPConfClient.this));
					int polling = Integer.parseInt(getFormPollingPeriod(NTPConfClient.this));
					int timezone = getTimeZoneChoice(NTPConfClient.this).getSelectedIndex();
					int adjust;
            		if(adjustCheckBox.isSelected()) adjust = 1;
            		else adjust = 0;
					// Narrowing to int keeps the low 32 bits, so 3232235786 is sent as
					// -1062731510; refresh turns such a negative value back into the dotted form
					// through longToIp.
					v.addElement(new Integer((int)ip));
					v.addElement(new Integer((int)secondIp));
					v.addElement(new Integer(polling));
					v.addElement(new Integer(timezone));
					v.addElement(new Integer(adjust));
			    	System.out.println("ntp configuration ...");
			    	try 
			    	{
			    		// Reuses the URL refresh built at startup; if refresh never reached that
			    		// point, configUrl is null.
			    		XmlRpcClient client = new XmlRpcClient (getConfigUrl());
			    		
				    	/*
				    	*
				    	* ntp.saveConf returns an Integer, 0 on success
				    	*
				    	*/
				    	Object result = client.execute ("ntp.saveConf", v);
				    	// A reply that is not an Integer throws ClassCastException, which the
				    	// general catch below turns into the "saveerror" card.
				    	if(((Integer)result).intValue()==0) System.out.println("save successfull");
				    	else
				    	{
				    		getSaveErrorLabel(NTPConfClient.this).setText("JavaClient: ntp.saveConf failed, error #" + result);
				    		showCard("saveerror");
				    		// Returning here keeps the "saved" card from replacing the error card
				    		// that was just shown.
				    		return;
				    	}
				    }
				    catch (XmlRpcException xrle) 
					{
				    	// Fault code and text go both to stderr and to the label on the
				    	// "saveerror" card.
				    	System.err.println ("JavaClient: XML-RPC Fault #" +
				    				Integer.toString(xrle.code) + ": " +
				    					xrle.toString());
				    	getSaveErrorLabel(NTPConfClient.this).setText("JavaClient: XML-RPC Fault #" +
				    				Integer.toString(xrle.code) + ": " +
				    					xrle.toString());
				    	showCard("saveerror");
				    	return;
				    }
				    catch (Exception e) 
					{
				    	// Catches everything else, including network failures and a wrong reply
				    	// type, and reports it on the same "saveerror" card.
				    	System.err.println ("JavaClient: " + e.toString());
				    	getSaveErrorLabel(NTPConfClient.this).setText("JavaClient: " + e.toString());
				    	showCard("saveerror");
				    	return;
					}
				    System.out.println(v.toString());
					// Reached only after a 0 reply; the OK button on this card reloads from the
					// server.
					showCard("saved");
				}
            }
        });
    	System.out.println("test 3:");
    	
        buttonBar.add(cancelButton);
    	// reloadPending is false here, so refresh discards the edits and reloads the stored values
    	// from the server.
    	cancelButton.addActionListener (new ActionListener ()
        {
	        public final void actionPerformed(final ActionEvent event)
	        {
	            System.out.println("Cancel pressed");
				refresh();
	        }
        });
    	
    	buttonBar.add(spacerLabel);
    	buttonBar.add(deleteButton);
    	// Only switches to the confirmation card; the default values are written only if Yes is
    	// then pressed there.
    	deleteButton.addActionListener (new ActionListener ()
        {
	        public final void actionPerformed(final ActionEvent event)
	        {
	        	showCard ( "noconf");
	        }
        });
        
    	System.out.println("test 4:");
    	// Address section on top, time zone section in the middle, buttons at the bottom.
    	entryCard.add(ipSection, BorderLayout.NORTH);
    	entryCard.add(timeZoneSection,BorderLayout.CENTER);
    	entryCard.add(buttonBar,BorderLayout.SOUTH);
    	System.out.println("test 5:");
    	savedCard.setBorder(new LineBorder(new Color(207,207,207),2));
        savedCard.setLayout (new BorderLayout(50,50)); 
		savedCard.setBackground(backgroundColor);
		savedCard.setSize(100,100);
		savedContent.setBackground(backgroundColor);
        savedLabelRow.setBackground(backgroundColor);
        savedButtonRow.setBackground(backgroundColor);
		savedContent.setLayout (new GridLayout (2,1));
		savedLabelRow.add(savedLabel);
		savedButtonRow.add(savedOkButton);
		System.out.println("test 5:");
        // Reloads from the server, so the form shows what was actually stored.
        savedOkButton.addActionListener (new ActionListener ()
        {
	        public final void actionPerformed(final ActionEvent event)
	        {
	        	System.out.println("Saved pressed");
				refresh();
	        }
        });
        savedContent.add (savedLabelRow);
		savedContent.add (savedButtonRow);
		savedCard.add (savedContent, BorderLayout.SOUTH);
		
        System.out.println("test 6:");
		
		noConfCard.setBorder(new LineBorder(new Color(207,207,207),2));
		noConfCard.setLayout (new BorderLayout(50,50));
		noConfCard.setBackground(backgroundColor);
		noConfCard.setSize(100,100);
		noConfContent.setBackground(backgroundColor);
		noConfLabelRow.setBackground(backgroundColor);
		noConfButtonRow.setBackground(backgroundColor);
		noConfContent.setLayout (new GridLayout (2,1));
		noConfLabelRow.add(noConfLabel);
		noConfButtonRow.add(noConfYesButton);
		System.out.println("test 5:");
		// Writes a fixed default configuration with ntp.saveConf, then reloads the form from the
		// server on success or shows "saveerror" on any failure.
		noConfYesButton.addActionListener (new ActionListener ()
        {
	        public final void actionPerformed(final ActionEvent event)
	        {
	        	System.out.println("No configuration pressed");
	        	Vector v = new Vector();
				int ip = 0;
				int secondIp = 0;
				int polling = 5;
				int timezone = 24;
				int daylight = 1;
				
					v.addElement(new Integer(ip));
					v.addElement(new Integer(secondIp));
					v.addElement(new Integer(polling));
					v.addElement(new Integer(timezone));
					v.addElement(new Integer(daylight));
			    	System.out.println("ntp dafault configuration ...");
			    	System.out.println("Saving these values" + v.toString());
			    	try 
			    	{
				    		
				    	// Same shared URL as the Save handler, set by the first refresh.
				    	XmlRpcClient client = new XmlRpcClient (getConfigUrl());
				    		
				    	/*
				    	*
				    	* ntp.saveConf returns an Integer, 0 on success
				    	*
				    	*/
				    	Object result = client.execute ("ntp.saveConf", v);
				    	if(((Integer)result).intValue()==0) System.out.println("save successfull");
				    	else
				    	{
				    		getSaveErrorLabel(NTPConfClient.this).setText("JavaClient: ntp.saveConf failed, error #" + result);
				    		showCard("saveerror");
				    		return;
				    	}
				    }
				    catch (XmlRpcException xrle) 
					{
				    	System.err.println ("JavaClient: XML-RPC Fault #" +
				    				Integer.toString(xrle.code) + ": " +
				    					xrle.toString());
				    	getSaveErrorLabel(NTPConfClient.this).setText("JavaClient: XML-RPC Fault #" +
				    				Integer.toString(xrle.code) + ": " +
				    					xrle.toString());
				    	showCard("saveerror");
				    	return;
				    }
				    catch (Exception e) 
					{
				    	System.err.println ("JavaClient: " + e.toString());
				    	getSaveErrorLabel(NTPConfClient.this).setText("JavaClient: " + e.toString());
				    	showCard("saveerror");
				    	return;
					}
				    System.out.println(v.toString());
					// After a 0 reply, refresh shows the entry card filled with the values the
					// server now reports.
					refresh();
	        }
        });
		noConfButtonRow.add(noConfCancelButton);
		// Discards the request and reloads the form from the server, without writing anything.
		noConfCancelButton.addActionListener (new ActionListener ()
        {
	        public final void actionPerformed(final ActionEvent event)
	        {
	        	System.out.println("Default pressed");
	        	refresh();
	        }
        });
		noConfContent.add (noConfLabelRow);
		noConfContent.add (noConfButtonRow);
		noConfCard.add (noConfContent, BorderLayout.SOUTH);
		System.out.println("test 6.1:");
		saveErrorCard.setBorder(new LineBorder(new Color(207,207,207),2));
		saveErrorCard.setLayout(new BorderLayout(50,50));
		saveErrorCard.setBackground(backgroundColor);
		saveErrorCard.setSize(100,100);
		saveErrorContent.setBackground(backgroundColor);
		saveErrorLabelRow.setBackground(backgroundColor);
		saveErrorButtonRow.setBackground(backgroundColor);
		saveErrorContent.setLayout (new GridLayout (2,1));
		saveErrorLabelRow.add(saveErrorLabel);
		saveErrorButtonRow.add(saveErrorOkButton);
		System.out.println("test 5:");
        // Goes straight back to the entry card without a refresh; the fields still hold what was
        // typed, so the user can correct it and save again.
        saveErrorOkButton.addActionListener (new ActionListener ()
        {
	        public final void actionPerformed(final ActionEvent event)
	        {
	        	System.out.println("Save Error pressed");
	        	showCard("entry");
	        }
        });
        saveErrorContent.add (saveErrorLabelRow);
		saveErrorContent.add (saveErrorButtonRow);
		saveErrorCard.add (saveErrorContent, BorderLayout.SOUTH);
		
		disabledCard.setBorder(new LineBorder(new Color(207,207,207),2));
		disabledCard.setLayout (new BorderLayout(50,50)); 
		disabledCard.setBackground(backgroundColor);
		disabledContent.setBackground(backgroundColor);
        disabledLabelRow.setBackground(backgroundColor);
        disabledButtonRow.setBackground(backgroundColor);
		disabledContent.setLayout (new GridLayout (2,1));
		disabledLabelRow.add(disabledLabel);
		disabledButtonRow.add(disabledTryAgainButton);
		// The device may leave the disabled mode between attempts, so the button queries the
		// server again.
		disabledTryAgainButton.addActionListener (new ActionListener ()
    	{
        	public final void actionPerformed(final ActionEvent event)
        	{
            	System.out.println("Try again pressed");
            	refresh();
        	}});
		disabledContent.add (disabledLabelRow);
		disabledContent.add (disabledButtonRow);
		disabledCard.add (disabledContent, BorderLayout.SOUTH);
		
		wrongIp1Card.setBorder(new LineBorder(new Color(207,207,207),2));
		wrongIp1Card.setLayout(new BorderLayout());
		wrongIp1Card.setBackground(backgroundColor);
		wrongIp1Content.setBackground(backgroundColor);
        wrongIp1LabelRow.setBackground(backgroundColor);
        wrongIp1ButtonRow.setBackground(backgroundColor);
		wrongIp1Content.setLayout (new GridLayout (2,1));
		wrongIp1LabelRow.add(wrongIp1Label);
		wrongIp1ButtonRow.add(wrongIp1TryAgainButton);
		// Setting reloadPending first makes refresh restore the typed values from the form* fields
		// instead of overwriting them with server data.
		wrongIp1TryAgainButton.addActionListener (new ActionListener ()
    	{
        	public final void actionPerformed(final ActionEvent event)
        	{
            	System.out.println("Try again pressed(wrong ip)");
            	setReloadPending(NTPConfClient.this, true);
            	refresh();
        	}
		});
		wrongIp1Content.add (wrongIp1LabelRow);
		wrongIp1Content.add (wrongIp1ButtonRow);
		wrongIp1Card.add (wrongIp1Content, BorderLayout.SOUTH);
		
		
		wrongIp2Card.setBorder(new LineBorder(new Color(207,207,207),2));
		wrongIp2Card.setLayout(new BorderLayout());
		wrongIp2Card.setBackground(backgroundColor);
		wrongIp2Content.setBackground(backgroundColor);
        wrongIp2LabelRow.setBackground(backgroundColor);
        wrongIp2ButtonRow.setBackground(backgroundColor);
		wrongIp2Content.setLayout (new GridLayout (2,1));
		wrongIp2LabelRow.add(wrongIp2Label);
		wrongIp2ButtonRow.add(wrongIp2TryAgainButton);
		wrongIp2TryAgainButton.addActionListener (new ActionListener ()
    	{
        	public final void actionPerformed(final ActionEvent event)
        	{
            	System.out.println("Try again pressed(wrong ip)");
            	setReloadPending(NTPConfClient.this, true);
            	refresh();
        	}
		});
		wrongIp2Content.add (wrongIp2LabelRow);
		wrongIp2Content.add (wrongIp2ButtonRow);
		wrongIp2Card.add (wrongIp2Content, BorderLayout.SOUTH);
		
		pollingCard.setBorder(new LineBorder(new Color(207,207,207),2));
		pollingCard.setLayout(new BorderLayout(50,50));
		pollingCard.setBackground(backgroundColor);
		pollingContent.setBackground(backgroundColor);
        pollingLabelRow.setBackground(backgroundColor);
        pollingButtonRow.setBackground(backgroundColor);
		pollingContent.setLayout (new GridLayout (2,1));
		pollingLabelRow.add(pollingLabel);
		pollingButtonRow.add(pollingTryAgainButton);
		// Uses the same reload path as the address cards, so all three typed values come back for
		// correction.
		pollingTryAgainButton.addActionListener (new ActionListener ()
    	{
        	public final void actionPerformed(final ActionEvent event)
        	{
            	System.out.println("Try again pressed(wrong ip)");
            	setReloadPending(NTPConfClient.this, true);
            	refresh();
        	}
		});
		pollingContent.add (pollingLabelRow);
		pollingContent.add (pollingButtonRow);
		pollingCard.add (pollingContent, BorderLayout.SOUTH);
		System.out.println("test 7:");
		
		errorCard.setBorder(new LineBorder(new Color(207,207,207),2));
		errorCard.setLayout (new BorderLayout(50,50));
		errorCard.setBackground(backgroundColor);
		errorContent.setBackground(backgroundColor);
        errorMessageRow.setBackground(backgroundColor);
        errorButtonRow.setBackground(backgroundColor);
		errorContent.setLayout (new GridLayout (2,1));
		errorMessageRow.add(errorLabel);
		errorButtonRow.add(errorTryAgainButton);
		// Retries ntp.getConf from scratch; the same failure brings this card back with a new
		// message.
		errorTryAgainButton.addActionListener(new ActionListener ()
		{
			public final void actionPerformed(final ActionEvent event)
			{
				System.out.println ("Try again pressed(error)");	
				refresh();
			}
		});
		errorContent.add (errorMessageRow);
		errorContent.add (errorButtonRow);
		errorCard.add(errorContent, BorderLayout.SOUTH);
		System.out.println("test 8:");
		// These names are the only ones showCard accepts; "entry" is added first, so it is the
		// card CardLayout shows until something else is chosen.
		cardPanel.setLayout (cardLayout);
		cardPanel.add("entry", entryCard);
		cardPanel.add("saved", savedCard);
		cardPanel.add("saveerror", saveErrorCard);
		cardPanel.add("wrongip1", wrongIp1Card);
		cardPanel.add("wrongip2", wrongIp2Card);
		cardPanel.add("wrongpolling", pollingCard);
		cardPanel.add("disable", disabledCard);
		cardPanel.add("error", errorCard);
		cardPanel.add("noconf", noConfCard);
		System.out.println("test 9:");
		// Add to the current pane
		getContentPane().add(cardPanel);
		System.out.println("test 10:");
		// Loads the server values, sets configUrl and picks the first visible card (entry, disable
		// or error).
		refresh();

	}
                
    public static String longToIp(final long paramIp)
    {

		String ret = "";
		long ip = paramIp;
		int byt; // 8 bit
		 
		//first byte
		byt = (int)(ip >> 24);
		// A sign-extended negative input gives a negative top byte; adding 256 brings it back to
		// 0..255.
		if (byt < 0){ byt = byt + 256;}
		ret += byt;
		ret += ".";
		// Masking off the upper bits, sign extension included, keeps the later shifts
		// non-negative.
		ip &= 0x00ffffffL;

		//second byte
		byt = (int)(ip >> 16);
		ret += byt;
		ret += ".";
		ip &= 0x0000ffffL;
		
		//third byte
		byt = (int)(ip >> 8);
		ret += byt;
		ret += ".";
		ip &= 0x000000ffL;
		
		//fourth byte
		byt = (int)ip;
		ret += byt;
		
		return(ret);

	}
    
    /**
     * Builds the number by writing each dotted part as two hex digits and parsing the joined
     * string as base 16. It expects parts of 0..255: a larger part adds a third hex digit and
     * shifts the result. A string with no parts gives "", and Long.parseLong then throws
     * NumberFormatException.
     */
    public static long ipToLong(final String paramIP)
    {

		String strTemp;
		StringTokenizer tokenizer = new StringTokenizer(paramIP,".");
		String hexStr = "";
		
		while(tokenizer.hasMoreTokens()){
			int i = Integer.parseInt(tokenizer.nextToken().trim());
			strTemp = Integer.toHexString(i);
			// Padding to two digits keeps each part in its own byte; without it "1" would merge
			// with the next part.
			if(strTemp.length() == 1) strTemp = "0" + strTemp;
			hexStr += strTemp; 
		}
		
       return(Long.parseLong(hexStr , 16));
       
  	}
    
    /**
     * Switches the visible card and, for most message cards, focuses its main button so Enter or
     * Space works at once; "entry", "saveerror" and "wrongpolling" get no focus request.
     */
    public final void showCard(final String cardName)
	{

		cardLayout.show(cardPanel,cardName);
	
		if(cardName.equals("saved")) savedOkButton.requestFocus();
		else if(cardName.equals("wrongip1")) wrongIp1TryAgainButton.requestFocus();
		else if(cardName.equals("wrongip2")) wrongIp2TryAgainButton.requestFocus();
		else if(cardName.equals("disable")) disabledTryAgainButton.requestFocus();
		else if(cardName.equals("error")) errorTryAgainButton.requestFocus();
		else if(cardName.equals("noconf")) noConfCancelButton.requestFocus();
	}
    
    /**
     * Either refills the form from the form* fields (reload path) or fetches ntp.getConf and
     * applies the access mode, the values and the checkbox state. Any failure, such as a short
     * reply, a non-numeric element or an out-of-range time zone index, ends on the "error" card.
     */
    public final void refresh() 
	{

		// Reload path: no server call, so the time zone selection and the access-mode state of the
		// controls stay as they were.
		if(reloadPending)
		{	
			
			ipField.setText(formIp);
			secondIpField.setText(formSecondIp);
			pollingField.setText(formPollingPeriod);
			if(formAdjust==1) adjustCheckBox.setSelected(true);
        	else adjustCheckBox.setSelected(false);
			showCard("entry");
			// Cleared after use, so the next refresh, for example from Cancel, goes to the server
			// again.
			reloadPending = false;
			
		}
		else{
    	System.out.println("test 11:");
    	// Rebuilt on every server refresh from host; the save handlers read the latest value.
    	configUrl="http://" + host + "/unsecure/embedded/xmlrpc";
    	try 
    	{
    		XmlRpcClient client = new XmlRpcClient (configUrl);
    		Vector v = new Vector();
    		
	    	/*
	    	*
	    	* ntp.getConf returns the configuration values in a Vector
	    	*
	    	*/
	    	v = (Vector)client.execute ("ntp.getConf", v);
	    	// Expected reply order: access mode, first address, second address, polling period,
	    	// time zone index, adjust flag. Each is read with toString and parsed, so Integer or
	    	// String elements both work.
	    	Enumeration valuesEnum = v.elements();
	    	accessMode = Integer.parseInt(valuesEnum.nextElement().toString());
	    			
	    	System.out.println("test 12:");
			// Mode 0 shows only the disabled message; the remaining reply elements are not read.
			if(accessMode==0)
			{
				showCard("disable");
	    	}
			else
			{
	    		
		    	// Mode 1: the values are still loaded and shown, but no button works and no field
		    	// can be edited.
		    	if(accessMode==1)
				{
		    		saveButton.setEnabled(false);
		    		deleteButton.setEnabled(false);
		    		cancelButton.setEnabled(false);
		    		
		      		
					ipField.setEditable(false);
		    		secondIpField.setEditable(false);
		    		pollingField.setEditable(false);
		    		
					timeZoneChoice.setEnabled(false);
					adjustCheckBox.setEnabled(false);
				}
		    	else
		    	{
		    		saveButton.setEnabled(true);
		    		deleteButton.setEnabled(true);
		    		cancelButton.setEnabled(true);
		    		
					ipField.setEditable(true);
		    		secondIpField.setEditable(true);
		    		pollingField.setEditable(true);
		    		
					timeZoneChoice.setEnabled(true);
					// Disabled for now; the final enabled state is worked out below once the time
					// zone is known.
					adjustCheckBox.setEnabled(false);
		    	}
		    	if(reloadPending) System.out.println("test 13:");
				// The server sends the address as a signed 32-bit value; parseInt keeps the sign,
				// and longToIp corrects the negative top byte.
				serverIp = longToIp(Integer.parseInt(valuesEnum.nextElement().toString()));
		    	serverSecondIp = longToIp(Integer.parseInt(valuesEnum.nextElement().toString()));
		    	// Kept as the raw text of the reply element, with no range check until the next
		    	// save.
		    	serverPollingPeriod = valuesEnum.nextElement().toString();
		    	timeZoneIndex = Integer.parseInt(valuesEnum.nextElement().toString());
		    	serverAdjust = Integer.parseInt(valuesEnum.nextElement().toString());
		    	
		    	ipField.setText(serverIp);
		    	System.out.println("ip address before conversion"+ipField.getText());
		    	System.out.println("ip to long"+ipToLong(ipField.getText()));
		    	secondIpField.setText(serverSecondIp);
		    	
		    	pollingField.setText(serverPollingPeriod);
		    	
		    	// Choice.select throws IllegalArgumentException for an index outside the list,
		    	// which the general catch below turns into the "error" card.
		    	timeZoneChoice.select(timeZoneIndex);
		    	
		    	if(serverAdjust==1) adjustCheckBox.setSelected(true);
		    	else adjustCheckBox.setSelected(false);
		    	
		    	// The checkbox ends enabled only when the zone is adjustable and the mode is not
		    	// read-only. Example: index 24 in mode 2 enables it; the same index in mode 1
		    	// leaves it disabled.
		    	if(adjustableZones[timeZoneChoice.getSelectedIndex()]==1 && accessMode!=1)
		    	{
		    		adjustCheckBox.setEnabled(true);
		    	}
		    	else
		    	{
		    		adjustCheckBox.setEnabled(false);
		    	}
		    	
		    	System.out.println("get successfull");
		    	showCard("entry");
		    }
	   	}
	    catch (XmlRpcException xrle) 
		{
	    	// The fault code and text are shown on the "error" card, whose button retries the
	    	// whole load.
	    	String errorMessage = "JavaClient: XML-RPC Fault #" +
	    			Integer.toString(xrle.code) + ": " +
	    				xrle.toString();
	    	errorLabel.setText(errorMessage);
	    	System.err.println ("JavaClient: XML-RPC Fault #" +
	    				Integer.toString(xrle.code) + ": " +
	    					xrle.toString());
	    	showCard("error");
	    }
	    catch (Exception e) 
		{
	    	// Covers parse errors, a short reply (NoSuchElementException), a wrong reply type and
	    	// network errors alike.
	    	String errorMessage = "JavaClient: " + e.toString();
	    	errorLabel.setText(errorMessage);
	    	System.err.println ("JavaClient: " + e.toString());
	    	showCard("error");
		}
		}
   }
    
    public static boolean isValidIp(final String paramIp)
    {
    	
	    // Only this exact text is refused, not other loopback addresses.
	    if (paramIp.equals("127.0.0.1")) return false;
	    
		//net should be like -> there are 3 "."
	    if (NTPConfClient.countChar(paramIp, '.') != 3)
	    { 
			return false; 
			
		}
		
	    //net item value should be < 255, <= 255 for the second and third
		StringTokenizer tokenizer = new StringTokenizer(paramIp, ".");
	   	int i_net1 = 0,i_net2 = 0,i_net3 = 0,i_net4 = 0;
	    try
	    {
	      // recuperation des donnees
	      i_net1 = Integer.parseInt(((String)tokenizer.nextElement()).trim());
	      i_net2 = Integer.parseInt(((String)tokenizer.nextElement()).trim());
	      i_net3 = Integer.parseInt(((String)tokenizer.nextElement()).trim());
	      i_net4 = Integer.parseInt(((String)tokenizer.nextElement()).trim());
	    }
	    catch (Exception e)
	    {
	      return false;
	    }
	    
	    if (i_net1 < 0 || i_net1 >= 255
	       || i_net2 < 0 || i_net2 > 255
	       || i_net3 < 0 || i_net3 > 255
	       || i_net4 < 0 || i_net4 >= 255)
      	{
	      return false;
      	}
	    
	    return true;
    
    } 
    
    /**
     * Counts how often the character appears; an empty string gives 0.
     */
    private static int countChar(final String paramSource, final char paramChar)
    {
    	
		int count = 0;
		for(int i = 0; i < paramSource.length();i++)
		{
	  		if(paramSource.charAt(i) == paramChar) count++;
		}
	
		return count;
    
    }

	/**
	 * Returns true only for an integer from 1 to 120 inclusive; text that is not a number, "0" or
	 * "121" gives false.
	 */
	public static boolean isValidPollingPeriod(final String paramPollingPeriod)
	{
		
		try 
		{
			int i_value = Integer.parseInt(paramPollingPeriod);
			// Values outside the range fall through to the final return false.
			if((i_value > 0) && (i_value <= 120)) return true;
		}
		catch (Exception e) 
		{
			return false;
		}
		
		return false;
	
	}
	
	/**
	 * @return Returns the timeZoneChoice.
	 */
	public static Choice getTimeZoneChoice(final NTPConfClient paramNTPConfClient) 
	{
		// Static accessors like this one take the instance as a parameter; the anonymous listeners
		// in init call them with NTPConfClient.this.
		return paramNTPConfClient.timeZoneChoice;
	}
	
	/**
	 * Sets the formIp and returns it.
	 */
	public static String setFormIp(final NTPConfClient paramNTPConfClient,final String paramFormIp) 
	{
		// Returns the value it was given, not the previous one.
		paramNTPConfClient.formIp = paramFormIp;
		return paramFormIp;
	}
	
	/**
	 * @return Returns the ipField.
	 */
	public static JTextField getIpField(final NTPConfClient paramNTPConfClient) 
	{
		return paramNTPConfClient.ipField;
	}
	/**
	 * Sets the formSecondIp and returns it.
	 */
	public static String setFormSecondIp(final NTPConfClient paramNTPConfClient,final String paramFormSecondIp) 
	{
		paramNTPConfClient.formSecondIp = paramFormSecondIp;
		return paramFormSecondIp;
	}
	/**
	 * @return Returns the secondIpField.
	 */
	public static JTextField getSecondIpField(final NTPConfClient paramNTPConfClient) 
	{
		return paramNTPConfClient.secondIpField;
	}
	
	/**
	 * Sets the formPollingPeriod and returns it.
	 */
	public static String setFormPollingPeriod(final NTPConfClient paramNTPConfClient,final String paramFormPollingPeriod) 
	{
		paramNTPConfClient.formPollingPeriod = paramFormPollingPeriod;
		return paramFormPollingPeriod;
	}
	
	/**
	 * @return Returns the pollingField.
	 */
	public static JTextField getPollingField(final NTPConfClient paramNTPConfClient) 
	{
		return paramNTPConfClient.pollingField;
	}
	
	/**
	 * Sets the formAdjust and returns it.
	 */
	public static int setFormAdjust(final NTPConfClient paramNTPConfClient,final int paramFormAdjust) 
	{
		paramNTPConfClient.formAdjust = paramFormAdjust;
		return paramFormAdjust;
	}
	

	/**
	 * @return Returns the formIp.
	 */
	public static String getFormIp(final NTPConfClient paramNTPConfClient) 
	{
		return paramNTPConfClient.formIp;
	}
	
	/**
	 * @return Returns the formSecondIp.
	 */
	public static String getFormSecondIp(final NTPConfClient paramNTPConfClient) 
	{
		return paramNTPConfClient.formSecondIp;
	}
	
	/**
	 * @return Returns the formPollingPeriod.
	 */
	public static String getFormPollingPeriod(final NTPConfClient paramNTPConfClient) 
	{
		return paramNTPConfClient.formPollingPeriod;
	}

	/**
	 * @return Returns the configUrl.
	 */
	public static String getConfigUrl() 
	{
		// Null until refresh has built the URL once; an XmlRpcClient built from a null URL fails,
		// and the save handlers report that failure on the "saveerror" card.
		return configUrl;
	}
	
	/**
	 * @return Returns the saveErrorLabel.
	 */
	public static JLabel getSaveErrorLabel(final NTPConfClient paramNTPConfClient) 
	{
		return paramNTPConfClient.saveErrorLabel;
	}
	
	public static boolean setReloadPending(final NTPConfClient paramNTPConfClient,final boolean paramReloadPending) 
	{
		// Only takes effect on the next refresh call, which reads the flag and clears it.
		paramNTPConfClient.reloadPending = paramReloadPending;
		return paramReloadPending;
	}
}
