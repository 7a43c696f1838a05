package grant.utilities;

import grant.Constants;

import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class parses the input text which is an xml formatted test to 
 * extract the text content of "expression" element (if it is a tagged text).
 */
public class WebEqParser implements ContentHandler
{
  /**
   * XMLReader which calls the corresponding methods of this handler when
   * it is parsing the XML document.
   */
  private XMLReader xmlReader;
  
  /**
   * Flag to know when it is / to be in the "expression" element.
   */
  private boolean isItExpressionTag;
  
  /**
   * Text content of the "expression" element.
   */
  private String expression;
  
  /**
   * Constructs the XMLReader and sets the Content Handler.  
   */
  public WebEqParser()
  {
    try
    {
      // The parser class is set as a JVM-wide system property, which affects every other
      // XMLReaderFactory call in the process.
      System.setProperty("org.xml.sax.driver","org.apache.crimson.parser.XMLReaderImpl");
      this.xmlReader = XMLReaderFactory.createXMLReader();
      this.xmlReader.setContentHandler(this);
      // never load external entities or DTDs referenced by the parsed text
      this.xmlReader.setEntityResolver(new EntityResolver()
      {
        public InputSource resolveEntity(String publicId, String systemId)
          throws SAXException, IOException
        {
          // An empty source is returned for every entity, so nothing outside the given text is
          // ever read.
          return new InputSource(new StringReader(""));
        }
      });
    }
    catch(SAXException se)
    {
      // If the reader cannot be created, xmlReader stays null and a later parse call will throw
      // NullPointerException.
      System.out.println(se.getMessage());
    }
  }
  
  /**
   * ===========================================================================
   *  ContentHandler interfac METHODS
   * ===========================================================================
   */
  
  /**
   * Receives the notification that the document has started and resets
   * the parsing state.
   */
  public void startDocument() throws SAXException
  {
    // The state is cleared for each document so a reused parser does not keep the previous result.
    this.isItExpressionTag = false;
    this.expression = null;
  }
  
  /**
   * Receives and ignores notification that the document has ended. 
   */
  public void endDocument() throws SAXException
  {
  }
  
  /**
   * Receives and ignores document locator.
   */
  public void setDocumentLocator(Locator locator)
  {
  }
  
  /**
   * Receives and ignores the event of start of a prefix - URI namespace mapping.
   */
  public void startPrefixMapping(String prefix, String uri) throws SAXException
  {
  }
  
  /**
   * Receives and ignores the event of end of a prefix mapping.
   */
  public void endPrefixMapping(String prefix) throws SAXException
  {
  }
  
  /**
   * Receives the event of start of an xml element and marks when the
   * "expression" element is reached.
   */
  public void startElement(String namespaceURI, String localName, String qName,
    Attributes atts) throws SAXException
  {
    // Only qName is checked, case-insensitively, so a namespace prefix stops the match. The flag
    // stays set until the element ends, and its text is gathered from here on.
    if (qName.equalsIgnoreCase(Constants.EXPRESSIONTAG))
    {
      this.isItExpressionTag = true;
      this.expression = "";
    }
  }
  
  /**
   * Receives the event of end of an xml element and marks when the
   * "expression" element is left.
   */
  public void endElement(String namespaceURI, String localName, String qName)
    throws SAXException
  {
    if (qName.equalsIgnoreCase(Constants.EXPRESSIONTAG))
      this.isItExpressionTag = false;
  }
  
  /**
   * Receives the event for a chracter value.
   */
  public void characters(char ch[], int start, int length) throws SAXException
  {
    // Only the given range of the buffer is meaningful. The text is trimmed, so surrounding
    // whitespace is dropped.
    String tagValue = new String(ch).substring(start,start+length).trim();
    // The text may come in several chunks, as around an escaped character, so each is added on.
    if (this.isItExpressionTag)
      this.expression += tagValue;
  }
  
  /**
   * Receives and ignores the event for a white space.
   */
  public void ignorableWhitespace(char ch[], int start, int length)
    throws SAXException
  {
  }
  
  /**
   * Receives and ignores the event for Processing instruction.
   */
  public void processingInstruction(String target, String data)
    throws SAXException
  {
  }
  
  /**
   * Receives and ignores the event that it received entity that is 
   * skipped. 
   */
  public void skippedEntity(String name) throws SAXException
  {
  }

  /** 
   * ===========================================================================
   * ACCESS Method
   * ===========================================================================
   */
  
  /** Getter method for expression. */
  public String getExpression()
  {
    return this.expression;
  }

  /** Setter method for expression. */
  public void setExpression(String expression)
  {
    this.expression = expression;
  }

  /** Getter method for isItExpressionTag. */
  public boolean isItExpressionTag()
  {
    return this.isItExpressionTag;
  }

  /** Setter method for isItExpressionTag. */
  public void setItExpressionTag(boolean isItExpressionTag)
  {
    this.isItExpressionTag = isItExpressionTag;
  }

  /** 
   * ===========================================================================
   * PROCESSING Method
   * ===========================================================================
   */
  
  /**
   * Parses the given input text.  It will get calls only if the text contents
   * are between startElement and endElement instances and 
   * only if none of the characters like '<', '>', '&' are not displayed in the xml.
   */
  public void parse(String inputText)
  {
    try
    {
      // Parse errors are only logged, so whatever state was reached before the error is still read
      // by callers.
      this.xmlReader.parse(new InputSource(new StringReader(inputText)));
    }
    catch (IOException ioe)
    {
      System.out.println(ioe.getMessage());
    }
    catch (SAXException se)
    {
      System.out.println(se.getMessage());
    }
  }
  
}
