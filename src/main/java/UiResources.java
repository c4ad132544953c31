/*
 * Holds the static constants that the screens read by name: data file and image paths, RGB
 * colours, fonts, html label texts, combo box choices and ImageIcon objects. All of them are set
 * when the class first loads, in the order written, so every icon file is opened at that moment.
 * Many fields are aliases that hold the very object of another constant, so == and equals agree
 * between an alias and its source. Only LOGO_URL and the two counters are not final and can be
 * reassigned at run time.
 */
import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;

/**
 * Icons, colours, fonts, texts and file paths shared by the screens. Every path is relative to the
 * data folder the program starts in, and holds no dot but the one before its extension.
 * Each icon name is its own ImageIcon, because the hover and sort code compares icons by identity.
 */
public class UiResources {

    // data files
    public static final String[] SYSTEM_DB_PATH = {"XML/Tree.xml", "XML/TabData.xml", "XML/SpecialTree.xml",
        "XML/SpecialData.xml", "XML/Defaults.xml", "XML/Settings.xml", "XML/Campaign.xml", "XML/StateOptions.xml"};
    // Slot 5 is the system settings document that the update methods of DProUtility rewrite.
    public static final String[] paths = SYSTEM_DB_PATH;
    /**
     * Outside the SYSTEM_DB_PATH array, so no index into that array or into its alias paths
     * reaches this file.
     */
    public static final String ERROR_FILE_PATH = "XML/Errors.xml";
    /**
     * Kept as path strings, not ImageIcon objects, so nothing is loaded from them while this class
     * initialises and the identity rule of the icons does not cover them.
     */
    public static final String FRAME_ICON_PATH = "Images/frameIcon.gif";
    public static final String ERROR_FRAME_ICON_PATH = "Images/errorFrameIcon.gif";
    /**
     * Resolved against the data folder like every path here, so the Images and XML folders have to
     * sit side by side in it.
     */
    public static final String LOADING_IMAGE = "Images/loading.gif";
    /**
     * The hover path differs from the normal one only by the Hover part before the extension,
     * keeping the single dot the class comment requires.
     */
    public static final String SUMMARY_BUTTON_IMAGE = "Images/summaryButton.gif";
    public static final String SUMMARY_BUTTON_HOVER_IMAGE = "Images/summaryButtonHover.gif";
    // Set at start-up on a Mac.
    public static String LOGO_URL = "";

    // counters: the largest item id handed out on the Item Donations tab, and the last expense row id
    public static int count = 0;
    /**
     * A plain static int with no locking: every reader and writer shares one value, and it starts
     * again at 0 each time the class loads.
     */
    public static int lastEntryId = 0;

    // colours
    public static final Color PANEL_BACKGROUND = new Color(247, 244, 227);
    /**
     * Java rejects a static initializer that names a later static field by its simple name, so
     * each alias must stay below the constant it copies.
     */
    public static final Color panelBackground = PANEL_BACKGROUND;
    /**
     * Every name from here to LABEL_BACKGROUND holds the one Color object built for
     * PANEL_BACKGROUND; a new RGB value there changes all of them at once.
     */
    public static final Color backgroundColor = PANEL_BACKGROUND;
    public static final Color BACKGROUND = PANEL_BACKGROUND;
    public static final Color BACKGROUND_COLOR = PANEL_BACKGROUND;
    public static final Color background = PANEL_BACKGROUND;
    public static final Color lightBackground = PANEL_BACKGROUND;
    public static final Color BASE_COLOR = PANEL_BACKGROUND;
    public static final Color PANEL_COLOR = PANEL_BACKGROUND;
    public static final Color LABEL_BACKGROUND = PANEL_BACKGROUND;
    /**
     * Darker than PANEL_BACKGROUND in every channel: 236 < 247, 232 < 244 and 207 < 227.
     */
    public static final Color ROW_BACKGROUND = new Color(236, 232, 207);
    /**
     * rowBackground and rowBackgroundColor share ROW_BACKGROUND's object, so an == test matches
     * any of the three names.
     */
    public static final Color rowBackground = ROW_BACKGROUND;
    public static final Color rowBackgroundColor = ROW_BACKGROUND;
    /**
     * A pale yellow: full red and green with blue at 204; INFO_PANEL_COLOR is the same object.
     */
    public static final Color NOTE_BACKGROUND = new Color(255, 255, 204);
    public static final Color INFO_PANEL_COLOR = NOTE_BACKGROUND;
    /**
     * These five names hold the library's own Color.white object, so each is == to Color.white and
     * to the others.
     */
    public static final Color DIALOG_BACKGROUND = Color.white;
    public static final Color messageBackground = Color.white;
    public static final Color comboBackgroundColor = Color.white;
    public static final Color treeBackground = Color.white;
    public static final Color treeNodeBackground = Color.white;
    /**
     * Green channel only, at 102 of 255: a dark green.
     */
    public static final Color selectedTreeNodeForeground = new Color(0, 102, 0);
    /**
     * Equal red, green and blue of 98 give a neutral grey; borderColor is the same object.
     */
    public static final Color BORDER_COLOR = new Color(98, 98, 98);
    public static final Color borderColor = BORDER_COLOR;
    /**
     * Light green: red 204, green 255, blue 153.
     */
    public static final Color headingColor = new Color(204, 255, 153);

    // fonts
    public static final Font HEADER_FONT = new Font("Arial", Font.BOLD, 15);
    /**
     * headerFont, TITLE_FONT and titleFont all hold HEADER_FONT, bold at size 15; a Font cannot
     * change after it is built, so deriveFont on one alias leaves the rest as they are.
     */
    public static final Font headerFont = HEADER_FONT;
    public static final Font TITLE_FONT = HEADER_FONT;
    public static final Font titleFont = HEADER_FONT;
    /**
     * One point smaller than HEADER_FONT; sectionFont shares this object.
     */
    public static final Font LABEL_FONT = new Font("Arial", Font.BOLD, 14);
    public static final Font sectionFont = LABEL_FONT;
    /**
     * At 18 the largest of the three sizes, and the only font here without an alias.
     */
    public static final Font welcomeFont = new Font("Arial", Font.BOLD, 18);

    // column header texts while the mouse is over them
    public static final String CHARITY_NAME_HOVER_TEXT = "<html><body><u>Charity Name</u></body></html>";
    /**
     * Swing treats a label text that begins with html as html, which is what lets the u tag
     * underline the header while the pointer is over it.
     */
    public static final String charityNameHoverText = CHARITY_NAME_HOVER_TEXT;
    public static final String CHARITY_ADDRESS_HOVER_TEXT = "<html><body><u>Charity Address</u></body></html>";
    /**
     * charityAddressRolloverText is this same string, but charityAddressHoverText below is not: it
     * adds bold and a trailing non-breaking space, so the two names render differently.
     */
    public static final String charityAddressRolloverText = CHARITY_ADDRESS_HOVER_TEXT;
    public static final String charityAddressHoverText = "<html><body><b><u>Charity Address</u></b>&nbsp;</body></html>";
    /**
     * milesHeaderHoverText holds the same string as MILES_HOVER_TEXT.
     */
    public static final String MILES_HOVER_TEXT = "<html><body><u>Miles</u></body></html>";
    public static final String milesHeaderHoverText = MILES_HOVER_TEXT;
    /**
     * TOTAL_HOVER_TEXT has no alias; the lower-case hover texts that follow are separate literals.
     */
    public static final String TOTAL_HOVER_TEXT = "<html><body><u>Total</u></body></html>";
    public static final String categoryHoverText = "<html><body><u>Category</u></body></html>";
    public static final String dateHoverText = "<html><body><u>Date</u></body></html>";
    public static final String descriptionHoverText = "<html><body><u>Description</u></body></html>";
    public static final String amountHoverText = "<html><body><u>Amount</u></body></html>";
    /**
     * Differs from amountHoverText: the header it underlines reads Amount Donated, not Amount.
     */
    public static final String amountDonatedRolloverText = "<html><body><u>Amount Donated</u></body></html>";
    public static final String benefitReceivedHoverText = "<html><body><u>Benefit Received</u></body></html>";
    /**
     * Three non-breaking spaces on each side widen the rendered header; ordinary spaces would
     * collapse to one in html.
     */
    public static final String endDateRolloverText = "<html><body>&nbsp;&nbsp;&nbsp;<u>End Date</u>&nbsp;&nbsp;&nbsp;</body></html>";
    /**
     * The period sits inside the u tag, so it is underlined along with the words.
     */
    public static final String learnMoreHoverText = "<html><body><u>Learn more.</u></body></html>";
    /**
     * The name texts are bold as well as underlined, unlike the column headers above, which are
     * underlined only.
     */
    public static final String FIRST_NAME_HOVER_TEXT = "<html><body><b><u>First Name</u></b></body></html>";
    public static final String LAST_NAME_HOVER_TEXT = "<html><body><b><u>Last Name</u></b></body></html>";
    public static final String SSN_HOVER_TEXT = "<html><body><b><u>Social Security Number</u></b></body></html>";
    /**
     * Two literals joined with + are folded into one constant string when compiled, so the split
     * across lines changes nothing at run time.
     */
    public static final String viewLabelHoverHtml = "<html><body><font style='font-family:arial; font-size: 12px;font-weight:bold;'>"
        + "<b><u>View</u></b></font></body></html>";
    /**
     * Starts with a tr tag and has no html or body wrapper, so it only renders inside a table of a
     * larger page, not on a label by itself.
     */
    public static final String reportHeaderHtml = "<tr><td><font style='font-family:arial; font-size: 14px;font-weight:bold;'>"
        + "Donations and Deductions Report</font></td></tr>";
    // the same header row on top of the previews of the Item Donations tab
    public static final String HTML_HEAD = reportHeaderHtml;

    // labels, titles and messages
    public static final String EDIT_HEADING = "<html><body><b>Cost Basis Details</b></body></html>";
    /**
     * Plain texts without an html wrapper, so Swing shows them as given, on one line.
     */
    public static final String ACQUIRED_HOW_LABEL = "How did you acquire the item?";
    public static final String HOLDING_PERIOD_LABEL = "How long did you own the item?";
    /**
     * Ends with a colon, unlike the two questions above it.
     */
    public static final String COST_BASIS_LABEL = "Cost basis:";
    public static final String ACQUIRE_DATE_TEXT = "Date acquired";
    // NonCashPanel saves longTermRadio as "L", one year or less, and shortTermRadio as "G".
    public static final String LONG_TERM_TEXT = "One year or less";
    public static final String SHORT_TERM_TEXT = "More than one year";
    /**
     * The center tag inside the body centres the message when the label is wider than the text.
     */
    public static final String CONFIRM_MESSAGE = "<html><body><center>Installing updates. Please wait.</center></body></html>";
    public static final String CONFIRM_TITLE = "Delete Charity";
    public static final String deleteTitle = "Delete Record";
    // ~XX.XX~ and ~YY.YY~ are filled with amounts by the callers.
    public static final String INCOMPLETE_ENTRY_MESSAGE = "<html><body>Enter how and when you acquired the item and its cost basis.</body></html>";
    /**
     * A caller must replace the whole token, tildes included; replacing ~XX.XX~ with 125.00 gives
     * a sentence ending in its value of 125.00.
     */
    public static final String NO_GAIN_MESSAGE = "<html><body>The value of this item is not more than its cost basis, so you can deduct its value of ~XX.XX~.</body></html>";
    /**
     * Strings cannot change, so a replace returns a new text and belowBasisText still holds the
     * token afterwards.
     */
    public static final String belowBasisText = NO_GAIN_MESSAGE;
    /**
     * Uses ~YY.YY~ rather than ~XX.XX~, so a caller that only replaces ~XX.XX~ leaves this token
     * showing.
     */
    public static final String LONG_TERM_MESSAGE = "<html><body>You owned this item for more than one year, so you can deduct its value of ~YY.YY~.</body></html>";
    public static final String longTermText = LONG_TERM_MESSAGE;
    /**
     * Same ~YY.YY~ token as LONG_TERM_MESSAGE; shortTermText holds this string.
     */
    public static final String SHORT_TERM_MESSAGE = "<html><body>You owned this item for one year or less, so your deduction is limited to ~YY.YY~.</body></html>";
    public static final String shortTermText = SHORT_TERM_MESSAGE;
    /**
     * Back to the ~XX.XX~ token; inheritanceText holds the same string.
     */
    public static final String OTHER_ACQUISITION_MESSAGE = "<html><body>You inherited this item, so you can deduct its value of ~XX.XX~.</body></html>";
    public static final String inheritanceText = OTHER_ACQUISITION_MESSAGE;

    // first and last items of the charity lists
    public static final String ORGANIZATION_LIST_FIRST_ITEM = "-Select Charity-";
    /**
     * firstEntry and noCharitySelected hold the same string, so equals against any of the three
     * names gives the same answer.
     */
    public static final String firstEntry = ORGANIZATION_LIST_FIRST_ITEM;
    public static final String noCharitySelected = ORGANIZATION_LIST_FIRST_ITEM;
    /**
     * The square brackets are part of the value, so a comparison has to include them.
     */
    public static final String ORGANIZATION_LIST_LAST_ITEM = "[Enter New]";
    public static final String lastEntry = ORGANIZATION_LIST_LAST_ITEM;
    public static final String newCharityEntry = ORGANIZATION_LIST_LAST_ITEM;

    // stored opeType values: Yes and No in the Katrina column, and an expenses-only entry
    public static final String YES_FLAG = "Katrina Mileage";
    /**
     * yesValue holds YES_FLAG's string.
     */
    public static final String yesValue = YES_FLAG;
    /**
     * NO_FLAG is the last word of YES_FLAG, so endsWith or indexOf with NO_FLAG matches both
     * stored values; only equals tells them apart.
     */
    public static final String NO_FLAG = "Mileage";
    public static final String noValue = NO_FLAG;
    /**
     * A third stored value, distinct from both flags.
     */
    public static final String PLACEHOLDER_TYPE = "Expenses";

    // attribute names of the expense entries, read from "name=value" strings
    public static final String DESCRIPTION_KEY = "description";
    /**
     * Keys compare with case, so miles and Miles would be different names; opeType and startDate
     * keep their capital letters.
     */
    public static final String MILES_KEY = "miles";
    public static final String OPE_TYPE_KEY = "opeType";
    public static final String EXPENSES_KEY = "expenses";
    public static final String ZX_KEY = "ZX";
    public static final String START_DATE_KEY = "startDate";
    public static final String END_DATE_KEY = "endDate";
    public static final String FREQUENCY_KEY = "frequency";
    public static final String OVERRIDE_KEY = "override";
    /**
     * The key written in the data is defaultContribAmt; the constant's name does not appear in the
     * stored text.
     */
    public static final String PLACEHOLDER_VALUE_KEY = "defaultContribAmt";

    // combo box items
    public static final String[] QUALITIES = {"Like New", "Minor Wear", "Average Wear", "Heavy Wear"};
    // row captions of the selected item's values, one per quality in the order of XML/TabData.xml
    public static final String[] labels = {"Like New", "Minor Wear", "Average Wear", "Heavy Wear"};
    /**
     * final fixes only the array reference: an element can still be replaced, and every class that
     * reads the array would then see the new value.
     */
    public static final String[] ACQUIRED_HOW_OPTIONS = {"Purchase", "Gift", "Inheritance", "Exchange"};
    /**
     * All four appear in TaxCalculator.countOccurrences, which compares them ignoring case; any
     * other text gives a count of 0. Weekly comes first here, unlike the order of its tests there.
     */
    public static final String[] frequencyOptions = {"Weekly", "Daily", "Monthly", "Bi-Monthly"};
    /**
     * Six methods, so a valid index runs from 0 to 5.
     */
    public static final String[] valuationMethods = {"Catalog", "Thrift Shop Value", "Comparable Sales", "Appraisal",
        "Used Vehicle Price Guide", "Vehicle Sales Price on 1098-C"};
    /**
     * Two choices, so a valid index is 0 or 1.
     */
    public static final String[] donationTypes = {"Individual Items", "Bulk Donation"};

    // icons
    public static final ImageIcon ADD_ICON = new ImageIcon("Images/ADD_ICON.gif");
    /**
     * Every icon path in this block is Images/ followed by the field name and .gif; the pattern
     * lives only in the literals, so a renamed field keeps loading its old file.
     */
    public static final ImageIcon ADD_ROLLOVER_ICON = new ImageIcon("Images/ADD_ROLLOVER_ICON.gif");
    /**
     * An == test against ARROW_ASCENDING_ICON holds only for this object; a second ImageIcon built
     * from the same file would not match.
     */
    public static final ImageIcon ARROW_ASCENDING_ICON = new ImageIcon("Images/ARROW_ASCENDING_ICON.gif");
    public static final ImageIcon ARROW_DESCENDING_ICON = new ImageIcon("Images/ARROW_DESCENDING_ICON.gif");
    /**
     * ARROW_ICON and ARROW_ROLLOVER_ICON form a plain and rollover pair of two separate objects.
     */
    public static final ImageIcon ARROW_ICON = new ImageIcon("Images/ARROW_ICON.gif");
    public static final ImageIcon ARROW_ROLLOVER_ICON = new ImageIcon("Images/ARROW_ROLLOVER_ICON.gif");
    public static final ImageIcon BROWSER_ICON = new ImageIcon("Images/BROWSER_ICON.gif");
    /**
     * CALENDAR_CLEAR_ICON and CALENDAR_ICON are separate from the lower-case calendarIcon further
     * down, which loads its own file.
     */
    public static final ImageIcon CALENDAR_CLEAR_ICON = new ImageIcon("Images/CALENDAR_CLEAR_ICON.gif");
    public static final ImageIcon CALENDAR_ICON = new ImageIcon("Images/CALENDAR_ICON.gif");
    public static final ImageIcon CLEAR_ICON = new ImageIcon("Images/CLEAR_ICON.gif");
    /**
     * Three close icons, hover, plain and normal, each its own file and object; CLOSE_ICON and
     * CLOSE_NORMAL_ICON are not the same object.
     */
    public static final ImageIcon CLOSE_HOVER_ICON = new ImageIcon("Images/CLOSE_HOVER_ICON.gif");
    public static final ImageIcon CLOSE_ICON = new ImageIcon("Images/CLOSE_ICON.gif");
    public static final ImageIcon CLOSE_NORMAL_ICON = new ImageIcon("Images/CLOSE_NORMAL_ICON.gif");
    public static final ImageIcon CONTINUE_ICON = new ImageIcon("Images/CONTINUE_ICON.gif");
    /**
     * DELETE_ICON and deleteIcon further down differ only in case and name two files.
     */
    public static final ImageIcon DELETE_ICON = new ImageIcon("Images/DELETE_ICON.gif");
    public static final ImageIcon DELETE_ROLLOVER_ICON = new ImageIcon("Images/DELETE_ROLLOVER_ICON.gif");
    /**
     * The tab icons come in sets of three, plain, hover and selected, for ENTER, HOME, REVIEW and
     * TOOLS here and for first to fifth and tab0 to tab3 below.
     */
    public static final ImageIcon ENTER_TAB_HOVER_ICON = new ImageIcon("Images/ENTER_TAB_HOVER_ICON.gif");
    public static final ImageIcon ENTER_TAB_ICON = new ImageIcon("Images/ENTER_TAB_ICON.gif");
    public static final ImageIcon ENTER_TAB_SELECTED_ICON = new ImageIcon("Images/ENTER_TAB_SELECTED_ICON.gif");
    /**
     * HELP_ICON, HELP_PRESSED_ICON and HELP_ROLLOVER_ICON match the normal, pressed and rollover
     * icon slots of a Swing button; PRINT and SHEET below follow the same trio.
     */
    public static final ImageIcon HELP_ICON = new ImageIcon("Images/HELP_ICON.gif");
    public static final ImageIcon HELP_PRESSED_ICON = new ImageIcon("Images/HELP_PRESSED_ICON.gif");
    public static final ImageIcon HELP_ROLLOVER_ICON = new ImageIcon("Images/HELP_ROLLOVER_ICON.gif");
    public static final ImageIcon HOME_TAB_HOVER_ICON = new ImageIcon("Images/HOME_TAB_HOVER_ICON.gif");
    public static final ImageIcon HOME_TAB_ICON = new ImageIcon("Images/HOME_TAB_ICON.gif");
    public static final ImageIcon HOME_TAB_SELECTED_ICON = new ImageIcon("Images/HOME_TAB_SELECTED_ICON.gif");
    /**
     * HOVER_ICON and hoverIcon further down differ only in case; they are separate fields with
     * separate files, and the same holds for NORMAL_ICON and normalIcon.
     */
    public static final ImageIcon HOVER_ICON = new ImageIcon("Images/HOVER_ICON.gif");
    public static final ImageIcon INFO_BUTTON_ICON = new ImageIcon("Images/INFO_BUTTON_ICON.gif");
    /**
     * LOGO_ICON and logoIcon further down load different files.
     */
    public static final ImageIcon LOGO_ICON = new ImageIcon("Images/LOGO_ICON.gif");
    public static final ImageIcon NORMAL_ICON = new ImageIcon("Images/NORMAL_ICON.gif");
    /**
     * NO_HOVER_ICON and NO_NORMAL_ICON pair the way YES_HOVER_ICON and YES_NORMAL_ICON do below.
     */
    public static final ImageIcon NO_HOVER_ICON = new ImageIcon("Images/NO_HOVER_ICON.gif");
    public static final ImageIcon NO_NORMAL_ICON = new ImageIcon("Images/NO_NORMAL_ICON.gif");
    public static final ImageIcon PRINT_ICON = new ImageIcon("Images/PRINT_ICON.gif");
    public static final ImageIcon PRINT_PRESSED_ICON = new ImageIcon("Images/PRINT_PRESSED_ICON.gif");
    public static final ImageIcon PRINT_ROLLOVER_ICON = new ImageIcon("Images/PRINT_ROLLOVER_ICON.gif");
    public static final ImageIcon REVIEW_TAB_HOVER_ICON = new ImageIcon("Images/REVIEW_TAB_HOVER_ICON.gif");
    public static final ImageIcon REVIEW_TAB_ICON = new ImageIcon("Images/REVIEW_TAB_ICON.gif");
    public static final ImageIcon REVIEW_TAB_SELECTED_ICON = new ImageIcon("Images/REVIEW_TAB_SELECTED_ICON.gif");
    public static final ImageIcon RIGHT_BUTTON_ICON = new ImageIcon("Images/RIGHT_BUTTON_ICON.gif");
    /**
     * SAVE_CLOSE_HOVER_ICON and SAVE_CLOSE_ICON pair; SAVE_FOR_IMPORT_ICON stands alone.
     */
    public static final ImageIcon SAVE_CLOSE_HOVER_ICON = new ImageIcon("Images/SAVE_CLOSE_HOVER_ICON.gif");
    public static final ImageIcon SAVE_CLOSE_ICON = new ImageIcon("Images/SAVE_CLOSE_ICON.gif");
    public static final ImageIcon SAVE_FOR_IMPORT_ICON = new ImageIcon("Images/SAVE_FOR_IMPORT_ICON.gif");
    /**
     * SAVE_ICON pairs with SAVE_ROLLOVER_ICON; the lower-case saveIcon further down is a different
     * object and file.
     */
    public static final ImageIcon SAVE_ICON = new ImageIcon("Images/SAVE_ICON.gif");
    public static final ImageIcon SAVE_ROLLOVER_ICON = new ImageIcon("Images/SAVE_ROLLOVER_ICON.gif");
    public static final ImageIcon SHEET_ICON = new ImageIcon("Images/SHEET_ICON.gif");
    public static final ImageIcon SHEET_PRESSED_ICON = new ImageIcon("Images/SHEET_PRESSED_ICON.gif");
    public static final ImageIcon SHEET_ROLLOVER_ICON = new ImageIcon("Images/SHEET_ROLLOVER_ICON.gif");
    public static final ImageIcon SIDE_BUTTON_ICON = new ImageIcon("Images/SIDE_BUTTON_ICON.gif");
    /**
     * SUMMARY_ARROW_ICON is an ImageIcon, while SUMMARY_BUTTON_IMAGE above is only a path.
     */
    public static final ImageIcon SUMMARY_ARROW_ICON = new ImageIcon("Images/SUMMARY_ARROW_ICON.gif");
    public static final ImageIcon SUMMARY_BAR_ICON = new ImageIcon("Images/SUMMARY_BAR_ICON.gif");
    public static final ImageIcon TAB_SEPARATOR_ICON = new ImageIcon("Images/TAB_SEPARATOR_ICON.gif");
    /**
     * TaxToolsPanel sizes its tips button from this icon's width and height, so the button's
     * bounds follow the size of the image file.
     */
    public static final ImageIcon TAX_TIPS_ICON = new ImageIcon("Images/TAX_TIPS_ICON.gif");
    public static final ImageIcon TOOLS_TAB_HOVER_ICON = new ImageIcon("Images/TOOLS_TAB_HOVER_ICON.gif");
    public static final ImageIcon TOOLS_TAB_ICON = new ImageIcon("Images/TOOLS_TAB_ICON.gif");
    public static final ImageIcon TOOLS_TAB_SELECTED_ICON = new ImageIcon("Images/TOOLS_TAB_SELECTED_ICON.gif");
    public static final ImageIcon VIEW_FORM_ICON = new ImageIcon("Images/VIEW_FORM_ICON.gif");
    public static final ImageIcon YES_HOVER_ICON = new ImageIcon("Images/YES_HOVER_ICON.gif");
    public static final ImageIcon YES_NORMAL_ICON = new ImageIcon("Images/YES_NORMAL_ICON.gif");
    /**
     * From here the names are lower camel case; the upper-case icons above stay separate objects
     * even where the words match.
     */
    public static final ImageIcon actionButtonIcon = new ImageIcon("Images/actionButtonIcon.gif");
    public static final ImageIcon actionButtonPressedIcon = new ImageIcon("Images/actionButtonPressedIcon.gif");
    public static final ImageIcon actionButtonRolloverIcon = new ImageIcon("Images/actionButtonRolloverIcon.gif");
    public static final ImageIcon actionIcon = new ImageIcon("Images/actionIcon.gif");
    public static final ImageIcon addEntryFocusIcon = new ImageIcon("Images/addEntryFocusIcon.gif");
    public static final ImageIcon addEntryIcon = new ImageIcon("Images/addEntryIcon.gif");
    public static final ImageIcon addImage = new ImageIcon("Images/addImage.gif");
    public static final ImageIcon addRecurringFocusIcon = new ImageIcon("Images/addRecurringFocusIcon.gif");
    public static final ImageIcon addRecurringIcon = new ImageIcon("Images/addRecurringIcon.gif");
    /**
     * Four arrow states, down, hover, idle and up, each its own object for identity checks.
     */
    public static final ImageIcon arrowDown = new ImageIcon("Images/arrowDown.gif");
    public static final ImageIcon arrowHover = new ImageIcon("Images/arrowHover.gif");
    public static final ImageIcon arrowIdle = new ImageIcon("Images/arrowIdle.gif");
    public static final ImageIcon arrowUp = new ImageIcon("Images/arrowUp.gif");
    /**
     * backIcon, backPressedIcon and backRolloverIcon form a plain, pressed and rollover trio.
     */
    public static final ImageIcon backIcon = new ImageIcon("Images/backIcon.gif");
    public static final ImageIcon backPressedIcon = new ImageIcon("Images/backPressedIcon.gif");
    public static final ImageIcon backRolloverIcon = new ImageIcon("Images/backRolloverIcon.gif");
    public static final ImageIcon blurIcon = new ImageIcon("Images/blurIcon.gif");
    public static final ImageIcon bottomBarIcon = new ImageIcon("Images/bottomBarIcon.gif");
    public static final ImageIcon bottomBarImage = new ImageIcon("Images/bottomBarImage.gif");
    public static final ImageIcon bottomIcon = new ImageIcon("Images/bottomIcon.gif");
    public static final ImageIcon browseImage = new ImageIcon("Images/browseImage.gif");
    public static final ImageIcon buttonBarImage = new ImageIcon("Images/buttonBarImage.gif");
    /**
     * The button icons from here to buttonPressedIcon each load their own file; buttonFocusIcon
     * and buttonFocusedIcon are two fields with two files.
     */
    public static final ImageIcon buttonDefaultHoverIcon = new ImageIcon("Images/buttonDefaultHoverIcon.gif");
    public static final ImageIcon buttonDefaultIcon = new ImageIcon("Images/buttonDefaultIcon.gif");
    public static final ImageIcon buttonFocusIcon = new ImageIcon("Images/buttonFocusIcon.gif");
    public static final ImageIcon buttonFocusedIcon = new ImageIcon("Images/buttonFocusedIcon.gif");
    public static final ImageIcon buttonHoverIcon = new ImageIcon("Images/buttonHoverIcon.gif");
    public static final ImageIcon buttonIcon = new ImageIcon("Images/buttonIcon.gif");
    public static final ImageIcon buttonNoFocusIcon = new ImageIcon("Images/buttonNoFocusIcon.gif");
    public static final ImageIcon buttonNormalHoverIcon = new ImageIcon("Images/buttonNormalHoverIcon.gif");
    public static final ImageIcon buttonNormalIcon = new ImageIcon("Images/buttonNormalIcon.gif");
    public static final ImageIcon buttonPressedIcon = new ImageIcon("Images/buttonPressedIcon.gif");
    public static final ImageIcon buttonSizeIcon = new ImageIcon("Images/buttonSizeIcon.gif");
    /**
     * calculator, charity, enterDeductions, intro, mileage, reports, reset and review each come as
     * hover, plain and pressed icons.
     */
    public static final ImageIcon calculatorHoverIcon = new ImageIcon("Images/calculatorHoverIcon.gif");
    public static final ImageIcon calculatorIcon = new ImageIcon("Images/calculatorIcon.gif");
    public static final ImageIcon calculatorPressedIcon = new ImageIcon("Images/calculatorPressedIcon.gif");
    public static final ImageIcon calendarHoverIcon = new ImageIcon("Images/calendarHoverIcon.gif");
    public static final ImageIcon calendarIcon = new ImageIcon("Images/calendarIcon.gif");
    /**
     * calendarImage and calendarPressedImage are separate objects from calendarIcon and
     * calendarRolloverIcon.
     */
    public static final ImageIcon calendarImage = new ImageIcon("Images/calendarImage.gif");
    public static final ImageIcon calendarPressedImage = new ImageIcon("Images/calendarPressedImage.gif");
    public static final ImageIcon calendarRolloverIcon = new ImageIcon("Images/calendarRolloverIcon.gif");
    public static final ImageIcon charityHoverIcon = new ImageIcon("Images/charityHoverIcon.gif");
    public static final ImageIcon charityIcon = new ImageIcon("Images/charityIcon.gif");
    public static final ImageIcon charityPressedIcon = new ImageIcon("Images/charityPressedIcon.gif");
    public static final ImageIcon clearImage = new ImageIcon("Images/clearImage.gif");
    /**
     * closeButtonIcon and closeButtonRolloverIcon pair apart from closeIcon and closeRolloverIcon
     * below.
     */
    public static final ImageIcon closeButtonIcon = new ImageIcon("Images/closeButtonIcon.gif");
    public static final ImageIcon closeButtonRolloverIcon = new ImageIcon("Images/closeButtonRolloverIcon.gif");
    public static final ImageIcon closeHoverIcon = new ImageIcon("Images/closeHoverIcon.gif");
    public static final ImageIcon closeIcon = new ImageIcon("Images/closeIcon.gif");
    public static final ImageIcon closeRolloverIcon = new ImageIcon("Images/closeRolloverIcon.gif");
    /**
     * closedIcon differs from closeIcon by one letter; both are fields loading different files.
     */
    public static final ImageIcon closedIcon = new ImageIcon("Images/closedIcon.gif");
    public static final ImageIcon dateLabelHoverIcon = new ImageIcon("Images/dateLabelHoverIcon.gif");
    public static final ImageIcon dateLabelIcon = new ImageIcon("Images/dateLabelIcon.gif");
    /**
     * deleteHover and deleteHoverIcon are two fields with two files, and likewise finishHover and
     * finishHoverIcon, helpHover and helpHoverIcon.
     */
    public static final ImageIcon deleteHover = new ImageIcon("Images/deleteHover.gif");
    public static final ImageIcon deleteHoverIcon = new ImageIcon("Images/deleteHoverIcon.gif");
    public static final ImageIcon deleteIcon = new ImageIcon("Images/deleteIcon.gif");
    public static final ImageIcon deleteImage = new ImageIcon("Images/deleteImage.gif");
    public static final ImageIcon detailIcon = new ImageIcon("Images/detailIcon.gif");
    public static final ImageIcon dialogIcon = new ImageIcon("Images/dialogIcon.gif");
    public static final ImageIcon editIcon = new ImageIcon("Images/editIcon.gif");
    public static final ImageIcon enterDeductionsHoverIcon = new ImageIcon("Images/enterDeductionsHoverIcon.gif");
    public static final ImageIcon enterDeductionsIcon = new ImageIcon("Images/enterDeductionsIcon.gif");
    public static final ImageIcon enterDeductionsPressedIcon = new ImageIcon("Images/enterDeductionsPressedIcon.gif");
    public static final ImageIcon exclamationIcon = new ImageIcon("Images/exclamationIcon.gif");
    public static final ImageIcon expenseButtonFocusedIcon = new ImageIcon("Images/expenseButtonFocusedIcon.gif");
    public static final ImageIcon expenseButtonIcon = new ImageIcon("Images/expenseButtonIcon.gif");
    public static final ImageIcon exportFocusIcon = new ImageIcon("Images/exportFocusIcon.gif");
    public static final ImageIcon exportIcon = new ImageIcon("Images/exportIcon.gif");
    public static final ImageIcon fifthTabHoverIcon = new ImageIcon("Images/fifthTabHoverIcon.gif");
    public static final ImageIcon fifthTabIcon = new ImageIcon("Images/fifthTabIcon.gif");
    public static final ImageIcon fifthTabSelectedIcon = new ImageIcon("Images/fifthTabSelectedIcon.gif");
    /**
     * The finish icons run in two sets, finish and finishRecurring, each with hover, plain and
     * pressed, plus finishRolloverIcon; the finished set that follows is separate.
     */
    public static final ImageIcon finishHover = new ImageIcon("Images/finishHover.gif");
    public static final ImageIcon finishHoverIcon = new ImageIcon("Images/finishHoverIcon.gif");
    public static final ImageIcon finishIcon = new ImageIcon("Images/finishIcon.gif");
    public static final ImageIcon finishPressedIcon = new ImageIcon("Images/finishPressedIcon.gif");
    public static final ImageIcon finishRecurringHoverIcon = new ImageIcon("Images/finishRecurringHoverIcon.gif");
    public static final ImageIcon finishRecurringIcon = new ImageIcon("Images/finishRecurringIcon.gif");
    public static final ImageIcon finishRecurringPressedIcon = new ImageIcon("Images/finishRecurringPressedIcon.gif");
    public static final ImageIcon finishRolloverIcon = new ImageIcon("Images/finishRolloverIcon.gif");
    public static final ImageIcon finishedButtonFocusedIcon = new ImageIcon("Images/finishedButtonFocusedIcon.gif");
    public static final ImageIcon finishedButtonIcon = new ImageIcon("Images/finishedButtonIcon.gif");
    public static final ImageIcon finishedHoverIcon = new ImageIcon("Images/finishedHoverIcon.gif");
    public static final ImageIcon finishedIcon = new ImageIcon("Images/finishedIcon.gif");
    public static final ImageIcon finishedPressedIcon = new ImageIcon("Images/finishedPressedIcon.gif");
    public static final ImageIcon firstTabHoverIcon = new ImageIcon("Images/firstTabHoverIcon.gif");
    public static final ImageIcon firstTabIcon = new ImageIcon("Images/firstTabIcon.gif");
    public static final ImageIcon firstTabSelectedIcon = new ImageIcon("Images/firstTabSelectedIcon.gif");
    public static final ImageIcon focusIcon = new ImageIcon("Images/focusIcon.gif");
    public static final ImageIcon focusedActionIcon = new ImageIcon("Images/focusedActionIcon.gif");
    public static final ImageIcon focusedButtonIcon = new ImageIcon("Images/focusedButtonIcon.gif");
    public static final ImageIcon focusedFormIcon = new ImageIcon("Images/focusedFormIcon.gif");
    public static final ImageIcon formButtonFocusedIcon = new ImageIcon("Images/formButtonFocusedIcon.gif");
    public static final ImageIcon formButtonIcon = new ImageIcon("Images/formButtonIcon.gif");
    public static final ImageIcon formButtonRolloverIcon = new ImageIcon("Images/formButtonRolloverIcon.gif");
    public static final ImageIcon fourthTabHoverIcon = new ImageIcon("Images/fourthTabHoverIcon.gif");
    public static final ImageIcon fourthTabIcon = new ImageIcon("Images/fourthTabIcon.gif");
    public static final ImageIcon fourthTabSelectedIcon = new ImageIcon("Images/fourthTabSelectedIcon.gif");
    public static final ImageIcon headerBarIcon = new ImageIcon("Images/headerBarIcon.gif");
    public static final ImageIcon helpFocusIcon = new ImageIcon("Images/helpFocusIcon.gif");
    public static final ImageIcon helpHover = new ImageIcon("Images/helpHover.gif");
    public static final ImageIcon helpHoverIcon = new ImageIcon("Images/helpHoverIcon.gif");
    public static final ImageIcon helpIcon = new ImageIcon("Images/helpIcon.gif");
    public static final ImageIcon helpPressedIcon = new ImageIcon("Images/helpPressedIcon.gif");
    public static final ImageIcon helpRolloverIcon = new ImageIcon("Images/helpRolloverIcon.gif");
    public static final ImageIcon homeBannerIcon = new ImageIcon("Images/homeBannerIcon.gif");
    public static final ImageIcon hoverButtonIcon = new ImageIcon("Images/hoverButtonIcon.gif");
    public static final ImageIcon hoverIcon = new ImageIcon("Images/hoverIcon.gif");
    public static final ImageIcon idleButtonIcon = new ImageIcon("Images/idleButtonIcon.gif");
    public static final ImageIcon introHoverIcon = new ImageIcon("Images/introHoverIcon.gif");
    public static final ImageIcon introIcon = new ImageIcon("Images/introIcon.gif");
    public static final ImageIcon introPressedIcon = new ImageIcon("Images/introPressedIcon.gif");
    public static final ImageIcon labelHoverIcon = new ImageIcon("Images/labelHoverIcon.gif");
    public static final ImageIcon labelIcon = new ImageIcon("Images/labelIcon.gif");
    public static final ImageIcon logoIcon = new ImageIcon("Images/logoIcon.gif");
    public static final ImageIcon mileageHoverIcon = new ImageIcon("Images/mileageHoverIcon.gif");
    public static final ImageIcon mileageIcon = new ImageIcon("Images/mileageIcon.gif");
    public static final ImageIcon mileagePressedIcon = new ImageIcon("Images/mileagePressedIcon.gif");
    /**
     * newDeductionHover and newRecurringHover pair with the icon of the same stem; these hover
     * names end in Hover, not HoverIcon.
     */
    public static final ImageIcon newDeductionHover = new ImageIcon("Images/newDeductionHover.gif");
    public static final ImageIcon newDeductionIcon = new ImageIcon("Images/newDeductionIcon.gif");
    public static final ImageIcon newRecurringHover = new ImageIcon("Images/newRecurringHover.gif");
    public static final ImageIcon newRecurringIcon = new ImageIcon("Images/newRecurringIcon.gif");
    /**
     * noButtonIcon and noButtonRolloverIcon pair apart from noHoverIcon and noIcon.
     */
    public static final ImageIcon noButtonIcon = new ImageIcon("Images/noButtonIcon.gif");
    public static final ImageIcon noButtonRolloverIcon = new ImageIcon("Images/noButtonRolloverIcon.gif");
    public static final ImageIcon noHoverIcon = new ImageIcon("Images/noHoverIcon.gif");
    public static final ImageIcon noIcon = new ImageIcon("Images/noIcon.gif");
    public static final ImageIcon nonCashFocusIcon = new ImageIcon("Images/nonCashFocusIcon.gif");
    public static final ImageIcon nonCashIcon = new ImageIcon("Images/nonCashIcon.gif");
    public static final ImageIcon normalIcon = new ImageIcon("Images/normalIcon.gif");
    public static final ImageIcon okButtonIcon = new ImageIcon("Images/okButtonIcon.gif");
    public static final ImageIcon openIcon = new ImageIcon("Images/openIcon.gif");
    public static final ImageIcon organizationDetailIcon = new ImageIcon("Images/organizationDetailIcon.gif");
    public static final ImageIcon panelHoverIcon = new ImageIcon("Images/panelHoverIcon.gif");
    public static final ImageIcon panelIcon = new ImageIcon("Images/panelIcon.gif");
    public static final ImageIcon plainButtonIcon = new ImageIcon("Images/plainButtonIcon.gif");
    public static final ImageIcon pressedButtonIcon = new ImageIcon("Images/pressedButtonIcon.gif");
    public static final ImageIcon prevImage = new ImageIcon("Images/prevImage.gif");
    public static final ImageIcon previewIcon = new ImageIcon("Images/previewIcon.gif");
    public static final ImageIcon printFocusIcon = new ImageIcon("Images/printFocusIcon.gif");
    public static final ImageIcon printHover = new ImageIcon("Images/printHover.gif");
    public static final ImageIcon printIcon = new ImageIcon("Images/printIcon.gif");
    public static final ImageIcon recurringHover = new ImageIcon("Images/recurringHover.gif");
    public static final ImageIcon recurringHoverIcon = new ImageIcon("Images/recurringHoverIcon.gif");
    public static final ImageIcon recurringIcon = new ImageIcon("Images/recurringIcon.gif");
    public static final ImageIcon recurringPressedIcon = new ImageIcon("Images/recurringPressedIcon.gif");
    /**
     * Four reports button states: focused, plain, pressed and rollover.
     */
    public static final ImageIcon reportsButtonFocusedIcon = new ImageIcon("Images/reportsButtonFocusedIcon.gif");
    public static final ImageIcon reportsButtonIcon = new ImageIcon("Images/reportsButtonIcon.gif");
    public static final ImageIcon reportsButtonPressedIcon = new ImageIcon("Images/reportsButtonPressedIcon.gif");
    public static final ImageIcon reportsButtonRolloverIcon = new ImageIcon("Images/reportsButtonRolloverIcon.gif");
    public static final ImageIcon reportsHoverIcon = new ImageIcon("Images/reportsHoverIcon.gif");
    public static final ImageIcon reportsIcon = new ImageIcon("Images/reportsIcon.gif");
    public static final ImageIcon reportsPressedIcon = new ImageIcon("Images/reportsPressedIcon.gif");
    public static final ImageIcon resetHoverIcon = new ImageIcon("Images/resetHoverIcon.gif");
    public static final ImageIcon resetIcon = new ImageIcon("Images/resetIcon.gif");
    public static final ImageIcon resetPressedIcon = new ImageIcon("Images/resetPressedIcon.gif");
    public static final ImageIcon reviewHoverIcon = new ImageIcon("Images/reviewHoverIcon.gif");
    public static final ImageIcon reviewIcon = new ImageIcon("Images/reviewIcon.gif");
    public static final ImageIcon reviewPressedIcon = new ImageIcon("Images/reviewPressedIcon.gif");
    /**
     * rowButtonIcon, rowButtonPressedIcon and rowButtonRolloverIcon form a plain, pressed and
     * rollover trio.
     */
    public static final ImageIcon rowButtonIcon = new ImageIcon("Images/rowButtonIcon.gif");
    public static final ImageIcon rowButtonPressedIcon = new ImageIcon("Images/rowButtonPressedIcon.gif");
    public static final ImageIcon rowButtonRolloverIcon = new ImageIcon("Images/rowButtonRolloverIcon.gif");
    public static final ImageIcon saveFocusIcon = new ImageIcon("Images/saveFocusIcon.gif");
    public static final ImageIcon saveHover = new ImageIcon("Images/saveHover.gif");
    public static final ImageIcon saveIcon = new ImageIcon("Images/saveIcon.gif");
    public static final ImageIcon saveImage = new ImageIcon("Images/saveImage.gif");
    /**
     * scrollBlurIcon and scrollFocusIcon pair like blurIcon and focusIcon above, as separate
     * objects.
     */
    public static final ImageIcon scrollBlurIcon = new ImageIcon("Images/scrollBlurIcon.gif");
    public static final ImageIcon scrollFocusIcon = new ImageIcon("Images/scrollFocusIcon.gif");
    public static final ImageIcon secondTabHoverIcon = new ImageIcon("Images/secondTabHoverIcon.gif");
    public static final ImageIcon secondTabIcon = new ImageIcon("Images/secondTabIcon.gif");
    public static final ImageIcon secondTabSelectedIcon = new ImageIcon("Images/secondTabSelectedIcon.gif");
    /**
     * sortAscendingIcon and ARROW_ASCENDING_ICON are different objects, so an == test against one
     * never matches the other.
     */
    public static final ImageIcon sortArrowHoverIcon = new ImageIcon("Images/sortArrowHoverIcon.gif");
    public static final ImageIcon sortArrowIcon = new ImageIcon("Images/sortArrowIcon.gif");
    public static final ImageIcon sortAscendingIcon = new ImageIcon("Images/sortAscendingIcon.gif");
    public static final ImageIcon sortDescendingIcon = new ImageIcon("Images/sortDescendingIcon.gif");
    /**
     * startNextIcon, startNextPressedIcon and startNextRolloverIcon form a plain, pressed and
     * rollover trio.
     */
    public static final ImageIcon startNextIcon = new ImageIcon("Images/startNextIcon.gif");
    public static final ImageIcon startNextPressedIcon = new ImageIcon("Images/startNextPressedIcon.gif");
    public static final ImageIcon startNextRolloverIcon = new ImageIcon("Images/startNextRolloverIcon.gif");
    /**
     * tab0 to tab3 each have Hover, Normal and Selected; the plain state is named Normal here, not
     * Icon as in the other tab sets.
     */
    public static final ImageIcon tab0Hover = new ImageIcon("Images/tab0Hover.gif");
    public static final ImageIcon tab0Normal = new ImageIcon("Images/tab0Normal.gif");
    public static final ImageIcon tab0Selected = new ImageIcon("Images/tab0Selected.gif");
    public static final ImageIcon tab1Hover = new ImageIcon("Images/tab1Hover.gif");
    public static final ImageIcon tab1Normal = new ImageIcon("Images/tab1Normal.gif");
    public static final ImageIcon tab1Selected = new ImageIcon("Images/tab1Selected.gif");
    public static final ImageIcon tab2Hover = new ImageIcon("Images/tab2Hover.gif");
    public static final ImageIcon tab2Normal = new ImageIcon("Images/tab2Normal.gif");
    public static final ImageIcon tab2Selected = new ImageIcon("Images/tab2Selected.gif");
    public static final ImageIcon tab3Hover = new ImageIcon("Images/tab3Hover.gif");
    public static final ImageIcon tab3Normal = new ImageIcon("Images/tab3Normal.gif");
    public static final ImageIcon tab3Selected = new ImageIcon("Images/tab3Selected.gif");
    public static final ImageIcon tabBarIcon = new ImageIcon("Images/tabBarIcon.gif");
    public static final ImageIcon thirdTabHoverIcon = new ImageIcon("Images/thirdTabHoverIcon.gif");
    public static final ImageIcon thirdTabIcon = new ImageIcon("Images/thirdTabIcon.gif");
    public static final ImageIcon thirdTabSelectedIcon = new ImageIcon("Images/thirdTabSelectedIcon.gif");
    /**
     * titleBarIcon and titleBarImage are two fields loading two files.
     */
    public static final ImageIcon titleBarIcon = new ImageIcon("Images/titleBarIcon.gif");
    public static final ImageIcon titleBarImage = new ImageIcon("Images/titleBarImage.gif");
    public static final ImageIcon toolsImage = new ImageIcon("Images/toolsImage.gif");
    public static final ImageIcon unfocusedButtonIcon = new ImageIcon("Images/unfocusedButtonIcon.gif");
    public static final ImageIcon unfocusedFormIcon = new ImageIcon("Images/unfocusedFormIcon.gif");
    public static final ImageIcon updateIcon = new ImageIcon("Images/updateIcon.gif");
    public static final ImageIcon viewIcon = new ImageIcon("Images/viewIcon.gif");
    public static final ImageIcon warningIcon = new ImageIcon("Images/warningIcon.gif");
    /**
     * yesButtonIcon, yesHoverIcon and yesIcon are separate objects from YES_HOVER_ICON and
     * YES_NORMAL_ICON above.
     */
    public static final ImageIcon yesButtonIcon = new ImageIcon("Images/yesButtonIcon.gif");
    public static final ImageIcon yesButtonRolloverIcon = new ImageIcon("Images/yesButtonRolloverIcon.gif");
    public static final ImageIcon yesHoverIcon = new ImageIcon("Images/yesHoverIcon.gif");
    /**
     * Static fields initialise in the order written, so this last icon is the last object created
     * when the class loads.
     */
    public static final ImageIcon yesIcon = new ImageIcon("Images/yesIcon.gif");
}
