/*
 * Shows NTP diagnostic values in an applet, fetched over XML-RPC from the host that served it.
 * init reads display texts from applet parameters, builds a tree of Swing panels and fetches the
 * values once. start then launches a single worker thread that queues a fresh fetch on the Swing
 * event thread every refreshMillis until destroy sets the destroyed flag. Each fetch,
 * loadDiagnostics, calls ntp.getDiag with no arguments and reads the reply strictly by position
 * into the text fields, the indicator light and the labels. Failures go to messageLabel in red.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import unnamed.IndicatorLight;
import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Implements Runnable so the applet itself is the body of its worker thread; run and the fetch
 * share the component fields below.
 */
public class NTPDiagClient extends JApplet implements Runnable {
   /**
    * Display-only value fields, filled by loadDiagnostics; the constructor argument is the column
    * count that sets each field's preferred width.
    */
   private JTextField statusField = new JTextField(5);
   private JTextField microsecField = new JTextField(6);
   private JTextField regField = new JTextField(8);
   private JTextField resField = new JTextField(8);
   private JTextField errorField = new JTextField(8);
   private JTextField lastErrorField = new JTextField(8);
   private JTextField dateField = new JTextField(8);
   private JTextField timeField = new JTextField(8);
   private JTextField dstField = new JTextField(6);
   private JTextField timezoneField = new JTextField(50);

   /**
    * Created in init from applet parameters, so they stay null until init has run; loadDiagnostics
    * writes to primaryLabel and therefore relies on init having built it.
    */
   private JLabel statusLabel;
   private JLabel linkLabel;
   private JLabel qualityLabel;
   private JLabel microsecLabel;
   private JLabel serverLabel;
   private JLabel primaryLabel;
   private JLabel regLabel;
   private JLabel resLabel;
   private JLabel errorLabel;
   private JLabel lastErrorLabel;
   private JLabel timezoneLabel;
   private JLabel dateLabel;
   private JLabel timeLabel;
   private JLabel dstLabel;
   /**
    * Empty after a fully successful fetch; holds red error text after a failed one.
    */
   private JLabel messageLabel = new JLabel("");
   private JLabel spacerLabel = new JLabel("  ");

   /**
    * Label panels use RIGHT alignment and value panels LEFT, so in the two-column grids below each
    * label sits against its value.
    */
   public JPanel statusPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
   public JPanel linkPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
   public JPanel qualityPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
   public JPanel serverPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
   public JPanel primaryPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
   public JPanel regPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
   public JPanel regValuePanel  = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
   public JPanel errorPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
   public JPanel resultPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
   public JPanel resPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
   public JPanel resValuePanel  = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
   public JPanel lastErrorPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
   public JPanel lastErrorValuePanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
   public JPanel dateTimePanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
   public JPanel timezonePanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
   public JPanel serverStatusPanel = new JPanel(new BorderLayout());
   public JPanel requestStatusPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
   public JPanel dateTimeStatusPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
   /**
    * Three stacked rows: server status, request status, date and time.
    */
   public JPanel statusContainerPanel = new JPanel(new GridLayout(3,1));
   public JPanel mainPanel = new JPanel();
   /**
    * Never added to any container; it serves only as a lookup table from the zone number in the
    * reply to a display name.
    */
   private Choice timezoneChoice = new Choice();
   private Color backgroundColor;

   /**
    * Rebuilt from host on every fetch, so it always matches the current host value.
    */
   private static String serverUrl; // URL of xml-rpc server

   /**
    * Taken from the HOST parameter, or else the host the applet code was loaded from.
    */
   public String host;
   public String primaryServer;
   public String secondaryServer;
   public String serverStatusTitle;
   public String requestStatusTitle;
   public String dateTimeTitle;

   /**
    * A 20 by 20 light whose color field loadDiagnostics sets to green or red before calling
    * update().
    */
   public IndicatorLight indicatorLight= new IndicatorLight(20, 20);
   private String okText;
   private String nokText;
   private String onText;
   private String offText;
   private String noResponseText;
   /**
    * Created only once; the null test in start keeps a repeated start from launching a second
    * thread.
    */
   private Thread worker;
   /**
    * Volatile so the worker thread sees the write that destroy makes on another thread.
    */
   private volatile boolean destroyed = false;
   /**
    * Pause after each queued refresh; the first refresh is queued as soon as the worker starts, in
    * addition to the one init runs.
    */
   private int refreshMillis = 5000; // 5 seconds refresh interval
   /**
    * Bold size-11 font for labels and titles; the plain one below is used for the value fields.
    */
   private java.awt.Font boldFont = new java.awt.Font("Arial Unicode MS", Font.BOLD, 11);
   private java.awt.Font plainFont = new java.awt.Font("Arial Unicode MS", Font.PLAIN, 11);

   /**
    * Builds the whole interface and then loads values once. With no document base it returns at
    * once, leaving every component unbuilt and host unset.
    */
   public final void init() {
      if(getDocumentBase() == null) {
	 System.out.println("Failed reading DocumentBase");
	 return;
      }

      // The HOST parameter takes precedence, letting the page point the XML-RPC call at a host
      // other than the code base.
      host = getParameter("HOST");
      if (host == null) {
         host = this.getCodeBase().getHost();
      }

      // These texts are shown verbatim by loadDiagnostics: ok and nok for the status field, on and
      // off for daylight saving.
      okText = getParameter("ok");
      nokText = getParameter("nok");
      onText = getParameter("on");
      offText = getParameter("off");
      // The "primary" parameter is also used below as primaryLabel's initial text, which stays
      // until a fetch replaces it with the primary or secondary server text.
      primaryServer = getParameter("primary");
      secondaryServer = getParameter("secondary");
      serverStatusTitle = getParameter("server_stat");
      requestStatusTitle = getParameter("request_stat");
      dateTimeTitle = getParameter("date_time");
      noResponseText = getParameter("no_response");

      // create the Communication Statistics components
      // labels
      statusLabel = new JLabel(getParameter("stat"));
      statusLabel.setFont(boldFont);
      linkLabel = new JLabel(getParameter("link"));
      linkLabel.setFont(boldFont);
      // The leading spaces pad the label away from the component before it in the same flow row.
      qualityLabel = new JLabel("          " + getParameter("quality"));
      qualityLabel.setFont(boldFont);
      microsecLabel = new JLabel(getParameter("microsec"));
      microsecLabel.setFont(boldFont);
      serverLabel = new JLabel(getParameter("server"));
      serverLabel.setFont(boldFont);
      primaryLabel = new JLabel(getParameter("primary"));
      primaryLabel.setFont(boldFont);
      regLabel = new JLabel(getParameter("reg"));
      regLabel.setFont(boldFont);
      resLabel = new JLabel(getParameter("res"));
      resLabel.setFont(boldFont);
      errorLabel = new JLabel("     " + getParameter("error"));
      errorLabel.setFont(boldFont);
      lastErrorLabel = new JLabel("     " + getParameter("lasterror"));
      lastErrorLabel.setFont(boldFont);
      timezoneLabel = new JLabel(getParameter("timezone"));
      timezoneLabel.setFont(boldFont);
      dateLabel = new JLabel(getParameter("date"));
      dateLabel.setFont(boldFont);
      timeLabel = new JLabel("           " + getParameter("time"));
      timeLabel.setFont(boldFont);
      dstLabel = new JLabel("           " + getParameter("dst"));
      dstLabel.setFont(boldFont);

      // textFields
      // make the text fields non editable
      statusField.setEditable(false);
      microsecField.setEditable(false);
      regField.setEditable(false);
      resField.setEditable(false);
      errorField.setEditable(false);
      lastErrorField.setEditable(false);
      dateField.setEditable(false);
      timeField.setEditable(false);
      dstField.setEditable(false);
      timezoneField.setEditable(false);
      // set the text fields font to plain
      statusField.setFont(plainFont);
      microsecField.setFont(plainFont);
      regField.setFont(plainFont);
      resField.setFont(plainFont);
      errorField.setFont(plainFont);
      lastErrorField.setFont(plainFont);
      dateField.setFont(plainFont);
      timeField.setFont(plainFont);
      dstField.setFont(plainFont);
      timezoneField.setFont(plainFont);
      // set the background color to white
      statusField.setBackground(Color.white);
      microsecField.setBackground(Color.white);
      regField.setBackground(Color.white);
      resField.setBackground(Color.white);
      errorField.setBackground(Color.white);
      lastErrorField.setBackground(Color.white);
      dateField.setBackground(Color.white);
      timeField.setBackground(Color.white);
      dstField.setBackground(Color.white);
      timezoneField.setBackground(Color.white);

      // set background and text color for the applet window
      backgroundColor = new Color(255,255,204);
      Color noFocusBorderColor = new Color(207, 207, 207);
      getContentPane().setBackground(backgroundColor);
      getContentPane().setForeground(Color.black);
      getContentPane().setLayout(new BorderLayout());

      // Only the outer border has no title; the three section borders take their titles from
      // parameters.
      mainPanel.setBorder(new TitledBorder(new LineBorder(noFocusBorderColor, 2)));
      serverStatusPanel.setBorder(new TitledBorder(new LineBorder(noFocusBorderColor, 2),  serverStatusTitle, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, boldFont, Color.BLACK));
      requestStatusPanel.setBorder(new TitledBorder(new LineBorder(noFocusBorderColor, 2),  requestStatusTitle, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, boldFont, Color.BLACK));
      dateTimeStatusPanel.setBorder(new TitledBorder(new LineBorder(noFocusBorderColor, 2),  dateTimeTitle, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, boldFont, Color.BLACK));

      mainPanel.setBackground(backgroundColor);
      mainPanel.setLayout(new BorderLayout());

      serverStatusPanel.setBackground(backgroundColor);
      requestStatusPanel.setBackground(backgroundColor);
      dateTimeStatusPanel.setBackground(backgroundColor);


      // now compose the main panel
      // status (NORTH) panel
      statusPanel.add(statusLabel);
      statusPanel.add(statusField);
      statusPanel.add(messageLabel);
      // The status shows the ok text before any reply has arrived.
      statusField.setText(okText);
      statusPanel.setBackground(backgroundColor);

      // Server Status Panel
      // backgrounds
      linkPanel.setBackground(backgroundColor);
      qualityPanel.setBackground(backgroundColor);
      serverPanel.setBackground(backgroundColor);
      primaryPanel.setBackground(backgroundColor);

      linkPanel.add(linkLabel);

      serverPanel.add(serverLabel);

      // The light starts green until the first reply reports the link state.
      qualityPanel.add(indicatorLight);
      indicatorLight.color = Color.green;
      qualityPanel.add(spacerLabel);
      qualityPanel.add(qualityLabel);
      qualityPanel.add(microsecField);
      qualityPanel.add(microsecLabel);
      primaryPanel.add(primaryLabel);

      // compose the server status panel
      JPanel leftStatusPanel = new JPanel(new GridLayout(2, 1));
      JPanel rightStatusPanel = new JPanel(new GridLayout(2, 1));

      leftStatusPanel.add(linkPanel);
      leftStatusPanel.add(serverPanel);
      rightStatusPanel.add(qualityPanel);
      rightStatusPanel.add(primaryPanel);

      leftStatusPanel.setBackground(backgroundColor);
      rightStatusPanel.setBackground(backgroundColor);

      serverStatusPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      serverStatusPanel.add(leftStatusPanel);
      serverStatusPanel.add(rightStatusPanel);

      // finished composing serverStatusPanel

      // Request Status Panel
      regPanel.add(regLabel);
      regValuePanel.add(regField);
      errorPanel.add(errorLabel);
      resultPanel.add(errorField);
      resPanel.add(resLabel);
      resValuePanel.add(resField);
      lastErrorPanel.add(lastErrorLabel);
      lastErrorValuePanel.add(lastErrorField);

      regPanel.setBackground(backgroundColor);
      regValuePanel.setBackground(backgroundColor);
      errorPanel.setBackground(backgroundColor);
      resultPanel.setBackground(backgroundColor);
      resPanel.setBackground(backgroundColor);
      resValuePanel.setBackground(backgroundColor);
      lastErrorPanel.setBackground(backgroundColor);
      lastErrorValuePanel.setBackground(backgroundColor);

      // now compose the DateTime Status Panel
      dateTimePanel.add(dateLabel);
      dateTimePanel.add(dateField);
      dateTimePanel.add(timeLabel);
      dateTimePanel.add(timeField);
      dateTimePanel.add(dstLabel);
      dateTimePanel.add(dstField);
      dateTimePanel.setBackground(backgroundColor);

      timezonePanel.setBackground(backgroundColor);

      // time zone names, indexed by the zone number the server reports
      timezoneChoice.addItem("Custom");
      timezoneChoice.addItem("(GMT-12:00)Dateline Standard Time[Eniwetok Kwajalein]");
      timezoneChoice.addItem("(GMT-11:00)Samoa Standard Time[Midway Is Samoa]");
      timezoneChoice.addItem("(GMT-10:00)Hawaiian Standard Time[Hawaii Honolulu]");
      timezoneChoice.addItem("(GMT-09:00)Alaskan Standard Time[Anchorage]");
      timezoneChoice.addItem("(GMT-08:00)Pacific Standard Time[Los AngelesTijuana]");
      timezoneChoice.addItem("(GMT-07:00)Mexican Standard Time[Chihuahua La Paz Mazatlan]");
      timezoneChoice.addItem("(GMT-07:00)Mountain Standard Time[Arizona Phoenix]");
      timezoneChoice.addItem("(GMT-07:00)Mountain Standard Time [Denver]");
      timezoneChoice.addItem("(GMT-06:00)Central Standard Time[Chicago]");
      timezoneChoice.addItem("(GMT-06:00)Mexico Standard Time[Tegucigalpa]");
      timezoneChoice.addItem("(GMT-06:00)Canada Central Standard Time[Saskatchewan Regina]");
      timezoneChoice.addItem("(GMT-06:00)Central America Standard Time[Mexico_city]");
      timezoneChoice.addItem("(GMT-05:00)SA Pacific Standard Time[Bogota Lima Quito]");
      timezoneChoice.addItem("(GMT-05:00)Eastern Standard Time[New York]");
      timezoneChoice.addItem("(GMT-05:00)Eastern Standard Time [Indiana (East)][Indianapolis]");
      timezoneChoice.addItem("(GMT-04:00)SA Western Standard Time[Caracas La Paz]");
      timezoneChoice.addItem("(GMT-04:00)Pacific SA Standard Time[Santiago]");
      timezoneChoice.addItem("(GMT-03:30)Newfoundland Standard Time[Newfoundland St Johns]");
      timezoneChoice.addItem("(GMT-03:00)E. South America Standard Time[BrasiliaSao_Paulo]");
      timezoneChoice.addItem("(GMT-03:00)SA Eastern Standard Time[Buenos Aires Georgetown]");
      timezoneChoice.addItem("(GMT-02:00)Mid-Atlantic Standard Time[South_Georgia]");
      timezoneChoice.addItem("(GMT-01:00)Azores Standard Time[Azores Cape Verde Island]");
      timezoneChoice.addItem("(GMT)Universal Coordinated Time [Casablanca, Monrovia]");
      timezoneChoice.addItem("(GMT0)Greenwich Mean Time[Dublin Edinburgh Lisbon London]");
      timezoneChoice.addItem("(GMT+01:00)Romance Standard Time[Amsterdam CopenHagen Madrid Paris Vilnius]");
      timezoneChoice.addItem("(GMT+01:00)Central European Standard Time[Belgrade Sarajevo Skopje Sofija Zagreb]");
      timezoneChoice.addItem("(GMT+01:00)Central Europe Standard Time[Bratislava Budapest Ljubljana Prague Warsaw]");
      timezoneChoice.addItem("(GMT+01:00)W. Europe Standard Time[Brussels Berlin Bern Rome Stockholm Vienna]");
      timezoneChoice.addItem("(GMT+02:00)GTB Standard Time[Athens Istanbul Minsk]");
      timezoneChoice.addItem("(GMT+02:00)E. Europe Standard Time[Bucharest]");
      timezoneChoice.addItem("(GMT+02:00)Egypt Standard Time[Cairo]");
      timezoneChoice.addItem("(GMT+02:00)South Africa Standard Time[Johannesburg Harare Pretoria]");
      timezoneChoice.addItem("(GMT+02:00)FLE Standard Time[Helsinki Riga Tallinn]");
      timezoneChoice.addItem("(GMT+02:00)Israel Standard Time[IsraelJerusalem]");
      timezoneChoice.addItem("(GMT+03:00)Arabic Standard Time[Baghdad]");
      timezoneChoice.addItem("(GMT+03:00)Arab Standard Time[Kuwait Riyadh]");
      timezoneChoice.addItem("(GMT+03:00)Russian Standard Time[Moscow St. Petersburg Volgograd]");
      timezoneChoice.addItem("(GMT+03:00)E. Africa Standard Time[Nairobi]");
      timezoneChoice.addItem("(GMT+03:30)Iran Standard Time[Tehran]");
      timezoneChoice.addItem("(GMT+04:00)Arabian Standard Time[Abu Dhabi Muscat]");
      timezoneChoice.addItem("(GMT+04:00)Caucasus Standard Time[Baku Tbilisi]");
      timezoneChoice.addItem("(GMT+04:00)Afghanistan Standard Time[Kabul]");
      timezoneChoice.addItem("(GMT+05:00)Ekaterinburg Standard Time[Ekaterinburg]");
      timezoneChoice.addItem("(GMT+05:00)West Asia Standard Time[Islamabad Karachi Tashkent]");
      timezoneChoice.addItem("(GMT+05:30)India Standard Time[Bombay Calcutta Madras New Delhi]");
      timezoneChoice.addItem("(GMT+06:00)Central Asia Standard Time[Almaty Dhaka]");
      timezoneChoice.addItem("(GMT+06:00)Sri Lanka Standard Time[Columbo]");
      timezoneChoice.addItem("(GMT+07:00)SE Asia Standard Time[Bangkok Hanoi Jakarta]");
      timezoneChoice.addItem("(GMT+08:00)China Standard Time[Beijing Chongqing Hong Kong Urumqi]");
      timezoneChoice.addItem("(GMT+08:00)W. Australia Standard Time[Perth]");
      timezoneChoice.addItem("(GMT+08:00)Singapore Standard Time[Singapore]");
      timezoneChoice.addItem("(GMT+08:00)Taipei Standard Time[Taipei]");
      timezoneChoice.addItem("(GMT+09:00)Tokyo Standard Time[Osako Sapporo Tokyo]");
      timezoneChoice.addItem("(GMT+09:00)Korea Standard Time[Seoul]");
      timezoneChoice.addItem("(GMT+09:00)Yakutsk Standard Time[Yakutsk]");
      timezoneChoice.addItem("(GMT+09:30)Cen. Australia Standard Time[Adelaide]");
      timezoneChoice.addItem("(GMT+09:30)AUS Central Standard Time[Darwin]");
      timezoneChoice.addItem("(GMT+10:00)E. Australia Standard Time[Brisbane]");
      timezoneChoice.addItem("(GMT+10:00)AUS Eastern Standard Time[Canberra Melbourne Sydney]");
      timezoneChoice.addItem("(GMT+10:00)West Pacific Standard Time[Guam Port Moresby]");
      timezoneChoice.addItem("(GMT+10:00)Tasmania Standard Time[Hobart]\t");
      timezoneChoice.addItem("(GMT+10:00)Vladivostok Standard Time[Vladivostok]");
      timezoneChoice.addItem("(GMT+11:00)Central Pacific Standard Time[Magadan Solomon Is New Caledonia]");
      timezoneChoice.addItem("(GMT+12:00)New Zealand Standard Time[Auckland Wellington]");
      timezoneChoice.addItem("(GMT+12:00)Fiji Standard Time[Fiji Kamchatka Marshall Is]");

      // compose the request status panel
      JPanel regResLabels = new JPanel(new GridLayout(2,1));
      JPanel regResValues = new JPanel(new GridLayout(2,1));
      JPanel errorLabels = new JPanel(new GridLayout(2,1));
      JPanel errorValues = new JPanel(new GridLayout(2,1));
      regResLabels.add(regPanel);
      regResLabels.add(resPanel);
      regResValues.add(regValuePanel);
      regResValues.add(resValuePanel);
      errorLabels.add(errorPanel);
      errorLabels.add(lastErrorPanel);
      errorValues.add(resultPanel);
      errorValues.add(lastErrorValuePanel);

      regResLabels.setBackground(backgroundColor);
      regResValues.setBackground(backgroundColor);
      errorLabels.setBackground(backgroundColor);
      errorValues.setBackground(backgroundColor);

      requestStatusPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
      requestStatusPanel.add(regResLabels);
      requestStatusPanel.add(regResValues);
      requestStatusPanel.add(errorLabels);
      requestStatusPanel.add(errorValues);
      // finished composing Request Status Panel

      timezonePanel.add(timezoneLabel);
      timezonePanel.add(timezoneField);

      // compose the DateTime Status Panel
      dateTimeStatusPanel.setLayout(new GridLayout(2,1));
      dateTimeStatusPanel.add(dateTimePanel);
      dateTimeStatusPanel.add(timezonePanel);
      // finished composing the DateTime Status Panel

      statusContainerPanel.add(serverStatusPanel);
      statusContainerPanel.add(requestStatusPanel);
      statusContainerPanel.add(dateTimeStatusPanel);

      // Now compose the applet
      mainPanel.add(statusPanel, BorderLayout.NORTH);
      mainPanel.add(statusContainerPanel, BorderLayout.CENTER);

      // Placed NORTH so the main panel keeps its preferred height instead of stretching to fill
      // the applet.
      getContentPane().add(mainPanel, BorderLayout.NORTH);

      // This first fetch runs on the thread that calls init, before start launches the worker.
      loadDiagnostics();    // load the values immediately upon Applet initialization.
   }

   /**
    * The worker only queues work; every fetch itself runs on the event thread.
    */
   public final void start() {
      if(worker == null) {
	 worker = new Thread(this);
	 worker.start();
      }
   }

   /**
    * Does nothing, so the worker keeps queuing refreshes while the applet is stopped, until
    * destroy is called.
    */
   public final void stop() {
      return;
   }

   /**
    * The worker tests this flag only between pauses, so it ends up to refreshMillis after this
    * call.
    */
   public final void destroy() {
      destroyed = true;
   }

   /**
    * The counter i is only printed, once per queued refresh.
    */
   public final void run() {
      int i = 1;
      while(!destroyed) {
	 // the values are shown by Swing: load them on its event thread
	 SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
	       loadDiagnostics();
	    }
	 });
	 System.out.println("Counter = " + (i++));
	 try {
	    Thread.sleep(refreshMillis);
	 }
	 catch(InterruptedException e) {
	    System.out.println("Refresh pause: " + e);
	 }
      }
      System.out.println("NTPDiag Applet Destroyed");
   }

   /**
    * Reads the reply as 13 positional values. Index 0 is status, 1 server in use, 2 skipped, 3
    * link, 4 to 7 registration, result, error and microseconds, 8 zone, 9 daylight saving, 10 last
    * error, 11 date and 12 time. Any extra values are ignored.
    */
   public final void loadDiagnostics() {

      System.out.println("test 11:");

      // Built from host on each call, so a fetch always targets the current host value.
      serverUrl = "http://" + host + "/unsecure/embedded/xmlrpc";
      try {
	 XmlRpcClient xmlrpc = new XmlRpcClient(serverUrl);

	 // Invoke the XML-RPC server call. The method name is ntp.getDiag
	 // and we pass it no arguments by passing an empty Vector.
	 Enumeration result;
	 Vector params = new Vector();
	 // The cast requires the reply to be a Vector; any other result type throws and is handled by
	 // the generic catch below.
	 Vector response = (Vector) xmlrpc.execute("ntp.getDiag", params);
	 result = response.elements();

	 System.out.println(response.toString());
	 // read values
	 if (Integer.parseInt(result.nextElement().toString()) == 2) {
	    statusField.setText(okText);
	 } else {
	    statusField.setText(nokText);
	 }
	 System.out.println("test 12:");
	 // Index 1 picks the label text: 1 gives the primary server text, 2 the secondary, and
	 // anything else "Unknown".
	 int serverInUse = Integer.parseInt(result.nextElement().toString());

	 if(serverInUse == 1){
	    primaryLabel.setText( primaryServer ); //use this for text replace from external config
	    System.out.println("Set Label to:" + primaryServer);
	 }else if(serverInUse == 2){
	    primaryLabel.setText( secondaryServer ); //use this for text replace from external config
	    System.out.println("Set Label to:" + secondaryServer);
	 }else{
	    primaryLabel.setText("Unknown");
	 }

	 // skip the next value
	 result.nextElement();
	 // check if NTP link is up
	 if (Integer.parseInt(result.nextElement().toString()) == 1) {
	    indicatorLight.color = Color.green; // On
	 } else {
	    indicatorLight.color = Color.red;
	 }
	 indicatorLight.update();

	 // Update the values in the text fields
	 regField.setText(result.nextElement().toString());
	 resField.setText(result.nextElement().toString());
	 errorField.setText(result.nextElement().toString());
	 microsecField.setText(result.nextElement().toString());

	 // Set the timezone Choice correctly
	 int zone = Integer.parseInt(result.nextElement().toString());
	 timezoneField.setText(timezoneChoice.getItem(zone));

	 // Set the daylight saving
	 if (Integer.parseInt(result.nextElement().toString()) == 1) {
	    dstField.setText(onText);
	 } else {
	    dstField.setText(offText);
	 }

	 // Indices 10 to 12 are shown as text. A reply shorter than 13 values makes nextElement throw
	 // NoSuchElementException at this point or earlier.
	 lastErrorField.setText(result.nextElement().toString());
	 dateField.setText(result.nextElement().toString());
	 timeField.setText(result.nextElement().toString());
	 // Clearing the text hides an earlier error; the red foreground stays set but shows nothing.
	 messageLabel.setText("");
      }
      catch (XmlRpcException f) {
	 messageLabel.setForeground(Color.red);
	 messageLabel.setText("     " + new StringBuffer().append("JavaClient: XML-RPC Fault #")
	    .append(Integer.toString(f.code)).append(": ")
	    .append(f.toString()));

	 System.err.println("JavaClient: XML-RPC Fault #" +
	       Integer.toString(f.code) + ": " +
	       f.toString());
      }
      catch (Exception e) {
	 messageLabel.setForeground(Color.red);
	 messageLabel.setText("     " + noResponseText);

	 System.err.println("JavaClient: " + e.toString());
      }
      finally {
	 // Runs after every attempt, whether it succeeded or failed.
	 System.gc();
      }

   }

}
