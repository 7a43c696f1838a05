package grant.widgets;

import cl.utilities.StringUtils;

import grant.Constants;
import grant.Settings;
import grant.html.CustomEditorKit;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.StyleSheet;

/**
 * Read-only HTML view inside a scroll pane. A right-click menu steps the body font size, and
 * custom expression and mathml tags get their inner text copied into a value attribute.
 */
public class CL_WebEqHtmlPane extends javax.swing.JPanel {
  private static final String HTML_PANEL_LABEL = "Properties";
  private static final String FONT_SIZE = "Font Size";
  private static final String FONT_SIZE_INCREASE = "increase";
  private static final String FONT_SIZE_DECREASE = "decrease";
  private JScrollPane jScrollPane;
  private JEditorPane jEditorPane;
  private CustomEditorKit customEditorKit;
  private String htmlText;
  private String htmlFileName = "";

  private int fontindex;
  private StyleSheet css;
  private JPopupMenu popupMenu;
  private JMenuItem font_menu;
  private JMenuItem font_incr_item;
  private JMenuItem font_decr_item;
  private PopUpMenuActionListener menuActionListener;

  //Default Constructor
  public CL_WebEqHtmlPane() {

    // This is an index into the stylesheet's 1..7 size scale, not a point size. changeFontSize
    // keeps it within that range.
    fontindex = Settings.DEFAULT_FONT_INDEX;
    setLayout(new GridLayout(1,1,0,0));
    jEditorPane = new JEditorPane();

    customEditorKit = new CustomEditorKit();
    jEditorPane.setEditorKit(customEditorKit);

    jEditorPane.setEditable(false);
    jEditorPane.setContentType("text/html");
    // This must come after setEditorKit, because it reads the stylesheet from customEditorKit. It
    // also sets css, which changeFontSize relies on.
    setDefaultStyleSheet();

    jScrollPane = new JScrollPane(jEditorPane);
    jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    createPopupMenu();
    jEditorPane.addMouseListener(new EditorPaneMouseListener(this));

    setPreferredSize(new Dimension(50,50));

    // Add the jScrollPane to this panel.
    this.add(jScrollPane);

  }

  // We can change the HTML Pane Style sheet default properties.
  public void setDefaultStyleSheet()  {

    css=customEditorKit.getStyleSheet();

    // Set HTML Pane properties using CSS.
    setHtmlBodyDefaultStyle();

    /* If you want to change the fonts for any other elements,
          * Add Code here.
      */
  }

  // Set default properties for body section in HTML file.
  private void setHtmlBodyDefaultStyle() {
    Style My_Body_Style=css.getStyle(Constants.HTML_BODY_STYLE_NAME);
    StyleConstants.setFontFamily(My_Body_Style,Settings.HTML_DEFAULT_FONT.getFamily());
    // The index is turned into a point size, and any fraction is dropped.
    StyleConstants.setFontSize(My_Body_Style, (int)css.getPointSize(fontindex)) ;
    StyleConstants.setForeground(My_Body_Style,Settings.HTML_Default_Foreground);
    StyleConstants.setBackground(My_Body_Style,Settings.HTML_Default_Background);
  }

   //Get the HTML Page contents.
   public  String getText()  {
      return jEditorPane.getText();
   }

  //Set HTML page contents
  public  void  setText(String aText)  {

      // Calls are ignored while a file name is recorded. setPage clears the name around its own
      // call so that file contents still get through.
      if(htmlFileName.trim().equals("")) {
        // Expression tags are rewritten first, then mathml tags. A null aText throws in
        // changeWebEQTextPosition.
        htmlText=changeWebEQTextPosition(changeWebEQTextPosition(aText,false),true);
        jEditorPane.setText(htmlText);
      }
  }

  //Get the file path
  public String getPage() {

    if(htmlFileName != null) {
      return htmlFileName;
    } else {
       return "";
    }
  }

  /**
   * A null or blank name does nothing, and the current content and file name stay. Lines are
   * joined with a line break, so "a" and "b" on two lines stay two words.
   */
  public void setPage(String aFileName)  {

      BufferedReader  bin=null;
      StringBuffer content=new StringBuffer();
      String  nextLine=null;

      if(aFileName != null && (!aFileName.trim().equals("")) ) {
         aFileName=aFileName.trim();

         try    {
                 bin=new BufferedReader(new FileReader(aFileName));

                 while((nextLine=bin.readLine()) != null) {
                    content.append(nextLine).append('\n');
                 }

                // This is cleared first, otherwise setText would skip the new content.
                htmlFileName="";
                setText(content.toString());
                // Once the name is recorded, later setText calls have no effect until another
                // setPage fails.
                htmlFileName=aFileName;
                 
                 return;

           }catch(FileNotFoundException ex ) {
                    // On failure the name is dropped, so setText shows the red error text and
                    // later setText calls work again.
                    htmlFileName="";
                    setText(createErrorMessage(Settings.HTML_PANEL_NO_FILE_MSG,Settings.HTML_PANEL_ERROR_MSG_COLOR));
           }
             catch(IOException e) {
                    htmlFileName="";
                    setText(createErrorMessage(Settings.HTML_PANEL_FILE_READ_ERROR_MSG,Settings.HTML_PANEL_ERROR_MSG_COLOR));
         }
             finally {
                    // The file is closed whether the reading worked or not.
                    try {
                      if(bin != null)
                        bin.close();
                    } catch(IOException e) {
                    }
             }
      }

 }//End of setPage(String)

 //Create error message in HTML Format.
 private String createErrorMessage(String aMessage,String aFontColor)  {

    // For example, ("x", "#FF0000") gives <font color=#FF0000>x</font>. The message is inserted as
    // given.
    StringBuffer errMessage=new StringBuffer();

    errMessage.append("<font color=");
    errMessage.append(aFontColor);
    errMessage.append(">");
    errMessage.append(aMessage);
    errMessage.append("</font>");

    return errMessage.toString();

 }

 //To change the "value" attribute in <mathml></mathml> and <expression></expression> tags.
 public String  changeWebEQTextPosition(String aContent,boolean isMathml)    {

         StringBuffer result=null;
         String tagname=null;
         String  tag=null;
           int taglength=0;
         int contentlength=0;
         int nextpos=-1;
         int temppos=-1;
         int endpos=-1;
         int closepos=-1;

         result=new StringBuffer();

         if(!isMathml) {
            tagname=Constants.EXPRESSIONTAG;
            tag=Constants.EXPRESSION_ENDTAG;
         }
         else {
            tagname=Constants.MATHMLTAG;
            tag=Constants.MATHML_ENDTAG;
         }

         taglength=tag.length();
         temppos=0;
         contentlength=aContent.length();

         // This is a prefix match, so any tag name starting with tagname is also rewritten.
         while( (nextpos=aContent.indexOf("<"+tagname,temppos)) != -1) {
                 endpos=aContent.indexOf(">",nextpos);
                 // A tag left open, or with no closing tag after it, is copied unchanged with the
                 // rest of the text.
                 closepos=aContent.indexOf(tag,endpos);
                 if(endpos == -1 || closepos == -1)
                    break;
                 result.append(aContent.substring(temppos,endpos));
                 result.append(" value="+'"');
            temppos=closepos;
                 result.append(StringUtils.replaceSubstring(aContent.substring((endpos+1),temppos).trim(),Constants.DOUBLE_QUOTE,"&quot;"));
                 result.append('"'+">");
                 result.append(tag);
            temppos=temppos+taglength;
         }
         // Text after the last closing tag is copied unchanged.
         if(contentlength >  temppos ) {
           result.append(aContent.substring(temppos));
        }

         return result.toString();

 }

 //Increase the font size.
 private void increaseFontSize()    {
    changeFontSize(1);
 }

 //Decrease the font size.
 private void decreaseFontSize()    {
    changeFontSize(-1);
 }

  // Set the font size.
 private void changeFontSize(int step)  {

    // The index is clamped to 1..7, so stepping past either end leaves the size unchanged.
    fontindex += step;

    if(fontindex > Settings.FONT_INDEX_MAX) {
           fontindex=Settings.FONT_INDEX_MAX;
    } else if(fontindex < Settings.FONT_INDEX_MIN) {
           fontindex=Settings.FONT_INDEX_MIN;
    }

    StyleConstants.setFontSize( css.getStyle(Constants.HTML_BODY_STYLE_NAME),(int)css.getPointSize(fontindex));
    // This forces the pane to repaint with the new body size.
    SwingUtilities.updateComponentTreeUI(jEditorPane);

 }

 private void createPopupMenu() {

    menuActionListener = new PopUpMenuActionListener();

    popupMenu = new JPopupMenu(HTML_PANEL_LABEL);
    // The items have no explicit action command, so Swing uses their label text. actionPerformed
    // compares against these same constants.
    font_menu = new JMenu(FONT_SIZE);
    font_incr_item = new JMenuItem(FONT_SIZE_INCREASE);
    font_incr_item.addActionListener(menuActionListener);
    font_decr_item = new JMenuItem(FONT_SIZE_DECREASE);
    font_decr_item.addActionListener(menuActionListener);

    font_menu.add(font_incr_item);
    font_menu.add(font_decr_item);
    popupMenu.add(font_menu);
 }

 // Inner Class for Popup menu selected action
 public class PopUpMenuActionListener implements ActionListener  {

    public void actionPerformed(ActionEvent ae)   {

       String  actcom=ae.getActionCommand();

      if(actcom.equals(FONT_SIZE_INCREASE)) {
          increaseFontSize();
      } else if (actcom.equals(FONT_SIZE_DECREASE)) {
          decreaseFontSize();
      }

    }//End of actionPerfomed(ActionEvent)

   }//End of Inner Class PopupMenuActionlistener

 // Inner Class MouseAdapter for JEditorPane
  public static class EditorPaneMouseListener extends  MouseAdapter   {

    private final CL_WebEqHtmlPane  htmlPane;

    public EditorPaneMouseListener(final CL_WebEqHtmlPane aHtmlPane)   {
          htmlPane=aHtmlPane;
       }

    public void mousePressed(MouseEvent me) {
           // The menu opens on a press with exactly the right button and no modifier keys, or
           // whenever the platform flags the press as the popup trigger.
           if(me.getModifiers() == MouseEvent.BUTTON3_MASK || me.isPopupTrigger())
            showPopupMenu(me);
    }

    public void showPopupMenu(MouseEvent me) {
       htmlPane.popupMenu.show(htmlPane.jEditorPane,me.getX(), me.getY());
    }


 }//End of Inner Class EditorPaneMouseListener

}
