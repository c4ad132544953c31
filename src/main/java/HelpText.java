/**
 * Holds the HTML-formatted help strings for the deduction entry screens, all built once when the
 * class initialises. Each string is an html/body fragment, and most are laid out as a table with a
 * narrow bullet-image column beside a text column. The bullet image's location comes from the
 * application path at load time, so imagesPath must be declared before bulletImage, and
 * bulletImage before every help string that embeds it, because static initialisers run in textual
 * order.
 */
public class HelpText {    
    /**
     * The application path is joined directly to "Images", so it must already end with a file
     * separator for the folder name to be correct. The field is public and non-final, but
     * reassigning it later leaves bulletImage and every help string as they were built.
     */
    public static String imagesPath = DProUtility.getApplicationPath() + "Images" + System.getProperty("file.separator");
    public static String bulletImage = "<img border='0' src='file:///" + HelpText.imagesPath + "bulletSquare.jpg' width='7' height='7'>";    

    public static final String accountFileHelp =
        "<html><body>" +
        "Select this option if you have already created one or more " +
        "<br>accounts. When DeductionPro creates an account, it saves that " +
        "<br>file on your hard drive. " +
        "<br><br>By default, DeductionPro uses the name you entered in " +
        "the <br>Name text boxes and the file extension .d" + 
            "2007".substring(2) + 
            " to create the <br>filename. For example, if you enter the name " +
            "John Smith, the <br>name of the file will be John  Smith.d" +
            "2007".substring(2) + '.' +
        "<br><br>If you don\u2019t specify a location, DeductionPro saves " +
        "the file in the following location:<br><br>" +
        "My Documents\\DeductionPro " + "2007" + "</body></html>";
   
    public static final String donationFrequencyHelp = 
         "<html><body> " +
         "<table border=\"0\" width=\"810\" cellpadding=\"2\" " +
         "cellspacing=\"0\" height=\"332\"> " + 
         "  <tr> " +
         "    <td width=\"804\" colspan=\"3\" height=\"21\">Select the option that describes the frequency of your " +
         "      donation:</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" height=\"40\">" + HelpText.bulletImage +
         "       &nbsp;&nbsp;&nbsp;&nbsp;</td> " +
         "    <td width=\"781\" colspan=\"2\" height=\"40\"><b>Weekly\u2014</b> " +
         "      One donation every 7 days from the start date <br> until the end date is " +
         "      reached.</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" height=\"40\">" + HelpText.bulletImage + "         " + 
         "    &nbsp;&nbsp;&nbsp;&nbsp;</td> " +
         "    <td width=\"781\" colspan=\"2\" height=\"40\"><b>Daily\u2014</b>One donation every day from the " +
         "      start date until <br> the end date is " +
         "      reached.</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" height=\"40\">" + HelpText.bulletImage + "         " +
         "    &nbsp;&nbsp;&nbsp;&nbsp;</td> " +      
         "    <td width=\"781\" colspan=\"2\" height=\"40\"><b>Monthly\u2014</b>  One donation on the same day of " +
         "      every month <br> from the start date " +
         "      until the end date is reached.</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" height=\"40\">" + HelpText.bulletImage + "         " +
         "    &nbsp;&nbsp;&nbsp;&nbsp;</td> " +               
         "    <td width=\"781\" colspan=\"2\" height=\"40\"><b>Bi-Monthly\u2014</b>  Two entries per month, 15 " +
         "      days apart, until <br> the end date is reached.</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" height=\"39\"></td> " +
         "    <td width=\"18\" height=\"39\" valign=\"top\"> " + HelpText.bulletImage + "&nbsp;&nbsp;&nbsp; " +
         "    </td> " +
         "    <td width=\"758\" height=\"39\" valign=\"top\">If the start date falls in the last 15 days of the " +                     
         "      first <br> month, then there will be only one entry the first month.&nbsp;&nbsp;&nbsp;&nbsp;</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" height=\"40\"></td> " +
         "    <td width=\"18\" height=\"40\" valign=\"top\"></td> " +
         "    <td width=\"1063\" height=\"40\" valign=\"top\">Subsequent " +
         "      entries will occur on the start date and the <br>start date minus 15 days.</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" height=\"40\"></td> " +
         "    <td width=\"18\" height=\"40\" valign=\"top\"> " + HelpText.bulletImage + "&nbsp;&nbsp; " +
         "    </td> " +
         "    <td width=\"1431\" height=\"40\" valign=\"top\">Dates that cannot fall on the 29th, 30th, or 31st " +
         "      will be <br> placed on the nearest available date in the month.</td> " +
         "  </tr> " +
         "  </table> " +
         "</body> " +
         "</html>";      
           
   
    public static final String otherCategoryHelp =         
         "<html><body>Select the category that best fits the expense. If none of the " +
         "<br>categories listed apply, select <b>Other</b> or <b>Other Schedule A, " +
         "<br>Line 23 Items</b>.<br> " +                           
         "<table border=\"0\" width=\"810\" cellspacing=\"0\" cellpadding=\"2\"> " +
         "  <tr> " +
         "    <td width=\"872\" colspan=\"2\">Select <b>Other</b> only if the item is:</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
         "    <td width=\"857\" valign=\"top\">A casualty and theft loss of income-producing property</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +         
         "    <td width=\"857\" valign=\"top\">Federal estate tax on income in respect of a " +
         "      decedent</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +         
         "    <td width=\"857\" valign=\"top\">Amortizable bond premium on bonds acquired " +
         "      before <br>October 23, 1986</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
         "    <td width=\"857\" valign=\"top\">Deduction for repayment of amounts under a " +
         "      claim of right <br>if over $3,000</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
         "    <td width=\"857\" valign=\"top\">Certain unrecovered investment in a pension or <br>impairment-related " +
         "      work expenses of a disabled person <br>(see IRS Publication 529 for more " +
         "      details)</td> " +
         "  </tr> " +
         "</table><br> " +
         "Select <b>Other Schedule A, Line 23 Items</b> if the item is subject <br>to the 2% of AGI limitation, when it is paid to produce or collect <br>taxable income and manage or protect property held for earning " +                            
         "<br>income (i.e., not personal expenses).<br> " +                           
         "<table border=\"0\" width=\"810\" cellspacing=\"0\" cellpadding=\"2\"> " +
         "  <tr> " +
         "    <td width=\"872\" colspan=\"2\">Such items might include:</td> " +
         "  </tr> " +         
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +         
         "    <td width=\"857\" valign=\"top\" align=\"left\">Certain legal and accounting fees</td> " +
         "  </tr> " +         
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +          
         "    <td width=\"857\" valign=\"top\" align=\"left\">Clerical help and office rent</td> " +
         "  </tr> " +         
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +         
         "    <td width=\"857\" valign=\"top\" align=\"left\">Custodial (for example, trust " +
         "      account) fees</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +          
         "    <td width=\"857\" valign=\"top\" align=\"left\"> " +
         "      <p align=\"left\">Your share of the investment expenses of a regulated <br>investment " +
         "      company</td> " +
         "  </tr> " +
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +         
         "    <td width=\"857\" valign=\"top\" align=\"left\">Certain losses on nonfederally " +
         "      insured deposits in insolvent <br>or bankrupt financial institutions</td> " +
         "  </tr> " +         
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +         
         "    <td width=\"857\" valign=\"top\" align=\"left\">Casualty and theft losses of " +
         "      property used in performing <br>services as an employee</td> " +
         "  </tr> " +         
         "  <tr> " +
         "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +         
         "    <td width=\"857\" valign=\"top\" align=\"left\">Deduction for repayment of amounts " +
         "      under a claim of right <br>if under $3,000</td> " +
         "  </tr> " +         
         "</table> " +
         "</body></html>"; 
   
   
    /**
     * Help for choosing between Individual Items and Bulk Donation. Two bulleted rows are followed
     * by free text after the table and a Tip paragraph.
     */
    public static final String donationMethodHelp =       
        "<html><body> " +                                
        "<table border=\"0\" width=\"810\" cellspacing=\"0\" cellpadding=\"2\"> " +
        "  <tr> " +
        "    <td width=\"872\" colspan=\"2\">Select the method that you want to use to enter details for this <br>donation:</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\">To enter details for each item that you donated, select <br> <b>Individual Items</b>.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\">To enter a single value for your entire donation, select <b>Bulk</b> <br> <b>Donation</b>.</td> " +
        "  </tr> " +
        "</table><br>The advantage of listing each item individually is that <br>DeductionPro automatically assigns a value to each item that <br>you enter. If you decide to enter a bulk donation, then you must <br>estimate the value yourself. " +
        "<p><br><b>Tip:</b> If you have donated a bag of clothes and you don\u2019t want to <br>list each item separately, select <b>Bulk Donation</b>.</p> " +
        "</body> " +
        "</html>";
   
    /**
     * Help listing four valuation methods, ending with the default Thrift Shop Value. The next two
     * strings repeat the same Appraisal, Catalog and Comparable Sales rows word for word, so any
     * wording change to a shared row has to be made in each copy.
     */
    public static final String valuationMethodHelp =
        "<html><body> " +                                
        "<table border=\"0\" width=\"810\" cellspacing=\"0\" cellpadding=\"2\"> " +
        "  <tr> " +
        "    <td width=\"872\" colspan=\"2\">Select the method you used to determine the value of the items <br>that you donated:</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Appraisal\u2014</b>Select this option if you are using an appraisal<br> to value your item. The IRS requires you to get an <br> appraisal if the value of your item donation exceeds <br> &nbsp;$5,000.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Catalog\u2014</b>Select this option if, for example, the item can be <br> valued by reference to a collector\u2019s catalog or price guide.<br> This method is commonly used for donations of <br> collectibles.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Comparable Sales\u2014</b>Select this option if you are valuing <br> an item by reference to sales of similar items. This method <br> is commonly used for sales of real estate, art, and other <br> items with unique qualities.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Thrift Shop Value (Default)\u2014</b>Select this option for <br> household goods and clothing.</td> " +
        "  </tr> " +
        "</table>&nbsp;" +
        "</body> " +
        "</html>";
   
    /**
     * A reduced variant with only the Appraisal, Catalog and Comparable Sales rows; it has no
     * default Thrift Shop row.
     */
    public static final String valuationMethodHelpShort = 
        "<html><body> " +                                
        "<table border=\"0\" width=\"810\" cellspacing=\"0\" cellpadding=\"2\"> " +
        "  <tr> " +
        "    <td width=\"872\" colspan=\"2\">Select the method you used to determine the value of the items <br>that you donated:</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Appraisal\u2014</b>Select this option if you are using an appraisal<br> to value your item. The IRS requires you to get an <br> appraisal if the value of your item donation exceeds <br> &nbsp;$5,000.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Catalog\u2014</b>Select this option if, for example, the item can be <br> valued by reference to a collector\u2019s catalog or price guide.<br> This method is commonly used for donations of <br> collectibles.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Comparable Sales\u2014</b>Select this option if you are valuing <br> an item by reference to sales of similar items. This method <br> is commonly used for sales of real estate, art, and other <br> items with unique qualities.</td> " +
        "  </tr> " +
        "</table><br>" +
        "</body> " +
        "</html>";
   
    /**
     * A vehicle variant with six rows: the four from valuationMethodHelp plus two vehicle methods.
     * Used Vehicle Price Guide covers vehicles valued at $500 or less, or cases where Box 5a or 5b
     * on Form 1098-C is checked. Vehicle Sales Price on 1098-C covers vehicles valued at more than
     * $500.
     */
    public static final String valuationMethodHelpVehicle = 
        "<html><body> " +                                
        "<table border=\"0\" width=\"810\" cellspacing=\"0\" cellpadding=\"2\"> " +
        "  <tr> " +
        "    <td width=\"872\" colspan=\"2\">Select the method you used to determine the value of the items <br>that you donated:</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Appraisal\u2014</b>Select this option if you are using an appraisal<br> to value your item. The IRS requires you to get an <br> appraisal if the value of your item donation exceeds <br> &nbsp;$5,000.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Catalog\u2014</b>Select this option if, for example, the item can be <br> valued by reference to a collector\u2019s catalog or price guide.<br> This method is commonly used for donations of <br> collectibles.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Comparable Sales\u2014</b>Select this option if you are valuing <br> an item by reference to sales of similar items. This method <br> is commonly used for sales of real estate, art, and other <br> items with unique qualities.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Thrift Shop Value (Default)\u2014</b>Select this option for <br> household goods and clothing.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Used Vehicle Price Guide\u2014</b>Select this option for <br> donations of vehicles valued at $500 or less, or if Box 5a or <br> 5b on Form 1098-C is checked (the vehicle is not being <br> &nbsp;sold at arm\u2019s length).</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Vehicle Sales Price on 1098-C\u2014</b>Select this option for <br> donations of vehicles valued at more than $500. If you <br> receive a Form 1098-C from the charity to which you <br> donated the vehicle, the IRS requires you to use the value <br> reported on it.</td> " + 
        "  </tr> " +
        "</table><br>" +
        "</html>";
   
    /**
     * Help for the report picker, listing four reports. The second row has an empty bullet cell
     * because it is an indented note that belongs to Deduction Summary, not a separate report.
     */
    public static final String reportTypeHelp =
        "<html><body> " +                                
        "<table border=\"0\" width=\"810\" cellspacing=\"0\" cellpadding=\"2\"> " +
        "  <tr> " +
        "    <td width=\"872\" colspan=\"2\">Select a report from the list:</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Deduction Summary (Default)\u2014</b>This report organizes <br> your entries into sections according to the type of donation <br> or expense\u2014Money Donations, Item Donations, <br> Expenses & Mileage, or Medical & Other Deductions.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\"> </td> " +
        "    <td width=\"857\" valign=\"top\">If you haven\u2019t entered any donations in a particular <br> category, then that category isn\u2019t listed. For example, if you <br> haven\u2019t entered any money donations, then DeductionPro <br> doesn\u2019t include a Money Donations section in the report.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Itemized Deductions\u2014</b>This report lists each individual <br> item entered into the program, sorted by charity.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>Donations by Charity\u2014</b>This report lists the Money, <br> Item, and Expenses & Mileage totals for each charity.</td> " +
        "  </tr> " +
        "  <tr> " +
        "    <td width=\"18\" valign=\"top\">" + HelpText.bulletImage + " </td> " +
        "    <td width=\"857\" valign=\"top\"><b>IRS Schedule A\u2014</b>This report lists the total amounts for <br> each line item that you need to report on Schedule A.</td> " +
        "  </tr> " +
        "</table><br>" +
        "</body> " +
        "</html>";   
}
