/*
 * Builds the last Review and Finish page once and then reuses it: getInstance creates the page on
 * the first call and afterwards only rebuilds the Schedule A summary from
 * DPro.document.xmlDocument. Every part is placed by absolute bounds, with the summary on the
 * left, the survey on the right, and a row of buttons above a footer note. actionPerformed
 * dispatches on the event source: back returns to tab 2, print previews the kept summary HTML, and
 * save and finish call into DPro. Send checks the rating, stores the survey as XML in userData,
 * and hands over to PopUpMessage.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.apache.log4j.Logger;

/**
 * Last page of Review and Finish: the Schedule A summary of the year with print, save, back and
 * finish buttons, and the short survey whose answers PopUpMessage sends to the server.
 */
public class Finished extends JPanel implements ActionListener {

    static Logger logger = Logger.getLogger(Finished.class.getName());

    public static Finished instance;

    /**
     * These components are static and are set in the constructor, so they refer to the single page
     * that getInstance builds.
     */
    public static JPanel contentPanel;
    public static JPanel footerPanel;
    public static JScrollPane summaryScroll;
    public static JScrollPane detailsScroll;
    public static JButton printButton;
    public static JButton saveButton;
    public static JButton backButton;
    public static JButton closeButton;

    /** The latest verification result of the rating field (FieldVerifier screen "Finished"). */
    public static boolean valid = true;

    /** The survey answers; "UserXMLString" holds them as XML for the transmission. */
    public static Map userData = new Hashtable();

    /**
     * The field is static so requestRatingFocus can reach it without an instance; it stays null
     * until the page is built.
     */
    private static JTextField ratingField;

    private JFrame frame;
    private JTabbedPane mainTabbedPane;
    private JPanel parentPanel;
    private JEditorPane summaryPane;
    private JTextArea commentsArea;
    private JButton submitButton;
    private JLabel footerLabel;
    /**
     * Holds the summary rows wrapped in a table but without html and body tags, so the print
     * preview can put its own heading in front.
     */
    private String summaryHtml;

    /**
     * Only the first call uses its arguments. Later calls refresh the summary of the same page.
     */
    public static final Finished getInstance(JFrame frame, JTabbedPane tabbedPane, JPanel parentPanel) {
        // The first call builds the summary inside the constructor. Later calls ignore their
        // arguments and only rebuild the summary, so entries changed since then show up.
        if (instance == null) {
            instance = new Finished(frame, tabbedPane, parentPanel);
        } else {
            instance.buildSummary();
        }
        return instance;
    }

    private Finished(JFrame frame, JTabbedPane tabbedPane, JPanel parentPanel) {
        this.frame = frame;
        this.mainTabbedPane = tabbedPane;
        this.parentPanel = parentPanel;
        setBackground(UiResources.backgroundColor);
        setBorder(null);
        setLayout(null);
        // The layout is null, so every child is placed with setBounds, and the width set here is
        // what getWidth returns below.
        setBounds(2, 122, ScreenSize.contentSize.width - 5, ScreenSize.contentSize.height - 50);

        contentPanel = new JPanel();
        contentPanel.setLayout(null);
        contentPanel.setBorder(null);
        contentPanel.setBackground(UiResources.backgroundColor);
        contentPanel.setBounds(0, 0, getWidth(), ScreenSize.contentSize.height - 50);

        JLabel headerLabel = new JLabel("<html><body>Finished</body></html>");
        headerLabel.setBounds(25, 23, 205, 20);
        headerLabel.setFont(UiResources.HEADER_FONT);
        contentPanel.add(headerLabel);

        summaryPane = new JEditorPane("text/html", "");
        summaryPane.setEditable(false);
        summaryScroll = new JScrollPane(summaryPane);
        summaryScroll.setBounds(25, 60, 400, ScreenSize.contentSize.height - 180);
        contentPanel.add(summaryScroll);
        // summaryPane must already exist at this point, because buildSummary sets its text.
        buildSummary();

        detailsScroll = new JScrollPane(buildSurvey());
        detailsScroll.setBounds(440, 60, getWidth() - 465, ScreenSize.contentSize.height - 180);
        contentPanel.add(detailsScroll);

        // contentPanel was created above, because createButton adds each button to it.
        backButton = createButton(UiResources.buttonNormalIcon, 25);
        backButton.addMouseListener(new ButtonMouseHandler(this));
        backButton.addFocusListener(new ButtonFocusIconListener(this));
        printButton = createButton(UiResources.PRINT_ICON, 316);
        // The save button sits 10 pixels to the right of the print icon; with a 100-pixel icon it
        // starts at x 426.
        saveButton = createButton(UiResources.SAVE_ICON, 316 + UiResources.PRINT_ICON.getIconWidth() + 10);
        // The close button is right-aligned with a 25-pixel margin, matching the back button's
        // left margin at x 25.
        closeButton = createButton(UiResources.finishedIcon, getWidth() - 25 - UiResources.finishedIcon.getIconWidth());
        closeButton.addMouseListener(new FinishedButtonMouseListener(this));
        closeButton.addFocusListener(new FinishedFocusListener(this));

        footerPanel = new JPanel();
        footerPanel.setLayout(null);
        footerPanel.setBackground(UiResources.NOTE_BACKGROUND);
        // The footer lies below the button row: with a content height of 600, the buttons start at
        // y 498 and this footer at y 519.
        footerPanel.setBounds(25, ScreenSize.contentSize.height - 81, getWidth() - 50, 22);
        footerLabel = new JLabel("");
        footerLabel.setFont(new Font("Arial", Font.PLAIN, 12));
        footerLabel.setBounds(5, 2, getWidth() - 60, 18);
        footerPanel.add(footerLabel);
        contentPanel.add(footerPanel);

        add(contentPanel);
    }

    private JButton createButton(ImageIcon icon, int x) {
        JButton button = new JButton(icon);
        button.setBounds(x, ScreenSize.contentSize.height - 102, icon.getIconWidth(), icon.getIconHeight());
        button.setOpaque(false);
        button.setBorder(null);
        button.setContentAreaFilled(false);
        button.addActionListener(this);
        contentPanel.add(button);
        return button;
    }

    /**
     * The rating question, a comment box and the send button.
     */
    private JPanel buildSurvey() {
        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setBackground(UiResources.PANEL_BACKGROUND);
        // The preferred size lets detailsScroll scroll when its area is smaller than 280 by 260.
        panel.setPreferredSize(new Dimension(280, 260));

        JLabel question = new JLabel("<html><body>How likely are you to recommend this program to a friend? (0 - 10)</body></html>");
        question.setFont(new Font("Arial", Font.PLAIN, 12));
        question.setBounds(10, 10, 260, 35);
        panel.add(question);
        ratingField = new JTextField();
        ratingField.setBounds(10, 50, 40, 20);
        ratingField.setInputVerifier(new FieldVerifier("Finished"));
        panel.add(ratingField);

        JLabel comments = new JLabel("<html><body>Comments</body></html>");
        comments.setFont(new Font("Arial", Font.PLAIN, 12));
        comments.setBounds(10, 80, 260, 20);
        panel.add(comments);
        commentsArea = new JTextArea();
        commentsArea.setLineWrap(true);
        commentsArea.setWrapStyleWord(true);
        JScrollPane commentsScroll = new JScrollPane(commentsArea);
        commentsScroll.setBounds(10, 100, 260, 110);
        panel.add(commentsScroll);

        submitButton = new JButton(UiResources.finishedButtonIcon);
        submitButton.setBounds(10, 220, UiResources.finishedButtonIcon.getIconWidth(), UiResources.finishedButtonIcon.getIconHeight());
        submitButton.setOpaque(false);
        submitButton.setBorder(null);
        submitButton.setContentAreaFilled(false);
        submitButton.addActionListener(this);
        submitButton.addFocusListener(new FinishedFocusListener2(this));
        panel.add(submitButton);
        return panel;
    }

    /**
     * The Schedule A lines of the open account.
     */
    private void buildSummary() {
        // The rows come from DProUtility.buildScheduleAHtml for the open account, and the same
        // table is both shown here and printed.
        summaryHtml = "<table border='0' cellspacing='0' cellpadding='0'>"
                + DProUtility.buildScheduleAHtml(DPro.document.xmlDocument) + "</table>";
        summaryPane.setText("<html><body>" + summaryHtml + "</body></html>");
    }

    /**
     * Called once the survey is sent: the summary is brought up to date and the thanks shown.
     */
    public final void display() {
        buildSummary();
        footerLabel.setText("Thank you for your feedback.");
        // Disabling the send button keeps a second survey from being sent from this page.
        submitButton.setEnabled(false);
        contentPanel.repaint();
    }

    public static final void requestRatingFocus() {
        if (ratingField != null) {
            ratingField.requestFocus();
        }
    }

    /**
     * The rating may be empty or a whole number from 0 to 10.
     */
    public static final boolean validate(JComponent input) {
        // Components other than text fields always pass.
        if (input instanceof JTextField) {
            String text = ((JTextField) input).getText().trim();
            // An empty rating passes so the user can leave the field blank; the send button checks
            // for a rating separately.
            if (text.equals("")) {
                return true;
            }
            try {
                // Surrounding spaces are trimmed first, so " 7 " passes, while "7.5", "-1" and
                // "11" fall through to the error.
                int rating = Integer.parseInt(text);
                if (rating >= 0 && rating <= 10) {
                    return true;
                }
            } catch (NumberFormatException e) {
            }
            // The error dialog is shown here, before false is returned.
            new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a number from 0 to 10.</body></html>", 1);
            return false;
        }
        return true;
    }

    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() == backButton) {
            ReviewAndFinish.tabbedPane.setSelectedIndex(2);
        } else if (e.getSource() == printButton) {
            if (ComboOwner.open) {
                return;
            }
            // The preview gets the summary with a bold IRS Schedule A heading in its first pane,
            // and two empty panes for the others.
            ComboOwner preview = new ComboOwner();
            JTextPane summary = new JTextPane();
            summary.setText("<font face='Arial' size='4'><b>IRS Schedule A</b></font>" + summaryHtml);
            preview.preparePreview(frame, summary, new JTextPane(), new JTextPane());
            preview.showPreview(true);
        } else if (e.getSource() == saveButton) {
            DPro.document.save();
        } else if (e.getSource() == closeButton) {
            DPro.instance.confirmExit();
        } else if (e.getSource() == submitButton) {
            // validate accepts an empty rating, so sending needs this extra check.
            if (ratingField.getText().trim().equals("")) {
                new MessageDialog(DPro.instance, true, "Error Message", "<html><body>Please enter a number from 0 to 10.</body></html>", 1);
                return;
            }
            if (!validate(ratingField)) {
                return;
            }
            // After trimming, the rating is inserted as typed, since validate has limited it to 0
            // through 10, and only the comments are escaped. A rating of 7 gives rating="7".
            userData.put("UserXMLString", "<Survey rating=\"" + ratingField.getText().trim() + "\" comments=\""
                    + DProUtility.escapeXml(commentsArea.getText()) + "\"/>");
            // userData must be filled before this call.
            PopUpMessage.create(DPro.instance, true, frame, mainTabbedPane, parentPanel, true);
        }
    }
}
