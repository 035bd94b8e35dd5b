/*
 * Streams an XML document through an XmlPullParser and reports each start and end tag to a
 * listener, which can read attributes with readAttributes while a start tag is current. Parse and
 * I/O errors are printed rather than thrown, and the stream is closed in every case, so the caller
 * must not reuse it.
 */
package com.sina.wabei.util;

import android.util.Xml;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.sina.wabei.click.ArrayCallback;

public class XmlParserUtil {
   public static void parse(InputStream inputStream, XmlParserUtil.XmlEventListener xmlEventListener) {
      try {
         XmlPullParser xmlPullParser = Xml.newPullParser();
         // The stream is read as UTF-8 whatever encoding the document declares.
         xmlPullParser.setInput(inputStream, "utf-8");

         // 1 is END_DOCUMENT, 2 START_TAG, 3 END_TAG
         for(int eventType = xmlPullParser.getEventType(); 1 != eventType; eventType = xmlPullParser.next()) {
            // With a null listener the whole document is still read but nothing is reported; text
            // and other events are skipped.
            if(null != xmlEventListener) {
               switch(eventType) {
               case 2:
                  xmlEventListener.onStartTag(xmlPullParser);
                  break;
               case 3:
                  xmlEventListener.onEndTag(xmlPullParser);
               }
            }
         }

      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (XmlPullParserException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         // Runs after success and after any exception, so the stream is closed on every path.
         FileStorageUtil.closeQuietly(inputStream);
      }

   }

   // Passes each attribute of the current tag as a {name, value} pair
   public static void readAttributes(XmlPullParser xmlPullParser, ArrayCallback<String> ac) {
      // getAttributeCount returns -1 unless the current event is START_TAG, so calling this
      // anywhere else delivers nothing. Each pair is a new array, so the callback may keep it.
      for(int index = 0; index < xmlPullParser.getAttributeCount(); ++index) {
         if(null != ac) {
            String[] attribute = new String[]{xmlPullParser.getAttributeName(index), xmlPullParser.getAttributeValue(index)};
            ac.deliver(attribute);
         }
      }

   }

   /**
    * Both methods get the parser positioned on the tag; advancing it inside them changes where
    * parse continues.
    */
   public interface XmlEventListener {
      void onStartTag(XmlPullParser parser);

      void onEndTag(XmlPullParser parser);
   }
}
