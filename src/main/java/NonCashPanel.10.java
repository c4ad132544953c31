import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NonCashPanel
    extends JPanel
    implements ItemListener,ActionListener,FocusListener,KeyListener,MouseListener {

  static Logger logger = Logger.getLogger(DProUtility.class.getName());
  private JButton addButton;
  /**
   * Static, so every panel shares one charity selection, and buildAdditionalInfo reads it from
   * there.
   */
  public  static JComboBox  charityCombo;
  private JComboBox  subCategoryCombo;
  private static JTextField dateField;
  protected JTextField valueField;
  private JTextField descriptionField;
  private JButton clearButton;
  private JButton browseButton;
  private static JPanel editorPanel;

  private Document xmlDocument;
  private static String itemCode;
  private TreePath  selectedPath;
  private String accountNumber="";
  protected Vector rows;
  protected Vector artItems,artItems2;
  private Vector categories;
  protected LinkedHashMap  donationMap;
  private JTextField[] dateFields;
  private JTextField[] descFields2,valueFields2;
  private JTextField[] milesFields;
  private JTextField[] descFields,valueFields;
  private JComboBox[] typeCombos,typeCombos2;

  /**
   * 999 is the default and selects the single-entry layout.
   */
  public static int  itemType=999;
  public static boolean active=true;
  /**
   * While true, buildAdditionalInfo returns the template unfilled.
   */
  public static boolean ready=true;
  private HTMLDocument htmlDocument;
  private HTMLEditorKit editorKit;
  
  private String buildAdditionalInfo(){
    String retVal="<table width='720' ><tr><td><font face='ArialBlack' size='3'><b>Additional Information for Donations Over $500</b></font></td></tr>"+
        "<tr><td><font face='ArialBlack' size='3'>Acquisition Method:  ~acquisition~</font></td></tr>" +
        "<tr><td><font face='ArialBlack' size='3'>Acquisition Date: ~AcquireDate~</font></td></tr>"+
        "<tr><td><font face='ArialBlack' size='3'>Amount Paid: $~costBasis~</font></td></tr>" +
        "<tr><td><font face='ArialBlack' size='3'>Deduction Amount: ~Over500Text~ </font></td></tr></table>";
    // Fields are filled only when ready is false. Otherwise the template is returned with its
    // ~...~ placeholders unfilled.
    if(!ready){
    Node node=null;
    Vector data=null;
    Node row=null;
   Vector dataList=new Vector();
   // Matches on the item code alone. It is narrowed to year, organization and contribution date
   // once both a year and a charity are known.
   String xpath="UsrAcc/Year/NonCash/Contribution/Event[@ZX='"+itemCode+"']";
   String charity=(String)charityCombo.getSelectedItem();
   String cdate=DateUtil.normalizeDate(dateField.getText().trim());
   // The year is the text after the last '/', e.g. "03/15/2004" gives "2004". With no '/' the
   // whole string is used.
   String year=cdate.substring(cdate.lastIndexOf("/")+1,cdate.length()).trim();
   if(!year.equals("") && !charity.equals("")){
   xpath="UsrAcc/Year[@yr='"+year+"']/NonCash/Contribution"+
                   " [@organization='"+DProUtility.escapeXml(charity)+"']/Event[@ZX='"+itemCode+"'"+
                   " and @contribDate='"+cdate+"']";
   }
    try{
          node = XPathAPI.selectSingleNode(xmlDocument,xpath);
           // Generate Contribution Data
          data = new Vector();
          Vector eventList=new Vector();
          // Node type 1 is a DOM element node.
          if(node!=null && node.getNodeType()==1){
            DProUtility.unescapeXml(node.getParentNode().getAttributes().getNamedItem("organization").getNodeValue().trim());
            data=DProUtility.nodeToVector(node);

             NodeList childList=node.getChildNodes();
               for(int c=0;c<childList.getLength();c++){
                 if(childList.item(c)!=null&&childList.item(c).getNodeType()==1){
                   Vector contribData= DProUtility.nodeToVector(childList.item(c));
                   eventList.add(contribData);

                 }
             }
           }
        }catch (Exception error) {
            error.printStackTrace();
      } // end try ... catch

      if(data != null && data.size()>0){
        // No additional-information block is shown when the cost basis is marked as not needed or
        // incomplete.
        if(getValue("evtBasis",data).equals("Not Necessary") || getValue("evtBasis",data).equals("Incomplete Entry")){
          // costBasis does not apply
            retVal="";
        }else{
          String cost="";
          // Strips '$' and ',' so parseDouble accepts the value, e.g. "$1,250.00" becomes
          // "1250.00". A non-numeric value throws out of this method, because these parses sit
          // outside the try.
          String fmv=getValue("evtFMV",data).replaceAll("\\$","").replaceAll(",","");
          String basis=getValue("evtBasis",data).replaceAll("\\$","").replaceAll(",","");
          int  timePeriod=0;
          // the amount starts with '$', which is escaped for replaceAll
          if(getValue("evtHowacq",data).equals("Inheritance")){
            // regardless of acquisition date.......
             cost=UiResources.inheritanceText.replaceAll("~XX.XX~","\\"+DProUtility.formatCurrency(fmv));
          }else {
            // acquisition != "inheritance"
            if(Double.parseDouble(fmv) <= Double.parseDouble(basis)){
               //Fair market value <= cost basis
               cost=UiResources.belowBasisText.replaceAll("~XX.XX~","\\"+DProUtility.formatCurrency(fmv));
            }
               // With no single acquisition date, the evtVarDt flag decides the period: "L" means
               // less than one year, and anything else means long-term.
               if(getValue("evtDoacq",data).equals("Various") ||
                  getValue("evtDoacq",data).equals("") ||
                  getValue("evtDoacq",data).equals("Not Necessary") ||
                  getValue("evtDoacq",data).equals("Incomplete Entry") ){
                    if(getValue("evtVarDt",data).equals("L")){
                          timePeriod=1; //less than 1 year ago..
                    }else{
                          timePeriod=2;
                    }
               }else{
                   // determine the time period by diff
                   // contrib date - acquire date
                   if(DateUtil.daysBetween(
                         (DateUtil.formatDate(getValue("contribDate",data))),
                         DateUtil.formatDate(getValue("evtDoacq",data)))>365){
                       // A gap of exactly 365 days still counts as short-term. Only more than 365
                       // gives timePeriod 2.
                       timePeriod=2;
                   }else{
                       timePeriod=1;
                   }
               }

               // The two checks exclude each other, so at most one replaces cost. When fmv <=
               // basis, the below-basis text chosen earlier is kept.
               if(Double.parseDouble(fmv) > Double.parseDouble(basis)&& timePeriod>1){
                  //  held more than 1 year
                  cost=UiResources.longTermText.replaceAll("~YY.YY~","\\"+DProUtility.formatCurrency(fmv));
               }
               if(Double.parseDouble(fmv) > Double.parseDouble(basis)&& timePeriod<=1){
                  //  held less than 1 year
                  cost=UiResources.shortTermText.replaceAll("~YY.YY~","\\"+DProUtility.formatCurrency(fmv));
               }
          }
             // These catch placeholders still left in the chosen text, such as a ~YY.YY~ inside
             // belowBasisText, which the branch above only fills for ~XX.XX~.
             if(cost.indexOf("~XX.XX~")!=-1 )cost=cost.replaceAll("~XX.XX~","\\"+DProUtility.formatCurrency(fmv));
          if(cost.indexOf("~YY.YY~")!=-1 )cost=cost.replaceAll("~YY.YY~","\\"+DProUtility.formatCurrency(fmv));

          // The template texts are full HTML documents. Their wrappers become spaces so the text
          // can sit inside the table cell.
          cost=cost.replaceAll("<html><body>"," ");
          cost=cost.replaceAll("</body></html>"," ");
          
          String info=retVal;
          int startPos=info.indexOf("~Over500Text~");
          // The placeholder "~Over500Text~" is 13 characters, so startPos+13 resumes right after
          // it, and the cut at startPos-1 also drops the one character before it. startPos is
          // never -1 here because retVal still holds the template at this point.
          StringBuffer newBuffer= new StringBuffer(info.substring(0,startPos-1));
            info=newBuffer.append(cost).append(info.substring(startPos+13,info.length())).toString();
            info=info.replaceAll("~costBasis~",getValue("evtBasis",data));
            info=info.replaceAll("~evtFMV~",getValue("evtFMV",data));
           if(getValue("evtDoacq",data).equals("Various") || getValue("evtDoacq",data).equals("")|| getValue("evtDoacq",data).equals("Not Necessary") ){
            if(getValue("evtVarDt",data).equals("L")){
              info=info.replaceAll("~AcquireDate~", "Various dates, less than one year ago.");
          }else{
              info=info.replaceAll("~AcquireDate~", "Various dates, more than one year ago.");
          }

           }else{
          info=info.replaceAll("~AcquireDate~", DateUtil.formatDate(getValue("evtDoacq",data)));
           }
          info=info.replaceAll("~acquisition~",getValue("evtHowacq",data));
          retVal = info;
        }
      }else{
        retVal="";
      }
   }
     return retVal;
  }

  /** This will be the main function for rendering the result of a report selection and default
   *  data to the preview screen
   */
  public final String buildReportHtml(TreePath tp){
     String html="";
      String infoBit = "";
      String rowStyle="#ECE8CF";
      String rowData="";
      String tableRow="";
      double total=0;

      String currentValue="";
      // itemType picks the layout: 0 and 3 list category donations plus rows, 1 lists art items, 2
      // lists mileage, and 999 shows the single entry. Any other value returns "". Only cases 1, 2
      // and 999 wrap the table in html/body tags.
      switch(itemType){
          case 0:
          case 3:
              // get the path and check the contributions for those categories;
              boolean showContributionHeader=true;
              String currentCategory="";
              // For type 0, checkCategory decides whether the stored donations are listed at all.
              if(selectedPath!=null && itemType==0) showContributionHeader=checkCategory(selectedPath,false);
              html="<table width='720' border='0'>";
              if(donationMap!=null&&showContributionHeader && donationMap.size()>0){
                  // add donation to report
                    // get the nodes
                    Iterator i=donationMap.keySet().iterator();

                        while(i.hasNext()){
                                // Each map value is a Vector of contribution Vectors. Columns 3, 4
                                // and 5 are shown, and column 6 is the amount, which must parse as
                                // a double.
                                Vector contributions=(Vector)donationMap.get(i.next());
                                if(contributions!=null){
                                    for(int z=0;z<contributions.size();z++){
                                            Vector contrib=(Vector)contributions.get(z);
                                            tableRow=html+"<tr>";
                                            rowData="<td align='left' bgcolor='"+rowStyle+"' width='220' valign='top'><font face='ArialBlack' size='4'>"+contrib.get(3)+"</font></td>";
                                            tableRow=tableRow+rowData;

                                            rowData="<td align='left' bgcolor='"+rowStyle+"' width='160' valign='top'><font face='ArialBlack' size='4'>"+contrib.get(4)+"</font></td>";
                                            tableRow=tableRow+rowData;

                                            rowData="<td align='right' bgcolor='"+rowStyle+"' width='160' valign='top'><font face='ArialBlack' size='4'>"+contrib.get(5)+"</font></td>";
                                            tableRow=tableRow+rowData;

                                            rowData="<td align='right' bgcolor='"+rowStyle+"' width='150' valign='top''><font face='ArialBlack' size='4'>"+DProUtility.formatCurrency(""+contrib.get(6))+"</font></td>";
                                            tableRow=tableRow+rowData;

                                            tableRow=tableRow+"</tr>";
                                            html=tableRow;  // Appended to html
                                            total=total+Double.parseDouble(""+contrib.get(6));
                                    }
                                }
                        }
               }// End Donation Map

               if(rows==null)  rows=new Vector();
                   if(rows!=null){
                        String style=rowStyle;
                        if(selectedPath!=null && itemType==3){
                           checkCategory(selectedPath,false);
                        }
                        for(int z=0;z<rows.size();z++){
                            Vector data=(Vector)rows.get(z);
                            tableRow=html+"<tr>";
                                rowData="<td align='left' bgcolor='"+rowStyle+"' width='220' valign='top'><font face='ArialBlack' size='4'>"+data.get(0)+"</font></td>";
                                tableRow=tableRow+rowData;

                                rowData="<td align='left' bgcolor='"+rowStyle+"' width='160' valign='top'><font face='ArialBlack' size='4'>"+data.get(2)+"</font></td>";
                                tableRow=tableRow+rowData;

                                rowData="<td align='right' bgcolor='"+rowStyle+"' width='160' valign='top'><font face='ArialBlack' size='4'>"+data.get(1)+"</font></td>";
                                tableRow=tableRow+rowData;

                                /* Some user entered data for valueFields begin with a dollar; we'll strip these out */
                                String xCurrencyString;         //value field string manipulated to help with Currency String
                                xCurrencyString = (String)data.get(3);
                                // Unit value is in column 3 and quantity in column 1. '$' and ','
                                // are stripped only when the value starts with '$', e.g.
                                // "$1,200.50" becomes 1200.50, which with quantity "2" gives
                                // 2401.00.
                                if (xCurrencyString.startsWith("$")) xCurrencyString = xCurrencyString.substring(1).replaceAll(",","");

                                rowData="<td align='right' bgcolor='"+rowStyle+"' width='150' valign='top'><font face='ArialBlack' size='4'>"+DProUtility.formatCurrency(""+Double.parseDouble(xCurrencyString)*Double.parseDouble((String)data.get(1)))+"</font></td>";
                                tableRow=tableRow+rowData;

                                html=tableRow+"</tr>";
                                total=total+(Double.parseDouble(xCurrencyString)*Double.parseDouble((String)data.get(1)));
                                String currStyle=rowStyle;
                         }
                   } // end non-artPanel
              html=html+"<tr><td colspan=3 align='right'>&nbsp;</td><td align='right' width='180' valign='top'><font face='ArialBlack' size='4'><b>Total</b>  "+DProUtility.formatCurrency(""+total)+"</font></td></tr>";
              // The additional block appears only when the total is strictly over 500 and there is
              // at least one category, so a total of exactly 500 gets none.
              if(total>500 && categories!=null && categories.size()>0){
                infoBit=buildAdditionalInfo();
                  html=html+"<tr><td colspan=4 align='left'>"+infoBit+"</td></tr>";
              }
            html=html+"</table>";
          break;
            case 1: /* Edit Art Section*/
                html="<html><body><table width='720' border='0'>";
                if(artItems!=null  ){
                /* Process the values first*/

                  if(descFields!=null ){
                        // The art list is rebuilt from the input fields on every call. Rows still
                        // showing "[Enter Description]" or with an empty value are skipped.
                        artItems=new Vector();
                        for(int i=0;i<descFields.length;i++){
                          if(!descFields[i].getText().equals("[Enter Description]") && !valueFields[i].getText().equals("") ){
                                Vector item = new Vector();
                                item.add(descFields[i].getText());
                                item.add((valueFields[i].getText()).replaceAll("\\$","").replaceAll(",",""));
                                // descFields, valueFields and typeCombos2 are read by the same
                                // index, so the last two must be at least as long as descFields.
                                item.add(typeCombos2[i].getSelectedItem());
                                artItems.add(item);
                            }
                       }

                   }
                                for(int z=0;z<artItems.size();z++){
                                        Vector data=(Vector)artItems.get(z);
                                        tableRow=html+"<tr>";
                                        rowData="<td align='left' bgcolor='"+rowStyle+"' width='270' valign='top'><font face='ArialBlack' size='4'>"+data.get(0)+"</font></td>";
                                        tableRow=tableRow+rowData;

                                        rowData="<td align='left' bgcolor='"+rowStyle+"' width='210' valign='top'><font face='ArialBlack' size='4'>"+data.get(2)+"</font></td>";
                                        tableRow=tableRow+rowData;
                                        rowData="<td align='right' bgcolor='"+rowStyle+"' width='240' valign='top'><font face='ArialBlack' size='4'>"+DProUtility.formatCurrency(""+data.get(1))+"</font></td>";

                                        tableRow=tableRow+rowData;
                                        html=tableRow+"</tr>";
                                        String xCurrencyString;         //value field string manipulated to help with Currency String
                                        xCurrencyString = (String)data.get(1);
                                        if (xCurrencyString.startsWith("$")) xCurrencyString = xCurrencyString.substring(1);
                                        total=total+(Double.parseDouble(xCurrencyString));

                            }
                html=html+"<tr><td colspan=2 align='right'>&nbsp;</td><td align='right' width='180' valign='top'><font face='ArialBlack' size='4'><b>Total</b> "+DProUtility.formatCurrency(""+total)+"</font></td></tr>";
                 if(total>500 && categories!=null && categories.size()>0){
                infoBit=buildAdditionalInfo();
                  html=html+"<tr><td colspan=3 align='left'>"+infoBit+"</td></tr>";
              }
                html=html+"</table></body></html>";
                } // end artPanel
                break;
             case 2: /* Edit Mileage Section*/

                html="<html><body><table width='720' border='0'>";
                if(artItems2!=null ){
/* Process the values first*/

                  if(descFields2!=null ){
                        // Each mileage item holds description, value text, miles and type. Its
                        // amount is miles times value, e.g. 120 × 0.14 = 16.80.
                        artItems2=new Vector();
                        for(int i=0;i<descFields2.length;i++){
                          // A row counts only when it has a description and both a value and a
                          // miles entry.
                          if(!descFields2[i].getText().equals("[Enter Description]")  && !valueFields2[i].getText().equals("") && !milesFields[i].getText().equals("") ){
                                Vector item = new Vector();
                                item.add(descFields2[i].getText());
                                // The value is stored as typed and parsed unchanged for the
                                // amount, so it must be a plain number without '$' or ','.
                                item.add(valueFields2[i].getText());
                                item.add((milesFields[i].getText()).replaceAll("\\$","").replaceAll(",",""));
                                item.add(typeCombos[i].getSelectedItem());
                                artItems2.add(item);
                       }
                    }
                }
                                for(int z=0;z<artItems2.size();z++){
                                Vector data=(Vector)artItems2.get(z);
                                tableRow=html+"<tr>";
                                rowData="<td align='left' bgcolor='"+rowStyle+"' width='270' valign='top'><font face='ArialBlack' size='4'>"+data.get(0)+"</font></td>";
                                tableRow=tableRow+rowData;

                                rowData="<td align='left' bgcolor='"+rowStyle+"' width='210' valign='top'><font face='ArialBlack' size='4'>"+data.get(3)+"</font></td>";
                                tableRow=tableRow+rowData;
                                String xCurrencyString;         //value field string manipulated to help with Currency String
                                xCurrencyString = (String)data.get(2);
                                if (xCurrencyString.startsWith("$")) xCurrencyString = xCurrencyString.substring(1);

                                rowData="<td align='right' bgcolor='"+rowStyle+"' width='240' valign='top'><font face='ArialBlack' size='4'>"+DProUtility.formatCurrency(""+Double.parseDouble(xCurrencyString)*Double.parseDouble((String)data.get(1)))+"</font></td>";
                                total=total+(Double.parseDouble(xCurrencyString)*Double.parseDouble((String)data.get(1)));

                                tableRow=tableRow+rowData;
                                html=tableRow+"</tr>";
                            }
              html=html+"<tr><td colspan=2 align='right'>&nbsp;</td><td align='right' width='180' valign='top'><font face='ArialBlack' size='4'><b>Total</b> "+DProUtility.formatCurrency(""+total)+"</font></td></tr>";
              if(total>500 && categories!=null && categories.size()>0){
                infoBit=buildAdditionalInfo();
                  html=html+"<tr><td colspan=3 align='left'>"+infoBit+"</td></tr>";
              }
                html+="</table></body></html>";
                }

                break;
            case 999:
                html="<html><body><table width='720' border='0'>";
                tableRow=html+"<tr>";
                rowData="<td align='left' width='270' valign='top'><font face='ArialBlack' size='4'>"+descriptionField.getText()+"</td>";
                tableRow=tableRow+rowData;

                rowData="<td align='left' width='210' valign='top'><font face='ArialBlack' size='4'>"+subCategoryCombo.getSelectedItem()+"</td>";
                tableRow=tableRow+rowData;
                rowData="<td align='right' width='240' valign='top'><font face='ArialBlack' size='4'>"+valueField.getText()+"</td>";
                tableRow=tableRow+rowData;
                tableRow=tableRow+"</tr>";

                // The total row shows the value field's raw text, not a formatted sum.
                html=tableRow+"<tr><td colspan=2 align='right'>&nbsp;</td><td align='right' width='180' valign='top'><font face='ArialBlack' size='4'><b>Total</b> "+valueField.getText()+"</font></td></tr>";
                if(total>500 && categories!=null && categories.size()>0){
                infoBit=buildAdditionalInfo();
                  html=html+"<tr><td colspan=3 align='left'>"+infoBit+"</td></tr>";
                }
                html=html+"</table></body></html>";
                break;
      }
      return html;
    }

    /** Builds a read-only HTML preview pane for the current selection. */
      private JTextPane  createPreviewPane(String title){
        String html="";
        TreeNode[] treeData=null;
        // The single-entry layout needs no tree path.
        if(itemType==999 ){
            html=buildReportHtml(null);
        }else if(categories!=null && selectedPath==null  ){
                // treeData is replaced on each pass, so only the last category reaches
                // buildReportHtml. An empty categories list leaves it null, and new TreePath(null)
                // throws IllegalArgumentException.
                for(int i=0;i<categories.size();i++){
                  Vector data=(Vector)categories.get(i);
                  treeData=new TreeNode[3];
                  treeData[0]=new DefaultMutableTreeNode("");
                  treeData[1]=new DefaultMutableTreeNode(getValue("category",(Vector)categories.get(i)));
                  treeData[2]=new DefaultMutableTreeNode(getValue("subCategory",(Vector)categories.get(i)));
                }
                html=buildReportHtml(new TreePath(treeData));

        }else if(selectedPath!=null ){
                html=buildReportHtml(selectedPath);

        }
        htmlDocument=new HTMLDocument();
  	editorKit= new HTMLEditorKit();
        JTextPane editorPane=new JTextPane();
        // The preview is read-only. Content comes only from the generated HTML.
        editorPane.setEditable(false);
        editorPane.setBackground(UiResources.backgroundColor);
	editorPane.setDocument(htmlDocument);
        editorPane.setEditorKit(editorKit);
        // setEditorKit swaps in a new default document from the kit, so the pane's document is
        // read back here; the HTMLDocument set on the earlier line no longer belongs to the pane.
        htmlDocument= (HTMLDocument)editorPane.getDocument();
        // setText parses the HTML through the kit's HTML reader.
        editorPane.setText(html);

        return editorPane;


  }
}
