import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * The print preview window of the reports. preparePreview lays the three report panes out as one
 * HTML page and cuts it into printer pages; showPreview shows them with a page combo and a zoom
 * combo, and the print button sends them to the printer.
 */
public class ComboOwner implements Printable, ActionListener, ItemListener {

    static Logger logger = Logger.getLogger(ComboOwner.class.getName());

    /**
     * Set while a preview is being prepared or shown. The report buttons do nothing while it is
     * set; closing the window clears it.
     */
    public static boolean open = false;

    public JDialog window;

    private JEditorPane reportPane;
    private PageFormat pageFormat;
    private BufferedImage[] pages;
    private JComboBox pageCombo;
    private JComboBox zoomCombo;
    private JButton previousButton;
    private JButton nextButton;
    private JButton printButton;
    private JButton closeButton;
    private JPanel pagePanel;
    private JScrollPane scrollPane;
    private ScaledImagePanel pageImage;

    /**
     * Joins the html of the three panes, lays it out at the printer page width and builds the
     * window with one image per page. The window is not shown yet.
     */
    public final void preparePreview(JFrame frame, JTextPane first, JTextPane second, JTextPane third) {
        open = true;
        String html = "<html><body>" + stripTags(first.getText()) + stripTags(second.getText())
                + stripTags(third.getText()) + "</body></html>";
        reportPane = new JEditorPane("text/html", html);
        pageFormat = PrinterJob.getPrinterJob().defaultPage();
        // Laid out at its own width (the reports are 720 wide); print scales it down to the page.
        reportPane.setSize((int) pageFormat.getImageableWidth(), Short.MAX_VALUE);
        int width = Math.max((int) pageFormat.getImageableWidth(), reportPane.getPreferredSize().width);
        reportPane.setSize(width, Short.MAX_VALUE);
        reportPane.setSize(width, reportPane.getPreferredSize().height);

        int count = (int) Math.ceil(reportPane.getHeight() / pageHeight(pageFormat));
        pages = new BufferedImage[Math.max(count, 1)];
        pageCombo = new JComboBox();
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new BufferedImage((int) pageFormat.getWidth(), (int) pageFormat.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = pages[i].getGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, pages[i].getWidth(), pages[i].getHeight());
            print(g, pageFormat, i);
            g.dispose();
            pageCombo.addItem("Page " + (i + 1) + " of " + pages.length);
        }
        buildWindow(frame);
    }

    private void buildWindow(JFrame frame) {
        window = new JDialog(frame, "Print Preview", false);
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new ClosingWindowListener(this));

        previousButton = new JButton("<");
        previousButton.addActionListener(new ComboBoxPreviousListener(this, pageCombo));
        previousButton.addMouseListener(new BevelBorderMouseListener(this));
        nextButton = new JButton(">");
        nextButton.addActionListener(new NextItemAction(this, pageCombo));
        nextButton.addMouseListener(new BevelBorderMouseListener(this));
        pageCombo.addActionListener(this);

        zoomCombo = new JComboBox(new String[] {"Whole Page", "Page Width", "50%", "75%", "100%", "150%", "200%"});
        zoomCombo.addItemListener(this);

        printButton = new JButton("Print");
        printButton.addActionListener(this);
        printButton.addMouseListener(new ButtonBorderMouseListener(this));
        closeButton = new JButton("Close");
        closeButton.addActionListener(this);
        closeButton.addMouseListener(new ButtonBorderMouseListener(this));

        JPanel toolBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 3));
        JButton[] buttons = {previousButton, nextButton, printButton, closeButton};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            buttons[i].setContentAreaFilled(false);
        }
        toolBar.add(previousButton);
        toolBar.add(pageCombo);
        toolBar.add(nextButton);
        toolBar.add(zoomCombo);
        toolBar.add(printButton);
        toolBar.add(closeButton);

        pagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        pagePanel.setBackground(Color.gray);
        scrollPane = new JScrollPane(pagePanel);
        scrollPane.addComponentListener(new PercentComboResizeAdapter(this, zoomCombo, this));

        window.getContentPane().setLayout(new BorderLayout());
        window.getContentPane().add(toolBar, BorderLayout.NORTH);
        window.getContentPane().add(scrollPane, BorderLayout.CENTER);
        window.setSize(680, ScreenSize.contentSize.height);
        window.setLocationRelativeTo(frame);
        showPage(0);
    }

    /**
     * Shows or hides the prepared window; hiding it ends the preview.
     */
    public final void showPreview(boolean show) {
        open = show;
        window.setVisible(show);
        if (!show) {
            window.dispose();
        }
    }

    private void showPage(int index) {
        pagePanel.removeAll();
        pageImage = new ScaledImagePanel((int) pageFormat.getWidth(), (int) pageFormat.getHeight(), pages[index]);
        pageImage.setBackground(Color.white);
        pagePanel.add(pageImage);
        itemStateChanged(null);
    }

    /**
     * Zoom combo. Called with a null event by PercentComboResizeAdapter, so the event is not read.
     */
    public final void itemStateChanged(ItemEvent e) {
        String zoom = (String) zoomCombo.getSelectedItem();
        double width = scrollPane.getViewport().getWidth() - 30;
        double height = scrollPane.getViewport().getHeight() - 30;
        double percent;
        if (zoom.endsWith("%")) {
            percent = Double.parseDouble(zoom.substring(0, zoom.length() - 1));
        } else if (zoom.equals("Page Width")) {
            percent = 100 * width / pageFormat.getWidth();
        } else {
            percent = 100 * Math.min(width / pageFormat.getWidth(), height / pageFormat.getHeight());
        }
        if (percent > 0) {
            pageImage.rescale(percent);
        }
        pagePanel.revalidate();
        pagePanel.repaint();
    }

    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() == pageCombo && pageCombo.getSelectedIndex() >= 0) {
            showPage(pageCombo.getSelectedIndex());
        } else if (e.getSource() == printButton) {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(this, pageFormat);
            try {
                if (job.getPrintService() == null) {
                    // No printer installed: the report goes, as PostScript, to ReportPrinter's file.
                    FileOutputStream out = new FileOutputStream(ReportPrinter.printFile());
                    try {
                        job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(out));
                        job.print();
                    } finally {
                        out.close();
                    }
                } else if (job.printDialog()) {
                    job.print();
                }
            } catch (PrinterException pe) {
                logger.error("Printing the report failed: " + pe.getMessage());
            } catch (IOException ioe) {
                logger.error("Printing the report failed: " + ioe.getMessage());
            }
        } else if (e.getSource() == closeButton) {
            // Closes as the window's own close box does, through ClosingWindowListener.
            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        }
    }

    /**
     * Page pageIndex of the report, scaled down to the imageable width when it is wider.
     */
    public final int print(Graphics g, PageFormat pf, int pageIndex) {
        double scale = scale(pf);
        double height = pageHeight(pf);
        if (pageIndex * height >= reportPane.getHeight()) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        g2.scale(scale, scale);
        g2.translate(0, -pageIndex * height);
        g2.setClip(0, (int) (pageIndex * height), reportPane.getWidth(), (int) height);
        reportPane.print(g2);
        return PAGE_EXISTS;
    }

    private double scale(PageFormat pf) {
        return Math.min(1.0, pf.getImageableWidth() / reportPane.getWidth());
    }

    /** The report height that fits on one page, in report pixels. */
    private double pageHeight(PageFormat pf) {
        return pf.getImageableHeight() / scale(pf);
    }

    private static String stripTags(String html) {
        return html.replaceAll("(?i)</?(html|body)>", "");
    }
}
