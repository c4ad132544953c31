/*
 * Undecorated modal popup that either tracks sending survey data to a server or shows a fixed
 * message that the server could not be reached. With transmitting set, it reads the production
 * server path from system settings, writes a redirect file, adds a progress bar and starts a
 * TransmissionThread with this dialog; openAndFinish later opens the URL and shows the Finished
 * screen unless the user pressed Close. Without it, the connection message and an OK button are
 * shown. The static create keeps the latest instance in current, and the title strip drags the
 * window.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.NodeList;

public class PopUpMessage extends JDialog implements MouseListener, ActionListener, MouseMotionListener {


  /**
   * Last popup built through create; constructors called directly leave it unchanged.
   */
  public static PopUpMessage current = null;
  public static final PopUpMessage create(JFrame parent, boolean mode, JFrame controller, JTabbedPane tabs, JPanel basePanel, boolean transmitting) {
    current = new PopUpMessage(parent,  mode,  controller,  tabs,  basePanel,  transmitting);
    return current;
  }

  /**
   * Bare variant: a plain 350 by 300 panel (310 - 10) at a fixed screen spot, with no title strip,
   * buttons or messages.
   */
  public PopUpMessage(){
    int popUpHeight = 300 + 10;
    JLabel dialogIcon = new JLabel("");
    dialogIcon.setBackground(Color.red);
    dialogIcon.setBounds(5, 5, 100, 50);

    JPanel dialogPanel = new JPanel();
    dialogPanel.setBackground(Color.black);
    dialogPanel.setLayout(null);
    dialogPanel.setBounds(0, 0, 350, popUpHeight -10);
    dialogPanel.setBackground(Color.decode("#f7f4e3"));
    dialogPanel.add(dialogIcon);
    setSize(new Dimension(350, popUpHeight -10));
    getContentPane().add(dialogPanel);
    getContentPane().setLayout(null);
    setResizable(false);

    int screenX = 370;
    int screenY = 250;
    setLocation(screenX,screenY);
    setVisible(true);
  }


  /**
   * Range given to the progress bar when startTransmission creates it.
   */
  protected int minimum = 0;
  protected int maximum = 100;
  protected int progressValue = 0;
  /**
   * Stays null when no server path is configured, which is why buildTransmissionPanel checks it
   * before adding.
   */
  protected JProgressBar progressBar = null;

  
  public JPanel contentPanel = null;
  
  static Logger logger = Logger.getLogger(PopUpMessage.class.getName());

  boolean transmitting = false;

    public PopUpMessage(JFrame parent, boolean mode,
                        JFrame controller, JTabbedPane tabs, JPanel basePanel, boolean transmitting){
      // The dialog is always modal and owned by DPro.instance; parent is only stored in
      // parentFrame.
      super(DPro.instance, "",true);

      logger.info("called");
      this.auxFrame = controller;
      this.tabs = tabs;
      this.basePanel = basePanel ;
      parentFrame = parent;

      int popUpHeight = 300 + 10;
      this.transmitting = transmitting;
      
      // contentPanel has to exist before buildTransmissionPanel or buildErrorPanel runs, since
      // both add to it.
      contentPanel = new JPanel();
      contentPanel.setBorder(null);
      contentPanel.setLayout(null);
      contentPanel.setBackground(UiResources.panelBackground);


          JLabel dialogTitle = new JLabel();
          dialogTitle.setIcon(UiResources.titleBarIcon);
          dialogTitle.setBounds(0, 0, 350, 19 );
          dialogTitle.setOpaque(false);
          dialogTitle.setBorder(null);

          JLabel dialogTitleLabel = new JLabel("<html><body><b><font style='font-family:arial; font-size: 10px;'>DeductionPro</font></b></body></html>");
          dialogTitleLabel.setBounds(10,1,150,19);
          dialogTitleLabel.setFont(new Font("Arial",Font.BOLD,12));
          dialogTitle.add(dialogTitleLabel);

          JPanel dialogTopPanel = new JPanel();
          dialogTopPanel.setLayout(null);
          dialogTopPanel.setBounds(0, 0, 348, 19);
          dialogTopPanel.add(dialogTitle);
          dialogTopPanel.addMouseMotionListener(this);
          dialogTopPanel.addMouseListener(this);

      JButton closeButton = new JButton(UiResources.closeButtonIcon);
      closeButton.setActionCommand("Close");
      closeButton.setBounds(330, 1, UiResources.closeButtonIcon.getIconWidth(), UiResources.closeButtonIcon.getIconHeight());
      closeButton.setOpaque(false);
      closeButton.setBorder(null);
      closeButton.setContentAreaFilled(false);
      closeButton.addMouseListener(this);
      closeButton.addActionListener(this);

      dialogTitle.add(closeButton);

          JLabel topBottomBar = new JLabel();
          topBottomBar.setIcon(UiResources.bottomBarIcon);

          JPanel dialogBottomPanel = new JPanel();
          dialogBottomPanel.setLayout(null);
          dialogBottomPanel.setBackground(UiResources.panelBackground);

      
      // Both branches size the window 350 by 190, with the bottom bar band from y 150 to 190.
      if(transmitting){
    	  buildTransmissionPanel();
    	  topBottomBar.setBounds(0,0,350,40);
          dialogBottomPanel.setBounds(0, 150, 350, 40);
          contentPanel.setBounds(0, 0, 350, 190);
          setSize(new Dimension(350, 190));
      }
      else{
    	  buildErrorPanel();
    	  topBottomBar.setBounds(0,0,350,40);
          dialogBottomPanel.setBounds(0, 150, 350, 40);
          contentPanel.setBounds(0, 0, 350, 190);
          setSize(new Dimension(350, 190));
      }

          dialogBottomPanel.add(topBottomBar);

          contentPanel.add(dialogTopPanel);
          contentPanel.add(dialogBottomPanel);

          getContentPane().add(contentPanel);
          getContentPane().setLayout(null);
          setResizable(false);

          setUndecorated(true);

          setLocation(370,250);
          // Being modal, setVisible blocks here until the popup is disposed; a transmission thread
          // started earlier keeps running meanwhile.
          setVisible(true);
      }

  public final void buildTransmissionPanel(){
	  JLabel mainMessage = new JLabel("<html><body><b><font style='font-family:arial; font-size: 10px;'>Transmission in progress</font></b></body></html>");

	  mainMessage.setFont(new Font("Arial",Font.PLAIN,12));
	  mainMessage.setBounds(2, 30, 348, 20);
	  	  
      JLabel secondaryMessage = new JLabel("<html><body><font style='font-family:arial; font-size: 10px;'>We are sending your survey data to the server.</font></body></html>");
      secondaryMessage.setFont(new Font("Arial",Font.PLAIN,12));
      secondaryMessage.setBounds(5, 51, 348, 20);
    
      // Must run before the progress bar is added, since this call is what creates the bar.
      startTransmission();

      if(progressBar != null)
        contentPanel.add(progressBar);
      contentPanel.add(mainMessage);
      contentPanel.add(secondaryMessage);
  }

  String url = "";
  
  public final void startTransmission() {
    try {
      String uid = "";
      String pwd = "";

       // Each NPSServerPaths node overwrites the path, so the last node with attributes decides;
       // an empty result skips both the bar and the thread.
       NodeList ndlSysDB = XPathAPI.selectNodeList(DPro.systemSettings.settingsDocument,"//SystemRoot/NPSServerPaths");
       Vector vNPSServerValues = new Vector();
      String productionServerPath="";
      
      for(int i=0;i<ndlSysDB.getLength();i++) {
        System.out.println("ndlSysDB..."+DProUtility.getAttributeStrings(ndlSysDB.item(i)));
        vNPSServerValues =DProUtility.getAttributeStrings(ndlSysDB.item(i));
        System.out.println("vNPSServerValues...."+vNPSServerValues);

        if(vNPSServerValues != null && vNPSServerValues.size() >0) {
          productionServerPath = DProUtility.findValueByKey("productionServerPath",vNPSServerValues);
        } // end of if
      } //end for

      if(productionServerPath!= null && !productionServerPath.equals(""))
      {
      // These UIManager defaults are set before the bar is created so its UI delegate picks up the
      // colors; they also apply to any bar created later.
      UIManager.put("ProgressBar.selectionBackground", Color.black);
      UIManager.put("ProgressBar.selectionForeground", Color.white);
      UIManager.put("ProgressBar.foreground", new Color(8, 32, 128));

      progressBar= new JProgressBar();
      progressBar.setMinimum(minimum);
      progressBar.setMaximum(maximum);
      progressBar.setStringPainted(true);
      int x = 10;
      int y = 105;
      int width = 330;
      // The bar sits at (10, 105), 330 by 20, above the bottom band that starts at y 150.
      progressBar.setBounds(x, y, width, 20);
      String strxml= "";
      // Without stored user data, the redirect file is made with an empty XML string.
      if(Finished.userData != null && Finished.userData.size() >0)
      strxml=(String)Finished.userData.get("UserXMLString");
     
      logger.info(productionServerPath);
      
      
      url = "file://"+DProUtility.createNpsRedirectFile(productionServerPath,strxml);
      String osName=System.getProperty("os.name" );
      osName = osName.toLowerCase();
      // When os.name contains "mac", spaces in the file path are written as %20 so the file URL
      // can be opened.
      int index = osName.lastIndexOf("mac");
      if(index != -1){
      	url = url.replaceAll(" ", "%20");
      }
      
      // url is already assigned when the thread starts.
      TransmissionThread thr = new TransmissionThread(this);

       thr.start();

     } //end if
    } //end try
    catch(Exception e) {
	  // Any failure is only logged; if it comes before the bar is created, the popup shows just
	  // the messages.
	  logger.error(e.getMessage());
    } // end catch
  }

/**
 * Acts only when finished is true and Close has not been pressed: opens the URL in the browser and
 * shows the Finished screen built from the stored frame, tabs and panel.
 */
public final void openAndFinish(String url){
	
	  if(!closed && finished){
		  BrowserLauncher bLn = new BrowserLauncher();
		  bLn.openURL( url);
		  Finished f = Finished.getInstance(auxFrame, tabs,basePanel);
		  f.display();
	  }
  }

  public boolean finished = false;
  public final void buildErrorPanel(){
	  JLabel mainMessage = new JLabel("<html><body><font style='font-family:arial; font-size: 10px;'>DeductionPro is unable to connect to the server.<br>Please check that your computer is connected to the Internet.<br>Host not found.</font></body></html>");

	  mainMessage.setOpaque(true);
	  mainMessage.setBackground(UiResources.panelBackground);
	  mainMessage.setFont(new Font("Arial",Font.PLAIN,12));
	  mainMessage.setBounds(5, 20, 347, 110);
	  
      	  
	  
	  // actionPerformed recognises OK by identity against this field.
	  dismissButton = new JButton(UiResources.okButtonIcon);
	  dismissButton.setBorder(null);
	  dismissButton.setContentAreaFilled(false);
	  dismissButton.addActionListener(this);
      dismissButton.setBounds(155, 130, UiResources.okButtonIcon.getIconWidth(), UiResources.okButtonIcon.getIconHeight());
      

      contentPanel.add(mainMessage);
      contentPanel.add(dismissButton);
  }
  private JPanel basePanel = null;
  private JFrame auxFrame;
  private JTabbedPane tabs = null;
  public JFrame parentFrame;

  public JButton dismissButton = null;
  int dragX;int dragY;
   public final void mouseClicked(MouseEvent mouseevent){}
       public final void mouseEntered(MouseEvent mouseevent){}
       public final void mouseExited(MouseEvent mouseevent){}
       
       /**
        * Stores the press point within the title strip; mouseDragged moves the window by the
        * offset from it.
        */
       public final void mousePressed(MouseEvent mouseevent){
           dragX = mouseevent.getX();
            dragY = mouseevent.getY();
       }
       public final void mouseReleased(MouseEvent mouseevent){}
       
       /**
        * Set by Close, after which openAndFinish neither opens the browser nor shows the Finished
        * screen.
        */
       public boolean closed = false;
       public final void actionPerformed(ActionEvent actionevent){
    	   if(actionevent.getActionCommand() == "Close")
    	   {
    		   closed = true;
    		   setVisible(false);
    		   dispose();
    	   }
    	   
    	   // OK only hides and disposes the popup; closed stays false.
    	   if(actionevent.getSource() == dismissButton)
    	   {    		
    		   setVisible(false);
    		   dispose();
    	   }
       }
       
       public final void mouseDragged(MouseEvent mouseevent){
           moveBy(mouseevent.getX() - dragX, mouseevent.getY() - dragY);
       }
       
        public final void mouseMoved(MouseEvent mouseevent){}
        public final void moveBy(int dx, int dy){ setLocation(getLocation().x + dx, getLocation().y + dy); }

}
