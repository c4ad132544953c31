import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JEditorPane;

import org.apache.log4j.Logger;

/**
 * Lays out the rows of a list panel as an HTML table and prints it. Where no printer is installed
 * the report goes, as PostScript, to the file named by the system property dpro.printFile
 * (default DProReport.ps in the temporary folder).
 */
public class ReportPrinter {

    static Logger logger = Logger.getLogger(ReportPrinter.class.getName());

    /**
     * Prints the charity list (rows of name, address, miles, total, id) or the medical and other
     * list (rows of category, description, amount, date, element name, ...).
     */
    public static final void print(Vector rows, DPro frame) {
        StringBuffer html = new StringBuffer();
        boolean medical = rows.size() > 0 && ((Vector) rows.get(0)).size() > 5;
        if (medical) {
            html.append(startTable("Medical & Other Deductions", new String[]{"Category", "Date", "Description", "Amount"}));
        } else {
            html.append(startTable("Manage Charities", new String[]{"Charity Name", "Charity Address", "Miles", "Total"}));
        }
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            if (medical) {
                Object date = row.get(3);
                // a recurring entry holds (start, end, frequency)
                if (date instanceof Vector) {
                    Vector recurring = (Vector) date;
                    date = recurring.get(0) + " - " + recurring.get(1) + " " + recurring.get(2);
                }
                Object amount = (row.size() > 7) ? row.get(7) : row.get(2);
                html.append(tableRow(new Object[]{row.get(0), date, row.get(1), amount}));
            } else {
                html.append(tableRow(new Object[]{row.get(0), row.get(1), row.get(2), row.get(3)}));
            }
        }
        html.append("</table></body></html>");
        printHtml(html.toString(), frame);
    }

    /**
     * Prints the expenses and mileage list. When a recurring row is expanded, the row at
     * selectedRowIndex also shows its start, end and frequency.
     */
    public static final void printReport(Vector rows, DPro frame, boolean recurringExpanded, int selectedRowIndex) {
        StringBuffer html = new StringBuffer();
        html.append(startTable("Expenses & Mileage", new String[]{"Charity Name", "Date", "Description", "Miles", "Expenses"}));
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            Object date = row.get(1);
            if (recurringExpanded && i == selectedRowIndex && row.size() > 9) {
                date = date + "<br>" + row.get(7) + " - " + row.get(8) + " " + row.get(9);
            }
            html.append(tableRow(new Object[]{row.get(0), date, row.get(2), row.get(3), row.get(5)}));
        }
        html.append("</table></body></html>");
        printHtml(html.toString(), frame);
    }

    private static String startTable(String title, String[] headers) {
        StringBuffer html = new StringBuffer("<html><body><h3>" + title + "</h3><table border=\"1\" cellspacing=\"0\" cellpadding=\"3\"><tr>");
        for (int i = 0; i < headers.length; i++) {
            html.append("<th>" + headers[i] + "</th>");
        }
        return html.append("</tr>").toString();
    }

    private static String tableRow(Object[] cells) {
        StringBuffer html = new StringBuffer("<tr>");
        for (int i = 0; i < cells.length; i++) {
            html.append("<td>" + (cells[i] == null ? "" : cells[i].toString()) + "</td>");
        }
        return html.append("</tr>").toString();
    }

    /** The PostScript file a report goes to where no printer is installed. */
    static String printFile() {
        return System.getProperty("dpro.printFile", System.getProperty("java.io.tmpdir") + File.separator + "DProReport.ps");
    }

    private static void printHtml(String html, DPro frame) {
        FileOutputStream out = null;
        try {
            JEditorPane pane = new JEditorPane("text/html", html);
            pane.setSize(700, 1000);
            PrintService service = PrintServiceLookup.lookupDefaultPrintService();
            if (service == null) {
                String file = printFile();
                StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                        DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript");
                out = new FileOutputStream(file);
                service = factories[0].getPrintService(out);
                logger.info("No printer installed, the report goes to " + file);
            }
            pane.print(null, null, out == null, service, null, true);
        } catch (Exception e) {
            logger.error("Printing failed: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    logger.error("Printing failed: " + e);
                }
            }
        }
    }
}
