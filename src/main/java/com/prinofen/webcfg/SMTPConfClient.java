/*
 * Builds a Swing applet form for an SMTP client configuration and exchanges it with the page's
 * host over XML-RPC: a server IPv4 address and port, an optional login and password, and three
 * mail headers, each with sender, recipients and subject. init reads most captions from applet
 * parameters, lays out the form and a set of message cards in one CardLayout, and wires the
 * buttons. It then calls loadConfig, which calls smtp.getConf and fills the fields. Save copies
 * the field texts into snapshot fields, validates them with isValidIp, isValidPort and
 * validateHeader, and sends a 15-element Vector to smtp.saveConf; each failure swaps in a message
 * card. The retry buttons set the restoring flag, so the next loadConfig refills the form from the
 * snapshot instead of the server, while Cancel, OK and the delete dialog reload from the server.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import unnamed.LimitedDocument;
import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Holds the form widgets, the snapshot of the last submitted values and the flags that steer
 * loadConfig. The XML-RPC calls are made directly inside init and the button listeners.
 */
public class SMTPConfClient extends JApplet
{
	/**
	 * Endpoint for both XML-RPC methods. It is static, so every instance loaded by the same class
	 * loader shares it. loadConfig rebuilds it from host on each server fetch, and it stays null
	 * until the first such fetch.
	 */
	private static String serverUrl;
	/**
	 * Host used in the endpoint: the HOST applet parameter if given, else the host of the code
	 * base, read once in init.
	 */
	public String host;

	// ip port entry
	private JTextField ipField = new JTextField (10);
        private JTextField portField = new JTextField (8);
        
	/**
	 * The sender and subject fields are built on a LimitedDocument constructed with 32, and the
	 * recipients fields with 128; the last argument is the visible column count, 25 or 75.
	 */
	private JTextField header1SenderField = new JTextField(new LimitedDocument(32),"", 25);
        private JTextField header2SenderField = new JTextField(new LimitedDocument(32),"", 25);
        private JTextField header3SenderField = new JTextField(new LimitedDocument(32),"", 25);
        private JTextField header1SubjectField = new JTextField(new LimitedDocument(32),"", 25);
        private JTextField header2SubjectField = new JTextField(new LimitedDocument(32),"", 25);
        private JTextField header3SubjectField = new JTextField(new LimitedDocument(32),"", 25);
        private JTextField header1RecipientsField = new JTextField(new LimitedDocument(128),"", 75);
        private JTextField header2RecipientsField = new JTextField(new LimitedDocument(128),"", 75);
        private JTextField header3RecipientsField = new JTextField(new LimitedDocument(128),"", 75);

    private JLabel ipLabel = new JLabel();
    private JLabel portLabel = new JLabel();
    private JLabel header1FromLabel = new JLabel();
    private JLabel header1ToLabel = new JLabel();
    private JLabel header1SubjectLabel = new JLabel();
    private JLabel header2FromLabel = new JLabel();
    private JLabel header2ToLabel = new JLabel();
    private JLabel header2SubjectLabel = new JLabel();
    private JLabel header3FromLabel = new JLabel();
    private JLabel header3ToLabel = new JLabel();
    private JLabel header3SubjectLabel = new JLabel();

	/**
	 * Row at the top of the server box that holds the address and port captions and fields; each
	 * header box below uses the same pattern of a label grid beside a field grid.
	 */
	public JPanel ipPortRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header1FromLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header1ToLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header1SubjectLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header1FromFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header1ToFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header1SubjectFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        /**
         * Three-row grids keep each From, To and Subject caption in the row matching its field in
         * the field grid.
         */
        public JPanel header1LabelGrid = new JPanel(new GridLayout(3,1));
        public JPanel header1FieldGrid = new JPanel(new GridLayout(3,1));

        public JPanel header2FromLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header2ToLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header2SubjectLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header2FromFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header2ToFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header2SubjectFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header2LabelGrid = new JPanel(new GridLayout(3,1));
        public JPanel header2FieldGrid = new JPanel(new GridLayout(3,1));

        public JPanel header3FromLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header3ToLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header3SubjectLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header3FromFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header3ToFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header3SubjectFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        public JPanel header3LabelGrid = new JPanel(new GridLayout(3,1));
        public JPanel header3FieldGrid = new JPanel(new GridLayout(3,1));

		
	/**
	 * Panel background set in init and applied to the content pane, every panel and every card.
	 */
	private Color background;
        

	public JPanel serverPanel;
	public JPanel header1Panel;
	public JPanel header2Panel;
	public JPanel header3Panel;
        public JPanel headersPanel;
        public JPanel entryPanel;
        public JPanel buttonPanel;
        public JPanel authPanel;
        public JPanel authInputPanel;
        public JPanel authSpacerPanel;
        private JCheckBox authCheckBox;
        private JLabel loginLabel;
        private JLabel passwordLabel;
        private JTextField loginField;
        private JPasswordField passwordField;

	/**
	 * One CardLayout switches cardPanel between the entry form and the message cards; showCard is
	 * the only method here that calls show on it.
	 */
	private CardLayout cardLayout;
	private JPanel cardPanel;
	private JButton saveButton;
	private JButton cancelButton;
	private JButton deleteButton;
	private JLabel spacerLabel;
        private JButton savedOkButton;
        private JButton iperrorOkButton;
        private JButton passerrorOkButton;
        private JLabel savedLabel;
        private JLabel errorLabel;

        private JPanel iperrorPanel;
        private JPanel iperrorGrid;
        private JPanel iperrorLabelPanel;
        private JPanel iperrorButtonPanel;

        private JPanel portErrorPanel;
        private JPanel portErrorGrid;
        private JPanel portErrorLabelPanel;
        private JPanel portErrorButtonPanel;

        private JButton iperrorTryAgainButton;
        private JButton portTryAgainButton;
        private JLabel ipErrorLabel;
        private JLabel portErrorLabel;

        private JPanel savedPanel;
        private JPanel savedGrid;
        private JPanel savedLabelPanel;
        private JPanel savedButtonPanel;

        private JPanel noconfPanel;
        private JPanel noconfGrid;
        private JPanel noconfLabelPanel;
        private JPanel noconfButtonPanel;
        private JLabel youSureLabel;
        private JButton yesButton;
        private JButton noconfCancelButton;

        private JPanel errorPanel;
        private JPanel errorGrid;
        private JPanel errorLabelPanel;
        private JPanel errorButtonPanel;
        private JButton errorTryAgainButton;

        private JPanel saveErrorPanel;
        private JPanel saveErrorGrid;
        private JPanel saveErrorLabelPanel;
        private JPanel saveErrorButtonPanel;
        private JLabel saveErrorLabel;

        private JPanel disablePanel;
        private JPanel disableGrid;
        private JPanel disableLabelPanel;
        private JPanel disableButtonPanel;
        private JButton disableTryAgainButton;
        private JLabel disableLabel;
        public JButton saveErrorButton;

        //following is to check the status of save button
        public int lockState;
        //following is to check the status of authentication enable
        public int authEnabled;

        /**
         * Caption strings filled in init from applet parameters with matching names.
         */
        private String ipText , portText, loginText,passwordText;
        private String fromLabelText, toLabelText,  subjectLabelText;
        private String serverConfTitle, headerTitle,enableText,mailSyntaxMsg,fromStringMsg,fromToStringMsg;
        /**
         * errorText starts empty and is overwritten by each failing validator with mailSyntaxMsg,
         * fromStringMsg or fromToStringMsg. The save handler reads it right after validateHeader
         * returns false, so only the latest failure is shown.
         */
        private String deleteConfText,yesText,youSureText,errorText="",okText,tryAgainText,passwordAuthTitle;

        
	// Enable/Disable Auth in Cancel and Save
	public int authFlag;
	/**
	 * Snapshot of the form as it stood at the last Save press, copied before any validation. When
	 * restoring is set, loadConfig puts these back into the fields, so Try Again after an error
	 * shows what was typed. Recipients are stored trimmed; the other texts are stored as typed.
	 */
	private String ipValue, portValue, loginValue, passwordValue,
                header1SenderValue,header2SenderValue,header3SenderValue,
                header1RecipientsValue,header2RecipientsValue,header3RecipientsValue,
                header1SubjectValue,header2SubjectValue,header3SubjectValue;
	/**
	 * When true, the next loadConfig restores the snapshot without contacting the server and then
	 * clears the flag; the retry buttons and the save-error OK button set it.
	 */
	private boolean restoring=false;
	private Font boldFont;
	private Font plainFont;
	

	/**
	 * Creates the containers, cards and buttons that init later fills and wires; captions and
	 * listeners are set there, not here. The login and password fields use a LimitedDocument built
	 * with 64. Both fonts are 11-point in one family: bold for captions and buttons, plain for
	 * entry fields.
	 */
	public SMTPConfClient()
	{
		this.serverPanel = new JPanel();
		this.header1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		this.header2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		this.header3Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                this.headersPanel = new JPanel(new GridLayout(3,1));
                this.entryPanel = new JPanel();
                this.buttonPanel = new JPanel();
                this.authPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                this.authInputPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 2));
                this.authSpacerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                this.loginLabel = new JLabel();
                this.passwordLabel = new JLabel();
                this.loginField = new JTextField (new LimitedDocument(64), "", 10);
                this.passwordField = new JPasswordField (new LimitedDocument(64), "", 10);

                this.cardLayout = new CardLayout();
                this.cardPanel = new JPanel();
                this.saveButton = new JButton();
                this.cancelButton = new JButton();
                this.deleteButton = new JButton();
		this.spacerLabel = new JLabel("        ");
                this.savedOkButton = new JButton();
                this.iperrorOkButton = new JButton();
                this.passerrorOkButton = new JButton();
                this.savedLabel = new JLabel();
                this.errorLabel = new JLabel();
                this.iperrorPanel = new JPanel();
                this.iperrorGrid = new JPanel();
                this.iperrorLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                this.iperrorButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

                this.portErrorPanel = new JPanel();
                this.portErrorGrid = new JPanel();
                this.portErrorLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                this.portErrorButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

                this.iperrorTryAgainButton = new JButton();
                this.portTryAgainButton= new JButton();
                this.ipErrorLabel= new JLabel();
                this.portErrorLabel= new JLabel();

                this.savedPanel = new JPanel();
                this.savedGrid = new JPanel();
                this.savedLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                this.savedButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

                this.noconfPanel = new JPanel();
                this.noconfGrid = new JPanel();
                this.noconfLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                this.noconfButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                this.youSureLabel = new JLabel();
                this.yesButton = new JButton();
                this.noconfCancelButton = new JButton();

                this.errorPanel = new JPanel();
                this.errorGrid = new JPanel();
                this.errorLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                this.errorButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                this.errorTryAgainButton = new JButton();

                this.saveErrorPanel = new JPanel();
                this.saveErrorGrid = new JPanel();
                this.saveErrorLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                this.saveErrorButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                this.saveErrorButton= new JButton();
                this.saveErrorLabel = new JLabel("");

                this.disablePanel = new JPanel();
                this.disableGrid = new JPanel();
                this.disableLabelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                this.disableButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                this.disableTryAgainButton= new JButton();
                this.disableLabel= new JLabel();

                this.boldFont = new Font("Arial Unicode MS", Font.BOLD,11);
                this.plainFont = new Font("Arial Unicode MS", Font.PLAIN,11);

	}

	
	/**
	 * Builds the whole UI and then loads the stored configuration. If the document base is
	 * missing, it logs and returns before anything is laid out, which leaves an empty applet. A
	 * missing parameter gives getParameter null, so the label or button shows no text; the port,
	 * login and password captions instead concatenate their indent with it and show the word null.
	 */
	public final void init()
	{

		if (getDocumentBase() == null) {
			System.out.println( "Failed reading DocumentBase");
			return;
		}

		// get the server host, default to the code base host
		host = getParameter( "HOST");
		if (host == null)
			host = getCodeBase().getHost();

		// The same cancel text labels both the main Cancel and the delete dialog's Cancel, and
		// try_again labels every retry button.
		okText= getParameter( "ok");
		enableText= getParameter( "enable");
		fromLabelText= getParameter( "from");
		toLabelText= getParameter( "to");
		deleteConfText= getParameter("del_conf");
		this.deleteButton.setText(deleteConfText);
		yesText= getParameter("yes");
		this.yesButton.setText(yesText);
		this.noconfCancelButton.setText(getParameter("cancel"));
		youSureText= getParameter("you_sure");
		this.youSureLabel.setText(youSureText);
		subjectLabelText= getParameter( "subject");
		mailSyntaxMsg= getParameter("mail_syntax");
                fromStringMsg= getParameter("fromstring");
                fromToStringMsg= getParameter("fromtostr");
		tryAgainText= getParameter("try_again");
                
                serverConfTitle= getParameter( "server_conf");
                passwordAuthTitle= getParameter( "passw_aut");
                headerTitle=  getParameter( "mail_header");
		this.saveButton.setText(getParameter("save"));
		this.cancelButton.setText(getParameter("cancel"));
		this.ipLabel.setText(getParameter( "iplabel"));
		// Leading spaces set the port, login and password captions apart from the field before
		// them in the same flow row.
		this.portLabel.setText("      "+getParameter( "port"));
		this.loginLabel.setText("      "+ getParameter( "login"));
		this.passwordLabel.setText("      "+ getParameter( "pass"));
		// The checkbox is only created here because its caption comes from a parameter. The
		// listener below is attached to this instance, so replacing the box later would lose that
		// listener.
		this.authCheckBox = new JCheckBox(enableText);
		this.savedLabel.setText(getParameter("saved_succes"));
		this.savedOkButton.setText(okText);
		this.saveErrorButton.setText(okText);
		this.iperrorOkButton.setText(tryAgainText);
		this.iperrorTryAgainButton.setText(tryAgainText);
		this.portTryAgainButton.setText(tryAgainText);
		this.passerrorOkButton.setText(tryAgainText);
		this.errorTryAgainButton.setText(tryAgainText);
		this.ipErrorLabel.setText(getParameter("msg1"));
		portErrorLabel.setText(getParameter("msg2"));
		disableTryAgainButton.setText(tryAgainText);
		errorTryAgainButton.setText(tryAgainText);
		disableLabel.setText(getParameter("disable"));

		header1FromLabel.setText(fromLabelText);
		header2FromLabel.setText(fromLabelText);
		header3FromLabel.setText(fromLabelText);
		header1ToLabel.setText(toLabelText);
		header2ToLabel.setText(toLabelText);
		header3ToLabel.setText(toLabelText);
		header1SubjectLabel.setText( subjectLabelText);
		header2SubjectLabel.setText( subjectLabelText);
		header3SubjectLabel.setText( subjectLabelText);
                
                // Entry fields get the plain font, and captions and buttons get the bold one;
                // passwordField keeps its default font.
                this.ipField.setFont(plainFont);
                this.portField.setFont(plainFont);
                this.loginField.setFont(plainFont);
                this.header1SenderField.setFont(plainFont);
                this.header2SenderField.setFont(plainFont);
                this.header3SenderField.setFont(plainFont);
                this.header1RecipientsField.setFont(plainFont);
                this.header2RecipientsField.setFont(plainFont);
                this.header3RecipientsField.setFont(plainFont);
                this.header1SubjectField.setFont(plainFont);
                this.header2SubjectField.setFont(plainFont);
                this.header3SubjectField.setFont(plainFont);


                //Buttons on the frame
                this.saveButton.setFont(boldFont);
                this.cancelButton.setFont(boldFont);
                this.deleteButton.setFont(boldFont);

                //Set text labels properties
                this.ipLabel.setFont(boldFont);
                this.portLabel.setFont(boldFont);
                this.loginLabel.setFont(boldFont);
                this.passwordLabel.setFont(boldFont);
                this.authCheckBox.setFont(boldFont);
                this.savedLabel.setFont(boldFont);
                this.savedOkButton.setFont(boldFont);
                this.saveErrorButton.setFont(boldFont);
                this.iperrorOkButton.setFont(boldFont);
                this.iperrorTryAgainButton.setFont(boldFont);
                this.portTryAgainButton.setFont(boldFont);
                this.passerrorOkButton.setFont(boldFont);
                this.errorTryAgainButton.setFont(boldFont);
                this.ipErrorLabel.setFont(boldFont);
                this.portErrorLabel.setFont(boldFont);
                this.disableTryAgainButton.setFont(boldFont);
                this.errorTryAgainButton.setFont(boldFont);
                this.disableLabel.setFont(boldFont);
                
                this.header1FromLabel.setFont(boldFont);
                this.header2FromLabel.setFont(boldFont);
                this.header3FromLabel.setFont(boldFont);
                this.header1ToLabel.setFont(boldFont);
                this.header2ToLabel.setFont(boldFont);
                this.header3ToLabel.setFont(boldFont);
                this.header1SubjectLabel.setFont(boldFont);
                this.header2SubjectLabel.setFont(boldFont);
                this.header3SubjectLabel.setFont(boldFont);

                // colorAlt is used for every border and as the background of read-only login and
                // password fields; loadConfig repeats the same RGB value when it greys them out.
                background = new Color(255,255,204);
                Color colorAlt = new Color (207,207,207);
                getContentPane().setBackground(background);
                getContentPane().setForeground(Color.black);
                cardPanel.setBorder(new LineBorder(colorAlt, 2));
                
                //Add Fields to the Main Frame 
		getContentPane().setLayout(new BorderLayout());

                ipPortRow.add(ipLabel);
                ipPortRow.add(ipField);
                ipPortRow.add(portLabel);
                ipPortRow.add(portField);
                ipPortRow.setBackground(background);
                // Titled borders take their text from the server_conf and passw_aut parameters.
                serverPanel.setBorder(new TitledBorder(new LineBorder(colorAlt, 2),serverConfTitle,  TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, boldFont, Color.BLACK));
                authPanel.setBorder(new TitledBorder(new LineBorder(colorAlt, 2),passwordAuthTitle,  TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, boldFont, Color.BLACK));
                
                serverPanel.setLayout(new BorderLayout());

		authPanel.setBackground(background);
		authSpacerPanel.setBackground(background);
		authInputPanel.setBackground(background);
		authInputPanel.add(authCheckBox);

		// Ticking the box makes login and password editable on a white background; unticking makes
		// them read-only on the grey background and shows the entry card. Only look and
		// editability change: the texts stay in the fields and Save still sends them, with
		// authFlag 0 or 1 sent beside them.
		authCheckBox.addActionListener (new ActionListener() {
                    public void actionPerformed( ActionEvent event) {
                        System.out.println("Password enable/disenable");
                  	if( authCheckBox.isSelected() == true) {
                            loginField.setEditable(true);
                            passwordField.setEditable(true);
                            loginField.setBackground(Color.white);
                            passwordField.setBackground(Color.white);
  	  		}
                        else { 
                            loginField.setEditable(false);
                            passwordField.setEditable(false);
                            loginField.setBackground(colorAlt);
                            passwordField.setBackground(colorAlt);
                            showCard("entry");
  	  		}
  		}
		});
		authInputPanel.add(loginLabel);
		authInputPanel.add(loginField);
		authInputPanel.add(passwordLabel);
		authInputPanel.add(passwordField);
		authPanel.add(authInputPanel);
		authPanel.add(authSpacerPanel);
		serverPanel.add(ipPortRow,"North");
		serverPanel.add(authPanel, "Center");

		serverPanel.setBackground(background);
		authCheckBox.setBackground(background);

                // Each caption and field sits in its own left-aligned flow panel, so it keeps its
                // preferred width instead of being stretched to the grid cell.
                header1FromLabelPanel.add(header1FromLabel);
                header1ToLabelPanel.add(header1ToLabel);
                header1SubjectLabelPanel.add(header1SubjectLabel);
                header1FromFieldPanel.add(header1SenderField);
                header1ToFieldPanel.add(header1RecipientsField);
                header1SubjectFieldPanel.add(header1SubjectField);

                header2FromLabelPanel.add(header2FromLabel);
                header2ToLabelPanel.add(header2ToLabel);
                header2SubjectLabelPanel.add(header2SubjectLabel);
                header2FromFieldPanel.add(header2SenderField);
                header2ToFieldPanel.add(header2RecipientsField);
                header2SubjectFieldPanel.add(header2SubjectField);

                header3FromLabelPanel.add(header3FromLabel);
                header3ToLabelPanel.add(header3ToLabel);
                header3SubjectLabelPanel.add(header3SubjectLabel);
                header3FromFieldPanel.add(header3SenderField);
                header3ToFieldPanel.add(header3RecipientsField);
                header3SubjectFieldPanel.add(header3SubjectField);

                header1LabelGrid.add(header1FromLabelPanel);
                header1LabelGrid.add(header1ToLabelPanel);
                header1LabelGrid.add(header1SubjectLabelPanel);

                header1FieldGrid.add(header1FromFieldPanel);
                header1FieldGrid.add(header1ToFieldPanel);
                header1FieldGrid.add(header1SubjectFieldPanel);

                header2LabelGrid.add(header2FromLabelPanel);
                header2LabelGrid.add(header2ToLabelPanel);
                header2LabelGrid.add(header2SubjectLabelPanel);

                header2FieldGrid.add(header2FromFieldPanel);
                header2FieldGrid.add(header2ToFieldPanel);
                header2FieldGrid.add(header2SubjectFieldPanel);

                header3LabelGrid.add(header3FromLabelPanel);
                header3LabelGrid.add(header3ToLabelPanel);
                header3LabelGrid.add(header3SubjectLabelPanel);

                header3FieldGrid.add(header3FromFieldPanel);
                header3FieldGrid.add(header3ToFieldPanel);
                header3FieldGrid.add(header3SubjectFieldPanel);

                // Each header box appends 1, 2 or 3 to the mail_header title; the save handler
                // builds its error prefix from the same title and number.
                header1Panel.setBorder(new TitledBorder(new LineBorder(colorAlt, 2),headerTitle + " 1",  TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, boldFont, Color.BLACK));
                header2Panel.setBorder(new TitledBorder(new LineBorder(colorAlt, 2),headerTitle + " 2",  TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, boldFont, Color.BLACK));
                header3Panel.setBorder(new TitledBorder(new LineBorder(colorAlt, 2),headerTitle + " 3",  TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, boldFont, Color.BLACK));

                header1Panel.setBackground (background);
                header2Panel.setBackground (background);
                header3Panel.setBackground (background);
                header1FromLabelPanel.setBackground(background);
                header1ToLabelPanel.setBackground(background);
                header1SubjectLabelPanel.setBackground(background);
                header1FromFieldPanel.setBackground(background);
                header1ToFieldPanel.setBackground(background);
                header1SubjectFieldPanel.setBackground(background);
                header2FromLabelPanel.setBackground(background);
                header2ToLabelPanel.setBackground(background);
                header2SubjectLabelPanel.setBackground(background);
                header2FromFieldPanel.setBackground(background);
                header2ToFieldPanel.setBackground(background);
                header2SubjectFieldPanel.setBackground(background);
                header3FromLabelPanel.setBackground(background);
                header3ToLabelPanel.setBackground(background);
                header3SubjectLabelPanel.setBackground(background);
                header3FromFieldPanel.setBackground(background);
                header3ToFieldPanel.setBackground(background);
                header3SubjectFieldPanel.setBackground(background);
                // The label grid and the field grid sit side by side in each header box, so row k
                // of one lines up with row k of the other: From, To, Subject.
                header1Panel.add(header1LabelGrid);
                header1Panel.add(header1FieldGrid);
                header2Panel.add(header2LabelGrid);
                header2Panel.add(header2FieldGrid);
                header3Panel.add(header3LabelGrid);
                header3Panel.add(header3FieldGrid);

                // The entry card stacks the server box (North), the three header boxes (Center)
                // and the button row (South).
                entryPanel.setLayout(new BorderLayout());
                entryPanel.setBackground(background);
                headersPanel.add(header1Panel);
                headersPanel.add(header2Panel);
                headersPanel.add(header3Panel);

                buttonPanel.add(saveButton);
		// Save runs in this order: snapshot, validate, pack, send. The snapshot comes first, so
		// any Try Again after a failure restores exactly what was typed, even when validation
		// rejects it.
		saveButton.addActionListener (new ActionListener() {
                    public void actionPerformed( ActionEvent event) {
                    
			// Snapshot of the address, port and credentials; getText on the password field returns
			// the typed characters as a String.
			setIpValue( SMTPConfClient.this, getIpField(SMTPConfClient.this).getText());
			setPortValue( SMTPConfClient.this, getPortField(SMTPConfClient.this).getText());
			setLoginValue( SMTPConfClient.this, getLoginField(SMTPConfClient.this).getText());
			setPasswordValue( SMTPConfClient.this, getPasswordField(SMTPConfClient.this).getText());
			
			// authFlag mirrors the checkbox as 1 or 0; it is sent to the server and also sets the
			// checkbox when the snapshot is restored.
			if( authCheckBox.isSelected() == true) 
				authFlag = 1;
			else
				authFlag = 0;
			// values of all headers
			setHeader1SenderValue( SMTPConfClient.this, getHeader1SenderField(SMTPConfClient.this).getText());
			setHeader2SenderValue( SMTPConfClient.this, getHeader2SenderField(SMTPConfClient.this).getText());
			setHeader3SenderValue( SMTPConfClient.this, getHeader3SenderField(SMTPConfClient.this).getText());
			// Only the recipients lists are trimmed, so a list of nothing but spaces counts as
			// empty in validateHeader. Senders and subjects keep surrounding spaces, and a sender
			// with a space fails isValidSenderName.
			setHeader1RecipientsValue( SMTPConfClient.this, getHeader1RecipientsField(SMTPConfClient.this).getText().trim());
			setHeader2RecipientsValue( SMTPConfClient.this, getHeader2RecipientsField(SMTPConfClient.this).getText().trim());
			setHeader3RecipientsValue( SMTPConfClient.this, getHeader3RecipientsField(SMTPConfClient.this).getText().trim());
			setHeader1SubjectValue( SMTPConfClient.this, getHeader1SubjectField(SMTPConfClient.this).getText());
			setHeader2SubjectValue( SMTPConfClient.this, getHeader2SubjectField(SMTPConfClient.this).getText());
			setHeader3SubjectValue( SMTPConfClient.this, getHeader3SubjectField(SMTPConfClient.this).getText());
			
                    	System.out.println ("save pressed");
                    	// saveSettings is filled in the positional order that loadConfig reads
                    	// back from smtp.getConf, minus getConf's leading lock state. The order is
                    	// address, port, authFlag, login, password, headerFlag, then sender,
                    	// recipients and subject for headers 1 to 3: 15 elements in all.
                    	Vector saveSettings = new Vector();
                   
                    	// The address is checked before the port, so a form with both wrong shows
                    	// the iperror card. Each check returns early, so nothing is sent until
                    	// every check passes.
                    	if (!isValidIp(getIpValue(SMTPConfClient.this)))
                    	{
                            showCard("iperror");
                            return;
                    	}
                    	if(!isValidPort(getPortValue(SMTPConfClient.this)))
                    	{
                            showCard("port");
                            return;
                    	}
                    	long ip = ipToLong(getIpValue(SMTPConfClient.this));
                    	int port = Integer.parseInt(getPortValue(SMTPConfClient.this));
			saveSettings.addElement(new Integer((int)ip));
			saveSettings.addElement(new Integer(port));

                	// if authCheckBox= true = 1 authFlag means Authentication Enabled 
	    		saveSettings.addElement(new Integer(authFlag));
                    	saveSettings.addElement(getLoginValue(SMTPConfClient.this));
                    	saveSettings.addElement(getPasswordValue(SMTPConfClient.this));

                    	// headerFlag adds 1, 2 or 4 when the sender of header 1, 2 or 3 is
                    	// non-empty; senders only in headers 1 and 3 give 1 + 4 = 5. Only the
                    	// sender length counts here, and the recipients are checked by
                    	// validateHeader.
                    	int headerFlag = 0;
                    	if (getHeader1Sender(SMTPConfClient.this).length()>0) 
                        	headerFlag=headerFlag+1;
                     	if (getHeader2Sender(SMTPConfClient.this).length()>0) 
                        	headerFlag=headerFlag+2;
                    	if (getHeader3Sender(SMTPConfClient.this).length()>0) 
                        	headerFlag=headerFlag+4;
                    	System.out.println("Header:"+headerFlag);
                    	saveSettings.addElement(new Integer (headerFlag));
                    
                    	// Headers are validated in order, and each header's three values are
                    	// appended only after it passes. The first failing header stops the save,
                    	// and the message is the mail_header title, its number and errorText, for
                    	// example the title, then 2, then the mail_syntax text.
                    	if (!validateHeader(getHeader1Sender(SMTPConfClient.this), getHeader1Recipients(SMTPConfClient.this))) {
                            System.out.println("Error String is:"+getErrorText(SMTPConfClient.this));
                            getErrorLabel(SMTPConfClient.this).setText(getHeaderTitle(SMTPConfClient.this)+" 1:  "+getErrorText(SMTPConfClient.this));
                            showCard("error");
                            return;
                    	}
                    	saveSettings.addElement( getHeader1Sender(SMTPConfClient.this));
                        saveSettings.addElement( getHeader1Recipients(SMTPConfClient.this));
                        saveSettings.addElement( getHeader1Subject(SMTPConfClient.this));
                        if (!validateHeader(getHeader2Sender(SMTPConfClient.this), getHeader2Recipients(SMTPConfClient.this))) {
                            System.out.println("Error String is:"+getErrorText(SMTPConfClient.this));
                            getErrorLabel(SMTPConfClient.this).setText(getHeaderTitle(SMTPConfClient.this)+" 2:  "+getErrorText(SMTPConfClient.this));
                            showCard("error");
                            return;
                        }
                        saveSettings.addElement( getHeader2Sender(SMTPConfClient.this));
                        saveSettings.addElement( getHeader2Recipients(SMTPConfClient.this));
                        saveSettings.addElement( getHeader2Subject(SMTPConfClient.this));
                        if (!validateHeader(getHeader3Sender(SMTPConfClient.this), getHeader3Recipients(SMTPConfClient.this))) {
                            System.out.println("Error String is:"+getErrorText(SMTPConfClient.this));
                            getErrorLabel(SMTPConfClient.this).setText(getHeaderTitle(SMTPConfClient.this)+" 3:  "+getErrorText(SMTPConfClient.this));
                            showCard("error");
                            return;
                        }
                        saveSettings.addElement( getHeader3Sender(SMTPConfClient.this));
                        saveSettings.addElement( getHeader3Recipients(SMTPConfClient.this));
                        saveSettings.addElement( getHeader3Subject(SMTPConfClient.this));

                        // hide the password when logging the settings
                        Vector loggedSettings = (Vector) saveSettings.clone();
                        // Index 4 is the password, after address, port, authFlag and login. The
                        // clone is a separate Vector, so replacing this slot leaves saveSettings
                        // unchanged for sending.
                        loggedSettings.setElementAt("****", 4);
			
	 			System.out.println("smtp configuration ...");
                    		try {

						System.out.println("zack1 ...");
						System.out.println("Saving these values:"+loggedSettings);
						
						// A new client is built for each save from the URL stored by the last
						// server fetch in loadConfig.
						XmlRpcClient server = new XmlRpcClient(getServerUrl());
						
						System.out.println("zack1 ...");
	    					
						// The result is cast to Integer. Zero counts as success and falls through
						// to the saved card; any other value is shown on the saveerror card. A
						// result of another type fails the cast and lands in the generic catch
						// below.
						Object result = server.execute( "smtp.saveConf", saveSettings);
					System.out.println("zack3 ...");
	    					int errno = ((Integer) result).intValue();
                					if( errno == 0) {
								System.out.println ("save successfull");
                    					}
                    					else {
                    						getSaveErrorLabel(SMTPConfClient.this).setText("JavaClient: smtp.saveConf failed, error #" + errno);
                    						showCard("saveerror");
                    						return;
                    					}
                    		}
                    		catch (XmlRpcException fault) {
						// XmlRpcException is caught before Exception, so its code can go into the
						// message; both paths show the saveerror card, whose OK button restores
						// the snapshot.
						System.err.println ("JavaClient: XML-RPC Fault #"+
                            					Integer.toString (fault.code) + ": "+fault.toString ());
                        			getSaveErrorLabel(SMTPConfClient.this).setText("JavaClient: XML-RPC Fault #" + Integer.toString(fault.code) + ": " + fault.toString());
                        			showCard("saveerror");
                        			return;
                    		}
                    		catch (Exception e) {
					System.err.println ("JavaClient: "+ e.toString ());
                    				getSaveErrorLabel(SMTPConfClient.this).setText( "JavaClient: "+ e.toString ());
                        			showCard("saveerror");
                        			return;
                    		}
                        
                    	System.out.println (loggedSettings.toString());
                        // Only a zero result reaches this point; OK on the saved card then reloads
                        // everything from the server.
                        showCard("saved");

		}
		});
		buttonPanel.add(cancelButton);
		// Cancel discards unsaved edits by reloading from the server; restoring is not set, so the
		// snapshot is ignored.
		cancelButton.addActionListener (new ActionListener() {
                    public void actionPerformed( ActionEvent event) {
                        System.out.println( "Cancel pressed");
                        loadConfig();
                    }
		});
		buttonPanel.add(spacerLabel);
                buttonPanel.add(deleteButton);
		// Delete only asks for confirmation; the yes button on the noconf card does the work.
		deleteButton.addActionListener (new ActionListener() {
                    public void actionPerformed( ActionEvent event) {
                        showCard("noconf");
                    }
		});
                System.out.println("test 4:");
                buttonPanel.setBackground(background);

		entryPanel.add(serverPanel,"North");
                entryPanel.add(headersPanel,"Center");
                entryPanel.add(buttonPanel,"South");

                // Each message card is a bordered BorderLayout panel with a two-row grid in its
                // South slot: the message on top, the button row below. The same pattern repeats
                // for the error, noconf, saveerror, iperror, port and disable cards.
                savedPanel.setBorder( new LineBorder(colorAlt, 2));
                savedPanel.setLayout(new BorderLayout(50,50));
                savedPanel.setBackground(background);
                savedPanel.setSize(100,100);
                savedGrid.setBackground(background);
                savedLabelPanel.setBackground(background);
                savedButtonPanel.setBackground(background);
                savedGrid.setLayout(new GridLayout(2,1));
                savedLabelPanel.add(savedLabel);
                savedButtonPanel.add(savedOkButton);
                System.out.println("test 5:");

		// OK after a successful save reloads from the server, so the form shows what smtp.getConf
		// now returns.
		savedOkButton.addActionListener (new ActionListener() {
                    public void actionPerformed( ActionEvent event) {
                        System.out.println( "Saved pressed");
                        loadConfig();
                    }
		});
                savedGrid.add(savedLabelPanel);
                savedGrid.add(savedButtonPanel);
                savedPanel.add(savedGrid,"South");

                errorPanel.setBorder( new LineBorder(colorAlt, 2));
                errorPanel.setLayout(new BorderLayout(50,50));
                errorPanel.setBackground(background);
                errorGrid.setBackground(background);
                errorLabelPanel.setBackground(background);
                errorButtonPanel.setBackground(background);
                errorGrid.setLayout(new GridLayout(2,1));
                errorLabelPanel.add(errorLabel);
                errorButtonPanel.add(errorTryAgainButton);

		// Sets restoring before calling loadConfig, so the form comes back with the snapshot from
		// the last Save. The order matters because loadConfig checks the flag first. This card
		// also appears when the server fetch fails, and the same button then restores the snapshot
		// as well.
		errorTryAgainButton.addActionListener (new ActionListener() {
                    public void actionPerformed( ActionEvent event) {
                        System.out.println( "Try again pressed(error)");
                        setRestoring(SMTPConfClient.this, true);
                        loadConfig();
                    }
		});
                errorGrid.add(errorLabelPanel);
                errorGrid.add(errorButtonPanel);
                errorPanel.add(errorGrid,"South");

                noconfPanel.setBorder( new LineBorder(colorAlt, 2));
                noconfPanel.setLayout(new BorderLayout(50,50));
                noconfPanel.setBackground(background);
                noconfPanel.setSize(100,100);
                noconfGrid.setBackground(background);
                noconfLabelPanel.setBackground(background);
                noconfButtonPanel.setBackground(background);
                noconfGrid.setLayout(new GridLayout(2,1));
                noconfLabelPanel.add(youSureLabel);
                noconfButtonPanel.add(yesButton);
                System.out.println("test 5:");

                // Sends a blank configuration in the same 15-slot layout as Save: address 0, port
                // 25, authentication 0, empty login and password, headerFlag 0 and nine empty
                // header strings. On success it reloads from the server instead of showing the
                // saved card.
                yesButton.addActionListener (new ActionListener() {
                public void actionPerformed( ActionEvent event) {

                    // send an empty default configuration
                    Vector saveSettings = new Vector();
                    saveSettings.addElement(new Integer(0));
                    saveSettings.addElement(new Integer(25));
                    saveSettings.addElement(new Integer(0));
                    saveSettings.addElement("");
                    saveSettings.addElement("");
                    saveSettings.addElement(new Integer(0));

                    // Nine slots: sender, recipients and subject for each of the three headers.
                    for(int i=0;i<9;i++)
                        saveSettings.addElement("");

                    System.out.println("smtp configuration ...");
                    try {
                        System.out.println("zack1 ...");
                        System.out.println("Saving these values:"+saveSettings);
						
                        XmlRpcClient server = new XmlRpcClient(getServerUrl());
						
                        System.out.println("zack1 ...");
	    		// Same result handling as Save: a non-zero Integer or any exception ends on the
	    		// saveerror card.
	    		Object result = server.execute( "smtp.saveConf", saveSettings);
	    					System.out.println("zack3 ...");
                        int errno = ((Integer) result).intValue();
                        if( errno == 0) {
                            System.out.println ("save successfull");
                        }
                        else {
                            getSaveErrorLabel(SMTPConfClient.this).setText("JavaClient: smtp.saveConf failed, error #" + errno);
                            showCard("saveerror");
                            return;
                        }
                    }catch (XmlRpcException fault) {
                        System.err.println ("JavaClient: XML-RPC Fault #"+
	        			Integer.toString (fault.code) + ": "+fault.toString ());
                        getSaveErrorLabel(SMTPConfClient.this).setText("JavaClient: XML-RPC Fault #" + Integer.toString(fault.code) + ": " + fault.toString());
                        showCard("saveerror");
                        return;
                    }catch (Exception e) {
                        System.err.println ("JavaClient: "+ e.toString ());
                        getSaveErrorLabel(SMTPConfClient.this).setText( "JavaClient: "+ e.toString ());
                        showCard("saveerror");
                        return;
                    }
                    System.out.println (saveSettings.toString());
                    loadConfig();
                    }
		});
                noconfButtonPanel.add(noconfCancelButton);
		// Cancel in the delete dialog reloads from the server; nothing has been sent at that
		// point.
		noconfCancelButton.addActionListener (new ActionListener() {
                    public void actionPerformed( ActionEvent event) {
                        System.out.println( "Default pressed");
                        loadConfig();
                    }
		});
                noconfGrid.add(noconfLabelPanel);
                noconfGrid.add(noconfButtonPanel);
                noconfPanel.add(noconfGrid,"South");


                System.out.println("test 6.1:");
                saveErrorPanel.setBorder( new LineBorder(colorAlt, 2));
                saveErrorPanel.setLayout(new BorderLayout(50,50));
                saveErrorPanel.setBackground(background);
                saveErrorPanel.setSize(100,100);
                saveErrorGrid.setBackground(background);
                saveErrorLabelPanel.setBackground(background);
                saveErrorButtonPanel.setBackground(background);
                saveErrorGrid.setLayout(new GridLayout(2,1));
                saveErrorLabelPanel.add(saveErrorLabel);
                saveErrorButtonPanel.add(saveErrorButton);
                System.out.println("test 5:");

		// OK on the saveerror card restores the snapshot, so after a failed send the input is
		// still there for another attempt.
		saveErrorButton.addActionListener (new ActionListener() {
                    public void actionPerformed( ActionEvent event) {
                        System.out.println( "Save Error pressed");
                        setRestoring(SMTPConfClient.this, true);
                        loadConfig();
                    }
		});
                saveErrorGrid.add(saveErrorLabelPanel);
                saveErrorGrid.add(saveErrorButtonPanel);
                saveErrorPanel.add(saveErrorGrid,"South");


                iperrorPanel.setBorder( new LineBorder(colorAlt, 2));
                iperrorPanel.setLayout(new BorderLayout(50,50));
                iperrorPanel.setBackground(background);
                iperrorGrid.setBackground(background);
                iperrorLabelPanel.setBackground(background);
                iperrorButtonPanel.setBackground(background);
                iperrorGrid.setLayout(new GridLayout(2,1));
                iperrorLabelPanel.add(ipErrorLabel);
                iperrorButtonPanel.add(iperrorTryAgainButton);
		// Same restore-then-reload step as the other retry buttons, so the rejected address is
		// shown again for correction.
		iperrorTryAgainButton.addActionListener (new ActionListener() {
                    public void actionPerformed( ActionEvent event) {
                        System.out.println( "Try again pressed(wrong ip)");
                        setRestoring(SMTPConfClient.this, true);
                        loadConfig();
                    }
		});
                iperrorGrid.add(iperrorLabelPanel);
                iperrorGrid.add(iperrorButtonPanel);
                iperrorPanel.add(iperrorGrid,"South");

                portErrorPanel.setBorder( new LineBorder(colorAlt, 2));
                portErrorPanel.setLayout(new BorderLayout(50,50));
                portErrorPanel.setBackground(background);
                portErrorGrid.setBackground(background);
                portErrorLabelPanel.setBackground(background);
                portErrorButtonPanel.setBackground(background);
                portErrorGrid.setLayout(new GridLayout(2,1));
                portErrorLabelPanel.add(portErrorLabel);
                portErrorButtonPanel.add(portTryAgainButton);
		// Same restore step as the address retry, used when isValidPort rejected the port text.
		portTryAgainButton.addActionListener (new ActionListener() {
                    public void actionPerformed( ActionEvent event) {
                        System.out.println( "Try again pressed(wrong ip)");
                        setRestoring(SMTPConfClient.this, true);
                        loadConfig();
                    }
		});
                portErrorGrid.add(portErrorLabelPanel);
                portErrorGrid.add(portErrorButtonPanel);
                portErrorPanel.add(portErrorGrid,"South");

                disablePanel.setBorder( new LineBorder(colorAlt, 2));
                disablePanel.setLayout(new BorderLayout(50,50));
                disablePanel.setBackground(background);
                disableGrid.setBackground(background);
                disableLabelPanel.setBackground(background);
                disableButtonPanel.setBackground(background);
                disableGrid.setLayout(new GridLayout(2,1));
                disableLabelPanel.add(disableLabel);
                disableButtonPanel.add(disableTryAgainButton);
		// Does not set restoring, so it asks the server again; the card stays up while
		// smtp.getConf keeps returning lock state 0.
		disableTryAgainButton.addActionListener (new ActionListener() {
                    public void actionPerformed( ActionEvent event) {
                        System.out.println( "Try again pressed");
                        loadConfig();
                    }
		});
                disableGrid.add(disableLabelPanel);
                disableGrid.add(disableButtonPanel);
                disablePanel.add(disableGrid,"South");

                // These names are the strings passed to showCard; CardLayout.show does nothing for
                // a name that was not added here.
                cardPanel.setLayout(cardLayout);
		cardPanel.add( "entry", entryPanel);
                cardPanel.add( "saved", savedPanel);
                cardPanel.add( "iperror", iperrorPanel);
                cardPanel.add( "saveerror", saveErrorPanel);
                cardPanel.add( "error", errorPanel);
                cardPanel.add( "noconf", noconfPanel);
                cardPanel.add( "port", portErrorPanel);
                cardPanel.add( "disable", disablePanel);
                System.out.println("test 9:");

		// cardPanel fills the content pane, and entry, the first card added, stays visible until
		// showCard switches.
		getContentPane().add("Center", cardPanel);
                System.out.println("test 10:");

		// Called last, once every card exists, because loadConfig may switch to any of them at
		// once.
		loadConfig();
	}

	/**
	 * Shows the named card and, for the saved, iperror, disable, error and noconf cards, moves
	 * keyboard focus to that card's button. The entry, saveerror and port cards get no focus
	 * change.
	 */
	public final void showCard( String name)
        {
            cardLayout.show(cardPanel, name);
            if (name.equals("saved"))
                this.savedOkButton.requestFocus();
            else if (name.equals("iperror"))
                this.iperrorTryAgainButton.requestFocus();
            else if (name.equals("passerror"))
                this.passerrorOkButton.requestFocus();
            else if (name.equals("disable"))
                this.disableTryAgainButton.requestFocus();
            else if (name.equals("error"))
                this.errorTryAgainButton.requestFocus();
            else if (name.equals("noconf"))
                this.noconfCancelButton.requestFocus();
        }

	/**
	 * Either restores the snapshot, when restoring is set, or calls smtp.getConf and fills the
	 * form. Lock state 0 shows the disable card and stops; 1 fills the form read-only; any other
	 * value makes it editable. Any exception, including a short or mistyped reply, shows the error
	 * card with its text.
	 */
	public final void loadConfig(){

            // Restore path with no network call: the fields get the values from the last Save, the
            // checkbox follows authFlag, and the flag is cleared so the next call goes to the
            // server. setSelected does not fire the checkbox's ActionListener, so login and
            // password editability stays as it was.
            if( restoring == true) {
                this.ipField.setText(ipValue);
                this.portField.setText(portValue);
                this.loginField.setText(loginValue);
                this.passwordField.setText(passwordValue);
                this.header1SenderField.setText(header1SenderValue);
                this.header2SenderField.setText(header2SenderValue);
                this.header3SenderField.setText(header3SenderValue);
                this.header1SubjectField.setText(header1SubjectValue);
                this.header2SubjectField.setText(header2SubjectValue);
                this.header3SubjectField.setText(header3SubjectValue);
                this.header1RecipientsField.setText(header1RecipientsValue);
                this.header2RecipientsField.setText(header2RecipientsValue);
                this.header3RecipientsField.setText(header3RecipientsValue);
                if (authFlag == 1)
                    this.authCheckBox.setSelected(true);
                else
                    this.authCheckBox.setSelected(false);
                showCard( "entry");
                this.restoring = false; 
                return;
            }	
            System.out.println("test 11:");
            // The endpoint is rebuilt from host on every server fetch; the save handlers reuse it
            // through getServerUrl.
            serverUrl = "http://"+ host + "/unsecure/embedded/xmlrpc";

            try {
                // The empty Vector is the parameter list, so smtp.getConf is called with no
                // arguments, and its reply is cast to a Vector read in order below.
                Vector result = new Vector();
                XmlRpcClient server = new  XmlRpcClient(getServerUrl());
                result = (Vector) server.execute( "smtp.getConf", result);

                Enumeration e = result.elements();

                // the first is lock state
                this.lockState = Integer.parseInt (e.nextElement ().toString ());
                System.out.println("test 12:");
                
                // Lock state 0: only the disable card is shown and the rest of the reply is not
                // read, so the fields keep whatever they held before.
                if (this.lockState == 0) {
                    this.showCard( "disable");
                    return;
                }
                else if (this.lockState == 1) {
                    // Lock state 1: buttons and checkbox disabled, header fields disabled, address
                    // and credentials read-only; the values are still filled in below so they can
                    // be seen.
                    this.saveButton.setEnabled(false);
                    this.cancelButton.setEnabled(false);
                    this.deleteButton.setEnabled(false);
                    this.ipField.setEditable(false);
                    this.loginField.setEditable(false);
                    this.passwordField.setEditable(false);
                    this.authCheckBox.setEnabled(false);
                    this.header1SenderField.setEnabled(false);
                    this.header2SenderField.setEnabled(false);
                    this.header3SenderField.setEnabled(false);
                    this.header1RecipientsField.setEnabled(false);
                    this.header2RecipientsField.setEnabled(false);
                    this.header3RecipientsField.setEnabled(false);
                    this.header1SubjectField.setEnabled(false);
                    this.header2SubjectField.setEnabled(false);
                    this.header3SubjectField.setEnabled(false);
                    this.authCheckBox.setEnabled(false);
                }
                else {
                    // Any other lock state: editable form, with login and password greyed,
                    // read-only and the box unticked until the reply's auth flag turns them back
                    // on below.
                    this.saveButton.setEnabled(true);
                    this.cancelButton.setEnabled(true);
                    this.deleteButton.setEnabled(true);
                    this.ipField.setEditable(true);
                    this.loginField.setEditable(false);
                    this.passwordField.setEditable(false);
                    this.loginField.setBackground(new Color (207,207,207));
                    this.passwordField.setBackground(new Color (207,207,207));
                    this.authCheckBox.setEnabled(true);
                    this.header1SenderField.setEnabled(true);
                    this.header2SenderField.setEnabled(true);
                    this.header3SenderField.setEnabled(true);
                    this.header1RecipientsField.setEnabled(true);
                    this.header2RecipientsField.setEnabled(true);
                    this.header3RecipientsField.setEnabled(true);
                    this.header1SubjectField.setEnabled(true);
                    this.header2SubjectField.setEnabled(true);
                    this.header3SubjectField.setEnabled(true);
                    this.authCheckBox.setEnabled(true);
                    this.authCheckBox.setSelected(false);
                }
                System.out.println("test 13:");

		// The address arrives as a signed int, and longToIp maps it back to dotted form, for
		// example -1062732287 to 192.168.14.1.
		ipText=longToIp (Integer.parseInt (e.nextElement().toString ()));
		this.ipField.setText(ipText);
		portText= e.nextElement().toString ();
		this.portField.setText(portText);
                // the next element is the authentication enable flag
                authEnabled = Integer.parseInt( e.nextElement().toString());
                // Flag 1 ticks the box and gives the credentials a white background; they become
                // editable only when the lock state is not 1.
                if (authEnabled == 1) {
                this.authCheckBox.setSelected(true);
                this.loginField.setBackground (Color.white);
                this.passwordField.setBackground (Color.white);
                this.loginField.setEditable(this.lockState != 1);
                this.passwordField.setEditable(this.lockState != 1);
                }
                loginText = e.nextElement().toString ();
                this.loginField.setText(loginText);
                passwordText= e.nextElement().toString ();
                this.passwordField.setText(passwordText);
                // header flag, not used here
                Integer.parseInt( e.nextElement().toString());

                // Headers arrive as sender, recipients and subject for header 1, then 2, then 3,
                // the same order that Save sends them.
                this.header1SenderField.setText(e.nextElement().toString ());
                this.header1RecipientsField.setText(e.nextElement().toString ());
                this.header1SubjectField.setText(e.nextElement().toString ());
                this.header2SenderField.setText(e.nextElement().toString ());
                this.header2RecipientsField.setText(e.nextElement().toString ());
                this.header2SubjectField.setText(e.nextElement().toString ());
                this.header3SenderField.setText(e.nextElement().toString ());
                this.header3RecipientsField.setText(e.nextElement().toString ());
                this.header3SubjectField.setText( e.nextElement().toString ());

                System.out.println ("get successfull");
                showCard( "entry");

           }
           catch( XmlRpcException fault) {
               // XmlRpcException messages include the code. Every other failure, such as a wrong
               // type in the reply or too few elements, goes to the generic handler. Both show the
               // error card, whose Try Again sets restoring.
               String errorMessage = "JavaClient: XML-RPC Fault #" +
               Integer.toString (fault.code) + ": " +
               fault.toString ();
               System.err.println (errorMessage);
               errorLabel.setText(errorMessage);
               showCard( "error");
           }
           catch( Exception e) {
                String errorMessage = "JavaClient: " + e.toString ();
                System.err.println (errorMessage);
                errorLabel.setText(errorMessage);
                showCard( "error");
           }

	}

    /**
     * Convert a long to an Ip address string.
     * @param ip the ip address to convert as a Long.
     * @return an IP address string like 192.168.14.1
    **/

    public static String longToIp(long ip)
    {
        // A negative input is an address whose first octet is 128 or more, carried as a signed
        // int. The arithmetic shift yields that octet minus 256, so adding 256 recovers it:
        // -1062732287 >> 24 is -64, and -64 + 256 = 192. Masking the lower three octets with 0xff
        // works for either sign.
        if (ip >> 24 < 0)
            return String.valueOf((ip >> 24) +256)+"."+
                    String.valueOf((ip >> 16) & 0xffL)+"."+
                    String.valueOf((ip >> 8) & 0xffL)+"."+
                    String.valueOf(ip & 0xffL);
        else
            return String.valueOf(ip >> 24)+"."+
                    String.valueOf((ip >> 16) & 0xffL)+"."+
                    String.valueOf((ip >> 8) & 0xffL)+"."+
                    String.valueOf(ip & 0xffL);
    }

    /**
    * Convert an IP to an long.
    * @param ip like 192.168.14.1
    * @return a Long containing the long representation of the IP.
    */
    
    public static long ipToLong(String ip)
    {
        StringTokenizer tokenizer;
        String hexIp = "";
        tokenizer = new StringTokenizer(ip, ".");
        while (tokenizer.hasMoreTokens()) {
            // A non-numeric octet throws NumberFormatException to the caller; the save handler
            // only calls this after isValidIp has passed.
            int i = Integer.parseInt(tokenizer.nextToken().trim());
            hexIp = hexIp.concat(Integer.toHexString(i).length() == 1 ? "0"+Integer.toHexString(i) :Integer.toHexString(i));
        }
        return Long.parseLong(hexIp, 16);
    }

    /**
    * Check whether a string is a usable IP address.
    *
    * @param tmpip IP to test
    * @return true if the IP is valid.
    */
    
    public static boolean isValidIp(String tmpip){
    
        if (tmpip.equals("127.0.0.1")) return false;
    
        StringTokenizer tokenizer;
        int i1,i2,i3,i4;
        
        // Counting dots first rejects 1.2.3.4.5. The tokenizer skips the empty part in 10..0.1, so
        // the fourth nextElement throws and the catch returns false.
        if (countChar(tmpip,'.')!=3) return false;
        tokenizer = new StringTokenizer(tmpip,".");
        
        try {
            i1 = Integer.parseInt(((String)tokenizer.nextElement()).trim());
            i2 = Integer.parseInt(((String)tokenizer.nextElement()).trim());
            i3 = Integer.parseInt(((String)tokenizer.nextElement()).trim());
            i4 = Integer.parseInt(((String)tokenizer.nextElement()).trim());
        } catch(Exception e) {
            return false;
        }
        
        if ((i1<0) || (i1>=224) || (i2<0) || (i2>255) || (i3<0) || (i3>255) || (i4<0) || (i4>=255))
            return false;
        return true;
    }

    /**
     * Counts exact occurrences of tmpChar and returns 0 for an empty string; it gives the dot
     * count in isValidIp and the single-@ rule in isValidEmail.
     */
    private static int countChar(String tmpStr, char tmpChar){
        
        int count = 0;
        for (int i = 0; i < tmpStr.length(); i++)
            if (tmpStr.charAt(i) == tmpChar)
                count++;
        return count;
    }

    /**
    * Check whether a string is a positive port number.
    *
    * @param tmpport a <code>String</code> value
    * @return a <code>boolean</code> value
    */
    
    public static boolean isValidPort(String tmpport){
        int port;
        
        try {
            // Integer.parseInt accepts no surrounding spaces, so " 25" fails here; null or
            // non-numeric text also lands in the catch.
            port = Integer.parseInt(tmpport);
        } catch(Exception e) {
            return false;
        }
        
        // Accepts 1 to 65535; 0, negatives and 65536 are refused.
        if ((port<=0) || (port>65535))
            return false;
        return true;
    }

    /**
     * Returns true when every character is one of - . @ _, a digit, a lowercase letter, or in the
     * range @ to Z, which covers the capitals. The first other character, such as a space, sets
     * errorText to fromStringMsg and returns false. An empty name passes, but validateHeader only
     * calls this for non-empty senders.
     */
    public final boolean isValidSenderName( String fromName)
    {
        for( int i=0; i<fromName.length(); i++)
        {
            char ch= fromName.charAt(i);
            if((ch=='-') || (ch=='.') || (ch=='@') || (ch == '_') || (ch > 47 && ch <58) || (ch > 96 && ch < 123) || (ch > 63 && ch < 91))
            {
                continue;
            }
            else
            {
                errorText=fromStringMsg;
                return false;
            }
        }
        return true;
    }  
    
    /**
     * Method to validate emails
     * @param senderField
     * 
     * @return: TRUE <-if validation is SUCCESSFUL 
     *           FALSE <- if validation FAILED
     * @param recipientsField
     */
 public final boolean validateHeader( String senderField, String recipientsField)
	{
	if (senderField.length() >= 1 && recipientsField.length() >=1) 
        {
        // && stops at the sender, so a bad sender's errorText is not overwritten by the recipient
        // checks.
        if (isValidSenderName(senderField) && validateRecipients(recipientsField) ) {
            return true;
          }
        else {
            return false;
            }
          }
        else if (senderField.length()==0 && recipientsField.length()==0)
                return true;   
        else
        {
            errorText=fromToStringMsg;
            return false;
        }
    }
    
   public final boolean validateRecipients( String recipientsField)
	{
	String mail = null;
	
	
	StringTokenizer st = new StringTokenizer (recipientsField, ",");
	
		while (st.hasMoreTokens()) {
			 mail = (String)st.nextElement();
			 String mail_trim = mail.trim();
			 System.out.println("one mail ");
			 if (!isValidEmail(mail_trim)) 
				 return false;
                         	 	
		}
		return true;
	}
    
     public final boolean isValidEmail(String email) 
    {
         try{
         
        StringTokenizer st = new StringTokenizer( email, "@");
	String first_part = null; // part before "@"
        String second_part = null; // part after "@"
        // For @b.com the tokenizer yields only b.com, so the second nextElement throws and the
        // catch below returns false.
        first_part = (String) st.nextElement();
	second_part = (String) st.nextElement();
	
        if (countChar(email, '@') == 1 && first_part.length() >= 1 && second_part.length() >= 3)
        {
        System.out.println("second part extension is"+second_part);
        char ch;
        for(int i=0;i<first_part.length();i++)  // first part of email
        {
            ch=first_part.charAt(i);
            if ((ch=='-') || (ch=='.') || (ch == '_') || (ch > 47 && ch <58) || (ch > 96 && ch < 123) || (ch > 63 && ch < 91))
                {
                    continue;
                }
            else
            {
                System.out.println("Email(first part) is Not alphanumeric or '.' or '_' ");
                errorText=mailSyntaxMsg;
                return false;
            }
        }
                
        for(int i=0;i<second_part.length();i++)  // second part of email
        {
            ch=second_part.charAt(i);
            if ((ch=='-') || (ch=='.') || (ch == '_') || (ch > 47 && ch <58) || (ch > 96 && ch < 123) || (ch > 63 && ch < 91))
                    
            {
                continue;
            }
            else
            {
                System.out.println("Email(second part) is Not alphanumeric or '.' or '-' ");
                errorText=mailSyntaxMsg;
                return false;
            }
        }        
		
        // validate domain
	
	if (!isValidDomain (second_part))
		return false;
		
	return true;	
	}		
        else
        {
            errorText=mailSyntaxMsg;
            return false;
        }
		}catch (NoSuchElementException e)
		{
			// Reached when one side of the @ is empty; errorText gets mailSyntaxMsg as on the
			// other failure paths.
			System.out.println ("NoSuchElementException called:");
			errorText=mailSyntaxMsg;
                        return false;
		}
		
    }
    
     /**
      * Requires at least two dot-separated parts and checks only the first two: example.com and
      * mail.example.com pass, while localhost throws on the second nextElement and fails with
      * mailSyntaxMsg.
      */
     public final boolean isValidDomain(String email_domain)
	{
	StringTokenizer st_domain;
	try{
	st_domain = new StringTokenizer(email_domain, ".");
	String domain = (String) st_domain.nextElement();
	String domain_extension = (String) st_domain.nextElement();

	if ( domain.length() < 1 || domain_extension.length() < 1)
		return false;
	
	return true;
	}catch (NoSuchElementException e)
		{
			System.out.println ("NoSuchElementException called:");
			errorText=mailSyntaxMsg;
                        return false;
		}
	}

    /**
     * Returns the instance's authentication checkbox; the static accessors below likewise take the
     * instance and read or write one of its fields.
     */
    public static JCheckBox getAuthCheckBox(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.authCheckBox;
    }
    
    public static JTextField getLoginField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.loginField;
    }
    
    public static JPasswordField getPasswordField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.passwordField;
    }
    
    /**
     * Setters of the snapshot store the value in the given instance and return it unchanged; the
     * save handler calls them before any validation.
     */
    public static String setIpValue(SMTPConfClient smtpConfClient, String ipValue)
    {
        smtpConfClient.ipValue = ipValue;
        return ipValue;
    }
    
    public static JTextField getIpField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.ipField;
    }
    
    public static String setPortValue(SMTPConfClient smtpConfClient, String portValue)
    {
        smtpConfClient.portValue = portValue;
        return portValue;
    }
    public static JTextField getPortField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.portField;
    }
    
    public static String setLoginValue(SMTPConfClient smtpConfClient, String loginValue)
    {
        smtpConfClient.loginValue = loginValue;
        return loginValue;
    }
    
    public static String setPasswordValue(SMTPConfClient smtpConfClient, String passwordValue)
    {
        smtpConfClient.passwordValue = passwordValue;
        return passwordValue;
    }
    
    public static String setHeader1SenderValue(SMTPConfClient smtpConfClient, String header1SenderValue)
    {
        smtpConfClient.header1SenderValue = header1SenderValue;
        return header1SenderValue;
    }
    
    public static JTextField getHeader1SenderField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header1SenderField;
    }
    
    public static String setHeader2SenderValue(SMTPConfClient smtpConfClient, String header2SenderValue)
    {
        smtpConfClient.header2SenderValue = header2SenderValue;
        return header2SenderValue;
    }

    public static JTextField getHeader2SenderField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header2SenderField;
    }
    
    public static String setHeader3SenderValue(SMTPConfClient smtpConfClient, String header3SenderValue)
    {
        smtpConfClient.header3SenderValue = header3SenderValue;
        return header3SenderValue;
    }
    
    public static JTextField getHeader3SenderField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header3SenderField;
    }
    
    public static String setHeader1RecipientsValue(SMTPConfClient smtpConfClient, String header1RecipientsValue)
    {
        smtpConfClient.header1RecipientsValue = header1RecipientsValue;
        return header1RecipientsValue;
    }
    
    public static JTextField getHeader1RecipientsField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header1RecipientsField;
    }
    
    public static String setHeader2RecipientsValue(SMTPConfClient smtpConfClient, String header2RecipientsValue)
    {
        smtpConfClient.header2RecipientsValue = header2RecipientsValue;
        return header2RecipientsValue;
    }
    
    public static JTextField getHeader2RecipientsField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header2RecipientsField;
    }
    
    public static String setHeader3RecipientsValue(SMTPConfClient smtpConfClient, String header3RecipientsValue)
    {
        smtpConfClient.header3RecipientsValue = header3RecipientsValue;
        return header3RecipientsValue;
    }
    
    public static JTextField getHeader3RecipientsField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header3RecipientsField;
    }
    
    public static String setHeader1SubjectValue(SMTPConfClient smtpConfClient, String header1SubjectValue)
    {
        smtpConfClient.header1SubjectValue = header1SubjectValue;
        return header1SubjectValue;
    }
    
    public static JTextField getHeader1SubjectField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header1SubjectField;
    }
    
    public static String setHeader2SubjectValue(SMTPConfClient smtpConfClient, String header2SubjectValue)
    {
        smtpConfClient.header2SubjectValue = header2SubjectValue;
        return header2SubjectValue;
    }
    
    public static JTextField getHeader2SubjectField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header2SubjectField;
    }
    
    public static String setHeader3SubjectValue(SMTPConfClient smtpConfClient, String header3SubjectValue)
    {
        smtpConfClient.header3SubjectValue = header3SubjectValue;
        return header3SubjectValue;
    }
    
    public static JTextField getHeader3SubjectField(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header3SubjectField;
    }
    
    /**
     * Getters of the snapshot return what the last Save stored, or null if Save has not run on
     * this instance.
     */
    public static String getIpValue(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.ipValue;
    }
    
    public static String getPortValue(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.portValue;
    }

    public static String getLoginValue(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.loginValue;
    }

    public static String getPasswordValue(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.passwordValue;
    }

    public static String getHeader1Sender(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header1SenderValue;
    }

    public static String getHeader2Sender(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header2SenderValue;
    }

    public static String getHeader3Sender(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header3SenderValue;
    }

    public static String getHeader1Recipients(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header1RecipientsValue;
    }

    public static String getHeader1Subject(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header1SubjectValue;
    }

    /**
     * Text left by the last failed validation; empty until a validator fails.
     */
    public static String getErrorText(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.errorText;
    }

    /**
     * Title from the mail_header parameter, used as the prefix of header validation messages.
     */
    public static String getHeaderTitle(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.headerTitle;
    }

    public static JLabel getErrorLabel(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.errorLabel;
    }
    
    public static String getHeader2Recipients(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header2RecipientsValue;
    }
    
    public static String getHeader2Subject(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header2SubjectValue;
    }
    
    public static String getHeader3Recipients(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header3RecipientsValue;
    }
    
    public static String getHeader3Subject(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.header3SubjectValue;
    }
    
    /**
     * Null until loadConfig first takes its server path.
     */
    public static String getServerUrl()
    {
        return serverUrl;
    }
    
    /**
     * Label on the saveerror card that the save and delete handlers fill with the server's error
     * number or the exception text.
     */
    public static JLabel getSaveErrorLabel(SMTPConfClient smtpConfClient)
    {
        return smtpConfClient.saveErrorLabel;
    }
    
    /**
     * Sets the flag checked by the next loadConfig and returns the value passed.
     */
    public static boolean setRestoring(SMTPConfClient smtpConfClient, boolean restoring)
    {
        smtpConfClient.restoring = restoring;
        return restoring;
    }

}

/* vi: set tabstop=4: */
