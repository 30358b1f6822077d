/*
 * SAX handler that turns a document of WifiAP elements into a WifiObjectList of WifiObject
 * entries. A Wifis start tag creates the list, and each WifiAP start tag creates a new WifiObject.
 * Its child tags switch on text capture into a fresh buffer, which characters fills and endElement
 * converts into the matching field. Latitude and longitude wait in the handler until the closing
 * WifiAP tag, where they become a Location and the object joins the list. So Wifis must open
 * before any WifiAP closes, and child tags must sit inside a WifiAP.
 */
package com.dorbetro.lookator2.utilities;

import android.location.Location;
import android.util.Log;

import com.dorbetro.lookator2.Definitions;
import com.dorbetro.lookator2.WifiObject;
import com.dorbetro.lookator2.WifiObjectList;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WifiXMLHandler extends DefaultHandler{
    
  /**
   * True only from a recognised child start tag to the next end tag, so text elsewhere is not
   * captured.
   */
  boolean inTag = false;
  private WifiObjectList xmlElementObjects;
  private WifiObject tempElement;
  /**
   * Held until the WifiAP end tag and never reset, so an entry without latitude or longitude
   * reuses the previous entry's values (0 before the first).
   */
  private float tempLat;
  private float tempLong;
  /**
   * characters may deliver one text node in several pieces, so they are appended and read whole in
   * endElement.
   */
  private StringBuffer currentAttribute;
  
  /**
   * Returns null until a Wifis start tag has been parsed.
   */
  public ArrayList<WifiObject> getParsedData() {
          return this.xmlElementObjects;
  }
  
  @Override
  public void startDocument() throws SAXException {
          
  }
  
  @Override
  public void endDocument() throws SAXException {
          // Nothing to do
  }
  
  /** Gets called on opening tags like:
   * <tag>
   * Can provide attribute(s), when xml was like:
   * <tag attribute="attributeValue">*/
  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
  // Compares localName, so the parser must report local names. When it reports an empty localName,
  // no tag matches.
  if (localName.equals("WifiAP")) {
          // If we receive an element tag (<name>)
          this.tempElement = new WifiObject(); // create a new instance of our class
  } else if (localName.equals("bssid") || localName.equals("ssid") || localName.equals("description") || localName.equals("frequency") ||
                 localName.equals("latitude") || localName.equals("longitude") || localName.equals("typeId") || localName.equals("canBeAccessed")) {
          this.inTag = true;
          this.currentAttribute = new StringBuffer();
  } else if (localName.equals("Wifis")) {
          this.xmlElementObjects = new WifiObjectList(); // create a new arraylist for our objects
  }
  }
  /** Gets called on closing tags like:
   * </tag> */
  @Override
  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
  if (localName.equals("bssid")) {
      this.tempElement.BSSID = this.currentAttribute.toString();
  } else if (localName.equals("ssid")) {
      this.tempElement.SSID = this.currentAttribute.toString();
  } else if (localName.equals("description")) {
      this.tempElement.description = this.currentAttribute.toString();
  } else if (localName.equals("frequency")) {
      // Integer.parseInt throws NumberFormatException on empty text or digits with surrounding
      // spaces, and that aborts the parse.
      this.tempElement.frequency = Integer.parseInt(this.currentAttribute.toString());
  } else if (localName.equals("latitude")) {
      this.tempLat = Float.parseFloat(this.currentAttribute.toString());
  } else if (localName.equals("longitude")) {
          this.tempLong = Float.parseFloat(this.currentAttribute.toString()); 
  } else if (localName.equals("typeId")) {
      this.tempElement.wifiTypeId = Integer.parseInt(this.currentAttribute.toString()); 
  }else if (localName.equals("canBeAccessed")) {
          // Only the exact text "1" gives true, so "true" or " 1" gives false.
          if (this.currentAttribute.toString().equals("1")) {
              this.tempElement.canBeAccessed = true;
          } else {
                  this.tempElement.canBeAccessed = false;
          }
  } else if (localName.equals("WifiAP")) { 
          // The provider string is "gps", and the float coordinates widen to double.
          Location apLocation = new Location("gps");
          apLocation.setLatitude(tempLat);
          apLocation.setLongitude(tempLong);
          this.tempElement.apLocation = apLocation;
          // Adds this object to the list. A new WifiObject is created only at the next WifiAP
          // start tag.
          this.xmlElementObjects.add(tempElement);
  }  else if (localName.equals("Wifis")) { 
          Log.v(Definitions.TAG,"Finished doc! " + xmlElementObjects.size());
  } 
  // Cleared after every end tag so whitespace between elements does not go into the last buffer.
  this.inTag = false;
  }
  @Override
  public void characters(char[] ch, int start, int length) {
      if(this.inTag){
          currentAttribute.append(new String(ch, start, length));
      }
  }
}
